/*
 * Shows one language-show contest video with its comments. The header comes from the video JSON in
 * the arguments, top-level comments load page by page from the server, and tapping a comment
 * switches the page to a single-comment view with replies. onCreateView reads the arguments,
 * builds views through initViews and starts the first comment load. loadContestDetail runs
 * initViews again whenever fresh video data arrives, rebinding the header, buttons and listeners.
 * Network work runs in RxTask subclasses whose onResult writes into this fragment's fields, such
 * as itemList, commentsList, videoJson and buttonStatus, and messageHandler scrolls the page when
 * a load or a reply lookup finishes.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSCompetitionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LS_Ranking_Activity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageShowTabActivity;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.LikeRankPopup;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter2;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 评论主题
 */

public final class ContestDetailFragment extends BaseBindingFragment {

    View rootView;
    ScrollView scrollView;
    RelativeLayout titleLayout;
    LinearLayout questionLayout;
    /**
     * Sized to the full screen width and three quarters of the screen height. It is opened from
     * the more icon, from the MY_PROMOTE button, or from a matching tag argument.
     */
    LikeRankPopup likesPopup;
    public LinearLayout bottomInputLayout;
    public RelativeLayout bottomHintLayout;
    public LinearLayout bottomBar;
    /*
     * 评论列表
     */
    MyListView videoListView;
    ScrollView mainScrollView;

    /**
     * Reply box of the single-comment view; ReplySendClickListener reads it and ReplyPostTask
     * clears it.
     */
    EditText replyEdit;
    /**
     * Adapter for videoListView over itemList. Changes to itemList show only after
     * notifyDataSetChanged.
     */
    CommentListAdapter2 listAdapter;
    /**
     * Box for a new top-level comment; the send button reads it and CommentSendTask clears it.
     */
    EditText commentEdit;


    /*
       活动视频
     */
    JSONObject videoJson;
    /*
     * 比赛详情
     */
    JSONObject contestJson;
    /**
     * Top-level comments shown in videoListView. Page 1 replaces the contents and later pages
     * append to them.
     */
    List<JSONObject> itemList = new ArrayList<>();
    /*
     * 按钮状态
     */
    String buttonStatus = "";

    /*
     * 比赛id
     */
    String contestId = "";
    /*
     * 页
     */
    int pageIndex = 1;

    /*
     * 页面大小
     */
    int pageSize = 10;
    /*
     * 评论id
     */
    String commentId = "";
    /*
     * 回复id
     */
    String secondCommentId = "";
    /*
     * 评论的回复
     */
    List<JSONObject> commentsList = new ArrayList<>();
    /**
     * Reply list of the single-comment view, bound to commentsAdapter over commentsList.
     */
    MyListView commentsListView;
    /*
     * 是否还有更多数据
     */
    boolean hasMore = true;
    /*
     * 是否正在加载下一页
     */
    boolean loadingMore = false;
    /*
     * 当前打开的评论id
     */
    String openedCommentId = "";
    /*
     * 传入的标记
     */
    String tag = "";
    /**
     * messageHandler sums this adapter's measuredHeights from index 0 through the reply index.
     * That list must therefore hold more entries than the index, or get throws
     * IndexOutOfBoundsException.
     */
    CommentAdapter commentsAdapter;
    /**
     * The user's own entry, from the myVideo argument. When buttonStatus is MY_VIDEO, its status
     * and id pick the bottom button's label and action.
     */
    String myVideoJson = "";

