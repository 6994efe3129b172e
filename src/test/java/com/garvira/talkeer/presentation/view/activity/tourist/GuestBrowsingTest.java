package com.garvira.talkeer.presentation.view.activity.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: browsing as a guest before logging in, from the welcome screen's tourist button. */
public class GuestBrowsingTest extends AppTest {

    private TouristHomeListActivity openGuestFeed() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        welcome.getBinding().welcomLoginBtn.performClick();
        Intent next = started(welcome);
        assertEquals(TouristHomeListActivity.class.getName(), next.getComponent().getClassName());
        TouristHomeListActivity home = launch(TouristHomeListActivity.class, next);
        await(() -> !home.items.isEmpty() && home.getBinding().recyclerView.getChildCount() > 0);
        return home;
    }

    @Test
    public void guestReadsThePostsAndOpensOne() {
        TouristHomeListActivity home = openGuestFeed();
        assertTrue(screenText(home.getBinding().recyclerView).contains("Hola! Learning Chinese today."));

        home.getBinding().recyclerView.getChildAt(0).findViewById(R.id.newdynamic_layoutss).performClick();
        Intent detail = started(home);
        assertEquals(TouristDynamicDetailedActivity.class.getName(), detail.getComponent().getClassName());
        TouristDynamicDetailedActivity post = launch(TouristDynamicDetailedActivity.class, detail);
        await(() -> screenText(post.getWindow().getDecorView()).contains("加油!"));
        assertTrue(screenText(post.getWindow().getDecorView()).contains("Hola! Learning Chinese today."));
    }

    @Test
    public void membersOnlyFeatureAsksTheGuestToLogIn() {
        TouristHomeListActivity home = openGuestFeed();
        ((android.view.ViewGroup) home.getBinding().relativeLayout.getParent()).getChildAt(2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains(home.getString(R.string.Mebershipisrequiredforthisfeature)));
        dialog.getWindow().findViewById(R.id.queren).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
