/*
 * Binds a list of essays, each a HashMap of values keyed by field name, to one row layout per
 * item. A row shows a clickable language label, author, text, counts, up to six images and the
 * last comment, plus action buttons. Row actions either start activities directly or post Messages
 * to the public handler, which the host has to set before any of them are used. The popup menu
 * built in shareWithClick hands each item to one of the small listener classes next to this
 * adapter. A like toggle edits the shared map in place and fires a background request through
 * RxTask. The list is stored by reference, so edits made here and by the host touch the same maps.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayFeedFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class EssayListAdapter extends BaseAdapter {

    /**
     * Receives every request a row cannot carry out itself: translation, image viewer, hide, save
     * or unsave, and delete. It must be assigned before those clicks happen, or the listeners
     * throw NullPointerException on the null handler.
     */
    public Handler handler;
    Activity activity;
    /**
     * Every map must hold each key read in getView and in the listeners, for example langName,
     * langId, subject, nickname, shareCount, content, revisers, createTime, likers, liked, avatar,
     * comments, lastComment, images, id, mid and isFavorite. A missing key makes toString() throw.
     */
    List<HashMap<String, Object>> essays;

    public EssayListAdapter(Activity activity, List<HashMap<String, Object>> essays) {
        this.activity = activity;
        this.essays = essays;
    }

    @Override
    public final int getCount() {
        return essays.size();
    }

    @Override
    public final Object getItem(int position) {
        return essays.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids move whenever items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the last position set, so visibility, text and listeners
        // are set again for each call below.
        View v = convertView;
        if (convertView == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.essay_item_layout, null);
        }

        ImageView dinamic_layout_image = (ImageView) v.findViewById(R.id.dinamic_layout_image);
        HorizontalScrollView new_dynamic_view_horizontal_view = (HorizontalScrollView) v.findViewById(R.id.new_dynamic_view_horizontal_view);
        ImageView dinamic_layout_image_one = (ImageView) v.findViewById(R.id.dinamic_layout_image_one);
        ImageView dinamic_layout_image_two = (ImageView) v.findViewById(R.id.dinamic_layout_image_two);
        ImageView dinamic_layout_image_three = (ImageView) v.findViewById(R.id.dinamic_layout_image_three);
        ImageView dinamic_layout_image_for = (ImageView) v.findViewById(R.id.dinamic_layout_image_for);
        ImageView dinamic_layout_image_five = (ImageView) v.findViewById(R.id.dinamic_layout_image_five);
        v.findViewById(R.id.linear_new_dynamic_view);
        final LinearLayout dinamic_layout_images = (LinearLayout) v.findViewById(R.id.dinamic_layout_images);
        LinearLayout question_titie_view = (LinearLayout) v.findViewById(R.id.question_titie_view);
        CircleImageView newdynamic_view_my_icon = (CircleImageView) v.findViewById(R.id.newdynamic_view_my_icon);
        CircleImageView newdynamic_view_coments_user_icon = (CircleImageView) v.findViewById(R.id.newdynamic_user_icons);
        LinearLayout new_dynamic_comments_views = (LinearLayout) v.findViewById(R.id.new_dynamic_comments_views);
        TextView new_dynamic_comments_textconte = (TextView) v.findViewById(R.id.new_dynamic_comments_textconte);
        TextView newdynamic_view_coments_user_name = (TextView) v.findViewById(R.id.newdynamic_user_name);
        TextView essay_item_shar_coun = (TextView) v.findViewById(R.id.essay_item_shar_count);
        TextView translationss = (TextView) v.findViewById(R.id.translationss);
        TextView hataboutthis = (TextView) v.findViewById(R.id.hataboutthis);
        ImageView hataboutthis_img = (ImageView) v.findViewById(R.id.huati_icon_img);
        v.findViewById(R.id.dynaimic_shat_item_view);
        ImageView dinamic_delete = (ImageView) v.findViewById(R.id.dinamic_delete);
        TextView new_dynamic_edit_text_views = (TextView) v.findViewById(R.id.new_dynamic_edit_text_views);
        v.findViewById(R.id.dinamic_show_more);
        TextView dinmic_layout_pigai = (TextView) v.findViewById(R.id.dinmic_layout_pigai);
        TextView name = (TextView) v.findViewById(R.id.essay_item_text_head);
        TextView nickname = (TextView) v.findViewById(R.id.fends_item_namess);
        TextView title = (TextView) v.findViewById(R.id.essay_item_text_title);
        TextView time = (TextView) v.findViewById(R.id.dinamic_layout_time);
        final TextView content = (TextView) v.findViewById(R.id.dinamic_layout_contexts);
        TextView praise_count = (TextView) v.findViewById(R.id.praise_count);
        TextView comment_count = (TextView) v.findViewById(R.id.dinmic_layout_comments);
        CircleImageView newdynamic_icon_img = (CircleImageView) v.findViewById(R.id.dinammic_layout_icon);
        v.findViewById(R.id.essay_item_icon);
        final Button shar = (Button) v.findViewById(R.id.btn_shar);
        final Button praise = (Button) v.findViewById(R.id.dinamic_praise);
        v.findViewById(R.id.dinamic_comments);
        LinearLayout shar_view = (LinearLayout) v.findViewById(R.id.essay_shar_view);
        LinearLayout dynamic_shar_item_titless = (LinearLayout) v.findViewById(R.id.dynamic_shar_item_titless);
        LinearLayout main_layout = (LinearLayout) v.findViewById(R.id.dinamic_main_layout);
        LinearLayout essay_item_layout = (LinearLayout) v.findViewById(R.id.essay_item_layouts);

        // The question title, horizontal strip and share header are hidden on every row. The
        // delete icon is INVISIBLE rather than GONE, so it still takes its space in the layout.
        question_titie_view.setVisibility(View.GONE);
        new_dynamic_view_horizontal_view.setVisibility(View.GONE);

        dynamic_shar_item_titless.setVisibility(View.GONE);
        dinamic_delete.setVisibility(View.INVISIBLE);
        final HashMap<String, Object> essay = essays.get(position);
        // The text is the label, " ：", then the language name. With a 5-character label, the
        // separator starts at 5, idx becomes 7, the label spans [0,5) and the language spans [7,
        // end).
        String origin = activity.getString(R.string.Essaymarking) + " ：" + essay.get("langName").toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(origin);
        // indexOf finds the first separator, so the label resource must not contain " ：" itself.
        int idx = origin.indexOf(" ：") + 2;
        // The label part clears the language filter, the language part filters by this essay's language
        ssb.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // Static filter fields on EssayFeedFragment are written before MainActivity
                // starts. CLEAR_TOP finishes any activities above an existing MainActivity in the
                // task.
                EssayFeedFragment.langId = "";
                EssayFeedFragment.langName = "";
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Underline and shadow are removed, so the link looks like plain bold text in the
                // colour set by the spans below.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, idx - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, idx - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, idx - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // This span sets the filter to this essay's language; langId and langName are read
                // at click time from the bound map.
                EssayFeedFragment.langId = essay.get("langId").toString();
                EssayFeedFragment.langName = essay.get("langName").toString();
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));

            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, idx, origin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), idx, origin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), idx, origin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        name.setText(ssb);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans would
        // only change how the text looks.
        name.setMovementMethod(LinkMovementMethod.getInstance());
        name.setHighlightColor(activity.getResources().getColor(R.color.background_colors));
        title.setText(essay.get("subject").toString());
        nickname.setText(essay.get("nickname").toString());
        // A zero count shows as empty text instead of "0". The same rule is applied below to
        // revisers, likers and comments.
        String shar_content = essay.get("shareCount").toString();
        if (shar_content != null) {
            if (!shar_content.equals("0")) {
                essay_item_shar_coun.setText(shar_content);
            } else {
                essay_item_shar_coun.setText("");
            }
        }
        nickname.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity,
                        IntroductionActivity.class);
                intent.putExtra("id", essay.get("mid")
                        .toString());
                activity.startActivity(intent);
            }
        });
        String strContent = essay.get("content").toString();
        if (CommonUtils.isUsableString(strContent)) {
            // Longer texts are cut to their first 280 characters followed by "...". A
            // 300-character essay therefore shows 280 characters and the ellipsis; the full text
            // is on the detail screen.
            if (strContent.length() > 280) {
                String suoToString = strContent.substring(0, 280);
                content.setText(suoToString + "...");
            } else {
                content.setText(strContent);
            }
        } else {
            content.setText("");
        }

        new_dynamic_edit_text_views.setText(R.string.Iwanttograde);

        new_dynamic_edit_text_views.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the correction editor for this essay, passing its id and the fixed
                // start_type value "NewdynamicAdpter".
                Intent intent = new Intent(activity, NewCorrectingActivity.class);
                intent.putExtra("id", essay.get("id").toString());
                intent.putExtra("start_type", "NewdynamicAdpter");
                activity.startActivity(intent);
            }
        });

        String pigai = essay.get("revisers").toString();
        if (pigai != null) {
            if (!pigai.equals("0")) {
                dinmic_layout_pigai.setText(pigai);
            } else {
                dinmic_layout_pigai.setText("");
            }
        }

        // createTime must be a decimal long, such as a millisecond count. A non-numeric value
        // throws NumberFormatException here and the row is never returned.
        String timeStr = TimeFormatter.formatRelativeTime(Long.parseLong(essay.get("createTime").toString()));
        time.setText(timeStr);
        // This holds the like count, not the liked flag; it only decides the number shown.
        final String isPraise = essay.get("likers").toString();
        if (!isPraise.equals("0")) {
            praise_count.setText(isPraise);
        } else {
            praise_count.setText("");
        }
        // The share row and the share button below behave the same way. If the avatar string is
        // longer than 6 characters, it becomes an image URL and the essay is shared with it.
        // Otherwise the essay is shared without an image.
        shar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String userImg = "";
                String strImg = essay.get("avatar").toString();
                // Avatars of 6 characters or fewer count as absent; for example, "" or a short
                // placeholder leads to shareEssay.
                if (strImg.length() > 6) {
                    userImg = MediaFiles.buildImageUrl(strImg);
                }
                if (CommonUtils.isUsableString(userImg)) {
                    shareWithImage(essay.get("id").toString(), essay.get("subject").toString(), essay.get("content").toString(), userImg, Constants.FeedType.article.name());
                } else {
                    shareEssay(essay.get("id").toString(), essay.get("subject").toString(), essay.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });

        shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String userImg = "";
                String strImg = essay.get("avatar").toString();
                if (strImg.length() > 6) {
                    userImg = MediaFiles.buildImageUrl(strImg);
                }
                if (CommonUtils.isUsableString(userImg)) {
                    shareWithImage(essay.get("id").toString(), essay.get("subject").toString(), essay.get("content").toString(), userImg, Constants.FeedType.article.name());
                } else {
                    shareEssay(essay.get("id").toString(), essay.get("subject").toString(), essay.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });

        String comments = essay.get("comments").toString();
        if (comments != null) {
            if (!comments.equals("0")) {
                comment_count.setText(comments);
            } else {
                comment_count.setText("");
            }
        }

        String icon_img = essay.get("avatar").toString();
        // Here every avatar string goes through buildImageUrl. The default icon is loaded only
        // when the result is not usable.
        String userImg = MediaFiles.buildImageUrl(icon_img);
        if (CommonUtils.isUsableString(userImg)) {
            Glide.with(activity).load(userImg).into(newdynamic_icon_img);
        } else {
            Glide.with(activity).load(R.drawable.chan_icons).into(newdynamic_icon_img);
        }

        newdynamic_icon_img.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity,
                        IntroductionActivity.class);
                intent.putExtra("id", essay.get("mid")
                        .toString());
                activity.startActivity(intent);
            }
        });

        // The topic screen receives the author's nickname and avatar, the article share type and
        // the essay id. The text and the icon beside it open the same screen.
        hataboutthis.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("nickname", essay.get("nickname").toString());
                intent.putExtra("avatar", (essay.get("avatar").toString()));
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("id", (essay.get("id").toString()));
                activity.startActivity(intent);
            }
        });

        hataboutthis_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("nickname", essay.get("nickname").toString());
                intent.putExtra("avatar", (essay.get("avatar").toString()));
                intent.putExtra("id", (essay.get("id").toString()));

                activity.startActivity(intent);
            }
        });


        // liked must be stored as a Boolean. Unboxing a missing value throws NullPointerException,
        // and a String value throws ClassCastException.
        boolean like = (boolean) essay.get("liked");

        if (like == true) {
            praise.setBackgroundResource(R.drawable.praise_on);
        } else {
            praise.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        final TextView finalPraise_count = praise_count;
        final Button finalPraise = praise;
        // The count is read from the map at click time rather than from the value bound above, so
        // repeated taps build on the last toggle.
        praise.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                HashMap<String, Object> getlikers = essays
                        .get(position);
                String likeCount = getlikers.get("likers")
                        .toString();
                // likers must parse as an int. After a toggle it is stored as an Integer, whose
                // toString gives the same digits.
                int count = Integer.parseInt(likeCount);
                boolean isLike = (boolean) essay.get("liked");
                // Example: likers 5 with liked false becomes 6 with liked true, and the tip is
                // shown. Tapping again gives 5 with liked false.
                if (isLike == false) {
                    CommonUtils.showTip(v);
                    finalPraise.setBackgroundResource(R.drawable.praise_on);
                    finalPraise_count.setText(String
                            .valueOf(count + 1));
                    getlikers.put("liked", true);
                    getlikers.put("likers", count + 1);
                    sendLikeRequest(true, getlikers.get("id").toString());
                } else {
                    finalPraise.setBackgroundResource(R.drawable.btn_praise_bg);
                    // A count of 1 or less becomes 0 and shows as empty text, so the stored count
                    // never drops below zero here.
                    if (count > 1) {
                        finalPraise_count
                                .setText(String
                                        .valueOf(count - 1));
                        getlikers.put("likers", count - 1);
                    } else {
                        finalPraise_count.setText("");
                        getlikers.put("likers", 0);
                    }
                    sendLikeRequest(false, getlikers.get("id").toString());
                    getlikers.put("liked", false);
                }
                essays.remove(position);
                essays.add(position, getlikers);
            }
        });
        dinamic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The overflow menu is built at each tap from the essay id, the author id (mid),
                // the clicked view as anchor, the map and the row position.
                shareWithClick(essay.get("id").toString(), essay.get("mid").toString(), view, essay, position);
            }
        });

        // The content text, the main layout and the outer item layout each open the detail screen
        // with the essay id.
        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", essay.get("id").toString()));
            }
        });
        main_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", essay.get("id").toString()));
            }
        });
        essay_item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", essay.get("id").toString()));
            }
        });
        // lastComment is a JSON object string with "content" and a "member" object that holds
        // "avatar" and "nickname".
        String lastComment = essay.get("lastComment").toString();

        if (CommonUtils.isUsableString(lastComment)) {
            new_dynamic_comments_views.setVisibility(View.VISIBLE);
            JSONObject jsonObject = null;
            // If a key is missing or the JSON is malformed, the exception is only logged. Fields
            // not yet reached keep the values they already had.
            try {
                jsonObject = new JSONObject(
                        lastComment);
                String comment = jsonObject
                        .getString("content");
                new_dynamic_comments_textconte.setText(comment);
                JSONObject object = jsonObject
                        .getJSONObject("member");
                String avatar = object.getString("avatar");
                String incurl = MediaFiles.buildImageUrl(avatar);
                Glide.with(activity).load(incurl).into(newdynamic_view_coments_user_icon);
                String nickName = object.getString("nickname");
                newdynamic_view_coments_user_name.setText(nickName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            new_dynamic_comments_views.setVisibility(View.GONE);
        }

        // The signed-in user's own avatar, from the user_info preferences, is shown on every row
        // whatever the essay.
        String user_icon = PrefStore.open("user_info").getValue("avatar", "").toString();

        String imgurl = MediaFiles.buildImageUrl(user_icon);
        Glide.with(activity).load(imgurl).into(newdynamic_view_my_icon);
        // images is a JSON array string. Values of 3 characters or fewer, such as "[]", count as
        // having no images.
        if (!essay.get("images").toString().equals("") && essay.get("images").toString().length() > 3) {
            JSONArray jsonArray = new JSONArray();
            // If parsing fails, the empty array from the line above stays. The loop is then
            // skipped and the else branch hides both image areas.
            try {
                jsonArray = new JSONArray(essay.get("images").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All six slots start invisible, so a recycled row shows only the images present for
            // this essay.
            dinamic_layout_image.setVisibility(View.INVISIBLE);
            dinamic_layout_image_one.setVisibility(View.INVISIBLE);
            dinamic_layout_image_two.setVisibility(View.INVISIBLE);
            dinamic_layout_image_three.setVisibility(View.INVISIBLE);
            dinamic_layout_image_for.setVisibility(View.INVISIBLE);
            dinamic_layout_image_five.setVisibility(View.INVISIBLE);

            if (jsonArray.length() > 0) {
                // Only indices 0 to 5 match a slot. Later entries are read but not shown, so at
                // most six images appear.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String imgurl_one = jsonArray.getString(i);
                        // Stray brackets around an entry are removed, so "[a.jpg" and "a.jpg]"
                        // both become "a.jpg".
                        if (imgurl_one.startsWith("[")) {
                            imgurl_one = imgurl_one.substring(1, imgurl_one.length());
                        }
                        if (imgurl_one.endsWith("]")) {
                            imgurl_one = imgurl_one.substring(0, imgurl_one.length() - 1);
                        }

                        if (i == 0) {
                            // The first image gets half the screen height, for example 960 pixels
                            // on a 1920-pixel-high screen.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dinamic_layout_image.getLayoutParams();
                            layoutParams.height = ScreenUtils.getScreenHeight() / 2;
                            dinamic_layout_image.setLayoutParams(layoutParams);

                            String iconUrl = MediaFiles.buildImageUrl(imgurl_one);
                            LogUtil.logError("__load__load___1___", iconUrl + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);

                            dinamic_layout_image.setVisibility(View.VISIBLE);

                            if (CommonUtils.isUsableString(iconUrl)) {
                                Glide.with(activity).load(iconUrl).into(dinamic_layout_image);
                            } else {
                                Glide.with(activity).load(R.drawable.incon_bg).into(dinamic_layout_image);
                            }

                            // With a single image, the row of smaller slots is hidden. Index 1
                            // makes it visible again when a second image exists.
                            if (jsonArray.length() == 1) {
                                dinamic_layout_images.setVisibility(View.GONE);
                            }
                            // The slot number passed here ends up in arg1 of the viewer message,
                            // so the viewer opens at the image that was tapped.
                            setImageClickListener(dinamic_layout_image, 0, jsonArray, position);
                        }
                        if (i == 1) {
                            dinamic_layout_images.setVisibility(View.VISIBLE);
                            String imgurl_ones = MediaFiles.buildImageUrl(imgurl_one);
                            setImageClickListener(dinamic_layout_image_one, 1, jsonArray, position);
                            dinamic_layout_image_one.setVisibility(View.VISIBLE);
                            // Slots 1 to 5 get no placeholder: when the URL is not usable, the
                            // slot stays visible but empty.
                            if (CommonUtils.isUsableString(imgurl_ones)) {
                                Glide.with(activity).load(imgurl_ones).into(dinamic_layout_image_one);
                            }
                        }
                        if (i == 2) {
                            setImageClickListener(dinamic_layout_image_two, 2, jsonArray, position);
                            dinamic_layout_image_two.setVisibility(View.VISIBLE);
                            String imgurl_ones = MediaFiles.buildImageUrl(imgurl_one);
                            if (CommonUtils.isUsableString(imgurl_ones)) {
                                Glide.with(activity).load(imgurl_ones).into(dinamic_layout_image_two);
                            }
                        }
                        if (i == 3) {
                            setImageClickListener(dinamic_layout_image_three, 3, jsonArray, position);
                            dinamic_layout_image_three.setVisibility(View.VISIBLE);
                            String imgurl_ones = MediaFiles.buildImageUrl(imgurl_one);
                            if (CommonUtils.isUsableString(imgurl_ones)) {
                                Glide.with(activity).load(imgurl_ones).into(dinamic_layout_image_three);
                            }
                        }
                        if (i == 4) {
                            setImageClickListener(dinamic_layout_image_for, 4, jsonArray, position);
                            dinamic_layout_image_for.setVisibility(View.VISIBLE);
                            String imgurl_ones = MediaFiles.buildImageUrl(imgurl_one);
                            if (CommonUtils.isUsableString(imgurl_ones)) {
                                Glide.with(activity).load(imgurl_ones).into(dinamic_layout_image_for);
                            }
                        }
                        if (i == 5) {
                            setImageClickListener(dinamic_layout_image_five, 5, jsonArray, position);
                            dinamic_layout_image_five.setVisibility(View.VISIBLE);
                            String imgurl_ones = MediaFiles.buildImageUrl(imgurl_one);
                            if (CommonUtils.isUsableString(imgurl_ones)) {
                                Glide.with(activity).load(imgurl_ones).into(dinamic_layout_image_five);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A parsed but empty array hides both the large image and the row of small slots.
                dinamic_layout_images.setVisibility(View.GONE);
                dinamic_layout_image.setVisibility(View.GONE);
            }
        } else {
            dinamic_layout_images.setVisibility(View.GONE);
            dinamic_layout_image.setVisibility(View.GONE);
        }
        translationss.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The text is taken from the views rather than the map, so a long essay is sent
                // cut to 280 characters plus "...". The title and the content are joined with a
                // newline.
                String tarnsContext = title.getText().toString();
                tarnsContext = tarnsContext + "\n" + content.getText().toString();
                if (CommonUtils.isUsableString(tarnsContext)) {
                    // Asks the host to translate the title and the content
                    Message status = handler.obtainMessage();
                    status.what = 32545;
                    // The joined text travels in obj; the host does the translating.
                    status.obj = tarnsContext;
                    handler.sendMessage(status);
                }
            }
        });
        return v;
    }

    /**
     * Opens ShareActivity with the essay id, title, content, type and an image URL. shareEssay
     * differs only in passing an empty img_url.
     */
    public final void shareWithImage(String id, String title, String context, String imgurl, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imgurl);
        activity.startActivity(intent);
    }

    /**
     * The URL list is built at click time from the array entries as stored, each passed through
     * buildImageUrl. Entries that throw are skipped.
     */
    private void setImageClickListener(ImageView dinamic_layout_image, final int index, final JSONArray jsonArray, final int position) {
        dinamic_layout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ArrayList<String> imgurls = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String imgurl_one = jsonArray.getString(i);
                            String iconUrl = MediaFiles.buildImageUrl(imgurl_one);
                            imgurls.add(iconUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Asks the host to open the image viewer at the clicked image
                Message msg = new Message();
                msg.what = 454546546;
                // arg1 is the tapped image's slot and arg2 the row position; obj holds the ordered
                // URL list.
                msg.arg1 = index;
                msg.arg2 = position;
                msg.obj = imgurls;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The like or unlike call runs inside an RxTask with nothing subscribed to its result here.
     * The count and flag already changed in the map are not rolled back if the call fails.
     */
    public final void sendLikeRequest(final boolean isLike, final String id) {
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                if (isLike) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(id);
                    return;
                }
                SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(id);
            }
        }.execute();
    }

    /**
     * Builds the popup for one essay. Three optional sections start hidden, and the delete entry
     * is added only for the author. Invite, report, feedback, hide and save always get listeners,
     * and each of those listeners dismisses this popup when used.
     */
    private void shareWithClick(final String id, final String mid, View view, final HashMap<String, Object> essay, final int index) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with setFocusable(true) below lets outside touches and
        // the back key close the popup.
        window.setBackgroundDrawable(new BitmapDrawable());

        contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

        // Only the author may delete the essay
        if (mid.equals(Application.currentUser.getMemberId())) {
            contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
            contentView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.more_essay_three).setOnClickListener(new DeleteEssayListener(this, id, window));
        }
        contentView.findViewById(R.id.more_essay).setVisibility(View.GONE);

        contentView.findViewById(R.id.mycontext_set).setOnClickListener(new InviteFriendsListener(this, id, window));

        contentView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.more_essay_four_report).setOnClickListener(new ReportEssayListener(this, mid, id, window));

        contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new FeedbackEssayListener(this, window));

        contentView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new HideEssayListener(this, index, essay, window));


        // isFavorite must be a Boolean. It picks the label, Unsave or collection, and the same
        // value is handed to CollectEssayListener, which chooses its branch from it.
        boolean isfavorite = (boolean) essay.get("isFavorite");
        if (isfavorite) {
            ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
            ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }

        contentView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new CollectEssayListener(this, isfavorite, essay, index, window));

        window.setFocusable(true);
        // The popup opens just below the clicked view.
        window.showAsDropDown(view);
    }

    /**
     * Starts ShareActivity with the essay fields and an empty img_url, the path used when no
     * avatar URL is available.
     */
    public final void shareEssay(String id, String title, String content, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");

        activity.startActivity(intent);
    }
}
