package com.garvira.talkeer.presentation.view.activity.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Job 28: sharing a post, with a friend or a chat room, on another app, or not at all without friends. */
public class SharingTest extends AppTest {

    /** The share screen as a post in the feed opens it. */
    private static ShareActivity shareScreen() {
        Intent share = new Intent().putExtra("id", "181").putExtra("title", "").putExtra("context", "Hola! Learning Chinese today.")
                .putExtra("type", "dynamic").putExtra("img_url", "");
        ShareActivity screen = launch(ShareActivity.class, share);
        await(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
        return screen;
    }

    private static SharingChannelsActivity channels(String account, String password) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "").success);
        ShareActivity screen = shareScreen();
        shadowOf((ListView) screen.findViewById(R.id.listview)).clickFirstItemContainingText(screen.getString(R.string.app_name));
        Intent next = Ui.next(screen);
        assertEquals(SharingChannelsActivity.class.getName(), next.getComponent().getClassName());
        SharingChannelsActivity channels = launch(SharingChannelsActivity.class, next);
        await(() -> channels.getViewModel().shareJson != null);
        return channels;
    }

    @Test
    public void memberSharesAPostWithAFriendInChat() throws Exception {
        SharingChannelsActivity channels = channels("anna@mail.example", "anna1234");
        await(() -> channels.getViewModel().hasTeaching);
        channels.findViewById(R.id.hooseafriend).performClick();
        Intent pick = Ui.next(channels);
        assertEquals(ChoosefriendActivity.class.getName(), pick.getComponent().getClassName());
        ChoosefriendActivity friends = launch(ChoosefriendActivity.class, pick);
        await(() -> Ui.withText(friends.getWindow().getDecorView(), "Ben") != null);
        assertTrue(screenText(friends.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));

        ((EditText) friends.findViewById(R.id.mytimeline_edit)).setText("Worth a read");
        final ChatActivity room;
        SingletonCache.getInstance(NotificationSender.class); // made now, so that only the note's keeping waits below
        synchronized (NotificationSender.class) { // the note is kept and sent only once the chat has opened, as often on a phone
            Ui.tap(friends, R.string.share);
            await(() -> started(friends) != null);
            Intent chat = Ui.next(friends);
            assertEquals(M2mMsgActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("m0000000000000002", chat.getStringExtra("memberId"));
            room = launch(ChatActivity.class, Ui.next(launch(M2mMsgActivity.class, chat)));
            await(() -> screenText(room.listView).contains("Hola! Learning Chinese today.")); // the shared card in the chat
        }
        await(() -> quiet() && screenText(room.listView).contains("Worth a read")); // and the note below it
        MessageNotifier.getInstance().dispatchMessage(room.messageAdapter.messages.getLast().getMessage()); // handed on again, as when the first page held it already
        room.getViewModel().loadMessages(null); // and a first page holding it, as when it was handed on while that page was on its way
        await(AppTest::quiet);
        assertEquals(1, room.messageAdapter.messages.stream().filter(m -> "Worth a read".equals(m.getSummary())).count());
        room.listView.setSelection(room.listView.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(room.listView).contains("Hola! Learning Chinese today.")); // each once
    }

    @Test
    public void memberSharesAPostInAChatRoom() throws Exception {
        SharingChannelsActivity channels = channels("anna@mail.example", "anna1234");
        await(() -> channels.getViewModel().hasFollowing);
        channels.findViewById(R.id.hooseachatroom).performClick();
        Intent pick = Ui.next(channels);
        assertEquals(ChooseChatroomActivity.class.getName(), pick.getComponent().getClassName());
        ChooseChatroomActivity rooms = launch(ChooseChatroomActivity.class, pick);
        await(() -> Ui.withText(rooms.getWindow().getDecorView(), "English Corner") != null);

        Ui.tap(rooms, R.string.share);
        await(() -> started(rooms) != null);
        Intent chat = Ui.next(rooms);
        assertEquals(GrpMsgActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g0000000000000201", chat.getStringExtra("id"));
        await(() -> lastMessage(TIMConversationType.Group, "g0000000000000201").contains("Hola! Learning Chinese today."));
        MsgCategoryActivity messages = launch(MsgCategoryActivity.class, new Intent());
        await(() -> screenText(messages.getBinding().swipeRecyclerView).contains("English Corner"));
    }

    /** What the last message of the logged-in member's conversation carries. */
    private static String lastMessage(TIMConversationType type, String peer) {
        TIMMessage last = TIMManager.getInstance().getConversation(type, peer).getLastMsg();
        return last != null && last.getElement(0) instanceof TIMCustomElem
                ? new String(((TIMCustomElem) last.getElement(0)).getData(), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void memberWithoutFriendsIsSentToFindSome() throws Exception {
        SharingChannelsActivity channels = channels("carla@mail.example", "carla123");
        channels.findViewById(R.id.hooseafriend).performClick();
        assertTrue(Ui.dialogText().contains(channels.getString(R.string.Nofriendsfindusers)));
    }

    @Test
    public void guestMustLogInToShareInTheApp() {
        ShareActivity screen = shareScreen();
        shadowOf((ListView) screen.findViewById(R.id.listview)).clickFirstItemContainingText(screen.getString(R.string.app_name));
        assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void postIsSharedOnAnotherAppWithItsLink() {
        ShareActivity screen = shareScreen();
        shadowOf((ListView) screen.findViewById(R.id.listview)).clickFirstItemContainingText(screen.getString(R.string.ssdk_whatsapp));
        Intent sheet = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String text = sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Hola! Learning Chinese today.") && text.matches("(?s).*/wapp/s/\\w+\\.html.*"));
    }
}
