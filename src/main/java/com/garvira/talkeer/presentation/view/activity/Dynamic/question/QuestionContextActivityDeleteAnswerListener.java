package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

/**
 * Dialog button that runs QuestionContextActivityDeleteAnswerTask with the pressed item's "id". The key
 * must be present, or toString throws.
 */
final class QuestionContextActivityDeleteAnswerListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final HashMap item;
    final AlertDialog dialog;

    QuestionContextActivityDeleteAnswerListener(QuestionContextActivity activity, HashMap item, AlertDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        new QuestionContextActivityDeleteAnswerTask(this.activity, this.item.get("id").toString()).execute();
        this.dialog.dismiss();
    }
}
