/*
 * On any touch of the text input, schedules a scroll to the newest message and closes the open
 * input panel while leaving the keyboard alone. Returning false lets the field still handle the
 * touch.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    final M2mMsgActivity activity;

    InputTouchListener(M2mMsgActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.scrollToLastMessage();
        this.activity.resetInputPanels(false, true);
        return false;
    }
}
