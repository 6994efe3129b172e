/*
 * Shows a list of invitations passed in as a JSON array string under the intent extra "json", and
 * lets the user open one or confirm a timetable update. onCreate parses the array into invitations
 * and keeps the begin and end times, which PublishedAdapter and the click handlers then read.
 * Tapping a row opens InvitaionDetailActivity with that invitation's id. The Setasunavailable
 * button sends the kept times through MemberInteractor and finishes with result code 1199 on
 * success; cancel just finishes.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PublishedActivity extends TranslationActivity {
	List<JSONObject> invitations = new ArrayList<JSONObject>();
	MyListView listView;
	// Taken from the last invitation in the list
	String beginTime = "", endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published);

		try {
			JSONArray jsonArray = new JSONArray(getIntent().getStringExtra(
					"json"));
			for (int i = 0; i < jsonArray.length(); i++) {
				invitations.add(jsonArray.getJSONObject(i));
				// optString gives "" for a missing key instead of throwing, so an invitation
				// without times still gets added and still overwrites the kept values.
				beginTime = jsonArray.getJSONObject(i).optString("begin");
				endTime = jsonArray.getJSONObject(i).optString("end");
			}

			// The list view, its click listener and its adapter are only set up when the whole
			// array parses; a JSONException skips them, leaving the list without an adapter.
			listView = (MyListView) findViewById(R.id.recycler_v);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes straight into invitations because PublishedAdapter
					// serves the same list in the same order.
					JSONObject jsonObject = invitations.get(position);
					try {
						// Only the id string is passed on. A row whose JSON lacks "id" logs the
						// exception and opens nothing.
						startActivity(new Intent(PublishedActivity.this,
								InvitaionDetailActivity.class).putExtra("id",
								jsonObject.getString("id")));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

			listView.setAdapter(new PublishedAdapter());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		findViewById(R.id.Setasunavailable).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the times of the last invitation read from the list. These are
						// "" if no invitation could be read.
						confirmTimetableUpdateEvent(beginTime, endTime);
					}
				});

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Adapter over the activity's invitations list; item ids are plain positions.
	 */
	class PublishedAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return invitations.size();
		}

		@Override
		public Object getItem(int position) {
			return invitations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered, so the fields below are set
			// again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(PublishedActivity.this).inflate(
						R.layout.my_all_invitiaon_item_add_view_layout, null);
			}
			JSONObject jsonObj = invitations.get(position);
			try {
				// getString throws on a missing key, which skips the remaining fields of this row;
				// the row is still returned.
				String itemType = jsonObj.getString("type");

				// Only these three type codes map to a label.
				if (itemType.equals("SEEK_A_TUTOR")) {
					((TextView) convertView.findViewById(R.id.text_type))
							.setText(R.string.SeekATutor);
				} else if (itemType.equals("I_TUTOR")) {
					((TextView) convertView.findViewById(R.id.text_type))
							.setText(R.string.ITutor);
				} else if (itemType.equals("PRACTICE_TOGETHER")) {
					((TextView) convertView.findViewById(R.id.text_type))
							.setText(R.string.Practicetogethers);
				}
				((TextView) convertView.findViewById(R.id.text_lan))
						.setText(jsonObj.getString("language"));
				((TextView) convertView.findViewById(R.id.text_money))
						.setText(CommonUtils.formatMoney(jsonObj.getString("fee")) + " "
								+ getString(R.string.RMB));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This runs outside the try, so the view is made visible even when the row's JSON was
			// incomplete.
			convertView.findViewById(R.id.my_allinti_item_view).setVisibility(
					View.VISIBLE);
			return convertView;
		}
	}

	private void confirmTimetableUpdateEvent(final String beginTime,
			final String endTime) {
		// Keeps a direct reference to the activity for use inside the anonymous RxTask.
		final PublishedActivity activity = this;
		new RxTask<Result>() {
			@Override
			public void work(Subscriber<? super Result> subscriber)
					throws Throwable {
				// work makes the MemberInteractor call and emits its Result once; RxTask hands it
				// to onResult.
				Result result = SingletonCache.getInstance(
						MemberInteractor.class).confirmTimetableUpdate(
						beginTime, endTime);
				subscriber.onNext(result);
			}

			@Override
			public void onResult(Result result) {
				if (result.success) {
					Intent intent = new Intent();
					// Hands result code 1199 with an empty intent back to the activity that
					// started this one for a result.
					activity.setResult(1199, intent);
					activity.finish();
				} else {
					// On failure the activity stays open and the result's data is shown as text.
					ToastUtils.showLongToast(result.data.toString());
				}
			}
		}.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends page tracking under the same name started in onResume, so each visible stretch is
		// recorded as a pair.
		MobclickAgent.onPageEnd("PublishedActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts page tracking for each stretch in which the screen is visible; onPause closes it.
		MobclickAgent.onPageStart("PublishedActivity");
		MobclickAgent.onResume(this);
	}

}
