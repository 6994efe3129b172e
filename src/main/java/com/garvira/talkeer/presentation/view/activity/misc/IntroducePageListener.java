/*
 * Keeps the intro screen's indicator dots in step with the pager: on each page selection the dot
 * at the new position gets the focused drawable and every other dot gets the blurred one; scroll
 * callbacks are ignored.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.support.v4.view.ViewPager;

import com.garvira.talkeer.R;

public final class IntroducePageListener implements ViewPager.OnPageChangeListener {
	final IntroduceActivity activity;
	
	public IntroducePageListener(IntroduceActivity introduceActivity) {
		activity = introduceActivity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Runs until i reaches the dot count; position must be a valid index into indicatorDots.
		for (int i = 0;; i++) {
			if (i >= activity.indicatorDots.length) {
				return;
			}
			activity.indicatorDots[position].setBackgroundResource(R.drawable.banner_dian_focus);
			if (position != i)
				activity.indicatorDots[i].setBackgroundResource(R.drawable.banner_dian_blur);
		}
	}
}
