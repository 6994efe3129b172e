/*
 * A click listener that closes the given dialog and then sends message 99997 through the handler
 * it was built with, which need not be the activity's own handler.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class NoticeReadMeContextActivityConfirmMessageClick implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityConfirmMessageClick(NoticeReadMeContextActivity activity, AlertDialog dialog, Handler handler) {
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		handler.sendEmptyMessage(99997);
	}

	
	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;
	final Handler handler;

}
