/*
 * Shows contest videos in one LoadMoreRecyclerView with two tabs, running and ended, each with its
 * own item list, page counter and LanguageShowAdapter. Tab taps, pull-to-refresh, the Doubleclick
 * broadcast, load-more and the initial setup all call loadVideoList, which starts a
 * LanguageListRequest that fills the lists and attaches the adapters. When scrolling stops, a
 * scroll listener picks which visible row's IjkVideoView plays and stores it in currentVideoView.
 * The shared mute value is FeatureFlags.enabled, toggled through videoHandler. The player is
 * released on pause and on tab switches.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.LanguageShowAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSselectLanActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 演讲比赛界面
 */

public final class LanguageMatchFragment extends BaseBindingFragment implements View.OnClickListener{
    /**
     * Backing lists for runningAdapter and endAdapter; LanguageListRequest clears a list when its
     * page counter is 1 and appends to it otherwise.
     */
    public List<JSONObject> runningItems = new ArrayList();
    public List<JSONObject> endItems = new ArrayList();
    /**
     * Page counters: load-more raises them before sending, refreshes and tab taps reset them to 1,
     * and LanguageListRequest overwrites them with the server's pageNo.
     */
    public int runningPage = 1;
    public int runningPageSize = 10;
    public int endPage = 1;
    public int endPageSize = 10;

    TextView runningTab;

    TextView endTab;

    View runningIndicator;

    View endIndicator;

    SwipeRefreshLayout refreshLayout;

    TextView emptyView;

    LoadMoreRecyclerView recyclerView;

    FloatingActionButton newPostButton;
    TextView teacherTypeView;

    /**
     * Selected tab; LanguageListRequest copies it when built and reads it again on reply before
     * swapping adapters.
     */
    boolean isRunningTab = true;
    public LanguageShowAdapter runningAdapter;
    public LanguageShowAdapter endAdapter;

    public static boolean autoPlayEnabled;

    /**
     * Video last chosen by the scroll listener, used by videoHandler to apply mute changes; it is
     * null before any choice and can be set to null when a row has no next row.
     */
    IjkVideoView currentVideoView;

    LinearLayoutManager layoutManager;

