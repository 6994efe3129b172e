package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.R;

/**
 * Delete entry of the question's popup menu.
 */
final class QuestionContextActivityMenuDeleteListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final QuestionContextActivity activity;

    QuestionContextActivityMenuDeleteListener(QuestionContextActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The popup is closed before the confirm dialog opens. Deletion runs only through
        // messageHandler after confirmation.
        this.popupWindow.dismiss();
        this.activity.showConfirmDialog(this.activity.getString(R.string.Suretodelete), this.activity.messageHandler);
    }
}
