/*
 * Binds a list of JSON records, each describing one posted language show video, into RecyclerView
 * rows that carry a video player, the poster's avatar, a clickable caption, like/share/comment
 * counts and the latest comment. onCreateViewHolder inflates a row and its ViewHolder builds a
 * player config and video controller once, which onBindViewHolder then reuses on every bind.
 * Binding reads fields straight from the row's JSONObject and wires click listeners that open
 * detail, profile, results, full-screen and share screens. Like taps update the same JSONObject in
 * place, so a row rebound later shows the new state; the public contestClosed flag and handler
 * field are set by the owner and read inside those listeners.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LanguageShowAdapter extends RecyclerView.Adapter {

    /**
     * Used for every activity launch, Glide request, string lookup and color lookup here, and by
     * ViewHolder to build its VideoController.
     */
    Context context;

    /**
     * Read at tap time, not bind time: when true, a praise tap shows a closed-contest dialog
     * instead of sending a like or unlike.
     */
    public boolean contestClosed = false;

    /**
     * Assigned from outside; the voice toggle listener posts to it, so it must be set before any
     * row's voice control can be tapped.
     */
    public Handler handler;

    /**
     * Stored by reference without copying; like taps write "liked" and "likeCount" back into these
     * objects.
     */
    List<JSONObject> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType
    ) {
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_show_list_item_layout, viewGroup, false));
    }

    public LanguageShowAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i
    ) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder vh = (ViewHolder) viewHolder;
        // Captured as final so the listeners created below read this row's record, including
        // values changed later by like taps.
        final JSONObject json = items.get(i);

        vh.matchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(context, LSDetailActivity.class).putExtra("id", json.getString("id")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // This adapter never shows the result section; it is hidden on every bind.
        vh.resultLayout.setVisibility(View.GONE);

        // Every getString or getBoolean below throws JSONException when a key is missing, which
        // jumps to the catch at the end and skips the rest of the row's binding, so views after
        // the failing field keep whatever a previous bind gave them.
        try {
            // The "user_info" preference avatar goes into myAvatar, so every row shows the same
            // image, apart from the poster avatar loaded into languageIcon below.
            String localurl = PrefStore.open("user_info").get2("avatar", "").toString();
            Glide.with(context).load(MediaFiles.getUserAvatarUrlWithResize(localurl)).into(vh.myAvatar);
            vh.videoView.setVisibility(View.VISIBLE);
            // The PlayerConfig was built once in the ViewHolder constructor, so each recycled
            // holder reuses the same settings.
            vh.videoView.setPlayerConfig(vh.playerConfig);
            vh.videoView.setUrl(json.getString("videoUri"));
            // Two spaces separate nickname and language name in the player title, e.g. "Ana
            // French".
            vh.videoView.setTitle(json.getString("nickname") + "  " + json.getString("languageName"));
            vh.createTime.setText(CommonUtils.formatFullDateTime(json.getString("createTime")));
            String imgurl = json.getString("videoCover");
            Glide.with(context).load(imgurl).into(vh.videoController.getThumb());
            // Keeps the adapter position as a string under the R.string.about tag key, so code
            // holding only the video view can tell which row it belongs to.
            vh.videoView.setTag(R.string.about, String.valueOf(i));
            vh.videoController.setFullscreenVisibility(false);

            // The voice icon is picked from the global FeatureFlags.enabled at bind time, so every
            // row bound afterwards starts from the same flag.
            if (FeatureFlags.enabled) {
                vh.videoController.setVoiceIcon(R.drawable.voice_open);
            } else {
                vh.videoController.setVoiceIcon(R.drawable.voice_close);
            }

            vh.videoController.setFullsetOncLiner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is queued, so the handler's owner sees it only after this
                    // listener returns; the branch below reads FeatureFlags.enabled as it stands
                    // at the tap, before any handling of that message.
                    handler.sendEmptyMessage(4545);
                    if (!FeatureFlags.enabled) {
                        vh.videoController.setVoiceIcon(R.drawable.voice_open);
                        vh.videoView.setMute(true);
                    } else {
                        vh.videoController.setVoiceIcon(R.drawable.voice_close);
                        vh.videoView.setMute(false);
                    }
                }
            });

            // The controller has to be attached after the thumbnail, voice icon and listeners
            // above are set on it, so the view gets a configured controller.
            vh.videoView.setVideoController(vh.videoController);

            vh.videoController.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            vh.videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Full-screen playback receives only the video URI plus the fixed tag
                        // "DynamicDetailedActivity", not the record id.
                        context.startActivity(new Intent(context, FullScreenActivity.class).putExtra("videoUri", json.getString("videoUri")).putExtra("tag", "DynamicDetailedActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            String camavater = json.getString("avatar").toString();
            // The poster's own avatar, resized through the same MediaFiles helper as the current
            // user's avatar.
            Glide.with(context).load(MediaFiles.getUserAvatarUrlWithResize(camavater)).into(vh.languageIcon);

            String text = "";
            String nickname;
            String languageName;
            String period;
            String contest;

            // Builds the caption pieces; on a missing key the exception is logged and rethrown, so
            // the outer catch ends this bind before any span work runs on null strings.
            try {
                text = ": " + json.getString("subject").toString();
                nickname = null;
                languageName = null;
                period = null;

                // Worked example: subject "Hi" gives ": Hi" (4 chars), kept whole; a 30-char
                // result keeps its first 19 chars and adds "...", 22 chars in all.
                if (text.length() > 20) {
                    text = text.substring(0, 20 - 1) + "...";

                }
                nickname = json.getString("nickname");
                // The " Language Show" suffix is part of languageName, so the bold clickable range
                // found below spans the whole phrase, not just the language.
                languageName = json.getString("languageName") + " Language Show";
                String myLanguage = PrefStore.open(null).get2("language", "").toString();
                // Any stored language other than "zh" gets a "# " prefix, e.g. period "12" becomes
                // "# 12"; with "zh" or no usable value it stays "12".
                if (CommonUtils.isUsableString(myLanguage) && !myLanguage.equals("zh")) {
                    period = "# " + json.getString("period");
                } else {
                    period = json.getString("period");
                }
                // The resource format receives nickname, languageName and period as its three
                // arguments in that order, and the truncated subject is appended after it; the
                // index lookups below depend on these exact strings appearing in the result.
                contest = String.format(context.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible),
                        new Object[]{nickname, languageName, period}) + text;
            } catch (JSONException e) {
                e.printStackTrace();
                contest = null;
                nickname = null;
                languageName = null;
                period = null;
                throw e;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(contest);
            // 获取昵称的起始位置
            int unstart = contest.indexOf(nickname);
            int unEnd = unstart + nickname.length();

            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Each of the four ranges gets the same three spans: bold, a ClickableSpan that opens
            // another screen, and a #363636 foreground color.
            spannableString.setSpan(span, unstart, unEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置文本可点击
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling; the underline is then turned off and
                    // any shadow cleared, while the ForegroundColorSpan on the same range supplies
                    // the color.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // 去掉下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View view) {
                    // A nickname tap opens the poster's profile; if memberId is missing the
                    // exception is only logged and the screen still opens, without an id extra.
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    try {
                        intent.putExtra("id", json.getString("memberId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

            }, unstart, unEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置可点击的文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), unstart, unEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Searched from the start of the caption, like the nickname.
            int languageNameStart = contest.indexOf(languageName);
            int languageNameEnd = languageNameStart + languageName.length();

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), languageNameStart, languageNameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置文本可点击
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // 去掉下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View view) {
                    // A language tap opens results for the whole language: contestId and period
                    // are passed as empty strings, while the period and subject taps below pass
                    // the real values.
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        intent.putExtra("languageId", json.getString("languageId"));
                        intent.putExtra("languageName", json.getString("languageName"));
                        intent.putExtra("contestId", "");
                        intent.putExtra("period", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

            }, languageNameStart, languageNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置可点击的文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), languageNameStart,
                    languageNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The search starts after the language name, so a period value such as "3" that also
            // appears in the nickname or earlier text is not matched there.
            int periodStart = contest.indexOf(period, languageNameEnd);
            int periodEnd = periodStart + period.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), periodStart, periodEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // 去掉下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View view) {
                    // Period taps open the results for this record's contest, passing contestId,
                    // period, languageId and languageName.
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        intent.putExtra("contestId", json.getString("contestId"));
                        intent.putExtra("period", json.getString("period"));
                        intent.putExtra("languageId", json.getString("languageId"));
                        intent.putExtra("languageName", json.getString("languageName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

            }, periodStart, periodEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置可点击的文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), periodStart, periodEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // text always begins with ": ", so this finds where the appended subject starts; the
            // range then runs to the end of the caption, covering the "..." when truncated.
            int subjectS = contest.indexOf(text);
            int subjectE = contest.length();

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), subjectS, subjectE, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); // 去掉下划线
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View view) {
                    // A subject tap launches the same results screen with the same four extras as
                    // a period tap.
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        intent.putExtra("contestId", json.getString("contestId").toString());
                        intent.putExtra("period", json.getString("period").toString());
                        intent.putExtra("languageId", json.getString("languageId").toString());
                        intent.putExtra("languageName", json.getString("languageName").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

            }, subjectS, subjectE, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置可点击的文本颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), subjectS, subjectE,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            vh.subjectText.setText(spannableString);
            // Without LinkMovementMethod the TextView does not route touches to ClickableSpans,
            // and none of the four ranges would react.
            vh.subjectText.setMovementMethod(LinkMovementMethod.getInstance());
            vh.subjectText.setHighlightColor(context.getResources().getColor(R.color.background_colors)); // 设置点击后的颜色
            String clickcount = json.getString("likeCount");
            // A count of "0" clears the text so no zero is shown; when the value isn't usable the
            // text is left unchanged from the previous bind.
            if (CommonUtils.isUsableString(clickcount)) {
                if (clickcount.equals("0")) {
                    vh.likeCountText.setText("");
                } else {
                    vh.likeCountText.setText(String.valueOf(clickcount));
                }
            }

            // The like icon reflects the record's "liked" flag, which praise taps below keep in
            // step.
            if (json.getBoolean("liked")) {
                vh.praiseButton.setBackgroundResource(R.drawable.praise_on);
            } else {
                vh.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            // Tapping the row body and tapping the share button launch the same share screen with
            // identical arguments.
            vh.dynamicLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        startShare(json.getString("id").toString(), json.getString("subject"), "",
                                Constants.FeedType.languageshow.name(), json.getString("avatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            vh.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        startShare(json.getString("id").toString(), json.getString("subject"), "",
                                Constants.FeedType.languageshow.name(), json.getString("avatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            vh.praiseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // contestClosed is checked per tap, so toggling it on the adapter affects rows
                    // already on screen without a rebind.
                    if (!contestClosed) {
                        boolean liked = false;
                        try {
                            // If "liked" is missing the tap is handled as a like, since liked
                            // stays false.
                            liked = json.getBoolean("liked");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (liked) {
                            try {
                                final String id = json.getString("id");
                                // The unlike request runs through RxTask while the icon, the
                                // stored flag and the count change right away below, without
                                // waiting; a failed Result only shows its data as a long toast and
                                // leaves the local change in place.
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.get(MemberInteractor.class);
                                        subscriber.onNext(MemberInteractor.unlikeLangShowVideo(id));
                                    }

                                    @Override
                                    public void onResult(Object data) {
                                        Result result = (Result) data;
                                        if (!result.success) {
                                            ToastUtils.showLongToast(result.data.toString());
                                        }
                                    }
                                }.execute();
                                vh.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                json.put("liked", false);
                                String cc = json.getString("likeCount");
                                if (CommonUtils.isUsableString(cc)) {
                                    // Example: "5" becomes 4, stored back as an int; a later
                                    // getString on this record returns "4" because org.json
                                    // converts numbers to strings.
                                    int subtractNum = Integer.parseInt(cc) - 1;
                                    vh.likeCountText.setText(String.valueOf(subtractNum));
                                    json.put("likeCount", subtractNum);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // The tip is shown on the tapped view before the like request is
                                // queued.
                                CommonUtils.showTip(v);
                                final String id = json.getString("id");
                                // Same optimistic pattern as unlike: request in the background,
                                // icon and record updated at once, only a toast on failure.
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.get(MemberInteractor.class);
                                        subscriber.onNext(MemberInteractor.likeLangShowVideo(id));
                                    }

                                    @Override
                                    public void onResult(Object data) {
                                        Result result = (Result) data;
                                        if (!result.success) {
                                            ToastUtils.showLongToast(result.data.toString());
                                        }
                                    }
                                }.execute();
                                vh.praiseButton.setBackgroundResource(R.drawable.praise_on);
                                json.put("liked", true);
                                String cb = json.getString("likeCount");
                                if (CommonUtils.isUsableString(cb)) {
                                    // "0" becomes the string "1"; any other count is parsed and
                                    // incremented, e.g. "7" becomes 8, stored as an int.
                                    if (cb.equals("0")) {
                                        vh.likeCountText.setText("1");
                                        json.put("likeCount", "1");
                                    } else {
                                        int addNum = Integer.parseInt(cb) + 1;
                                        vh.likeCountText.setText(String.valueOf(addNum));
                                        json.put("likeCount", addNum);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String message = context.getString(R.string.Thiscontestalreadyclosed);
                        // A closed contest shows a one-button notice instead of changing the like
                        // state; it cannot be dismissed by touching outside.
                        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The custom layout is installed after show(), since the AlertDialog
                        // installs its own content when first shown and would replace a layout set
                        // earlier.
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        TextView alerdialgtext = (TextView) window.findViewById(R.id.alerdialg_text);
                        alerdialgtext.setText(message);
                        // The second button is hidden, leaving only the confirm button, which just
                        // dismisses the dialog.
                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(context.getResources()
                                .getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });

            // The share count uses the same rule as the like count: "0" shows nothing, any other
            // usable value is shown as is.
            String subject = json.getString("shareCount");
            if (CommonUtils.isUsableString(subject)) {
                if (subject.equals("0")) {
                    vh.shareCountText.setText("");
                } else {
                    vh.shareCountText.setText(String.valueOf(subject));
                }
            }

            // The comment count follows the same "0"-means-blank rule.
            String comment = json.getString("commentCount");
            if (CommonUtils.isUsableString(comment)) {
                if (comment.equals("0")) {
                    vh.commentCountText.setText("");
                } else {
                    vh.commentCountText.setText(String.valueOf(comment));
                }
            }

            // lastComment holds a JSON string of its own, parsed here for the avatar, nickname and
            // comment text; when it isn't usable the whole comment section is hidden.
            String commentobj = json.getString("lastComment").toString();
            if (CommonUtils.isUsableString(commentobj)) {
                vh.commentsLayout.setVisibility(View.VISIBLE);
                try {
                    // A parse or missing-key error here is only logged, leaving the section
                    // visible with whatever fields were set before the failure.
                    JSONObject comobj = new JSONObject(commentobj);
                    String comavater = MediaFiles.resolveImageUrl(comobj.getString("avatar"));
                    Glide.with(context).load(comavater).into(vh.userAvatar);
                    vh.userName.setText(comobj.getString("nickname"));
                    vh.lastCommentText.setVisibility(View.VISIBLE);
                    vh.lastCommentText.setText(comobj.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                vh.commentsLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter order differs from extra names: type goes into the "context" extra and name into
     * "type"; both callers pass an empty type and the languageshow feed type name, with the avatar
     * used as the share image.
     */
    public final void startShare(String id, String subject, String type, String name,
                                 String avatar) {
        Intent intent = new Intent(context, ShareActivity.class); // ShareActivity
        intent.putExtra("id", id);
        intent.putExtra("title", subject);
        intent.putExtra("context", type);
        intent.putExtra("type", name);
        intent.putExtra("img_url", avatar);
        context.startActivity(intent);
    }

    @Override
    public final int getItemCount() {
        // Reads the list size live, so the owner must notify the adapter after changing the list
        // it passed in.
        return items.size();
    }

    /**
     * Non-static because its constructor uses the adapter's context to create the VideoController.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout commentsLayout;

        Button praiseButton;
        Button shareButton;
        TextView createTime;
        TextView subjectText;

        LinearLayout matchLayout;
        LinearLayout leanerLayout;

        LinearLayout resultLayout;

        LinearLayout leanerView;

        TextView ruleText;
        IjkVideoView videoView;
        VideoController videoController;
        /**
         * Built once per holder and handed to the video view on each bind, so every row plays with
         * caching, looping, auto-rotate, a SurfaceView and saved progress.
         */
        private PlayerConfig playerConfig;

        ImageView languageIcon;

        TextView likeCountText;
        TextView commentCountText;
        TextView shareCountText;

        ImageView userAvatar;
        ImageView myAvatar;
        TextView userName;
        TextView lastCommentText;

        LinearLayout dynamicLayout;

        public ViewHolder(View itemView
        ) {
            super(itemView);
            // All views are looked up once here so onBindViewHolder does no findViewById calls.
            videoView = (IjkVideoView) itemView.findViewById(R.id.ijkview);
            leanerView = (LinearLayout) itemView.findViewById(R.id.ls_show_list_leanerview);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            resultLayout = (LinearLayout) itemView.findViewById(R.id.language_show_result);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layout);
            leanerLayout = (LinearLayout) itemView.findViewById(R.id.ls_show_list_leaner);
            matchLayout = (LinearLayout) itemView.findViewById(R.id.match_list_views);

            createTime = (TextView) itemView.findViewById(R.id.show_create_tiem);
            lastCommentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            userName = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            ruleText = (TextView) itemView.findViewById(R.id.ls_show_item_guize);
            commentCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            userAvatar = (ImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            myAvatar = (ImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            shareCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai);
            likeCountText = (TextView) itemView.findViewById(R.id.praise_count);
            subjectText = (TextView) itemView.findViewById(R.id.ReadAloudContest);
            languageIcon = (ImageView) itemView.findViewById(R.id.language_show_list_icon);

            // Each holder owns its controller; onBindViewHolder reconfigures it and reattaches it
            // to the video view on every bind.
            videoController = new VideoController(context);
            playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .setLooping()
                    .autoRotate()
                    .usingSurfaceView()
                    .savingProgress()
                    .savingProgress()
                    .build();
        }
    }
}
