package com.garvira.talkeer.presentation.view.activity.timetab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.pay.IncomeActivity;
import com.garvira.talkeer.presentation.view.activity.pay.MyWalletActivity;
import com.garvira.talkeer.presentation.view.activity.pay.TransactionListActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;

import org.junit.Test;

/** Job 21: a lesson the student confirmed shows the teacher her comment and pays him its fee less the commission. */
public class LessonEarningsTest extends AppTest {

    @Test
    public void theTeacherEarnsAConfirmedLesson() throws Exception {
        String id = LessonContractTest.invitation(-3600000L);
        LessonContractTest.logIn("ben@mail.example", "ben12345").acceptAppointment(id);
        MyWalletActivity before = launch(MyWalletActivity.class, new Intent()); // what other lessons paid him already
        await(() -> screenText(before.findViewById(R.id.Thetotalbalance)).contains(before.getString(R.string.RMB)));
        double had = Double.parseDouble(screenText(before.findViewById(R.id.Thetotalbalance)).replaceAll("(?s).* ([0-9.]+) " + before.getString(R.string.RMB) + ".*", "$1"));
        LessonContractTest.logIn("anna@mail.example", "anna1234").confirmAppointment(id, "5.0", "Clear and patient.");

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
}
