/*
 * A click listener that closes the dialog and then sends message 99996 through the handler passed
 * in.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

final class NoticeReadMeContextActivityDeletePostConfirm implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityDeletePostConfirm(NoticeReadMeContextActivity activity, AlertDialog dialog, Handler handler) {
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		handler.sendEmptyMessage(99996);
	}

	
	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;
	final Handler handler;

}
