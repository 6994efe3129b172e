/*
 * Shows one language-show video's detail page. It builds a tappable title line from the video
 * JSON, shows like, share and comment counts, platform badges, the first comments and related
 * feeds, and can open a pane for a single comment with its replies. onCreateView copies the
 * arguments into fields, then initViews wires the views and listeners, loadComments fills the
 * shared comments list, and a reply deep link opens showCommentDetail, which scrolls to that reply
 * through messageHandler. Network calls run in RxTask subclasses whose onResult updates views.
 * After a like, unlike or new comment, loadVideoDetail refetches the video, replaces videoJson and
 * btnStatus, and runs initViews again on the same root.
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
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter2;
import com.garvira.talkeer.presentation.view.adapter.LanguageShowAdapter2;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSCompetitionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LS_Ranking_Activity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageSDialogCommndActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageShowTabActivity;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.LikeRankPopup;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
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
 * State lives in package-private fields shared by the listeners created in initViews and the
 * RxTask callbacks, so a field changed in one callback is what the next listener reads.
 */
public final class CommentsFragment extends BaseBindingFragment {

    /**
     * Video record behind the header, counts, platform badges and like icon. initViews reads it
     * without a null check, so the json_video argument must parse before the view is built.
     * loadVideoDetail replaces it after each like, unlike or comment.
     */
    public JSONObject videoJson;
    /**
     * Adapter over suggestions for the related feeds list. The scroll listener pauses its
     * videoView once that view leaves the screen.
     */
    public LanguageShowAdapter2 languageShowAdapter;
    public LinearLayout bottomLayout, bottomInputLayout;
    public RelativeLayout bottomHintLayout;
    public View rootView;
    ScrollView scrollView;
    TextView suggestedTitle;
    RelativeLayout titleLayout;
    MyListView listView, matchMoreList;
    /**
     * Popup created again on every initViews call. It is anchored to the bottom input bar and
     * given videoJson and json, and its dismiss listener restores the bottom buttons.
     */
    LikeRankPopup likesPopup;
    /**
     * First-level comments behind listAdapter. loadComments fills it with at most six entries, and
     * the item click listeners index it directly by list position.
     */
    List<JSONObject> comments = new ArrayList<JSONObject>();
    EditText replyEdit;
    TextView commentCountView;
    TextView noAnswersView;
    /**
     * Chooses the label and action of the wannabethefirs button. The values compared are
     * PARTICIPATE, MY_VIDEO, ALREADY_CLOSED and MY_PROMOTE; MY_PROMOTE also keeps that button
     * hidden after the likes popup closes.
     */
    String btnStatus = "";
    /**
     * Related feeds from getRelatedFeeds. Each successful response clears the list and refills it,
     * so repeated initViews calls do not duplicate entries.
     */
    List<JSONObject> suggestions = new ArrayList<JSONObject>();
    /**
     * Contest record parsed from the "json" argument. It supplies id, period, languageId and
     * languageName to LSCompetitionActivity and is handed to the likes popup.
     */
    JSONObject json;
    LinearLayout questionLayout;
    MyScrollView mainScrollView;
    /**
     * Video id from the "id" argument. It is sent with every video-level request: comment pages,
     * new comments, likes, related feeds and the detail refetch.
     */
    String itemId = "";
    /**
     * Only read here and stays 1, so every loadComments call treats its result as the first page:
     * it clears the list and scrolls to the top.
     */
    int pageIndex = 1;
    /**
     * Page size asked of the server. loadComments still keeps no more than six rows of each page,
     * so with 10 only the first six are shown.
     */
    int pageSize = 10;
    /**
     * Comment id from the arguments. It is sent with pageVideoComments, opened by onCreateView for
     * a reply deep link, and passed with secondCommentId to getCommentCard.
     */
    String commentId = "";
    /**
     * Reply id from the arguments. When usable, onCreateView opens commentId's detail, and each
     * detail load asks getCommentCard for this reply's index so the page can scroll to it.
     */
    String secondCommentId = "";
    /**
     * Id of the comment whose detail pane is showing, set only after getCommentDetail succeeds.
     * The reply long-press passes it as the parent id of the reported reply.
     */
    String openedCommentId = "";
    /**
     * Replies of the opened comment behind commentsAdapter. Every showCommentDetail result clears
     * and refills it.
     */
    List<JSONObject> secondComments = new ArrayList<JSONObject>();
    CommentListAdapter2 listAdapter;
    CommentAdapter commentsAdapter;
    boolean hasMore = true;
    /**
     * Tag from the arguments. "likeCountUpdateNotification" or "LSLikesCountWindow" makes
     * initViews open the likes popup once, after which the tag is emptied.
     */
    String tag = "";
    MyListView commentsListView;
    EditText frameEdit;
    /**
     * Allows only one createVideoComment request from the send button at a time. A tap clears it,
     * and onResult sets it again on success and on failure alike.
     */
    boolean canSend = true;

