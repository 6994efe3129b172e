/*
 * Checks whether the work description runs past two lines and, if it does, shows its toggle wired
 * to ToggleWorkDescListener; otherwise the toggle is hidden. A run before layout sees 0 lines and
 * hides it.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;
import android.widget.TextView;

final class WorkDescCheckRunnable implements Runnable {
	final ProfileLoader loader;
	final TextView shortView;
	final TextView toggleView;
	final TextView fullView;

	WorkDescCheckRunnable(ProfileLoader loader, TextView shortView, TextView toggleView, TextView fullView) {
		this.loader = loader;
		this.shortView = shortView;
		this.toggleView = toggleView;
		this.fullView = fullView;
	}

	@Override
	public void run() {
		if (this.shortView.getLineCount() > 2) {
			this.toggleView.setVisibility(View.VISIBLE);
			this.toggleView.setOnClickListener(new ToggleWorkDescListener(this));
		}else {
			this.toggleView.setVisibility(View.GONE);
		}
	}
}
