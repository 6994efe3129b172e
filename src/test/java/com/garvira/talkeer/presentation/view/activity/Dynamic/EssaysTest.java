package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.menu;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.pick;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.favorites.FavoritesActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: essays and their correction, from the essays page of the posts tab. */
public class EssaysTest extends AppTest {

    @Test
    public void correctsAnEssayFromTheList() throws Exception {
        DynamicMainActivity tab = postsTab("ben@mail.example", "ben12345");
        RecyclerView rows = page(tab, 4).getView().findViewById(R.id.recycler_vssss);
        await(() -> row(rows, "Yesterday I go to the park.") != null);
        Ui.withText(row(rows, "Yesterday I go to the park."), tab.getString(R.string.translationss)).performClick();
        await(() -> Ui.dialogText().contains(tab.getString(R.string.action_google_translate)));
        row(rows, "Yesterday I go to the park.").findViewById(R.id.new_dynamic_edit_text_views).performClick();
        Intent correcting = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewCorrectingActivity.class.getName(), correcting.getComponent().getClassName());
        NewCorrectingActivity correct = launch(NewCorrectingActivity.class, correcting);
        EditText text = correct.findViewById(R.id.update_tanslation);
        await(() -> text.getText().toString().contains("Yesterday I go to the park."));
        text.setText("Yesterday I went to the park with my sister.");
        correct.findViewById(R.id.title_layout_save).performClick();
        await(correct::isFinishing);

