package com.garvira.talkeer.presentation.view.activity.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 25: taking part in a read-aloud contest with a recording of its text. */
@Config(qualifiers = "h1000dp")
public class PracticeTest extends AppTest {

    @Test
    public void memberRecordsTheTextAndTheEntryJoinsTheContest() throws Exception {
        Members.register("dora" + System.nanoTime() + "@mail.example", "dora1234", "Dora");
        MatchDetailActivity contest = launch(MatchDetailActivity.class, new Intent().putExtra("id", "301"));
        await(() -> !contest.getViewModel().canShare);
        contest.getBinding().titleText.performClick();
        Intent next = Ui.next(contest);
        assertEquals(JoinMatchActivity.class.getName(), next.getComponent().getClassName());
        JoinMatchActivity join = launch(JoinMatchActivity.class, next);
        assertTrue(screenText(join.getWindow().getDecorView()).contains("The early bird catches the worm."));

        assertFalse(join.getBinding().playFirstButton.isShown());
        join.getBinding().recordButton.performClick();
        // the phone asks for its storage, then for its microphone, and then the recording starts
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Ui.allow(join));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, Ui.allow(join));
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        join.getBinding().recordButton.performClick();
        Files.write(Paths.get(join.filePath), new byte[]{'I', 'D', '3', 4, 0, 0}); // what the microphone gave
        join.findViewById(R.id.title_layout_save).performClick();
        await(() -> Ui.dialogText().contains(join.getString(R.string.Participatedsuccessfully)));

        // the entry and its length are the contest's now, and the member counts as taking part
        MatchDetailActivity again = launch(MatchDetailActivity.class, new Intent().putExtra("id", "301"));
        await(() -> Ui.withText(again.findViewById(R.id.match_listview), "Dora") != null);
        String entry = screenText(again.findViewById(R.id.match_listview));
        assertTrue(entry, entry.contains("0:12"));
        // her own entry heads the contest, with no voters' strip while none voted
        await(() -> screenText(again.getWindow().getDecorView()).contains("Dora participates in this contest"));
        assertFalse(again.findViewById(R.id.imge_1).isShown());
        assertEquals("true", String.valueOf(MemberInteractor.isContestJoined("301").data));
    }

    /** Going back while the first part is still recording ends the recording and its countdown with the screen. */
    @Test
    public void goingBackWhileRecordingStopsTheRecording() throws Exception {
        Members.register("dora" + System.nanoTime() + "@mail.example", "dora1234", "Dora");
        MatchDetailActivity contest = launch(MatchDetailActivity.class, new Intent().putExtra("id", "301"));
        await(() -> !contest.getViewModel().canShare);
        contest.getBinding().titleText.performClick();
        ActivityController<JoinMatchActivity> screen = Robolectric.buildActivity(JoinMatchActivity.class, Ui.next(contest)).setup();
        JoinMatchActivity join = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        join.getBinding().recordButton.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        join.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(join.isFinishing());
        screen.pause().stop().destroy(); // as the system closes it
        String left = join.getBinding().countdownText.getText().toString();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(left, join.getBinding().countdownText.getText().toString()); // the countdown stopped
        assertFalse(join.recorder.recording); // and the microphone with it
    }
}
