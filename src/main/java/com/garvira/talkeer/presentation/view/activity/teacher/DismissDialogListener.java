/*
 * Closes the invitation-already-sent dialog through its one remaining button; nothing else
 * changes.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final TeacherProfileFragment fragment;
	final AlertDialog dialog;

	DismissDialogListener(TeacherProfileFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
