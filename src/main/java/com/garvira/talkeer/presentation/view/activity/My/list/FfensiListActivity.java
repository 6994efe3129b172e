/*
 * Shows a follower list, sorted by the first pinyin letter of each nickname, with a side letter
 * bar that scrolls to the first entry of a letter. onCreate sets the title from the intent extras,
 * wires the pull-to-refresh list and the letter bar, then calls loadPage. loadPage asks
 * getFollowerPage for one page sized Integer.MAX_VALUE for the member id from
 * Application.instance2. Its onResult reads the "list" array, rebuilds items, sorts ShieldingItem
 * entries and installs a fresh FollowersAdapter. Refresh repeats loadPage, and load-more only
 * stops the indicator.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.FollowersAdapter;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class FfensiListActivity extends TalkeerBaseActivity {

	String targetId = "";
	String targetName = "";
	String targetCount = "";
	PullLoadMoreRecyclerView recyclerView;
	FollowersAdapter adapter;
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * pageNo stays 1 in this class, and pageSize of Integer.MAX_VALUE is sent as "2147483647", so
	 * one request is meant to return all followers.
	 */
	int pageNo = 1;
	int pageSize = Integer.MAX_VALUE;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_ffensi_list);
		targetId = getIntent().getStringExtra("id");
		targetName = getIntent().getStringExtra("name");
		targetCount = getIntent().getStringExtra("count");

		// For example, name "Bo" and count "5" give "Bo" plus the Afanof string plus "(5)"; a
		// count of "-1" hides a view instead of setting the title.
		if (CommonUtils.isUsableString(targetName) && CommonUtils.isUsableString(targetCount)) {

			if (targetCount.equals("-1")) {
				findViewById(R.id.dasfasfvsdfen).setVisibility(View.GONE);
			} else {
				setTitleText(targetName + getString(R.string.Afanof) + "(" + targetCount + ")");
			}
		}
		recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
		recyclerView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off,
				R.color.yellow_on);
		recyclerView.setLinearLayout();
		recyclerView.setOnPullLoadMoreListener(new PullLoadListener());
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new LetterIndexComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogView);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
            	//该字母首次出现的位置
            	int position = adapter == null ? -1 : adapter.findLetterPosition(s.charAt(0));
            	if (position != -1) {
                	LogUtil.logError("____position___position____","____position___________"+position);
                	recyclerView.recyclerView.scrollToPosition(position);
            	}
            }
        });
		loadPage();
	}
    private SideBar sideBar;
    private TextView dialogView;
	private PinyinHelper pinyinHelper;
	private LetterIndexComparator comparator;
	private List<ShieldingItem> sortedItems;

	
	/**
	 * Refresh reloads the single full page, and load-more has nothing further to fetch, so it only
	 * ends the indicator.
	 */
	final class PullLoadListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

		@Override
		public void onRefresh() {
			loadPage();
		}

		@Override
		public void onLoadMore() {
			recyclerView.setPullLoadMoreCompleted();
		}
	}
	public void loadPage() {
		new RxTask() {

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result;
				
				// The request uses the id from Application.instance2.getMemberId(), not targetId
				// from the intent; page number and size go as strings.
				result = MemberInteractor.getFollowerPage("" + pageNo, "" + pageSize, Application.instance2.getMemberId());
				
				subscriber.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(Object obj) {
				String json = (String) obj;
				// A failed request stops the indicator and keeps the list already on screen.
				if (json == null) {
					recyclerView.setPullLoadMoreCompleted();
					return;
				}
				try {
					LogUtil.logError("________onNextonNext_____________",json);
					// Stopped before parsing so that a JSONException cannot leave the indicator
					// running.
					recyclerView.setPullLoadMoreCompleted();

					// The payload is an object whose "list" key holds the entries; a missing key
					// throws JSONException and the previous adapter stays in place.
					JSONObject job2 = new JSONObject(json);
					JSONArray ja = job2.getJSONArray("list");
					// With pageNo fixed at 1 this always clears, so each response replaces the
					// list.
					if (pageNo == 1) {
						items.clear();
					}
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObject2 = ja.getJSONObject(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("json", jsonObject2.toString());
						item.put("nickname", jsonObject2.getString("nickname"));
						items.add(item);
					}
					// The empty-state view is shown when the response held no followers and is
					// hidden otherwise.
					if (items.size() == 0) {
						findViewById(R.id.Youhaventollowedanyone).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.Youhaventollowedanyone).setVisibility(View.GONE);
					}

		            List<ShieldingItem> sourceItems = new ArrayList<ShieldingItem>();
		            for (int i = 0; i < items.size(); i ++) {
		                ShieldingItem srcItem = new ShieldingItem();

		                HashMap<String, Object> apartment = items.get(i);
						// name keeps the entry's full JSON text, which FollowersAdapter receives
						// for each row.
						srcItem.name = apartment.get("json").toString();
		                // For example, "zhang" gives "Z", and an empty nickname gives "#".
		                String firstLetter = (pinyinHelper.toPinyin(apartment.get("nickname").toString()) + "#")
		                        .substring(0, 1).toUpperCase(); // 汉字转换成拼音获取首字母，并大写
		                // Any first character that is not a Latin letter, such as a digit, lands
		                // in the "#" group.
		                if (firstLetter.matches("[A-Z]")) {
		                    srcItem.catalog = firstLetter.toUpperCase(); // 判断拼音首字母是否在A-Z之间
		                } else {
		                    srcItem.catalog = "#";
		                }

		                sourceItems.add(srcItem);
					}
	                sortedItems = sourceItems;
	                // The list is sorted in place, so sortedItems and the adapter see the letter
	                // order that findLetterPosition relies on.
	                Collections.sort(sortedItems, comparator);
					// Each load builds a new adapter, which the letter-bar listener picks up
					// through the adapter field.
					adapter = new FollowersAdapter(FfensiListActivity.this, sortedItems);
					recyclerView.setAdapter(adapter);
				} catch (JSONException e) {
					// malformed response is ignored
				}
			}
		}.execute();
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
}
