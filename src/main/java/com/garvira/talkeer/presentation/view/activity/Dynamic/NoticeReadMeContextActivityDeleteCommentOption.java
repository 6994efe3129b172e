/*
 * A click listener that sends message 99999 on the activity's own handler and then dismisses the
 * dialog; unlike the confirm listeners, it is given no handler of its own.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

final class NoticeReadMeContextActivityDeleteCommentOption implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityDeleteCommentOption(NoticeReadMeContextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		activity.handler.sendEmptyMessage(99999);
		dialog.dismiss();
	}

	
	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;

}
