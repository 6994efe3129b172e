/*
 * A click listener that only dismisses the dialog and leaves the activity untouched.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class NoticeReadMeContextActivityReportFeedCancel implements android.view.View.OnClickListener {

	NoticeReadMeContextActivityReportFeedCancel(NoticeReadMeContextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;

}
