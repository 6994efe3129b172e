/*
 * Builds a flat list of chat rooms from the static NewdynamicActivity.groupsList and shows it in a
 * MyListView. onCreate first parses each group's "groups" JSON text into row maps, then sets the
 * layout, wires the buttons and the row click, and attaches ChatAdapter. The adapter and the click
 * listener both index the same chats list, so a list position always names the same room in both.
 * When no rows result, a panel and a hint text are shown instead.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;
import com.garvira.talkeer.presentation.view.activity.My.SetLanguageActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows chat rooms taken from NewdynamicActivity.groupsList. Each group in that list is
 * flattened into one row per room, and every row keeps its group's name and id.
 */
public class InterestChatActivity extends TalkeerBaseActivity {

	MyListView listView;
	/**
	 * Rows shared by ChatAdapter and the item click listener; each map holds the owning group's
	 * name and id plus one room's avatar, tname and chatid.
	 */
	List<HashMap<String, Object>>chats=new ArrayList<HashMap<String,Object>>();
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPageEnd call in onPause under the same page name.
		MobclickAgent.onPageStart("InterestChatActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InterestChatActivity");
		MobclickAgent.onPause(this);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chats.clear();
		// A null groupsList leaves chats empty, which later turns on the empty-state hint.
		if (NewdynamicActivity.groupsList!=null) {
			chats.clear();
			for (int i = 0; i < NewdynamicActivity.groupsList.size(); i++) {
				HashMap<String, Object> groups=NewdynamicActivity.groupsList.get(i);
				JSONArray array;
				try {
					// The group's "groups" value is read through toString() and parsed as a JSON
					// array of rooms.
					array = new JSONArray(groups.get("groups").toString());
					// Rows are appended in group order, so rooms of one group stay adjacent; for
					// example, groups with 2 and 3 rooms give five rows. getView relies on this
					// adjacency for its titles.
					for (int j = 0; j < array.length(); j++) {
						JSONObject object =array.getJSONObject(j);
						HashMap<String, Object> hashMap=new HashMap<>();
						hashMap.put("name", groups.get("name").toString());
						hashMap.put("id", groups.get("id").toString());
						hashMap.put("avatar", object.getString("avatar").toString());
						hashMap.put("tname", object.getString("name").toString());
						// chatid is the room's own id, kept apart from id, which is the group's
						// id.
						hashMap.put("chatid", object.getString("id").toString());
						chats.add(hashMap);
					}
				} catch (JSONException e) {
					// The try wraps the whole inner loop: a bad element stops only this group,
					// rows already added from it stay, and the outer loop goes on.
					e.printStackTrace();
				}
			}
		}
        setContentView(R.layout.activity_interest_chat);
        listView=(MyListView) findViewById(R.id.interest_list_view);;

		setTitle(R.string.Youmaybeinterestedinachatroom);
		findViewById(R.id.intern_create).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing first takes this screen off the back stack, so backing out of
				// CreateChatsActivity does not return here.
				finish();
				startActivity(new Intent(InterestChatActivity.this,CreateChatsActivity.class));
			}
		});
		findViewById(R.id.inter_findoutmore).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Switches MainActivity's static tab host to tab 3 and then SocialActivity's to
				// tab 2 after closing this screen.
				MainActivity.tabHost.setCurrentTab(3);
				SocialActivity.tabHost.setCurrentTab(2);
			}
		});
		findViewById(R.id.mylanguageskills).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InterestChatActivity.this,EditInformationActivity.class));
			}
		});
		findViewById(R.id.mylanguageskillss).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InterestChatActivity.this,SetLanguageActivity.class));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// The position indexes chats directly, matching getItem in ChatAdapter.
				HashMap<String, Object > map=chats.get(position);
				Intent intent=new Intent(InterestChatActivity.this, GroupDataActivity.class);
				// Only room fields are passed on: tname goes out as "name" and chatid as "id".
				intent.putExtra("avatar", map.get("avatar").toString());
				intent.putExtra("name", map.get("tname").toString());
				intent.putExtra("id", map.get("chatid").toString());
				startActivity(intent);
			}});
		listView.setAdapter(new ChatAdapter());
		if (chats.size()==0) {
			findViewById(R.id.interser_chats).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.interes_tpis)).setText(R.string.Youcanreateachatroommodifyyourlanguageskills);	
			findViewById(R.id.interes_tpis).setVisibility(View.VISIBLE);
		}
    }

	/**
	 * Renders each room with its group title, name and avatar, reading chats from the enclosing
	 * activity.
	 */
	final  class ChatAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return chats.size();
		}
		@Override
		public Object getItem(int position) {
			return chats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, so every view field below must be set again.
			if(convertView==null){
				convertView = LayoutInflater.from(InterestChatActivity.this).inflate(R.layout.interest_item_layout, null);
			}
			HashMap<String, Object> map=chats.get(position);
			TextView tileView=(TextView) convertView.findViewById(R.id.interest_item_title);
			TextView chatnameView=(TextView) convertView.findViewById(R.id.chat_name_one);
			// The title reads Learninglanguage, a full-width colon, then the group name.
			tileView.setText(getString(R.string.Learninglanguage)+"："+map.get("name").toString());
			chatnameView.setText(map.get("tname").toString());
			// Position 0 has no previous row, so this default is what keeps its title; a recycled
			// view may arrive with the title gone.
			tileView.setVisibility(View.VISIBLE);
			// only the first item of each language shows the language title
			if (position>0) {
				// Compares with the previous row's group name; names [A, A, B] show titles at
				// positions 0 and 2 only.
				String lang=chats.get(position-1).get("name").toString();
				if (lang.equals(map.get("name").toString())) {
					tileView.setVisibility(View.GONE);
				}else {
					tileView.setVisibility(View.VISIBLE);
				}
				
			}
			ImageView iconView=(ImageView) convertView.findViewById(R.id.chat_icon_one);
 	 		String imgurl=map.get("avatar").toString();
 	 		Integer width = 85 , height = 85 , size = 98 ;
 	 		// An empty result from MediaFiles.getImageUrl falls back to the chan_icons drawable.
 	 		String authorImgurl = MediaFiles.getImageUrl(imgurl);
 	 	    if (StringUtil.isNotEmpty(authorImgurl)) {
 	 	    	Glide.with(InterestChatActivity.this).load(authorImgurl).into(iconView);
 	 		} else {
 	 	 		Glide.with(InterestChatActivity.this).load(R.drawable.chan_icons).into(iconView);
 	 		}
			return convertView;
		}
	}
}
