/*
 * Shows three tabs, each running MyilessonsActivity with a different "type" extra, and keeps red
 * points on tab indicators across several screens up to date. onCreate builds the tabs and stores
 * the TabHost in a static field that other screens read; onDestroy clears it again. Each tab
 * change recolours the indicators and fetches a count that toggles a tip on MainActivity's second
 * tab. Each onResume starts two background tasks whose JSON replies set red points on tabs of
 * LessonsInvitationsTabActivity, MyinvitationsTabActivity and this activity.
 */
package com.garvira.talkeer.presentation.view.activity.myilessons;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.MyinvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import rx.Subscriber;

public class MyilessonsTabActivity extends TabActivity {
	/**
	 * Static so other screens can reach these tabs to set red points. It stays null until onCreate
	 * runs and is cleared again in onDestroy, so outside readers check for null first.
	 */
	public static TabHost tabHost;
	public TabWidget tabWidget ;
	/**
	 * Filled once in onCreate from DateUtil; onResume reads index 0 and index 5, so the list must
	 * hold at least six entries or get(5) throws IndexOutOfBoundsException.
	 */
	public List<String> cachedValues;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myilessons_tab);
		cachedValues = DateUtil.getNextFiveDayStartMillis();
		tabHost = getTabHost();
		// Tabs are added in a fixed order, and onResume relies on it: child 0 is upcoming, child 1
		// processing, child 2 history.
		tabHost.addTab(tabHost.newTabSpec("ends").setIndicator(createTabIndicator(R.string.Tostart)).setContent(new Intent(this, MyilessonsActivity.class).putExtra("type","SEEK_A_TUTOR")));
		tabHost.addTab(tabHost.newTabSpec("namws").setIndicator(createTabIndicator(R.string.Toprocess)).setContent(new Intent(this, MyilessonsActivity.class).putExtra("type","PRACTICE_TOGETHER")));

		tabHost.addTab(tabHost.newTabSpec("namwsgff").setIndicator(createTabIndicator(R.string.Historyss)).setContent(new Intent(this, MyilessonsActivity.class).putExtra("type","HISTORY_TOGETHER")));

		// Runs after the static tabHost is assigned, because updateTabColors reads only that
		// field.
		updateTabColors();
		tabWidget=tabHost.getTabWidget();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				tabHost.setCurrentTabByTag(tabId);
				new RxTask() {
					@Override
					public void work(final Subscriber subscriber) throws Throwable {
						// The Result from getRedPoints is handed unchanged to onResult, which
						// casts it back to Result.
						subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getRedPoints());
					}

					@Override
					public void onResult(Object data) {
						Result result = (Result) data;
						if (result.success) {
							String s = result.data.toString();
							if(StringUtil.isUsableString(s)){
								// The data text must be a whole number here, or parseInt throws;
								// for example "3" shows the tip, and "0" or a negative value hides
								// it.
								int o = Integer.parseInt(s);
								// The tip belongs to MainActivity's second tab, not to any tab of
								// this activity.
								View tabView = MainActivity.tabHost.getTabWidget().getChildTabViewAt(1);
								TextView tv = (TextView) tabView.findViewById(R.id.txtMsgTip);
								if(o>0){
									tv.setVisibility(View.VISIBLE);
								}else{
									// INVISIBLE rather than GONE keeps the tip's space in the tab
									// layout.
									tv.setVisibility(View.INVISIBLE);
								}
							}


						}
					}
				}.execute();
				updateTabColors();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InvitationTabActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only while it still points at this activity's own host, so a newer
		// instance that has already stored its host keeps it.
		if (tabHost == getTabHost()) {
			tabHost = null;
		}
	}
	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("InvitationTabActivity");
		MobclickAgent.onResume(this);
		// The first and sixth cached entries bound the range sent to getAppointmentRedpoint.
		final String first = cachedValues.get(0);
		final String second = cachedValues.get(5);

		//检查Invitation红点
		new RxTask() {

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result = MemberInteractor.getAppointmentRedpoint(first, second);
				if (result.success){
					subscriber.onNext(result.data.toString());
				}else {
					// A failed call yields null, which fails the usable-string check in onResult,
					// so no red point changes.
					subscriber.onNext(null);
				}

			}

			@Override
			public void onResult(Object data) {
				String s = (String) data;
				if (StringUtil.isUsableString(s)){
					try {
						JSONObject jsonObject = new JSONObject(s);
						String l1_root = jsonObject.getString("l1_root");
						TextViewWithPoint lessonText = (TextViewWithPoint)LessonsInvitationsTabActivity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_item_text);
						// The test is textual: only the exact string "0" clears the point, so "2"
						// or "00" both set it.
						if (!l1_root.equals("0")){
							lessonText.setRedPoint(true);
						}else{
							lessonText.setRedPoint(false);
						}
						TextViewWithPoint invitText = null;
						// While MyinvitationsTabActivity has no live host its field is null; then
						// only the LessonsInvitationsTabActivity tab is updated.
						if(MyinvitationsTabActivity.tabHost!=null){
							invitText = (TextViewWithPoint)MyinvitationsTabActivity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_item_text);
						}
						if (!l1_root.equals("0")){
							if (invitText!=null){
								invitText.setRedPoint(true);
							}
						}else{
							if (invitText!=null){
								invitText.setRedPoint(false);
							}
						}
					} catch (JSONException e) {
						// A missing "l1_root" key lands here before any point is touched.
						e.printStackTrace();
					}

				}
			}
		}.execute();

		//检查课程红点
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				// The reply is expected to be a JSON object with the keys "l1_root", "upcoming",
				// "proccessing" and "history", each compared as text with "0".
				Result result = MemberInteractor.getLessonCenterRedpoint();
				String s = null;
				if (result.success){
					s = result.data.toString();
				}
				subscriber.onNext(s);
			}

			@Override
			public void onResult(Object data) {
				String s = (String) data;
				if (StringUtil.isUsableString(s)){
					try {
						JSONObject jsonObject = new JSONObject(s);
						String l1_root = jsonObject.getString("l1_root");
						// Uses the third tab of LessonsInvitationsTabActivity, while the
						// appointment task above uses its second.
						TextViewWithPoint invitation = (TextViewWithPoint)LessonsInvitationsTabActivity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_item_text);
						if (!l1_root.equals("0")){
							invitation.setRedPoint(true);
						}else{
							invitation.setRedPoint(false);
						}
						// Children 0 to 2 match the three tabs added in onCreate, so the updates
						// run only while this activity's host exists.
						if(MyilessonsTabActivity.tabHost!=null){
							TextViewWithPoint upcoming = (TextViewWithPoint) MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_item_text);
							TextViewWithPoint proccessing = (TextViewWithPoint) MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_item_text);
							TextViewWithPoint history = (TextViewWithPoint) MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_item_text);
							// getString throws if a key is absent, so a missing "upcoming" skips
							// the processing and history updates as well; points already set stay
							// as they are.
							String upcomings = jsonObject.getString("upcoming");
							if (!upcomings.equals("0")){
								upcoming.setRedPoint(true);
							}else{
								upcoming.setRedPoint(false);
							}

							String proccessings = jsonObject.getString("proccessing");
							if (!proccessings.equals("0")){
								proccessing.setRedPoint(true);
							}else{
								proccessing.setRedPoint(false);
							}

							String historys = jsonObject.getString("history");
							if (!historys.equals("0")){
								history.setRedPoint(true);
							}else{
								history.setRedPoint(false);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}.execute();
	}

	/**
	 * Gives the current tab blue text and a blue layout_tabe_views background and all others grey
	 * text on a transparent background. Each indicator must come from createTabIndicator so both
	 * ids are found.
	 */
	private static void updateTabColors() {
		int tabCount= tabHost.getTabWidget().getChildCount();
		for(int i=0;i<tabCount;i++){

			TextViewWithPoint tv = (TextViewWithPoint) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text);
			View view = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.layout_tabe_views);
			if(tabHost.getCurrentTab()==i){
				tv.setTextColor(tabHost.getResources().getColor(R.color.startblue_bg));
				view.setBackgroundResource(R.color.startblue_bg);
			}else{
				tv.setTextColor(tabHost.getResources().getColor(R.color.text_color_huise));
				view.setBackgroundResource(R.color.transparent);
			}
		}
	}
	private View createTabIndicator(int resource1){
		// Inflated with a null parent; the TabWidget attaches the view when the tab is added.
		View view = LayoutInflater.from(this).inflate(R.layout.layout__tab_items,null);
		TextViewWithPoint text = (TextViewWithPoint) view.findViewById(R.id.tab_item_text);
		text.setText(getString(resource1));
		return view;
		
	}
}
