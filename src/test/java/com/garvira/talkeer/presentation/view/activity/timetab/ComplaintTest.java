package com.garvira.talkeer.presentation.view.activity.timetab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.myilessons.MyilessonsTabActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.PrivateInvitationsTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Complaining about a lesson from its contract: a reason is asked for, then the complaint reaches the server. */
public class ComplaintTest extends AppTest {

    @Test
    public void aStudentComplainsAboutALesson() throws Exception {
        String id = LessonContractTest.invitation(2 * 86400000L);
        assertTrue(LessonContractTest.logIn("ben@mail.example", "ben12345").acceptAppointment(id).success);
        LessonContractTest.logIn("carla@mail.example", "carla123");
        ContractdetailsActivity contract = LessonContractTest.contract(id);
        contract.Oncomplaints(null);
        ComplaintsActivity complaint = launch(ComplaintsActivity.class, Ui.next(contract));
        assertTrue(screenText(complaint.getWindow().getDecorView()).contains("Ben " + complaint.getString(R.string.late)));

        complaint.findViewById(R.id.submit).performClick();
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(complaint.getString(R.string.Pleasespecifywhyyoucomplain)));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        complaint.findViewById(R.id.complain_text1).performClick();
        complaint.findViewById(R.id.submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(complaint::isFinishing);
        MyilessonsTabActivity lessons = (MyilessonsTabActivity) PrivateInvitationsTest.lessonsPage(2).getParent();
        lessons.getTabWidget().getChildTabViewAt(1).performClick(); // to process
        RecyclerView toProcess = lessons.getCurrentActivity().findViewById(R.id.list_view);
        await(() -> screenText(toProcess).contains("Ben") && screenText(toProcess).contains(lessons.getString(R.string.Torespond))); // the row says where the lesson stands

        LessonContractTest.logIn("ben@mail.example", "ben12345");
        ContractdetailsActivity answer = LessonContractTest.contract(id);
        String complained = screenText(answer.getWindow().getDecorView());
        assertTrue(complained, complained.contains("Ben " + answer.getString(R.string.late)) && complained.contains(" 9.00 ")); // her reason and the amount she offers
        answer.Oncomplete(null); // the teacher accepts the complaint, which confirms the lesson
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(() -> screenText(answer.getWindow().getDecorView()).contains(answer.getString(R.string.ATutoringLesson))); // with its rating
    }

    /** The teacher does not accept a complaint: his answer and the amount he proposes wait for arbitration. */
    @Test
    public void theTeacherAnswersAComplaint() throws Exception {
        String id = LessonContractTest.invitation(2 * 86400000L);
        assertTrue(LessonContractTest.logIn("ben@mail.example", "ben12345").acceptAppointment(id).success);
        assertTrue(LessonContractTest.logIn("carla@mail.example", "carla123").complainAppointment(id, List.of(0), "", List.of(), "9").success);
        LessonContractTest.logIn("ben@mail.example", "ben12345");
        ContractdetailsActivity contract = LessonContractTest.contract(id);
        contract.Oncomplaints(null); // "Do not accept"
        ComplaintsActivity answer = launch(ComplaintsActivity.class, Ui.next(contract));
        assertFalse(screenText(answer.getWindow().getDecorView()).contains(answer.getString(R.string.late))); // no reasons to pick
        ((EditText) answer.findViewById(R.id.compalatin_exit)).setText("I was on time.");
        answer.findViewById(R.id.submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(answer::isFinishing);
        LessonContractTest.logIn("carla@mail.example", "carla123");
        String shown = screenText(LessonContractTest.contract(id).getWindow().getDecorView());
        assertTrue(shown, shown.contains("I was on time.") && shown.contains(" 9.00 ")); // status 13: "Ben responded. Awaiting ... to arbitrate"
        LessonContractTest.logIn("ben@mail.example", "ben12345");
        String awaiting = screenText(LessonContractTest.contract(id).getWindow().getDecorView());
        assertTrue(awaiting, awaiting.contains("Ben " + answer.getString(R.string.late))); // her reason, about him, as he waits
    }
}
