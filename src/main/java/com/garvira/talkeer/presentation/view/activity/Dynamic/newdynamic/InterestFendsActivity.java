/*
 * Builds a flat list of study partners from the static NewdynamicActivity.friendsList, one row per
 * member, and shows it with the layout of the chat-room screen. onCreate parses each group's
 * "members" JSON text into row maps, then adjusts that shared layout: the create button is removed
 * and only one of the two language buttons is shown. MemberAdapter and the item click listener
 * share the members list by position. A row tap opens the member's introduction, while a tap on
 * the avatar opens the image itself. When no rows result, a hint text and panel are shown.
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
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.SetLanguageActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows study partners from NewdynamicActivity.friendsList, flattened into one row per
 * member. Each row carries its group's name, type and id.
 */
public class InterestFendsActivity extends TalkeerBaseActivity {
	MyListView listView;
	/**
	 * Each map holds the group's name, type and id plus one member's nickname, avatar and
	 * memberId.
	 */
	List<HashMap<String, Object>>members=new ArrayList<HashMap<String,Object>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null friendsList leaves members empty, which turns on the empty-state hint below.
		if (NewdynamicActivity.friendsList!=null) {
			for (int i = 0; i < NewdynamicActivity.friendsList.size(); i++) {
				HashMap<String, Object> groups=NewdynamicActivity.friendsList.get(i);
				JSONArray array;
				try {
					// Rows are appended in group order, so one group's members stay adjacent for
					// the title logic in getView.
					array = new JSONArray(groups.get("members").toString());
					for (int j = 0; j < array.length(); j++) {
						JSONObject object =array.getJSONObject(j);
						HashMap<String, Object> hashMap=new HashMap<>();
						hashMap.put("name", groups.get("name").toString());
						hashMap.put("type", groups.get("type").toString());
						hashMap.put("id", groups.get("id").toString());
						hashMap.put("nickname", object.getString("nickname").toString());
						hashMap.put("avatar", object.getString("avatar").toString());
						// memberId is the member's own id; id stays the group's id.
						hashMap.put("memberId", object.getString("id").toString());
						members.add(hashMap);
					}
				} catch (JSONException e) {
					// The try wraps the whole inner loop: a bad element ends only this group,
					// keeping the rows added from it before the failure.
					e.printStackTrace();
				}
			}
		}
		// The chat-room layout is reused; the calls below hide or retarget its controls for
		// partners.
		setContentView(R.layout.activity_interest_chat);
        listView=(MyListView) findViewById(R.id.interest_list_view);;
        setTitle(R.string.Youmaybeinterestedinlearningpartner);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// Only memberId is passed on, under the extra name "id".
				HashMap<String, Object > map=members.get(position);
				Intent intent=new Intent(InterestFendsActivity.this, IntroductionActivity.class);
				intent.putExtra("id", map.get("memberId").toString());
				startActivity(intent);
			}});
		findViewById(R.id.mylanguageskills).setVisibility(View.VISIBLE);
		// INVISIBLE hides the second language button but keeps its space, unlike GONE used for the
		// create button.
		findViewById(R.id.mylanguageskillss).setVisibility(View.INVISIBLE);
		findViewById(R.id.mylanguageskills).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Application.currentUser must be set here, otherwise getMemberId fails.
				startActivity(new Intent(InterestFendsActivity.this,SetLanguageActivity.class).putExtra("id", Application.currentUser.getMemberId()));
			}
		});
		findViewById(R.id.intern_create).setVisibility(View.GONE);
		findViewById(R.id.inter_findoutmore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MainActivity.tabHost.setCurrentTab(3);
				// Leaves via MainActivity tab 3 and SocialActivity tab 1, where the chat screen
				// uses tab 2.
				SocialActivity.tabHost.setCurrentTab(1);
			}	
		});
		listView.setAdapter(new MemberAdapter());

        // With no rows, the panel and a partner-specific hint replace the empty list.
        if (members.size()==0){
            findViewById(R.id.interser_chats).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.interes_tpis)).setText(R.string.youcanmodifyyourlanguageskillsorsearchastudypartner);
            findViewById(R.id.interes_tpis).setVisibility(View.VISIBLE);
        }
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InterestFendsActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InterestFendsActivity");
		MobclickAgent.onPause(this);
	}
	/**
	 * Renders each member with a group title, nickname and avatar, reading members from the
	 * enclosing activity.
	 */
	final  class MemberAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return members.size() ;
		}
		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old contents and listener, so each field and the avatar
			// listener are set again below.
			if(convertView==null){
				convertView = LayoutInflater.from(InterestFendsActivity.this).inflate(R.layout.interest_item_layout, null);
			}
			final HashMap<String, Object> map=members.get(position);
			TextView tileView=(TextView) convertView.findViewById(R.id.interest_item_title);
			TextView chatnameView=(TextView) convertView.findViewById(R.id.chat_name_one);
			// type is stored as a String, so "0" picks the Youcanlearntogether title and any other
			// value picks Askthemtoteachyou.
			if (map.get("type").equals("0")) {
				tileView.setText(getString(R.string.Youcanlearntogether)+"："+map.get("name").toString());
			}else {
				tileView.setText(getString(R.string.Askthemtoteachyou)+"："+map.get("name").toString());
			}
			chatnameView.setText(map.get("nickname").toString());
			// Position 0 has no previous row, so this default keeps its title visible.
			tileView.setVisibility(View.VISIBLE);
			// only the first item of each language shows the language title
			if (position>0) {
				// Only the name is compared, so adjacent rows with equal names but different types
				// also share one title.
				String lang=members.get(position-1).get("name").toString();
				if (lang.equals(map.get("name").toString())) {
					tileView.setVisibility(View.GONE);
				}else {
					tileView.setVisibility(View.VISIBLE);
				}	
			}
			ImageView iconView=(ImageView) convertView.findViewById(R.id.chat_icon_one);
 	 		String imgurl=map.get("avatar").toString();
 	 		Integer width = 85 , height = 85 , size = 98 ;
 	 		String authorImgurl = MediaFiles.getImageUrl(imgurl);
 	 	    // An empty URL from MediaFiles.getImageUrl falls back to the chan_icons drawable.
 	 	    if (StringUtil.isNotEmpty(authorImgurl)) {
 	 	    	Glide.with(InterestFendsActivity.this).load(authorImgurl).into(iconView);
 	 		} else {
 	 	 		Glide.with(InterestFendsActivity.this).load(R.drawable.chan_icons).into(iconView);
 	 		}
 	 		// Replaces any listener left on a recycled view; the final map ties the tap to this
 	 		// row's avatar.
 	 		iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(InterestFendsActivity.this, ImageActivity.class);
					intent.putExtra("key", "2");
					intent.putExtra("url", map.get("avatar").toString());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
