package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.pick;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: texts to read aloud and the members' readings of them, from the read-after-me page. */
public class ReadAloudTest extends AppTest {

    @Test
    public void opensAReadingAndItsRecordings() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        RecyclerView rows = page(tab, 2).getView().findViewById(R.id.recycldasfadfder_v);
        await(() -> quiet() && row(rows, "I get up at seven and drink tea.") != null); // the list's pages all in, so that no late page moves the row under the finger
        Ui.touch(Ui.withText(row(rows, "I get up at seven and drink tea."), "I get up at seven and drink tea."));
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ReadMeContextActivity.class.getName(), open.getComponent().getClassName());
        ReadMeContextActivity reading = launch(ReadMeContextActivity.class, open);
        await(() -> screenText(reading.getWindow().getDecorView()).contains("My morning"));
        await(() -> screenText(reading.findViewById(R.id.match_more_list)).contains("Ben"));
        assertTrue(screenText(reading.findViewById(R.id.match_more_list)).contains(reading.getString(R.string.Pronunciationpractice) + " \uff1aEnglish"));
        await(AppTest::quiet); // the members' recordings below the post are in
        assertFalse(reading.findViewById(R.id.read_me_context_pay).isShown()); // the text has no recording of its own: no play button
        assertTrue(screenText(reading.findViewById(R.id.dynamic_mylist_view)).contains("Nice reading!"));
        reading.findViewById(R.id.huati_icon_layout).performClick();
        PronunciatioPnracticeListActivity recordings = launch(PronunciatioPnracticeListActivity.class, shadowOf(reading).getNextStartedActivity());
        await(() -> screenText(recordings.getWindow().getDecorView()).contains("12\u201d"));
    }

    @Test
    public void postsATextToReadOnlyWithALanguageAndATitle() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        page(tab, 2).getView().findViewById(R.id.newreadynamic_S).performClick();
        SendReadActivity post = launch(SendReadActivity.class, shadowOf(tab).getNextStartedActivity());
        assertNull(Ui.described(post.getWindow().getDecorView(), post.getString(R.string.action_play))); // no recording yet
        post.getBinding().readMeEdit.setText("Peter Piper picked a peck of pickled peppers.");
        post.findViewById(R.id.title_layout_save).performClick();
        assertEquals(post.getString(R.string.Learningalanguagecantbeempty), Ui.toast());

        Ui.touch(post.getBinding().chooseText);
        pick("English");
        post.findViewById(R.id.title_layout_save).performClick();
        assertEquals(post.getString(R.string.Subjectcannotbeempty), Ui.toast());

        post.getBinding().titleEdit.setText("Tongue twister");
        post.findViewById(R.id.title_layout_save).performClick();
        await(() -> Ui.dialogText().contains(post.getString(R.string.Publishedsuccessfully)));
        Ui.tapInDialog(post.getString(R.string.confirm)); // invites friends to the new reading
        assertTrue(MemberInteractor.getFmreadDetail(Ui.next(post).getStringExtra("id"), "").data.toString().contains("Peter Piper"));
        RecyclerView rows = page(postsTab("anna@mail.example", "anna1234"), 2).getView().findViewById(R.id.recycldasfadfder_v);
        await(() -> row(rows, "Peter Piper picked a peck of pickled peppers.") != null);
    }

    @Test
    public void aReadingWhosePictureTheServerRefusesCanBePublishedAgain() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        page(tab, 2).getView().findViewById(R.id.newreadynamic_S).performClick();
        SendReadActivity post = launch(SendReadActivity.class, shadowOf(tab).getNextStartedActivity());
        Ui.pickPicture(post, "pandas");
        Ui.touch(post.getBinding().chooseText);
        pick("English");
        post.getBinding().titleEdit.setText("At the zoo");
        Members.logOut(); // her session has ended meanwhile
        post.findViewById(R.id.title_layout_save).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        await(() -> quiet() && post.findViewById(R.id.title_layout_save).isEnabled());
        assertFalse(waiting.isShowing());
        assertEquals(post.getString(R.string.server_error_try_again), Ui.toast());
    }

    @Test
    public void aCommentOnARecordingThatTheServerRefusesStaysInTheBox() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        ReadMeComments comments = launch(ReadMeComments.class, new Intent().putExtra("id", "131")); // Ben's recording of her text
        await(() -> quiet() && screenText(comments.getWindow().getDecorView()).contains("Nice reading!"));
        EditText box = comments.findViewById(R.id.dynamic_edit_text);
        box.setText("Well read");
        Members.logOut(); // her session has ended meanwhile
        comments.findViewById(R.id.dynamic_sends).performClick();
        await(() -> quiet() && comments.findViewById(R.id.dynamic_sends).isEnabled());
        assertEquals(comments.getString(R.string.server_error_try_again), Ui.toast());
        assertEquals("Well read", box.getText().toString());
    }

    @Test
    public void searchesTheLocalAudioFilesBeforeAnyIsFound() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        page(tab, 2).getView().findViewById(R.id.newreadynamic_S).performClick();
        SendReadActivity post = launch(SendReadActivity.class, shadowOf(tab).getNextStartedActivity());
        post.getBinding().recordingLayout.performClick();
        Ui.allow(post);
        Ui.tapInDialog(post.getString(R.string.action_local_audio));
        LocalMp3Activity files = launch(LocalMp3Activity.class, Ui.next(post));
        ((EditText) files.findViewById(R.id.loca_edit)).setText("morning"); // the device holds no audio file the picker found
        assertEquals(0, ((ListView) files.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void aReadingShowsItsOwnPicturesAfterAnotherReadingOpenedOverItCloses() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        String id = String.valueOf(SingletonCache.getInstance(MemberInteractor.class).createFmread("At the zoo", "Two pandas eat.", "11", Arrays.asList("photo/panda.png"), "", "0").data);
        ActivityController<ReadMeContextActivity> first = Robolectric.buildActivity(ReadMeContextActivity.class, new Intent().putExtra("id", id)).setup();
        await(() -> quiet() && first.get().findViewById(R.id.image_contezt).isShown());
        first.pause().stop();
        ActivityController<ReadMeContextActivity> second = Robolectric.buildActivity(ReadMeContextActivity.class, new Intent().putExtra("id", "121")).setup(); // a reading without pictures
        await(() -> quiet() && screenText(second.get().getWindow().getDecorView()).contains("My morning"));
        second.pause(); // back: the first comes up before the second is gone
        first.restart().resume();
        second.stop().destroy();
        first.get().findViewById(R.id.image_contezt).performClick();
        PhotoActivity photos = launch(PhotoActivity.class, Ui.next(first.get()));
        assertEquals(1, photos.getBinding().pager.getAdapter().getCount());
        first.pause().stop().destroy();
        MemberInteractor.deleteFmread(id); // the feeds of later tests as they were
    }

    /** The recorder of a member's reading, opened without an earlier recording. */
    static ActivityController<CreateReadMeCommtesActivity> recorder() {
        ActivityController<CreateReadMeCommtesActivity> controller = Robolectric.buildActivity(CreateReadMeCommtesActivity.class, new Intent()
                .putExtra("text", "I get up at seven and drink tea.").putExtra("images", "[]").putExtra("record_path", "").putExtra("record_line", "0")).setup();
        CreateReadMeCommtesActivity screen = controller.get();
        screen.getBinding().playButton.performClick();
        Ui.allow(screen); // storage
        Ui.allow(screen); // microphone
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void backDuringAFirstRecordingStopsTheMicrophone() throws Exception {
        ActivityController<CreateReadMeCommtesActivity> controller = recorder();
        CreateReadMeCommtesActivity screen = controller.get();
        assertTrue(screen.recorder.recording);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(screen.recorder.recording);
    }

    @Test
    public void savesARecordingAgainAfterRecordingMoreOntoIt() throws Exception {
        ActivityController<CreateReadMeCommtesActivity> controller = recorder();
        CreateReadMeCommtesActivity screen = controller.get();
        View record = screen.getBinding().playButton;
        View save = Ui.described(screen.getWindow().getDecorView(), screen.getString(R.string.save));
        for (View tap : new View[]{record, record, record, save, record, record, save}) { // two pieces joined into one recording (which holds nothing yet), then more onto it
            tap.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.findViewById(R.id.title_layout_save).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void invitesAFriendToPracticeAReadingFromItsMenu() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        ReadMeContextActivity reading = launch(ReadMeContextActivity.class, new Intent().putExtra("id", "121"));
        await(() -> quiet() && screenText(reading.getWindow().getDecorView()).contains("My morning"));
        reading.findViewById(R.id.read_me_context_more).performClick();
        Ui.withText(Ui.popup(), reading.getString(R.string.Talkeershareittofriends)).performClick();
        InvitereadmeActivity invite = launch(InvitereadmeActivity.class, Ui.next(reading));
        ListView friends = invite.findViewById(R.id.invitations_list);
        await(AppTest::quiet);
        Ui.touch(Ui.withText(friends, "Ben")); // her friend
        String send = invite.getString(R.string.share) + "(1)";
        for (int i = 0; i < 20 && Ui.withText(invite.getWindow().getDecorView(), send) == null; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the list takes the tap once the row has shown it pressed
        Ui.withText(invite.getWindow().getDecorView(), send).performClick();
        Ui.tapInDialog(invite.getString(R.string.Knowthe));
        assertTrue(invite.isFinishing());
        reading.findViewById(R.id.read_me_context_more).performClick();
        Ui.withText(Ui.popup(), reading.getString(R.string.Talkeershareittofriends)).performClick();
        ListView again = launch(InvitereadmeActivity.class, Ui.next(reading)).findViewById(R.id.invitations_list);
        await(AppTest::quiet);
        assertNotNull(Ui.withText(again, reading.getString(R.string.Havetoshare))); // Ben, invited, is no more to tick
    }
}
