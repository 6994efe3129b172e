/*
 * Shows essay records as RecyclerView rows inflated from essay_item_layout. Row 0 also carries a
 * header with the viewer's avatar, a compose entry and a horizontal strip of cards built from
 * hotItems. Most taps either start another activity with the essay id as an extra, or fill a
 * Message and post it to the public handler field, which the hosting code must set before any such
 * tap and which does the real work (delete, hide, favorite, translate, image viewer, language
 * filter). Like taps are the exception: they change the row's map and views in place, then call
 * updateLikeState to send the change to the server. The essays list, avatar and hotItems are
 * shared with the caller; the adapter reads them on each bind and never calls a notify method
 * itself.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.hot.HotEssayActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Uses the raw Adapter type with a single view type, so onBindViewHolder casts every holder back
 * to EssayViewHolder.
 */
public final class EssayAdapter extends RecyclerView.Adapter {
    /**
     * Image source for the header avatar in row 0 only; when StringUtil does not accept it as
     * usable, the bundled chan_icons drawable is loaded instead.
     */
    public String
            avatar;
    /**
     * Receiver for every Message this adapter builds; each click path dereferences it directly, so
     * it must be assigned before the first row becomes tappable.
     */
    public Handler
            handler;
    Activity
            activity;
    /**
     * Backing data, one map per row. Binding calls toString on many keys and unboxes "liked" and
     * "isFavorite" as Boolean, so a missing key or a wrong type throws during bind or click.
     */
    List<HashMap<String, Object>>
            essays;
    /**
     * JSON objects for the row-0 horizontal strip; the list is re-read every time row 0 is bound,
     * so edits show only after that row is rebound.
     */
    public List<JSONObject> hotItems = new ArrayList<>();

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list,
     * and the like-toggle edits made here, are seen by both sides.
     */
    public EssayAdapter(Activity sct, List<HashMap<String, Object>> es) {
        essays = es;
        activity = sct;
    }

    @Override
    public int getItemCount() {
        // The hot strip is drawn inside row 0 next to the first essay, not as its own row, so the
        // count is exactly the number of essay maps.
        return essays.size();
    }