    /**
     * Raw JSON text of the user's own entry from the "myVideo" argument. It is parsed on demand
     * for its status and id, both when the button label is set and on each button tap.
     */
    String myVideoJson = "";
    /**
     * Created with the no-argument constructor while the fragment is built, so messages run on
     * that thread's Looper. What 56 scrolls mainScrollView to the top; what 4456 scrolls to the
     * reply whose index is in arg1.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 56:
                    mainScrollView.scrollTo(0, 0);
                    break;
                case 4456:
                    KeyboardUtil.hideKeyboard(frameEdit);
                    // Index of the target reply, sent by showCommentDetail from getCommentCard's
                    // commentIndex; only values of 0 or more are ever posted.
                    int commentIndex = msg.arg1;
                    int offset = 0;
                    // Row heights recorded by the replies adapter. The loop reads commentIndex + 1
                    // entries, so the list must already hold that many rows or get throws.
                    List<Integer> heights = commentsAdapter.measuredHeights;
                    LogUtil.logError("_________1______fs____", heights.size() + "_________________" + (commentIndex + 1));
                    for (int i = 0; i < commentIndex + 1; i++) {
                        offset += heights.get(i);
                    }

                    // The target offset is the summed row heights plus the title and question
                    // layout heights, e.g. rows 120, 80 and 100 for index 2, a 200 title and a 300
                    // question give 800.
                    CommonUtils.animateScroll(offset + titleLayout.getHeight() + questionLayout.getHeight(), scrollView);
                    // Selects position commentIndex + 1 on the first-level list as well, one past
                    // the reply's own index.
                    listView.setSelection(commentIndex + 1);
                    KeyboardUtil.hideKeyboard(frameEdit);
                    break;
            }
        }
    };

    /**
     * Copies the arguments into fields before any view work, because initViews and loadComments
     * read itemId, videoJson, json, btnStatus, tag and the comment ids. It then starts the comment
     * load and, for a reply deep link, opens the parent comment's detail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commen_frament_layout, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemId = arguments.getString("id");

            String str = arguments.getString("json_video");
            String str1 = arguments.getString("json");
            btnStatus = arguments.getString("btnStatus");
            myVideoJson = arguments.getString("myVideo");
            commentId = arguments.getString("commentId");
            tag = arguments.getString("tag");
            secondCommentId = arguments.getString("secondClassCommentId");
            // Malformed text in the "json" argument is only logged, leaving json null; the same
            // holds for videoJson below.
            if (CommonUtils.isUsableString(str1))
                try {
                    json = new JSONObject(str1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            if (CommonUtils.isUsableString(str))
                try {
                    videoJson = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }


        // Created here rather than in initViews, so the rebuild run by loadVideoDetail keeps this
        // adapter and its link to the comments list.
        listAdapter = new CommentListAdapter2(getContext(), comments);

        rootView = view;
        initViews(view);
        loadComments();
        // Only a reply deep link opens the detail pane at start; a commentId on its own is just
        // sent with the comment page request.
        if (CommonUtils.isUsableString(secondCommentId)) {
            showCommentDetail(commentId, view);
        }


        return view;
    }

    /**
     * Fills every view under root from videoJson, json, btnStatus and myVideoJson, registers all
     * click handlers and starts the related-feeds request. It runs from onCreateView and again
     * from loadVideoDetail, so each call makes a new popup and new suggestion and reply adapters
     * and replaces earlier listeners on the same views.
     */
    private void initViews(final View root) {
        // Popup as wide as the screen and three quarters as tall, e.g. 1080 by 1920 gives 1080 by
        // 1440 with integer division.
        likesPopup = new LikeRankPopup(getContext(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 3 / 4);
        //滚动视图
        scrollView = (ScrollView) root.findViewById(R.id.srcollview);
        //猜你喜欢
        suggestedTitle = (TextView) root.findViewById(R.id.SuggestedPostsssss);
        titleLayout = (RelativeLayout) root.findViewById(R.id.relative_view1);
        //动态列表
        listView = (MyListView) root.findViewById(R.id.mylist_view);
        languageShowAdapter = new LanguageShowAdapter2(getContext(), suggestions);
        matchMoreList = (MyListView) root.findViewById(R.id.match_more_list);
        matchMoreList.setAdapter(languageShowAdapter);
        //评论布局
        bottomLayout = (LinearLayout) root.findViewById(R.id.commen_frame_bott);
        //查看评论数
        commentCountView = (TextView) root.findViewById(R.id.match_deitail_commd_count);
        //评论
        replyEdit = (EditText) root.findViewById(R.id.dynamic_edit_text);
        //暂无回答
        noAnswersView = (TextView) root.findViewById(R.id.Noanswers);
        //问题布局
        questionLayout = (LinearLayout) root.findViewById(R.id.activity_question_lilayout);
        //撰写布局
        bottomHintLayout = (RelativeLayout) root.findViewById(R.id.relaviete_view);
        //底部评论框
        bottomInputLayout = (LinearLayout) root.findViewById(R.id.commen_frame_bottn_view);
        frameEdit = (EditText) root.findViewById(R.id.frament_edit);
        try {
            // One try covers the whole header: a missing avatar, or a span step that fails, skips
            // the rest of the title setup.
            String showUrl = MediaFiles.resolveImageUrl(videoJson.getString("avatar"));
            if (CommonUtils.isUsableString(showUrl)) {
                Glide.with(getContext()).load(showUrl).into((ImageView) root.findViewById(R.id.commen_fram_icon));
            }
            TextView title = (TextView) root.findViewById(R.id.commen_fram_title);

            final JSONObject video = videoJson;

            // Only subject has a default. If a getString below throws, the pieces after it, and
            // string itself, stay null.
            String subject = "", languageName = null, period = null, nickName = null, string = null;
            try {
                // Subject is prefixed with ": " and, when longer than 20 characters, cut to 19
                // plus "...", e.g. ": Talking about food today" (26) becomes ": Talking about
                // foo...".
                subject = ": " + video.getString("subject").toString();
                if (subject.length() > 20) {
                    subject = subject.substring(0, 19) + "...";
                }
                nickName = video.getString("nickname");
                languageName = video.getString("languageName") + " Language Show";
                // The stored language decides the period format: any usable value other than "zh"
                // gets "# " before it, so period 12 shows as "# 12", while zh or an empty value
                // shows "12".
                String lan = PrefStore.open((String) null).getValue("language",
                        "").toString();
                if (CommonUtils.isUsableString(lan) && !lan.equals("zh")) {
                    period = "# " + video.getString("period");
                } else {
                    period = video.getString("period");
                }
                // Nickname, language name and period go to the format resource in that order, and
                // the shortened subject is appended after the formatted text.
                string = String.format(getContext().getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), nickName, languageName, period) + subject;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(string);


            // Each span is placed at the first occurrence of its piece in the formatted text; the
            // period is searched for only after the language name. The nickname, language name,
            // period and subject must each appear in that text, otherwise indexOf returns -1 and
            // setSpan throws.
            int commentStart = string.indexOf(nickName);
            // The nickname span ends at its start plus its length, e.g. at index 0 a nickname
            // "Kim" covers 0 to 3.
            int commentEnd = commentStart + nickName.length();
            // The nickname becomes bold, tappable and dark grey; a tap opens IntroductionActivity
            // with the video's memberId.
            ssb.setSpan(new StyleSpan(Typeface.BOLD), commentStart, commentEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), IntroductionActivity.class);
                    try {
                        intent.putExtra("id", video.getString("memberId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }

                // Removing the underline and shadow makes the tappable pieces look like plain bold
                // text rather than links; the other three spans do the same.
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, commentStart, commentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), commentStart, commentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The language name search starts at index 0, so the first occurrence is used even
            // when the nickname already contains it.
            int start = string.indexOf(languageName);
            int end = start + languageName.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the language name opens LSResultsActivity with languageId and languageName,
            // sending contestId and period as empty strings.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), LSResultsActivity.class);
                    try {
                        intent.putExtra("languageId", video.getString("languageId"));
                        intent.putExtra("languageName", video.getString("languageName"));
                        intent.putExtra("contestId", "");
                        intent.putExtra("period", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //跳期数
            int peroidStart = string.indexOf(period, end);
            // The period search starts at the end of the language name, e.g. with nickname "Kim12"
            // and period "12" the match inside the nickname is skipped.
            int peroidEnd = peroidStart + period.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), peroidStart, peroidEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the period opens LSResultsActivity with contestId, period, languageId and
            // languageName all filled from the video.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), LSResultsActivity.class);
                    try {
                        intent.putExtra("contestId", video.getString("contestId"));
                        intent.putExtra("period", video.getString("period"));
                        intent.putExtra("languageId", video.getString("languageId"));
                        intent.putExtra("languageName", video.getString("languageName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, peroidStart, peroidEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), peroidStart, peroidEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            //跳标签
            int labelStart = string.indexOf(subject);
            // The subject span runs to the end of the text and includes its ": " prefix and any
            // "..." suffix.
            int labelEnd = string.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), labelStart, labelEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the subject opens the same results screen with the same four extras as the
            // period.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), LSResultsActivity.class);
                    try {
                        intent.putExtra("contestId", video.getString("contestId").toString());
                        intent.putExtra("period", video.getString("period").toString());
                        intent.putExtra("languageId", video.getString("languageId").toString());
                        intent.putExtra("languageName", video.getString("languageName").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getContext().startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, labelStart, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), labelStart, labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title text is set only after all four pieces have their bold, click and color
            // spans.
            title.setText(ssb);
//交互生效
            title.setMovementMethod(LinkMovementMethod.getInstance());
            // Color shown behind a span while it is pressed; LinkMovementMethod on the line above
            // is what delivers taps to the ClickableSpans.
            title.setHighlightColor(getContext().getResources().getColor(R.color.background_colors));

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        //隐藏键盘

        KeyboardUtil.hideKeyboard(frameEdit);

        // The first-level list uses listAdapter from onCreateView, so later initViews calls attach
        // the same adapter again.
        listView.setAdapter(listAdapter);

        // A tap opens the detail pane for the comment at that position in comments.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject json = comments.get(position);

                try {
                    String commentId = json.getString("id");
                    showCommentDetail(commentId, root);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });

        // A long press reports the comment with the literal "91", the video id, the comment id, an
        // empty second id and the comment's content; returning true consumes the press so no tap
        // follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> thisListView, View view,
                                           int position, long id) {
                JSONObject json = comments.get(position);

                try {
                    String commentId = json.getString("id");
                    // First-level comments carry their text under "content", while replies use
                    // "comment".
                    showReportDialog(json.getString("memberId"), "91", itemId, commentId, "", json.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return true;
            }


        });

        // On each scroll of the outer page, the suggestions adapter's current video is paused as
        // soon as it is no longer on screen.
        mainScrollView = (MyScrollView) root.findViewById(R.id.commen_frament);
        mainScrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrolled(int distance) {
                if (languageShowAdapter.videoView != null &&
                        !IjkVideoView.isOnScreen(languageShowAdapter.videoView))
                    languageShowAdapter.videoView.pause();
            }
        });
        // The more icon opens the likes popup anchored to the bottom input bar.
        root.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likesPopup.showStatistics(root.findViewById(R.id.commen_frame_bottn_view), videoJson, json);
            }
        });


        // Both tags are cleared after opening the popup, so a later rebuild through
        // loadVideoDetail does not reopen it.
        if (CommonUtils.isUsableString(tag)) {
            // These two tags open the popup at once, anchored to the same bar as the icon tap.
            if (tag.equals("likeCountUpdateNotification") || tag.equals("LSLikesCountWindow")) {
                tag = "";
                likesPopup.showStatistics(root.findViewById(R.id.commen_frame_bottn_view), videoJson, json);
            }
        }
        // Tapping jt_left closes the comment pane, the reverse of showCommentDetail: it shows the
        // hint and input bars, hides commen_frame_bott and reloads the comment list.
        root.findViewById(R.id.jt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.findViewById(R.id.relaviete_view).setVisibility(View.VISIBLE);
                root.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.VISIBLE);
                root.findViewById(R.id.commen_frame_bott).setVisibility(View.GONE);
                loadComments();
            }
        });


        // Sends a first-level comment with the text in frameEdit.
        root.findViewById(R.id.frament_connt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String id = frameEdit.getText().toString();
                // Empty text does nothing; canSend below ignores taps while a request is running.
                if (CommonUtils.isUsableString(id)) {
                    if (canSend) {
                        canSend = false;
                        KeyboardUtil.hideKeyboard(frameEdit);
                        new RxTask() {

                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                // The entered text goes to createVideoComment as the comment body,
                                // together with itemId.
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createVideoComment(itemId, id));
                            }

                            @Override
                            public void onResult(Object o) {
                                Result res = (Result) o;
                                canSend = true;
                                if (res.success) {
                                    frameEdit.setText("");
                                    KeyboardUtil.hideKeyboard(frameEdit);
                                    // After a successful post the edit field gets a click listener
                                    // that reopens the keyboard.
                                    frameEdit.setOnClickListener(new View.OnClickListener()
                                    {
                                        public void onClick(View paramAnonymousView)
                                        {
                                            KeyboardUtil.showKeyboard(frameEdit);
                                        }
                                    });
                                    // Reloads the comment list and then refetches the video, which
                                    // refreshes the counts and reruns initViews. Both requests
                                    // start at once and neither waits for the other.
                                    loadComments();
                                    int commentCount = comments.size();
                                    loadVideoDetail(root);
                                } else {
                                    ToastUtils.showLongToast(res.data.toString());
                                }
                            }
                        }.execute();
                    }

                }

            }
        });
        // On dismiss, wannabethefirs returns for every status except MY_PROMOTE, and the bottom
        // input bar is shown.
        likesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!btnStatus.equals("MY_PROMOTE"))
                    root.findViewById(R.id.wannabethefirs).setVisibility(View.VISIBLE);
                root.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.VISIBLE);
            }
        });
        //点赞及其他网络参数设置
        try {
            // The like icon follows videoJson's liked flag.
            boolean liked = videoJson.getBoolean("liked");
            if (liked) {
                ((ImageView) root.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
            } else {
                ((ImageView) root.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
            }

            // Like and share counts are written only when usable, so an empty value keeps whatever
            // the views already show.
            String likeCount = videoJson.getString("likeCount");
            if (CommonUtils.isUsableString(likeCount)) {
                ((TextView) root.findViewById(R.id.text_preaise_count)).setText(videoJson.getString("likeCount"));
            }
            String shareCount = videoJson.getString("shareCount");
            if (CommonUtils.isUsableString(shareCount)) {
                ((TextView) root.findViewById(R.id.text_share_count)).setText(videoJson.getString("shareCount"));
            }
            // Both count views are hidden first, so a rebuild with a smaller count clears what an
            // earlier call showed.
            commentCountView.setVisibility(View.GONE);
            noAnswersView.setVisibility(View.GONE);
            String totalComments = videoJson.getString("commentCount");
            if (CommonUtils.isUsableString(totalComments)) {
                ((TextView) root.findViewById(R.id.text_comment_count)).setText(videoJson.getString("commentCount"));
                int totalCommemntsCount = Integer.parseInt(videoJson.getString("commentCount"));
                // More than six comments shows commentCountView with the total, which opens
                // LanguageSDialogCommndActivity. Zero shows noAnswersView, and one to six shows
                // neither. E.g. "7" shows the link, "3" neither. This matches loadComments, which
                // lists at most six.
                if (totalCommemntsCount > 6) {
                    commentCountView.setText(String.format(getString(R.string.Viewadynaimicllcomments), totalCommemntsCount + ""));
                    commentCountView.setVisibility(View.VISIBLE);
                    commentCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(),
                                    LanguageSDialogCommndActivity.class);
                            intent.putExtra("id", itemId);
                            startActivity(intent);
                        }
                    });
                } else if (totalCommemntsCount == 0) {
                    noAnswersView.setVisibility(View.VISIBLE);
                } else {
                    noAnswersView.setVisibility(View.GONE);
                }
            } else
                noAnswersView.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        root.

                findViewById(R.id.rules_praaise).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // While LSDetailActivity.lastMessage is "end", a like tap only shows a
                        // dialog with a single confirm button.
                        if (LSDetailActivity.lastMessage.equals("end")) {
                            String msg = getContext().getString(R.string.Thiscontestalreadyclosed);
                            // The dialog is shown before its window content is set, because
                            // AlertDialog installs its own content when shown, which would replace
                            // a layout set earlier.
                            final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            final android.view.Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);

                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                            ((TextView) window.findViewById(R.id.queren)).setTextColor(getContext().getResources().getColor(R.color.text_color));
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            try {
                                // The like or unlike request is chosen from videoJson's liked
                                // flag. The icon changes only after success, when loadVideoDetail
                                // refetches the video and rebuilds the views.
                                if (videoJson.getBoolean("liked")) {
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeLangShowVideo(itemId));

                                        }

                                        @Override
                                        public void onResult(Object o) {
                                            Result res = (Result) o;
                                            if (res.success) {
                                                loadVideoDetail(root);
                                            } else {
                                                ToastUtils.showLongToast(res.data.toString());
                                            }
                                        }
                                    }.execute();

                                } else {
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeLangShowVideo(itemId));
                                        }

                                        @Override
                                        public void onResult(Object o) {
                                            Result res = (Result) o;
                                            if (res.success) {
                                                loadVideoDetail(root);
                                            } else {
                                                ToastUtils.showLongToast(res.data.toString());
                                            }
                                        }
                                    }.execute();
                                    // The tip appears right away on the like path, before the
                                    // request returns.
                                    CommonUtils.showTip(view);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
        //分享

        View.OnClickListener shareContentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Shares the video's id, subject, an empty third value, its avatar and the
                    // languageshow feed type through the inherited shareContent.
                    shareContent(videoJson.getString("id").toString(), videoJson.getString("subject"), "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // The share area and the share icon use the same listener.
        root.findViewById(R.id.shar_icon_layout_view).

                setOnClickListener(shareContentListener);
        root.findViewById(R.id.shar_icon_layout_img).

                setOnClickListener(shareContentListener);

        // A missing platform array throws here, which skips the badge row and leaves the container
        // as it was.
        try {
            JSONArray platformAry = videoJson.getJSONArray("platform");
            if (platformAry.length() > 0) {
                root.findViewById(R.id.comm_frame_linear_view).setVisibility(View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.comm_frame_linear);
                // The container is emptied before inflating, so repeated initViews calls do not
                // stack duplicate badges.
                linearLayout.removeAllViews();
                for (int i = 0; i < platformAry.length(); i++) {
                    // Each badge row shows the platform's icon and that platform's likeCount.
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.linear_view_add_layout, null);
                    JSONObject json = platformAry.getJSONObject(i);
                    String url = MediaFiles.resolveImageUrl(json.getString("platformIcon"));
                    LogUtil.logError("_______load_urlload_urlload_url_______", url);
                    Glide.with(getContext()).load(url).into((ImageView) itemView.findViewById(R.id.linear_view_iconss));
                    ((TextView) itemView.findViewById(R.id.linear_view_namess)).setText(json.getString("likeCount"));
                    linearLayout.addView(itemView);
                }
            } else {
                root.findViewById(R.id.comm_frame_linear_view).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //判断您的状态底部按钮
        if (btnStatus.equals("PARTICIPATE")) {
            ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.Participate);
        } else if (btnStatus.equals("MY_VIDEO")) {
            try {
                // For MY_VIDEO, END_RANK on this very video labels the button alreadyclosed, and
                // every other case labels it myvideo. Text that does not parse is only logged,
                // leaving the label unchanged.
                JSONObject myJson = new JSONObject(myVideoJson);
                String status = myJson.getString("status");
                if (status.equals("END_RANK")) {
                    if (myJson.getString("id").equals(itemId))
                        ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
                    else
                        ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                } else if (status.equals("STILL_RUNNING")) {
                    ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                } else {
                    ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (btnStatus.equals("ALREADY_CLOSED")) {
            ((TextView) root.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
        } else if (btnStatus.equals("MY_PROMOTE")) {
            ((TextView) root.findViewById(R.id.wannabethefirs)).setBackgroundResource(R.drawable.praise_on);
            ((TextView) root.findViewById(R.id.wannabethefirs)).setText("");
            ((TextView) root.findViewById(R.id.wannabethefirs)).setVisibility(View.GONE);
            // For MY_PROMOTE, wannabethefirs is emptied and hidden and dansafimadfdsf is shown in
            // its place; the listener below makes it open the likes popup.
            root.findViewById(R.id.dansafimadfdsf).setVisibility(View.VISIBLE);
        }

        //点赞截图显示
        root.findViewById(R.id.dansafimadfdsf).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likesPopup.showStatistics(root.findViewById(R.id.commen_frame_bottn_view), videoJson, json);
                    }
                });


        //底部固定按钮
        root.findViewById(R.id.wannabethefirs).

                setOnClickListener(new View.OnClickListener() {
                    // The button's action repeats the status checks made for its label, reading
                    // the same btnStatus field at tap time.
                    @Override
                    public void onClick(View view) {
                        // PARTICIPATE opens LSCompetitionActivity with the contest's id, period,
                        // languageId and languageName from json.
                        if (btnStatus.equals("PARTICIPATE")) {
                            Intent intent = new Intent(getContext(), LSCompetitionActivity.class);
                            try {
                                intent.putExtra("contestId", json.getString("id"));
                                intent.putExtra("period", json.getString("period"));
                                intent.putExtra("languageId", json.getString("languageId"));
                                intent.putExtra("languageName", json.getString("languageName"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (btnStatus.equals("MY_VIDEO")) {
                            // For MY_VIDEO, the entry's status selects the action. PENDING,
                            // DISAPPROVED, BEING_TRANSCODE and TRANSCODE_FAIL show a status
                            // dialog. END_RANK on this video shows the end dialog, and END_RANK on
                            // another video, STILL_RUNNING and every other status open
                            // LSDetailActivity for the user's own entry.
                            if (CommonUtils.isUsableString(myVideoJson)) {
                                try {
                                    JSONObject myJson = new JSONObject(myVideoJson);
                                    String status = myJson.getString("status");
                                    if (status.equals("PENDING")) {
                                        String message = getString(R.string.Entrsubmittedisubmittedes);
                                        showStatusDialog(message, status);
                                    } else if (status.equals("DISAPPROVED")) {
                                        String message = getString(R.string.Thevideoyousubmittedisdisapproved) + "\n\n" + getString(R.string.Youcansubmitanewvideo);
                                        showStatusDialog(message, status);
                                    } else if (status.equals("BEING_TRANSCODE")) {
                                        String message = getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + getString(R.string.Thanksforyourpatience);
                                        showStatusDialog(message, status);
                                    } else if (status.equals("TRANSCODE_FAIL")) {
                                        String message = getString(R.string.Thetranscodingofyourvideofailed) + "\n\n" + getString(R.string.Pleasesubmitanewvideo);
                                        showStatusDialog(message, status);
                                    } else if (status.equals("END_RANK")) {
                                        if (myJson.getString("id").equals(itemId))
                                            showEndDialog();
                                        else
                                            startActivity(new Intent(getContext(), LSDetailActivity.class).putExtra("id", myJson.getString("id")));
                                    } else if (status.equals("STILL_RUNNING")) {
                                        startActivity(new Intent(getContext(), LSDetailActivity.class).putExtra("id", myJson.getString("id")));
                                    } else {
                                        startActivity(new Intent(getContext(), LSDetailActivity.class).putExtra("id", myJson.getString("id")));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else if (btnStatus.equals("ALREADY_CLOSED")) {
                            showEndDialog();
                        } else if (btnStatus.equals("MY_PROMOTE")) {
                            likesPopup.showStatistics(root.findViewById(R.id.commen_frame_bottn_view), videoJson, json);
                        }
                    }
                });
        //评论列表
        commentsListView = (MyListView) root.findViewById(R.id.read_me_comments_listview);
        // The replies adapter is built here but attached only in showCommentDetail, once replies
        // have loaded.
        commentsAdapter = new CommentAdapter(getContext(), secondComments);
        // Turns off delete on the replies adapter.
        commentsAdapter.deletable = false;
        // A long press on a reply reports it with the literal "92", the video id, openedCommentId
        // as parent, the reply's id and its "comment" text.
        commentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> thisListView, View view,
                                           int position, long id) {
                JSONObject json = secondComments.get(position);
                try {
                    String commentId = json.getString("id");
                    showReportDialog(json.getString("memberId"), "92", itemId, openedCommentId, commentId, json.getString("comment"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return true;
            }


        });
        //猜你喜欢的列表
        new RxTask() {


            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Fetches related feeds for this video under the LANGUAGE_SHOW type.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getRelatedFeeds("LANGUAGE_SHOW", itemId));
            }

            @Override
            public void onResult(Object o) {
                Result res = (Result) o;
                if (res.success) {
                    try {
                        // A failed request leaves suggestions and the title's visibility
                        // unchanged.
                        JSONObject data = new JSONObject(res.data.toString());
                        JSONArray array = data.getJSONArray("datas");
                        suggestions.clear();
                        for (int i = 0; i < array.length(); i++) {
                            suggestions.add(array.getJSONObject(i));
                        }
                        // The "suggested" title is shown only when at least one feed came back.
                        if (suggestions.size() > 0)
                            suggestedTitle.setVisibility(View.VISIBLE);
                        else
                            suggestedTitle.setVisibility(View.GONE);
                        languageShowAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    /**
     * Dialog for an entry whose ranking has ended. alerdialg_title opens LS_Ranking_Activity with
     * videoJson's languageId, period and languageName; alerdialg_title_content opens
     * LanguageShowTabActivity; cancel only closes. Each handler dismisses the dialog first.
     */
    public void showEndDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
        dialog.show();
        final android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.match_detail_end_dialog);
        window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    getActivity().startActivity(new Intent(getActivity(), LS_Ranking_Activity.class).putExtra("languageId", videoJson.getString("languageId")).putExtra("period", videoJson.getString("period")).putExtra("languageName", videoJson.getString("languageName")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), LanguageShowTabActivity.class);
                getActivity().startActivity(intent);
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
     * Status dialog for the user's own entry that stays open when tapped outside. For DISAPPROVED
     * and TRANSCODE_FAIL the confirm button is restyled and also opens LSCompetitionActivity with
     * json's contest fields; for other statuses it only closes.
     */
    public void showStatusDialog(String msg, final String status) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_lan_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);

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
            public void onClick(View v) {
                // Same condition as the styling above, so only the restyled button opens the
                // competition screen.
                if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
                    Intent intent = new Intent(getContext(), LSCompetitionActivity.class);
                    try {
                        intent.putExtra("contestId", json.getString("id"));
                        intent.putExtra("period", json.getString("period"));
                        intent.putExtra("languageId", json.getString("languageId"));
                        intent.putExtra("languageName", json.getString("languageName"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests a page of comments for itemId and commentId. The lock is held only while the task
     * is created and started, not while its result is applied.
     */
    public synchronized void loadComments() {
        //评论列表
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).pageVideoComments(itemId, commentId, pageIndex + "", pageSize + ""));
            }

            @Override
            public void onResult(Object o) {
                Result res = (Result) o;
                if (res.success) {
                    String data = res.data.toString();
                    if (CommonUtils.isUsableString(data)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject page = json.getJSONObject("page");
                            JSONArray ary = page.getJSONArray("datas");
                            // An empty page sets hasMore to false and leaves comments as they
                            // were, but the adapter is still notified and, on page 1, the page
                            // still scrolls up.
                            if (ary.length() > 0) {
                                // With pageIndex 1 the list is cleared first, so reloads replace
                                // rather than append.
                                if (pageIndex == 1)
                                    comments.clear();
                                int size = ary.length();
                                // Caps the rows taken from a page at six, e.g. ten returned rows
                                // give six list entries.
                                if(size>6){
                                    size=6;
                                }
                                for (int i = 0; i < size; i++) {
                                    comments.add(ary.getJSONObject(i));
                                }
                            } else {
                                hasMore = false;
                            }
                            listAdapter.notifyDataSetChanged();
                            // On the first page, message 56 is posted so the handler scrolls
                            // mainScrollView back to the top.
                            if (pageIndex == 1)
                                messageHandler.sendEmptyMessage(56);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(res.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Loads one comment's detail into the pane. On success it records openedCommentId, swaps the
     * bottom bars, fills the header, wires the like toggle and reply box, lists the replies and,
     * for a deep link, scrolls to the target reply. On failure it shows a toast and leaves the
     * pane closed.
     */
    public void showCommentDetail(final String id, final View view) {
        KeyboardUtil.hideKeyboard(replyEdit);
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentDetail(id));
            }

            @Override
            public void onResult(Object o) {
                Result res = (Result) o;
                KeyboardUtil.hideKeyboard(replyEdit);
                if (res.success) {
                    // Set only on success, so a failed load keeps the previous parent id for reply
                    // reports.
                    openedCommentId = id;
                    // Hides the hint and input bars and shows commen_frame_bott; the jt_left
                    // listener undoes this.
                    view.findViewById(R.id.relaviete_view).setVisibility(View.GONE);
                    view.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.GONE);
                    view.findViewById(R.id.commen_frame_bott).setVisibility(View.VISIBLE);
                    try {
                        final JSONObject json = new JSONObject(res.data.toString());
                        // An unusable avatar URL falls back to the chan_icons drawable.
                        String url = MediaFiles.resolveImageUrl(json.getString("avatar").toString());
                        if (CommonUtils.isUsableString(url)) {
                            Glide.with(getContext()).load(url).into((ImageView) view.findViewById(R.id.read_me_context_item_iconsdsds));
                        } else {
                            Glide.with(getContext()).load(R.drawable.chan_icons).into((ImageView) view.findViewById(R.id.read_me_context_item_iconsdsds));
                        }

                        // Tapping the avatar opens the commenter's IntroductionActivity.
                        view.findViewById(R.id.read_me_context_item_iconsdsds).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    getContext().startActivity(new Intent(getContext(), IntroductionActivity.class).putExtra("id", json.getString("memberId")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        ((TextView) view.findViewById(R.id.read_me_comments_name)).setText(json.getString("nickname"));
                        ((TextView) view.findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(json.getString("createTime")));
                        ((TextView) view.findViewById(R.id.read_me_comments_text)).setText(json.getString("content"));
                        ((TextView) view.findViewById(R.id.read_me_comments_text)).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                try {
                                    showReportDialog(json.getString("memberId"), "91", itemId, json.getString("id"), "", json.getString("content"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return true;
                            }
                        });
                        // The like icon and count views are captured here so the toggle below can
                        // update them without looking them up again.
                        final TextView praise = (TextView) view.findViewById(R.id.dinamic_praisesssss);
                        final TextView prisecount = (TextView) view.findViewById(R.id.praise_codsdsunt);
                        boolean isThum = json.getBoolean("liked");
                        if (isThum) {
                            praise.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praise.setBackgroundResource(R.drawable.dianzanaa);
                        }
                        // Optimistic toggle. The icon, liked flag and count change at once without
                        // waiting for the request, and a failed request only shows a toast,
                        // leaving the local change in place.
                        praise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // Reads liked from this comment's JSON on every tap, which the
                                // toggle itself updates, so taps alternate between unlike and
                                // like.
                                boolean liked = false;
                                try {
                                    liked = json.getBoolean("liked");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (liked) {
                                    try {
                                        final String commentId = json.getString("id");
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeVideoComment(commentId));
                                            }

                                            @Override
                                            public void onResult(Object o) {
                                                Result result = (Result) o;
                                                if (!result.success)
                                                    ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }.execute();
                                        // Unlike lowers the count by one, e.g. "4" becomes 3. The
                                        // number is stored back into the JSON, and getString reads
                                        // it back as its decimal text on the next tap.
                                        praise.setBackgroundResource(R.drawable.btn_praise_bg);
                                        json.put("liked", false);
                                        String likeCount = json.getString("likeCount");
                                        if (CommonUtils.isUsableString(likeCount)) {
                                            int count = Integer.parseInt(likeCount);
                                            count = count - 1;
                                            prisecount.setText(String.valueOf(count));
                                            json.put("likeCount", count);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // The tip shows immediately on the like path, before the
                                        // request returns.
                                        CommonUtils.showTip(view);
                                        final String commentId = json.getString("id");
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeVideoComment(commentId));
                                            }

                                            @Override
                                            public void onResult(Object o) {
                                                Result result = (Result) o;
                                                if (!result.success)
                                                    ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }.execute();
                                        praise.setBackgroundResource(R.drawable.praise_on);
                                        json.put("liked", true);

                                        String likeCount = json.getString("likeCount");
                                        if (CommonUtils.isUsableString(likeCount)) {
                                            // A count of "0" becomes "1" and any other count goes
                                            // up by one, e.g. "4" becomes 5.
                                            if (likeCount.equals("0")) {
                                                prisecount.setText("1");
                                                json.put("likeCount", "1");
                                            } else {
                                                int count = Integer.parseInt(likeCount);
                                                count = count + 1;
                                                prisecount.setText(String.valueOf(count));
                                                json.put("likeCount", count);
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        ((TextView) view.findViewById(R.id.praise_codsdsunt)).setText(json.getString("likeCount"));
                        ((TextView) view.findViewById(R.id.dinmic_layout_comddsments)).setText(json.getString("commentCount"));
                        // 评论submit
                        view.findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reply text is read at tap time; empty text sends nothing.
                                String content = replyEdit.getText().toString();
                                if (CommonUtils.isUsableString(content)) {
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createCommentReply(id, content));
                                        }

                                        @Override
                                        public void onResult(Object o) {
                                            Result res = (Result) o;
                                            if (res.success) {
                                                replyEdit.setText("");
                                                KeyboardUtil.hideKeyboard(replyEdit);
                                                // After a reply is posted the detail is reloaded for
                                                // the same id. That refreshes the reply list and
                                                // counts and re-registers these listeners on the
                                                // same views.
                                                showCommentDetail(id, view);
                                            } else {
                                                ToastUtils.showLongToast(res.data.toString());
                                            }
                                        }
                                    }.execute();
                                }

                            }
                        });

                        // Replies arrive under "comments" and are read as text, then parsed. Empty
                        // text leaves the list empty, but the adapter is still set.
                        String array = json.getString("comments");
                        //评论列表显示；
                        secondComments.clear();
                        if (CommonUtils.isUsableString(array)) {
                            JSONArray ary = new JSONArray(array);
                            for (int i = 0; i < ary.length(); i++) {
                                secondComments.add(ary.getJSONObject(i));
                            }
                            // Setting the adapter again, rather than only notifying it, makes the
                            // list redraw with the refilled secondComments.
                            commentsListView.setAdapter(commentsAdapter);
                        } else {
                            commentsListView.setAdapter(commentsAdapter);
                        }
                        // Only when a reply id was passed in: getCommentCard, given the commentId
                        // field and secondCommentId, returns the reply's commentIndex. This runs
                        // on every detail load, including after a new reply, so the page scrolls
                        // back to the linked reply each time.
                        if (CommonUtils.isUsableString(secondCommentId)) {
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentCard(commentId, secondCommentId));
                                }

                                @Override
                                public void onResult(Object o) {
                                    Result res = (Result) o;
                                    if (res.success) {
                                        try {
                                            JSONObject json = new JSONObject(res.data.toString());
                                            if (json.has("commentIndex")) {
                                                int commentIndex = json.getInt("commentIndex");
                                                // A missing or negative index posts nothing;
                                                // otherwise message 4456 carries the index in arg1.
                                                if (commentIndex >= 0) {
                                                    Message message = messageHandler.obtainMessage();
                                                    message.what = 4456;
                                                    message.arg1 = commentIndex;
                                                    messageHandler.sendMessage(message);
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ToastUtils.showLongToast(res.data.toString());
                                    }


                                }
                            }.execute();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(res.data.toString());
                }
                // The keyboard is hidden whether or not the detail loaded.
                KeyboardUtil.hideKeyboard(replyEdit);
            }
        }.execute();
    }


    /**
     * Refetches the video after a like change or a new comment and rebuilds the page from it. It
     * then passes the liked flag and the three counts to the host activity.
     */
    public void loadVideoDetail(final View root) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoDetail(itemId));
            }

            @Override
            public void onResult(Object o) {
                Result res = (Result) o;

                if (res.success) {
                    try {
                        JSONObject json = new JSONObject(res.data.toString());
                        // A missing "contest" object throws here, before videoJson is replaced, so
                        // nothing is rebuilt.
                        JSONObject contest = json.getJSONObject("contest");
                        videoJson = json.getJSONObject("video");
                        btnStatus = json.getString("btnStatus");
                        // initViews runs only after videoJson and btnStatus are replaced, so every
                        // view and listener reflects the fresh data.
                        initViews(root);

                        // Counts stay 0 when their text is empty, e.g. an empty shareCount reaches
                        // the host as 0.
                        int likeCount = 0, shareCount = 0, commentCount = 0;
                        // The host is cast to LSDetailActivity, so the fragment must live in that
                        // activity for updateLikeState to be reached.
                        try {
                            if (CommonUtils.isUsableString(videoJson.getString("likeCount"))) {
                                likeCount = Integer.parseInt(videoJson.getString("likeCount"));
                            }
                            if (CommonUtils.isUsableString(videoJson.getString("shareCount"))) {
                                shareCount = Integer.parseInt(videoJson.getString("shareCount"));
                            }
                            if (CommonUtils.isUsableString(videoJson.getString("commentCount"))) {
                                commentCount = Integer.parseInt(videoJson.getString("commentCount"));
                            }
                            ((LSDetailActivity) getActivity()).updateLikeState(videoJson.getBoolean("liked"), likeCount, shareCount, commentCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the server message is shown and the current views stay as they
                    // are.
                    ToastUtils.showLongToast(res.data.toString());
                }
            }
        }.execute();
    }


}
