/*
 * Binds a list of map-based feed entries into RecyclerView rows, each showing the author, text,
 * time, like and comment counts, an optional audio clip, up to six images, the latest comment and
 * the current user's avatar. Taps never act directly: they build Message objects and send them to
 * the public handler, where the what code selects the action and obj carries a position, a text or
 * a JSON string. The first row also shows a share header with an animated background, plus a cover
 * image when coverUrl is usable. Every bound map that is not empty must hold each key read during
 * binding, because values are read with get(...).toString() or cast straight away.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for the praise button, the praise count and the whole
 * row, so onClick tells these apart by view id.
 */
public final class DynamicAdapter4 extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Never created here. The owner must assign it before any row is tapped, or each sendMessage
     * call throws a NullPointerException.
     */
    public Handler           handler;
    /**
     * The constructor replaces this with the caller's own list, so later changes to that list show
     * up after a notify call. Both bind positions and onClick tags index into it.
     */
    public List<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Only appended to, once for each distinct holder that gets bound.
     */
    List<DynamicViewHolder>  holders           = new ArrayList<>();
     /**
      * Context for every Glide load and for starting SendDynamicActivity from the share header.
      */
     Activity          activity;
    private              AudioPlayer         helper;
    /**
     * Read only when position 0 is bound, so it has to be set before that row binds, or the row
     * must be rebound after it changes.
     */
    public     String    coverUrl;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DynamicViewHolder holder= (DynamicViewHolder) viewHolder;
        // Each holder is kept once. onClick reads the praise count view from the button's keyed tag.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        // An empty map skips all content binding. Only the header and the visibility resets above
        // the size check run, so text from an earlier row stays in the views.
        final HashMap map=items.get(position);
            LogUtil.logError("__i__i____i_____i__i____i__", String.valueOf(position));
                // Only the first row shows the share header. Every other row hides the header's
                // title layout.
                if (position == 0) {
                    holder.moreUserLayout.setVisibility(View.GONE);
                    // Without a usable cover URL the same three layouts are shown, but no image is
                    // loaded and no click listener is attached in this branch.
                    if(CommonUtils.isUsableString(coverUrl)) {
                        Glide.with(activity).load(coverUrl).into(holder.shareImageView);
                        holder.shareImageViewLayouts.setVisibility(View.VISIBLE);
                        holder.shareImageViewLayout.setVisibility(View.VISIBLE);
                        holder.shareTitleLayout.setVisibility(View.VISIBLE);
                        holder.shareTitleLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                activity.startActivity(new Intent(activity, SendDynamicActivity.class));
                            }
                        });
                    }else{
                        holder.shareImageViewLayouts.setVisibility(View.VISIBLE);
                        holder.shareImageViewLayout.setVisibility(View.VISIBLE);
                        holder.shareTitleLayout.setVisibility(View.VISIBLE);
                    }
                    // The cast only works if this drawable resource is an animation list. Any
                    // other drawable type throws a ClassCastException here.
                    holder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
                    ((AnimationDrawable) holder.shareItemView.getBackground()).start();
                } else {
                    holder.shareTitleLayout.setVisibility(View.GONE);
                }
                holder.deleteMoreView.setVisibility(View.GONE);
                holder.contentView.setTag(Integer.valueOf(position));
        if (map.size() > 0) {
            // The plain tag carries the position, and the tag keyed by praise_count carries the
            // count view. onClick reads both, so the keyed tag has to be set on every bind.
            holder.praiseButton.setTag(Integer.valueOf(position));
            holder.praiseButton.setTag(R.id.praise_count, holder.praiseCountView);
            holder.deleteView.setTag(Integer.valueOf(position));
            holder.itemView.setTag(position);
            holder.praiseButton.setOnClickListener(this);
            holder.itemView.setOnClickListener(this);
            // A missing key makes toString() throw a NullPointerException, and the same holds for
            // every map.get(...).toString() below.
            holder.nicknameView.setText(map.get("nickname").toString());
            holder.contentView.setText(map.get("text").toString());
            // The translate button appears only when there is text. Tapping it sends what 3434
            // with the current text of the content view, not with the map value.
            if(holder.contentView.getText().length()>0) {
                holder.translationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Message message=new Message();
                        message.obj=holder.contentView.getText().toString();
                        message.what=3434;
                        handler.sendMessage(message);
                    }
                });
                holder.translationButton.setVisibility(View.VISIBLE);
            }else {
                holder.translationButton.setVisibility(View.GONE);
            }
            // The position is captured when the row is bound and boxed into obj with what 8.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                   Message message=new Message();
                    message.obj=position;
                    message.what=8;
                    handler.sendMessage(message);
                }
            });
            // The raw createTime string is passed to CommonUtils.formatFullDateTime for display.
            holder.timeView.setText(CommonUtils.formatFullDateTime(map.get("createTime").toString()));
            final String likeCount = map.get("likeCount").toString();
            // Collapse long texts to seven lines and show the "more" view
            holder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // getLineCount is only reliable once the text has been laid out, so the check
                // waits until just before drawing. The listener removes itself so it runs once per
                // bind. For example, 9 lines shows the more view and caps the text at 7 lines,
                // while 4 lines leaves the more view INVISIBLE, so it still takes up space.
                public final boolean onPreDraw() {
                    holder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (holder.contentView.getLineCount() >= 7) {
                        holder.showMoreView.setVisibility(View.VISIBLE);
                        holder.contentView.setMaxLines(7);
                    } else {
                        holder.showMoreView.setVisibility(View.INVISIBLE);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
            // A count of "0" or an unusable string shows as blank. Any other value, such as "12",
            // is shown as it is, and only then does the count view get a position tag and this
            // adapter as its listener.
            if (CommonUtils.isUsableString(likeCount)) {
                holder.praiseCountView.setText("");
                if (!likeCount.equals("0")) {
                    holder.praiseCountView.setText(String.valueOf(likeCount));
                    holder.praiseCountView.setTag(position);
                    holder.praiseCountView.setOnClickListener(this);
                }
            } else {
                holder.praiseCountView.setText("");
            }
            // Comment counts follow the same blank-for-zero rule as likes but get no click
            // handling.
            String commentCount = map.get("commentCount").toString();
            if (CommonUtils.isUsableString(commentCount)) {
                holder.commentCountView.setText("");
                if (!commentCount.equals("0")) {
                    holder.commentCountView.setText(String.valueOf(commentCount));
                }
            } else {
                holder.commentCountView.setText("");
            }
            // The avatar path is turned into a full URL first. An unusable result falls back to
            // the bundled chan_icons drawable.
            String avatarUrl = MediaFiles.buildImageUrl(map.get("avatar").toString());
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(activity).load(avatarUrl).into(holder.iconView);
            } else {
                Glide.with(activity).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.iconView);
            }
            // A duration of exactly "0" hides all three audio views. Any other value, such as
            // "15", shows that number followed by a fixed suffix character.
            String audioSecond = map.get("audioSecond").toString();
            if (audioSecond.equals("0")) {
                holder.progressLayout.setVisibility(View.GONE);
                holder.audioIcon.setVisibility(View.GONE);
                holder.audioDurationView.setVisibility(View.GONE);
            } else {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.audioIcon.setVisibility(View.VISIBLE);
                holder.audioDurationView.setVisibility(View.VISIBLE);
                holder.audioDurationView.setText(audioSecond+" “");
                // Tapping builds a JSON string with id, type DYNAMIC and the download URL of the
                // audio path, then sends it with what 98989899. obtainMessage takes a Message from
                // the handler's pool instead of creating a new one.
                holder.audioIcon.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        String audio = map.get("audio").toString();
                        HashMap entry=map;
                        Message message = handler.obtainMessage();
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("id", entry.get("id").toString());
                            payload.put("type", "DYNAMIC");
                            payload.put("url", MediaFiles.toDownloadUrl(audio));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.obj = payload.toString();
                        message.what = 98989899;
                                              handler.sendMessage(message);
                    }
                });
            }
            // "liked" must hold a Boolean. A null or missing value fails while unboxing.
            if ((Boolean) map.get("liked")) {
                holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
            } else {
                holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            }
            // The thumbnail row starts hidden and opens only once a second image is reached. A
            // parse failure of "images" is swallowed, which leaves the thumbnails hidden and
            // imageViewLayout as it was.
            try {
                holder.imagesLayout.setVisibility(View.GONE);
                JSONArray images = new JSONArray(map.get("images").toString());
                if (images.length() > 0) {
                    holder.imageViewLayout.setVisibility(View.VISIBLE);
                    // All five thumbnails start INVISIBLE so that a recycled row doesn't keep
                    // showing images from its previous item.
                    holder.imageOne.setVisibility(View.INVISIBLE);
                    holder.imageTwo.setVisibility(View.INVISIBLE);
                    holder.imageThree.setVisibility(View.INVISIBLE);
                    holder.imageFour.setVisibility(View.INVISIBLE);
                    holder.imageFive.setVisibility(View.INVISIBLE);
                    int i = 0;
                    // Index 0 fills the large image and indices 1 to 5 fill imageOne to imageFive.
                    // Entries of 10 characters or fewer are skipped, but they still use up their
                    // index. For example, ["<long>", "x", "<long>"] shows the large image and
                    // imageTwo, while imageOne stays invisible. Entries past index 5 are ignored.
                    while (i < images.length()) {
                        String imagePath = images.getString(i);
                        if (imagePath.length() > 10) {
                            if (i == 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layoutImage.getLayoutParams();
                                // The large image is half the screen height, so a screen 1920
                                // pixels tall gives 960.
                                layoutParams.height = ScreenUtils.getScreenHeight()/2;
                                holder.layoutImage.setLayoutParams(layoutParams);
                                String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                Integer.valueOf(70);
                                LogUtil.logError("__load__load___1___", imageUrl + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);
                                holder.layoutImage.setVisibility(View.VISIBLE);
                                // When the path can't be turned into a usable URL, each slot gets
                                // the bundled incon_bg drawable instead.
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.layoutImage);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.layoutImage);
                                }
                            }
                            if (i == 1) {
                                // The thumbnail strip becomes visible only when a valid second
                                // image exists, so a post with one image shows just the large
                                // view.
                                holder.imagesLayout.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                final String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                holder.imageOne.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.imageOne);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.imageOne);
                                }
                            }
                            if (i == 2) {
                                holder.imageTwo.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.imageTwo);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.imageTwo);
                                }
                            }
                            if (i == 3) {
                                holder.imageThree.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.imageThree);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.imageThree);
                                }
                            }
                            if (i == 4) {
                                holder.imageFour.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.imageFour);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.imageFour);
                                }
                            }
                            if (i == 5) {
                                holder.imageFive.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String imageUrl = MediaFiles.buildImageUrl(imagePath);
                                if (CommonUtils.isUsableString(imageUrl)) {
                                    Glide.with(activity).load(imageUrl).into(holder.imageFive);
                                } else {
                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(holder.imageFive);
                                }
                            }
                        }
                        i++;
                    }
                } else {
                    // An empty array hides the whole image area.
                    holder.imageViewLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
            }
            // lastComment is expected to be a JSON object with "content" and a "member" object
            // that holds "avatar" and "nickname".
            String lastComment = map.get("lastComment").toString();
            if (CommonUtils.isUsableString(lastComment)) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject comment = new JSONObject(lastComment);
                    // getString throws for a missing key. The catch below logs it, and any views
                    // not reached keep their earlier values.
                    if (CommonUtils.isUsableString(comment.getString("content"))) {
                        holder.commentContentView.setText(comment.getString("content"));
                        holder.commentContentView.setVisibility(View.VISIBLE);
                    } else {
                        holder.commentContentView.setVisibility(View.GONE);
                    }
                    JSONObject member = comment.getJSONObject("member");
                    String commentAvatarUrl = MediaFiles.buildImageUrl(member.getString("avatar"));
                    Integer.valueOf(75);
                    Integer.valueOf(75);
                    Integer.valueOf(98);
                    Glide.with(activity).load(commentAvatarUrl).into(holder.commentUserIconView);
                    holder.userNameView.setText(member.getString("nickname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                holder.commentsLayout.setVisibility(View.GONE);
            }
            // The current user's avatar comes from the "user_info" preferences with an empty
            // default, so every row shows the same image.
            String myAvatarUrl = MediaFiles.buildImageUrl(PrefStore.open("user_info").getValue("avatar", "").toString());
            Integer.valueOf(45);
            Integer.valueOf(45);
            Integer.valueOf(98);
            Glide.with(activity).load(myAvatarUrl).into(holder.userIconView);
        }
    }

    /**
     * Stores the caller's list reference instead of a copy, and creates an AudioPlayer for helper.
     */
    public DynamicAdapter4(List<HashMap<String, Object>> data, Activity activity) {
        this.activity=activity;
        this.items = data;
        helper = new AudioPlayer();
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dinamic_delete:
                Message message = new Message();
                message.what = 4;
                message.obj = v.getTag();
                handler.sendMessage(message);
                return;
            case R.id.dinamic_praise:
                // Updates the button and count at once, before the handler reacts. For example,
                // not liked with 4 likes shows 5, liked with 4 shows 3, and liked with 1 shows
                // blank. The map's "liked" and "likeCount" are not changed here, so the next bind
                // redraws from whatever the map holds.
                Button button = (Button) v;
                // The tag is the bound position, so items must have an entry at that index.
                int i = (Integer) v.getTag();
                HashMap map = this.items.get(i);
                TextView textView = (TextView) v.getTag(R.id.praise_count);
                boolean booleanValue = (Boolean) map.get("liked");
                // A likeCount that is not a number, such as an empty string, throws a
                // NumberFormatException here.
                int parseInt = Integer.parseInt(map.get("likeCount").toString());
                if (!booleanValue) {
                    button.setBackgroundResource(R.drawable.praise_on);
                    textView.setText("" + (parseInt + 1));
                } else {
                    button.setBackgroundResource(R.drawable.btn_praise_bg);
                    if (parseInt > 1) {
                        textView.setText("" + (parseInt - 1));
                    } else {
                        textView.setText("");
                    }
                }
                Message message2 = new Message();
                message2.what = 3;
                message2.obj = v.getTag();
                handler.sendMessage(message2);
                return;
            case R.id.praise_count:
                Message message3 = new Message();
                message3.obj = v.getTag();
                message3.what = 2;
                handler.sendMessage(message3);
                return;
            default:
                // Row clicks arrive here with the row's position tag, which is set during binding.
                Message message4 = new Message();
                message4.what = 1;
                message4.obj = v.getTag();
                handler.sendMessage(message4);
                return;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DynamicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dinamic_layout_item, viewGroup, false));
    }

    /**
     * Looks up every child view once when a row is inflated, so binding never calls findViewById.
     */
    final class DynamicViewHolder extends RecyclerView.ViewHolder {
        TextView      audioDurationView;

        ImageView     audioIcon;

        TextView      commentContentView;

        TextView      commentCountView;

        ImageView     commentUserIconView;

        LinearLayout  commentsLayout;

        TextView      contentView;

        ImageView     deleteMoreView;

        ImageView     deleteView;

        ImageView     iconView;

        ImageView     imageFive;

        ImageView     imageFour;

        ImageView     imageOne;

        ImageView     imageThree;

        ImageView     imageTwo;

        LinearLayout  imageViewLayout;

        LinearLayout  imagesLayout;

        View          itemView;

        ImageView     layoutImage;

        LinearLayout  mainLayout;

        LinearLayout  moreUserLayout;

        TextView      nicknameView;

        Button        praiseButton;

        TextView      praiseCountView;

        LinearLayout  progressLayout;

        ImageView     shareImageView;

        LinearLayout  shareImageViewLayout;

        LinearLayout  shareImageViewLayouts;

        LinearLayout  shareTitleLayout;

        View          shareItemView;

        TextView      showMoreView;

        TextView      timeView;
        TextView      userNameView;

        ImageView     userIconView;
        Button        shareButton;
        TextView      translationButton;

        public DynamicViewHolder(View view) {
            super(view);
            // This field hides ViewHolder's own itemView and is given the same inflated view, so
            // both refer to the row root.
            this.itemView = view;
            shareItemView = view.findViewById(com.garvira.talkeer.R.id.dynaimic_shat_item_view);
            shareButton = (Button) view.findViewById(com.garvira.talkeer.R.id.btn_shar);
            translationButton = (TextView) view.findViewById(com.garvira.talkeer.R.id.translationss);
            showMoreView = (TextView) view.findViewById(com.garvira.talkeer.R.id.dinamic_show_more);
            layoutImage = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image);
            deleteMoreView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_delete_mor);
            nicknameView = (TextView) view.findViewById(com.garvira.talkeer.R.id.fends_item_namess);
            praiseCountView = (TextView) view.findViewById(com.garvira.talkeer.R.id.praise_count);
            userNameView = (TextView) view.findViewById(com.garvira.talkeer.R.id.newdynamic_user_name);
            userIconView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.newdynamic_view_my_icon);
            commentCountView = (TextView) view.findViewById(com.garvira.talkeer.R.id.dinmic_layout_comments);
            commentsLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.new_dynamic_comments_views);
            praiseButton = (Button) view.findViewById(com.garvira.talkeer.R.id.dinamic_praise);
            commentContentView = (TextView) view.findViewById(com.garvira.talkeer.R.id.new_dynamic_comments_textconte);
            deleteView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_delete);
            timeView = (TextView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_time);
            contentView = (TextView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_item_context);
            iconView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinammic_layout_icon);
            commentUserIconView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.newdynamic_user_icons);
            audioDurationView = (TextView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_voidov);
            shareImageView = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dynamic_shar_image_view);
            shareTitleLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dynamic_shar_item_title);
            moreUserLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dynamic_item_more_user);
            progressLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.newdynamic_lienaer_porgressbar);
            shareImageViewLayouts = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dynamic_shar_image_view_layouts);
            shareImageViewLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dynamic_shar_image_view_layout);
            imagesLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_images);
            imageViewLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) view.findViewById(com.garvira.talkeer.R.id.dinamic_main_layout);
            imageOne = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image_one);
            imageTwo = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image_two);
            imageThree = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image_three);
            imageFour = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image_for);
            imageFive = (ImageView) view.findViewById(com.garvira.talkeer.R.id.dinamic_layout_image_five);
            audioIcon = (ImageView) view.findViewById(R.id.personal_center_image);
        }
    }
}
