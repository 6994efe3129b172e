package com.garvira.talkeer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the user sees and taps, found by its text. */
public final class Ui {

    /** The visible view showing the text, under root. */
    public static View withText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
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

    /** The text of the dialog shown last, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null)
            dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppTest.screenText(dialog.getWindow().getDecorView());
    }

    /** The text of the toast shown last. */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
