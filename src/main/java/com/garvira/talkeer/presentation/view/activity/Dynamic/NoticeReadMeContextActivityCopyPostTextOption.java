/*
 * A click listener that copies whatever the post text view shows and then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class NoticeReadMeContextActivityCopyPostTextOption implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityCopyPostTextOption(NoticeReadMeContextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	
	@Override
	public final void onClick(View view) {
		// The view is read at click time rather than at construction, so the copy gets the text
		// currently on screen.
		activity.copyText(((TextView) activity.findViewById(R.id.read_me_context_text)).getText().toString());

		dialog.dismiss();
	}

	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;

}
