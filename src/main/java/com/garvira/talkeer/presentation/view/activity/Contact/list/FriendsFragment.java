/*
 * Shows the user's friends as a list sorted and sectioned by pinyin initial with a side letter
 * bar, plus a banner that offers either inviting friends or referring users. loadFriends fetches
 * the whole friend array, replaces the shared static friendData, builds sorted ShieldingItem
 * entries and a new IndexedContactAdapter, and switches between the list and an empty message.
 * onCreateView chains two requests: recruit status first, then, inside that result, the recruit
 * count, so isRecruiting is settled before the count result decides which banner layout to show.
 * Tapping a friend opens IntroductionActivity, and the banner opens one of two invite screens.
 */
package com.garvira.talkeer.presentation.view.activity.Contact.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.invite.InviteTabActivity;
import com.garvira.talkeer.presentation.view.adapter.IndexedContactAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.SideBar;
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
 * 类描述： 好友页面
 */
public final class FriendsFragment extends BaseBindingFragment {
	/**
	 * 数据源
	 */
	public static List<HashMap<String, Object>> friendData = new ArrayList<HashMap<String, Object>>();
	ListView listView;
	TextView emptyText;
	/**
	 * ListView的适配器
	 */
	IndexedContactAdapter friendsAdapter;
	/**
	 * 汉字转换成拼音的工具类
	 */
	private PinyinHelper pinyinHelper;
	private SideBar sideBar;
	private TextView dialogText;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private LetterIndexComparator pinyinComparator;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * The ListView item click indexes this list by position, which matches because the adapter is
	 * built over this same sorted list.
	 */
	List<ShieldingItem> friendItems;
	LinearLayout referLayout;
	LinearLayout inviteLayout;
	TextView referUsersText;
	/**
	 * Set only to true, when the recruit status is "on"; nothing here sets it back to false. Both
	 * the count result and the referLayout click read it.
	 */
	boolean isRecruiting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fendes_layout, container, false);
		swipeRefresh = (SwipeRefreshLayout) view
				.findViewById(R.id.swiprefresh_layout);
		referLayout = ((LinearLayout) view.findViewById(R.id.set_personas_refer_user));
		inviteLayout = ((LinearLayout) view
				.findViewById(R.id.set_personas_editdata_Invitefriends));
		referUsersText = (TextView) view.findViewById(R.id.Referusersandgetrewarded);
		// 设置下拉进度的主题颜色
		swipeRefresh.setColorSchemeResources(R.color.yellow_off,
				R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
		// 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadFriends();
						// Runs right after the request starts, so the spinner hides before the new
						// data arrives.
						swipeRefresh.setRefreshing(false);
					}
				});
		pinyinHelper  = PinyinHelper.getInstance();
		pinyinComparator = new LetterIndexComparator();
		view.findViewById(R.id.set_personas_editdata_Invitefriends)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								MySharInvitefriendsActivity.class);
						startActivity(intent);

					}
				});
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialogText = (TextView) view.findViewById(R.id.dialog);
		emptyText = (TextView) view.findViewById(R.id.Youdonthaveagoodfriend);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				try {
					// friendsAdapter stays null until a load with at least one friend finishes;
					// the NullPointerException is caught so touching the bar before then does
					// nothing.
					int position = friendsAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listView.setSelection(position);
					}
				} catch (NullPointerException e) {
				}
			}
		});
		listView = (ListView) view
				.findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ShieldingItem item = friendItems.get(position);
				Intent intent = new Intent(getContext(),
						IntroductionActivity.class);
				intent.putExtra("id", item.id);
				intent.putExtra("avatar", item.avatar);
				intent.putExtra("nickname", item.name);
				startActivity(intent);
			}
		});
		loadFriends();
		// Recruit status is requested first; the count request is started only from its onResult.
		new RxTask<String>() {
			@Override
			public void onResult(String inviteStatus) {
				// A string that fails StringUtil.isUsableString skips the status parse, but the
				// count request below is still made.
				if (StringUtil.isUsableString(inviteStatus)) {
					try {
						JSONObject jsonObject = new JSONObject(inviteStatus);
						String text = jsonObject.getString("recruitStatus");
						// Only the exact string "on" turns recruiting on; any other value or a
						// parse failure leaves isRecruiting unchanged.
						if (text.equals("on"))
							isRecruiting = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	              new RxTask<String>() {
		            @Override
		            public void onResult(String s) {
			          if (StringUtil.isUsableString(s)) {
				         try {
					        JSONObject jsonObject = new JSONObject(s);
					        int count = jsonObject.getInt("count");
					        // Three outcomes: recruiting shows referLayout and hides inviteLayout;
					        // not recruiting with a count such as 3 relabels the text, shows
					        // referLayout and hides inviteLayout; not recruiting with count 0
					        // shows inviteLayout and hides referLayout.
					        if (isRecruiting) {
						       referLayout.setVisibility(View.VISIBLE);
						       inviteLayout.setVisibility(View.GONE);
					        } else {
						       inviteLayout.setVisibility(View.VISIBLE);
						       if (count > 0) {
							      referUsersText.setText(R.string.Referusers);
							      referUsersText.setOnClickListener(new View.OnClickListener() {
								  @Override
								  public void onClick(View v) {
									Intent intent = new Intent(getContext(),
											MySharInvitefriendsActivity.class);
									startActivity(intent);
								  }
							      });
							      referLayout.setVisibility(View.VISIBLE);
							      inviteLayout.setVisibility(View.GONE);
						       } else
							      referLayout.setVisibility(View.GONE);
					               }
					        // The target is chosen at click time from isRecruiting:
					        // InviteTabActivity when true, MySharInvitefriendsActivity otherwise.
					        referLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(isRecruiting){
											Intent intent = new Intent(getActivity(),
													InviteTabActivity.class);
											startActivity(intent);
										}else{
											Intent intent = new Intent(getActivity(),
													MySharInvitefriendsActivity.class);
											startActivity(intent);
										}
									}
					        });
				        } catch (JSONException e) {
					       e.printStackTrace();
				        }
			          }
		            }
		            @Override
		            public void work(Subscriber<? super String> subscriber) throws Throwable {
			             Result result = SingletonCache.getInstance(MemberInteractor.class)
					             .getRecruitCount();
			             // Failure becomes null, which isUsableString is used to filter out above.
			             subscriber.onNext(result.success ? result.data.toString() : null);
		            }
	              }.execute();
			}

			@Override
			public void work(Subscriber<? super String> subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class)
						.getRecruitStatus();
				subscriber.onNext(result.success ? result.data.toString() : null);
			}
		}.execute();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void loadFriends() {
		new RxTask<String>() {
			@Override
			public void onResult(String s) {
				// A failed request emits null and leaves the previous list, adapter and visibility
				// in place.
				if (s == null)
					return;
				try {
					// The friends response is a bare JSON array, not a paged object like the
					// following list, so the whole list is replaced each time.
					JSONArray array = new JSONArray(s);
					friendData.clear();
					// 把json对象放到list里面
					for (int index = 0; index < array.length(); index++) {
						JSONObject jsonObject = array.getJSONObject(index);
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("summary", jsonObject.getString("summary")); // 个性签名
						map.put("avatar", jsonObject.getString("avatar")); // 头像
						map.put("id", jsonObject.getString("id")); // ID
						map.put("nickname", jsonObject.getString("nickname")); // 昵称
						/** 是否在线 */
						if (jsonObject.has("onlineState")) {
							map.put("onlineState",
									jsonObject.getString("onlineState"));
						} else {
							map.put("onlineState", "");
						}
						friendData.add(map);
					}
					// When there are no friends, friendItems and friendsAdapter keep their
					// previous values, but the list and side bar are hidden, so neither can be
					// used.
					if (friendData.size() > 0) {
						List<ShieldingItem> itemList = new ArrayList<ShieldingItem>();
						for (int index = 0; index < friendData.size(); index++) {
							ShieldingItem item = new ShieldingItem();
							HashMap<String, Object> map = friendData.get(index);
							item.name = (map.get("nickname")).toString();
							String result = pinyinHelper.toPinyin(map.get("nickname").toString());
							// The appended "#" gives a one-character string even for empty pinyin,
							// and any first character outside A-Z files the friend under "#".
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
						friendItems = itemList;
						Collections.sort(friendItems, pinyinComparator);// 根据a-z进行排序源数据
						friendsAdapter = new IndexedContactAdapter(
								getContext(), friendItems);
						listView.setAdapter(friendsAdapter);
						listView.setVisibility(View.VISIBLE);
						sideBar.setVisibility(View.VISIBLE);
						emptyText.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.GONE);
						sideBar.setVisibility(View.GONE);
						emptyText.setVisibility(View.VISIBLE);
						// Hides the letter popup too, in case the side bar left it showing when it
						// was hidden.
						dialogText.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void work(Subscriber<? super String> subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class)
						.getFriends();
				// Failure becomes null, which onResult checks before parsing.
				subscriber.onNext(result.success ? result.data.toString() : null);
			}
		}.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
