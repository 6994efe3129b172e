package com.garvira.talkeer.presentation.view.activity.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 25: read-aloud contests, the ones in progress and closed, their entries and votes. */
@Config(qualifiers = "h1000dp")
public class ReadAloudContestTest extends AppTest {

    private MatchFramentActivity contests;

    @Before
    public void openContests() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "").success);
        contests = launch(MatchFramentActivity.class, null);
    }

    /** Opens the contest shown first in the list. */
    private MatchDetailActivity openFirst(String content) {
        RecyclerView list = contests.findViewById(R.id.recycler_v);
        await(() -> list.getChildCount() > 0 && screenText(list.getChildAt(0)).contains(content));
        Ui.touch(Ui.withText(list.getChildAt(0), content));
        Intent next = Ui.next(contests);
        assertEquals(MatchDetailActivity.class.getName(), next.getComponent().getClassName());
        return launch(MatchDetailActivity.class, next);
    }

    @Test
    public void memberVotesForAnEntryOfAContestInProgress() {
        MatchDetailActivity contest = openFirst("The early bird catches the worm.");
        View screen = contest.getWindow().getDecorView();
        await(() -> Ui.withText(contest.findViewById(R.id.match_listview), "Carla") != null
                && screenText(screen).contains("The early bird catches the worm."));

        contest.findViewById(R.id.match_listview).findViewById(R.id.dinamic_praise).performClick();
        await(() -> "1".equals(((TextView) contest.findViewById(R.id.match_listview).findViewById(R.id.praise_count)).getText().toString()));
        contest.findViewById(R.id.match_listview).findViewById(R.id.matached_adpter_layout).performClick();
        MatchDetailContextActivity entry = launch(MatchDetailContextActivity.class, Ui.next(contest));
        await(() -> screenText(entry.getWindow().getDecorView()).contains("0:9"));
        ((EditText) entry.findViewById(R.id.dynamic_edit_text)).setText("Clear and calm.");
        entry.findViewById(R.id.dynamic_sends).performClick();
        await(() -> screenText(entry.findViewById(R.id.read_me_comments_listview)).contains("Clear and calm."));
    }

    @Test
    public void closedContestTakesNoEntriesAndShowsItsWinners() {
        RecyclerView list = contests.findViewById(R.id.recycler_v);
        await(() -> list.getChildCount() > 0);
        contests.findViewById(R.id.Closed).performClick();
        MatchDetailActivity contest = openFirst("Practice makes perfect.");
        await(() -> contest.getBinding().titleText.getText().toString().equals(contest.getString(R.string.Contestclosed)));
        contest.getBinding().titleText.performClick();
        assertTrue(Ui.dialogText().contains(contest.getString(R.string.Winners)));
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), contest.getString(R.string.Winners)).performClick();
        Intent winners = Ui.next(contest);
        assertEquals(MatchWinnersListActivity.class.getName(), winners.getComponent().getClassName());
        MatchWinnersListActivity shown = launch(MatchWinnersListActivity.class, winners);
        assertTrue(screenText(shown.getWindow().getDecorView()).contains("Carla"));
        shown.findViewById(R.id.match_user_icon).performClick();
        assertEquals("m0000000000000003", Ui.next(shown).getStringExtra("id"));
    }

    @Test
    public void memberLikesAContestInTheList() {
        RecyclerView list = contests.findViewById(R.id.recycler_v);
        await(() -> list.getChildCount() > 0 && screenText(list.getChildAt(0)).contains("The early bird catches the worm."));
        list.getChildAt(0).findViewById(R.id.dinamic_praise).performClick();
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.praise_count)).getText().toString());
        await(() -> SingletonCache.getInstance(MemberInteractor.class).getContestDetail("301", "").data.toString().contains("\"liked\":true"));
        // the list redrawn after the server's answer keeps the like
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.praise_count)).getText().toString());
    }

    @Test
    public void memberFiltersTheContestsByLanguage() {
        contests.findViewById(R.id.user_title_layout).performClick();
        QueryConditionsActivity filter = launch(QueryConditionsActivity.class, Ui.next(contests));
        String shown = screenText(filter.getWindow().getDecorView()); // a labelled language, no target row
        assertTrue(shown, shown.contains(filter.getString(R.string.action_language) + "\n" + filter.getString(R.string.nolimit) + "\n" + filter.getString(R.string.action_reset)));
        Ui.tap(filter, R.string.action_language);
        await(() -> Ui.dialogText().contains("English"));
        Ui.pick("English");
        filter.getBinding().confirmButton.performClick();
        MatchFramentActivity again = launch(MatchFramentActivity.class, null);
        await(() -> screenText(again.getWindow().getDecorView()).contains(again.getString(R.string.practise) + "：English"));
    }

    @Test
    public void memberSubmitsATextForLaterContests() {
        contests.findViewById(R.id.title_layout_image_view).performClick();
        Ui.popup().findViewById(R.id.mycontext_serr).performClick();
        Intent next = Ui.next(contests);
        assertEquals(SendMatchActivity.class.getName(), next.getComponent().getClassName());
        SendMatchActivity send = launch(SendMatchActivity.class, next);
        send.getBinding().sendMatchEdit.setText("Too short.");
        send.getBinding().submitText.performClick();
        assertTrue(Ui.dialogText().contains(send.getString(R.string.Pleasespecifythepracticelanguage)));

        ((ViewGroup) send.getBinding().getRoot()).getChildAt(2).performClick(); // the language field
        await(() -> Ui.dialogText().contains("English"));
        Ui.pick("English");
        send.getBinding().submitText.performClick();
        assertTrue(Ui.dialogText().contains(send.getString(R.string.Textcharacters20500)));

        send.getBinding().sendMatchEdit.setText("A journey of a thousand miles begins with a single step.");
        send.getBinding().submitText.performClick();
        await(() -> Ui.dialogText().contains(send.getString(R.string.submitsuccess)));
        assertTrue(Members.ask("/contest/material/page.json", "langId", "11").contains("A journey of a thousand miles"));
    }

    @Test
    public void moreContestsLeadsToTheContestsOfThePostsTab() {
        MatchDetailActivity contest = openFirst("The early bird catches the worm.");
        await(() -> contest.getViewModel().detail != null);
        contest.findViewById(R.id.title_layout_image_view).performClick();
        Ui.popup().findViewById(R.id.mycontextMorecontests).performClick();
        Intent back = Ui.next(contest);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, back);
        DynamicMainActivity posts = (DynamicMainActivity) main.getLocalActivityManager().getCurrentActivity();
        await(() -> posts.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MatchListFragment && f.getView() != null));
        View page = posts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MatchListFragment).findFirst().get().getView();
        await(() -> screenText(page.findViewById(R.id.recycdssdaaler_v)).contains("The early bird catches the worm."));
        assertEquals(7, DynamicMainActivity.viewPager.getCurrentItem());
    }

    @Test
    public void contestScreenActsOnItsOwnContestAgainAfterAnotherWasOpened() {
        MatchDetailActivity contest = openFirst("The early bird catches the worm.");
        View screen = contest.getWindow().getDecorView();
        await(() -> screenText(screen).contains("The early bird catches the worm."));
        contest.getBinding().headerLayout.performClick(); // most voted first
        MatchDetailActivity other = launch(MatchDetailActivity.class, new Intent().putExtra("id", "302"));
        await(() -> screenText(other.getWindow().getDecorView()).contains("Practice makes perfect."));
        contest.onResume(); // back on the first, which reloads in the order updated first
        await(AppTest::quiet);
        String shown = screenText(screen);
        assertTrue(shown, shown.contains("The early bird catches the worm.") && !shown.contains("Practice makes perfect."));
        assertEquals(contest.getString(R.string.Updatedfirst), contest.getBinding().replyText.getText().toString());
    }

    @Test
    public void joiningAContestThatIsGoneOpensNothing() {
        MatchMoreCommdsActivity more = launch(MatchMoreCommdsActivity.class, new Intent().putExtra("id", "399"));
        await(AppTest::quiet);
        more.findViewById(R.id.Iwannaparticipate).performClick();
        assertNull(started(more));
    }
}
