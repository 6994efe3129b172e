package com.garvira.talkeer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.ui.activity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the user sees and taps, found by its text. */
public final class Ui {

    /** The visible view showing the text, under root. */
    public static View withText(View root, CharSequence text) {
        return visible(root, v -> v instanceof TextView && text.toString().contentEquals(((TextView) v).getText()));
    }

    /** The visible view described by the text, under root. */
    public static View described(View root, CharSequence text) {
        return visible(root, v -> text.toString().contentEquals(String.valueOf(v.getContentDescription())));
    }

    private static View visible(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (match.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the view showing the text on the activity's screen. */
    public static void tap(Activity activity, int text) {
        View view = withText(activity.getWindow().getDecorView(), activity.getString(text));
        assertNotNull(activity.getString(text), view);
        view.performClick();
    }

    /** Touches the view's centre as a finger does. */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled into sight first
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(CharSequence text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text.toString(), view);
        view.performClick();
    }

    /** What the pop-up window shown last holds. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of the dialog shown last, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null)
            dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppTest.screenText(dialog.getWindow().getDecorView());
    }

    /** Picks the entry showing the text in the list of the dialog shown last. */
    public static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull(text, list);
        shadowOf(list).clickFirstItemContainingText(text);
    }

    /** The user allows what the activity asked for last, and the system tells it; returns what was asked. */
    public static String[] allow(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's prompt, answered
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked.requestedPermissions;
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Takes the intent of the activity started last (by any screen), or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a new small picture file, named after name, on the screen's picture picker; returns the file. */
    public static File pickPicture(BaseActivity screen, String name) throws IOException {
        File picture = File.createTempFile(name, ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        screen.onResult("picture", Map.of("files", new ArrayList<>(List.of(picture.getPath()))));
        return picture;
    }

    /** The text of the toast shown last. */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
