/*
 * Shows a confirmed chat appointment taken from the "appointments" JSON extra. For entries with
 * status "3" it picks the other party: the sender when the current member is the receiver ("rid"),
 * otherwise the receiver. It shows their name and avatar and keeps their id and the appointment
 * id. Taps open their profile, the full avatar image, or CancellationActivity with those ids. On
 * resume, if a cancellation cleared CancellationActivity.active, it resets the flag, closes, and
 * opens ExpiredagreementActivity.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatConventionActivity extends TalkeerBaseActivity {
	String appointments;
	String id = "";
	String avatarUrl;
	String userId = "";
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChatConventionActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_convention);
		setTitle(R.string.Chatappointment);
		appointments = getIntent().getStringExtra("appointments");
		try {
			// A malformed extra is only logged; id and userId then keep their empty defaults.
			JSONArray jsonArray = new JSONArray(appointments);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// If several entries have status "3", each overwrites the fields, so the last one
				// wins.
				if (object.getString("status").equals("3")) {
					if (object.getString("rid").toString().equals(Application.instance2.getMemberId())) {
						((TextView) findViewById(R.id.chat_vonvern_name)).setText(object.getString("sNickname").toString());
						avatarUrl = object.getString("sAvatar").toString();
						userId = object.getString("sid").toString();
					}else{
						((TextView) findViewById(R.id.chat_vonvern_name)).setText(object.getString("rNickname").toString());
						avatarUrl = object.getString("rAvatar").toString();
						userId = object.getString("rid").toString();
					} 
					// When the built URL is not usable, a placeholder drawable is shown instead.
					String url = MediaFiles.buildImageUrl(avatarUrl);
					if (StringUtil.isUsableString(url)) {
						Glide.with(this).load(url).into(((ImageView)findViewById(R.id.chat_vonvern_icons)));
					}else{
						Glide.with(this).load(R.drawable.chan_icons).into(((ImageView)findViewById(R.id.chat_vonvern_icons)));
					}	
					id = object.getString("id").toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		findViewById(R.id.chat_vonvern_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ChatConventionActivity.this, IntroductionActivity.class);
				intent.putExtra("id", userId);
				startActivity(intent);
			}
		});
		findViewById(R.id.chat_vonvern_icons).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ChatConventionActivity.this, ImageActivity.class);
				intent.putExtra("key", "2");
				intent.putExtra("url", avatarUrl);
				startActivity(intent);
			}
		});

		String begin = getIntent().getStringExtra("begin");
		String end = getIntent().getStringExtra("end");
		((TextView) findViewById(R.id.begin)).setText(StringUtil.formatLocalizedDate(begin));
		((TextView) findViewById(R.id.end)).setText(StringUtil.formatLocalizedDate(end));
		((TextView) findViewById(R.id.Fromthestartand)).setText(getString(R.string.Fromthestartand)+" "+DateUtil.formatShortDateTime(StringUtil.formatFullDateTime(begin)));
		findViewById(R.id.set_check_code).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ChatConventionActivity.this, CancellationActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("user_id", userId);
				// The displayed name is passed along, so CancellationActivity addresses the same
				// person shown here.
				intent.putExtra("user_name", ((TextView) findViewById(R.id.chat_vonvern_name)).getText().toString());
				startActivity(intent);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChatConventionActivity");
		MobclickAgent.onResume(this);
		// The flag is reset before finishing so the redirect happens only once per cancellation.
		if (!CancellationActivity.active) {
			CancellationActivity.active = true;
			finish();
			startActivity(new Intent(ChatConventionActivity.this, ExpiredagreementActivity.class));
		}
	}
}
