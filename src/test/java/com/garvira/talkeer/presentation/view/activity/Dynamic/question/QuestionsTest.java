package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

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
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: questions and their answers, from the Q&A page of the posts tab. */
public class QuestionsTest extends AppTest {

    @Test
    public void answersAQuestionFromTheList() throws Exception {
        DynamicMainActivity tab = postsTab("ben@mail.example", "ben12345");
        RecyclerView rows = page(tab, 3).getView().findViewById(R.id.recycler_v);
        await(() -> row(rows, "Which is right: in or on the bus?") != null);
        Ui.withText(row(rows, "Which is right: in or on the bus?"), tab.getString(R.string.action_translate)).performClick();
        await(() -> Ui.dialogText().contains(tab.getString(R.string.action_google_translate)));
        row(rows, "Which is right: in or on the bus?").findViewById(R.id.read_me_adpter_layout).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(QuestionContextActivity.class.getName(), open.getComponent().getClassName());
        QuestionContextActivity question = launch(QuestionContextActivity.class, open);
        await(() -> screenText(question.getWindow().getDecorView()).contains("I am never sure."));
        assertFalse(question.findViewById(R.id.dinamic_layout_image_one).isShown()); // no images: no thumbnails to tap

        question.findViewById(R.id.read_me_submit).performClick();
        Intent answering = shadowOf(question).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answering.getComponent().getClassName());
        AnswerActivity answer = launch(AnswerActivity.class, answering);
        ((EditText) answer.findViewById(R.id.update_tanslation)).setText("On the bus.");
        answer.findViewById(R.id.title_layout_save).performClick();
        await(answer::isFinishing);

        QuestionContextActivity again = launch(QuestionContextActivity.class, open);
        await(() -> screenText(again.getWindow().getDecorView()).contains("On the bus."));
        assertTrue(screenText(again.getWindow().getDecorView()).contains("Ben"));
        shadowOf((ListView) again.findViewById(R.id.dynamic_mylist_view)).performItemClick(0);
        QuestionCommentsActivity comments = launch(QuestionCommentsActivity.class, shadowOf(again).getNextStartedActivity());
        ((EditText) comments.findViewById(R.id.dynamic_edit_text)).setText("Either, in fact.");
        comments.findViewById(R.id.dynamic_sends).performClick();
        await(() -> screenText(comments.findViewById(R.id.read_me_comments_listview)).contains("Either, in fact."));