    /**
     * Sends the like or unlike request through an RxTask; nothing here observes its result or
     * failure, and the caller has already updated the local map and views before calling it.
     */
    public void updateLikeState(final boolean status, final String id) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // true maps to likeArticle, false to unlikeArticle, both keyed by the essay id
                // string.
                if (status) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(id);
                }
            }
        }.execute();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.essay_item_layout, parent, false);
        return new EssayViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        // The cast holds because onCreateViewHolder is the only place holders are created and it
        // always builds an EssayViewHolder.
        final EssayViewHolder holder = (EssayViewHolder) holders;

        // Holders are recycled, so the header must be hidden again in the else branch; otherwise a
        // holder that once showed row 0 would keep the compose header at another position.
        if (position == 0) {
            if (StringUtil.isUsableString(avatar)) {
                Glide.with(activity).load(avatar).into(holder.avatarIcon);

            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder.avatarIcon);

            }
            holder.shareItemLayout.setVisibility(View.VISIBLE);
            holder.shareItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Send_Essay_Activity.class);
                    activity.startActivity(intent);
                }
            });
            // The background is set again on every bind and then read back as an
            // AnimationDrawable, so this resource must be an animation-list or the cast fails.
            holder.loadingView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.loadingView.getBackground();
            animationDrawable.start();
        } else {
            holder.shareItemLayout.setVisibility(View.GONE);
        }
        // Second row-0 block: rebuilds the horizontal strip of hot essays.
        if (position == 0) {
            holder.hotScroll.setVisibility(View.VISIBLE);
            holder.questionTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent clickIntent = new Intent(activity, HotEssayActivity.class);
                    activity.startActivity(clickIntent);

                }
            });
            // Clearing first keeps rebinding row 0 from stacking duplicate cards.
            holder.hotContainer.removeAllViews();
            for (int i = 0; i < hotItems.size(); i++) {
                // The title row is only made visible inside the loop, so with an empty hotItems
                // list it keeps whatever visibility it already had.
                holder.questionTitleView.setVisibility(View.VISIBLE);
                // Inflated with a null parent, so the root layout_ attributes of the card layout
                // are not applied when it is added to the container.
                View view = LayoutInflater.from(activity).inflate(R.layout.new_dynamic_item_horcizong_view_layout, null);
                final JSONObject object = hotItems.get(i);
                try {
                    String images = object.getString("images").toString();
                    // A value longer than 10 characters is parsed as a JSON array of images; for
                    // example "[]" (2 characters) falls to the else branch and the author's avatar
                    // is shown instead.
                    if (images.length() > 10) {
                        JSONArray imagesArray = new JSONArray(images);
                        if (imagesArray.length() > 0) {
                            // Only the first image of the array is shown on the card.
                            String imgUrl = MediaFiles.resolveImageUrl(imagesArray.getString(0));
                            Glide.with(activity).load(imgUrl).into((ImageView) view.findViewById(R.id.image_hot));
                        }
                    } else {
                        String imgUrl = MediaFiles.resolveImageUrl(object.getString("avatar"));
                        Glide.with(activity).load(imgUrl).into((ImageView) view.findViewById(R.id.image_hot));
                    }
                    ((TextView) view.findViewById(R.id.hot_text_context))
                            .setText(object.getString("subject") + activity.getString(R.string.juhao)
                                    + object.getString("content"));
                    // Tapping a card opens the detail screen; if "id" is missing, the
                    // JSONException is only logged and the screen still starts without the extra.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, NociteEssayContextActivity.class);
                            try {
                                intent.putExtra("id", object.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            activity.startActivity(intent);
                        }
                    });
                    // The card's label view also leads to the full hot-essay list, the same target
                    // as the strip title.
                    view.findViewById(R.id.Lifte).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent clickIntent = new Intent(activity, HotEssayActivity.class);
                            activity.startActivity(clickIntent);
                        }
                    });
                } catch (JSONException e) {
                    // A card whose JSON lacks a key is still added below, partly filled.
                    e.printStackTrace();
                }
                // The same card layout is reused here with its relative sub-layout hidden and the
                // label set to the Writings string.
                view.findViewById(R.id.newdynamic_realativer_layout).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.Lifte)).setText(R.string.Writings);
                holder.hotContainer.addView(view);
            }
        } else {
            holder.questionTitleView.setVisibility(View.GONE);
            holder.hotScroll.setVisibility(View.GONE);
        }
        // Raw HashMap, so each get returns Object and needs toString or a cast.
        final HashMap essay = essays.get(position);
        // 语言类别分类显示
        String wen_text = activity.getString(R.string.Essaymarking) + " ：" + essay.get("langName").toString();
        // Builds the header line "<Essaymarking> ：<langName>" with two separately clickable, bold,
        // dark-grey halves.
        SpannableStringBuilder style = new SpannableStringBuilder(wen_text);
        // Label half: tapping it posts an empty message with code 56534.
        ClickableSpan ss = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handler.sendEmptyMessage(56534);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling; the underline and shadow it adds are
                // then removed.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        StyleSpan s_bond = new StyleSpan(Typeface.BOLD);
        // Index just past the two-character separator " ：" (space and full-width colon). Example:
        // "Essay ：English" gives indexOf 5, so baxk_witl is 7, the label span covers 0 to 5 and
        // the language span covers 7 to 14. If the Essaymarking text itself contained " ：", the
        // first match would be used.
        int baxk_witl = wen_text.indexOf(" ：") + 2;
        // Label spans run from 0 to the separator, leaving the separator itself unstyled.
        style.setSpan(s_bond, 0, baxk_witl - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(ss, 0, baxk_witl - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan_back = new ForegroundColorSpan(Color.parseColor("#363636"));
        style.setSpan(colorSpan_back, 0, baxk_witl - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Language half: after blocking the calling thread for 300 ms, posts code 21234 with a
        // JSON object holding the language name under "names" and its id under "ids".
        ClickableSpan clickableSp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.what = 21234;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("names", essay.get("langName").toString());
                    jsonObject.put("ids", essay.get("langId").toString());
                    msg.obj = jsonObject;
                    // The send sits inside the try, so if building the JSON fails no message is
                    // posted at all.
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
        // The language span runs from just after the separator to the end of the text.
        int lang_type = wen_text.length();
        StyleSpan s_bond_one = new StyleSpan(Typeface.BOLD);
        style.setSpan(s_bond_one, baxk_witl, lang_type, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSp, baxk_witl, lang_type, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan_one = new ForegroundColorSpan(Color.parseColor("#363636"));
        style.setSpan(colorSpan_one, baxk_witl, lang_type, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.headText.setText(style);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it neither half
        // would react.
        holder.headText.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour drawn behind a span while it is being pressed.
        holder.headText.setHighlightColor(holder.headText.getResources().getColor(R.color.background_colors));

        holder.titleText.setText(essay.get("subject").toString());
        holder.nickname.setText(essay.get("nickname").toString());

        // Counts of "0" are shown as an empty label rather than the digit; the correct, like and
        // comment counts below follow the same rule.
        String homeWork_age = essay.get("shareCount").toString();
        if (homeWork_age != null) {
            if (!homeWork_age.equals("0")) {
                holder.shareCount.setText(homeWork_age);
            } else {
                holder.shareCount.setText("");
            }
        }
        // The nickname and the author icon both open the author's profile with the essay's "mid".
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userIntent = new Intent(activity, IntroductionActivity.class);
                userIntent.putExtra("id", essay.get("mid").toString());
                activity.startActivity(userIntent);
            }
        });
        holder.contentText.setText(essay.get("content").toString());

        // start_type tells the correcting screen which list it was opened from.
        holder.correctButton.setText(R.string.Iwanttograde);
        holder.correctButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewCorrectingActivity.class);
                intent.putExtra("id", essay.get("id").toString());
                intent.putExtra("start_type", "NewdynamicAdpter");
                activity.startActivity(intent);
            }
        });
        // On the next pre-draw, a text of seven or more laid-out lines is clamped to 7 and showMore
        // is shown. INVISIBLE instead of GONE keeps the space for showMore reserved, so the row
        // height stays the same.
        holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once per bind; left registered, it
                // would run before every frame.
                holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // getLineCount is read before the clamp, so the check sees the full laid-out text.
                if (holder.contentText.getLineCount() >= 7) {
                    holder.showMore.setVisibility(View.VISIBLE);
                    holder.contentText.setMaxLines(7);
                } else {
                    holder.showMore.setVisibility(View.INVISIBLE);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        String numTopic = essay.get("revisers").toString();
        if (numTopic != null) {
            if (!numTopic.equals("0")) {
                holder.correctCount.setText(numTopic);
            } else {
                holder.correctCount.setText("");
            }
        }
        String createTime = essay.get("createTime").toString();
        // createTime must be a plain integer string; anything else throws NumberFormatException
        // out of onBindViewHolder.
        long time = Long.parseLong(createTime);
        holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.valueOf(time)));
        //赞
        String num = essay.get("likers").toString();
        // Like count, blank when zero; the like click handler below keeps this label in step with
        // the "likers" value.
        if (!num.equals("0")) {
            holder.likeCount.setText(num);
        } else {
            holder.likeCount.setText("");
        }

        // If the avatar string is longer than 6 characters, it is turned into an image URL and the
        // share screen gets it as img_url; otherwise, for example with an empty avatar, the plain
        // share is opened with an empty img_url.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                String avatar_url = essay.get("avatar").toString();
                // Values of 6 characters or fewer are treated as having no image.
                if (avatar_url.length() > 6) {
                    int width = 200;
                    int height = 200;
                    int quality = 98;
                    url = MediaFiles.buildImageUrl(avatar_url);
                }
                if (StringUtil.isUsableString(url)) {
                    openShareWithImage(essay.get("id").toString(), essay.get("subject").toString(),
                            essay.get("content").toString(), url, Constants.FeedType.article.name());
                } else {
                    openShare(essay.get("id").toString(), essay.get("subject").toString(),
                            essay.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });
        // Same behaviour as the share view above, attached to the share button.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                String avatar_url = essay.get("avatar").toString();
                if (avatar_url.length() > 6) {
                    int width = 200;
                    int height = 200;
                    int quality = 98;
                    url = MediaFiles.buildImageUrl(avatar_url);
                }
                if (StringUtil.isUsableString(url)) {
                    openShareWithImage(essay.get("id").toString(), essay.get("subject").toString(),
                            essay.get("content").toString(), url, Constants.FeedType.article.name());
                } else {
                    openShare(essay.get("id").toString(), essay.get("subject").toString(),
                            essay.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });
        //评论数
        String comments = essay.get("comments").toString();
        // Comment count, blank when zero.
        if (comments != null) {
            if (!comments.equals("0")) {
                holder.commentCount.setText(comments);
            } else {
                holder.commentCount.setText("");
            }
        }
        // The author icon goes through buildImageUrl; if the result is not usable, the default
        // chan_icons drawable is loaded.
        String avatar_url = essay.get("avatar").toString();
        int width_author = 85;
        int height_author = 85;
        int quality_author = 98;
        avatar_url = MediaFiles.buildImageUrl(avatar_url);
        if (StringUtil.isUsableString(avatar_url)) {
            Glide.with(activity).load(avatar_url).into(holder.authorIcon);

        } else {
            Glide.with(activity).load(R.drawable.chan_icons).into(holder.authorIcon);

        }
        holder.authorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userIntent = new Intent(activity, IntroductionActivity.class);
                userIntent.putExtra("id", essay.get("mid").toString());
                activity.startActivity(userIntent);
            }
        });

        // Both this view and the topic icon below open TopicActivity with the same four extras:
        // nickname, avatar, type and id.
        holder.dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("nickname", essay.get("nickname").toString());
                intent.putExtra("avatar", essay.get("avatar").toString());
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("id", essay.get("id").toString());
                activity.startActivity(intent);
            }
        });
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("nickname", essay.get("nickname").toString());
                intent.putExtra("avatar", essay.get("avatar").toString());
                intent.putExtra("id", essay.get("id").toString());
                activity.startActivity(intent);
            }
        });

        // Auto-unboxing: a missing "liked" entry throws NullPointerException here.
        Boolean isLiked = (Boolean) essay.get("liked");
        if (isLiked) {
            holder.praiseButton.setBackgroundResource(R.drawable.praise_on);

        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        //点赞
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            // Reads the count from the map now at this index of essays, but the liked state from
            // the map captured at bind time; while the list still holds the same map at that
            // index, both are the same object. Example: likers 3 and not liked gives 4 and liked
            // true; liked with likers 1 shows a blank label and stores 0.
            @Override
            public void onClick(View v) {
                int memberNum;
                HashMap map = essays.get(position);
                memberNum = Integer.parseInt(map.get("likers").toString());
                // The Integer stored back under "likers" still parses on the next click, since
                // toString gives the same digits.
                if (!(Boolean) essay.get("liked")) {
                    CommonUtils.showTip(v);
                    holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                    memberNum++;
                    holder.likeCount.setText(String.valueOf(memberNum));
                    map.put("liked", true);
                    map.put("likers", memberNum);
                    updateLikeState(true, map.get("id").toString());
                } else {
                    holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    // The count never goes below zero: at 1 or less it is set straight to 0 and
                    // the label is blanked.
                    if (memberNum > 1) {
                        memberNum--;
                        holder.likeCount.setText(String.valueOf(memberNum));
                        map.put("likers", memberNum);
                    } else {
                        holder.likeCount.setText("");
                        map.put("likers", 0);

                    }
                    updateLikeState(false, map.get("id").toString());
                    map.put("liked", false);
                }
                // Removing and re-inserting the same map keeps the list size and order unchanged;
                // no notify call follows, so only the views changed above reflect the toggle.
                essays.remove(position);
                essays.add(position, map);
            }
        });
        //更多操作菜单
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

            // Builds and shows a popup menu anchored to the tapped icon, with options that depend
            // on whether the viewer wrote the essay.
            @Override
            public void onClick(View v) {
                final String id = essay.get("id").toString();
                final String fromUid = essay.get("mid").toString();
                final HashMap essayMap = essay; //作文本身
                final int poss=position;
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View pipopView = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
                // A background drawable is set so that, together with setFocusable(true) below,
                // touches outside the popup close it.
                final PopupWindow popup = new PopupWindow(pipopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setBackgroundDrawable(new BitmapDrawable());
                pipopView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
                pipopView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                pipopView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
                // Only when the essay's "mid" matches the signed-in member's id is the delete
                // entry and its divider shown.
                if(fromUid.equals(Application.currentUser.getMemberId())){
                    pipopView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    ((TextView)pipopView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
                    pipopView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                    pipopView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //确认是否删除此条作文
                            String text = activity.getString(R.string.Suretodelete);
                            // setContentView is called after show(), so the custom alert layout
                            // replaces the dialog's default content.
                            final AlertDialog mAlertDialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            mAlertDialog.show();
                            Window window = mAlertDialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            TextView yinphone = (TextView) window.findViewById(R.id.alerdialg_text);
                            yinphone.setText(text);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mAlertDialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mAlertDialog.dismiss();
                                    // Confirming delete only posts code 99999 with the essay id;
                                    // removing the row from essays is left to the handler.
                                    Message msg = new Message();
                                    msg.what = 99999;
                                    msg.obj = id + "";
                                    handler.sendMessage(msg);
                                }
                            });

                            // The popup closes as soon as the confirmation dialog opens, whatever
                            // the user then chooses.
                            popup.dismiss();
                        }
                    });

                }
                // This entry is hidden for every essay, owner or not.
                pipopView.findViewById(R.id.more_essay).setVisibility(View.GONE);
                //分享
                pipopView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    // The popup's share entry opens the invite screen with the essay id.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, InvitefriendsActivity.class).putExtra("id", id);
                        activity.startActivity(intent);
                        popup.dismiss();
                    }
                });

                // The report entry and its divider are shown for every essay, including the
                // viewer's own.
                pipopView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                pipopView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);

                // Only firstId carries the essay id; the other report extras are sent as empty
                // strings.
                final String firstId = id ;
                final String secondId = "";
                final String thirdId = "";
                final String text = "";
                final String imgUrl = "";
                final String audio_url = "";
                //有报告
                pipopView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // auditObjectType and toId, the essay author's "mid", tell the report
                        // screen what is being reported and against whom.
                        Intent reportIntent = new Intent(activity, DynamicReportActivity.class);
                        reportIntent.putExtra("toId", fromUid);
                        reportIntent.putExtra("auditObjectType", "40");
                        reportIntent.putExtra("firstId", firstId);// 文章的id
                        reportIntent.putExtra("secondId", secondId);
                        reportIntent.putExtra("thirdId", thirdId);// 空字符
                        reportIntent.putExtra("text", text);// 作文没有文字留空
                        reportIntent.putExtra("imgUrl", imgUrl);// 默认没有图片
                        reportIntent.putExtra("audioUrl", audio_url);// 默认没有语音
                        activity.startActivity(reportIntent);
                        popup.dismiss();
                    }
                });
                //有反馈
                pipopView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The feedback entry opens the same compose screen as the row-0 header.
                        Intent intent = new Intent(activity, Send_Essay_Activity.class);
                        activity.startActivity(intent);
                        popup.dismiss();
                    }
                });

                pipopView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                pipopView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                pipopView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hide posts code 412545 with the bind-time row position in arg1 and the
                        // essay id as obj.
                        Message msg = handler.obtainMessage();
                        msg.what = 412545;
                        msg.arg1 = poss;
                        msg.obj = essayMap.get("id").toString();
                        handler.sendMessage(msg);
                        popup.dismiss();
                    }
                });
                // Read once when the popup is built, so the label and the branch taken below both
                // use the state at that moment.
                final boolean isFavorite = (Boolean) essayMap.get("isFavorite");
                if (isFavorite) {
                    ((TextView)pipopView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                } else {
                    ((TextView)pipopView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                }
                pipopView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Already saved: the unsave message (code 973534, JSON with "id" and
                        // "index" as a string) is built up front but sent only if the user
                        // confirms.
                        if (isFavorite) {
                            final Message msg = handler.obtainMessage();
                            msg.what = 973534;
                            JSONObject jt = new JSONObject();
                            try {
                                jt.put("id", essayMap.get("id").toString());
                                jt.put("index",""+poss );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msg.obj = jt;

                            final String text = activity.getString(R.string.Suretounsavethispost);
                            final AlertDialog mAlertDialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            // Touches outside are ignored, so only the two buttons close this
                            // dialog.
                            mAlertDialog.setCanceledOnTouchOutside(false);
                            mAlertDialog.show();
                            Window window = mAlertDialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            TextView yinphone = (TextView) window.findViewById(R.id.alerdialg_text);
                            yinphone.setText(text);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mAlertDialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    handler.sendMessage(msg);
                                    mAlertDialog.dismiss();
                                }
                            });
                        } else {
                            // Not yet saved: code 97545665 is posted at once, with no
                            // confirmation, adding "type" to the JSON.
                            Message msg = handler.obtainMessage();
                            msg.what = 97545665;
                            JSONObject jt = new JSONObject();
                            try {
                                jt.put("id", essayMap.get("id").toString());
                                jt.put("type", Constants.FeedType.article.name());
                                jt.put("index",""+poss );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msg.obj = jt;
                            handler.sendMessage(msg);
                        }
                        // The popup closes in both branches right after the tap.
                        popup.dismiss();
                    }
                });

                // Focusable lets the popup take key and outside-touch events; it is shown just
                // below the tapped icon.
                popup.setFocusable(true);
                popup.showAsDropDown(v);
            }
        });
        // The item layout, the content text and the main layout each open the detail screen; the
        // slide transition is applied to the parent activity, so this activity is expected to be
        // hosted inside one.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class)
                        .putExtra("id", essay.get("id").toString()));
                activity.getParent()
                        .overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class)
                        .putExtra("id", essay.get("id").toString()));
                activity.getParent()
                        .overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class)
                        .putExtra("id", essay.get("id").toString()));
                activity.getParent()
                        .overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        // "lastComment" holds a JSON string with "content" and a "member" object carrying "avatar"
        // and "nickname"; if parsing fails part-way, the layout stays visible with only the fields
        // set so far.
        String jata = essay.get("lastComment").toString();
        if(StringUtil.isUsableString(jata)){
            holder.lastCommentLayout.setVisibility(View.VISIBLE);
            try {
                JSONObject json = new JSONObject(jata);
                holder.lastCommentText.setText(json.getString("content"));
                JSONObject memAvatars = json.getJSONObject("member");
                String memAvater = memAvatars.getString("avatar");
                int width_user = 75;
                int height_user = 75;
                int quality_user = 98;
                memAvater = MediaFiles.buildImageUrl(memAvater);
                Glide.with(activity).load(memAvater).into(holder.userIcon);
                holder.lastCommentUserName.setText(memAvatars.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            holder.lastCommentLayout.setVisibility(View.GONE);
        }
        // The viewer's own avatar comes from the "user_info" preferences, with an empty default.
        String my_member_icon = PrefStore.open("user_info").get("avatar", "").toString();
        int width_user = 45;
        int height_user = 45;
        int quality_user = 98;
        my_member_icon = MediaFiles.buildImageUrl(
                my_member_icon);
        Glide.with(activity).load(my_member_icon).into(holder.myIcon);
        // A value longer than 3 characters is parsed as a JSON array; "[]" is 2 characters and
        // counts as no images. If parsing fails, jsonArray stays null and the images are hidden.
        if (essay.get("images").toString().length() > 3) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(essay.get("images").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All six slots are reset first so a recycled holder does not keep images from the row
            // it showed before.
            holder.firstImage.setVisibility(View.INVISIBLE);
            holder.secondImage.setVisibility(View.INVISIBLE);
            holder.thirdImage.setVisibility(View.INVISIBLE);
            holder.fourthImage.setVisibility(View.INVISIBLE);
            holder.fifthImage.setVisibility(View.INVISIBLE);
            holder.sixthImage.setVisibility(View.INVISIBLE);

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String imagUrl = jsonArray.getString(i);
                        // Leading "[" and trailing "]" are stripped from each element before the
                        // URL is built.
                        if(imagUrl.startsWith("[")){
                            imagUrl  = imagUrl.substring(1,imagUrl.length());
                        }
                        if(imagUrl.endsWith("]")){
                            imagUrl  = imagUrl.substring(0,imagUrl.length()-1);
                        }
                        if (i == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                                    holder.firstImage.getLayoutParams();
                            // The first image is half the screen height tall; on a 1920-pixel-high
                            // screen that is 960 pixels.
                            layoutParams.height =(ScreenUtils.getScreenHeight()/2);
                            holder.firstImage.setLayoutParams(layoutParams);
                            int width = ScreenUtils.getScreenHeight()/2;
                            int height = ScreenUtils.getScreenHeight()/2;
                            int quality = 70;
                            imagUrl = MediaFiles.buildImageUrl(imagUrl);
                            LogUtil.logError("__load__load___1___",imagUrl+"_________"
                                    +ScreenUtils.getScreenWidth()+"______"+(ScreenUtils.getScreenHeight()/2));
                            holder.firstImage.setVisibility(View.VISIBLE);
                            if (StringUtil.isUsableString(imagUrl)) {
                                Glide.with(activity)
                                        .load(imagUrl).into(holder.firstImage);

                            } else {
                                Glide.with(activity)
                                        .load(R.drawable.incon_bg).into(holder.firstImage);

                            }
                            // With exactly one image the thumbnail row is hidden; the i == 1
                            // branch shows it again, so it is visible only with two or more
                            // images.
                            if (jsonArray.length() == 1) {
                               holder.imagesLayout.setVisibility(View.GONE);
                            }
                            // Each slot's click listener gets its index in the array and the row
                            // position.
                            setImageClickListener(holder.firstImage, 0, jsonArray, position);
                        }

                        // Slots 1 to 5 fill the smaller thumbnails; array entries past index 5 get
                        // no slot but are still included in the list built on click.
                        if (i == 1) {
                           holder.imagesLayout.setVisibility(View.VISIBLE);
                            int width_one = 100;
                            int height_one = 100;
                            int quality_one = 100;
                            String image_url_one = MediaFiles.buildImageUrl(imagUrl);
                            setImageClickListener(holder.secondImage, 1, jsonArray, position);
                            holder.secondImage.setVisibility(View.VISIBLE);

                            if (StringUtil.isUsableString(image_url_one)) {
                                Glide.with(activity)
                                        .load(image_url_one).into(holder.secondImage);

                            }
                        }
                        if (i == 2) {
                            //图片监听事件
                            setImageClickListener(holder.thirdImage, 2, jsonArray, position);
                            holder.thirdImage.setVisibility(View.VISIBLE);
                            int width = 100;
                            int height = 100;
                            int quality = 100;
                            String image_url = MediaFiles.buildImageUrl(imagUrl);
                            if (StringUtil.isUsableString(image_url)) {
                                Glide.with(activity)
                                        .load(image_url).into(holder.thirdImage);

                            }
                        }
                        if (i == 3) {
                            //图片监听事件
                            setImageClickListener(holder.fourthImage, 3, jsonArray, position);
                            holder.fourthImage.setVisibility(View.VISIBLE);
                            int width = 100;
                            int height = 100;
                            int quality = 100;
                            String image_url = MediaFiles.buildImageUrl(imagUrl);
                            if (StringUtil.isUsableString(image_url)) {
                                Glide.with(activity)
                                        .load(image_url).into(holder.fourthImage);

                            }

                        }
                        if (i == 4) {
                            //图片监听事件
                            setImageClickListener(holder.fifthImage, 4, jsonArray, position);
                            holder.fifthImage.setVisibility(View.VISIBLE);
                            int width = 100;
                            int height = 100;
                            int quality = 100;
                            String image_url = MediaFiles.buildImageUrl(imagUrl);
                            if (StringUtil.isUsableString(image_url)) {
                                Glide.with(activity)
                                        .load(image_url).into(holder.fifthImage);

                            }

                        }
                        if (i == 5) {
                            //图片监听事件
                            setImageClickListener(holder.sixthImage, 5, jsonArray, position);
                            holder.sixthImage.setVisibility(View.VISIBLE);

                            int width = 100;
                            int height = 100;
                            int quality = 100;
                            String image_url = MediaFiles.buildImageUrl(imagUrl);
                            if (StringUtil.isUsableString(image_url)) {
                                Glide.with(activity)
                                        .load(image_url).into(holder.sixthImage);

                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
               // An empty or unparsable array hides the thumbnail row and the large image.
               holder.imagesLayout.setVisibility(View.GONE);
                holder.firstImage.setVisibility(View.GONE);

            }
        } else {
           holder.imagesLayout.setVisibility(View.GONE);
            holder.firstImage.setVisibility(View.GONE);

        }
        // Sends the title and content joined by a newline under code 32545; the text is taken from
        // the views, not from the map.
        holder.translateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = holder.titleText.getText().toString()+"\n"
                        + holder.contentText.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 32545;
                    msg.obj = content;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The URL list is rebuilt from the whole array at click time, so it can hold more entries than
     * the six slots shown.
     */
    private void setImageClickListener(final ImageView imageViews, final int id, final JSONArray jsonArray, final int poss) {
        imageViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> stringList = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String imagUrl = jsonArray.getString(i);
                            int width = ScreenUtils.getScreenHeight()/2;
                            int height = ScreenUtils.getScreenHeight()/2;
                            int quality = 70;
                            imagUrl = MediaFiles.buildImageUrl(imagUrl);
                            //添加集合
                            stringList.add(imagUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Code 454546546: arg1 is the tapped image's index in the array, arg2 the row
                // position, obj the list of URLs.
                Message msg = new Message();
                msg.what = 454546546;
                msg.arg1 = id; //图片id
                msg.arg2 = poss; //单条数据id
                msg.obj = stringList;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Looks up every row view once when the holder is created; onBindViewHolder then reads these
     * package-private fields directly.
     */
    final class EssayViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout, shareItemLayout;
        LinearLayout imagesLayout, mainLayout;
        LinearLayout hotContainer, lastCommentLayout;
        LinearLayout shareView, questionTitleView;
        HorizontalScrollView hotScroll;
        TextView headText, titleText, nickname, contentText;
        TextView timeText, correctCount, likeCount, shareCount;
        TextView commentCount, correctButton, showMore;
        TextView dislikeView, lastCommentText, translateView;
        TextView lastCommentUserName;
        CircleImageView authorIcon, userIcon, myIcon;
        CircleImageView avatarIcon;
        Button  praiseButton, commentButton,shareButton;
        ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage;
        ImageView deleteIcon, topicIcon;
        View loadingView;

        /**
         * Each cast must match the view type declared in essay_item_layout, or creating the holder
         * throws ClassCastException.
         */
        public EssayViewHolder(View itemView) {
            super(itemView);
            firstImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image);
            hotScroll = (HorizontalScrollView) itemView.findViewById(R.id.new_dynamic_view_horizontal_view);
            secondImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_one);
            thirdImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_two);
            fourthImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_three);
            fifthImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_for);
            sixthImage = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_five);
            hotContainer = (LinearLayout) itemView.findViewById(R.id.linear_new_dynamic_view);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_images);
            questionTitleView = (LinearLayout) itemView.findViewById(R.id.question_titie_view);
            myIcon = (CircleImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            userIcon = (CircleImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            lastCommentLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            lastCommentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            lastCommentUserName = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            shareCount = (TextView) itemView.findViewById(R.id.essay_item_shar_count);
            translateView = (TextView) itemView.findViewById(R.id.translationss);
            dislikeView = (TextView) itemView.findViewById(R.id.hataboutthis);
            topicIcon = (ImageView) itemView.findViewById(R.id.huati_icon_img);
            loadingView = itemView.findViewById(R.id.dynaimic_shat_item_view);
            deleteIcon = (ImageView) itemView.findViewById(R.id.dinamic_delete);
            correctButton = (TextView) itemView.findViewById(R.id.new_dynamic_edit_text_views);
            showMore = (TextView) itemView.findViewById(R.id.dinamic_show_more);
            correctCount = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai);
            headText = (TextView) itemView.findViewById(R.id.essay_item_text_head);
            nickname = (TextView) itemView.findViewById(R.id.fends_item_namess);
            titleText = (TextView) itemView.findViewById(R.id.essay_item_text_title);
            timeText = (TextView) itemView.findViewById(R.id.dinamic_layout_time);
            contentText = (TextView) itemView.findViewById(R.id.dinamic_layout_contexts);
            likeCount = (TextView) itemView.findViewById(R.id.praise_count);
            commentCount = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            authorIcon = (CircleImageView) itemView.findViewById(R.id.dinammic_layout_icon);
            avatarIcon = (CircleImageView) itemView.findViewById(R.id.essay_item_icon);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            commentButton = (Button) itemView.findViewById(R.id.dinamic_comments);
            shareView = (LinearLayout) itemView.findViewById(R.id.essay_shar_view);
            shareItemLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_shar_item_titless);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_main_layout);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.essay_item_layouts);
        }
    }

    //分享图片
    public void openShareWithImage(String id, String text, String context, String img_url,
                                   String type) {
        // The title argument goes to the "title" extra and the body to "context"; img_url carries
        // the prepared avatar image URL.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", text);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", img_url);
        activity.startActivity(intent);
    }
    //分享
    public void openShare(String id, String text, String context, String type) {
        // Same extras as openShareWithImage, with img_url always empty.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", text);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }

}
