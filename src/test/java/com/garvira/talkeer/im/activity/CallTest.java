package com.garvira.talkeer.im.activity;

import static com.garvira.talkeer.im.activity.ChatTest.DORA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.Chat.server.SmallWindowView;
import com.garvira.talkeer.presentation.view.activity.Chat.server.VoiceWindowView;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ChatEndEvaluationActivity;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListActivity;
import com.garvira.talkeer.presentation.view.activity.radio.RadioTabActivity;
import com.garvira.talkeer.util.play.PlayManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 18: voice calls between Anna's app and Dora's phone, placed, answered, declined, withdrawn, hung up.
 * A lesson call of three minutes or more ends with its evaluation.
 * Job 30: a call in the floating window, the radio it silences, and the shutdown that ends it.
 */
public class CallTest extends AppTest {

    RtmClient doraPhone;
    RemoteInvitation ringing;
    ActivityController<NewCallActivity> screen;

    @Before
    public void doraIsOnline() {
        doraPhone = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        doraPhone.login(null, DORA, null);
        doraPhone.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { }
            public void onLocalInvitationRefused(LocalInvitation invitation, String response) { }
            public void onLocalInvitationCanceled(LocalInvitation invitation) { }
            public void onLocalInvitationFailed(LocalInvitation invitation, int errorCode) { }
            public void onRemoteInvitationReceived(RemoteInvitation invitation) { ringing = invitation; }
            public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
            public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
            public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
            public void onRemoteInvitationFailed(RemoteInvitation invitation, int errorCode) { }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void doraGoesOffline() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        doraPhone.logout(null);
    }

