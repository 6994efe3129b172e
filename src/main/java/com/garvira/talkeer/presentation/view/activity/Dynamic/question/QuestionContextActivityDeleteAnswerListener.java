package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

/**
 * Dialog button that runs $36 with the pressed item's "id". The key must be present, or toString
 * throws.
 */
final class QuestionContextActivityDeleteAnswerListener implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final HashMap val$item;
    final AlertDialog val$dialog;

    QuestionContextActivityDeleteAnswerListener(QuestionContextActivity questionContextActivity, HashMap hashMap, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$item = hashMap;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        new QuestionContextActivity$36(this.this$0, this.val$item.get("id").toString()).execute();
        this.val$dialog.dismiss();
    }
}
