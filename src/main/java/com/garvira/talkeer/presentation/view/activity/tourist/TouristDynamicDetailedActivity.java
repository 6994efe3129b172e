/*
 * Shows one dynamic post in read-only guest mode. onCreate binds the layout and hands dataList and
 * the handler to the adapter, then an RxTask fetches the post by the intent's "id" extra. On
 * success it fills the header, counts, audio row and up to six image slots, and only then asks the
 * presenter for the first page of comments. Most action handlers just open the login screen, while
 * sharing and audio playback work without logging in.
 */
package com.garvira.talkeer.presentation.view.activity.tourist;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.MatchFormBinding;
import com.garvira.talkeer.presentation.tourist.interaction.CopyClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.MessageDispatchClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.DynamicCommentPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicDetailAdapter;
import com.garvira.talkeer.util.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouristDynamicDetailedActivity extends
		TalkeerBaseActivity<DynamicCommentPresenter, MatchFormBinding> {

	public DynamicDetailAdapter adapter;
	public JSONObject detailJson;
	String avatarUrl;
	String nickname;
	String shareImageUrl;
	/**
	 * Static, so every instance of this screen shares it; this class appends each kept image entry
	 * and never clears the list.
	 */
	public static List<HashMap<String, Object>> dynamicList = new ArrayList<>();
	String dynamicId = "";

	/**
	 * The adapter is built on this same list object, so anything added to it appears in the
	 * comment list.
	 */
	public List<HashMap<String, Object>> dataList = new ArrayList<>();
	/**
	 * Sent as strings to loadComments; with the defaults the first request asks for page "1" with
	 * size "10".
	 */
	public int page = 1;
	public int pageSize = 10;
	/**
	 * Overwritten from the detail's "liked" field, which picks the praise_on or dianzanaa
	 * background for firstButton.
	 */
	public boolean liked = true;
	int count = 0;
	/**
	 * Set to false after the first successful parse; nothing else in this class reads it.
	 */
	boolean firstLoad = true;

	/**
	 * Holds the raw "audio" value from the detail; OnPay turns it into a download URL before
	 * playback.
	 */
	String audioUrl = "";

	/**
	 * Compared with the session's member id, so the author sees secondButton.
	 */
	String memberId = "";

	/**
	 * Given to the adapter in onCreate; a message with what 12321 opens the copy/translation
	 * dialog for msg.obj's text, so obj must be non-null.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 12321) {
				String message = msg.obj.toString();

				showCopyTranslationDialog(message);
			}
		}
	};

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new DynamicCommentPresenter(this);
		binding = DataBindingUtil.setContentView(this,
				R.layout.activity_tourist_dynamic_detailed);
		getBinding().setViewModel(getViewModel());

		dynamicId = getIntent().getStringExtra("id");

		adapter = new DynamicDetailAdapter(TouristDynamicDetailedActivity.this,dataList);
		adapter.handler = handler;
		getBinding().listView.setAdapter(adapter);
		setTitle(R.string.details);

		// work performs the fetch and emits the detail data as a string, or null when
		// result.success is false; onResult then builds the screen from that string.
		new RxTask<String>() {
			@Override
			public void work(Subscriber<? super String> subscriber) throws Throwable {
				Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestDynamicDetail(dynamicId);
				subscriber.onNext(result.success ? result.data.toString() : null);
			}

			@Override
			public void onResult(String value) {
				dismissProgress();
				// A null or unusable value hides the content rows and shows titleText instead; the
				// JSONException catch below shows the same state.
				if (!StringUtil.isUsableString(value)) {
					getBinding().scrollView.setVisibility(View.GONE);
					getBinding().rowOne.setVisibility(View.GONE);
					getBinding().titleText.setVisibility(View.VISIBLE);
					return;
				}
				try {
					detailJson = new JSONObject(value);
					// getString, getBoolean and getInt throw when a key is missing, so the fields
					// read here and below are required; any missing one drops into the catch and
					// the screen shows the empty state.
					nickname = detailJson.getString("nickname");
					memberId=detailJson.getString("memberId");
					// shareCount is optional; "0" shows as blank, and any other value such as "5"
					// is shown as is.
					if(detailJson.has("shareCount")){
						String avg = detailJson.getString("shareCount").toString();
						if(avg !=null){
							if(!avg.equals("0")){
								getBinding().valueText.setText(avg);
							}else{
								getBinding().valueText.setText("");
							}
						}
					}
					if(memberId.equals(Application.session.getMemberId())){
						getBinding().secondButton.setVisibility(View.VISIBLE);
					}
					getBinding().footerText.setText(nickname);
					// Long-pressing the author name inserts " @name " at the cursor and moves the
					// cursor past it; for name "Ann" at position 4, six characters go in and the
					// cursor lands at 10.
					getBinding().footerText.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {

							KeyboardUtil.showKeyboard(getBinding().inputText);
							Editable edittext = getBinding().inputText.getText();
							String s = " @" + nickname + " ";
							int start = getBinding().inputText.getSelectionStart();
							edittext.insert(start, s);   //光标所在位置插入文字
							Selection.setSelection(edittext,start+ s.length());//光标定位到插入的字符后面
							getBinding().inputText.setFocusable(true);
							getBinding().inputText.setFocusableInTouchMode(true);
							getBinding().inputText.requestFocus();
							return true;
						}
					});;
					getBinding().hintText.setText(
							StringUtil.formatFullDateTime(detailJson.getString(
									"createTime").toString()));
					getBinding().statusText.setText(detailJson.getString("text"));
					// Long-pressing the post text opens a dialog that offers translate and copy
					// and hides both delete entries; returning false leaves the long click
					// unconsumed.
					getBinding().statusText.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {

							DynamicCommentPresenter dynamicCommentPresenter=getViewModel();
							String text=getBinding().statusText.getText().toString();
							AlertDialog dlg = new android.app.AlertDialog.Builder(dynamicCommentPresenter.activity).create();
							dlg.setCanceledOnTouchOutside(true);
							dlg.show();
							Window window = dlg.getWindow();
							//  设置窗口里面的内容
							window.setContentView(R.layout.dynamic_dialog_activity);
							window.findViewById(R.id.translationss).setOnClickListener(new MessageDispatchClickListener(dynamicCommentPresenter, text,dlg));

							((TextView)window.findViewById(R.id.delete_report)).setText(R.string.copy);
							window.findViewById(R.id.delete_report).setOnClickListener(new CopyClickListener(dynamicCommentPresenter, text,dlg));

							window.findViewById(R.id.delete_view).setVisibility(View.GONE);
							window.findViewById(R.id.delete).setVisibility(View.GONE);

							return false;
						}
					});
					// The translate button is shown only when the post text is non-empty, so it
					// never opens a dialog for an empty string.
					if (StringUtil.isUsableString(getBinding().statusText.getText().toString())) {
						findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
						findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								showCopyTranslationDialog(getBinding().statusText
										.getText().toString());
							}
						});
					} else {
						findViewById(R.id.translationss_qa).setVisibility(View.GONE);
					}

					audioUrl=detailJson.getString("audio");

					liked = detailJson.getBoolean("liked");
					if (liked) {
						getBinding().firstButton.setBackgroundResource(R.drawable.praise_on);
					} else {
						getBinding().firstButton.setBackgroundResource(R.drawable.dianzanaa);
					}
					avatarUrl = detailJson.getString("avatar").toString();
					// "images" holds a JSON array as a string, so it is parsed a second time here.
					JSONArray images = new JSONArray(detailJson.getString("images").toString());
					String ton = detailJson.getString("browseCount");
					String biaoqianss = detailJson.getString("commentCount");
					// A comment count of "0" is shown as blank; the like count below follows the
					// same rule.
					if (StringUtil.isUsableString(biaoqianss)) {
						if (biaoqianss.equals("0")) {
							getBinding().subtitleText.setText("");
						} else {
							getBinding().subtitleText.setText(
									String.valueOf(biaoqianss));
						}
					}
					String biaoqiansk = detailJson.getString("likeCount");
					if (StringUtil.isUsableString(biaoqiansk)) {
						if (biaoqiansk.equals("0")) {
							getBinding().timeText.setText("");
						} else {
							getBinding().timeText.setText(
									String.valueOf(biaoqiansk));
						}
					}
					// An unusable avatar URL falls back to the chan_icons drawable.
					shareImageUrl = MediaFiles.buildImageUrl(avatarUrl);
					if (StringUtil.isUsableString(shareImageUrl)) {
						Glide.with(TouristDynamicDetailedActivity.this).load(shareImageUrl)
								.into(getBinding().avatarImage);
					} else {
						Glide.with(TouristDynamicDetailedActivity.this).load(R.drawable.chan_icons)
								.into(getBinding().avatarImage);
					}

					// A nonzero duration reveals the audio row and shows the seconds followed by a
					// quotation mark.
					int audioSecond = detailJson.getInt("audioSecond");
					if (audioSecond != 0) {
						getBinding().lastRow.setVisibility(View.VISIBLE);
						getBinding().countText.setText(audioSecond
								+ "\u201C");
					}

					// The slot is picked by the array index i, not by how many images were kept: 0
					// goes to clearImage, 1 to 5 go to iconFour, iconSix, iconFive, iconThree and
					// iconTwo, and each view is tagged with i. Entries of ten characters or fewer
					// are skipped and their slot stays hidden, while entries past index 5 are only
					// added to dynamicList.
					for (int i = 0; i < images.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();

						String uri = images.getString(i);
						if (uri.length() > 10) {
							// Strips one stray bracket at each end, so "[a/b.jpg]" becomes
							// "a/b.jpg".
							if (uri.startsWith("[")) {
								uri = uri.substring(1, uri.length());
							}

							if (uri.endsWith("]")) {
								uri = uri.substring(0, uri.length() - 1);
							}

							map.put("uri", uri);
							map.put("likeCount", "");
							dynamicList.add(map);
							if (i == 0) {
								getBinding().clearImage.setVisibility(View.VISIBLE);
								String url = MediaFiles.buildImageUrl(uri);
								Log.e("______load___1__",url);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().clearImage);;
								}
								getBinding().clearImage.setTag(i);
							}

							if (i == 1) {
								getBinding().bottomRow.setVisibility(View.VISIBLE);
								String url = MediaFiles.buildImageUrl(uri);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().iconFour);;
								}
								getBinding().iconFour.setTag(i);
								getBinding().iconFour.setVisibility(View.VISIBLE);
							}
							if (i == 2) {
								String url = MediaFiles.buildImageUrl(uri);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().iconSix);;
								}
								getBinding().iconSix.setTag(i);
								getBinding().iconSix.setVisibility(View.VISIBLE);
							}
							if (i == 3) {
								String url = MediaFiles.buildImageUrl(uri);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().iconFive);
								}
								getBinding().iconFive.setTag(i);
								getBinding().iconFive.setVisibility(View.VISIBLE);
							}
							if (i == 4) {
								String url = MediaFiles.buildImageUrl(uri);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().iconThree);
								}
								getBinding().iconThree.setTag(i);
								getBinding().iconThree.setVisibility(View.VISIBLE);
							}
							if (i == 5) {
								String url = MediaFiles.buildImageUrl(uri);
								if (StringUtil.isUsableString(url)) {
									Glide.with(TouristDynamicDetailedActivity.this).load(url).into(getBinding().iconTwo);;
								}
								getBinding().iconTwo.setTag(i);
								getBinding().iconTwo.setVisibility(View.VISIBLE);
							}
						}

					}

					if(firstLoad) {
						firstLoad = false;
					}

					// Comments are requested only after the detail parsed, so a failed load never
					// fetches them.
					getViewModel().loadComments(dynamicId,
							page + "", pageSize + "");

				} catch (JSONException e) {
					getBinding().scrollView.setVisibility(View.GONE);
					getBinding().rowOne.setVisibility(View.GONE);
					getBinding().titleText.setVisibility(View.VISIBLE);
				}
			}
		}.execute();

	}

	/**
	 * 跳转到登录页
	 */
	private void openLogin(){
		Intent loginIntent = new Intent(TouristDynamicDetailedActivity.this, LoginActivity.class);
		startActivity(loginIntent);
	}

	/**
	 * 更多
	 * @param view
	 */
	public void onMore(View view) {
	}

	/**
	 * 赞
	 * @param view
	 */
	public void onPraise(View view) {
		openLogin();
	}


	/** 分享 */
	public void onShares(View view){
		// detailJson stays null until a load succeeds, so sharing is ignored before that or after
		// a failure.
		if (detailJson == null) {
			return;
		}
		try {
			shareContentWithImage(dynamicId, "",detailJson.getString("text").toString(), shareImageUrl, Constants.FeedType.dynamic.name());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ImageDown(View view) {
		openLogin();
	}

	/**
	 * 播放
	 *
	 * @param view
	 */
	public void OnPay(View view) {

		// Builds the JSON string that startFloatWindow receives: the post id, the fixed type
		// "DYNAMICtourist" and the audio download URL.
		JSONObject userInfoJson = new JSONObject();
		try {
			userInfoJson.put("id", dynamicId);
			userInfoJson.put("type", "DYNAMICtourist");
			userInfoJson.put("url", MediaFiles.toDownloadUrl(audioUrl));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		startFloatWindow(userInfoJson.toString());

	}

	/**
	 * 弹CI
	 * @param view
	 */
	public void OnPop(View view) {
		openLogin();
	}

	/**
	 * 删除
	 * @param view
	 */
	public void OnDelete(View view) {
		openLogin();
	}

	/**
	 * 个人空间
	 * @param view
	 */
	public void OnUsercenter(View view) {
		openLogin();
	}

	/**
	 * 点击图片
	 * @param view
	 */
	public void OnImageView(View view) {
		openLogin();
	}

	/**
	 * 提交评论
	 * @param view
	 */
	public void Submit(View view) {
		openLogin();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so that the page start
		// and end are paired.
		MobclickAgent.onPageStart("TouristDynamicDetailedActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TouristDynamicDetailedActivity");
		MobclickAgent.onPause(this);
	}

}
