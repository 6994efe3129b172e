/*
 * Binds a list of feed entries held as JSON objects to RecyclerView rows, using one inflated
 * layout whose parts are shown, hidden and filled according to each entry's "dynamictype"
 * (ARTICLECORRECTION, DYNAMIC, TRANSLATION, FOLLOWMEREAD or QA). onBindViewHolder reads the
 * entry's fields, loads avatars and pictures with Glide, and wires click listeners. Clicks on the
 * body or detail strip open a type-specific detail activity, and the share controls go through
 * shareItem to ShareActivity. Most user actions instead open LoginActivity. Audio playback,
 * translation and image preview are not handled here: they are posted as Message objects to the
 * Handler supplied by the owning screen, which must dispatch on the "what" codes used below.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristDynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.essay.TouristEssayContextActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.frm.TouristReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.qa.TouriQuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.trans.TouriTranslationContextActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one view type exists, so every row uses the same holder class and the same layout, and each
 * bind must reset whatever an earlier item may have changed on a recycled holder.
 */
public final class DynamicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        // The count is read from the caller's list on every call, so adding or removing entries
        // takes effect once the caller notifies the adapter.
        return items.size();
    }

    /**
     * data
     */
    List<JSONObject> items;
    //activity
    Activity activity;
    /**
     * Receives every message this adapter posts: translation text, the image list for preview and
     * audio play requests, each told apart by its "what" value.
     */
    Handler handler;

    /**
     * The list is stored by reference, not copied, so the caller's list and this adapter always
     * see the same entries.
     */
    public DynamicAdapter2(Activity activity, List<JSONObject> items, Handler handler) {
        this.items = items;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取主布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newdynamic_item_layout, parent, false);
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself; the holder then looks up all child views once so later binds do not repeat
        // findViewById.
        return new DynamicViewHolder(v);
    }


    // Container ViewHolder
    final class DynamicViewHolder extends RecyclerView.ViewHolder {

        // root(主)布局
        View root;

        /**
         * 页面元素
         */

        /*
            顶部标题
         */
        LinearLayout titleLayout;
        // 标题头像
        ImageView
                titleImageOne, titleImageTwo, titleImageThree, titleImageFour;
        // 内容图片
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive;
        //语音
        ImageView payImageView;
        /**
         * progressBarLayout holds the audio strip, dynamicStripLayout is the area whose click
         * opens the detail screen, and imageViewLayout is looked up but not bound in this adapter.
         */
        LinearLayout progressBarLayout, dynamicStripLayout, imageViewLayout;
        ProgressBar readMeProgressBar;
        // 标题
        TextView learningTagText, essayTitleText;
        /*
            动态主体
         */
        RelativeLayout relayoutLayout;
        /**
         * Hidden on every bind and never shown again here, so it stays GONE for every row.
         */
        RelativeLayout contentRelativeLayout;
        LinearLayout commentsLayout;
        //翻译提示标题
        TextView translationsText;
        TextView voidCountText;

        TextView commentContentText;
        ImageView userIconView;
        TextView userNameText;
        LinearLayout contentLayout;
        TextView voidText;
        ImageView dynamicIconView;
        LinearLayout imagesLayout;
        LinearLayout dynamicLinearView;
        TextView timeText;
        TextView contentText;
        LinearLayout mainLayout;
        TextView friendNameText;
        //喜欢点击
        Button praiseButton;
        // 分享按钮
        Button shareButton;
        /**
         * deleteIcon is shown for every type except DYNAMIC, which shows deleteMoreIcon instead;
         * both open LoginActivity when clicked.
         */
        ImageView deleteIcon, deleteMoreIcon;
        //分割线
        View pigaiView, pigaiContainerView;

        // 点赞数量
        TextView praiseCountText;

        // 评论数量
        TextView commentCountText;


        /*
            改批消息
         */
        ImageView personalCenterImage;
        LinearLayout pigaiLayout;
        /**
         * pigaiCountText shows the share count, pigaiText shows the reviser count for
         * ARTICLECORRECTION entries, and editTextView gets a type-specific prompt string.
         */
        TextView pigaiCountText, editTextView, pigaiText;
        LinearLayout moreUserLayout;

        // 动态seekBar
        SeekBar dynamicSeekBar;
        /**
         * Shows the avatar of the user saved in preferences, not the avatar of the entry's author.
         */
        ImageView myIconView;
        TextView showMoreText;
        // 翻译
        TextView translationText;
        //动态图片

        ImageView firstImageView;
        /**
         * Looked up here but left untouched by the bind code; only its title part,
         * shareItemTitleLayout, is hidden on each bind.
         */
        View shareItemView;
        LinearLayout shareItemTitleLayout;
        ImageView topicIconView, shareImageMain, shareImageView;
        ImageView shareImageOne, shareImageTwo, shareImageThree, shareImageFour, shareImageFive, shareImageSex;
        TextView aboutThisText;
        LinearLayout moreLayout;
        /**
         * These three alternates, like the other share images, are looked up but never filled in
         * this adapter.
         */
        ImageView shareImageFourAlt, shareImageFiveAlt, shareImageSexAlt;
        /**
         * Shows the audio length with a closing quote mark; for example an entry with 12 seconds
         * reads "12 ” ".
         */
        TextView audioSecondsText;
        SeekBar readMeSeekBar;
        HorizontalScrollView horizontalSc;

        /**
         * Every field is resolved once from the inflated row; a missing id in the layout leaves
         * that field null and fails only when the bind code touches it.
         */
        public DynamicViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            relayoutLayout = (RelativeLayout) itemView.findViewById(R.id.relayoutvie_layout);
            horizontalSc = (HorizontalScrollView) itemView.findViewById(R.id.new_dynamic_view_horizontal_view);
            dynamicLinearView = (LinearLayout) itemView.findViewById(R.id.linear_new_dynamic_view);
            shareItemView = itemView.findViewById(R.id.dynaimic_shat_item_view);

            // 分割线
            pigaiView = itemView.findViewById(R.id.newdynamic_view_layout_view_pigai);
            pigaiText = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai_pigai);
            deleteMoreIcon = (ImageView) itemView.findViewById(R.id.dinamic_delete_mor);
            voidCountText = (TextView) itemView.findViewById(R.id.dinamic_layout_voidovss);
            // 用户名
            userNameText = (TextView) itemView.findViewById(R.id.newdynamic_user_name);
            translationsText = (TextView) itemView.findViewById(R.id.translationss);
            // 评论文字内容
            commentContentText = (TextView) itemView.findViewById(R.id.new_dynamic_comments_textconte);
            // 按钮
            shareButton = (Button) itemView.findViewById(R.id.btn_shar);
            // 评论者头像
            userIconView = (ImageView) itemView.findViewById(R.id.newdynamic_user_icons);
            myIconView = (ImageView) itemView.findViewById(R.id.newdynamic_view_my_icon);
            topicIconView = (ImageView) itemView.findViewById(R.id.huati_icon_img);
            shareImageOne = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_one);
            shareImageTwo = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_two);
            shareImageThree = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_three);
            shareImageFour = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_four);
            shareImageFive = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_five);
            shareImageSex = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_sex);
            shareImageFourAlt = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_four1);
            shareImageFiveAlt = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_five2);
            shareImageSexAlt = (ImageView) itemView.findViewById(R.id.dynamic_shar_item_img_sex3);

            // 标题
            titleImageOne = (ImageView) itemView.findViewById(R.id.title_image_view_one);
            titleImageTwo = (ImageView) itemView.findViewById(R.id.title_image_view_two);
            titleImageThree = (ImageView) itemView.findViewById(R.id.title_image_view_three);
            titleImageFour = (ImageView) itemView.findViewById(R.id.title_image_view_four);
            // This and shareImageView are looked up from the same id, so both fields point at the
            // same view.
            shareImageMain = (ImageView) itemView.findViewById(R.id.dynamic_shar_image_view);
            //音频秒字体显示
            audioSecondsText = (TextView) itemView.findViewById(R.id.read_me_adpter_lengs);
            readMeSeekBar = (SeekBar) itemView.findViewById(R.id.read_me_adpter_seekbar);
            // 动态seekBar
            dynamicSeekBar = (SeekBar) itemView.findViewById(R.id.dinamic_item_seekbar);
            aboutThisText = (TextView) itemView.findViewById(R.id.hataboutthis);
            learningTagText = (TextView) itemView.findViewById(R.id.read_me_adpter_learning);
            pigaiContainerView = itemView.findViewById(R.id.newdynamic_view_layout_view);
            essayTitleText = (TextView) itemView.findViewById(R.id.essay_item_text_title);
            readMeProgressBar = (ProgressBar) itemView.findViewById(R.id.read_me_adpter_progressbar);
            pigaiLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layoutpigai);
            pigaiCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_pigai);
            showMoreText = (TextView) itemView.findViewById(R.id.dinamic_show_more);
            firstImageView = (ImageView) itemView.findViewById(R.id.dinamic_layout_image);
            friendNameText = (TextView) itemView.findViewById(R.id.fends_item_namess);
            praiseCountText = (TextView) itemView.findViewById(R.id.praise_count);
            commentCountText = (TextView) itemView.findViewById(R.id.dinmic_layout_comments);
            payImageView = (ImageView) itemView.findViewById(R.id.read_me_adpter_pay_image);
            praiseButton = (Button) itemView.findViewById(R.id.dinamic_praise);
            deleteIcon = (ImageView) itemView.findViewById(R.id.dinamic_delete);
            editTextView = (TextView) itemView.findViewById(R.id.new_dynamic_edit_text_views);
            timeText = (TextView) itemView.findViewById(R.id.dinamic_layout_time);
            contentText = (TextView) itemView.findViewById(R.id.dinamic_layout_item_context);
            dynamicIconView = (ImageView) itemView.findViewById(R.id.dinammic_layout_icon);
            voidText = (TextView) itemView.findViewById(R.id.dinamic_layout_voidov);
            shareImageView = (ImageView) itemView.findViewById(R.id.dynamic_shar_image_view);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_titie_view);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.newdynamic_mor_layout);
            shareItemTitleLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_shar_item_title);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_comments_views);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_images);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.new_dynamic_layout);
            translationText = (TextView) itemView.findViewById(R.id.tanslations_translationtranslation);
            moreUserLayout = (LinearLayout) itemView.findViewById(R.id.dynamic_item_more_user);
            dynamicStripLayout = (LinearLayout) itemView.findViewById(R.id.newdynamic_layoutss);
            contentRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.newdynamic_realativer_layout);
            progressBarLayout = (LinearLayout) itemView.findViewById(R.id.newdynamic_lienaer_porgressbar);
            imageViewLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_layout_imagview);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.dinamic_main_layout);
            imageOne = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_one);
            imageTwo = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_two);
            imageThree = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_three);
            imageFour = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_for);
            imageFive = (ImageView) itemView.findViewById(R.id.dinamic_layout_image_five);
            personalCenterImage = (ImageView) itemView.findViewById(R.id.personal_center_image);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only DynamicViewHolder.
        final DynamicViewHolder holder = (DynamicViewHolder) viewHolder;
        // Hidden on every bind before any field is read, so a recycled row never shows it even if
        // binding stops early.
        holder.shareItemTitleLayout.setVisibility(View.GONE);
        // A final copy is needed because the click listeners below read the entry when they run,
        // long after this bind call has returned.
        final JSONObject item = items.get(position);
        String dynamicType;
        final String avatar;
        try {

            // org.json getString throws JSONException on a missing key, which jumps to the catch
            // at the end and leaves the rest of the row as it was from its previous bind.
            dynamicType = item.getString("dynamictype").toString();
            avatar = item.getString("avatar").toString();

            String imageUrl;
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            // The avatar path is turned into a full URL; when the result is not a usable string,
            // the built-in placeholder drawable is loaded instead so an old avatar does not
            // linger.
            imageUrl = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(activity).load(imageUrl).into(holder.dynamicIconView);
            } else {
                Glide.with(activity).load(R.drawable.chan_icons).into(holder.dynamicIconView);
            }
            // Like the delete, praise, topic and about controls, the author avatar only opens
            // LoginActivity and does not act on the entry.
            holder.dynamicIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);
                }
            });
            // A share count of "0" leaves the field empty instead of showing a zero; any other
            // text is shown as it is.
            String launchNumber = item.getString("shareCount").toString();
            if (launchNumber != null) {
                if (!launchNumber.equals("0")) {
                    holder.pigaiCountText.setText(launchNumber);
                } else {
                    holder.pigaiCountText.setText("");

                }
            }
            // The share-count layout and its divider start hidden; only the ARTICLECORRECTION
            // branch shows the layout again.
            holder.pigaiLayout.setVisibility(View.GONE);
            // 分割线
            holder.pigaiView.setVisibility(View.GONE);

            holder.friendNameText.setText(item.getString("nickname").toString());

            // createTime must hold a decimal number of the form Long.parseLong accepts; it is then
            // formatted as a time relative to now.
            holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(item.getString("createTime").toString())));

            holder.learningTagText.setVisibility(View.GONE);
            // 点击分享

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the body shares the entry with the same avatar path used for the
                    // row, exactly as the share button below does.
                    shareItem(item, avatar);
                }

            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareItem(item, avatar);

                }
            });

            // These views are reset to hidden before the type switch so a recycled holder does not
            // keep the audio strip, content block or title of the previous entry; each branch
            // re-shows what it needs.
            holder.progressBarLayout.setVisibility(View.GONE);
            holder.contentRelativeLayout.setVisibility(View.GONE);
            holder.essayTitleText.setVisibility(View.GONE);
            holder.deleteMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);

                }
            });
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);
                }
            });
            // The praise button does not like the entry; it opens LoginActivity.
            holder.praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);
                }
            });

            // The images value is read as a string here only to measure its length; the array form
            // is read separately below.
            String imagesStrs = item.getString("images").toString();
            String likeCount1 = item.getString("likeCount").toString();
            // This count pattern recurs for every counter: an empty value or a value of zero or
            // less shows blank, a positive value is shown, and only then is the adapter position
            // stored as the view's tag. The value must be a plain integer string, since
            // Integer.parseInt throws NumberFormatException, which the JSONException catch does
            // not handle.
            if (CommonUtils.isUsableString(likeCount1)) {
                int likeCountNumber1 = Integer.parseInt(likeCount1);
                if (likeCountNumber1 > 0) {
                    holder.praiseCountText.setText(String.valueOf(likeCountNumber1));
                    holder.praiseCountText.setTag(position);
                } else {
                    holder.praiseCountText.setText("");
                }
            } else {
                holder.praiseCountText.setText("");
            }
            // A length over 4 characters means the value holds more than an empty form such as
            // "[]" (length 2), so only then is the array parsed and the gallery filled.
            int imagesLen = imagesStrs.length();
            if (imagesLen > 4) {

                // Final because setImageClickListener's listeners keep this array and rebuild the
                // URL list from it when clicked.
                final JSONArray imagesJson = item.getJSONArray("images");
                // All six image slots are made invisible first, so slots that this entry does not
                // fill do not show a previous entry's pictures; each filled slot is made visible
                // again in the loop.
                holder.firstImageView.setVisibility(View.INVISIBLE);
                holder.imageOne.setVisibility(View.INVISIBLE);
                holder.imageTwo.setVisibility(View.INVISIBLE);
                holder.imageThree.setVisibility(View.INVISIBLE);
                holder.imageFour.setVisibility(View.INVISIBLE);
                holder.imageFive.setVisibility(View.INVISIBLE);
                if (imagesJson.length() > 0) {

                    // Index 0 goes to the large first image and indexes 1 to 5 go to imageOne
                    // through imageFive; entries after index 5 are read and cleaned but not shown.
                    for (int j = 0; j < imagesJson.length(); j++) {
                        try {
                            String image = imagesJson.getString(j);
                            // Leading and trailing brackets are cut off each entry, so "[a.jpg]"
                            // becomes "a.jpg" before the URL is built; an entry without brackets
                            // passes unchanged.
                            if (image.startsWith("[")) {
                                image = image.substring(1, image.length());
                            }
                            if (image.endsWith("]")) {
                                image = image.substring(0, image.length() - 1);
                            }
                            if (j == 0) {
                                LinearLayout.LayoutParams mParams1 = (LinearLayout.LayoutParams) holder.firstImageView.getLayoutParams();
                                // The first picture's height is set to half the screen height, for
                                // example 960 pixels on a 1920-pixel-tall screen.
                                mParams1.height = ScreenUtils.getScreenHeight() / 2;
                                holder.firstImageView.setLayoutParams(mParams1);
                                Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                Integer.valueOf(70);
                                String url = MediaFiles.buildImageUrl(image);
                                holder.firstImageView.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(holder.firstImageView);
                                } else {
                                    Glide.with(activity).load(R.drawable.incon_bg).into(holder.firstImageView);
                                }
                                // 只有1张图片时隐藏图片布局
                                if (imagesJson.length() == 1) {
                                    // With a single picture the row of small images is hidden; it
                                    // is shown again when the loop reaches index 1.
                                    holder.imagesLayout.setVisibility(View.GONE);
                                }
                                // Each shown slot gets its own index so a tap reports which
                                // picture in the list was chosen.
                                setImageClickListener(holder.firstImageView, 0, imagesJson, position);
                            }
                            if (j == 1) {
                                // Reaching index 1 means there are at least two pictures, so the
                                // small-image row must be visible again even if an earlier bind
                                // hid it.
                                holder.imagesLayout.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String url = MediaFiles.buildImageUrl(image);
                                setImageClickListener(holder.imageOne, 1, imagesJson, position);
                                holder.imageOne.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(holder.imageOne);

                                }
                            }

                            if (j == 2) {
                                setImageClickListener(holder.imageTwo, 2, imagesJson, position);
                                holder.imageTwo.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String url = MediaFiles.buildImageUrl(image);
                                if (CommonUtils.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(holder.imageTwo);
                                }
                            }

                            if (j == 3) {
                                setImageClickListener(holder.imageThree, 3, imagesJson, position);
                                holder.imageThree.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String url = MediaFiles.buildImageUrl(image);
                                if (CommonUtils.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(holder.imageThree);
                                }
                            }

                            if (j == 4) {
                                setImageClickListener(holder.imageFour, 4, imagesJson, position);
                                holder.imageFour.setVisibility(View.VISIBLE);

                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String url = MediaFiles.buildImageUrl(image);
                                if (CommonUtils.isUsableString(url)) {

                                    Glide.with(activity).load(url).into(holder.imageFour);
                                }
                            }

                            if (j == 5) {
                                setImageClickListener(holder.imageFive, 5, imagesJson, position);

                                holder.imageFive.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                String url = MediaFiles.buildImageUrl(image);
                                if (CommonUtils.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(holder.imageFive);
                                }

                            }
                        } catch (JSONException e) {
                            // A bad entry is logged and skipped; the loop goes on with the next
                            // index and that slot stays invisible.
                            e.printStackTrace();
                        }
                    }

                } else {
                    // An array that parses but is empty hides the whole gallery, the same as when
                    // the string form is too short.
                    holder.imagesLayout.setVisibility(View.GONE);
                    holder.firstImageView.setVisibility(View.GONE);
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
                holder.firstImageView.setVisibility(View.GONE);
            }

            // The default background is set before the switch; only the TRANSLATION branch
            // replaces it.
            holder.translationText.setBackgroundResource(R.drawable.btn_comments_bg);
            // Each branch reads its own text, count and language fields; a dynamictype that
            // matches no branch leaves the title, tag and counters as they were from the last
            // bind.
            if (dynamicType.equals("ARTICLECORRECTION")) {
                holder.editTextView.setText(R.string.Iwanttograde);

                holder.pigaiLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.learningTagText.setVisibility(View.VISIBLE);

                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.learningTagText.setBackgroundColor(Color.parseColor("#774480"));

                // The tag reads the localized label, an arrow and the entry's language name, for
                // example "Essay marking  -->English".
                holder.learningTagText.setText(activity.getString(R.string.Essaymarking) + "  -->" + item.getString("langName").toString());
                holder.essayTitleText.setText(item.getString("subject").toString());
                holder.contentText.setText(item.getString("content").toString());
                // Reviser counts follow the same blank-when-zero rule as the other counters and go
                // to pigaiText, next to the share count shown above.
                String pigaiCountStrs = item.getString("revisers").toString();
                if (CommonUtils.isUsableString(pigaiCountStrs)) {
                    int revisers = Integer.parseInt(pigaiCountStrs);
                    if (revisers > 0) {
                        holder.pigaiText.setText(String.valueOf(pigaiCountStrs));
                        holder.pigaiText.setTag(position);
                    } else {
                        holder.pigaiText.setText("");
                    }
                } else {
                    holder.pigaiText.setText("");
                }
                String commentstr2 = item.getString("comments").toString();
                if (CommonUtils.isUsableString(commentstr2)) {
                    int comments = Integer.parseInt(commentstr2);
                    if (comments > 0) {
                        holder.commentCountText.setText(String.valueOf(commentstr2));
                        holder.commentCountText.setTag(position);
                    } else {
                        holder.commentCountText.setText("");
                    }
                } else {
                    holder.commentCountText.setText("");
                }
            } else if (dynamicType.equals("DYNAMIC")) {
                // DYNAMIC entries take their body from "text", not "content", and never set the
                // title, which stays hidden from the reset above.
                holder.editTextView.setText(R.string.Saysomethingss);

                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteMoreIcon.setVisibility(View.VISIBLE);
                holder.learningTagText.setVisibility(View.GONE);
                holder.contentText.setText(item.getString("text").toString());
                // The audio strip is shown only when the entry has a usable audio path.
                String audioStr = item.getString("audio").toString();
                if (CommonUtils.isUsableString(audioStr)) {
                    // 显示语音布局
                    holder.progressBarLayout.setVisibility(View.VISIBLE);

                } else {
                    // 隐藏语音布局
                    holder.progressBarLayout.setVisibility(View.GONE);
                }

                // 显示评论
                String commentCountStrs = item.getString("commentCount").toString();
                // Comment counts for DYNAMIC entries come from "commentCount", while the other
                // types use "comments", "trans", "followers" or "answers" for the same counter.
                if (CommonUtils.isUsableString(commentCountStrs)) {
                    int commentCountIt = Integer.parseInt(commentCountStrs);

                    if (commentCountIt > 0) {
                        holder.commentCountText.setText(String.valueOf(commentCountStrs));
                        holder.commentCountText.setTag(position);
                    } else {
                        holder.commentCountText.setText("");
                    }
                } else {
                    holder.commentCountText.setText("");
                }
                //播放时间
                if (item.getString("audioSecond").toString().equals("0")) {
                    // An audio length of exactly "0" hides the audio icon and label; any other
                    // string, including an empty one, takes the other branch.
                    holder.personalCenterImage.setVisibility(View.GONE);
                    holder.voidText.setVisibility(View.GONE);
                    // The listener is cleared so a recycled holder does not keep a previous
                    // entry's play action.
                    holder.payImageView.setOnClickListener(null);
                } else {
                    holder.personalCenterImage.setVisibility(View.VISIBLE);
                    holder.voidText.setVisibility(View.VISIBLE);
                    holder.audioSecondsText.setText(item.getString("audioSecond").toString() + " ” ");
                    // 点击播放音频
                    holder.payImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Play requests are only posted when the network is available;
                            // otherwise a long toast tells the user they are offline.
                            if (NetworkUtil.isNetworkAvailable()) {
                                try {
                                    // The entry's "audio" path is sent to the Handler through
                                    // sendTouristMessage, which builds the download URL and the
                                    // message body.
                                    sendTouristMessage(item.getString("audio").toString(), item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                            }

                        }
                    });
                }
            } else if (dynamicType.equals("TRANSLATION")) {
                // TRANSLATION rows show source and target languages in the tag and switch the
                // translation button to its own background.
                holder.editTextView.setText(R.string.Thenthetranslationandcommentary);

                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.getString("subject").toString());
                holder.contentText.setText(item.getString("content").toString());
                // 显示颜色
                holder.learningTagText.setVisibility(View.VISIBLE);
                holder.learningTagText.setBackgroundColor(Color.parseColor("#e0525e"));
                String sLangNames1 = item.getString("sLangName").toString();
                String tLangName1 = item.getString("tLangName").toString();
                // For example source "English" and target "French" give "English-->French", which
                // is then prefixed with the localized translation label and two spaces.
                String translation = sLangNames1 + "-->" + tLangName1;
                String languageInformation = activity.getString(R.string.translations) + "  " + translation;
                holder.learningTagText.setText(languageInformation);
                holder.translationText.setBackgroundResource(R.drawable.translationtranslation);
                String commentCountStrs2 = item.getString("trans").toString();
                if (CommonUtils.isUsableString(commentCountStrs2)) {
                    int commentCountNumber = Integer.parseInt(commentCountStrs2);
                    if (commentCountNumber > 0) {
                        holder.commentCountText.setText(String.valueOf(commentCountStrs2));

                        holder.commentCountText.setTag(position);
                    } else {
                        holder.commentCountText.setText("");
                    }
                } else {

                    holder.commentCountText.setText("");

                }

            } else if (dynamicType.equals("FOLLOWMEREAD")) {

                // FOLLOWMEREAD rows use "text" for the body and "second" for the audio length
                // shown in the strip.
                holder.editTextView.setText(R.string.Iwanttopracticecomments);

                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.essayTitleText.setText(item.getString("subject").toString());
                holder.contentText.setText(item.getString("text").toString());
                // 显示颜色
                holder.learningTagText.setVisibility(View.VISIBLE);
                holder.learningTagText.setBackgroundColor(Color.parseColor("#357bb8"));
                holder.learningTagText.setText(activity.getString(R.string.Pronunciationpractice) + "->" + item.getString("langName").toString());
                holder.audioSecondsText.setText(item.getString("second").toString() + " ” ");
                // 显示时间秒数
                if (Integer.parseInt(item.getString("second").toString()) > 0) {
                    // This visibility is only provisional: the record check further down runs
                    // later and has the final say over the audio strip.
                    holder.progressBarLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBarLayout.setVisibility(View.GONE);
                }

                // The counter for this type is the number of followers, shown with the same
                // blank-when-zero rule.
                String commentCountStrs3 = item.getString("followers").toString();

                if (CommonUtils.isUsableString(commentCountStrs3)) {
                    int commentCountNumber3 = Integer.parseInt(commentCountStrs3);
                    if (commentCountNumber3 > 0) {
                        holder.commentCountText.setText(String.valueOf(commentCountStrs3));
                        holder.commentCountText.setTag(position);
                    } else {
                        holder.commentCountText.setText("");
                    }
                } else {
                    holder.commentCountText.setText("");
                }
                // 点击播放录音
                holder.payImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            try {
                                // For this type the played path is "record", not "audio".
                                sendTouristMessage(item.getString("record").toString(), item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                        }


                    }
                });
                // Because this check runs after the seconds check, an entry with seconds above
                // zero but no usable record still hides the strip.
                String audioStr = item.getString("record").toString();
                if (CommonUtils.isUsableString(audioStr)) {
                    holder.progressBarLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.progressBarLayout.setVisibility(View.GONE);
                }
            } else if (dynamicType.equals("QA")) {
                // QA rows build their tag from up to two language names.
                holder.editTextView.setText(R.string.Theansweragain);

                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteMoreIcon.setVisibility(View.GONE);
                // 内容
                holder.contentText.setText(item.getString("content").toString());

                String langNames = item.getString("langNames").toString();
                // A length of 2 or less covers empty values and "[]", which show only the
                // question-and-answer label without languages.
                if (langNames.length() > 2) {
                    String mandarin = "";
                    try {
                        // For example ["English","French","German"] gives "English , French"; a
                        // parse failure is logged and whatever was built so far, possibly empty,
                        // is used.
                        JSONArray langName = new JSONArray(langNames);
                        // 取前两种语言
                        if (langName.length() > 0) {
                            mandarin = langName.getString(0);
                        }
                        if (langName.length() >= 2) {
                            mandarin = mandarin + " , " + langName.getString(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The final tag joins the localized Q&A label, " , ", the localized
                    // about-learning label and the language list.
                    holder.learningTagText.setText(activity.getString(R.string.questionandanswer) + " , " + activity.getString(R.string.Aboutlearning) + " " + mandarin);

                } else {
                    holder.learningTagText.setText(activity.getString(R.string.questionandanswer));
                }

                // 显示标题
                holder.essayTitleText.setVisibility(View.VISIBLE);
                holder.learningTagText.setVisibility(View.VISIBLE);
                // Each type sets its own background colour on the tag, so a recycled holder always
                // gets the colour of its current type.
                holder.learningTagText.setBackgroundColor(Color.parseColor("#009966"));
                // 总标题
                holder.essayTitleText.setText(item.getString("subject").toString());
                holder.contentText.setText(item.getString("content").toString());
                // Unlike the other branches, the shown answer count is the parsed number, so a
                // value such as "05" is displayed as "5".
                String answerCountStr = item.getString("answers").toString();
                if (CommonUtils.isUsableString(answerCountStr)) {
                    int answerCountNumber = Integer.parseInt(answerCountStr);
                    if (answerCountNumber > 0) {
                        holder.commentCountText.setText(String.valueOf(answerCountNumber));
                        holder.commentCountText.setTag(position);

                    } else {
                        holder.commentCountText.setText("");

                    }
                } else {
                    holder.commentCountText.setText("");
                }
            }
            // The translate link is hidden first, then shown only when the subject and body
            // together form usable text.
            holder.translationsText.setVisibility(View.GONE);
            // Joins the subject with whatever the type branch put into the body view; every type
            // must have a "subject" key here, or the JSONException stops the rest of the bind.
            final String sstr = item.getString("subject").toString() + holder.contentText.getText().toString();
            if (CommonUtils.isUsableString(sstr)) {

                holder.translationsText.setVisibility(View.VISIBLE);
                holder.translationsText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The joined text is posted to the Handler as msg.obj with what 3254435;
                        // this adapter does not translate anything itself.
                        Message msg = handler.obtainMessage();
                        msg.what = 3254435;
                        msg.obj = sstr;

                        handler.sendMessage(msg);
                    }
                });
            } else {
                holder.translationsText.setVisibility(View.GONE);
            }
            // 点击进入详情
            holder.dynamicStripLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If "id" is missing the exception is logged and null is passed as the id
                    // extra.
                    String userId = null;
                    try {
                        userId = item.getString("id").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each type opens its own detail activity with the entry id; an unknown type
                    // makes the click do nothing.
                    if (dynamicType.equals("ARTICLECORRECTION")) {
                        Intent toTochuangIntent = new Intent(activity, TouristEssayContextActivity.class);
                        toTochuangIntent.putExtra("id", userId);
                        activity.startActivity(toTochuangIntent);
                    } else if (dynamicType.equals("DYNAMIC")) {
                        Intent nineIntent = new Intent(activity, TouristDynamicDetailedActivity.class);
                        // The seek bar's max and progress are passed as strings so the detail
                        // screen can continue from the same point, and the row's bar is reset to 0
                        // before the activity starts.
                        int max = holder.dynamicSeekBar.getMax();
                        int focus = holder.dynamicSeekBar.getProgress();
                        nineIntent.putExtra("max", String.valueOf(max));
                        nineIntent.putExtra("progress", String.valueOf(focus));
                        nineIntent.putExtra("id", userId);
                        holder.dynamicSeekBar.setProgress(0);
                        activity.startActivity(nineIntent);
                    } else if (dynamicType.equals("TRANSLATION")) {
                        Intent translationIntent = new Intent(activity, TouriTranslationContextActivity.class);

                        translationIntent.putExtra("id", userId);
                        activity.startActivity(translationIntent);
                    } else if (dynamicType.equals("FOLLOWMEREAD")) {
                        Intent toReadMeDetiledInten = new Intent(activity, TouristReadMeContextActivity.class);
                        toReadMeDetiledInten.putExtra("id", userId);
                        // FOLLOWMEREAD uses readMeSeekBar instead of dynamicSeekBar, but passes
                        // and resets its state in the same way.
                        int max = holder.readMeSeekBar.getMax();
                        int focus = holder.readMeSeekBar.getProgress();

                        toReadMeDetiledInten.putExtra("max", String.valueOf(max));
                        toReadMeDetiledInten.putExtra("progress", String.valueOf(focus));
                        holder.readMeSeekBar.setProgress(0);
                        activity.startActivity(toReadMeDetiledInten);
                    } else if (dynamicType.equals("QA")) {
                        Intent toQAInter = new Intent(activity, TouriQuestionContextActivity.class);
                        toQAInter.putExtra("id", userId);
                        activity.startActivity(toQAInter);
                    }
                }
            });
            // Line count is only known after layout, so it is checked just before the first draw
            // instead of right after setText.
            holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs once per bind and does not fire
                    // again on later draws.
                    holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Seven or more lines show the "show more" link and cap the body at 7 lines;
                    // fewer lines keep the link invisible but still take up its space.
                    int i = holder.contentText.getLineCount();
                    if (i >= 7) {
                        holder.showMoreText.setVisibility(View.VISIBLE);
                        // 最多显示7行
                        holder.contentText.setMaxLines(7);
                    } else {
                        holder.showMoreText.setVisibility(View.INVISIBLE);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
            // 点击跳转页面
            holder.aboutThisText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The about link opens LoginActivity instead of showing anything related to
                    // the entry.
                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);

                }
            });


            holder.topicIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toLoginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(toLoginIntent);
                }
            });

            // "lastComment" holds a nested JSON object as text, which is parsed below; an empty
            // value hides the whole comment preview.
            String commentOne = item.getString("lastComment").toString();

            if (CommonUtils.isUsableString(commentOne)) {
                holder.commentsLayout.setVisibility(View.VISIBLE);

                try {
                    // Any parse or key error inside this block is logged, leaving the comment
                    // preview partly filled, but the bind continues after the catch.
                    final JSONObject lastCommentObj = new JSONObject(commentOne);

                    // The comment text view is hidden when the content is empty, so a voice-only
                    // comment shows just the voice strip.
                    if (CommonUtils.isUsableString(lastCommentObj.getString("content"))) {
                        holder.commentContentText.setText(lastCommentObj.getString("content"));
                        holder.commentContentText.setVisibility(View.VISIBLE);
                    } else {
                        holder.commentContentText.setVisibility(View.GONE);

                    }
                    final String uriB = lastCommentObj.getString("uri");

                    if (CommonUtils.isUsableString(uriB)) {
                        // 显示语音布局
                        holder.relayoutLayout.setVisibility(View.VISIBLE);
                        // A usable "uri" means a voice reply: its strip is shown and its click
                        // posts a play request.
                        holder.relayoutLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtil.isNetworkAvailable()) {
                                    Message msg = handler.obtainMessage();
                                    JSONObject jsonChen = new JSONObject();
                                    try {

                                        // The entry id is stored in a static field of
                                        // ReadMeContextActivity before the message is sent, so it
                                        // is shared by every screen that reads that field and is
                                        // overwritten by each such click.
                                        ReadMeContextActivity.readMeId = item.getString("id").toString();
                                        jsonChen.put("id", lastCommentObj.getString("id").toString());
                                        // The payload has the same id/type/url shape and the same
                                        // what code 98989899 as sendTouristMessage, with the type
                                        // fixed to "READMEREPLYtourist" and the comment's own id.
                                        jsonChen.put("type", "READMEREPLYtourist");
                                        jsonChen.put("url", MediaFiles.toDownloadUrl(uriB));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    msg.obj = jsonChen.toString();
                                    msg.what = 98989899;
                                    handler.sendMessage(msg);
                                } else {
                                    ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));

                                }

                            }
                        });
                        // Shows the voice reply's length from the comment's "second" field.
                        holder.voidCountText.setText(lastCommentObj.getString("second"));
                    } else {
                        // 隐藏语音布局
                        holder.relayoutLayout.setVisibility(View.GONE);

                    }
                    // The commenter's avatar and nickname come from the nested "member" object; if
                    // it is missing the exception stops the block after the voice strip has been
                    // set.
                    JSONObject member = lastCommentObj.getJSONObject("member");
                    //头像
                    String avatarStr = member.getString("avatar");
                    Integer.valueOf(75);
                    Integer.valueOf(75);
                    Integer.valueOf(98);
                    // Unlike the author avatar, this URL is loaded without a usability check or
                    // placeholder.
                    String userIconUrl = MediaFiles.buildImageUrl(avatarStr);
                    Glide.with(activity).load(userIconUrl).into(holder.userIconView);
                    holder.userNameText.setText(member.getString("nickname"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                holder.commentsLayout.setVisibility(View.GONE);

            }

            // The signed-in user's avatar is read from the "user_info" preferences, defaulting to
            // an empty string when none has been saved.
            PrefStore prefStore = PrefStore.open("user_info");
            String myUserAvatarStr = prefStore.get("avatar", "").toString();
            Integer.valueOf(45);
            Integer.valueOf(45);
            Integer.valueOf(98);
            String myUserAvatar = MediaFiles.buildImageUrl(myUserAvatarStr);
            Glide.with(activity).load(myUserAvatar).into(holder.myIconView);
            //动态内容

            if (CommonUtils.isUsableString(holder.contentText.getText().toString())) {
                // The body view is hidden when the branch above left it empty, so an empty post
                // takes no space.
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
            }

            // 全文和翻译都不显示时隐藏更多布局
            int boo = 0;
            // Counts how many of the two links in the more row are not visible; when both are
            // missing (count 2) the whole row is hidden.
            if (holder.showMoreText.getVisibility() != View.VISIBLE) {
                boo++;
            }
            if (holder.translationsText.getVisibility() != View.VISIBLE) {
                boo++;
            }
            if (boo == 2) {
                holder.moreLayout.setVisibility(View.GONE);
            } else {
                holder.moreLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // Every missing key or wrong JSON type in the entry ends the bind here; views not yet
            // set keep the values of the previous entry bound to this holder.
            e.printStackTrace();
        }


    }

    /**
     * @param id   音频地址
     * @param item 动态
     * @Description 游客点击消息发送
     */

    public void sendTouristMessage(String id, JSONObject item) {
        // The message comes from the Handler's pool, so its target is already set and it must not
        // be reused after sending.
        Message msg = handler.obtainMessage();
        JSONObject jsonChen = new JSONObject();
        try {
            // If "id" is missing, the exception skips all three puts and the message is still sent
            // with an empty object "{}".
            jsonChen.put("id", item.getString("id").toString());

            // The type tag is the entry's dynamictype with "tourist" appended, for example
            // "DYNAMIC" becomes "DYNAMICtourist".
            jsonChen.put("type", item.getString("dynamictype").toString() + "tourist");

            // The stored audio path is converted to a download URL before it is posted.
            jsonChen.put("url", MediaFiles.toDownloadUrl(id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is sent as JSON text, not as the object, so the receiver must parse msg.obj
        // from a String.
        msg.obj = jsonChen.toString();
        msg.what = 98989899;
        handler.sendMessage(msg);

    }

    /**
     * 图片点击
     *
     * @param avatarIcon 图片控件
     * @param index      图片序号
     * @param imagesJson 图片列表
     * @param position   条目位置
     */

    private void setImageClickListener(ImageView avatarIcon, final int index, final JSONArray imagesJson, final int position) {
        // The listener keeps the index, array and position it was bound with, so rebinding the
        // holder replaces it with one carrying the new entry's values.
        avatarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full URL list is rebuilt on every tap from the array, cleaning brackets the
                // same way as the bind loop, so the preview gets every picture, including those
                // past the sixth slot.
                ArrayList<String> mData = new ArrayList<>();
                if (imagesJson.length() > 0) {
                    for (int j = 0; j < imagesJson.length(); j++) {
                        try {
                            String image = imagesJson.getString(j);
                            // For example "[b.png]" becomes "b.png"; an entry that fails to read
                            // is logged and left out, which shifts later URLs down by one relative
                            // to the tapped index.
                            if (image.startsWith("[")) {
                                image = image.substring(1, image.length());
                            }
                            if (image.endsWith("]")) {
                                image = image.substring(0, image.length() - 1);
                            }
                            Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                            Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                            Integer.valueOf(70);
                            String url = MediaFiles.buildImageUrl(image);
                            mData.add(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Uses a new Message instead of handler.obtainMessage; sendMessage sets the
                // target, so delivery is the same.
                Message msg = new Message();
                msg.what = 454546546;
                // arg1 holds the tapped picture's index within the list and arg2 holds the row's
                // adapter position, while obj carries the ArrayList of URLs.
                msg.arg1 = index;
                msg.arg2 = position;
                msg.obj = mData;
                handler.sendMessage(msg);


            }
        });


    }


    /**
     * 分享
     */

    public void shareItem(JSONObject item, String userIcon) {
        try {
            // The share title, body and feed type are chosen by dynamictype; an unknown type ends
            // the method without sharing.
            String dynamicType = item.getString("dynamictype").toString();
            String titles = "";
            String imageAvatar = "";
            // Paths of three characters or fewer are treated as having no avatar, leaving
            // imageAvatar empty so the share goes out without an image URL.
            if (userIcon.length() > 3) {
                Integer.valueOf(250);
                Integer.valueOf(250);
                Integer.valueOf(98);
                imageAvatar = MediaFiles.buildImageUrl(userIcon);
            }

            // Every branch calls startShareActivityWithImage when an avatar URL was built and
            // startShareActivity otherwise, passing the Constants.FeedType name as the type.
            if (dynamicType.equals("ARTICLECORRECTION")) {
                if (CommonUtils.isUsableString(imageAvatar)) {
                    startShareActivityWithImage(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), imageAvatar, Constants.FeedType.article.name());

                } else {
                    startShareActivity(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), Constants.FeedType.article.name());

                }
            } else if (dynamicType.equals("DYNAMIC")) {
                if (CommonUtils.isUsableString(imageAvatar)) {
                    // DYNAMIC entries have no subject, so the share title stays the empty string
                    // and the body comes from "text".
                    startShareActivityWithImage(item.getString("id").toString(), titles, item.getString("text").toString(), imageAvatar, Constants.FeedType.dynamic.name());
                } else {
                    startShareActivity(item.getString("id").toString(), titles, item.getString("text").toString(), Constants.FeedType.dynamic.name());

                }
            } else if (dynamicType.equals("TRANSLATION")) {
                if (CommonUtils.isUsableString(imageAvatar)) {
                    startShareActivityWithImage(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), imageAvatar, Constants.FeedType.traslation.name());
                } else {
                    startShareActivity(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), Constants.FeedType.traslation.name());
                }
            } else if (dynamicType.equals("FOLLOWMEREAD")) {
                if (CommonUtils.isUsableString(imageAvatar)) {
                    startShareActivityWithImage(item.getString("id").toString(), item.getString("subject").toString(), item.getString("text").toString(), imageAvatar, Constants.FeedType.fmr.name());
                } else {
                    startShareActivity(item.getString("id").toString(), item.getString("subject").toString(), item.getString("text").toString(), Constants.FeedType.fmr.name());
                }

            } else if (dynamicType.equals("QA")) {
                if (CommonUtils.isUsableString(imageAvatar)) {
                    startShareActivityWithImage(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), imageAvatar, Constants.FeedType.qa.name());
                } else {
                    startShareActivity(item.getString("id").toString(), item.getString("subject").toString(), item.getString("content").toString(), Constants.FeedType.qa.name());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动分享
     *
     * @param id       动态id
     * @param title    标题
     * @param text     动态内容
     * @param imageStr 图片地址
     * @param type     类型
     */

    private void startShareActivityWithImage(String id, String title, String text, String imageStr, String type) {
        // All extras are Strings, and the body is passed under the key "context", not "text".
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", text);
        intent.putExtra("type", type);
        // The avatar URL is the only difference from startShareActivity, which sends an empty
        // "img_url".
        intent.putExtra("img_url", imageStr);

        activity.startActivity(intent);

    }


    /**
     * Sends the same extras as startShareActivityWithImage, with an empty image URL, for entries
     * without a usable author avatar.
     */
    private void startShareActivity(String id, String title, String text, String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", text);
        intent.putExtra("type", type);
        // The image extra is always present, set to an empty string, so the share screen never
        // finds the key missing.
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }
}
