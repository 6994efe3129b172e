package com.garvira.talkeer.presentation.view.activity.timetab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.PrivateInvitationsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 21: the lesson contract between student and teacher: accepting it, and cancelling it within the limits. */
public class LessonContractTest extends AppTest {

    static MemberInteractor logIn(String account, String password) throws Exception {
        Members.logOut();
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login(account, password, "86").success);
        ConnectionManager.getInstance().login(); // as the app does for a member signed in at start
        return api;
    }

    /** Carla (whose wallet no other job reads) asks Ben for a paid English lesson starting in the given time; the id of the invitation. */
    static String invitation(long startsIn) throws Exception {
        long begin = System.currentTimeMillis() + startsIn;
        return logIn("carla@mail.example", "carla123").createAppointment("" + begin, "" + (begin + 1800000L),
                "PAYMENT_TEACHING", "11", "10", "Travel English, please.", "m0000000000000002").data.toString();
    }

    static ContractdetailsActivity contract(String id) {
        ContractdetailsActivity contract = launch(ContractdetailsActivity.class, new Intent().putExtra("id", id));
        await(() -> contract.contractJson != null);
        return contract;
    }

    @Test
    public void theTeacherAcceptsAnInvitation() throws Exception {
        String id = invitation(2 * 86400000L);
        logIn("ben@mail.example", "ben12345");
        ContractdetailsActivity contract = contract(id);
        String offer = screenText(contract.getWindow().getDecorView());
        assertTrue(offer, offer.contains("Carla") && offer.contains("10.00") && offer.contains("Travel English, please."));
        contract.findViewById(R.id.accept).performClick();
        await(() -> Ui.dialogText().contains(contract.getString(R.string.Suretosubmit)));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(() -> contract.getBinding().makeTypeText.getText().toString().startsWith(contract.getString(R.string.Willstartin)));
        assertEquals("4", contract.contractJson.getString("status"));
        assertFalse(screenText(contract.getWindow().getDecorView()).contains(contract.getString(R.string.FreeofCharge))); // a paid lesson
    }

    /** The teacher declines an invitation from the lesson's menu; the screen tells him so. */
    @Test
    public void theTeacherDeclinesAnInvitation() throws Exception {
        String id = invitation(2 * 86400000L);
        logIn("ben@mail.example", "ben12345");
        ContractdetailsActivity contract = cancel(id);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queren).performClick();
        await(() -> contract.getBinding().makeTypeText.getText().toString().equals(contract.getString(R.string.Youdeclined))); // status 2
    }

    /** A lesson may be cancelled until two hours (the server's limit) before it starts. */
    @Test
    public void aLessonCannotBeCancelledCloseToItsStart() throws Exception {
        String soon = invitation(3600000L), later = invitation(2 * 86400000L);
        MemberInteractor ben = logIn("ben@mail.example", "ben12345");
        assertTrue(ben.acceptAppointment(soon).success && ben.acceptAppointment(later).success);

        logIn("carla@mail.example", "carla123");
        ContractdetailsActivity tooLate = cancel(soon);
        assertTrue(tooLate.getBinding().willingToPays.isShown()); // her own contract speaks to her
        assertEquals(tooLate.getString(R.string.Youwouldliketopay), tooLate.getBinding().willingToPays.getText().toString());
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(tooLate.getString(R.string.beclessonause)));
        assertEquals(null, shadowOf(tooLate).getNextStartedActivity());

        ContractdetailsActivity inTime = cancel(later);
        assertEquals(CancellationActivity.class.getName(), shadowOf(inTime).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the lesson's menu and taps its cancel entry. */
    static ContractdetailsActivity cancel(String id) {
        ContractdetailsActivity contract = contract(id);
        await(() -> contract.getViewModel().cancelLimitMessage != null && !contract.getViewModel().cancelLimitMessage.isEmpty());
        contract.findViewById(R.id.title_layout_image_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mycontext_feedback).performClick();
        return contract;
    }

    /** A lesson under way opens from the lessons to start on its screen, naming the teacher, whom a tap calls. */
    @Test
    public void aLessonUnderWayOpensItsCall() throws Exception {
        String id = invitation(-600000L);
        assertTrue(logIn("ben@mail.example", "ben12345").acceptAppointment(id).success);
        launch(MainActivity.class, new Intent()); // Ben's app starts, and he opens the lesson as its banner does
        await(AppTest::quiet);
        NewbookingActivity tutoring = launch(NewbookingActivity.class, new Intent().putExtra("id", id));
        await(() -> quiet() && screenText(tutoring.getWindow().getDecorView()).contains(tutoring.getString(R.string.ItalreadystartedCallnow)));
        logIn("carla@mail.example", "carla123");
        Activity page = PrivateInvitationsTest.lessonsPage(2);
        RecyclerView toStart = page.findViewById(R.id.list_view);
        await(() -> Ui.withText(toStart, page.getString(R.string.ongoing)) != null);
        ((View) Ui.withText(toStart, page.getString(R.string.ongoing)).getParent().getParent()).performClick();
        NewbookingActivity lesson = launch(NewbookingActivity.class, Ui.next(page));
        await(() -> screenText(lesson.getWindow().getDecorView()).contains("Ben\n"));
        assertTrue(screenText(lesson.getWindow().getDecorView()).contains("Travel English, please."));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Ui.tap(lesson, R.string.action_voice_call);
        assertEquals(NewCallActivity.class.getName(), Ui.next(lesson).getComponent().getClassName());
        SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(id, ""); // a lesson under way would open from her chats' calls in the tests after
    }

    /** With the camera and microphone allowed, the video call of a lesson under way opens a video call. */
    @Test
    public void aLessonUnderWayCallsByVideo() throws Exception {
        String id = invitation(-600000L);
        assertTrue(logIn("ben@mail.example", "ben12345").acceptAppointment(id).success);
        logIn("carla@mail.example", "carla123");
        NewbookingActivity lesson = launch(NewbookingActivity.class, new Intent().putExtra("id", id)); // as its banner does
        await(() -> screenText(lesson.getWindow().getDecorView()).contains("Ben\n"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Ui.tap(lesson, R.string.action_video_call);
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the ring the call screen plays
        NewCallActivity call = launch(NewCallActivity.class, Ui.next(lesson));
        assertTrue(call.findViewById(R.id.remote_video_view_container).isShown());
        assertFalse(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.voicecallschat)));
        SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(id, ""); // as in the case above
    }

    /** A lesson past its end asks the student to confirm it; she rates it, and its contract says she did. */
    @Test
    public void aFinishedLessonIsConfirmedWithARating() throws Exception {
        String id = invitation(-7200000L);
        assertTrue(logIn("ben@mail.example", "ben12345").acceptAppointment(id).success);
        logIn("carla@mail.example", "carla123");
        ContractdetailsActivity lesson = contract(id);
        assertTrue(screenText(lesson.getWindow().getDecorView()).contains(lesson.getString(R.string.Pleaseconfirmcompletion) + "\n"));
        lesson.Oncomplete(null);
        CompleteOrderActivity rating = launch(CompleteOrderActivity.class, Ui.next(lesson));
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) rating.findViewById(R.id.chat_ends)).setText("Very clear.");
        Ui.tap(rating, R.string.submit);
        await(() -> Ui.dialogText().contains(rating.getString(R.string.ThankyouverymuchYourfeedbackisveryimportantforTalkeercommunity)));
        String confirmed = screenText(contract(id).getWindow().getDecorView());
        assertTrue(confirmed, confirmed.contains(rating.getString(R.string.Youalreadyconfirmedcompletion)) && confirmed.contains("Very clear."));
    }
}
