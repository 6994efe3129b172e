package com.garvira.talkeer.presentation.view.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TabHost;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging in from the welcome screen, its refusals, third-party log-in and logging out. */
public class LoginTest extends AppTest {

    static LoginActivity loginScreen() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        Ui.tap(welcome, R.string.action_log_in);
        Intent next = Ui.next(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return launch(LoginActivity.class, next);
    }

    private static void logIn(LoginActivity screen, String account, String password) {
        screen.getBinding().accountEdit.setText(account);
        screen.getBinding().passwordEdit.setText(password);
        screen.getBinding().loginButton.performClick();
    }

    @Test
    public void logsInAndOpensTheMainTabs() {
        LoginActivity screen = loginScreen();
        assertFalse(screen.getBinding().cityCodeText.isShown()); // the country code goes with a phone number only
        Ui.tap(screen, R.string.action_phone);
        assertTrue(screen.getBinding().cityCodeText.isShown());
        Ui.tap(screen, R.string.action_email);
        await(AppTest::quiet); // the address endings it offers have come
        screen.getBinding().accountEdit.setText("anna@m");
        await(() -> true);
        shadowOf(screen.getBinding().emailSuggestionList).clickFirstItemContainingText("@mail.example");
        assertEquals("anna@mail.example", screen.getBinding().accountEdit.getText().toString());
        logIn(screen, "anna@mail.example", "anna1234");
        await(() -> started(screen) != null);
        Intent next = Ui.next(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m0000000000000001", MemberInteractor.getActiveLogin().uid);

        MainActivity main = launch(MainActivity.class, next);
        String tabs = screenText(main.getTabWidget());
        for (int title : new int[]{R.string.tab_home, R.string.Lessons, R.string.tab_dynamic, R.string.tab_social})
            assertTrue(tabs, tabs.contains(main.getString(title)));
        Class<?>[] pages = {NewHomeActivity.class, LessonsInvitationsTabActivity.class, DynamicMainActivity.class, SocialActivity.class};
        TabHost host = main.getTabHost();
        for (int i = 0; i < pages.length; i++) {
            main.getTabWidget().getChildTabViewAt(i).performClick();
            Activity page = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(pages[i], page.getClass());
            assertSame(page.getWindow().getDecorView(), host.getCurrentView());
        }
        await(() -> DynamicPresenter2.languageConfig != null); // after the first start stored the table's version
        DynamicPresenter2.languageConfig = null;
        launch(MainActivity.class, next);
        await(() -> DynamicPresenter2.languageConfig != null);
    }

    @Test
    public void refusesAWrongPasswordAndAnEmptyAccount() {
        LoginActivity screen = loginScreen();
        logIn(screen, "anna@mail.example", "wrong-password");
        await(() -> Ui.dialogText().contains("Wrong password"));
        assertNull(started(screen));
        assertNull(MemberInteractor.getActiveLogin());

        logIn(screen, "", "anna1234");
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(screen.getString(R.string.tip_invalid_account)));
        await(() -> true);
        assertNull(started(screen));
    }

    @Test
    public void thirdPartyLogInIsRefusedByItsService() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        Ui.tap(welcome, R.string.action_wechat);
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertNull(started(welcome));
        assertNull(MemberInteractor.getActiveLogin());
    }

    @Test
    public void logsOutFromTheSettings() throws Exception {
        SingletonCache.getInstance(MemberInteractor.class).login("ben@mail.example", "ben12345", "1");
        launch(MainActivity.class, null);
        SetActivity settings = launch(SetActivity.class, null);
        settings.onExit(null);
        await(() -> started(settings) != null);
        Intent next = Ui.next(settings);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(MemberInteractor.getActiveLogin());
        WelcomeActivity welcome = launch(WelcomeActivity.class, next);
        assertNull(started(welcome));
        assertTrue(screenText(welcome.getWindow().getDecorView()).contains(welcome.getString(R.string.action_log_in)));
        assertTrue(!SingletonCache.getInstance(MemberInteractor.class).getSettings().success);
    }
}
