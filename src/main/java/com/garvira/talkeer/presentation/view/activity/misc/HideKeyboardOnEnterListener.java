/*
 * Makes the Enter key on the report input close the soft keyboard instead of reaching the field;
 * it is attached to DynamicReportActivity's input.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnEnterListener implements View.OnKeyListener {

    final DynamicReportActivity activity;

    HideKeyboardOnEnterListener(final DynamicReportActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(final android.view.View view, final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            final InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            // Returning true consumes every Enter event, down and up, so the field never handles
            // it; other keys return false and reach the field as usual.
            return true;
        } else {
            return false;
        }
    }
}
