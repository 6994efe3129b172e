package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class NoticeReadMeContextActivity$9 implements android.view.View.OnClickListener {

	NoticeReadMeContextActivity$9(NoticeReadMeContextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog and does nothing else.
	 */
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;

}
