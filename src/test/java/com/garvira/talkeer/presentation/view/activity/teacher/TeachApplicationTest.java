package com.garvira.talkeer.presentation.view.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.audit.ProgressPollThread;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.EducationListActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.WorkListActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 19: applying to teach, with the native language, origin, introduction, video, avatar and priced languages. */
public class TeachApplicationTest extends AppTest {

    /** Taps the view, then answers the screen it opened for a result as that screen would. */
    static void choose(AuditTeacherActivity form, int view, int resultCode, Intent answer) {
        form.findViewById(view).performClick();
        await(() -> started(form) != null);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), resultCode, answer);
    }

    static void submit(AuditTeacherActivity form) {
        if (ShadowAlertDialog.getLatestAlertDialog() != null)
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        form.findViewById(R.id.Submitsdsss).performClick();
        await(() -> !Ui.dialogText().isEmpty());
    }

    @Test
    public void submitsAnApplicationWithItsVideo() throws Exception {
        Members.register("applicant@mail.example", "apply1234", "Applicant");
        File files = RuntimeEnvironment.getApplication().getCacheDir();
        File avatar = new File(files, "avatar.jpg"), video = new File(files, "intro.mp4");
        Files.write(avatar.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        AuditTeacherActivity form = form();
        choose(form, R.id.mother_lan, 565, new Intent().putExtra("nativeLang", "Spanish").putExtra("nativeLangId", "13"));
        form.findViewById(R.id.mother_form).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.professor_recysview) != null);
        ListView origins = ShadowDialog.getLatestDialog().findViewById(R.id.professor_recysview);
        shadowOf(origins).performItemClick(0);
        assertEquals("China", form.getBinding().fromAreaText.getText().toString());
        choose(form, R.id.mother_mshu, 199, new Intent().putExtra("context", "I teach Spanish through songs."));
        choose(form, R.id.auditRelativeView, 45, new Intent().putExtra("url", video.getPath()));
        choose(form, R.id.autid_user_icon, 999, new Intent().putExtra("context", avatar.getPath()));
        choose(form, R.id.teacher_lan, 536, new Intent().putExtra("jsonarry", "[{\"langId\":\"13\",\"langName\":\"Spanish\",\"price\":\"2000\"}]"));
        assertTrue(screenText(form.getWindow().getDecorView()).contains("Spanish "));

        submit(form);
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(form.getString(R.string.uploadinguploading)));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(form.getString(R.string.Submitsdreviewsss)));
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ProgressPollThread)); // the progress polling ends with the upload
        String applied = String.valueOf(SingletonCache.getInstance(MemberInteractor.class).getTeacherApplyStatus().data);
        assertTrue(applied, applied.contains("I teach Spanish through songs.") && applied.contains("\\\"price\\\":\\\"2000\\\""));
        applyFromProfile();
        await(() -> Ui.dialogText().contains(form.getString(R.string.Youalreadysubmittedapplicationpossible)));
    }

    /**
     * The form starts from the profile (here native language, origin and avatar) and names the
     * first missing field; an avatar not chosen in the form must be chosen again.
     */
    @Test
    public void namesTheFirstMissingField() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("carla@mail.example", "carla123", "34").success);
        SingletonCache.getInstance(MemberInteractor.class).addEduExp("University of Seville", "1", "Philology"); // education is no teaching language
        AuditTeacherActivity form = form();
        await(() -> form.nativeLangId.equals("13"));
        submit(form);
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(form.getString(R.string.Rcancanefused)));

        choose(form, R.id.mother_mshu, 199, new Intent().putExtra("context", "Hola, soy Carla."));
        choose(form, R.id.auditRelativeView, 45, new Intent().putExtra("url", "intro.mp4"));
        submit(form);
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(form.getString(R.string.Refusleastleasted)));

        choose(form, R.id.teacher_lan, 536, new Intent().putExtra("jsonarry", "[{\"langId\":\"13\",\"langName\":\"Spanish\",\"price\":\"1500\"}]"));
        submit(form);
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(form.getString(R.string.PleasePlease)));
    }

    /** The profile, its teacher entry tapped. */
    static MycontextActivity applyFromProfile() {
        MycontextActivity profile = launch(MycontextActivity.class, null);
        await(() -> "1".equals(profile.teachingState) && !screenText(profile.getWindow().getDecorView()).contains(profile.getString(R.string.TeachingVideo)));
        Ui.tap(profile, R.string.Iwanttobeatutor);
        return profile;
    }

    static AuditTeacherActivity form() {
        MycontextActivity profile = applyFromProfile();
        await(() -> started(profile) != null);
        AuditTeacherActivity form = launch(AuditTeacherActivity.class, Ui.next(profile));
        await(() -> true);
        return form;
    }

    /** At the five certificates a member may add, the list still hands them back to the form. */
    @Test
    public void takesBackFiveCertificates() throws Exception {
        Members.register("aafive@mail.example", "aafive123", "Aafive");
        AuditTeacherActivity form = form();
        form.findViewById(R.id.zizhi_lan).performClick();
        CertificatesActivity certificates = launch(CertificatesActivity.class, Ui.next(form));
        for (int i = 1; i <= 5; i++) {
            certificates.findViewById(R.id.ceriff_add).performClick();
            shadowOf(certificates).receiveResult(Ui.next(certificates), 5, new Intent().putExtra("json",
                    "{\"title\":\"Certificate " + i + "\",\"conet\":\"Trinity College\",\"img_url\":\"certificate.jpg\"}"));
        }
        certificates.findViewById(R.id.title_layout_save).performClick();
        assertEquals(647, shadowOf(certificates).getResultCode());
    }

    /** A price too long to be a number leaves the language's price as it was. */
    @Test
    public void keepsThePriceWhenTheNewOneIsTooLong() throws Exception {
        Members.register("aaprice@mail.example", "aaprice123", "Aaprice");
        AuditTeacherActivity form = form();
        choose(form, R.id.teacher_lan, 536, new Intent().putExtra("jsonarry", "[{\"langId\":\"13\",\"langName\":\"Spanish\",\"price\":\"2000\"}]"));
        form.findViewById(R.id.teacher_lan).performClick();
        SelectTouringActivity languages = launch(SelectTouringActivity.class, Ui.next(form));
        ListView list = languages.findViewById(R.id.select_list_view);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.Price_of_skills).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Ui.find(dialog.getWindow().getDecorView(), EditText.class).setText("20000000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screenText(list), screenText(list).contains("20.00"));
    }

    /** At the ten work and ten education entries a member may have, each list still hands them back to the form. */
    @Test
    public void takesBackFullWorkAndEducationLists() throws Exception {
        Members.register("tilda@mail.example", "tilda123", "Tilda");
        MemberInteractor members = SingletonCache.getInstance(MemberInteractor.class);
        for (int i = 1; i <= 10; i++) {
            members.addWorkExp("Workplace " + i, "1", "Lessons");
            members.addEduExp("School " + i, "1", "Languages");
        }
        AuditTeacherActivity form = form();
        form.OnSelectWork(null);
        WorkListActivity work = launch(WorkListActivity.class, Ui.next(form));
        await(() -> work.<ListView>findViewById(R.id.work_list).getCount() == 10);
        work.findViewById(R.id.title_layout_save).performClick();
        assertEquals(5444, shadowOf(work).getResultCode());
        form.OnEducation(null);
        EducationListActivity education = launch(EducationListActivity.class, Ui.next(form));
        await(() -> education.<ListView>findViewById(R.id.work_list).getCount() == 10);
        education.findViewById(R.id.title_layout_save).performClick();
        assertEquals(544, shadowOf(education).getResultCode());
    }
}
