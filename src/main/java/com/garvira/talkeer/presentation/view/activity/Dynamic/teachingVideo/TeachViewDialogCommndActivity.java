/*
 * Shows a teaching video's like, share and comment panel. A detail request fills in the counts and
 * like state, then starts paged comment loading into a list backed by JsonCommentAdapter.
 * Pull-to-refresh, sending a comment and toggling the like all call loadDetail again, and
 * scrolling to the bottom asks for the next page. The fields pageNo, hasMore, loadingMore and the
 * comments list are shared by the refresh, scroll and load callbacks. The adapter posts messages
 * to the handler, which opens a translate-or-report dialog for the chosen comment.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.JsonCommentAdapter;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TeachViewDialogCommndActivity extends SwipeBackActivity {

    /**
     * Read from the intent extra "id" in onCreate, then sent with every request, given to the
     * adapter as mainId and used as firstId in reports.
     */
    String videoId = "";
    /**
     * Mirrors the server's "liked" flag from the last detail load, and decides whether a click on
     * the praise button likes or unlikes.
     */
    boolean liked = false;
    String commentDraft = "";
    TextView likeCountView;

    Button praiseButton;


    EditText commentInput;

    /**
     * Stays null until a detail load succeeds, so both share buttons do nothing before then.
     */
    JSONObject detailJson;

    SwipeRefreshLayout swipeRefreshLayout;

    ListView commentList;
    /**
     * Paging guards: hasMore turns false once a page comes back empty, and loadingMore is true
     * while a comment request is in flight, so the scroll listener starts at most one load at a
     * time.
     */
    boolean hasMore = true;
    boolean loadingMore = false;
    /**
     * The same list instance is handed to the adapter, so pages are cleared and appended in place
     * and the adapter only needs notifyDataSetChanged.
     */
    List<JSONObject> comments = new ArrayList<>();
    /**
     * One-based page counter: the scroll listener increments it before loadComments, refresh and
     * detail loads reset it to 1, and a non-empty response overwrites it with the server's pageNo.
     */
    int pageNo = 1;
    private int pageSize = 10;
    String memberId = "";
    /**
     * Blocks a second send while a comment request is pending; it is cleared again in onResult, or
     * at once when the input is not usable.
     */
    boolean sendEnabled = true;


    JsonCommentAdapter commentAdapter;
    private SwipeBackLayout swipeBackLayout;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_teach_view_dialog_commnd);

        Intent intent = getIntent();
        videoId = intent.getStringExtra("id");

        swipeBackLayout = swipeBackHelper.swipeBackLayout;

        swipeBackLayout.setEdgeTrackingEnabled(11);

        commentInput = (EditText) this.findViewById(R.id.dynamic_edit_text);

        commentAdapter = new JsonCommentAdapter(this, comments);
        // The handler field is set by its initializer when the activity is constructed, before
        // onCreate runs, so the adapter gets a non-null handler here.
        commentAdapter.mainId = videoId;

        commentAdapter.messageHandler = handler;
        commentList = (ListView) this.findViewById(R.id.dlinat_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and reloads the detail, which restarts the comments at
                // page 1. The spinner is stopped right away instead of waiting for the request to
                // finish.
                hasMore = true;
                loadingMore = false;
                pageNo = 1;
                loadDetail();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        likeCountView = (TextView) this.findViewById(R.id.likeCount);
        praiseButton = (Button) this.findViewById(R.id.dynaic_zan);


        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: when the video is already liked the click sends an unlike, otherwise a
                // like; the button drawable only changes after the detail reloads.
                if (liked) {
                    updateLike(videoId, false);
                } else {
                    updateLike(videoId, true);
                }

            }
        });

        findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This share button and the one below run the same code, taking the content text
                // and video cover from the loaded detail.
                if (detailJson == null) {
                    return;
                }
                try {
                    startShareActivity(videoId, getString(R.string.TeachingVideo), detailJson.getString("content").toString(), detailJson.getString("videoCover"), Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btn_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailJson == null) {
                    return;
                }
                try {
                    startShareActivity(videoId, getString(R.string.TeachingVideo), detailJson.getString("content").toString(), detailJson.getString("videoCover"), Constants.FeedType.teachingVideo.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendEnabled) {
                    // The flag is cleared before the input is read, so a quick second tap is
                    // ignored until this request returns.
                    sendEnabled = false;

                    final String content = commentInput.getText().toString();

                    if (StringUtil.isUsableString(content)) {
                        new RxTask<Result>() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {

                                Result result = SingletonCache.getInstance(MemberInteractor.class).createVideoComment(videoId, content);

                                subscriber.onNext(result);
                            }

                            @Override
                            public void onResult(Result response) {
                                // The input is cleared and the keyboard hidden whatever the
                                // result; only on success is the detail reloaded, which refreshes
                                // the counts and the first comment page.
                                sendEnabled = true;
                                commentInput.setText("");
                                KeyboardUtil.hideKeyboard(commentInput);
                                if (response.success) {
                                    TeacherVideoDetailActivity.needsReload = false;
                                    pageNo = 1;
                                    loadDetail();
                                }
                            }
                        }.execute();
                    } else {
                        sendEnabled = true;
                    }
                }
            }

        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A load starts only when the last adapter item is visible and the last child's
                // bottom lines up with the list's height. Example: first 5, visible 5, total 10
                // gives 10 == 10. On an empty list getChildAt(-1) returns null, so no load
                // happens.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                    final View lastItem = commentList.getChildAt(commentList.getChildCount() - 1);
                    if (lastItem != null && lastItem.getBottom() == commentList.getHeight()) {
                        if (hasMore && !loadingMore) {
                            // loadingMore is cleared again in loadComments' onDone.
                            loadingMore = true;
                            pageNo++;
                            loadComments();
                        }
                    }
                }
            }
        });
        // First load; the comment list is filled from inside loadDetail's result.
        loadDetail();

    }

    /**
     * Fetches the video detail, fills in the counts and like state, and then loads the first
     * comment page. On failure the content is hidden, a notice view is shown and no comments load.
     */
    final void loadDetail() {
        LogUtil.logError("__________getTransLed_____", "520");
        new RxTask<Result>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoDetail(videoId);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Result response) {
                // A failed detail swaps the content view for the notice view and leaves the
                // comments, counts and detailJson untouched.
                if (!response.success) {
                    findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);

                    return;
                }
                try {
                    // Comments load from the first page before the fields below are read. A
                    // missing key stops the later fields but not the comment load.
                    detailJson = new JSONObject(response.data.toString());
                    hasMore = true;
                    pageNo = 1;
                    loadComments();

                    String shareCount = detailJson.getString("shareCount").toString();
                    if (shareCount != null) {
                        // A share count of "0" is shown as an empty label rather than a zero.
                        if (!shareCount.equals("0")) {
                            ((TextView) TeachViewDialogCommndActivity.this.findViewById(R.id.dynamic_detailed_sharecount)).setText(shareCount);
                        } else {
                            ((TextView) TeachViewDialogCommndActivity.this.findViewById(R.id.dynamic_detailed_sharecount)).setText("");
                        }
                    }

                    int likeCount = detailJson.getInt("likeCount");
                    // Counts of zero or less show as blank; for example 0 likes clears the label
                    // and 12 shows "12".
                    if (likeCount > 0) {
                        likeCountView.setText(String.valueOf(likeCount));
                    } else {
                        likeCountView.setText("");
                    }
                    int answersCount = detailJson.getInt("answersCount");
                    if (answersCount > 0) {
                        ((TextView) TeachViewDialogCommndActivity.this.findViewById(R.id.commentCount)).setText(String.valueOf(answersCount));
                    } else {
                        ((TextView) TeachViewDialogCommndActivity.this.findViewById(R.id.commentCount)).setText("");
                    }

                    // The uploader's member id, kept from the detail.
                    memberId = detailJson.getString("memberId");

                    // The drawable is chosen from the server's flag, so after a like or unlike the
                    // button shows what the server reports, not a local flip.
                    liked = detailJson.getBoolean("liked");
                    if (liked) {
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    }

                } catch (JSONException e) {
                }

            }
        }.execute();
    }

    /**
     * The lock is on the activity and is held only while the task is built and started, not while
     * the request runs.
     */
    public final synchronized void loadComments() {

        new RxTask<String>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The page number and size are sent as strings.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoComments(pageNo + "", pageSize + "", videoId);

                // A failed request is passed on as null, which onResult ignores without changing
                // the list.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onDone(boolean success) {
                // Clearing loadingMore here lets the scroll listener ask for another page.
                loadingMore = false;
            }

            @Override
            public void onResult(String response) {
                if (response == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);

                    JSONArray jsonArray = object.getJSONArray("datas");

                    // For a non-empty page the server's pageNo replaces the local counter, so the
                    // next scroll increments from what the server reported.
                    if (jsonArray.length() > 0 && jsonArray.toString().length() > 4) {
                        pageNo = object.getInt("pageNo");
                    }

                    // Page 1 replaces the list instead of appending to it. For example, a refresh
                    // while at page 3 sets pageNo to 1, clears the list and then adds the new
                    // rows.
                    if (pageNo == 1) {
                        comments.clear();
                    }
                    LogUtil.logError("_________jsonArray________", jsonArray.length() + "_____________");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        comments.add(jsonObject);
                    }
                    // Only an empty page ends paging. A short page, say 4 of 10, leaves hasMore
                    // true, so the next scroll makes one more request, which returns empty.
                    if (jsonArray.length() == 0)
                        hasMore = false;

                    LogUtil.logError("_________jsonArray________", comments.size() + "_____________");


                    // The adapter is attached again only for the first page; later pages just
                    // notify it of the rows that were added.
                    if (pageNo == 1)
                        commentList.setAdapter(commentAdapter);
                    commentAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                }

            }
        }.execute();
    }

    /**
     * Sends a like or an unlike for the given id. The response is not checked: onResult reloads
     * the detail, so the count and button come from the server.
     */
    public final void updateLike(final String id, final boolean like) {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {


                Result result = null;
                if (like) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideo(id);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideo(id);
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Result response) {
                // The static flag on TeacherVideoDetailActivity is set to false before the reload,
                // the same as after a successful comment send.
                TeacherVideoDetailActivity.needsReload = false;
                loadDetail();
            }
        }.execute();
    }
    /**
     * Receives the adapter's messages (it is set as the adapter's messageHandler). msg.obj's
     * string form is parsed as the JSON of the chosen comment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Options dialog for a comment sent from the adapter
                case 234324: {
                    try {
                        final JSONObject object = new JSONObject(msg.obj.toString());
                        final TeachViewDialogCommndActivity activity = TeachViewDialogCommndActivity.this;
                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dynamic_dialog_activity);
                        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If "content" is missing, text stays null. The translate dialog
                                // opens only for usable text, and the dialog closes either way.
                                String text = null;
                                try {
                                    text = object.getString("content").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (StringUtil.isUsableString(text)) {
                                    activity.showTranslateDialog(text, activity);
                                }

                                dialog.dismiss();
                            }
                        });
                        // The shared dialog layout has delete controls, but here they are hidden,
                        // leaving only translate and report.
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);

                        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // If a key is missing, the puts after it inside the try are
                                // skipped, but imgUrl and audioUrl are still set and the report
                                // screen still opens.
                                Intent report = new Intent(activity, DynamicReportActivity.class);
                                try {
                                    report.putExtra("toId", object.getString("memberId").toString());
                                    report.putExtra("auditObjectType", "101");
                                    report.putExtra("firstId", activity.videoId);
                                    report.putExtra("secondId", object.getString("id").toString());
                                    report.putExtra("thirdId", "");
                                    report.putExtra("text", object.getString("content").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                report.putExtra("imgUrl", "");
                                report.putExtra("audioUrl", "");

                                activity.startActivity(report);
                                dialog.dismiss();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                }
            }
        }
    };
}
