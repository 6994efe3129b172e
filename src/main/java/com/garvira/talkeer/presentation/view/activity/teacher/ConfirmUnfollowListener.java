/*
 * Handles the confirm button of the unfollow dialog by starting UnfollowTask for the fragment's
 * userId and closing the dialog; UnfollowTask refreshes the follow button once its request
 * returns.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmUnfollowListener implements View.OnClickListener {
	final TeacherProfileFragment fragment;
	final AlertDialog dialog;

	ConfirmUnfollowListener(TeacherProfileFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new UnfollowTask(fragment,fragment.userId).execute();
		dialog.dismiss();
	}
}
