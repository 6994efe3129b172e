/*
 * Shows one translation's details and a paged list of its replies, with swipe-back navigation.
 * loadDynamic fetches the details on a background RxTask, fills the like, reply and share
 * counters, and wires the like button; it then calls isXiaomiDevice, which fetches one page of
 * replies into dataList for CommentListAdapter. The fields pageNo, hasMore and loadingMore are
 * shared by the scroll listener, pull-to-refresh, onResume and both loaders, and together they
 * control paging. currentItem holds the loaded detail object, which the share buttons and the like
 * toggle read.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TranslatiDialogCommndActivity extends SwipeBackActivity {
    /**
     * Read from the "id" extra. It identifies the translation for the adapter, every request, the
     * edit screen and sharing.
     */
    String dynamicId = "";
    ListView commentList;

    CommentListAdapter adapter;
    /**
     * hasMore turns false once a page comes back empty. loadingMore blocks overlapping page
     * requests until onDone clears it. pageNo is the 1-based page the next request asks for.
     */
    boolean hasMore = true;
    boolean loadingMore = false;
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * The adapter holds this same list, so clearing or adding rows and then calling
     * notifyDataSetChanged is enough to redraw.
     */
    List<HashMap<String, Object>> dataList = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    Button praiseButton;
    /**
     * Stays null until the details load. Both share handlers return early while it is null.
     */
    JSONObject currentItem;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_translati_dialog_commnd);
        dynamicId = getIntent().getStringExtra("id");
        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);

        commentList = (ListView) findViewById(R.id.dlinat_list);
        adapter = new CommentListAdapter(this, dataList);
        adapter.mainId = dynamicId;
        praiseButton = (Button) findViewById(R.id.dynaic_zan);

        //检测滚动清求
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // first + visibleCount == total means the last row is on screen. For example, rows
                // 5 to 9 visible out of 10 gives 5 + 5 == 10. An empty list also satisfies this (0
                // + 0 == 0), but getChildAt(-1) returns null, so the null check below stops it.
                if (i + i1 == i2) {
                    View lastItemView = commentList.getChildAt(commentList.getChildCount() - 1);
                    // Requiring the last child's bottom to equal the list height means a next page
                    // loads only when the list is scrolled fully to the end, not when the last row
                    // is partly visible.
                    if (lastItemView != null && lastItemView.getBottom() == commentList.getHeight() && hasMore && !loadingMore) {
                        // The flag is set before the request starts, so the many onScroll calls
                        // during a fling cannot start duplicate requests for the same page.
                        loadingMore = true;
                        pageNo++;
                        isXiaomiDevice();
                    }
                }
            }
        });

        commentList.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);
        refreshLayout.setColorSchemeResources(R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Pull-to-refresh restarts paging at page 1 and reloads the details, which in turn
                // reload the replies. The spinner is hidden at once because loadDynamic only
                // starts background work and returns.
                hasMore = true;
                loadingMore = false;
                pageNo = 1;
                loadDynamic();
                refreshLayout.setRefreshing(false);
            }
        });
        //加载翻译详情
        loadDynamic();

        //添加翻译
        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the edit screen with the same translation id.
                startActivity(new Intent(TranslatiDialogCommndActivity.this, UpdateTanslationActivity.class).putExtra("id", dynamicId));
            }
        });

        findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem == null) {
                    return;
                }
                try {
                    // A missing "avatar", "subject" or "content" key throws JSONException, which
                    // skips the share entirely.
                    String avatar = currentItem.getString("avatar");
                    Integer width = 200, height = 200, margin = 98;
                    String imageURL = MediaFiles.buildImageUrl(avatar);
                    startShareActivity(dynamicId,
                            currentItem.getString("subject").toString(),
                            currentItem.getString("content").toString(),
                            imageURL,
                            Constants.FeedType.traslation.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //分享翻译
        findViewById(R.id.btn_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem == null) {
                    return;
                }
                try {
                    String avatar = currentItem.getString("avatar");
                    Integer width = 200, height = 200, margin = 98;
                    String imageURL = MediaFiles.buildImageUrl(avatar);
                    startShareActivity(dynamicId,
                            currentItem.getString("subject").toString(),
                            currentItem.getString("content").toString(),
                            imageURL,
                            Constants.FeedType.traslation.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static on TranslationContextActivity. Resetting it before reloading makes
        // each request for a reload run only once. loadingMore is left as it is here.
        if (TranslationContextActivity.needReload) {
            TranslationContextActivity.needReload = false;
            hasMore = true;
            pageNo = 1;
            loadDynamic();
        }
    }

    /**
     * Fetches page pageNo of pageSize replies for dynamicId. Page 1 replaces the list and later
     * pages are appended.
     */
    public final void isXiaomiDevice() {

        new RxTask() {
            @Override
            public final void onDone(boolean success) {
                // Clearing the flag when the task finishes lets the scroll listener ask for the
                // next page again.
                loadingMore = false;
            }

            @Override
            public final void onResult(Object obj) {
                // A null result means the request reported failure, so the list is left untouched.
                String result = (String) obj;
                if (result == null) {
                    return;
                }
                try {
                    JSONObject resultJObj = new JSONObject(result);
                    // The page number in the response replaces the local counter. When it is 1 the
                    // old rows are dropped first, so a refresh replaces rows instead of
                    // duplicating them.
                    pageNo = resultJObj.getInt("pageNo");
                    if (pageNo == 1) dataList.clear();
                    JSONArray array = resultJObj.getJSONArray("datas");
                    int length = array.length();
                    // Each reply is copied into a map under the keys the adapter reads. If any key
                    // is missing, JSONException stops the loop, and rows added before that entry
                    // remain.
                    for (int i = 0; i < length; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        JSONObject messageJSON = array.getJSONObject(i);
                        //目标语言的内容
                        map.put("content", messageJSON.getString("content"));
                        //评论id
                        map.put("id", messageJSON.getString("id"));
                        //'评论时间'
                        map.put("createTime", messageJSON.getString("createTime"));
                        map.put("likers", messageJSON.getInt("likers"));
                        map.put("nickname", messageJSON.getString("nickname"));
                        map.put("liked", messageJSON.getBoolean("liked"));
                        map.put("memberId", messageJSON.getString("memberId"));
                        map.put("tid", messageJSON.getString("tid"));
                        map.put("avatar", messageJSON.getString("avatar"));
                        map.put("comments", messageJSON.getInt("comments"));
                        map.put("lastSecComment", messageJSON.getString("lastSecComment"));
                        dataList.add(map);
                    }
                    adapter.notifyDataSetChanged();
                    // Only an empty page ends paging. A short but non-empty page leaves hasMore
                    // true, so one more request is made.
                    if (array.length() == 0) hasMore = false;
                } catch (JSONException e) {
                    // Rows cleared or added before the bad entry are still shown.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void work(Subscriber sub) throws Throwable {

                // Runs off the UI thread. On failure it emits null instead of data.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTranslatedCardPage(pageNo, pageSize, dynamicId);
                sub.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * 加载翻译的详情
     */
    public final void loadDynamic() {

        new RxTask() {
            @Override
            public final void onResult(Object obj) {
                String result = (String) obj;
                // The replies are loaded even when the details fail.
                if (result == null) {
                    isXiaomiDevice();
                    return;
                }
                try {
                    JSONObject resultJObj = new JSONObject(result);
                    JSONArray detailTranslation = resultJObj.getJSONArray("datas");
                    int length = detailTranslation.length();
                    // Each pass overwrites currentItem, the counters and the like listener, so
                    // with several entries the last one is what the screen shows.
                    for (int i2 = 0; i2 < length; i2++) {
                        currentItem = detailTranslation.getJSONObject(i2);
                        //' 赞数'
                        int likers = currentItem.getInt("likers");

                        // A count of zero or less shows as blank rather than "0". The same rule
                        // applies to the other counters below.
                        if (likers > 0) {
                            ((TextView) findViewById(R.id.likeCount)).setText(String.valueOf(likers));
                        } else {
                            ((TextView) findViewById(R.id.likeCount)).setText("");
                        }
                        // The "trans" value is what the commentCount view displays.
                        int comments = currentItem.getInt("trans");
                        if (comments > 0) {
                            ((TextView) findViewById(R.id.commentCount)).setText(String.valueOf(comments));
                        } else {
                            ((TextView) findViewById(R.id.commentCount)).setText("");
                        }
                        //分享数
                        int shareCount = currentItem.getInt("shareCount");
                        if (shareCount > 0) {
                            ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText(String.valueOf(shareCount));
                        } else {
                            ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText("");
                        }

                        // The button background reflects whether the current user has already
                        // liked the translation.
                        if (currentItem.getBoolean("liked")) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }
                        // The listener reads currentItem when it is clicked, so it sees the like
                        // state stored by earlier clicks.
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The update is optimistic: the request is sent, and the
                                    // button, counter and cached state change at once without
                                    // waiting for or checking a reply. For example, liked with 3
                                    // likers: one click shows 2 and sets liked to false, and a
                                    // second click restores 3.
                                    if (currentItem.getBoolean("liked")) {
                                        unlikeTranslation(currentItem.getString("id").toString());

                                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                        int likers = currentItem.getInt("likers") - 1;
                                        if (likers > 0) {
                                            ((TextView) findViewById(R.id.likeCount)).setText(String.valueOf(likers));
                                        } else {
                                            ((TextView) findViewById(R.id.likeCount)).setText("");
                                        }
                                        currentItem.put("liked", false);
                                        currentItem.put("likers", likers);
                                    } else {
                                        // The tip is shown only when liking, not when unliking.
                                        CommonUtils.showTip(v);
                                        likeTranslation(currentItem.getString("id").toString());

                                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                                        int likers = currentItem.getInt("likers") + 1;
                                        if (likers > 0) {
                                            ((TextView) findViewById(R.id.likeCount)).setText(String.valueOf(likers));
                                        } else {
                                            ((TextView) findViewById(R.id.likeCount)).setText("");
                                        }
                                        currentItem.put("liked", true);
                                        currentItem.put("likers", likers);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {

                }
                //加载回复
                isXiaomiDevice();
            }

            @Override
            public final void work(Subscriber sub) throws Throwable {

                // Fetches the detail record for this translation, passing an empty string as the
                // second argument.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTranslationDetail(dynamicId, "");
                sub.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * The result is ignored: onResult does nothing, so the UI is never told whether the like
     * succeeded.
     */
    private void likeTranslation(final String translationId) {
        new RxTask() {
            @Override
            public final void work(Subscriber sub) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).likeTranslation(translationId);
                sub.onNext(null);
            }

            @Override
            public final void onResult(Object obj) {
            }
        }.execute();
    }

    /**
     * Mirrors likeTranslation. The counter has already been decremented before this request runs.
     */
    private void unlikeTranslation(final String translationId) {
        new RxTask() {
            @Override
            public final void work(Subscriber sub) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).unlikeTranslation(translationId);
                sub.onNext(null);
            }

            @Override
            public final void onResult(Object obj) {
            }
        }.execute();
    }
}
