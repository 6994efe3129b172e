package com.garvira.talkeer.presentation.view.activity.myinvitations;

import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.CancellationActivity;

import org.junit.Test;

/** My invitations and lessons: a private invitation is listed under its day for both members and, accepted, as a lesson to start. */
public class PrivateInvitationsTest extends AppTest {

    /** The page of the lessons tab's sub-tab, as the member opens it. */
    public static android.app.Activity lessonsPage(int tab) {
        LessonsInvitationsTabActivity lessons = launch(LessonsInvitationsTabActivity.class, new Intent());
        lessons.getTabWidget().getChildTabViewAt(tab).performClick();
        return ((ActivityGroup) lessons.getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getCurrentActivity();
    }

    /** The private invitations of the day (0 today ... 4), as the member opens them from the lessons tab. */
    public static ListView privateInvitations(int day) {
        PrivateinvitatActivity mine = (PrivateinvitatActivity) lessonsPage(1);
        await(() -> mine.tabTexts[day].getText().length() > 0);
        ListView rows = mine.findViewById(R.id.private_invita_list);
        await(() -> quiet() && (rows.getAdapter().getCount() > 0 || !mine.tabTexts[day].performClick())); // tapped until the rows of today, asked for first, are replaced
        return rows;
    }

    @Test
    public void anInvitationIsListedUnderItsDayAndAcceptedBecomesALessonToStart() throws Exception {
        Members.register("gus@mail.example", "gus11111", "Gus");
        long begin = System.currentTimeMillis() + 3 * 86400000L;
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        api.createAppointment("" + begin, "" + (begin + 1800000L), "PAYMENT_TEACHING", "11", "10", "Idioms, please.", "m0000000000000002");

        Members.logOut();
        assertTrue(Members.logsIn("ben@mail.example", "ben12345"));
        MainActivity main = launch(MainActivity.class, new Intent());
        ListView rows = privateInvitations(3);
        await(() -> main.getTabWidget().getChildTabViewAt(1).findViewById(R.id.txtMsgTip).getVisibility() == View.VISIBLE); // Gus's invitation waits
        View row = null;
        for (int i = 0; row == null; i++)
            if (screenText(rows.getAdapter().getView(i, null, rows)).contains("Gus"))
                row = rows.getAdapter().getView(i, null, rows);
        assertTrue(screenText(row), screenText(row).contains("English\n10.00\n" + rows.getContext().getString(R.string.ITutor)));
        row.findViewById(R.id.accept).performClick();
        MyinvationDialogActivity confirm = launch(MyinvationDialogActivity.class, Ui.next((android.app.Activity) rows.getContext()));
        confirm.findViewById(R.id.queren).performClick();
        await(confirm::isFinishing);
        PrivateinvitatActivity again = (PrivateinvitatActivity) lessonsPage(1); // accepted, it is an invitation no longer
        await(() -> again.tabTexts[3].getText().toString().endsWith("( 0 )"));

        Members.logOut();
        assertTrue(Members.logsIn("gus@mail.example", "gus11111"));
        RecyclerView toStart = lessonsPage(2).findViewById(R.id.list_view);
        await(() -> screenText(toStart).contains("Ben"));
        assertTrue(screenText(toStart).contains(toStart.getContext().getString(R.string.Tutorsme) + " English"));
    }

    /** The learner withdraws her invitation from its row, telling the teacher why; it leaves her invitations. */
    @Test
    public void aLearnerWithdrawsAnInvitation() throws Exception {
        Members.register("ivy@mail.example", "ivy11111", "Ivy");
        long begin = System.currentTimeMillis() + 4 * 86400000L;
        SingletonCache.getInstance(MemberInteractor.class).createAppointment("" + begin, "" + (begin + 1800000L), "PAYMENT_TEACHING", "11", "10", "Idioms, please.", "m0000000000000002");
        ConnectionManager.getInstance().login(); // as the app does for a member signed in at start
        ListView rows = privateInvitations(4);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.declined).performClick(); // Withdraw
        CancellationActivity withdraw = launch(CancellationActivity.class, Ui.next((android.app.Activity) rows.getContext()));
        ((EditText) withdraw.findViewById(R.id.cancel_edite)).setText("Plans changed.");
        Ui.tap(withdraw, R.string.confirm);
        await(withdraw::isFinishing);
        PrivateinvitatActivity again = (PrivateinvitatActivity) lessonsPage(1);
        await(() -> again.tabTexts[4].getText().toString().endsWith("( 0 )"));
    }
}
