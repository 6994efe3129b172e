package com.garvira.talkeer.presentation.view.activity.languageshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.Log;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.match.LanguageMatchFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 24: language-show contests, their videos, joining one, votes, comments and rankings. */
@Config(qualifiers = "h1000dp")
public class LanguageShowTest extends AppTest {

    private DynamicMainActivity posts;
    private RecyclerView list;

    @Before
    public void openContests() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "").success);
        // the contests page of the posts tab
        posts = launch(DynamicMainActivity.class, null);
        DynamicMainActivity.viewPager.setCurrentItem(1, false);
        await(() -> posts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LanguageMatchFragment && f.getView() != null));
        list = posts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LanguageMatchFragment)
                .findFirst().get().getView().findViewById(R.id.recyasdasdcler_v);
    }

    private void awaitFirst(String subject) {
        await(() -> list.getChildCount() > 0 && screenText(list.getChildAt(0)).contains(subject));
    }

    private LSDetailActivity openFirst() {
        Ui.touch(list.getChildAt(0).findViewById(R.id.show_create_tiem)); // the row's date
        Intent next = Ui.next(posts);
        assertEquals(LSDetailActivity.class.getName(), next.getComponent().getClassName());
        LSDetailActivity video = launch(LSDetailActivity.class, next);
        await(() -> video.findViewById(R.id.wannabethefirs) != null);
        return video;
    }

    @Test
    public void memberWatchesAVideoAndCommentsOnIt() throws Exception {
        awaitFirst("My city, Madrid");
        LSDetailActivity video = openFirst();
        await(() -> ((TextView) video.findViewById(R.id.Entries)).getText().toString().endsWith("( 1 )"));
        View page = video.findViewById(R.id.viewpager);
        page.findViewById(R.id.rules_praaise).performClick(); // she likes it, and its likes count it
        await(() -> "1".contentEquals(((TextView) page.findViewById(R.id.text_preaise_count)).getText()));
        video.findViewById(R.id.more_icns_bule).performClick(); // the likes, and from there all entries
        assertTrue(screenText(Ui.popup()).contains("Carla Had 1 Like"));
        page.findViewById(R.id.rules_praaise).performClick(); // and takes it back
        await(() -> "0".contentEquals(((TextView) page.findViewById(R.id.text_preaise_count)).getText()));
        Ui.withText(Ui.popup(), video.getString(R.string.action_view_all_entries)).performClick();
        Intent next = Ui.next(video);
        assertEquals(LSAllMatchActivity.class.getName(), next.getComponent().getClassName());
        LSAllMatchActivity entries = launch(LSAllMatchActivity.class, next);
        await(() -> screenText(entries.findViewById(R.id.lsall_listview)).contains(entries.getString(R.string.Estimatedprize)));
        ((EditText) video.findViewById(R.id.frament_edit)).setText("What a lovely city!");
        video.findViewById(R.id.frament_connt_btn).performClick();
        await(() -> screenText(video.getWindow().getDecorView()).contains("What a lovely city!"));
        openContests(); // the entry's row shows the comment under its author
        await(() -> screenText(list).contains("Anna\nWhat a lovely city!"));
    }

    @Test
    public void votesCountOnlyWhileTheContestRuns() throws Exception {
        awaitFirst("My city, Madrid");
        list.getChildAt(0).findViewById(R.id.dinamic_praise).performClick();
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.praise_count)).getText().toString());
        await(() -> {
            try {
                return MemberInteractor.getLangShowVideoDetail("411").data.toString().contains("\"likeCount\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TextView about = spanned(list.getChildAt(0)); // the period's results rank its entries by their likes, counted now
        ((Spanned) about.getText()).getSpans(0, about.length(), ClickableSpan.class)[2].onClick(about);
        LSResultsActivity results = launch(LSResultsActivity.class, Ui.next(posts));
        await(() -> screenText(results.findViewById(R.id.recycler_v)).contains(results.getString(R.string.UpdatedRanking)));
        assertEquals(1, ((ViewGroup) results.findViewById(R.id.ls_show_list_leaner)).getChildCount()); // under it, the one entry's avatar
        results.findViewById(R.id.ls_show_list_leaner).performClick();
        LS_Ranking_Activity ranking = launch(LS_Ranking_Activity.class, Ui.next(results));
        assertTrue(screenText(ranking.findViewById(R.id.my_listview)).startsWith("1\nCarla\n1\n"));
        assertTrue(((TextView) ranking.findViewById(R.id.thiscontestwill)).getText().toString().startsWith(ranking.getString(R.string.thiscontestwill) + " "));

        posts.findViewById(R.id.Closed).performClick();
        awaitFirst("Dumplings at home");
        list.getChildAt(0).findViewById(R.id.dinamic_praise).performClick();
        assertTrue(Ui.dialogText().contains(posts.getString(R.string.Thiscontestalreadyclosed)));
    }

    @Test
    public void memberJoinsAContestWithAVideo() throws Exception {
        awaitFirst("My city, Madrid");
        LSDetailActivity video = openFirst();
        await(() -> ((TextView) video.findViewById(R.id.wannabethefirs)).getText().toString().equals(video.getString(R.string.Participate)));
        video.findViewById(R.id.wannabethefirs).performClick();
        Intent next = Ui.next(video);
        assertEquals(LSCompetitionActivity.class.getName(), next.getComponent().getClassName());
        LSCompetitionActivity join = launch(LSCompetitionActivity.class, next);
        await(() -> ((TextView) join.findViewById(R.id.wannabethefirs)).getText().toString().equals(join.getString(R.string.Uploadmyvideo)));

        shadowOf(join.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        join.findViewById(R.id.wannabethefirs).performClick();
        // first the native language is confirmed, and then kept
        await(() -> Ui.dialogText().contains(String.format(join.getString(R.string.Yournativelanguageissetas), "Chinese")));
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiaos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(String.format(join.getString(R.string.ShThanksowyourfaceinthevideo), "Chinese")));
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        join.findViewById(R.id.wannabethefirs).performClick();
        await(() -> started(join) != null);
        Intent picker = Ui.next(join);
        assertEquals(MediaListActivity.class.getName(), picker.getComponent().getClassName());
        // the user picks a 30 s clip of the phone's videos
        File clip = new File(join.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        shadowOf(join).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedPaths", new ArrayList<>(List.of(clip.getPath()))));
        next = Ui.next(join);
        assertEquals(LSPlayVideoActivity.class.getName(), next.getComponent().getClassName());
        LSPlayVideoActivity preview = launch(LSPlayVideoActivity.class, next);
        preview.findViewById(R.id.title_layout_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(() -> Ui.dialogText().contains(preview.getString(R.string.submitsuccess)));

        MyLanguageShowActivity mine = launch(MyLanguageShowActivity.class, null);
        await(() -> screenText(mine.getWindow().getDecorView()).contains(mine.getString(R.string.Tobereviewed)));
        LSDetailActivity joined = openFirst();
        await(() -> ((TextView) joined.findViewById(R.id.wannabethefirs)).getText().toString().equals(joined.getString(R.string.myvideo)));
    }

    @Test
    public void contestantOpensHerRunningVideoFromHerShows() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("carla@mail.example", "carla123", "").success);
        MyLanguageShowActivity mine = launch(MyLanguageShowActivity.class, null);
        await(() -> screenText(mine.getWindow().getDecorView()).contains(mine.getString(R.string.Stillrunnings)));
        assertTrue(screenText(mine.getWindow().getDecorView()).startsWith(mine.getString(R.string.MyLanguageShow) + "\nBack\n"));
        shadowOf((ListView) mine.findViewById(R.id.language_show)).performItemClick(0);
        assertEquals("411", Ui.next(mine).getStringExtra("id"));
    }

    @Test
    public void closedContestShowsItsRanking() {
        await(() -> list.getChildCount() > 0); // the running contests have come, so their answer can't replace the closed ones
        posts.findViewById(R.id.Closed).performClick();
        awaitFirst("Dumplings at home");
        LSDetailActivity video = openFirst();
        await(() -> ((TextView) video.findViewById(R.id.wannabethefirs)).getText().toString().equals(video.getString(R.string.alreadyclosed)));
        video.findViewById(R.id.wannabethefirs).performClick();
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), video.getString(R.string.Winners)).performClick();
        Intent next = Ui.next(video);
        assertEquals(LS_Ranking_Activity.class.getName(), next.getComponent().getClassName());
        LS_Ranking_Activity ranking = launch(LS_Ranking_Activity.class, next);
        await(() -> Ui.withText(ranking.getWindow().getDecorView(), "Ben") != null);
        assertTrue(screenText(ranking.getWindow().getDecorView()).contains("500"));
    }

    @Test
    public void contestsButtonListsTheRunningContestsVideos() {
        awaitFirst("My city, Madrid");
        posts.findViewById(R.id.new_dySDSDSDnamic_S).performClick();
        LSlistActivity contests = launch(LSlistActivity.class, Ui.next(posts));
        // a running contest with videos leads on to them
        await(() -> started(contests) != null);
        LSResultsActivity results = launch(LSResultsActivity.class, Ui.next(contests));
        await(() -> screenText(results.findViewById(R.id.recycler_v)).contains("My city, Madrid"));
    }

    @Test
    public void languageAndPeriodLeadToThatPeriodsVideos() {
        awaitFirst("My city, Madrid");
        posts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LanguageMatchFragment)
                .findFirst().get().getView().findViewById(R.id.user_title_layout).performClick(); // the language filter
        LSselectLanActivity languages = launch(LSselectLanActivity.class, Ui.next(posts));
        ListView rows = languages.findViewById(R.id.langshow_listview);
        await(() -> screenText(rows).contains("English"));
        shadowOf(rows).clickFirstItemContainingText("English");
        LSselectPeriodActivity periods = launch(LSselectPeriodActivity.class, Ui.next(languages));
        ListView periodRows = periods.findViewById(R.id.langshow_listview);
        await(() -> screenText(periodRows).contains(periods.getString(R.string.Stillrunning)));
        shadowOf(periodRows).performItemClick(0);
        LSResultsActivity results = launch(LSResultsActivity.class, Ui.next(periods));
        await(() -> screenText(results.findViewById(R.id.recycler_v)).contains("My city, Madrid"));
    }

    @Test
    public void contestPeriodOpensItsResults() {
        awaitFirst("My city, Madrid");
        TextView about = spanned(list.getChildAt(0));
        ClickableSpan[] links = ((Spanned) about.getText()).getSpans(0, about.getText().length(), ClickableSpan.class);
        links[2].onClick(about); // the period
        Intent next = Ui.next(posts);
        assertEquals(LSResultsActivity.class.getName(), next.getComponent().getClassName());
        LSResultsActivity results = launch(LSResultsActivity.class, next);
        await(() -> screenText(results.findViewById(R.id.recycler_v)).contains("My city, Madrid"));
        assertEquals("2", ((TextView) results.findViewById(R.id.lserults_text)).getText().toString());
    }

    @Test
    public void leavingAVideoBeforeItLoadsLeavesNoFailure() {
        for (Class<? extends Activity> screen : List.of(NoticeLSDetailActivity.class, LSDetailActivity.class)) {
            ShadowLog.clear();
            ActivityController<? extends Activity> video = Robolectric.buildActivity(screen, new Intent().putExtra("id", "411")).create().start().resume();
            video.pause().stop().destroy(); // she goes back before the video's details come
            await(AppTest::quiet);
            assertTrue(screen.getSimpleName(), ShadowLog.getLogsForTag("MobclickAgent").stream().noneMatch(l -> l.type == Log.ERROR)); // no failure for the app to report
        }
    }

    @Test
    public void likesAVideoFromACommentNoticeAndLeavesRightAfterTakingItBack() {
        ActivityController<NoticeLSDetailActivity> notice = Robolectric.buildActivity(NoticeLSDetailActivity.class, new Intent().putExtra("id", "411")).setup();
        View page = notice.get().findViewById(R.id.viewpager);
        await(() -> quiet() && page.findViewById(R.id.rules_praaise) != null);
        ShadowLog.clear();
        page.findViewById(R.id.rules_praaise).performClick();
        await(() -> quiet() && "1".contentEquals(((TextView) page.findViewById(R.id.text_preaise_count)).getText()));
        page.findViewById(R.id.rules_praaise).performClick(); // takes it back, and leaves before the video comes again
        notice.pause().stop().destroy();
        await(AppTest::quiet);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().noneMatch(l -> l.type == Log.ERROR)); // no failure for the app to report
    }

    /** The text under view that carries links. */
    private static TextView spanned(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), ClickableSpan.class).length > 2)
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = spanned(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
