/*
 * Feeds a RecyclerView with one card per translation post, where each post is a HashMap of server
 * fields held in the caller's list. onCreateViewHolder inflates one card layout. onBindViewHolder
 * reads that row's map into the card: the language pair, the author, the text, counts, up to six
 * images, the latest comment and the current user's avatar. It also wires clicks that open other
 * activities with the post id as an extra. The like button changes both the screen and the shared
 * map, so the state survives a rebind. The question button hands text to a Handler that the owning
 * screen must supply.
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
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
 * There is a single view type, so every position is bound by the same method. Position 0 also
 * shows the header for posting a new translation, on top of its normal content.
 */
public final class DynamicTranslationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The owner must assign this before the question button on any card is tapped. It is
     * dereferenced in that click handler and is not set anywhere in this class.
     */
    public Handler handler;
    /**
     * This is the current user's avatar, shown only in the position 0 header. When it is not a
     * usable string, a bundled icon is shown instead.
     */
    public String avatarUrl;
    /**
     * Each map must hold the keys read in onBindViewHolder, with the value types that code casts
     * to. For example, "likers" and "trans" must be Integer, "liked" must be Boolean and "images"
     * must be a JSONArray. A missing key throws when toString() is called on null.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
/**
 * Used as the Glide context and as the source of every Intent and startActivity call made from the
 * cards.
 */
