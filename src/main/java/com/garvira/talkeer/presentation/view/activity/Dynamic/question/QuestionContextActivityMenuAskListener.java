package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Menu entry that opens SendQuestionActivity.
 */
final class QuestionContextActivityMenuAskListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final PopupWindow pop;

    QuestionContextActivityMenuAskListener(QuestionContextActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SendQuestionActivity.class));
        // This screen finishes right after the launch, so back does not return here. The popup is
        // dismissed last.
        this.activity.finish();
        this.pop.dismiss();
    }
}
