package com.garvira.talkeer.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ChatReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 14: the conversation list and the one-to-one chat, Anna with Dora on another phone. */
public class ChatTest extends AppTest {

    static final String ANNA = "m0000000000000001";
    static final String DORA = "m0000000000000004";

    /** Dora's phone sends Anna a text while Anna's app is closed. */
    public static void doraWrites(String text) {
        TIMManager.getInstance().login(DORA, "", null);
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, ANNA).sendMessage(message, null);
    }

    /** The text of the newest message Dora's phone holds from Anna. */
    static String lastAtDora() {
        TIMManager.getInstance().login(DORA, "", null);
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ANNA).getLastMsg();
        return last == null ? "" : ((TIMTextElem) last.getElement(0)).getText();
    }

    static void logIn(String account, String password) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
    }

    static ChatActivity openChatWithDora() {
        return launch(ChatActivity.class, new Intent().putExtra("identify", DORA).putExtra("type", TIMConversationType.C2C));
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.text)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    @Test
    public void answersAMessageFromTheConversationList() throws Exception {
        doraWrites("Are you free tonight?");
        logIn("anna@mail.example", "anna1234");

        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.getTabHost().setCurrentTabByTag("msg");
        MsgCategoryActivity list = (MsgCategoryActivity) social.getCurrentActivity();
        RecyclerView rows = list.getBinding().swipeRecyclerView;
        await(() -> screenText(rows).contains("Dora"));
        assertTrue(screenText(rows).contains("Are you free tonight?"));

        rows.getChildAt(0).findViewById(R.id.smContentView).performClick();
        Intent open = started(list);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        ChatActivity chat = launch(ChatActivity.class, open);
        await(() -> screenText(chat.listView).contains("Are you free tonight?"));

        send(chat, "Yes, at eight");
        await(() -> screenText(chat.listView).contains("Yes, at eight"));
        assertEquals("Yes, at eight", lastAtDora());

        chat.findViewById(R.id.emotion).performClick(); // a face picked from the panel goes into the message
        ViewGroup panel = chat.findViewById(R.id.panel);
        await(() -> panel.getChildCount() > 0 && ((ViewGroup) panel.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        EditText input = chat.findViewById(R.id.text);
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        Ui.tap(chat, R.string.Back); // the title bar's Back closes the chat
        assertTrue(chat.isFinishing());
    }

    @Test
    public void refusesToSendToAMemberWhoBlockedTheSender() throws Exception {
        logIn("dora@mail.example", "dora1234");
        SingletonCache.getInstance(MemberInteractor.class).blockUser(ANNA);
        String before = lastAtDora();
        try {
            logIn("anna@mail.example", "anna1234");
            ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
                    new Intent().putExtra("identify", DORA).putExtra("type", TIMConversationType.C2C)).setup();
            ChatActivity chat = screen.get();
            screen.pause().stop(); // a chat with Ben, opened from his profile, then left: back to Dora
            launch(ChatActivity.class, new Intent().putExtra("identify", "m0000000000000002").putExtra("type", TIMConversationType.C2C));
            screen.restart().resume();

            send(chat, "Hello?");
            await(() -> started(chat) != null);
            Intent dialog = started(chat);
            assertEquals(BlockDialogActivity.class.getName(), dialog.getComponent().getClassName());
            assertEquals("2", dialog.getStringExtra("type"));
            assertFalse(screenText(launch(BlockDialogActivity.class, dialog).getWindow().getDecorView()).contains(chat.getString(R.string.unblock)));
            assertEquals(before, lastAtDora());
            screen.pause().stop().destroy();
        } finally {
            logIn("dora@mail.example", "dora1234");
            SingletonCache.getInstance(MemberInteractor.class).unblockMember(ANNA);
        }
    }

    @Test
    public void aChatReportForInfringingTheUsersRightsCarriesItsReason() throws Exception {
        logIn("anna@mail.example", "anna1234");
        ReportActivity reasons = launch(ReportActivity.class, new Intent().putExtra("type", "ChatReportActivity").putExtra("context", ""));
        reasons.findViewById(R.id.radio_button_five).performClick();
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("6", shadowOf(reasons).getResultIntent().getStringExtra("type_id"));
    }

    @Test
    public void reportsTheMemberWithAScreenshotOfTheChat() throws Exception {
        ChatReportActivity report = reportDora("Look at this");
        String shown = screenText(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Dora"));
        assertEquals(shown, 1, shown.split(report.getString(R.string.delete) + "\n", -1).length - 1);
        report.findViewById(R.id.img_1).performClick(); // the screenshot opens full size, where it can't be saved
        ImageActivity screenshot = launch(ImageActivity.class, Ui.next(report));
        Ui.tap(screenshot, R.string.action_download);
        Ui.allow(screenshot);
        assertFalse(Ui.toast().startsWith(screenshot.getString(R.string.saveto)));

        sendWithTheFirstReason(report);
        await(() -> Members.ask("/audit/page.json").contains("\"targetId\":\"" + DORA + "\""));
    }

    @Test
    public void saysSoWhenAScreenshotOfTheReportFailsToUpload() throws Exception {
        ChatReportActivity report = reportDora("Look at this too");
        File picture = Ui.pickPicture(report, "proof");
        assertTrue(picture.delete()); // gone from the device before it is sent
        sendWithTheFirstReason(report);
        await(AppTest::quiet);
        assertEquals(report.getString(R.string.server_error_try_again), Ui.toast());
        assertFalse(report.isFinishing());
    }

    /** Dora writes text; Anna opens their chat and its report screen from the menu. */
    static ChatReportActivity reportDora(String text) throws Exception {
        doraWrites(text);
        logIn("anna@mail.example", "anna1234");
        ChatActivity chat = openChatWithDora();
        await(() -> screenText(chat.listView).contains(text));
        Ui.described(chat.getWindow().getDecorView(), chat.getString(R.string.action_more)).performClick();
        Ui.withText(Ui.popup(), chat.getString(R.string.report)).performClick();
        await(() -> started(chat) != null);
        return launch(ChatReportActivity.class, Ui.next(chat));
    }

    /** Picks the first reason on the reasons screen and sends the report. */
    static void sendWithTheFirstReason(ChatReportActivity report) {
        report.findViewById(R.id.Reportreason).performClick();
        Intent pick = Ui.next(report);
        ReportActivity reasons = launch(ReportActivity.class, pick);
        reasons.findViewById(R.id.radio_button_one).performClick();
        reasons.findViewById(R.id.submit).performClick();
        shadowOf(report).receiveResult(pick, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        report.findViewById(R.id.title_layout_save).performClick();
    }
}