Activity activity;
    /**
     * Looks up each child view once per inflated card, so rebinding a recycled card does no new
     * findViewById calls.
     */
    final class TranslationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView myIcon;
        ImageView userIcon;

        LinearLayout commentsLayout;
        TextView commentContent;
        TextView userName;
        TextView shareCount;
        TextView qaButton;
        TextView topicAboutButton;
        ImageView topicIcon;
         LinearLayout shareTitlesLayout;
        View shareItemView;
        TextView learningText;
        TextView titleText;
        TextView contentText;



        ImageView essayItemIcon;
        ImageView deleteIcon;

        TextView showMoreText;
        TextView nameText;
        TextView timeText;
        TextView praiseCount;
        TextView commentsCount;
        TextView editText;
        Button praiseButton;
        Button shareButton;
        ImageView readmeImageOne;
        TextView contentContextText;
        ImageView layoutImage;
        LinearLayout adapterLayout;
        LinearLayout imagesLayout;
        LinearLayout translationShareView;
        LinearLayout imageViewLayout;
        LinearLayout mainLayout;
        ImageView dynamicImageOne;
        ImageView dynamicImageTwo;
        ImageView dynamicImageThree;
        ImageView dynamicImageFour;
        ImageView dynamicImageFive;

        public TranslationViewHolder(View view) {
            super(view);
            rootView=view;


            myIcon= view.findViewById(R.id.newdynamic_view_my_icon);
            userIcon=view.findViewById(R.id.newdynamic_user_icons);
            commentsLayout=view.findViewById(R.id.new_dynamic_comments_views);
            commentContent=view.findViewById(R.id.new_dynamic_comments_textconte);
            userName=view.findViewById(R.id.newdynamic_user_name);
            shareCount=view.findViewById(R.id.tandslations_share_count);
            qaButton=view.findViewById(R.id.translationss_qa);
            topicAboutButton=view.findViewById(R.id.hataboutthis);
            topicIcon=view.findViewById(R.id.huati_icon_img);
            shareItemView=view.findViewById(R.id.dynaimic_shat_item_view);
            learningText=view.findViewById(R.id.read_me_adpter_learning);
            titleText=view.findViewById(R.id.read_me_adpter_title);
            contentText=view.findViewById(R.id.read_me_adpter_texts);
            shareTitlesLayout=view.findViewById(R.id.dynamic_shar_item_titless);
            showMoreText=view.findViewById(R.id.dinamic_show_more);
            readmeImageOne=view.findViewById(R.id.readme_adpter_image_one);
            nameText=view.findViewById(R.id.read_me_adpter_name);
            praiseCount=view.findViewById(R.id.praise_count);
            commentsCount=view.findViewById(R.id.dinmic_layout_comments);
            essayItemIcon=view.findViewById(R.id.essay_item_icon);
            praiseButton=view.findViewById(R.id.dinamic_praise);
            editText=view.findViewById(R.id.new_dynamic_edit_text_views);
            deleteIcon=view.findViewById(R.id.read_me_item_delete);
            shareButton=view.findViewById(R.id.btn_shar);
            timeText=view.findViewById(R.id.read_me_adpter_time);
            contentContextText=view.findViewById(R.id.read_me_adpter_context);
            layoutImage=view.findViewById(R.id.read_me_layout_image_view);
            adapterLayout=view.findViewById(R.id.read_me_adpter_layout);
            imagesLayout=view.findViewById(R.id.dinamic_layout_images);
            translationShareView=view.findViewById(R.id.tanslation_shar_view);

            imageViewLayout=view.findViewById(R.id.dinamic_layout_imagview);
            mainLayout=view.findViewById(R.id.dinamic_main_layout);

            // The five small slots hold images 1 to 5 of a post. Image 0 goes to readmeImageOne,
            // shown large.
            dynamicImageOne=view.findViewById(R.id.dinamic_layout_image_one);
            dynamicImageTwo=view.findViewById(R.id.dinamic_layout_image_two);
            dynamicImageThree=view.findViewById(R.id.dinamic_layout_image_three);
            dynamicImageFour=view.findViewById(R.id.dinamic_layout_image_for);
            dynamicImageFive=view.findViewById(R.id.dinamic_layout_image_five);

        }



    }

    /**
     * Every visible property is set again on each bind, because holders are recycled. Any branch
     * that sets a view without also resetting it in the other case would show stale data from an
     * earlier row.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
                            final TranslationViewHolder holder = (TranslationViewHolder) viewHolder;
                            // the first item also carries the header for posting a new translation
                            if (position ==0){
                                if (CommonUtils.isUsableString(avatarUrl)){
                                    Glide.with(activity).load(avatarUrl).into(holder.essayItemIcon);
                                }else {
                                    Glide.with(activity).load(R.drawable.chan_icons).into(holder.essayItemIcon);
                                }
                                // Tapping the header opens the screen for sending a new
                                // translation. No extras are passed.
                                holder.shareTitlesLayout.setVisibility(View.VISIBLE);
                                holder.shareTitlesLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        activity.startActivity(new Intent(activity, SendTandlation_Activity.class));
                                    }
                                });
                                // The cast below needs this background to be an AnimationDrawable.
                                // The animation is started again on every bind of position 0.
                                holder.shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
                                AnimationDrawable animationDrawable = (AnimationDrawable) holder.shareItemView.getBackground();

                                animationDrawable.start();
                                holder.contentText.setText(R.string.Releaseafortranslation);
                            }else {
                                holder.shareTitlesLayout.setVisibility(View.GONE);
                            }
                            // The row's own map is captured by every listener below. That lets the
                            // like toggle write its changes back into the list itself.
                            final HashMap<String, Object> map = items.get(position);


                            // The label joins source and target names with an arrow after the
                            // "translations" string and two spaces. For example, "English" and
                            // "French" give "<translations>  English-->French".
                            final String sLangName = map.get("sLangName").toString();
                            final String tLangName = map.get("tLangName").toString();
                            String langNames = sLangName+"-->"+tLangName;
                            String learningTexts = activity.getString(R.string.translations)+"  "+langNames;
                            holder.learningText.setText(learningTexts);
                            holder.editText.setText(R.string.Thenthetranslationandcommentary);
                            // Opens the update screen for this post's id. A start_type extra names
                            // the caller.
                            holder.editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final Intent intent;
                                    intent = new Intent(activity, UpdateTanslationActivity.class);
                                    intent.putExtra("id", map.get("id").toString());
                                    intent.putExtra("start_type", "NewdynamicAdpter");
                                    activity.startActivity(intent);
                                }
                            });

                            holder.nameText.setText(map.get("nickname").toString());



                             // createTime must be a numeric string of a long. A non-numeric value
                             // makes parseLong throw and stops the bind.
                             holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(map.get("createTime").toString())) );
                            // The empty-string branch clears any text left on a recycled card.
                            if (CommonUtils.isUsableString(map.get("content").toString())){

                                holder.contentContextText.setText(map.get("content").toString());
                            }else {
                                holder.contentContextText.setText("");
                            }
                             holder.titleText.setText(map.get("subject").toString());
                            // A count of "0" is shown as blank rather than as a zero. Any other
                            // value is shown as it is.
                            final String shareCount=map.get("shareCount").toString();
                            if (shareCount!=null){
                                if (! shareCount.equals("0")){

                                    holder.shareCount.setText(shareCount);
                                }else {
                                    holder.shareCount.setText("");
                                }
                            }

                            // The post author's avatar goes into layoutImage. When buildImageUrl
                            // gives no usable string, the bundled icon is loaded, so a recycled
                            // card never keeps another author's picture.
                            String avatar = map.get("avatar").toString();
                            String imageUr = null;
                            Integer w1 = 85, h1 = 85, s1 = 98;
                            imageUr = MediaFiles.buildImageUrl(avatar);

                            if(CommonUtils.isUsableString(imageUr)){
                                Glide.with(activity)
                                        .load(imageUr)
                                        .into(holder.layoutImage);

                            }else {
                                Glide.with(activity)
                                        .load(R.drawable.chan_icons)
                                        .into(holder.layoutImage);
                            }
                            // Tapping the large first image opens the author's introduction screen
                            // by member id. For posts with images, bindImageClick later replaces
                            // this listener with the photo viewer.
                            holder.readmeImageOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IntroductionActivity.class);
                                    intent.putExtra("id", map.get("mid").toString());
                                    activity.startActivity(intent);
                                }
                            });
                            // The share view and the share button below both use the same steps.
                            // They attach an image URL only when the avatar string is longer than
                            // 6 characters and its built URL is usable. Otherwise they share with
                            // an empty img_url.
                            holder.translationShareView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String avatar = map.get("avatar").toString();
                                    String imageUr = "";
                                    Integer w = 200, h = 200, s = 98;
                                    if (avatar.length() > 6) {

                                        imageUr = MediaFiles.buildImageUrl(avatar);
                                    }
                                    if (CommonUtils.isUsableString(imageUr)) {
                                        startShareWithImage(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), imageUr, Constants.FeedType.traslation.name());

                                    } else {

                                        startShare(map.get("id").toString(), map.get("subject").toString(), map.get("content").toString(), Constants.FeedType.traslation.name());
                                    }
                                }
                            });
                            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String avatar = map.get("avatar").toString();
                                    String imageUr = "";
                                    Integer w = 200, h = 200, s = 98;
                                    if(avatar.length()>6){

                                        imageUr = MediaFiles.buildImageUrl(avatar);
                                    }
                                    if (CommonUtils.isUsableString(imageUr)){
                                        startShareWithImage(map.get("id").toString(),map.get("subject").toString(),map.get("content").toString(),imageUr,Constants.FeedType.traslation.name());

                                    }else {

                                        startShare(map.get("id").toString(),map.get("subject").toString(),map.get("content").toString(),Constants.FeedType.traslation.name());
                                    }
                                }
                            });

                            // Tapping the author's name opens the same introduction screen as
                            // above, keyed by "mid".
                            holder.nameText.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, IntroductionActivity.class);
                                    intent.putExtra("id", map.get("mid").toString());
                                    activity.startActivity(intent);
                                }
                            });
                            // Line count is known only after layout, so the check runs just before
                            // the next draw. The listener removes itself first so it runs once per
                            // bind. Returning true lets that draw go ahead.
                            holder.contentContextText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    holder.contentContextText.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // The text is clamped at 7 lines or more and the "show more"
                                    // label is shown. For example, 9 laid-out lines are cut to 7
                                    // with the label visible, while 5 lines stay whole and the
                                    // label becomes INVISIBLE, keeping its space.
                                    if (holder.contentContextText.getLineCount() >= 7) {
                                        holder.showMoreText.setVisibility(View.VISIBLE);
                                                        holder.contentContextText.setMaxLines(7);
                                    } else {
                                        holder.showMoreText.setVisibility(View.INVISIBLE);
                                    }
                                    return true;
                                }
                            });
                            // The tag is set only when the count is positive. A recycled card with
                            // a zero count keeps whatever tag it had before.
                            int praiseCounts = (int) map.get("likers");
                            if (praiseCounts > 0) {
                                holder.praiseCount.setText(String.valueOf(praiseCounts));
                                holder.praiseCount.setTag(position);
                            } else {
                                holder.praiseCount.setText("");
                            }
                            int commentsCounts = (int) map.get("trans");
                            if (commentsCounts > 0) {
                                holder.commentsCount.setText(String.valueOf(commentsCounts));
                                holder.commentsCount.setTag(position);
                            } else {
                                holder.commentsCount.setText("");
                            }



                            // The toString() length is used to skip empty arrays. An empty
                            // JSONArray prints as "[]" (length 2), while a one-element array such
                            // as ["a"] is 5 characters long. The value must really be a JSONArray,
                            // because it is cast on the next line.
                            String images = map.get("images").toString();

                            if (images.length() > 3) {
                                JSONArray array = (JSONArray) map.get("images");
                                // Every image slot is hidden first, so a card reused from a post
                                // with more images shows only this post's slots. INVISIBLE keeps
                                // the slot's space, unlike GONE.
                                holder.readmeImageOne.setVisibility(View.INVISIBLE);
                                holder.dynamicImageOne.setVisibility(View.INVISIBLE);
                                holder.dynamicImageTwo.setVisibility(View.INVISIBLE);
                                holder.dynamicImageThree.setVisibility(View.INVISIBLE);
                                holder.dynamicImageFour.setVisibility(View.INVISIBLE);
                                holder.dynamicImageFive.setVisibility(View.INVISIBLE);

                                // The id and mid are passed to bindImageClick for the photo
                                // viewer.
                                if (array.length() > 0) {
                                    String id = map.get("id").toString();
                                    final String mid = map.get("mid").toString();

                                    // Index 0 fills the large image and indices 1 to 5 fill the
                                    // five small slots. Any index above 5 matches no branch and is
                                    // not shown.
                                    for (int i = 0; i < array.length(); i++) {
                                        try {
                                            String path = array.getString(i);
                                            // This strips a stray leading '[' and trailing ']'
                                            // from an element. For example, "[a.jpg" becomes
                                            // "a.jpg", and "b.jpg]" becomes "b.jpg".
                                            if (path.startsWith("[")) {
                                                path = path.substring(1, path.length());
                                            }
                                            if (path.endsWith("]")) {
                                                path = path.substring(0, path.length() - 1);
                                            }
                                            if (i == 0){
                                                LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams) holder.readmeImageOne.getLayoutParams();
                                                // The large first image is set to half the screen
                                                // height. On a 1920-pixel-tall screen, that is 960
                                                // pixels.
                                                params.height = ScreenUtils.getScreenHeight()/2;
                                                holder.readmeImageOne.setLayoutParams(params);
                                                Integer w = ScreenUtils.getScreenWidth(), h = ScreenUtils.getScreenHeight(), s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                LogUtil.logError("__load__load______", imageUrl);
                                                holder.readmeImageOne.setVisibility(View.VISIBLE);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.readmeImageOne);
                                                }
                                                // With a single image, the small-image row is
                                                // hidden. When there is a second image, the i == 1
                                                // branch makes the row visible again.
                                                if (array.length() == 1){
                                                    holder.imagesLayout.setVisibility(View.GONE);
                                                }
                                                // This replaces the introduction-screen listener set
                                                // earlier on readmeImageOne, so for posts with
                                                // images a tap opens the photo viewer at index 0.
                                                bindImageClick(holder.readmeImageOne,0,images,id,mid);
                                            }
                                            // The small-image row is made visible here, on the
                                            // second image, because only then is there anything to
                                            // show in it.
                                            if (i == 1){
                                                holder.imagesLayout.setVisibility(View.VISIBLE);
                                                Integer w = 100, h = 100, s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                bindImageClick(holder.dynamicImageOne,1,images,id,mid);
                                                holder.dynamicImageOne.setVisibility(View.VISIBLE);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.dynamicImageOne);
                                                }
                                            }
                                            if (i == 2){

                                                bindImageClick(holder.dynamicImageTwo,2,images,id,mid);
                                                holder.dynamicImageTwo.setVisibility(View.VISIBLE);
                                                Integer w = 100, h = 100, s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.dynamicImageTwo);
                                                }
                                            }
                                            if (i == 3){
                                                bindImageClick(holder.dynamicImageThree,3,images,id,mid);
                                                holder.dynamicImageThree.setVisibility(View.VISIBLE);
                                                Integer w = 100, h = 100, s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.dynamicImageThree);
                                                }
                                            }
                                            if (i == 4){
                                                bindImageClick(holder.dynamicImageFour,4,images,id,mid);
                                                holder.dynamicImageFour.setVisibility(View.VISIBLE);
                                                Integer w = 100, h = 100, s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.dynamicImageFour);
                                                }
                                            }
                                            if (i == 5){
                                                bindImageClick(holder.dynamicImageFive,5,images,id,mid);
                                                holder.dynamicImageFive.setVisibility(View.VISIBLE);
                                                Integer w = 100, h = 100, s = 100;
                                                final String imageUrl = MediaFiles.buildImageUrl(path);
                                                if (CommonUtils.isUsableString(imageUrl)) {
                                                    Glide.with(activity)
                                                            .load(imageUrl)
                                                            .into(holder.dynamicImageFive);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }

                                }else {
                                    // Both the large image and the small-image row are collapsed
                                    // with GONE, so a post without images takes no space for them.
                                    holder.imagesLayout.setVisibility(View.GONE);
                                    holder.readmeImageOne.setVisibility(View.GONE);

                                }
                            }else {
                                holder.imagesLayout.setVisibility(View.GONE);
                                holder.readmeImageOne.setVisibility(View.GONE);
                            }


                            // "liked" must be stored as a Boolean. The click handler below also
                            // writes it back as a Boolean.
                            boolean isLiked = (boolean) map.get("liked");
                            if (isLiked) {
                                holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                            } else {
                                holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            }
                            holder.praiseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    // The handler reads the map, not the button, so repeated taps
                                    // alternate between unlike and like. The button, the count and
                                    // the map are all changed right after execute() returns, not
                                    // in onResult.
                                    if ((boolean) map.get("liked")) {
                                        final String  id = map.get("id").toString();
                                        // The unlike call goes through RxTask with this post's id.
                                        // onResult takes no action, so a failed call does not undo
                                        // the on-screen change.
                                        new RxTask<Void>() {
                                            @Override
                                            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).unlikeTrans(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public void onResult(Void aVoid) {

                                            }
                                        }.execute();
                                        holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                        // For example, likers 3 becomes 2 and "2" is shown. Likers
                                        // 1 becomes 0 and the count is shown blank.
                                        int count = (int) map.get("likers");
                                        count--;
                                        if (count > 0) {
                                            holder.praiseCount.setText(String.valueOf(count));
                                        } else {
                                            holder.praiseCount.setText("");
                                        }
                                        // Writing back into the row's map keeps a later rebind of
                                        // this position matching what the user just saw.
                                        map.put("likers", count);
                                        map.put("liked", false);

                                    } else {
                                        // Liking shows a tip on the tapped view before the like
                                        // call is queued.
                                        CommonUtils.showTip(view);
                                        final String id = map.get("id").toString();
                                        new RxTask<Void>() {
                                            @Override
                                            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).likeTrans(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public void onResult(Void aVoid) {

                                            }
                                        }.execute();

                                        holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                                        // For example, likers 0 becomes 1 and "1" is shown. The
                                        // zero check mirrors the unlike branch.
                                        int count = (int) map.get("likers");
                                        count++;
                                        if (count > 0) {
                                            holder.praiseCount.setText(String.valueOf(count));
                                        } else {
                                            holder.praiseCount.setText("");
                                        }
                                        map.put("likers", count);
                                        map.put("liked", true);
                                    }
                                }
                            });
                            // Tapping the card body opens the full translation screen for this
                            // post id.
                            holder.adapterLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.startActivity(new Intent(activity, TranslationContextActivity.class)
                                            .putExtra("id", map.get("id").toString()));
                                }
                            });
                            // The delete icon is hidden on every card in this adapter.
                            holder.deleteIcon.setVisibility(View.GONE);
                            // The topic label and the topic icon below open the same screen with
                            // the same extras. Those extras are the author's nickname and avatar,
                            // the translation share type and the post id.
                            holder.topicAboutButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, TopicActivity.class);
                                    intent.putExtra("nickname",map.get("nickname").toString());
                                    intent.putExtra("avatar",map.get("avatar").toString());
                                    intent.putExtra("type", Constants.ShareType.traslation.name());
                                    intent.putExtra("id",map.get("id").toString());
                                    activity.startActivity(intent);
                                }
                            });
                            holder.topicIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, TopicActivity.class);
                                    intent.putExtra("nickname",map.get("nickname").toString());
                                    intent.putExtra("avatar",map.get("avatar").toString());
                                    intent.putExtra("type", Constants.ShareType.traslation.name());
                                    intent.putExtra("id",map.get("id").toString());
                                    activity.startActivity(intent);
                                }
                            });
                            // lastComment must be a JSON object string that holds "content" and a
                            // "member" object with "avatar" and "nickname".
                            String lastComment = map.get("lastComment").toString();
                            if (CommonUtils.isUsableString(lastComment)){
                                holder.commentsLayout.setVisibility(View.VISIBLE);

                                try {
                                    // Any JSONException is printed and the rest of the block is
                                    // skipped. The comment area stays visible with whatever fields
                                    // were already set, which may include text left from a
                                    // recycled card.
                                    JSONObject jsonObject = new JSONObject(lastComment);
                                    holder.commentContent.setText(jsonObject.getString("content"));
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("member");
                                    String url = jsonObject1.getString("avatar");
                                    String commentImageUr = null;
                                    Integer cw = 75, ch = 75, cs = 98;
                                    commentImageUr = MediaFiles.buildImageUrl(url);
                                    Glide.with(activity).load(commentImageUr).into(holder.userIcon);
                                    holder.userName.setText(jsonObject1.getString("nickname"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }else {
                                holder.commentsLayout.setVisibility(View.GONE);

                            }
                            // The message text is the current title and body from the views,
                            // joined by a newline. The owner's handler tells this message apart by
                            // its what value, set below.
                            holder.qaButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String trim = holder.titleText.getText().toString() +"\n"+ holder.contentContextText.getText().toString();
                                    if (CommonUtils.isUsableString(trim)) {
                                        // pass title and content to the owner's handler
                                        Message msg = handler.obtainMessage();
                                        msg.what = 3943;
                                        msg.obj = trim;
                                        handler.sendMessage(msg);

                                    }
                                }
                            });

                            // The current user's own avatar comes from the "user_info"
                            // preferences, with "" as the default. It is loaded into myIcon on
                            // every card.
                            String avatar1 = PrefStore.open("user_info").get2("avatar", "").toString();
                            String imageUr1 = null;
                            Integer myW = 45, myH = 45, myS = 98;
                            imageUr1 = MediaFiles.buildImageUrl(avatar1);

                            Glide.with(activity).load(imageUr1).into(holder.myIcon);

    }
    /**
     * Sets a listener that opens the photo viewer at the given index. The index is passed as a
     * string, so 2 becomes "2", and the raw images array text is passed along with it.
     */
    private void bindImageClick(ImageView imageView, final int index, final String images, final String id, final String mid) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                              Intent intent = new Intent(activity, PhotoActivity.class);
                                intent.putExtra("index", "" +index);
                                intent.putExtra("tag", "dynamic_list");
                                intent.putExtra("images", images);
                                // These static fields on PhotoActivity are shared by every caller.
                                // They are assigned just before startActivity so the viewer reads
                                // this post's id and mid.
                                PhotoActivity.imagePath = id;
                                PhotoActivity.imageName = mid;
                                PhotoActivity.imageUrl = "TRANSLATION";
                                activity.startActivity(intent);
            }
        });

    }


    /**
     * The count is read from the list live. Rows that the caller adds to or removes from the same
     * list appear after it notifies the adapter.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * This keeps the caller's list reference rather than a copy. The like toggle writes into these
     * same maps.
     */
    public DynamicTranslationAdapter(List<HashMap<String, Object>> items,Activity activity) {
        this.activity = activity;
        this.items = items;
    }


    /**
     * Opens the share screen with the post's id, title, text and feed type, passing an empty
     * img_url.
     */
    public final void startShare(String id,String title, String context, String type) {
        final Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url","");
        activity.startActivity(intent);
    }
    /**
     * Does the same as startShare but passes the built image URL. Both share listeners in
     * onBindViewHolder choose between the two methods.
     */
    public final void startShareWithImage(String id,String title, String context, String img_url, String type) {
        final Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url",img_url);
        activity.startActivity(intent);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Passing false for attachToRoot lets the RecyclerView attach the card itself. The parent
        // is still used to resolve the card's layout params.
        return new TranslationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hot_tanslations_item_layout,viewGroup,false));
    }
}
