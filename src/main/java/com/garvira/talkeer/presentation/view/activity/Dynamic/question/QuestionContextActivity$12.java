package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.StringUtil;

import java.util.HashMap;

/**
 * Copy button of a per-item dialog. item is the map of the pressed entry.
 */
final class QuestionContextActivity$12 implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final HashMap val$item;
    final AlertDialog val$dialog;

    QuestionContextActivity$12(QuestionContextActivity questionContextActivity, HashMap hashMap, AlertDialog alertDialog) {
        this.this$0 = questionContextActivity;
        this.val$item = hashMap;
        this.val$dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A missing "content" key throws NullPointerException here. Blank text is not copied, but
        // the dialog still closes.
        String content = this.val$item.get("content").toString();
        if (StringUtil.isUsableString(content)) {
            this.this$0.copyText(content);
        }
        this.val$dialog.dismiss();
    }
}
