/*
 * Shows the friends of the user whose id comes in the intent's "id" extra, sorted by the first
 * pinyin letter of each nickname, with a side letter bar for jumping to a letter. onCreate reads
 * the extras, sets the title, wires the pull-to-refresh list and the letter bar, then calls
 * loadFriends. loadFriends fetches the friend array in the task's work step. Its onResult rebuilds
 * items, turns them into ShieldingItem entries, sorts them and installs a new FollowersAdapter
 * each time. A pull-down refresh calls loadFriends again, while pulling up only ends the
 * indicator, and the letter bar does nothing until an adapter exists.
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

/**
 * 朋友列表,好友列表.
 */
public class FendListActivity extends TalkeerBaseActivity {

	/**
	 * targetId is the user passed to getFriends; targetName and targetCount are only used to build
	 * the title.
	 */
	String targetId = "";
	String targetName = "";
	String targetCount = "";
	PullLoadMoreRecyclerView recyclerView;
	FollowersAdapter adapter;
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * pageNo is never changed in this class, so it stays 1 and each response replaces the list
	 * instead of appending to it.
	 */
	int pageNo = 1;
	int pageSize = Integer.MAX_VALUE;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_fend_list);
		targetId = getIntent().getStringExtra("id");
		targetName = getIntent().getStringExtra("name");
		targetCount = getIntent().getStringExtra("count");

		// The title is set only when both extras are usable; for example, name "Ann" and count
		// "12" give "Ann " plus the Friendsofthe string plus "(12)", while a count of "-1" hides a
		// view instead.
		if (CommonUtils.isUsableString(targetName) && CommonUtils.isUsableString(targetCount)) {
			if (targetCount.equals("-1")) {
				findViewById(R.id.fasdfsadftiiete).setVisibility(View.GONE);
			} else {
				setTitleText(targetName + " " + getString(R.string.Friendsofthe) + "(" + targetCount + ")");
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
            	if (adapter == null) {
            		return;
            	}
            	// findLetterPosition gives -1 when no entry has that letter, and then the list is
            	// left where it is.
            	int position = adapter.findLetterPosition(s.charAt(0));
            	if (position != -1) {
                	LogUtil.logError("____position___position____","____position___________"+position);
                	recyclerView.recyclerView.scrollToPosition(position);
            	}
            }
        });
		loadFriends();
	}
    private SideBar sideBar;
    private TextView dialogView;
	private PinyinHelper pinyinHelper;
	private LetterIndexComparator comparator;
	private List<ShieldingItem> sortedItems;


	/**
	 * One request already returns every friend, so refresh reloads the whole list and load-more
	 * only has to stop the indicator.
	 */
	final class PullLoadListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

		@Override
		public void onRefresh() {
			loadFriends();
		}

		@Override
		public void onLoadMore() {
			recyclerView.setPullLoadMoreCompleted();
		}
	}

	public void loadFriends() {

		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result;
				result = MemberInteractor.getFriends(targetId);
				// A failed result is sent on as null so that onResult can still stop the refresh
				// indicator.
				subscriber.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(Object obj) {
				String json = (String) obj;
				// On failure the indicator is stopped and the current items and adapter are kept.
				if (json == null) {
					recyclerView.setPullLoadMoreCompleted();
					return;
				}
				try {
					LogUtil.logError("________onNextonNext__aa________1__",json);
					// The indicator is stopped before parsing, so a JSONException thrown later
					// still leaves it stopped.
					recyclerView.setPullLoadMoreCompleted();
					JSONArray ja = new JSONArray(json);
					LogUtil.logError("________onNextonNext__aa________3___",ja.length()+"");
					if (pageNo == 1) {
						items.clear();
					}
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObject2 = ja.getJSONObject(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("json", jsonObject2.toString());
						// An entry without "nickname" throws JSONException, which ends the update
						// before the adapter is replaced, so the screen keeps showing the previous
						// list.
						item.put("nickname", jsonObject2.getString("nickname"));
						items.add(item);
					}
					// The empty-list view is shown only when the response held no entries.
					if (items.size() == 0) {
						findViewById(R.id.Youdonthaveagoodfriend).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.Youdonthaveagoodfriend).setVisibility(View.GONE);
					}
					 // 需要排序的数组

					LogUtil.logError("________onNextonNext__aa_______4____",items.size()+"");

		            List<ShieldingItem> sourceItems = new ArrayList<ShieldingItem>();
		            for (int i = 0; i < items.size(); i ++) {
		                ShieldingItem srcItem = new ShieldingItem();

		                HashMap<String, Object> apartment = items.get(i);
						// name carries the whole JSON text of the entry, which is how
						// FollowersAdapter gets the full record for each row.
						srcItem.name = apartment.get("json").toString();
		                // A pinyin of "li" gives "L", and a first character of "9" or an empty
		                // nickname gives "#".
		                String firstLetter = (pinyinHelper.toPinyin(apartment.get("nickname").toString()) + "#")
		                        .substring(0, 1).toUpperCase(); // 汉字转换成拼音获取首字母，并大写
		                if (firstLetter.matches("[A-Z]")) {
		                    srcItem.catalog = firstLetter.toUpperCase(); // 判断拼音首字母是否在A-Z之间
		                } else {
		                    srcItem.catalog = "#";
		                }
		                sourceItems.add(srcItem);
					}
	                // sortedItems is the same list object as sourceItems, and it is sorted in
	                // place.
	                sortedItems = sourceItems;
					LogUtil.logError("________onNextonNext__aa_______5____",sortedItems.size()+"");
	                // Sorting by the catalog letters makes the adapter positions follow the letter
	                // order that findLetterPosition searches.
	                Collections.sort(sortedItems, comparator);

		            // A new adapter is built on each load, so the letter bar always searches the
		            // latest sorted list.
		            adapter = new FollowersAdapter(FendListActivity.this, sortedItems);
					recyclerView.setAdapter(adapter);
					LogUtil.logError("________onNextonNext__aa_______6____",sortedItems.size()+"");
				} catch (JSONException e) {
					// malformed response is ignored
				}
			}
		}.execute();
	}
}
