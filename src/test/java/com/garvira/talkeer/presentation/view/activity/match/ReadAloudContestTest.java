package com.garvira.talkeer.presentation.view.activity.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;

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
        list.getChildAt(0).findViewById(R.id.match_list_views).performClick();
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
        assertTrue(screenText(launch(MatchWinnersListActivity.class, winners).getWindow().getDecorView()).contains("Carla"));
    }
}
