/*
 * Binds a list of teaching-video feed entries, each a JSONObject, into RecyclerView rows that show
 * the poster, a language line, a video player, follow and like controls and the latest comment.
 * onCreateViewHolder inflates one row layout, and ViewHolder looks up its views and builds a
 * player controller and config for that row. onBindViewHolder then reads each entry's keys and
 * wires click listeners that open other activities or post Message codes to the Handler given by
 * the owner. Follow and like clicks change the row's views at once, write the new state back into
 * the same JSONObject in items, and call followMember or setDynamicLike to send the change through
 * MemberInteractor. The language filter is shared through static fields on
 * TeachingVideoListFragment, and only row 0 can show the teacher title and the recording prompt,
 * controlled by two flags read at bind time.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ProgressBar;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to ViewHolder;
 * the cast holds because onCreateViewHolder is the only place holders are created and it always
 * returns this adapter's ViewHolder.
 */
public final class TeachingVideoAdapter extends RecyclerView.Adapter {

    /**
     * Receives the Message codes posted by the translate, language, voice and comment-attachment
     * clicks; the owner of the adapter decides what each code does.
     */
    Handler handler;
    /**
     * Backing list, indexed by adapter position; follow and like clicks change the JSONObjects in
     * it in place and reinsert them at the same index, so the list size never changes from those
     * clicks.
     */
    List<JSONObject> items;
    Context context;
    /**
     * Read only when binding position 0; when true, the teacher title view of the first row is
     * shown, otherwise it is hidden.
     */
    boolean showTeacherTitle = false;
    /**
     * Read only when binding position 0; when true, the first row shows the current user's avatar
     * as a prompt that opens SendTeachingVideoActivity, with an animated background.
     */
    boolean showAvatarLayout = false;
    /**
     * Set by each row's VideoListener when its player starts, so it holds the player that started
     * most recently, or null before any player has started.
     */
    IjkVideoView videoView;
    private AudioPlayer requestHelper;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it show up in the
     * rows after the next notify call, and changes made here by clicks show up in the caller's
     * list.
     */
    public TeachingVideoAdapter(Context context, List<JSONObject> items,Handler handler) {
        this.items = items;
        this.handler = handler;
        this.context = context;
        requestHelper = new AudioPlayer();
    }

    @Override
    public final int getItemCount() {
        // Reads the size on every call, so items must be non-null from construction onward; the
        // row count follows the list directly.
        return items.size();
    }

