package com.garvira.talkeer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Contact.NoticeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.misc.NoticeImageActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.LikerListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 30: after log-in the device's push id reaches the server, and pushes reach the notice list. */
public class PushTest extends AppTest {

    public static void logInOnScreen(String account, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        login.getBinding().accountEdit.setText(account);
        login.getBinding().passwordEdit.setText(password);
        login.getBinding().loginButton.performClick();
        await(() -> started(login) != null);
        launch(MainActivity.class, Ui.next(login));
    }

    @Test
    public void bindsTheDeviceAfterLogIn() throws Exception {
        Members.register("yara@mail.example", "yara1111", "Yara");
        Members.logOut();
        logInOnScreen("yara@mail.example", "yara1111");

        String device = PushServiceFactory.getCloudPushService().getDeviceId();
        String member = MemberInteractor.getActiveLogin().uid;
        await(() -> Members.ask("/member/push/list.json").contains(device));
        JSONArray binds = new JSONObject(Members.ask("/member/push/list.json")).getJSONArray("datas");
        for (int i = 0; i < binds.length(); i++)
            if (device.equals(binds.getJSONObject(i).getString("deviceId")))
                assertEquals(member, binds.getJSONObject(i).getString("memberId"));
    }

    @Test
    public void aLikeAndAFollowBecomeNotices() throws Exception {
        logInOnScreen("anna@mail.example", "anna1234");
        String comment = new JSONObject(Members.ask("/teaching_video/comment/create.json", "id", "231", "content", "Clear!")).getString("id"); // on Ben's teaching video
        Members.logsIn("dora@mail.example", "dora1234"); // Dora, on her phone, likes Anna's comment on a teaching video, reads Anna's text after her, comments on her answer, answers her question, likes her photo and follows her
        Members.ask("/teaching_video/answer/like.json", "id", comment);
        Members.ask("/appointment/create.json", "begin", "1900000000000", "end", "1900001800000", "type", "COOPERATIVE_TEACHING", "langId", "13", "memberId", "m0000000000000001");
        Members.ask("/fmread/follow/create.json", "id", "121", "record", "audio/dora.m4a", "second", "7", "content", "My try");
        Members.ask("/qa/answer/comment/create.json", "id", "111", "comment", "Thanks!");
        Members.ask("/qa/answer/create.json", "id", "102", "content", "On the bus.");
        Members.ask("/photo/like.json", "id", "221");
        Members.ask("/member/like.json", "memberId", "m0000000000000001");
        Members.logsIn("anna@mail.example", "anna1234"); // back on Anna's phone, which the pushes reach

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 7);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        NoticeActivity notices = launch(NoticeActivity.class, opened);
        RecyclerView rows = notices.getBinding().recyclerView.recyclerView;
        await(() -> screenText(rows).contains("Dora " + notices.getString(R.string.Praiseyourpicture)));
        assertTrue(screenText(rows).contains("1 new follower: Dora"));
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith("New followers (1): Dora")));
        rows.getChildAt(2).findViewById(R.id.smContentView).performClick(); // the answer, pushed first, opens the question
        assertEquals("102", Ui.next(notices).getStringExtra("id"));
        rows.getChildAt(0).findViewById(R.id.smContentView).performClick(); // the follow, pushed last
        LikerListActivity followers = launch(LikerListActivity.class, Ui.next(notices));
        await(() -> screenText(followers.getWindow().getDecorView()).contains("Dora"));
        rows.getChildAt(1).findViewById(R.id.smContentView).performClick(); // the like of her photo opens it, its caption editor closed
        NoticeImageActivity photo = launch(NoticeImageActivity.class, Ui.next(notices));
        await(() -> screenText(photo.getWindow().getDecorView()).contains("The Bund"));
        assertNull(Ui.withText(photo.getWindow().getDecorView(), photo.getString(R.string.save)));
        Ui.tap(photo, R.string.Edites);
        Ui.tap(photo, R.string.save);
        rows.scrollToPosition(3); // the comment on her answer, pushed after the read-after
        await(() -> screenText(rows).contains("Dora " + notices.getString(R.string.Commentquestionandansweranswer)));
        rows.scrollToPosition(4); // the read-after, pushed first, opens Anna's text with Dora's reading
        await(() -> rows.findViewHolderForAdapterPosition(4) != null);
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.smContentView).performClick();
        NoticeReadMeContextActivity reading = launch(NoticeReadMeContextActivity.class, Ui.next(notices));
        await(() -> screenText(reading.findViewById(R.id.dynamic_mylist_view)).startsWith("Dora\n"));
        assertTrue(screenText(reading.findViewById(R.id.dynamic_mylist_view)).contains("My try\n"));
        assertTrue(screenText(reading.getWindow().getDecorView()).contains("My morning\n"));
        Ui.touch(Ui.withText(reading.findViewById(R.id.dynamic_mylist_view), "My try")); // Dora's reading opens with its comments
        ReadMeComments comments = launch(ReadMeComments.class, Ui.next(reading));
        await(() -> screenText(comments.getWindow().getDecorView()).contains("Dora\n"));
        ((EditText) comments.findViewById(R.id.dynamic_edit_text)).setText("Well read");
        comments.findViewById(R.id.dynamic_sends).performClick();
        await(() -> quiet() && screenText(comments.findViewById(R.id.read_me_comments_listview)).startsWith("Anna\n"));
        assertTrue(screenText(comments.getWindow().getDecorView()).contains("My try\n1\n0:7\nAnna\n")); // her reading, one comment, its length, then the comment
        assertTrue(screenText(comments.findViewById(R.id.read_me_comments_listview)).contains("Well read"));
        rows.scrollToPosition(5); // the invitation to practice together, pushed second, reads as one
        await(() -> screenText(rows).contains("Dora " + notices.getString(R.string.invitesyotopractices)));
        rows.scrollToPosition(6); // the like of her comment on a teaching video, pushed first, names Dora
        await(() -> screenText(rows).contains(notices.getString(R.string.likesacommentonavideo) + " Dora"));
        rows.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.smContentView).performClick();
        Intent videoComments = Ui.next(notices);
        assertEquals("231", videoComments.getStringExtra("mainid")); // opens the comments on her comment of the video
        assertFalse(videoComments.getStringExtra("id").isEmpty());
    }
}
