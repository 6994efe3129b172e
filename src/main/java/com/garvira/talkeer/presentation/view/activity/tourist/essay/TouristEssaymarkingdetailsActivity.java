/*
 * Shows a guest, read-only view of one essay correction, with its author, text, counts and comment
 * list, loaded from the member API by two background tasks started in onCreate. Each task turns a
 * failed result into null, then parses the JSON on the result callback and fills views or the
 * shared items list behind the adapter. Like, send, name and avatar taps all open login instead of
 * acting. Long clicks on the text, and messages from list rows sent through the shared handler,
 * open a copy dialog whose translate choice is sent back through that same handler.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.essay;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouristEssaymarkingdetailsActivity extends TalkeerBaseActivity {


	MyListView listView;

    CommentListAdapter3 adapter;
    Button likeButton;
    String likers;
    EditText editText;
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * Static, so opening a second instance overwrites it; each instance keeps its own copy
	 * for its requests, the adapter's secondId and the contrast button.
	 */
	public static String  essayId="";
  String memberId="";


	/**
	 * Starts the analytics page and session; onPause ends both with the same page name, so the two
	 * must stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TouristEssaymarkingdetailsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_essaymarkingdetails);
		// The essay id comes only from the launching intent and is used unchanged by both loads,
		// the adapter and the contrast screen.
		final String currentEssayId = getIntent().getStringExtra("id");
		essayId = currentEssayId;
		setTitle(R.string.correcting);
		listView = findViewById(R.id.dynamic_mylist_view);
		editText = findViewById(R.id.dynamic_edit_text);
		likeButton = findViewById(R.id.dynaic_zan);
		adapter = new CommentListAdapter3(TouristEssaymarkingdetailsActivity.this, items);
		listView.setAdapter(adapter);
		// The adapter gets the essay id and this activity's handler so its rows can post copy and
		// translate messages back here.
		adapter.secondId = currentEssayId;
		adapter.handler = handler;
		findViewById(R.id.essay_contrasttoth).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read when tapped, so before the detail load fills dynamic_text the
				// contrast screen receives whatever that view holds at that moment.
				startActivity(new Intent(TouristEssaymarkingdetailsActivity.this, CorrectingActivity.class).putExtra("type","2").putExtra("id",currentEssayId).putExtra("context",((TextView) findViewById(R.id.dynamic_text)).getText().toString()));
			}
		});

		// Drops mention spans that get split or overwritten by the edit
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				if (count == 0) {
					// Only a pure insertion strictly inside the text is checked; appends at either
					// end or zero-length changes cannot split a span.
					if (!(after > 0) || start == 0 || start == s.length()) {
						return;
					}
					// A span found both just before and just after the insertion point is being
					// split, e.g. a mention over 0..5 with text typed at 3 matches both 2..3 and
					// 3..4 and is removed.
					MentionSpan[] spans = editText.getText().getSpans(start - 1, start, MentionSpan.class);
					MentionSpan[] spans2 = editText.getText().getSpans(start, start + 1, MentionSpan.class);
					for (MentionSpan spanLeft : spans) {
						for (MentionSpan spanRight : spans2) {
							if (spanLeft.equals(spanRight)) {
								editText.getText().removeSpan(spanLeft);
							}
						}
					}
				} else if (count > 0) {
					// Deleting or replacing text removes every mention span overlapping the
					// changed range, so no mention survives in truncated form.
					MentionSpan[] spans = editText.getText().getSpans(start, start + count, MentionSpan.class);
					for (MentionSpan span : spans) {
						editText.getText().removeSpan(span);
					}
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestArticleReviseDetail(currentEssayId);
				// A failed call becomes null, which the result callback treats like an empty
				// response.
				String json = result.success ? result.data.toString() : null;
				subscriber.onNext(json);
			}

			@Override
			public void onResult(Object result) {
				String string = (String) result;
				// Null or unusable data shows the tip views and leaves the detail views unfilled.
				if (!StringUtil.isUsableString(string)) {
					findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
					findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
					return;
				}
				try {
					JSONObject object = new JSONObject(string);
					memberId = object.getString("memberId");
					// A usable type marks the item as a plain comment post, so the contrast button
					// is hidden and the title switches to comments.
					if(StringUtil.isUsableString(object.getString("type"))){
						findViewById(R.id.essay_contrasttoth).setVisibility(View.GONE);
						setTitle(R.string.comments);
					}else{
						findViewById(R.id.essay_contrasttoth).setVisibility(View.VISIBLE);
					}
					((TextView) findViewById(R.id.fends_item_name)).setText(object.getString("nickname"));
					((TextView) findViewById(R.id.dynamic_text)).setText(object.getString("content"));
					findViewById(R.id.dynamic_text).setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							try {
								// The content is read from the parsed object when the long click
								// happens, not from the TextView.
								String string=object.getString("content");
								showCopyDialog(string);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Returning false leaves the long click unconsumed.
							return false;
						}
					});
					String str = object.getString("comments");
					if (str != null) {
						// A count of "0" is shown as blank rather than as zero; any other value is
						// shown as received.
						if (!str.equals(0 + "")) {
							((TextView) findViewById(R.id.commentCount)).setText(str);
						} else {
							((TextView) findViewById(R.id.commentCount)).setText("");
						}
					}

					((TextView) findViewById(R.id.dynamic_detailed_time)).setText(StringUtil.formatFullDateTime(object.getString("createTime")));
					String avatar = object.getString("avatar").toString();
					likers = object.getString("likers");
					// Likes follow the same rule: "0" shows blank, e.g. "3" shows 3.
					if (likers.equals(0 + "")) {
						((TextView) findViewById(R.id.likeCount)).setText("");
					} else {
						((TextView) findViewById(R.id.likeCount)).setText(likers);
					}

					Integer width = 85;
					Integer height = 85;
					Integer url_w = 99 - 1;

					// When the avatar cannot be turned into a usable URL, the bundled icon is
					// loaded instead.
					String url = MediaFiles.buildImageUrl(avatar);
					if(StringUtil.isUsableString(url)) {
						Glide.with(TouristEssaymarkingdetailsActivity.this).load(url).into((ImageView) findViewById(R.id.activity_detailed_icon));
					} else {
						Glide.with(TouristEssaymarkingdetailsActivity.this).load(R.drawable.chan_icons).into((ImageView) findViewById(R.id.activity_detailed_icon));
					}
				} catch (JSONException e) {
					findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
					findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
					findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
					return;
				}
			}
		}.execute();



		// Guests cannot like, send, or open profiles; each of these taps opens login.
		likeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TouristEssaymarkingdetailsActivity.this, LoginActivity.class));
			}
		});
		findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TouristEssaymarkingdetailsActivity.this, LoginActivity.class));
			}
		});
		findViewById(R.id.fends_item_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TouristEssaymarkingdetailsActivity.this, LoginActivity.class));
			}
		});

		findViewById(R.id.activity_detailed_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TouristEssaymarkingdetailsActivity.this, LoginActivity.class));
			}
		});
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestArticleRevisionCommentCard(currentEssayId);
				String json = result.success ? result.data.toString() : null;
				subscriber.onNext(json);
			}

			@Override
			public void onResult(Object result) {
				String string = (String) result;
				// Only null is skipped here; an empty or malformed string fails in the JSONArray
				// parse and lands in the catch.
				if (string == null) {
					return;
				}
				try {
					JSONArray json = new JSONArray(string);
					// Clearing first keeps a repeated load from appending duplicates to the list
					// the adapter reads.
					items.clear();
					for (int i = 0; i < json.length(); i++) {
						// Each comment becomes a map whose keys the adapter reads; a missing key
						// ends the loop, keeping the rows already added.
						JSONObject j = json.getJSONObject(i);

						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("id", j.getString("id"));
						item.put("createTime", j.getString("createTime"));
						item.put("memberId", j.getString("memberId"));
						item.put("comment", j.getString("comment"));
						item.put("avatar", j.getString("avatar"));
						item.put("nickname", j.getString("nickname"));

						items.add(item);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// The adapter is refreshed even on a parse failure so it shows whatever rows
					// were added before it.
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TouristEssaymarkingdetailsActivity");
		MobclickAgent.onPause(this);
		// Hides the soft keyboard so it does not stay open over the next screen.
		KeyboardUtil.hideKeyboard(editText);
	}

	// 12321: translate the text, 23324324: show the copy dialog
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 12321:
					showCopyTranslationDialog(msg.obj.toString());
					break;
				case 23324324:
					showCopyDialog(msg.obj.toString());
					break;
			}
		}
	};
	/**
	 * Builds a dialog offering translate and copy for the given text; it is called from the text's
	 * long click and from handler messages sent by list rows.
	 */
	public final void showCopyDialog(final String string) {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		// The window's content is set after show(), and the custom layout provides every control
		// the dialog displays.
		window.setContentView(R.layout.dynamic_dialog_activity);
		window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Translation is not run here but posted as a message, so it takes the same
				// handler path as requests from list rows.
				Message msg = handler.obtainMessage();
				msg.what = 12321;
				msg.obj = string;
				handler.sendMessage(msg);
				dialog.dismiss();
			}
		});

		((TextView) window.findViewById(R.id.delete_report)).setText(R.string.copy);
		window.findViewById(R.id.delete).setVisibility(View.GONE);
		window.findViewById(R.id.delete_view).setVisibility(View.GONE);
		window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copying puts the full string on the system clipboard before the dialog closes
				// and a success toast is shown.
				ClipboardManager clip = (ClipboardManager) getSystemService(TouristEssaymarkingdetailsActivity.this.CLIPBOARD_SERVICE);
				clip.setText(string); // 复制
				dialog.dismiss();
				ToastUtils.showLongToastFromResource(R.string.Copysuccess);
				dialog.dismiss();
			}
		});
	}
}
