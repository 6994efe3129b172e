package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.menu;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.pick;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionsTest.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.backend.BackendServer;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.binding.SendDynamicBinding3;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: texts posted for translation and their translations, from the translations page. */
public class TranslationsTest extends AppTest {

    @Test
    public void translatesAPostFromItsDetail() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        RecyclerView rows = page(tab, 5).getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Buenos días a todos.") != null);
        Ui.withText(row(rows, "Buenos días a todos."), tab.getString(R.string.action_translate)).performClick();
        await(() -> Ui.dialogText().contains(tab.getString(R.string.action_google_translate)));
        row(rows, "Buenos días a todos.").findViewById(R.id.read_me_adpter_layout).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(TranslationContextActivity.class.getName(), open.getComponent().getClassName());
        TranslationContextActivity post = launch(TranslationContextActivity.class, open);
        await(() -> screenText(post.getWindow().getDecorView()).contains("Good morning, everyone."));
        assertFalse(post.findViewById(R.id.dinamic_layout_image_one).isShown()); // no images: no thumbnail row
        View translated = Ui.withText(post.findViewById(R.id.dynamic_mylist_view), "Good morning, everyone.");
        long down = SystemClock.uptimeMillis(); // a finger held on the translation: its menu shows, and nothing opens when it lifts
        translated.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        translated.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(post).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf((ListView) post.findViewById(R.id.dynamic_mylist_view)).performItemClick(0);
        TranslationcriticismActivity translation = launch(TranslationcriticismActivity.class, shadowOf(post).getNextStartedActivity());
        await(() -> "Good morning, everyone.".contentEquals(((TextView) translation.findViewById(R.id.read_me_comments_text)).getText()));
        ((EditText) translation.findViewById(R.id.dynamic_edit_text)).setText("Nicely put.");
        translation.findViewById(R.id.dynamic_sends).performClick();
        await(() -> screenText(translation.findViewById(R.id.read_me_comments_listview)).contains("Nicely put."));
        TextView likes = translation.findViewById(R.id.praise_count);
        String count = likes.getText().toString();
        translation.findViewById(R.id.dinamic_praise).performClick();
        translation.findViewById(R.id.dinamic_praise).performClick(); // a second tap, before the reload, takes the like back
        assertEquals(count, likes.getText().toString());
        await(AppTest::quiet);

        post.findViewById(R.id.read_me_submit).performClick();
        UpdateTanslationActivity translate = launch(UpdateTanslationActivity.class, shadowOf(post).getNextStartedActivity());
        translate.findViewById(R.id.title_layout_save).performClick();
        assertEquals(translate.getString(R.string.Translationcantbeempty), Ui.toast());
        ((EditText) translate.findViewById(R.id.update_tanslation)).setText("Good day, all of you.");
        translate.findViewById(R.id.title_layout_save).performClick();
        await(translate::isFinishing);

