/*
 * Copy-text option for a dialog: on click it reads the current text of the activity's
 * read_me_context_text view, passes it to the activity's copyText and dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class ReadMeContextActivityCopyPostTextOption implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;

    ReadMeContextActivityCopyPostTextOption(ReadMeContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The text is read from the view at click time, not when the listener is built.
        this.activity.copyText(((TextView) this.activity.findViewById(R.id.read_me_context_text)).getText().toString());
        this.dialog.dismiss();
    }
}
