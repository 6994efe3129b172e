package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;

import org.junit.Test;

/** Public invitations: publishing one, finding it among the public invitations, and a tutor proposing to teach it. */
public class PublicInvitationsTest extends AppTest {

    @Test
    public void aPublishedInvitationIsListedAndATutorProposesToTeach() throws Exception {
        Members.register("eva@mail.example", "eva11111", "Eva");
        long begin = System.currentTimeMillis() + 3600000L;
        ConfirmInvitaionActivity confirm = launch(ConfirmInvitaionActivity.class, new Intent()
                .putExtra("type", "0").putExtra("money", "20").putExtra("none", "Small talk, please.")
                .putExtra("begin", "" + begin).putExtra("end", "" + (begin + 1800000L))
                .putExtra("land_id", "11").putExtra("land_name", "English"));
        confirm.findViewById(R.id.Publish).performClick();
        await(() -> Ui.dialogText().contains(confirm.getString(R.string.Publishedsuccessfullysssss)));

        Members.logsIn("ben@mail.example", "ben12345");
        LessonsInvitationsTabActivity lessons = launch(LessonsInvitationsTabActivity.class, new Intent());
        PublicinvitationTabActivity tab = (PublicinvitationTabActivity) lessons.getLocalActivityManager().getCurrentActivity();
        ListView cards = tab.getBinding().cardList;
        await(() -> cards.getAdapter() != null && screenText(row(cards)).contains("Eva"));
        String card = screenText(row(cards));
        assertTrue(card, card.contains("English") && card.contains(tab.getString(R.string.Seekingatutor)) && card.contains("20.00"));
        ((ViewGroup) row(cards).findViewById(R.id.linear_new_dynamic_view)).getChildAt(0).performClick();
        Intent detail = Ui.next(tab);
        assertEquals(InvitaionDetailActivity.class.getName(), detail.getComponent().getClassName());

        InvitaionDetailActivity offer = launch(InvitaionDetailActivity.class, detail);
        await(() -> offer.orderJson != null);
        assertTrue(screenText(offer.getWindow().getDecorView()).contains("Small talk, please."));
        offer.findViewById(R.id.Itexttutor).performClick();
        await(() -> started(offer) != null);
        ConfirmAcceptActivity accept = launch(ConfirmAcceptActivity.class, Ui.next(offer));
        accept.findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(accept.getString(R.string.Sentsuccessfullyss)));
        assertTrue(Members.ask("/appointment/proposal/page.json", "id", offer.invitationId).contains("Ben"));
    }

    @Test
    public void aTimeSlotsMoreMenuOpensPublishing() throws Exception {
        Members.register("finn@mail.example", "finn1111", "Finn");
        long begin = System.currentTimeMillis() + 7200000L;
        assertTrue(MemberInteractor.publishInvitation("" + begin, "" + (begin + 1800000L), "0", "11", "20", "Hi").success);
        LessonsInvitationsTabActivity lessons = launch(LessonsInvitationsTabActivity.class, new Intent());
        PublicinvitationTabActivity tab = (PublicinvitationTabActivity) lessons.getLocalActivityManager().getCurrentActivity();
        ListView cards = tab.getBinding().cardList;
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        row(cards).findViewById(R.id.invition_item_views).performClick();
        TimeListActivity slot = launch(TimeListActivity.class, Ui.next(tab));
        await(() -> screenText(slot.findViewById(R.id.Totally)).contains(slot.getString(R.string.PublicInvitations)));

        Ui.tap(slot, R.string.action_more);
        Ui.withText(Ui.popup(), slot.getString(R.string.PublishAPublicInvitation)).performClick();
        assertEquals(SendInvitaionActivity.class.getName(), Ui.next(slot).getComponent().getClassName());
    }

    /** The first time unit of the list, as its adapter shows it. */
    static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }
}
