/*
 * Shows the comment list of one item, opened scrolled to a given comment, and pages through it as
 * the user scrolls. onCreate first asks the server for the index of commentId, turns that index
 * into a page and a row, and calls loadPage. Later loads come from scrolling to either edge,
 * pulling to refresh or posting a comment, and each sets page, commentId and the loading flags
 * before calling loadPage. loadPage reads those fields at call time and numbers every request, so
 * only the newest response changes the shared comments list.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter2;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LanguageShowCommenListActivity extends TalkeerBaseActivity {

    EditText commentEdit;
    ListView commentListView;
    CommentListAdapter2 commentAdapter;
    /**
     * Both ids come from the launching intent; commentId is kept for the first, positioned load
     * and is set to an empty string by refresh, posting and every scroll load.
     */
    String languageId = "";
    String commentId = "";
    int page = 0;
    int pageSize = 10;
    /**
     * Row within the loaded page to select; set only from the index the positioning request
     * returns.
     */
    int selectPosition = -1;
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_show_commen_list);
        languageId = getIntent().getStringExtra("id");
        commentId = getIntent().getStringExtra("commentId");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swinprefress);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets to a clean first page: forward paging is re-enabled, a pending scroll
                // load no longer blocks, and the positioning comment is dropped, so page 1
                // replaces the list.
                hasMore = true;
                loadingMore = false;
                commentId = "";
                page = 1;
                loadPage();
                // The spinner is hidden as soon as the request is started, not when its response
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });

        commentEdit = (EditText) findViewById(R.id.comment_list_edit);


        findViewById(R.id.back_bule_iconss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.Originalpost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LanguageShowCommenListActivity.this, LSDetailActivity.class)
                        .putExtra("id", languageId);
                startActivity(intent);
                finish();
            }
        });

            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = commentEdit.getText().toString();
                    // Only text that isUsableString accepts is sent; anything else is ignored with
                    // no message.
                    if (StringUtil.isUsableString(content)){
                        // Held so that onResult can reset the outer activity's paging fields.
                        final LanguageShowCommenListActivity activity = LanguageShowCommenListActivity.this;
                        KeyboardUtil.hideKeyboard(commentEdit);
                        new RxTask(){
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                final Result result = SingletonCache.getInstance(MemberInteractor.class).createVideoComment(languageId,content);
                                subscriber.onNext(result);
                            }

                            @Override
                            public void onResult(Object data) {
                                Result result = (Result ) data;
                                if (result.success){
                                    // After a successful post the list reloads from page 1 with no
                                    // positioning comment, and requestPage 1 makes loadPage clear
                                    // the list before adding the new rows.
                                    activity.page = 1;
                                    activity.commentId = "";
                                    activity.commentEdit.setText("");
                                    KeyboardUtil.hideKeyboard(commentEdit);
                                    activity.loadPage();
                                }else{
                                    ToastUtils.showLongToast(result.data.toString());
                                }
                            }
                        } .execute();
                    }
                }



            });

        commentListView = (ListView) findViewById(R.id.language_show_list);
        commentAdapter = new CommentListAdapter2(LanguageShowCommenListActivity.this,comments);
        commentListView.setAdapter(commentAdapter);

        // Positioning request: the server returns the index of commentId among all comments, which
        // sets both the page to load and the row to select.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getVideoComments(languageId,commentId);
                subscriber.onNext(result);

            }

            @Override
            public void onResult(Object data) {
                Result result = (Result )data;

                if (result.success) {

                    // The result is the comment's index; derive its page and position within it
                    int delaultIndex = Integer.parseInt(result.data.toString());
                    // Pages are 1-based and rows 0-based: index 23 with pageSize 10 gives page 3
                    // and row 3, and index 9 gives page 1 and row 9.
                    page = delaultIndex / pageSize + 1;
                    selectPosition = delaultIndex % pageSize;
                    loadPage();

                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes comments directly, matching the adapter built over the
                // same list.
                JSONObject object = comments.get(position);
                Intent intent = new Intent(LanguageShowCommenListActivity.this,LanguageShowCommmessActivity.class);

                try {
                    intent.putExtra("id",object.getString("id"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top load the previous page, at the bottom the next one
                if (firstVisibleItem == 0) {
                    // Loads only when the first row sits flush with the list top; loadingPrevious
                    // makes loadPage replace the list with the earlier page rather than prepend
                    // it.
                    View firstVisibleItemView = commentListView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        // firstPage above 1 means an earlier page exists, so firstPage 3 loads
                        // page 2; loadingMore holds back a second scroll load while one is
                        // pending.
                        if (firstPage > 1 && !loadingMore) {
                            loadingMore = true;
                            loadingPrevious = true;
                            hasMore = true;
                            commentId = "";
                            page = firstPage - 1;
                            loadPage();
                        }
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastItemView = commentListView.getChildAt(commentListView.getChildCount() - 1);
                    // The last child must end exactly at the list height; hasMore turns false once
                    // a page comes back empty, stopping these loads until a refresh or a top load
                    // sets it again.
                    if (lastItemView != null && lastItemView.getBottom() == commentListView.getHeight()) {
                        if (hasMore && !loadingMore) {
                            commentId = "";
                            loadingMore = true;
                            page++;
                            loadPage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rows shown by commentAdapter; loadPage appends each page, or clears the list first for page
     * 1 and for previous-page loads.
     */
    List<JSONObject> comments = new ArrayList<JSONObject>();
    /**
     * Cleared when a page returns no rows.
     */
    boolean hasMore = true;
    /**
     * Set by scroll loads and cleared only in the newest request's onDone, blocking further scroll
     * loads until then.
     */
    boolean loadingMore = false;
    /**
     * Read and reset by the next loadPage call, so it applies to one request only.
     */
    boolean loadingPrevious = false;
    /**
     * The page at the top of the list: the first page loaded into an empty list.
     */
    int firstPage = 0;
    /**
     * Incremented by each loadPage; a response whose number no longer matches has been overtaken
     * by a newer request and is dropped.
     */
    int requestSeq = 0;
    /**
     * synchronized covers only creating and starting the task; only the response to the latest
     * request is applied, with the page and direction of that request.
     */
    public synchronized void loadPage() {
        // Page and direction are copied now because the fields can change again before the
        // response arrives; the response is handled with these copies.
        final int requestPage = page;
        final boolean requestPrevious = loadingPrevious;
        final int seq = ++requestSeq;
        loadingPrevious = false;
        new RxTask(){
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).pageVideoComments(languageId,commentId,"" + requestPage, "" + pageSize);
                    subscriber.onNext(result);
            }

            @Override
            public void onDone(boolean success) {
                // Only the newest request may clear loadingMore; an older one finishing late would
                // otherwise let a scroll load start while the newest is still pending.
                if (seq == requestSeq) {
                    loadingMore = false;
                }
            }

            @Override
            public void onResult(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                Result result = (Result) data;
                if (result.success) {
                    String resultStr = result.data.toString();
                    if (StringUtil.isUsableString(resultStr)) {
                        try {
                            JSONObject responseJson = new JSONObject(resultStr);
                            // Expects an object whose page.datas array holds the rows; a missing
                            // key throws here and is logged before the list is touched.
                            JSONArray paginationJson = responseJson.getJSONObject("page").getJSONArray("datas");
                            if (paginationJson.length() > 0 ) {
                                // Page 1 and previous-page loads replace the list, other pages are
                                // appended, and whatever page lands in an empty list becomes
                                // firstPage, so an initial load of page 3 makes firstPage 3.
                                if (requestPage == 1) {
                                    comments.clear();
                                }
                                if (requestPrevious) {
                                    comments.clear();
                                }
                                if (comments.isEmpty()) {
                                    firstPage = requestPage;
                                }
                                for (int i = 0; i < paginationJson.length(); i++) {
                                    comments.add(paginationJson.getJSONObject(i));
                                }
                                commentAdapter.notifyDataSetChanged();
                                LogUtil.logError("_____________", "______________________" + selectPosition);
                                // Selection applies only while commentId is still set, which holds
                                // only for loads made before refresh, posting or scrolling cleared
                                // it.
                                if (StringUtil.isUsableString(commentId)) {
                                    commentListView.setSelection(selectPosition);
                                }
                            } else {
                                // An empty page ends forward paging and leaves the current rows in
                                // place.
                                hasMore = false;
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }

            }
        }.execute();


    }

}
