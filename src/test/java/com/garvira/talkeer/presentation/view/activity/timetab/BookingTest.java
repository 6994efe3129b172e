package com.garvira.talkeer.presentation.view.activity.timetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.binding.ListViewBinding2;
import com.garvira.talkeer.binding.TranslationListBindingBase;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.im.activity.ProcessDialogActivity;
import com.garvira.talkeer.presentation.view.activity.pay.TopupActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.MyAllInvitaionActivity;
import com.tencent.imsdk.TIMConversationType;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: a teacher sets free times; a student finds them in the teacher's timetable and books one. */
public class BookingTest extends AppTest {

    static void logIn(String account, String password) throws Exception {
        Members.logOut();
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
    }

    /** The list's row at the position, as its adapter shows it. */
    static View row(ListView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aFreeTimeSetByTheTeacherCanBeBooked() throws Exception {
        logIn("ben@mail.example", "ben12345");
        MyTimeTableActivity schedule = launch(MyTimeTableActivity.class, new Intent().putExtra("tag", "homes"));
        await(() -> MyTimeTableActivity.allLists.get(1).size() == 48);
        await(() -> schedule.getBinding().listView.getChildCount() > 3); // several half-hour rows show
        schedule.findViewById(R.id.title_layout_image_view).performClick(); // the timetable's menu: its own lessons and invitations
        Ui.withText(Ui.popup(), schedule.getString(R.string.action_my_public_invitations)).performClick();
        assertEquals(MyAllInvitaionActivity.class.getName(), Ui.next(schedule).getComponent().getClassName());
        Ui.touch(Ui.described(schedule.getWindow().getDecorView(), schedule.getString(R.string.action_set_time)));
        Ui.touch(Ui.withText(Ui.popup(), schedule.getString(R.string.PublishAPublicInvitation)));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_check_two).performClick();
        SetMyTimeActivity tomorrow = launch(SetMyTimeActivity.class, shadowOf(schedule).getNextStartedActivity());
        HashMap<String, Object> first = tomorrow.timeSlots.get(0);
        ListView slots = ((TranslationListBindingBase) tomorrow.getBinding()).mListView;
        row(slots, 0).findViewById(R.id.linear_layout23__30).performClick();
        await(() -> "0".equals(tomorrow.timeSlots.get(0).get("status")));

        logIn("anna@mail.example", "anna1234");
        UserTableActivity table = launch(UserTableActivity.class,
                new Intent().putExtra("mid", "m0000000000000002").putExtra("nickname", "Ben").putExtra("avatar", "avatar/ben.png"));
        ListView rows = ((ListViewBinding2) table.getBinding()).listView;
        await(() -> "2".equals(table.getViewModel().teachingState));
        table.findViewById(R.id.title_layout_image_view).performClick(); // Ben's timetable's menu: one's own lessons, none of one's invitations
        assertNull(Ui.withText(Ui.popup(), table.getString(R.string.PublishAPublicInvitation)));
        Ui.touch(Ui.withText(Ui.popup(), table.getString(R.string.action_my_upcoming_lessons)));
        assertEquals(MyClassActivity.class.getName(), Ui.next(table).getComponent().getClassName());
        assertEquals(StringUtil.formatHourMinute(first.get("begin").toString()) + "\n", screenText(row(rows, 0)));
        await(() -> rows.getChildCount() > 1); // the rows on screen
        Ui.touch(rows.getChildAt(1).findViewById(R.id.linare_view_two));
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(table.getString(R.string.willbebusyassesssssst)));

        Ui.touch(rows.getChildAt(0).findViewById(R.id.linare_view_two));
        await(() -> shadowOf(table).peekNextStartedActivity() != null);
        Intent booking = shadowOf(table).getNextStartedActivity();
        assertEquals(ProcessDialogActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(first.get("begin"), booking.getStringExtra("begin"));
        ProcessDialogActivity dialog = launch(ProcessDialogActivity.class, booking);
        await(() -> Ui.withText(dialog.getWindow().getDecorView(), dialog.getString(R.string.action_got_it)) != null); // shown once the server's answer about Ben is read
        Ui.tap(dialog, R.string.action_got_it);
        assertTrue(dialog.isFinishing());
        Ui.withText(dialog.getWindow().getDecorView(), "Take lessons from Ben").performClick(); // the panel's way to book him
        assertEquals(AppointmentUserActivity.class.getName(), Ui.next(dialog).getComponent().getClassName());
    }

