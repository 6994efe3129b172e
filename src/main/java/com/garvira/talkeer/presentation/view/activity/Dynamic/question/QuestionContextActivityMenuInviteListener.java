/*
 * Opens the invite-to-answer screen for the current question from a popup menu item, passing
 * questionId under the "id" extra, and dismisses the popup only after startActivity has been
 * called.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class QuestionContextActivityMenuInviteListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final QuestionContextActivity activity;

    QuestionContextActivityMenuInviteListener(QuestionContextActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, InvitedanswerActivity.class).putExtra("id", this.activity.questionId));
        this.popupWindow.dismiss();
    }
}
