/*
 * Shows a read-only preview of a shared item above a text box. onCreate parses str_context as one
 * JSON object and fills the icon and body according to type. The soft keyboard is shown for the
 * input in onResume and hidden in onPause, so it is up only while the screen is in front.
 */
package com.garvira.talkeer.presentation.view.activity.shares;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTimelineActivity extends TalkeerBaseActivity {

	EditText inputEdit;
	TextView titleText, contentText;
	ImageView iconView;
	String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_timeline);

		inputEdit = (EditText)findViewById(R.id.mytimeline_edit);

		try {

			titleText = (TextView)findViewById(R.id.timeline_user_name);
			contentText = (TextView)findViewById(R.id.timeline_context);
			iconView = (ImageView)findViewById(R.id.time_lime_icon);

			type = getIntent().getStringExtra("type");

			// str_context must be a single object with an avatar key. Bad JSON or a missing key
			// jumps to the catch, which also skips wiring the cancel button.
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("str_context"));
			String avatar = jsonObject.getString("avatar");
			Integer width = 85, height = 85, corner = 98;
			String url = MediaFiles.buildImageUrl(avatar);
			if (StringUtil.isUsableString(url)) {
				Glide.with(MyTimelineActivity.this).load(url).into(iconView);
			}

			// fmr and dynamic show text, and article, qa and traslation show content. member and
			// other types leave the body as laid out, and the title is not set here.
			if (type.equals(FeedType.fmr.name())) {
				contentText.setText(jsonObject.getString("text"));
			} else if (type.equals(FeedType.dynamic.name())) {
				contentText.setText(jsonObject.getString("text"));
			} else if (type.equals(FeedType.article.name())) {
				contentText.setText(jsonObject.getString("content"));
			} else if (type.equals(FeedType.qa.name())){
				contentText.setText(jsonObject.getString("content"));
			} else if (type.equals(FeedType.traslation.name())) {
				contentText.setText(jsonObject.getString("content"));
			} else if (type.equals(FeedType.member.name())) {
			}

			findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		KeyboardUtil.showKeyboard(inputEdit);
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(inputEdit);
	}

}
