/*
 * Binds a list of show items, each a JSONObject, into list rows: getView reuses or inflates the
 * row layout, loads images through Glide, builds a caption whose nickname, language, period and
 * subject parts are clickable spans, and wires the detail, share and like clicks. The spans and
 * listeners capture the row's JSONObject. The like button writes its new liked flag and likeCount
 * back into that same object, so a later getView for that position shows the changed state. The
 * like button also starts LikeSubscriber or UnlikeSubscriber, unless contestClosed is set, in
 * which case it shows a closed-contest dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.util.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageShowAdapter2 extends BaseAdapter {

    /**
     * Held as passed in; getCount and getView read it on every call.
     */
    List<JSONObject> items;
    /**
     * Used for inflating, Glide loads and starting activities; the span classes also read it
     * through this field.
     */
    Context context;
    public IjkVideoView videoView;
    /**
     * When true, the like button shows the closed-contest dialog instead of toggling the like.
     */
    boolean contestClosed = false;


    public LanguageShowAdapter2(Context context, List<JSONObject> dataList) {
        this.context = context;
        this.items = dataList;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever text, images, visibility and listeners its last binding
        // left, so every state below must be set again for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.language_show_more_item_layout, null);
        }
        final LinearLayout subjectLytv_comment = (LinearLayout) convertView.findViewById(R.id.new_dynamic_comments_views);
        final LinearLayout dinamic_praise_pigai = (LinearLayout) convertView.findViewById(R.id.new_dynamic_layout);
        final LinearLayout match_list_views = (LinearLayout) convertView.findViewById(R.id.match_list_views);
        final TextView match_list_items_times = (TextView) convertView.findViewById(R.id.show_create_tiem);
        final TextView contentList = (TextView) convertView.findViewById(R.id.new_dynamic_comments_textconte);
        final TextView username = (TextView) convertView.findViewById(R.id.newdynamic_user_name);
        convertView.findViewById(R.id.ls_show_item_guize);
        final TextView dinmic_layoutcomments = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
        final Button dinamic_praise = (Button) convertView.findViewById(R.id.dinamic_praise);
        final Button dinamic_share = (Button) convertView.findViewById(R.id.btn_shar);
        final ImageView newdynamic_user_icon = (ImageView) convertView.findViewById(R.id.newdynamic_user_icons);
        final ImageView user_icon = (ImageView) convertView.findViewById(R.id.newdynamic_view_my_icon);
        final TextView dinmic_layoutpigai = (TextView) convertView.findViewById(R.id.dinmic_layout_pigai);
        final TextView dinmic_layout_praise_num = (TextView) convertView.findViewById(R.id.praise_count);
        final TextView ls_show_item_contest = (TextView) convertView.findViewById(R.id.ReadAloudContest);
        final ImageView video = (ImageView) convertView.findViewById(R.id.video_over);
        final ImageView authorAvatar = (ImageView) convertView.findViewById(R.id.language_show_list_icon);
        // Only the last row hides this view; both branches are needed because a recycled row may
        // have been either case before.
        if (position == (items.size()-1)) {
            convertView.findViewById(R.id.more_List_views).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.more_List_views).setVisibility(View.VISIBLE);
        }
        final JSONObject item = items.get(position);
        // Tapping the row area opens LSDetailActivity with the item's id; if the id is missing,
        // the error is only logged and nothing opens.
        match_list_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(context, LSDetailActivity.class).putExtra("id", item.getString("id")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Click targets are cleared first so a row whose binding stops below has none.
        dinamic_praise_pigai.setOnClickListener(null);
        dinamic_share.setOnClickListener(null);
        dinamic_praise.setOnClickListener(null);
        try {
            // The viewer's own avatar path comes from the user_info preferences, with an empty
            // default, and is expanded to a full URL before Glide loads it.
            String myAvatarUrl = PrefStore.open("user_info").get2("avatar", "").toString();
            // boxed size values, unused by the URL builder
            Integer.valueOf(45);
            Integer.valueOf(45);
            Integer.valueOf(98);
            String myAvatarFullUrl = MediaFiles.buildImageUrl(myAvatarUrl);

            Glide.with(context).load(myAvatarFullUrl).into(user_icon);
            // Like every getString here, a missing createTime jumps to the outer catch and leaves
            // the rest of the row unbound.
            match_list_items_times.setText(StringUtil.formatFullDateTime(item.getString("createTime")));
            String videoCover = item.getString("videoCover");
            // The cover URL is loaded as stored, while both avatars go through buildImageUrl
            // first.
            Glide.with(context).load(videoCover).into(video);
            String headImgUrl = item.getString("avatar").toString();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            String headImgFullUrl = MediaFiles.buildImageUrl(headImgUrl);
            Glide.with(context).load(headImgFullUrl).into(authorAvatar);
            // The three parts stay null only if the inner try throws, and that path rethrows, so
            // the span code below always sees them set.
            String firstPartText = null;
            String subject =  "";
            String secondPartText = null;
            String thirdPartText = null;
            String completeString;
            try {
                // The ": " prefix is added before the length check, so it counts toward the
                // 20-character limit. For example, ": Reading a short poem aloud" (28 characters)
                // becomes ": Reading a short p..." (22 characters).
                subject =  ": "+ item.getString("subject").toString();
                int maxlength = 20;
                if(subject.length()>maxlength){
                    subject = subject.substring(0, maxlength-1) + "...";
                }
                firstPartText = item.getString("nickname");
                secondPartText = item.getString("langName")
                        + " Language Show";
                // Outside zh the period gets a "# " prefix, so period 12 becomes "# 12"; for zh,
                // or when no usable language is stored, the period is shown bare.
                String language = PrefStore.open(null).get2("language","").toString();
                if(StringUtil.isUsableString(language)) {
                    if (!language.equals("zh")) {
                        thirdPartText = "# "+item.getString("period");
                    }else{
                        thirdPartText = item.getString("period");
                    }
                } else {
                    thirdPartText = item.getString("period");
                }
                String completeStringFormat = context.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible);
                // The format resource receives the nickname, the language label and the period, in
                // that order, and the truncated subject is appended after the formatted text, so
                // it always ends the caption.
                completeString = String.format(completeStringFormat, firstPartText, secondPartText, thirdPartText);
                completeString = completeString+subject;
            } catch (JSONException e) {
                e.printStackTrace();
                // Blanking the caption before rethrowing keeps a recycled row from showing the
                // previous item's caption; the rethrow reaches the outer catch and skips all later
                // binding.
                ls_show_item_contest.setText("");
                throw e;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(completeString);
            // nickname in bold
            int start = completeString.indexOf(firstPartText);
            int end = firstPartText.length()+start;
            StyleSpan bis = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(bis, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Bold, click and colour spans share one range for each part; this click span opens
            // the author's introduction.
            ssb.setSpan(new IntroductionSpan(this,item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // language name in bold
            start = completeString.indexOf(secondPartText);
            end = secondPartText.length()+start;
            bis = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(bis, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new LanguageResultsSpan(this,item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // period in bold
            start = completeString.indexOf(thirdPartText);
            end = thirdPartText.length()+start;
            bis = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(bis, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ContestPeriodSpan(this,item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // subject in bold, up to the end
            start = completeString.indexOf(subject);
            // The range ends at the caption's length rather than at start plus the subject's
            // length; the two agree when the first occurrence of the subject is the appended one.
            end = completeString.length();
            bis = new StyleSpan(android.graphics.Typeface.BOLD);
            ssb.setSpan(bis, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ContestPeriodStringSpan(this,item), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ls_show_item_contest.setText(ssb);
            // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
            // spans would render but not respond.
            ls_show_item_contest.setMovementMethod(LinkMovementMethod.getInstance());
            // Tapped links are highlighted with the background_colors resource.
            ls_show_item_contest.setHighlightColor(context.getResources().getColor(R.color.background_colors));
            String alreadylikecount = item.getString("likeCount");
            // A count of "0" shows as empty text; a value that isn't a usable string leaves the
            // TextView as it was.
            if (StringUtil.isUsableString(alreadylikecount)){
                if (alreadylikecount.equals("0")) {
                    dinmic_layout_praise_num.setText("");
                } else {
                    dinmic_layout_praise_num.setText(String.valueOf(alreadylikecount));
                }
            }

            // The starting background mirrors the item's liked flag; getBoolean throws when the
            // key is missing, which ends the binding here.
            if(item.getBoolean("liked")){
                dinamic_praise.setBackgroundResource(R.drawable.praise_on);
            }else {
                dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            // This layout and the share button below pass identical arguments, so both open the
            // same share screen.
            dinamic_praise_pigai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openShare(item.getString("id").toString(), item.getString("subject"), "", FeedType.languageshow.name(), item.getString("avatar"));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dinamic_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openShare(item.getString("id").toString(),item.getString("subject"),"",FeedType.languageshow.name(),item.getString("avatar"));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dinamic_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the contest open, the click sends the request and changes the button,
                    // the count and the item at once, without waiting for the result.
                    if(!contestClosed) {
                        boolean liked = false;
                        try {
                            // If liked can't be read, it counts as false, so the click takes the
                            // like branch.
                            liked = item.getBoolean("liked");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (liked) {
                            try {
                                new UnlikeSubscriber(LanguageShowAdapter2.this, item.getString("id")).execute();
                                dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
                                // Writing liked and likeCount back into the item keeps the next
                                // getView, and the next click, consistent with what the button
                                // shows.
                                item.put("liked", false);

                                String sums = item.getString("likeCount");
                                if (StringUtil.isUsableString(sums)) {
                                    // Unliking subtracts one and shows the result even when it
                                    // reaches 0, so a count of 1 becomes a visible "0", whereas
                                    // binding would show a 0 count as empty text.
                                    int num = Integer.parseInt(sums) - 1;

                                    dinmic_layout_praise_num.setText(String.valueOf(num));
                                    item.put("likeCount", num);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                CommonUtils.showTip(v);

                                new LikeSubscriber(LanguageShowAdapter2.this, item.getString("id")).execute();
                                dinamic_praise.setBackgroundResource(R.drawable.praise_on);
                                item.put("liked", true);

                                String sums = item.getString("likeCount");

                                if (StringUtil.isUsableString(sums)) {
                                    // A "0" count becomes the string "1"; otherwise the parsed
                                    // count plus one is stored as an int, so 4 becomes 5, which
                                    // getString later reads back as the text "5".
                                    if (sums.equals("0")) {
                                        dinmic_layout_praise_num.setText("1");
                                        item.put("likeCount", "1");
                                    } else {
                                        int num = Integer.parseInt(sums) + 1;
                                        dinmic_layout_praise_num.setText(String.valueOf(num));
                                        item.put("likeCount", num);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With the contest closed, the like is left untouched. The custom layout
                        // is set on the dialog's window after show(), its quxiaos button is
                        // hidden, and queren becomes the only button.
                        AlertDialog dialog = new AlertDialog.Builder(context,R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        TextView content = (TextView) window.findViewById(R.id.alerdialg_text);
                        content.setText(context.getString(R.string.Thiscontestalreadyclosed));
                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(context.getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(LanguageShowAdapter2.this, dialog));

                    }



                }
            });
            String shares = item.getString("shareCount");

            // The share count follows the same rule as the like count: "0" shows as empty text,
            // and an unusable value leaves the view as it was.
            if (StringUtil.isUsableString(shares)){
                if (shares.equals("0")) {
                    dinmic_layoutpigai.setText("");
                } else {
                    dinmic_layoutpigai.setText(String.valueOf(shares));
                }
            }
            // comment count
            String sum = item.getString("commentCount");
            if (StringUtil.isUsableString(sum)){
                if (sum.equals("0")) {
                    dinmic_layoutcomments.setText("");
                } else {
                    dinmic_layoutcomments.setText(String.valueOf(sum));
                }
            }
            // lastComment holds JSON text. When it is usable, it is parsed, and its member's
            // avatar and nickname plus its content fill the comment block; otherwise the block is
            // hidden.
            String lastCommentInfo = item.getString("lastComment").toString();

            if (StringUtil.isUsableString(lastCommentInfo)){
                subjectLytv_comment.setVisibility(View.VISIBLE);
                JSONObject comment = null;
                try {
                    comment = new JSONObject(lastCommentInfo);
                    JSONObject memberjson = comment.getJSONObject("member");
                    String avatar = memberjson.getString("avatar");
                    // The commenter's avatar goes through resolveImageUrl, not buildImageUrl as
                    // the other avatars do.
                    String avatarUrl = MediaFiles.resolveImageUrl(avatar);
                    Glide.with(context).load(avatarUrl).into(newdynamic_user_icon);
                    username.setText(memberjson.getString("nickname"));
                    contentList.setVisibility(View.VISIBLE);
                    contentList.setText(comment.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed or incomplete comment hides the whole block; any fields set
                    // before the failure keep their new values.
                    subjectLytv_comment.setVisibility(View.GONE);
                }
            }else {
                subjectLytv_comment.setVisibility(View.GONE);
            }

        } catch (org.json.JSONException e) {
            // A missing key in the row item ends the binding here after logging, and the row is
            // returned with whatever was bound so far.
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Each argument goes to one extra, in order: id, title, context, type and img_url. The
     * adapter's share clicks pass the subject as title, an empty context, the FeedType name as
     * type and the author avatar as img_url.
     */
    public final void openShare(String id,String feedType,String feedContent,String videoIcon,String videoUrl) {
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra("id", id);
        shareIntent.putExtra("title", feedType);
        shareIntent.putExtra("context", feedContent);
        shareIntent.putExtra("type", videoIcon);
        shareIntent.putExtra("img_url", videoUrl);
        context.startActivity(shareIntent);
    }
}
