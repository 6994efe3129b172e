package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AppCommentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings: the app's language, about, the version check, and feedback. */
public class SettingsTest extends AppTest {

    /** Turns the wheel of the picker shown last to the item and lets it come to rest. */
    private static void turnTo(int index) {
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.wheelStraightPicker);
        WheelStraightPicker wheel = (WheelStraightPicker) picker;
        wheel.setCurrentIndex(index);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.computeScroll();
        }
    }

    @Test
    public void switchesTheAppLanguageAndStartsOver() throws Exception {
        Members.register("ola@mail.example", "ola11111", "Ola");
        int members = Members.ask("/member/candidate.json").split("\"nickname\"").length;
        SetActivity settings = launch(SetActivity.class, null);
        assertEquals(settings.getString(R.string.en), settings.getBinding().languageText.getText().toString());
        settings.systemLan(null);
        turnTo(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        assertEquals(settings.getString(R.string.zh), settings.getBinding().languageText.getText().toString());
        assertEquals("zh", PrefStore.open(null).get2("language", ""));
        Intent restart = Ui.next(settings);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        String tabs = screenText(launch(MainActivity.class, restart).getTabWidget());
        assertTrue(tabs, tabs.contains("课程"));
        await(AppTest::quiet);
        assertEquals(members, Members.ask("/member/candidate.json").split("\"nickname\"").length); // the device report adds no member
    }

    @Test
    public void showsAboutAndTheVersionState() throws Exception {
        Members.register("pia@mail.example", "pia11111", "Pia");
        SetActivity settings = launch(SetActivity.class, null);
        assertEquals("1.0.0", settings.getBinding().versionText.getText().toString());
        assertTrue(screenText(settings.getWindow().getDecorView()).startsWith("Settings\n")); // its title
        settings.stratabout(null);
        AboutTalkeerActivity about = launch(AboutTalkeerActivity.class, Ui.next(settings));
        about.findViewById(R.id.set_modify_thetermsofservicse).performClick();
        assertEquals(WebViewActivity.class.getName(), Ui.next(about).getComponent().getClassName());

        settings.stratupdatedversion(null);
        UpdatedVersionActivity version = launch(UpdatedVersionActivity.class, Ui.next(settings));
        TextView state = version.findViewById(R.id.update_version_text);
        await(() -> version.getString(R.string.Isthelatestversion).contentEquals(state.getText()));
        assertEquals(View.GONE, version.findViewById(R.id.pass_reset_next).getVisibility());

        Members.ask("/common/version/last/update.json", "id", "61", "version", "1.0.0", "newestversion", "1.1.0"); // this version must update
        try {
            UpdatedVersionActivity forced = launch(UpdatedVersionActivity.class, new Intent());
            await(() -> screenText(forced.getWindow().getDecorView()).contains("1.1.0"));
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && screenText(d.getWindow().getDecorView()).contains("A new version of Talkeer is out.")).count()); // offered once
        } finally {
            Members.ask("/common/version/last/update.json", "id", "61", "version", "0.9.0", "newestversion", "1.0.0");
        }
    }

    @Test
    public void sendsFeedbackAndRatesTheAppInAStore() {
        STFeedBookActivity feedback = launch(STFeedBookActivity.class, null);
        Ui.touch(feedback.findViewById(R.id.feedbacks)); // the Feedback tab
        assertFalse(screenText(feedback.getWindow().getDecorView()).contains(feedback.getString(R.string.copy))); // the contact tab's rows hide
        assertEquals(feedback.getString(R.string.Pleaseenteryourfeedback), ((EditText) feedback.findViewById(R.id.edit_feed)).getHint().toString()); // the boxes say what goes in
        assertEquals(feedback.getString(R.string.Pleaseenteryourcontact), ((EditText) feedback.findViewById(R.id.edit_feed_phones)).getHint().toString());
        Ui.touch(feedback.findViewById(R.id.asdfsdfdene));
        assertEquals(feedback.getString(R.string.Thecontentcannotbeempty), Ui.toast());
        ((EditText) feedback.findViewById(R.id.edit_feed)).setText("The lesson list loads slowly.");
        Ui.touch(feedback.findViewById(R.id.asdfsdfdene));
        await(() -> Ui.dialogText().contains(feedback.getString(R.string.submitsuccess)));
        assertTrue(Members.ask("/suggestion/page.json").contains("The lesson list loads slowly."));

        AppCommentActivity rate = launch(AppCommentActivity.class, null);
        rate.findViewById(R.id.google_play).performClick();
        Intent store = Ui.next(rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("id=com.garvira.talkeer"));
    }
}
