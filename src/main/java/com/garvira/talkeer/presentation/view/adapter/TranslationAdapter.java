/*
 * Shows a feed of translation-request posts in a RecyclerView, one card for each map in items. The
 * first card also carries a header for posting a new request and a horizontal strip built from
 * hotPosts. onCreateViewHolder inflates a card, and TranslationViewHolder looks up its views once;
 * onBindViewHolder then fills those views from the row's map and wires the click listeners. Most
 * taps either start another activity or post a Message with a numeric code to the shared handler,
 * which the owning screen must assign first. Like taps call MemberInteractor on a background
 * RxTask and write the new state back into the same map.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.InvitationTandlationActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.hot.HotTransActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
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
 * There is no getItemViewType override, so every row, including the header row at position 0, uses
 * the same layout and holder. The header parts are switched on and off through visibility instead.
 */
public final class TranslationAdapter extends RecyclerView.Adapter {
    /**
     * Receives every message the cards post: language taps, delete, hide, favorite and copy. The
     * constructor does not set it, so the owner must assign it before the user can tap a card.
     */
    public Handler handler;
    /**
     * Holds one map per card. Binding reads keys such as id, mid, nickname, avatar, subject,
     * content, createTime, images, likers, trans, liked, isFavorite and lastComment. The likers
     * and trans values are cast to int, and liked and isFavorite to boolean, so they must be
     * stored as those boxed types.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Used as the context for Glide, inflation, string lookups and every startActivity call.
     */
    Activity activity;

    /**
     * Holds the JSON posts for the horizontal strip on row 0; each post is read for images,
     * avatar, subject, content and id. A change to this list shows only after row 0 is bound
     * again.
     */
    public List<JSONObject> hotPosts = new ArrayList<>();
    /**
     * Supplies the header avatar on row 0; when the string is not usable, a bundled placeholder
     * drawable is loaded instead.
     */
    public String userAvatarUrl;

    /**
     * Looks up every view of the card once at creation, so binding reuses these references. Header
     * rows and normal rows use the same set of fields.
     */
    final class TranslationViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;//时间
        TextView nicknameText;//昵称
        TextView contentText;//内容
        TextView subjectText;//标题
        TextView languageText;//语言
        ImageView firstImage;//第一张图片
        CircleImageView avatarIcon;//用户头像
        CircleImageView userAvatar;//用户头像
        CircleImageView myAvatar;//用户头像
        View transitionView;//动画
        TextView shareCountText;//分享
        TextView likeCountText;//点赞数目
        TextView showMoreText;//展开
        Button likeButton;//点赞
        Button shareButton;//分享
        TextView commentCountText;//评论的数目
        TextView commentPrompt;//我来评论
        ImageView moreButton;//更多
        LinearLayout imagesLayout;//图片布局
        LinearLayout imageViewLayout;//第一个图片布局
        LinearLayout mainLayout;//主页要点击的
        LinearLayout sendTranslationLayout;//主页要点击的
        LinearLayout shareLayout;//分享
        LinearLayout itemLayout;//主页要点击的
        ImageView gridImageOne;//第二个图片布局
        ImageView gridImageTwo;//第三个图片布局
        ImageView gridImageThree;//第四个图片布局
        ImageView gridImageFour;//第五个图片布局
        ImageView gridImageFive;//第六个图片布局
        TextView topicView;//topicView
        ImageView topicIcon;//话题图标
        TextView hintText;//来自哪里
        LinearLayout hotTitleLayout ;
        LinearLayout hotItemsContainer ;
        CircleImageView lastCommentAvatar ;
        TextView lastCommentContent ;
        TextView lastCommentName ;
        HorizontalScrollView hotScrollView ;
        LinearLayout lastCommentLayout;
        TextView copyTextView;

        View rootView;

