package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvira.backend.BackendServer;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.binding.VideoDetailBaseBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SelectLearnLanActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 12: teachers' teaching videos, from the teaching videos page of the posts tab. */
public class TeachingVideosTest extends AppTest {

    @Test
    public void watchesAVideoAndCommentsOnIt() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        RecyclerView rows = page(tab, 6).getView().findViewById(R.id.recyclddasdser_v);
        await(() -> row(rows, "How to greet people in English.") != null);
        assertCoverShows(row(rows, "How to greet people in English.")); // the seeded video's row has its player and cover too
        row(rows, "How to greet people in English.").findViewById(R.id.translationss).performClick(); // one tap offers the translations
        await(() -> Ui.dialogText().contains(tab.getString(R.string.action_google_translate)));
        row(rows, "How to greet people in English.").findViewById(R.id.newdynamic_layoutss).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(TeacherVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the clip plays
        TeacherVideoDetailActivity video = launch(TeacherVideoDetailActivity.class, open);
        await(() -> screenText(video.getWindow().getDecorView()).contains("Greetings"));

        VideoDetailBaseBinding screen = video.getBinding();
        await(screen.videoView::isPlaying);
        ImageView sound = Ui.find(screen.videoView, VideoController.class).playButton;
        sound.performClick(); // the sound button's icon then tells whether the clip has sound
        boolean muted = ReflectionHelpers.getField(screen.videoView, "mute");
        assertEquals(muted ? R.drawable.voice_close : R.drawable.voice_open, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(200, served(ReflectionHelpers.getField(screen.videoView, "url"))); // the player is handed an address that serves the clip
        screen.inputEditText.setText("Very clear, thank you!");
        screen.sendButton.performClick();
        await(() -> screenText(screen.commentListView).contains("Very clear, thank you!"));
        assertEquals("", screen.inputEditText.getText().toString());
        await(AppTest::quiet); // the comment's answers are in
        screen.secondaryText.performClick(); // follows the author: a second tap asks before unfollowing
        await(() -> video.getViewModel().videoData.optInt("likeShip") == 1);
        screen.secondaryText.performClick();
        assertTrue(Ui.dialogText().contains(video.getString(R.string.Suretounfollow)));
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> video.getViewModel().videoData.optInt("likeShip") == 0);
        Ui.tap(video, R.string.action_more);
        assertTrue(screenText(Ui.popup()).contains(video.getString(R.string.collection)));
        Ui.tap(video, R.string.copy);
        assertEquals(video.getString(R.string.Copysuccess), Ui.toast());
    }