        assertTrue(Members.logsIn("anna@mail.example", "anna1234")); // the author reads the correction and answers it
        NociteEssayContextActivity essay = launch(NociteEssayContextActivity.class, new Intent().putExtra("id", "161"));
        await(() -> quiet() && screenText(essay.getWindow().getDecorView()).contains("Yesterday I went to the park with my sister."));
        assertFalse(screenText(essay.getWindow().getDecorView()).contains(essay.getString(R.string.action_send))); // the comment bar opens on its button only
        assertEquals("2", ((TextView) essay.findViewById(R.id.dinmic_layout_comments)).getText().toString()); // its corrections, below which their list sits
        essay.findViewById(R.id.dinamic_praise).performClick();
        assertEquals("1", ((TextView) essay.findViewById(R.id.praise_count)).getText().toString());
        shadowOf((ListView) essay.findViewById(R.id.logdmore_lerview)).performItemClick(0);
        EssaymarkingdetailsActivity marking = launch(EssaymarkingdetailsActivity.class, Ui.next(essay));
        await(() -> quiet() && screenText(marking.getWindow().getDecorView()).contains("Yesterday I went to the park with my sister."));
        assertFalse(screenText(marking.getWindow().getDecorView()).contains(marking.getString(R.string.action_original_post)));
        ((EditText) marking.findViewById(R.id.dynamic_edit_text)).setText("Thank you, Ben.");
        marking.findViewById(R.id.dynamic_sends).performClick();
        await(() -> screenText(marking.findViewById(R.id.dynamic_mylist_view)).contains("Thank you, Ben."));
    }

    @Test
    public void anEssayOpenedOnALaterCorrectionListsEachCorrectionOnceAfterOneIsAnswered() throws Exception {
        Members.register("lena" + System.nanoTime() + "@mail.example", "lena1234", "Lena");
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        String article = api.createArticle("11", "My week", "I goes to school.", List.of()).data.toString();
        String first = new org.json.JSONObject(api.createArticleRevision(article, "I go to school.").data.toString()).getString("id");
        for (int i = 0; i < 12; i++) // the first, listed last, on the second page of ten
            api.createArticleRevision(article, "I go to school, " + i + ".");
        try {
            ActivityController<NociteEssayContextActivity> opened = Robolectric.buildActivity(NociteEssayContextActivity.class,
                    new Intent().putExtra("id", article).putExtra("aid", first)).setup(); // as a notice of the correction opens it
            NociteEssayContextActivity essay = opened.get();
            ListView corrections = essay.findViewById(R.id.logdmore_lerview);
            await(() -> quiet() && corrections.getAdapter().getCount() == 13);
            shadowOf(corrections).performItemClick(0);
            opened.pause().stop();
            EssaymarkingdetailsActivity marking = launch(EssaymarkingdetailsActivity.class, Ui.next(essay));
            await(AppTest::quiet);
            ((EditText) marking.findViewById(R.id.dynamic_edit_text)).setText("Thanks.");
            marking.findViewById(R.id.dynamic_sends).performClick();
            await(() -> screenText(marking.findViewById(R.id.dynamic_mylist_view)).contains("Thanks."));
            opened.restart().resume(); // back on the essay, which asks for its first page and the correction's at once
            await(AppTest::quiet);
            Set<Object> ids = new HashSet<>();
            for (Map<String, Object> row : essay.revisionList)
                assertTrue("listed twice: " + row.get("id"), ids.add(row.get("id")));
            opened.pause().stop().destroy();
        } finally {
            assertTrue(api.deleteArticle(article).success); // out of the essays the others read
        }
    }

    @Test
    public void aCommentOnAnEssayThatTheServerRefusesStaysInTheBox() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        NociteEssayContextActivity essay = launch(NociteEssayContextActivity.class, new Intent().putExtra("id", "161"));
        await(() -> quiet() && screenText(essay.getWindow().getDecorView()).contains("Yesterday I go to the park."));
        essay.findViewById(R.id.essay_iwantograde_comments).performClick();
        EditText box = essay.findViewById(R.id.dynamic_edit_text);
        box.setText("Thanks to all of you.");
        Members.logOut(); // her session has ended meanwhile
        essay.findViewById(R.id.dynamic_sends).performClick();
        await(() -> quiet() && essay.findViewById(R.id.dynamic_sends).isEnabled());
        assertEquals(essay.getString(R.string.server_error_try_again), Ui.toast());
        assertEquals("Thanks to all of you.", box.getText().toString());
    }

    @Test
    public void anEssayWhoseDeleteTheServerRefusesStaysOpen() throws Exception {
        String email = "lena" + System.nanoTime() + "@mail.example";
        Members.register(email, "lena1234", "Lena");
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        String article = api.createArticle("11", "My week", "I goes to school.", List.of()).data.toString();
        try {
            NociteEssayContextActivity essay = launch(NociteEssayContextActivity.class, new Intent().putExtra("id", article));
            await(() -> quiet() && screenText(essay.getWindow().getDecorView()).contains("I goes to school."));
            essay.findViewById(R.id.essay_context_delete).performClick();
            Ui.withText(Ui.popup(), essay.getString(R.string.delete)).performClick();
            Members.logOut(); // her session has ended meanwhile
            Ui.tapInDialog(essay.getString(R.string.confirm));
            await(AppTest::quiet);
            assertEquals(essay.getString(R.string.server_error_try_again), Ui.toast());
            assertFalse(essay.isFinishing());
        } finally {
            assertTrue(Members.logsIn(email, "lena1234"));
            assertTrue(api.deleteArticle(article).success); // out of the essays the others read
        }
    }

    @Test
    public void writesAnEssayOnlyWithALanguageAndATitle() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        TextView entry = page(tab, 4).getView().findViewById(R.id.new_dynamic_S);
        assertEquals(tab.getString(R.string.action_new_essay), entry.getText().toString());
        entry.performClick();
        Send_Essay_Activity write = launch(Send_Essay_Activity.class, shadowOf(tab).getNextStartedActivity());
        write.getBinding().contentEdit.setText("On Saturday I go to the beach.");
        write.findViewById(R.id.title_layout_save).performClick();
        assertEquals(write.getString(R.string.Learningalanguagecantbeempty), Ui.toast());

        Ui.tap(write, R.string.Choosealanguage);
        pick("English");
        write.findViewById(R.id.title_layout_save).performClick();
        assertEquals(write.getString(R.string.Subjectcannotbeempty), Ui.toast());

        write.getBinding().titleEdit.setText("My weekend");
        write.findViewById(R.id.title_layout_save).performClick();
        await(() -> Ui.dialogText().contains(write.getString(R.string.Wanttoinvitefriendstoparticipateincorrectionordiscussionofthiswritingpractice)));
        RecyclerView rows = page(postsTab("ben@mail.example", "ben12345"), 4).getView().findViewById(R.id.recycler_vssss);
        await(() -> row(rows, "On Saturday I go to the beach.") != null);
    }

    @Test
    public void savesAnEssayFromItsRowMenu() throws Exception {
        DynamicMainActivity tab = postsTab("dora@mail.example", "dora1234");
        RecyclerView rows = page(tab, 4).getView().findViewById(R.id.recycler_vssss);
        await(() -> row(rows, "Yesterday I go to the park.") != null);
        View essay = row(rows, "Yesterday I go to the park.");
        String text = ((TextView) essay.findViewById(R.id.dinamic_layout_contexts)).getText().toString();
        essay.findViewById(R.id.dinamic_delete).performClick();
        menu(R.id.more_essay_foussssr);
        await(() -> tab.getString(R.string.Saved).equals(Ui.toast()));
        FavoritesActivity saved = launch(FavoritesActivity.class, null);
        await(() -> screenText(saved.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void publishesAnEssayAgainAfterItsPictureFailedToUpload() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        page(tab, 4).getView().findViewById(R.id.new_dynamic_S).performClick();
        Send_Essay_Activity write = launch(Send_Essay_Activity.class, shadowOf(tab).getNextStartedActivity());
        File picture = Ui.pickPicture(write, "beach");
        assertTrue(picture.delete()); // gone from the device before it is sent
        Ui.tap(write, R.string.Choosealanguage);
        pick("English");
        write.getBinding().titleEdit.setText("My weekend");
        write.findViewById(R.id.title_layout_save).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        await(AppTest::quiet);
        assertFalse(waiting.isShowing());
        assertTrue(write.findViewById(R.id.title_layout_save).isEnabled());
    }
}
