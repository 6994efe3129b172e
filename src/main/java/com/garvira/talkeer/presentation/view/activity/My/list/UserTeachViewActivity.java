/*
 * Lists the teaching videos of the member whose id arrives as the "id" extra, ten per request,
 * with load-more paging, swipe refresh and in-list playback. loadPage calls
 * MemberInteractor.getTeachingVideoList in work and handles the Result in onResult, which either
 * appends the server's page to teachList or rolls pageNo back, re-enabling load-more in every
 * branch. A scroll listener records the visible range and, once scrolling stops, starts the first
 * fully visible player and releases players pushed off the top. A detach listener releases players
 * whose rows leave the window. The handler receives adapter events by code, including a mute
 * toggle, and onDestroy releases the shared VideoPlayerManager.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.TeacherVideoAdapter2;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UserTeachViewActivity extends TalkeerBaseActivity {
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TeacherVideoAdapter2 adapter;
    /**
     * Player last chosen by autoPlayVideo1; the mute toggle falls back to adapter.videoView while
     * this is still null.
     */
    IjkVideoView playingView;
    LinearLayoutManager layoutManager;

    int pageNo = 1;
    int pageSize = 10;
    /**
     * Backing list handed to TeacherVideoAdapter2. Rows are kept as raw JSON objects, and the list
     * is cleared only when the server reports page 1.
     */
    List<JSONObject> teachList = new ArrayList<>();
    String userId = "";
    String userName = "";
    String userCount = "";

     Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3254435:
                    // Code 3254435 passes the text in msg.obj to showCopyTranslationDialog.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 555555:
                    // Code 555555 flags TeachingVideoListFragment for a reload, then brings up
                    // MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the TeacherVideoDetailActivity
                    // name as "starttype".
                    TeachingVideoListFragment.needsRefresh = true;
                    startActivity(new Intent(UserTeachViewActivity.this, MainActivity.class)
                            .putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;
                case 4545:
                    // Toggle mute on the current video
                    if (FeatureFlags.enabled) {
                        // The static flag is flipped first and its new value is what setMute
                        // receives. The player is touched only when isInPlaybackState is true;
                        // otherwise only the flag changes.
                        FeatureFlags.enabled = false;
                        if (playingView == null) {
                            playingView = adapter.videoView;
                        }
                        if (playingView.isInPlaybackState()) {
                            playingView.start();
                            playingView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        FeatureFlags.enabled = true;
                        if (playingView == null) {
                            playingView = adapter.videoView;
                        }
                        if (playingView.isInPlaybackState()) {
                            playingView.start();
                            playingView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teach_view);
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        userCount = getIntent().getStringExtra("count");
        if (StringUtil.isUsableString(userName) && StringUtil.isUsableString(userCount)){
            setTitleText(userName + getString(R.string.Teachingfdfddfvideo) + "("+userCount+")");
        }

        recyclerView = findViewById(R.id.recycler_v);
        adapter = new TeacherVideoAdapter2( this,teachList,handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Recording controls are enabled only when the viewed member id equals
        // Application.instance2.getMemberId().
        if (userId.equals(Application.instance2.getMemberId())){
            adapter.showRecording = true;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the next page; onResult then replaces pageNo with the value
                // the server returns, or lowers it again when the request fails.
                pageNo ++;
                loadPage();
            }
        });
        refreshLayout = findViewById(R.id.swiprefresh_layout);
        refreshLayout.setColorSchemeResources(
                R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                pageNo = 1;
                loadPage();
                refreshLayout.setRefreshing(false);
            }
        });
        // The first page-1 load starts before the scroll and attach listeners are added.
        pageNo = 1;
        loadPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible, lastVisible, visibleCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerView.getLayoutManager();
                // Uses the layoutManager field, the same instance installed on this RecyclerView,
                // to record the range that autoPlayVideo1 later scans.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // This is last minus first plus one, so positions 2 to 5 on screen give 4, and the
                // loop checks children 0, 1, 2 and 3.
                visibleCount = lastVisible - firstVisible + 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo1(recyclerView);
                }
            }

            // Plays the first fully visible video and releases those scrolled away
            void autoPlayVideo1(RecyclerView recyclerView) {
                // i is a child index within the RecyclerView, not an adapter position, so the loop
                // walks the attached children from the top.
                for (int i = 0; i < visibleCount; i++) {
                    if (recyclerView == null || recyclerView.getChildAt(i) == null)
                        continue;
                    View itemView = recyclerView.getChildAt(i);
                    IjkVideoView ijkView = itemView.findViewById(R.id.ijkview);
                    if (ijkView == null) continue;

                    Rect rect = new Rect();
                    // getLocalVisibleRect fills rect with the visible part in the player's own
                    // coordinates, so a fully shown player of height 400 gives top 0 and bottom
                    // 400.
                    boolean visibleRect = ijkView.getLocalVisibleRect(rect);
                    int mVideoViewHeight = ijkView.getHeight();
                    LogUtil.logError("_______autoPlayVideo________", rect.top + "_______" + rect.bottom + "__________________" + mVideoViewHeight + "_________" + visibleRect + "_____" + lastVisible + "__" + ijkView.getTag(R.string.Aboutlearning).toString());

                    // The loop returns at the first fully visible player, so players further down
                    // are neither started nor released.
                    if (rect.top == 0 && rect.bottom == mVideoViewHeight ) {
                        playingView = ijkView;
                        // A player whose tag under R.string.Aboutlearning reads "GONE" still
                        // becomes playingView but is not started.
                        if (!ijkView.getTag(R.string.Aboutlearning).toString().equals("GONE")){
                            ijkView.start();
                        }
                        return;
                    } else if (rect.top > 150) {
                        ijkView.release();
                    }
                }

            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = view.findViewById(R.id.ijkview);
                // A player in full screen keeps running even after its row is detached.
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });

    }


    private void loadPage() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        Log.e("_____86_____",object.toString());
                        // Replaces pageNo with the server's page number, so the next load-more
                        // increments from that value.
                        pageNo = object.getInt("pageNo");
                        if (pageNo == 1) {
                            teachList.clear();
                        }

                        // Notifying after the clear and before appending lets the adapter see the
                        // emptied list first.
                        adapter.notifyDataSetChanged();
                        JSONArray array = object.getJSONArray("datas");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            teachList.add(obj);
                        }
                        if (pageNo == 1) {
                            // On page 1 the adapter is set again, so the list rebinds from the
                            // start of the new data.
                            recyclerView.setAdapter(adapter);
                        }

                        adapter.notifyDataSetChanged();
                        // Load-more is re-enabled in the success, parse-error and failure branches
                        // alike.
                        recyclerView.setLoadMoreEnabled(true);

                    } catch (JSONException e) {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // A failed request shows result.data as a long toast.
                    ToastUtils.showLongToast("" + result.data.toString());
                    if (pageNo > 1) {
                        // If page 3 fails, pageNo drops to 2 and the next load-more asks for 3
                        // again; page 1 is never lowered.
                        pageNo--;
                    }
                    recyclerView.setLoadMoreEnabled(true);
                    // Any of these four message codes also opens LoginActivity after the toast.
                    if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002")
                            || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(UserTeachViewActivity.this, LoginActivity.class));
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = null;
                // Page number and size are sent as strings, with an empty third argument and the
                // viewed userId. The raw Result is passed on, so onResult handles both success and
                // failure.
                result = MemberInteractor.getTeachingVideoList("" + pageNo, "" + pageSize, "",userId);
                subscriber.onNext(result);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the VideoPlayerManager singleton when the activity is destroyed.
        VideoPlayerManager.getInstance().release();
    }
}
