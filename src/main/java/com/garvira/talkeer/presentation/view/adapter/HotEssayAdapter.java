/*
 * Binds a list of essay records, each a string-keyed map, into cards built from one item layout,
 * and routes taps on those cards. onCreateViewHolder inflates the card and EssayViewHolder caches
 * its views; onBindViewHolder then fills text, counts, avatars, an optional last comment and up to
 * six images from the map at that position. Most taps start another activity with the essay or
 * member id. Translation and image taps are sent as Messages to the public handler. Like taps
 * change the shared map in place and then call updateLike, which sends the request in the
 * background. Callers set handler before any translation or image tap, and set imageUrl before the
 * first row is bound.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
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
 * There is one view type only; the first row's header is drawn inside the first card rather than
 * as a separate row.
 */
public final class HotEssayAdapter extends RecyclerView.Adapter<HotEssayAdapter.EssayViewHolder> {
    /**
     * Serves as the Glide context and as the launcher for every activity opened from a card.
     */
    Activity activity;
    /**
     * Replaced by the constructor's argument, so the adapter reads and writes the caller's list
     * and maps directly.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Receives the translation request and the image-viewer request. It is dereferenced without a
     * check, so it must be assigned before those taps happen.
     */
    public Handler handler;
    /**
     * Used only for the header icon on position 0. An unusable value falls back to the bundled
     * drawable.
     */
    public String imageUrl;