    /**
     * Given to both adapters during setup, so messages they post to it are handled here on the
     * looper of the thread that built the fragment.
     */
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 4545 flips FeatureFlags.enabled and, if the current video is in a playback
            // state, restarts it with the new value passed to setMute and redraws the running
            // list; for example, true becomes false and setMute(false) is called.
            if (msg.what == 4545) {
                if (FeatureFlags.enabled) {
                    FeatureFlags.enabled = false;
                    if(currentVideoView !=null&&currentVideoView.isInPlaybackState()){
                        currentVideoView.start();
                        currentVideoView.setMute(FeatureFlags.enabled);
                        runningAdapter.notifyDataSetChanged();
                    }
                } else {
                    FeatureFlags.enabled = true;
                    // Only this branch also requires DynamicMainActivity.currentPosition to be 1
                    // before restarting playback.
                    if(currentVideoView !=null&&currentVideoView.isInPlaybackState()&&DynamicMainActivity.currentPosition==1){
                        currentVideoView.start();
                        currentVideoView.setMute(FeatureFlags.enabled);
                        runningAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    };

    @Override
    public final void handleBroadcast(String s, Serializable serializable) {
        super.handleBroadcast(s, serializable);
        // Reloads page 1 of the selected tab; both tabs send runningPageSize, so each asks for 10
        // items.
        if (s.equals("Doubleclick")) {
            if (isRunningTab) {
                runningPage = 1;
                loadVideoList("running", "", "", runningPage + "", runningPageSize + "");
            } else {
                endPage = 1;
                loadVideoList("end", "", "", endPage + "", runningPageSize + "");
            }
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.langdubisai_layout, viewGroup, false);

        // The more icon opens a popup that shows only the language-show entry and hides the other
        // two entries.
        rootView.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View anchorView) {
                LayoutInflater popupInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = popupInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
                // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the popup
                // fills the screen.
                final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
                popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
                popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new MyLanguageShowClickListener(LanguageMatchFragment.this, popupWindow));
                //正常显示时，点击背景空白处，让popupwindow消失
                popupView.setOnClickListener(new DismissPopupClickListener(LanguageMatchFragment.this, popupWindow));
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(anchorView, 0, 30);

            }
        });

        runningTab = (TextView) rootView.findViewById(R.id.Inprogress);
        newPostButton = (FloatingActionButton) rootView.findViewById(R.id.new_dySDSDSDnamic_S);

        endTab = (TextView) rootView.findViewById(R.id.Closed);
        emptyView = (TextView) rootView.findViewById(R.id.Nopostsmatchthesearchyet);
        teacherTypeView = (TextView) rootView.findViewById(R.id.teacher_type);
        this.runningTab.setOnClickListener(this);
        this.endTab.setOnClickListener(this);
        this.newPostButton.setOnClickListener(this);

        // Both adapters share the one RecyclerView; contestClosed marks which contest state each
        // shows, and each wraps the list object that LanguageListRequest changes, so
        // notifyDataSetChanged picks up new items.
        this.runningAdapter = new LanguageShowAdapter(getActivity(), runningItems);
        this.runningAdapter.contestClosed = false;
        this.runningIndicator = rootView.findViewById(R.id.matic_view1);
        this.endIndicator = rootView.findViewById(R.id.matic_view2);
        this.endAdapter = new LanguageShowAdapter(getActivity(), endItems);
        this.endAdapter.contestClosed = true;
        this.recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recyasdasdcler_v);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiprefresh_layout);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        endAdapter.handler = videoHandler;
        runningAdapter.handler = videoHandler;
        // The running adapter is shown first because isRunningTab starts true; it stays empty
        // until the request sent at the end of this method replies.
        recyclerView.setAdapter(this.runningAdapter);
        this.runningAdapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled(true);

        rootView.findViewById(R.id.user_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        // Load-more raises the selected tab's counter before sending, and the reply later replaces
        // it with the server's pageNo.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                if (isRunningTab) {
                    runningPage = runningPage + 1;
                    loadVideoList("running", "", "", runningPage + "", runningPageSize + "");
                } else {
                    endPage = endPage + 1;
                    loadVideoList("end", "", "", endPage + "", runningPageSize + "");
                }

                recyclerView.setLoadMoreEnabled(true);       // 通知容器，加载完毕
            }
        });

        // 控制刷新时的颜色样式
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);

        // Pull-to-refresh resets the selected tab to page 1 and hides the spinner at once, without
        // waiting for the reply.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if (isRunningTab) {
                    runningPage = 1;
                    loadVideoList("running", "", "", runningPage + "", runningPageSize + "");
                } else {
                    endPage = 1;
                    loadVideoList("end", "", "", endPage + "", runningPageSize + "");
                }

                refreshLayout.setRefreshing(false);
            }
        });
        // Chooses which video plays when scrolling stops, using the visible range that onScrolled
        // records.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated only in onScrolled; until the first scroll visibleCount is 0, so the idle
            // handler checks no rows.
            int firstVisible;
            int lastVisible;
            int visibleCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Index i counts attached child views, not adapter positions; the walk ends early
                // at the first row whose video's top edge is unclipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&DynamicMainActivity.currentPosition==1) {
                    //滑动停止
                    for (int i = 0; i < visibleCount; i++) {
                        //循环遍历所有可见的Item项，查找可播放视频
                        if(recyclerView==null||recyclerView.getChildAt(i)==null){
                            continue;
                        }

                        IjkVideoView ijkVideoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                        if (ijkVideoView != null) {
                            Rect bounds = new Rect();
                            // getLocalVisibleRect fills the on-screen part in the view's own
                            // coordinates, so top is 0 while the top edge is unclipped and grows
                            // as the view scrolls off the top.
                            ijkVideoView.getLocalVisibleRect(bounds);
                            int height = ijkVideoView.getHeight();
                            LogUtil.logError("_______autoPlayVideo______", bounds.top + "_________" + lastVisible + "_______________" + bounds.bottom + "_____________" + height + "_______");

                            // The next attached row's video, or null when there is none, is what
                            // gets started or paused when this row leaves.
                            View nextChild = recyclerView.getChildAt(i+1);
                            IjkVideoView ijkVideoView1 = nextChild == null ? null : (IjkVideoView) nextChild.findViewById(R.id.ijkview);
                            if (bounds.top == 0) {
                                //在第一个完全可见
                                ijkVideoView.start();
                                currentVideoView = ijkVideoView;
                                ijkVideoView.setMute(FeatureFlags.enabled);

                                return;
                            }else if(bounds.top == bounds.bottom - height){
                                ijkVideoView.pause();
                                if(ijkVideoView1!=null){
                                    ijkVideoView1.start();
                                }

                            }else if (bounds.top <= bounds.bottom - height + 150) {
                                // Example: a 600-pixel view with bounds 100 to 600 gives bottom
                                // minus height 0, and top 100 is within 0 plus 150, so both videos
                                // pause and the loop tries the next row.
                                if(ijkVideoView1!=null){
                                    ijkVideoView1.pause();
                                }
                                if(ijkVideoView!=null){
                                    ijkVideoView.pause();
                                }
                                continue;
                            } else if (bounds.top > 150) {

                                // Example: bounds 200 to 600 on a 600-pixel view fall past the
                                // 150-pixel band, so this video pauses and the next row's video
                                // starts.
                                if(ijkVideoView!=null){
                                    ijkVideoView.pause();
                                }
                                if(ijkVideoView1!=null){
                                    ijkVideoView1.start();
                                }

                            } else {
                                // Any other case leaves playback unchanged and tries the next row.
                                continue;
                            }
                            // Reached only from the two branches that start the next row's video,
                            // which becomes current and takes the shared mute value.
                            currentVideoView = ijkVideoView1;
                            if(ijkVideoView1!=null){
                                ijkVideoView1.setMute(FeatureFlags.enabled);
                            }

                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) LanguageMatchFragment.this.recyclerView.getLayoutManager();
                View mView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                // The new-post button toggles only while the first visible row is not flush with
                // the top; scrolling up shows it with a 100 ms scale-in, and any other scroll
                // hides it with a scale-out.
                if (mView != null && mView.getTop() != 0) {
                    PrefStore.open("user_info").get2("appointmentReadyStartNotification", "");
                    if (dy < 0) {
                        if (newPostButton.getVisibility() == View.GONE) {
                            //Do appearance animation
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            newPostButton.startAnimation(scaleAnimation);
                            newPostButton.setVisibility(View.VISIBLE);
                        }

                    } else {
                        //Do disappear animation
                        if (newPostButton.getVisibility() == View.VISIBLE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                    ScaleAnimation.RELATIVE_TO_SELF,
                                    0.5f);
                            scaleAnimation.setDuration(100);
                            newPostButton.startAnimation(scaleAnimation);
                            newPostButton.setVisibility(View.GONE);
                        }

                    }
                }

                // Stored for onScrollStateChanged; example: rows 2 to 4 visible gives visibleCount
                // 3.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisible - firstVisible + 1;
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Each row attached to the window resumes its video view if that view is not already
        // playing.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                //向容器中添加视频前进行初始化操作
                IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkview);
                if (ijkVideoView != null && !ijkVideoView.isPlaying()) {
                    ijkVideoView.resume();

                }

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        View top_view = rootView.findViewById(R.id.user_title_layout);
        // This replaces the empty listener set on the same view earlier, so a title-bar tap
        // reaches onClick.
        top_view.setOnClickListener(this);
        // The first request asks for page 1 of the running tab.
        loadVideoList("running", "", "", runningPage + "", runningPageSize + "");

        return rootView;

    }




    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.logError("_________setUserVisibleHint___________", "______当前frangmen是否显示____________________" + isVisibleToUser);
    }

    @Override
    public final void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();

    }

    /**
     * Longitude and latitude become the request's first and second values; every caller in this
     * class passes empty strings for both.
     */
    public final void loadVideoList(String status, String longitude, String latitude, String pageNo, String pageSize) {

        LanguageListRequest videoListRequest = new LanguageListRequest(this, status, longitude, latitude, pageNo, pageSize);
        videoListRequest.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Inprogress:
                // Switching to running releases the player and reloads page 1; LanguageListRequest
                // attaches the running adapter when the reply arrives and running is still
                // selected.
                VideoPlayerManager.getInstance().release();

                isRunningTab = true;
                this.runningTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                this.endTab.setTextColor(getResources().getColor(R.color.text_color));
                this.runningIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                this.endIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                this.runningPage = 1;

                this.runningPage = 1;

                loadVideoList("running", "", "", runningPage + "", runningPageSize + "");

                break;
            case R.id.Closed:
                this.isRunningTab = false;
                this.runningTab.setTextColor(getResources().getColor(R.color.text_color));
                this.endTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                this.runningIndicator.setBackgroundColor(getResources().getColor(R.color.white));

                this.endIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                this.endPage = 1;
                VideoPlayerManager.getInstance().release();

                loadVideoList("end", "", "", endPage + "", runningPageSize + "");

                // The end adapter is attached at once; a page-1 reply with the ended tab still
                // selected attaches it again and posts AutoPlayRunnableEnd.
                this.recyclerView.setAdapter(this.endAdapter);

                break;
            case R.id.new_dySDSDSDnamic_S:
                startActivity(new Intent(getActivity(), LSlistActivity.class));
                break;
            case R.id.user_title_layout:
                startActivity(new Intent(getActivity(), LSselectLanActivity.class));
                break;
        }
    }
}
