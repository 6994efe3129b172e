/*
 * A click listener that copies a fixed string through the activity and then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

final class NoticeReadMeContextActivityCopyOption implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityCopyOption(NoticeReadMeContextActivity activity, String text, AlertDialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Text that fails CommonUtils.isUsableString is not copied, but the dialog is dismissed
		// either way.
		if(CommonUtils.isUsableString(text)){
			activity.copyText(text);			
		}
		dialog.dismiss();
	}

	final NoticeReadMeContextActivity activity;
	final String text;
	final AlertDialog dialog;

}
