/*
 * Lists the groups of the user whose id is in the intent, and opens GroupDataActivity for a tapped
 * group. onCreate builds a ChatListAdapter2 over the shared items list, then starts a task that
 * fetches the groups with getPersonalGroup. When the response arrives, the task refills items and
 * only then attaches the adapter. The click listener reads the same items list, so a row's
 * position maps straight to its map.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatListAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class GroupListActivity extends TalkeerBaseActivity {

	String targetId = "";
	String targetName = "";
	String targetCount = "";
	ListView listView;
	ChatListAdapter2 adapter;
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_group_list);
		targetId = getIntent().getStringExtra("id");
		targetName = getIntent().getStringExtra("name");
		targetCount = getIntent().getStringExtra("count");

		// For example, name "Li" and count "3" give "Li" plus the Thechatrdssdsdsoom string plus
		// "(3)".
		if (CommonUtils.isUsableString(targetName) && CommonUtils.isUsableString(targetCount)) {
			setTitleText(targetName + getString(R.string.Thechatrdssdsdsoom) + "(" + targetCount + ")");
		}
		listView = (ListView) findViewById(R.id.fragment_list_rv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> v, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(GroupListActivity.this, GroupDataActivity.class);
				HashMap<String, Object> h = items.get(arg2);
				intent.putExtra("id", h.get("id").toString());
				intent.putExtra("avatar", h.get("avatar").toString());
				intent.putExtra("name", h.get("name").toString());
				startActivity(intent);
			}
		});
		// The adapter wraps items but is attached only after the first response, so the list stays
		// empty until then.
		adapter = new ChatListAdapter2(this, items);

		new RxTask() {
			
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				SingletonCache.getInstance(MemberInteractor.class);
				Result result;
				
				result = MemberInteractor.getPersonalGroup(targetId);
				
				subscriber.onNext(result.success ? result.data.toString() : null);
			}
			
			@Override
			public void onResult(Object obj) {
				String json = (String) obj;
				// A failed request leaves the list without an adapter, so nothing is shown.
				if (json == null) {
					return;
				}
				try {
					JSONArray jsonArray = new JSONArray(json);
					// Cleared before filling so that a second response would not duplicate groups.
					items.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						JSONObject jo = jsonArray.getJSONObject(i);
						item.put("count", jo.getString("count"));
						// The server's "faceUrl" is stored under "avatar", the key the click
						// handler passes to GroupDataActivity.
						item.put("avatar", jo.getString("faceUrl"));
						item.put("id", jo.getString("id"));
						item.put("name", jo.getString("name"));
						items.add(item);
					}
					// Attaching after the loop means a JSONException from any entry leaves the
					// list unattached and empty.
					listView.setAdapter(adapter);
				} catch (JSONException e) {
					// malformed response is ignored
				}
			}
		}.execute();
		

	}

}