    @Test
    public void onlyATeacherIsOfferedToPostAVideo() throws Exception {
        assertEquals(View.GONE, newPostMenu("anna@mail.example", "anna1234").findViewById(R.id.mycontext_languae_show11).getVisibility());

        DynamicMainActivity tab = postsTab("ben@mail.example", "ben12345");
        await(() -> "2".equals(NewHomePresenter.teachingState));
        View entry = newPostMenu(tab).findViewById(R.id.mycontext_languae_show11);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(SendTeachingVideoActivity.class.getName(), next.getComponent().getClassName());
        SendTeachingVideoActivity send = launch(SendTeachingVideoActivity.class, next);
        assertTrue(screenText(send.getBinding().tagLayout).contains(send.getString(R.string.Add))); // the control that adds tags
        ((ViewGroup) send.getBinding().tagLayout).getChildAt(0).performClick();
        Intent tagPicker = shadowOf(send).getNextStartedActivity();
        AddTagsActivity tags = launch(AddTagsActivity.class, tagPicker);
        await(() -> ((ViewGroup) tags.findViewById(R.id.Profession2)).getChildCount() > 0);
        ((ViewGroup) tags.findViewById(R.id.Profession2)).getChildAt(0).performClick(); // a new tag
        EditTagsActivity tag = launch(EditTagsActivity.class, shadowOf(tags).getNextStartedActivity());
        ((EditText) tag.findViewById(R.id.edit_tag_edit)).setText("Greetings");
        tag.findViewById(R.id.edit_tags_submit).performClick();
        await(tag::isFinishing);
        tags.onResume();
        await(() -> Ui.withText(tags.findViewById(R.id.Profession2), "Greetings") != null);
        longPress(Ui.withText(tags.findViewById(R.id.Profession2), "Greetings")); // opens the tag's editor and leaves it unselected
        assertEquals(EditTagsActivity.class.getName(), shadowOf(tags).getNextStartedActivity().getComponent().getClassName());
        assertNull(Ui.withText(tags.findViewById(R.id.Profession1), "Greetings"));
        Ui.withText(tags.findViewById(R.id.Profession2), "Greetings").performClick();
        tags.findViewById(R.id.title_layout_save).performClick();
        shadowOf(send).receiveResult(tagPicker, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        send.Onselect(null);
        Intent picker = shadowOf(send).getNextStartedActivity();
        SelectLearnLanActivity languages = launch(SelectLearnLanActivity.class, picker);
        ListView taught = languages.findViewById(R.id.select_lear_lanmy);
        await(() -> screenText(taught).contains("English"));
        shadowOf(taught).performItemClick(0);
        shadowOf(send).receiveResult(picker, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        assertEquals("English", send.getBinding().languageText.getText().toString());
        await(() -> {
            send.ViewImgding(null);
            return "300".equals(shadowOf(send).getNextStartedActivity().getStringExtra("max"));
        });

        // he posts a clip of his; another member opens it and finds it as the seeded one: a player, its counts, a lesson to book
        File clip = new File(send.getCacheDir(), "goodbyes.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        send.ViewImgding(null);
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedPaths", new ArrayList<>(List.of(clip.getPath()))));
        send.getBinding().titleEdit.setText("Goodbyes");
        send.getBinding().contentEdit.setText("How to say goodbye in English.");
        send.findViewById(R.id.title_layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(send.getString(R.string.Takeatranscodedtour)));
        DynamicMainActivity other = postsTab("anna@mail.example", "anna1234");
        RecyclerView rows = page(other, 6).getView().findViewById(R.id.recyclddasdser_v);
        await(() -> row(rows, "How to say goodbye in English.") != null);
        IjkVideoView player = Ui.find(row(rows, "How to say goodbye in English."), IjkVideoView.class);
        assertEquals(View.VISIBLE, player.getVisibility()); // the row plays the clip, its cover the form sent
        assertEquals(200, served(ReflectionHelpers.getField(player, "url")));
        String cover = ReflectionHelpers.getField(Ui.find(row(rows, "How to say goodbye in English."), VideoController.class).getThumb().getTag(), "model"); // what its picture loads
        assertTrue(cover, cover.contains("common/download?file=") && served(cover) == 200); // the uploaded frame, not the placeholder
        assertCoverShows(row(rows, "How to say goodbye in English."));
        row(rows, "How to say goodbye in English.").findViewById(R.id.newdynamic_layoutss).performClick();
        TeacherVideoDetailActivity video = launch(TeacherVideoDetailActivity.class, shadowOf(other).getNextStartedActivity());
        VideoDetailBaseBinding screen = video.getBinding();
        await(() -> screenText(screen.commentCountText).contains("Goodbyes") && AppTest.quiet());
        assertEquals(View.VISIBLE, screen.videoView.getVisibility());
        assertEquals(200, served(ReflectionHelpers.getField(screen.videoView, "url")));
        assertEquals("0", screen.headlineText.getText().toString()); // its likes
        assertEquals(View.VISIBLE, screen.timeText.getVisibility());
    }

    @Test
    public void aCoverThatFailsToUploadEndsTheWaiting() throws Exception {
        postsTab("ben@mail.example", "ben12345");
        SendTeachingVideoActivity send = launch(SendTeachingVideoActivity.class, new Intent());
        File clip = new File(send.getCacheDir(), "thanks.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        send.videoPath = clip.getPath(); // as the pickers leave the form
        send.languageId = "11";
        send.tags.add(new JSONObject().put("id", "1").put("name", "Thanks"));
        send.getBinding().titleEdit.setText("Saying thanks");
        send.findViewById(R.id.title_layout_save).performClick();
        BackendServer.stop(); // the network is down when it is sent
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            await(AppTest::quiet);
            assertFalse(waiting.isShowing());
            assertEquals(send.getString(R.string.server_error_try_again), Ui.toast());
        } finally {
            BackendServer.start();
        }
    }

    /** The row's player is visible with a width, and its cover has a height and its picture loaded. */
    static void assertCoverShows(View row) {
        IjkVideoView player = Ui.find(row, IjkVideoView.class);
        assertEquals(View.VISIBLE, player.getVisibility());
        ImageView cover = Ui.find(player, VideoController.class).getThumb();
        await(() -> cover.getDrawable() != null);
        assertTrue(player.getWidth() > 0 && cover.getHeight() > 0);
    }

    /** The status an address handed to a player or a picture answers with. */
    static int served(String url) throws Exception {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    static Dialog newPostMenu(String account, String password) throws Exception {
        DynamicMainActivity tab = postsTab(account, password);
        await(() -> !"".equals(PrefStore.open("user_info").get2("teachingState", "")));
        return newPostMenu(tab);
    }

    static Dialog newPostMenu(DynamicMainActivity tab) {
        page(tab, 0).getView().findViewById(R.id.new_dynamic_Sasdasdasd).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Holds a finger on the view's centre past the long-press timeout, then lifts it. */
    static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