        public TranslationViewHolder(View rootView) {
            super(rootView);
            // Keeps the inflated card root that was passed in by onCreateViewHolder.
            this.rootView = rootView;
            myAvatar = (CircleImageView) rootView.findViewById(R.id.newdynamic_view_my_icon);
            hotTitleLayout = (LinearLayout) rootView.findViewById(R.id.question_titie_view);
            hotItemsContainer = (LinearLayout) rootView.findViewById(R.id.linear_new_dynamic_view);
            lastCommentAvatar = (CircleImageView) rootView.findViewById(R.id.newdynamic_user_icons);
            lastCommentLayout = (LinearLayout) rootView.findViewById(R.id.new_dynamic_comments_views);
            lastCommentContent = (TextView) rootView.findViewById(R.id.new_dynamic_comments_textconte);
            lastCommentName = (TextView) rootView.findViewById(R.id.newdynamic_user_name);
            shareCountText = (TextView) rootView.findViewById(R.id.tandslations_share_count);
            hotScrollView = (HorizontalScrollView) rootView.findViewById(R.id.new_dynamic_view_horizontal_view);
            copyTextView = (TextView) rootView.findViewById(R.id.translationss_qa);
            topicView = (TextView) rootView.findViewById(R.id.hataboutthis);
            topicIcon = (ImageView) rootView.findViewById(R.id.huati_icon_img);
            transitionView = rootView.findViewById(R.id.dynaimic_shat_item_view);
            languageText = (TextView) rootView.findViewById(R.id.read_me_adpter_learning);
            subjectText = (TextView) rootView.findViewById(R.id.read_me_adpter_title);
            hintText = (TextView) rootView.findViewById(R.id.read_me_adpter_texts);
            sendTranslationLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_shar_item_titless);
            showMoreText = (TextView) rootView.findViewById(R.id.dinamic_show_more);
            firstImage = (ImageView) rootView.findViewById(R.id.readme_adpter_image_one);
            nicknameText = (TextView) rootView.findViewById(R.id.read_me_adpter_name);
            likeCountText = (TextView) rootView.findViewById(R.id.praise_count);
            commentCountText = (TextView) rootView.findViewById(R.id.dinmic_layout_comments);
            avatarIcon = (CircleImageView) rootView.findViewById(R.id.essay_item_icon);
            likeButton = (Button) rootView.findViewById(R.id.dinamic_praise);
            commentPrompt = (TextView) rootView.findViewById(R.id.new_dynamic_edit_text_views);
            moreButton = (ImageView) rootView.findViewById(R.id.read_me_item_delete);
            shareButton = (Button) rootView.findViewById(R.id.btn_shar);
            timeText = (TextView) rootView.findViewById(R.id.read_me_adpter_time);
            contentText = (TextView) rootView.findViewById(R.id.read_me_adpter_context);
            userAvatar = (CircleImageView) rootView.findViewById(R.id.read_me_layout_image_view);
            itemLayout = (LinearLayout) rootView.findViewById(R.id.read_me_adpter_layout);
            imagesLayout = (LinearLayout) rootView.findViewById(R.id.dinamic_layout_images);
            shareLayout = (LinearLayout) rootView.findViewById(R.id.tanslation_shar_view);
            imageViewLayout = (LinearLayout) rootView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) rootView.findViewById(R.id.dinamic_main_layout);
            gridImageOne = (ImageView) rootView.findViewById(R.id.dinamic_layout_image_one);
            gridImageTwo = (ImageView) rootView.findViewById(R.id.dinamic_layout_image_two);
            gridImageThree = (ImageView) rootView.findViewById(R.id.dinamic_layout_image_three);
            gridImageFour = (ImageView) rootView.findViewById(R.id.dinamic_layout_image_for);
            gridImageFive = (ImageView) rootView.findViewById(R.id.dinamic_layout_image_five);
        }
    }

    /**
     * Rebuilds the whole card on every call and resets visibility, text and listeners, because the
     * holder may have shown a different row before. Each listener captures item and position from
     * this call.
     */
    @Override
    @SuppressLint("ResourceAsColor")

    public final void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        final TranslationViewHolder holder = (TranslationViewHolder) holder1;

        // Only row 0 gets the post-a-request header. Other rows hide it, which matters because a
        // holder first bound at row 0 can be recycled for any position.
        if(position==0){
            if(StringUtil.isUsableString(userAvatarUrl)){
                Glide.with(activity)
                        .load(userAvatarUrl)
                        .into(holder.avatarIcon);
            }else{
                Glide.with(activity)
                        .load(Integer.valueOf(R.drawable.chan_icons))
                        .into(holder.avatarIcon);
            }

            holder.sendTranslationLayout.setVisibility(View.VISIBLE);
            holder.sendTranslationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the screen for writing a new translation request.
                    activity.startActivity(new Intent(activity,SendTandlation_Activity.class));
                }
            });
            // Setting the background resource on each bind gives the view a fresh drawable, and
            // the drawable needs start() before its frames run. The cast assumes the resource is
            // an animation list.
            holder.transitionView.setBackgroundResource(R.drawable.remote_recording_transition);
            AnimationDrawable ad= (AnimationDrawable) holder.transitionView.getBackground();
            ad.start();
            holder.hintText.setText(R.string.Releaseafortranslation);

        }else{
            holder.sendTranslationLayout.setVisibility(View.GONE);
        }

        if(position==0) {

            holder.hotScrollView.setVisibility(View.VISIBLE);

            // Tapping the strip title opens the full list of hot translations.
            holder.hotTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, HotTransActivity.class));
                }
            });

            // The strip is cleared before it is refilled, so binding row 0 again does not add a
            // second copy of every hot post.
            holder.hotItemsContainer.removeAllViews();
            for (int search = 0; search < hotPosts.size(); search++) {
                // The title becomes visible only once at least one hot post is inflated. With an
                // empty hotPosts list the loop body never runs.
                holder.hotTitleLayout.setVisibility(View.VISIBLE);
                // Inflating with a null parent means the root layout params of the item layout are
                // not applied to the child.
                View searchChild = LayoutInflater.from(activity).inflate(R.layout.new_dynamic_item_horcizong_view_layout, null);

                final JSONObject object = hotPosts.get(search);
                try {
                    // An images string longer than 10 characters is parsed as a JSON array, and
                    // its first path is shown. Shorter strings fall back to the poster's avatar;
                    // for example, "[]" is 2 characters long, so the avatar is loaded.
                    String images = object.getString("images").toString();
                    if(images.length()>10){
                        JSONArray imagesArray = new JSONArray(images);
                        if (imagesArray.length() > 0) {
                            String avatar = MediaFiles.getImageUrl(imagesArray.getString(0));
                            Glide.with(activity)
                                    .load(avatar)
                                    .into((ImageView) searchChild.findViewById(R.id.image_hot));
                        }
                    }else{
                        String Avatar_url=MediaFiles.getImageUrl(object.getString("avatar"));

                        Glide.with(activity)
                                .load(Avatar_url)
                                .into((ImageView) searchChild.findViewById(R.id.image_hot));

                    }
                    TextView hottext=(TextView)searchChild.findViewById(R.id.hot_text_context);
                    // The strip text joins the subject and the content with the juhao string
                    // resource between them.
                    hottext.setText(object.getString("subject")+activity.getString(R.string.juhao)+object.getString("content"));
                    // Each child captures its own object, so a tap opens the detail screen for
                    // that post's id.
                    searchChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_friend = new Intent(activity, TranslationContextActivity.class);
                            try {
                                intent_friend.putExtra("id", object.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            activity.startActivity(intent_friend);

                        }
                    });
                    // The Lifte label inside a child also leads to the hot-translations list, the
                    // same as the strip title.
                    searchChild.findViewById(R.id.Lifte).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(activity, HotTransActivity.class));

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                searchChild.findViewById(R.id.newdynamic_realativer_layout).setVisibility(View.GONE);
                ((TextView) searchChild.findViewById(R.id.Lifte)).setText(R.string.Translations);

                holder.hotItemsContainer.addView(searchChild);
            }
        }else{
            // Non-header rows hide both the title and the strip, because a recycled row-0 holder
            // would otherwise keep showing them.
            holder.hotTitleLayout.setVisibility(View.GONE);
            holder.hotScrollView.setVisibility(View.GONE);

        }

        // The row's data map. The later listeners read it at tap time, so changes written into it
        // by the like toggle are visible to them.
        final HashMap item = items.get(position);


        // Builds text such as "English-->French" from the source and target language names. Both
        // keys must be present, or toString throws.
        String languageDirection=item.get("sLangName").toString()+"-->"+item.get("tLangName").toString();
        String languageStr=activity.getString(R.string.translations)+" ："+languageDirection;
        SpannableStringBuilder textStyle = new SpannableStringBuilder(languageStr);
        // Marks where the language pair starts. For example, if the label resource were
        // "Translation" (11 characters), " ：" would sit at index 11, so path_address would be 13.
        // The label would get spans over 0 to 11 and the pair over 13 to the end, leaving the
        // space and colon unstyled.
        int path_address=languageStr.indexOf(" ：")+2;
        // Tapping the label part sends the bare code 56534 with no payload. Overriding
        // updateDrawState removes the default link underline and shadow while keeping the other
        // link paint settings.
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handler.sendEmptyMessage(56534);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去除下划线
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // This span and the two after it cover only the label, ending two characters before
        // path_address, so the separator gets none of them.
        textStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, path_address -2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//加粗（后两个是起始和末位，可以通过indexof()获得
        textStyle.setSpan(clickableSpan, 0, path_address-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),0, path_address-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        {


            // Tapping the language pair sends code 21234 with a JSONObject holding both language
            // ids and names, so the handler receives the whole pair.
            ClickableSpan clickableSpan1=new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg=handler.obtainMessage();
                    msg.what=21234;
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("sLangName",item.get("sLangName").toString());
                        jsonObject.put("sLangId",item.get("sLangId").toString());
                        jsonObject.put("tLangId",item.get("tLangId").toString());
                        jsonObject.put("tLangName",item.get("tLangName").toString());
                        msg.obj=jsonObject;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去除下划线
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The pair span runs from path_address to the end of the string; its color and, below,
            // its bold style cover the same range.
            textStyle.setSpan(clickableSpan1, path_address,languageStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),path_address,languageStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textStyle.setSpan(new StyleSpan(Typeface.BOLD),path_address,languageStr.length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//加粗（后两个是起始和末位，可以通过indexof()获得


        holder.languageText.setText(textStyle);


        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The highlight color
        // sets the background shown behind a span while it is pressed.
        holder.languageText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.languageText.setHighlightColor(holder.languageText.getResources().getColor(R.color.background_colors));

        holder.commentPrompt.setText(R.string.Thenthetranslationandcommentary);
        // Opens the update screen for this post, passing its id and a fixed start_type string that
        // names the caller.
        holder.commentPrompt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,UpdateTanslationActivity.class);
                intent.putExtra("id",item.get("id").toString());
                intent.putExtra("start_type","NewdynamicAdpter");
                activity.startActivity(intent);
            }
        });

        holder.nicknameText.setText(item.get("nickname").toString());

        // createTime must be a decimal string that fits in a long; anything else makes parseLong
        // throw NumberFormatException during binding.
        holder.timeText.setText(TimeFormatter.formatTime(Long.valueOf(Long.parseLong(item.get("createTime").toString()))));

        // The content is cleared explicitly when it is not usable, so a recycled holder never
        // keeps the previous row's text.
        if (StringUtil.isUsableString(item.get("content").toString())) {
            holder.contentText.setText(item.get("content").toString());

        }else {
            holder.contentText.setText("");

        }

        holder.subjectText.setText(item.get("subject").toString());

        // A share count of "0" is shown as empty text, so only counts of 1 or more appear.
        String shareCoun=item.get("shareCount").toString();
        if(shareCoun!=null){
            if(!shareCoun.equals("0")){
                holder.shareCountText.setText(shareCoun);

            }else{
                holder.shareCountText.setText("");

            }

        }

        String image_url=item.get("avatar").toString();

        Integer x = 85;
        Integer y = 85;
        int type = 98;
        // The poster's avatar thumbnail is loaded when the thumbnail path is usable; otherwise the
        // placeholder drawable is loaded.
        String avatarPath = MediaFiles.getThumbnailUrl(image_url);
        if (StringUtil.isUsableString(avatarPath)) {
            Glide.with(activity)
                    .load(avatarPath)
                    .into(holder.userAvatar);
        } else {
            Glide.with(activity)
                    .load(Integer.valueOf(R.drawable.chan_icons))
                    .into(holder.userAvatar);
        }
        // The order of steps matters here. When the post has at least one image, bindImageClick
        // later in this method replaces this listener with the photo viewer.
        holder.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_topic = new Intent(activity,IntroductionActivity.class);
                intent_topic.putExtra("id",   item.get("mid").toString());
                activity.startActivity(intent_topic);
            }
        });
        // The share row and the share button run the same logic. An avatar string longer than 6
        // characters is turned into a thumbnail URL. If that URL is usable, the share includes it
        // as img_url; otherwise shareTopic sends an empty img_url.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String avatar= item.get("avatar").toString();
                String avatar_url="";
                if(avatar.length()>6){
                    Integer x = 200;
                    Integer y = 200;
                    int type = 98;
                    avatar_url = MediaFiles.getThumbnailUrl(avatar);
                }
                if(StringUtil.isUsableString(avatar_url)){
                    shareTopicWithImage(item.get("id").toString(),item.get("subject").toString(),item.get("content").toString(),avatar_url, Constants.FeedType.traslation.name());
                }else{
                    shareTopic(item.get("id").toString(),item.get("subject").toString(),item.get("content").toString(), Constants.FeedType.traslation.name());
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String avatar= item.get("avatar").toString();
                String avatar_url="";
                if(avatar.length()>6){
                    Integer x = 200;
                    Integer y = 200;
                    int type = 98;
                    avatar_url = MediaFiles.getThumbnailUrl(avatar);
                }
                if(StringUtil.isUsableString(avatar_url)){
                    shareTopicWithImage(item.get("id").toString(),item.get("subject").toString(),item.get("content").toString(),avatar_url, Constants.FeedType.traslation.name());
                }else{
                    shareTopic(item.get("id").toString(),item.get("subject").toString(),item.get("content").toString(), Constants.FeedType.traslation.name());
                }
            }
        });

        // Tapping the nickname opens the poster's introduction screen, keyed by mid.
        holder.nicknameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,IntroductionActivity.class);
                intent.putExtra("id",item.get("mid").toString());
                activity.startActivity(intent);
            }
        });

        // Line counts exist only after layout, so the check waits for the next pre-draw pass. The
        // listener removes itself first so that it runs once for each bind.
        holder.contentText.getViewTreeObserver().
                addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                                int lineCount = holder.contentText.getLineCount();
                                // Content of 7 or more lines is cut to 7 and the show-more label
                                // appears. Shorter content keeps the label's space but hides it
                                // with INVISIBLE.
                                if (lineCount >= 7) {
                                    holder.showMoreText.setVisibility(View.VISIBLE);
                                    holder.contentText.setMaxLines(7);

                                } else {
                                    holder.showMoreText.setVisibility(View.INVISIBLE);

                                }

                                return true;
                            }
                        });

        // likers must be stored as an Integer. The row position is kept as a tag only when the
        // count is above zero.
        int likecount = (int) item.get("likers");
        if (likecount > 0) {
            holder.likeCountText.setText(String.valueOf(likecount));
            holder.likeCountText.setTag(position);
        } else {
            holder.likeCountText.setText("");
        }

        // trans holds the comment count; zero shows as empty text, the same as the like count.
        int comment = (int) item.get("trans");
        if (comment > 0) {
            holder.commentCountText.setText(String.valueOf(comment));
            holder.commentCountText.setTag(position);
        } else {
            holder.commentCountText.setText("");

        }
        String images = item.get("images").toString();

        // Checks the string form of images, which must then be a JSONArray because of the cast
        // below. An empty array prints as "[]", which is 2 characters, so both image areas are
        // removed.
        if (images.length() > 3) {
            JSONArray imagesStrArray = (JSONArray) item.get("images");

            // Every image slot is reset to INVISIBLE first, so slots left over from a recycled row
            // never show stale pictures.
            holder.firstImage.setVisibility(View.INVISIBLE);
            holder.gridImageOne.setVisibility(View.INVISIBLE);
            holder.gridImageTwo.setVisibility(View.INVISIBLE);
            holder.gridImageThree.setVisibility(View.INVISIBLE);
            holder.gridImageFour.setVisibility(View.INVISIBLE);
            holder.gridImageFive.setVisibility(View.INVISIBLE);

            if (imagesStrArray.length() > 0) {
                String id = item.get("id").toString();
                String mid = item.get("mid").toString();
                // Only indices 0 to 5 have a slot. Later entries are read and trimmed, but they
                // are never shown.
                for (int j = 0; j < imagesStrArray.length(); j++) {
                    String topic_image = null;

                    try {
                        topic_image = imagesStrArray.getString(j);

                        // Strips one stray bracket at either end of an entry; for example,
                        // "[a.jpg" becomes "a.jpg".
                        if (topic_image.startsWith("[")) {
                            topic_image = topic_image.substring(1, topic_image.length());
                        }
                        if (topic_image.endsWith("]")) {
                            topic_image = topic_image.substring(0,
                                    topic_image.length() - 1);
                        }
                        if(j==0){
                            // The first image is set to half the screen height. The cast assumes
                            // that its parent is a LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.firstImage.getLayoutParams();

                            params.height= ScreenUtils.getScreenHeight()/2;
                            holder.firstImage.setLayoutParams(params);

                            Integer width = ScreenUtils.getScreenWidth();
                            Integer height = ScreenUtils.getScreenHeight();
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            LogUtil.log("__load__load______",imagePath);

                            holder.firstImage.setVisibility(View.VISIBLE);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.firstImage);
                            }
                            // With exactly one image, the small grid row is hidden; the branch for
                            // the second image makes it visible again when more images exist.
                            if(imagesStrArray.length()==1){
                                holder.imagesLayout.setVisibility(View.GONE);
                            }
                            // Each slot passes its own index and the whole images string, so the
                            // viewer can open at the tapped picture.
                            bindImageClick(holder.firstImage, 0, images, id, mid);
                        }
                        if(j==1){
                            holder.imagesLayout.setVisibility(View.VISIBLE);

                            Integer width = 100;
                            Integer height =100;
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            bindImageClick(holder.gridImageOne, 1, images, id, mid);
                            holder.gridImageOne.setVisibility(View.VISIBLE);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.gridImageOne);
                            }
                        }

                        if(j==2){
                            bindImageClick(holder.gridImageTwo, 2, images, id, mid);
                            holder.gridImageTwo.setVisibility(View.VISIBLE);

                            Integer width = 100;
                            Integer height =100;
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.gridImageTwo);
                            }
                        }
                        if(j==3){
                            bindImageClick(holder.gridImageThree, 3, images, id, mid);
                            holder.gridImageThree.setVisibility(View.VISIBLE);

                            Integer width = 100;
                            Integer height =100;
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.gridImageThree);
                            }
                        }
                        if(j==4){
                            bindImageClick(holder.gridImageFour, 4, images, id, mid);
                            holder.gridImageFour.setVisibility(View.VISIBLE);

                            Integer width = 100;
                            Integer height =100;
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.gridImageFour);
                            }
                        }
                        if(j==5){
                            bindImageClick(holder.gridImageFive, 5, images, id, mid);
                            holder.gridImageFive.setVisibility(View.VISIBLE);

                            Integer width = 100;
                            Integer height =100;
                            int imageType=100;
                            String imagePath = MediaFiles.getThumbnailUrl(topic_image);
                            if (StringUtil.isUsableString(imagePath)) {
                                Glide.with(activity)
                                        .load(imagePath)
                                        .into(holder.gridImageFive);
                            }
                        }

                    } catch (JSONException e) {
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

        // The like button picks its drawable from the stored liked flag, which must be a Boolean.
        boolean marked = (boolean) item.get("liked");
        if (marked) {
            holder.likeButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            holder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        // Reads liked at tap time rather than at bind time, so repeated taps alternate between
        // unlike and like.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((boolean) item.get("liked")) {
                    final String messageId = item.get("id").toString();
                    // The unlike request runs on a background RxTask, and its result is ignored.
                    // The button and count change at once, without waiting for the server.
                    new RxTask() {
                        @Override
                        public void onResult(Object result) {
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).unlikeTranslation(messageId);
                            subscriber.onNext(null);
                        }
                    }.execute();

                    holder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);

                    // The count goes down by one and shows empty text at zero; for example, 1
                    // becomes 0, which is blank.
                    int count = (int) item.get("likers");
                    count--;
                    if (count > 0) {
                        holder.likeCountText.setText(String.valueOf(count));
                    } else {
                        holder.likeCountText.setText("");
                    }

                    // Writing back into the map keeps the new count and state when this row is
                    // bound again.
                    item.put("likers", count);
                    item.put("liked", false);
                } else {

                    // The animation plays only when a like is added, not when one is removed.
                    CommonUtils.animateClick(view);

                    final String messageId = item.get("id").toString();
                    new RxTask() {
                        @Override
                        public void onResult(Object result) {
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).likeTranslation(messageId);
                            subscriber.onNext(null);
                        }
                    }.execute();

                    holder.likeButton.setBackgroundResource(R.drawable.praise_on);

                    // The count goes up by one; for example, 0 becomes 1 and is shown as "1".
                    int count = (int) item.get("likers");
                    count++;
                    if (count > 0) {
                        holder.likeCountText.setText(String.valueOf(count));
                    } else {
                        holder.likeCountText.setText("");
                    }

                    item.put("likers", count);
                    item.put("liked", true);
                }
            }
        });

        // Tapping the card opens the detail screen for this post, then sets the slide-in
        // transition through the parent activity.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TranslationContextActivity.class).putExtra("id", item.get("id").toString()));
                activity.getParent().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });

        // Builds a fresh popup menu for each tap and anchors it below the more button. id and mid
        // are captured for all of its rows.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String id = item.get("id").toString();
                final String mid = item.get("mid").toString();

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
                final PopupWindow popup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popup.setBackgroundDrawable(new BitmapDrawable());
                // These three rows are hidden by default; the delete row is shown again below only
                // for the current member's own posts.
                view.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
                view.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                view.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

                // Delete is offered only when the post's mid equals the signed-in member id.
                if(mid.equals(Application.instance2.getMemberId())){
                    view.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    TextView settext=(TextView)view.findViewById(R.id.more_essay_three);
                    settext.setText(R.string.delete);
                    view.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String message=activity.getString(R.string.Suretodelete);
                            // the handler is taken when the delete item is clicked
                            final Handler deleteHandler = handler;
                            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);

                            TextView textdialog=(TextView)window.findViewById(R.id.alerdialg_text);
                            textdialog.setText(message);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Confirming sends code 99999 with the post id as a string. Cancel
                            // only closes the dialog.
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Message messag=new Message();
                                    messag.what=99999;
                                    messag.obj=""+id;
                                    deleteHandler.sendMessage(messag);
                                }
                            });
                            // The popup closes as soon as the confirm dialog is shown.
                            popup.dismiss();
                        }
                    });

                }
                view.findViewById(R.id.more_essay).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstotranslate);
                ((TextView) view.findViewById(R.id.mycontext_feedback)).setText(R.string.Writethenewseekingtranslation);
                ((TextView) view.findViewById(R.id.more_essay)).setText(R.string.Toviewmorefortranslation);

                // Opens the invite screen with this post's id so friends can be asked to translate
                // it.
                view.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, InvitationTandlationActivity.class).putExtra("id", id));
                        popup.dismiss();
                    }
                });
                // Opens a blank new-request screen; no id is passed.
                view.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, SendTandlation_Activity.class));
                        popup.dismiss();
                    }
                });
                view.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MainActivity.tabHost.setCurrentTab(2);
                        DynamicMainActivity.viewPager.setCurrentItem(5);
                        popup.dismiss();
                    }
                });

                //举报
                view.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                view.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                view.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the report screen with the poster as toId and this post as
                        // firstId. The other ids, text and media extras are sent empty, and
                        // auditObjectType is a fixed value for this card type.
                        Intent intent = new Intent(activity, DynamicReportActivity.class);
                        intent.putExtra("toId", mid);
                        intent.putExtra("auditObjectType", "35");
                        intent.putExtra("firstId", id);
                        intent.putExtra("secondId", "");
                        intent.putExtra("thirdId", "");
                        intent.putExtra("text", "");
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");
                        activity.startActivity(intent);
                        popup.dismiss();
                    }
                });

                view.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                view.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                // Hiding sends code 412545 with the row position in arg1 and the post id in obj,
                // so the handler can drop the row.
                view.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage();
                        msg.what = 412545;
                        msg.arg1 = position;
                        msg.obj = item.get("id").toString();
                        handler.sendMessage(msg);
                        popup.dismiss();
                    }
                });
                TextView content=(TextView)view.findViewById(R.id.more_essay_foussssr);
                content.setText(R.string.collection);
                // The favorite state is read once, when the popup opens, and sets both the row
                // text and which branch the tap takes.
                final boolean isFavorite=(boolean)item.get("isFavorite");
                if(isFavorite){
                    TextView contents= (TextView) view.findViewById(R.id.more_essay_foussssr);
                    contents.setText(R.string.Unsave);
                }else{
                    TextView contents = (TextView) view.findViewById(R.id.more_essay_foussssr);
                    contents.setText(R.string.collection);
                }

                //收藏
                view.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a favorite builds its message at once but sends it only when
                        // the dialog is confirmed. Cancel discards it, and taps outside the dialog
                        // do not close it.
                        if (isFavorite) {
                            final Message msg = handler.obtainMessage();
                            msg.what = 973534;
                            JSONObject object_obj = new JSONObject();
                            try {
                                object_obj.put("id", item.get("id").toString());
                                object_obj.put("index", "" + position);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            msg.obj = object_obj;
                            String message=activity.getString(R.string.Suretounsavethispost);

                            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            TextView textdialog=(TextView)window.findViewById(R.id.alerdialg_text);
                            textdialog.setText(message);

                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.sendMessage(msg);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Adding a favorite sends code 97545665 right away, with the id, the
                            // feed type and the position as a string.
                            Message msg = handler.obtainMessage();
                            msg.what = 97545665;
                            JSONObject object_obj = new JSONObject();
                            try {
                                object_obj.put("id", item.get("id").toString());
                                object_obj.put("type", Constants.FeedType.traslation.name());
                                object_obj.put("index", "" + position);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            msg.obj = object_obj;
                            handler.sendMessage(msg);

                        }
                        popup.dismiss();
                    }
                });
                // Making the popup focusable lets it take the back key and touches while it is
                // open.
                popup.setFocusable(true);
                popup.showAsDropDown(v);
            }
        });
        // The topic text and the topic icon open the same topic screen, with the poster's
        // nickname, avatar, the share type and the post id.
        holder.topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_topic = new Intent(activity,TopicActivity.class);
                intent_topic.putExtra("nickname", item.get("nickname").toString());
                intent_topic.putExtra("avatar", item.get("avatar").toString());
                intent_topic.putExtra("type", Constants.ShareType.traslation.name());
                intent_topic.putExtra("id", item.get("id").toString());
                activity.startActivity(intent_topic);
            }
        });
        holder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_topic = new Intent(activity,TopicActivity.class);
                intent_topic.putExtra("nickname", item.get("nickname").toString());
                intent_topic.putExtra("avatar", item.get("avatar").toString());
                intent_topic.putExtra("type", Constants.ShareType.traslation.name());
                intent_topic.putExtra("id", item.get("id").toString());
                activity.startActivity(intent_topic);
            }
        });

        // lastComment is a JSON string with content and a member object holding avatar and
        // nickname. A parse failure is printed, and the fields after the failing step are not set.
        String lastComment = item.get("lastComment").toString();
        if (StringUtil.isUsableString(lastComment)) {
            holder.lastCommentLayout.setVisibility(View.VISIBLE);
            JSONObject lastCommentObject = null;
            try {
                lastCommentObject = new JSONObject(lastComment);
                holder.lastCommentContent.setText(lastCommentObject.getString("content"));
                JSONObject memberObject = lastCommentObject.getJSONObject("member");
                String avatar = memberObject.getString("avatar");
                Integer width = 75;
                Integer height = 75;
                int type_icon = 98;
                String avatarUrl = MediaFiles.getThumbnailUrl(avatar);

                Glide.with(activity)
                        .load(avatarUrl)
                        .into(holder.lastCommentAvatar);

                holder.lastCommentName.setText(memberObject.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            holder.lastCommentLayout.setVisibility(View.GONE);
        }

        // Copy reads the text currently shown, the subject then a newline then the content, and
        // sends it with code 3943.
        holder.copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject=holder.subjectText.getText().toString();
                String text=holder.contentText.getText().toString();
                String content=subject+"\n"+text;
                if(StringUtil.isUsableString(content)){
                    Message msg=handler.obtainMessage();
                    msg.what=3943;
                    msg.obj=content;
                    handler.sendMessage(msg);
                }
            }
        });

        // The small avatar beside the comment prompt is the signed-in user's, read from the
        // user_info preferences with "" as the default.
        String avatar=PrefStore.getInstance("user_info").getValue("avatar","").toString();
        Integer width = 45;
        Integer height = 45;
        int type_icon = 98;
        String avatarUrl = MediaFiles.getThumbnailUrl(avatar);

        Glide.with(activity)
                .load(avatarUrl)
                .into(holder.myAvatar);

    }

    /**
     * Stores the caller's list reference, so the caller's later changes to it show after a
     * RecyclerView notify call.
     */
    public TranslationAdapter(List<HashMap<String, Object>> spokenList,Activity material_activity) {
        this.activity = material_activity;
        items = spokenList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Inflates with attachToRoot set to false, because RecyclerView adds the card to the parent
     * itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tanslations_item_layout,
                parent, false);
        TranslationViewHolder vh = new TranslationViewHolder(v);
        return vh;
    }

    /**
     * Gives an image slot a tap that opens the photo viewer at its index, passing the full images
     * string so the viewer gets every picture.
     */
    private void bindImageClick(ImageView imageView, int position, final String images, final String id, final String mid) {
        final int index = position;
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("index", "" + index);// 点击是第几个条目
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", images);// 需要放大的大图片地址
                // These static fields on PhotoActivity are set before the activity starts, so the
                // viewer can read the post id, the poster id and a fixed source marker.
                PhotoActivity.imagePath = id;
                PhotoActivity.imageName = mid;
                PhotoActivity.imageUrl = "TRANSLATION";
                activity.startActivity(intent);
            }
        });
    }
    /**
     * Opens the share screen for a post without a picture; img_url is sent empty.
     */
    public void shareTopic(String id,String title,String content,String type){
        Intent intent_share=new Intent(activity,ShareActivity.class);

        intent_share.putExtra("id",id);
        intent_share.putExtra("title",title);
        intent_share.putExtra("context",content);
        intent_share.putExtra("type",type);
        intent_share.putExtra("img_url","");
        activity.startActivity(intent_share);
    }
    /**
     * Same as shareTopic, except that it passes imgUrl as the picture to share.
     */
    public void shareTopicWithImage(String id,String title,String content,String imgUrl,String type){
        Intent intent_share=new Intent(activity,ShareActivity.class);

        intent_share.putExtra("id",id);
        intent_share.putExtra("title",title);
        intent_share.putExtra("context",content);
        intent_share.putExtra("type",type);
        intent_share.putExtra("img_url",imgUrl);
        activity.startActivity(intent_share);
    }

}
