/*
 * Handles the cancel button of the remove-friend confirmation dialog by closing it, so no request
 * is made and the relationship state stays as it was.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

final class CancelFriendDialogListener implements View.OnClickListener {
	final TeacherProfileFragment fragment;
	final AlertDialog dialog;

	CancelFriendDialogListener(TeacherProfileFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
