package com.garvira.talkeer.presentation.view.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.BindingActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.invite.InviteTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: finding a teacher among the tutors of the home tab and opening the teacher's home. */
public class FindTeacherTest extends AppTest {

    /** The home tab of the main screen, once its tutor list of the language picked shows Ben. */
    static NewHomeActivity homeTab(String account, String password, String language) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
        MainActivity main = launch(MainActivity.class, new Intent());
        NewHomeActivity home = (NewHomeActivity) main.getLocalActivityManager().getCurrentActivity();
        if (language != null) {
            await(() -> home.getBinding().recyclerView.getVisibility() == View.GONE); // no tutor of the language learnt
            Ui.touch(Ui.withText(home.getWindow().getDecorView(), home.getString(R.string.action_see_all))); // all the public invitations instead
            assertEquals(1, main.getTabHost().getCurrentTab());
            main.getTabHost().setCurrentTab(0);
            Ui.touch(home.getBinding().tutorialText);
            await(() -> Ui.dialogText().contains(language));
            Ui.pick(language);
        }
        await(() -> screenText(home.getBinding().recyclerView).contains("Ben"));
        return home;
    }

    /** Taps the tutor card showing the name and returns the screen it opens. */
    static Intent openCard(NewHomeActivity home) {
        Ui.touch(Ui.withText(home.getBinding().recyclerView, "Ben"));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void opensATutorFromTheHomeTab() throws Exception {
        NewHomeActivity home = homeTab("anna@mail.example", "anna1234", null);
        String tutors = screenText(home.getBinding().recyclerView);
        assertTrue(tutors, tutors.contains("United States") && tutors.contains("Ten years of teaching English to adults."));
        assertTrue(tutors, tutors.contains("\uffe5 0.50")); // the price of the language asked
        assertFalse(screenText(home.getWindow().getDecorView()).contains(home.getString(R.string.action_see_all))); // shown with the empty list alone
        assertNotNull(Ui.described(home.getWindow().getDecorView(), home.getString(R.string.action_new_post)));
        Ui.touch(home.getBinding().tutorialText); // the tutors label picks their language
        await(() -> Ui.dialogText().contains(home.getString(R.string.Selectthelanguage)));

        Intent next = openCard(home);
        assertEquals(TeacherHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m0000000000000002", next.getStringExtra("id"));
        TeacherHomeActivity teacher = launch(TeacherHomeActivity.class, next);
        await(() -> "Ben".contentEquals(teacher.getBinding().teacherNameText.getText()));
        assertEquals("English", teacher.getBinding().motherLanguageText.getText().toString());
        await(() -> Ui.withText(teacher.getWindow().getDecorView(), teacher.getString(R.string.Tutoring) + " English") != null);
        await(AppTest::quiet); // the home's answers are all in: its rows are no longer rebuilt
        ViewGroup videos = teacher.findViewById(R.id.jiaoxuelitiezffserview);
        videos.getChildAt(0).findViewById(R.id.translationss).performClick(); // one tap on his video's Translate offers the translations
        await(() -> Ui.dialogText().contains(teacher.getString(R.string.action_google_translate)));
        View lessons = Ui.withText(teacher.getWindow().getDecorView(), teacher.getString(R.string.Tutoring) + " English");
        while (!lessons.hasOnClickListeners())
            lessons = (View) lessons.getParent();
        lessons.performClick(); // his English lessons' reviews, under his name and Back
        assertTrue(screenText(launch(LanguageCommentsActivity.class, Ui.next(teacher)).getWindow().getDecorView()).startsWith("Ben\n" + home.getString(R.string.Back) + "\n"));

        Ui.tap(home, R.string.Invitefriends);
        MySharInvitefriendsActivity invite = launch(MySharInvitefriendsActivity.class, Ui.next(home));
        assertTrue(screenText(invite.getWindow().getDecorView()).startsWith(home.getString(R.string.Invitefriends) + "\n" + home.getString(R.string.Back) + "\n"));
    }

    /** A teacher's own card leads to the teacher's own profile, not the public home. */
    @Test
    public void aTeachersOwnCardOpensTheOwnProfile() throws Exception {
        NewHomeActivity home = homeTab("ben@mail.example", "ben12345", "English");
        await(AppTest::quiet); // his teaching state is in: the new-post sheet offers him to tutor
        View newPost = Ui.described(home.getWindow().getDecorView(), home.getString(R.string.action_new_post));
        newPost.performClick();
        Ui.tapInDialog(home.getString(R.string.Iwantutoralanguage));
        Intent tutor = Ui.next(home);
        assertEquals("2", tutor.getStringExtra("tag"));
        SendInvitaionActivity publish = launch(SendInvitaionActivity.class, tutor);
        assertTrue(screenText(publish.getWindow().getDecorView()).startsWith(home.getString(R.string.PublishAPublicInvitation) + "\n" + home.getString(R.string.Back) + "\n"));
        newPost.performClick();
        Ui.tapInDialog(home.getString(R.string.action_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent own = openCard(home);
        assertEquals(MyTeacherContextActivity.class.getName(), own.getComponent().getClassName());
        // while recruitment is on, the teacher's refer entry leads to the invite tabs
        MyTeacherContextActivity profile = launch(MyTeacherContextActivity.class, own);
        await(() -> "Ben".contentEquals(profile.getBinding().teacherNameLabel.getText()));
        await(() -> screenText(profile.getWindow().getDecorView()).contains("\uffe5 0.50/"));
        assertTrue(screenText(profile.getWindow().getDecorView()).contains(profile.getString(R.string.man)));
        await(AppTest::quiet); // the languages he speaks have loaded: his mother tongue, not the language he learns
        assertEquals("English\n", screenText(profile.findViewById(R.id.asfsdflowwr)));
        profile.getBinding().myReferLayout.performClick();
        assertEquals(InviteTabActivity.class.getName(), Ui.next(profile).getComponent().getClassName());
        Ui.touch(Ui.withText(profile.getWindow().getDecorView(), profile.getString(R.string.Bindaccounts)));
        assertEquals(BindingActivity.class.getName(), Ui.next(profile).getComponent().getClassName());
        Ui.tap(profile, R.string.action_edit_photo);
        await(() -> started(profile) != null);
        EditIconsActivity photo = launch(EditIconsActivity.class, Ui.next(profile));
        assertFalse(screenText(photo.getWindow().getDecorView()).contains("%1$s"));
        Ui.tap(profile, R.string.action_add_photo); // the menu row picks a photo for his album
        shadowOf(profile).receiveResult(Ui.next(profile), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select", new ArrayList<>(List.of("harbour.jpg"))));
        assertEquals(PhotoEditingActivity.class.getName(), Ui.next(profile).getComponent().getClassName());
    }
}
