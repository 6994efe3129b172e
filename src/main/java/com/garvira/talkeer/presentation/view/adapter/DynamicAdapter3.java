/*
 * Binds a RecyclerView feed whose rows are string-keyed HashMaps and picks, per row, from the
 * "dynamictype" value (ARTICLECORRECTION, DYNAMIC, TRANSLATION, FOLLOWMEREAD, QA, TEACHING_VIDEO,
 * LANGUAGE_SHOW or READALOUD) which views, texts, media and click targets to show.
 * onBindViewHolder resets shared views, fills the type-specific parts and wires listeners. Those
 * listeners either start activities directly, run MemberInteractor calls through RxTask, or post
 * Message objects with numeric what codes to the Handler supplied by the host, which is left to
 * act on them. The items list is shared with the host, and the praise callbacks write new "liked"
 * and "likeCount" values back into the row map so that a later rebind shows them. Before some
 * screens are started, static fields on those screens are set to carry language filters.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayFeedFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.InvitationTandlationActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Single-layout feed adapter. It also acts as a View.OnClickListener whose onClick dispatches on
 * view ids and turns taps into Handler messages; the per-row listeners set in onBindViewHolder do
 * not go through it.
 */
public final class DynamicAdapter3 extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Keeps the given list, activity and handler references as they are, so the adapter and its
     * host see the same row maps. One AudioPlayer is created here and every row's play buttons use
     * it.
     */
    public DynamicAdapter3(Activity activity, List<HashMap<String, Object>> items,
                           Handler handler) {
        this.items = items;
        this.handler = handler;
        this.activity = activity;
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so the adapter can be built before data arrives
        // without RecyclerView ever calling onBindViewHolder.
        if (items == null) {
            return 0;
        } else
            return items.size();
    }

    /**
     * Row data, one map per adapter position. Keys read in binding include "dynamictype",
     * "avatar", "nickname", "createTime", "images", "liked", "likeCount" and "lastComment", plus
     * type-specific keys. Every one is dereferenced with toString(), so each key the row's type
     * uses must be present.
     */
    public List<HashMap<String, Object>> items;
    /**
     * Context for Glide loads, intents, dialogs, the popup menu and string resources; it is also
     * what each ViewHolder hands to its VideoController.
     */
    Activity activity;
    /**
     * Created once in the constructor. Every audio play button in every row calls it, passing the
     * view that was tapped.
     */
    private AudioPlayer audioPlayer;
    /**
     * Receives the numeric what codes posted by the image grid, the popup menu, the delete dialog,
     * onClick, playInFloatWindow and the teaching-video filter reset.
     */
    Handler handler;
    /**
     * Each bound holder is added here once. The adapter's own praise handler looks up holders in
     * this list by index.
     */
    List<ViewHolder> viewHolders = new ArrayList<>();

    /**
     * Sends a follow or unfollow for the member id through an RxTask: true calls createLiker and
     * false calls removeLiker. Nothing is emitted and the UI is not touched, so the follow
     * button's click listener changes its own label and background right away.
     */
    public void setFollowState(final boolean follow, final String id) {

        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> event) throws Throwable {
                if (follow) {
                    SingletonCache.getInstance(MemberInteractor.class)
                            .createLiker(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class)
                            .removeLiker(id);
                }
            }
        }.execute();
    }

    /**
     * Same create/remove calls as setFollowState, keyed by the given id. It emits null so that
     * onResult runs, and onResult is empty, so the caller sees no change here.
     */
    public void setPraiseState(final String id, final boolean praise) {
        new RxTask() {
            @Override
            public void work(Subscriber event) throws Throwable {
                if (praise) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(id);
                }
                event.onNext(null);
            }

            @Override
            public void onResult(Object o) {
            }
        }.execute();
    }

    /**
     * Likes or unlikes a video-style post (DYNAMIC, TEACHING_VIDEO, LANGUAGE_SHOW rows). work
     * calls the like or unlike endpoint and emits its Result. onResult then updates the button,
     * the count text and the row map on success, or reports the failure. position indexes items
     * and must still refer to the same row when the result arrives.
     */
    public void praiseDynamic(final boolean praise, final String id, final int position, final View view, final ViewHolder holder) {

        new RxTask() {
            @Override
            public void work(Subscriber event) throws Throwable {
                Result result;
                if (praise) {
                    SingletonCache.getInstance(MemberInteractor.class);
                    result = MemberInteractor.likeLangShowVideo(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class);
                    result = MemberInteractor.unlikeLangShowVideo(id);
                }
                event.onNext(result);
            }

            @Override
            public void onResult(Object o) {
                // onResult casts its argument back to Result, the type work emits.
                Result result = (Result) o;
                if (result.success) {
                    HashMap<String, Object> item = items.get(position);
                    // likeCount may be stored as a String or an Integer, since both are written
                    // into the map. toString() followed by parseInt handles either, but a
                    // non-numeric value throws.
                    int likeCount = Integer
                            .parseInt(item.get("likeCount").toString());
                    // Example: a row with likeCount 4 and praise true shows 5, and the map gets
                    // liked=true and likeCount=5, so the next tap on the praise button sends an
                    // unlike.
                    if (praise) {
                        CommonUtils.showTip(view);
                        view.setBackgroundResource(R.drawable.praise_on);
                        likeCount = likeCount + 1;
                        holder.praiseCountText.setText(String.valueOf(likeCount));
                        item.put("liked", true);
                        item.put("likeCount", likeCount);
                    } else {
                        view.setBackgroundResource(R.drawable.btn_praise_bg);
                        // Counts of 1 or less drop to 0 with blank text instead of showing "0", so
                        // the stored count never goes below zero. Example: 1 becomes 0 and blank,
                        // 3 becomes 2.
                        if (likeCount > 1) {
                            likeCount = likeCount - 1;
                            holder.praiseCountText.setText(String.valueOf(likeCount));
                            item.put("likeCount", likeCount);
                        } else {
                            item.put("likeCount", 0);
                            holder.praiseCountText.setText("");
                        }
                        item.put("liked", false);
                    }

                    // Removes and reinserts the same map at the same index. The list size and
                    // order stay the same and the entry is the one that was just updated in place.
                    items.remove(position);
                    items.add(position, item);
                } else {
                    // A failure whose message equals this fixed code opens a one-button dialog
                    // with the Thiscontestalreadyclosed text. Any other failure shows result.data
                    // as a long toast.
                    if (result.message.equals("0006008")) {
                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        // show() runs before the window content is replaced. AlertDialog installs
                        // its own layout when first shown, so calling setContentView earlier would
                        // be overwritten.
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(activity.getString(R.string.Thiscontestalreadyclosed));
                        // Hides the cancel button so the confirm button, relabelled Knowthe, is
                        // the only way out; outside touches are already disabled.
                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
            }
        }.execute();
    }

    /**
     * Same flow as praiseDynamic, but it calls the post like and unlike endpoints and is used for
     * ARTICLECORRECTION, TRANSLATION, QA and READALOUD rows. Every failure here goes to a toast of
     * result.data; there is no special-code dialog.
     */
    public void praiseArticle(final boolean praise, final String id, final int position, final View view, final ViewHolder holder) {

        new RxTask() {
            @Override
            public void work(Subscriber event) throws Throwable {
                Result result;
                if (praise) {
                    SingletonCache.getInstance(MemberInteractor.class);
                    result = MemberInteractor.likePost(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class);
                    result = MemberInteractor.unlikePost(id);
                }
                event.onNext(result);
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    HashMap<String, Object> item = items.get(position);
                    int likeCount = Integer
                            .parseInt(item.get("likeCount").toString());
                    if (praise) {
                        CommonUtils.showTip(view);
                        view.setBackgroundResource(R.drawable.praise_on);
                        likeCount = likeCount + 1;
                        holder.praiseCountText.setText(String.valueOf(likeCount));
                        item.put("liked", true);
                        item.put("likeCount", likeCount);
                    } else {
                        view.setBackgroundResource(R.drawable.btn_praise_bg);
                        if (likeCount > 1) {
                            likeCount = likeCount - 1;
                            holder.praiseCountText.setText(String.valueOf(likeCount));
                            item.put("likeCount", likeCount);
                        } else {
                            item.put("likeCount", 0);
                            holder.praiseCountText.setText("");
                        }
                        item.put("liked", false);
                    }

                    items.remove(position);
                    items.add(position, item);
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Adds or removes a favourite through an RxTask. Nothing is emitted and the UI is not changed.
     * The popup menu's save entry posts Handler messages rather than calling this.
     */
    public void setFavoriteState(final String favId, final boolean isFavorite) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> event) throws Throwable {
                if (isFavorite) {
                    SingletonCache.getInstance(MemberInteractor.class);
                    MemberInteractor.addFavorite(favId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class);
                    MemberInteractor.removeFavorite(favId);
                }
            }
        }.execute();
    }

    /**
     * Read only for the header row at position 0. When usable, it is loaded into
     * shareImageViewExtra.
     */
    public String coverUrl;
    /**
     * When false, hides the header title bar on row 0 and leaves follow buttons on TEACHING_VIDEO
     * rows as they were. When true, those views are forced visible.
     */
    public boolean showActions = true;

    /**
     * Binding runs in fixed stages: header handling for position 0, shared fields (avatar, name,
     * time, share and like counts, image grid), the type branch, then title spans, the category
     * and praise listeners, the line-count check, the last comment and the current user's avatar.
     * Each listener captures this row's map and position, so a tap acts on the row that was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Adds each holder once, whatever position it is bound to. A holder's index in this list
        // is therefore the order in which holders were first bound.
        if (!viewHolders.contains(holder)) {
            viewHolders.add(holder);
        }
        final HashMap<String, Object> item = items.get(position);

        // Resets the video view on every bind. The tag stored under the Aboutlearning key mirrors
        // visibility as "GONE" or "VISIBLE". Only DYNAMIC rows with a videoUri, TEACHING_VIDEO
        // rows with a videoUri, and LANGUAGE_SHOW rows set it back to "VISIBLE".
        holder.videoView.setTag(R.string.Aboutlearning, "GONE");
        holder.videoView.setVisibility(View.GONE);

        // Position 0 also carries the header: the extra-user row and share title view are hidden,
        // the optional cover is shown and the recording animation starts.
        if (position == 0) {
            holder.moreUserLayout.setVisibility(View.GONE);
            holder.shareTitleView.setVisibility(View.GONE);
            if (StringUtil.isUsableString(coverUrl)) {
                Glide.with(activity)
                        .load(coverUrl)
                        .into(holder.shareImageViewExtra);
                // With or without a cover, showActions decides whether the header's image and
                // title layouts appear. Only the title layout is hidden when it is false.
                if (showActions) {
                    holder.shareImagesLayout.setVisibility(View.VISIBLE);
                    holder.shareImageLayout.setVisibility(View.VISIBLE);
                    holder.shareItemTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.shareItemTitleLayout.setVisibility(View.GONE);
                }

                holder.shareItemTitleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                if (showActions) {
                    holder.shareImagesLayout.setVisibility(View.VISIBLE);
                    holder.shareImageLayout.setVisibility(View.VISIBLE);
                    holder.shareItemTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.shareItemTitleLayout.setVisibility(View.GONE);
                }
            }

            // The background has to be an animation-list drawable, because the next line casts it
            // to AnimationDrawable before starting it.
            holder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.shareItemView.getBackground();
            animationDrawable.start();
        } else {
            // Any other position hides the header title bar that a recycled holder may still show
            // from row 0.
            holder.shareItemTitleLayout.setVisibility(View.GONE);
        }

        // Stores the adapter position as the content view's tag.
        holder.contentText.setTag(Integer.valueOf(position));

        // An empty map skips everything below. The holder then shows only the resets above plus
        // whatever it held from a previous row.
        if (item.size() > 0) {
            final String type = item.get("dynamictype").toString();

            // The four title images get listeners that do nothing, replacing any listener a
            // recycled holder had.
            holder.titleImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.titleImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.titleImageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.titleImageFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The compose button opens the composer that matches the row type. TEACHING_VIDEO,
            // LANGUAGE_SHOW and READALOUD rows start nothing.
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String feedType = item.get("dynamictype").toString();
                    if (feedType.equals("ARTICLECORRECTION")) {
                        activity.startActivity(new Intent(activity, Send_Essay_Activity.class));

                    } else if (feedType.equals("DYNAMIC")) {
                        activity.startActivity(new Intent(activity, SendDynamicActivity.class));

                    } else if (feedType.equals("TRANSLATION")) {
                        activity.startActivity(new Intent(activity, SendTandlation_Activity.class));

                    } else if (feedType.equals("FOLLOWMEREAD")) {
                        activity.startActivity(new Intent(activity, SendReadActivity.class));

                    } else if (feedType.equals("QA")) {
                        activity.startActivity(new Intent(activity, SendQuestionActivity.class));

                    }
                }
            });

            // The avatar path is turned into a full URL by MediaFiles. If the result is not
            // usable, the chan_icons drawable is loaded instead, so a recycled holder does not
            // keep another user's face.
            final String imgUrl = item.get("avatar").toString();
            Integer imageWidth = 85;
            Integer imageHeight = 85;
            Integer promptness = 98;
            String avatarImageUrl = MediaFiles.buildImageUrl(imgUrl);
            if (StringUtil.isUsableString(avatarImageUrl)) {
                Glide.with(activity)
                        .load(avatarImageUrl)
                        .into(holder.avatarImage);
            } else {
                Glide.with(activity)
                        .load(Integer.valueOf(R.drawable.chan_icons))
                        .into(holder.avatarImage);
            }

            // Tapping the avatar or the name opens the post detail through openTopic, not a
            // profile screen.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopic(item);
                }
            });
            // A share count of "0" is shown as blank text. Any other value is shown exactly as
            // stored.
            String shareCount = item.get("shareCount").toString();
            if (shareCount != null) {
                if (!shareCount.equals("0")) {
                    holder.shareCountText.setText(shareCount);
                } else {
                    holder.shareCountText.setText("");
                }
            }
            holder.correctionLayout.setVisibility(View.GONE);

            holder.correctionView.setVisibility(View.GONE);

            // The plain nickname set here is replaced for LANGUAGE_SHOW rows by a spannable
            // sentence that includes the nickname.
            holder.nameText.setText(item.get("nickname").toString());
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopic(item);
                }
            });
            // createTime must be a numeric string; it is parsed as a long and formatted as
            // relative time.
            holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item
                    .get("createTime").toString()))));

            holder.learningText.setVisibility(View.GONE);
            // Both the row body and the share button call shareDynamic with the poster's avatar
            // path as the image. shareDynamic only builds an image URL when that path is longer
            // than three characters.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDynamic(item, imgUrl);
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDynamic(item, imgUrl);
                }
            });

            holder.progressLayout.setVisibility(View.GONE);

            holder.realativeLayout.setVisibility(View.GONE);
            holder.essayTitleText.setVisibility(View.GONE);
            // Both delete icons open the same popup menu. Which icon is visible is decided per
            // type below: deleteMoreIcon for DYNAMIC, deleteImage for ARTICLECORRECTION,
            // TRANSLATION, FOLLOWMEREAD and QA.
            holder.deleteMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v, item, position);
                }
            });
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v, item, position);
                }
            });

            // The string form of "images" only decides whether any images exist. When it is longer
            // than three characters, the value is cast to JSONArray, so in that case the map must
            // hold a JSONArray. Example: "[]" has length 2 and hides the images.
            final String images = item.get("images").toString();

            // "liked" must be a Boolean; the cast throws on other types. The praise button
            // background is chosen from it on every bind.
            final boolean isPraise = (Boolean) item.get("liked");
            if (isPraise) {
                holder.praiseButton
                        .setBackgroundResource(R.drawable.praise_on);

            } else {
                holder.praiseButton
                        .setBackgroundResource(R.drawable.btn_praise_bg);
            }
            String likeCount = item.get("likeCount").toString();
            LogUtil.logError("_____likeCount____likeCount______", likeCount);
            // Counts above zero are shown and the position is stored as the count view's tag.
            // Zero, blank or unusable values clear the text.
            if (StringUtil.isUsableString(likeCount)) {
                int likeCountInt = Integer.parseInt(likeCount);

                if (likeCountInt > 0) {
                    holder.praiseCountText.setText(String.valueOf(likeCountInt));
                    holder.praiseCountText.setTag(Integer.valueOf(position));
                } else {
                    holder.praiseCountText.setText("");
                }
            } else {
                holder.praiseCountText.setText("");
            }

            if (images.length() > 3) {
                JSONArray jsonArray = (JSONArray) item.get("images");

                // All image slots start INVISIBLE so slots from a recycled holder do not show
                // stale pictures. Only slots that receive an entry become VISIBLE, and unfilled
                // slots keep their space in the grid.
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.imageOne.setVisibility(View.INVISIBLE);
                holder.imageTwo.setVisibility(View.INVISIBLE);
                holder.imageThree.setVisibility(View.INVISIBLE);
                holder.imageFour.setVisibility(View.INVISIBLE);
                holder.imageFive.setVisibility(View.INVISIBLE);
                if (jsonArray.length() > 0) {
                    // DYNAMIC posts with a video put their pictures only in the small grid:
                    // entries 0 to 4 go to imageOne through imageFive and the large imageView is
                    // hidden. All other rows put entry 0 in the large imageView and entries 1 to 5
                    // in the grid. Entries past those slots are ignored by the default case.
                    if (type.equals("DYNAMIC") && StringUtil.isUsableString(item.get("videoUri").toString())) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                String url = jsonArray.getString(i);
                                // Strips one leading "[" and one trailing "]" from each entry.
                                // Example: "[a.jpg" becomes "a.jpg" and "b.jpg]" becomes "b.jpg".
                                if (url.startsWith("[")) {
                                    url = url.substring(1, url.length());
                                }
                                if (url.endsWith("]")) {
                                    url = url.substring(0, url.length() - 1);
                                }

                                switch (i) {
                                    case 0:
                                        holder.imageView.setVisibility(View.GONE);
                                        holder.imagesLayout.setVisibility(View.VISIBLE);
                                        String smileImageUrl;
                                        Integer imageWidth2 = 100;
                                        Integer imageHeight2 = 100;
                                        Integer reviewWidth2 = 100;

                                        smileImageUrl = MediaFiles.buildImageUrl(url);

                                        // Each slot's listener is given the entry's index in the
                                        // array, so the viewer reached through the Handler opens
                                        // at the tapped picture, and the adapter position.
                                        setImageClickListener(holder.imageOne, 0, jsonArray, position);
                                        holder.imageOne.setVisibility(View.VISIBLE);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageOne);
                                        }
                                        break;
                                    case 1:
                                        setImageClickListener(holder.imageTwo, 1, jsonArray, position);
                                        holder.imageTwo.setVisibility(View.VISIBLE);
                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageTwo);
                                        }
                                        break;
                                    case 2:
                                        setImageClickListener(holder.imageThree, 2, jsonArray, position);
                                        holder.imageThree.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageThree);
                                        }

                                        break;
                                    case 3:
                                        setImageClickListener(holder.imageFour, 3, jsonArray, position);
                                        holder.imageFour.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageFour);
                                        }

                                        break;
                                    case 4:
                                        setImageClickListener(holder.imageFive, 4, jsonArray, position);
                                        holder.imageFive.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageFive);
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                String url = jsonArray.getString(i);
                                if (url.startsWith("[")) {
                                    url = url.substring(1, url.length());
                                }
                                if (url.endsWith("]")) {
                                    url = url.substring(0, url.length() - 1);
                                }

                                switch (i) {
                                    case 0:
                                        // The large image is set to half the screen height, for
                                        // example 960 px on a 1920 px tall screen. The cast
                                        // requires the image's parent to be a LinearLayout.
                                        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                                        imageLayoutParams.height = ScreenUtils.getScreenHeight() / 2;
                                        holder.imageView.setLayoutParams(imageLayoutParams);
                                        Integer imageWidth2 = ScreenUtils.getScreenHeight() / 2;
                                        Integer imageHeight2 = ScreenUtils.getScreenHeight() / 2;

                                        Integer reviewWidth2 = 70;
                                        String smileImageUrl = MediaFiles.buildImageUrl(url);
                                        LogUtil.logError("__load__load___1___", smileImageUrl + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);
                                        holder.imageView.setVisibility(View.VISIBLE);
                                        // If the built URL is not usable, the incon_bg drawable is
                                        // shown in the large slot instead.
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageView);
                                        } else {
                                            Glide.with(activity)
                                                    .load(Integer.valueOf(R.drawable.incon_bg))
                                                    .into(holder.imageView);
                                        }
                                        // A single picture hides the grid. With two or more, the
                                        // entry at index 1 makes the grid visible again.
                                        if (jsonArray.length() == 1) {
                                            holder.imagesLayout.setVisibility(View.GONE);
                                        }

                                        setImageClickListener(holder.imageView, 0, jsonArray, position);
                                        break;
                                    case 1:

                                        holder.imagesLayout.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);

                                        setImageClickListener(holder.imageOne, 1, jsonArray, position);
                                        holder.imageOne.setVisibility(View.VISIBLE);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageOne);
                                        }
                                        break;
                                    case 2:
                                        setImageClickListener(holder.imageTwo, 2, jsonArray, position);
                                        holder.imageTwo.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageTwo);
                                        }
                                        break;
                                    case 3:
                                        setImageClickListener(holder.imageThree, 3, jsonArray, position);
                                        holder.imageThree.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageThree);
                                        }

                                        break;
                                    case 4:
                                        setImageClickListener(holder.imageFour, 4, jsonArray, position);
                                        holder.imageFour.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageFour);
                                        }

                                        break;
                                    case 5:
                                        setImageClickListener(holder.imageFive, 5, jsonArray, position);
                                        holder.imageFive.setVisibility(View.VISIBLE);

                                        imageWidth2 = 100;
                                        imageHeight2 = 100;
                                        reviewWidth2 = 100;
                                        smileImageUrl = MediaFiles.buildImageUrl(url);
                                        if (StringUtil.isUsableString(smileImageUrl)) {
                                            Glide.with(activity)
                                                    .load(smileImageUrl)
                                                    .into(holder.imageFive);
                                        }

                                        break;
                                    default:
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A JSONArray with no entries hides both the grid and the large image, the
                    // same as a short "images" string.
                    holder.imagesLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            }
            // Resets the counter icon to the comment icon. TRANSLATION and READALOUD rows change
            // it afterwards, and a recycled holder would otherwise keep their icon.
            holder.translationTextView.setBackgroundResource(R.drawable.btn_comments_bg);

            // Type branch. Each branch sets the compose label, which delete icon shows, the
            // category line, the body text, and what the comments counter counts for that type.
            if ((type).equals("ARTICLECORRECTION")) {
                holder.editText.setText(R.string.Iwanttograde);

                holder.correctionLayout.setVisibility(View.VISIBLE);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.learningText.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.VISIBLE);
                // The category line is built as "<label> ：<language>". The space plus full-width
                // colon is the separator that applyClickableTitle later splits on.
                holder.learningText.setText(activity.getString(R.string.Essaymarking) + " ：" + item.get("langName").toString());
                holder.essayTitleText.setText(item.get("subject")
                        .toString());
                holder.contentText.setText(item.get("content").toString());

                // "revisers" fills the counter reused from the share count area. Zero or unusable
                // values leave it blank.
                String revisers = item.get("revisers").toString();
                if (StringUtil.isUsableString(revisers)) {
                    int revisersInt = Integer.parseInt(revisers);

                    if (revisersInt > 0) {
                        holder.revisersText.setText(String.valueOf(revisers));
                        holder.revisersText.setTag(Integer.valueOf(position));
                    } else {
                        holder.revisersText.setText("");
                    }
                } else {
                    holder.revisersText.setText("");
                }
                String comments = item.get("comments").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(comments));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
            } else if ((type).equals("DYNAMIC")) {
                // DYNAMIC rows show "text" as the body. Audio comes from "audio" and
                // "audioSecond", and video from "videoUri" and "videoImage".
                holder.editText.setText(R.string.Saysomethingss);

                holder.deleteImage.setVisibility(View.GONE);
                holder.deleteMoreIcon.setVisibility(View.VISIBLE);

                holder.learningText.setVisibility(View.GONE);

                holder.contentText.setText(item.get("text").toString());
                // The progress layout is shown whenever an audio path exists, separately from the
                // play button check on "audioSecond" below.
                String recordUri = item.get("audio").toString();
                if (StringUtil.isUsableString(recordUri)) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                }
                String comments = item.get("commentCount").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(comments));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
                // An "audioSecond" of "0" hides the audio button and label. Any other value shows
                // the formatted duration and wires the play button.
                if (item.get("audioSecond").toString().equals("0")) {
                    holder.centerImage.setVisibility(View.GONE);
                    holder.voiceLabelText.setVisibility(View.GONE);
                } else {
                    holder.centerImage.setVisibility(View.VISIBLE);
                    holder.voiceLabelText.setVisibility(View.VISIBLE);
                    holder.audioLengthText.setText(StringUtil
                            .formatElapsedTime(item.get("audioSecond")
                                    .toString()));

                    holder.payImage.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The audio path is read again when tapped, so the current map
                                    // value is played. The tapped view goes to AudioPlayer along
                                    // with the URL.
                                    String audioUri = item.get("audio").toString();
                                    if (StringUtil.isUsableString(audioUri)) {
                                        audioPlayer.playAudio(
                                                MediaFiles.buildAudioUrl(audioUri),
                                                holder.payImage);
                                    }
                                }
                            }
                    );
                }
                // A usable videoUri sets the view visible, tags it "VISIBLE", gives it this
                // holder's PlayerConfig and URL, and loads the cover image into the controller
                // thumbnail.
                if (StringUtil.isUsableString(item.get("videoUri").toString())) {
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoView.setTag(R.string.Aboutlearning, "VISIBLE");
                    holder.videoView.setPlayerConfig(holder.playerConfig);
                    holder.videoView.setUrl(item.get("videoUri").toString());
                    String videoImage = item.get("videoImage").toString();
                    Glide.with(activity)
                            .load(MediaFiles.resolveImageUrl(videoImage))
                            .into(holder.videoController.getThumb());
                    // The initial mute icon follows the static DynamicFragment.isFirstVisible
                    // flag.
                    if (DynamicFragment.isFirstVisible) {
                        holder.videoController.setVoiceIcon(R.drawable.voice_open);
                    } else {
                        holder.videoController.setVoiceIcon(R.drawable.voice_close);
                    }

                    // Whatever the full-size state passed in, the callback switches the mute icon
                    // to closed.
                    holder.videoController.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
                        @Override
                        public void OnfullSizeButton(boolean fullSize) {
                            holder.videoController.setVoiceIcon(R.drawable.voice_close);
                        }
                    });
                    if (StringUtil.isUsableString(item.get("videoUri").toString())) {
                        // The controller is attached only after its thumbnail, icon and full-size
                        // callback are set up.
                        holder.videoView.setVideoController(holder.videoController);
                    }

                    holder.videoController.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // The controller's full-screen button opens the post detail instead of
                    // enlarging the player.
                    holder.videoController.setOnfullScreenButtonOncliner(
                            new VideoController.OnfullScreenButtonOncliner() {
                                @Override
                                public void fullScreenButtonOnclique() {
                                    openTopic(item);
                                }
                            });

                } else {
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoView.setTag(R.string.Aboutlearning, "GONE");
                }

            } else if ((type).equals("TEACHING_VIDEO")) {

                // TEACHING_VIDEO rows hide the expand controls here; the line-count check further
                // down may show them again. The category line is "TeachingVideo ：<langName>" and
                // the follow button follows "likeShip".
                holder.topicIcon.setVisibility(View.GONE);
                holder.aboutThisText.setVisibility(View.GONE);
                holder.learningText.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                String titleLabel = activity.getString(R.string.TeachingVideo) + " ：" + item.get("langName").toString();
                holder.learningText.setText(titleLabel);
                holder.deleteImage.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.get("subject")
                        .toString());
                holder.contentText.setText(item.get("content").toString());
                if (showActions) {
                    holder.followButton.setVisibility(View.VISIBLE);
                }
                holder.videoView.setVisibility(View.VISIBLE);

                // The category line is made clickable here and again after the branches. Each call
                // rebuilds spans from the plain text, so the second call replaces the spans set
                // here.
                applyClickableTitle(holder.learningText, item, type);
                LogUtil.logError("_____IntegerInteger______", item.get("likeShip").toString() + "_______________________");
                // "likeShip" is read from items at this position. -1 makes the follow button
                // INVISIBLE, keeping its space. 0 shows Follow. Any other value shows Followed.
                int likeShip = Integer.parseInt(items.get(position).get("likeShip").toString());
                if (likeShip == -1) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                } else if (likeShip == 0) {
                    if (showActions) {
                        holder.followButton.setVisibility(View.VISIBLE);
                    }
                    holder.followButton.setText(R.string.Follow);
                    holder.followButton.setBackgroundResource(R.drawable.green_btn_on);
                } else {
                    if (showActions) {
                        holder.followButton.setVisibility(View.VISIBLE);
                    }
                    holder.followButton.setText(R.string.Followed);
                    holder.followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                }

                // Each tap reads "likeShip" again from the list, sends the follow or unfollow,
                // writes 1 or 0 back into the map and changes the button right away, without
                // waiting for the server.
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int likeShip = Integer.parseInt(items.get(position).get("likeShip").toString());
                        if (likeShip == 0) {
                            setFollowState(true, item.get("memberId").toString());
                            item.put("likeShip", 1);
                            holder.followButton.setText(R.string.Followed);
                            holder.followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                        } else {
                            setFollowState(false, item.get("memberId").toString());
                            item.put("likeShip", 0);
                            holder.followButton.setText(R.string.Follow);
                            holder.followButton.setBackgroundResource(R.drawable.green_btn_on);
                        }
                    }
                });

                // TEACHING_VIDEO and QA rows count "answers"; the parsed int is shown, so leading
                // zeros disappear.
                String comments = item.get("answers").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(commentsInt));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
                if (StringUtil.isUsableString(item.get("videoUri").toString())) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.videoView.setTag(R.string.Aboutlearning, "VISIBLE");
                    holder.videoView.setPlayerConfig(holder.playerConfig);
                    holder.videoView.setUrl(item.get("videoUri").toString());
                    String videoImage = item.get("videoImage").toString();
                    Glide.with(activity)
                            .load(MediaFiles.resolveImageUrl(videoImage))
                            .into(holder.videoController.getThumb());
                    // The mute icon for teaching videos follows FeatureFlags.enabled, not the
                    // DynamicFragment flag used by the other video rows.
                    if (FeatureFlags.enabled) {
                        holder.videoController.setVoiceIcon(R.drawable.voice_open);
                    } else {
                        holder.videoController.setVoiceIcon(R.drawable.voice_close);
                    }

                    holder.videoController.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
                        @Override
                        public void OnfullSizeButton(boolean fullSize) {
                            holder.videoController.setVoiceIcon(R.drawable.voice_close);
                        }
                    });

                    holder.videoController.setOnfullScreenButtonOncliner(
                            new VideoController.OnfullScreenButtonOncliner() {
                                @Override
                                public void fullScreenButtonOnclique() {
                                    openTopic(item);
                                }
                            });

                    if (StringUtil.isUsableString(item.get("videoUri").toString())) {
                        holder.videoView.setVideoController(holder.videoController);
                    }

                    holder.videoController.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                } else {
                    holder.videoView.setVisibility(View.GONE);
                    holder.videoView.setTag(R.string.Aboutlearning, "GONE");
                }

            } else if ((type).equals("TRANSLATION")) {
                // TRANSLATION rows show the language pair, for example "English-->French", after
                // the separator. Tapping that part later sets both the source and the target
                // filters.
                holder.editText.setText(R.string.Thenthetranslationandcommentary);

                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.get("subject")
                        .toString());
                holder.contentText.setText(item.get("content").toString());
                holder.learningText.setVisibility(View.VISIBLE);
                String languageText = item.get("sLangName").toString()
                        + "-->"
                        + item.get("tLangName").toString();
                String languageLabel = activity.getString(R.string.translations) + " ：" + languageText;
                holder.learningText.setText(languageLabel);

                holder.translationTextView.setBackgroundResource(R.drawable.translationtranslation);

                // "trans" feeds the comment counter, which uses the translation icon set just
                // above.
                String trans = item.get("trans").toString();
                if (StringUtil.isUsableString(trans)) {
                    int transInt = Integer.parseInt(trans);

                    if (transInt > 0) {
                        holder.commentsText.setText(String.valueOf(trans));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
            } else if ((type).equals("LANGUAGE_SHOW")) {

                // LANGUAGE_SHOW rows replace the name line with one sentence from a format
                // resource. Nickname, "<langName> Language show", period and subject each get a
                // bold, dark, clickable span. The body text is cleared and only the video is
                // shown.
                holder.learningText.setVisibility(View.GONE);
                TextView titleView = holder.nameText;
                final String nickName = item.get("nickname").toString();
                final String tabNamePeriodString = item.get("langName").toString() + " Language show";
                // Users whose stored language is set and is not "zh" see the period prefixed with
                // "# ". Example: period "12" becomes "# 12". Others see the bare period.
                String nativeLanguage = PrefStore.open(null).get2("language", "").toString();
                String period = item.get("subject").toString();
                String detailsPath;
                if (StringUtil.isUsableString(nativeLanguage) && !nativeLanguage.equals("zh")) {
                    detailsPath = "# " + item.get("period").toString();
                } else {
                    detailsPath = item.get("period").toString();
                }

                // Spans are placed by searching this text with indexOf, so the format resource
                // must contain the nickname, the tab string and the period text verbatim. indexOf
                // returns the first match, and a -1 would make setSpan throw.
                String text = String.format(activity.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), nickName, tabNamePeriodString, detailsPath) + " ：" + period;
                final SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int nickNameIndex = text.indexOf(nickName);
                int nickLen = nickName.length();

                builder.setSpan(new StyleSpan(Typeface.BOLD), nickNameIndex, nickNameIndex + nickLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The nickname span does nothing when tapped. Its updateDrawState removes the
                // underline and shadow so it looks like the other bold parts.
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }
                        , nickNameIndex, nickNameIndex + nickLen
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), nickNameIndex, nickNameIndex + nickLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int tabIndex = text.indexOf(tabNamePeriodString);
                int tabLen = tabNamePeriodString.length();
                builder.setSpan(new StyleSpan(Typeface.BOLD), tabIndex, tabIndex + tabLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The tab name, the period and the subject each open the post detail when tapped.
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        openTopic(item);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }
                        , tabIndex, tabIndex + tabLen
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), tabIndex, tabIndex + tabLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int detailsIndex = text.indexOf(detailsPath);
                int len = detailsPath.length();
                builder.setSpan(new StyleSpan(Typeface.BOLD), detailsIndex, detailsIndex + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        openTopic(item);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }
                        , detailsIndex, detailsIndex + len
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), detailsIndex, detailsIndex + len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Here "end" holds the subject's length, not an end index. The span covers the
                // first occurrence of the subject, starting at start.
                int start = text.indexOf(period);
                int end = period.length();
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        openTopic(item);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }
                        , start, start + end
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, start + end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleView.setText(builder);
                // ClickableSpans react to taps only when the TextView uses LinkMovementMethod. The
                // highlight colour set next replaces the default press highlight.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                titleView.setHighlightColor(titleView.getResources().getColor(R.color.background_colors));

                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.topicIcon.setVisibility(View.GONE);
                holder.aboutThisText.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
                holder.translationText.setVisibility(View.GONE);

                // Clearing the body makes the visibility check near the end of binding hide
                // contentText for this type.
                holder.contentText.setText("");
                holder.videoView.setVisibility(View.VISIBLE);
                holder.videoView.setTag(R.string.Aboutlearning, "VISIBLE");
                holder.videoView.setPlayerConfig(holder.playerConfig);
                LogUtil.logError("__video__________", item.get("videoUri").toString());
                holder.videoView.setUrl(item.get("videoUri").toString());
                holder.videoView.setTitle(item.get("period") + " " + item.get("langName").toString());
                // The cover is passed to Glide as stored, without MediaFiles, so "videoCover" must
                // already be a loadable URL.
                String videoImage = item.get("videoCover").toString();
                Glide.with(activity)
                        .load(videoImage)
                        .into(holder.videoController.getThumb());

                if (DynamicFragment.isFirstVisible) {
                    holder.videoController.setVoiceIcon(R.drawable.voice_open);
                } else {
                    holder.videoController.setVoiceIcon(R.drawable.voice_close);
                }
                holder.videoController.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
                    @Override
                    public void OnfullSizeButton(boolean fullSize) {
                        holder.videoController.setVoiceIcon(R.drawable.voice_close);
                    }
                });
                if (StringUtil.isUsableString(item.get("videoUri").toString())) {
                    holder.videoView.setVideoController(holder.videoController);
                }

                holder.videoController.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.videoController.setOnfullScreenButtonOncliner(
                        new VideoController.OnfullScreenButtonOncliner() {
                            @Override
                            public void fullScreenButtonOnclique() {
                                openTopic(item);
                            }
                        });

                String comments = item.get("commentCount").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(comments));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
            } else if ((type).equals("FOLLOWMEREAD")) {
                // FOLLOWMEREAD rows show "text" as the body and "second" as the duration, count
                // "followers", and play "record".
                holder.editText.setText(R.string.Iwanttopracticecomments);

                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.get("subject")
                        .toString());
                holder.contentText.setText(item.get("text").toString());
                holder.learningText.setVisibility(View.VISIBLE);
                String languageLabel = activity.getString(R.string.Pronunciationpractice) + " ：" + item.get("langName").toString();
                holder.learningText.setText(languageLabel);
                holder.audioLengthText.setText(StringUtil
                        .formatElapsedTime(item.get("second").toString()));
                // "second" is parsed as an int and must be numeric. Its result is later
                // overridden, because the "record" check below sets the progress layout again.
                int seconds = Integer.parseInt(item.get("second")
                        .toString());
                if (seconds > 0) {
                    holder.progressLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                }
                String comments = item.get("followers").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(comments));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }
                holder.payImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record path is read when tapped. An empty path plays nothing.
                        final String recordUri = item.get("record").toString();

                        if (StringUtil.isUsableString(recordUri)) {
                            audioPlayer.playAudio(
                                    MediaFiles
                                            .buildAudioUrl(recordUri),
                                    holder.payImage);
                        }
                    }
                });

                if (StringUtil.isUsableString(item.get("record").toString())) {
                    holder.progressLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                }

            } else if ((type).equals("QA")) {

                // QA rows can carry several languages in "langNames", a JSON array string. Its
                // first two entries are joined with " , ".
                holder.editText.setText(R.string.Theansweragain);

                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.contentText.setText(item.get("content").toString());
                String langNames = item.get("langNames").toString();
                // More than two characters means more than "[]". Example: ["English","Japanese"]
                // gives "questionandanswer ：English , Japanese". A parse failure leaves an empty
                // language part after the separator.
                if (langNames.length() > 2) {
                    JSONArray jsonArray;
                    String languageLabel = "";
                    try {
                        jsonArray = new JSONArray(langNames);
                        if (jsonArray.length() > 0) {
                            languageLabel = jsonArray.getString(0);
                        }
                        if (jsonArray.length() >= 2) {
                            languageLabel += " , " + jsonArray.getString(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String languageLabel2 = activity.getString(R.string.questionandanswer) + " ：" + languageLabel;
                    holder.learningText.setText(languageLabel2);
                } else {
                    holder.learningText.setText(activity.getString(R.string.questionandanswer));
                }
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.learningText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.get("subject")
                        .toString());
                // contentText is set a second time from the same "content" key, with no change.
                holder.contentText.setText(item.get("content").toString());
                String comments = item.get("answers").toString();
                if (StringUtil.isUsableString(comments)) {
                    int commentsInt = Integer.parseInt(comments);

                    if (commentsInt > 0) {
                        holder.commentsText.setText(String.valueOf(commentsInt));
                        holder.commentsText.setTag(Integer.valueOf(position));
                    } else {
                        holder.commentsText.setText("");
                    }
                } else {
                    holder.commentsText.setText("");
                }

            } else if ((type).equals("READALOUD")) {

                // READALOUD rows show the contest language, the time left until "endTime" in the
                // title line, and "practiceAmount" in the revisers counter.
                holder.deleteMoreIcon.setVisibility(View.GONE);

                holder.learningText.setVisibility(View.VISIBLE);
                String labelLanguage = activity.getString(R.string.ReadAloudContest) + " ：" + item.get("langName");
                holder.learningText.setText(labelLanguage);

                holder.contentText.setText(item.get("content").toString());
                String date = DateUtil.formatTimeUntilDate(
                        StringUtil.formatFullDateTime(item.get("endTime").toString()));

                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.translationTextView.setBackgroundResource(R.drawable.volume_icon_cs);
                // An empty result from the remaining-time formatter shows Hascometoanend instead
                // of a countdown.
                if (StringUtil.isUsableString(date)) {
                    holder.essayTitleText.setText(activity.getString(R.string.Timeremaining) + date);
                } else {
                    holder.essayTitleText.setText(activity.getString(R.string.Hascometoanend));
                }

                String praiseCount = item.get("practiceAmount").toString();
                if (praiseCount != null) {
                    if (!praiseCount.equals("0")) {
                        holder.revisersText.setText(praiseCount);
                    } else {
                        holder.revisersText.setText("");
                    }
                }
            }

            // The translate label starts hidden. It is shown when the row has a subject, or
            // failing that body text, except on LANGUAGE_SHOW rows. Its listener does nothing.
            holder.translationText.setVisibility(View.GONE);
            String labelText = item.get("subject").toString();
            if (!StringUtil.isUsableString(labelText)) {
                labelText = "";
                // The fallback reads contentText as the type branch left it, so this step has to
                // run after the branches.
                labelText += holder.contentText.getText()
                        .toString();
            }
            Log.e("____________position___", labelText + "__________" + position);
            if (StringUtil.isUsableString(labelText)) {
                if (!type.equals("LANGUAGE_SHOW")) {
                    holder.translationText.setVisibility(View.VISIBLE);
                }
                holder.translationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                holder.translationText.setVisibility(View.GONE);
            }

            // Splits the category line at " ：" and makes both halves clickable. Titles without the
            // separator, such as QA rows whose "langNames" is short, are left plain.
            applyClickableTitle(holder.learningText, item, type);

            // The category area opens the list screen for the row type. MainActivity is started
            // with FLAG_ACTIVITY_CLEAR_TOP and a "starttype" extra naming the section. READALOUD
            // clears the contest filters first, and TEACHING_VIDEO clears its filter statics, then
            // posts a code to the host Handler.
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("READALOUD")) {

                        MatchFramentActivity.learningIds = "";
                        MatchFramentActivity.learningNames = "";
                        activity.startActivity(new Intent(activity, MatchFramentActivity.class));

                    } else if (type.equals("QA")) {

                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));

                    } else if (type.equals("FOLLOWMEREAD")) {

                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));

                    } else if (type.equals("ARTICLECORRECTION")) {

                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));

                    } else if (type.equals("TRANSLATION")) {

                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

                    } else if (type.equals("TEACHING_VIDEO")) {

                        TeachingVideoListFragment.languageCode = "";
                        TeachingVideoListFragment.languageName = "";
                        TeachingVideoListFragment.needsRefresh = true;
                        handler.sendEmptyMessage(555555);
                    }
                }
            });

            // The row type picks the endpoint family; every type sends "id". Types not listed here
            // do nothing on tap.
            holder.praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "liked" is read from the map at tap time. Because a successful praise
                    // callback rewrites it, the next tap sends the opposite request.
                    Button button = (Button) v;
                    boolean isPraise = (Boolean) item.get("liked");

                    if (type.equals("ARTICLECORRECTION")) {
                        if (isPraise) {
                            praiseArticle(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseArticle(true, item.get("id").toString(), position, button, holder);
                        }
                    } else if (type.equals("TRANSLATION")) {
                        if (isPraise) {
                            praiseArticle(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseArticle(true, item.get("id").toString(), position, button, holder);
                        }
                    } else if (type.equals("DYNAMIC")) {
                        if (isPraise) {
                            praiseDynamic(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseDynamic(true, item.get("id").toString(), position, button, holder);
                        }
                    } else if (type.equals("TEACHING_VIDEO")) {
                        if (isPraise) {
                            praiseDynamic(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseDynamic(true, item.get("id").toString(), position, button, holder);
                        }

                    } else if (type.equals("LANGUAGE_SHOW")) {
                        if (isPraise) {
                            praiseDynamic(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseDynamic(true, item.get("id").toString(), position, button, holder);
                        }
                    } else if (type.equals("QA")) {
                        if (isPraise) {
                            praiseArticle(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseArticle(true, item.get("id").toString(), position, button, holder);
                        }
                    } else if (type.equals("READALOUD")) {
                        if (isPraise) {
                            praiseArticle(false, item.get("id").toString(), position, button, holder);
                        } else {
                            praiseArticle(true, item.get("id").toString(), position, button, holder);
                        }
                    }
                }
            });

            // The line count is only known once the text is laid out, so it is read just before
            // drawing. The listener removes itself first and runs once per bind. More than four
            // lines shows the "about this" label and topic icon, both of which open the post
            // detail.
            holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = holder.contentText.getLineCount();
                    if (lineCount > 4) {
                        holder.aboutThisText.setVisibility(View.VISIBLE);
                        holder.topicIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.aboutThisText.setVisibility(View.GONE);
                        holder.topicIcon.setVisibility(View.GONE);
                    }
                    // Returning true lets the frame draw now, using the visibility set just above.
                    return true;
                }
            });

            holder.aboutThisText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopic(item);
                }
            });

            holder.topicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopic(item);
                }
            });

            // "lastComment" is a JSON object string with "content", "uri", "second" and "member"
            // (which holds "avatar" and "nickname"). If any key is missing, getString throws. The
            // catch then hides the whole comment block.
            String lastReply = item.get("lastComment").toString();
            if (StringUtil.isUsableString(lastReply)) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
                try {
                    // A comment voice clip is shown only when "uri" is usable and "second" parses
                    // to more than zero; its listener plays that clip.
                    JSONObject replyObject = new JSONObject(lastReply);
                    if (StringUtil.isUsableString(replyObject.getString("content"))) {
                        holder.commentContentText.setText(replyObject.getString("content"));
                        holder.commentContentText.setVisibility(View.VISIBLE);
                    } else {
                        holder.commentContentText.setVisibility(View.GONE);
                    }
                    final String audioUri = replyObject.getString("uri");
                    if (StringUtil.isUsableString(audioUri)) {
                        int duration = Integer.parseInt(replyObject.getString("second"));
                        if (duration > 0) {
                            holder.relativeLayout.setVisibility(View.VISIBLE);
                            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    audioPlayer.playAudio(MediaFiles.buildAudioUrl(
                                            audioUri), holder.relativeLayout);
                                }
                            });
                            holder.voiceText.setText(StringUtil.formatElapsedTime(replyObject.getString("second")));
                        } else {
                            holder.relativeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.relativeLayout.setVisibility(View.GONE);
                    }

                    // The commenter's avatar and nickname come from the nested "member" object.
                    JSONObject userObject = replyObject.getJSONObject("member");

                    String avatarUrl = userObject.getString("avatar");
                    Integer replyImageWidth = 75;
                    Integer replyImageHeight = 75;
                    Integer reviewWidth = 98;
                    avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
                    Glide.with(activity)
                            .load(avatarUrl)
                            .into(holder.userAvatar);
                    holder.userNameText.setText(userObject.getString("nickname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.commentsLayout.setVisibility(View.GONE);
                }
            } else {
                holder.commentsLayout.setVisibility(View.GONE);
            }

            // The reply bar shows the signed-in user's own avatar, read from the "user_info"
            // preferences. The same avatar appears on every row.
            String avatarUrl = PrefStore.open("user_info")
                    .get2("avatar", "")
                    .toString();
            Integer myImageWidth = 45;
            Integer myImageHeight = 45;
            Integer reviewWidth = 98;
            avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
            Glide.with(activity)
                    .load(avatarUrl)
                    .into(holder.myAvatar);

            // The body is hidden when empty, which covers LANGUAGE_SHOW rows and any row whose
            // content key is blank.
            if (StringUtil.isUsableString(holder.contentText.getText().toString())) {
                holder.contentText.setVisibility(View.VISIBLE);

            } else {
                holder.contentText.setVisibility(View.GONE);
            }

            holder.showMoreText.getVisibility();
            holder.translationText.getVisibility();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent so layout params resolve, but without attaching, since
        // RecyclerView attaches the view itself. Each new holder creates its own VideoController
        // and PlayerConfig.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dinamic_layout_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /** Makes the category part (before the colon) and the language part (after it) of a title clickable. */
    @SuppressLint("ResourceAsColor")
    private void applyClickableTitle(TextView view, final HashMap<String, Object> item, final String type) {
        // Works on the view's current plain text. Example: "Essay marking ：English" has the
        // separator at index 13, so the category spans 0 to 13 and the language spans from 15 to
        // the end. A separator at index 0 or none leaves the text unchanged.
        String title = view.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        int colonIndex = title.indexOf(" ：");
        if (colonIndex > 0) {
            // The category half does the same as a tap on the category area: it opens the type's
            // list screen without a language filter. Types not listed do nothing.
            ClickableSpan categorySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (type.equals("READALOUD")) {
                        MatchFramentActivity.learningIds = "";
                        MatchFramentActivity.learningNames = "";
                        activity.startActivity(new Intent(activity, MatchFramentActivity.class));
                        return;
                    }
                    if (type.equals("QA")) {
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
                        return;
                    }
                    if (type.equals("FOLLOWMEREAD")) {
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
                        return;
                    }
                    if (type.equals("ARTICLECORRECTION")) {
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
                        return;
                    }
                    if (type.equals("TRANSLATION")) {
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));
                        return;
                    }
                    if (type.equals("TEACHING_VIDEO")) {
                        TeachingVideoListFragment.languageCode = "";
                        TeachingVideoListFragment.languageName = "";
                        TeachingVideoListFragment.needsRefresh = true;
                        handler.sendEmptyMessage(555555);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, colonIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(categorySpan, 0, colonIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, colonIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The language half opens the same screens, but first writes this row's language ids
            // and names into the target screen's static fields. Before navigating it pauses the
            // calling thread for 300 ms.
            ClickableSpan languageSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (type.equals("READALOUD")) {
                        Intent intent = new Intent(activity, MatchFramentActivity.class);
                        MatchFramentActivity.learningIds = item.get("langId").toString();
                        MatchFramentActivity.learningNames = item.get("langName").toString();
                        MatchFramentActivity.needsReload = true;
                        activity.startActivity(intent);
                        return;
                    }
                    // QA takes the first entry of the "langIds" and "langNames" JSON arrays. If
                    // parsing fails, the screen still starts, with the static filters unchanged.
                    if (type.equals("QA")) {
                        try {
                            QuestionFragment.lanId = new JSONArray(item.get("langIds").toString()).getString(0);
                            QuestionFragment.lanName = new JSONArray(item.get("langNames").toString()).getString(0);
                            QuestionFragment.needsReload = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
                        return;
                    }
                    if (type.equals("FOLLOWMEREAD")) {
                        // The FOLLOWMEREAD filter is stored on the DynamicFragment in the Dynamic
                        // package, not on the imported DynamicFragment.
                        com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedIds = item.get("langId").toString();
                        com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedNames = item.get("langName").toString();
                        com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.needsReload = false;
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
                        return;
                    }
                    if (type.equals("ARTICLECORRECTION")) {
                        EssayFeedFragment.needReload = false;
                        EssayFeedFragment.langId = item.get("langId").toString();
                        EssayFeedFragment.langName = item.get("langName").toString();
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
                        return;
                    }
                    if (type.equals("TRANSLATION")) {
                        // TRANSLATION stores the source language on QueryConditionsActivity and
                        // the target language on TranslationFragment before opening the
                        // translation section.
                        QueryConditionsActivity.targetName = item.get("sLangName").toString();
                        QueryConditionsActivity.targetId = item.get("sLangId").toString();
                        TranslationFragment.targetLanguageId = item.get("tLangId").toString();
                        TranslationFragment.targetLanguageName = item.get("tLangName").toString();
                        TranslationFragment.shouldRefresh = false;
                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));
                        return;
                    }
                    if (type.equals("TEACHING_VIDEO")) {
                        // TEACHING_VIDEO sets the language filter and refresh flag, then posts the
                        // same Handler code as the category tap instead of starting an activity.
                        TeachingVideoListFragment.languageCode = item.get("langId").toString();
                        TeachingVideoListFragment.languageName = item.get("langName").toString();
                        TeachingVideoListFragment.needsRefresh = true;
                        handler.sendEmptyMessage(555555);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // The language part starts two characters past the separator, skipping the space and
            // the full-width colon.
            int languageStart = colonIndex + 2;
            builder.setSpan(span, languageStart, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(languageSpan, languageStart, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), languageStart, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(view.getResources().getColor(R.color.background_colors));
            LogUtil.logError("_______beg_1beg_1beg_1______________",
                    colonIndex + "___________________________" + title + "__________" + builder.toString());
        }
    }

    /**
     * Opens TopicActivity with the row's id, nickname and avatar, plus a "type" extra. The extra
     * comes from ShareType for most types and from FeedType for TEACHING_VIDEO. LANGUAGE_SHOW and
     * READALOUD rows get no "type" extra.
     */
    public void openTopic(final HashMap<String, Object> item) {

        final String type = item.get("dynamictype").toString();
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("id", item.get("id").toString());
        intent.putExtra("nickname", item.get("nickname").toString());
        intent.putExtra("avatar", item.get("avatar").toString());

        if (type.equals("ARTICLECORRECTION")) {
            intent.putExtra("type", Constants.ShareType.article.name());
        } else if (type.equals("DYNAMIC")) {
            intent.putExtra("type", Constants.ShareType.dynamic.name());

        } else if (type.equals("TRANSLATION")) {
            intent.putExtra("type", Constants.ShareType.traslation.name());

        } else if (type.equals("FOLLOWMEREAD")) {
            intent.putExtra("type", Constants.ShareType.fmr.name());

        } else if (type.equals("QA")) {
            intent.putExtra("type", Constants.ShareType.qa.name());

        } else if (type.equals("TEACHING_VIDEO")) {
            intent.putExtra("type", Constants.FeedType.teachingVideo.name());
        }

        activity.startActivity(intent);
    }

    /**
     * Builds a new popup on each tap, from the same layout. Delete entries appear only on the
     * viewer's own posts. Invite and compose labels depend on the type. Report, share and save or
     * unsave are always shown. Every action closes the popup.
     */
    public void showMoreMenu(View anchor, final HashMap<String, Object> itemData, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View menuView = mLayoutInflater.inflate(R.layout.new_dynamic_adpter_dialog_layout, null);

        final PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with setFocusable(true) lets outside taps and back close
        // the popup on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The delete entry and its divider are shown only when the post's memberId equals the
        // signed-in member id.
        if (itemData.get("memberId").toString().equals(Application.instance2
                .getMemberId())) {
            menuView.findViewById(R.id.more_essay_four).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.essayontextcivity_share_view_fousssr).setVisibility(View.VISIBLE);
        }

        String type = itemData.get("dynamictype").toString();
        // Per type, the invite and compose entries get matching labels or are hidden. DYNAMIC and
        // FOLLOWMEREAD rows have no invite entry.
        if (type.equals("ARTICLECORRECTION")) {

            ((TextView) menuView.findViewById(R.id.more_essay)).setText(R.string.Invitefriendstograde);
            ((TextView) menuView.findViewById(R.id.more_essay_three))
                    .setText(R.string.Topracticewriting);
            menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        } else if (type.equals("DYNAMIC")) {

            menuView.findViewById(R.id.more_essay).setVisibility(View.GONE);
            menuView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            ((TextView) menuView.findViewById(R.id.more_essay_three))
                    .setText(R.string.Releasethedynamic);
        } else if (type.equals("TRANSLATION")) {
            ((TextView) menuView.findViewById(R.id.more_essay))
                    .setText(R.string.Invitefriendstotranslate);
            ((TextView) menuView.findViewById(R.id.more_essay_three))
                    .setText(R.string.Writethenewseekingtranslation);

        } else if (type.equals("FOLLOWMEREAD")) {

            menuView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            menuView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
            menuView.findViewById(R.id.more_essay).setVisibility(View.GONE);
            ((TextView) menuView.findViewById(R.id.more_essay_three))
                    .setText(R.string.Pronunciationpractice);

        } else if (type.equals("QA")) {

            ((TextView) menuView.findViewById(R.id.more_essay))
                    .setText(R.string.Invitefriendstoanswer);
            menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
            ((TextView) menuView.findViewById(R.id.more_essay_three))
                    .setText(R.string.Ialsohaveaquestionthatneedtosolve);

        }

        // The report entry and its divider are forced visible for every type, after the
        // type-specific hiding above.
        menuView.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);

        menuView.findViewById(R.id.more_essay_four_report).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the row type to a report category code. Types not listed, such as
                        // LANGUAGE_SHOW, send an empty code. The post id goes in "firstId" and the
                        // other id and media extras are empty.
                        String auditObjectType = "";
                        String type = itemData.get("dynamictype").toString();
                        if (type.equals("ARTICLECORRECTION")) {
                            auditObjectType = "40";
                        } else if (type.equals("DYNAMIC")) {
                            auditObjectType = "20";
                        } else if (type.equals("TRANSLATION")) {
                            auditObjectType = "35";
                        } else if (type.equals("FOLLOWMEREAD")) {
                            auditObjectType = "30";
                        } else if (type.equals("QA")) {
                            auditObjectType = "25";
                        }
                        Intent intent = new Intent(activity, DynamicReportActivity.class);

                        intent.putExtra("toId", itemData.get("memberId").toString());
                        intent.putExtra("auditObjectType", auditObjectType);
                        intent.putExtra("firstId", itemData.get("id").toString());
                        intent.putExtra("secondId", "");
                        intent.putExtra("thirdId", "");
                        intent.putExtra("text", "");
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");
                        activity.startActivity(intent);
                        popupWindow.dismiss();
                    }
                });

        // The compose entry opens the composer for the row type, and closes the popup only when a
        // composer was started.
        menuView.findViewById(R.id.more_essay_three).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = itemData.get("dynamictype").toString();
                        if (type.equals("ARTICLECORRECTION")) {
                            activity.startActivity(new Intent(activity, Send_Essay_Activity.class));
                            popupWindow.dismiss();
                        } else if (type.equals("DYNAMIC")) {
                            activity.startActivity(new Intent(activity, SendDynamicActivity.class));
                            popupWindow.dismiss();
                        } else if (type.equals("TRANSLATION")) {
                            activity.startActivity(new Intent(activity, SendTandlation_Activity.class));
                            popupWindow.dismiss();
                        } else if (type.equals("FOLLOWMEREAD")) {
                            activity.startActivity(new Intent(activity, SendReadActivity.class));
                            popupWindow.dismiss();

                        } else if (type.equals("QA")) {
                            activity.startActivity(new Intent(activity, SendQuestionActivity.class));
                            popupWindow.dismiss();

                        }
                    }
                });

        ((TextView) menuView.findViewById(R.id.more_essay_share_four_report))
                .setText(R.string.share);

        menuView.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.more_essay_share_four_report).setVisibility(View.VISIBLE);

        // The popup closes before sharing, and shareDynamic receives the poster's avatar path as
        // the image.
        menuView.findViewById(R.id.more_essay_share_four_report).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        shareDynamic(itemData, itemData.get(
                                "avatar").toString());
                    }
                });

        // Invite screens receive the post id. DYNAMIC and unlisted types do nothing and leave the
        // popup open.
        menuView.findViewById(R.id.more_essay).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = itemData.get("dynamictype").toString();
                        if (type.equals("ARTICLECORRECTION")) {

                            activity.startActivity(new Intent(activity, InvitefriendsActivity.class).putExtra("id", itemData.get("id").toString()));
                            popupWindow.dismiss();
                        } else if (!type.equals("DYNAMIC")) {
                            if (type.equals("TRANSLATION")) {
                                activity.startActivity(new Intent(activity, InvitationTandlationActivity.class).putExtra("id", itemData.get("id").toString()));

                                popupWindow.dismiss();
                            } else if (type.equals("FOLLOWMEREAD")) {
                                activity.startActivity(new Intent(activity, InvitereadmeActivity.class).putExtra("id", itemData.get("id").toString()));

                                popupWindow.dismiss();

                            } else if (type.equals("QA")) {
                                activity.startActivity(new Intent(activity, InvitedanswerActivity.class).putExtra("id", itemData.get("id").toString()));

                                popupWindow.dismiss();

                            }
                        }
                    }
                });
        // Opens a confirmation whose text depends on the type. The popup closes at once, and the
        // dialog's confirm posts the row position to the host.
        menuView.findViewById(R.id.more_essay_four).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = itemData.get("dynamictype").toString();
                        if (type.equals("ARTICLECORRECTION")) {

                            showDeleteDialog(activity.getString(R.string.Suretodeletethispassage), position);
                        } else if (type.equals("DYNAMIC")) {
                            showDeleteDialog(activity.getString(R.string.suretodeletethisdnamic), position);

                        } else if (type.equals("TRANSLATION")) {
                            showDeleteDialog(activity.getString(R.string.Suretodeletethisarticlefortranslation), position);
                        } else if (type.equals("FOLLOWMEREAD")) {
                            showDeleteDialog(activity.getString(R.string.Sureyouwanttodeletethiscontact), position);

                        } else if (type.equals("QA")) {
                            showDeleteDialog(activity.getString(R.string.Suretodelete), position);
                        }
                        popupWindow.dismiss();
                    }
                });

        // "isFavorite" must be a Boolean; it decides both the entry's label and which action a tap
        // takes.
        final boolean isFavorite = (Boolean) itemData.get("isFavorite");

        if (isFavorite) {
            ((TextView) menuView.findViewById(R.id.more_essay_foussssr))
                    .setText(R.string.Unsave);

        } else {
            ((TextView) menuView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);

        }
        // The divider above the save entry is shown again even where the type branch hid it.
        menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.more_essay_foussssr).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dynamictype = itemData.get("dynamictype").toString();

                        // Converts the row type into its Constants.FeedType name for the save
                        // message. Unlisted types keep the raw value.
                        if (dynamictype.equals("ARTICLECORRECTION")) {
                            dynamictype = Constants.FeedType.article.name();
                        } else if (dynamictype.equals("DYNAMIC")) {
                            dynamictype = Constants.FeedType.dynamic.name();
                        } else if (dynamictype.equals("TRANSLATION")) {
                            dynamictype = Constants.FeedType.traslation.name();
                        } else if (dynamictype.equals("FOLLOWMEREAD")) {
                            dynamictype = Constants.FeedType.fmr.name();
                        } else if (dynamictype.equals("QA")) {
                            dynamictype = Constants.FeedType.qa.name();
                        }
                        // Unsaving asks for confirmation. The message, with "id" and "index" as a
                        // string, is built first and posted only when the user confirms. Saving
                        // posts "id", "type" and "index" at once, with no dialog.
                        if (isFavorite) {
                            final Message msgMessage = handler.obtainMessage();
                            msgMessage.what = 973534;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", itemData.get("id").toString());
                                jsonObject.put("index", "" + position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            msgMessage.obj = jsonObject;

                            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(activity.getString(R.string.Suretounsavethispost));
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.sendMessage(msgMessage);
                                    dialog.dismiss();
                                }
                            });

                        } else {

                            Message msgMessage = handler.obtainMessage();
                            msgMessage.what = 97545665;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", itemData.get("id").toString());
                                jsonObject.put("type", dynamictype);
                                jsonObject.put("index", "" + position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            msgMessage.obj = jsonObject;
                            handler.sendMessage(msgMessage);
                        }
                        popupWindow.dismiss();
                    }
                });

        // Focusable so the popup takes back presses and outside taps. It is shown directly below
        // the anchor with no offset.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Shows the shared confirm layout with the given text. Confirm closes the dialog and posts a
     * delete message whose obj is the row position as an Integer; cancel only closes it.
     */
    public void showDeleteDialog(String text, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Message msg = new Message();
                msg.what = 98989898;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Each tap builds the full list of image URLs through MediaFiles and posts it with arg1 as the
     * tapped index and arg2 as the row position, so the host can open a viewer at that picture.
     */
    private void setImageClickListener(ImageView view,
                                       final int index, final JSONArray jsonArray, final int position) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> array = new ArrayList<String>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String path = jsonArray.getString(i);
                            Integer imageWidth2 = ScreenUtils.getScreenHeight() / 2;
                            Integer imageHeight2 = ScreenUtils.getScreenHeight() / 2;

                            Integer reviewWidth2 = 70;

                            array.add(MediaFiles.buildImageUrl(path));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Message message = new Message();
                message.what = 454546546;
                message.arg1 = index;
                message.arg2 = position;
                message.obj = array;
                handler.sendMessage(message);

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Every branch posts a message whose obj is the view's tag. The
        // delete icon sends code 4, the praise button 3, the praise count 2, and any other view 1.
        int id = view.getId();
        if (id == R.id.dinamic_delete) {
            Message message = new Message();
            message.what = 4;
            message.obj = view.getTag();
            handler.sendMessage(message);
        } else if (id == R.id.dinamic_praise) {
            // The praise button's tag must be an Integer position; it indexes both items and
            // viewHolders. Button and count are changed right away but the map is not; the host
            // receives the message. Example: liked with count 1 gives blank text.
            Button button = (Button) view;
            int index = (Integer) view.getTag();
            HashMap<String, Object> item = items.get(index);
            TextView countText = viewHolders.get(index).praiseCountText;
            boolean liked = (Boolean) item.get("liked");
            int likeCount = Integer.parseInt(item.get("likeCount").toString());
            if (!liked) {
                CommonUtils.showTip(view);
                button.setBackgroundResource(R.drawable.praise_on);
                countText.setText("" + (likeCount + 1));
            } else {
                button.setBackgroundResource(R.drawable.btn_praise_bg);
                if (likeCount > 1) {
                    likeCount--;
                    countText.setText("" + likeCount);
                } else {
                    countText.setText("");
                }
            }
            Message message = new Message();
            message.what = 3;
            message.obj = view.getTag();
            handler.sendMessage(message);
        } else if (id == R.id.praise_count) {
            Message message = new Message();
            message.obj = view.getTag();
            message.what = 2;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            message.obj = view.getTag();
            handler.sendMessage(message);
        }
    }

    /**
     * Posts a JSON string, not a JSONObject, with the row id, the fixed type "DYNAMIC" and a
     * download URL built from the given URL.
     */
    public void playInFloatWindow(String url, HashMap<String, Object> item) {

        Message message = handler.obtainMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", item.get("id").toString());
            jsonObject.put("type", "DYNAMIC");
            jsonObject.put("url",
                    MediaFiles.toDownloadUrl(url));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        message.obj = jsonObject.toString();
        message.what = 98989899;
        handler.sendMessage(message);
    }

    public void openShare(String id, String title, String context, String type) {
        // Starts the share screen with an empty "img_url"; openShareWithImage differs only in
        // passing an image URL.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }

    public void openShareWithImage(String id, String title, String context, String imageUrl, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imageUrl);
        activity.startActivity(intent);
    }

    /**
     * Picks title and body keys per type. DYNAMIC and READALOUD use an empty title, DYNAMIC and
     * FOLLOWMEREAD take their body from "text", and the rest from "content". An image is attached
     * when imageUrl is longer than three characters. LANGUAGE_SHOW always sends "videoCover".
     * Unlisted types start nothing.
     */
    public void shareDynamic(HashMap<String, Object> item, String imageUrl) {
        String type = item.get("dynamictype").toString();
        String shareImageUrl = "";
        if (imageUrl.length() > 3) {
            Integer imageWidth = 250;
            Integer imageHeight = 250;
            Integer reviewWidth = 98;
            shareImageUrl = MediaFiles.buildImageUrl(imageUrl);
        }
        if (type.equals("ARTICLECORRECTION")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), shareImageUrl,
                        Constants.FeedType.article.name());
                return;
            }
            openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(),
                    Constants.FeedType.article.name());
            return;
        }
        if (type.equals("DYNAMIC")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), "", item.get("text").toString(), shareImageUrl,
                        Constants.FeedType.dynamic.name());
                return;
            }
            openShare(item.get("id").toString(), "", item.get("text").toString(), Constants.FeedType.dynamic.name());
            return;
        }
        if (type.equals("TRANSLATION")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), shareImageUrl,
                        Constants.FeedType.traslation.name());
                return;
            }
            openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(),
                    Constants.FeedType.traslation.name());
            return;
        }
        if (type.equals("FOLLOWMEREAD")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), shareImageUrl,
                        Constants.FeedType.fmr.name());
                return;
            }
            openShare(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(),
                    Constants.FeedType.fmr.name());
            return;
        }
        if (type.equals("QA")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), shareImageUrl,
                        Constants.FeedType.qa.name());
                return;
            }
            openShare(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(),
                    Constants.FeedType.qa.name());
            return;
        }
        if (type.equals("LANGUAGE_SHOW")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(),
                        item.get("videoCover").toString(), Constants.FeedType.languageshow.name());
                return;
            }
            openShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(),
                    item.get("videoCover").toString(), Constants.FeedType.languageshow.name());
            return;
        }
        if (type.equals("READALOUD")) {
            if (StringUtil.isUsableString(shareImageUrl)) {
                openShareWithImage(item.get("id").toString(), "", item.get("content").toString(), shareImageUrl,
                        Constants.FeedType.readAloud.name());
                return;
            }
            openShare(item.get("id").toString(), "", item.get("content").toString(),
                    Constants.FeedType.readAloud.name());
        }
    }

    /**
     * Looks up every row view once when the holder is created. As an inner class it can read the
     * adapter's activity to build its own VideoController, so each row's video view gets a
     * separate controller.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout relativeLayout;
        IjkVideoView videoView;
        LinearLayout newDynamicView;
        View shareItemView;
        View correctionView;
        View shareTitleView;
        TextView followButton;
        TextView revisersText;
        ImageView deleteMoreIcon;
        TextView voiceText;
        TextView userNameText;
        TextView translationText;
        TextView commentContentText;
        Button shareButton;
        LinearLayout shareImagesLayout;
        LinearLayout shareImageLayout;
        CircleImageView userAvatar;
        CircleImageView myAvatar;
        ImageView topicIcon;
        ImageView shareImageOne;
        ImageView shareImageTwo;
        ImageView shareImageThree;
        ImageView shareImageFour;
        ImageView shareImageFive;
        ImageView shareImageSix;
        ImageView shareImageFourExtra;
        ImageView shareImageFiveExtra;
        ImageView shareImageSixExtra;
        ImageView titleImageOne;
        ImageView titleImageTwo;
        ImageView titleImageThree;
        ImageView titleImageFour;
        CircleImageView iconAvatar;
        TextView audioLengthText;
        SeekBar readSeekBar;
        SeekBar itemSeekBar;
        TextView aboutThisText;
        TextView learningText;
        View contentLayoutView;
        TextView essayTitleText;
        ProgressBar progressBar;
        TextView shareCountText;
        TextView showMoreText;
        ImageView imageView;
        TextView nameText;
        TextView praiseCountText;
        TextView commentsText;
        ImageView payImage;
        Button praiseButton;
        ImageView deleteImage;
        TextView editText;
        TextView timeText;
        TextView contentText;
        CircleImageView avatarImage;
        TextView voiceLabelText;
        ImageView shareImageViewExtra;
        LinearLayout titleLayout;
        LinearLayout moreLayout;
        LinearLayout shareItemTitleLayout;
        LinearLayout commentsLayout;
        LinearLayout imagesLayout;
        LinearLayout correctionLayout;
        LinearLayout itemLayout;
        TextView translationTextView;
        LinearLayout moreUserLayout;
        LinearLayout categoryLayout;
        RelativeLayout realativeLayout;
        LinearLayout progressLayout;
        LinearLayout imagesView;
        LinearLayout mainLayout;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView centerImage;
        VideoController videoController;
        PlayerConfig playerConfig;

        public ViewHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            rootView = convertView;
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relayoutvie_layout);
            videoView = (IjkVideoView) convertView.findViewById(R.id.ijkview);
            newDynamicView = (LinearLayout) convertView.findViewById(R.id.linear_new_dynamic_view);
            shareItemView = convertView.findViewById(R.id.dynaimic_shat_item_view);
            correctionView = convertView.findViewById(R.id.newdynamic_view_layout_view_pigai);
            shareTitleView = convertView.findViewById(R.id.dynamic_share_titile_view);
            followButton = (TextView) convertView.findViewById(R.id.OnFollow);
            revisersText = (TextView) convertView.findViewById(R.id.dinmic_layout_pigai_pigai);
            deleteMoreIcon = (ImageView) convertView.findViewById(R.id.dinamic_delete_mor);
            voiceText = (TextView) convertView.findViewById(R.id.dinamic_layout_voidovss);
            userNameText = (TextView) convertView.findViewById(R.id.newdynamic_user_name);
            translationText = (TextView) convertView.findViewById(R.id.translationss);
            commentContentText = (TextView) convertView.findViewById(R.id.new_dynamic_comments_textconte);
            shareButton = (Button) convertView.findViewById(R.id.btn_shar);
            shareImagesLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_shar_image_view_layouts);
            shareImageLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_shar_image_view_layout);
            userAvatar = (CircleImageView) convertView.findViewById(R.id.newdynamic_user_icons);
            myAvatar = (CircleImageView) convertView.findViewById(R.id.newdynamic_view_my_icon);
            topicIcon = (ImageView) convertView.findViewById(R.id.huati_icon_img);
            shareImageOne = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_one);
            shareImageTwo = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_two);
            shareImageThree = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_three);
            shareImageFour = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_four);
            shareImageFive = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_five);
            shareImageSix = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_sex);
            shareImageFourExtra = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_four1);
            shareImageFiveExtra = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_five2);
            shareImageSixExtra = (ImageView) convertView.findViewById(R.id.dynamic_shar_item_img_sex3);
            titleImageOne = (ImageView) convertView.findViewById(R.id.title_image_view_one);
            titleImageTwo = (ImageView) convertView.findViewById(R.id.title_image_view_two);
            titleImageThree = (ImageView) convertView.findViewById(R.id.title_image_view_three);
            titleImageFour = (ImageView) convertView.findViewById(R.id.title_image_view_four);
            iconAvatar = (CircleImageView) convertView.findViewById(R.id.dynamic_shar_image_view);
            audioLengthText = (TextView) convertView.findViewById(R.id.read_me_adpter_lengs);
            readSeekBar = (SeekBar) convertView.findViewById(R.id.read_me_adpter_seekbar);
            itemSeekBar = (SeekBar) convertView.findViewById(R.id.dinamic_item_seekbar);
            aboutThisText = (TextView) convertView.findViewById(R.id.hataboutthis);
            learningText = (TextView) convertView.findViewById(R.id.read_me_adpter_learning);
            contentLayoutView = convertView.findViewById(R.id.newdynamic_view_layout_view);
            essayTitleText = (TextView) convertView.findViewById(R.id.essay_item_text_title);
            progressBar = (ProgressBar) convertView.findViewById(R.id.read_me_adpter_progressbar);
            shareCountText = (TextView) convertView.findViewById(R.id.dinmic_layout_pigai);
            showMoreText = (TextView) convertView.findViewById(R.id.dinamic_show_more);
            imageView = (ImageView) convertView.findViewById(R.id.dinamic_layout_image);
            nameText = (TextView) convertView.findViewById(R.id.fends_item_namess);
            praiseCountText = (TextView) convertView.findViewById(R.id.praise_count);
            commentsText = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
            payImage = (ImageView) convertView.findViewById(R.id.read_me_adpter_pay_image);
            praiseButton = (Button) convertView.findViewById(R.id.dinamic_praise);
            deleteImage = (ImageView) convertView.findViewById(R.id.dinamic_delete);
            editText = (TextView) convertView.findViewById(R.id.new_dynamic_edit_text_views);
            timeText = (TextView) convertView.findViewById(R.id.dinamic_layout_time);
            contentText = (TextView) convertView.findViewById(R.id.dinamic_layout_item_context);
            avatarImage = (CircleImageView) convertView.findViewById(R.id.dinammic_layout_icon);
            voiceLabelText = (TextView) convertView.findViewById(R.id.dinamic_layout_voidov);
            shareImageViewExtra = (ImageView) convertView.findViewById(R.id.dynamic_shar_image_view);
            titleLayout = (LinearLayout) convertView.findViewById(R.id.linear_layout_titie_view);
            moreLayout = (LinearLayout) convertView.findViewById(R.id.newdynamic_mor_layout);
            shareItemTitleLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_shar_item_title);
            commentsLayout = (LinearLayout) convertView.findViewById(R.id.new_dynamic_comments_views);
            imagesLayout = (LinearLayout) convertView.findViewById(R.id.dinamic_layout_images);
            correctionLayout = (LinearLayout) convertView.findViewById(R.id.new_dynamic_layoutpigai);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.new_dynamic_layout);
            translationTextView = (TextView) convertView.findViewById(R.id.tanslations_translationtranslation);
            moreUserLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_item_more_user);
            categoryLayout = (LinearLayout) convertView.findViewById(R.id.newdynamic_layoutss);
            realativeLayout = (RelativeLayout) convertView.findViewById(R.id.newdynamic_realativer_layout);
            progressLayout = (LinearLayout) convertView.findViewById(R.id.newdynamic_lienaer_porgressbar);
            imagesView = (LinearLayout) convertView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.dinamic_main_layout);
            imageOne = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_one);
            imageTwo = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_two);
            imageThree = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_three);
            imageFour = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_for);
            imageFive = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_five);
            centerImage = (ImageView) convertView.findViewById(R.id.personal_center_image);
            videoController = new VideoController(activity);
            // Builds this holder's player configuration with auto-rotation, caching and saved
            // progress; binding hands it to the video view before each URL is set.
            playerConfig = new PlayerConfig.PlayerConfigBuilder().autoRotate().enableCache().savingProgress().build();
        }
    }
}
