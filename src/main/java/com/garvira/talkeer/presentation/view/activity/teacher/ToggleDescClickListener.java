/*
 * Swaps the fragment's short and full description views on each click and switches the toggle text
 * between sdsdsdspack and unsdsdssdsdfold. The current visibility of descText decides the
 * direction, so the two views stay opposite as long as they start that way.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.talkeer.R;

final class ToggleDescClickListener implements View.OnClickListener {
	final ProfileLoader loader;

	ToggleDescClickListener(ProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		if (loader.fragment.descText.getVisibility() == View.VISIBLE) {

			loader.fragment.expandToggleText.setText(R.string.sdsdsdspack);
			loader.fragment.descText.setVisibility(View.GONE);
			loader.fragment.fullDescText.setVisibility(View.VISIBLE);
		} else {
			loader.fragment.expandToggleText.setText(R.string.unsdsdssdsdfold);
			loader.fragment.descText.setVisibility(View.VISIBLE);
			loader.fragment.fullDescText.setVisibility(View.GONE);
		}
	}
}
