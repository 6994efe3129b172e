package com.garvira.talkeer.presentation.view.activity.Contact;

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

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.im.activity.ChatTest;
import com.garvira.talkeer.notification2.NotificationTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 17: notices the pushes bring, and the conversations of the message list. */
public class NoticeTest extends AppTest {

    static final String DORA = "m0000000000000004";

    @Test
    public void aChatRoomInvitationIsShownAndAccepted() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        JSONObject push = new JSONObject().put("from", DORA).put("chatroomId", "g0000000000000201").put("mAvatar", "avatar/dora.png")
                .put("mName", "Dora").put("rAvatar", "group/201.png").put("rName", "English Corner");
        new NotificationTask("chatroomInvitation", new Date(), push).run();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dora " + RuntimeEnvironment.getApplication().getString(R.string.Inviteyoutojoin) + "“English Corner”",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NoticeActivity notices = launch(NoticeActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        RecyclerView rows = notices.getBinding().recyclerView.recyclerView;
        await(() -> screenText(rows).contains("English Corner"));
        assertTrue(screenText(rows).contains("Dora"));

        rows.getChildAt(0).findViewById(R.id.notice_button_accept).performClick();
        await(() -> Members.ask("/tencent_im/group/tip/list.json").contains("g0000000000000201"));
        await(() -> screenText(rows).contains(notices.getString(R.string.Haveaccepted)));
        RecyclerView messages = launch(MsgCategoryActivity.class, new Intent()).getBinding().swipeRecyclerView; // the room is in her message list, last as it has no message yet
        await(() -> { messages.scrollToPosition(messages.getAdapter().getItemCount() - 1); return screenText(messages).contains("English Corner"); });
    }

    @Test
    public void aLikeNoticeOpensThePostAndTheLiker() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        JSONObject push = new JSONObject().put("from", DORA).put("dynamicId", "181").put("text", "Hola! Learning Chinese today.")
                .put("avatar", "avatar/dora.png").put("name", "Dora").put("dynamicCreateId", "m0000000000000003");
        new NotificationTask("dynamicLike", new Date(), push).run();
        ActivityController<NoticeActivity> screen = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup();
        NoticeActivity notices = screen.get();
        RecyclerView rows = notices.getBinding().recyclerView.recyclerView;
        await(() -> screenText(rows).contains("Dora"));

        rows.getChildAt(0).findViewById(R.id.smContentView).performClick();
        NoticeDynamicDetailedActivity post = launch(NoticeDynamicDetailedActivity.class, Ui.next(notices));
        await(() -> screenText(post.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));
        assertNull(Ui.described(post.getWindow().getDecorView(), post.getString(R.string.action_play))); // a post without a recording shows no player
        await(() -> screenText(post.getWindow().getDecorView()).contains("加油!"));
        Ui.withText(post.getWindow().getDecorView(), "加油!").performLongClick(); // Anna's comment, reported
        Ui.tapInDialog(post.getString(R.string.report));
        await(() -> started(post) != null);
        assertEquals("191", started(post).getStringExtra("secondId"));
        assertEquals("m0000000000000001", started(post).getStringExtra("toId"));
        rows.getChildAt(0).findViewById(R.id.fends_item_icon).performClick();
        assertEquals(DORA, Ui.next(notices).getStringExtra("id"));
        screen.pause().resume(); // back on the list, which reads the notices again on later visits
    }

    @Test
    public void deletingAConversationTakesItOffTheMessageList() throws Exception {
        ChatTest.doraWrites("See you at the cafe");
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        MsgCategoryActivity list = launch(MsgCategoryActivity.class, new Intent());
        RecyclerView rows = list.getBinding().swipeRecyclerView;
        await(() -> quiet() && screenText(rows).contains("See you at the cafe"));

        Ui.withText(rows.getChildAt(0), list.getString(R.string.delete)).performClick();
        await(() -> !screenText(rows).contains("See you at the cafe"));
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            assertFalse(conversation.getPeer().equals(DORA));
        }
    }
}
