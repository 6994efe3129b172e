/*
 * Shows one language-show contest entry inside a fragment and lists the other entries of the same
 * contest, language and period. onCreateView reads the entry id and the user's own video JSON from
 * the arguments, then calls loadVideoDetail. loadVideoDetail stores contestJson, videoJson and
 * btnStatus, binds counts, platform rows, a clickable contest title and the action button, and
 * finally calls loadVideoList. Every click handler later reads those shared fields, so they only
 * work once the first detail response has arrived. Liking or unliking reruns loadVideoDetail to
 * rebind everything, and each detail response also pushes the counts to the host, which must be an
 * LSDetailActivity.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSCompetitionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LS_Ranking_Activity;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.LikeRankPopup;
import com.garvira.talkeer.presentation.view.adapter.ParticipantAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final  class ParticipatingFragment  extends BaseBindingFragment {

    /**
     * Holds the inflated layout and is set in onCreateView before the first detail request uses
     * it.
     */
    public View rootView ;
    /**
     * Assigned only when a detail response succeeds, so loadVideoList must not run before that;
     * both calls to loadVideoList come after the assignment.
     */
    MyListView listView;
    ParticipantAdapter adapter;
    LikeRankPopup actionPopup ;
    /**
     * This same list instance is handed to the adapter, and loadVideoList refills it in place so
     * the adapter sees the new rows without being rebuilt.
     */
    List<JSONObject> videoList = new ArrayList<>();
    /**
     * Parsed "video" object from the detail response; it stays null until the first successful
     * loadVideoDetail, and the like, share, popup and title handlers all read it.
     */
    public JSONObject videoJson;
    /**
     * Parsed "contest" object from the detail response, read for the contest id, period, language
     * id and language name.
     */
    JSONObject contestJson;
    /**
     * languageShowId comes from the "id" argument and is the entry every detail and like call
     * targets; btnStatus comes from each detail response and picks both the button label and what
     * a button click does.
     */
    String languageShowId="",btnStatus="" ;

    /**
     * Either "updateFirst" or "likeFirst"; the sort button flips it, and each list load sends it
     * to the server.
     */
    String sortOrder  = "updateFirst" ;
    /**
     * The user's own video as a raw JSON string from the "myVideo" argument, parsed again each
     * time it is needed.
     */
    String myVideoJson= "" ;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ds = inflater.inflate(R.layout.participating_frament_layout, container, false);
        // Without arguments, languageShowId and myVideoJson stay as empty strings, and the detail
        // request is sent with that empty id.
        if (getArguments() != null){
            languageShowId  = getArguments().getString("id");
            myVideoJson= getArguments().getString("myVideo");
        }
        rootView = ds ;
        // The adapter is created now, but it is attached to listView only inside loadVideoList,
        // because listView is not looked up until a detail response arrives.
        adapter = new  ParticipantAdapter(getActivity(), videoList) ;
        loadVideoDetail(rootView);
        return ds ;
    }

    /**
     * Shows the end-of-contest dialog with three choices: the ranking screen, the results screen,
     * or cancel. The action button handler calls it for ALREADY_CLOSED, and for an END_RANK video
     * whose id matches this entry.
     */
    public final void isMiuiDevice() {
        //弹出对话框
        AlertDialog  dialog = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
        // The dialog is shown before its window content is replaced, and the views below are then
        // found through the window instead of through an inflated view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.match_detail_end_dialog);
        window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the JSON reads below, so it is already gone if a key is
                // missing and no activity starts.
                dialog.dismiss();
                try {
                    // The language id, period and language name for the ranking screen come from
                    // videoJson, not from contestJson.
                    getContext().startActivity(new Intent(getContext(), LS_Ranking_Activity.class).putExtra("languageId",videoJson.getString("languageId")).
                            putExtra("period",videoJson.getString("period")).putExtra("languageName",videoJson.getString("languageName")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), LSResultsActivity.class);
                // Opens the results screen with only a "running" extra and no language or contest
                // data.
                intent.putExtra("running","running") ;
                getContext().startActivity(intent);
            }
        });
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a message dialog with a single confirm button; the cancel button is hidden and
     * touching outside does not close it. For DISAPPROVED or TRANSCODE_FAIL the button is labelled
     * to take part again and opens the competition screen; any other status only dismisses the
     * dialog.
     */
    public final void showResultDialog(String  str,  String status) {
        AlertDialog  dialog = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        // status must not be null, because equals is called on it; every caller passes the status
        // string read from myVideoJson.
        if (status.equals("DISAPPROVED") ||status.equals("TRANSCODE_FAIL") ){
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Participateagain);
        }else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        }
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the label check so the retry path only runs for the two statuses whose
                // button was labelled for it.
                if (status.equals("DISAPPROVED")|| status.equals("TRANSCODE_FAIL")) {
                    Intent intent = new Intent(getActivity(), LSCompetitionActivity.class);
                    try {
                        // Passes the same four contest fields that the PARTICIPATE button passes,
                        // so the competition screen opens for this contest in either case.
                        intent.putExtra("contestId", contestJson.getString("id"));
                        intent.putExtra("period", contestJson.getString("period"));
                        intent.putExtra("languageId", contestJson.getString("languageId"));
                        intent.putExtra("languageName", contestJson.getString("languageName"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Dismisses after the start attempt, whether or not a JSON key was missing.
                dialog.dismiss();


            }
        });
    }

    /**
     * Fetches the other entries on a worker through RxTask.work and handles the Result in
     * onResult. A successful response replaces videoList with the "datas" array, writes the count
     * into the header, reattaches the adapter and scrolls the page to the top. For example, three
     * returned items give the header text followed by " ( 3 )".
     */
    public final void loadVideoList(String videoId ,String page , String pageSize, String languageId, String period, String sortOrder , View view) {
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                // The call takes seven arguments; the last one is always passed as an empty string
                // here.
                s.onNext(SingletonCache.getInstance(MemberInteractor .class).getOtherVideosPage(videoId, page, pageSize, languageId, period, sortOrder , ""));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    try {
                        // result.data is turned back into a string and parsed again, so any object
                        // whose toString gives JSON works here.
                        JSONObject jsonObject = new JSONObject(result.data.toString()) ;
                        JSONArray jsonArray=   jsonObject.getJSONArray("datas");
                        // Clearing before the refill means that toggling the sort order or
                        // reloading after a like replaces the rows instead of adding them a second
                        // time.
                        videoList.clear();
                        for (int i=0 ;i< jsonArray.length() ;i++){
                            videoList.add(jsonArray.getJSONObject(i)) ;
                        }
                        ( (TextView) view.findViewById(R.id.other_text_count)).setText(getString(R.string.Changouthersreit)+" ( "+videoList.size() +" )") ;
                        // Setting the adapter again on every load makes the list redraw from the
                        // refilled videoList.
                        listView.setAdapter(adapter);
                        ((ScrollView) view.findViewById(R.id.partic_scriview)).fullScroll(ScrollView.FOCUS_UP);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // On failure, result.data is shown as the toast text and the previous list
                    // stays as it was.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Fetches this entry's detail and builds the whole screen from it. Listeners, the popup,
     * platform rows and the list are all created again on every call, so a call after a like
     * rebinds everything instead of adding to it. If the outer parse fails, nothing is bound and
     * no list load happens.
     */
    public final void loadVideoDetail(View view) {
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                s.onNext(SingletonCache.getInstance(MemberInteractor .class).getLangShowVideoDetail(languageShowId ));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString()) ;
                        // These three fields are overwritten on each successful response, so
                        // handlers added earlier read the newest state.
                        contestJson = jsonObject.getJSONObject("contest") ;
                        videoJson = jsonObject.getJSONObject("video") ;
                        btnStatus = jsonObject.getString("btnStatus") ;
                        {
                            LogUtil.logError("______init_____",videoJson.toString()) ;
                            // The popup is as wide as the screen and three fifths as high; on a
                            // 1080×1920 screen that is 1080×1152. A new popup is built on every
                            // detail load.
                            actionPopup = new LikeRankPopup(getActivity(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() *3 /5);
                            listView = view.findViewById(R.id.mylist_view);
                            view.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   //more 弹窗
                                    actionPopup.showStatistics(view.findViewById(R.id.wannabethefirs),videoJson ,contestJson);
                                }
                            });

                            try {
                                // The praise icon shows the liked state from this response.
                                if (videoJson.getBoolean("liked")){
                                    ((ImageView) view.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
                                }else {
                                    ((ImageView) view.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
                                }
                                // A count is written only when its string passes isUsableString;
                                // otherwise the text from the layout or from an earlier load is
                                // kept.
                                if (StringUtil.isUsableString(videoJson.getString("likeCount"))){
                                    ( (TextView) view.findViewById(R.id.text_preaise_count)).setText( videoJson.getString("likeCount"));
                                }
                                if (StringUtil.isUsableString(videoJson.getString("shareCount"))){
                                    ( (TextView) view.findViewById(R.id.text_share_count)).setText( videoJson.getString("shareCount"));
                                }
                                if (StringUtil.isUsableString(videoJson.getString("commentCount"))){
                                    ( (TextView) view.findViewById(R.id.text_comment_count)).setText( videoJson.getString("commentCount"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Calls unlike when the current videoJson says liked, and like
                            // otherwise. A successful call reruns loadVideoDetail, so the icon and
                            // counts change only after the server answers.
                            view.findViewById(R.id.rules_praaise).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (videoJson.getBoolean("liked")){
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber s) throws Throwable {
                                                    s.onNext(SingletonCache.getInstance(MemberInteractor .class).unlikeLangShowVideo(languageShowId ));
                                                }

                                                @Override
                                                public void onResult(Object o) {
                                                    Result result = (Result) o;
                                                    if (result.success){
                                                        // Reloads the detail with the same root view, which
                                                        // also reloads the list of other entries.
                                                        loadVideoDetail(view);
                                                    }else {
                                                        ToastUtils.showLongToast(result.data.toString());
                                                    }
                                                }
                                            }.execute();

                                        }else {
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber s) throws Throwable {
                                                    s.onNext(SingletonCache.getInstance(MemberInteractor .class).likeLangShowVideo(languageShowId ));
                                                }

                                                @Override
                                                public void onResult(Object o) {
                                                    Result result = (Result) o;
                                                    if (result.success){
                                                        loadVideoDetail(view);
                                                    }else {
                                                        ToastUtils.showLongToast(result.data.toString());
                                                    }
                                                }
                                            }.execute();

                                            // The tip is shown as soon as the like request is
                                            // sent, only on the like path, and does not wait for
                                            // the result.
                                            CommonUtils.showTip(v);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Both share views send the same arguments: the video id, the subject,
                            // an empty third value, the avatar and the languageshow feed type
                            // name.
                            view.findViewById(R.id.shar_icon_layout_view).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        shareContent(videoJson.getString("id").toString() ,videoJson.getString("subject") ,  "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            view.findViewById(R.id.shar_icon_layout_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        shareContent(videoJson.getString("id").toString() ,videoJson.getString("subject") ,  "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            try {
                                // A missing "platform" key throws, so the catch below skips the
                                // platform block and leaves the rest of the binding running.
                                JSONArray jsonArray = videoJson.getJSONArray("platform");
                                if (jsonArray.length() >0){
                                    view.findViewById(R.id.comm_frame_linear_view).setVisibility(View.VISIBLE);
                                    LinearLayout linearLayout = view.findViewById(R.id.comm_frame_linear);
                                    // Old rows are removed first, because this block runs again
                                    // after every like or unlike.
                                    linearLayout.removeAllViews();
                                    for (int i=0 ;i< jsonArray.length();i++) {
                                        // Each row is inflated with no parent and then added to
                                        // the container, one row per platform entry.
                                        View vi = LayoutInflater.from(getActivity()).inflate(R.layout.linear_view_add_layout, null) ;
                                        JSONObject platForm = jsonArray.getJSONObject(i) ;
                                        // The icon path goes through MediaFiles.resolveImageUrl
                                        // before Glide loads it into the row.
                                        String platFormIcon = MediaFiles.resolveImageUrl(platForm.getString("platformIcon"));
                                        Glide.with(getActivity()).load(platFormIcon).into((ImageView) vi.findViewById(R.id.linear_view_iconss));
                                        ( (TextView) vi.findViewById(R.id.linear_view_namess)).setText(platForm.getString("likeCount"));
                                        linearLayout.addView(vi);
                                    }
                                }else {
                                    view.findViewById(R.id.comm_frame_linear_view).setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // One color is used for both clickable parts of the contest title.
                            ColorStateList colors = ColorStateList.valueOf(0xff026394);
                            String s = null;
                            try {
                                // The title is built as languageName + " Language Show " + the
                                // ofdfr string + " " + period + the qi string, and the span
                                // offsets below are measured in this text.
                                s = contestJson.getString("languageName") +" Language Show "+getString(R.string.ofdfr)+" " +contestJson .getString("period") +  getString(R.string.qi);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //语言名与期数两段分别可点击
                            int first = s.indexOf(getString(R.string.ofdfr));
                            SpannableStringBuilder style = new SpannableStringBuilder(s);
                            // Text size 32 is in pixels, as TextAppearanceSpan takes it, and the
                            // same style is used for the second part.
                            style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 32, colors, null), 0, first, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new StyleSpan(Typeface.BOLD), 0, first, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Tapping the language part opens the results screen for the language
                            // only, with empty contestId and period.
                            style.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LSResultsActivity.class);
                                    try {
                                        LogUtil.logError("______________", "__________1_____");
                                        intent.putExtra("languageId", videoJson.getString("languageId"));
                                        intent.putExtra("languageName", videoJson.getString("languageName"));
                                        intent.putExtra("contestId", "");
                                        intent.putExtra("period", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // The underline and shadow are removed, so the clickable parts
                                    // look like styled text and not like links.
                                    ds.setUnderlineText(false);
                                    ds.clearShadowLayer();
                                }
                            }, 0, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The second part starts two characters past the start of the ofdfr
                            // string; with first at 21, second is 23 and runs to the end of the
                            // text.
                            int second = s.indexOf(getString(R.string.ofdfr)) + 2 ;

                            int last = s.length();
                            style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 32, colors, null), second , last, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(new StyleSpan(Typeface.BOLD), second, last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Tapping the period part opens the results screen for this contest
                            // and period.
                            style.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), LSResultsActivity.class);
                                    try {
                                        LogUtil.logError("______________", "__________2_____");
                                        intent.putExtra("languageId", videoJson.getString("languageId"));
                                        intent.putExtra("languageName", videoJson.getString("languageName"));
                                        // The contest id comes from contestJson, while the
                                        // language and period come from videoJson.
                                        intent.putExtra("contestId", contestJson.getString("id"));
                                        intent.putExtra("period", videoJson.getString("period"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.clearShadowLayer();
                                }
                            }, second, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) view.findViewById(R.id.text_qishu)).setText(style);
                            ((TextView) view.findViewById(R.id.text_qishu)).setMovementMethod(LinkMovementMethod.getInstance());
                            // Flips the sort order, changes the button label to match, and reloads
                            // the list in the new order.
                            view.findViewById(R.id.Updatedfirst).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (sortOrder.equals("updateFirst")){
                                        sortOrder   = "likeFirst" ;
                                        ((TextView)view.findViewById(R.id.Updatedfirst)).setText(R.string.Mostliked);
                                    }else {
                                        sortOrder   = "updateFirst" ;
                                        ((TextView)view.findViewById(R.id.Updatedfirst)).setText(R.string.Updatedfirst);
                                    }
                                    try {
                                        // Page 1 with the largest int as page size, so one request
                                        // covers the whole list and no paging state is kept.
                                        loadVideoList(videoJson.getString("id"),"1","2147483647",contestJson.getString("languageId"),contestJson .getString("period"), sortOrder ,view);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Sets the button label from btnStatus; any other value leaves the
                            // label from the layout.
                            if (btnStatus.equals("PARTICIPATE")){
                                ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.Participate);
                            }else if (btnStatus.equals("MY_VIDEO")){
                                try {
                                    // This local videoJson is the user's own video from the
                                    // arguments and hides the field of the same name inside this
                                    // block.
                                    JSONObject videoJson = new JSONObject(myVideoJson);
                                    String status = videoJson.getString("status") ;
                                    // For END_RANK the button says closed when the user's video is
                                    // this entry, and "my video" otherwise.
                                    if (status.equals("END_RANK")){
                                        if (videoJson.getString("id").equals(languageShowId)){
                                            ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
                                        }else {
                                            ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                                        }
                                    }else if (status.equals("STILL_RUNNING")){
                                        // For STILL_RUNNING the button is hidden when the user's
                                        // video is this entry; any other status shows "my video".
                                        if (videoJson.getString("id").equals(languageShowId)){
                                            ((TextView)view.findViewById(R.id.wannabethefirs)).setVisibility(View.GONE);
                                        }else {
                                            ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                                        }
                                    }else {
                                        ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else if (btnStatus.equals("ALREADY_CLOSED")){
                                ((TextView)view.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
                            }else if (btnStatus.equals("MY_PROMOTE")){
                                (view.findViewById(R.id.wannabethefirs)).setVisibility(View.GONE);
                            }

                            // The click actions follow the same btnStatus values as the labels;
                            // MY_PROMOTE and any other value do nothing on click.
                            view.findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view1) {
                                    if (btnStatus.equals("PARTICIPATE")){
                                        Intent intent = new Intent(getActivity(), LSCompetitionActivity.class);
                                        try {
                                            intent.putExtra("contestId", contestJson.getString("id"));
                                            intent.putExtra("period", contestJson.getString("period"));
                                            intent.putExtra("languageId", contestJson.getString("languageId"));
                                            intent.putExtra("languageName", contestJson.getString("languageName"));
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else if (btnStatus.equals("MY_VIDEO")){
                                        // MY_VIDEO does nothing when myVideoJson fails
                                        // isUsableString, for example when it is empty because no
                                        // argument was given.
                                        if (StringUtil.isUsableString(myVideoJson)){
                                            try {
                                                JSONObject videoJson = new JSONObject(myVideoJson);
                                                String status = videoJson.getString("status") ;
                                                // PENDING, DISAPPROVED, BEING_TRANSCODE and
                                                // TRANSCODE_FAIL each show a message dialog;
                                                // showResultDialog decides from the status whether
                                                // its button offers to take part again.
                                                if (status.equals("PENDING")){
                                                    String str = getString(R.string.Entrsubmittedisubmittedes);
                                                    showResultDialog(str , status);
                                                }else if (status.equals("DISAPPROVED")){
                                                    //重新报名
                                                    String str = getString(R.string.Thevideoyousubmittedisdisapproved)+"\n\n"+getString(R.string.Youcansubmitanewvideo);
                                                    showResultDialog(str ,status);
                                                }else if (status.equals("BEING_TRANSCODE")){
                                                    String str = getString(R.string.Thevideoyousubmittedisbeingtranscoded)+"\n\n"+getString(R.string.Thanksforyourpatience);
                                                    showResultDialog(str ,status);
                                                }else if (status.equals("TRANSCODE_FAIL")){
                                                    //重新报名
                                                    String str = getString(R.string.Thetranscodingofyourvideofailed)+"\n\n"+getString(R.string.Pleasesubmitanewvideo);
                                                    showResultDialog(str ,status);
                                                }else if (status.equals("END_RANK")){
                                                    // An ended ranking on this same entry opens the
                                                    // end-of-contest dialog; for another entry it opens
                                                    // that video's detail screen.
                                                    if (videoJson.getString("id").equals(languageShowId)){
                                                        isMiuiDevice();
                                                    }else {
                                                        startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id",videoJson.getString("id")));
                                                    }
                                                }else if (status.equals("STILL_RUNNING")){
                                                    if (videoJson.getString("id").equals(languageShowId)){
                                                        // ParticipatingFragment.this.videoJson reaches the
                                                        // field, because the local videoJson here holds the
                                                        // user's own video.
                                                        actionPopup.showStatistics(view.findViewById(R.id.commen_frame_bottn_view),ParticipatingFragment.this.videoJson,contestJson);
                                                    }else {
                                                        startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id",videoJson.getString("id")));
                                                    }
                                                } else {
                                                    // Any status not listed above opens the detail
                                                    // screen of the user's own video.
                                                    startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id",videoJson.getString("id")));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }else if (btnStatus.equals("ALREADY_CLOSED")){
                                        // A closed contest opens the same end-of-contest dialog as
                                        // an ended ranking.
                                        isMiuiDevice();
                                    }
                                }
                            });

                            // Opening another entry starts a new detail screen for its "videoId"
                            // with no transition animation, then finishes the current activity so
                            // that only one detail screen stays open.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // position indexes videoList directly, which matches because
                                    // the adapter was built over this same list.
                                    JSONObject jsonObject = videoList .get(position) ;
                                    Intent intent = new Intent(getContext(), LSDetailActivity.class);
                                    try {
                                        intent.putExtra("id", jsonObject.getString("videoId")) ;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(0, 0);
                                    getActivity().finish();
                                }
                            });

                            try {
                                // The first list load uses the current sortOrder, which a reload
                                // after a like keeps.
                                loadVideoList(videoJson.getString("id"),"1","2147483647",contestJson.getString("languageId"),contestJson .getString("period"), sortOrder ,view);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        try {
                            // Each count defaults to 0 when its string is not usable, and
                            // otherwise is parsed as an int; "12" becomes 12.
                            int likeCount = 0  , commentCount = 0, shareCount= 0;
                            if (StringUtil.isUsableString(videoJson.getString("likeCount"))){
                                likeCount =Integer.parseInt(videoJson.getString("likeCount"));
                            }
                            if (StringUtil.isUsableString(videoJson.getString("shareCount"))){
                                shareCount = Integer.parseInt(videoJson.getString("shareCount"));
                            }
                            if (StringUtil.isUsableString(videoJson.getString("commentCount"))){
                                commentCount = Integer.parseInt(videoJson.getString("commentCount"));
                            }
                            ((LSDetailActivity)getContext()).updateLikeState(videoJson.getBoolean("liked"), likeCount, shareCount, commentCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // On failure, result.data is shown as a toast and none of the fields or views
                    // are changed.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }
}
