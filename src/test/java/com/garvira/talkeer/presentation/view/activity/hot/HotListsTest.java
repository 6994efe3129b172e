package com.garvira.talkeer.presentation.view.activity.hot;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.pick;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

import org.junit.Test;

/** Job 13: the hot lists, the rankings and the language filters of the posts tab's pages. */
public class HotListsTest extends AppTest {

    @Test
    public void opensTheHotQuestionsFromTheQAPageAndFiltersThem() throws Exception {
        DynamicMainActivity tab = postsTab("ben@mail.example", "ben12345");
        RecyclerView rows = page(tab, 3).getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Which is right: in or on the bus?") != null);
        rows.scrollToPosition(0);
        await(() -> rows.getChildAt(0).findViewById(R.id.question_titie_view) != null);
        rows.getChildAt(0).findViewById(R.id.question_titie_view).performClick();
        Intent hot = shadowOf(tab).getNextStartedActivity();
        assertEquals(HotQAActivity.class.getName(), hot.getComponent().getClassName());
        HotQAActivity list = launch(HotQAActivity.class, hot);
        await(() -> row(list.recyclerView, "How do I say thank you in Chinese?") != null);

        list.findViewById(R.id.select_question).performClick();
        Intent query = shadowOf(list).getNextStartedActivity();
        QueryHotActivity filter = launch(QueryHotActivity.class, query);
        filter.findViewById(R.id.select_language_row).performClick();
        pick("English");
        filter.findViewById(R.id.submit_conditions).performClick();
        shadowOf(list).receiveResult(query, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await(() -> row(list.recyclerView, "How do I say thank you in Chinese?") == null);
        assertTrue(row(list.recyclerView, "Which is right: in or on the bus?") != null);
    }

    @Test
    public void filtersTheQuestionsByALanguage() throws Exception {
        DynamicMainActivity tab = postsTab("ben@mail.example", "ben12345");
        Fragment questions = page(tab, 3);
        RecyclerView rows = questions.getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Which is right: in or on the bus?") != null);
        questions.getView().findViewById(R.id.select_question).performClick();
        QueryConditionsActivity filter = launch(QueryConditionsActivity.class, shadowOf(tab).getNextStartedActivity());
        filter.getBinding().descriptionText.performClick();
        pick("English");
        filter.getBinding().confirmButton.performClick();
        assertEquals(true, filter.isFinishing());

        questions.onResume();
        await(() -> rows.getAdapter().getItemCount() == 1); // the one question in English, under the hot ones
        assertTrue(screenText(rows.getChildAt(0)).contains(questions.getString(R.string.questionandanswer) + " ： English"));
    }

    @Test
    public void ranksTheMembersByScoreWithTiesSharingARank() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "86").success);
        HotUserActivity ranking = launch(HotUserActivity.class, null);
        RecyclerView rows = ranking.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_v);
        await(() -> rows.getAdapter().getItemCount() == 4);
        String[] shown = {"2 Anna 96", "1 Ben 128", "2 Anna 96", "2 Carla 96"}; // her own first
        for (int i = 0; i < shown.length; i++) {
            rows.scrollToPosition(i);
            await(() -> true);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(shown[i], text(row, R.id.text_index) + " " + text(row, R.id.textView8) + " " + text(row, R.id.text_jifen));
        }
    }

    static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
