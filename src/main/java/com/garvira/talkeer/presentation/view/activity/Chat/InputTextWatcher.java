/*
 * Keeps the send button in step with the text input. While the field holds any text, the button is
 * enabled and drawn in the on colour; when the field is empty, it is disabled and drawn in the off
 * colour.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvira.talkeer.R;

final class InputTextWatcher implements TextWatcher {
    final M2mMsgActivity activity;

    InputTextWatcher(M2mMsgActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // Any character counts, spaces included, and sendClick still refuses text that
        // StringUtil.isUsableString rejects.
        if (editable.length() > 0) {
            this.activity.getBinding().sendText.setEnabled(true);
            this.activity.getBinding().sendText.setTextColor(this.activity.getResources().getColor(R.color.yellow_on));
        } else {
            this.activity.getBinding().sendText.setEnabled(false);
            this.activity.getBinding().sendText.setTextColor(this.activity.getResources().getColor(R.color.yellow_off));
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
