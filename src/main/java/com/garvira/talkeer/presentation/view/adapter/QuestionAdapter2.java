/*
 * Binds a list of question rows, each a string-keyed map, into RecyclerView items that all use one
 * layout. onBindViewHolder fills texts, counts and up to six images from the map. It also wires
 * clicks that start other activities with the row's id, nickname or avatar as extras. Like taps
 * update the view and the map at once, then call the member interactor through likeComment;
 * writing to the map is what lets a later rebind show the new state. Row 0 also shows a header for
 * posting a new question, and the translate button posts its text to the public handler, which the
 * owner must set before such a click.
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
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * One adapter, one view type: the header for position 0 lives inside every item's layout and is
 * only shown or hidden, so nothing here depends on getItemViewType.
 */
public final class QuestionAdapter2 extends RecyclerView.Adapter {
    /**
     * Used both as the Glide context and as the starter of every activity launched from a click.
     */
    Activity activity;
    /**
     * Replaced by the constructor's list, so the initial ArrayList is never seen by any method.
     * The caller's list is kept by reference, and the like handler writes back into its maps.
     */
    List<HashMap<String, Object>> items = new ArrayList();
    /**
     * Header image for row 0; when it is not a usable string, the bundled chan_icons drawable is
     * shown instead.
     */
    public String iconUrl;
    /**
     * Receives translate requests from any row; it is dereferenced only inside the translate
     * click, so it may still be null while rows are bound.
     */
    public Handler handler;

    /**
     * Caches every view of hot_question_item_layout, so binding a recycled row never searches the
     * view tree again.
     */
    final class QuestionHolder extends RecyclerView.ViewHolder {
        ImageView myIcon;
        ImageView userIcon;
        LinearLayout commentsView;
        TextView commentText;
        TextView userName;
        TextView aboutText;
        TextView questionText;
        TextView showMore;
        TextView nameText;
        TextView shareCount;
        TextView timeText;
        TextView contentText;
        TextView translateView;
        TextView praiseCount;
        TextView commentCount;
        TextView learningText;
        ImageView deleteIcon;
        ImageView avatarImage, coverImage;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        ImageView imageFour;
        ImageView imageFive;
        ImageView topicIcon;
        Button praiseButton;
        Button shareButton;
        LinearLayout imagesLayout;
        LinearLayout mainLayout;
        LinearLayout imageRow;
        LinearLayout titleLayout;
        LinearLayout adapterLayout;
        LinearLayout shareView;
        TextView answerAgainView;
        ImageView itemIcon;
        View shareItemView;
        TextView titleText;

