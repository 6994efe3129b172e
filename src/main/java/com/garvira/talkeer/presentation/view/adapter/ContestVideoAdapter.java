/*
 * Binds a list of contest video entries, each a JSONObject, into RecyclerView rows that play a
 * video and show its poster, subject line, counts and latest comment. Only the row at position 0
 * also fills a header from the public users array, endTime and btnStatus, so the owner must set
 * those fields before binding. Each bind reads the item's keys into views and wires click
 * listeners that start other activities or post messages to the public handler. The like button
 * goes through updateLike, which sends the request in an RxTask and then writes the new liked flag
 * and likeCount back into the same JSONObject held in items, so a later rebind shows the updated
 * values.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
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
import com.garvira.talkeer.presentation.view.activity.languageshow.LS_Ranking_Activity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Besides the item list, the adapter holds public state that the owning screen assigns directly:
 * users, endTime, btnStatus, contestStatus and handler. Bind-time listeners read these fields when
 * they fire, not when they are created.
 */
public final class ContestVideoAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holds the caller's list itself, not a copy. updateLike writes entries back into it by index.
     */
    List<JSONObject> items;
    /**
     * Ranking entries, each read for an "avatar" key. Only row 0 uses it. While it is null, the
     * avatar strip stays hidden.
     */
    public JSONArray users;
    /**
     * Forwarded unchanged to the ranking screen. It is not read anywhere else here.
     */
    public String endTime = "";
    /**
     * Chooses the header status label and is forwarded to the ranking screen. The "ALREADY_CLOSED"
     * value selects the winners label.
     */
    public String btnStatus = "";
    /**
     * Compared with "end" through equals in the like listener, so it must stay non-null. It starts
     * as "" so that check works before the owner assigns it.
     */
    public String contestStatus = "";
    boolean enabled = false;
    /**
     * Not assigned by the constructor. The owner must set it before the rules text or the voice
     * control is tapped, because those listeners call sendEmptyMessage on it.
     */
    public Handler handler;

    /**
     * Keeps the list reference as given. updateLike later replaces entries in this same list.
     */
    public ContestVideoAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, while the
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_show_list_item_layout, viewGroup, false);
        return new ContestVideoViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        // Row count follows the shared list directly, so the owner must notify the adapter after
        // changing the list.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates ContestVideoViewHolder.
        final ContestVideoViewHolder contestVideoViewHolder = (ContestVideoViewHolder) holder;
        // The listeners below capture this object and read it when they fire, so they see changes
        // updateLike makes to it later.
        final JSONObject item = items.get(position);

        LogUtil.logError("_______onBindViewHolderonBindViewHolder_________", position + "__________" + item.toString());
        // Only the first row carries the header. The else branch hides it again, because a
        // recycled holder that once bound row 0 would still show it.
        if (position == 0) {
            contestVideoViewHolder.headerView.setVisibility(View.VISIBLE);
            // Cleared first because a recycled holder may still hold avatar views from an earlier
            // bind. Without this, avatars would pile up on each rebind.
            contestVideoViewHolder.usersList.removeAllViews();
            if (users != null) {
                contestVideoViewHolder.usersHeader.setVisibility(View.VISIBLE);
                int len = users.length();
                int max;
                // The strip is capped at eight avatars. For example, a users array of 12 gives max
                // 8, and one of 3 gives max 3.
                if (len > 8) {
                    max = 8;
                } else {
                    max = len;
                }

                for (int i = 0; i < max; i++) {
                    // Set inside the loop, so the container only becomes visible when at least one
                    // avatar is added. With an empty array it keeps whatever visibility the holder
                    // had before.
                    contestVideoViewHolder.usersContainer.setVisibility(View.VISIBLE);
                    // Inflated without a parent, so its own layout params are not applied until
                    // addView gives it default ones.
                    View linearView = LayoutInflater.from(context).inflate(R.layout.ls_show_usr_layout, null);
                    // If an entry has no "avatar", only the image load is skipped. The empty
                    // avatar view is still added below.
                    try {
                        String imgUrl = MediaFiles
                                .resolveImageUrl(users.getJSONObject(i).getString("avatar"));

                        Glide.with(context)
                                .load((imgUrl))
                                .into((ImageView) linearView.findViewById(R.id.ls_show_user_icon));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    contestVideoViewHolder.usersList.addView(linearView);
                }

                // max is 0 only for an empty users array. Then both the header label and the
                // footer are hidden, even though users is non-null.
                if (max > 0) {
                    contestVideoViewHolder.usersFooter.setVisibility(View.VISIBLE);
                } else {
                    contestVideoViewHolder.usersFooter.setVisibility(View.GONE);
                    contestVideoViewHolder.usersHeader.setVisibility(View.GONE);
                }
            } else {
                // With no users assigned, the header stays visible but the whole avatar strip and
                // its label are hidden.
                contestVideoViewHolder.headerView.setVisibility(View.VISIBLE);
                contestVideoViewHolder.usersContainer.setVisibility(View.GONE);
                contestVideoViewHolder.usersHeader.setVisibility(View.GONE);
            }
            // One listener covers the whole avatar strip. It reads item, meaning row 0, and the
            // adapter fields at click time, not at bind time.
            contestVideoViewHolder.usersList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LS_Ranking_Activity.class);
                    try {
                        intent.putExtra("languageName", item.getString("languageName") + "");
                        intent.putExtra("period", item.getString("period") + "");
                        // Sends the full users array as JSON text, not just the eight avatars
                        // shown.
                        intent.putExtra("json", users.toString() + "");
                        intent.putExtra("endTime", endTime);
                        // If any of the three getString calls in this block throws, the remaining
                        // extras are skipped, but the activity still starts with whatever extras
                        // were already added.
                        intent.putExtra("btnStatus", btnStatus);
                        intent.putExtra("lastStatisticTime", item.getString("lastStatisticTime") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    context.startActivity(intent);
                }
            });

            // If the lookup below fails, title stays null and period is set to "", and the header
            // is still formatted with those values.
            String title = null;
            String period = null;

            try {
                // For example, languageName "French" and period "12" give the title "French
                // Language Show" and the period "# 12".
                title = item.getString("languageName") + " Language Show";
                period = "# " + item.getString("period");
            } catch (JSONException e) {
                e.printStackTrace();
                period = "";
            }

            // The resource string is a format with two placeholders, filled in order with title
            // and then period.
            String values = String.format(
                    context.getString(R.string.Presdsdsdsdview), title, period);
            contestVideoViewHolder.rulesText.setText(values);
            contestVideoViewHolder.rulesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the bare message 89 and does nothing else. The owner's handler decides
                    // what happens.
                    handler.sendEmptyMessage(89);
                }
            });

            // The winners label, with a full-width colon appended, is used only when btnStatus
            // passes CommonUtils.isUsableString and equals "ALREADY_CLOSED". Every other case
            // shows UpdatedRanking.
            if (CommonUtils.isUsableString(btnStatus)) {
                if (btnStatus.equals("ALREADY_CLOSED")) {
                    contestVideoViewHolder.statusText.setText(context.getString(R.string.Winners) + "：");
                } else {
                    contestVideoViewHolder.statusText.setText(R.string.UpdatedRanking);
                }
            } else {
                contestVideoViewHolder.statusText.setText(R.string.UpdatedRanking);
            }

        } else {
            // Rows other than 0 hide both the header and the avatar strip, undoing anything a
            // recycled row-0 holder left visible.
            contestVideoViewHolder.headerView.setVisibility(View.GONE);
            contestVideoViewHolder.usersContainer.setVisibility(View.GONE);
        }

        try {
            // platform
            final JSONArray platform = item.getJSONArray("platform");
            // A missing "platform" key throws before this check. The whole block is then skipped
            // and platformContainer keeps its visibility from the holder's previous bind.
            if (platform.length() > 0) {
                contestVideoViewHolder.platformContainer.setVisibility(View.VISIBLE);

                // Cleared before refilling so a recycled holder does not repeat another row's
                // platform entries.
                contestVideoViewHolder.platformList.removeAllViews();
                for (int i = 0; i < platform.length(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.linear_view_add_layout, null);
                    // One inflated view per platform, showing its icon and its own likeCount as
                    // text. A failing entry aborts the rest of the loop through the outer catch.
                    JSONObject object = platform.getJSONObject(i);

                    String pic = MediaFiles
                            .resolveImageUrl(object.getString("platformIcon"));

                    Glide.with(context)
                            .load((pic))
                            .into((ImageView) view.findViewById(R.id.linear_view_iconss));

                    TextView textView = (TextView) view.findViewById(R.id.linear_view_namess);
                    textView.setText(object.getString("likeCount"));
                    contestVideoViewHolder.platformList.addView(view);
                }
            } else {
                contestVideoViewHolder.platformContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contestVideoViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with only the item's "id". If that key is missing, the
                // screen starts with no id extra.
                Intent intent = new Intent(context, LSDetailActivity.class);
                try {
                    intent.putExtra("id", item.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
            }
        });

        try {
            // The icon beside the row is the signed-in user's avatar from the "user_info"
            // preferences, not the poster's. It is the same on every row.
            String iconUrl = PrefStore.open("user_info").get("avatar", "").toString();
            Integer width = 45;
            Integer height = 45;
            Integer radius = 98;
            iconUrl = MediaFiles.buildImageUrl(iconUrl);
            Glide.with(context).load((iconUrl)).into(contestVideoViewHolder.myIconView);
            contestVideoViewHolder.videoView.setVisibility(View.VISIBLE);
            // The config was built once in the holder constructor, so recycled rows reuse it.
            contestVideoViewHolder.videoView.setPlayerConfig(contestVideoViewHolder.playerConfig);
            // Every getString from here on throws if its key is missing. That jumps to the catch
            // at the end of this block and skips all later steps of this block, including the
            // subject spans and the counts.
            contestVideoViewHolder.videoView.setUrl(item.getString("videoUri"));
            contestVideoViewHolder.videoView.setTitle(item.getString("nickname") + "  " + item
                    .getString("languageName"));
            contestVideoViewHolder.createTimeText.setText(CommonUtils.formatFullDateTime(item.getString("createTime")));
            String imgUrl = item.getString("videoCover");
            Glide.with(context)
                    .load((imgUrl))
                    .into(contestVideoViewHolder.videoController.getThumb());
            // Tags the player view with its bind position as a String, keyed by the R.string.about
            // resource id. The tag is replaced on each rebind.
            contestVideoViewHolder.videoView.setTag(R.string.about, String.valueOf(position));
            contestVideoViewHolder.videoView.setVideoController(contestVideoViewHolder.videoController);
            // Setting any listener makes the controller clickable. With an empty body, its taps
            // are consumed without doing anything.
            contestVideoViewHolder.videoController.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The starting voice icon mirrors the shared static FeatureFlags.enabled: voice_open
            // when it is true, voice_close when it is false.
            if (FeatureFlags.enabled) {
                contestVideoViewHolder.videoController.setVoiceIcon(R.drawable.voice_open);
            } else {
                contestVideoViewHolder.videoController.setVoiceIcon(R.drawable.voice_close);
            }
            // On tap, posts message 4545, then reads FeatureFlags.enabled. If the flag is false,
            // the icon becomes voice_open and the player is muted. If it is true, the icon becomes
            // voice_close and the player is unmuted. The flag itself is not changed here.
            contestVideoViewHolder.videoController.setFullsetOncLiner(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(4545);
                    if (!FeatureFlags.enabled) {
                        contestVideoViewHolder.videoController.setVoiceIcon(R.drawable.voice_open);
                        contestVideoViewHolder.videoView.setMute(true);
                    } else {
                        contestVideoViewHolder.videoController.setVoiceIcon(R.drawable.voice_close);
                        contestVideoViewHolder.videoView.setMute(false);
                    }
                }
            });
            //全屏点击事件
            contestVideoViewHolder.videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Full screen gets only the video URI plus a fixed "tag" value naming
                        // another screen. Nothing about playback position is passed.
                        context.startActivity(new Intent(context, FullScreenActivity.class).putExtra("videoUri", item.getString("videoUri")).putExtra("tag", "DynamicDetailedActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Unlike the header avatars, which use MediaFiles.resolveImageUrl, these avatars go
            // through MediaFiles.buildImageUrl.
            String avatarUrl = item.getString("avatar").toString();
            width = 85;
            height = 85;
            radius = 98;

            avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
            Glide.with(context).load(avatarUrl).into(contestVideoViewHolder.avatarView);

            TextView content = contestVideoViewHolder.subjectText;
            // All four strings must be set before the spans below are built. The inner catch
            // rethrows, so a missing key never reaches the span code with nulls.
            String areadyAbout = "", userName = null, languageName = null, languageWebJump = null, englishNumber = null;
            try {
                areadyAbout = ": " + item.getString("subject").toString();

                // The prefixed subject is cut to its first 19 characters plus "...". For example,
                // a 30-character subject gives ": " plus 30 = 32 characters, which becomes 19 + 3
                // = 22.
                if (areadyAbout.length() > 20) {
                    areadyAbout = areadyAbout.substring(0, 19) + "...";
                }
                userName = item.getString("nickname");
                languageName = item.getString("languageName") + " Language Show";

                // The app language comes from the default preference store. With "zh", the period
                // text is bare. With any other usable value it gets a "# " prefix. When unset, it
                // is bare.
                String language = PrefStore.open(null).get("language", "").toString();
                if (CommonUtils.isUsableString(language)) {
                    if (language.equals("zh")) {
                        englishNumber = item.getString("period");
                    } else {
                        englishNumber = "# " + item.getString("period");
                    }
                } else {
                    englishNumber = item.getString("period");
                }
                // Fills the three placeholders with nickname, show name and period, in that order,
                // then appends the possibly truncated subject, so the subject is always the last
                // part of the text.
                languageWebJump = String.format(context.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), userName, languageName, englishNumber) + areadyAbout;
            } catch (JSONException e1) {
                e1.printStackTrace();
                // Rethrown so the outer catch ends the binding here, instead of building spans
                // from null strings.
                throw e1;
            }

            // Four styled, clickable ranges are laid over this text. Each is found with indexOf,
            // so each range marks the first place its piece appears in the whole string.
            SpannableStringBuilder style = new SpannableStringBuilder(languageWebJump);

            ////////////粗体、点击监听、颜色    1/////////////
            int startIndex = languageWebJump.indexOf(userName);
            // The range is [start, end), covering exactly the nickname.
            int endIndex = startIndex + userName.length();
            //设置粗体
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //指定一个范围的片段可点击
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the nickname opens that member's introduction screen, using the
                    // item's "memberId" as the "id" extra.
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    try {
                        intent.putExtra("id", item.getString("memberId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling. The lines after it only turn off the
                    // underline and the shadow.
                    super.updateDrawState(ds);
                    //是否显示超链接的下划线。
                    ds.setUnderlineText(false);
                    //去掉阴影。
                    ds.clearShadowLayer();
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ////////////粗体、点击监听   2////////////////
            int number2StartIndex = languageWebJump.indexOf(languageName);
            // The second range covers the "<languageName> Language Show" phrase built above, not
            // the bare language name.
            int number2EndIndex = number2StartIndex + languageName.length();
            //设置粗体
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    number2StartIndex,
                    number2EndIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //指定一个范围的片段可点击
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        // This link passes empty contestId and period, so the results screen gets
                        // only the language to work from. The period and subject links pass the
                        // item's own contest.
                        intent.putExtra("contestId", "");
                        intent.putExtra("period", "");
                        intent.putExtra("languageId", item.getString("languageId") + "");
                        intent.putExtra("languageName", item.getString("languageName") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //是否显示超链接的下划线。
                    ds.setUnderlineText(false);
                    //去掉阴影。
                    ds.clearShadowLayer();
                }
            }, number2StartIndex, number2EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                    number2StartIndex,
                    number2EndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ////////////粗体、点击监听      3  ////////////////
            int number1StartIndex = languageWebJump.indexOf(englishNumber);
            // The third range covers the period text exactly as formatted, including any "# "
            // prefix chosen above.
            int number1EndIndex = number1StartIndex + englishNumber.length();
            //设置粗体
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    number1StartIndex,
                    number1EndIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //指定一个范围的片段可点击
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        // Unlike the language link, this one passes the item's own contestId and
                        // period.
                        intent.putExtra("contestId", item.getString("contestId"));
                        intent.putExtra("period", item.getString("period"));
                        intent.putExtra("languageId", item.getString("languageId"));
                        intent.putExtra("languageName", item.getString("languageName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //是否显示超链接的下划线。
                    ds.setUnderlineText(false);
                    //去掉阴影。
                    ds.clearShadowLayer();
                }
            }, number1StartIndex, number1EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                    number1StartIndex,
                    number1EndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ////////////粗体、点击监听        4 ////////////////

            int number3StartIndex = languageWebJump.indexOf(areadyAbout);
            // The fourth range runs from where the subject suffix is found to the end of the text,
            // because the subject was appended last.
            int number3EndIndex = languageWebJump.length();
            //设置粗体
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    number3StartIndex,
                    number3EndIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //指定一个范围的片段可点击
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the same results screen with the same four extras as the period link,
                    // only set in a different order.
                    Intent intent = new Intent(context, LSResultsActivity.class);
                    try {
                        intent.putExtra("period", item.getString("period").toString());
                        intent.putExtra("contestId", item.getString("contestId").toString());
                        intent.putExtra("languageId", item.getString("languageId").toString());
                        intent.putExtra("languageName", item.getString("languageName").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //是否显示超链接的下划线。
                    ds.setUnderlineText(false);
                    //去掉阴影。
                    ds.clearShadowLayer();
                }
            }, number3StartIndex, number3EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                    number3StartIndex,
                    number3EndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            content.setText(style);
            //为了实现点击事件
            content.setMovementMethod(LinkMovementMethod.getInstance());
            //去除背景色
            content.setHighlightColor(context.getResources().getColor(R.color.background_colors));

            String likeCount = item.getString("likeCount");

            if (CommonUtils.isUsableString(likeCount)) {
                // A count of "0" is shown as empty text. A count that fails
                // CommonUtils.isUsableString leaves the text as it was.
                if (likeCount.equals("0")) {
                    contestVideoViewHolder.likeCountText.setText("");
                } else {
                    contestVideoViewHolder.likeCountText.setText(String.valueOf(likeCount));
                }
            }
            // getBoolean throws when "liked" is missing, which also skips the share and comment
            // counts that follow.
            if (item.getBoolean("liked")) {
                contestVideoViewHolder.likeButton.setBackgroundResource(R.drawable.praise_on);
            } else {
                contestVideoViewHolder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            // Share and comment counts follow the same rule as likes: "0" shows as blank, and any
            // other usable value is shown as is.
            String shareCount = item.getString("shareCount");
            if (CommonUtils.isUsableString(shareCount)) {
                if (shareCount.equals("0")) {
                    contestVideoViewHolder.shareCountText.setText("");
                } else {
                    contestVideoViewHolder.shareCountText.setText(String.valueOf(shareCount));
                }
            }

            String commentCount = item.getString("commentCount");
            if (CommonUtils.isUsableString(commentCount)) {
                if (commentCount.equals("0")) {
                    contestVideoViewHolder.commentCountText.setText("");
                } else {
                    contestVideoViewHolder.commentCountText.setText(String.valueOf(commentCount));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contestVideoViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the owner sets contestStatus to "end", taps only show the closed-contest
                // dialog and no request is sent.
                if (contestStatus.equals("end")) {
                    showMessageDialog(context.getString(R.string.Thiscontestalreadyclosed));
                } else {
                    try {
                        // "liked" is read at tap time, so after updateLike flips it in the item,
                        // the next tap sends the opposite request.
                        if (item.getBoolean("liked")) {
                            // Passes the position captured when this row was bound, and updateLike
                            // uses it to write the item back into items.
                            updateLike(false, item.getString("id"), view, contestVideoViewHolder, item, position);
                        } else {
                            updateLike(true, item.getString("id"), view, contestVideoViewHolder, item, position);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The share layout and the share button below start the same share screen with the same
        // extras.
        contestVideoViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares with an empty body text and the languageshow feed type name. The
                    // image passed is the poster's avatar, not the video cover.
                    shareContentWithImage(item.getString("id").toString(), item.getString("subject"), "", Constants.FeedType.languageshow.name(), item.getString("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        contestVideoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    shareContentWithImage(item.getString("id").toString(), item.getString("subject"), "", Constants.FeedType.languageshow.name(), item.getString("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // "lastComment" holds JSON text that is parsed below. If the key is missing, lastComment
        // stays null.
        String lastComment = null;
        try {
            lastComment = item.getString("lastComment").toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The comment block is shown only when the text passes CommonUtils.isUsableString. If
        // parsing or a key lookup fails after that, the layout stays visible with whatever the
        // recycled views held before.
        if (CommonUtils.isUsableString(lastComment)) {
            contestVideoViewHolder.lastCommentLayout.setVisibility(View.VISIBLE);

            try {
                JSONObject lastCommentJson = new JSONObject(lastComment);

                String avatar = MediaFiles
                        .resolveImageUrl(lastCommentJson.getString("avatar"));
                Glide.with(context)
                        .load((avatar))
                        .into(contestVideoViewHolder.lastCommentAvatar);

                contestVideoViewHolder.userNameText.setText(lastCommentJson.getString("nickname"));
                contestVideoViewHolder.lastCommentText.setVisibility(View.VISIBLE);
                contestVideoViewHolder.lastCommentText.setText(lastCommentJson.getString("comment"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Hidden explicitly so a recycled holder does not keep an earlier row's comment.
            contestVideoViewHolder.lastCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once per holder, so onBindViewHolder only sets data and listeners.
     * The controller and player config are also created once here and reused across rebinds.
     */
    final class ContestVideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lastCommentLayout;
        TextView userNameText;
        TextView lastCommentText;
        ImageView lastCommentAvatar;
        ImageView avatarView;
        TextView likeCountText;
        ImageView myIconView;
        TextView createTimeText;
        LinearLayout platformContainer;
        LinearLayout usersContainer;
        LinearLayout usersHeader;
        LinearLayout platformList;
        LinearLayout usersList;
        TextView rulesText;
        TextView statusText;
        Button shareButton;
        TextView shareCountText;
        Button likeButton;
        TextView commentCountText;
        View headerView;
        View usersFooter;
        TextView subjectText;
        VideoController videoController;
        LinearLayout shareLayout;
        LinearLayout detailLayout;
        IjkVideoView videoView;
        /**
         * Built with caching enabled and applied to the player on every bind.
         */
        private PlayerConfig playerConfig;

        public ContestVideoViewHolder(View itemView) {
            super(itemView);
            videoView = (IjkVideoView) itemView.findViewById(R.id.ijkview);

            platformList = (LinearLayout) itemView.findViewById(R.id.language_show_result_view);
            platformContainer = (LinearLayout) itemView.findViewById(R.id.language_show_result);
            headerView = itemView.findViewById(R.id.language_vidsdewsss);
            usersFooter = itemView.findViewById(R.id.language_ress_view);
            lastCommentLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            usersHeader = (LinearLayout) itemView.findViewById(R.id.language_list_addview);
            usersContainer = (LinearLayout) itemView.findViewById(R.id.ls_show_list_leanerview);
            lastCommentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            statusText = (TextView) itemView.findViewById(R.id.btnStatus);
            userNameText = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            createTimeText = (TextView) itemView.findViewById(R.id.show_create_tiem);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layout);
            usersList = (LinearLayout) itemView.findViewById(R.id.ls_show_list_leaner);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.match_list_views);
            rulesText = (TextView) itemView.findViewById(R.id.ls_show_item_guize);
            commentCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            likeButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            myIconView = (ImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            shareCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai);
            likeCountText = (TextView) itemView.findViewById(R.id.praise_count);
            subjectText = (TextView) itemView.findViewById(R.id.ReadAloudContest);
            avatarView = (ImageView) itemView.findViewById(R.id.language_show_list_icon);
            lastCommentAvatar = (ImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            // Built from the adapter's context, not the item view's. Each holder owns one
            // controller, attached to its player on every bind.
            videoController = new VideoController(context);
            playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .build();
        }
    }

    /**
     * Shows a one-button notice dialog that only closes through its button, because touching
     * outside is disabled.
     */
    public final void showMessageDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before the content is set: the window's content view is replaced after the
        // dialog is already showing, and the views are then looked up in that window.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(message);
        // The cancel view is hidden, leaving the confirm view as the only way to dismiss the
        // dialog.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(context.getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only passes values to ShareActivity. Note the key mapping: text is sent under "context" and
     * url under "img_url".
     */
    public final void shareContentWithImage(String id, String title, String text, String type,
                               String url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", text);
        intent.putExtra("type", type);
        intent.putExtra("img_url", url);
        context.startActivity(intent);
    }

    /**
     * commit true likes the item and false unlikes it. work sends the request through
     * MemberInteractor and hands the Result to onNext, and onResult then updates the holder's
     * views and the item JSON. i is the position the row had when it was bound.
     */
    public final void updateLike(final boolean commit, final String itemId, final View view, final ContestVideoViewHolder holder, final JSONObject item, final int i) {

        new RxTask<Result>() {
            @Override
            public final void work(Subscriber subjectSubscriber) throws Throwable {
                Result result = null;
                if (commit) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeLangShowVideo(itemId);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeLangShowVideo(itemId);
                }
                // The Result is passed along as returned, without checking it here. onResult
                // checks result.success.
                subjectSubscriber.onNext(result);
            }

            @Override
            public final void onResult(Result result) {
                // Views and item data change only on success, so a failed request leaves the
                // button state and count as they were.
                if (result.success) {
                    if (commit) {
                        // The tip is shown for a like but not for an unlike.
                        CommonUtils.showTip(view);

                        holder.likeButton.setBackgroundResource(R.drawable.praise_on);

                        try {
                            item.put("liked", true);
                            String val = item.getString("likeCount");

                            if (CommonUtils.isUsableString(val)) {
                                // A count of "0" becomes "1" and is stored as a string. Any other
                                // value is parsed and increased, for example "41" becomes 42,
                                // which is stored as a number. getString later turns it back into
                                // "42".
                                if (val.equals("0")) {
                                    holder.likeCountText.setText("1");
                                    item.put("likeCount", "1");
                                } else {
                                    int likeCount = Integer.parseInt(val) + 1;
                                    holder.likeCountText.setText(String.valueOf(likeCount));
                                    item.put("likeCount", likeCount);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        holder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);

                        try {
                            item.put("liked", false);
                            String val = item.getString("likeCount");
                            if (CommonUtils.isUsableString(val)) {
                                // An unlike parses the stored count and subtracts one, for example
                                // "42" becomes 41. Unlike the like branch, there is no special
                                // case for "0".
                                int likeCount = Integer.parseInt(val) - 1;
                                holder.likeCountText.setText(String.valueOf(likeCount));
                                item.put("likeCount", likeCount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Puts the same, now-modified object back at index i, so the list keeps the
                    // item at its bound position.
                    items.remove(i);
                    items.add(i, item);
                } else {
                    // A failure whose message equals "0006008" shows the same closed-contest
                    // dialog as the tap check. Any other failure shows result.data as a long
                    // toast.
                    if (result.message.equals("0006008")) {
                        showMessageDialog(context.getString(R.string.Thiscontestalreadyclosed));
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
            }
        }.execute();
    }

}
