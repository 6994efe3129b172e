/*
 * Binds one translation feed entry per list row and routes each tap on the row to another screen
 * or a background call. getView reads fields from a HashMap item, fills the row's views, and
 * attaches click handlers. Those handlers capture the same item map and write back into it, so a
 * later rebind shows the new like state. The language filter spans write static fields on
 * TranslationFragment and QueryConditionsActivity before relaunching MainActivity. The owner must
 * assign messageHandler before the consult link is tapped, and the like tasks run MemberInteractor
 * calls off this class while the row updates at once.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 翻译动态adapter
 *
 */

public final class TranslationAdapter2 extends BaseAdapter {


    /**
     * Host activity that is used for inflating rows, loading images through Glide, reading strings
     * and colors, and starting every screen this adapter opens.
     */
    Activity activity;
    /**
     * Rows to show. The constructor replaces this empty list with the caller's list reference, so
     * any change the caller makes to it appears after notifyDataSetChanged. Each map must hold the
     * keys getView reads, because it calls toString or casts on each value.
     */
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    /**
     * Receives the consult request built from the title and body. It is public and never set here,
     * so the owner has to assign it before any row's consult link can be tapped.
     */
    public Handler messageHandler;

    /**
     * Keeps the given list and activity as they are. No copy is made and nothing is validated.
     */
    public TranslationAdapter2(List<HashMap<String, Object>> items, Activity activity) {
        this.activity = activity;
        this.items = items;

    }


    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);

    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * Inflates tanslations_item_layout only when no recycled view is passed in. It then looks up
     * every child view and fills or resets each one from the item at this position. Because rows
     * are recycled, each branch below sets both the shown and the hidden state of a view, so no
     * value is left over from a previous item.
     */
    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tanslations_item_layout, null);
        }
        CircleImageView newdynamic_view_my_icon = (CircleImageView) convertView.findViewById(R.id.newdynamic_view_my_icon); //评论我自己的头像
        LinearLayout question_titie_view = (LinearLayout) convertView.findViewById(R.id.question_titie_view); //翻译的标题
        convertView.findViewById(R.id.linear_new_dynamic_view);
        CircleImageView newdynamic_user_icons = (CircleImageView) convertView.findViewById(R.id.newdynamic_user_icons);//发评论的回复用户头像
        LinearLayout new_dynamic_comments_views = (LinearLayout) convertView.findViewById(R.id.new_dynamic_comments_views); //发表评论的整个view
        TextView new_dynamic_comments_textconte = (TextView) convertView.findViewById(R.id.new_dynamic_comments_textconte); //评论显示的内容
        TextView newdynamic_user_name = (TextView) convertView.findViewById(R.id.newdynamic_user_name); //显示回复的用户名
        TextView tandslations_share_count = (TextView) convertView.findViewById(R.id.tandslations_share_count); //分享数
        HorizontalScrollView new_dynamic_view_horizontal_view = (HorizontalScrollView) convertView.findViewById(R.id.new_dynamic_view_horizontal_view);
        TextView translationss_qa = (TextView) convertView.findViewById(R.id.translationss_qa); //就这个话题咨询
        TextView hataboutthis = (TextView) convertView.findViewById(R.id.hataboutthis); //话题
        ImageView huati_icon_img = (ImageView) convertView.findViewById(R.id.huati_icon_img);
        convertView.findViewById(R.id.dynaimic_shat_item_view);
        TextView read_me_adpter_learning = (TextView) convertView.findViewById(R.id.read_me_adpter_learning);
        TextView read_me_adpter_title = (TextView) convertView.findViewById(R.id.read_me_adpter_title);
        convertView.findViewById(R.id.read_me_adpter_texts);
        LinearLayout dynamic_shar_item_titless = (LinearLayout) convertView.findViewById(R.id.dynamic_shar_item_titless);
        convertView.findViewById(R.id.dinamic_show_more);
        ImageView readme_adpter_image_one = (ImageView) convertView.findViewById(R.id.readme_adpter_image_one);
        TextView read_me_adpter_name = (TextView) convertView.findViewById(R.id.read_me_adpter_name);
        TextView praise_count = (TextView) convertView.findViewById(R.id.praise_count);
        TextView dinmic_layout_comments = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
        convertView.findViewById(R.id.essay_item_icon);
        Button dinamic_praise = (Button) convertView.findViewById(R.id.dinamic_praise);
        TextView new_dynamic_edit_text_views = (TextView) convertView.findViewById(R.id.new_dynamic_edit_text_views);
        ImageView read_me_item_delete = (ImageView) convertView.findViewById(R.id.read_me_item_delete);
        Button btn_shar = (Button) convertView.findViewById(R.id.btn_shar);
        TextView read_me_adpter_time = (TextView) convertView.findViewById(R.id.read_me_adpter_time);
        TextView read_me_adpter_context = (TextView) convertView.findViewById(R.id.read_me_adpter_context);
        CircleImageView read_me_layout_image_view = (CircleImageView) convertView.findViewById(R.id.read_me_layout_image_view);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.read_me_adpter_layout);
        LinearLayout new_dynamic_dinamic_layout_images = (LinearLayout) convertView.findViewById(R.id.dinamic_layout_images);
        LinearLayout tanslation_shar_view = (LinearLayout) convertView.findViewById(R.id.tanslation_shar_view);
        convertView.findViewById(R.id.dinamic_layout_imagview);
        convertView.findViewById(R.id.dinamic_main_layout);
        ImageView dinamic_layout_image_one = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_one);
        ImageView dinamic_layout_image_two = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_two);
        ImageView dinamic_layout_image_three = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_three);
        ImageView dinamic_layout_image_for = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_for);
        ImageView dinamic_layout_image_five = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_five);
        // Hides these three sections on every bind, so this adapter never shows them whatever a
        // recycled view had before.
        dynamic_shar_item_titless.setVisibility(View.GONE);
        question_titie_view.setVisibility(View.GONE);
        new_dynamic_view_horizontal_view.setVisibility(View.GONE);

        // The raw HashMap is captured as final so that every click handler below reads, and the
        // like handler writes, this exact map rather than a copy.
        final HashMap item = this.items.get(position);
        final String sLangName = item.get("sLangName").toString();
        final String tLangName = item.get("tLangName").toString();
        //翻译那里
        String tanslationsstr = activity.getString(R.string.translations);
        // Builds "<label> ：<source>--><target>". For example, with sLangName "English" and
        // tLangName "French" the text is the translations label, then space and colon, then
        // "English-->French". The label part and the language pair each get their own click
        // behaviour.
        String tansl = tanslationsstr + " ：" + sLangName + "-->" + tLangName;
        SpannableStringBuilder style = new SpannableStringBuilder(tansl);
        int a = tansl.indexOf(" ：");//分隔符 " ：" 占两个字符，所以后半部分从 +2 开始
        // The span over the label clears every language filter. It empties the target and source
        // names and ids on both screens' static fields, then reopens the translation list
        // unfiltered.
        ClickableSpan spans = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // These static fields are state shared with TranslationFragment and
                // QueryConditionsActivity, which read them when MainActivity shows the translation
                // tab.
                TranslationFragment.shouldRefresh = false;
                TranslationFragment.targetLanguageName = "";
                TranslationFragment.targetLanguageId = "";
                QueryConditionsActivity.targetName = "";
                QueryConditionsActivity.targetId = "";
                // FLAG_ACTIVITY_CLEAR_TOP plus the starttype extra brings an existing MainActivity
                // back to the top, and the extra tells it which section to show.
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //不显示下划线
                ds.clearShadowLayer();
            }
        };
        StyleSpan Span = new StyleSpan(Typeface.BOLD);
        // 17 and 33 are the platform values of Spanned.SPAN_INCLUSIVE_EXCLUSIVE and
        // SPAN_EXCLUSIVE_EXCLUSIVE. The bold style, click handling and dark grey color all cover
        // [0, a), which is the label before the separator.
        style.setSpan(Span, 0, a, 17);
        style.setSpan(spans, 0, a, 33);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, a, 33);


        // The span over the language pair filters the list by this item's languages. tLangName and
        // tLangId go to TranslationFragment as the target, and sLangName and sLangId go to
        // QueryConditionsActivity.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // Waits 300 ms on the calling thread before the filter fields are written and
                // MainActivity is started.
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TranslationFragment.shouldRefresh = false;
                TranslationFragment.targetLanguageName = item.get("tLangName").toString();
                TranslationFragment.targetLanguageId = item.get("tLangId").toString();
                QueryConditionsActivity.targetName = item.get("sLangName").toString();
                QueryConditionsActivity.targetId = item.get("sLangId").toString();
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //不显示下划线
                ds.clearShadowLayer();
            }
        };

        // The pair span starts at a + 2, just past the separator. For example, if the label is 11
        // characters long, a is 11 and the span covers from index 13 to the end.
        style.setSpan(span, a + 2, tansl.length(), 33);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), a + 2, tansl.length(), 33);
        StyleSpan Span2 = new StyleSpan(Typeface.BOLD);
        style.setSpan(Span2, a + 2, tansl.length(), 17);

        read_me_adpter_learning.setText(style);
        // ClickableSpan only receives taps when LinkMovementMethod is set. The highlight color
        // replaces the default highlight that shows when a span is pressed.
        read_me_adpter_learning.setMovementMethod(LinkMovementMethod.getInstance());
        read_me_adpter_learning.setHighlightColor(activity.getResources().getColor(R.color.background_colors));


        new_dynamic_edit_text_views.setText(R.string.Thenthetranslationandcommentary);
        // Opens UpdateTanslationActivity for this entry's id. The start_type extra tells that
        // screen that it was launched from the feed row.
        new_dynamic_edit_text_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //点击之后跳转到写翻译的那个界面,添加翻译的界面
                Intent toUpdateTanslation = new Intent(activity, UpdateTanslationActivity.class);
                toUpdateTanslation.putExtra("id", item.get("id").toString());
                toUpdateTanslation.putExtra("start_type", "NewdynamicAdpter");
                activity.startActivity(toUpdateTanslation);
            }
        });


        String author_names = item.get("nickname").toString();
        String publish_times = item.get("createTime").toString();
        String context = item.get("content").toString();
        String image = item.get("avatar").toString();
        read_me_adpter_name.setText(author_names);
        // createTime must be numeric text in epoch form. Long.parseLong throws on anything else,
        // and that would abort binding the row.
        read_me_adpter_time.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(publish_times))));

        //设置显示的文字
        if (CommonUtils.isUsableString(context)) {
            // Long bodies are cut to 350 characters plus "....". For example, a 400-character body
            // is shown as 354 characters. Empty or unusable content shows nothing.
            if (context.length() > 350) {
                String tand_text = context.substring(0, 350) + "....";
                read_me_adpter_context.setText(tand_text);
            } else {
                read_me_adpter_context.setText(context);
            }

        } else {
            read_me_adpter_context.setText("");
        }

        read_me_adpter_title.setText(item.get("subject").toString());
        String sharecount = item.get("shareCount").toString();//分享数
        if (sharecount != null) {
            // A share count of "0" is shown as empty text, so only counts above zero appear.
            if (!sharecount.equals("0")) { //等于0的话，默认的空字符串
                tandslations_share_count.setText(sharecount);

            } else {
                tandslations_share_count.setText("");

            }
        }
        //图标的显示
        final String imgurl = MediaFiles.buildImageUrl(image);
        // Loads the author's avatar. When MediaFiles returns no usable URL, the bundled chan_icons
        // drawable is used instead.
        if (CommonUtils.isUsableString(imgurl)) {
            Glide.with(activity).load(imgurl).into(read_me_layout_image_view);
        } else {
            Glide.with(activity).load(R.drawable.chan_icons).into(read_me_layout_image_view);
        }
        // Opens the author's profile. When the item has images, openPhotoViewer later sets a new
        // listener on this same view, so that listener replaces this one.
        readme_adpter_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("mid").toString());
                activity.startActivity(intent);
            }
        });
        // This handler and the one on btn_shar do the same thing: they pass the entry's id,
        // subject and content to ShareActivity with the translation feed type.
        tanslation_shar_view.setOnClickListener(new View.OnClickListener() { //分享到
            @Override
            public final void onClick(View v) {
                String shareImagUrl = "";
                String avatar = item.get("avatar").toString();
                // Only avatars longer than 6 characters are turned into a share image URL. A
                // shorter avatar, or an unusable built URL, leads to the share without an image.
                if (avatar.length() > 6) {
                    String shareImgUrl = MediaFiles.buildImageUrl(avatar);
                    shareImagUrl = shareImgUrl;
                }
                if (CommonUtils.isUsableString(shareImagUrl)) {
                    startShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), shareImagUrl, Constants.FeedType.traslation.name());
                } else {
                    startShareWithoutImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.traslation.name());
                }

            }
        });

        btn_shar.setOnClickListener(new View.OnClickListener() { //分享到
            @Override
            public final void onClick(View v) {
                String shareImagUrl = "";
                String avatar = item.get("avatar").toString();
                if (avatar.length() > 6) {
                    String shareImgUrl = MediaFiles.buildImageUrl(avatar);
                    shareImagUrl = shareImgUrl;
                }
                if (CommonUtils.isUsableString(shareImagUrl)) {
                    startShareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), shareImagUrl, Constants.FeedType.traslation.name());
                } else {
                    startShareWithoutImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.traslation.name());
                }

            }
        });


        read_me_adpter_name.setOnClickListener(new View.OnClickListener() { //点击进入IntroductionActivity界面
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, IntroductionActivity.class);
                intent.putExtra("id", item.get("mid").toString());
                activity.startActivity(intent);
            }
        });


        // likers must be stored as an Integer, because the cast unboxes it directly. Zero or a
        // negative count shows empty text.
        int likers = (int) item.get("likers");//点赞的数量
        if (likers > 0) {
            praise_count.setText(String.valueOf(likers));
            // Tags the count view with its row position. The view is tagged only when the count is
            // above zero, so a recycled view can keep an older tag.
            praise_count.setTag(position);
        } else {
            praise_count.setText("");
        }
        // trans is the translation count and follows the same rule as likers: it is shown only
        // when positive, and otherwise cleared.
        int trans = (int) item.get("trans");//翻译的数量
        if (trans > 0) {
            dinmic_layout_comments.setText(String.valueOf(trans));
            dinmic_layout_comments.setTag(position);
        } else {
            dinmic_layout_comments.setText("");
        }

        // Checks the length of the images value's text so that an empty array, whose text is "[]",
        // skips the gallery. When the check passes, the value itself must be a JSONArray, because
        // it is cast.
        String images = item.get("images").toString();
        if (images.length() > 3) {
            JSONArray imagesPaths = (JSONArray) item.get("images");
            // Every image slot is reset to INVISIBLE first, so a recycled row never shows pictures
            // from another item. Only the slots filled below become visible again.
            readme_adpter_image_one.setVisibility(ImageView.INVISIBLE);

            dinamic_layout_image_one.setVisibility(ImageView.INVISIBLE);
            dinamic_layout_image_two.setVisibility(ImageView.INVISIBLE);
            dinamic_layout_image_three.setVisibility(ImageView.INVISIBLE);
            dinamic_layout_image_for.setVisibility(ImageView.INVISIBLE);
            dinamic_layout_image_five.setVisibility(ImageView.INVISIBLE);
            if (imagesPaths.length() > 0) {
                // The first path fills the large image. Paths 1 to 5 fill the five thumbnails in
                // order, and any path past index 5 matches no branch and is skipped.
                for (int j = 0; j < imagesPaths.length(); j++) {
                    try {
                        String imagesPath = imagesPaths.getString(j);
                        String im = imagesPath;
                        // Strips one leading "[" and one trailing "]" from a path, in case the
                        // stored element is itself wrapped in brackets.
                        if (im.startsWith("[")) {
                            im = im.substring(1, im.length());
                        }
                        if (im.endsWith("]")) {
                            im = im.substring(0, im.length() - 1);
                        }
                        // Index 0 goes to the large image view, whose height is set to half the
                        // screen height before Glide loads into it.
                        if (j == 0) {
                            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) readme_adpter_image_one.getLayoutParams();  //取控件当前的布局参数
                            param.height = ScreenUtils.getScreenHeight() / 2;// 控件的高设成屏幕高度的一半
                            readme_adpter_image_one.setLayoutParams(param);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            com.garvira.talkeer.util.LogUtil.logError("__load__load______", img_urls);
                            readme_adpter_image_one.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(readme_adpter_image_one);
                            }
                            // With a single image the thumbnail strip is hidden. It only becomes
                            // visible again once a second image is reached at index 1.
                            if (imagesPaths.length() == 1) {
                                new_dynamic_dinamic_layout_images.setVisibility(View.GONE);
                            }
                            openPhotoViewer(readme_adpter_image_one, 0, images, item.get("id").toString(), item.get("mid").toString());
                        }
                        // Each thumbnail gets a photo viewer click with its own index. The whole
                        // images text is passed too, so the viewer can page through all of them
                        // starting at that index.
                        if (j == 1) {
                            new_dynamic_dinamic_layout_images.setVisibility(View.VISIBLE);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            openPhotoViewer(dinamic_layout_image_one, 1, images, item.get("id").toString(), item.get("mid").toString());
                            dinamic_layout_image_one.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(dinamic_layout_image_one);
                            }
                        }
                        if (j == 2) {
                            openPhotoViewer(dinamic_layout_image_two, 2, images, item.get("id").toString(), item.get("mid").toString());
                            dinamic_layout_image_two.setVisibility(View.VISIBLE);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(dinamic_layout_image_two);
                            }
                        }

                        if (j == 3) {
                            openPhotoViewer(dinamic_layout_image_three, 3, images, item.get("id").toString(), item.get("mid").toString());
                            dinamic_layout_image_three.setVisibility(View.VISIBLE);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(dinamic_layout_image_three);
                            }
                        }

                        if (j == 4) {
                            openPhotoViewer(dinamic_layout_image_for, 4, images, item.get("id").toString(), item.get("mid").toString());
                            dinamic_layout_image_for.setVisibility(View.VISIBLE);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(dinamic_layout_image_for);

                            }
                        }
                        if (j == 5) {
                            openPhotoViewer(dinamic_layout_image_five, 5, images, item.get("id").toString(), item.get("mid").toString());
                            dinamic_layout_image_five.setVisibility(View.VISIBLE);
                            String img_urls = MediaFiles.buildImageUrl(im);
                            if (CommonUtils.isUsableString(img_urls)) {
                                Glide.with(activity).load(img_urls).into(dinamic_layout_image_five);

                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // A parsed but empty array hides both the large image and the thumbnail strip, the
                // same as a short images value does below.
                new_dynamic_dinamic_layout_images.setVisibility(View.GONE);
                readme_adpter_image_one.setVisibility(ImageView.GONE);
            }

        } else {
            // The images text is 3 characters or fewer, so no gallery is shown.
            new_dynamic_dinamic_layout_images.setVisibility(View.GONE);
            readme_adpter_image_one.setVisibility(ImageView.GONE);
        }
        //点赞：已经点赞的话显示点赞的背景，没有就显示正常的
        if ((boolean) item.get("liked")) {
            // liked must be a Boolean in the map. It picks the filled praise background, and
            // otherwise the normal one.
            dinamic_praise.setBackgroundResource(R.drawable.praise_on);
        } else {
            dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        // Toggles the like at once in the UI and in the item map, then sends the change to the
        // server in the background. The map is updated so that scrolling away and back keeps the
        // new state.
        dinamic_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Already liked: start the unlike task, restore the normal background, and
                // subtract one. For example, 1 becomes 0, which is shown as empty text.
                if ((boolean) item.get("liked")) {
                    new CancelPraiseTask(TranslationAdapter2.this, item.get("id").toString()).execute();//如果已经点过赞了，再次点击的时候，进行取消赞的操作
                    dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
                    int oldPraiseCount = (int) item.get("likers");
                    int newPraiseCount = oldPraiseCount - 1;
                    if (newPraiseCount > 0) {
                        praise_count.setText(String.valueOf(newPraiseCount));
                    } else {
                        praise_count.setText("");
                    }
                    // Writing back likers and liked is what the next click reads. Without it, a
                    // second tap would repeat the same action instead of undoing it.
                    item.put("likers", newPraiseCount);
                    item.put("liked", false);
                    return;
                }
                // Not yet liked: show the tip animation on the button, start the like task, and
                // add one. For example, 0 becomes 1, which is shown as "1".
                CommonUtils.showTip(v);
                new PraiseTask(TranslationAdapter2.this, item.get("id").toString()).execute();//点击进行点赞的方法
                dinamic_praise.setBackgroundResource(R.drawable.praise_on);
                int oldPraiseCount = (int) item.get("likers");
                int newPraiseCount = oldPraiseCount + 1;
                if (newPraiseCount > 0) {
                    praise_count.setText(String.valueOf(newPraiseCount));
                } else {
                    praise_count.setText("");
                }
                item.put("likers", newPraiseCount); //替换hashmap里面的默认的点赞的
                item.put("liked", true);

            }
        });

        //进入到上面点击的翻译的item
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping the body area opens the full translation screen for this entry's id.
                activity.startActivity(new Intent(activity, TranslationContextActivity.class).putExtra("id", item.get("id").toString()));
            }
        });

        // The delete icon is always hidden in this adapter, so deleting is not offered from these
        // rows.
        read_me_item_delete.setVisibility(View.GONE);//删除的话图标不显示


        //点击进入到话题那里
        hataboutthis.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The topic link and its icon both open TopicActivity with the author's nickname
                // and avatar, the translation share type, and the entry id.
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("type", Constants.ShareType.traslation.name());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });

        huati_icon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("nickname", item.get("nickname").toString());
                intent.putExtra("avatar", item.get("avatar").toString());
                intent.putExtra("type", Constants.ShareType.traslation.name());
                intent.putExtra("id", item.get("id").toString());
                activity.startActivity(intent);
            }
        });


        //最后一条评论，用json解析
        String lastComment = item.get("lastComment").toString();
        // lastComment holds JSON text with a content field and a member object that has avatar and
        // nickname. An unusable value hides the whole comment preview.
        if (CommonUtils.isUsableString(lastComment)) {
            new_dynamic_comments_views.setVisibility(View.VISIBLE);
            try {
                // If parsing fails partway, the preview stays visible with whatever fields were
                // already set. A recycled view may then keep text from another row.
                JSONObject lastCommentJSONObject = new JSONObject(lastComment);
                new_dynamic_comments_textconte.setText(lastCommentJSONObject.getString("content"));
                JSONObject memberJsonObjct = lastCommentJSONObject.getJSONObject("member");
                String avatar = memberJsonObjct.getString("avatar");
                String avatarUrl = MediaFiles.buildImageUrl(avatar);
                //显示的头像
                Glide.with(activity).load(avatarUrl).into(newdynamic_user_icons);
                String nickName = memberJsonObjct.getString("nickname");

                //给发表评论的那个人名字显示
                newdynamic_user_name.setText(nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // No last comment, so the preview block is hidden.
            new_dynamic_comments_views.setVisibility(View.GONE);
        }


        //就这个话题去咨询 translationss_qa
        translationss_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Joins the shown title and body with a newline. The body may already be cut to
                // 350 characters, and the result is always non-empty because of the newline.
                String content = read_me_adpter_title.getText().toString() + "\n" + read_me_adpter_context.getText().toString();
                if (CommonUtils.isUsableString(content)) {
                    // The message is taken from messageHandler and sent back to it. The handler's
                    // owner tells this request apart by what = 3943 and reads the text from obj.
                    Message message = messageHandler.obtainMessage();
                    message.what = 3943;
                    message.obj = content;
                    messageHandler.sendMessage(message);
                }
            }
        });

        //获取我的头像
        String myimage = PrefStore.open("user_info").get("avatar", "").toString();
        // The signed-in user's own avatar is read from the user_info preferences each time a row
        // binds. It is shown beside the reply prompt.
        String myimageurl = MediaFiles.buildImageUrl(myimage);
        //显示我的头像
        Glide.with(activity).load(myimageurl).into(newdynamic_view_my_icon);


        return convertView;
    }


    /**
     * 打开图片查看
     */
    private void openPhotoViewer(ImageView dinamic_layout_image_one, final int index, final
    String images, final String imagePath, final String imageName) {
        // Replaces any earlier click listener on the given view. The third and fourth arguments
        // carry the item id and the author mid, and they are written into PhotoActivity's static
        // imagePath and imageName fields right before launch.
        dinamic_layout_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                // index is sent as a string extra. images is the full array text, so the viewer
                // gets every path and starts at this index.
                intent.putExtra("index", "" + index);
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", images);
                PhotoActivity.imagePath = imagePath;
                PhotoActivity.imageName = imageName;
                // These static fields are read by PhotoActivity after it starts, so they must be
                // set before startActivity, as done here.
                PhotoActivity.imageUrl = "TRANSLATION";
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 点赞的task
     *
     *
     */
    private static final class PraiseTask extends RxTask {

        /**
         * The translation id to like. The adapter reference is kept with it, but this task only
         * uses the id.
         */
        final String id;
        final TranslationAdapter2 adapter;

        PraiseTask(TranslationAdapter2 adapter, String id) {
            this.adapter = adapter;
            this.id = id;
        }

        /**
         * Runs on RxTask's worker path. It calls MemberInteractor.likeTrans with the id and then
         * emits a single null to mark that it has finished.
         */
        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            SingletonCache.getInstance(MemberInteractor.class);
            MemberInteractor.likeTrans(this.id);  //把id传出去送数据
            subscriber.onNext(null);
        }

        /**
         * Does nothing with the result, so the row keeps the state already changed by the click
         * handler.
         */
        @Override
        public final void onResult(Object result) {
        }
    }

    /**
     * 取消点赞
     *
     *
     */
    private static final class CancelPraiseTask extends RxTask {

        /**
         * Same layout as PraiseTask: the id to unlike, plus the adapter reference.
         */
        final String id;
        final TranslationAdapter2 adapter;

        CancelPraiseTask(TranslationAdapter2 adapter, String id) {
            this.adapter = adapter;
            this.id = id;
        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            // Calls MemberInteractor.unlikeTrans with the id, then emits null. onResult below
            // ignores that value as well.
            SingletonCache.getInstance(MemberInteractor.class);
            MemberInteractor.unlikeTrans(this.id);
            subscriber.onNext(null);
        }

        @Override
        public final void onResult(Object result) {
        }
    }

    /**
     * 带图片的分享 item_title
     *
     * @param item_ids
     * @param title
     * @param context
     * @param img_url
     */
    public final void startShareWithImage(String item_ids, String title, String context, String
            img_url, String type) {
        // Starts ShareActivity with the id, title, body text, feed type and image URL as string
        // extras. The title and body are taken from the item's subject and content.
        final Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", item_ids);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", img_url);
        activity.startActivity(intent);
    }

    /**
     * 不带图片的分享内容
     *
     * @param item_ids
     * @param title
     * @param context
     */
    public final void startShareWithoutImage(String item_ids, String title, String context, String
            type) {
        // Sends the same extras as startShareWithImage, with img_url set to an empty string, so
        // ShareActivity always receives that key.
        final Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", item_ids);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }


}
