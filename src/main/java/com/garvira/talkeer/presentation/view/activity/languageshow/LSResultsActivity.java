/*
 * Shows a paged list of contest videos for one language and period, with a main button whose
 * action depends on the server's button state. Each entry through onCreate or onNewIntent goes to
 * handleIntent, which reads the extras, wires the list, its scroll and detach listeners and the
 * buttons, and then starts the first load. loadResults fetches one page, updates the button, rank
 * and end-time fields shared with the adapter, and appends or replaces rows in the videos list.
 * Scroll listeners pick which row's video plays when scrolling stops, while the handler flips the
 * shared mute flag and opens the rules screen.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.adapter.ContestVideoAdapter;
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
 * The fields below are shared state between handleIntent, the listeners, loadResults and the
 * adapter, so one server response can change what later clicks do.
 */
public class LSResultsActivity extends TalkeerBaseActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreRecyclerView recyclerView;
    LinearLayout selectLanLayout;

    LinearLayoutManager layoutManager;

    ContestVideoAdapter adapter;
    /**
     * The "contest" object from the latest response that held one; showStatusDialog reads its id,
     * period, languageId and languageName for the participate-again intent.
     */
    JSONObject contestInfo;

    /**
     * The video last chosen by the scroll logic; the handler applies mute changes only to this
     * view.
     */
    IjkVideoView currentVideoView;
    RecyclerView.OnScrollListener scrollListener;
    RecyclerView.OnChildAttachStateChangeListener attachListener;

    /**
     * The same list object is handed to the adapter in handleIntent; loadResults clears or appends
     * to it and then notifies the adapter.
     */
    List<JSONObject> videos = new ArrayList<>();

    String contestId = "";
    String period = "";
    String languageId = "";
    String languageName = "";
    /**
     * Replaced by the intent extra and by the status fetch; the value "end" makes loadResults
     * force the adapter's button state to ALREADY_CLOSED.
     */
    String contestStatus = "running";
    /**
     * One-based page counter: reset to 1 by refresh and by each handleIntent, incremented before
     * each load-more request.
     */
    int page = 1;
    /**
     * Last btnStatus from the server, compared against PARTICIPATE and MY_VIDEO by the main
     * button's click handler; any other value, including empty, opens the end dialog.
     */
    String btnStatus = "";
    String myVideoStatus = "";
    String myVideoId = "";

    /**
     * Page size sent with every request, so page 3 asks for items 21 to 30.
     */
    int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsresults);
        setTitleText("Language Show");
        // All setup and the first load happen in handleIntent, so a relaunch through onNewIntent
        // rebuilds the screen the same way.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player when the screen leaves the foreground, so no video keeps
        // playing behind another activity.
        VideoPlayerManager.getInstance().release();
    }
    @Override
    public void onResume() {
       super.onResume();
        // Refreshes the two filter labels from the fields set in handleIntent; an unusable value
        // hides its label.
        if (CommonUtils.isUsableString(languageName)) {
            ((TextView) findViewById(R.id.text_lsersults)).setVisibility(View.VISIBLE);
           ((TextView) findViewById(R.id.text_lsersults)).setText(languageName);
        } else {
            ((TextView) findViewById(R.id.text_lsersults)).setVisibility(View.GONE);
        }
        if (CommonUtils.isUsableString(period)) {
            ((TextView) findViewById(R.id.lserults_text)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lserults_text)).setText(period);
        } else {
            ((TextView) findViewById(R.id.lserults_text)).setVisibility(View.GONE);
        }

        // With neither a language nor a period, the language label is reused to show the
        // not-filtered text instead of staying hidden.
        if (!CommonUtils.isUsableString(languageName) && !CommonUtils.isUsableString(period)) {
            ((TextView) findViewById(R.id.text_lsersults)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_lsersults)).setText(R.string.notfiltered);
        }

    }

    private void handleIntent(Intent intent) {
        // Each new intent starts again from the first page, so the first loadResults call clears
        // the old rows.
        page = 1;
        contestId = intent.getStringExtra("contestId");
        period = intent.getStringExtra("period");
        languageId = intent.getStringExtra("languageId");
        languageName = intent.getStringExtra("languageName");
        try {
            // Reads the status from the extra keyed "running", defaulting to "running"; getExtras
            // returns null when the intent has no extras, which is caught below.
            contestStatus = intent.getExtras().getString("running", "running");
        } catch (NullPointerException e) {
            contestStatus = "running";
        }

        // A new adapter per intent, but over the same videos list; the handler field is already
        // built at field initialisation, so it is non-null here.
        adapter = new ContestVideoAdapter(this, videos);
        adapter.handler = handler;
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.more_whit);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        selectLanLayout = (LinearLayout) findViewById(R.id.linear_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than after the response, and page 1 makes
                // loadResults replace the list instead of appending.
                swipeRefreshLayout.setRefreshing(false);
                page = 1;
                loadResults(contestStatus, languageId, period, page + "", pageSize + "");
            }
        });
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.setLoadMoreEnabled(true);
                // The page is advanced before the request, so each load-more asks for the next
                // slice of pageSize items.
                page++;
                loadResults(contestStatus, languageId, period, page + "", pageSize + "");
            }
        });
        selectLanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LSResultsActivity.this, LSselectLanActivity.class));
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);

        // handleIntent can run again through onNewIntent; removing the listener from the previous
        // call keeps only one scroll listener attached.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            // These hold adapter positions from the latest onScrolled call; the idle handler reads
            // visibleCount, and lastVisible only appears in the log line.
            int firstVisible;
            int visibleCount;
            int lastVisible;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // visibleCount is the number of visible items as recorded by the latest
                    // onScrolled. With 3 and 5 it is 3, so children 0 to 2 are checked, and
                    // nextVideoView reads child i + 1, which is null after the last.
                    for (int i = 0; i < visibleCount; i++) {
                        if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                            continue;
                        }
                        // find out the video display item
                        IjkVideoView ijkVideoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                        if (ijkVideoView == null) {
                            continue;
                        }
                        // getLocalVisibleRect fills the part of the player that is on screen, in
                        // the player's own coordinates, so a top of 0 means its upper edge is not
                        // clipped.
                        Rect visibleRect = new Rect();
                        ijkVideoView.getLocalVisibleRect(visibleRect);
                        int targetHeight = ijkVideoView.getHeight();
                        LogUtil.logError("_______autoPlayVideo______", visibleRect.top + "_________" + lastVisible+"_______________"+visibleRect.bottom+"_____________"+targetHeight+"_______");

                        // The following child gets the opposite action: when this one is paused
                        // the next may start, and it becomes the current video below.
                        View nextChild = recyclerView.getChildAt(i + 1);
                        IjkVideoView nextVideoView = nextChild == null ? null : (IjkVideoView) nextChild.findViewById(R.id.ijkview);
                        if (visibleRect.top==0) {
                            // play visible video
                            ijkVideoView.start();
                            currentVideoView = ijkVideoView;
                            currentVideoView.setMute(FeatureFlags.enabled);
                            return;
                        } else {
                            // Example with height 600 and bottom 600: bottom minus height is 0, so
                            // this branch needs top 0, which the check above already took; a top
                            // of 20 falls to the next branch and pauses both, a top of 40 reaches
                            // the final else and hands playback to the next video.
                            if (visibleRect.top == visibleRect.bottom - targetHeight) {
                                ijkVideoView.pause();
                                if (nextVideoView != null) {
                                    nextVideoView.start();
                                }
                            } else if (visibleRect.top <= visibleRect.bottom - targetHeight + 30) {
                                if (nextVideoView != null) {
                                    nextVideoView.pause();
                                }
                                ijkVideoView.pause();
                                continue;
                            } else if (visibleRect.top <= 30) {
                                continue;
                            } else {
                                // play the next video
                                if (ijkVideoView != null) {
                                    ijkVideoView.pause();
                                }
                                if (nextVideoView != null) {
                                    nextVideoView.start();
                                }
                            }
                            // After the pause or start above, the next video becomes the current
                            // one and gets the shared mute flag; the loop then goes on to later
                            // children instead of returning.
                            if (nextVideoView != null) {
                                currentVideoView = nextVideoView;
                                currentVideoView.setMute(FeatureFlags.enabled);
                            }
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // With first 3 and last 5 this is 3; the idle handler loops over that many
                // attached children.
                visibleCount = lastVisible - firstVisible + 1;

                LinearLayoutManager lm = (LinearLayoutManager) LSResultsActivity.this.recyclerView.getLayoutManager();
                View c0 = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
                // The top of the first visible row; 0 means the list is aligned with a row edge,
                // and then the language bar is left unchanged.
                int top = c0 != null ? c0.getTop() : 0;

                if (top != 0) {
                    PrefStore.open("user_info").get2("appointmentReadyStartNotification", "");
                    // Scrolling up (negative dy) brings the language bar back and scrolling down
                    // hides it, each with a 350 ms animation, and only when its visibility
                    // actually changes.
                    if (dy < 0) {
                        if (selectLanLayout.getVisibility() == View.GONE) {
                            Animation anLargeIn = AnimationUtils.loadAnimation(LSResultsActivity.this, R.anim.anlarge_out);
                            anLargeIn.setDuration(350);
                            selectLanLayout.startAnimation(anLargeIn);
                            selectLanLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (selectLanLayout.getVisibility() == View.VISIBLE) {
                            Animation anLargeIn = AnimationUtils.loadAnimation(LSResultsActivity.this, R.anim.anlarge_in);
                            anLargeIn.setDuration(350);
                            selectLanLayout.startAnimation(anLargeIn);
                            selectLanLayout.setVisibility(View.GONE);
                        }

                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // As with the scroll listener, the previous attach listener is removed so a repeated
        // handleIntent does not release players twice.
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkview);
                // A row leaving the window frees its player unless that player is in full screen,
                // where it must keep running.
                if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                    ijkVideoView.release();
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(attachListener);

        // The contest status is fetched first only when both a language and a period are given;
        // otherwise the status from the intent is used directly.
        if (CommonUtils.isUsableString(languageId)) {
            if (CommonUtils.isUsableString(period)) {
                loadStatusAndResults();
            } else {
                loadResults(contestStatus, languageId, period, page + "", pageSize + "");
            }
        } else {
            loadResults(contestStatus, languageId, period, page + "", pageSize + "");
        }

        findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // callback for evaluation button
                if (btnStatus.equals("PARTICIPATE")) {
                    Intent intent = new Intent(LSResultsActivity.this, LSCompetitionActivity.class);
                    intent.putExtra("contestId", contestId);
                    intent.putExtra("period", period);
                    intent.putExtra("languageId", languageId);
                    intent.putExtra("languageName", languageName);
                    startActivity(intent);
                } else if (btnStatus.equals("MY_VIDEO")) {
                    // STILL_RUNNING and any status not listed below both open the detail screen
                    // for myVideoId; the four listed states show an explaining dialog instead.
                    if (myVideoStatus.equals("STILL_RUNNING")) {
                        Intent intent = new Intent(LSResultsActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", myVideoId);
                        startActivity(intent);
                    } else if (myVideoStatus.equals("PENDING")) {
                        String text = getString(R.string.Entrsubmittedisubmittedes);
                        showStatusDialog(text, myVideoStatus);
                    } else if (myVideoStatus.equals("DISAPPROVED")) {
                        String text = getString(R.string.Thevideoyousubmittedisdisapproved) + "\n\n" + getString(R.string.Youcansubmitanewvideo);
                        showStatusDialog(text, myVideoStatus);
                    } else if (myVideoStatus.equals("BEING_TRANSCODE")) {
                        String text = getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + getString(R.string.Thanksforyourpatience);
                        showStatusDialog(text, myVideoStatus);
                    } else if (myVideoStatus.equals("TRANSCODE_FAIL")) {
                        String text = getString(R.string.Thetranscodingofyourvideofailed) + "\n\n" + getString(R.string.Pleasesubmitanewvideo);
                        showStatusDialog(text, myVideoStatus);
                    } else {
                        Intent intent = new Intent(LSResultsActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", myVideoId);
                        startActivity(intent);
                    }
                } else {

                    // For any other button state, including ALREADY_CLOSED, a dialog offers the
                    // ranking for this language and period, the language show tabs, or cancel.
                    final AlertDialog dialog = new AlertDialog.Builder(LSResultsActivity.this, R.style.newdialgsss).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.match_detail_end_dialog);
                    window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(LSResultsActivity.this, LS_Ranking_Activity.class).putExtra("languageId", languageId).putExtra("period", period).putExtra("languageName", languageName));
                        }
                    });
                    window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(LSResultsActivity.this, LanguageShowTabActivity.class);
                            startActivity(intent);
                        }
                    });
                    window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a modal message that ignores outside touches; the two failure states turn its button
     * into a participate-again action, and every other status just closes it.
     */
    public final void showStatusDialog(String s, final String status) {
        final AlertDialog dialog = new AlertDialog.Builder(LSResultsActivity.this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_lan_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(s);
        if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Participateagain);
            ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        } else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        }

        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
                    // start competition activity
                    Intent intent = new Intent(LSResultsActivity.this, LSCompetitionActivity.class);
                    try {
                        // Uses the contest fields saved by loadResults rather than the activity
                        // fields; a missing key throws JSONException, which skips the launch, and
                        // the dialog is still dismissed below.
                        intent.putExtra("contestId", contestInfo.getString("id"));
                        intent.putExtra("period", contestInfo.getString("period"));
                        intent.putExtra("languageId", contestInfo.getString("languageId"));
                        intent.putExtra("languageName", contestInfo.getString("languageName"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, so the page compared below is the string
     * passed in, e.g. "1" for refresh or the first load.
     */
    public final void loadResults(final String status, final String languageId, final String period, final String page, final String pageSize) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The interactor's Result is passed to the subscriber and comes back to onResult
                // as an Object.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus(status, languageId, period, page, pageSize));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // A failed request leaves the list, the button and the saved statuses unchanged.
                if (!result.success) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.data.toString());
                    if (jsonObject.has("contest")) {
                        contestInfo = jsonObject.getJSONObject("contest");
                    }
                    if (jsonObject.has("btnStatus")) {
                        btnStatus = jsonObject.getString("btnStatus");
                        // ALREADY_CLOSED only changes the label and keeps the button's current
                        // visibility; the other states also show it.
                        if (btnStatus.equals("ALREADY_CLOSED")) {
                            ((TextView) findViewById(R.id.new_dynamic_S)).setText(R.string.alreadyclosed);
                        } else {
                            if (btnStatus.equals("MY_VIDEO")) {
                                ((TextView) findViewById(R.id.new_dynamic_S)).setText(R.string.myvideo);
                            } else {
                                ((TextView) findViewById(R.id.new_dynamic_S)).setText(R.string.Participate);
                            }
                            findViewById(R.id.new_dynamic_S).setVisibility(View.VISIBLE);
                        }

                        // The video status and id are only read when btnStatus is present, so a
                        // response without btnStatus keeps the previous values.
                        if (jsonObject.has("myVideoStatus")) {
                            myVideoStatus = jsonObject.getString("myVideoStatus");
                        }
                        if (jsonObject.has("myVideoId")) {
                            myVideoId = jsonObject.getString("myVideoId");
                        }

                        // set status for adapter to display correct button status
                        if (contestStatus.equals("end")) {
                            adapter.btnStatus = "ALREADY_CLOSED";
                        } else {
                            adapter.btnStatus = btnStatus;
                        }
                    } else {
                        // no button status, hide evaluate button.
                        findViewById(R.id.new_dynamic_S).setVisibility(View.GONE);
                    }

                    if (jsonObject.has("rank")) {
                        JSONArray rankDatas = jsonObject.getJSONArray("rank");
                        // An empty rank array keeps the previous users. Only a missing "rank" key
                        // clears them.
                        if (rankDatas.length() > 0) {
                            adapter.users = rankDatas;
                        }
                    } else {
                        adapter.users = null;
                    }
                    // The end time is passed to the adapter only when the contest object carries
                    // it; otherwise the previous value stays.
                    if (jsonObject.has("contest")) {
                        if (jsonObject.getJSONObject("contest").has("endTime")) {
                            adapter.endTime = jsonObject.getJSONObject("contest").getString("endTime");
                        }
                    }
                    // A missing "videos" or "datas" key throws JSONException, which skips the list
                    // update and the autoplay post.
                    JSONArray array = jsonObject.getJSONObject("videos").getJSONArray("datas");
                    // Page "1" replaces the rows and later pages append, e.g. 10 rows plus a
                    // second page of 10 gives 20.
                    if (page.equals("1")) {
                        videos.clear();
                    }
                    // An empty page leaves the adapter un-notified; on page 1 the list is now
                    // empty, so the empty view is shown below.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            videos.add(array.getJSONObject(i));
                        }
                        if (page.equals("1")) {
                            // Setting the adapter again on the first page resets the list's bound
                            // views to the new rows.
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The empty-results view and the list are shown in turn, based on the total
                    // row count rather than this page alone.
                    if (videos.size() > 0) {
                        findViewById(R.id.Sorrytherearnoresults).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.Sorrytherearnoresults).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // Posted so it runs after the list has laid out the new rows; getChildAt(0)
                    // returns null when there are no children, and that NullPointerException is
                    // caught.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                IjkVideoView ijkVideoView = (IjkVideoView) recyclerView.getChildAt(0).findViewById(R.id.ijkview);
                                if (ijkVideoView != null) {
                                    ijkVideoView.start();
                                }
                            } catch (NullPointerException e) {
                                // no first item to play yet
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Fetches the contest status and then always
     * calls loadResults exactly once, whether or not the fetch succeeds.
     */
    private void loadStatusAndResults() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestStatus(languageId, period));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (!result.success) {
                    // get status failed, load with the current status
                    loadResults(contestStatus, languageId, period, page + "", pageSize + "");
                    return;
                } else {
                    // The response body becomes the status used by this call and by later refresh
                    // and load-more calls, where "end" forces the adapter's closed state.
                    contestStatus = result.data.toString();
                    // set status for adapter to show correct evaluate button
                    adapter.contestStatus = contestStatus;
                    loadResults(contestStatus, languageId, period, page + "", pageSize + "");
                }
            }
        }.execute();
    }

    /**
     * Built when the field is initialised, before onCreate, and given to the adapter in
     * handleIntent; it handles the two message codes below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Flips the shared mute flag; only a current video that is playing gets start and
                // the new mute value, and the adapter is notified so its rows can redraw.
                case 4545:
                    if (FeatureFlags.enabled) {
                        FeatureFlags.enabled = false;
                        if (currentVideoView != null && currentVideoView.isPlaying()) {
                            currentVideoView.start();
                            currentVideoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        FeatureFlags.enabled = true;
                        if (currentVideoView != null && currentVideoView.isPlaying()) {
                            currentVideoView.start();
                            currentVideoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Opens the rules screen with the same contest, period and language extras the
                // participate button uses.
                case 89:
                    // start rules activity
                    Intent intent = new Intent(LSResultsActivity.this, LSRulesActivity.class);
                    intent.putExtra("contestId", contestId);
                    intent.putExtra("period", period);
                    intent.putExtra("languageId", languageId);
                    intent.putExtra("languageName", languageName);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Shows a full-screen popup below the given view with a single visible entry, My Language
     * Show; tapping that entry or anywhere else on the popup closes it.
     */
    public void showMoreMenu(View view) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        // Match-parent size lets the popup's root view cover the screen, so its click listener
        // below can dismiss on any tap outside the entry.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The shared layout has three entries; only the first is kept, relabelled, and made to
        // open the user's own Language Show list.
        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);

        ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LSResultsActivity.this, MyLanguageShowActivity.class));

                popupWindow.dismiss();
            }
        });

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        // Offsets the popup 30 pixels below the anchor; focusable is set first so it takes effect
        // for this display.
        popupWindow.showAsDropDown(view, 0, 30);

    }

}