    /**
     * Reads the arguments, parses the contest and video JSON, builds the views and starts loading
     * page 1 of the comments. When a secondCommentId is present it also opens the comment given by
     * commentId right away, so opening the page for a reply lands in that comment's detail.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.commen_notice_frament_layout, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            contestId = bundle.getString("id");
            String json_video = bundle.getString("json_video");
            String json = bundle.getString("json");
            buttonStatus = bundle.getString("btnStatus");
            myVideoJson = bundle.getString("myVideo");
            commentId = bundle.getString("commentId");
            tag = bundle.getString("tag");
            // secondCommentId identifies one reply. While it is set, CommentsLoadTask asks
            // ReplyPositionTask where that reply sits, so the page can scroll to it.
            secondCommentId = bundle.getString("secondClassCommentId");

            // Unparseable JSON leaves contestJson or videoJson unset; only the stack trace is
            // printed.
            if (CommonUtils.isUsableString(json)) {
                try {
                    contestJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (CommonUtils.isUsableString(json_video)) {
                try {
                    videoJson = new JSONObject(json_video);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter must exist before initViews, which attaches it to videoListView.
        listAdapter = new CommentListAdapter2(getActivity(), itemList);
        rootView = view;
        initViews(view);

        loadComments();
        if (CommonUtils.isUsableString(secondCommentId)) {
            showCommentDetail(commentId, view);
        }

        return view;
    }

    /**
     * Binds every header view and listener from the current videoJson, contestJson and
     * buttonStatus. It runs once from onCreateView and again after each successful
     * loadContestDetail, so each pass replaces the listeners, rebuilds the title and platform
     * rows, and creates a fresh LikeRankPopup.
     */
    private void initViews(final View view) {

        // The height uses integer division, e.g. 1920 * 3 / 4 = 1440 pixels.
        likesPopup = new LikeRankPopup(getActivity(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 3 / 4);
        scrollView = (ScrollView) view.findViewById(R.id.srcollview);
        titleLayout = (RelativeLayout) view.findViewById(R.id.relative_view1);
        videoListView = (MyListView) view.findViewById(R.id.mylist_view);
        bottomBar = (LinearLayout) view.findViewById(R.id.commen_frame_bott);
        replyEdit = (EditText) view.findViewById(R.id.dynamic_edit_text);
        questionLayout = (LinearLayout) view.findViewById(R.id.activity_question_lilayout);
        bottomHintLayout = (RelativeLayout) view.findViewById(R.id.relaviete_view);
        bottomInputLayout = (LinearLayout) view.findViewById(R.id.commen_frame_bottn_view);
        commentEdit = (EditText) view.findViewById(R.id.frament_edit);


        try {
            // A missing avatar key throws into the outer catch and skips the title building below,
            // leaving the title view unchanged.
            String head = MediaFiles.resolveImageUrl(videoJson.getString("avatar"));
            if (CommonUtils.isUsableString(head)) {
                Glide.with(getActivity())
                        .load(head)
                        .into(((ImageView) view.findViewById(R.id.commen_fram_icon)));
            }

            TextView textView = (TextView) view.findViewById(R.id.commen_fram_title);
            JSONObject object = videoJson;
            //拼接标题的内容
            String contentStr = "";
            String nick_name = null;
            String lan_name = null;
            String period = null;
            String titleStr = null;
            try {
                String language;
                contentStr = ": " + object.getString("subject").toString();
                // A subject part longer than 20 characters, counting the leading ": ", is cut to
                // its first 19 characters plus "...", so a 25-character part becomes 22
                // characters.
                if (contentStr.length() > 20)
                    contentStr = contentStr.substring(0, 19) + "...";
                nick_name = object.getString("nickname");
                // The language label is languageName with " Language Show" appended; the language
                // span looks for exactly this text.
                lan_name = object.getString("languageName") + " Language Show";
                language = PrefStore.open(null).getValue("language", "").toString();
                // When the stored app language is usable and not zh, the period is prefixed with
                // "# ". Otherwise the bare period is used.
                if (CommonUtils.isUsableString(language) && !language.equals("zh"))
                    period = "# " + object.getString("period");
                else
                    period = object.getString("period");
                // The format string takes the nickname, the language label and the period, in that
                // order, and the shortened subject is appended after it.
                titleStr = String.format(getActivity().getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), nick_name, lan_name, period) + contentStr;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each piece gets bold, a click target and a fixed dark colour. Bold uses
            // SPAN_INCLUSIVE_EXCLUSIVE and the others use SPAN_EXCLUSIVE_EXCLUSIVE. Positions come
            // from indexOf, so each span sits on the first place its text occurs in the title; the
            // period is searched for only after the language label.
            SpannableStringBuilder style = new SpannableStringBuilder(titleStr);
            int index1 = titleStr.indexOf(nick_name);
            style.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + nick_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new MemberProfileSpan(this, object), index1, index1 + nick_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index1, index1 + nick_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int index2 = titleStr.indexOf(lan_name);

            style.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + lan_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new LanguageResultsSpan(this, object), index2, index2 + lan_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index2, index2 + lan_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The period is searched for from the end of the language label, so matching text
            // anywhere up to the end of the label, such as a digit in the nickname, is skipped.
            int index3 = titleStr.indexOf(period, index2 + lan_name.length());
            style.setSpan(new StyleSpan(Typeface.BOLD), index3, index3 + period.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ContestResultsSpan(this, object), index3, index3 + period.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index3, index3 + period.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //主题部分
            int index4 = titleStr.indexOf(contentStr);

            // The subject span runs from where the subject is found to the end of the title, so it
            // also covers the "..." suffix.
            style.setSpan(new StyleSpan(Typeface.BOLD), index4, titleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ContestResultsLinkSpan(this, object), index4, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index4, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(style);
            // SpannableString的点击事件必须setMovementMethod否则点击事件不生效
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            //设置点击时的高亮颜色
            textView.setHighlightColor(getResources().getColor(R.color.background_colors));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KeyboardUtil.hideKeyboard(commentEdit);

        // Tapping a top-level comment opens its detail through showCommentDetail with that
        // comment's id.
        videoListView.setAdapter(listAdapter);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> v, View arg1,
                                    int position, long arg3) {
                JSONObject object = itemList.get(position);
                try {
                    String str = object.getString("id");
                    showCommentDetail(str, view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        videoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A long press reports the row with its memberId, id and content under code "91",
                // and returns true so no item click follows.
                JSONObject object = itemList.get(position);
                try {
                    String str = object.getString("id");
                    showReportDialog(object.getString("memberId"), "91", contestId, str, "", object.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mainScrollView = (ScrollView) view.findViewById(R.id.commen_frament);
        // Infinite scroll. On each move event it compares the scrolled offset with the content
        // height, and it requests the next page once each time the view reaches the bottom.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Remembers whether the previous move event was already at the bottom, so staying
            // there does not request page after page.
            boolean atBottom;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int v1 = view.getScrollY(); // 隐藏在屏幕上方的高度
                        int v2 = view.getHeight(); // ScrollView的可见高度
                        // Only the first child's height is read, because a ScrollView holds a
                        // single direct child.
                        int v3 = mainScrollView.getChildAt(0).getMeasuredHeight(); // ScrollView中子元素的总height
                        if (v1 == 0)                                         //  scrollview顶端
                            System.out.println("滑动到了顶端 " + "view.getScrollY()=" + v1);
                        // At the bottom, scrollY plus the visible height equals the child's
                        // height, e.g. 800 + 1200 = 2000. The next page is then requested, but
                        // only while hasMore holds and no page is loading.
                        if (v1 + v2 == v3 && !atBottom) {
                            // 滑动到底部时加载下一页
                            if (hasMore && !loadingMore) {
                                // Set before the request and cleared in onDone of loadComments, so
                                // later moves at the bottom are ignored until that page has
                                // finished.
                                loadingMore = true;
                                pageIndex++;
                                loadComments();
                            }
                        }
                        // Recorded after the check, so the user must leave the bottom and return
                        // before another page is requested.
                        atBottom = v1 + v2 == v3;

                        break;
                }
                // Returning false lets the ScrollView still handle the touch and scroll.
                return false;
            }
        });

        /*
          打开点赞统计
         */
        view.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                likesPopup.showStatistics(view.findViewById(R.id.commen_frame_bottn_view), videoJson, contestJson);
            }
        });
        /*
         * 根据传入的tag打开点赞统计
         */
        if (CommonUtils.isUsableString(tag)) {
            //likeCountUpdateNotification   点赞计数更新
            if (tag.equals("likeCountUpdateNotification") || tag.equals("LSLikesCountWindow")) {
                // The tag is cleared so the popup opens only on the first initViews pass.
                tag = "";
                likesPopup.showStatistics(view.findViewById(R.id.commen_frame_bottn_view), videoJson, contestJson);
            }
        }
        /*
         *   底部返回按钮
         */
        view.findViewById(R.id.jt_left).setOnClickListener(new View.OnClickListener() {
            // Leaves the single-comment view. It shows the list's hint and input bar again, hides
            // the reply bar and reloads the list from the first page.
            @Override
            public void onClick(View view1) {
                view.findViewById(R.id.relaviete_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.commen_frame_bott).setVisibility(View.GONE);

                /*
                 * 重新加载评论
                 */
                pageIndex = 1;
                hasMore = true;
                loadComments();
            }
        });
        view.findViewById(R.id.frament_connt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                String str = commentEdit.getText().toString();
                // Input that is not usable is ignored. Otherwise the keyboard is hidden and
                // CommentSendTask posts the text, then reloads the comments and the video detail
                // on success.
                if (CommonUtils.isUsableString(str)) {
                    KeyboardUtil.hideKeyboard(commentEdit);
                    new CommentSendTask(ContestDetailFragment.this, str, view).execute();
                }
            }
        });
        // 统计视图消失触发事件，  以及展示底部输入框
        likesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.findViewById(R.id.wannabethefirs).setVisibility(View.VISIBLE);
                view.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.VISIBLE);
            }
        });
        try {
            // The like icon and the three counters come from videoJson; a count that is not usable
            // leaves whatever the view already shows.
            if (videoJson.getBoolean("liked"))
                ((ImageView) view.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
            else
                ((ImageView) view.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
            if (CommonUtils.isUsableString(videoJson.getString("likeCount")))
                ((TextView) view.findViewById(R.id.text_preaise_count)).setText(videoJson.getString("likeCount"));
            if (CommonUtils.isUsableString(videoJson.getString("shareCount")))
                ((TextView) view.findViewById(R.id.text_share_count)).setText(videoJson.getString("shareCount"));
            if (CommonUtils.isUsableString(videoJson.getString("commentCount")))
                ((TextView) view.findViewById(R.id.text_comment_count)).setText(videoJson.getString("commentCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.rules_praaise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // While LSDetailActivity's lastMessage is "end", the like is refused and a notice
                // is shown instead. Its cancel button is hidden, and the confirm button only
                // dismisses it.
                if (LSDetailActivity.lastMessage.equals("end")) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
                    String content = getActivity().getString(R.string.Thiscontestalreadyclosed);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    ((TextView) window.findViewById(R.id.queren)).setTextColor(getActivity().getResources().getColor(R.color.text_color));
                    window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(ContestDetailFragment.this, alertDialog));
                    return;
                }
                try {
                    // Liking or unliking reloads the video detail on success, which reruns
                    // initViews with the server's state, so the icon is not changed here.
                    if (videoJson.getBoolean("liked")) {
                        new UnlikeContestTask(ContestDetailFragment.this, view).execute();
                    } else {
                        new LikeContestTask(ContestDetailFragment.this, view).execute();
                        CommonUtils.showTip(view1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The share layout and its image both share the video's id, subject and avatar under the
        // languageshow feed type.
        view.findViewById(R.id.shar_icon_layout_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                try {
                    shareContent(videoJson.getString("id").toString(), videoJson.getString("subject"), "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.shar_icon_layout_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareContent(videoJson.getString("id").toString(), videoJson.getString("subject"), "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // One row per platform entry, each with its icon and like count. The container is
            // emptied first, so another initViews pass does not duplicate rows. An empty array
            // hides the section, and a missing platform key throws and leaves the section as it
            // was.
            JSONArray array = videoJson.getJSONArray("platform");
            if (array.length() > 0) {
                view.findViewById(R.id.comm_frame_linear_view).setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.comm_frame_linear);
                linearLayout.removeAllViews();
                for (int position = 0; position < array.length(); position++) {
                    View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.linear_view_add_layout, null);
                    JSONObject object = array.getJSONObject(position);
                    String url = MediaFiles.resolveImageUrl(object.getString("platformIcon"));
                    LogUtil.logError("_______load_urlload_urlload_url_______", url);
                    Glide.with(getActivity()).load(url).into((ImageView) view1.findViewById(R.id.linear_view_iconss));
                    ((TextView) view1.findViewById(R.id.linear_view_namess)).setText(object.getString("likeCount"));
                    linearLayout.addView(view1);
                }
            } else {
                view.findViewById(R.id.comm_frame_linear_view).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bottom button's label follows buttonStatus. PARTICIPATE, MY_VIDEO and ALREADY_CLOSED
        // set their own labels, and MY_PROMOTE shows the praise_on background with no text. Any
        // other value keeps the layout's label.
        if (buttonStatus.equals("PARTICIPATE")) {
            ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.Participate);
        } else if (buttonStatus.equals("MY_VIDEO")) {
            try {
                JSONObject json = new JSONObject(myVideoJson);
                String status = json.getString("status");

                // For MY_VIDEO, the alreadyclosed label appears only when the user's entry has
                // status END_RANK and its id equals contestId. Every other status shows the
                // myvideo label.
                if (status.equals("END_RANK")) {
                    if (json.getString("id").equals(contestId))
                        ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
                    else
                        ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                } else if (status.equals("STILL_RUNNING")) {
                    ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                } else {
                    ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (buttonStatus.equals("ALREADY_CLOSED")) {
            ((TextView) view.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
        } else if (buttonStatus.equals("MY_PROMOTE")) {
            ((TextView) view.findViewById(R.id.wannabethefirs)).setBackgroundResource(R.drawable.praise_on);
            ((TextView) view.findViewById(R.id.wannabethefirs)).setText("");
        }
        view.findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The click action follows the same buttonStatus values. PARTICIPATE opens
                // LSCompetitionActivity for this contest, MY_VIDEO acts on the entry's status,
                // ALREADY_CLOSED opens the closed-contest dialog, and MY_PROMOTE opens the like
                // statistics.
                if (buttonStatus.equals("PARTICIPATE")) {
                    Intent intent = new Intent(getActivity(), LSCompetitionActivity.class);
                    try {
                        // A missing key throws before startActivity, so nothing opens.
                        intent.putExtra("contestId", contestJson.getString("id"));
                        intent.putExtra("period", contestJson.getString("period"));
                        intent.putExtra("languageId", contestJson.getString("languageId"));
                        intent.putExtra("languageName", contestJson.getString("languageName"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (buttonStatus.equals("MY_VIDEO")) {
                    if (CommonUtils.isUsableString(myVideoJson)) {
                        try {
                            JSONObject json = new JSONObject(myVideoJson);
                            String status = json.getString("status");
                            // PENDING, DISAPPROVED, BEING_TRANSCODE and TRANSCODE_FAIL entries
                            // show an explanatory dialog through showResultDialog; for the
                            // DISAPPROVED and TRANSCODE_FAIL cases its button offers to
                            // participate again.
                            if (status.equals("PENDING")) {
                                String tip = ContestDetailFragment.this.getString(R.string.Entrsubmittedisubmittedes);
                                showResultDialog(tip, status);
                            } else if (status.equals("DISAPPROVED")) {
                                String tip = ContestDetailFragment.this.getString(R.string.Thevideoyousubmittedisdisapproved) + "\n\n" + ContestDetailFragment.this.getString(R.string.Youcansubmitanewvideo);
                                showResultDialog(tip, status);
                            } else if (status.equals("BEING_TRANSCODE")) {
                                String tip = ContestDetailFragment.this.getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + ContestDetailFragment.this.getString(R.string.Thanksforyourpatience);
                                showResultDialog(tip, status);
                            } else if (status.equals("TRANSCODE_FAIL")) {
                                String tip = ContestDetailFragment.this.getString(R.string.Thetranscodingofyourvideofailed) + "\n\n" + ContestDetailFragment.this.getString(R.string.Pleasesubmitanewvideo);
                                showResultDialog(tip, status);
                            } else if (status.equals("END_RANK")) {
                                if (json.getString("id").equals(contestId)) {
                                    isMiuiDevice();
                                } else {
                                    startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id", json.getString("id")));
                                }
                            } else if (status.equals("STILL_RUNNING")) {
                                startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id", json.getString("id")));
                            } else {
                                startActivity(new Intent(getActivity(), LSDetailActivity.class).putExtra("id", json.getString("id")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (buttonStatus.equals("ALREADY_CLOSED")) {
                    isMiuiDevice();
                } else if (buttonStatus.equals("MY_PROMOTE")) {
                    likesPopup.showStatistics(view.findViewById(R.id.commen_frame_bottn_view), videoJson, contestJson);
                }
            }
        });
        //初始化评论的listview
        commentsListView = (MyListView) view.findViewById(R.id.read_me_comments_listview);
        //初始化评论的Adapter
        commentsAdapter = new CommentAdapter(getActivity(), commentsList);
        // deletable is switched off for the reply list. A long press reports a reply with code
        // "92", the opened comment's id and the reply's own id.
        commentsAdapter.deletable = false;
        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                JSONObject object = commentsList.get(position);
                try {
                    String strs = object.getString("id");
                    // Reply text is read from the comment key, while top-level comments use
                    // content.
                    showReportDialog(object.getString("memberId"), "92", contestId, openedCommentId, strs, object.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }


    //比赛已结束的对话框
    public final void isMiuiDevice() {
        // Shows the closed-contest dialog with three choices. The title opens LS_Ranking_Activity
        // for the video's language and period, the content line opens LanguageShowTabActivity, and
        // cancel only closes it. Each choice dismisses the dialog first.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Content is set after show, so it replaces the content the AlertDialog installs when it
        // is shown.
        window.setContentView(R.layout.match_detail_end_dialog);

        window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                try {
                    getContext().startActivity(new Intent(getContext(), LS_Ranking_Activity.class)
                            .putExtra("languageId", videoJson.getString("languageId"))
                            .putExtra("period", videoJson.getString("period"))
                            .putExtra("languageName", videoJson.getString("languageName")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(getContext(), LanguageShowTabActivity.class);
                getContext().startActivity(intent);
            }
        });
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Shows the given text with one button, and touching outside does not close it. For
     * DISAPPROVED and TRANSCODE_FAIL the button becomes a yellow participate-again button; it
     * opens LSCompetitionActivity with contestJson's id, period and language before closing. For
     * any other status the button only closes the dialog.
     */
    public final void showResultDialog(final String content, final String status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_lan_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
        if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Participateagain);
            ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        } else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        }
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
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
                }
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Requests page pageIndex, of pageSize comments, for contestId and commentId. Callers set
     * pageIndex first: the scroll handler increments it, the back button resets it to 1 and the
     * other callers keep it as it is.
     */
    public final synchronized void loadComments() {
        new RxTask() {
            @Override
            public void onDone(boolean success) {
                // Clears the flag once a request ends, which lets the scroll handler ask for
                // another page.
                loadingMore = false;
            }

            @Override
            public void onResult(Object result) {
                Result r = (Result) result;
                if (r.success) {
                    String value = r.data.toString();
                    if (CommonUtils.isUsableString(value)) {
                        try {
                            JSONObject j = new JSONObject(value);
                            JSONObject j_page = j.getJSONObject("page");
                            JSONArray j_array = j_page.getJSONArray("datas");
                            // An empty page ends paging: hasMore goes false and the scroll handler
                            // stops requesting. Page 1 replaces itemList only when it has data, so
                            // an empty first page keeps the old rows.
                            if (j_array.length() > 0) {
                                //第一页的数据
                                if (pageIndex == 1) {
                                    itemList.clear();
                                }
                                for (int i = 0; i < j_array.length(); i++) {
                                    JSONObject obj = j_array.getJSONObject(i);
                                    itemList.add(obj);
                                }
                            } else {
                                //代表没有数据了
                                hasMore = false;
                            }
                            listAdapter.notifyDataSetChanged();
                            // After page 1, message 56 makes messageHandler scroll mainScrollView
                            // back to the top.
                            if (pageIndex == 1)
                                messageHandler.sendEmptyMessage(56);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(r.data.toString());
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Page and size are sent as strings, e.g. "2" and "10" for the second page.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).pageVideoComments(contestId, commentId, "" + pageIndex, "" + pageSize));
            }
        }.execute();
    }


    /**
     * 显示评论详情
     */
    public final void showCommentDetail(String commentId, View froView) {
        // Records the opened comment's id, which the reply long-press report uses, and starts
        // CommentsLoadTask, which switches the page into single-comment view.
        KeyboardUtil.hideKeyboard(replyEdit);
        openedCommentId = commentId;
        new CommentsLoadTask(this, commentId, froView).execute();
    }

    /**
     * Refetches the video detail for contestId. It replaces videoJson and buttonStatus from the
     * response, reruns initViews on the given view, and passes the liked flag and the three counts
     * to the hosting activity.
     */
    public final void loadContestDetail(final View viewss) {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                Result r = (Result) result;
                if (r.success) {
                    try {
                        JSONObject json = new JSONObject(r.data.toString());
                        // The contest object is only required to exist; if it is missing, the
                        // exception skips the whole update.
                        json.getJSONObject("contest");
                        videoJson = json.getJSONObject("video");
                        buttonStatus = json.getString("btnStatus");

                        initViews(viewss);
                        int likeCount = 0;
                        int shareCount = 0;
                        int commentCount = 0;
                        // Counts default to 0 when a field is not usable; e.g. a shareCount of
                        // "12" is passed as 12. The context is cast to LSDetailActivity, so this
                        // fragment must be hosted by that activity.
                        try {
                            if (CommonUtils.isUsableString(videoJson.getString("likeCount")))
                                likeCount = Integer.parseInt(videoJson.getString("likeCount"));
                            if (CommonUtils.isUsableString(videoJson.getString("shareCount")))
                                shareCount = Integer.parseInt(videoJson.getString("shareCount"));
                            if (CommonUtils.isUsableString(videoJson.getString("commentCount")))
                                commentCount = Integer.parseInt(videoJson.getString("commentCount"));
                            ((LSDetailActivity) getContext()).updateLikeState(videoJson.getBoolean("liked"), likeCount, shareCount, commentCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(r.data.toString());
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoDetail(contestId));
            }
        }.execute();
    }


    /**
     * Created on the thread that builds the fragment, so task results can post scroll work to it.
     * Message 56 scrolls mainScrollView to the top; 4456 scrolls to the reply whose index is in
     * arg1.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 56:
                    mainScrollView.scrollTo(0, 0);
                    break;
                case 4456:
                    KeyboardUtil.hideKeyboard(commentEdit);
                    int value = msg.arg1;
                    List<Integer> listHeight = commentsAdapter.measuredHeights;
                    int a = 0;
                    LogUtil.logError("_________1______fs____", listHeight.size() + "_________________" + (value + 1));
                    // Sums the entries from 0 through arg1; e.g. arg1 2 with heights 100, 120 and
                    // 80 gives 300. The target offset then adds the title and question layout
                    // heights.
                    for (int i = 0; i < value + 1; i++) {
                        int height = listHeight.get(i);
                        a += height;
                    }
                    CommonUtils.animateScroll(titleLayout.getHeight() + a + questionLayout.getHeight(), scrollView);
                    // The video list is also moved to row arg1 + 1.
                    videoListView.setSelection(value + 1);
                    KeyboardUtil.hideKeyboard(commentEdit);
                    break;
                default:
                    break;
            }
        }
    };
}
