/*
 * Toggle attached by WorkDescCheckRunnable: a visible short view is hidden in favour of the full
 * view and the toggle reads sdsdsdspack, and the next click reverses both.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.talkeer.R;

final class ToggleWorkDescListener implements View.OnClickListener {
	final WorkDescCheckRunnable runnable;

	ToggleWorkDescListener(WorkDescCheckRunnable runnable) {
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
