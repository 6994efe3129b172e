package com.garvira.talkeer.presentation.view.activity.pay.mylearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.pay.ChatEndEvaluationActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ProfessorTabActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.LanguageCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 22: the record of a practice lesson, evaluating it when the lesson's call ends, and the rated record. */
@Config(qualifiers = "h1000dp") // the evaluations below the title bar and the lesson figures show on one screen
public class LearningRecordsTest extends AppTest {

    @Test
    public void aPracticeIsListedEvaluatedAndShownRated() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "86").success);
        ActivityController<PracticerecordsActivity> records = Robolectric.buildActivity(PracticerecordsActivity.class).setup();
        RecyclerView list = records.get().findViewById(R.id.recycler_v);
        await(() -> screenText(list).contains("Ben"));
        String record = screenText(list);
        assertTrue(record, record.contains("English") && record.contains("25'00"));
        assertTrue("not rated yet", list.findViewById(R.id.stars_text).isShown());
        list.findViewById(R.id.transation_linear).performClick();
        assertEquals(PracticecommeDetensActivity.class.getName(), shadowOf(records.get()).getNextStartedActivity().getComponent().getClassName());

        // The end of the lesson's call asks the student to evaluate the teacher.
        ChatEndEvaluationActivity evaluation = launch(ChatEndEvaluationActivity.class,
                new Intent().putExtra("id", "255").putExtra("user_id", "m0000000000000002").putExtra("user_name", "Ben"));
        evaluation.findViewById(R.id.ay_buttonsubmit).performClick();
        assertEquals(evaluation.getString(R.string.Saysomethin), Ui.toast());
        assertFalse(evaluation.isFinishing());
        ((RatingBar) evaluation.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) evaluation.findViewById(R.id.chat_ends)).setText(("Clear and patient, thank you!" + " Well prepared.".repeat(32)).substring(0, 500)); // as long as the counter allows
        evaluation.findViewById(R.id.ay_buttonsubmit).performClick();
        await(evaluation::isFinishing);

        records.pause().resume();
        await(() -> !list.findViewById(R.id.stars_text).isShown());

        // Ben's home, as Anna sees it and as his own, shows the evaluation under his English lessons, which open their comments.
        opensTheEvaluation(launch(TeacherHomeActivity.class, new Intent().putExtra("id", "m0000000000000002")));
        Members.logOut();
        assertTrue(Members.logsIn("ben@mail.example", "ben12345"));
        opensTheEvaluation(launch(MyTeacherContextActivity.class, new Intent()));
        ProfessorTabActivity tutoring = launch(ProfessorTabActivity.class, new Intent()); // his tutoring languages' Evaluation tab
        tutoring.getTabHost().setCurrentTab(1);
        await(() -> screenText(tutoring.getCurrentActivity().getWindow().getDecorView()).contains("Anna\n"));
        assertTrue(screenText(tutoring.getCurrentActivity().getWindow().getDecorView()).contains("Clear and patient, thank you!"));
    }

    /** A comment saved on the practice's page, where the teacher's chat is not at hand to be told, still empties the input and shows the rating. */
    @Test
    public void aCommentSavedOnThePracticePageShowsItsRating() throws Exception {
        Members.register("lucy@mail.example", "lucy1111", "Lucy");
        String lesson = Members.ask("/mmt/create.json", "langId", "11", "id", "m0000000000000002");
        PracticecommeDetensActivity page = launch(PracticecommeDetensActivity.class, new Intent().putExtra("id", lesson));
        await(() -> page.findViewById(R.id.submit).hasOnClickListeners()); // the page has loaded
        ((RatingBar) page.findViewById(R.id.ratingbar_Indicators)).setRating(4);
        ((EditText) page.findViewById(R.id.input_text)).setText("Helpful and kind.");
        page.findViewById(R.id.submit).performClick();
        await(() -> page.findViewById(R.id.earLayout).isShown());
        assertEquals("", ((EditText) page.findViewById(R.id.input_text)).getText().toString());
    }

    private static void opensTheEvaluation(Activity home) {
        await(() -> quiet() && Ui.withText(home.getWindow().getDecorView(), home.getString(R.string.Tutoring) + " English") != null); // its latest evaluation may be a rated booked lesson
        View row = Ui.withText(home.getWindow().getDecorView(), home.getString(R.string.Tutoring) + " English");
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        LanguageCommentsActivity comments = launch(LanguageCommentsActivity.class, Ui.next(home));
        await(() -> screenText(comments.getWindow().getDecorView()).contains("Clear and patient, thank you!"));
    }
}
