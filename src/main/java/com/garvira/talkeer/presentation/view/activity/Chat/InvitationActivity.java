/*
 * Builds a checkable, letter-indexed list of the entries returned by getFriends, for the target
 * whose id arrives as the "id" extra, then sends one inviteToChatroom request per checked row.
 * onCreate starts three chained RxTasks, each started from inside the previous one's work. The
 * first fills invitedIds, the second refills the static invitationCache, and the third turns the
 * friend data into invitations maps and sorted ShieldingItem contacts and installs the adapter.
 * Row clicks and the confirm button share selection state through ContactSelectAdapter's static
 * checked-state map, keyed by row position.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactSelectAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class InvitationActivity extends TalkeerBaseActivity implements View.OnClickListener {
	/**
	 * Static, so every instance shares it; the second task refills it and onDestroy empties it.
	 */
	public static List<HashMap<String, Object>> invitationCache = new ArrayList<HashMap<String, Object>>();
	TextView confirmButton;
	String targetId;
	/**
	 * One map per fetched entry, with keys summary, avatar, id and nickname, kept in server order;
	 * row clicks index into it by position.
	 */
	List<HashMap<String, Object>> invitations = new ArrayList<HashMap<String, Object>>();
	ListView invitationsListView;
	ContactSelectAdapter invitationAdapter;
	/**
	 * Number of rows currently checked; it drives the count shown on the confirm button.
	 */
	private int selectedCount;
	List<ShieldingItem> contacts;
	PinyinHelper pinyinHelper;
	private SideBar sideBar;
	private TextView dialogText;
	LetterIndexComparator contactComparator;
	/**
	 * Ids parsed from the first request's result, handed to the adapter when the third task builds
	 * it.
	 */
	List<String> invitedIds=new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		targetId = getIntent().getStringExtra("id");
		confirmButton = (TextView) findViewById(R.id.confirm_coun);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.confirm_cancel).setOnClickListener(this);
		invitationsListView = (ListView) findViewById(R.id.invitations_list);
		final String targetId = this.targetId;
		new RxTask<String>() {

			@Override
			public void work(final Subscriber<? super String> subscriber) throws Throwable {
				String rs = null;
				// Result data is passed on as a string only on success; otherwise null reaches
				// onResult.
				Result result = SingletonCache.getInstance(MemberInteractor.class).sendChatroomInvitation(targetId);
				if (result.success) {
					rs = result.data.toString();
				}
				final InvitationActivity activity = InvitationActivity.this;
				new RxTask<String>() {
					@Override
					public void work(Subscriber<? super String> subscriber) throws Throwable {
						String rs = null;
						Result result = SingletonCache.getInstance(MemberInteractor.class).getGroupMemberPage(activity.targetId, "1", "2147483647");
						if (result.success) {
							rs = result.data.toString();
						}
						new RxTask<String>() {

							@Override
							public void work(Subscriber<? super String> subscriber) throws Throwable {
								String rs = null;
								Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
								if (result.success) {
									rs = result.data.toString();
								}
								subscriber.onNext(rs);
							}

							@Override
							public void onResult(String rs) {
								try {
									// A null result becomes "", which JSONArray rejects with
									// JSONException; the empty catch then leaves invitations empty
									// and no adapter is set.
									JSONArray array = new JSONArray(rs == null ? "" : rs);
									for (int i = 0; i < array.length(); i++) {
										JSONObject user = array.getJSONObject(i);
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("summary", user.optString("summary"));
										// getString throws for a missing avatar, id or nickname,
										// which abandons the rest of the loop, while summary uses
										// optString and becomes "" when absent.
										map.put("avatar", user.getString("avatar"));
										map.put("id", user.getString("id"));
										map.put("nickname", user.getString("nickname"));
										invitations.add(map);
									}
									List<ShieldingItem> contacts = new ArrayList<ShieldingItem>();
									for (int i = 0; i < invitations.size(); ++i) {
										ShieldingItem contact = new ShieldingItem();
										HashMap<String, Object> map = invitations.get(i);
										contact.name = map.get("nickname").toString();
										// Section letter is the upper-cased first pinyin letter of
										// the nickname. Anything outside A–Z, such as a leading
										// digit or an empty nickname, goes under "#".
										String head = (pinyinHelper.getPinyin(map.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
										if (head.matches("[A-Z]")) {
											contact.catalog = head.toUpperCase();
										} else {
											contact.catalog = "#";
										}
										contact.avatar = map.get("avatar").toString();
										contact.id = map.get("id").toString();
										contacts.add(contact);
									}
									// contacts is sorted with contactComparator while invitations
									// keeps server order; the adapter receives both lists.
									InvitationActivity.this.contacts = contacts;
									Collections.sort(InvitationActivity.this.contacts, contactComparator);
									invitationAdapter = new ContactSelectAdapter(activity, invitations,invitedIds);
									invitationAdapter.contacts = contacts;
									invitationsListView.setAdapter(invitationAdapter);
									invitationAdapter.notifyDataSetChanged();

								} catch (JSONException e) {

								}

							}
						}.execute();
						subscriber.onNext(rs);
					}

					@Override
					public void onResult(String rs) {
						try {
							JSONArray array = new JSONArray(rs == null ? "" : rs);
							// The cache is cleared only after the array parses, so an unparsable
							// result leaves the previous contents in place.
							InvitationActivity.invitationCache.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject user = array.getJSONObject(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("summary", user.optString("summary"));
								map.put("avatar", user.getString("avatar"));
								map.put("id", user.getString("id"));
								map.put("nickname", user.getString("nickname"));
								InvitationActivity.invitationCache.add(map);
							}
						} catch (JSONException e) {

						}
					}
				}.execute();

				subscriber.onNext(rs);
			}

			@Override
			public void onResult(String rs) {
				try {
					// Each element is read as a string id; a null result throws JSONException here
					// and invitedIds stays empty.
					JSONArray array=new JSONArray(rs == null ? "" : rs);
					for (int i = 0; i < array.length(); i++) {
						final String id = array.getString(i);
						invitedIds.add(id.toString());
					}
				}catch (JSONException e){

				}
			}
		}.execute();
		invitationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, Object> profile = invitations.get(position);
				TextView data = (TextView) view.findViewById(R.id.invitaion_text);
				// Only rows whose invitaion_text view is hidden and whose map is non-empty can be
				// toggled.
				if (data.getVisibility() != android.view.View.VISIBLE && profile.size() > 0) {

					ListViewHolder holder = (ListViewHolder) view.getTag();
					holder.checkBox.toggle();
					// The toggled state is stored by position in the adapter's static map, which
					// onClick later reads.
					ContactSelectAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
					if (holder.checkBox.isChecked()) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					// For example, after three checks and one uncheck the button shows the confirm
					// text followed by "(2)"; at zero the count is dropped.
					if (selectedCount > 0) {
						confirmButton.setText(getString(R.string.confirm) + "(" + selectedCount + ")");
					} else {
						confirmButton.setText(getString(R.string.confirm));
					}
				}

			}
		});
		pinyinHelper = PinyinHelper.getInstance();
		contactComparator = new LetterIndexComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (invitationAdapter == null) {
					// Touches that come before the third task builds the adapter are ignored.
					return;
				}
				int position = invitationAdapter.getPositionForSection(s.charAt(0));
				// A result of -1 means no contact falls under the touched letter, and the list
				// then stays where it is.
				if (position != -1) {
					invitationsListView.setSelection(position);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirm_coun: {
			// Walks keys 0 to size-1 of the checked-state map and, for each true entry, starts one
			// request with the id of the contact at that index.
			HashMap<Integer, Boolean> map = ContactSelectAdapter.getCheckedStates();
			for (int i = 0; i < map.size(); ++i) {
				if (map.get(i)) {
					final String contactId = contacts.get(i).id.toString();
					new RxTask<String>() {
						@Override
						public void work(final Subscriber<? super String> subscriber) throws Throwable {
							SingletonCache.getInstance(MemberInteractor.class).inviteToChatroom(targetId, contactId);
							// The request's result is not used; null is passed on and only logged.
							subscriber.onNext(null);
						}

						@Override
						public void onResult(String rs) {
							LogUtil.logError("______rs___", rs);
						}
					}.execute();
				}
			}

			// The toast appears as soon as the requests are started, without waiting for any of
			// them.
			ToastUtils.showToastFromResource(R.string.Invitethesuccessful);
		}
		// The confirm case has no break, so it continues here and the activity finishes after the
		// invites are dispatched.
		case R.id.confirm_cancel:
			finish();
			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the static group-member cache that the second task filled.
		this.invitationCache.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing and session analytics start here and are ended in onPause.
		MobclickAgent.onPageStart("InvitationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InvitationActivity");
		MobclickAgent.onPause(this);
	}
}
