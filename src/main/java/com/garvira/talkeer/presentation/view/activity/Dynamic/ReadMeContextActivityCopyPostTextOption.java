package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class ReadMeContextActivityCopyPostTextOption implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;

    ReadMeContextActivityCopyPostTextOption(ReadMeContextActivity paramReadMeContextActivity, AlertDialog paramAlertDialog) {
        this.this$0 = paramReadMeContextActivity;
        this.val$dialog = paramAlertDialog;
    }

    /**
     * Copies whatever read_me_context_text shows at click time, not a stored value, then closes
     * the dialog.
     */
    @Override
    public final void onClick(View paramView) {
        this.this$0.copyText(((TextView) this.this$0.findViewById(R.id.read_me_context_text)).getText().toString());
        this.val$dialog.dismiss();
    }
}
