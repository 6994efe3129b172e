package com.garvira.talkeer.presentation.view.activity.languageshow.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSAllMatchActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a popup of like statistics: one row per entry in the "platform" array, each with icons, a
 * link, a like count and actions to open or share that link. The like counts are summed into a
 * summary line whose nickname is bolded, and which can carry an award estimate and an update time.
 * A "view all" button opens the match list for the same contest. Each call to showStatistics
 * rebuilds the rows and then shows the window.
 */
public final class LikeRankPopup extends PopupWindow {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Looked up once in the constructor and filled on every showStatistics call.
     */
    TextView viewAllView, countView, countEndTimeView;
    LinearLayout listContainer;

    public LikeRankPopup(Context context, int width, int height) {
        this.inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.pop_weindow_view_layout, null);
        setContentView(content);
        setHeight(height);
        setWidth(width);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.context = context;
        this.listContainer = content.findViewById(R.id.linear_views);
        this.viewAllView = content.findViewById(R.id.Viewallentries);
        content.findViewById(R.id.cross29).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        countView = content.findViewById(R.id.countsss);
        countEndTimeView = content.findViewById(R.id.countsssendtiem);
    }

    /**
     * The first object holds the platform array and the contest fields (nickname, id, period,
     * languageName, languageId, contestId, subject, avatar); the second is read only for endTime
     * and is logged.
     */
    public void showStatistics(View parent, final JSONObject jsonObject, JSONObject jsonObjectjsonObject) {
        // Clears earlier rows so repeated calls do not stack duplicates.
        listContainer.removeAllViews();
        // A missing or mistyped key jumps to the catch, keeping the rows added so far; the popup
        // is still shown below.
        try {
            JSONArray jarry = jsonObject.getJSONArray("platform");
            LogUtil.logError("_______jsonObjectjsonObject______", jsonObject.toString());
            LogUtil.logError("_______jsonObjectjsonObject______", jsonObjectjsonObject.toString());
            // Without endTime the label keeps whatever text it had before, from the layout or from
            // an earlier call.
            if (jsonObjectjsonObject.has("endTime")) {
                // Uses the short name of the device zone as it is now, daylight or standard. It is
                // appended after the formatted end time.
                String getTimeZoneDisplay = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT);  //获取系统当前时区
                String timestr = String.format(context.getString(R.string.Closindsdssdsdgtime), StringUtil.formatFullDateTime(jsonObjectjsonObject.getString("endTime")), getTimeZoneDisplay);
                countEndTimeView.setText(timestr);
            }
            // Running total of likeCount over all rows, used in the summary line.
            int likCount = 0;
            for (int i = 0; i < jarry.length(); i++) {
                // Each row is inflated without a parent and is attached only at the end of its
                // iteration, so a row whose keys fail is never added.
                final View rank_view = inflater.inflate(R.layout.pop_weindow_list_layout, null);
                final JSONObject jsonObjects = jarry.getJSONObject(i);
                String icons = MediaFiles.resolveImageUrl(jsonObjects.getString("platformIcon").toString());
                // When the resolved icon URL is rejected, the ImageView keeps its layout image.
                if (StringUtil.isUsableString(icons)) {
                    Glide.with(context).load(icons).into((ImageView) rank_view.findViewById(R.id.img_icons_pop));
                }
                String like_off = MediaFiles.resolveImageUrl(jsonObjects.getString("likeIcon").toString());
                if (StringUtil.isUsableString(like_off)) {
                    Glide.with(context).load(like_off).into((ImageView) rank_view.findViewById(R.id.praise_off));
                }
                // For a Talkeer uri like "x/wapp/post/7", the text becomes the fixed host followed
                // by "/wapp/post/7"; rows from other platforms show the uri unchanged.
                if (jsonObjects.getString("platformType").equals("Talkeer")) {
                    String msgcontent = jsonObjects.getString("uri");
                    String SERVER = "https://www.app.example";
                    // rebuild the post link on the web host from its /wapp/post/ path
                    msgcontent = SERVER + msgcontent.substring(msgcontent.indexOf("/wapp/post/"), msgcontent.length());
                    ((TextView) rank_view.findViewById(R.id.pop_text_likes)).setText(msgcontent);
                } else {
                    ((TextView) rank_view.findViewById(R.id.pop_text_likes)).setText(jsonObjects.getString("uri"));
                }
                // Each click rebuilds the same link from this row's captured jsonObjects, so every
                // row opens its own address in WebViewActivity.
                rank_view.findViewById(R.id.pop_text_likes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, WebViewActivity.class);
                        try {
                            if (jsonObjects.getString("platformType").equals("Talkeer")) {
                                String msgcontent = jsonObjects.getString("uri");
                                String SERVER = "https://www.app.example";
                                msgcontent = SERVER + msgcontent.substring(msgcontent.indexOf("/wapp/post/"), msgcontent.length());
                                i.putExtra("url", msgcontent);
                            } else {
                                i.putExtra("url", jsonObjects.getString("uri").toString());
                            }
                            context.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The share text is formed from the contest fields, then a blank line and the
                // link. Talkeer rows share as languageshow with mode "1" and the rebuilt link;
                // other rows use languageshowlike, mode "0" and the raw uri.
                rank_view.findViewById(R.id.Invitefriendslike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String contents = String.format(context.getString(R.string.participaContestContestted), jsonObject.getString("nickname"), jsonObject.getString("languageName"), jsonObject.getString("period"), jsonObject.getString("subject"));
                            LogUtil.logError("______sfrte____", contents);
                            String type = Constants.FeedType.languageshowlike.name();
                            if (jsonObjects.getString("platformType").equals("Talkeer")) {
                                type = Constants.FeedType.languageshow.name();
                                String msgcontent = jsonObjects.getString("uri");
                                String SERVER = "https://www.app.example";
                                msgcontent = SERVER + msgcontent.substring(msgcontent.indexOf("/wapp/post/"), msgcontent.length());
                                contents += " \n\n" + msgcontent;
                                shareContest("1", jsonObject.getString("id").toString(), contents, type, msgcontent, jsonObject.getString("avatar"));
                            } else {
                                contents += " \n\n" + jsonObjects.getString("uri").toString();
                                shareContest("0", jsonObject.getString("id").toString(), contents, type, jsonObjects.getString("uri").toString(), jsonObject.getString("avatar"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // getInt throws when likeCount is absent or not numeric, which ends the loop
                // before this row is added.
                int like = jsonObjects.getInt("likeCount");
                likCount += like;
                ((TextView) rank_view.findViewById(R.id.pop_text_like_count)).setText(String.valueOf(like));
                listContainer.addView(rank_view);
            }
            // With likes of 3 and 4 and nickname "Ann", this starts "Ann", then the had text, then
            // 7, then the likes text.
            String countString = jsonObject.getString("nickname").toString() + " " + context.getString(R.string.had) + " " + likCount + " " + context.getString(R.string.likes);
            // The award estimate depends on a static member object in LSDetailActivity; when it is
            // null the summary stops at the like total.
            if (LSDetailActivity.memberJson != null) {
                String money = LSDetailActivity.memberJson.getString("money") + " " + context.getString(R.string.RMB);
                // The same money value appears twice: with the RMB label and as USD text from
                // CommonUtils.
                String usdMoney = CommonUtils.formatUsdWithParens(LSDetailActivity.memberJson.getString("money"));
                countString += " " + String.format(context.getString(R.string.rankedwouldbeawardedasestimated), LSDetailActivity.memberJson.getString("rank"), money + " " + usdMoney);
            }
            String updateTime;
            // The update line goes on a new line, only when the key exists and its value passes
            // isUsableString.
            if (jsonObject.has("lastStatisticTime")) {
                updateTime = jsonObject.getString("lastStatisticTime");
                if (StringUtil.isUsableString(updateTime)) {
                    countString += " \n" + String.format(context.getString(R.string.updatedon), StringUtil.formatFullDateTime(updateTime));
                }

            }
            LogUtil.logError("_________jsonObjectjsonObject________", jsonObject.toString());
            SpannableStringBuilder style = new SpannableStringBuilder(countString);
            // countString always begins with the nickname, so spanning its length bolds exactly
            // the name.
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, jsonObject.getString("nickname").toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //设置指定位置textView的样式
            countView.setText(style);
            // Rebound on each call, so the button always uses the contest from the latest
            // jsonObject.
            viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(context, LSAllMatchActivity.class)
                                .putExtra("id", jsonObject.getString("id"))
                                .putExtra("period", jsonObject.getString("period"))
                                .putExtra("languageId", jsonObject.getString("languageId"))
                                .putExtra("languageName", jsonObject.getString("languageName"))
                                .putExtra("contestId", jsonObject.getString("contestId"))
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even after a JSONException, so the popup may show partly filled.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        showAsDropDown(parent, 0, 0);
    }

    /**
     * Copies its arguments into ShareActivity extras: body under "context", link under "url", mode
     * under "tag", contest id under "id", and image under "img_url"; the title is always empty.
     */
    public void shareContest(String mode, String cmid, String contests, String type, String msgcontent, String img_url) {
        Intent shareintent = new Intent(context, ShareActivity.class);
        shareintent.putExtra("title", "");
        shareintent.putExtra("context", contests);
        shareintent.putExtra("url", msgcontent);
        shareintent.putExtra("type", type);
        shareintent.putExtra("tag", mode);
        shareintent.putExtra("id", cmid);
        shareintent.putExtra("img_url", img_url);
        context.startActivity(shareintent);
    }
}