    /**
     * Stores the list reference without copying it. Like toggles later write into the caller's
     * maps, and getItemCount follows changes the caller makes to the list.
     */
    public HotEssayAdapter(List<HashMap<String, Object>> items, Activity activity) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // The header adds no row, so three essays give three rows.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(EssayViewHolder holder, final int position) {
        // Only the first card shows the header strip with the icon, the compose shortcut and the
        // animated recording background.
        if (position == 0) {
            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(activity).load(imageUrl).into(holder.essayIcon);
            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder.essayIcon);
            }
            // Visibility is set on every bind because holders are recycled. Without the GONE
            // branch below, a holder reused away from position 0 would keep showing the header.
            holder.shareItemLayout.setVisibility(View.VISIBLE);

    holder.shareItemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            activity.startActivity(new Intent(activity, Send_Essay_Activity.class));
        }
    });
            // The cast works only while this resource inflates to an animation-list. The animation
            // is restarted on each bind of position 0.
            holder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.shareItemView.getBackground();
            animationDrawable.start();
        } else {
            holder.shareItemLayout.setVisibility(View.GONE);
        }

        // Each map must hold every key read below. Calling toString on a missing key throws
        // NullPointerException, so a record without "langName", "subject" or the count keys stops
        // the bind.
        final HashMap<String, Object> item = items.get(position);
        holder.langText.setText(activity.getString(R.string.Essaymarking) + "  -->" + item.get("langName").toString());
        holder.subjectText.setText(item.get("subject").toString());
        holder.nicknameText.setText(item.get("nickname").toString());
        // A count of "0" is shown as blank text rather than a zero, and any other value is shown
        // as given; review and comment counts below follow the same rule.
        String shareCount = item.get("shareCount").toString();
        if (shareCount != null) {
            if (!shareCount.equals("0")) {
                holder.shareCount.setText(shareCount);
            } else {
                holder.shareCount.setText("");
            }
        }
        // The nickname and the avatar both open the author's profile using the member id under
        // "mid", not the essay id.
        holder.nicknameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("mid").toString());
                activity.startActivity(intent);
            }
        });
        holder.contentText.setText(item.get("content").toString());
        holder.gradeText.setText(R.string.Iwanttograde);
        // Opens the grading screen for this essay, and tags the launch with a start_type string so
        // that screen can tell where it was opened from.
        holder.gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(activity, NewCorrectingActivity.class);
                intent.putExtra("id", item.get("id").toString());
                intent.putExtra("start_type", "NewdynamicAdpter");
                activity.startActivity(intent);
            }
        });
        // collapse long content to seven lines and offer "show more"
        // getLineCount() is only meaningful after layout, so the check runs just before drawing.
        // Exactly seven lines also shows "show more". Returning true lets the frame draw.
        holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the check run once per bind. Left in place, it
                // would run before every frame, and after setMaxLines(7) it would keep finding
                // seven lines.
                holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int noOfLines = holder.contentText.getLineCount();
                // Ten lines are capped at seven and "show more" appears. Five lines hide it as
                // INVISIBLE, so the label still takes its space in the layout.
                if (noOfLines >= 7) {
                    holder.showMore.setVisibility(View.VISIBLE);
                    holder.contentText.setMaxLines(7);
                } else {
                    holder.showMore.setVisibility(View.INVISIBLE);
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
        String reviewCount = item.get("revisers").toString();//批改人数
        if (reviewCount != null) {
            if (!reviewCount.equals("0")) {
                holder.reviewCount.setText(reviewCount);
            } else {
                holder.reviewCount.setText("");
            }
        }
        // "createTime" must parse as a long; a non-numeric value throws NumberFormatException and
        // ends the bind.
        holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(item.get("createTime").toString())));
        String likeCount = item.get("likers").toString();//点赞人数
        if (!likeCount.equals("0")) {
            holder.likeCount.setText(likeCount);
        } else {
            holder.likeCount.setText("");
        }
        // The share row and the share button run the same logic, so a change to one must be
        // repeated in the other.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                //分享
                String avatar = item.get("avatar").toString();
                String url = "";
                // The avatar is turned into an image URL only when its name is longer than six
                // characters. A shorter value leaves url empty, and the text-only share is used.
                if (avatar.length() > 6) {
                    url = MediaFiles.buildImageUrl(avatar);
                }
                if (CommonUtils.isUsableString(url)) {
                    shareEssayWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), url, Constants.FeedType.article.name());
                } else {
                    shareEssayText(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                //分享
                String avatar = item.get("avatar").toString();
                String url = "";
                if (avatar.length() > 6) {
                    url = MediaFiles.buildImageUrl(avatar);
                }
                if (CommonUtils.isUsableString(url)) {
                    shareEssayWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), url, Constants.FeedType.article.name());
                } else {
                    shareEssayText(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.article.name());
                }
            }
        });
        String commentCount = item.get("comments").toString();//评论人数
        if (commentCount != null) {
            if (!commentCount.equals("0")) {
                holder.commentCount.setText(commentCount);
            } else {
                holder.commentCount.setText("");
            }
        }
        // The card avatar is built from "avatar" without the length test used for sharing. Only an
        // unusable URL falls back to the default icon.
        String avatar = item.get("avatar").toString();
        String urlString = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(urlString)) {
            Glide.with(activity).load(urlString).into(holder.avatarIcon);
        } else {
            Glide.with(activity).load(R.drawable.chan_icons).into(holder.avatarIcon);
        }
        holder.avatarIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("mid").toString());
                activity.startActivity(intent);
            }
        });
        // The topic text and the topic icon open the same screen with the same four extras; the
        // type comes from ShareType here, while sharing uses FeedType.
        holder.topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.article.name());
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });
        // The cast requires "liked" to be stored as a Boolean. A missing value fails on unboxing,
        // and a string value fails the cast.
        if ((Boolean) item.get("liked")) {
            holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        // The count is read from the map on every tap rather than from the text view, so repeated
        // taps build on the last stored value.
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HashMap<String, Object> map = items.get(position);
                int likeCount = Integer.parseInt(map.get("likers").toString());

                // Trace: with likers 3 and liked false, a tap shows 4, stores likers 4 and liked
                // true, then sends the like. A second tap takes the else branch, shows 3 and sends
                // the unlike.
                if (!(Boolean) item.get("liked")) {
                    CommonUtils.showTip(view);

                    holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                    // After a toggle "likers" holds an Integer instead of the original value, so
                    // later reads depend on toString and Integer.parseInt handling both forms.
                    int likeCountInt = likeCount + 1;
                    holder.likeCount.setText(String.valueOf(likeCountInt));
                    map.put("liked", true);
                    map.put("likers", likeCountInt);
                    // The icon, the text and the map change before the request is sent. updateLike
                    // reports no result back, so the card keeps the new state whatever the server
                    // does.
                    updateLike(true, map.get("id").toString());
                } else {
                    holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);

                    // Dropping from 1 stores 0 and shows blank text, matching the zero rule used
                    // at bind time. A count already at 0 also lands here and stays at 0.
                    if (likeCount > 1) {
                        int likeCountInt = likeCount - 1;
                        holder.likeCount.setText(String.valueOf(likeCountInt));
                        map.put("likers", likeCountInt);
                    } else {
                        holder.likeCount.setText("");
                        map.put("likers", 0);
                    }
                    updateLike(false, map.get("id").toString());
                    map.put("liked", false);
                }
                // Puts the same map back at the same index, so the list keeps its size and order.
                items.remove(position);
                items.add(position, map);
            }

        });

        // The delete control is hidden on every card of this list.
        holder.deleteIcon.setVisibility(View.GONE);
        // The content text, the main layout and the essay layout all open the essay detail screen
        // with the essay id.
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", item.get("id").toString()));

            }

        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", item.get("id").toString()));

            }
        });
        holder.essayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.startActivity(new Intent(activity, NociteEssayContextActivity.class).putExtra("id", item.get("id").toString()));

            }
        });


        // "lastComment" holds a JSON object as a string. When it is usable, the comment content,
        // the commenter's avatar and the commenter's nickname are read from it.
        String lastComment = item.get("lastComment").toString();
        if (CommonUtils.isUsableString(lastComment)) {
            holder.commentsView.setVisibility(View.VISIBLE);

            try {
                // Fields are set in order, so a JSONException stops at the failing key. Views
                // filled before it show the new values, and the later ones keep what the recycled
                // holder showed last.
                JSONObject cm = new JSONObject(lastComment);
                holder.lastCommentText.setText(cm.getString("content"));
                cm = cm.getJSONObject("member");
                String avatar1 = cm.getString("avatar");
                String urlString2 = MediaFiles.buildImageUrl(avatar1);
                Glide.with(activity).load(urlString2).into(holder.userIcon);
                holder.userName.setText(cm.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            holder.commentsView.setVisibility(View.GONE);

        }

        // The signed-in user's own avatar comes from the "user_info" preference store and is shown
        // on every card.
        String myAvatar = PrefStore.open("user_info").get("avatar", "").toString();
        String Image3 = MediaFiles.buildImageUrl(myAvatar);
        Glide.with(activity).load(Image3).into(holder.myIcon);
        // Strings of three characters or fewer, such as an empty JSON array, are treated as no
        // images and hide the strip and the first image.
        if (item.get("images").toString().length() > 3) {

            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(item.get("images").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All six slots are reset first because the holder may have shown more images for an
            // earlier essay. Each index below then makes only its own slot visible again.
            holder.firstImage.setVisibility(View.INVISIBLE);
            holder.secondImage.setVisibility(View.INVISIBLE);
            holder.thirdImage.setVisibility(View.INVISIBLE);
            holder.fourthImage.setVisibility(View.INVISIBLE);
            holder.fifthImage.setVisibility(View.INVISIBLE);
            holder.sixthImage.setVisibility(View.INVISIBLE);
            // A parse failure leaves jsonArray null, and an empty array hides the image area just
            // like a short string does.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {
                        String imageName = jsonArray.getString(i);
                        // Strips one leading '[' and one trailing ']' from each name. For example,
                        // "[a.jpg" becomes "a.jpg" and "b.jpg]" becomes "b.jpg".
                        if (imageName.startsWith("[")) {
                            imageName = imageName.substring(1, imageName.length());
                        }
                        if (imageName.endsWith("]")) {
                            imageName = imageName.substring(0, imageName.length() - 1);
                        }


                        // The first image is shown large, at half the screen height; on a
                        // 1920-pixel-tall screen its height is set to 960.
                        if (i == 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.firstImage.getLayoutParams();
                            layoutParams2.height = ScreenUtils.getScreenHeight() / 2;
                            holder.firstImage.setLayoutParams(layoutParams2);
                            String url2 = MediaFiles.buildImageUrl(imageName);
                            LogUtil.logError("__load__load___1___",url2+"_________"+ScreenUtils.getScreenWidth()+"______"+ScreenUtils.getScreenHeight()/2);
                            holder.firstImage.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(url2)) {

                                Glide.with(activity).load(url2).into(holder.firstImage);

                            } else {
                                Glide.with(activity).load(R.drawable.incon_bg).into(holder.firstImage);
                            }
                            // With exactly one image, only the large first image is shown and the
                            // strip of smaller images stays hidden.
                            if (jsonArray.length() == 1) {
                                holder.imagesLayout.setVisibility(View.GONE);
                            }
                            setImageClickListener(holder.firstImage, 0, jsonArray, position);
                        }
                        // A second image makes the strip visible; indices 1 to 5 fill its five
                        // slots in order.
                        if (i == 1) {

                            holder.imagesLayout.setVisibility(View.VISIBLE);
                            String url2 = MediaFiles.buildImageUrl(imageName);

                            setImageClickListener(holder.secondImage, 1, jsonArray, position);

                            holder.secondImage.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(url2)) {
                                Glide.with(activity).load(url2).into(holder.secondImage);
                            }
                        }
                        if (i == 2) {
                            setImageClickListener(holder.thirdImage, 2, jsonArray, position);

                            holder.thirdImage.setVisibility(View.VISIBLE);
                            String url2 = MediaFiles.buildImageUrl(imageName);
                            if (CommonUtils.isUsableString(url2)) {
                                Glide.with(activity).load(url2).into(holder.thirdImage);
                            }

                        }
                        if (i == 3) {
                            setImageClickListener(holder.fourthImage, 3, jsonArray, position);

                            holder.fourthImage.setVisibility(View.VISIBLE);
                            String url2 = MediaFiles.buildImageUrl(imageName);
                            if (CommonUtils.isUsableString(url2)) {
                                Glide.with(activity).load(url2).into(holder.fourthImage);
                            }

                        }
                        if (i == 4) {
                            setImageClickListener(holder.fifthImage, 4, jsonArray, position);

                            holder.fifthImage.setVisibility(View.VISIBLE);
                            String url2 = MediaFiles.buildImageUrl(imageName);
                            if (CommonUtils.isUsableString(url2)) {
                                Glide.with(activity).load(url2).into(holder.fifthImage);
                            }

                        }
                        // Only six slots exist, so entries at index 6 and beyond are parsed but
                        // never shown.
                        if (i == 5) {
                            setImageClickListener(holder.sixthImage, 5, jsonArray, position);

                            holder.sixthImage.setVisibility(View.VISIBLE);
                            String url2 = MediaFiles.buildImageUrl(imageName);
                            if (CommonUtils.isUsableString(url2)) {
                                Glide.with(activity).load(url2).into(holder.sixthImage);
                            }

                        }
                    } catch (JSONException e) {
                        // A bad entry is logged and skipped, and the loop goes on with the next
                        // index.
                        e.printStackTrace();
                    }

                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
                holder.firstImage.setVisibility(View.GONE);
            }

        } else {
            holder.imagesLayout.setVisibility(View.GONE);
            holder.firstImage.setVisibility(View.GONE);
        }
        // Sends the subject and the content, joined by a newline, to the handler with what set to
        // 32545. Translation is left to whoever handles that message.
        holder.translationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String context = holder.subjectText.getText().toString() + "\n" + holder.contentText.getText().toString();
                if (CommonUtils.isUsableString(context)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 32545;
                    msg.obj = context;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Runs likeArticle or unlikeArticle for the essay id inside RxTask's work method. The work
     * neither emits to the subscriber nor reports a failure back to the card.
     */
    public final void updateLike(final boolean like, final String articleId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {

                if (like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(articleId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(articleId);
                }
            }
        }.execute();
    }

    /**
     * Each tap rebuilds the full list of image URLs and sends it to the handler. arg1 carries the
     * tapped index, arg2 the row position and obj the list, so the receiver can open the viewer at
     * the chosen image.
     */
    private void setImageClickListener(ImageView imageView, final int index, final JSONArray jsonArray,
                                       final int position) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ArrayList<String> imageLists5 = new ArrayList<String>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            String imageName = jsonArray.getString(i);
                            // URLs here are built from the raw array entries, without the bracket
                            // stripping applied at bind time.
                            String urlString = MediaFiles.buildImageUrl(imageName);
                            imageLists5.add(urlString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Message msg1 = new Message();
                msg1.what = 454546546;
                msg1.arg1 = index;
                msg1.arg2 = position;
                msg1.obj = imageLists5;
                handler.sendMessage(msg1);

            }
        });
    }

    /**
     * Opens the share screen with the essay id, title, content, type and a preview image URL.
     */
    public final void shareEssayWithImage(String id, String subject, String content, String url, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", subject);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", url);
        activity.startActivity(intent);
    }

    /**
     * Same extras as shareEssayWithImage, with img_url set to an empty string instead of an image.
     */
    public final void shareEssayText(String id, String subject, String content, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", subject);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }

    /**
     * Every row inflates the same card layout; the header is toggled inside it during binding.
     */
    @Override
    public final EssayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_essay_item_layout, parent, false);
        return new EssayViewHolder(v);
    }

    /**
     * Looks up each view once per inflation so that binding does no repeated findViewById calls.
     */
    final class EssayViewHolder extends RecyclerView.ViewHolder {
        ImageView myIcon, userIcon, firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage;
        HorizontalScrollView imageScroll;
        View shareItemView;
        LinearLayout imagesLayout, questionTitleView, commentsView, dynamicView, essayLayout;
        LinearLayout shareView, mainLayout, shareItemLayout;
        TextView translationText, topicLink, lastCommentText, userName;
        TextView subjectText, commentCount, shareCount, showMore, langText, timeText, gradeText, reviewCount, nicknameText;
        Button commentButton, shareButton, praiseButton;
        ImageView avatarIcon, essayIcon, deleteIcon, topicIcon;
        TextView contentText, likeCount;

        /**
         * Each cast must match the widget type in the item layout; a mismatch throws
         * ClassCastException when the holder is created, before any binding.
         */
        public EssayViewHolder(View v) {
            super(v);
            firstImage = (ImageView) v.findViewById(R.id.dinamic_layout_image);
            imageScroll = (HorizontalScrollView) v.findViewById(R.id.new_dynamic_view_horizontal_view);
            secondImage = (ImageView) v.findViewById(R.id.dinamic_layout_image_one);
            thirdImage = (ImageView) v.findViewById(R.id.dinamic_layout_image_two);
            fourthImage = (ImageView) v.findViewById(R.id.dinamic_layout_image_three);
            fifthImage = (ImageView) v.findViewById(R.id.dinamic_layout_image_for);
            sixthImage = (ImageView) v.findViewById(R.id.dinamic_layout_image_five);
            dynamicView = (LinearLayout) v.findViewById(R.id.linear_new_dynamic_view);
            imagesLayout = (LinearLayout) v.findViewById(R.id.dinamic_layout_images);
            questionTitleView = (LinearLayout) v.findViewById(R.id.question_titie_view);
            myIcon = (ImageView) v.findViewById(R.id.newdynamic_view_my_icon);

            userIcon = (ImageView) v.findViewById(R.id.newdynamic_user_icons);
            commentsView = (LinearLayout) v.findViewById(R.id.new_dynamic_comments_views);
            lastCommentText = (TextView) v.findViewById(R.id.new_dynamic_comments_textconte);
            userName = (TextView) v.findViewById(R.id.newdynamic_user_name);
            shareCount = (TextView) v.findViewById(R.id.essay_item_shar_count);
            translationText = (TextView) v.findViewById(R.id.translationss);
            topicLink = (TextView) v.findViewById(R.id.hataboutthis);
            topicIcon = (ImageView) v.findViewById(R.id.huati_icon_img);
            shareItemView = v.findViewById(R.id.dynaimic_shat_item_view);
            deleteIcon = (ImageView) v.findViewById(R.id.dinamic_delete);
            gradeText = (TextView) v.findViewById(R.id.new_dynamic_edit_text_views);
            showMore = (TextView) v.findViewById(R.id.dinamic_show_more);
            reviewCount = (TextView) v.findViewById(R.id.dinmic_layout_pigai);
            langText = (TextView) v.findViewById(R.id.essay_item_text_head);
            nicknameText = (TextView) v.findViewById(R.id.fends_item_namess);
            subjectText = (TextView) v.findViewById(R.id.essay_item_text_title);
            timeText = (TextView) v.findViewById(R.id.dinamic_layout_time);

            contentText = (TextView) v.findViewById(R.id.dinamic_layout_contexts);
            likeCount = (TextView) v.findViewById(R.id.praise_count);
            commentCount = (TextView) v.findViewById(R.id.dinmic_layout_comments);

            avatarIcon = (ImageView) v.findViewById(R.id.dinammic_layout_icon);
            essayIcon = (ImageView) v.findViewById(R.id.essay_item_icon);

            shareButton = (Button) v.findViewById(R.id.btn_shar);
            praiseButton = (Button) v.findViewById(R.id.dinamic_praise);
            commentButton = (Button) v.findViewById(R.id.dinamic_comments);
            shareView = (LinearLayout) v.findViewById(R.id.essay_shar_view);
            shareItemLayout = (LinearLayout) v.findViewById(R.id.dynamic_shar_item_titless);
            mainLayout = (LinearLayout) v.findViewById(R.id.dinamic_main_layout);
            essayLayout = (LinearLayout) v.findViewById(R.id.essay_item_layouts);

        }
    }
}
