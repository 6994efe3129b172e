/*
 * Handles the confirm button of the remove-friend dialog by starting DeleteFriendTask for the
 * fragment's current userId and then closing the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDeleteFriendListener implements View.OnClickListener {
	final TeacherProfileFragment fragment;
	final AlertDialog dialog;

	ConfirmDeleteFriendListener(TeacherProfileFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The task holds the fragment rather than the dialog, so dismissing the dialog right after
		// does not affect its later updates.
		new DeleteFriendTask(fragment,fragment.userId).execute();
		dialog.dismiss();   //Dismiss dialog.
	}
}
