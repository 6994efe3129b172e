package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.Constants;

/**
 * Confirm button of the hide dialog.
 */
final class QuestionContextActivityHideConfirmListener implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final AlertDialog val$dialog;

    QuestionContextActivityHideConfirmListener(QuestionContextActivity questionContextActivity, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The dialog closes first. Then the hide request for this question is sent as a "qa" feed.
        this.val$dialog.dismiss();
        new QuestionContextActivity$19(this.this$0, this.this$0.questionId, Constants.FeedType.qa.name()).execute();
    }
}