        ListView answers = again.findViewById(R.id.dynamic_mylist_view); // Ben deletes his answer from its long-press menu
        int count = answers.getAdapter().getCount();
        Ui.withText(answers, "On the bus.").performLongClick();
        await(() -> Ui.dialogText().contains(again.getString(R.string.delete)));
        Ui.tapInDialog(again.getString(R.string.delete));
        await(() -> answers.getAdapter().getCount() == count - 1);
    }

    @Test
    public void asksAQuestionOnlyWithALanguageAndATitle() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        TextView entry = page(tab, 3).getView().findViewById(R.id.new_dynamic_S);
        assertEquals(tab.getString(R.string.Askaquestion), entry.getText().toString());
        entry.performClick();
        SendQuestionActivity ask = launch(SendQuestionActivity.class, shadowOf(tab).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.send_tandlation_texts)).setText("In a tea house in Beijing.");
        ask.findViewById(R.id.title_layout_save).performClick();
        assertTrue(Ui.dialogText().contains(ask.getString(R.string.Pleasespecifythelearninglanguaeforthispost)));

        ask.findViewById(R.id.liner_layout).performClick();
        pick("Chinese");
        ask.findViewById(R.id.title_layout_save).performClick();
        assertEquals(ask.getString(R.string.Subjectcannotbeempty), Ui.toast());

        ((EditText) ask.findViewById(R.id.send_read_title)).setText("How do I order tea politely?");
        ask.findViewById(R.id.title_layout_save).performClick();
        await(() -> Ui.dialogText().contains(ask.getString(R.string.Publishedsuccessfully)));
        Ui.tapInDialog(ask.getString(R.string.confirm)); // invites friends to the new question
        assertTrue(MemberInteractor.getQaDetail(Ui.next(ask).getStringExtra("id"), "").data.toString().contains("In a tea house in Beijing."));
        assertEquals(3, DynamicMainActivity.viewPager.getCurrentItem());
        assertTrue(MemberInteractor.getQuestionList("1", "", "tea", "").data.toString().contains("In a tea house in Beijing."));
        RecyclerView rows = page(postsTab("anna@mail.example", "anna1234"), 3).getView().findViewById(R.id.recycler_v); // its row reads its language
        await(() -> row(rows, "How do I order tea politely?") != null);
        assertTrue(screenText(row(rows, "How do I order tea politely?")).contains(tab.getString(R.string.questionandanswer) + " ： Chinese"));
    }

    @Test
    public void filtersQuestionsByTheLanguageTagOfARow() throws Exception {
        DynamicMainActivity tab = postsTab("dora@mail.example", "dora1234");
        View page = page(tab, 3).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_v);
        String chinese = tab.getString(R.string.questionandanswer) + " ： Chinese", english = tab.getString(R.string.questionandanswer) + " ： English";
        await(() -> row(rows, chinese) != null && row(rows, english) != null);
        tapLink(row(rows, chinese).findViewById(R.id.read_me_adpter_learning), "Chinese");
        await(() -> row(rows, english) == null);
        assertEquals("Chinese", ((TextView) page.findViewById(R.id.chat_home_key)).getText().toString());
        tapLink(row(rows, chinese).findViewById(R.id.read_me_adpter_learning), tab.getString(R.string.questionandanswer));
        await(() -> row(rows, english) != null);
        assertEquals(tab.getString(R.string.notfiltered), ((TextView) page.findViewById(R.id.tiaojian)).getText().toString());
    }

    /** A tap on the link over the text in the view. */
    public static void tapLink(TextView view, String text) {
        int at = view.getText().toString().indexOf(text);
        ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void opensTheMenuOfAQuestionThatIsGone() throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login("ben@mail.example", "ben12345", "86").success);
        String id = api.createQa(Arrays.asList("14"), "Is it gone?", "", new ArrayList<>()).data.toString();
        assertTrue(api.deleteQa(id).success);
        QuestionContextActivity question = launch(QuestionContextActivity.class, new Intent().putExtra("id", id)); // as a notice about it opens it
        await(AppTest::quiet);
        question.findViewById(R.id.question_text_more).performClick();
        assertTrue(screenText(Ui.popup()).contains(question.getString(R.string.Invitefriendstoanswer)));
    }

    @Test
    public void takesALikeOfAnAnswerBackAndGivesItAgain() throws Exception {
        Members.register("ggann@mail.example", "ggann111", "Gann");
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        String id = api.createQa(Arrays.asList("14"), "Which answer is liked?", "", new ArrayList<>()).data.toString();
        String answer = new JSONObject(api.createQaAnswer(id, "This one.").data.toString()).getString("id");
        Members.register("ggbo@mail.example", "ggbo1111", "Gbo");
        assertTrue(api.likeQaAnswer(answer).success);
        QuestionContextActivity question = launch(QuestionContextActivity.class, new Intent().putExtra("id", id));
        ListView answers = question.findViewById(R.id.dynamic_mylist_view);
        await(() -> quiet() && Ui.withText(answers, "This one.") != null);
        TextView count = answers.getChildAt(0).findViewById(R.id.praise_count);
        assertEquals("1", count.getText().toString());
        answers.getChildAt(0).findViewById(R.id.dinamic_praise).performClick();
        assertEquals("", count.getText().toString());
        answers.getChildAt(0).findViewById(R.id.dinamic_praise).performClick();
        assertEquals("1", count.getText().toString());
        assertTrue(Members.logsIn("ggann@mail.example", "ggann111") && api.deleteQa(id).success); // off the lists other tests read
    }

    @Test
    public void showsTheAnswersOfAQuestionOpenedFromANoticeOfAnAnswer() throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        assertTrue(api.login("ben@mail.example", "ben12345", "86").success);
        String id = api.createQa(Arrays.asList("14"), "Twelve answers?", "", new ArrayList<>()).data.toString();
        String first = new JSONObject(api.createQaAnswer(id, "Answer 1").data.toString()).getString("id");
        for (int i = 2; i <= 12; i++)
            assertTrue(api.createQaAnswer(id, "Answer " + i).success);
        // as the notice of the first answer, the twelfth in the list, opens it
        NoticeQuestionContextActivity question = launch(NoticeQuestionContextActivity.class, new Intent().putExtra("id", id).putExtra("qid", first));
        ListView answers = question.findViewById(R.id.dynamic_mylist_view);
        await(() -> quiet() && answers.getAdapter().getCount() == 12);
    }

    @Test
    public void asksAgainAfterAPictureFailedToUpload() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        page(tab, 3).getView().findViewById(R.id.new_dynamic_S).performClick();
        SendQuestionActivity ask = launch(SendQuestionActivity.class, shadowOf(tab).getNextStartedActivity());
        File picture = Ui.pickPicture(ask, "menu");
        assertTrue(picture.delete()); // gone from the device before it is sent
        ask.findViewById(R.id.liner_layout).performClick();
        pick("Chinese");
        ((EditText) ask.findViewById(R.id.send_read_title)).setText("What does this menu say?");
        ask.findViewById(R.id.title_layout_save).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        await(AppTest::quiet);
        assertFalse(waiting.isShowing());
        assertTrue(ask.findViewById(R.id.title_layout_save).isEnabled());
    }
}