        /**
         * Each lookup runs once per inflated view; the casts require the layout's ids to have the
         * matching widget types, or construction throws ClassCastException.
         */
        public QuestionHolder(View itemView) {
            super(itemView);
            myIcon = (ImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            userIcon = (ImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            commentsView = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            commentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            userName = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            shareCount = (TextView) itemView.findViewById(R.id.question_item_shar_count);
            translateView = (TextView) itemView.findViewById(R.id.tringtranslationss);
            shareItemView = itemView.findViewById(R.id.dynaimic_shat_item_view);
            shareView = (LinearLayout) itemView.findViewById(R.id.question_shar_view);
            itemIcon = (ImageView) itemView.findViewById(R.id.essay_item_icon);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            answerAgainView = (TextView) itemView.findViewById(R.id.new_dynamic_edit_text_views);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_shar_item_titless);
            adapterLayout = (LinearLayout) itemView.findViewById(R.id.read_me_adpter_layout);
            titleText = (TextView) itemView.findViewById(R.id.read_me_adpter_title);
            aboutText = (TextView) itemView.findViewById(R.id.hataboutthis);
            questionText = (TextView) itemView.findViewById(R.id.questions_item_qu);
            deleteIcon = (ImageView) itemView.findViewById(R.id.read_me_item_delete);
            nameText = (TextView) itemView.findViewById(R.id.read_me_adpter_name);
            timeText = (TextView) itemView.findViewById(R.id.read_me_adpter_time);
            contentText = (TextView) itemView.findViewById(R.id.read_me_adpter_context);
            showMore = (TextView) itemView.findViewById(R.id.dinamic_show_more);
            avatarImage = (ImageView) itemView.findViewById(R.id.read_me_layout_image_view);
            coverImage = (ImageView) itemView.findViewById(R.id.readme_adpter_image_one);
            topicIcon = (ImageView) itemView.findViewById(R.id.huati_icon_img);
            imageRow = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_main_layout);
            imageOne = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_one);
            imageTwo = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_two);
            imageThree = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_three);
            imageFour = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_for);
            imageFive = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_five);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_images);
            praiseCount = (TextView) itemView.findViewById(R.id.praise_count);
            commentCount = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            learningText=(TextView) itemView.findViewById(R.id.read_me_adpter_learning);

        }
    }

    private AudioPlayer helper;

    /**
     * The list is stored, not copied, so getItemCount reflects later changes to it, but the caller
     * must still notify the adapter.
     */
    public QuestionAdapter2(List<HashMap<String, Object>> items, Activity activity) {
        this.activity = activity;
        this.items = items;

        helper = new AudioPlayer();
    }

    /**
     * Ignores viewType; every position, including the header row 0, gets the same inflated layout
     * with attachToRoot false, as RecyclerView requires.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View resourceView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_question_item_layout, parent, false);
        return new QuestionHolder(resourceView);
    }

    /**
     * Every image slot of a row gets the same full images JSON string, and index tells the viewer
     * which entry was tapped. For example, the third thumbnail passes index 3, sent as the string
     * "3".
     */
    private void bindPhotoClick(ImageView coverImage, final int index,
                                final String jsonStr, final String dynamicId,
                                final String memberId) {
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("index", index + "");
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", jsonStr);
                // These static fields are written at click time rather than bind time, so they
                // always describe the row that was last tapped, not the row that was last bound.
                PhotoActivity.imagePath =dynamicId;
                PhotoActivity.imageUrl ="QA";
                PhotoActivity.imageName =memberId;
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Every view that one row sets must be reset in the other branch, because holders are recycled
     * between positions. That is why the header, images, counts and comment block each have an
     * explicit hide or empty branch.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int n) {
        final QuestionHolder holder = (QuestionHolder) viewHolder;
        // Captured as final, so each listener set below acts on this row's map until the holder is
        // rebound and its listeners are replaced.
        final HashMap map = items.get(n);
        // Only the first position shows the posting header with the icon and the entry point to
        // SendQuestionActivity.
        if (n == 0) {
            if (CommonUtils.isUsableString(this.iconUrl)) {
                Glide.with(activity).load(this.iconUrl).into(holder.itemIcon);
            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder.itemIcon);
            }
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    activity.startActivity(new Intent(activity, SendQuestionActivity.class));

            }
        });

            // The background must be set before it is fetched and cast, since the cast needs an
            // AnimationDrawable, and start() is called on each bind of row 0.
            holder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.shareItemView.getBackground();
            animationDrawable.start();
        } else {
            // Hides the header on every other row, including a holder that was last used for
            // position 0.
            holder.titleLayout.setVisibility(View.GONE);

        }
        // Tapping the body of the row opens the question detail screen with the row's id.
        holder.adapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, QuestionContextActivity.class).putExtra("id", map.get("id").toString()));
            }
        });
        // The value is expected to be a JSON array text. A length of 2 or less, as in "[]", skips
        // parsing and shows only the Q&A label.
        String string1 = map.get("langNames").toString();
        if (string1.length()>2) {
            String a1="";
            try {
                JSONArray jsonArray=new JSONArray(string1);
                // At most the first two names are joined. For example, ["en","fr","de"] gives "en
                // , fr", and a one-element array gives just "en".
                if(jsonArray.length()>0){
                    a1=jsonArray.getString(0);
            }if(jsonArray.length()>=2){
                    a1+=" , "+jsonArray.getString(1);
                }
        } catch (JSONException e) {
            // On a parse failure a1 stays empty, so the label still prints with nothing after the
            // "about learning" text.
            e.printStackTrace();
        }

            // Built as the Q&A label, a comma, the about-learning label, then the joined names,
            // each part separated by single spaces.
            holder.learningText.setText(activity.getString(R.string.questionandanswer)+" "+","+" "+activity.getString(R.string.Aboutlearning)+" "+a1);
        } else {
            holder.learningText.setText(activity.getString(R.string.questionandanswer));
        }
        holder.titleText.setText(map.get("subject").toString());
        holder.nameText.setText((map.get("nickname")).toString());
        // A value of "0" is shown as blank rather than as a zero count.
        String obj = map.get("shareCount").toString();

        if (obj != null) {
            if (!obj.equals("0")) {
                holder.shareCount.setText(obj);
            }else {
                holder.shareCount.setText("");
            }
        }
        // createTime must be the decimal text of a long; anything else makes parseLong throw
        // during binding.
        holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(map.get("createTime").toString()))));
        holder.contentText.setText(map.get("content").toString());
        holder.answerAgainView.setText(R.string.Theansweragain);
        // Opens AnswerActivity for this question's id so the user can add an answer.
        holder.answerAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnswerActivity.class);
                intent.putExtra("id", map.get("id").toString());
                activity.startActivity(intent);
            }
        });
        // The line count is only known after layout, so the check waits for the next pre-draw
        // pass.
        holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
               // Removed first, so the check runs once per bind and does not repeat on every
               // frame.
               holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
               // Seven or more laid-out lines clamp the body to seven and show the "show more"
               // link.
               if (holder.contentText.getLineCount() >= 7) {
                    holder.showMore.setVisibility(View.VISIBLE);
                    holder.contentText.setMaxLines(7);
                } else {
                   // INVISIBLE rather than GONE keeps the link's space, so the row height stays
                   // the same whether or not the link is needed.
                   holder.showMore.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });

        // A missing or unusable URL falls back to the bundled chan_icons drawable so a recycled
        // avatar view never keeps the previous row's picture.
        String avatarUrl = MediaFiles.buildImageUrl(map.get("avatar").toString());
        if(CommonUtils.isUsableString(avatarUrl)){
            Glide.with(activity).load(avatarUrl).into(holder.avatarImage);
        }else{
            Glide.with(activity).load(R.drawable.chan_icons).into(holder.avatarImage);
        }
        // The avatar and the nickname both open the author's profile using the "mid" key, not the
        // question id.
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", map.get("mid").toString());
                activity.startActivity(intent);
            }
        });
        // This tap and the share button below run the same code. An avatar string of six
        // characters or fewer is not turned into a URL, so sharing goes through openShare with an
        // empty image.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String icon = map.get("avatar").toString();
                String imagesUrl = "";
                if (icon.length() > 6) {
                    imagesUrl = MediaFiles.buildImageUrl(icon);
                }
                if (CommonUtils.isUsableString(imagesUrl)) {
                    openShareWithImage(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), imagesUrl, Constants.FeedType.qa.name());
                } else {
                    openShare(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), Constants.FeedType.qa.name());
                }

            }
        });
        // Duplicates the share-area handler above, so both entry points always send the same
        // extras.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String icon = map.get("avatar").toString();
                String imagesUrl = "";
                if (icon.length() > 6) {
                    imagesUrl = MediaFiles.buildImageUrl(icon);
                }
                if (CommonUtils.isUsableString(imagesUrl)) {
                    openShareWithImage(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), imagesUrl, Constants.FeedType.qa.name());
                } else {
                    openShare(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), Constants.FeedType.qa.name());
                }

            }
        });
        // Opens the author's profile, matching the avatar tap.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", map.get("mid").toString());
                activity.startActivity(intent);
            }
        });
        // A text form of three characters or fewer, as in "[]", counts as having no images and
        // hides both image areas.
        String imgJsonStr = map.get("images").toString();
        if (imgJsonStr.length() > 3) {
            // The stored value must itself be a JSONArray object, not only its text, or this cast
            // throws.
            JSONArray jsonArray = (JSONArray) map.get("images");
            // All image views start hidden so that slots left over from a recycled row with more
            // images stay hidden.
            holder.imagesLayout.setVisibility(View.INVISIBLE);
            holder.coverImage.setVisibility(View.INVISIBLE);
            holder.imageOne.setVisibility(View.INVISIBLE);
            holder.imageTwo.setVisibility(View.INVISIBLE);
            holder.imageThree.setVisibility(View.INVISIBLE);
            holder.imageFour.setVisibility(View.INVISIBLE);
            holder.imageFive.setVisibility(View.INVISIBLE);

            // Both ids are read once and shared by every slot's click handler for this row.
            if (jsonArray.length() > 0) {
                String dynamicId = map.get("id").toString();
                String memberId = map.get("mid").toString();

                // Entry m goes to a fixed slot: 0 to the large cover, 1 to 5 to imageOne through
                // imageFive. Entries after index 5 match no slot and are skipped.
                for (int m = 0; m < jsonArray.length(); m++) {
                    String s = null;
                    // Each entry has its own try, so one unreadable entry is skipped and the loop
                    // continues with the next.
                    try {
                        s = jsonArray.getString(m);
                        // Strips one leading "[" and one trailing "]" from an entry. For example,
                        // "[a.jpg]" becomes "a.jpg".
                        if (s.startsWith("[")) {
                            s = s.substring(1, s.length());
                        }
                        if (s.endsWith("]")) {
                            s = s.substring(0, s.length() - 1);
                        }
                        // The cover image is sized to half the screen height before loading. For
                        // example, a 1920-pixel-tall screen gives a 960-pixel cover.
                        if (m == 0) {
                            String imageUrl = null;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverImage.getLayoutParams();
                            layoutParams.height = (ScreenUtils.getScreenHeight() / 2);
                            holder.coverImage.setLayoutParams(layoutParams);
                            Integer integer = ScreenUtils.getScreenHeight() / 2;
                            Integer integer2 = ScreenUtils.getScreenHeight();
                            Integer integer3 = 90;
                            imageUrl = MediaFiles.buildImageUrl(s);
                            LogUtil.logError("__load__load______", imageUrl);
                            holder.coverImage.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.coverImage);
                            }
                            // With a single image only the cover shows; otherwise the thumbnail
                            // strip is made visible when entry 1 is reached.
                            if (jsonArray.length() == 1) {
                                holder.imagesLayout.setVisibility(View.GONE);
                            }
                            // The cover opens the viewer at index 0. The whole images JSON is
                            // passed so the viewer can page through all entries.
                            bindPhotoClick(holder.coverImage, 0, imgJsonStr,
                                    dynamicId, memberId);
                        }
                        // The strip is shown here, at the second entry, so rows with one image
                        // never show an empty strip.
                        if (m == 1) {
                            holder.imagesLayout.setVisibility(View.VISIBLE);
                            Integer integer4 = 100;
                            Integer integer5 = 100;
                            Integer integer6 = 100;
                            String imageUrl;
                            imageUrl = MediaFiles.buildImageUrl(s);
                            bindPhotoClick(holder.imageOne, 1, imgJsonStr, dynamicId, memberId);
                            holder.imageOne.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.imageOne);
                            }
                        }
                        // The slots for entries 2 to 5 follow the same pattern as entry 1: bind
                        // the click, show the view, then load if the URL is usable.
                        if (m == 2) {
                            bindPhotoClick(holder.imageTwo, 2, imgJsonStr, dynamicId, memberId);
                            holder.imageTwo.setVisibility(View.VISIBLE);
                            Integer integer7 = 100;
                            Integer integer8 = 100;
                            Integer integer9 = 100;
                            String imageUrl = MediaFiles.buildImageUrl(s);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.imageTwo);
                            }
                        }
                        if (m == 3) {
                            bindPhotoClick(holder.imageThree, 3, imgJsonStr, dynamicId, memberId);
                            holder.imageThree.setVisibility(View.VISIBLE);
                            Integer integer10 = 100;
                            Integer integer11 = 100;
                            Integer integer12 = 100;
                            String imageUrl = MediaFiles.buildImageUrl(s);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.imageThree);
                            }
                        }
                        if (m == 4) {
                            bindPhotoClick(holder.imageFour, 4, imgJsonStr,dynamicId, memberId);
                            holder.imageFour.setVisibility(View.VISIBLE);
                            Integer integer13 = 100;
                            Integer integer14 = 100;
                            Integer integer15 = 100;
                            String imageUrl = MediaFiles.buildImageUrl(s);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.imageFour);
                            }
                        }
                        // The last slot. A sixth thumbnail entry, index 6 or higher, never reaches
                        // any view.
                        if (m == 5) {
                            bindPhotoClick(holder.imageFive, 5, imgJsonStr,dynamicId, memberId);
                            holder.imageFive.setVisibility(View.VISIBLE);
                            Integer integer16 = 100;
                            Integer integer17= 100;
                            Integer integer18= 100;
                            String imageUrl = MediaFiles.buildImageUrl(s);
                            if (CommonUtils.isUsableString(imageUrl)) {
                                Glide.with(activity).load(imageUrl).into(holder.imageFive);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A non-empty text that parses to an empty array also hides both image areas.
                holder.imagesLayout.setVisibility(View.GONE);
                holder.coverImage.setVisibility(View.GONE);
            }
        } else {
            // The short-text case hides the images the same way, so a recycled holder cannot keep
            // stale pictures.
            holder.imagesLayout.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.GONE);
        }
        // The "liked" value must be a Boolean and "likers" and "answers" must be Integers; other
        // types throw on the cast.
        if ((Boolean) map.get("liked")) {
            holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        // A count of zero or less shows blank. The view's tag is set to the position only when a
        // count is shown.
        int p = (Integer) map.get("likers");
        if (p > 0) {
            holder.praiseCount.setText(String.valueOf(p));
            holder.praiseCount.setTag(n);
        } else {
            holder.praiseCount.setText("");
        }
        int answerCount = (Integer) map.get("answers");
        if (answerCount > 0) {
            holder.commentCount.setText(String.valueOf(answerCount));
            holder.commentCount.setTag(n);
        } else {
            holder.commentCount.setText("");
        }
        // Applies the change at once, before the network call: it flips the button, adjusts the
        // count by one, and stores both values back in the map so a later rebind agrees with the
        // screen. For example, liked with 3 likers becomes unliked with 2.
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Boolean) map.get("liked"))) {
                    // Runs the unlike request; the shown code ignores its outcome, so the view and
                    // map are not rolled back if it fails.
                    likeComment(map.get("id").toString(), false);
                    holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    int p = ((Integer) map.get("likers"));
                    p = p - 1;
                    // Dropping to zero clears the text instead of showing "0".
                    if (p > 0) {
                        holder.praiseCount.setText(String.valueOf(p));
                    } else {
                        holder.praiseCount.setText("");
                    }
                    map.put("likers", p);
                    map.put("liked", false);
                } else {
                    // A tip is shown only when liking, not when unliking.
                    CommonUtils.showTip(v);
                    likeComment(map.get("id").toString(), true);
                    holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                    int p = ((Integer) map.get("likers"));
                    p = p + 1;
                    if (p > 0) {
                        holder.praiseCount.setText(String.valueOf(p));
                    } else {
                        holder.praiseCount.setText("");
                    }
                    map.put("likers", p);
                    map.put("liked", true);
                }
            }
        });
        // The delete control is always hidden for these rows.
        holder.deleteIcon.setVisibility(View.GONE);
        // This label and the topic icon below send the same four extras to TopicActivity, with the
        // type set to the Q&A share type.
        holder.aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("nickname", map.get("nickname").toString());
                intent.putExtra("avatar", map.get("avatar").toString());
                intent.putExtra("id", map.get("id").toString());
                activity.startActivity(intent);
            }
        });
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("id", map.get("id").toString());
                intent.putExtra("nickname", map.get("nickname").toString());
                intent.putExtra("avatar", map.get("avatar").toString());
                activity.startActivity(intent);
            }
        });
        // Expected to hold a JSON object with "content" and a nested "member" carrying "avatar"
        // and "nickname". An unusable string hides the whole comment block.
        String commentJson = map.get("lastComment").toString();
        if (CommonUtils.isUsableString(commentJson)) {
            holder.commentsView.setVisibility(View.VISIBLE);
            try {
                // If parsing fails partway, the views set before the failure keep their new values
                // and the rest keep what they held before.
                JSONObject jsonObject = new JSONObject(commentJson);
                holder.commentText.setText(jsonObject.getString("content"));
                JSONObject member =  jsonObject.getJSONObject("member");
                String image = member.getString("avatar");
                String dynaimicImageUrl =MediaFiles.buildImageUrl(image);
                Glide.with(activity).load(dynaimicImageUrl).into(holder.userIcon);
                holder.userName.setText(member.getString("nickname"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.commentsView.setVisibility(View.GONE);
        }
        // Joins the body and the title with a newline and passes them to the owner through the
        // handler, so the translation itself happens outside this adapter.
        holder.translateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tranStr = holder.contentText.getText().toString() + "\n" + holder.titleText.getText().toString();
                // Uses obtainMessage from the handler so the message is addressed to it; the
                // receiver tells the request apart by what equal to 3434.
                Message message = handler.obtainMessage();
                message.what = 3434;
                message.obj = tranStr;
                handler.sendMessage(message);
            }
        });
        // Reads the signed-in user's avatar from the "user_info" preferences on every bind, so a
        // change there shows up the next time rows are bound.
        PrefStore prefs = PrefStore.open("user_info");
        String avatar = prefs.get2("avatar", "").toString();
        String imageUrl = MediaFiles.buildImageUrl(avatar);
        Glide.with(activity).load(imageUrl).into(holder.myIcon);
    }

/**
 * Sends the same extras as openShare but with a real image URL under "img_url".
 */
public final void openShareWithImage(String id, String title, String context, String imgUrl,String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imgUrl);
        this.activity.startActivity(intent);
    }
    /**
     * Sends "img_url" as an empty string, not leaving it out, so ShareActivity always finds that
     * extra.
     */
    public final void openShare(String id, String title, String context, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }
    /**
     * Chooses likeQa or unlikeQa from the flag. The shown work body never calls the subscriber, so
     * no result comes back to the adapter, whose view was already updated by the caller.
     */
    private void likeComment(final String id, final boolean liked) {

        // The call runs inside the RxTask's work method, and execute starts it right away without
        // waiting for a result.
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                if (liked) {
                    SingletonCache.getInstance(MemberInteractor.class).likeQa(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeQa(id);
                }

            }
        }.execute();

    }


    /**
     * Counts the caller's list directly, so it must not be changed without notifying the adapter.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

}
