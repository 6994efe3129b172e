/*
 * Binds a list of JSON contest entries to rows of a RecyclerView. Each row shows the entry text,
 * the time left, several counts, a two-part clickable title and, when present, the latest comment
 * with its recording. Some clicks start activities directly: detail, share and topic. Others are
 * turned into Messages on the public handler field, and the owner acts on them; the click code
 * calls the handler directly, so the owner must assign it before rows are clicked. Like clicks
 * also change the row's views and the JSON object in the shared list at once, and clickLocked can
 * block them.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * The caller's list itself, not a copy. Like clicks write changed fields back into its objects
	 * and put them back at the same index.
	 */
	List<JSONObject> dataList;
	/**
	 * Receives every row event that is not handled here. The what-code names the event, and obj
	 * carries an id string, a JSON object or a JSON string, depending on the event.
	 */
	public Handler handler;
	/**
	 * While true, like-button clicks return at once. Nothing in this adapter sets it, so its owner
	 * switches it.
	 */
	public boolean clickLocked = false;

	public MatchListAdapter(Context context, List<JSONObject> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * The parameter named context is the text body and hides the field, which is why the Context
	 * field is reached through this.context. Each value goes in as a string extra keyed by its
	 * parameter name.
	 */
	public void shareContent(String id, String title, String context, String type, String img_url) {
		Intent intent = new Intent(this.context, ShareActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("context", context);
		intent.putExtra("type", type);
		intent.putExtra("img_url", img_url);
		this.context.startActivity(intent);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_item_layout, parent, false);
		// viewType is stored as the root view's tag, but every type inflates the same layout.
		itemView.setTag(viewType);
		MatchListViewHolder viewHolder = new MatchListViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MatchListViewHolder viewHolder = (MatchListViewHolder) holder;

		// Every listener set below keeps this item and this position. A click therefore acts on
		// the data and index bound at this moment, even after the row is recycled or the list
		// changes.
		final JSONObject item = dataList.get(position);
		try {
			// Hidden on each bind; nothing in this adapter shows it again.
			viewHolder.videoView.setVisibility(View.GONE);
			viewHolder.contentText.setText(item.getString("content"));
			// The line count is only known after layout, so the check runs at the next pre-draw.
			// The listener removes itself first so it runs once per bind. Seven or more lines show
			// the "more" view; fewer make it INVISIBLE, which keeps its space in the layout.
			viewHolder.contentText.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					viewHolder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
					if (viewHolder.contentText.getLineCount() >= 7) {

						viewHolder.showMoreView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.showMoreView.setVisibility(View.INVISIBLE);
					}
					return true;
				}
			});

			// endTime is reformatted, then turned into a remaining-time string. When that string
			// is not usable, the row shows the ended text instead of the time left.
			String endTime = StringUtil.formatFullDateTime(item.getString("endTime"));
			String remainTime = DateUtil.formatTimeUntilDate(endTime);
			if (StringUtil.isUsableString(remainTime)) {
				viewHolder.stateText.setText(context.getString(R.string.Timeremaining)+remainTime);
			} else {
				viewHolder.stateText.setText(context.getString(R.string.Hascometoanend));
			}
			// scoreText shows the shareCount value, and a value of "0" is shown as blank.
			String likeCount = item.getString("shareCount").toString();
			if (likeCount != null) {
				if (!likeCount.equals("0")) {
					viewHolder.scoreText.setText(likeCount);
				} else {
					viewHolder.scoreText.setText("");
				}

			}
			// The title is the localized label, a full-width colon, then the language name. end is
			// the index of the first such colon. For example, a label "Contest" and a name
			// "English" give "Contest：English" with end 7. Then [0,7) gets the first span set and
			// [7,15) the second, so the colon belongs to the language part.
			String title = context.getString(R.string.ReadAloudContest)+"："+ item.getString("langName");
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(title);
			int end = title.indexOf("：");
			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// A tap on the label part sends an empty message with code 56534 to the
					// handler.
					handler.sendEmptyMessage(56534);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// The underline and shadow are removed so both clickable parts look like plain
					// bold dark text.
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}
			};
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			spanBuilder.setSpan(boldSpan, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spanBuilder.setSpan(clickableSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ClickableSpan clickableSpan2 = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// A tap on the language part sends a JSON object with the keys names
					// (langName) and ids (language). If either field can't be read, no message is
					// sent.
					Message msg = handler.obtainMessage();
					msg.what = 21234;
					try {
						JSONObject object = new JSONObject();
						object.put("names", item.getString("langName").toString());
						object.put("ids", item.getString("language").toString());
						msg.obj = object;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}
			};
			StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
			spanBuilder.setSpan(boldSpan2, end, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			spanBuilder.setSpan(clickableSpan2, end, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), end, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			viewHolder.contentView.setText(spanBuilder);
			// Without LinkMovementMethod the ClickableSpans would not receive taps.
			viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			// 去除默认背景
			viewHolder.contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
			if (item.getBoolean("liked")) {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.praise_on);
			} else {
				viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
			}
			viewHolder.translateView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The translate tap sends the row's content string with code 324324. If
					// content can't be read, the message is still sent, with a null obj.
					Message msg = handler.obtainMessage();
					msg.what = 324324;
					try {
						msg.obj = item.getString("content").toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);

				}
			});
			viewHolder.praiseButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(clickLocked){
						return;
					}
					// The entry is looked up again by the index captured at bind time.
					final JSONObject clickedItem = dataList.get(position);
					try {
						String count = clickedItem.getString("likers").toString();
						int intCount = StringUtil.isUsableString(count) ? Integer.parseInt(count) : 0;
						// A like shows and stores likers plus one, marks the entry liked and sends
						// its id with code 6546. For example, likers "4" becomes 5. An unlike
						// lowers the count as the existing note describes and sends the id with
						// code 65463.
						if (!clickedItem.getBoolean("liked")) {
							CommonUtils.showTip(v);

							viewHolder.praiseButton.setBackgroundResource(R.drawable.praise_on);
							viewHolder.praiseCountText.setText(String.valueOf(intCount + 1));
							clickedItem.put("liked", true);
							clickedItem.put("likers", intCount + 1);
							Message msg = handler.obtainMessage();
							msg.what = 6546;
							msg.obj = item.getString("id").toString();
							handler.sendMessage(msg);
						} else {
							viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
							// The shown count never drops below zero. Example: likers "1" becomes
							// an empty label with likers stored as 0.
							if (intCount > 1) {
								viewHolder.praiseCountText.setText(String.valueOf(intCount - 1));
								clickedItem.put("likers", intCount - 1);
							} else {
								viewHolder.praiseCountText.setText("");
								clickedItem.put("likers", 0);
							}
							Message msg2 = handler.obtainMessage();
							msg2.what = 65463;
							msg2.obj = item.getString("id").toString();
							handler.sendMessage(msg2);
							clickedItem.put("liked", false);
						}

					} catch (JSONException e) {
						e.printStackTrace();

					}
					// Puts the changed object back at the captured index, so the list keeps its
					// size and order.
					dataList.remove(position);
					dataList.add(position, clickedItem);
				}
			});
			// The likes label shows only a positive count, and the row's position is stored in its
			// tag. A blank or zero count clears the label.
			String likeCount2 = item.getString("likers").toString();
			if (StringUtil.isUsableString(likeCount2)) {
				int intCount = Integer.parseInt(likeCount2);
				if (intCount > 0) {
					viewHolder.praiseCountText.setText(String.valueOf(intCount));
					viewHolder.praiseCountText.setTag(position);
				} else {
					viewHolder.praiseCountText.setText("");
				}
			} else {
				viewHolder.praiseCountText.setText("");
			}
			// practiceAmount fills commentCountText by the same rule: a positive value is shown
			// and tagged with the position, otherwise the label is blank.
			String commentCount = item.getString("practiceAmount").toString();
			if (StringUtil.isUsableString(commentCount)) {
				int intCommentCount = Integer.parseInt(commentCount);
				if (intCommentCount > 0) {
					viewHolder.commentCountText.setText(String.valueOf(intCommentCount));
					viewHolder.commentCountText.setTag(position);
				} else {
					viewHolder.commentCountText.setText("");
				}
			} else {
				viewHolder.commentCountText.setText("");
			}

			// The signed-in user's avatar comes from the "user_info" preferences. It is the same
			// for every row and is loaded with Glide into myAvatarImage.
			String myavatar = PrefStore.open("user_info").get2("avatar", "").toString();
			Integer.valueOf(45);
			Integer.valueOf(45);
			Integer.valueOf(98);
			String url = MediaFiles.buildImageUrl(myavatar);
			Glide.with(context).load(url).into(viewHolder.myAvatarImage);
			// lastComment is itself a JSON string. When it is usable, the comments section is
			// shown and the string is parsed. Otherwise the whole section is hidden.
			String lastComment = item.getString("lastComment").toString();
			if (StringUtil.isUsableString(lastComment)) {
				viewHolder.commentsLayout.setVisibility(View.VISIBLE);
				try {
					final JSONObject lastCommentObject = new JSONObject(lastComment);
					final String record = lastCommentObject.getString("record");
					// Only a comment with a usable record shows the recording box, its click
					// handler and its duration.
					if (StringUtil.isUsableString(record)) {
						viewHolder.videoLayout.setVisibility(View.VISIBLE);
						viewHolder.videoLayout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The static practiceId on MatchDetailContextActivity is set
								// before the message is sent. The message obj is a JSON string
								// with the record id, type "MATCHLIST" and the record's download
								// URL, sent with code 98989899. When offline, only a toast is
								// shown.
								if (NetworkUtil.isNetworkAvailable()) {
									Message msg = handler.obtainMessage();

									JSONObject object = new JSONObject();
									try {
										MatchDetailContextActivity.practiceId = lastCommentObject.getString("recordId").toString();
										object.put("id", lastCommentObject.getString("recordId").toString());
										object.put("type", "MATCHLIST");
										object.put("url", MediaFiles.toDownloadUrl(record));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									msg.obj = object.toString();
									msg.what = 98989899;
									handler.sendMessage(msg);
								} else {
									ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
								}

							}
						});
						String second = lastCommentObject.getString("second");
						viewHolder.durationText.setText(StringUtil.formatElapsedTime(second));

					} else {
						viewHolder.videoLayout.setVisibility(View.GONE);
					}
					// The commenter's avatar and nickname come from the nested member object. If
					// it is missing, the rest of this block is skipped.
					JSONObject commentWriter = lastCommentObject.getJSONObject("member");
					String avatar = commentWriter.getString("avatar");
					Integer.valueOf(75);
					Integer.valueOf(75);
					Integer.valueOf(98);
					url = MediaFiles.buildImageUrl(avatar);
					Glide.with(context).load(url).into(viewHolder.userAvatarImage);
					viewHolder.nicknameText.setText(commentWriter.getString("nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				viewHolder.commentsLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These click listeners are attached outside the try, so they are set even when reading a
		// field above threw. Tapping the item opens MatchDetailActivity with the entry id.
		viewHolder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					context.startActivity(new Intent(context, MatchDetailActivity.class).putExtra("id", item.getString("id")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// The root layout and the share button do the same thing. Each shares the id, a title
		// built from the localized label plus the language name in parentheses, the content, the
		// readAloud feed type and the resolved avatar URL.
		viewHolder.rootLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					shareContent(item.getString("id").toString(), context.getString(R.string.AReadAloudContest)+"(" + item.getString("langName") + ")",
							item.getString("content").toString(), Constants.FeedType.readAloud.name(),
							MediaFiles.resolveImageUrl(item.getString("avatar")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		viewHolder.shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					shareContent(item.getString("id").toString(), context.getString(R.string.AReadAloudContest)+"(" + item.getString("langName") + ")",
							item.getString("content").toString(), Constants.FeedType.readAloud.name(),
							MediaFiles.resolveImageUrl(item.getString("avatar")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Opens TopicActivity with the entry id, nickname, avatar and the readAloud type. A field
		// that fails to read stops the extras that follow it, but the activity still starts.
		viewHolder.aboutView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TopicActivity.class);
				try {
					intent.putExtra("id", item.getString("id").toString());
					intent.putExtra("nickname", item.getString("nickname").toString());
					intent.putExtra("avatar", item.getString("avatar").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("type", Constants.FeedType.readAloud.name());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Looks up every child view once when the row is created, so binding does not search the view
	 * tree again.
	 */
	final class MatchListViewHolder extends RecyclerView.ViewHolder {
		LinearLayout itemLayout, rootLayout;
		TextView contentText, contentView, stateText, scoreText, commentCountText, praiseCountText, showMoreView, translateView, durationText, aboutView, nicknameText;
		Button praiseButton, shareButton;
		ImageView myAvatarImage, userAvatarImage;
		LinearLayout commentsLayout;
		IjkVideoView videoView;
		RelativeLayout videoLayout;
		TextView commentContentText;

		public MatchListViewHolder(View convertView) {
			super(convertView);
			videoView = (IjkVideoView) convertView.findViewById(R.id.ijkview);
			videoLayout = (RelativeLayout) convertView.findViewById(R.id.relayoutvie_layout);
			nicknameText = (TextView) convertView.findViewById(R.id.newdynamic_user_name);
			aboutView = (TextView) convertView.findViewById(R.id.hataboutthis);
			translateView = (TextView) convertView.findViewById(R.id.translationss);
			contentView = (TextView) convertView.findViewById(R.id.ReadAloudContest);
			showMoreView = (TextView) convertView.findViewById(R.id.dinamic_show_more);
			myAvatarImage = (ImageView) convertView.findViewById(R.id.newdynamic_view_my_icon);
			userAvatarImage = (ImageView) convertView.findViewById(R.id.newdynamic_user_icons);
			commentsLayout = (LinearLayout) convertView.findViewById(R.id.new_dynamic_comments_views);
			durationText = (TextView) convertView.findViewById(R.id.dinamic_layout_voidovss);
			itemLayout = (LinearLayout) convertView.findViewById(R.id.match_list_views);
			contentText = (TextView) convertView.findViewById(R.id.match_list_text_content);
			stateText = (TextView) convertView.findViewById(R.id.text_game_state);
			scoreText = (TextView) convertView.findViewById(R.id.dinmic_layout_pigai);
			commentCountText = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
			commentContentText = (TextView) convertView.findViewById(R.id.new_dynamic_comments_textconte);
			praiseButton = (Button) convertView.findViewById(R.id.dinamic_praise);
			shareButton = (Button) convertView.findViewById(R.id.btn_shar);
			praiseCountText = (TextView) convertView.findViewById(R.id.praise_count);
			rootLayout = (LinearLayout) convertView.findViewById(R.id.new_dynamic_layout);
		}
	}

}
