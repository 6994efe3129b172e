/*
 * Binds a list of teaching-video feed entries, each held as an org.json object, into list rows and
 * wires each row's clicks. getView reads the entry for its position into recycled views. Taps open
 * the detail, topic, profile or share screens, or post coded Messages to the host's handler for
 * translation, reply-audio playback and the language filter. Like and follow taps update the row
 * and the shared JSON at once, then hand the server call to likeDynamic or followMember. State is
 * shared through the caller's items list, which is changed in place, and through static fields on
 * TeachingVideoListFragment and ReadMeContextActivity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Rows come from the caller's list of JSON objects; the adapter writes like and follow changes
 * back into those same objects so rebinding a row shows them.
 */
public final class TeacherVideoAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images with Glide, read string resources, show dialogs and start
     * every screen opened from a row.
     */
    Activity activity;
    /**
     * Kept by reference, not copied, so the caller's list and this adapter see the same objects;
     * getCount and getView index straight into it.
     */
    List<JSONObject> items;
    /**
     * Set from outside after construction; the translate, reply-audio and language-span clicks
     * call it without a null check, so it must be assigned before any of those can be tapped.
     */
    public Handler handler;

    public TeacherVideoAdapter(Activity activity, List<JSONObject> list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getCount() {
        // Row count follows the list live; the adapter never calls notifyDataSetChanged itself, so
        // the caller must do so after adding or removing entries.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        // A recycled row still shows its previous entry's text, images and visibility until each
        // step below overwrites them, so every branch that leaves a view untouched shows stale
        // data.
        View itemView = view;
        if (itemView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // by the ListView.
            itemView = LayoutInflater.from(activity).inflate(R.layout.teacher_detal_layout_item, null);
        }

        final TextView btn = (TextView) itemView.findViewById(R.id.OnFollow);
        final RelativeLayout uriLayout = (RelativeLayout) itemView.findViewById(R.id.relayoutvie_layout);
        itemView.findViewById(R.id.linear_new_dynamic_view);
        itemView.findViewById(R.id.dynaimic_shat_item_view);
        itemView.findViewById(R.id.teacher_title_view);
        View layoutsthree = itemView.findViewById(R.id.newdynamic_view_layout_view_pigai);
        itemView.findViewById(R.id.dynamic_share_titile_view);
        itemView.findViewById(R.id.dinmic_layout_pigai_pigai);
        final ImageView deltetemore = (ImageView) itemView.findViewById(R.id.dinamic_delete_mor);
        final TextView languageView = (TextView) itemView.findViewById(R.id.dinamic_layout_voidovss);
        TextView newdynamicuser_name = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
        TextView translationss = (TextView) itemView.findViewById(R.id.translationss);
        TextView new_dynamic_comments_textcontent = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
        itemView.findViewById(R.id.dynamic_shar_image_view_layouts);
        itemView.findViewById(R.id.dynamic_shar_image_view_layout);
        final CircleImageView newdynamic_user_icon = (CircleImageView) itemView.findViewById(R.id.newdynamic_user_icons);
        CircleImageView newdynamic_view_my_icon = (CircleImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
        itemView.findViewById(R.id.huati_icon_img);
        itemView.findViewById(R.id.dynamic_shar_item_img_four1);
        itemView.findViewById(R.id.dynamic_shar_item_img_five2);
        itemView.findViewById(R.id.dynamic_shar_item_img_sex3);
        itemView.findViewById(R.id.title_image_view_one);
        itemView.findViewById(R.id.title_image_view_two);
        itemView.findViewById(R.id.title_image_view_three);
        itemView.findViewById(R.id.title_image_view_four);
        itemView.findViewById(R.id.dynamic_shar_image_view);
        itemView.findViewById(R.id.read_me_adpter_lengs);
        TextView talkesaboutthis = (TextView) itemView.findViewById(R.id.hataboutthis);
        TextView learnLanguageTextviewListItem = (TextView) itemView.findViewById(R.id.read_me_adpter_learning);
        itemView.findViewById(R.id.newdynamic_view_layout_view);
        //teacherVideo
        TextView untyrrig = (TextView) itemView.findViewById(R.id.essay_item_text_title);
        itemView.findViewById(R.id.read_me_adpter_progressbar);
        TextView dinmicCommentImage = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai);
        itemView.findViewById(R.id.dinamic_show_more);
        TextView fendsItemNames = (TextView) itemView.findViewById(R.id.fends_item_namess);
        //喜欢的数量
        TextView likeCountView = (TextView) itemView.findViewById(R.id.praise_count);
        //评语的数量
        TextView new_praise_comment_counts = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
        itemView.findViewById(R.id.read_me_adpter_pay_image);
        Button praise = (Button) itemView.findViewById(R.id.dinamic_praise);
        itemView.findViewById(R.id.dinamic_delete);
        itemView.findViewById(R.id.new_dynamic_edit_text_views);
        TextView newdynamicTimeTextViwe = (TextView) itemView.findViewById(R.id.dinamic_layout_time);
        TextView dinamiclayoutitems = (TextView) itemView.findViewById(R.id.dinamic_layout_item_context);
        final CircleImageView dinamic_layouticon = (CircleImageView) itemView.findViewById(R.id.dinammic_layout_icon);
        itemView.findViewById(R.id.dinamic_layout_voidov);
        itemView.findViewById(R.id.dynamic_shar_image_view);
        itemView.findViewById(R.id.linear_layout_titie_view);
        itemView.findViewById(R.id.newdynamic_mor_layout);
        itemView.findViewById(R.id.dynamic_shar_item_title);
        //点击回复的linearlayout
        final LinearLayout new_dynamic_comments_viewe = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
        itemView.findViewById(R.id.dinamic_layout_images);
        LinearLayout newdynamicpigaiklayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layoutpigai);
        final LinearLayout new_dynamicaLlyout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layout);
        itemView.findViewById(R.id.tanslations_translationtranslation);
        itemView.findViewById(R.id.dynamic_item_more_user);
        LinearLayout newdynamic_layoutss = (LinearLayout) itemView.findViewById(R.id.newdynamic_layoutss);
        itemView.findViewById(R.id.newdynamic_realativer_layout);
        itemView.findViewById(R.id.newdynamic_lienaer_porgressbar);
        itemView.findViewById(R.id.dinamic_layout_imagview);
        itemView.findViewById(R.id.dinamic_main_layout);
        itemView.findViewById(R.id.personal_center_image);
        // The entry for this row; the click handlers below capture this object, and any field
        // written into it later is seen by every handler that reads it.
        final JSONObject jsonObject = items.get(position);
        // The signed-in user's own avatar comes from the "user_info" preference store with "" as
        // default, and fills the small self icon on every row.
        String imgurl = MediaFiles.resolveImageUrl(PrefStore.open("user_info").get("avatar", "").toString());
        Glide.with(activity).load(imgurl).into(newdynamic_view_my_icon);

        // Tapping the main content opens the detail screen with the entry id; if "id" is missing
        // the exception is logged and nothing opens.
        newdynamic_layoutss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(activity, TeacherVideoDetailActivity.class);
                    intent.putExtra("id", jsonObject.getString("id").toString());
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Hidden up front so that it reappears only when the video branch below finds a usable
        // lastComment.
        new_dynamic_comments_viewe.setVisibility(View.GONE);
        LogUtil.logError("_____jsonObjectjsonObject________", jsonObject.toString());
        // Opens the topic screen for this entry's id, nickname and avatar, always tagged as the
        // teachingVideo feed type; a missing "dynamictype" key throws first, so the screen then
        // does not open.
        talkesaboutthis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                try {
                    String tpyurl = jsonObject.getString("dynamictype").toString();
                    Intent intent = new Intent(activity, TopicActivity.class);
                    intent.putExtra("id", jsonObject.get("id").toString());
                    intent.putExtra("nickname", jsonObject.get("nickname").toString());
                    intent.putExtra("avatar", jsonObject.get("avatar").toString());
                    intent.putExtra("type", Constants.FeedType.teachingVideo.name());
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A missing avatar key falls back to "", and the resolved URL then decides between the
        // remote image and the bundled placeholder.
        String avatarUrl = null;
        try {
            avatarUrl = jsonObject.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            avatarUrl = "";
        }
        final String urllimg = MediaFiles.resolveImageUrl(avatarUrl);
        if (CommonUtils.isUsableString(urllimg))
        {
            Glide.with(activity).load(urllimg).into((dinamic_layouticon));
        } else
        {
            Glide.with(activity).load(R.drawable.chan_icons).into((dinamic_layouticon));
        }

        // The profile screen opens even when "memberId" is missing, just without an id extra.
        dinamic_layouticon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                try {
                    intent.putExtra("id", jsonObject.getString("memberId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.startActivity(intent);
            }
        });

        // Stays null when the key is missing, and then the count view keeps whatever a recycled
        // row left in it.
        String shareCounts = null;
        try {
            shareCounts = jsonObject.getString("shareCount").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (shareCounts != null) {
            // A count of "0" is shown as blank, so only nonzero counts appear, e.g. "12" shows 12.
            if (!shareCounts.equals("0")) {
                dinmicCommentImage.setText(shareCounts);
            } else {
                dinmicCommentImage.setText("");
            }
        }
        // Sends the entry text to the host on the handler; if "content" is missing the message
        // still goes out with a null obj.
        translationss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // hand the content to the host for translation
                final Message msg = handler.obtainMessage();
                msg.what = 3254435;
                try {
                    msg.obj = jsonObject.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        });

        // Both layouts are hidden on every bind, so this row type never shows them.
        newdynamicpigaiklayout.setVisibility(View.GONE);
        layoutsthree.setVisibility(View.GONE);

        try {
            fendsItemNames.setText(jsonObject.getString("nickname").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //dynamic_layout_time
        try {
            // createTime is read as text and parsed to a long before relative formatting; a
            // missing key leaves the recycled time text in place.
            newdynamicTimeTextViwe.setText(TimeFormatter.formatRelativeTime(Long.parseLong(jsonObject.getString("createTime").toString())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The share button and the new_dynamic_layout area both call shareVideo with the same
        // arguments, using videoCover as the share image.
        itemView.findViewById(R.id.btn_shar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try {
                    shareVideo(jsonObject.getString("id"), activity.getString(R.string.TeachingVideo), jsonObject.getString("content").toString(), jsonObject.getString("videoCover"), Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        new_dynamicaLlyout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                try {

                    shareVideo(jsonObject.getString("id"), activity.getString(R.string.TeachingVideo), jsonObject.getString("content").toString(), jsonObject.getString("videoCover"), Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Everything from here to the end of the outer try stops at the first missing JSON key, so
        // later views keep their recycled values.
        learnLanguageTextviewListItem.setVisibility(View.VISIBLE);
        deltetemore.setVisibility(View.GONE);
        try {
            String tetsge = activity.getString(R.string.TeachingVideo) + " \uff1a" + jsonObject.getString("langName").toString();
            learnLanguageTextviewListItem.setText(tetsge);
            untyrrig.setVisibility(View.VISIBLE);
            untyrrig.setText(jsonObject.getString("subject").toString());
            dinamiclayoutitems.setText(jsonObject.getString("content").toString());
            btn.setVisibility(View.VISIBLE);

            // The text is read back from the view, so prefix equals tetsge from the line above.
            final String prefix = learnLanguageTextviewListItem.getText().toString();
            final SpannableStringBuilder selectPreface = new SpannableStringBuilder(prefix);
            // The index skips the two separator characters. For a label of length 14 the separator
            // starts at 14, so offset is 16: the reset span covers 0 to 14 and the language span
            // covers 16 to the end.
            int offset = prefix.indexOf(" \uff1a") + 2;
            if (offset > 0)
            {
                // The label part clears the language filter; it is made bold and given a fixed
                // color so it does not look like a link.
                ResetLangSpan span = new ResetLangSpan();
                selectPreface.setSpan(new StyleSpan(Typeface.BOLD), 0, offset - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                selectPreface.setSpan(span, 0, offset - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectPreface.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, offset - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //选择语言
                LangSelectSpan selectSpan = new LangSelectSpan(jsonObject);
                selectPreface.setSpan(new StyleSpan(Typeface.BOLD), offset, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                selectPreface.setSpan(selectSpan, offset, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectPreface.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), offset, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                learnLanguageTextviewListItem.setText(selectPreface);
                // LinkMovementMethod is what makes the ClickableSpans receive taps; without it the
                // spans only render.
                learnLanguageTextviewListItem.setMovementMethod(LinkMovementMethod.getInstance());
                // The highlight color replaces the default tap highlight shown while a span is
                // pressed.
                learnLanguageTextviewListItem.setHighlightColor(learnLanguageTextviewListItem.getResources().getColor(R.color.background_colors));
                LogUtil.logError("_______beg_1beg_1beg_1______________", offset + "___________________________" + prefix + "__________" + selectPreface.toString());

            }
            //follow btn
            //-1 myself, 0 not followed, otherwise followed
            int follow = Integer.parseInt(jsonObject.getString("likeShip").toString());
            if (follow == -1) {
                //for me
                btn.setVisibility(View.INVISIBLE);
            } else if (follow == 0) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(R.string.Follow);
                btn.setBackgroundResource(R.drawable.green_btn_on);
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setText(R.string.Following);
                btn.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
            }

            // The handler reads likeShip again at tap time, so it acts on the value written by
            // earlier taps rather than the value at bind time.
            btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    final JSONObject object = items.get(position);
                    try {
                        // A value of 0 follows at once; any other value, including -1, asks for
                        // confirmation before unfollowing.
                        if (Integer.parseInt(object.getString("likeShip").toString()) == 0)
                        {
                            // The server call is started first, then likeShip is set to "1" so a
                            // later rebind shows the followed state.
                            followMember(jsonObject.getString("memberId").toString(), true);
                            object.put("likeShip", "1");
                            btn.setText(R.string.Followed);
                            btn.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);

                        } else {
                            String sugtips = activity.getString(R.string.Suretounfollow);
                            // show() is called before setContentView so the custom layout replaces
                            // the content AlertDialog builds when it is shown; touching outside
                            // does not dismiss it.
                            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window updateWindow = dialog.getWindow();
                            updateWindow.setContentView(R.layout.alertdialog_activity);
                            TextView viewbg = (TextView) updateWindow.findViewById(R.id.alerdialg_text);
                            viewbg.setText(sugtips);

                            updateWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            // Confirming unfollows, resets likeShip to "0" and restores the Follow
                            // look; cancelling leaves both the data and the button unchanged.
                            updateWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    JSONObject object = items.get(position);
                                    try {
                                        followMember(object.getString("memberId").toString(), false);
                                        object.put("likeShip", "0");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    btn.setText(R.string.Follow);
                                    btn.setBackgroundResource(R.drawable.green_btn_on);
                                    // Removing and re-adding the same object at the same index
                                    // leaves list size and order unchanged.
                                    items.remove(position);
                                    items.add(position, object);
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs as soon as the dialog is shown, before the user answers, and again
                    // puts the same object back at its index.
                    items.remove(position);
                    items.add(position, object);
                }
            });

            /**
             * 评论的数量
             */
            String answers = jsonObject.getString("answers").toString();
            if (CommonUtils.isUsableString(answers))
            {
                // Only positive counts are shown, e.g. "5" shows 5 while "0" shows blank; the view
                // is tagged with the row position.
                int reply = Integer.parseInt(answers);
                if (reply > 0)
                {
                    new_praise_comment_counts.setText(String.valueOf(reply));
                    new_praise_comment_counts.setTag(position);
                } else {
                    new_praise_comment_counts.setText("");
                }
            } else {
                new_praise_comment_counts.setText("");
            }

            // The cover, like state, like count, like click and last reply are bound only when
            // videoUri is usable. Otherwise the like click is cleared and the other views keep
            // whatever they had before.
            praise.setOnClickListener(null);
            if (CommonUtils.isUsableString(jsonObject.getString("videoUri").toString()))
            {
                // The list cover comes from videoImage, while sharing uses videoCover.
                String videoImage = jsonObject.getString("videoImage").toString();
                ImageView imageView = (ImageView) itemView.findViewById(R.id.video_over);
                Glide.with(activity).load(MediaFiles.resolveImageUrl(videoImage)).into(imageView);
                // getBoolean accepts a real boolean or the strings "true" and "false"; anything
                // else throws and ends the binding.
                if (jsonObject.getBoolean("liked"))
                {
                    praise.setBackgroundResource(R.drawable.praise_on);
                } else {
                    praise.setBackgroundResource(R.drawable.btn_praise_bg);
                }
                String likeCount = jsonObject.getString("likeCount").toString();
                // Same rule as the reply count: only a positive parsed value is shown.
                if (CommonUtils.isUsableString(likeCount))
                {
                    int reply = Integer.parseInt(likeCount);
                    if (reply > 0) {
                        likeCountView.setText(String.valueOf(reply));
                        likeCountView.setTag(position);
                    } else {
                        likeCountView.setText("");
                    }
                } else {
                    likeCountView.setText("");
                }

                //like
                final Button praiseBtn = praise;
                final TextView praiseCountText = likeCountView;
                praise.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View view) {
                        // State is read from the list at tap time, so repeated taps see the liked
                        // flag and count written by the previous tap.
                        JSONObject jsonObj = items.get(position);
                        boolean liked;
                        int reply = 0;
                        try {
                            liked = jsonObj.getBoolean("liked");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            liked = false;
                        }
                        try {
                            // getString works whether likeCount holds the original string or the
                            // int written back by a previous tap, because org.json turns numbers
                            // into their text form. A missing key or an empty count leaves reply
                            // at 0.
                            reply = Integer.parseInt(jsonObj.getString("likeCount").toString());
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Liking bumps the count and marks it liked before the server call, e.g.
                        // count 3 becomes 4. The call's result is not awaited, so the row keeps
                        // the new state even if the call fails.
                        if (!liked)
                        {
                            CommonUtils.showTip(view);
                            praiseBtn.setBackgroundResource(R.drawable.praise_on);
                            reply++;
                            praiseCountText.setText(String.valueOf(reply));
                            try {
                                jsonObj.put("liked", true);
                                jsonObj.put("likeCount", reply);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //like dynamic about
                            try {
                                likeDynamic(jsonObj.getString("id").toString(), true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            praiseBtn.setBackgroundResource(R.drawable.btn_praise_bg);
                            // Unliking lowers a count above 1, e.g. 5 to 4; a count of 1 or less
                            // is stored as 0 and shown blank, so the count never goes negative.
                            if (reply > 1)
                            {
                                reply--;
                                praiseCountText.setText(String.valueOf(reply));
                                try {
                                    jsonObj.put("likeCount", reply);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                praiseCountText.setText("");
                                try {
                                    jsonObj.put("likeCount", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            //like dynamic about
                            try {
                                likeDynamic(jsonObj.getString("id").toString(), false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // liked is cleared only after the unlike call has been started.
                            try {
                                jsonObj.put("liked", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Puts the changed object back at the same index; the views were already
                        // updated directly above.
                        items.remove(position);
                        items.add(position, jsonObj);
                    }
                });


                // lastComment holds a JSON document as a string and is parsed here; a missing key
                // throws to the outer catch, which skips the rest of this row.
                String lastComment = jsonObject.getString("lastComment").toString();
                if (CommonUtils.isUsableString(lastComment))
                {
                    new_dynamic_comments_viewe.setVisibility(View.VISIBLE);
                    // Any missing field in the comment stops this inner block, so fields after it,
                    // such as the commenter's avatar and name, keep their recycled values.
                    try {
                        JSONObject jsonObject1 = new JSONObject(lastComment);
                        if (CommonUtils.isUsableString(jsonObject1.getString("content")))
                        {
                            new_dynamic_comments_textcontent.setText(jsonObject1.getString("content"));
                            new_dynamic_comments_textcontent.setVisibility(View.VISIBLE);

                        } else {
                            new_dynamic_comments_textcontent.setVisibility(View.GONE);
                        }
                        final String uri1 = jsonObject1.getString("uri");
                        // The audio layout appears only when the reply has an uri, and its click
                        // handler is attached only then.
                        if (CommonUtils.isUsableString(uri1))
                        {
                            uriLayout.setVisibility(View.VISIBLE);
                            uriLayout.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view) {
                                    // Offline taps show a toast and send nothing.
                                    if (NetworkUtil.isNetworkAvailable())
                                    {
                                        // ask the host to play the reply audio
                                        Message msg = handler.obtainMessage();
                                        JSONObject object = new JSONObject();
                                        try {
                                            // The static readMeId is set to this video's id before
                                            // the message goes out, so whoever handles the message
                                            // can read it.
                                            ReadMeContextActivity.readMeId = jsonObject.getString("id").toString();
                                            object.put("id", jsonObject1.getString("id").toString());
                                            object.put("type", "READMEREPLY");
                                            // The host receives a JSON string holding the reply
                                            // id, a READMEREPLY type and the download form of the
                                            // reply's uri.
                                            object.put("url", MediaFiles.toDownloadUrl(uri1));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        msg.obj = object.toString();
                                        msg.what = 98989899;
                                        handler.sendMessage(msg);
                                    } else {
                                        ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                                    }
                                }
                            });
                            // The reply's "second" value is formatted as an elapsed time next to
                            // the audio control.
                            languageView.setText(CommonUtils.formatElapsedTime(jsonObject1.getString("second")));

                        } else {
                            uriLayout.setVisibility(View.GONE);
                        }
                        // The commenter's avatar goes through buildImageUrl, unlike the other
                        // avatars in this row, which use resolveImageUrl.
                        JSONObject memberJsonObject = jsonObject1.getJSONObject("member");
                        String avatarUrl2 = memberJsonObject.getString("avatar");
                        final Integer dimenWidth = 75;
                        final Integer dimenHeight = 75;
                        final Integer imageSize = 98;
                        String avatarUrl1 = MediaFiles.buildImageUrl(avatarUrl2);
                        Glide.with(activity).load(avatarUrl1).into((newdynamic_user_icon));
                        newdynamicuser_name.setText(memberJsonObject.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a usable last comment the reply block stays hidden, as set at the
                    // start of the bind.
                    new_dynamic_comments_viewe.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * Sends the like or unlike for one entry id to MemberInteractor, fetched from SingletonCache,
     * inside an RxTask; nothing is emitted or reported back.
     */
    public final void likeDynamic(final String id, final boolean like)
    {
        new RxTask<String>()
        {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                if (like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeDynamic(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(id);
                }
            }
        }.execute();
    }

    /**
     * Follows or unfollows a member through MemberInteractor inside an RxTask, emits a null result
     * and ignores it, so the caller learns nothing about success.
     */
    public final void followMember(final String memberId, final boolean follow)
    {
        new RxTask()
        {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                if (follow) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                }
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object result) {
            }
        }.execute();
    }

    /**
     * Opens ShareActivity with the extras it reads: title, id, context holding the entry text,
     * type, and img_url holding the cover.
     */
    public final void shareVideo(final String id, final String typeName, final String conteext, final String imgvideouri, final String dynamicType) {
        Intent it = new Intent(activity, ShareActivity.class);
        it.putExtra("title", typeName);
        it.putExtra("id", id);
        it.putExtra("context", conteext);
        it.putExtra("type", dynamicType);
        it.putExtra("img_url", imgvideouri);
        activity.startActivity(it);
    }

    /**
     * Clickable span for the language name: it copies the captured entry's langId and langName
     * into TeachingVideoListFragment's static filter fields.
     */
    private class LangSelectSpan extends ClickableSpan {
        JSONObject item;

        LangSelectSpan(JSONObject jsobject) {
            super();
            item = jsobject;

        }

        @Override
        public void onClick(View widget) {
            try {
                // Waits 300 ms on the calling thread before changing the filter.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                TeachingVideoListFragment.languageCode = item.getString("langId").toString();
                TeachingVideoListFragment.languageName = item.getString("langName").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty message with this code tells the host the filter changed; the static fields
            // must already be set, which is why they are written first.
            handler.sendEmptyMessage(555555);
        }


        /**
         * Keeps the superclass link styling but turns off underline and shadow, so the span reads
         * as plain bold text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * Clickable span for the teaching-video label: it clears the static language filter so that
     * all languages are listed.
     */
    private class ResetLangSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            try {
                // Same 300 ms wait as the language span before the filter changes.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // reset the language filter
            TeachingVideoListFragment.languageCode = "";
            TeachingVideoListFragment.languageName = "";
            // The same code as LangSelectSpan, so the host handles reset and select in one place,
            // reading the now-empty static fields.
            handler.sendEmptyMessage(555555);
        }


        /**
         * Same styling as LangSelectSpan: no underline and no shadow on the label.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

}
