package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.list.UserDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.EditFormActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.AddEducationActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.AddWorkActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.EditeWorkActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.WorkListActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.LearninglanguageActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Editing one's profile from the profile screen. */
public class ProfileTest extends AppTest {

    /** The member's profile as the server keeps it. */
    private static JSONObject profile() {
        try {
            return new JSONObject(MemberInteractor.getProfile().data.toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the row showing the value shows: its label, then the value. */
    private static String row(TextView value) {
        return screenText((View) value.getParent());
    }

    @Test
    public void editsTheNameTheDetailsAndTheSex() throws Exception {
        Members.register("lea@mail.example", "lea11111", "Lea");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        await(() -> "Lea".contentEquals(screen.getBinding().dynamicDetailedTextZ.getText()));
        assertNull(Ui.described(screen.getWindow().getDecorView(), screen.getString(R.string.action_delete_voice)));

        screen.onUserName(null);
        EditNameActivity name = launch(EditNameActivity.class, Ui.next(screen));
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Lea on WeChat");
        name.findViewById(R.id.username_pass_next).performClick();
        assertEquals(name.getString(R.string.cannotusethename), ((TextView) name.findViewById(R.id.edit_name_tpis)).getText().toString());
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Leah Marie Whitfield"); // twenty characters, the most a name may have
        name.findViewById(R.id.username_pass_next).performClick();
        await(name::isFinishing);

        screen.onDescribe(null);
        EditPersonalinformationActivity details = launch(EditPersonalinformationActivity.class, Ui.next(screen));
        ((EditText) details.findViewById(R.id.edit_information)).setText("I teach piano.");
        details.findViewById(R.id.title_layout_save).performClick();
        await(details::isFinishing);

        screen.onWoMan(null);
        await(() -> "1".equals(profile().optString("sex")));
        EditInformationActivity again = launch(EditInformationActivity.class, null);
        await(() -> "Leah Marie Whitfield".contentEquals(again.getBinding().dynamicDetailedTextZ.getText()));
        assertEquals("I teach piano.", again.getBinding().dynamicDetailedTitle.getText().toString());
        assertEquals(again.getString(R.string.action_nickname) + "\nLeah Marie Whitfield\n", row(again.getBinding().dynamicDetailedTextZ));
        assertEquals(again.getString(R.string.Briefinfo) + "\nI teach piano.\n", row(again.getBinding().dynamicDetailedTitle));
    }

    @Test
    public void setsTheMotherTongueAndTheLanguagesLearnt() throws Exception {
        Members.register("quin@mail.example", "quin1111", "Quin");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        await(() -> "Quin".contentEquals(screen.getBinding().dynamicDetailedTextZ.getText()));
        screen.onMothertongue(null);
        MotherTongueActivity mother = launch(MotherTongueActivity.class, Ui.next(screen));
        ListView tongues = mother.findViewById(R.id.professor_recysview);
        await(() -> tongues.getAdapter() != null);
        shadowOf(tongues).clickFirstItemContainingText("Spanish");
        Ui.tap(mother, R.string.save);
        await(mother::isFinishing);
        EditInformationActivity again = launch(EditInformationActivity.class, null);
        await(() -> "Spanish".contentEquals(again.getBinding().nativeLangText.getText()));
        assertEquals(again.getString(R.string.Mothertongue) + "\nSpanish\n", row(again.getBinding().nativeLangText));

        screen.onLearning(null);
        launch(MylearningLanActivity.class, Ui.next(screen));
        LearninglanguageActivity learning = launch(LearninglanguageActivity.class, Ui.next(screen));
        await(AppTest::quiet); // the languages learnt have loaded
        assertTrue(screenText(learning.getWindow().getDecorView()).contains(learning.getString(R.string.Youhavenaddedthelearninglanguageyet))); // none yet
        learning.findViewById(R.id.Edites).performClick();
        await(() -> started(learning) != null);
        LearningActivity choice = launch(LearningActivity.class, Ui.next(learning));
        ListView languages = choice.findViewById(R.id.professor_recysview);
        await(() -> languages.getAdapter() != null);
        shadowOf(languages).clickFirstItemContainingText("Japanese");
        Ui.tap(choice, R.string.save);
        await(choice::isFinishing);
        LearninglanguageActivity learnt = launch(LearninglanguageActivity.class, null);
        await(() -> screenText(learnt.getWindow().getDecorView()).contains("Japanese"));
        MycontextActivity profile = launch(MycontextActivity.class, null);
        await(() -> screenText(profile.getWindow().getDecorView()).contains("Japanese"));
        EditInformationActivity edited = launch(EditInformationActivity.class, null);
        await(() -> "Japanese".contentEquals(edited.getBinding().learnLangsText.getText()));
        assertEquals(edited.getString(R.string.Learninglanguages) + "\nJapanese\n", row(edited.getBinding().learnLangsText));
    }

    @Test
    public void listsOnesPostsFromTheProfile() throws Exception {
        Members.register("pat@mail.example", "pat11111", "Pat");
        SingletonCache.getInstance(MemberInteractor.class).createDynamic("Learning to knit.", List.of(), "", "0");
        Members.ask("/teaching_video/sign.json", "subject", "Knitting", "content", "Casting on.", "langId", "11");
        MycontextActivity profile = launch(MycontextActivity.class, null);
        await(() -> profile.findViewById(R.id.teafaefwafawfs).hasOnClickListeners());
        profile.findViewById(R.id.teafaefwafawfs).performClick();
        UserDynamicActivity posts = launch(UserDynamicActivity.class, Ui.next(profile));
        RecyclerView rows = posts.findViewById(R.id.recycler_v);
        await(() -> rows.getAdapter().getItemCount() == 2);
        FeedTest.row(rows, "Casting on.").findViewById(R.id.dinamic_praise).performClick(); // a like of one's teaching video
        await(() -> "1".contentEquals(((TextView) FeedTest.row(rows, "Casting on.").findViewById(R.id.praise_count)).getText()));
    }

    @Test
    public void followsAndUnfollowsAnAuthorFromHisTeachingVideoAmongHisPosts() throws Exception {
        Members.register("ivy" + System.nanoTime() + "@mail.example", "ivy11111", "Ivy");
        UserDynamicActivity posts = launch(UserDynamicActivity.class, new android.content.Intent().putExtra("id", "m0000000000000002").putExtra("name", "Ben"));
        RecyclerView rows = posts.findViewById(R.id.recycler_v);
        await(() -> quiet() && FeedTest.row(rows, "How to greet people in English.") != null);
        TextView follow = FeedTest.row(rows, "How to greet people in English.").findViewById(R.id.OnFollow);
        assertEquals(posts.getString(R.string.Follow), follow.getText().toString());
        follow.performClick();
        assertEquals(posts.getString(R.string.Followed), follow.getText().toString());
        await(() -> quiet() && Members.ask("/dynamic/member/page.json", "memberId", "m0000000000000002").contains("\"likeShip\":1")); // the follow has reached the server
        follow.performClick();
        assertEquals(posts.getString(R.string.Follow), follow.getText().toString());
        await(() -> quiet() && Members.ask("/dynamic/member/page.json", "memberId", "m0000000000000002").contains("\"likeShip\":0"));
    }

    @Test
    public void setsWhereOneIsFrom() throws Exception {
        Members.register("sam@mail.example", "sam11111", "Sam");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        screen.onFrom(null);
        EditFormActivity from = launch(EditFormActivity.class, Ui.next(screen));
        ListView areas = from.findViewById(R.id.professor_recysview);
        await(() -> areas.getAdapter() != null);
        shadowOf(areas).clickFirstItemContainingText("Spain");
        Ui.tap(from, R.string.save);
        await(from::isFinishing);
        EditInformationActivity again = launch(EditInformationActivity.class, null);
        await(() -> "Spain".contentEquals(again.getBinding().fromAreaText.getText()));
        assertEquals(again.getString(R.string.from) + "\nSpain\n", row(again.getBinding().fromAreaText));
    }

    @Test
    public void addsWorkAndEducation() throws Exception {
        Members.register("rosa@mail.example", "rosa1111", "Rosa");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        await(() -> "Rosa".contentEquals(screen.getBinding().dynamicDetailedTextZ.getText()));
        screen.onAddWork(null);
        AddWorkActivity work = launch(AddWorkActivity.class, Ui.next(screen));
        work.findViewById(R.id.title_layout_save).performClick();
        assertTrue(Ui.dialogText().contains(work.getString(R.string.Nameofworkplacecannotbeblank)));
        ((EditText) work.findViewById(R.id.edit_title)).setText("Harbour Music School");
        ((EditText) work.findViewById(R.id.edit_acc_work)).setText("Piano lessons for children");
        work.findViewById(R.id.title_layout_save).performClick();
        await(work::isFinishing);

        screen.onAdddonece(null);
        AddEducationActivity education = launch(AddEducationActivity.class, Ui.next(screen));
        ((EditText) education.findViewById(R.id.edit_title)).setText("City Conservatory");
        ((EditText) education.findViewById(R.id.edit_acc_work)).setText("Piano performance");
        education.findViewById(R.id.title_layout_save).performClick();
        await(education::isFinishing);

        EditInformationActivity again = launch(EditInformationActivity.class, null);
        await(() -> screenText(again.getWindow().getDecorView()).contains("City Conservatory"));
        String text = screenText(again.getWindow().getDecorView());
        assertTrue(text, text.contains("Harbour Music School") && text.contains("Piano lessons for children"));
    }

    @Test
    public void editsAndDeletesAWorkExperience() throws Exception {
        Members.register("wes@mail.example", "wes11111", "Wes");
        SingletonCache.getInstance(MemberInteractor.class).addWorkExp("Corner Bakery", "1", "Bread and pastries");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        screen.onStareWork(null);
        WorkListActivity list = launch(WorkListActivity.class, Ui.next(screen));
        ListView rows = list.findViewById(R.id.work_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.flow_work_img_view_edite).performClick();
        await(() -> started(list) != null);
        EditeWorkActivity edit = launch(EditeWorkActivity.class, Ui.next(list));
        assertEquals("Corner Bakery", ((EditText) edit.findViewById(R.id.edit_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_title)).setText("Corner Bakery and Cafe");
        edit.findViewById(R.id.title_layout_save).performClick();
        await(edit::isFinishing);
        assertTrue(profile().toString().contains("Corner Bakery and Cafe"));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.flow_work_img_view_delete).performClick();
        await(() -> Ui.dialogText().contains(list.getString(R.string.Suretodelete)));
        Ui.tapInDialog("Confirm");
        await(() -> profile().optJSONArray("workExperiences").length() == 0);
    }

    @Test
    public void recordsAVoiceIntroduction() throws Exception {
        Members.register("ida@mail.example", "ida11111", "Ida");
        EditInformationActivity info = launch(EditInformationActivity.class, null);
        info.onAudiojieshao(null);
        MyRecordingActivity recording = launch(MyRecordingActivity.class, Ui.next(info));
        View screen = recording.getWindow().getDecorView();
        assertNull(Ui.described(screen, recording.getString(R.string.action_play))); // nothing recorded yet
        assertNull(Ui.withText(screen, recording.getString(R.string.save)));
        Ui.tap(recording, R.string.action_record);
        Ui.allow(recording);
        Ui.allow(recording);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Ui.tap(recording, R.string.action_record); // a pause
        assertNotNull(Ui.described(screen, recording.getString(R.string.action_play)));
        assertNotNull(Ui.withText(screen, recording.getString(R.string.save))); // the title bar's Save shows once there is a recording
    }

    @Test
    public void backDuringAFirstRecordingStopsTheMicrophone() throws Exception {
        ActivityController<MyRecordingActivity> screen = recordingFor("ian@mail.example", "ian11111", "Ian");
        MyRecordingActivity recording = screen.get();
        recording.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(recording.isFinishing());
        screen.pause().stop().destroy(); // as the system closes it
        assertFalse(recording.recorder.recording);
    }

    @Test
    public void leavingALaterRecordingUnsavedStopsTheMicrophone() throws Exception {
        ActivityController<MyRecordingActivity> screen = recordingFor("una@mail.example", "una11111", "Una");
        MyRecordingActivity recording = screen.get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Ui.tap(recording, R.string.action_record); // a pause
        Ui.tap(recording, R.string.action_record); // a second piece
        assertTrue(recording.recorder.recording);
        recording.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.tapInDialog(recording.getString(R.string.confirm)); // leave without saving
        ShadowLooper.idleMainLooper();
        assertTrue(recording.isFinishing());
        screen.pause().stop().destroy();
        assertFalse(recording.recorder.recording);
    }

    /** A new member's voice introduction screen, opened from her profile, with its first piece recording. */
    private static ActivityController<MyRecordingActivity> recordingFor(String email, String password, String name) throws Exception {
        Members.register(email, password, name);
        EditInformationActivity info = launch(EditInformationActivity.class, null);
        info.onAudiojieshao(null);
        ActivityController<MyRecordingActivity> screen = Robolectric.buildActivity(MyRecordingActivity.class, Ui.next(info)).setup();
        Ui.tap(screen.get(), R.string.action_record);
        Ui.allow(screen.get());
        Ui.allow(screen.get());
        assertTrue(screen.get().recorder.recording);
        return screen;
    }

    @Test
    public void savesWhereOneLivesOnlyOnceChosen() throws Exception {
        Members.register("bea@mail.example", "bea11111", "Bea");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        screen.onLocated(null);
        LiveActivity live = launch(LiveActivity.class, Ui.next(screen));
        ListView areas = live.findViewById(R.id.professor_recysview);
        await(() -> areas.getAdapter() != null);
        Ui.tap(live, R.string.save); // nothing chosen
        await(live::isFinishing);
        await(AppTest::quiet);
        assertEquals("", profile().optString("atArea"));
    }

    @Test
    public void choosesTheLanguagesLearntBeforeAnyAreStored() throws Exception {
        Members.register("cleo@mail.example", "cleo1111", "Cleo");
        LearningActivity choice = launch(LearningActivity.class, null);
        ListView languages = choice.findViewById(R.id.professor_recysview);
        await(() -> languages.getAdapter() != null);
        shadowOf(languages).clickFirstItemContainingText("Japanese");
        Ui.tap(choice, R.string.save);
        await(choice::isFinishing);
        await(() -> profile().toString().contains("Japanese"));
    }
}
