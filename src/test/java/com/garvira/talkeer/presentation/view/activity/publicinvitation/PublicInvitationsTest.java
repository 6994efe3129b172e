package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.PrivateInvitationsTest;

import org.json.JSONObject;
import org.junit.Test;

/** Public invitations: publishing one, finding it under its day, and a tutor proposing to teach it, which its publisher finds among her invitations. */
public class PublicInvitationsTest extends AppTest {

    @Test
    public void aPublishedInvitationIsListedAndATutorProposesToTeach() throws Exception {
        Members.register("eva@mail.example", "eva11111", "Eva");
        long begin = System.currentTimeMillis() + 86400000L;
        ConfirmInvitaionActivity confirm = launch(ConfirmInvitaionActivity.class, new Intent()
                .putExtra("type", "0").putExtra("money", "20").putExtra("none", "Small talk, please.")
                .putExtra("begin", "" + begin).putExtra("end", "" + (begin + 1800000L))
                .putExtra("land_id", "11").putExtra("land_name", "English"));
        confirm.findViewById(R.id.Publish).performClick();
        await(() -> Ui.dialogText().contains(confirm.getString(R.string.Publishedsuccessfullysssss)));

        Members.logsIn("ben@mail.example", "ben12345");
        LessonsInvitationsTabActivity lessons = launch(LessonsInvitationsTabActivity.class, new Intent());
        ListView cards = tomorrow(lessons);
        await(() -> cards.getAdapter() != null && screenText(row(cards)).contains("Eva"));
        PublicinvitationTabActivity tab = (PublicinvitationTabActivity) lessons.getLocalActivityManager().getCurrentActivity();
        String day = tab.getBinding().dayTab2.getText().toString();
        assertTrue(day, day.startsWith(tab.getString(R.string.Tomorrowss) + "(") && !day.endsWith("(0)"));
        String card = screenText(row(cards));
        assertTrue(card, card.contains("English") && card.contains(tab.getString(R.string.Seekingatutor)) && card.contains("20.00"));
        ((ViewGroup) row(cards).findViewById(R.id.linear_new_dynamic_view)).getChildAt(0).performClick();
        Intent detail = Ui.next(tab);
        assertEquals(InvitaionDetailActivity.class.getName(), detail.getComponent().getClassName());

        InvitaionDetailActivity offer = launch(InvitaionDetailActivity.class, detail);
        await(() -> offer.orderJson != null);
        assertTrue(screenText(offer.getWindow().getDecorView()).contains("Small talk, please.\n"));
        assertTrue(screenText(offer.getWindow().getDecorView()).contains(offer.getString(R.string.Mothertongues) + " English\n"));
        Ui.touch(offer.findViewById(R.id.Itexttutor));
        await(() -> started(offer) != null);
        ConfirmAcceptActivity accept = launch(ConfirmAcceptActivity.class, Ui.next(offer));
        accept.findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(accept.getString(R.string.Sentsuccessfullyss)));