    /** In the chat with Carla, who does not teach, the panel's "Take lessons" asks her to teach her native language. */
    @Test
    public void asksAMemberWhoDoesNotTeachToTeach() throws Exception {
        ProcessDialogActivity dialog = panelInChatWith("m0000000000000003", "Take lessons from Carla");
        String tips = ((TextView) dialog.findViewById(R.id.teaching_text1)).getText().toString();
        assertTrue(tips, tips.contains("Carla") && tips.contains("Spanish"));
        Ui.tap(dialog, R.string.Askthemtoteachyou); // the panel's button that sends the advice
        await(() -> dialog.findViewById(R.id.proces_view3).getVisibility() == View.VISIBLE);
        assertEquals("Carla is not a tutor yet\nGot it\n", screenText(dialog.getWindow().getDecorView())); // the thank-you alone
        assertTrue(Members.ask("/member/advise/list.json").contains("\"langId\":\"13\""));
    }

    /** In the chat with Dora, who learns Anna's native language, "Practise" lists their languages and advises Dora to learn it. */
    @Test
    public void advisesAMemberToLearnTheLanguageYouSpeak() throws Exception {
        ProcessDialogActivity dialog = panelInChatWith("m0000000000000004", "Practise a language with Dora");
        assertEquals("You and Dora learn no language in common\nChinese\nEnglish\nA public learning group lesson: Dora\nLanguages: Dora\nAdd learning language\nGot it\n",
                screenText(dialog.getWindow().getDecorView()));
        Ui.withText(dialog.getWindow().getDecorView(), "Languages: Dora").performClick();
        await(() -> dialog.findViewById(R.id.proces_view3).getVisibility() == View.VISIBLE);
        assertEquals("Dora is not a tutor yet. Thank you\nGot it\n", screenText(dialog.getWindow().getDecorView()));
        assertTrue(Members.ask("/member/advise/learn/list.json").contains("\"parentId\":\"m0000000000000004\""));
    }

    /** Anna's call and booking panel from the chat with the member, once its menu shows: the entry tapped. */
    static ProcessDialogActivity panelInChatWith(String memberId, String entry) throws Exception {
        logIn("anna@mail.example", "anna1234");
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("identify", memberId).putExtra("type", TIMConversationType.C2C));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.audio).performClick();
        await(() -> started(chat) != null);
        ProcessDialogActivity dialog = launch(ProcessDialogActivity.class, Ui.next(chat));
        View panel = dialog.getWindow().getDecorView();
        await(() -> Ui.withText(panel, entry) != null);
        Ui.withText(panel, entry).performClick();
        return dialog;
    }

    /** The booking screen as the lesson form opens it: Ben to teach English for the fee, at tomorrow's first unit. */
    static BookingOrderActivity bookingOf(String fee) {
        long tomorrow = System.currentTimeMillis() + 86400000L;
        return launch(BookingOrderActivity.class, new Intent()
                .putExtra("begin", "" + tomorrow).putExtra("end", "" + (tomorrow + 1800000L))
                .putExtra("names", "Ben").putExtra("user_id", "m0000000000000002").putExtra("iflearning", true)
                .putExtra("strmoney", fee).putExtra("str_lan", "English").putExtra("str_lan_id", "11")
                .putExtra("str_reason", "Travel English, please."));
    }

    /** A paid lesson is sent while the wallet's free money covers the fee; above it, the app offers a top-up. */
    @Test
    public void sendsAPaidLessonTheWalletCovers() throws Exception {
        logIn("anna@mail.example", "anna1234");
        BookingOrderActivity tooDear = bookingOf("20");
        await(() -> tooDear.walletBalance != null && !tooDear.walletBalance.isEmpty());
        tooDear.findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(tooDear.getString(R.string.Sorryhefreeamountofyourwalletinotenough)));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        assertEquals(TopupActivity.class.getName(), shadowOf(tooDear).getNextStartedActivity().getComponent().getClassName());

        BookingOrderActivity booking = bookingOf("10");
        await(() -> booking.walletBalance != null && !booking.walletBalance.isEmpty());
        booking.findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(booking.getString(R.string.Thedeliveryissuccessfulpleasewaitforacceptance)));
        BookingOrderActivity again = bookingOf("10"); // its fee is frozen: 5.00 of her 15.00 is free
        await(() -> "5.00".equals(again.walletBalance));
        again.findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(again.getString(R.string.Sorryhefreeamountofyourwalletinotenough)));
        String sent = Members.ask("/appointment/table.json", "remark", "Travel English, please.");
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(sent.replaceAll("(?s).*?\"_id\":\"(\\d+)\".*", "$1"), "").success); // she withdraws it
        BookingOrderActivity afterwards = bookingOf("10");
        await(() -> "15.00".equals(afterwards.walletBalance)); // its fee is free again
    }
}
