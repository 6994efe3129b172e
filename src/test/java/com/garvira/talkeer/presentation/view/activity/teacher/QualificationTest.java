package com.garvira.talkeer.presentation.view.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.pay.AddlanguageActivity;
import com.garvira.talkeer.presentation.view.activity.pay.SelectlanguageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A teacher's own qualification: a certificate with its picture, and a language with its price, each listed while under review. */
public class QualificationTest extends AppTest {

    @Test
    public void aNewCertificateIsListedUnderReview() throws Exception {
        Members.register("zed@mail.example", "zed11111", "Zed");
        UpdeteCertificatesActivity certificates = launch(UpdeteCertificatesActivity.class, new Intent());
        certificates.findViewById(R.id.ceriff_add).performClick();
        AddCertificatesActivity add = launch(AddCertificatesActivity.class, Ui.next(certificates));
        ((EditText) add.findViewById(R.id.edit_cerfit_title)).setText("TESOL certificate");
        ((EditText) add.findViewById(R.id.edit_cerfit_contenxt)).setText("Trinity College London");
        add.findViewById(R.id.img_zizhi).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(add).receiveResult(Ui.next(add), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select", new ArrayList<>(List.of(picture.getPath()))));
        add.findViewById(R.id.title_layout_save).performClick();
        await(() -> Ui.dialogText().contains(add.getString(R.string.submitsuccess)));

        UpdeteCertificatesActivity again = launch(UpdeteCertificatesActivity.class, new Intent());
        await(() -> screenText(again.findViewById(R.id.certifites_list2)).equals("TESOL certificate\nTrinity College London\n"));
    }

    @Test
    public void aNewLanguageIsListedWithItsPriceUnderReview() throws Exception {
        Members.register("xan@mail.example", "xan11111", "Xan");
        SelectTouringActivity languages = launch(SelectTouringActivity.class, new Intent().putExtra("tag", "MyTeacherContextActivity"));
        languages.findViewById(R.id.selcersr_add).performClick();
        Intent asked = Ui.next(languages);
        ActivityController<AddlanguageActivity> add = Robolectric.buildActivity(AddlanguageActivity.class, asked).setup();
        add.get().findViewById(R.id.select_language).performClick();
        SelectlanguageActivity pick = launch(SelectlanguageActivity.class, Ui.next(add.get()));
        await(() -> screenText(pick.findViewById(R.id.professor_recysview)).contains("Spanish"));
        shadowOf(pick.<android.widget.ListView>findViewById(R.id.professor_recysview)).clickFirstItemContainingText("Spanish");
        add.pause().resume();
        ((EditText) add.get().findViewById(R.id.anminute)).setText("20");
        add.get().findViewById(R.id.omplete).performClick();
        await(() -> add.get().isFinishing());
        shadowOf(languages).receiveResult(asked, shadowOf(add.get()).getResultCode(), shadowOf(add.get()).getResultIntent());
        await(() -> screenText(languages.findViewById(R.id.select_touing_view)).equals("Spanish ¥ 20.00\n"));
    }
}