        Members.logOut();
        Members.logsIn("eva@mail.example", "eva11111");
        ListView mine = PrivateInvitationsTest.privateInvitations(1);
        assertTrue(screenText(row(mine)).contains("Ben\n"));
        assertTrue(screenText(row(mine)).contains(offer.getString(R.string.Proposestotutorm)) && !screenText(row(mine)).contains(offer.getString(R.string.accept)));
        mine.performItemClick(row(mine), 0, 0);
        ProposalDetailActivity proposal = launch(ProposalDetailActivity.class, Ui.next((Activity) mine.getContext()));
        await(() -> screenText(proposal.getWindow().getDecorView()).contains("Ben " + proposal.getString(R.string.proposestotutoryou) + " English"));
        InvitaionDetailActivity own = launch(InvitaionDetailActivity.class, detail); // her own invitation's menu
        await(() -> own.orderJson != null);
        own.findViewById(R.id.title_layout_image_view).performClick();
        assertNull(Ui.withText(Ui.popup(), own.getString(R.string.report)));
        assertNotNull(Ui.withText(Ui.popup(), own.getString(R.string.SuspendthisPublicInvitation)));
        assertFalse(own.findViewById(R.id.Costfreeofcharge).isShown()); // her invitation asks a fee
        Ui.withText(Ui.popup(), own.getString(R.string.SuspendthisPublicInvitation)).performClick(); // she suspends it: it leaves the others' public list
        Ui.tapInDialog(own.getString(R.string.Suspend));
        await(own::isFinishing);
        Members.logOut();
        Members.logsIn("ben@mail.example", "ben12345");
        ListView left = tomorrow(launch(LessonsInvitationsTabActivity.class, new Intent()));
        await(AppTest::quiet);
        assertTrue(left.getAdapter() == null || left.getAdapter().getCount() == 0 || !screenText(row(left)).contains("Eva"));
        Members.logOut();
        Members.logsIn("eva@mail.example", "eva11111"); // her detail shows it suspended and republishes it, which lists it again
        InvitaionDetailActivity paused = launch(InvitaionDetailActivity.class, detail);
        await(() -> paused.orderJson != null);
        assertTrue(paused.findViewById(R.id.suspended).isShown() && Ui.withText(paused.findViewById(R.id.Itexttutor), paused.getString(R.string.Republish)) != null);
        Ui.touch(paused.findViewById(R.id.Itexttutor));
        await(() -> Ui.dialogText().contains(paused.getString(R.string.SuretorepublishthePublicInvitation)));
        Ui.tapInDialog(paused.getString(R.string.Republish));
        await(() -> !paused.findViewById(R.id.suspended).isShown());
        ListView back = tomorrow(launch(LessonsInvitationsTabActivity.class, new Intent()));
        await(() -> back.getAdapter() != null && screenText(row(back)).contains("Eva"));
    }

    @Test
    public void aTimeSlotsMoreMenuOpensPublishing() throws Exception {
        Members.register("finn@mail.example", "finn1111", "Finn");
        long begin = System.currentTimeMillis() + 86400000L;
        assertTrue(MemberInteractor.publishInvitation("" + begin, "" + (begin + 1800000L), "0", "11", "20", "Hi").success);
        LessonsInvitationsTabActivity lessons = launch(LessonsInvitationsTabActivity.class, new Intent());
        lessons.findViewById(R.id.title_layout_image_view).performClick(); // the tab's menu holds no dead Report row
        assertNull(Ui.withText(Ui.popup(), lessons.getString(R.string.report)));
        assertNull(Ui.withText(Ui.popup(), lessons.getString(R.string.action_my_upcoming_lessons))); // nor the timetable's rows, which do nothing here
        Ui.withText(Ui.popup(), lessons.getString(R.string.WhatisanImpromptuTutoringLesson)).performClick();
        assertEquals(WebViewActivity.class.getName(), Ui.next(lessons).getComponent().getClassName());
        PublicinvitationTabActivity tab = (PublicinvitationTabActivity) lessons.getLocalActivityManager().getCurrentActivity();
        ListView cards = tomorrow(lessons);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        row(cards).findViewById(R.id.invition_item_views).performClick();
        TimeListActivity slot = launch(TimeListActivity.class, Ui.next(tab));
        await(() -> screenText(slot.findViewById(R.id.Totally)).contains(slot.getString(R.string.PublicInvitations)));

        Ui.tap(slot, R.string.action_more);
        Ui.withText(Ui.popup(), slot.getString(R.string.PublishAPublicInvitation)).performClick();
        SendInvitaionActivity send = launch(SendInvitaionActivity.class, Ui.next(slot));
        TextView commission = send.findViewById(R.id.text_tips);
        await(() -> commission.getText().toString().contains(" 20 % "));
        Ui.tap(send, R.string.Practicetogethers); // practice together asks no fee, but a note
        assertTrue(!send.findViewById(R.id.edit_money).isShown() && send.findViewById(R.id.edit_none).isShown());
        Ui.tap(send, R.string.action_choose_time);
        SelectTimeTabActivity time = launch(SelectTimeTabActivity.class, Ui.next(send));
        await(() -> time.getBinding().listView.getChildCount() > 3); // several half-hour rows show below the days
        Ui.touch(time.getBinding().listView); // a finger on the rows also moves the days' row
    }

    /** Told that an identical invitation of hers is suspended, the publisher republishes that one, which the screen then shows. */
    @Test
    public void republishesTheSuspendedIdenticalInvitation() throws Exception {
        Members.register("gina@mail.example", "gina1111", "Gina");
        long begin = System.currentTimeMillis() + 3 * 86400000L;
        String twin = new JSONObject(String.valueOf(MemberInteractor.publishInvitation("" + begin, "" + (begin + 1800000L), "0", "11", "20", "Hi").data)).getString("id");
        assertTrue(MemberInteractor.pausePublicAppointment(twin).success);
        String own = new JSONObject(String.valueOf(MemberInteractor.publishInvitation("" + (begin + 3600000L), "" + (begin + 5400000L), "0", "11", "20", "Hi").data)).getString("id");
        InvitaionDetailActivity detail = launch(InvitaionDetailActivity.class, new Intent().putExtra("id", own));
        await(() -> detail.orderJson != null);
        detail.showAlertDialog(detail.getString(R.string.Wanttorepublishit), "0006013", twin); // the server's answer to republishing an identical one
        Ui.tapInDialog(detail.getString(R.string.Republish));
        await(() -> twin.equals(detail.orderJson.optString("id")) && "PUBLISH".equals(detail.orderJson.optString("status")));
        assertEquals(twin, detail.invitationId); // the menu's Suspend acts on the invitation shown
    }

    /** The public invitations of tomorrow, once those of today have loaded. */
    static ListView tomorrow(LessonsInvitationsTabActivity lessons) {
        PublicinvitationTabActivity tab = (PublicinvitationTabActivity) lessons.getLocalActivityManager().getCurrentActivity();
        await(() -> tab.getBinding().dayTab2.getText().length() > 0 && (tab.getBinding().emptyView.isShown() || tab.getBinding().cardList.getAdapter() != null));
        tab.getBinding().dayTab2.performClick();
        return tab.getBinding().cardList;
    }

    /** The first time unit of the list, as its adapter shows it. */
    static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void theBottomButtonOfAnInvitationThatFailedToLoadDoesNothing() throws Exception {
        Members.logsIn("ben@mail.example", "ben12345");
        InvitaionDetailActivity gone = launch(InvitaionDetailActivity.class, new Intent().putExtra("id", "0")); // no such invitation
        await(AppTest::quiet);
        gone.findViewById(R.id.Itexttutor).performClick();
        await(AppTest::quiet);
        assertNull(gone.orderJson);
        assertNull(started(gone));
    }
}
