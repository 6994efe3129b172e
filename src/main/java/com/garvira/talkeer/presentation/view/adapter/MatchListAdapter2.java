/*
 * Binds each JSONObject of a list into one contest entry row. A row shows the text, remaining
 * time, share, like and practice counts, a clickable contest and language label, the current
 * user's avatar, and the latest comment with an optional video. Taps on translate, like and play
 * are not handled here; they are posted as Messages to the public handler field, which the owner
 * must assign before those taps happen. Other taps start activities directly. Liking edits the
 * row's JSONObject in place, so later binds show the new state.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 朗读的列表
 */
public final class MatchListAdapter2 extends BaseAdapter {
    /**
     * Receives the translate, like, unlike and play messages. It is used without a null check.
     */
    public Handler handler;
    /**
     * Row data in display order. The like handler writes liked and likeCount back into these same
     * objects.
     */
    private List<JSONObject> items;

    private Context context;

    /**
     * ListViewAdapter base and fields definition.
     * @param context - Context
     * @param items - List<JSONObject>
     */
    public MatchListAdapter2(final Context context, final List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Count the number of items.
     * @return Integer - items size
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View root, final ViewGroup parent) {
        // 获取控件，优化listview只需加载一次控件
        if (root == null)
            root = LayoutInflater.from(context).inflate(R.layout.match_list_item_layout, null);

        final IjkVideoView ijkVideoView = (IjkVideoView) root.findViewById(R.id.ijkview); /*视频的view*/
        final RelativeLayout hasvideo = (RelativeLayout) root.findViewById(R.id.relayoutvie_layout); /*播放视频的父Layout*/
        final TextView newdynamic_user_name = (TextView) root.findViewById(R.id.newdynamic_user_name);
        final TextView contestTitle = (TextView) root.findViewById(R.id.hataboutthis); /*比赛的题目*/
        final TextView translation = (TextView) root.findViewById(R.id.translationss);/*翻译*/
        final TextView readAloudContest = (TextView) root.findViewById(R.id.ReadAloudContest);/*进入到语音社区*/
        final TextView dinamic_show_more = (TextView) root.findViewById(R.id.dinamic_show_more);/*显示更多*/
        final ImageView newdynamic_view_my_icon = (ImageView) root.findViewById(R.id.newdynamic_view_my_icon);/*(自己头像*/

        final ImageView newdynamic_user_icons = (ImageView) root.findViewById(R.id.newdynamic_user_icons);/*播放的用户*/

        final LinearLayout new_dynamic_comments_views = (LinearLayout) root.findViewById(R.id.new_dynamic_comments_views);
        final TextView dinamic_layout_voidovss = (TextView) root.findViewById(R.id.dinamic_layout_voidovss);
        final LinearLayout match_list_views = (LinearLayout) root.findViewById(R.id.match_list_views);/*点击整个上部布局跳转到详情*/
        final TextView match_list_text_content = (TextView) root.findViewById(R.id.match_list_text_content);/*标题*/
        final TextView text_game_state = (TextView) root.findViewById(R.id.text_game_state);/*显示状态*/
        final TextView dinmic_layout_pigai = (TextView) root.findViewById(R.id.dinmic_layout_pigai);/*分享次数*/
        final TextView dinmic_layout_comments = (TextView) root.findViewById(R.id.dinmic_layout_comments);/*评论*/
        root.findViewById(R.id.new_dynamic_comments_textconte);/*评论的内容*/


        final Button dinamic_praise = (Button) root.findViewById(R.id.dinamic_praise);/*赞*/
        final Button btn_shar = (Button) root.findViewById(R.id.btn_shar);/*分享*/
        final TextView praise_count = (TextView) root.findViewById(R.id.praise_count);/*赞的数量*/

        final LinearLayout new_dynamic_layout = (LinearLayout) root.findViewById(R.id.new_dynamic_layout);/*分享整个标题*/

        // The click listeners below capture this object, so each acts on the item this row was
        // bound to.
        final JSONObject item = items.get(position);
        try {
            // The video view is hidden on every bind, whatever the item holds.
            ijkVideoView.setVisibility(View.GONE);
            match_list_text_content.setText(item.getString("content"));

            // The line count is only known after layout, so the check waits for the first
            // pre-draw.
            match_list_text_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the listener run once per bind instead of on
                    // every redraw of the text.
                    match_list_text_content.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Seven or more laid-out lines show the "more" view. Fewer lines make it
                    // invisible, though it still takes up space.
                    if (match_list_text_content.getLineCount() >= 7) {
                        dinamic_show_more.setVisibility(View.VISIBLE);
                    } else {
                        dinamic_show_more.setVisibility(View.INVISIBLE);
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
            // A missing or unusable endTime is shown as ended. A JSONException from any missing
            // key jumps to the outer catch and skips the rest of this row's binding, but the click
            // listeners after the try are still attached.
            if (!CommonUtils.isUsableString(item.getString("endTime"))) {
                text_game_state.setText(context.getString(R.string.Hascometoanend));
            } else {
                // 当前时间
                final long mDateTime = new Date().getTime();
                // 结束时间
                final long mEndTime = Long.parseLong(item.getString("endTime"));

                // endTime is compared as milliseconds since the epoch. For example, an endTime one
                // hour after now takes the remaining-time branch, while an endTime equal to now
                // already counts as ended.
                if (mEndTime <= mDateTime) {
                    text_game_state.setText(context.getString(R.string.Hascometoanend));
                } else {
                    // 剩余时间
                    final String timeRemaining = DateUtil.formatTimeUntilDate(CommonUtils.formatFullDateTime(item.getString("endTime")));
                    text_game_state.setText(context.getString(R.string.Timeremaining) + timeRemaining);
                }
            }

            // 分享次数
            final String shareCount = item.getString("shareCount").toString();
            if (shareCount != null) {
                // A share count of "0" is shown as empty text rather than as 0.
                if (!shareCount.equals("0")) {
                    dinmic_layout_pigai.setText(shareCount);
                } else {
                    dinmic_layout_pigai.setText("");
                }
            }

            // 朗读大赛
            final String readAloudContests = context.getString(R.string.ReadAloudContest) + "\uff1a" + item.getString("langName");
            // The label is the localized contest label, a full-width colon, then the language
            // name, e.g. "Contest：English".
            final SpannableStringBuilder spanString = new SpannableStringBuilder(readAloudContests);
            // The first full-width colon splits the label into two spans. With "Contest：English"
            // it is 7, so 0–7 covers "Contest" and 7–15 covers "：English".
            final int boldPosition = readAloudContests.indexOf("\uff1a");
            final ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    // The contest part of the label opens the contest screen with the language
                    // fields cleared.
                    final Intent matchFramentActivity = new Intent(context, MatchFramentActivity.class);
                    // MatchFramentActivity reads these static fields, so they have to be set
                    // before startActivity.
                    MatchFramentActivity.learningIds = "";
                    MatchFramentActivity.learningNames = "";
                    MatchFramentActivity.needsReload = true;
                    context.startActivity(matchFramentActivity);
                }

                @Override
                public void updateDrawState(TextPaint ds) { // 重新父类方法，去除链接的下划线
                    super.updateDrawState(ds);
                    // Only the underline and shadow are dropped here. The text color comes from
                    // the ForegroundColorSpan set below.
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // 加粗显示
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(clickSpan, 0, boldPosition, 33);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, boldPosition, 33);

            // 语种加粗显示
            final ClickableSpan clickSpans = new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    // The language part opens the same screen with this item's langId and
                    // langName. If a key is missing, the fields not yet assigned keep their
                    // previous values, but the screen still opens.
                    final Intent matchFramentActivity = new Intent(context, MatchFramentActivity.class);
                    try {
                        MatchFramentActivity.learningIds = item.getString("langId").toString();
                        MatchFramentActivity.learningNames = item.getString("langName").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MatchFramentActivity.needsReload = true;
                    context.startActivity(matchFramentActivity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {// 重新父类方法，去除链接的下划线
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

            };// 加粗显示

            // The colon belongs to this second span, so tapping it acts like tapping the language.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), boldPosition, readAloudContests.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(clickSpans, boldPosition, readAloudContests.length(), 33);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), boldPosition,
                    readAloudContests.length(), 33);
            readAloudContest.setText(spanString);
            // ClickableSpans receive taps only when the TextView uses LinkMovementMethod.
            readAloudContest.setMovementMethod(LinkMovementMethod.getInstance());
            // The highlight is transparent so a tapped span is not tinted.
            readAloudContest.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            // 判断赞的状态
            if (item.getBoolean("liked")) {
                dinamic_praise.setBackgroundResource(R.drawable.praise_on);
            } else {
                dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            translation.setOnClickListener(new View.OnClickListener() {

                /**
                 * onClick
                 * @param v - View
                 */
                @Override
                public void onClick(final View v) {
                    // The message carries the item's content as obj under code 324324. If content
                    // is missing, obj stays null but the message is still sent.
                    final Message translation = handler.obtainMessage();
                    translation.what = 324324;
                    try {
                        translation.obj = item.getString("content").toString();
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(translation);
                }
            });

            // dinamic_praise 赞
            dinamic_praise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The item is read again at click time, so it reflects earlier like toggles on
                    // this row.
                    final JSONObject current = items.get(position);
                    try {
                        final String currentLikeCount = current.getString("likeCount").toString();
                        // An unusable likeCount counts as 0.
                        final int myPraise = CommonUtils.isUsableString(currentLikeCount) ? Integer.parseInt(currentLikeCount) : 0;
                        // 判断当前用户，是否为点赞
                        if (!current.getBoolean("liked")) {
                            // 点赞的动画
                            CommonUtils.showTip(v);
                            dinamic_praise.setBackgroundResource(R.drawable.praise_on);
                            // For example, a count of 4 becomes 5. It is shown at once and stored
                            // in the item as an int.
                            final int mycount = myPraise + 1;
                            praise_count.setText(String.valueOf(mycount));
                            current.put("liked", true);// 重新复制true点赞
                            current.put("likeCount", mycount);
                            final Message message = handler.obtainMessage();
                            message.what = 6546;
                            message.obj = item.getString("id").toString();
                            handler.sendMessage(message);
                        } else {
                            // 取消赞
                            dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
                            // Unliking from 5 shows 4. Unliking from 1 or 0 blanks the count and
                            // stores 0, so the stored count never goes negative.
                            if (myPraise > 1) {
                                final int mycount = myPraise - 1;
                                praise_count.setText(String.valueOf(mycount));
                                current.put("likeCount", mycount);
                            } else {
                                praise_count.setText("");
                                current.put("likeCount", 0);
                            }
                            // The item id is posted under code 65463, and liked is set to false
                            // only after the message is sent.
                            final Message message = handler.obtainMessage();
                            message.what = 65463;
                            message.obj = item.getString("id").toString();
                            handler.sendMessage(message);
                            current.put("liked", false);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    // The same object is removed and reinserted at the same index, so list size
                    // and order stay unchanged. The row's views were already updated directly
                    // above.
                    items.remove(position);
                    items.add(position, current);
                }
            });

            // 设置赞
            final String likeCount = item.getString("likeCount").toString();

            // Counts above zero are shown, and the row position is stored as the view's tag. Zero,
            // negative or unusable counts show empty text.
            if (CommonUtils.isUsableString(likeCount)) {
                final int myPraise = Integer.parseInt(likeCount);

                if (myPraise > 0) {
                    praise_count.setText(String.valueOf(myPraise));
                    praise_count.setTag(position);// 当前对象位置
                } else {
                    praise_count.setText("");
                }

            } else {
                praise_count.setText("");
            }

            // 评论插叙
            final String count = item.getString("practiceAmount").toString();

            if (CommonUtils.isUsableString(count)) {
                final int myPraise = Integer.parseInt(count);

                if (myPraise > 0) {
                    dinmic_layout_comments.setText(String.valueOf(myPraise));
                    dinmic_layout_comments.setTag(position);// 当前对象位置
                } else {
                    dinmic_layout_comments.setText("");
                }

            } else {
                dinmic_layout_comments.setText("");
            }
            // 设置自己头像
            final String avatarPath = PrefStore.open("user_info").get("avatar", "").toString();
            Integer.valueOf(45);
            Integer.valueOf(45);
            Integer.valueOf(98);
            String userIconUrl = MediaFiles.buildImageUrl(avatarPath);
            Glide.with(context).load(userIconUrl).into(newdynamic_view_my_icon);
            // 最新评论
            final String lastComment = item.getString("lastComment").toString();
            // lastComment holds a JSON object as a string and is parsed here. An unusable value
            // hides the whole comment block.
            if (CommonUtils.isUsableString(lastComment)) {
                new_dynamic_comments_views.setVisibility(View.VISIBLE);
                // This inner catch stops only the comment block. Everything already bound for this
                // row stays as set.
                try {
                    final JSONObject commentObject = new JSONObject(lastComment);
                    final String uri = commentObject.getString("uri");
                    // 判断是否存在视频
                    if (CommonUtils.isUsableString(uri)) {
                        hasvideo.setVisibility(View.VISIBLE);
                        // 点击播放视频
                        hasvideo.setOnClickListener(new View.OnClickListener() {

                            /**
                             * onClick - 点击播放视频
                             * @param v - view
                             */
                            @Override
                            public void onClick(final View v) {
                                // 判断网络是否存在
                                if (NetworkUtil.isNetworkAvailable()) {
                                    // Without a network connection, only a toast is shown.
                                    // Otherwise the handler gets a JSON string with the comment
                                    // id, the type "MATCHLIST" and the download URL, under code
                                    // 98989899.
                                    final Message playVideo = handler.obtainMessage();
                                    final JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("id", commentObject.getString("id").toString());
                                        obj.put("type", "MATCHLIST");
                                        obj.put("url", MediaFiles.toDownloadUrl(uri));
                                    } catch (final JSONException e) {
                                        e.printStackTrace();
                                    }
                                    playVideo.obj = obj.toString();
                                    playVideo.what = 98989899;
                                    handler.sendMessage(playVideo);
                                } else {
                                    // 当前网络不存在
                                    ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                                }

                            }
                        });
                        // 获取时间
                        final String dateTime = commentObject.getString("second");
                        // The comment's "second" value is formatted as elapsed time for the label
                        // next to the video.
                        final String beforTime = CommonUtils.formatElapsedTime(dateTime);
                        dinamic_layout_voidovss.setText(beforTime);
                    } else {
                        hasvideo.setVisibility(View.GONE);
                    }
                    // The commenter's avatar and nickname come from the nested member object.
                    final JSONObject user = commentObject.getJSONObject("member");
                    final String avatar = user.getString("avatar");
                    Integer.valueOf(75);
                    Integer.valueOf(75);
                    Integer.valueOf(98);
                    String avatarUrl = MediaFiles.buildImageUrl(avatar);
                    Glide.with(context).load(avatarUrl).into(newdynamic_user_icons);
                    // 当前用户名
                    final String nickname = user.getString("nickname");
                    newdynamic_user_name.setText(nickname);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new_dynamic_comments_views.setVisibility(View.GONE);
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // 点击整个上部分，跳转到帖子详情
        match_list_views.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick
             * @param v - View
             */
            @Override
            public void onClick(final View v) {
                try {
                    context.startActivity(
                            new Intent(context, MatchDetailActivity.class).putExtra("id", item.getString("id")));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // 单击分享
        new_dynamic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // The title becomes the localized contest name with the language in
                    // parentheses, e.g. "Contest(English)". The image URL is resolved from the
                    // item's avatar.
                    share(item.getString("id").toString(), context.getString(R.string.AReadAloudContest) + "(" + item.getString("langName") + ")", item.getString("content").toString(), FeedType.readAloud.name(), MediaFiles.resolveImageUrl(item.getString("avatar")));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 单击分享按钮
        btn_shar.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick - 分享
             * @param view - View
             */
            @Override
            public void onClick(final View view) {
                try {
                    share(item.getString("id").toString(), context.getString(R.string.AReadAloudContest) + "(" + item.getString("langName") + ")", item.getString("content").toString(), FeedType.readAloud.name(), MediaFiles.resolveImageUrl(item.getString("avatar")));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // 查看当前话题
        contestTitle.setOnClickListener(new View.OnClickListener() {

            /**
             * onClick
             * @param v - View
             */
            @Override
            public void onClick(final View v) {
                // If a key is missing, the extras put before it are kept, and the type extra is
                // still added before TopicActivity starts.
                final Intent intent = new Intent(context, TopicActivity.class);
                try {
                    intent.putExtra("id", item.getString("id").toString());
                    intent.putExtra("nickname", item.getString("nickname").toString());
                    intent.putExtra("avatar", item.getString("avatar").toString());
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("type", FeedType.readAloud.name());
                context.startActivity(intent);
            }
        });
        return root;
    }

    /**
     * Starts ShareActivity with the given values as extras. The description goes under the key
     * "context".
     */
    public void share(final String id, final String contesName, final String contents, final String feedType, final String img_url) {
        final Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("id", id);// 动态ID
        intent.putExtra("title", contesName);// 动态名称
        intent.putExtra("context", contents);// 动态描述
        intent.putExtra("type", feedType);
        intent.putExtra("img_url", img_url);
        context.startActivity(intent);
    }
}
