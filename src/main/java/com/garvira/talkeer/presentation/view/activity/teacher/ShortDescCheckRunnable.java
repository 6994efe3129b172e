/*
 * Decides whether the short description needs an expand toggle: above two lines the toggle is
 * shown and wired to ToggleShortDescListener, otherwise it is hidden. getLineCount returns 0 until
 * the TextView has been laid out, so a run before layout hides the toggle.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;
import android.widget.TextView;

final class ShortDescCheckRunnable implements Runnable {
	final ProfileLoader loader;
	final TextView shortView;
	final TextView toggleView;
	final TextView fullView;

	ShortDescCheckRunnable(ProfileLoader loader, TextView shortView, TextView toggleView, TextView fullView) {
		this.loader = loader;
		this.shortView = shortView;
		this.toggleView = toggleView;
		this.fullView = fullView;
	}

	@Override
	public void run() {
		if (shortView.getLineCount() > 2) {
			toggleView.setVisibility(View.VISIBLE);
			toggleView.setOnClickListener(new ToggleShortDescListener(this));
		}else {
			toggleView.setVisibility(View.GONE);
		}
	}
}