        TranslationContextActivity again = launch(TranslationContextActivity.class, open);
        await(() -> screenText(again.getWindow().getDecorView()).contains("Good day, all of you."));
    }

    @Test
    public void asksForATranslationBetweenTwoDifferentLanguages() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        TextView entry = page(tab, 5).getView().findViewById(R.id.new_dynamic_S);
        assertEquals(tab.getString(R.string.action_new_translation), entry.getText().toString());
        entry.performClick();
        SendTandlation_Activity ask = launch(SendTandlation_Activity.class, shadowOf(tab).getNextStartedActivity());
        SendDynamicBinding3 form = (SendDynamicBinding3) ask.getBinding();
        form.titleEdit.setText("A saying");
        form.contentEdit.setText("Poco a poco se va lejos.");
        ask.findViewById(R.id.title_layout_save).performClick();
        assertEquals(ask.getString(R.string.Theoriginallanguagecantbeempty), Ui.toast());

        Ui.touch(form.screeningLearningText);
        pick("Spanish");
        Ui.touch(form.essayLabel);
        pick("Spanish");
        ask.findViewById(R.id.title_layout_save).performClick();
        assertEquals(ask.getString(R.string.Thetargetlanguagecannotbethesameastheoriginallanguage), Ui.toast());

        Ui.touch(form.essayLabel);
        pick("English");
        Ui.tap(ask, R.string.published);
        await(() -> Ui.dialogText().contains(ask.getString(R.string.Publishedsuccessfully)));
        RecyclerView rows = page(postsTab("anna@mail.example", "anna1234"), 5).getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Poco a poco se va lejos.") != null);
    }

    @Test
    public void filtersByTheLanguagesOfARowAndHidesItFromItsMenu() throws Exception {
        DynamicMainActivity tab = postsTab("dora@mail.example", "dora1234");
        View page = page(tab, 5).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_v);
        await(() -> row(rows, "Buenos días a todos.") != null);
        tapLink(row(rows, "Buenos días a todos.").findViewById(R.id.read_me_adpter_learning), "Spanish-->English");
        TextView filter = page.findViewById(R.id.chat_home_key);
        await(() -> "Spanish-->English".contentEquals(filter.getText()) && row(rows, "Buenos días a todos.") != null);
        tapLink(row(rows, "Buenos días a todos.").findViewById(R.id.read_me_adpter_learning), tab.getString(R.string.translations));
        await(() -> tab.getString(R.string.notfiltered).contentEquals(filter.getText()));
        View post = row(rows, "Buenos días a todos.");
        String text = ((TextView) post.findViewById(R.id.read_me_adpter_context)).getText().toString();
        int count = rows.getAdapter().getItemCount();
        post.findViewById(R.id.read_me_item_delete).performClick();
        menu(R.id.more_essay_four_hied);
        await(() -> Ui.dialogText().contains(tab.getString(R.string.Suretohidethispost)));
        Ui.tapInDialog(tab.getString(R.string.Hide));
        await(() -> rows.getAdapter().getItemCount() == count - 1);
        assertTrue(Members.ask("/post/hidden/list.json").contains(text));
        RecyclerView again = page(postsTab("dora@mail.example", "dora1234"), 5).getView().findViewById(R.id.recycler_v);
        await(AppTest::quiet);
        assertNull(row(again, text)); // read anew, the list leaves the hidden post out
    }

    @Test
    public void deletesItsOwnPostAfterOpeningAnotherFromIt() throws Exception {
        postsTab("carla@mail.example", "carla123");
        String own = SingletonCache.getInstance(MemberInteractor.class)
                .createTranslationPost("Another saying", "Quien mucho abarca poco aprieta.", "13", "11", new ArrayList<>()).data.toString();
        TranslationContextActivity post = launch(TranslationContextActivity.class, new Intent().putExtra("id", own));
        await(() -> screenText(post.getWindow().getDecorView()).contains("Quien mucho abarca poco aprieta.") && quiet());
        launch(TranslationContextActivity.class, new Intent().putExtra("id", "141")); // a suggested post, opened from it
        post.onResume(); // back on her own post
        post.findViewById(R.id.translationg_text).performClick();
        menu(R.id.more_essay_three);
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        await(post::isFinishing);
        RecyclerView rows = page(postsTab("carla@mail.example", "carla123"), 5).getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Buenos días a todos.") != null && quiet());
        assertNull(row(rows, "Quien mucho abarca poco aprieta."));
    }

    @Test
    public void asksAgainAfterAPictureFailedToUploadWithTheNetworkDown() throws Exception {
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        page(tab, 5).getView().findViewById(R.id.new_dynamic_S).performClick();
        SendTandlation_Activity ask = launch(SendTandlation_Activity.class, shadowOf(tab).getNextStartedActivity());
        SendDynamicBinding3 form = (SendDynamicBinding3) ask.getBinding();
        form.titleEdit.setText("A sign");
        form.contentEdit.setText("Prohibido fijar carteles.");
        Ui.touch(form.screeningLearningText);
        pick("Spanish");
        Ui.touch(form.essayLabel);
        pick("English");
        Ui.pickPicture(ask, "wall");
        BackendServer.stop(); // the network is down when it is sent
        try {
            Ui.tap(ask, R.string.published);
            Dialog waiting = ShadowDialog.getLatestDialog();
            await(AppTest::quiet);
            assertFalse(waiting.isShowing());
            assertTrue(ask.findViewById(R.id.title_layout_save).isEnabled());
        } finally {
            BackendServer.start();
        }
    }
}
