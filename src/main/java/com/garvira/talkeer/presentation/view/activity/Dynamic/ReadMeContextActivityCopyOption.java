package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.StringUtil;

final class ReadMeContextActivityCopyOption implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;
    final String text;

    ReadMeContextActivityCopyOption(ReadMeContextActivity activity, String text, AlertDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    /**
     * Copies the captured text only when StringUtil accepts it as usable. The dialog closes in
     * either case.
     */
    @Override
    public final void onClick(View view) {
        if (StringUtil.isUsableString(this.text))
            this.activity.copyText(this.text);
        this.dialog.dismiss();
    }
}