    /**
     * Holds every view reference of one inflated row, plus a VideoController and PlayerConfig that
     * belong to this holder alone and are reused whenever RecyclerView recycles the holder for
     * another position.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView myIcon;
        View layoutView;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        RelativeLayout attachmentLayout;
        IjkVideoView videoPlayer;
        LinearLayout dynamicLayout;
        LinearLayout shareItemTitleLayout;
        LinearLayout moreLayout;
        TextView editText;
        View root;
        TextView secondsText;
        TextView nicknameText;
        ImageView shareImage;
        TextView correctionTextView;
        TextView commentCountText;
        TextView praiseCountText;
        TextView videoText;
        CircleImageView iconImage;
        TextView translationText;
        TextView translateText;
        TextView aboutText;
        ImageView topicIcon;
        ImageView deleteImage;
        ImageView deleteMoreImage;
        View shareTitleView;
        Button praiseButton;
        ImageView shareImageFour;
        ImageView shareImageFive;
        ImageView shareImageSex;
        ImageView payImage;
        Button shareButton;
        ImageView titleImageOne;
        ImageView titleImageTwo;
        ImageView titleImageThree;
        ImageView titleImageFour;
        LinearLayout shareImageLayout;
        CircleImageView shareCircleImage;
        View shareItemView;
        View correctionView;
        View teacherTitleView;
        LinearLayout moreUserLayout;
        LinearLayout imagesLayout;
        LinearLayout shareImagesLayouts;
        LinearLayout commentsLayout;
        TextView followButton;
        TextView learningText;
        TextView lastCommentText;
        TextView showMoreText;
        TextView userNameText;
        CircleImageView memberAvatar;
        ImageView centerImage;
        LinearLayout correctionLayout;
        LinearLayout titleLayout;
        RelativeLayout progressLayout;
        LinearLayout progressLayoutLinear;
        VideoController voiceToggleView;
        LinearLayout mainContainer;

        TextView langNameText;
        PlayerConfig playerConfig;
        LinearLayout imageViewLayout;
        TextView correctionCountText;
        LinearLayout contentLayout;
        LinearLayout mainLayout;
        ProgressBar progressBar;
        TextView lengthText;


        /**
         * All lookups run once per inflated row; fields whose IDs are missing from
         * new_view_layout_item stay null, and only the views used by onBindViewHolder are needed
         * there.
         */
        public ViewHolder(View view) {
            super(view);
            root = view;
            this.root = view;
            this.followButton = (TextView) view.findViewById(R.id.OnFollow);
            this.attachmentLayout = (RelativeLayout) view.findViewById(R.id.relayoutvie_layout);
            this.videoPlayer = (IjkVideoView) view.findViewById(R.id.ijkview);
            this.dynamicLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view);
            this.shareItemView = view.findViewById(R.id.dynaimic_shat_item_view);
            this.teacherTitleView = view.findViewById(R.id.teacher_title_view);
            this.correctionView = view.findViewById(R.id.newdynamic_view_layout_view_pigai);
            this.shareTitleView = view.findViewById(R.id.dynamic_share_titile_view);
            this.correctionTextView = (TextView) view.findViewById(R.id.dinmic_layout_pigai_pigai);
            this.langNameText = (TextView) view.findViewById(R.id.afafawthanhu);
            this.deleteMoreImage = (ImageView) view.findViewById(R.id.dinamic_delete_mor);
            this.secondsText = (TextView) view.findViewById(R.id.dinamic_layout_voidovss);
            this.userNameText = (TextView) view.findViewById(R.id.newdynamic_user_name);
            this.translateText = (TextView) view.findViewById(R.id.translationss);
            this.lastCommentText = (TextView) view.findViewById(R.id.new_dynamic_comments_textconte);
            this.shareButton = (Button) view.findViewById(R.id.btn_shar);
            this.shareImagesLayouts = (LinearLayout) view.findViewById(R.id.dynamic_shar_image_view_layouts);
            this.shareImageLayout = (LinearLayout) view.findViewById(R.id.dynamic_shar_image_view_layout);
            this.memberAvatar = (CircleImageView) view.findViewById(R.id.newdynamic_user_icons);
            this.myIcon = (CircleImageView) view.findViewById(R.id.newdynamic_view_my_icon);
            this.topicIcon = (ImageView) view.findViewById(R.id.huati_icon_img);
            this.shareImageFour = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_four1);
            this.shareImageFive = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_five2);
            this.shareImageSex = (ImageView) view.findViewById(R.id.dynamic_shar_item_img_sex3);
            this.titleImageOne = (ImageView) view.findViewById(R.id.title_image_view_one);
            this.titleImageTwo = (ImageView) view.findViewById(R.id.title_image_view_two);
            this.titleImageThree = (ImageView) view.findViewById(R.id.title_image_view_three);
            this.titleImageFour = (ImageView) view.findViewById(R.id.title_image_view_four);
            this.shareCircleImage = (CircleImageView) view.findViewById(R.id.dynamic_shar_image_view);
            this.lengthText = (TextView) view.findViewById(R.id.read_me_adpter_lengs);
            this.aboutText = (TextView) view.findViewById(R.id.hataboutthis);
            this.learningText = (TextView) view.findViewById(R.id.read_me_adpter_learning);
            this.layoutView = view.findViewById(R.id.newdynamic_view_layout_view);
            this.titleText = (TextView) view.findViewById(R.id.essay_item_text_title);
            this.progressBar = (ProgressBar) view.findViewById(R.id.read_me_adpter_progressbar);
            this.correctionCountText = (TextView) view.findViewById(R.id.dinmic_layout_pigai);
            this.showMoreText = (TextView) view.findViewById(R.id.dinamic_show_more);
            this.nicknameText = (TextView) view.findViewById(R.id.fends_item_namess);
            this.praiseCountText = (TextView) view.findViewById(R.id.praise_count);
            this.commentCountText = (TextView) view.findViewById(R.id.dinmic_layout_comments);
            this.payImage = (ImageView) view.findViewById(R.id.read_me_adpter_pay_image);
            this.praiseButton = (Button) view.findViewById(R.id.dinamic_praise);
            this.deleteImage = (ImageView) view.findViewById(R.id.dinamic_delete);
            this.editText = (TextView) view.findViewById(R.id.new_dynamic_edit_text_views);
            this.timeText = (TextView) view.findViewById(R.id.dinamic_layout_time);
            this.contentText = (TextView) view.findViewById(R.id.dinamic_layout_item_context);
            this.iconImage = (CircleImageView) view.findViewById(R.id.dinammic_layout_icon);
            this.videoText = (TextView) view.findViewById(R.id.dinamic_layout_voidov);
            this.shareImage = (ImageView) view.findViewById(R.id.dynamic_shar_image_view);
            this.titleLayout = (LinearLayout) view.findViewById(R.id.linear_layout_titie_view);
            this.moreLayout = (LinearLayout) view.findViewById(R.id.newdynamic_mor_layout);
            this.shareItemTitleLayout = (LinearLayout) view.findViewById(R.id.dynamic_shar_item_title);
            this.commentsLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_comments_views);
            this.imagesLayout = (LinearLayout) view.findViewById(R.id.dinamic_layout_images);
            this.correctionLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_layoutpigai);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_layout);
            this.translationText = (TextView) view.findViewById(R.id.tanslations_translationtranslation);
            this.moreUserLayout = (LinearLayout) view.findViewById(R.id.dynamic_item_more_user);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.newdynamic_layoutss);
            this.progressLayout = (RelativeLayout) view.findViewById(R.id.newdynamic_realativer_layout);
            this.progressLayoutLinear = (LinearLayout) view.findViewById(R.id.newdynamic_lienaer_porgressbar);
            this.imageViewLayout = (LinearLayout) view.findViewById(R.id.dinamic_layout_imagview);
            this.mainContainer = (LinearLayout) view.findViewById(R.id.dinamic_main_layout);
            this.centerImage = (ImageView) view.findViewById(R.id.personal_center_image);
            // Built with the adapter's context because ViewHolder is an inner class;
            // onBindViewHolder attaches this controller to videoPlayer and loads the row's
            // thumbnail into it.
            this.voiceToggleView = new VideoController(context);
            // One config per holder enabling caching, looping, automatic rotation and progress
            // saving; onBindViewHolder passes it to videoPlayer on every bind that has a video.
            this.playerConfig = new PlayerConfig
                    .PlayerConfigBuilder()
                    .enableCache()
                    .setLooping()
                    .autoRotate()
                    .savingProgress()
                    .build();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout regardless of viewType; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_view_layout_item, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Every branch below sets both the shown and the hidden state of a view, because a recycled
     * holder still carries the visibility, text and listeners of the row it last showed.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Only the first row may carry the teacher title and the recording prompt; other positions
        // always hide both so a holder recycled from row 0 does not keep them.
        if (position == 0) {
            if (showTeacherTitle) {
                viewHolder.teacherTitleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.teacherTitleView.setVisibility(View.GONE);
            }
            if (showAvatarLayout) {
                viewHolder.shareImageLayout.setVisibility(View.VISIBLE);
                // The avatar is read from the user_info preferences with an empty default and then
                // turned into a full image URL before Glide loads it.
                String avatarUrl = PrefStore.open("user_info").get("avatar", "").toString();
                String avatarImageUrl = MediaFiles.resolveImageUrl(avatarUrl);
                Glide.with(context)
                        .load(avatarImageUrl)
                        .into(viewHolder.shareCircleImage);
                viewHolder.shareImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        context.startActivity(new Intent(context, SendTeachingVideoActivity.class));
                    }
                });
                // The drawable resource is set right before reading it back, which is why the
                // background can be cast to AnimationDrawable; the animation is restarted on each
                // bind of row 0.
                viewHolder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
                final AnimationDrawable recAnimation = (AnimationDrawable) viewHolder.shareItemView.getBackground();
                recAnimation.start();
            } else {
                viewHolder.shareImageLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.teacherTitleView.setVisibility(View.GONE);
            viewHolder.shareImageLayout.setVisibility(View.GONE);
        }

        // Captured as final so every listener below acts on this row's entry, even when the click
        // comes long after binding.
        final JSONObject object = items.get(position);

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Opens the detail screen with the entry's id; a missing id key throws before
                    // startActivity, so the click then does nothing.
                    context.startActivity(new Intent(context, TeacherVideoDetailActivity.class).putExtra("id", object.getString("id").toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Logs the whole entry on each bind.
        LogUtil.logError("_____jsonObjectjsonObject________", object.toString());

        viewHolder.aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // The value is not used, but a missing dynamictype key throws here and skips
                    // opening TopicActivity.
                    object.getString("dynamictype");
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("id", object.get("id").toString());
                    intent.putExtra("nickname", object.get("nickname").toString());
                    intent.putExtra("avatar", object.get("avatar").toString());
                    intent.putExtra("type", Constants.FeedType.teachingVideo.name());
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts empty so that a missing avatar key still leads to the placeholder branch below.
        String avatar = "";
        try {
            avatar = object.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String avatarImageUrls = MediaFiles.resolveImageUrl(avatar);
        // When the resolved URL is not usable, the bundled chan_icons drawable is shown instead,
        // so a recycled holder never keeps another poster's avatar.
        if (CommonUtils.isUsableString(avatarImageUrls)) {
            Glide.with(context)
                    .load(avatarImageUrls)
                    .into(viewHolder.iconImage);
        } else {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.chan_icons))
                    .into(viewHolder.iconImage);
        }

        viewHolder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, IntroductionActivity.class);
                try {
                    // A missing memberId leaves the intent without an id extra, and the activity
                    // is still started.
                    intent.putExtra("id", object.getString("memberId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
            }
        });
        // Stays null only when shareCount is missing, in which case the text is left as the
        // recycled holder had it.
        String shareC = null;
        try {
            shareC = object.getString("shareCount").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (shareC != null) {
            // A count of "0" shows as blank rather than zero, e.g. "0" gives "" and "5" gives "5";
            // the share count is written into correctionCountText.
            if (!shareC.equals("0")) {
                viewHolder.correctionCountText.setText(shareC);
            } else {
                viewHolder.correctionCountText.setText("");
            }
        }
        viewHolder.translateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // obtainMessage takes a pooled Message already targeted at this handler; code
                // 3254435 carries the entry's content as obj, or no obj if content is missing.
                Message message = handler.obtainMessage();
                message.what = 3254435;
                try {
                    message.obj = object.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
        viewHolder.correctionLayout.setVisibility(View.GONE);

        // The whole row body and the share button open the same ShareActivity with the entry's id,
        // subject, content and avatar and the teachingVideo feed type.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startShareActivity(object.getString("id").toString(),
                            object.getString("subject").toString(),
                            object.getString("content").toString(),
                            object.getString("avatar").toString(),
                            Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    startShareActivity(object.getString("id").toString(),
                            object.getString("subject").toString(),
                            object.getString("content").toString(),
                            object.getString("avatar").toString(),
                            Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The correction view is hidden on every bind, like correctionLayout above.
        viewHolder.correctionView.setVisibility(View.GONE);
        try {
            viewHolder.nicknameText.setText(object.getString("nickname").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // createTime is stored as a string holding a long and is parsed before being passed to
            // TimeFormatter for relative display.
            viewHolder.timeText.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(object.getString("createTime").toString()))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //语言名字：
        viewHolder.deleteMoreImage.setVisibility(View.GONE);
        // One try block covers every read from here on, so a missing key jumps to the catch at the
        // end of the method and the views set after that read are not updated in this pass.
        try {
            // Built as "<TeachingVideo label> ：<langName>"; the separator is a space followed by a
            // full-width colon, and the spans below rely on it being exactly these two characters.
            String langs = context.getString(R.string.TeachingVideo) + " ：" + object.getString("langName").toString();
            viewHolder.learningText.setText(langs);
            viewHolder.langNameText.setText(object.getString("langName").toString());
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(object.getString("subject").toString());
            viewHolder.contentText.setText(object.getString("content").toString());
            viewHolder.videoPlayer.setVisibility(View.VISIBLE);
            TextView textView = viewHolder.learningText;
            String textString = textView.getText().toString();
            // Spans are applied to a copy of the text the TextView now shows, which is the langs
            // string just set.
            SpannableStringBuilder builder = new SpannableStringBuilder(textString);
            // start of the language name, just after the separator
            int index = textString.indexOf(" ：") + 2;

            // The separator is always present because langs was built with it, so index lands on
            // the first character of the language name.
            if (index > 0) {
                // Tapping the label part clears the shared language filter on
                // TeachingVideoListFragment and posts 555555, the same code the language part
                // posts after setting the filter.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // Pauses the calling thread for 300 ms before the filter is changed
                            // and the message is posted.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TeachingVideoListFragment.languageCode = "";
                        TeachingVideoListFragment.languageName = "";
                        handler.sendEmptyMessage(555555);

                    }

                    // Removes the default link underline and shadow so the span looks like plain
                    // bold text.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // Example: with label "Video" and langName "English" the text is "Video ：English"
                // (14 chars), the separator starts at 5, index is 7, so the label spans [0,5) and
                // the language spans [7,14); the separator itself stays plain.
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, index - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(clickableSpan, 0, index - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, index - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // Tapping the language name sets the shared filter to this entry's langId and
                // langName and posts 555555; a missing key leaves the fields as they were, but the
                // message is still sent.
                ClickableSpan langClick = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            TeachingVideoListFragment.languageCode = object.getString("langId").toString();
                            TeachingVideoListFragment.languageName = object.getString("langName").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        handler.sendEmptyMessage(555555);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                builder.setSpan(new StyleSpan(Typeface.BOLD), index, textString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(langClick, index, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                // LinkMovementMethod is what routes taps to the ClickableSpans; without it the
                // spans would be drawn but never clicked.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Sets the highlight color drawn behind a span while it is pressed.
                textView.setHighlightColor(textView.getResources().getColor(R.color.background_colors));


                LogUtil.logError("_______beg_1beg_1beg_1______________",
                        index + "___________________________" + textString + "__________" + builder.toString());
            }


            // likeShip -1 hides the follow button but keeps its space, 0 shows it as Follow, and
            // any other value shows it as Following.
            int likeShipint = Integer.parseInt(object.getString("likeShip").toString());
            //关注
            if (likeShipint == -1) {
                viewHolder.followButton.setVisibility(View.INVISIBLE);
            } else if (likeShipint == 0) {//未关注
                viewHolder.followButton.setVisibility(View.VISIBLE);
                viewHolder.followButton.setText(R.string.Follow);
                viewHolder.followButton.setBackgroundResource(R.drawable.green_btn_on);
            } else {//已关注
                viewHolder.followButton.setVisibility(View.VISIBLE);
                viewHolder.followButton.setText(R.string.Following);
                viewHolder.followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
            }
            // The handler reads the entry from items at the bound position instead of the captured
            // object, so it sees likeShip values written by earlier clicks on this row.
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    //关注
                    JSONObject checklikeShip = items.get(position);
                    try {
                        // Following happens at once without a prompt: the request is sent,
                        // likeShip becomes "1", and the button switches to Following; unfollowing
                        // asks for confirmation first.
                        if (Integer.parseInt(checklikeShip.getString("likeShip").toString()) == 0) {//添加关注
                            followMember(object.getString("memberId").toString(), true);
                            checklikeShip.put("likeShip", "1");
                            viewHolder.followButton.setText(R.string.Following);
                            viewHolder.followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                        } else {//取消关注
                            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            String deleteName = context.getString(R.string.Suretounfollow);
                            // The content view is set after show() because AlertDialog installs
                            // its own layout when it is first shown, which would replace a layout
                            // set earlier.
                            dialog.show();
                            final Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            TextView tvdelettext = (TextView) window.findViewById(R.id.alerdialg_text);
                            tvdelettext.setText(deleteName);
                            View quxiao = window.findViewById(R.id.quxiaos);

                            // Cancel only closes the dialog, leaving likeShip and the button
                            // unchanged.
                            quxiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            View qerens = window.findViewById(R.id.queren);
                            // Confirm sends the unfollow request, sets likeShip to "0", switches
                            // the button back to Follow and writes the entry back at the same
                            // position.
                            qerens.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    JSONObject checklikeShip = items.get(position);
                                    try {
                                        followMember(checklikeShip.getString("memberId").toString(), false);
                                        checklikeShip.put("likeShip", "0");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    viewHolder.followButton.setText(R.string.Follow);
                                    viewHolder.followButton.setBackgroundResource(R.drawable.yellow_btn_bg);
                                    items.remove(position);
                                    items.add(position, checklikeShip);
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs right after either branch, including right after the dialog is shown,
                    // so it reinserts the same entry before the user answers.
                    items.remove(position);
                    items.add(position, checklikeShip);
                }
            });

            // answers holds the comment count as a string; "0" or an unusable string shows blank,
            // e.g. "7" shows 7 and tags the text view with the position.
            String answersc = object.getString("answers").toString();
            if (CommonUtils.isUsableString(answersc)) {
                int answerInt = Integer.parseInt(answersc);
                if (answerInt > 0) {
                    viewHolder.commentCountText.setText(String.valueOf(answerInt));
                    viewHolder.commentCountText.setTag(position);
                } else {
                    viewHolder.commentCountText.setText("");
                }
            } else {
                viewHolder.commentCountText.setText("");
            }
            // Only rows with a usable videoUri get the player, controller, like button and last
            // comment; the else branch at the end resets all of these for rows without a video.
            if (CommonUtils.isUsableString(object.getString("videoUri").toString())) {
                viewHolder.videoPlayer.setVisibility(View.VISIBLE);
                // The resource ID Aboutlearning serves as the tag key, and the tag records whether
                // this row's player is shown as the string "VISIBLE" or "GONE".
                viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
                viewHolder.videoPlayer.setPlayerConfig(viewHolder.playerConfig);
                viewHolder.videoPlayer.setUrl(object.getString("videoUri").toString());
                String videoImage = object.getString("videoImage").toString();
                String videoImageString2 = MediaFiles.resolveImageUrl(videoImage);
                // The row's cover image goes into the controller's thumbnail view, which is shown
                // in place of the video until playback starts.
                Glide.with(context).load(videoImageString2).into(viewHolder.voiceToggleView.getThumb());
                // The voice icon is chosen from the global FeatureFlags.enabled value each time a
                // row is bound, so every row shows the same voice state.
                if (FeatureFlags.enabled) {
                    viewHolder.voiceToggleView.setVoiceIcon(R.drawable.voice_open);
                } else {
                    viewHolder.voiceToggleView.setVoiceIcon(R.drawable.voice_close);
                }

                // Posts 4545 and then sets the icon to the opposite of the flag's current value;
                // sendEmptyMessage only queues the message, so the handler has not run when the
                // flag is read here.
                viewHolder.voiceToggleView.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        handler.sendEmptyMessage(4545);
                        if (!FeatureFlags.enabled) {
                            viewHolder.voiceToggleView.setVoiceIcon(R.drawable.voice_open);
                        } else
                            viewHolder.voiceToggleView.setVoiceIcon(R.drawable.voice_close);
                    }
                });
                // Opens FullScreenActivity with the row's videoUri and the tag
                // DynamicDetailedActivity; a missing videoUri key means the activity is not
                // started.
                viewHolder.voiceToggleView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            context.startActivity(new Intent(context, FullScreenActivity.class)
                                    .putExtra("videoUri", object.getString("videoUri").toString())
                                    .putExtra("tag", "DynamicDetailedActivity"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                viewHolder.voiceToggleView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            context.startActivity(new Intent(context, FullScreenActivity.class)
                                    .putExtra("videoUri", object.getString("videoUri").toString())
                                    .putExtra("tag", "DynamicDetailedActivity"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (CommonUtils.isUsableString(object.getString("videoUri").toString())) {
                    // Attaches this holder's controller to its player, so the thumbnail, voice and
                    // full-screen buttons wired above drive this row's video.
                    viewHolder.videoPlayer.setVideoController(viewHolder.voiceToggleView);
                }
                // An empty listener still makes the controller clickable, so taps on it are
                // consumed there and do not reach the row behind it.
                viewHolder.voiceToggleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.videoPlayer.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                        // Only the start callback does anything: it records this row's player in
                        // the adapter's videoView field; the other callbacks are left empty.
                        videoView = viewHolder.videoPlayer;
                    }

                    @Override
                    public void onVideoPaused() {
                    }

                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                    }
                });
                // The praise background follows the liked flag at bind time; the click below flips
                // both the flag and the count.
                if (object.getBoolean("liked")) {
                    viewHolder.praiseButton.setBackgroundResource(R.drawable.praise_on);

                } else {
                    viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                }
                // likeCount is shown only when greater than zero, e.g. "3" shows 3 and tags the
                // text with the position, while "0" or an unusable string shows blank.
                String likeCount = object.getString("likeCount").toString();
                if (CommonUtils.isUsableString(likeCount)) {
                    int likeInt = Integer.parseInt(likeCount);
                    if (likeInt > 0) {
                        viewHolder.praiseCountText.setText(String.valueOf(likeInt));
                        viewHolder.praiseCountText.setTag(position);
                    } else {
                        viewHolder.praiseCountText.setText("");
                    }
                } else {
                    viewHolder.praiseCountText.setText("");
                }
                // The current user's own avatar from user_info preferences is loaded into myIcon
                // on every bind of a video row.
                String myImageString = PrefStore.open("user_info").get("avatar", "").toString();
                String myImageString1 = MediaFiles.resolveImageUrl(myImageString);
                Glide.with(context).load(myImageString1).into(viewHolder.myIcon);
                viewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Reads the current entry from items, not the captured object, so liked
                        // and likeCount reflect earlier clicks on this row; missing keys fall back
                        // to false and 0.
                        JSONObject feed = items.get(position);
                        boolean liked = false;
                        try {
                            liked = feed.getBoolean("liked");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int likeCount = 0;
                        try {
                            likeCount = Integer.parseInt(feed.getString("likeCount").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Liking: with likeCount 3 the view shows 4, the entry stores liked=true
                        // and likeCount=4, and the like request is sent with the entry's id.
                        if (!liked) {
                            CommonUtils.showTip(view);
                            viewHolder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                            likeCount += 1;
                            viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                            try {
                                feed.put("liked", true);
                                feed.put("likeCount", likeCount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                setDynamicLike(feed.getString("id").toString(), true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            // Unliking: a count of 3 becomes 2 and is shown, while a count of 1 or
                            // less shows blank and stores 0, so the stored count never goes below
                            // zero.
                            if (likeCount > 1) {
                                likeCount -= 1;
                                viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                                try {
                                    feed.put("likeCount", likeCount);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                viewHolder.praiseCountText.setText("");
                                try {
                                    feed.put("likeCount", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // The unlike request is sent before liked is reset to false; both
                                // use the same entry.
                                setDynamicLike(feed.getString("id").toString(), false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                feed.put("liked", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Writes the updated entry back at the same position; the list keeps its
                        // size and order.
                        items.remove(position);
                        items.add(position, feed);
                    }
                });
                // lastComment is a JSON string, parsed below for content, uri, second and member;
                // an unusable string hides the whole comment area.
                String lastComment = object.getString("lastComment").toString();
                if (CommonUtils.isUsableString(lastComment)) {
                    viewHolder.commentsLayout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject lastComment2 = new JSONObject(lastComment);
                        String content = lastComment2.getString("content");
                        // The comment text is shown only when content is usable, so a voice-only
                        // comment shows just the attachment.
                        if (CommonUtils.isUsableString(content)) {
                            viewHolder.lastCommentText.setText(lastComment2.getString("content"));
                            viewHolder.lastCommentText.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.lastCommentText.setVisibility(View.GONE);
                        }
                        final String uri = lastComment2.getString("uri");
                        // A usable uri means the comment has an audio attachment, shown with its
                        // duration; without one the attachment layout is hidden.
                        if (CommonUtils.isUsableString(uri)) {
                            viewHolder.attachmentLayout.setVisibility(View.VISIBLE);
                            final JSONObject comment = lastComment2;
                            viewHolder.attachmentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // Offline taps only show a toast; online taps record the
                                    // comment id in ReadMeContextActivity.readMeId and post code
                                    // 98989899 with a JSON string holding id, type READMEREPLY and
                                    // the download URL built from the uri.
                                    if (NetworkUtil.isNetworkConnected()) {
                                        Message msg = handler.obtainMessage();
                                        JSONObject obj = new JSONObject();
                                        try {
                                            ReadMeContextActivity.readMeId = comment.getString("id").toString();
                                            obj.put("id", comment.getString("id").toString());
                                            obj.put("type", "READMEREPLY");
                                            obj.put("url", MediaFiles.toDownloadUrl(uri));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        msg.obj = obj.toString();
                                        msg.what = 98989899;
                                        handler.sendMessage(msg);
                                    } else {
                                        ToastUtils.showLongToast(context.getString(R.string.tip_network_offline));
                                    }
                                }
                            });
                            // second holds the attachment length, turned into display text by
                            // formatElapsedTime.
                            viewHolder.secondsText.setText(CommonUtils.formatElapsedTime(lastComment2.getString("second")));
                        } else {
                            viewHolder.attachmentLayout.setVisibility(View.GONE);
                        }
                        // The commenter's avatar URL is built with buildImageUrl, unlike the other
                        // avatars here, which use resolveImageUrl.
                        JSONObject member = lastComment2.getJSONObject("member");
                        String mavatar = member.getString("avatar");
                        Integer width = 75;
                        Integer height = 75;
                        Integer radius = 98;
                        String memberAvatarUrl = MediaFiles.buildImageUrl(mavatar);
                        Glide.with(context).load(memberAvatarUrl).into(viewHolder.memberAvatar);
                        viewHolder.userNameText.setText(member.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    viewHolder.commentsLayout.setVisibility(View.GONE);
                }
            } else {
                // Rows without a video hide the player and the last comment and take no like.
                // The tag is set to GONE so a recycled holder does not keep VISIBLE.
                viewHolder.videoPlayer.setVisibility(View.GONE);
                viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
                // Clearing the listener keeps a recycled holder from liking the entry of the row
                // it showed before.
                viewHolder.praiseButton.setOnClickListener(null);
                viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                viewHolder.praiseCountText.setText("");
                viewHolder.commentsLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注与取消关注
     */
    public final void followMember(final String memberId, final boolean follow) {
        // execute() runs work(), which calls createLiker to follow or removeLiker to unfollow on
        // the MemberInteractor taken from SingletonCache; onResult is empty, so the caller's
        // optimistic button change is never checked against the result.
        new RxTask() {
            @Override
            public final void onResult(Object param) {
            }

            @Override
            public final void work(Subscriber sub) throws Throwable {
                if (follow) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);//关注
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);//取消关注
                }
                // Emits a null value once the request returns, and onResult above ignores it.
                sub.onNext(null);
            }
        }.execute();
    }


    /**
     * 功能：点赞与取消点赞
     */
    public final void setDynamicLike(final String dynamicId, final boolean checkedStatus) {
        // Same pattern as followMember: likeDynamic or unlikeDynamic is called on the cached
        // MemberInteractor with the feed id; work emits nothing, so no result reaches the caller.
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> sub) throws Throwable {
                if (checkedStatus) {//点赞
                    SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
                } else {//取消点赞
                    SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);

                }
            }
        }.execute();
    }

    /**
     * The parameter named context shadows the adapter's field, which is why the intent and
     * startActivity use this.context; the text parameter is sent under the extra key context and
     * the avatar under img_url.
     */
    public final void startShareActivity(String id, String title, String context, String avatar, String feedType) {
        Intent intentid = new Intent(this.context, ShareActivity.class);
        intentid.putExtra("id", id);
        intentid.putExtra("title", title);
        intentid.putExtra("context", context);
        intentid.putExtra("type", feedType);
        intentid.putExtra("img_url", avatar);
        this.context.startActivity(intentid);
    }

}
