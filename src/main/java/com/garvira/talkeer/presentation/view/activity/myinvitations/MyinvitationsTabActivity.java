package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;
import com.umeng.analytics.MobclickAgent;

/**
 * The "My invitations" tab of the lessons screen: private invitations (tab 0) and the public ones
 * the member published (tab 1).
 */
public class MyinvitationsTabActivity extends TabActivity {
	/**
	 * Static so other screens can set red points on these tabs. It stays null until onCreate runs
	 * and is cleared again in onDestroy, so outside readers check for null first.
	 */
	public static TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvitations_tab);
		tabHost = getTabHost();
		// Other screens find the private tab's red point at child index 0.
		tabHost.addTab(tabHost.newTabSpec("private").setIndicator(createTabIndicator(R.string.Privateinvitations))
				.setContent(new Intent(this, PrivateinvitatActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("public").setIndicator(createTabIndicator(R.string.Publicinvitations))
				.setContent(new Intent(this, PublicinvitationActivity.class)));
		updateTabColors();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTabColors();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyinvitationsTabActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tabHost == getTabHost()) {
			tabHost = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyinvitationsTabActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * The current tab gets the blue text and background, the others grey text and a transparent
	 * background.
	 */
	private static void updateTabColors() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextViewWithPoint tv = (TextViewWithPoint) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text);
			View view = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.layout_tabe_views);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(tabHost.getContext().getResources().getColor(R.color.startblue_bg));
				view.setBackgroundResource(R.color.startblue_bg);
			} else {
				tv.setTextColor(tabHost.getContext().getResources().getColor(R.color.text_color_huise));
				view.setBackgroundResource(R.color.transparent);
			}
		}
	}

	/**
	 * The indicator's tab_item_text is a TextViewWithPoint, since red points are set on it by id.
	 */
	private View createTabIndicator(int resource) {
		View view = LayoutInflater.from(this).inflate(R.layout.layout__tab_items, null);
		((TextViewWithPoint) view.findViewById(R.id.tab_item_text)).setText(getString(resource));
		return view;
	}
}
