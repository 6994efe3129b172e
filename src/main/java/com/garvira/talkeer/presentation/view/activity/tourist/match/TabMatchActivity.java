/*
 * Hosts two tabs, each running a whole activity: TouriMatchListActivity under "chatroom" and
 * EndTouriMatchListActivity under "ends". createTabView builds each tab's indicator view.
 * updateTabStyles recolours the indicators once after setup and again on every tab change. The
 * title bar's back button finishes this activity.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.match;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.talkeer.R;

public class TabMatchActivity extends TabActivity{
	public TabHost tabHost;  
	public TabWidget tabWidget;




	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_match);

		tabHost = getTabHost();  
		// The tab tags are what onTabChanged later passes to setCurrentTabByTag.
		tabHost.addTab(tabHost.newTabSpec("chatroom").setIndicator(createTabView(R.string.Inprogress))
				.setContent(new Intent(this,  
						TouriMatchListActivity.class)));
		
		tabHost.addTab(tabHost.newTabSpec("ends").setIndicator(createTabView(R.string.Closed))
				.setContent(new Intent(this,
						EndTouriMatchListActivity.class)));

		findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		((TextView) findViewById(R.id.title_text)).setText(R.string.ReadAloudContest);

		// Runs only after both tabs are added, so the loop styles both indicators and highlights
		// the first one, which is current.
		updateTabStyles();
		tabWidget = tabHost.getTabWidget();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Selects the tab whose tag was reported, then restyles so the highlight follows
				// the selection.
				tabHost.setCurrentTabByTag(tabId);
				updateTabStyles();
			}
		});

	}

	/**
	 * Inflates the tab item layout with no parent and sets its label from the given string
	 * resource id.
	 */
	private View createTabView(int tabName) {
		View view = LayoutInflater.from(this).inflate(R.layout.layout__tab_item, null);
		((TextView) view.findViewById(R.id.tab_item_text)).setText(tabName);
		return view;
	}
	/**
	 * For each indicator, the current one gets startblue text and a startblue background on
	 * layout_tabe_views, and the rest get text_color_huise text and a transparent background. Each
	 * indicator must contain both views, which createTabView provides.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			TextView textView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text);
			View view = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.layout_tabe_views);
			if (tabHost.getCurrentTab() == i) {
				textView.setTextColor(this.getResources().getColorStateList(R.color.startblue_bg));
				view.setBackgroundResource(R.color.startblue_bg);
			} else {
				textView.setTextColor(this.getResources().getColorStateList(R.color.text_color_huise));
				view.setBackgroundResource(R.color.transparent);
			}
		}
	}
}
