/*
 * Shows a language-show video's comment list, with paging, and a detail panel for one chosen
 * comment with its replies, like button, reply box and a long-press menu for reporting and
 * translation. loadVideo fills the video's like, share and comment counts and the video like
 * button, isXiaomiDevice loads pages of comments into items, and a tap on a row passes that row's
 * id to sendComment, which fetches that comment's detail and fills the panel. Every server call
 * runs through RxTask: work does the request and onResult updates views. The fields page, hasMore
 * and loadingMore are shared by the scroll listener, pull-to-refresh, the back key, posting and
 * the page loader.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter2;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity.TranslationChoicesListener;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity.ReportClickListener;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity.GoogleTranslateListener;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity.BingTranslateListener;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity.BaiduTranslateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LanguageSDialogCommndActivity extends SwipeBackActivity {
    /**
     * Detail of the video, set by loadVideo's onResult and read later by the like and share click
     * handlers registered after it is set.
     */
    JSONObject video;
    /**
     * Video id from the launching intent, passed to every video and comment request here.
     * getStringExtra replaces this default with null when the extra is absent.
     */
    String contentId = "";
    MyListView commentListView;
    CommentAdapter commentAdapter;
    /**
     * Replies of the comment shown in the detail panel; sendComment clears and refills it each
     * time that comment is loaded.
     */
    List<JSONObject> comments = new ArrayList<>();
    private SwipeBackLayout swipeBackLayout;

    EditText commentEdit;
    EditText replyEdit;
    ListView itemListView;
    /**
     * Rows of the paged comment list; isXiaomiDevice clears it on page 1 and appends to it on
     * later pages.
     */
    List<JSONObject> items = new ArrayList<>();
    CommentListAdapter2 itemAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_sdialog_commnd);

        contentId=getIntent().getStringExtra("id");

        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);
        // Starts the async load of the video counts; its result only touches views, which exist
        // once setContentView has run above.
        loadVideo();
        commentEdit = (EditText)findViewById(R.id.frament_edit);
        commentListView = (MyListView)findViewById(R.id.read_me_comments_listview);

        commentAdapter = new CommentAdapter(this, comments);
        commentAdapter.deletable = false;
        commentListView.setAdapter(commentAdapter);
        replyEdit = (EditText)findViewById(R.id.dynamic_edit_text);

        itemListView = (ListView)findViewById(R.id.dlinat_lsdsdsdsist);
        itemAdapter = new CommentListAdapter2(this, items);
        itemListView.setAdapter(itemAdapter);

        // Posts a new comment on the video with createVideoComment(contentId, text). Nothing is
        // sent when StringUtil.isUsableString rejects the typed text. On failure the server's
        // message is shown as a toast.
        findViewById(R.id.frament_connt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = commentEdit.getText().toString();

                if (StringUtil.isUsableString(content)) {
                    KeyboardUtil.toggleKeyboard(commentEdit);

                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createVideoComment(contentId, content));
                        }

                        @Override
                        public void onResult(Object object) {
                            Result result = (Result) object;
                            if (result.success) {
                                commentEdit.setText("");
                                KeyboardUtil.toggleKeyboard(commentEdit);
                                // Both the comment list and the video counts are reloaded so the
                                // new comment and the new total appear, from page 1.
                                page = 1;
                                hasMore = true;
                                isXiaomiDevice();
                                loadVideo();
                            } else {
                                ToastUtils.showLongToast(result.data.toString());
                            }
                        }
                    }.execute();
                }
            }
        });


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);
        refreshLayout.setColorSchemeResources (
                R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);
        // Pull-to-refresh reloads page 1 with paging on again. loadingMore is cleared so the
        // scroll listener can ask for more, and the spinner is hidden straight away rather than
        // when the load returns.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                loadingMore = false;
                page = 1;
                isXiaomiDevice();

                refreshLayout.setRefreshing(false);

            }
        });
        itemListView.setOnScrollListener(new AbsListView.OnScrollListener(){
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last adapter row is on screen; e.g. 10 rows, first visible 6 and 4
                // visible gives 6 + 4 = 10.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    View lastItemView = itemListView.getChildAt(itemListView.getChildCount() - 1);
                    // Also requires the last child's bottom to meet the list's bottom edge, so
                    // loading starts only when the list is scrolled fully to its end.
                    if (null != lastItemView && lastItemView.getBottom() == itemListView.getHeight()) {

                        // hasMore stops requests after an empty page, and loadingMore stops a
                        // second request while one is running. page is raised before the load, so
                        // isXiaomiDevice asks for the next page.
                        if(hasMore && !loadingMore) {
                            loadingMore = true;
                            page++;
                            isXiaomiDevice();
                        }
                    }
                }

            }
        });
        // A tap on a row loads that comment's detail by its "id" and swaps the list panel for the
        // detail panel. The panels are swapped even when reading the id fails.
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    sendComment(items.get(i).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                findViewById(R.id.lange_views).setVisibility(View.GONE);
                findViewById(R.id.commen_frame_bott).setVisibility(View.VISIBLE);
            }
        });

        // Returns from the detail panel to the list without reloading it; the back key does the
        // same swap but also reloads page 1.
        findViewById(R.id.jt_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                findViewById(R.id.lange_views).setVisibility(View.VISIBLE);
                findViewById(R.id.commen_frame_bott).setVisibility(View.GONE);
            }
        });

        // Loads page 1 of the list; this runs after itemAdapter exists because the loader's
        // onResult calls notifyDataSetChanged on it.
        isXiaomiDevice();

    }
    /**
     * Fetches one comment's detail through getCommentDetail, with the parameter used as the
     * comment id, and fills the detail panel from the JSON. The panel shows avatar, name, time,
     * text, like state and counts, and the replies list. Every call registers new listeners on the
     * same views; a view keeps only its latest click or long-click listener, so a reload replaces
     * the old ones. A JSONException part-way through leaves the views filled up to that point.
     */
    public final void sendComment(final String content)
    {
        final LanguageSDialogCommndActivity activity = this;
        KeyboardUtil.toggleKeyboard(replyEdit);
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentDetail(content));
            }
            @Override
            public void onResult(Object response) {
                Result result1 = (Result) response;
                KeyboardUtil.toggleKeyboard(replyEdit);
                if (result1.success) {
                    findViewById(R.id.commen_frame_bott).setVisibility(View.VISIBLE);
                    try {
                        final JSONObject object = new JSONObject(result1.data.toString());
                        // A usable avatar URL is loaded with Glide; otherwise the bundled default
                        // icon is shown in the same ImageView.
                        String avatar = MediaFiles.resolveImageUrl(object.getString("avatar").toString());
                        if (StringUtil.isUsableString(avatar)) {
                            Glide.with(activity)
                                    .load(avatar)
                                    .into((ImageView) findViewById(R.id.read_me_context_item_iconsdsds));

                        } else {
                            Glide.with(activity)
                                    .load(R.drawable.chan_icons)
                                    .into((ImageView) findViewById(R.id.read_me_context_item_iconsdsds));
                        }
                        // Tapping the avatar opens IntroductionActivity with the commenter's
                        // "memberId" passed as the "id" extra.
                        findViewById(R.id.read_me_context_item_iconsdsds).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = null;
                                try {
                                    intent = new Intent(activity, IntroductionActivity.class).putExtra("id", object.getString("memberId"));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        ((TextView) findViewById(R.id.read_me_comments_name)).setText(object.getString("nickname"));
                        ((TextView) findViewById(R.id.read_me_context_item_time)).setText(StringUtil.formatFullDateTime(object.getString("createTime")));
                        ((TextView) findViewById(R.id.read_me_comments_text)).setText(object.getString("content"));
                        ((TextView)findViewById(R.id.read_me_comments_text) ).setOnLongClickListener(new View.OnLongClickListener() {
                            // Long-pressing the comment text opens a dialog using
                            // copy_translation_dialog_layout. Its "copy" view is relabelled as a
                            // report button and wired to ReportClickListener with the member,
                            // video and comment ids and the text. Three translation buttons each
                            // get the comment text. Returning true marks the long press as
                            // consumed.
                            @Override
                            public boolean onLongClick(View view) {

                                try {
                                    final String memberId = object.getString("memberId");
                                    final String showId = contentId;
                                    final String commentId = object.getString("id");
                                    final String text = object.getString("content");

                                    final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.copy_translation_dialog_layout);

                                    window.findViewById(R.id.translationss).setOnClickListener(new TranslationChoicesListener(activity, window));
                                    ((TextView) window.findViewById(R.id.copy)).setText(R.string.report);
                                    window.findViewById(R.id.copy).setOnClickListener(new ReportClickListener(activity, activity, memberId, "91", showId, commentId, "", text, dialog));
                                    window.findViewById(R.id.goog_translationss).setOnClickListener(new GoogleTranslateListener(activity, dialog, activity, text));
                                    window.findViewById(R.id.by_translationss).setOnClickListener(new BingTranslateListener(activity, dialog, activity, text));
                                    window.findViewById(R.id.by_translations_baidu).setOnClickListener(new BaiduTranslateListener(activity, dialog, text, activity));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return true;
                            }
                        });
                        final TextView likeView = (TextView) findViewById(R.id.dinamic_praisesssss);
                        final TextView likeCountView = (TextView) findViewById(R.id.praise_codsdsunt);

                        // The first icon comes from the server's "liked" flag; later taps change
                        // it locally.
                        boolean liked = object.getBoolean("liked");
                        if (liked) {
                            likeView.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            likeView.setBackgroundResource(R.drawable.dianzanaa);
                        }
                        likeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "liked" is re-read from the JSON object at tap time, not taken
                                // from the value above, because each tap writes the flipped flag
                                // back into the object; this makes successive taps alternate
                                // between unlike and like.
                                boolean liked = false;
                                try {
                                    liked = object.getBoolean("liked");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (liked) {
                                    try {
                                        final String commentId = object.getString("id");

                                        // The unlike request runs in the background while the
                                        // icon, flag and count change at once; when the server
                                        // reports failure only a toast is shown.
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeVideoComment(commentId));
                                            }

                                            @Override
                                            public void onResult(Object object) {
                                                Result result = (Result) object;
                                                if (!result.success) {
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }
                                        }.execute();

                                        likeView.setBackgroundResource(R.drawable.btn_praise_bg);

                                        object.put("liked", false);

                                        // org.json's getString returns a stored number as text, so
                                        // the int written back below reads as a string next time;
                                        // e.g. "5" becomes 4 on screen and in the object.
                                        String countStr = object.getString("likeCount");
                                        if (StringUtil.isUsableString(countStr)) {
                                            int count = Integer.parseInt(countStr) - 1;
                                            likeCountView.setText(String.valueOf(count));
                                            object.put("likeCount", count);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        CommonUtils.showTip(v);
                                        final String commentId = object.getString("id");

                                        // Like path: shows the tip animation, sends
                                        // likeVideoComment, and updates the icon, flag and count
                                        // straight away as the unlike path does.
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeVideoComment(commentId));
                                            }

                                            @Override
                                            public void onResult(Object object) {
                                                Result result = (Result) object;
                                                if (!result.success) {
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }
                                        }.execute();

                                        likeView.setBackgroundResource(R.drawable.praise_on);

                                        object.put("liked", true);

                                        String countStr = object.getString("likeCount");
                                        if (StringUtil.isUsableString(countStr)) {
                                            // A count of "0" becomes the string "1"; any other
                                            // count is parsed and raised by one, e.g. "4" becomes
                                            // 5, stored as an int.
                                            if (countStr.equals("0")) {
                                                countStr = "1";
                                                likeCountView.setText(countStr);
                                                object.put("likeCount", countStr);
                                            } else {
                                                int count = Integer.parseInt(countStr) + 1;
                                                likeCountView.setText(String.valueOf(count));
                                                object.put("likeCount", count);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        ((TextView) findViewById(R.id.praise_codsdsunt)).setText(object.getString("likeCount"));
                        ((TextView) findViewById(R.id.dinmic_layout_comddsments)).setText(object.getString("commentCount"));
                        // Sends the text typed in replyEdit as a reply to this comment through
                        // createCommentReply(comment id, text). On success the box is cleared and
                        // sendComment reloads the detail so the new reply and updated counts
                        // appear.
                        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String postId = replyEdit.getText().toString();

                                if (StringUtil.isUsableString(postId)) {
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createCommentReply(content, postId));
                                        }

                                        @Override
                                        public void onResult(Object object) {
                                            Result result = (Result) object;
                                            if (result.success) {
                                                replyEdit.setText("");
                                                KeyboardUtil.toggleKeyboard(replyEdit);
                                                sendComment(content);

                                            } else {
                                                ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }
                                    }.execute();
                                }
                            }
                        });
                        // "comments" holds the replies as a JSON array in string form. The list is
                        // cleared first so a reload does not duplicate rows. The adapter is set
                        // again in both branches so the list redraws, including when no replies
                        // are left.
                        String commentsJson = object.getString("comments");
                        comments.clear();
                        if (StringUtil.isUsableString(commentsJson)) {
                            JSONArray jsonArray = new JSONArray(commentsJson);

                            for (int i = 0; i < jsonArray.length(); ++i) {
                                comments.add(jsonArray.getJSONObject(i));
                            }

                            commentListView.setAdapter(commentAdapter);
                        } else {
                            commentListView.setAdapter(commentAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showLongToast(result1.data.toString());
                }
                KeyboardUtil.toggleKeyboard(replyEdit);
            }
        }.execute();

    }

    /**
     * With the detail panel open, back returns to the list and reloads page 1, with paging on
     * again, instead of leaving. Otherwise the screen finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the detail panel open returns true so the activity stays; with the list
        // showing it finishes.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(findViewById(R.id.commen_frame_bott).getVisibility()==View.VISIBLE){
                findViewById(R.id.lange_views).setVisibility(View.VISIBLE);
                findViewById(R.id.commen_frame_bott).setVisibility(View.GONE);
                page = 1;
                hasMore = true;
                isXiaomiDevice();
                return true;
            }else {
                finish();
                return false;
            }

        }
        // Keys other than back return false here.
        return false;
    }
    /**
     * 1-based page number sent to pageVideoComments; raised by the scroll listener and reset to 1
     * by refresh, back, and posting a comment.
     */
    int page = 1;
    SwipeRefreshLayout refreshLayout;
    /**
     * Cleared when a page comes back with no rows; set again by each reset to page 1.
     */
    boolean hasMore = true;
    /**
     * Set by the scroll listener before a page request and cleared in the loader's onDone.
     */
    boolean loadingMore = false;
    /**
     * Rows asked for per page; sent as text along with page.
     */
    int pageSize=10;
    // Loads one page of comments on the video
    public final synchronized void isXiaomiDevice() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Page and size go to the server as strings, e.g. page 2 and size 10 are sent as
                // "2" and "10".
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).pageVideoComments(contentId,"",page+"",pageSize+""));
            }

            @Override
            public void onDone(boolean success) {
                loadingMore = false;
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    String json = result.data.toString();
                    if (StringUtil.isUsableString(json)) {
                        try {
                            // Expects a response shaped as {"page":{"datas":[...]}}; rows are read
                            // from page.datas.
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject pageObj = jsonObject.getJSONObject("page");
                            JSONArray datas = pageObj.getJSONArray("datas");
                            // Page 1 replaces the list and later pages append; e.g. pages 1 and 2
                            // of 10 rows leave 20 items. items is only cleared when the page has
                            // rows; an empty page just turns hasMore off and stops paging until a
                            // reset.
                            if (datas.length() > 0) {
                                if (page == 1) {
                                    items.clear();
                                }
                                for (int i = 0; i < datas.length(); i++) {
                                    items.add(datas.getJSONObject(i));
                                }
                            } else {
                                hasMore = false;
                            }

                            itemAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    //视频点赞评论
    public final void loadVideo() {
        final LanguageSDialogCommndActivity activity = this;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoDetail(contentId));
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        video = jsonObject.getJSONObject("video");
                        // Hides comm_frame_linear_view once the video detail has loaded.
                        findViewById(R.id.comm_frame_linear_view).setVisibility(View.GONE);
                        try {
                            // Each count arrives as a string; an unusable string leaves it at 0,
                            // otherwise it is parsed as an int.
                            int likeCount = 0;

                            if (StringUtil.isUsableString(video.getString("likeCount"))) {
                                likeCount = Integer.parseInt(video.getString("likeCount"));
                            }

                            int shareCount = 0;

                            if (StringUtil.isUsableString(video.getString("shareCount"))) {
                                shareCount = Integer.parseInt(video.getString("shareCount"));
                            }

                            int commentCount = 0;

                            if (StringUtil.isUsableString(video.getString("commentCount"))) {
                                commentCount = Integer.parseInt(video.getString("commentCount"));
                            }

                            // The like count shows blank when zero. The share and comment counts
                            // are written only when above zero, so at zero their views keep
                            // whatever text they had.
                            if (likeCount > 0) {
                                ((TextView) findViewById(R.id.likeCount)).setText(String.valueOf(likeCount));
                            }else {
                                ((TextView) findViewById(R.id.likeCount)).setText("");
                            }
                            if (shareCount > 0) {
                                ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText(String.valueOf(shareCount));
                            }
                            if (commentCount > 0) {
                                ((TextView) findViewById(R.id.commentCount)).setText(String.valueOf(commentCount));
                            }

                            if (video.getBoolean("liked")) {
                                ((Button) findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.praise_on);
                            } else {
                                ((Button) findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.dianzanaa);
                            }
                            // When LSDetailActivity.lastMessage equals "end", a one-button dialog
                            // with the Thiscontestalreadyclosed message is shown and no request is
                            // sent. Otherwise the like is toggled on the server from the stored
                            // "liked" flag.
                            findViewById(R.id.dynaic_zan).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (LSDetailActivity.lastMessage.equals("end")) {
                                        String title = getString(R.string.Thiscontestalreadyclosed);
                                        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity,R.style.newdialgsss).create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        Window window = dialog.getWindow();

                                        window.setContentView(R.layout.alertdialog_activity);
                                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(title);
                                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                                        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        try {
                                            // Nothing is changed on screen before the server
                                            // answers; a successful like or unlike reloads the
                                            // video through loadVideo, and a failure shows a
                                            // toast.
                                            if (video.getBoolean("liked")) {

                                                new RxTask() {
                                                    @Override
                                                    public void work(Subscriber subscriber) throws Throwable {
                                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeLangShowVideo(contentId));
                                                    }

                                                    @Override
                                                    public void onResult(Object object) {
                                                        Result result = (Result) object;
                                                        if (result.success) {

                                                            loadVideo();
                                                        } else {
                                                            ToastUtils.showLongToast(result.data.toString());
                                                        }
                                                    }
                                                }.execute();
                                            } else {
                                                new RxTask() {
                                                    @Override
                                                    public void work(Subscriber subscriber) throws Throwable {
                                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeLangShowVideo(contentId));
                                                    }

                                                    @Override
                                                    public void onResult(Object object) {
                                                        Result result = (Result) object;
                                                        if (result.success) {

                                                            loadVideo();
                                                        } else {
                                                            ToastUtils.showLongToast(result.data.toString());
                                                        }
                                                    }
                                                }.execute();

                                                // The tip animation runs only on the like path,
                                                // right after the request starts.
                                                CommonUtils.showTip(view);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                            // Both share buttons call startShareActivity with the video's id,
                            // subject and avatar, an empty third argument, and the languageshow
                            // feed type name.
                            findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        LanguageSDialogCommndActivity.this.startShareActivity(video.getString("id").toString(), video.getString("subject"), "", video.getString("avatar"), Constants.FeedType.languageshow.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            findViewById(R.id.btn_viewcsdresr).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        LanguageSDialogCommndActivity.this.startShareActivity(video.getString("id").toString(), video.getString("subject"), "", video.getString("avatar"), Constants.FeedType.languageshow.name());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }
}
