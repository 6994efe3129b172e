package com.garvira.talkeer.presentation.view.activity.My.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Picking one of one's own topics as the label the member search filters by, the members it finds, and a learning language to filter by. */
public class LabelsTest extends AppTest {

    @Test
    public void picksOneOfOnesTopicsAsTheSearchLabel() throws Exception {
        Members.register("vic@mail.example", "vic11111", "Vic");
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).addMemberTag(false, "272", "", "hobby").success);
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).addMemberTag(false, "273", "", "profession").success);
        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.findViewById(R.id.bazarr_text_collection_user).performClick(); // the members tab's filter
        Intent screening = Ui.next(social);
        assertEquals(ScreeningActivity.class.getName(), screening.getComponent().getClassName());
        ScreeningActivity filters = launch(ScreeningActivity.class, screening);
        filters.OnSelectLable(null);
        assertEquals(filters.getString(R.string.Mytopics), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.quxiaos)).getText().toString());
        assertEquals(filters.getString(R.string.Alltopics), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.queren)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiaos).performClick();
        Intent mine = Ui.next(filters);
        MylabelActivity labels = launch(MylabelActivity.class, mine);
        await(() -> Ui.withText(labels.getWindow().getDecorView(), "Hiking") != null);
        assertTrue(screenText(labels.getWindow().getDecorView()).contains(labels.getString(R.string.Mytopics) + "\n" + labels.getString(R.string.Back) + "\n")); // the title bar
        assertEquals(labels.getString(R.string.Professiontopics), ((TextView) labels.findViewById(R.id.thumb_text_whocommented)).getText().toString());
        View professions = ((MylabelActivity.MylabelPagerAdapter) labels.viewPager.getAdapter()).getItem(0).getView();
        await(() -> Ui.withText(professions, "Retailing") != null); // her profession topic, on the profession page
        assertNull(Ui.withText(((MylabelActivity.MylabelPagerAdapter) labels.viewPager.getAdapter()).getItem(1).getView(), "Retailing")); // and not on the hobby page
        Ui.withText(professions, labels.getString(R.string.Edites)).performClick();
        InterestActivity edit = launch(InterestActivity.class, Ui.next(labels));
        assertTrue(screenText(edit.getWindow().getDecorView()).contains(edit.getString(R.string.Professiontopics) + "\n" + edit.getString(R.string.Professiontopicegretailing) + "\n")); // the page's headings
        await(() -> Ui.withText(edit.getWindow().getDecorView(), "Retailing") != null); // her profession topic, counted, and not her hobby
        assertEquals("1/100", ((TextView) edit.findViewById(R.id.lab_count_text)).getText().toString());
        assertNull(Ui.withText(edit.getWindow().getDecorView(), "Hiking"));
        Ui.withText(labels.getWindow().getDecorView(), "Hiking").performClick();
        assertTrue(labels.isFinishing());

        shadowOf(filters).receiveResult(mine, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        TextView label = filters.findViewById(R.id.screeing_lable);
        assertEquals("Hiking", label.getText().toString());

        filters.OnSelectSubmit(null);
        findsVicAlone();
        filters.OnSelectResuts(null); // no label for the tests after
        ((EditText) filters.findViewById(R.id.home_dialog_edit)).setText("Hiking"); // her hobby topic typed, then where she lives, find her alone too
        filters.OnSelectSubmit(null);
        findsVicAlone();
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).updateProfile("atArea", "21").success);
        filters.OnSelectResuts(null);
        filters.OnSelectFormhome(null);
        FeedTest.pick("China");
        filters.OnSelectSubmit(null);
        findsVicAlone();
        filters.OnSelectResuts(null);
        filters.OnSelectSubmit(null);
        Ui.tap(filters, R.string.nolimit);
        FeedTest.pick("English");
        assertEquals("English", ((TextView) filters.findViewById(R.id.screening_learning_text)).getText().toString());
    }

    private static void findsVicAlone() {
        RecyclerView rows = ((UserHomeActivity) launch(SocialActivity.class, new Intent()).getCurrentActivity()).getBinding().recyclerView;
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && screenText(rows.getChildAt(0)).contains("Vic"));
    }

    /** A search of all topics typed and cleared before its answer comes leaves no topics listed. */
    @Test
    public void clearingTheTopicSearchLeavesNoTopicsListed() throws Exception {
        Members.register("otto@mail.example", "otto1111", "Otto");
        ScreeningActivity filters = launch(ScreeningActivity.class, new Intent());
        filters.OnSelectLable(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick(); // all topics
        SelectLableActivity search = launch(SelectLableActivity.class, Ui.next(filters));
        EditText text = search.findViewById(R.id.edit_input);
        text.setText("Hik");
        text.setText("");
        await(AppTest::quiet);
        assertFalse(search.findViewById(R.id.list_views).isShown());
    }
}
