/*
 * Lets the user invite friends to an appointment whose time range comes from the "begin" and "end"
 * intent extras. On creation it fetches the friend list in the background and turns each friend
 * into a map in invitations and a ShieldingItem with a letter catalog. The items are sorted and
 * handed with the maps to ContactSelectAdapter. Tapping rows toggles checkboxes in the adapter's
 * static checked-state map and shows the invite button while selectedCount is above zero. The
 * invite button creates one appointment per checked position, then fetches each appointment and
 * sends it to the contact as a notification, and the screen closes without waiting for those
 * tasks.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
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
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.adapter.ContactSelectAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.util.LetterIndexComparator;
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

public class AppointmentActivity extends TalkeerBaseActivity {

	private SideBar sideBar;
	private TextView letterDialog;
	/**
	 * Sorted items built from invitations; when inviting, checked position i is read as index i of
	 * this list.
	 */
	List<ShieldingItem> contacts;
	/**
	 * Running count of checked rows, raised and lowered by row clicks; it decides whether the
	 * invite button is visible.
	 */
	int selectedCount;
	ListView listView;
	ContactSelectAdapter adapter;
	LetterIndexComparator comparator;
	PinyinHelper pinyinUtil;
	String begin = "";
	String end = ""; 
	/**
	 * Raw friend maps with keys summary, avatar, id and nickname, kept in response order; row
	 * clicks look them up by position.
	 */
	List<HashMap<String, Object>> invitations = new ArrayList<>();
	String appointments = "";
	List<String> selectedIds = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		setTitle(R.string.lreservation);
		begin = getIntent().getStringExtra("begin");
		end = getIntent().getStringExtra("end");
		appointments = getIntent().getStringExtra("appointments");
		((TextView) findViewById(R.id.title_layout_save)).setText(R.string.invite);
		findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<Integer, Boolean> isSelected;
				// States are keyed by list position and held statically in the adapter, so this is
				// the same map that row clicks write to.
				isSelected = ContactSelectAdapter.getCheckedStates();
				// Each checked position starts its own independent task, so a failed create shows
				// a toast for that contact without stopping the others.
				for (int i = 0; i < isSelected.size(); i++) {
					if (isSelected.get(i)) {
						// Copied into final locals so the anonymous tasks can capture them; tips
						// is always sent empty.
						final String contactId = contacts.get(i).id.toString();
						final String msg = begin;
						final String end1 = end;
						final String tips = "";
						new RxTask<Result>() {
							@Override
							public void work(Subscriber<? super Result> subscriber) throws Throwable {
								// Arguments go in the order begin, end, tips, contact id.
								Result result = SingletonCache.getInstance(MemberInteractor.class).createAppointment(msg, end1, tips, contactId);
								 subscriber.onNext(result);
							}

							@Override
							public void onResult(Result result2) {
								Result result = result2;
								if (result.success) {
									// On success the data is the new appointment id, which the
									// next task uses to fetch the full appointment record.
									final String appointmentId = result.data.toString();
									new RxTask<String>() {
										@Override
										public void onResult(String result) {
											final String messages = result;
											new RxTask<Void>() {
												@Override
												public void work(Subscriber<? super Void> subscriber) throws Throwable {
													// A failed fetch yields a null message, and then
													// nothing is sent to the contact.
													if (messages != null) SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(contactId, messages);												
												}
												@Override
												public void onSuccess() {										
												}
											}.execute();
										}
										public void work(Subscriber subscriber) throws Throwable {
											Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(appointmentId);
											String message = null;
											if (result.success) {
												message = result.data.toString();
											}
											subscriber.onNext(message);
										};
									}.execute();									
								}else{
										// On failure the data carries the server's message, shown
										// as a toast.
										ToastUtils.showLongToast(result.data.toString());
								}
							}
						 
						}.execute();
					}
				}
				// Marks the timetable to reload next time it loads; the screen finishes at once,
				// while the create and notify tasks may still be running.
				MyTimeTableActivity.isFirstLoad = true;
				finish();
			}
		});
		listView= (ListView) findViewById(R.id.invitations_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		    	HashMap<String, Object> map = invitations.get(position);	    	
				TextView invitation =(TextView) view.findViewById(R.id.invitaion_text);
				// A visible invitation text marks the row as not selectable, so the click is
				// ignored.
				if (invitation.getVisibility()==View.VISIBLE) {
					return;
				}
				if (map.size()>0) {
					ListViewHolder holder = (ListViewHolder) view.getTag();
					// Toggles the checkbox, then stores its new state in the shared map under this
					// position for the invite loop to read.
					holder.checkBox.toggle();ContactSelectAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
					if (holder.checkBox.isChecked()) {
						selectedCount++;
					} else {
						selectedCount--;
					}
					// Example: checking two rows then unchecking one leaves 1 and the button
					// stays; unchecking the last leaves 0 and hides it.
					if (selectedCount > 0) {
						findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.title_layout_save).setVisibility(View.GONE);
					}
				}			
						
				}
		});
		
		pinyinUtil = PinyinHelper.getInstance();
		// index comparator
		comparator = new LetterIndexComparator();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		
		letterDialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(letterDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String letter) {
				// The adapter is only set once the friend list has loaded, so letters touched
				// before then do nothing.
				if (adapter == null) return;
				// A result of -1 means no row starts with that letter, and the list is left where
				// it is.
				int position = adapter.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});	
		new RxTask<String>() {			
			@Override
			public void work(Subscriber subscriber) throws Throwable {

				Result result = SingletonCache.getInstance(MemberInteractor.class).getFriends();
				String message = null;
				if (result.success) {
					message = result.data.toString();
				}
				// Emits null when the request failed; onResult treats null as a failure.
				subscriber.onNext(message);
				
			}
			
			@Override
			public void onResult(String result1) {
				String result = result1;
				JSONArray jsonArray = null;
				try {
					if (result == null) {
						// Turning a failed request into a JSONException sends it down the same
						// empty-state path as a malformed response.
						throw new JSONException("friends request failed");
					}
					jsonArray = new JSONArray(result);
					if (jsonArray.length()>0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HashMap<String, Object> hash = new HashMap<>();
							hash.put("summary", jsonObject.getString("summary"));
							hash.put("avatar", jsonObject.getString("avatar"));
							hash.put("id", jsonObject.getString("id"));
							hash.put("nickname", jsonObject.getString("nickname"));
							invitations.add(hash);
						}
						List<ShieldingItem> clientList = new ArrayList<>();
						for (int i = 0; i < invitations.size(); i++) {
							ShieldingItem shieldingItem = new ShieldingItem();
							HashMap<String, Object> hashMap = invitations.get(i);
							shieldingItem.name = hashMap.get("nickname").toString();
							// Catalog letter is the first character of the nickname's pinyin with
							// "#" appended, upper-cased. Example: pinyin starting "li" gives "L";
							// empty pinyin gives "#" from the appended character; a leading digit
							// gives "1", which fails [A-Z] and becomes "#".
							String name = (pinyinUtil.toPinyin(hashMap.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();	
							 if (name.matches("[A-Z]")) {
								 shieldingItem.catalog = name.toUpperCase();
							 }else{
								 shieldingItem.catalog = "#";
					        } 
							shieldingItem.avatar = hashMap.get("avatar").toString();
							shieldingItem.id = hashMap.get("id").toString();
							
							clientList.add(shieldingItem);
						}
						contacts = clientList;
						// Sorts contacts in place; invitations keep the response order.
						Collections.sort(contacts, comparator);
						adapter = new ContactSelectAdapter(AppointmentActivity.this, invitations, selectedIds);
						adapter.contacts = contacts;
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else {
						// An empty friend list shows the empty-state layout and hides the list
						// frame.
						findViewById(R.id.appintem_layouts).setVisibility(View.VISIBLE);
						findViewById(R.id.appintem_frames).setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					// a failed or malformed response shows the empty-state layout
					findViewById(R.id.appintem_layouts).setVisibility(View.VISIBLE);
					findViewById(R.id.appintem_frames).setVisibility(View.GONE);
				}		
			}
		}.execute();
		
		
		((TextView) findViewById(R.id.appintem_begin)).setText(StringUtil.formatLocalizedDate(begin));
		((TextView) findViewById(R.id.appintem_end)).setText(StringUtil.formatLocalizedDate(end));

		findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(AppointmentActivity.this, ScreeningActivity.class));
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AppointmentActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppointmentActivity");
		MobclickAgent.onResume(this);
		// On every resume, unless UserHomeActivity.pendingFilterReset is set, this screen closes
		// and the main tabs switch to index 3 and the social tabs to index 1.
		if (!UserHomeActivity.pendingFilterReset) {
			finish();
			MainActivity.tabHost.setCurrentTab(3);
			SocialActivity.tabHost.setCurrentTab(1);
		}
	}
}
