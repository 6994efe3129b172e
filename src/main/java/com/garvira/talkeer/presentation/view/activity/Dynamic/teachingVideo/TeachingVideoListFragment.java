/*
 * Shows a paged, pull-to-refresh list of teaching videos filtered by a language code, and plays
 * the fully visible video when scrolling stops. loadVideos fetches one page on a background task
 * using pageNo, pageSize and the static languageCode. It then replaces or appends items, depending
 * on the page number the response returns. Other screens write the static languageCode,
 * languageName and needsRefresh; onResume and handler code 555555 read them to relabel the filter
 * and reload from page 1. Player state is shared with the adapter through currentVideoView and
 * adapter.videoView, and the global FeatureFlags.enabled serves as the mute flag.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.adapter.TeacherVideoAdapter2;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeachingVideoListFragment extends BaseBindingFragment {



    /**
     * languageCode goes into every page request; languageName is only the label, and nolimit is
     * shown when it is not usable.
     */
    public static String languageCode = "";
    public static String languageName = "";

    LinearLayout emptyView;
    TeacherVideoAdapter2 adapter;
    LoadMoreRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView conditionText;
    FloatingActionButton addButton;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true by other screens; onResume clears it before reloading page 1, so each request
     * triggers one reload.
     */
    public static boolean needsRefresh = false;

    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    List<JSONObject> items = new ArrayList<>();
    /**
     * A 1-based page to request; load-more increments it before fetching, and each successful
     * response overwrites it with the server's pageNo.
     */
    int pageNo = 1;
    int pageSize = 10;

    String placeholder = "";

    /**
     * Set by auto-play to the fully visible player, or taken from adapter.videoView when the mute
     * message arrives first.
     */
    IjkVideoView currentVideoView;

    Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Does the same relabel and page-1 reload as onResume does for needsRefresh.
                case 555555:
                    if (StringUtil.isUsableString(languageName)) {
                        conditionText.setText(languageName);
                    } else {
                        conditionText.setText(R.string.nolimit);

                    }

                    pageNo = 1;
                    loadVideos();
                    break;
                case 3254435:
                    showTranslationDialog(false, msg.obj.toString());
                    break;
                case 4545:
                    // toggle the mute flag and apply it to the current player
                    if (FeatureFlags.enabled) {

                        // Both branches differ only in the value written, so each message flips
                        // the flag.
                        FeatureFlags.enabled = false;
                        if (currentVideoView == null) {
                            currentVideoView = adapter.videoView;
                        }
                        // The new value is applied only if that player is playing; start() is
                        // called again before setMute, and every row is then rebound.
                        if (currentVideoView.isPlaying()) {
                            currentVideoView.start();
                            currentVideoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        FeatureFlags.enabled = true;

                        if (currentVideoView == null) {
                            currentVideoView = adapter.videoView;
                        }
                        if (currentVideoView.isPlaying()) {
                            currentVideoView.start();
                            currentVideoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }

    };

    @Override
    public final void handleBroadcast(String action, Serializable param) {
        super.handleBroadcast(action, param);
        // A "Doubleclick" broadcast reloads page 1, the same as a pull-to-refresh.
        if (action.equals("Doubleclick")) {
            swipeRefreshLayout.setRefreshing(false);
            pageNo = 1;
            loadVideos();

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.teacher_video_view, container, false);
        v.findViewById(R.id.new_dyvidenamic_S).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SendTeachingVideoActivity.class));
            }
        });
        recyclerView = (LoadMoreRecyclerView) v.findViewById(R.id.recyclddasdser_v);
        conditionText = ((TextView) v.findViewById(R.id.tiaojian));
        addButton = (FloatingActionButton) v.findViewById(R.id.new_dyvidenamic_S);
        // The adapter receives the shared items list and this handler, so rows can post the
        // message codes handled above.
        adapter = new TeacherVideoAdapter2(getContext(), items, handler);
        // showRecording is true only when NewHomePresenter.teachingState is "2"; onResume
        // evaluates this again and also sets addButton's visibility.
        if (NewHomePresenter.teachingState.equals("2")) {
            adapter.showRecording = true;
        } else {
            adapter.showRecording = false;
        }
        emptyView = (LinearLayout) v.findViewById(R.id.dynamic_shar_item_titless);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.showTitle = true;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            public void onLoadMore() {
                // The page advances before the request, so the response's pageNo (for example 2)
                // decides whether items are appended.
                pageNo++;
                loadVideos();
            }
        });

        v.findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), TeacherViewLanguageActivity.class));
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiprefresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, and the reload runs with no progress indicator.
                swipeRefreshLayout.setRefreshing(false);
                pageNo = 1;
                loadVideos();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleCount;
            private int lastVisible;
            private int firstVisible;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.firstVisible = layoutManager.findFirstVisibleItemPosition();
                this.lastVisible = layoutManager.findLastVisibleItemPosition();
                // Counts the visible rows, inclusive; for example, positions 3 to 5 give 3. This
                // bounds the child loop when scrolling stops.
                this.visibleCount = this.lastVisible - this.firstVisible + 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // when scrolling stops, play the first fully visible video
                if (scrollState == 0) {
                    // Children are checked in on-screen order; the first whose player is wholly
                    // shown becomes current and ends the loop.
                    for (int i = 0; i < this.visibleCount; i++) {
                        if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                            IjkVideoView view = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                            if (view != null) {
                                Rect rect = new Rect();
                                boolean visible = view.getLocalVisibleRect(rect);
                                int videoHeight = view.getHeight();
                                LogUtil.logError("_______autoPlayVideo________", rect.top + "_______" + rect.bottom + "__________________" + videoHeight + "_________" + visible + "_____" + this.lastVisible + "__" + view.getTag(R.string.Aboutlearning).toString());
                                // Fully visible means the local rect spans 0 to the view's height,
                                // for example 0 to 600 for a 600-pixel player; when the top is
                                // clipped, rect.top is above 0.
                                if (rect.top == 0 && rect.bottom == videoHeight) {
                                    currentVideoView = view;
                                    // A row tagged "GONE" under the Aboutlearning key still
                                    // becomes current but is not started.
                                    if (!view.getTag(R.string.Aboutlearning).toString().equals("GONE")) {
                                        view.start();
                                    }
                                    return;
                                } else if (rect.top > 150) {
                                    view.pause();
                                }
                            }
                        }
                    }
                }
            }
        });
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
            }

            public void onChildViewDetachedFromWindow(View view) {
                // For the given item view, pauses its player if it has one that is not in full
                // screen.
                IjkVideoView player = (IjkVideoView) view.findViewById(R.id.ijkview);
                // Players in full screen keep playing even after their row leaves the list.
                if (player != null && !player.isFullScreen()) {
                    player.pause();
                }
            }
        });
        // The first page loads as soon as the view is built, before any resume.
        pageNo = 1;
        loadVideos();
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            if (StringUtil.isUsableString(languageName)) {
                conditionText.setText(languageName);
            } else {
                conditionText.setText(R.string.nolimit);

            }

            pageNo = 1;
            loadVideos();
        }
        if (NewHomePresenter.teachingState.equals("2")) {
            adapter.showRecording = true;
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
            adapter.showRecording = false;
        }
    }

    private void loadVideos() {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Paging values are sent as strings; the last argument is always empty.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoList(pageNo + "", pageSize + "", languageCode, ""));
            }

            @Override
            public void onResult(Object d) {
                Result result = (Result) d;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        Log.e("_____86_____", jsonObject.toString());
                        // The server's pageNo decides the merge: 1 replaces the items, and any
                        // other value appends to them.
                        pageNo = jsonObject.getInt("pageNo");
                        if (pageNo == 1) {
                            items.clear();
                        }
                        // Notifies right after the clear, so the adapter matches the now empty
                        // list before new rows are added.
                        adapter.notifyDataSetChanged();
                        JSONArray array = jsonObject.getJSONArray("datas");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject video = array.getJSONObject(i);
                            items.add(video);
                        }

                        if (pageNo == 1) {
                            // On page 1 the adapter is attached again, so every row is rebound.
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);
                        // The empty view shows only when no items remain after the merge, for
                        // example when page 1 returns no datas.
                        if (items.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // On a malformed response the items stay as they were, and load-more is
                        // re-enabled either way.
                        recyclerView.setLoadMoreEnabled(true);
                    }

                } else {
                    // Any failure toasts the data text; message codes 0000001 through 0000004 also
                    // open LoginActivity.
                    ToastUtils.showLongToast("" + result.data.toString());
                    if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002") || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            }
        }.execute();
    }
}
