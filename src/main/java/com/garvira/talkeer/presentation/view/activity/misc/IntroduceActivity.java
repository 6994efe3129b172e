/*
 * First-run introduction: a swipeable pager of four pages, each an image with two lines of text,
 * plus a row of indicator dots. onCreate builds two lists in the same page order, hands them to
 * WelcomePagerAdapter, and adds one dot per image to the binding's viewGroup. The dots are kept in
 * the package-visible indicatorDots array so IntroducePageListener can re-highlight them on page
 * changes. onResume and onPause report page start and end to Umeng analytics.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.IntroduceBinding;
import com.garvira.talkeer.presentation.login.IntroducePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.WelcomePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class IntroduceActivity extends TalkeerBaseActivity<IntroducePresenter, IntroduceBinding> {
	private ArrayList<Integer> pageImageIds = new ArrayList<Integer>();
	/**
	 * Filled in onCreate; its length equals the number of page images, and index i is the dot for
	 * page i.
	 */
	ImageView[] indicatorDots = null;
	private ArrayList<HashMap<String, Integer>> pageTexts = new ArrayList<HashMap<String, Integer>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this).init();
		viewModel = new IntroducePresenter(this);
		binding = DataBindingUtil.setContentView(this, R.layout.introduce);
		getBinding().setViewModel(getViewModel());

		// Resets the stored Vibrationtime value in the user_info preferences to an empty string
		// each time this screen is created.
		PrefStore.open("user_info").put("Vibrationtime", "");
		pageImageIds.add(R.drawable.bbb);
		pageImageIds.add(R.drawable.aaa);
		pageImageIds.add(R.drawable.ccc);
		pageImageIds.add(R.drawable.ddd);
		{
			// Each map holds one page's two text resource ids under the keys one_a and one_b; the
			// maps are added in the same order as pageImageIds.
			HashMap<String, Integer> one = new HashMap<String, Integer>();
			one.put("one_a", R.string.Welcometoprompt_one_a);
			one.put("one_b", R.string.Welcometoprompt_one_b);

			HashMap<String, Integer> two = new HashMap<String, Integer>();
			two.put("one_a", R.string.Welcometoprompt_two_a);
			two.put("one_b", R.string.Welcometoprompt_two_b);

			HashMap<String, Integer> three = new HashMap<String, Integer>();
			three.put("one_a", R.string.Welcometoprompt_three_a);
			three.put("one_b", R.string.Welcometoprompt_three_b);

			HashMap<String, Integer> fore = new HashMap<String, Integer>();
			fore.put("one_a", R.string.Welcometoprompt_four_a);
			fore.put("one_b", R.string.Welcometoprompt_four_b);

			pageTexts.add(one);
			pageTexts.add(two);
			pageTexts.add(three);
			pageTexts.add(fore);
		}

		WelcomePagerAdapter mWelcomePagerAdapter = new WelcomePagerAdapter(this, pageImageIds, pageTexts);
		getBinding().viewPager.setAdapter(mWelcomePagerAdapter);
		// There is one dot per image, so a new page must be added to both lists; each dot is 40 by
		// 40 pixels and only the first starts focused.
		indicatorDots = new ImageView[pageImageIds.size()];
		for (int i = 0; i < pageImageIds.size(); i++) {
			ImageView imageView = new ImageView(this);
			RadioGroup.LayoutParams lLayoutParams = new RadioGroup.LayoutParams(40, 40);
			imageView.setLayoutParams(lLayoutParams);
			imageView.setPadding(0, 0, 0, 0);
			indicatorDots[i] = imageView;
			if (i == 0) {
				indicatorDots[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				indicatorDots[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
			getBinding().viewGroup.addView(indicatorDots[i]);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("IntroduceActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IntroduceActivity");
		MobclickAgent.onPause(this);
	}

}