    /** The call screen the app opened, as the system would run it. */
    NewCallActivity callScreen() {
        Intent intent = next();
        assertEquals(NewCallActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(NewCallActivity.class, intent).setup();
        return screen.get();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean established(NewCallActivity call) {
        return call.getBinding().sectionOneLayout.getVisibility() == View.VISIBLE;
    }

    /** Anna is logged in with the main tabs open; Dora's phone rings her. */
    LocalInvitation doraCallsAnna() throws Exception {
        ChatTest.logIn("anna@mail.example", "anna1234");
        launch(MainActivity.class, new Intent());
        LocalInvitation call = doraPhone.getRtmCallManager().createLocalInvitation(ChatTest.ANNA);
        call.setContent(DORA + "-" + ChatTest.ANNA + "-0-" + System.currentTimeMillis() / 1000);
        doraPhone.getRtmCallManager().sendLocalInvitation(call, null);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return call;
    }

    @Test
    public void callsAPeerFromTheChatWhoAnswers() throws Exception {
        ChatTest.logIn("anna@mail.example", "anna1234");
        ChatActivity chat = ChatTest.openChatWithDora();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.audio).performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, Ui.allow(chat));
        await(() -> started(chat) != null);
        ProcessDialogActivity dialog = launch(ProcessDialogActivity.class, next());
        dialog.findViewById(R.id.callnofsfw).performClick();
        await(() -> ringing != null);
        assertTrue(dialog.isFinishing());

        NewCallActivity call = callScreen();
        assertEquals(call.getString(R.string.ec_voip_calling_wait), call.getBinding().detailText.getText().toString());
        assertTrue(ringing.getContent().startsWith(ChatTest.ANNA + "-" + DORA + "-0-"));
        doraPhone.getRtmCallManager().acceptRemoteInvitation(ringing, null);
        await(() -> established(call));
        assertFalse(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.ec_voip_calling_wait)));

        Ui.tap(call, R.string.action_hang_up);
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        screen = null;
        assertNull(next()); // too short a call to be evaluated
    }

    @Test
    public void aLessonOfThreeMinutesEndsWithItsEvaluation() throws Exception {
        NewCallActivity call = annaCallsDora();
        doraPhone.getRtmCallManager().acceptRemoteInvitation(ringing, null);
        await(() -> established(call) && !CallAcceptActivity.languageId.isEmpty()
                && call.getBinding().sectionText.getText().toString().equals("Dora"));
        String lesson = CallAcceptActivity.languageId;
        call.getViewModel().elapsedMinutes = 3; // what the call's minute timer has counted by now

        Ui.tap(call, R.string.action_hang_up);
        screen.pause().stop().destroy();
        screen = null;
        Intent asked = next();
        assertEquals(ChatEndEvaluationActivity.class.getName(), asked.getComponent().getClassName());
        ChatEndEvaluationActivity evaluation = launch(ChatEndEvaluationActivity.class, asked);
        assertTrue(screenText(evaluation.getWindow().getDecorView()).contains("Dora"));
        ((RatingBar) evaluation.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) evaluation.findViewById(R.id.chat_ends)).setText("Patient and clear");
        evaluation.findViewById(R.id.ay_buttonsubmit).performClick();
        await(evaluation::isFinishing);
        String record = Members.ask("/mmt/detail.json", "id", lesson);
        assertTrue(lesson + " " + record, record.contains("Patient and clear"));
    }

    @Test
    public void aCallToABusyPeerEndsWhenTheAnswerTimeRunsOut() throws Exception {
        NewCallActivity call = annaCallsDora();
        ringing.setResponse("{\"status\":1}"); // Dora is in another call
        doraPhone.getRtmCallManager().refuseRemoteInvitation(ringing, null);
        await(AppTest::quiet);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(call.isFinishing());
    }

    @Test
    public void answersACallFromAPeer() throws Exception {
        ChatTest.logIn("dora@mail.example", "dora1234");
        Members.ask("/mmt/create.json", "langId", "", "id", ChatTest.ANNA); // the lesson her plain call makes, in no language
        LocalInvitation invitation = doraCallsAnna();
        NewCallActivity call = callScreen();
        assertTrue(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.accept)));
        assertFalse(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.action_hang_up))); // answer or decline, no hang-up yet
        await(AppTest::quiet); // her call's lesson has no language, so no offer shows
        assertFalse(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.Wouldyoupleaseshow)));

        Ui.tap(call, R.string.accept);
        await(() -> invitation.getState() == LocalInvitation.STATE_ACCEPTED_BY_REMOTE && established(call));
        assertFalse(screenText(call.getWindow().getDecorView()).contains(call.getString(R.string.accept))); // answered: no more Decline / Accept
    }

    @Test
    public void decliningTellsTheCaller() throws Exception {
        LocalInvitation invitation = doraCallsAnna();
        NewCallActivity call = callScreen();

        Ui.tap(call, R.string.action_decline);
        await(() -> invitation.getState() == LocalInvitation.STATE_REFUSED_BY_REMOTE);
        assertEquals("{\"status\":0}", invitation.getResponse());
        assertTrue(call.isFinishing());
    }

    @Test
    public void aWithdrawnCallClosesTheCallScreen() throws Exception {
        LocalInvitation invitation = doraCallsAnna();
        NewCallActivity call = callScreen();

        doraPhone.getRtmCallManager().cancelLocalInvitation(invitation, null);
        await(call::isFinishing);
    }

    /** Anna calls Dora from their chat, and Dora's phone rings. */
    NewCallActivity annaCallsDora() throws Exception {
        ChatTest.logIn("anna@mail.example", "anna1234");
        ChatActivity chat = ChatTest.openChatWithDora();
        chat.findViewById(R.id.audio).performClick();
        await(() -> started(chat) != null);
        launch(ProcessDialogActivity.class, next()).findViewById(R.id.callnofsfw).performClick();
        await(() -> ringing != null);
        return callScreen();
    }

    /** Anna has answered Dora's voice call. */
    NewCallActivity answeredCall() throws Exception {
        LocalInvitation invitation = doraCallsAnna();
        NewCallActivity call = callScreen();
        Ui.tap(call, R.string.accept);
        await(() -> invitation.getState() == LocalInvitation.STATE_ACCEPTED_BY_REMOTE && established(call));
        return call;
    }

    @Test
    public void aMinimizedCallFloatsAndComesBackOnATap() throws Exception {
        NewCallActivity call = answeredCall();
        ShadowSettings.setCanDrawOverlays(true);
        Ui.described(call.getWindow().getDecorView(), call.getString(R.string.action_minimize)).performClick();
        Intent floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), floating.getComponent().getClassName());
        assertEquals("0", floating.getStringExtra("type"));

        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, floating).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        await(() -> windows.getViews().stream().anyMatch(v -> v instanceof SmallWindowView));
        View small = windows.getViews().stream().filter(v -> v instanceof SmallWindowView).findFirst().get();
        small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(NewCallActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(windows.getViews().contains(small));
        service.destroy();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aCallSilencesTheRadio() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/241.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ChatTest.logIn("anna@mail.example", "anna1234");
        RadioTabActivity radio = launch(RadioTabActivity.class, null);
        RadioListActivity stations = (RadioListActivity) radio.getCurrentActivity();
        await(() -> stations.getBinding().recyclerView.getChildCount() > 0);
        stations.getBinding().recyclerView.getChildAt(0).findViewById(R.id.liear_layout_view).performClick();
        await(() -> PlayManager.Holder.getInstance().service != null && PlayManager.Holder.getInstance().service.isPlaying());

        doraCallsAnna();
        callScreen();
        assertFalse(PlayManager.Holder.getInstance().service.isPlaying());
    }

    @Test
    public void shuttingThePhoneDownEndsTheCall() throws Exception {
        NewCallActivity call = answeredCall();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        await(call::isFinishing);
    }

    @Test
    public void thePeerHangingUpEndsTheCall() throws Exception {
        NewCallActivity call = answeredCall();
        RtcEngine doraDevice = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() { });
        doraDevice.joinChannel(null, call.getIntent().getStringExtra("content"), null, 0);
        await(AppTest::quiet);
        assertFalse(call.isFinishing());

        doraDevice.leaveChannel();
        await(call::isFinishing);
    }

    @Test
    public void theVoiceWindowFallsSilentWhenItsServiceEnds() throws Exception {
        ChatTest.logIn("anna@mail.example", "anna1234");
        ShadowSettings.setCanDrawOverlays(true);
        ReadMeComments reading = launch(ReadMeComments.class, new Intent().putExtra("id", "131"));
        await(() -> reading.findViewById(R.id.relayoutvie_layout).hasOnClickListeners()); // the reading's voice row, once its detail is in
        reading.findViewById(R.id.relayoutvie_layout).performClick(); // the reading plays in the floating window
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        await(() -> windows.getViews().stream().anyMatch(v -> v instanceof VoiceWindowView));
        View window = windows.getViews().stream().filter(v -> v instanceof VoiceWindowView).findFirst().get();
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(window, "player"), "player");
        await(player::isPlaying);

        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(window));
        assertFalse(player.isPlaying());
    }

    @Test
    public void theVoiceWindowGoesWhenTheUserLeavesTheApp() throws Exception {
        ChatTest.logIn("anna@mail.example", "anna1234");
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<ReadMeComments> reading = Robolectric.buildActivity(ReadMeComments.class, new Intent().putExtra("id", "131")).setup();
        await(() -> reading.get().findViewById(R.id.relayoutvie_layout).hasOnClickListeners());
        reading.get().findViewById(R.id.relayoutvie_layout).performClick(); // the reading plays in the floating window
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        await(() -> windows.getViews().stream().anyMatch(v -> v instanceof VoiceWindowView));
        View window = windows.getViews().stream().filter(v -> v instanceof VoiceWindowView).findFirst().get();

        ShadowKeyguardManager lock = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE));
        lock.setKeyguardLocked(true); // she locks the phone, and the reading plays on
        reading.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1500); // the service has looked again
        assertTrue(windows.getViews().contains(window));
        lock.setKeyguardLocked(false);
        reading.start().resume();
        reading.pause().stop(); // she goes to another app
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !windows.getViews().contains(window));
        reading.destroy();
        service.destroy();
    }
}
