/*
 * Shows the accounts being followed, sorted into letter groups from the first pinyin letter of
 * each nickname, with a side bar for jumping to a group. onCreate sets the title, wires the
 * pull-to-refresh list and the letter bar, then calls loadPage; refresh stops the indicator and
 * reloads. loadPage asks getFollowPage for page pageNo with size Integer.MAX_VALUE and takes
 * pageNo back from the response. It then fills items, builds ShieldingItem entries carrying
 * avatar, id and online state, sorts them and installs a new ContactListAdapter. messageHandler
 * opens IntroductionActivity for an index into items.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactListAdapter;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class GuanzhuActivity extends TalkeerBaseActivity {

	String targetId = "";
	String targetName = "";
	String targetCount = "";
	PullLoadMoreRecyclerView recyclerView;
	ContactListAdapter adapter;
	int pageNo = 1;
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * On what == 1, msg.obj must be an Integer index into items, the unsorted list, not into
	 * sortedItems; other message codes are ignored.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int i = (Integer) msg.obj;
				Intent it = new Intent(GuanzhuActivity.this, IntroductionActivity.class);
				it.putExtra("id", items.get(i).get("id").toString());
				it.putExtra("avatar", items.get(i).get("avatar").toString());
				it.putExtra("nickname", items.get(i).get("nickname").toString());
				startActivity(it);
			}
		}
	};

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_guanzhu);
		targetId = getIntent().getStringExtra("id");
		targetName = getIntent().getStringExtra("name");
		targetCount = getIntent().getStringExtra("count");

		// The title is set only when both extras are usable, for example "Mei" and "8" give "Mei "
		// plus the follodsdfwee string plus "(8)".
		if (CommonUtils.isUsableString(targetName) && CommonUtils.isUsableString(targetCount)) {
			setTitleText(targetName + " " + getString(R.string.follodsdfwee) + "(" + targetCount + ")");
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
            	if (adapter == null) return;
            	// getPositionForSection gives -1 when no entry has that letter, and then the list
            	// does not scroll.
            	int position = adapter.getPositionForSection(s.charAt(0));
            	if (position != -1) {
                    recyclerView.recyclerView.scrollToPosition(position);
            	}
            }
        });
		loadPage();

	}

    private SideBar sideBar;
    private TextView dialogView;
    private List<ShieldingItem> sortedItems;
	private PinyinHelper pinyinHelper;
	private LetterIndexComparator comparator;

	@Override
	public void onPause() {
		super.onPause();
	}

	final class PullLoadListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

		@Override
		public void onRefresh() {
			// The indicator is stopped before reloading because onResult never stops it itself.
			recyclerView.setPullLoadMoreCompleted();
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
				
				// targetId is not sent; the page size of Integer.MAX_VALUE asks for every followed
				// account in one page.
				result = MemberInteractor.getFollowPage(pageNo, Integer.MAX_VALUE);
				
				subscriber.onNext(result.success ? result.data.toString() : null);
			}
			
			@Override
			public void onResult(Object obj) {
				String json = (String) obj;
				// On failure the current list is kept unchanged.
				if (json == null) {
					return;
				}
				try {

					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("datas");
					// pageNo is taken from the response, so a reply with pageNo 1 clears items,
					// while a reply with pageNo 2 appends to them and the next refresh asks for
					// page 2.
					int nos = jsonObject.getInt("pageNo");
					pageNo = nos;
					if (pageNo == 1) {
						items.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job2 = jsonArray.getJSONObject(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						// Each entry must have all five keys; a missing one throws JSONException
						// and ends the update before the adapter is replaced, possibly with items
						// only partly filled.
						item.put("avatar", job2.getString("avatar"));
						item.put("id", job2.getString("id"));
						item.put("summary", job2.getString("summary"));
						item.put("nickname", job2.getString("nickname"));
						item.put("onlineState", job2.getString("onlineState"));
						items.add(item);
					}

		            List<ShieldingItem> sourceItems = new ArrayList<ShieldingItem>();
		            for (int i = 0; i < items.size(); i ++) {
		                ShieldingItem srcItem = new ShieldingItem();

		                HashMap<String, Object> apartment = items.get(i);
		                // Unlike the other lists, name here is the nickname itself rather than the
		                // entry's JSON.
		                srcItem.name = apartment.get("nickname").toString();
		                // For example, "wang" gives "W", and a first character of "9" or an empty
		                // nickname gives "#".
		                String firstLetter = (pinyinHelper.toPinyin(apartment.get("nickname").toString()) + "#")
		                        .substring(0, 1).toUpperCase(); // 汉字转换成拼音获取首字母，并大写
		                if (firstLetter.matches("[A-Z]")) {
		                    srcItem.catalog = firstLetter.toUpperCase(); // 判断拼音首字母是否在A-Z之间
		                } else {
		                    srcItem.catalog = "#";
		                }

		                srcItem.avatar = apartment.get("avatar").toString();
		                srcItem.id = apartment.get("id").toString();
		                // extra holds the onlineState text for ContactListAdapter.
		                srcItem.extra = apartment.get("onlineState").toString();
		                sourceItems.add(srcItem);
					}
	                sortedItems = sourceItems;
	                Collections.sort(sortedItems, comparator);
					// A new adapter per load replaces the old one, so the letter bar searches the
					// latest sorted list.
					adapter = new ContactListAdapter(GuanzhuActivity.this, sortedItems);
					recyclerView.setAdapter(adapter);
				} catch (JSONException e) {
					// malformed response is ignored
				}

			}
		}.execute();
	}

}
