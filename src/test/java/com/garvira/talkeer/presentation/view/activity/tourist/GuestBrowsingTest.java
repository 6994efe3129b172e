package com.garvira.talkeer.presentation.view.activity.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TabMatchActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.qa.TouriQuestionCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.qa.TouriQuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchListActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.trans.TouriTranslationContextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: browsing as a guest before logging in, from the welcome screen's tourist button. */
@Config(qualifiers = "h1000dp")
public class GuestBrowsingTest extends AppTest {

    private TouristHomeListActivity openGuestFeed() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        welcome.getBinding().welcomLoginBtn.performClick();
        Intent next = Ui.next(welcome);
        assertEquals(TouristHomeListActivity.class.getName(), next.getComponent().getClassName());
        TouristHomeListActivity home = launch(TouristHomeListActivity.class, next);
        await(() -> !home.items.isEmpty() && home.getBinding().recyclerView.getChildCount() > 0);
        return home;
    }

    @Test
    public void guestReadsThePostsAndOpensOne() {
        TouristHomeListActivity home = openGuestFeed();
        RecyclerView feed = home.getBinding().recyclerView;
        assertTrue(home.items.stream().anyMatch(post -> post.optString("subject").equals("My first essay"))); // every kind of post
        int at = 0;
        while (!home.items.get(at).optString("text").equals("Hola! Learning Chinese today."))
            at++;
        feed.scrollToPosition(at);
        await(() -> Ui.withText(feed, "Hola! Learning Chinese today.") != null);
        View row = Ui.withText(feed, "Hola! Learning Chinese today.");
        while (row.getParent() != feed)
            row = (View) row.getParent();
        assertNull(Ui.withText(row, home.getString(R.string.action_tutor))); // Carla learns: no tutor's badge

        row.findViewById(R.id.translationss).performClick();
        await(() -> Ui.dialogText().contains(home.getString(R.string.action_google_translate)));
        row.findViewById(R.id.newdynamic_layoutss).performClick();
        Intent detail = Ui.next(home);
        assertEquals(TouristDynamicDetailedActivity.class.getName(), detail.getComponent().getClassName());
        TouristDynamicDetailedActivity post = launch(TouristDynamicDetailedActivity.class, detail);
        await(() -> screenText(post.getWindow().getDecorView()).contains("加油!"));
        assertTrue(screenText(post.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));
        assertFalse(post.getBinding().iconTwo.isShown()); // no images: no thumbnail row
    }

    @Test
    public void guestReadsAQuestionAndGoesBack() {
        TouristHomeListActivity home = openGuestFeed();
        while (home.items.stream().noneMatch(post -> post.optString("subject").equals("How do I say thank you in Chinese?"))) { // older posts come as the guest scrolls down
            int shown = home.items.size();
            home.getBinding().recyclerView.scrollBy(0, 100000);
            await(() -> home.items.size() > shown);
        }
        int at = 0;
        while (!home.items.get(at).optString("subject").equals("How do I say thank you in Chinese?"))
            at++;
        home.getBinding().recyclerView.scrollToPosition(at);
        await(() -> Ui.withText(home.getBinding().recyclerView, "How do I say thank you in Chinese?") != null);
        Ui.touch(Ui.withText(home.getBinding().recyclerView, "How do I say thank you in Chinese?"));
        TouriQuestionContextActivity question = launch(TouriQuestionContextActivity.class, Ui.next(home));
        await(() -> screenText(question.getWindow().getDecorView()).contains("Xie xie"));
        assertTrue(screenText(question.getWindow().getDecorView()).contains(question.getString(R.string.Aquiz)));
        Ui.touch(Ui.withText(question.getWindow().getDecorView(), "Xie xie (谢谢)."));
        TouriQuestionCommentsActivity answer = launch(TouriQuestionCommentsActivity.class, Ui.next(question));
        await(() -> screenText(answer.getWindow().getDecorView()).contains("Xie xie (谢谢)."));
        Ui.tap(answer, R.string.Back); // the answer's screen has its title bar too
        assertTrue(answer.isFinishing());
        Ui.tap(question, R.string.Back);
        assertTrue(question.isFinishing());
    }

    @Test
    public void membersOnlyFeatureAsksTheGuestToLogIn() {
        TouristHomeListActivity home = openGuestFeed();
        Ui.touch(Ui.described(home.getWindow().getDecorView(), home.getString(R.string.action_log_in))); // a finger reaches the log-in icon
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains(home.getString(R.string.Mebershipisrequiredforthisfeature)));
        dialog.getWindow().findViewById(R.id.queren).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.next(home).getComponent().getClassName());
    }

    @Test
    public void guestsNewPostMenuAsksToLogIn() {
        TouristHomeListActivity home = openGuestFeed();
        Ui.tap(home, R.string.action_new_post);
        Ui.withText(Ui.popup(), home.getString(R.string.Askaquestion)).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.next(home).getComponent().getClassName());
    }

    @Test
    public void guestBrowsesTheReadAloudContests() {
        TouristHomeListActivity home = openGuestFeed();
        Ui.touch(Ui.described(home.getWindow().getDecorView(), home.getString(R.string.action_contests))); // a finger reaches the contests icon
        Intent next = Ui.next(home);
        assertEquals(TabMatchActivity.class.getName(), next.getComponent().getClassName());
        TabMatchActivity contests = launch(TabMatchActivity.class, next);
        TouriMatchListActivity inProgress = (TouriMatchListActivity) contests.getCurrentActivity();
        await(() -> screenText(inProgress.getBinding().recyclerView).contains("The early bird catches the worm."));
        assertEquals(1, inProgress.getBinding().recyclerView.getAdapter().getItemCount());

        Ui.touch(Ui.withText(inProgress.getBinding().recyclerView, "The early bird catches the worm."));
        Intent open = Ui.next(inProgress);
        assertEquals(TouriMatchDetailActivity.class.getName(), open.getComponent().getClassName());
        TouriMatchDetailActivity contest = launch(TouriMatchDetailActivity.class, open);
        await(() -> screenText(contest.getWindow().getDecorView()).contains("Carla"));
        assertTrue(screenText(contest.getWindow().getDecorView()).contains(contest.getString(R.string.Participate)));
        ViewGroup page = (ViewGroup) contest.getBinding().scrollView.getChildAt(0); // a guest has no entry of her own: no Vote to tap
        for (int i = 0; i < page.getChildCount(); i++)
            assertFalse(page.getChildAt(i).getId() == R.id.dinamic_praise && page.getChildAt(i).isShown());
    }

    @Test
    public void guestsContestScreenShowsItsOwnContestAgainAfterAnotherWasOpened() {
        TouristHomeListActivity home = openGuestFeed();
        Ui.touch(Ui.described(home.getWindow().getDecorView(), home.getString(R.string.action_contests)));
        TouriMatchListActivity inProgress = (TouriMatchListActivity) launch(TabMatchActivity.class, Ui.next(home)).getCurrentActivity();
        await(() -> screenText(inProgress.getBinding().recyclerView).contains("The early bird catches the worm."));
        Ui.touch(Ui.withText(inProgress.getBinding().recyclerView, "The early bird catches the worm."));
        TouriMatchDetailActivity contest = launch(TouriMatchDetailActivity.class, Ui.next(inProgress));
        View screen = contest.getWindow().getDecorView();
        await(() -> screenText(screen).contains("The early bird catches the worm."));
        contest.getBinding().addInvite.performClick(); // most voted first
        TouriMatchDetailActivity other = launch(TouriMatchDetailActivity.class, new Intent().putExtra("id", "302"));
        await(() -> screenText(other.getWindow().getDecorView()).contains("Practice makes perfect."));
        contest.onResume(); // back on the first, which reloads in the order updated first
        await(AppTest::quiet);
        String shown = screenText(screen);
        assertTrue(shown, shown.contains("The early bird catches the worm.") && !shown.contains("Practice makes perfect."));
        assertEquals(contest.getString(R.string.Updatedfirst), contest.getBinding().sortText.getText().toString());
    }

    @Test
    public void guestsSecondTranslationShowsItsOwnPostAndTheFirstKeepsItsOwn() throws Exception {
        Members.register("r3tess@mail.example", "tess1234", "Tess");
        String own = SingletonCache.getInstance(MemberInteractor.class).createTranslationPost("A guest reads it", "Despacito y buena letra.", "14", "11", new ArrayList<>()).data.toString();
        Members.logOut();
        TouristHomeListActivity home = openGuestFeed(); // the newest post comes first
        await(() -> Ui.withText(home.getBinding().recyclerView, "Despacito y buena letra.") != null);
        Ui.touch(Ui.withText(home.getBinding().recyclerView, "Despacito y buena letra."));
        TouriTranslationContextActivity first = launch(TouriTranslationContextActivity.class, Ui.next(home));
        await(() -> screenText(first.getWindow().getDecorView()).contains("Despacito y buena letra.") && quiet());
        first.onPause(); // a like asks to log in, whose guest button opens the feed again, and another post from there
        ActivityController<TouriTranslationContextActivity> second = Robolectric.buildActivity(TouriTranslationContextActivity.class, new Intent().putExtra("id", "141")).setup();
        await(() -> screenText(second.get().getWindow().getDecorView()).contains("Buenos días a todos."));
        second.pause().stop().destroy();
        first.onResume(); // back on the first
        await(AppTest::quiet);
        String shown = screenText(first.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Despacito y buena letra.") && !shown.contains("Buenos días a todos."));
        assertTrue(Members.logsIn("r3tess@mail.example", "tess1234")); // her post leaves the guests' feed the other tests read
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).deleteTrans(own).success);
        Members.logOut();
    }
}
