/*
 * Shows a preview of the item being shared and a list of the user's friends, then sends the share
 * to the friend who is picked. onCreate parses the intent's type and str_context into shareData to
 * fill the preview, then asks ShareFriendPresenter to load friends. The reply arrives in onResult
 * under the command "getFriend", which builds letter-indexed, sorted entries for the list. The
 * adapter is given contactHandler, and a message to it names a list position. That friend's block
 * relation is then fetched, and only a zero relation goes on to send the invite and an optional
 * typed message, and to open the chat with that friend.
 */
package com.garvira.talkeer.presentation.view.activity.shares;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.d.a.match.ReadAloudDetailPresenter;
import com.garvira.talkeer.presentation.share.FriendInviteRequest;
import com.garvira.talkeer.presentation.share.FriendMessageRequest;
import com.garvira.talkeer.presentation.share.ShareFriendPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.presentation.view.adapter.SectionedRecyclerAdapter;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ChoosefriendActivity extends TalkeerBaseActivity {

	/**
	 * Pull-to-refresh list of friends: a pull down only ends the spinner, while load-more fetches
	 * the whole friend list again.
	 */
	PullLoadMoreRecyclerView friendListView;
	private PinyinHelper dataHelper;
	private LetterIndexComparator nameComparator;
	/**
	 * Raw friend rows, one map per friend with summary, avatar, id and nickname keys; it is
	 * cleared and refilled on each getFriend reply.
	 */
	List<HashMap<String, Object>> friendList = new ArrayList<HashMap<String, Object>>();
	private SectionedRecyclerAdapter friendAdapter;
	/**
	 * Sorted items handed to the adapter; contactHandler reads a position from this same list, so
	 * its order must match what the adapter shows.
	 */
	private List<ShieldingItem> friendEntries;

	TextView titleText, contentText;
	ImageView iconView;
	EditText messageEdit;

	/**
	 * type picks how str_context is parsed and which fields fill the preview; strContext is kept
	 * raw so the invite can be rebuilt from it later.
	 */
	String type = "", strContext;
	/**
	 * The single record that is previewed; for list-shaped input it is the first element of datas.
	 */
	JSONObject shareData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choosefriend);

		try {

			findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			titleText = (TextView)findViewById(R.id.timeline_user_name);
			contentText = (TextView)findViewById(R.id.timeline_context);
			messageEdit = (EditText)findViewById(R.id.mytimeline_edit);
			iconView = (ImageView)findViewById(R.id.time_lime_icon);

			friendListView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
			friendListView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
			friendListView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
			// The spinner starts at once because the friend load is requested at the end of
			// onCreate; onResult stops it.
			friendListView.setRefreshing(true);
			friendListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
			dataHelper = PinyinHelper.getInstance();
			nameComparator = new LetterIndexComparator();

			type = getIntent().getStringExtra("type");
			strContext = getIntent().getStringExtra("str_context");
			// All the listed types expect str_context to be a single JSON object. Any other type
			// expects {"datas":[...]}. A JSONException here skips the rest of the preview setup.
			try {
				if (type.equals(FeedType.dynamic.name())) {
					shareData = new JSONObject(strContext);
				} else if (type.equals(FeedType.group.name())) {
					shareData = new JSONObject(strContext);
				} else if (type.equals(FeedType.member.name())) {
					shareData = new JSONObject(strContext);
				} else if (type.equals(FeedType.readAloud.name())) {
					shareData = new JSONObject(strContext);
				} else if (type.equals(FeedType.matchinvite.name())) {
					shareData = new JSONObject(strContext);
				}else if (type.equals(FeedType.languageshow.name())) {
					shareData = new JSONObject(strContext);
				}else if (type.equals(FeedType.teachingVideo.name())) {
					shareData = new JSONObject(strContext);
				} else {
					JSONObject jsonObject = new JSONObject(strContext);
					JSONArray datas = jsonObject.getJSONArray("datas");
					shareData = datas.getJSONObject(0);		// 默认分享第一条
				}
			} catch (NullPointerException ignored) {}

			// The avatar comes from avatar, else faceUrl, else stays empty; the image loads only
			// if buildImageUrl gives a usable string.
			String avatar = "";
			if (shareData.has("avatar"))
				avatar = shareData.getString("avatar");
			else if (shareData.has("faceUrl"))
				avatar = shareData.getString("faceUrl");
			Integer width = 85, height = 85, corner = 98;
			String url = MediaFiles.buildImageUrl(avatar);
			if (StringUtil.isUsableString(url)) {
				Glide.with(ChoosefriendActivity.this).load(url).into(iconView);
			}
			// For languageshow the icon is loaded again from the nested video object's avatar
			// through resolveImageUrl, and this later Glide load into the same view replaces the
			// first one.
			if (type.equals(FeedType.languageshow.name())) {
				JSONObject jcontext = shareData.getJSONObject("video");
				String url2 = MediaFiles.resolveImageUrl(jcontext.getString("avatar"));
				Glide.with(ChoosefriendActivity.this).load(url2).into(iconView);
			}

			// fmr and dynamic read text, while article, qa and traslation read content, and these
			// five get a type label plus the current user's nickname as title. The other types set
			// their own title and body, and a type with no branch leaves both views as laid out.
			if (type.equals(FeedType.fmr.name())) {
				contentText.setText(shareData.getString("text"));
				titleText.setText(getString(R.string.fmrchatadpter)+" "+UserInfo.getInstance().nickname);
			} else if (type.equals(FeedType.dynamic.name())) {
				contentText.setText(shareData.getString("text"));
				titleText.setText(getString(R.string.dynamicchatadpter)+" "+UserInfo.getInstance().nickname);
			} else if (type.equals(FeedType.article.name())) {
				contentText.setText(shareData.getString("content"));
				titleText.setText(getString(R.string.articlechatadpter)+" "+UserInfo.getInstance().nickname);
			} else if (type.equals(FeedType.qa.name())){
				contentText.setText(shareData.getString("content"));
				titleText.setText(getString(R.string.qachatadpter)+" "+UserInfo.getInstance().nickname);
			} else if (type.equals(FeedType.traslation.name())) {
				contentText.setText(shareData.getString("content"));
				titleText.setText(getString(R.string.traslationchatadpter)+" "+UserInfo.getInstance().nickname);
			} else if (type.equals(FeedType.member.name())) {
				// member and group set a field only when it is usable, but getString still throws
				// when the key is absent, which ends setup through the outer catch.
				if (StringUtil.isUsableString(shareData.getString("nickname")))
					titleText.setText(shareData.getString("nickname"));
				if (StringUtil.isUsableString(shareData.getString("desc")))
					contentText.setText(shareData.getString("desc"));
			} else if (type.equals(FeedType.group.name())) {
				if (StringUtil.isUsableString(shareData.getString("name")))
					titleText.setText(shareData.getString("name"));
				contentText.setText(shareData.getString("introduction"));
			} else if (type.equals(FeedType.readAloud.name())) {
				titleText.setText(R.string.AReadAloudContest);
				contentText.setText(shareData.getString("content"));
			} else if (type.equals(FeedType.teachingVideo.name())) {
				titleText.setText(R.string.TeachingVideo);
				contentText.setText(shareData.getString("subject"));
			} else if (type.equals(FeedType.matchinvite.name())) {
				titleText.setText(R.string.AReadAloudContest);
				contentText.setText(shareData.getString("content"));
			}  else if (type.equals(FeedType.languageshow.name())) {
				// The contest subject is shown bold in dark grey: the colour span is
				// exclusive-inclusive and the bold span inclusive-exclusive over the whole text.
				JSONObject jcontext = shareData.getJSONObject("contest");
				String voteTitle = jcontext.getString("subject");
				SpannableStringBuilder vtitle = new SpannableStringBuilder(voteTitle);
				ColorStateList cb = ColorStateList.valueOf(0xff343434);
				StyleSpan sb = new StyleSpan(Typeface.BOLD);
				TextAppearanceSpan vt = new TextAppearanceSpan(null, 0, 0, cb, null);
				vtitle.setSpan(vt ,0, voteTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				vtitle.setSpan(sb, 0, voteTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				contentText.setText(vtitle);}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Loading is asynchronous; the friend list comes back through onResult with the command
		// getFriend.
		InstanceCache.getInstance(ShareFriendPresenter.class).loadFriends(this);

	}

	@Override
	public final void onResult(String command, Map data) {

		if (command.equals("getFriend")) {

			JSONArray friends = null;
			try {

				friendListView.setPullLoadMoreCompleted();
				if (data.get("msg") == null) {
					return;
				}

				// msg is a JSON array string. A row lacking any of the four keys throws, so later
				// rows are skipped and the adapter is not rebuilt.
				friends = new JSONArray(data.get("msg").toString());
				friendList.clear();
				for (int i = 0; i < friends.length(); i++) {

					JSONObject jsonObject = friends.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();

					// 获取好友信息
					String sum = jsonObject.getString("summary");
					map.put("summary", sum);
					String pic = jsonObject.getString("avatar");
					map.put("avatar", pic);
					String fid = jsonObject.getString("id");
					map.put("id", fid);
					String username = jsonObject.getString("nickname");
					map.put("nickname", username);

					friendList.add(map);
				}

				// With no friends, a dialog is shown instead of the list. Its confirm button
				// clears SharingChannelsActivity.keepOpen, closes this screen, and switches
				// MainActivity to tab 3 and SocialActivity to tab 1.
				if (friendList.size() == 0) {
					String strcontent = getString(R.string.Youhavenoconlactsyet);
					final AlertDialog adlog = new AlertDialog.Builder(ChoosefriendActivity.this, R.style.newdialgsss).create();
					adlog.setCanceledOnTouchOutside(false);
					adlog.show();
					final Window window = adlog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
					textView.setText(strcontent);
					TextView cancel = (TextView) window.findViewById(R.id.quxiaos);
					cancel.setText(R.string.Knowthe);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							adlog.dismiss();
						}
					});
					window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
					((TextView)window.findViewById(R.id.queren)).setText(R.string.Findoutusers);
					((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
					window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							SharingChannelsActivity.keepOpen = false;
							ChoosefriendActivity.this.finish();
							MainActivity.tabHost.setCurrentTab(3);
							SocialActivity.tabHost.setCurrentTab(1);
							adlog.dismiss();
						}
					});
				} else {
					// Entries are sorted by nameComparator before the adapter gets them, so
					// adapter positions follow the sorted order that contactHandler indexes into.
					friendEntries = buildEntries(friendList);
					Collections.sort(friendEntries, nameComparator);
					friendAdapter = new SectionedRecyclerAdapter(this, friendEntries);
					friendAdapter.handler = contactHandler;
					friendListView.setAdapter(friendAdapter);
				}

			} catch (JSONException e) {}

		} else
			super.onResult(command, data);
	}

	/**
	 * Maps friend rows to list items. The catalog is the upper-cased first letter of the
	 * nickname's pinyin, or "#" when that letter is not A-Z. For example, pinyin "li" gives "L"
	 * and "7ge" or an empty nickname gives "#".
	 */
	private List<ShieldingItem> buildEntries(List<HashMap<String, Object>> friends) {
		List<ShieldingItem> entries = new ArrayList<ShieldingItem>();

		String indexString = "";
		for (int i = 0; i < friends.size(); ++i) {
			ShieldingItem item = new ShieldingItem();
			// nickname, avatar and id are read with toString, so every row needs all three
			// non-null.
			item.name = friends.get(i).get("nickname").toString();
			String pinyinName = dataHelper.toPinyin(friends.get(i).get("nickname").toString());
			// Appending "#" keeps substring(0, 1) valid when the pinyin is empty: "" becomes "#",
			// which is then taken as the catalog.
			indexString = (pinyinName + "#").substring(0, 1).toUpperCase();
			if (indexString.matches("[A-Z]")) {
				item.catalog = indexString.toUpperCase();
			} else {
				item.catalog = "#";
			}
			item.avatar = friends.get(i).get("avatar").toString();
			item.id = friends.get(i).get("id").toString();
			entries.add(item);
		}
		return entries;
	}

	/**
	 * A pull down just clears the spinner without fetching. Pulling up reloads the full list,
	 * which onResult replaces rather than appends to.
	 */
	final class PullLoadMoreListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

		@Override
		public final void onRefresh() {
			friendListView.setPullLoadMoreCompleted();
		}

		@Override
		public final void onLoadMore() {
			InstanceCache.getInstance(ShareFriendPresenter.class).loadFriends(ChoosefriendActivity.this);
		}

	}

	/**
	 * Acts only on code 98764, whose obj is a position in friendEntries. The friend's block
	 * relation is fetched by an RxTask. A failed lookup stops there, a zero relation posts 98787
	 * to proceedHandler, and any other value opens BlockDialogActivity with that value as type.
	 */
	Handler contactHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 98764) {

				// The id is captured before the lookup, so rebuilding friendEntries meanwhile does
				// not change which friend is contacted.
				final String memberId = friendEntries.get((int)msg.obj).id.toString();
				final ChoosefriendActivity activity = ChoosefriendActivity.this;

				final Handler proceedHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						// The invite goes first: str_context plus invite_name and invite_id, sent
						// to the chosen member. The typed message follows only if it is usable,
						// then the chat opens with memberId. A JSON failure in the invite still
						// lets the message and chat go ahead.
						if (msg.what == 98787) {

							try {
								JSONObject jsonObject = new JSONObject(strContext);
								jsonObject.put("invite_name", SharingChannelsActivity.shareTitle);
								jsonObject.put("invite_id", ReadAloudDetailPresenter.memberId);
								new FriendInviteRequest(InstanceCache.getInstance(ShareFriendPresenter.class), memberId, jsonObject.toString()).execute();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							String text = messageEdit.getText().toString();
							if (StringUtil.isUsableString(text))
								new FriendMessageRequest(InstanceCache.getInstance(ShareFriendPresenter.class), memberId, text).execute();
							Intent toChatActivit = new Intent(ChoosefriendActivity.this, M2mMsgActivity.class);
							toChatActivit.putExtra("memberId", memberId);
							startActivity(toChatActivit);
						}
					}
				};

				new RxTask() {
					@Override
					public final void work(Subscriber subscriber) throws Throwable {
						SingletonCache.get(MemberInteractor.class);
						Result result = MemberInteractor.getBlockRelation(memberId);
						// result.data is passed on as a string only when success is true;
						// otherwise null reaches onResult, which returns without acting.
						subscriber.onNext(result.success?result.data.toString():null);
					}
					@Override
					public final void onResult(Object value) {
						if (value == null) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject((String)value);
							Log.e("____________", jsonObject.toString()+"_______"+memberId);
							// getInt throws if blockRelation is missing, and the catch then drops
							// the share.
							int blockRelation = jsonObject.getInt("blockRelation");
							if (blockRelation == 0)
								proceedHandler.sendEmptyMessage(98787);
							else
								activity.startActivity(new Intent(activity, BlockDialogActivity.class).putExtra("type", String.valueOf(blockRelation)).putExtra("id", memberId));
						} catch (JSONException e) {e.printStackTrace();}
					}
				}.execute();
			}
		}
	};
}
