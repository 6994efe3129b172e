/*
 * Copy button of an answer's dialog: onClick passes the item's "content" text to activity.copyText
 * when StringUtil.isUsableString accepts it, then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.StringUtil;

import java.util.HashMap;

final class QuestionContextActivityCopyListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final HashMap item;
    final AlertDialog dialog;

    QuestionContextActivityCopyListener(QuestionContextActivity activity, HashMap item, AlertDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The map must hold a "content" key. A missing key gives null, and toString then throws.
        String content = this.item.get("content").toString();
        if (StringUtil.isUsableString(content)) {
            this.activity.copyText(content);
        }
        // The dialog closes whether or not any text was copied.
        this.dialog.dismiss();
    }
}
