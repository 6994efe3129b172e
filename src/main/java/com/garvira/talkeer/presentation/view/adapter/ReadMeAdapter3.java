/*
 * Binds each feed entry, held as a HashMap of string keys, into a recycled list row and wires the
 * row's tappable parts to screen launches, a like toggle or posted messages. getView reads the
 * map's fields (subject, text, images, likers, lastComment and others), resets visibilities, then
 * fills text, counts and up to six images through Glide. Like taps start LikeReadMeTask or
 * UnlikeReadMeTask and write the new state back into the map, so later redraws agree. Playback and
 * translation requests go as Messages to messageHandler, which the owner must set. Selection state
 * is handed on through static fields of DynamicFragment, ReadMeContextActivity and PhotoActivity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PronunciatioPnracticeListActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the activity for inflating, string lookups and each launch, and a list of row maps that
 * getCount, getItem and getView read by position.
 */
public final class ReadMeAdapter3 extends BaseAdapter {

    /**
     * Created per adapter; in this class it is only checked for its playing flag and stopped when
     * a row's body opens the detail screen.
     */
    private AudioPlayer audioPlayer;
    Activity activity;
    /**
     * Each map must carry every key getView reads, because each looked-up value has toString
     * called on it or is cast, and a missing key gives null and throws.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so items the caller adds or removes show after
     * notifyDataSetChanged; the empty list from the field initializer is replaced here.
     */
    public ReadMeAdapter3(Activity activity, List<HashMap<String, Object>> items) {
        this.activity = activity;
        this.items = items;
        audioPlayer = new AudioPlayer();
    }
    /**
     * Opens the share screen with an empty img_url extra; the row uses this when the entry's
     * avatar gives no usable image URL.
     */
    public void startShare(final String id, final String title, final String context, final String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
    }
    /**
     * Same launch as startShare, but it passes the built image URL as img_url.
     */
    public void startShareWithImage(final String id, final String title, final String context, final String url, final String type) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", url);
        activity.startActivity(intent);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a recycled row keeps the previous
        // entry's visibilities, which is why visibilities are reset below before they are filled.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.read_me_adpter_layout,null);
        }
        final RelativeLayout relayoutvie_layout=(RelativeLayout)convertView.findViewById(R.id.relayoutvie_layout);

        final HorizontalScrollView new_dynamic_view_horizontal_views=(HorizontalScrollView)convertView.findViewById(R.id.new_dynamic_view_horizontal_view);

        CircleImageView newdynamic_view_my_icons=(CircleImageView) convertView.findViewById(R.id.newdynamic_view_my_icon);
        convertView.findViewById(R.id.linear_new_dynamic_view);



        final LinearLayout question_titie_views=(LinearLayout) convertView.findViewById(R.id.question_titie_view);


        final CircleImageView newdynamic_user_icons=(CircleImageView) convertView.findViewById(R.id.newdynamic_user_icons);
        final LinearLayout new_dynamic_comments_views=(LinearLayout) convertView.findViewById(R.id.new_dynamic_comments_views);
        final TextView new_dynamic_comments_textconte=(TextView)convertView.findViewById(R.id.new_dynamic_comments_textconte);
        final TextView newdynamic_user_names=(TextView) convertView.findViewById(R.id.newdynamic_user_name);
        final TextView dinamic_layout_voidovs=(TextView) convertView.findViewById(R.id.dinamic_layout_voidov);
        final TextView read_me_item_sharecounts=(TextView)convertView.findViewById(R.id.read_me_item_sharecount);
        TextView translationss = (TextView) convertView.findViewById(R.id.translationss);
        LinearLayout yuyinlianxi_layouts=(LinearLayout) convertView.findViewById(R.id.yuyinlianxi_layout);

        TextView hataboutthiss=(TextView)convertView.findViewById(R.id.hataboutthis);
        ImageView huati_icon_imgs=(ImageView)convertView.findViewById(R.id.huati_icon_img);

        convertView.findViewById(R.id.dynaimic_shat_item_view);
        convertView.findViewById(R.id.read_me_adpter_texts);
        final TextView read_me_adpter_learnings=(TextView) convertView.findViewById(R.id.read_me_adpter_learning);
        final TextView read_me_adpter_titles=(TextView) convertView.findViewById(R.id.read_me_adpter_title);
        convertView.findViewById(R.id.essay_item_icon);
        convertView.findViewById(R.id.dinamic_show_more);
        final ImageView readme_adpter_images_one=(ImageView) convertView.findViewById(R.id.readme_adpter_image_one);
        final TextView read_me_adpter_names=(TextView)convertView.findViewById(R.id.read_me_adpter_name);
        final TextView read_me_adpter_comment = convertView.findViewById(R.id.praise_count);
        final TextView comment_count = convertView.findViewById(R.id.dinmic_layout_comments);
        final SeekBar read_me_adpter_seekbars=(SeekBar) convertView.findViewById(R.id.read_me_adpter_seekbar);
        final Button dinamic_praises =(Button) convertView.findViewById(R.id.dinamic_praise);
        final Button btn_shars=(Button) convertView.findViewById(R.id.btn_shar);

        final TextView new_dynamic_edit_text_views=(TextView) convertView.findViewById(R.id.new_dynamic_edit_text_views);
        final ImageView read_me_item_deletes=(ImageView)convertView.findViewById(R.id.read_me_item_delete);
        convertView.findViewById(R.id.read_me_adpter_progressbar);
        final TextView read_me_adpter_times=(TextView)convertView.findViewById(R.id.read_me_adpter_time);
        final TextView read_me_adpter_contexts=(TextView) convertView.findViewById(R.id.read_me_adpter_context);
        final CircleImageView read_me_layout_image_views=(CircleImageView) convertView.findViewById(R.id.read_me_layout_image_view);
        final TextView read_me_adpter_length=convertView.findViewById(R.id.read_me_adpter_lengs);

      final  LinearLayout read_me_adpter_layouts=(LinearLayout)convertView.findViewById(R.id.read_me_adpter_layout);
        final LinearLayout dinamic_layout_images_views=(LinearLayout)convertView.findViewById(R.id.dinamic_layout_images);
        final LinearLayout dynamic_shar_item_titless=(LinearLayout)convertView.findViewById(R.id.dynamic_shar_item_titless);
        final LinearLayout read_me_shat_views=(LinearLayout)convertView.findViewById(R.id.read_me_shat_view);

        convertView.findViewById(R.id.dinamic_layout_imagview);
        convertView.findViewById(R.id.dinamic_main_layout);

        final ImageView dinamic_layout_image_ones=(ImageView)convertView.findViewById(R.id.dinamic_layout_image_one);
        final ImageView dinamic_layout_image_twos=(ImageView)convertView.findViewById(R.id.dinamic_layout_image_two);
        final ImageView dinamic_layout_image_threes=(ImageView)convertView.findViewById(R.id.dinamic_layout_image_three);
        final ImageView dinamic_layout_image_fous=(ImageView)convertView.findViewById(R.id.dinamic_layout_image_for);
        final ImageView dinamic_layout_image_fives=(ImageView)convertView.findViewById(R.id.dinamic_layout_image_five);
        final ImageView readme_adpter_play = (ImageView) convertView.findViewById(R.id.read_me_adpter_pay_image);
        // Raw HashMap: each value is fetched by key and converted with toString or a cast, so the
        // value types stored in the map decide whether binding succeeds.
        final HashMap item = items.get(position);
        dynamic_shar_item_titless.setVisibility(View.GONE);
         // A tap on the row that no child listener takes opens the entry's detail screen by id.
         convertView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent in=new Intent(activity, ReadMeContextActivity.class);
                 in.putExtra("id",item.get("id").toString());
                 activity.startActivity(in);
             }
         });

        // For this row type these two sections are hidden on every bind, whatever state the
        // recycled view was in.
        question_titie_views.setVisibility(View.GONE);
        new_dynamic_view_horizontal_views.setVisibility(View.GONE);

        // The separator is appended here, so indexOf below always finds it; if the label text
        // itself contained " ：", the first match would split the text there instead.
        String str = activity.getString(R.string.Pronunciationpractice)+" ："+item.get("langName").toString();

        // the label before the colon opens the full list, the language name after it opens the list filtered by that language
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Example: a label of 8 characters and langName "English" give str a length of 17, index 8
        // and index_end 10, so the label spans 0 to 8 and the language name 10 to 17; the
        // separator stays unstyled and does not react to taps.
        int index =str.indexOf(" ：");
        int index_end=index+2;
        ClickableSpan clickableSpans=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clearing the static filter before restarting MainActivity opens the list without
                // a language filter; CLEAR_TOP drops the activities above an existing
                // MainActivity.
                DynamicFragment.selectedNames = "";
                DynamicFragment.selectedIds = "";
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // index_end - 2 equals index, so the bold style, click and color cover the label exactly
        // up to the separator.
        style.setSpan(new StyleSpan(Typeface.BOLD),
                0, index_end - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpans, 0, index_end - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                0, index_end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan=new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Stores the chosen language's name and id in DynamicFragment's static fields,
                // then does the same relaunch as the label span.
                DynamicFragment.selectedNames = item.get("langName").toString();
                DynamicFragment.selectedIds = item.get("langId").toString();
                activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        style.setSpan(clickableSpan, index_end, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),
                index_end, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD),
                index_end,str.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        read_me_adpter_learnings.setText(style);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the spans still draw
        // but do not respond. The highlight color replaces the default pressed color of a span.
        read_me_adpter_learnings.setMovementMethod(LinkMovementMethod.getInstance());
        read_me_adpter_learnings.setHighlightColor(activity.getResources().getColor(R.color.background_colors));

        read_me_adpter_titles.setText(item.get("subject").toString());

        new_dynamic_edit_text_views.setText(R.string.Iwanttopracticecomments);
        new_dynamic_edit_text_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // recordCount picks the target screen. An unusable value counts as 0, and a usable
                // value that is not numeric makes parseInt throw. For "3" the practice list opens
                // with the entry's own record and second; for "0" the create-comment screen opens
                // with second "0" and an empty record.
                int counts = 0;
                String int_cout = item.get("recordCount").toString();
                if (CommonUtils.isUsableString(int_cout)) {

                    counts = Integer.parseInt(int_cout);
                }
                LogUtil.logError("____counts________", "________________" + counts);
                if (counts > 0) {
                    Intent in = new Intent(activity, PronunciatioPnracticeListActivity.class);
                    in.putExtra("id", item.get("id").toString());
                    in.putExtra("langName", item.get("langName").toString());
                    in.putExtra("images", item.get("images").toString());
                    in.putExtra("second", item.get("second").toString());
                    in.putExtra("record", item.get("record").toString());
                    in.putExtra("text", item.get("text").toString());
                    activity.startActivity(in);
                } else {
                    Intent in = new Intent(activity, CreateReadMeComments.class);
                    in.putExtra("id", item.get("id").toString());
                    in.putExtra("langName", item.get("langName").toString());
                    in.putExtra("images", item.get("images").toString());
                    in.putExtra("second", "0");
                    in.putExtra("record", "");
                    in.putExtra("text", item.get("text").toString());
                    activity.startActivity(in);
                }
            }
        });

        read_me_item_deletes.setVisibility(View.GONE);


        // The cast needs "liked" to hold a Boolean; a null value throws on unboxing.
        if((Boolean)item.get("liked")){

            dinamic_praises.setBackgroundResource(R.drawable.praise_on);
        }
        else{

            dinamic_praises.setBackgroundResource(R.drawable.btn_praise_bg);

        }
        dinamic_praises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads liked from the map at tap time, not bind time, so repeated taps alternate
                // between like and unlike before any redraw.
                if((Boolean)item.get("liked")){
                    // The request runs as a task while the button, count and map change at once,
                    // and onResult does nothing, so the display neither waits for nor reflects the
                    // server's answer. Example: likers 1 becomes 0 and the count text is cleared.
                    new UnlikeReadMeTask(ReadMeAdapter3.this,item.get("id").toString()).execute();
                    dinamic_praises.setBackgroundResource(R.drawable.btn_praise_bg);
                    int likers = (int) item.get("likers") - 1;
                    if (likers > 0) {
                        read_me_adpter_comment.setText(String.valueOf(likers));
                    } else {
                        read_me_adpter_comment.setText("");
                    }
                    item.put("likers", likers);
                    item.put("liked", false);
                }
                else{
                    // Example: likers 4 becomes 5 and shows "5"; liked and likers are written back
                    // so the next getView for this position draws the same state.
                    com.garvira.talkeer.util.CommonUtils.showTip(v);
                    new LikeReadMeTask(ReadMeAdapter3.this,item.get("id").toString()).execute();
                    dinamic_praises.setBackgroundResource(R.drawable.praise_on);
                    int likers = (int) item.get("likers") + 1;
                    if (likers> 0) {
                        read_me_adpter_comment.setText(String.valueOf(likers));
                    } else {
                        read_me_adpter_comment.setText("");
                    }
                    item.put("liked", true);
                    item.put("likers", likers);

                }
            }
        });



        // The avatar goes into the round image when buildImageUrl gives a usable string, and the
        // bundled default icon is used otherwise.
        final  String  avatarUrl=item.get("avatar").toString();
        final  int  width=Integer.valueOf(85);
        final  int  height=Integer.valueOf(85);

        final  int  quality=Integer.valueOf(98);

        String imageUrl = MediaFiles.buildImageUrl(avatarUrl);


        if (CommonUtils.isUsableString(imageUrl)) {
            Glide.with(activity)
                    .load(imageUrl)
                    .into(read_me_layout_image_views);
        } else {
            Glide.with(activity)
                    .load(R.drawable.chan_icons)
                    .into(read_me_layout_image_views);
        }
        read_me_adpter_names.setText(item.get("nickname").toString());
        // A share count of "0" shows blank instead of a zero, and any other value shows as given.
        String shareCounts= item.get("shareCount").toString();
        if(shareCounts!=null){
          if(!shareCounts.equals("0")){
              read_me_item_sharecounts.setText(shareCounts);
               }
          else{
              read_me_item_sharecounts.setText("");
          }
        }
        // openPhoto replaces this listener when the entry has at least one image; with no images
        // this view is hidden.
        readme_adpter_images_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, ImageActivity.class);
                in.putExtra("key", "2");
                in.putExtra("url", avatarUrl);
                activity.startActivity(in);
            }
        });
        read_me_shat_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An avatar string longer than 6 characters is turned into an image URL and shared
                // with it; a shorter one, such as "", falls back to a share without an image. Both
                // paths pass the feed type fmr.
                String img_url="";
                String url = item.get("avatar").toString();
                if (url.length()>6) {
                    int len=200;
                    img_url = MediaFiles.buildImageUrl(url);
                }

                if(CommonUtils.isUsableString(img_url)){
                    ReadMeAdapter3.this.startShareWithImage(item.get("id").toString(),item.get("subject").toString(),item.get("text").toString(),img_url, Constants.FeedType.fmr.name());
                }
                else{
                    ReadMeAdapter3.this.startShare(item.get("id").toString(),item.get("subject").toString(),item.get("text").toString(),Constants.FeedType.fmr.name());
                }

            }
        });

        // Same share logic as the share view above.
        btn_shars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String img_url="";
                String url = item.get("avatar").toString();
                if (url.length()>6) {
                    int len=200;
                    img_url = MediaFiles.buildImageUrl(url);
                }

                if(CommonUtils.isUsableString(img_url)){

                    ReadMeAdapter3.this.startShareWithImage(item.get("id").toString(),item.get("subject").toString(),item.get("text").toString(),img_url, Constants.FeedType.fmr.name());
                }
                else{
                    ReadMeAdapter3.this.startShare(item.get("id").toString(),item.get("subject").toString(),item.get("text").toString(),Constants.FeedType.fmr.name());
                }
            }
        });

        // The avatar and the nickname both open the author's profile by memberId.
        read_me_layout_image_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(activity, IntroductionActivity.class);
                in.putExtra("id",item.get("memberId").toString());
                activity.startActivity(in);
            }
        });

        read_me_adpter_names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(activity, IntroductionActivity.class);
                in.putExtra("id",item.get("memberId").toString());
                activity.startActivity(in);
            }
        });
        // createTime must be a numeric string; it is parsed as a long and turned into relative
        // time text.
        long publishTime=Long.parseLong(item.get("createTime").toString());
        String timeStr=TimeFormatter.formatRelativeTime(publishTime);
        read_me_adpter_times.setText(timeStr);


        // Only a positive second together with a usable record string shows the voice practice
        // block. The duration text is set whenever second is positive, and "0" or an empty record
        // hides the block. A value that is not numeric throws from parseInt.
        int lengs=Integer.parseInt(item.get("second").toString());
        if (lengs > 0) {
            String formatElapsedTimes = com.garvira.talkeer.util.CommonUtils.formatElapsedTime(item.get("second").toString());
            read_me_adpter_length.setText(formatElapsedTimes);
            String rcord = item.get("record").toString();
            if(CommonUtils.isUsableString(rcord)){
                 yuyinlianxi_layouts.setVisibility(View.VISIBLE);
             }
             else{
                yuyinlianxi_layouts.setVisibility(View.GONE);
            }
        } else {
            yuyinlianxi_layouts.setVisibility(View.GONE);
        }

          // The body is cut to its first 280 characters plus "...", so a 300-character text shows
          // 283 characters. Shorter text shows whole, and unusable text hides the view.
          String  chinese = item.get("text").toString();
        if(CommonUtils.isUsableString(chinese)){
            if(chinese.length()> 280){
                read_me_adpter_contexts.setText(chinese.substring(0,280)+"...");
            }
            else{
                read_me_adpter_contexts.setText(chinese);
            }
            read_me_adpter_contexts.setVisibility(View.VISIBLE);
        }
        else{
            read_me_adpter_contexts.setVisibility(View.GONE);
        }
        // The count at bind time; the like button's listener later adjusts this same key.
        int likers = (int) item.get("likers");

        if (likers> 0) {
            read_me_adpter_comment.setText(String.valueOf(likers));
            read_me_adpter_comment.setTag(position);
        } else {
            read_me_adpter_comment.setText("");
        }

        // The followers value fills the comment count view, which stays blank when the value is
        // zero or unusable.
        String  favorite= item.get("followers").toString();
        int followers = 0;
        if(CommonUtils.isUsableString(favorite)){
            followers = Integer.parseInt(favorite);
        }
        if (followers > 0) {
            comment_count.setText(String.valueOf(followers));
            comment_count.setTag(position);
        } else {
            comment_count.setText("");
        }
        // All six image views start invisible, so a recycled row shows none of the previous
        // entry's pictures; the loop below makes visible only as many as this entry has, up to
        // six.
        readme_adpter_images_one.setVisibility(View.INVISIBLE);
        dinamic_layout_image_ones.setVisibility(View.INVISIBLE);
        dinamic_layout_image_twos.setVisibility(View.INVISIBLE);
        dinamic_layout_image_threes.setVisibility(View.INVISIBLE);
        dinamic_layout_image_fous.setVisibility(View.INVISIBLE);
        dinamic_layout_image_fives.setVisibility(View.INVISIBLE);

        // An unusable images value or invalid JSON leaves the array empty, which hides both image
        // areas in the else branch.
        JSONArray arrays=new JSONArray();
        String images = item.get("images").toString();
        if(CommonUtils.isUsableString(images)){

            try {
                arrays =new JSONArray(images);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       if(arrays.length()>0){
           String id = item.get("id").toString();
           String memberId = item.get("memberId").toString();
           for (int i = 0; i < arrays.length(); i++) {
               try {
                   // Strips stray brackets from an element, so "[a.jpg" becomes "a.jpg"; a failed
                   // getString only skips that element, and the loop goes on.
                   String s = arrays.getString(i);
                   if(s.startsWith("[")){
                       s = s.substring(1,s.length());
                   }
                   if(s.endsWith("]")){
                       s = s.substring(0,s.length()-1);
                   }
                   // The first image fills the large view at half the screen height, for example
                   // 960 on a screen height of 1920; the thumbnail strip is hidden when it is the
                   // only image.
                   if(i==0){
                       LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)readme_adpter_images_one.getLayoutParams();
                       int screenHeight = ScreenUtils.getScreenHeight();
                       layoutParams.height = screenHeight /2;
                       readme_adpter_images_one.setLayoutParams(layoutParams);

                       int avatarWidth = ScreenUtils.getScreenWidth();
                       int avatarHeight = ScreenUtils.getScreenHeight();

                       int avatarQuality = 100;
                       String imageUrl1 = MediaFiles.buildImageUrl(s);
                       LogUtil.logError("__load__load______",imageUrl1);
                       readme_adpter_images_one.setVisibility(View.VISIBLE);
                       if (CommonUtils.isUsableString(imageUrl1)) {
                           Glide.with(activity)
                                   .load(imageUrl1)
                                   .into(readme_adpter_images_one);
                       }
                       if(arrays.length() == 1){
                           dinamic_layout_images_views.setVisibility(View.GONE);
                       }

                       // Each image's tap handler gets its position in the array, so the viewer
                       // opens at that picture.
                       openPhoto(readme_adpter_images_one,0,item.get("images").toString(),id,memberId);
                   }
                   // Elements 1 to 5 go into the thumbnail strip, which the second element makes
                   // visible; elements past index 5 are not shown.
                   if(i==1){
                       dinamic_layout_images_views.setVisibility(View.VISIBLE);
                       int width1= 100;
                       int height1= 100;
                       int quality1= 100;
                       String imageUrl2 = MediaFiles.buildImageUrl(s);

                       openPhoto(dinamic_layout_image_ones,1,item.get("images").toString(),id,memberId);

                       dinamic_layout_image_ones.setVisibility(View.VISIBLE);
                       if (CommonUtils.isUsableString(imageUrl2)) {
                           Glide.with(activity)
                                   .load(imageUrl2)
                                   .into(dinamic_layout_image_ones);
                       }

                   }

                   if(i==2){

                       openPhoto(dinamic_layout_image_twos,2,item.get("images").toString(),id,memberId);

                       dinamic_layout_image_twos.setVisibility(View.VISIBLE);
                       int width2= 100;
                       int height2= 100;
                       int quality2 = 100;
                       String imageUrl3 = MediaFiles.buildImageUrl(s);
                       if (CommonUtils.isUsableString(imageUrl3)) {
                           Glide.with(activity)
                                   .load(imageUrl3)
                                   .into(dinamic_layout_image_twos);
                       }
                   }

                   if(i==3){

                       openPhoto(dinamic_layout_image_threes,3,item.get("images").toString(),id,memberId);

                       dinamic_layout_image_threes.setVisibility(View.VISIBLE);
                       int width3= 100;
                       int height3= 100;
                       int quality3 = 100;
                       String imageUrl4 = MediaFiles.buildImageUrl(s);
                       if (CommonUtils.isUsableString(imageUrl4)) {
                           Glide.with(activity)
                                   .load(imageUrl4)
                                   .into(dinamic_layout_image_threes);
                       }

                   }
                   if(i==4){
                       openPhoto(dinamic_layout_image_fous,4,item.get("images").toString(),id,memberId);

                       dinamic_layout_image_fous.setVisibility(View.VISIBLE);
                       int width4= 100;
                       int height4= 100;
                       int quality4 = 100;
                       String imageUrl5 = MediaFiles.buildImageUrl(s);
                       if (CommonUtils.isUsableString(imageUrl5)) {
                           Glide.with(activity)
                                   .load(imageUrl5)
                                   .into(dinamic_layout_image_fous);
                       }

                   }
                   if(i==5){
                       openPhoto(dinamic_layout_image_fives,5,item.get("images").toString(),id,memberId);

                       dinamic_layout_image_fives.setVisibility(View.VISIBLE);
                       int width5= 100;
                       int height5= 100;
                       int quality5 = 100;
                       String imageUrl6 = MediaFiles.buildImageUrl(s);
                       if (CommonUtils.isUsableString(imageUrl6)) {

                           Glide.with(activity)
                                   .load(imageUrl6)
                                   .into(dinamic_layout_image_fives);
                       }

                   }

               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       }else{
           dinamic_layout_images_views.setVisibility(View.GONE);
           readme_adpter_images_one.setVisibility(View.GONE);
       }
       // Same map as item, captured for the play listener.
       final HashMap hashMap = item;

        readme_adpter_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Playback needs a network; offline, the tap shows a toast and posts nothing.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showLongToast(ReadMeAdapter3.this.activity.getString(R.string.tip_network_offline));
                    return;
                }

                String record = hashMap.get("record").toString();
                if(CommonUtils.isUsableString(record)){
                    // the recording to play is handed to the owner of messageHandler
                    Message message = messageHandler.obtainMessage();
                    // The payload is a JSON string with id, type and download URL, sent with
                    // message code 98989899; ReadMeContextActivity's static readMeId is set to
                    // this entry before sending.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        ReadMeContextActivity.readMeId = hashMap.get("id").toString();
                        jsonObject.put("id", hashMap.get("id").toString());
                        jsonObject.put("type", "FOLLOWMEREAD");
                        jsonObject.put("url", MediaFiles.toDownloadUrl(record));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.obj = jsonObject.toString();
                    message.what = 98989899;
                    messageHandler.sendMessage(message);
                }
                else{

                    ToastUtils.showLongToast(ReadMeAdapter3.this.activity.getString(R.string.Norecordingfile));
                    //无录音文件
                }



            }
        });
        read_me_adpter_layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's seek bar max and progress as strings to the detail screen, then
                // stops this adapter's player if it is playing.
                int max= read_me_adpter_seekbars.getMax();
                int progress= read_me_adpter_seekbars.getProgress();
                Intent intent=new Intent(ReadMeAdapter3.this.activity,ReadMeContextActivity.class);
                intent.putExtra("id",item.get("id").toString());
                intent.putExtra("max",String.valueOf(max));
                intent.putExtra("progress",String.valueOf(progress));
                ReadMeAdapter3.this.activity.startActivity(intent);
                if(audioPlayer.playing){
                        audioPlayer.stop();
                }
            }
        });

           hataboutthiss.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // The topic label and the icon open the same topic screen with share type fmr
                   // and the entry's nickname, avatar and id.
                   Intent intent=new Intent(activity, TopicActivity.class);
                   intent.putExtra("type", Constants.ShareType.fmr.name());
                   intent.putExtra("nickname",item.get("nickname").toString());
                   intent.putExtra("avatar",item.get("avatar").toString());
                   intent.putExtra("id",item.get("id").toString());
                   activity.startActivity(intent);

               }
           });

        huati_icon_imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, TopicActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                intent.putExtra("nickname",item.get("nickname").toString());
                intent.putExtra("avatar",item.get("avatar").toString());
                intent.putExtra("id",item.get("id").toString());
                activity.startActivity(intent);

            }
        });
        // lastComment is a JSON object string. A missing content, uri, member, avatar or nickname
        // key throws JSONException, which skips the rest of the comment fields and leaves the ones
        // already set.
        String lastComment=item.get("lastComment").toString();

             if(CommonUtils.isUsableString(lastComment)){
                 new_dynamic_comments_views.setVisibility(View.VISIBLE);
                 try {
                     JSONObject lastCommentobject=new JSONObject(lastComment);
                     if(CommonUtils.isUsableString(lastCommentobject.getString("content"))){
                         new_dynamic_comments_textconte.setText(lastCommentobject.getString("content"));
                         new_dynamic_comments_textconte.setVisibility(View.VISIBLE);
                     }
                     else{
                         new_dynamic_comments_textconte.setVisibility(View.GONE);
                     }

                     // The voice reply strip is hidden first and shown only when uri is usable and
                     // second is non-empty and not "0". With an unusable uri no listener is set
                     // here, so a recycled strip keeps its old listener but stays hidden.
                     relayoutvie_layout.setVisibility(View.GONE);
                     String uri = lastCommentobject.getString("uri");
                     if(CommonUtils.isUsableString(uri)){
                         if(CommonUtils.isUsableString(lastCommentobject.getString("second"))&&!lastCommentobject.getString("second").equals("0")){
                             relayoutvie_layout.setVisibility(View.VISIBLE);
                         }
                         relayoutvie_layout.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 if (!NetworkUtil.isNetworkAvailable()) {
                                     ToastUtils.showLongToast(ReadMeAdapter3.this.activity.getString(R.string.tip_network_offline));
                                     return;
                                 }

                                 // Same posting path as the play button, but it sends the
                                 // comment's id and the type READMEREPLY, while readMeId still
                                 // names the entry.
                                 Message message = messageHandler.obtainMessage();
                                 JSONObject jsonObject = new JSONObject();
                                 try {
                                     ReadMeContextActivity.readMeId = item.get("id").toString();
                                     jsonObject.put("id", lastCommentobject.getString("id").toString());
                                     jsonObject.put("type", "READMEREPLY");
                                     jsonObject.put("url", MediaFiles.toDownloadUrl(uri));
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 message.obj = jsonObject.toString();
                                 message.what = 98989899;
                                 messageHandler.sendMessage(message);
                             }
                         });


                         dinamic_layout_voidovs.setText(com.garvira.talkeer.util.CommonUtils.formatElapsedTime(lastCommentobject.getString("second")));

                     }
                     JSONObject member=lastCommentobject.getJSONObject("member");

                     String avatarUrl1= member.getString("avatar");
                     int avatarWidth1= 75;
                     int avatarHeight1= 75;
                     int avatarQuality1 = 98;
                     String imageUrl2 = MediaFiles.buildImageUrl(avatarUrl1);

                     Glide.with(this.activity)
                             .load(imageUrl2)
                             .into(newdynamic_user_icons);


                     newdynamic_user_names.setText(member.getString("nickname"));


                 } catch (JSONException e) {
                     e.printStackTrace();
                 }

             }
             else{
                 new_dynamic_comments_views.setVisibility(View.GONE);
             }

        final TextView titleText = read_me_adpter_titles;
        final TextView contextText = read_me_adpter_contexts;
        translationss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the displayed text, so a long body arrives cut off with "..."; the title
                // and body are joined by a newline and posted with message code 2454.
                String text = titleText.getText().toString() + "\n" + contextText.getText().toString();
                Message message1 = messageHandler.obtainMessage();
                message1.what = 2454;
                message1.obj=text;
                messageHandler.sendMessage(message1);
             }
        });

        // The avatar stored under the user_info preferences, empty when absent, is loaded into
        // every row's own-icon view.
        String avatarUrl1 = PrefStore.open("user_info").getValue("avatar", "").toString();
        int avatarWidth1 = 45;
        int avatarHeight1= 45;
        int avatarQuality1 = 98;
        String imageUrl3 = MediaFiles.buildImageUrl(avatarUrl1);
        Glide.with(activity)
                .load(imageUrl3)
                .into(newdynamic_view_my_icons);

        return convertView;
    }


    /**
     * Replaces the view's click listener. At tap time it sets PhotoActivity's static fields to the
     * entry id, the type FOLLOWMEREAD and the memberId, then opens the viewer at the given index
     * with the whole images string. Because the statics are written just before each launch, they
     * always hold the most recently tapped entry.
     */
    private void openPhoto( final ImageView readme_adpter_images_one, final int index, final String images, final String id, final String memberId) {
        readme_adpter_images_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("index", "" + index);
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", images);
                PhotoActivity.imagePath  = id;
                PhotoActivity.imageUrl = "FOLLOWMEREAD";
                PhotoActivity.imageName = memberId;
                PhotoActivity.isVisible = true;
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Set by the owner; the play, reply and translation taps call obtainMessage on it, so it must
     * be non-null before any of them is tapped.
     */
    public Handler messageHandler;
}
