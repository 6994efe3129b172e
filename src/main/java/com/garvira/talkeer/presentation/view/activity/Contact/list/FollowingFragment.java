/*
 * Shows the users the current user follows as a list sorted and grouped by the first pinyin letter
 * of each nickname, with a side letter bar that scrolls the list to a letter's section.
 * onCreateView binds the views and calls loadFollowing. In loadFollowing, work fetches a page of
 * followed users, and onResult parses the JSON into followingData maps, turns every row into a
 * ShieldingItem with a catalog letter, sorts the items and sets a new ContactListAdapter. Pulling
 * down calls loadFollowing again. The page requested is pageNo, which each response overwrites:
 * page 1 clears the earlier rows, and any other page appends to them.
 */
package com.garvira.talkeer.presentation.view.activity.Contact.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactListAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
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

/**
 * 类描述：用户关注的人列表
 */
public final class FollowingFragment extends BaseBindingFragment {
	/**
	 * 下拉进度条
	 */
	PullLoadMoreRecyclerView recyclerView;
	/**
	 * 列表的适配器
	 */
	ContactListAdapter followingAdapter;
	/**
	 * 用户关注的列表数据源
	 */
	List<HashMap<String, Object>> followingData = new ArrayList<HashMap<String, Object>>();
	/**
	 * 没有关注任何人的TextView
	 */
	TextView emptyText;
	/**
	 * Sent as the page argument of getLikePage and replaced by the "pageNo" each response returns,
	 * so the next refresh asks for whatever page the server last reported.
	 */
	int pageNo = 1;
	/**
	 * 汉字转换成拼音的工具类
	 */
	private PinyinHelper pinyinHelper;
	/**
	 * Rebuilt from all of followingData on each successful load and sorted before the adapter is
	 * created over it.
	 */
	private List<ShieldingItem> followingItems;
	private SideBar sideBar;
	private TextView dialogText;
	/**
	 * 根据拼音来排列列表里面的数据类
	 */
	private LetterIndexComparator pinyinComparator;
	/**
	 * For message what 1, obj is a position into followingData, and that row's id, avatar and
	 * nickname are passed as string extras to IntroductionActivity; other what values do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int position = (int) msg.obj;
				Intent intent = new Intent(getActivity(),
						IntroductionActivity.class);
				intent.putExtra("id",
						followingData.get(position).get("id").toString());
				intent.putExtra("avatar",
						followingData.get(position).get("avatar").toString());
				intent.putExtra("nickname",
						followingData.get(position).get("nickname").toString());
				startActivity(intent);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fends_layout, container, false);
		recyclerView = (PullLoadMoreRecyclerView) view
				.findViewById(R.id.fragment_list_rv);
		recyclerView.setColorSchemeResources(R.color.yellow_off,
				R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
		recyclerView.setLinearLayout();
		recyclerView.setOnPullLoadMoreListener(new LoadMoreListener());
		emptyText = (TextView) view.findViewById(R.id.Youhaventollowedanyone);
		view.findViewById(R.id.linear_layout_shar).setVisibility(View.GONE);
		pinyinHelper  = PinyinHelper.getInstance();
		pinyinComparator = new LetterIndexComparator();
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialogText = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new
				SideBar.OnTouchingLetterChangedListener() {
				  @Override
				  public void onTouchingLetterChanged(String s) {
					// 该字母首次出现的位置
					if (followingAdapter == null) {
						return;
					}
					int position = followingAdapter.getPositionForSection(s.charAt(0));
					// A result of -1 means no item has that letter, so the list stays where it is.
					if (position != -1) {
						recyclerView.recyclerView.scrollToPosition(position);
					}
					}});
		// Runs after emptyText and recyclerView are bound, because onResult writes to both.
		loadFollowing();
		view.findViewById(R.id.linear_layout_shar).setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void loadFollowing() {
		new RxTask<String>() {
			@Override
			public void onResult(String s) {
				// work emits null when the request failed, so the current list and empty text are
				// left as they were.
				if (s == null) {
					return;
				}
				try {
					JSONObject jsow = new JSONObject(s);
					JSONArray array = jsow.getJSONArray("datas");
					pageNo = jsow.getInt("pageNo");
					// 把json对象放到list里面
					if (pageNo == 1) {
						followingData.clear();
					}
					// getString throws JSONException if an entry lacks any of these five keys;
					// onResult then stops, keeping rows already added but not rebuilding the
					// adapter.
					for (int index = 0; index < array.length(); index++) {
						JSONObject jsonObject = array.getJSONObject(index);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("avatar", jsonObject.getString("avatar"));
						map.put("id", jsonObject.getString("id"));
						map.put("summary", jsonObject.getString("summary"));
						map.put("nickname", jsonObject.getString("nickname"));
						/** 是否在线 */
						map.put("onlineState",
								jsonObject.getString("onlineState"));
						followingData.add(map);
					}
					// Checks the accumulated list, so an empty later page still counts as not
					// empty if earlier pages had rows.
					if (followingData.size() == 0) {
						emptyText.setVisibility(View.VISIBLE);
					} else {
						emptyText.setVisibility(View.GONE);
					}
					List<ShieldingItem> itemList = new ArrayList<ShieldingItem>();
					for (int index = 0; index < followingData.size(); index++) {
						ShieldingItem item = new ShieldingItem();
						HashMap<String, Object> map = followingData.get(index);
						item.name = (map.get("nickname").toString());
						String result = pinyinHelper.toPinyin(map.get("nickname").toString());
						// Appending "#" keeps substring(0, 1) valid when the pinyin is empty,
						// which then yields "#"; pinyin "zhang" gives "Z", and pinyin starting
						// with "9" fails the [A-Z] test and also falls to "#".
						String sortString = (result + "#").substring(0, 1)
								.toUpperCase();
						if (sortString.matches("[A-Z]")) {
							item.catalog = sortString.toUpperCase();
						} else {
							item.catalog = "#";
						}
						item.avatar = (map.get("avatar").toString());
						item.id = (map.get("id").toString());
						item.extra = (map.get("onlineState").toString());
						itemList.add(item);
					}
					followingItems = itemList;
					Collections.sort(followingItems, pinyinComparator);// 根据a-z进行排序源数据
					// A new adapter is made on every load, so the side bar's followingAdapter
					// lookup always searches the latest sorted items.
					followingAdapter = new ContactListAdapter(
							getContext(), followingItems);
					recyclerView.setAdapter(followingAdapter);
				} catch (JSONException e) {
				}
			}

			@Override
			public void work(Subscriber<? super String> subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class)
						.getLikePage(pageNo, Integer.MAX_VALUE);
				subscriber.onNext(result.success ? result.data.toString() : null);
			}
		}.execute();
	}

	final class LoadMoreListener implements
			PullLoadMoreRecyclerView.OnPullLoadMoreListener {
				@Override
				public void onRefresh() {
					recyclerView.setPullLoadMoreCompleted();
					loadFollowing();
				}
				@Override
				public void onLoadMore() {
					// Load-more only stops the indicator and requests nothing; refresh stops it
					// first too, before the reload's response arrives.
					recyclerView.setPullLoadMoreCompleted();
				}
	}
}
