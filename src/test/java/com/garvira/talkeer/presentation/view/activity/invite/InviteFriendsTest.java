package com.garvira.talkeer.presentation.view.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;

/** Job 28: inviting friends to the app, and the list of the new users one brought. */
public class InviteFriendsTest extends AppTest {

    private InviteTabActivity invite;

    @Before
    public void openInvite() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "").success);
        invite = launch(InviteTabActivity.class, null);
    }

    @Test
    public void memberInvitesFriendsThroughAnotherApp() {
        // the reward share the server grants (0.2) shows as a percentage
        await(() -> ((TextView) invite.findViewById(R.id.Eachtimetheuser)).getText().toString().contains("20%"));
        assertTrue(((TextView) invite.findViewById(R.id.Eachtimetheuser)).getText().toString().matches(".*you get 20% of it \\(1000 CNY is about [\\d.]+ USD\\)")); // the dollars are what 1000 CNY is worth
        // each tab shows its own lines alone
        assertTrue(invite.findViewById(R.id.Eachtimetheuser).isShown());
        assertFalse(invite.findViewById(R.id.Eachtimetheusers).isShown());
        Ui.tap(invite, R.string.share);
        assertTrue(invite.findViewById(R.id.Eachtimetheusers).isShown());
        assertFalse(invite.findViewById(R.id.Eachtimetheuser).isShown());
        Ui.tap(invite, R.string.invitefriends);

        invite.findViewById(R.id.submit).performClick();
        Intent next = Ui.next(invite);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = launch(ShareActivity.class, next);
        ListView channels = share.findViewById(R.id.listview);
        await(() -> channels.getAdapter() != null);
        assertFalse(screenText(channels).contains(share.getString(R.string.app_name)));

        shadowOf(channels).clickFirstItemContainingText(share.getString(R.string.ssdk_whatsapp));
        Intent sheet = Ui.next(share);
        String text = sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(share.getString(R.string.IamusingTalkeerApp)) && text.matches("(?s).*/wapp/s/\\w+\\.html.*"));
    }

    @Test
    public void memberSeesTheNewUsersTheyBrought() {
        invite.findViewById(R.id.title_layout_save).performClick();
        Intent next = Ui.next(invite);
        assertEquals(NewusersListActivity.class.getName(), next.getComponent().getClassName());
        NewusersListActivity users = launch(NewusersListActivity.class, next);
        await(() -> Ui.withText(users.getWindow().getDecorView(), "Carla") != null);
        assertTrue(screenText(users.getWindow().getDecorView()).startsWith(users.getString(R.string.NewusersIreferred) + "\n"));
        assertEquals(1, ((ListView) users.findViewById(R.id.list_view)).getAdapter().getCount());
        shadowOf((ListView) users.findViewById(R.id.list_view)).performItemClick(0);
        NewusersDetalilActivity carla = launch(NewusersDetalilActivity.class, Ui.next(users));
        await(() -> screenText(carla.getWindow().getDecorView()).contains("you are rewarded 20.0% of Carla purchase and earning each time."));
    }
}
