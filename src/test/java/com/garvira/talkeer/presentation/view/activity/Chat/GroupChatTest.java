package com.garvira.talkeer.presentation.view.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: group chats, created, talked in, renamed by their owner, found by their language and joined by others. */
public class GroupChatTest extends AppTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The gallery hands back a photo, and the system cropper writes its square. */
    static void pickPhoto(CreateChatsActivity create) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        create.getBinding().iconView.performClick();
        Intent gallery = next();
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select", new ArrayList<>(Arrays.asList(photo.getPath()))));
        Intent crop = next();
        File square = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        java.nio.file.Files.copy(photo.toPath(), square.toPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void createsAGroupAndTalksInIt() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        ChatHomeActivity home = launch(ChatHomeActivity.class, new Intent());
        Ui.tap(home, R.string.action_new_group);
        ActivityController<CreateChatsActivity> screen = Robolectric.buildActivity(CreateChatsActivity.class, next()).setup();
        CreateChatsActivity create = screen.get();

        create.getBinding().titleView.performClick();
        CharEditNameActivity name = launch(CharEditNameActivity.class, next());
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Tea Talk");
        name.findViewById(R.id.username_pass_next).performClick();
        assertTrue(name.isFinishing());
        screen.pause().resume();
        assertEquals("Tea Talk", create.getBinding().titleView.getText().toString());
        create.OnSelect(null);
        await(() -> !Ui.dialogText().isEmpty());
        Ui.pick("English");
        create.getBinding().nameEditText.setText("We talk about tea.");
        pickPhoto(create);
        await(() -> !create.groupIcon.isEmpty());

        Ui.tap(create, R.string.create);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateEndActivity end = launch(CreateEndActivity.class, next());
        String groupId = end.chatId;
        String group = Members.ask("/tencent_im/group/base.json", "id", groupId);
        assertTrue(groupId + " " + group, group.contains("Tea Talk") && group.contains("\"langName\":\"English\""));

        end.findViewById(R.id.enterthechatroom).performClick();
        launch(GrpMsgActivity.class, next());
        ChatActivity chat = launch(ChatActivity.class, next());
        await(() -> screenText(chat.getWindow().getDecorView()).contains("Tea Talk"));
        ((EditText) chat.findViewById(R.id.text)).setText("Who likes green tea?");
        chat.findViewById(R.id.send).performClick();
        await(() -> screenText(chat.listView).contains("Who likes green tea?"));
        assertFalse(chat.isFinishing());
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).getLastMsg();
        assertEquals("Who likes green tea?", ((TIMTextElem) sent.getElement(0)).getText());
        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.getTabHost().setCurrentTabByTag("msg");
        MsgCategoryActivity messages = (MsgCategoryActivity) social.getCurrentActivity();
        await(() -> screenText(messages.getBinding().swipeRecyclerView).contains("Who likes green tea?"));
        social.getTabHost().setCurrentTabByTag("dynamic");
        ChatHomeActivity rooms = (ChatHomeActivity) social.getCurrentActivity();
        await(() -> rooms.chatList.stream().anyMatch(room -> "Tea Talk".equals(room.get("name")) && "1".equals(room.get("count")))); // its creator is in it
    }

    /** The member logged in writes in the room on her phone, whose app has given the IM service her name (as her home does). */
    static void writes(String name, String groupId, String text) {
        ConnectionManager.getInstance().login();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", name);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(message, null);
    }

    /** The writer's name the chat shows on the row of the text, or "" when none shows. */
    static String writerOf(ChatActivity chat, String text) {
        View row = Ui.withText(chat.listView, text);
        while (row.getParent() != chat.listView)
            row = (View) row.getParent();
        TextView sender = row.findViewById(R.id.sender);
        return sender.isShown() ? sender.getText().toString() : "";
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void eachMessageInARoomNamesItsWriter() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        String groupId = SingletonCache.getInstance(MemberInteractor.class)
                .createGroup("Tea House", "We talk about tea.", "group/tea.png", "11").data.toString();
        writes("Anna", groupId, "Welcome to the Tea House!");
        assertTrue(Members.logsIn("ben@mail.example", "ben12345"));
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(groupId);
        writes("Ben", groupId, "Oolong, anyone?");
        assertTrue(Members.logsIn("dora@mail.example", "dora1234"));
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(groupId);
        writes("Dora", groupId, "Green tea for me.");

        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        ConnectionManager.getInstance().login();
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("identify", groupId).putExtra("type", TIMConversationType.Group));
        await(() -> quiet() && screenText(chat.listView).contains("Green tea for me."));
        assertEquals("Ben", writerOf(chat, "Oolong, anyone?"));
        assertEquals("Dora", writerOf(chat, "Green tea for me."));
    }

    @Test
    public void theOwnerInvitesAFriend() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        String groupId = SingletonCache.getInstance(MemberInteractor.class)
                .createGroup("Film Club", "We watch films.", "group/film.png", "11").data.toString();
        CreateEndActivity end = launch(CreateEndActivity.class, new Intent().putExtra("id", groupId));
        Ui.tap(end, R.string.Invitefriends);
        InvitationActivity invite = launch(InvitationActivity.class, Ui.next(end));
        ListView friends = invite.findViewById(R.id.invitations_list);
        View letters = invite.findViewById(R.id.sidrbar);
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() / 2f, 0)); // a finger on the letter bar while her friends still load
        await(() -> quiet() && friends.getAdapter() != null && friends.getAdapter().getCount() > 0);
        assertNotNull(Ui.withText(invite.getWindow().getDecorView(), invite.getString(R.string.confirm)));
        Ui.touch(Ui.withText(friends, "Ben")); // a finger on his row, beside the letter bar
        for (int i = 0; i < 20 && Ui.withText(invite.getWindow().getDecorView(), invite.getString(R.string.confirm) + "(1)") == null; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the list takes the tap once the row has shown it pressed
        Ui.withText(invite.getWindow().getDecorView(), invite.getString(R.string.confirm) + "(1)").performClick();
        await(() -> Members.ask("/tencent_im/group/invite/candidate.json", "groupId", groupId).contains("m0000000000000002"));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void holdingTheRoomsRecordButtonKeepsTheClipToSend() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        GrpMsgActivity room = launch(GrpMsgActivity.class, new Intent().putExtra("id", "g0000000000000201")); // English Corner
        room.getBinding().voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100); // her first press comes over a second after the panel opened
        View record = room.getBinding().panel.findViewById(R.id.record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((ViewGroup) room.getBinding().panel.getChildAt(0)).findViewById(R.id.panel);
        assertTrue(String.valueOf(panel.getTag()), ((Long) ((Map<?, ?>) panel.getTag()).get("time")) > 2000); // the clip waits for send
    }

    @Test
    public void theOwnerRenamesTheGroupFromItsInfo() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        String groupId = SingletonCache.getInstance(MemberInteractor.class)
                .createGroup("Book Club", "We read.", "group/book.png", "11").data.toString();
        GroupDataActivity info = launch(GroupDataActivity.class, new Intent().putExtra("id", groupId).putExtra("name", "Book Club"));
        await(() -> info.findViewById(R.id.basicinfor_edit) != null && info.findViewById(R.id.basicinfor_edit).isShown()
                && "English".equals(((TextView) info.findViewById(R.id.basicinform_language_name)).getText().toString()));
        Ui.touch(Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Edites)));

        ActivityController<CreateChatsActivity> screen = Robolectric.buildActivity(CreateChatsActivity.class, next()).setup();
        CreateChatsActivity create = screen.get();
        assertEquals("English", create.getBinding().labelView.getText().toString());
        create.getBinding().titleView.performClick();
        CharEditNameActivity name = launch(CharEditNameActivity.class, next());
        assertEquals("Book Club", ((EditText) name.findViewById(R.id.edit_user_name_text)).getText().toString());
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Reading Room");
        name.findViewById(R.id.username_pass_next).performClick();
        screen.pause().resume();
        create.OnSelect(null);
        await(() -> !Ui.dialogText().isEmpty());
        Ui.pick("English");
        Ui.tap(create, R.string.save);
        await(create::isFinishing);
        assertTrue(Members.ask("/tencent_im/group/base.json", "id", groupId).contains("\"name\":\"Reading Room\""));
    }

    @Test
    public void listsTheMembersWhenOneHasNoNicknameYet() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        String groupId = SingletonCache.getInstance(MemberInteractor.class)
                .createGroup("Word Games", "We play with words.", "group/words.png", "11").data.toString();
        Members.register("nora@mail.example", "nora1234", ""); // logs her in, before she picks a nickname
        SingletonCache.getInstance(MemberInteractor.class).joinGroup(groupId);
        GroupDataActivity info = launch(GroupDataActivity.class, new Intent().putExtra("id", groupId).putExtra("name", "Word Games"));
        await(() -> Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Members)) != null);
        Ui.touch(Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Members)));
        await(() -> screenText(info.getWindow().getDecorView()).contains("Anna"));
    }

    @Test
    public void aVisitorJoinsAGroupFromItsInfo() throws Exception {
        assertTrue(Members.logsIn("dora@mail.example", "dora1234"));
        GroupDataActivity info = launch(GroupDataActivity.class, new Intent().putExtra("id", "g0000000000000201").putExtra("name", "English Corner"));
        await(() -> screenText(info.getWindow().getDecorView()).contains(info.getString(R.string.Jointhegroup)));
        await(() -> Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Members)) != null);
        Ui.touch(Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Members)));
        await(() -> screenText(info.getWindow().getDecorView()).contains("Ben"));
        assertFalse(screenText(info.getWindow().getDecorView()).contains(info.getString(R.string.Youhaventollowedanyone))); // its members, not an empty following list
        Ui.touch(Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Basicinformation)));

        Ui.touch(Ui.withText(info.getWindow().getDecorView(), info.getString(R.string.Jointhegroup)));
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = next();
        assertEquals(GrpMsgActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("g0000000000000201", room.getStringExtra("id"));
        assertTrue(Members.ask("/tencent_im/group/tip/list.json").contains("g0000000000000201"));
    }

    /** The member picks the language in the chat rooms' filter (none: resets it) and applies it. */
    static void filterRooms(SocialActivity social, String language) {
        social.findViewById(R.id.bazarr_text_collection_user).performClick();
        SelectChatActivity filter = launch(SelectChatActivity.class, Ui.next(social));
        if (language == null) {
            Ui.tap(filter, R.string.action_reset);
        } else {
            Ui.tap(filter, R.string.Choosealanguage);
            FeedTest.pick(language);
        }
        Ui.tap(filter, R.string.action_apply);
        social.getTabHost().setCurrentTabByTag("msg"); // back on the chat rooms' tab, which reads them again
        social.getTabHost().setCurrentTabByTag("dynamic");
    }

    @Test
    public void listsMoreThanTenRooms() throws Exception {
        Members.register("hana" + System.nanoTime() + "@mail.example", "hana1234", "Hana");
        for (int i = 1; i <= 10; i++)
            SingletonCache.getInstance(MemberInteractor.class).createGroup("Tea House " + i, "We talk about tea.", "group/tea.png", "11");
        ChatHomeActivity rooms = launch(ChatHomeActivity.class, new Intent());
        await(() -> rooms.chatList.toString().contains("English Corner")); // the oldest room, listed after her ten new ones
    }

    @Test
    public void findsAGroupByItsLanguage() throws Exception {
        assertTrue(Members.logsIn("dora@mail.example", "dora1234"));
        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.getTabHost().setCurrentTabByTag("dynamic");
        ChatHomeActivity rooms = (ChatHomeActivity) social.getCurrentActivity();
        await(() -> rooms.chatList.toString().contains("English Corner"));
        filterRooms(social, "Chinese");
        await(() -> !rooms.chatList.toString().contains("English Corner"));
        filterRooms(social, null);
        await(() -> rooms.chatList.toString().contains("English Corner") && Ui.withText(rooms.getWindow().getDecorView(), rooms.getString(R.string.notfiltered)) != null);
    }
}
