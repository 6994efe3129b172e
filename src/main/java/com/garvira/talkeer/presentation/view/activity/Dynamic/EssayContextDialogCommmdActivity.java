/*
 * Shows one article's detail counters and a paged list of its revision cards and comments, and
 * lets the user post a comment, like or unlike, share, report, delete or translate. onCreate wires
 * the views and calls loadDetail. loadDetail fetches the detail in an RxTask, fills the counters
 * and praise button, then resets paging and calls loadComments. loadComments appends the page
 * pageNumber into dataList, which the adapter shares. The adapter posts messages to messageHandler
 * to open the translate or action dialogs, and each action ends by reloading through loadDetail or
 * loadComments.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.EssayListAdapter2;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 文章评阅的界面
 */
public class EssayContextDialogCommmdActivity extends SwipeBackActivity {
    SwipeRefreshLayout refreshLayout;
    EssayListAdapter2 adapter;
    ListView listView;
    /**
     * Replaced in onCreate by the "id" extra and passed to every request, share and report made
     * here.
     */
    String essayId = "";
    /**
     * First element of the detail's "datas" array; stays null until a detail loads, and both share
     * views do nothing while it is null.
     */
    JSONObject essayDetail;
    Button praiseButton;
    EditText commentEditText;
    /**
     * Taken from the detail's "images" key; when that key is missing the exception is caught and
     * the previous value stays.
     */
    JSONArray imageArray = null;
    //文章分享
    String avatarUrl;
    private SwipeBackLayout swipeBackLayout;
    /**
     * The adapter gets this handler in onCreate and posts both message codes below to it; each
     * case reads msg.obj as a string.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj carries the text itself, which goes straight to the translate dialog.
                case 32545:
                    showTranslateDialog(msg.obj.toString(), EssayContextDialogCommmdActivity.this);
                    break;
                case 234324:
                    //评论操作对话框：翻译、删除、举报
                    final HashMap<String, Object> map = dataList.get(Integer.parseInt(msg.obj.toString()));
                    final EssayContextDialogCommmdActivity activity = EssayContextDialogCommmdActivity.this;
                    final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(true);//能够点击黑色区域dialog消失
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty or unusable comment text opens no translation, but the
                            // dialog still closes.
                            if (StringUtil.isUsableString(map.get("content").toString())) {
                                showTranslateDialog(map.get("content").toString(), activity);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Only the author of the comment sees the delete row; for anyone else both the
                    // button and its divider view are hidden, though the listener below is still
                    // attached.
                    if (!map.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comment's own id is what gets deleted, not the article id.
                            final String wishId = map.get("id").toString();
                            new RxTask<Object>() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class).deleteArticleRevision(wishId);
                                    subscriber.onNext(null);
                                }

                                @Override
                                public void onResult(Object o) {
                                    // Reloads from page 1, which clears the list before
                                    // appending.
                                    hasMore = true;
                                    pageNumber = 1;
                                    loadComments();
                                }
                            }.execute();
                            // The dialog closes at once, without waiting for the delete request to
                            // finish.
                            dialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击了举报
                            Intent intent = new Intent(activity, DynamicReportActivity.class);
                            // The report names the comment's author as target, the article as
                            // first id and the comment as second id; third id, image and audio are
                            // sent as empty strings.
                            intent.putExtra("toId", map.get("memberId").toString());
                            intent.putExtra("auditObjectType", "41");
                            intent.putExtra("firstId", essayId);
                            intent.putExtra("secondId", map.get("id").toString());
                            intent.putExtra("thirdId", "");
                            intent.putExtra("text", map.get("content").toString());
                            intent.putExtra("imgUrl", "");
                            intent.putExtra("audioUrl", "");
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    break;
            }
        }
    };
    public String lastText = "";
    public String shareText = "";
    /**
     * One-based page index for loadComments; the scroll listener increments it and every reload
     * resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Turns false only when a page comes back empty; refresh and reloads set it true again.
     */
    boolean hasMore = true;
    /**
     * Set by the scroll listener before a page request and cleared in loadComments' onDone, so one
     * scroll to the end asks for only one page.
     */
    boolean loadingMore = false;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and then followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Sent as the page size with every comment request.
     */
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_context_dialog_commmd);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        essayId = getIntent().getStringExtra("id");
        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        adapter = new EssayListAdapter2(EssayContextDialogCommmdActivity.this, dataList);
        adapter.mainId = essayId;
        listView = (ListView) findViewById(R.id.dlinat_list);
        // Starts the first detail fetch, which in turn loads comment page 1.
        loadDetail();
        commentEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        // Gives the adapter the handler it posts translate and action messages to.
        adapter.handler = messageHandler;
        listView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the paging flags and reloads the detail, which reloads
                // page 1.
                hasMore = true;
                loadingMore = false;
                pageNumber = 1;
                loadDetail();
                // The spinner is stopped right away rather than when the reload finishes.
                refreshLayout.setRefreshing(false);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page loads only when the last item is visible and its bottom meets the
                // list's bottom edge. For example, with 10 items, first visible 6 and 4 visible, 6
                // + 4 equals 10, so the last child's bottom is checked.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View v = listView.getChildAt(listView.getChildCount() - 1);
                    if (v != null) {
                        if (v.getBottom() == (listView.getHeight())) {
                            if (hasMore == true && !loadingMore) {
                                loadingMore = true;
                                // The page number moves forward before the request runs, because
                                // loadComments reads the field when it works.
                                pageNumber++;
                                loadComments();
                            }
                        }
                    }
                }
            }
        });
        findViewById(R.id.essay_iwantograde_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the two action buttons for the comment input panel and puts the focus and
                // keyboard on the text field.
                findViewById(R.id.essay_iwantograde_comments).setVisibility(View.GONE);
                findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.GONE);
                findViewById(R.id.dynamic_detaileds).setVisibility(View.VISIBLE);
                KeyboardUtil.showKeyboard(commentEditText);
                commentEditText.setFocusable(true);
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
            }
        });
        findViewById(R.id.essay_iwantograde_correcting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the correcting screen for this article with type "1" and empty context and
                // images.
                startActivity(new Intent(EssayContextDialogCommmdActivity.this, NewCorrectingActivity.class).putExtra("type", "1").putExtra("id", essayId).putExtra("context", "").putExtra("images", ""));
            }
        });
        //发送评论
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the post is in flight, so one tap makes only one
                // request; it is enabled again in onResult, or at once when the text is empty.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                // The text is captured here because the field is cleared right after the task
                // starts, while the background work still needs it.
                final String s = commentEditText.getText().toString();
                if (StringUtil.isUsableString(s)) {
                    findViewById(R.id.essay_iwantograde_comments).setVisibility(View.VISIBLE);
                    findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.VISIBLE);
                    findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(commentEditText);
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // Posts the text as a revision of type "comment" on this article.
                            SingletonCache.getInstance(MemberInteractor.class).createArticleRevisionWithType(essayId, s, "comment");
                            subscriber.onNext("");
                        }

                        @Override
                        public void onResult(String json) {
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            NewCorrectingActivity.isActive = false;
                            // Reloading the detail refreshes the counters and then page 1, so the
                            // new comment appears in the list.
                            loadDetail();
                            KeyboardUtil.hideKeyboard(commentEditText);
                        }
                    }.execute();
                    // Cleared as soon as the task starts, not after the server answers.
                    commentEditText.setText("");
                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToastFromResource(R.string.Contentcannotbeempty);
                }
                KeyboardUtil.hideKeyboard(commentEditText);
            }
        });
        View topShare = findViewById(R.id.dinamic_layout_shar);
        topShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (essayDetail == null) {
                    return;
                }
                try {
                    // Sends the article id, subject, content, the resolved avatar URL and the
                    // article feed type name; a missing subject or content key is caught and no
                    // share starts.
                    startShareActivity(essayId, essayDetail.getString("subject").toString(), essayDetail.getString("content").toString(), avatarUrl, Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A second share control with the same behaviour as the first.
        final View topShare2 = findViewById(R.id.dinamic_praise_shar);
        topShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (essayDetail == null) {
                    return;
                }
                try {
                    startShareActivity(essayId, essayDetail.getString("subject").toString(), essayDetail.getString("content").toString(), avatarUrl, Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches page pageNumber of pageSize comments for the article. The background step emits the
     * data string, or null when the result is not successful, and onResult parses it into row
     * maps. pageNumber is read again in onResult to decide whether to clear, so it must not change
     * while a request is outstanding.
     */
    public final void loadComments() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getArticleReviseCard(pageNumber, pageSize, essayId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onDone(boolean success) {
                // Runs whether or not the request succeeded, so a failed page never blocks later
                // scrolling.
                loadingMore = false;
            }

            @Override
            public void onResult(String json) {
                if (json == null) {
                    // A failed request leaves the list and hasMore as they were.
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (pageNumber == 1) {
                        // Page 1 replaces the list; later pages append to it.
                        dataList.clear();
                    }
                    JSONArray array = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        // Every row needs all the keys read below; a missing key throws, and the
                        // empty catch drops the rest of the page. Rows added before it stay, but
                        // the adapter is not notified.
                        JSONObject obs = array.getJSONObject(i);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("content", obs.getString("content"));
                        hashMap.put("id", obs.getString("id"));
                        hashMap.put("createTime", "" + obs.getString("createTime"));
                        hashMap.put("memberId", obs.getString("memberId"));
                        hashMap.put("likers", obs.getString("likers"));
                        hashMap.put("type", obs.getString("type"));

                        hashMap.put("nickname", obs.getString("nickname"));
                        // liked is kept as a Boolean; every other value is stored as a String.
                        hashMap.put("liked", obs.getBoolean("liked"));
                        hashMap.put("recentComments", obs.getString("recentComments"));
                        hashMap.put("memberId", "" + obs.getString("memberId"));
                        hashMap.put("aid", "" + obs.getString("aid"));
                        hashMap.put("avatar", "" + obs.getString("avatar"));
                        hashMap.put("comments", "" + obs.getString("comments"));
                        dataList.add(hashMap);
                    }
                    // Only an empty page stops paging. With pageSize 10, a page of 3 rows keeps
                    // hasMore true, so the next scroll to the end asks for one more page, and that
                    // page coming back empty ends it.
                    if (array.length() == 0) {
                        hasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }.execute();
    }

    /**
     * Fetches the article detail with an empty second argument and fills the header counters and
     * the praise button from the first "datas" element. An empty "datas" array leaves the header
     * unchanged. An unusable response shows the tip view, hides the other view and skips the
     * comment reload.
     */
    public final void loadDetail() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getArticleDetail(essayId, "");
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String json) {
                //不空就是文章详情，空则显示提示
                if (StringUtil.isUsableString(json)) {
                    try {
                        JSONObject jsobjects = new JSONObject(json);
                        JSONArray array = jsobjects.getJSONArray("datas");
                        if (array.length() > 0) {
                            essayDetail = array.getJSONObject(0);
                            try {
                                imageArray = essayDetail.getJSONArray("images");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The avatar path is turned into a full URL by MediaFiles and kept for
                            // sharing.
                            String temPortrit = essayDetail.getString("avatar").toString();
                            String tishi = MediaFiles.resolveImageUrl(temPortrit);
                            avatarUrl = tishi;
                            //点赞数量
                            String likusm = essayDetail.getString("likers");
                            // A count of "0" sets the praise label to an empty string, as the
                            // revisers and comments labels below are for "0".
                            if (!likusm.equals("0")) {
                                ((TextView) findViewById(R.id.praise_count)).setText(String.valueOf(likusm));
                            } else {
                                ((TextView) findViewById(R.id.praise_count)).setText("");
                            }
                            // The revisers count fills the comments label in the layout and
                            // follows the same "0"-to-empty rule.
                            String layoutCOme = essayDetail.getString("revisers").toString();
                            if (layoutCOme != null) {
                                if (!layoutCOme.equals("0")) {
                                    ((TextView) findViewById(R.id.dinmic_layout_comments)).setText(layoutCOme);
                                } else {
                                    ((TextView) findViewById(R.id.dinmic_layout_comments)).setText("");
                                }
                            }
                            //分享次数
                            ((TextView) findViewById(R.id.essay_contxt_share_count)).setText(essayDetail.getString("shareCount"));
                            //评论数量
                            String essay_context_commes = essayDetail.getString("comments").toString();
                            if (essay_context_commes != null) {
                                if (!essay_context_commes.equals("0")) {
                                    ((TextView) findViewById(R.id.essay_context_commes)).setText(essay_context_commes);
                                } else {
                                    ((TextView) findViewById(R.id.essay_context_commes)).setText("");
                                }
                            }
                            //是否点赞过
                            if (essayDetail.getBoolean("liked")) {
                                // The background shows whether the current member has liked the
                                // article.
                                praiseButton.setBackgroundResource(R.drawable.praise_on);
                            } else {
                                praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            }
                            // The listener is set again on every load and reads essayDetail when
                            // tapped, so it follows the latest loaded like state: liked leads to
                            // unlike and unliked to like.
                            praiseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (essayDetail.getBoolean("liked")) {
                                            toggleLike(false);
                                        } else {
                                            toggleLike(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    return;
                }
                // Runs after a parsed detail and also after a JSON error above, because the catch
                // falls through. The comments start again from the first page.
                hasMore = true;
                pageNumber = 1;
                loadComments();
            }
        }.execute();
    }

    /**
     * Sends a like or unlike for the article in the background. The button does not change on tap;
     * the new state and counts appear only after loadDetail finishes. That reload also resets the
     * comments to page 1.
     */
    public final void toggleLike(final boolean like) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(essayId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(essayId);
                }
                // The emitted value is ignored; onNext only triggers onResult.
                subscriber.onNext("1");
            }

            @Override
            public void onResult(String s) {
                loadDetail();
            }
        }.execute();
    }

}
