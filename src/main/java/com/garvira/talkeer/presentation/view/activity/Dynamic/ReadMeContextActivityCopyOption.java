package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.util.StringUtil;

final class ReadMeContextActivityCopyOption implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;
    final String val$id;

    ReadMeContextActivityCopyOption(ReadMeContextActivity paramReadMeContextActivity, String paramString, AlertDialog paramAlertDialog) {
        this.this$0 = paramReadMeContextActivity;
        this.val$id = paramString;
        this.val$dialog = paramAlertDialog;
    }

    /**
     * Copies the captured id only when StringUtil accepts it as usable. The dialog closes in
     * either case.
     */
    @Override
    public final void onClick(View paramView) {
        if (StringUtil.isUsableString(this.val$id))
            this.this$0.copyText(this.val$id);
        this.val$dialog.dismiss();
    }
}
