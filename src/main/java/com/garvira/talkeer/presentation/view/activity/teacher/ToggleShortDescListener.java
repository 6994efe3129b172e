/*
 * Toggle attached by ShortDescCheckRunnable: each click swaps which of the runnable's short and
 * full views is visible and relabels the toggle, keyed on the short view's current visibility.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.talkeer.R;

final class ToggleShortDescListener implements View.OnClickListener {
	final ShortDescCheckRunnable runnable;

	ToggleShortDescListener(ShortDescCheckRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v) {
		if (runnable.shortView.getVisibility() == View.VISIBLE) {
			runnable.shortView.setVisibility(View.GONE);
			runnable.fullView.setVisibility(View.VISIBLE);
			runnable.toggleView.setText(R.string.sdsdsdspack);
		} else {
			runnable.shortView.setVisibility(View.VISIBLE);
			runnable.fullView.setVisibility(View.GONE);
			runnable.toggleView.setText(R.string.unsdsdssdsdfold);
		}
	}

}
