package com.garvira.talkeer.presentation.view.activity.timetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.myilessons.CreateCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.pay.IncomeActivity;
import com.garvira.talkeer.presentation.view.activity.pay.MyWalletActivity;
import com.garvira.talkeer.presentation.view.activity.pay.TransactionListActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Job 21: a lesson the student confirmed shows the teacher her comment and pays him its fee less the commission. */
public class LessonEarningsTest extends AppTest {

    @Test
    public void theTeacherEarnsAConfirmedLesson() throws Exception {
        String id = LessonContractTest.invitation(-3600000L);
        LessonContractTest.logIn("ben@mail.example", "ben12345").acceptAppointment(id);
        double had = figure(R.id.Thetotalbalance); // what other lessons paid him already
        MemberInteractor learner = LessonContractTest.logIn("carla@mail.example", "carla123");
        double frozen = figure(R.id.Includingthefrozenfunds);
        learner.confirmAppointment(id, "5.0", "Clear and patient.");
        assertEquals(frozen - 10, figure(R.id.Includingthefrozenfunds), 0.001); // the fee leaves her frozen money

        LessonContractTest.logIn("ben@mail.example", "ben12345");
        ContractdetailsActivity lesson = LessonContractTest.contract(id);
        await(() -> screenText(lesson.getWindow().getDecorView()).contains("Clear and patient."));
        assertFalse(screenText(lesson.getWindow().getDecorView()).contains(lesson.getString(R.string.accept))); // nor cancel, accept or cancel lesson
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(wallet.findViewById(R.id.Thetotalbalance)).contains(String.format(" %.2f ", had + 8))); // 10.00 less the 20% commission
        wallet.findViewById(R.id.linsera_lay).performClick(); // his transactions: the lesson's income, newest first
        TransactionListActivity list = launch(TransactionListActivity.class, started(wallet));
        await(() -> screenText(list.findViewById(R.id.recycler_v)).startsWith(list.getString(R.string.Teachingincome) + "\n+ 8.00\n"));
        Ui.touch(Ui.withText(list.findViewById(R.id.recycler_v), list.getString(R.string.Teachingincome)));
        IncomeActivity income = launch(IncomeActivity.class, started(list));
        assertTrue(screenText(income.getWindow().getDecorView()).contains("10.00\n" + String.format("%.2f", had + 8))); // the fee, his balance after it
        assertTrue(screenText(income.getWindow().getDecorView()).contains("2.00\n+ 8.00\n")); // less the commission
        MyTeacherContextActivity home = launch(MyTeacherContextActivity.class, new Intent()); // his English lessons' row shows her rating, the latest
        await(() -> screenText(home.getWindow().getDecorView()).contains("Clear and patient."));
    }

    /** A photo of her evaluation that fails to upload ends the wait with a message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photo's pixels
    public void aPhotoThatFailsToUploadEndsTheEvaluationsWait() throws Exception {
        String id = LessonContractTest.invitation(-3600000L);
        LessonContractTest.logIn("ben@mail.example", "ben12345").acceptAppointment(id);
        LessonContractTest.logIn("carla@mail.example", "carla123");
        CreateCommentsActivity evaluation = launch(CreateCommentsActivity.class, new Intent().putExtra("id", id));
        await(AppTest::quiet); // the lesson's detail
        File photo = File.createTempFile("lesson", ".jpg");
        Files.write(photo.toPath(), "not a picture".getBytes()); // a damaged photo
        evaluation.findViewById(R.id.complat_one).performClick();
        shadowOf(evaluation).receiveResult(Ui.next(evaluation), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select", new ArrayList<>(List.of(photo.getPath()))));
        ((RatingBar) evaluation.findViewById(R.id.ratingbar_Indicators)).setRating(5);
        ((EditText) evaluation.findViewById(R.id.input_text)).setText("Clear and patient.");
        evaluation.findViewById(R.id.submit).performClick();
        await(AppTest::quiet);
        assertEquals(evaluation.getString(R.string.server_error_try_again), Ui.toast());
        assertEquals("", Ui.dialogText());
    }

    /** The figure the member's wallet shows in the view. */
    private static double figure(int view) {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(wallet.findViewById(view)).contains(wallet.getString(R.string.RMB)));
        return Double.parseDouble(screenText(wallet.findViewById(view)).replaceAll("(?s).* (-?[0-9.]+) " + wallet.getString(R.string.RMB) + ".*", "$1"));
    }
}
