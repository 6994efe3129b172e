/*
 * Shows language-show videos in two tabs, running and ended, each backed by its own JSON list and
 * adapter but sharing one RecyclerView. loadShows fetches a page through MemberInteractor, and its
 * result either replaces the matching list (page 1) or appends to it, then reattaches or notifies
 * that tab's adapter. The showingRunning flag and the two page counters decide what load-more,
 * pull-to-refresh and tab clicks request. Scroll callbacks choose which row's player runs when
 * scrolling stops. The handler flips the shared FeatureFlags.enabled mute flag on message 4545,
 * and onPause releases players through VideoPlayerManager.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.adapter.LanguageShowAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Serves as the click listener for both tab labels, the floating button and the title layout;
 * onClick branches on the view id.
 */
public class LanguageShowTabActivity extends TalkeerBaseActivity implements View.OnClickListener {

    public static boolean autoPlayEnabled = false;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView runningTab, endedTab;
    FloatingActionButton floatingButton;
    TextView emptyView;
    View runningTabIndicator, endedTabIndicator;
    TextView teacherTypeView;

    /**
     * Wires the views, both adapters and the paging and scroll callbacks, then requests page 1 of
     * the running tab; every later list change comes through loadShows results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_language_show_tab);
        this.setTitleText("Language Show");
        // The title image doubles as the menu button and opens the popup from showMoreMenu,
        // anchored to itself.
        this.findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) this.findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.more_whit);
        this.findViewById(R.id.title_layout_image_view).setOnClickListener(this::showMoreMenu);
        runningTab = (TextView) this.findViewById(R.id.Inprogress);
        floatingButton = (FloatingActionButton) this.findViewById(R.id.new_dynamic_S);
        endedTab = (TextView) this.findViewById(R.id.Closed);
        emptyView = (TextView) this.findViewById(R.id.Nopostsmatchthesearchyet);
        teacherTypeView = (TextView) this.findViewById(R.id.teacher_type);
        runningTab.setOnClickListener(this);
        endedTab.setOnClickListener(this);
        floatingButton.setOnClickListener(this);

        // Each tab has its own adapter over its own list, and contestClosed tells it whether it
        // renders running (false) or ended (true) shows. loadShows fills these lists in place, so
        // the adapters must keep pointing at the same list objects.
        runningAdapter = new LanguageShowAdapter(this, runningList);
        runningAdapter.contestClosed = false;
        runningTabIndicator = findViewById(R.id.matic_view1);
        endedTabIndicator = findViewById(R.id.matic_view2);
        endedAdapter = new LanguageShowAdapter(this, endedList);
        endedAdapter.contestClosed = true;
        recyclerView = this.findViewById(R.id.recycler_v);
        swipeRefreshLayout = findViewById(R.id.swiprefresh_layout);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Both adapters post to the activity's handler, which is how a row's mute control reaches
        // message 4545 in handleMessage.
        endedAdapter.handler = handler;
        runningAdapter.handler = handler;
        // The running tab is shown first, matching showingRunning's initial true.
        recyclerView.setAdapter(runningAdapter);
        runningAdapter.notifyDataSetChanged();
        this.findViewById(R.id.user_title_layout).setOnClickListener(l -> {

        });
        recyclerView.setLoadMoreEnabled(true);
        // Load-more advances the visible tab's counter before asking for that page, e.g.
        // runningPage 1 becomes 2 and the request carries "2"; the reply's pageNo later overwrites
        // the counter.
        recyclerView.setLoadMoreListener(() -> {
            if (showingRunning) {
                runningPage++;
                loadShows("running", "", "", runningPage + "", runningPageSize + "");
            } else {
                endedPage++;
                loadShows("end", "", "", endedPage + "", runningPageSize + "");
            }

            recyclerView.setLoadMoreEnabled(true);
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        // Refresh sets the visible tab back to page 1, which makes loadShows clear that tab's list
        // before adding the reply.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (showingRunning) {
                runningPage = 1;
                loadShows("running", "", "", runningPage + "", runningPageSize + "");
            } else {
                endedPage = 1;
                loadShows("end", "", "", endedPage + "", runningPageSize + "");
            }
            // The spinner is stopped right after the request starts, not when its result arrives.
            swipeRefreshLayout.setRefreshing(false);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the activity's RecyclerView field, the same view this listener is attached
                // to.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) LanguageShowTabActivity.this.recyclerView.getLayoutManager();
                View v = mLayoutManager.findViewByPosition(mLayoutManager.findFirstVisibleItemPosition());
                // The floating button is only animated while the first visible row is offset from
                // the top edge; with that row exactly at top 0 its visibility is left as it is.
                if (v != null && v.getTop() != 0) {
                    PrefStore.open("user_info").get2("appointmentReadyStartNotification", "");

                    // A negative dy scrolls back toward the start, so a hidden button grows from
                    // zero to full size around its centre in 100 ms; any other scroll shrinks a
                    // visible button the same way and hides it.
                    if (dy < 0) {

                        if (floatingButton.getVisibility() == View.GONE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(
                                    0f, 1f,

                                    0f, 1f,
                                    Animation.RELATIVE_TO_SELF,

                                    0.5f, // pivotX is x position of
                                    // scaling center

                                    Animation.RELATIVE_TO_SELF,
                                    0.5f // pivotY is y position of
                                    // scaling center
                            );
                            scaleAnimation.setDuration(100);
                            floatingButton.startAnimation(scaleAnimation);

                            // Visibility changes as soon as the animation starts, so the next
                            // scroll event sees the new state and does not start the animation
                            // again.
                            floatingButton.setVisibility(View.VISIBLE);

                        }

                    } else {
                        if (floatingButton.getVisibility() == View.VISIBLE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(
                                    1f, 0f,

                                    1f, 0f,
                                    Animation.RELATIVE_TO_SELF,

                                    0.5f, // pivotX is x position of
                                    // scaling center

                                    Animation.RELATIVE_TO_SELF,
                                    0.5f // pivotY is y position of
                                    // scaling center
                            );
                            scaleAnimation.setDuration(100);
                            floatingButton.startAnimation(scaleAnimation);
                            floatingButton.setVisibility(View.GONE);

                        }

                    }
                }
                // Cached on every scroll so the idle callback knows how many children to inspect;
                // before the first scroll visibleCount is 0 and the idle loop does nothing.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // The number of visible items, e.g. 5 - 3 + 1 = 3, so the idle loop below looks
                // at children 0 to 2.
                visibleCount = lastVisiblePosition - firstVisiblePosition + 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            int visibleCount;
            int lastVisiblePosition;
            int firstVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // once scrolling stops, play the video that sits at the top of the visible area
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // i is a child index of the RecyclerView, not an adapter position.
                    for (int i = 0; i < visibleCount; i++) {
                        if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                            IjkVideoView video = recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                            if (video != null) {
                                Rect rect = new Rect();
                                // The rect is the unclipped part of the player in its own
                                // coordinates, so top 0 means its top edge is fully on screen.
                                video.getLocalVisibleRect(rect);
                                int videoheight = video.getHeight();
                                LogUtil.logError("_______autoPlayVideo______", rect.top + "_________" + lastVisiblePosition + "_______________" + rect.bottom + "_____________" + videoheight + "_______");
                                View nextChild = recyclerView.getChildAt(i + 1);
                                // The player in the following child, or null when there is no
                                // following child or it holds no player.
                                IjkVideoView currentVideo = nextChild != null ? (IjkVideoView) nextChild.findViewById(R.id.ijkview) : null;

                                // The first player found with an uncut top plays, becomes
                                // currentVideoView and ends the whole loop; its mute state follows
                                // FeatureFlags.enabled.
                                if (rect.top == 0) {

                                    video.start();
                                    currentVideoView = video;
                                    if (FeatureFlags.enabled) {
                                        video.setMute(FeatureFlags.enabled);
                                    } else {
                                        video.setMute(FeatureFlags.enabled);
                                    }
                                    return;
                                } else if (rect.top == rect.bottom - videoheight && currentVideo != null) {

                                    // Unlike the first branch, this one and the ones below do not
                                    // return, so the loop goes on with the next child.
                                    video.pause();
                                    currentVideo.start();
                                    currentVideoView = currentVideo;
                                    if (FeatureFlags.enabled) {
                                        currentVideo.setMute(FeatureFlags.enabled);
                                    } else {
                                        currentVideo.setMute(FeatureFlags.enabled);
                                    }
                                } else if (rect.top <= rect.bottom - videoheight + 150) {
                                    if (currentVideo != null)
                                        currentVideo.pause();
                                    if (video != null)
                                        video.pause();
                                } else if (rect.top > 150) {

                                    // Reached when top is over 150 and the test above failed, e.g.
                                    // height 600, top 200, bottom 600; this player pauses and the
                                    // next one starts with its mute state taken from
                                    // FeatureFlags.enabled.
                                    if (video != null)
                                        video.pause();
                                    if (currentVideo != null) {
                                        currentVideo.start();
                                        currentVideo.setMute(FeatureFlags.enabled);
                                    }
                                    // currentVideoView becomes null when there is no next player,
                                    // and handleMessage then has no player to mute.
                                    currentVideoView = currentVideo;
                                }
                            }
                        }
                    }
                }


            }
        });
        // Every view handed to this callback pauses its video unless that player is in full
        // screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView ijkVideoView = view.findViewById(R.id.ijkview);
                if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                    ijkVideoView.pause();
                }
            }
        });
        // Routes taps on the title layout to onClick, which opens LSselectLanActivity.
        this.findViewById(R.id.user_title_layout).setOnClickListener(this);
        // First request, page 1 of running shows; its reply attaches the running adapter and
        // starts the first row's player.
        loadShows("running", "", "", runningPage + "", runningPageSize + "");
    }

    /**
     * Per-tab page counters, where 1 means the next reply replaces the list instead of appending.
     * Refresh and tab clicks reset them, and each reply's pageNo overwrites them.
     */
    public int runningPage = 1;
    public int runningPageSize = 10;
    public int endedPage = 1;
    public int endedPageSize = 10;
    public LanguageShowAdapter runningAdapter;
    public LanguageShowAdapter endedAdapter;
    /**
     * Mutated in place by loadShows and read by the adapters built in onCreate.
     */
    public List<JSONObject> runningList = new ArrayList<>();
    public List<JSONObject> endedList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * The player that scrolling last started; handleMessage applies mute changes only to it.
     */
    IjkVideoView currentVideoView;
    /**
     * True while the running tab is shown. It decides which status load-more and refresh request
     * and which adapter a page-1 reply attaches.
     */
    boolean showingRunning = true;
    // message 4545 toggles the mute state of the video currently playing
    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4545) {
            // Flips the shared flag first, then applies the new value only to a player that is
            // playing. It also notifies the visible tab's adapter so rows redraw with the new
            // flag; when nothing plays, only the flag changes.
            if(FeatureFlags.enabled){
                FeatureFlags.enabled=false;
                 if (currentVideoView != null&&currentVideoView.isPlaying()) {
                     currentVideoView.start();
                     currentVideoView.setMute(FeatureFlags.enabled);
                     (showingRunning ? runningAdapter : endedAdapter).notifyDataSetChanged();
                 }
            }else {
                FeatureFlags.enabled=true;
                if (currentVideoView != null&&currentVideoView.isPlaying()) {
                    currentVideoView.start();
                    currentVideoView.setMute(FeatureFlags.enabled);
                    (showingRunning ? runningAdapter : endedAdapter).notifyDataSetChanged();
                }
            }
            }

        }
    };

    /**
     * Fetches one page of shows for the given status and paging values, all passed as strings. The
     * reply is routed by condition, not by the visible tab: "running" fills the running list and
     * any other value fills the ended list.
     */
    public void loadShows(String condition, String ranks, String cates,
                          String page, String pageSize) {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // work fetches the page from the MemberInteractor singleton and hands the Result
                // on, which onResult then receives.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus(condition, ranks, cates, page, pageSize));
            }

            @Override
            public void onResult(Result result) {
                // An unsuccessful reply changes nothing, so a counter that load-more already
                // advanced stays advanced.
                if (result.success) {
                    try {
                        // Expects data holding a videos object with a datas array and a pageNo
                        // value. A missing key throws JSONException, which is only printed,
                        // leaving any rows already added in place.
                        JSONObject object = new JSONObject(result.data.toString());
                        JSONObject object1 = object.getJSONObject("videos");
                        JSONArray array = object1.getJSONArray("datas");
                        // The response fills the tab it was asked for; its adapter is shown only
                        // while that tab is showing.
                        if ("running".equals(condition)) {
                            // Page 1 replaces the list; any other page appends to it.
                            if (runningPage == 1) {
                                runningList.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                runningList.add(array.getJSONObject(i));
                            }
                            // A page-1 reply for the visible tab reattaches the adapter and posts
                            // a start of the first child's player, so it runs after the new rows
                            // are laid out. The catch covers a list with no child or a first row
                            // without a player.
                            if (runningPage == 1 && showingRunning) {
                                recyclerView.setAdapter(runningAdapter);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            IjkVideoView video = (IjkVideoView) recyclerView.getChildAt(0).findViewById(R.id.ijkview);
                                            video.start();
                                        } catch (NullPointerException e) {
                                            // no first item with a video yet
                                        }
                                    }
                                });
                            } else {
                                // Later pages, and replies for the hidden tab, only notify the
                                // adapter.
                                runningAdapter.notifyDataSetChanged();
                            }
                            // The next load-more continues from the server's page number, e.g.
                            // pageNo "3" makes the next request ask for 4.
                            runningPage = Integer.parseInt(object1.getString("pageNo"));
                        } else {
                            // The same steps as the running branch above, using endedList,
                            // endedAdapter, endedPage and the !showingRunning test.
                            if (endedPage == 1) {
                                endedList.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                endedList.add(array.getJSONObject(i));
                            }
                            if (endedPage == 1 && !showingRunning) {
                                recyclerView.setAdapter(endedAdapter);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            IjkVideoView video = (IjkVideoView) recyclerView.getChildAt(0).findViewById(R.id.ijkview);
                                            video.start();
                                        } catch (NullPointerException e) {
                                            // no first item with a video yet
                                        }
                                    }
                                });
                            } else {
                                endedAdapter.notifyDataSetChanged();
                            }
                            endedPage = Integer.parseInt(object1.getString("pageNo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.execute();
    }

    /**
     * Leaving the screen releases players through VideoPlayerManager. This activity has no
     * onResume, so playback restarts only through the scroll or load callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks release players, recolour the labels and indicators, reset that tab's page
        // and request page 1.
        switch (v.getId()) {
            case R.id.Inprogress:
                VideoPlayerManager.getInstance().release();
                // The running adapter is not attached here; the page-1 reply attaches it, so the
                // previous rows stay on screen until then.
                showingRunning = true;
                runningTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                endedTab.setTextColor(getResources().getColor(R.color.text_color));
                runningTabIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                endedTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                runningPage = 1;
                runningPage = 1;
                loadShows("running", "", "", runningPage + "", runningPageSize + "");

                break;
            case R.id.Closed:
                showingRunning = false;
                runningTab.setTextColor(getResources().getColor(R.color.text_color));

                endedTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                runningTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                endedTabIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                endedPage = 1;
                VideoPlayerManager.getInstance().release();
                loadShows("end", "", "", endedPage + "", runningPageSize + "");
                // The ended adapter is attached right away and shows its existing rows until the
                // page-1 reply replaces them and attaches it again.
                recyclerView.setAdapter(endedAdapter);

                break;
            // The floating button opens LSlistActivity.
            case R.id.new_dynamic_S:
                startActivity(new Intent(this, LSlistActivity.class));
                break;
            case R.id.user_title_layout:
                startActivity(new Intent(this, LSselectLanActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Builds a full-screen popup from the shared dialog layout with only the MyLanguageShow entry
     * visible, then anchors it 30 px below the tapped view.
     */
    public void showMoreMenu(View view) {
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        @SuppressLint("WrongViewCast") View popupView=inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);

        final PopupWindow popupWindow=new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The background drawable, together with setFocusable below, lets the popup close on an
        // outside touch or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView)popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("InflateParams")
            public void onClick(View v)
            {
                // Opens MyLanguageShowActivity and closes the popup.
                LanguageShowTabActivity.this.startActivity(new Intent(LanguageShowTabActivity.this, MyLanguageShowActivity.class));

                popupWindow.dismiss();

            }
        });

        // A tap anywhere else on the full-screen root just closes the popup.
        popupView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("InflateParams")
            public void onClick(View v)
            {
                popupWindow.dismiss();
            }
        });



        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(view, 0, 30);
    }
}
