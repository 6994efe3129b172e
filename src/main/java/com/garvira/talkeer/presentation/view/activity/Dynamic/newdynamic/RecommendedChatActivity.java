/*
 * Shows a swipe-to-refresh list of suggested users or chat rooms, chosen by the "type" extra, and
 * pages through them 20 rows at a time. onCreate wires the adapter and the refresh, item-click and
 * scroll listeners, then loads page 1. Refresh, the adapter's handler message and the
 * bottom-of-list scroll all go through loadUsers or loadRooms. Each load captures the page it
 * asked for, fetches JSON in an RxTask, adds the rows to items and calls endPage. endPage updates
 * the shared page, loading and noMore fields, which gate the next scroll-triggered load.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.RecommendedUserAdapter;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class RecommendedChatActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    RecommendedUserAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; the loaders clear and append to this same
     * object, then call notifyDataSetChanged.
     */
    List<JSONObject> items = new ArrayList<>();
    /**
     * Replaced in onCreate by the "type" extra: "user" selects suggested users and any other value
     * selects chat rooms. The extra must be present, since equals is called on it directly.
     */
    String type = "";

    /**
     * 1-based page last asked for; it is raised before a scroll load and rolled back by endPage
     * when that page brings no rows.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * loading is true from a load's start until endPage; noMore is set when a page comes back
     * empty and is cleared by refresh. Both gate only the scroll-triggered load.
     */
    boolean loading = false;
    boolean noMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_chat);

        type = getIntent().getStringExtra("type");
        if (type.equals("user")) {
            setTitle(R.string.Suggestedusers);
        } else {
            setTitle(R.string.Suggestedchatrooms);
        }

        adapter = new RecommendedUserAdapter(this, items);
        adapter.viewType = type;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_swipe);
        listView = (ListView) findViewById(R.id.recommend_list);
        adapter.handler = handler;
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and re-enables paging. items is not cleared here, so the
                // old rows stay until page 1 arrives and onResult clears them.
                page = 1;
                noMore = false;
                if (type.equals("user")) {
                    loadUsers();
                } else {
                    loadRooms();
                }
                // The spinner is hidden right away rather than when the load finishes.
                refreshLayout.setRefreshing(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, since the adapter is built on the same list.
                JSONObject item = items.get(position);
                if (type.equals("user")) {
                    Intent intent = new Intent(RecommendedChatActivity.this, IntroductionActivity.class);
                    // getString throws JSONException when a key is missing; the exception is only
                    // printed and no screen opens.
                    try {
                        intent.putExtra("id", item.getString("id"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Intent intent = new Intent(RecommendedChatActivity.this, GroupDataActivity.class);
                    try {
                        intent.putExtra("id", item.getString("id"));
                        intent.putExtra("name", item.getString("name"));
                        intent.putExtra("avatar", item.getString("faceUrl"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load-more runs only once the first row has scrolled off, so a list short enough
                // to fit the screen never asks for page 2.
                if (firstVisibleItem == 0) {

                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null) {
                        int firstItemTop = firstVisibleItemView.getTop();

                    }
                } else {

                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                        // The last child must be fully shown, with its bottom flush with the
                        // list's height, and no load may be running or have ended the paging.
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight() && !loading && !noMore) {
                            // page is raised before the request. For example, page 2 becomes 3; if
                            // page 3 returns zero rows, endPage sets noMore and lowers page back
                            // to 2.
                            page++;
                            if (type.equals("user")) {
                                loadUsers();
                            } else {
                                loadRooms();
                            }
                        }
                    }
                }
            }
        });

        if (type.equals("user")) {
            loadUsers();
        } else {
            loadRooms();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter sends message 455 to reload the list from page 1, as a refresh does.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 455) {
                page = 1;
                noMore = false;
                if (type.equals("user")) {
                    loadUsers();
                } else {
                    loadRooms();
                }
            }
        }
    };

    public final void loadRooms() {
        // Captured so that late responses can be recognized: if a refresh or another scroll
        // changed page in the meantime, the result is dropped.
        final int requestPage = page;
        loading = true;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                //get data
                Result result = SingletonCache.getInstance(MemberInteractor.class).getSuggestedGroups(requestPage, pageSize);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onDone(boolean success) {
                // Only a failure for the still-current page releases loading and rolls page back;
                // a stale failure leaves the newer request's state alone.
                if (!success && requestPage == page) {
                    endPage(-1);
                }
            }

            @Override
            public void onResult(Object data) {
                // Stale page: its rows are discarded and endPage is not called, which leaves the
                // newer request's loading flag in place.
                if (requestPage != page) {
                    return;
                }
                // Stays -1 when the text is unusable, which tells endPage the request failed
                // rather than came back empty.
                int count = -1;
                String resultStr = (String) data;
                if (StringUtil.isUsableString(resultStr)) {

                    try {
                        JSONArray array = new JSONArray(resultStr);
                        count = array.length();

                        // Page 1 replaces the list and later pages append; for example, page 2
                        // with 20 rows makes items grow from 20 to 40.
                        if (page == 1) {
                            items.clear();
                        }

                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                endPage(count);

                // The adapter is first attached when page 1 lands, and it is set again on every
                // reload of page 1.
                if (page == 1) {
                    listView.setAdapter(adapter);

                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Same flow as loadRooms, but for suggested users.
     */
    public final void loadUsers() {
        final int requestPage = page;
        loading = true;
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                //get data
                Result result = SingletonCache.getInstance(MemberInteractor.class).getSuggestedUsers(requestPage, pageSize);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onDone(boolean success) {
                if (!success && requestPage == page) {
                    endPage(-1);
                }
            }

            @Override
            public void onResult(Object data) {
                if (requestPage != page) {
                    return;
                }
                int count = -1;
                String resultStr = (String) data;
                if (StringUtil.isUsableString(resultStr)) {

                    try {
                        JSONArray array = new JSONArray(resultStr);
                        count = array.length();

                        if (page == 1) {
                            items.clear();
                        }

                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                endPage(count);

                if (page == 1) {
                    listView.setAdapter(adapter);

                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Ends the request for the current page, which brought count rows (-1 when it failed): a page
     * without rows is given back so that the next scroll asks for it again, and an empty one ends
     * the paging until the list is refreshed.
     */
    private void endPage(int count) {
        loading = false;
        if (count == 0) {
            noMore = true;
        }
        // For example, if page 4 fails with count -1, page drops to 3 and the next scroll asks for
        // 4 again; page 1 is never lowered.
        if (count <= 0 && page > 1) {
            page--;
        }
    }
}
