/*
 * Turns a list of group-chat messages into rows for a BaseAdapter. Text, picture and voice entries
 * get a left or right layout chosen by direction, and topic and share entries get a card whose
 * JSON content is filled by bindShareCard. Each row gets click, long-click and failure-icon
 * listeners from this package's listener classes, and these call back into showTextMenu,
 * showFileMenu or showVoiceMenu to open a centered popup of actions. Menu actions either call the
 * GroupMessagePresenter in sender or post a Message to handler. One AudioPlayer is shared by all
 * voice rows, and each message's play state lives in its extra JSON object, which isPlaying reads.
 * The constructor does not set the public fields context, handler, sender and activity, and they
 * are used without null checks, so the owner must assign them before rows are shown or tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.framework.util.Constants.ContentType;
import com.garvira.framework.util.Constants.Direction;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.framework.util.Constants.ReadState;
import com.garvira.framework.util.Constants.SendState;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.member.GroupMessagePresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.MentionTagHandler;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageAdapter extends BaseAdapter {

    /**
     * 聊天显示消息列表
     */
    public List<Message2> messages;
    /**
     * Used for string resources, system services and starting activities from cards, menus and
     * avatar taps.
     */
    public Context context;
    /**
     * Receives two menu actions as Messages, told apart by their what values.
     */
    public Handler handler;
    /**
     * Performs the send, resend and delete actions chosen in the popup menus.
     */
    public GroupMessagePresenter sender;
    /**
     * Read by the avatar long press to reach the message input where a mention is inserted.
     */
    public GrpMsgActivity activity;
    /**
     * 播放器，录音播放和录音文件播放
     */
    AudioPlayer player;
    /**
     * Never called here. VoiceClickListener only checks it for null, and while it is null a tap
     * skips marking read and playback.
     */
    MessageListener listener;

    /**
     * A null list becomes a new empty ArrayList, so getCount starts from an empty list. A non-null
     * list is kept by reference, so the caller's later changes to it appear after the adapter is
     * refreshed.
     */
    public MessageAdapter(List<Message2> messages, MessageListener listener) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // One player per adapter, shared by every voice row, so starting a clip and stopping it go
        // through the same instance.
        this.player = new AudioPlayer();
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * Stops only when the player reports it is playing. The playing flag in each message's extra
     * is not changed here.
     */
    public void stopAudio() {
        if (this.player.playing) {
            this.player.stop();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id is the row id, with the Integer widened to long.
        return messages.get(position).id.intValue();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types per content type, one for sent rows and one for received rows, so a
        // recycled view is only handed back to a row of the same type and direction.
        return 2 * ContentType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a row to its type index: the content type's ordinal, shifted by the number of
        // content types for received messages. If ContentType had five values, a received message
        // of ordinal 2 would get type 7 and a sent one would get 2. ContentType.valueOf throws for
        // a type string that is not a constant name.
        Message2 message = messages.get(position);
        ContentType contentType = ContentType.valueOf(message.type);
        int ordinal = contentType.ordinal();
        if (Direction.recieve.name().equals(message.direction)) {
            ordinal += ContentType.values().length;
        }
        return ordinal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a row by content type. Text, picture and voice rows reuse convertView when one is
        // given, which relies on getItemViewType so that a recycled view already has the layout
        // for this type and direction. Topic and share rows always inflate a fresh layout.
        Message2 message = messages.get(position);
        if (message.type.equals(ContentType.text.name())) {
            if (convertView == null) {
                if (Direction.send.name().equals(message.direction)) {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_text_right_card, null);
                } else {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_text_left_card, null);
                }
            }
            // 显示头像
            AppUtils.loadImage(message.avatar, ((ImageView) convertView.findViewById(R.id.iv_avatar)));
            TextView textView = (TextView) convertView.findViewById(R.id.tv_msg);
            // Content is treated as HTML and converted together with the view's current text size.
            textView.setText(AppUtils.fromHtmlWithEmoji(message.content, textView.getTextSize()));
            // The long press and the failure icon both open showTextMenu with the text as rendered
            // in this view, not the raw content.
            textView.setOnLongClickListener(new TextLongClickListener(this, textView, message));
            // The spinner shows while the message is being sent or received and is hidden in every
            // other state, so a recycled view does not keep a stale spinner.
            if (SendState.sending.name().equals(message.status) || SendState.receiving.name().equals(message.status)) {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.VISIBLE);
            } else {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.GONE);
            }
            // The failure icon appears only for send_failure or receive_failure, and it opens the
            // same menu as a long press.
            if (SendState.send_failure.name().equals(message.status) || SendState.receive_failure.name().equals(message.status)) {
                ImageView iv_failure = ((ImageView) convertView.findViewById(R.id.iv_failure));
                iv_failure.setOnClickListener(new TextFailureClickListener(this, textView, message));
                iv_failure.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) convertView.findViewById(R.id.iv_failure)).setVisibility(View.GONE);
            }

        } else if (message.type.equals(ContentType.picture.name())) {
            if (convertView == null) {
                if (Direction.send.name().equals(message.direction)) {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_pic_right_card, null);
                } else {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_pic_left_card, null);
                }
            }

            //  设置显示头像
            AppUtils.loadImage(message.avatar, ((ImageView) convertView.findViewById(R.id.iv_avatar)));
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_msg);
            // A long press and the failure icon both open showFileMenu, while a plain tap opens
            // the picture viewer.
            imageView.setOnLongClickListener(new PictureLongClickListener(this, message));
            imageView.setOnClickListener(new PictureClickListener(this, message));
            // getThumbUrl gives either an http URL or a local path with a file: prefix, and it
            // returns null when the content JSON has no thumb.
            Glide.with(Application.instance).load(message.getThumbUrl()).into(imageView);
            if (SendState.sending.name().equals(message.status) || SendState.receiving.name().equals(message.status)) {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.VISIBLE);
            } else {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.GONE);
            }
            // 图片重传信息
            if (SendState.send_failure.name().equals(message.status) || SendState.receive_failure.name().equals(message.status)) {

                ImageView iv_failure = ((ImageView) convertView.findViewById(R.id.iv_failure));
                iv_failure.setOnClickListener(new PictureFailureClickListener(this, message));
                iv_failure.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) convertView.findViewById(R.id.iv_failure)).setVisibility(View.GONE);
            }

        } else if (message.type.equals(ContentType.voice.name())) {

            if (convertView == null) {
                if (Direction.send.name().equals(message.direction)) {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_voice_right_card, null);
                } else {
                    convertView = LayoutInflater.from(Application.instance).inflate(R.layout.grp_voice_left_card, null);
                }
            }
            // A new animation timer is made on each bind. It is handed to VoiceClickListener,
            // which passes it to the player callback that starts it and resets it.
            VoiceAnimationTimer timer = new VoiceAnimationTimer(this, message, ((ImageView) convertView.findViewById(R.id.voice_layout_views)));
            AppUtils.loadImage(message.avatar, ((ImageView) convertView.findViewById(R.id.iv_avatar)));
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_round = (TextView) convertView.findViewById(R.id.tv_round);
            Integer seconds = message.getSeconds();
            // The duration is shown as whole seconds followed by a double quote, so 7 is shown as
            // 7".
            tv_time.setText(String.valueOf(seconds.intValue()) + "\"");
            // The round marker is the unread indicator. VoiceClickListener hides it on tap and
            // marks the message read.
            if (ReadState.un_read.name().equals(message.readState)) {
                tv_round.setVisibility(View.VISIBLE);
            } else {
                tv_round.setVisibility(View.GONE);
            }
            TextView tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            tv_msg.setOnLongClickListener(new VoiceLongClickListener(this, message));
            // The selected state mirrors the playing flag in extra, so a rebound row shows whether
            // its clip is playing.
            tv_msg.setSelected(message.isPlaying());
            // The message is attached as the tag because VoiceClickListener reads it from the
            // tapped view instead of holding it.
            tv_msg.setTag(message);
            tv_msg.setOnClickListener(new VoiceClickListener(this, tv_round, timer));
            StringBuilder voiseText = new StringBuilder();
            // Pads the bubble with three spaces per second, capped at ten seconds. For example, 4
            // seconds gives 12 spaces, 25 seconds gives 30, and 0 gives an empty bubble.
            for (int i = 1; i <= seconds && i <= 10; i++) {
                voiseText.append("   ");
            }
            tv_msg.setText(voiseText.toString());

            if (SendState.sending.name().equals(message.status) || SendState.receiving.name().equals(message.status)) {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.VISIBLE);
            } else {
                ((ProgressBar) convertView.findViewById(R.id.pb_msg)).setVisibility(View.GONE);
            }
            if (SendState.send_failure.name().equals(message.status) || SendState.receive_failure.name().equals(message.status)) {
                ImageView iv_failure = ((ImageView) convertView.findViewById(R.id.iv_failure));
                iv_failure.setOnClickListener(new VoiceFailureClickListener(this, message));
                iv_failure.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) convertView.findViewById(R.id.iv_failure)).setVisibility(View.GONE);
            }
        } else if (message.type.equals(ContentType.topic.name())) {
            // Topic cards ignore convertView and inflate every time. Null content hides the card,
            // and content that is not a usable string leaves the card unfilled.
            convertView = LayoutInflater.from(Application.instance).inflate(R.layout.chat_topic_item_view_layout, null);
            if (message.content != null) {
                if (CommonUtils.isUsableString(message.content.toString())) {
                    LogUtil.logError("_______话题_________",message.content.toString());
                    bindShareCard(convertView, message);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
        } else if (message.type.equals(ContentType.share.name())) {
            // Share cards pick a right or left layout by direction but, like topic cards, are
            // always inflated fresh.
            if (Direction.send.name().equals(message.direction)) {
                convertView = LayoutInflater.from(Application.instance).inflate(R.layout.chat_share_item_view_layout, null);
            } else {
                convertView = LayoutInflater.from(Application.instance).inflate(R.layout.chat_share_item_view_left_layout, null);
            }
            if (message.content != null) {
                if (CommonUtils.isUsableString(message.content.toString())) {
                    LogUtil.logError("____ 分享_______",message.content.toString());
                    bindShareCard(convertView, message);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
        }

        // 头像点击链接个人资料
        final class AvatarClickListener implements View.OnClickListener {

            String mid;
            String avatar;

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntroductionActivity.class);
                intent.putExtra("id", mid);
                intent.putExtra("avatar", avatar);
                context.startActivity(intent);
            }
        }
        // Every layout used above must contain iv_avatar, because its click and long-click
        // listeners are set for all message types. A tap opens IntroductionActivity with the
        // member's id and avatar.
        ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        AvatarClickListener avatarClickListener = new AvatarClickListener();
        avatarClickListener.mid = message.mid;
        avatarClickListener.avatar = message.avatar;
        iv_avatar.setOnClickListener(avatarClickListener);


        // A long press on an avatar inserts an @mention of that member into the message input, at
        // most once per member.
        final class MentionLongClickListener implements View.OnLongClickListener {
            String mid;
            String name;

            @Override
            public boolean onLongClick(View v) {
                // 长按插入 @
                GrpMsgActivity activity = MessageAdapter.this.activity;
                final String mid = this.mid;
                String name = this.name;
                // Returns true even when nothing is inserted, so the long press is still consumed.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mid)) {
                    return true;
                }

                Editable text = activity.getBinding().messageInput.getText();
                int length = activity.getBinding().messageInput.getText().length();
                boolean hasMention = false;
                // Scans the MentionSpans already in the input. A span with the same id means this
                // member is already mentioned, and nothing is added.
                MentionSpan[] mentionSpans = text.getSpans(0, length, MentionSpan.class);
                if (mentionSpans != null) {
                    // 是否存在此成员
                    for (MentionSpan span : mentionSpans) {
                        if (mid.equals(span.id)) {
                            hasMention = true;
                            break;
                        }
                    }
                }

                if (!hasMention) {
                    // The markup is built before name gets its "@" prefix. The tag handler gets
                    // the prefixed text.
                    String s = "<at mid='" + mid + "'>@" + TextUtils.htmlEncode(name) + "</at>";
                    MentionTagHandler imageGetter = new MentionTagHandler(activity);
                    name = "@" + name;
                    imageGetter.id = mid;
                    imageGetter.name = name;
                    Spanned sp = Html.fromHtml(s, null, imageGetter);
                    // The mention replaces the current selection, or goes in at the cursor when
                    // nothing is selected. A space is added right after it so that typing
                    // continues outside the span.
                    int start = activity.getBinding().messageInput.getSelectionStart();
                    int end = activity.getBinding().messageInput.getSelectionEnd();
                    activity.getBinding().messageInput.getText().replace(start, end, sp).insert(start + sp.length(), " ");
                }
                return true;
            }
        }
        // This is the same avatar view as above, so it carries both the profile tap and the
        // mention long press.
        ImageView ivvvv = (ImageView) convertView.findViewById(R.id.iv_avatar);
        MentionLongClickListener mac = new MentionLongClickListener();
        mac.mid = message.mid;
        mac.name = message.name;
        ivvvv.setOnLongClickListener(mac);

        // Logs the sender name and raw content on every bind.
        Log.e("__toString_________", message.name + "_____________getName__" + message.content);

        ((TextView)convertView.findViewById(R.id.iv_username)).setText(message.name);
        // The previous row's time decides whether this row shows its own timestamp.
        Message2 message2 = null;
        if (position > 0) {
            message2 = messages.get(position - 1);
        }
        TextView createtiime = (TextView) convertView.findViewById(R.id.createtiime);
        createtiime.setText(DateUtil.formatDate(message.time, "MM-dd HH:mm"));
        // A timestamp shows on the first row and whenever at least three minutes (180000 ms) have
        // passed since the previous message. For example, 10:00:00 followed by 10:02:59 hides it,
        // while 10:03:00 shows it. Only adjacent rows are compared, so a long run of close
        // messages shows one stamp at its start.
        if (message2 == null || message.time.getTime() - message2.time.getTime() >= 1000 * 60 * 3) {
            createtiime.setVisibility(View.VISIBLE);
        } else {
            createtiime.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Fills a topic or share card from the JSON in content. It builds a header for topics, then an
     * icon, a name line and a body text chosen by the JSON type field, and finally a card click
     * that opens the matching screen. Types fmr, article, qa and traslation read the first element
     * of datas, and the others read top-level keys. Any JSONException, such as a missing key,
     * stops filling at that point and leaves the card without its click listener.
     */
    private void bindShareCard(View convertView, final Message2 message) {
        AppUtils.loadImage(message.avatar, ((ImageView) convertView.findViewById(R.id.iv_avatar)));
        try {
            final JSONObject jo = new JSONObject(message.content.toString());

            // The card font size scales with screen width. On a 1080-pixel-wide screen it is 1080
            // / 22 = 49 after integer division.
            int cardFontSize = (ScreenUtils.getScreenWidth() / 22);
            ColorStateList cardColorStateList = ColorStateList.valueOf(0xff343434);

            if (message.type.equals(ContentType.topic.name())) {
                String b = jo.getString("username") + " " + context.getString(R.string.justproposedhetopicbelowfordiscussion);
                SpannableStringBuilder str = new SpannableStringBuilder(b);
                TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                // The span covers only the username, that is, the characters before the space that
                // joins it to the string resource.
                str.setSpan(span, 0, jo.getString("username").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_user_names)).setText(str);
            }

            final String type = jo.getString("type");
            if (type.equals(FeedType.dynamic.name())) {
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jo.getString("text"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jo.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                // The name line is the prefix string, a space and the nickname. The span starts at
                // the prefix length, so it covers both the space and the nickname.
                String d = context.getString(R.string.dynamicchatadpter) + " " + jo.getString("nickname");
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                TextAppearanceSpan stypse = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                name.setSpan(stypse, context.getString(R.string.dynamicchatadpter).length(), d.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);
            } else if (type.equals(FeedType.fmr.name())) {
                // Only the first entry of datas is shown. An empty array throws JSONException, and
                // the card stays partly filled.
                JSONArray ja = jo.getJSONArray("datas");
                JSONObject jaa = ja.getJSONObject(0);

                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jaa.getString("text"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jaa.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));

                String d = context.getString(R.string.fmrchatadpter) + " " + jaa.getString("nickname");
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                TextAppearanceSpan stypse = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                name.setSpan(stypse, context.getString(R.string.fmrchatadpter).length(), d.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);
            } else if (type.equals(FeedType.article.name())) {
                JSONArray ja = jo.getJSONArray("datas");
                JSONObject jaa = ja.getJSONObject(0);

                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jaa.getString("content"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jaa.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));

                String d = context.getString(R.string.articlechatadpter) + " " + jaa.getString("nickname");
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                TextAppearanceSpan stypse = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                name.setSpan(stypse, context.getString(R.string.articlechatadpter).length(), d.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);


            } else if (type.equals(FeedType.qa.name())) {
                JSONArray ja = jo.getJSONArray("datas");
                JSONObject jaa = ja.getJSONObject(0);

                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jaa.getString("content"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jaa.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));

                String d = context.getString(R.string.qachatadpter) + " " + jaa.getString("nickname");
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                TextAppearanceSpan stypse = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                name.setSpan(stypse, context.getString(R.string.qachatadpter).length(), d.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);


            } else if (type.equals(FeedType.traslation.name())) {
                JSONArray ja = jo.getJSONArray("datas");
                JSONObject jaa = ja.getJSONObject(0);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jaa.getString("content"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jaa.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));

                String d = context.getString(R.string.traslationchatadpter) + " " + jaa.getString("nickname");
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                TextAppearanceSpan stypse = new TextAppearanceSpan(null, Typeface.NORMAL, cardFontSize, cardColorStateList, null);
                name.setSpan(stypse, context.getString(R.string.traslationchatadpter).length(), d.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);

            } else if (type.equals(FeedType.group.name())) {
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jo.getString("summary"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jo.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(jo.getString("name"));

            } else if (type.equals(FeedType.member.name())) {
                // The description is set only when it is usable, so an empty desc leaves whatever
                // text the layout already had.
                if (CommonUtils.isUsableString(jo.getString("desc"))) {
                    ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jo.getString("desc"));
                }
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jo.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(jo.getString("nickname"));

            } else if (type.equals(FeedType.readAloud.name())) {
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jo.getString("content"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jo.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));

                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(context.getString(R.string.AReadAloudContest) + " (" + jo.getString("langName") + ")");
            } else if (type.equals(FeedType.readAloud.name())) {
                Intent intent = new Intent(context, MatchDetailActivity.class);
                intent.putExtra("id", jo.getString("id"));
                context.startActivity(intent);
            } else if (type.equals(FeedType.matchinvite.name())) {
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_context)).setText(jo.getString("content"));
                Glide.with(Application.instance).load(MediaFiles.buildImageUrl(jo.getString("avatar")))
                        .into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                // The invite name is followed directly by the string resource with no space. Both
                // spans cover only the invite name, which is also set bold.
                String d = jo.getString("invite_name") + context.getString(R.string.participatesinaReadAloudContest);
                SpannableStringBuilder name = new SpannableStringBuilder(d);
                name.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, cardColorStateList, null), 0, jo.getString("invite_name").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置字体风格:0正常，1粗体，2斜体，3正常斜体
                name.setSpan(new StyleSpan(Typeface.BOLD), 0, jo.getString("invite_name").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) convertView.findViewById(R.id.chat_topic_iten_user_name)).setText(name);
            }
            // The click handler branches on the same type value and reads ids from the JSON. A
            // missing id key is caught and logged, and nothing opens.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (type.equals(FeedType.dynamic.name())) {
                            Intent intent = new Intent(context, DynamicDetailedActivity.class);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            intent.putExtra("id", jo.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.fmr.name())) {

                            JSONArray ja = jo.getJSONArray("datas");
                            JSONObject jaa = ja.getJSONObject(0);

                            Intent intent = new Intent(context, ReadMeContextActivity.class);
                            intent.putExtra("id", jaa.getString("id"));
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.article.name())) {

                            JSONArray ja = jo.getJSONArray("datas");
                            JSONObject jaa = ja.getJSONObject(0);

                            Intent intent = new Intent(context, NociteEssayContextActivity.class);
                            intent.putExtra("id", jaa.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.qa.name())) {

                            JSONArray ja = jo.getJSONArray("datas");
                            JSONObject jaa = ja.getJSONObject(0);

                            Intent intent = new Intent(context, QuestionContextActivity.class);
                            intent.putExtra("id", jaa.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.traslation.name())) {
                            JSONArray ja = jo.getJSONArray("datas");
                            JSONObject jaa = ja.getJSONObject(0);

                            Intent intent = new Intent(context, TranslationContextActivity.class);
                            intent.putExtra("id", jaa.getString("id"));
                            context.startActivity(intent);

                        } else if (type.equals(FeedType.group.name())) {
                            Intent intent = new Intent(context, GroupDataActivity.class);
                            intent.putExtra("id", jo.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.member.name())) {
                            Intent intent = new Intent(context, IntroductionActivity.class);
                            intent.putExtra("id", jo.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.readAloud.name())) {
                            Intent intent = new Intent(context, MatchDetailActivity.class);
                            intent.putExtra("id", jo.getString("id"));
                            context.startActivity(intent);
                        } else if (type.equals(FeedType.matchinvite.name())) {
                            Intent intent = new Intent(context, MatchDetailActivity.class);
                            intent.putExtra("id", jo.getString("id"));
                            intent.putExtra("userid", jo.getString("invite_id"));
                            context.startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the popup for a text message. text is the rendered text from the row, and message
     * supplies the direction, status, id and sender details. Received messages hide the resend
     * item and one of the translation items, while sent ones show them.
     */
    public void showTextMenu(View v, final String text, final Message2 message) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Compares with the literal recieve, the same spelling as Direction.recieve used
        // elsewhere.
        if (message.direction.equals("recieve")) {
            popupView.findViewById(R.id.m2mmsg_pop_translationss_3).setVisibility(View.GONE);
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
        } else {
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.m2mmsg_pop_translationss_3).setVisibility(View.VISIBLE);
        }
        popupView.findViewById(R.id.m2mmsg_pop_translationss_1).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss_2).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Translation is not done here. The text is posted to handler, and the popup
                // closes.
                Message msg = handler.obtainMessage();
                msg.what = 98934;
                msg.obj = text;
                handler.sendMessage(msg);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as it is shown in the row.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend sends the text as a new message. Only a receive_failure message also
                // passes its id to deleteMessage.
                sender.sendTextMessage(text, null);
                if (message.status.equals(SendState.receive_failure.name())) {
                    sender.deleteMessage(message.id);
                }
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Posts the sender's name, avatar and mid with an empty ytx_url to handler.
                // showFileMenu sends the same shape with the thumbnail URL instead.
                JSONObject obj = new JSONObject();
                Message msg = handler.obtainMessage();
                try {
                    obj.put("ytx_url", "");
                    obj.put("name", message.name.toString());
                    obj.put("avater", message.avatar.toString());
                    obj.put("mid", message.mid.toString());
                    msg.obj = obj;
                    msg.what = 994343;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Delete is offered for any direction and status, and it passes the id to the presenter.
        popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sender.deleteMessage(message.id);
                popupWindow.dismiss();
            }
        });

        // A background drawable combined with focusable lets an outside tap or a back press
        // dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 文件类型消息长按菜单
     */
    public void showFileMenu(View v, final Message2 message) {
        // Builds the picture menu on the same layout as the text menu, with copy hidden. Resend
        // starts hidden and is shown only for a message that is not received and whose status is
        // receive_failure. Other sent messages, including send_failure ones, keep it hidden.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);

        if (message.direction.equals("recieve")) {
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
        } else if (message.status.equals(SendState.receive_failure.name())) {
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);
        }
        // 复制GONE

        popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.GONE);

        popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> l = new ArrayList<>();
                String thumbUrl = message.getThumbUrl();
                // Strips the five-character file: prefix that getThumbUrl adds to local paths, so
                // file:/x/a.jpg is resent as /x/a.jpg. Values without the prefix pass through
                // unchanged.
                if (thumbUrl.indexOf("file:") != -1) {
                    l.add(thumbUrl.substring(5, thumbUrl.length()));
                } else {
                    l.add(thumbUrl);
                }
                sender.sendImageMessages(l);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sender.deleteMessage(message.id);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                JSONObject obj = new JSONObject();
                Message msg = handler.obtainMessage();
                try {
                    // Unlike the text menu, ytx_url here carries the thumbnail URL.
                    obj.put("ytx_url", message.getThumbUrl());
                    obj.put("name", message.name.toString());
                    obj.put("avater", message.avatar.toString());
                    obj.put("mid", message.mid.toString());
                    msg.obj = obj;
                    msg.what = 994343;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 语音消息长按菜单
     */
    public void showVoiceMenu(View v, final Message2 message) {
        // The content is parsed before any view is built. If it is not valid JSON, the method
        // returns and no menu appears.
        final JSONObject json;
        try {
            json = new JSONObject(message.content);
        } catch (JSONException e) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.GONE);
        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);

        // Resend visibility follows the same rule as in the picture menu.
        if (message.direction.equals("recieve")) {
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
        } else if (message.status.equals(SendState.receive_failure.name())) {
            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);
        }

        popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Resends from the local file in url with the stored duration. On a JSON error
                    // the popup stays open.
                    sender.sendVoiceMessage(new File(json.getString("url")), json.getInt("second"));
                    popupWindow.dismiss();
                } catch (JSONException e) {

                }
            }
        });

        popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sender.deleteMessage(message.id);
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Plain data for one chat row. Its string fields hold enum names, which the adapter compares
     * with equals throughout.
     */
    public static final class Message2 {
        /**
         * 消息id
         */
        public Integer id;
        public String name;
        public String mid;
        public String avatar;
        /**
         * Name of a ContentType constant, which selects the row layout.
         */
        public String type;
        /**
         * 消息内容，图片和语音消息为 JSON 字符串
         */
        public String content;
        /**
         * 消息发送时间
         */
        public Date time;
        /**
         * Name of a Direction constant, either send or recieve.
         */
        public String direction;
        public Date updateTime;
        /**
         * Name of a SendState constant, which drives the spinner, the failure icon and the resend
         * rules.
         */
        public String status;
        /**
         * Name of a ReadState constant. un_read shows the voice row's unread marker.
         */
        public String readState;
        /**
         * Holds a JSONObject for per-row UI state. The playing flag is written by
         * VoiceClickListener and read by isPlaying, and null means not playing.
         */
        Object extra;

        /**
         * 获取图片缩略图的链接
         */
        public String getThumbUrl() {
            // Local paths get a file: prefix so that the image loader receives a file URI. http
            // values are returned unchanged, and invalid JSON gives null.
            String thumb = null;
            try {
                thumb = new JSONObject(content).getString("thumb");
                if (!thumb.startsWith("http")) {
                    thumb = "file:" + thumb;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return thumb;
        }

        /**
         * 获取语音消息时长
         */
        public Integer getSeconds() {
            // Returns null when content is not JSON or lacks an integer second.
            Integer second = null;
            try {
                second = new JSONObject(content).getInt("second");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return second;
        }

        /**
         * @return 文件类型消息获取本地路径url, 这里是音频文件路径
         */
        public String getUrl() {
            // Returns null on failure. VoiceClickListener compares the result with the player's
            // current file path.
            String url = null;
            try {
                url = new JSONObject(content).getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return url;
        }

        /**
         * @return 返回语音消息是否正在播放中
         */
        public boolean isPlaying() {
            // A missing extra and a missing key both mean the message is not playing.
            JSONObject object = (JSONObject) extra;
            if (object == null) {
                return false;
            }
            return object.optBoolean("playing", false);
        }
    }

    /**
     * Has no methods. Its only use here is the null check in VoiceClickListener that gates voice
     * playback.
     */
    public interface MessageListener {
    }
}
