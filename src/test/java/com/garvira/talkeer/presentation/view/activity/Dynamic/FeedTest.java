package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.ui.activity.HostActivity;
import com.garvira.framework.ui.fragment.CarouselFragment;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.contact.presenter.SendDynamicPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamincRecording;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.My.favorites.FavoritesActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the feed of the posts tab, a post's detail, posting, liking, commenting and favourites. */
public class FeedTest extends AppTest {

    /** Logs in and opens MainActivity's posts tab. */
    public static DynamicMainActivity postsTab(String account, String password) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
        MainActivity main = launch(MainActivity.class, new Intent());
        main.getTabHost().setCurrentTab(2);
        DynamicMainActivity tab = (DynamicMainActivity) main.getLocalActivityManager().getCurrentActivity();
        return tab;
    }

    /** The pager's page, shown. */
    public static Fragment page(DynamicMainActivity tab, int position) {
        DynamicMainActivity.viewPager.setCurrentItem(position);
        await(() -> true);
        for (Fragment f : tab.getSupportFragmentManager().getFragments())
            if (f.getTag() != null && f.getTag().endsWith(":" + position))
                return f;
        throw new AssertionError("no page " + position);
    }

    /** The row of the list showing the text, scrolled into view, or null. */
    public static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < rows.getChildCount(); c++)
                if (screenText(rows.getChildAt(c)).contains(text))
                    return rows.getChildAt(c);
        }
        return null;
    }

    /** A tap on the view with the id in the menu popped up last. */
    public static void menu(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** A tap on the row showing the text in the list of the dialog shown last, once it shows. */
    public static void pick(String text) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        View item = Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!(item.getParent() instanceof AbsListView))
            item = (View) item.getParent();
        AbsListView list = (AbsListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    /** Whether the backend still has the post. */
    public static boolean exists(String post) {
        try {
            return SingletonCache.getInstance(MemberInteractor.class).getDynamicDetail(post, "").success;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A post's detail, as a tap on it in a list opens it, once loaded. */
    public static DynamicDetailedActivity openPost(String id) {
        DynamicDetailedActivity post = launch(DynamicDetailedActivity.class, new Intent().putExtra("id", id));
        await(() -> quiet() && post.detailJson != null); // its comments have come in too
        return post;
    }

    @Test
    public void readsTheFeedAndOpensAPost() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        RecyclerView rows = page(tab, 0).getView().findViewById(R.id.recy31231cler_v);
        await(() -> row(rows, "Hola! Learning Chinese today.") != null);
        assertTrue(screenText(row(rows, "Hola! Learning Chinese today.")).contains("Carla"));
        assertTrue(screenText(row(rows, "Hola! Learning Chinese today.").findViewById(R.id.new_dynamic_comments_textconte)).length() > 0); // its last comment
        assertFalse(screenText(row(rows, "Hola! Learning Chinese today.")).contains(tab.getString(R.string.action_see_all)));

        row(rows, "Hola! Learning Chinese today.").findViewById(R.id.newdynamic_layoutss).performClick();
        Intent open = started(tab);
        assertEquals(DynamicDetailedActivity.class.getName(), open.getComponent().getClassName());
        DynamicDetailedActivity post = launch(DynamicDetailedActivity.class, open);
        await(() -> screenText(post.getWindow().getDecorView()).contains("加油!"));
        assertTrue(screenText(post.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));
        assertTrue(screenText(post.getBinding().listPanel).contains(StringUtil.formatMonthDayTime("1700001100000")));
        await(() -> screenText(post.getBinding().eighthLayout).contains("Hola! Learning Chinese today."));
    }

    @Test
    public void aPostHiddenFromItsMenuLeavesTheFeed() throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login("carla@mail.example", "carla123", "34").success);
        String hers = new JSONObject(api.createDynamic("Siesta time", new ArrayList<String>(), "", "0").data.toString()).getString("id");
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        RecyclerView rows = page(tab, 0).getView().findViewById(R.id.recy31231cler_v);
        await(() -> row(rows, "Siesta time") != null);
        row(rows, "Siesta time").findViewById(R.id.dinamic_delete).performClick();
        menu(R.id.more_essay_four_hied);
        Ui.tapInDialog(tab.getString(R.string.Hide));
        await(() -> quiet() && row(rows, "Siesta time") == null);
        assertTrue(MemberInteractor.unhideFeed(hers).success);
        assertTrue(api.login("carla@mail.example", "carla123", "34").success);
        assertTrue(MemberInteractor.deleteDynamic(hers).success);
    }

    @Test
    public void everyPostScrolledToOffersItsChatButNotTheVideosFollow() throws Exception {
        Members.register("ffann@mail.example", "ffann111", "Ffann");
        RecyclerView rows = page(postsTab("ffann@mail.example", "ffann111"), 0).getView().findViewById(R.id.recy31231cler_v);
        await(() -> quiet() && rows.getAdapter().getItemCount() > 4);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) { // rows come back in the holders of rows scrolled past, the teaching video's among them
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < rows.getChildCount(); c++)
                if (!screenText(rows.getChildAt(c)).contains(rows.getContext().getString(R.string.TeachingVideo))) {
                    assertTrue(rows.getChildAt(c).findViewById(R.id.hataboutthis).isShown()); // "Chat about this"
                    assertFalse(rows.getChildAt(c).findViewById(R.id.OnFollow).isShown());
                }
        }
    }

    @Test
    public void postsFromTheNewPostMenuAndSeesItInTheFeed() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        View feed = page(tab, 0).getView();
        feed.findViewById(R.id.new_dynamic_Sasdasdasd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mycontext_set).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(SendDynamicActivity.class.getName(), next.getComponent().getClassName());
        SendDynamicActivity send = launch(SendDynamicActivity.class, next);

        Ui.touch(send.findViewById(R.id.dynamic_voice)); // a voice recording, deleted before it is saved
        SendDynamincRecording recorder = launch(SendDynamincRecording.class, Ui.next(send));
        shadowOf(recorder.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        recorder.getBinding().submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        recorder.getBinding().submitButton.performClick();
        recorder.getBinding().micIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        recorder.findViewById(R.id.title_layout_save).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // nothing to upload, so nothing to wait for

        send.findViewById(R.id.title_layout_save).performClick();
        assertEquals(send.getString(R.string.Pleaseenterthedynamiccontent), Ui.toast());
        assertNull(started(send));

        send.getBinding().contentEdit.setText("Sunny day in Madrid");
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> started(send) != null);
        Intent back = started(send);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, back);
        DynamicMainActivity shown = (DynamicMainActivity) main.getLocalActivityManager().getCurrentActivity();
        RecyclerView rows = page(shown, 0).getView().findViewById(R.id.recy31231cler_v);
        await(() -> row(rows, "Sunny day in Madrid") != null);
        MycontextActivity mine = launch(MycontextActivity.class, new Intent());
        await(() -> screenText(mine.getWindow().getDecorView()).contains("Sunny day in Madrid"));
        assertEquals(2, screenText(mine.getWindow().getDecorView()).split("Sunny day in Madrid").length); // shown once
    }

    @Test
    public void aVoicePostStopsPollingItsUploadOnceSent() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        SendDynamicActivity send = launch(SendDynamicActivity.class, new Intent());
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        Ui.touch(send.findViewById(R.id.dynamic_voice));
        shadowOf(send).receiveResult(Ui.next(send), Activity.RESULT_OK, new Intent().putExtra("audo_url", voice.getPath()).putExtra("record_line", "3"));
        send.getBinding().contentEdit.setText("Hear me count in Spanish");
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> started(send) != null);
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == SendDynamicPresenter.class)); // the progress polling ends with the upload
        String mine = new JSONObject(SingletonCache.getInstance(MemberInteractor.class)
                .getAllDynamicPage(Application.instance2.getMemberId(), "1", "1").data.toString()).getJSONArray("datas").getJSONObject(0).getString("id");
        assertTrue(MemberInteractor.deleteDynamic(mine).success);
    }

    @Test
    public void aPostTheServerRefusesStaysToBeSentAgain() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        SendDynamicActivity send = launch(SendDynamicActivity.class, new Intent());
        Members.logOut(); // her session has ended meanwhile
        send.getBinding().contentEdit.setText("Paella for lunch");
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> quiet() && send.findViewById(R.id.title_layout_save).isEnabled());
        assertNull(started(send));
        assertEquals(send.getString(R.string.server_error_try_again), Ui.toast());
        assertEquals("Paella for lunch", send.getBinding().contentEdit.getText().toString());
    }

    @Test
    public void aVoiceTheServerRefusesLetsTheRecorderGoOn() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refused.amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        SendDynamincRecording recorder = launch(SendDynamincRecording.class, new Intent().putExtra("audio_uri", voice.getPath()).putExtra("autio_leng", "3"));
        Members.logOut(); // her session has ended meanwhile
        recorder.findViewById(R.id.title_layout_save).performClick();
        await(() -> quiet() && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(recorder.getString(R.string.server_error_try_again), Ui.toast());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void aPostWhoseVoiceTheServerRefusesStaysToBeSentAgain() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        SendDynamicActivity send = launch(SendDynamicActivity.class, new Intent());
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refused.amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        Ui.touch(send.findViewById(R.id.dynamic_voice));
        shadowOf(send).receiveResult(Ui.next(send), Activity.RESULT_OK, new Intent().putExtra("audo_url", voice.getPath()).putExtra("record_line", "3"));
        Members.logOut(); // her session has ended meanwhile
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> quiet() && send.findViewById(R.id.title_layout_save).isEnabled());
        assertFalse(send.getViewModel().dialog.isShowing());
        assertEquals(send.getString(R.string.server_error_try_again), Ui.toast());
        assertNull(started(send));
    }

    @Test
    public void aPostWhosePictureFailedToUploadIsSentOnceThePictureIsBack() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        SendDynamicActivity send = launch(SendDynamicActivity.class, new Intent());
        File beach = File.createTempFile("beach", ".jpg");
        File shell = File.createTempFile("shell", ".jpg");
        Files.write(beach.toPath(), new byte[]{1, 2, 3});
        Files.write(shell.toPath(), new byte[]{4, 5, 6});
        send.onResult("picture", Map.of("files", new ArrayList<>(List.of(beach.getPath(), shell.getPath()))));
        assertTrue(shell.delete()); // gone from the device before it is sent
        send.getBinding().contentEdit.setText("Shells on the beach");
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> quiet() && send.findViewById(R.id.title_layout_save).isEnabled());
        assertFalse(send.getViewModel().dialog.isShowing());
        assertEquals(send.getString(R.string.server_error_try_again), Ui.toast());
        assertNull(started(send));

        Files.write(shell.toPath(), new byte[]{4, 5, 6}); // back again
        send.findViewById(R.id.title_layout_save).performClick();
        await(() -> started(send) != null);
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == SendDynamicPresenter.class));
        JSONObject mine = new JSONObject(SingletonCache.getInstance(MemberInteractor.class)
                .getAllDynamicPage(Application.instance2.getMemberId(), "1", "1").data.toString()).getJSONArray("datas").getJSONObject(0);
        assertEquals("Shells on the beach", mine.getString("text"));
        assertEquals(2, mine.getJSONArray("images").toString().split("file=").length - 1); // both pictures, each once
        assertTrue(MemberInteractor.deleteDynamic(mine.getString("id")).success);
    }

    @Test
    public void aPictureOfASuggestedPostOpensInThePhotoViewer() throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login("carla@mail.example", "carla123", "34").success);
        String mine = new JSONObject(api.createDynamic("Two views of the Bund", new ArrayList<>(List.of("photo/221.jpg", "photo/222.jpg")), "", "0").data.toString()).getString("id");
        assertTrue(api.login("ben@mail.example", "ben12345", "1").success);
        DynamicDetailedActivity post = openPost("181");
        await(() -> screenText(post.getBinding().eighthLayout).contains("Two views of the Bund"));
        View suggested = null;
        for (int i = 0; i < post.getBinding().eighthLayout.getChildCount(); i++)
            if (screenText(post.getBinding().eighthLayout.getChildAt(i)).contains("Two views of the Bund"))
                suggested = post.getBinding().eighthLayout.getChildAt(i);
        suggested.findViewById(R.id.dinamic_layout_image_one).performClick(); // its second picture
        await(() -> started(post) != null);
        Intent viewer = started(post);
        assertEquals(HostActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(CarouselFragment.class.getName(), viewer.getStringExtra("fragmentFullName"));
        assertEquals(List.of("http://image.appserver.example/photo/221.jpg", "http://image.appserver.example/photo/222.jpg"), viewer.getStringArrayListExtra("uri"));
        assertEquals(1, viewer.getIntExtra("current_select_index", -1));
        assertTrue(api.login("carla@mail.example", "carla123", "34").success);
        assertTrue(MemberInteractor.deleteDynamic(mine).success);
    }

    @Test
    public void likesAPostSeesItsLikersAndComments() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("ben@mail.example", "ben12345", "1").success);
        DynamicDetailedActivity post = openPost("181");
        post.getBinding().primaryButton.performClick();
        await(() -> post.liked);
        assertTrue(openPost("181").liked);
        post.getBinding().twelfthText.performClick();
        PraiseCountActivity likers = launch(PraiseCountActivity.class, shadowOf(post).getNextStartedActivity());
        await(() -> screenText(likers.getWindow().getDecorView()).contains("Ben"));

        post.getBinding().actionButton.performClick();
        assertEquals(post.getString(R.string.Contentcannotbeempty), Ui.toast());
        post.getBinding().inputField.setText("Muy bien");
        post.getBinding().actionButton.performClick();
        await(() -> screenText(post.getBinding().listPanel).contains("Muy bien"));
        assertEquals("", post.getBinding().inputField.getText().toString());
        for (String more : new String[] {"Bien", "Muy", "Genial"})
            SingletonCache.getInstance(MemberInteractor.class).createDynamicComment("181", more);
        DynamicDetailedActivity again = openPost("181"); // four comments or more: an entry opens them all
        again.getBinding().thirdText.performClick();
        DynamicDialogCommndActivity all = launch(DynamicDialogCommndActivity.class, started(again));
        await(() -> screenText(all.getWindow().getDecorView()).contains("Genial"));
    }

    @Test
    public void reportsAPostForInfringingTheUsersRights() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("carla@mail.example", "carla123", "34").success);
        DynamicDetailedActivity post = openPost("181");
        post.getBinding().secondaryButton.performClick();
        menu(R.id.more_essay_four_report);
        DynamicReportActivity reporting = launch(DynamicReportActivity.class, started(post));
        reporting.findViewById(R.id.radio_button_five).performClick();
        Ui.tap(reporting, R.string.submit);
        await(() -> Members.ask("/audit/page.json").contains("\"reasonType\":\"6\""));
    }

    @Test
    public void savesSharesReportsAndDeletesAPost() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("carla@mail.example", "carla123", "34").success);
        DynamicDetailedActivity post = openPost("181");
        post.getBinding().secondaryButton.performClick();
        menu(R.id.more_essay_foussssr);
        await(() -> post.getString(R.string.Saved).equals(Ui.toast()));
        assertTrue(openPost("181").detailJson.optBoolean("isFavorite"));
        FavoritesActivity saved = launch(FavoritesActivity.class, null);
        await(() -> screenText(saved.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));

        Ui.withText(post.getWindow().getDecorView(), post.getString(R.string.share)).performClick();
        Intent share = shadowOf(post).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("181", share.getStringExtra("id"));

        post.getBinding().secondaryButton.performClick();
        menu(R.id.more_essay_four_report);
        Intent report = started(post);
        assertEquals(DynamicReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("181", report.getStringExtra("firstId"));
        DynamicReportActivity reporting = launch(DynamicReportActivity.class, report);
        reporting.findViewById(R.id.radio_button_two).performClick();
        Ui.tap(reporting, R.string.submit);
        await(() -> Ui.withText(reporting.getWindow().getDecorView(), post.getString(R.string.Toreportsuccess)) != null);
        assertNull(Ui.withText(reporting.getWindow().getDecorView(), post.getString(R.string.submit)));

        String mine = new JSONObject(SingletonCache.getInstance(MemberInteractor.class)
                .createDynamic("Delete me", new ArrayList<String>(), "", "0").data.toString()).getString("id");
        settle(); // the other post's screens have their answers before one's own post opens
        DynamicDetailedActivity own = openPost(mine);
        own.getBinding().inputField.setText("Typo");
        own.getBinding().actionButton.performClick();
        await(() -> Ui.withText(own.getBinding().listPanel, "Typo") != null);
        Ui.withText(own.getBinding().listPanel, "Typo").performLongClick(); // one's own comment's menu deletes it
        assertEquals(own.getString(R.string.action_translate) + "\n" + own.getString(R.string.delete) + "\n" + own.getString(R.string.report) + "\n", Ui.dialogText());
        Ui.tapInDialog(own.getString(R.string.delete));
        await(() -> Ui.withText(own.getBinding().listPanel, "Typo") == null && !openPost(mine).detailJson.toString().contains("Typo"));
        own.getBinding().secondaryButton.performClick();
        menu(R.id.more_essay);
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> own.isFinishing() && !exists(mine));
    }

    @Test
    public void deletesTwoOfOnesCommentsOneRightAfterTheOther() throws Exception {
        Members.register("dddina@mail.example", "dddina11", "Dina");
        String mine = new JSONObject(SingletonCache.getInstance(MemberInteractor.class)
                .createDynamic("Two typos", new ArrayList<String>(), "", "0").data.toString()).getString("id");
        DynamicDetailedActivity own = openPost(mine);
        for (String comment : new String[] {"Typo one", "Typo two"}) {
            own.getBinding().inputField.setText(comment);
            own.getBinding().actionButton.performClick();
            await(() -> quiet() && Ui.withText(own.getBinding().listPanel, comment) != null);
        }
        String shown = screenText(own.getBinding().listPanel);
        for (String comment : shown.indexOf("Typo one") < shown.indexOf("Typo two") ? new String[] {"Typo one", "Typo two"} : new String[] {"Typo two", "Typo one"}) {
            Ui.withText(own.getBinding().listPanel, comment).performLongClick(); // the upper one first, the second before the first is answered
            Ui.tapInDialog(own.getString(R.string.delete));
        }
        await(AppTest::quiet);
        assertFalse(screenText(own.getBinding().listPanel), screenText(own.getBinding().listPanel).contains("Typo"));
        assertTrue(MemberInteractor.deleteDynamic(mine).success);
    }

    @Test
    public void backFromAnotherPostItsLikeGoesToThePostItShows() throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login("carla@mail.example", "carla123", "34").success);
        String first = new JSONObject(api.createDynamic("First of two", new ArrayList<String>(), "", "0").data.toString()).getString("id");
        String second = new JSONObject(api.createDynamic("Second of two", new ArrayList<String>(), "", "0").data.toString()).getString("id");
        assertTrue(api.login("dora@mail.example", "dora1234", "86").success);
        ActivityController<DynamicDetailedActivity> shown = Robolectric.buildActivity(DynamicDetailedActivity.class, new Intent().putExtra("id", first)).setup();
        await(() -> quiet() && shown.get().detailJson != null);
        shown.pause();
        openPost(second); // another post, opened from this one
        shown.resume();
        shown.get().getBinding().primaryButton.performClick();
        await(() -> quiet() && shown.get().liked);
        assertTrue(openPost(first).liked);
        assertFalse(openPost(second).liked);
        shown.pause().stop().destroy();
    }
}
