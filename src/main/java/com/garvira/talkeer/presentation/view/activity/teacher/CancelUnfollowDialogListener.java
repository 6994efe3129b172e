/*
 * Handles the cancel button of the unfollow confirmation dialog by closing it, so the follow stays
 * in place and no request is sent.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

final class CancelUnfollowDialogListener implements View.OnClickListener {
	final TeacherProfileFragment fragment;
	final AlertDialog dialog;

	CancelUnfollowDialogListener(TeacherProfileFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
