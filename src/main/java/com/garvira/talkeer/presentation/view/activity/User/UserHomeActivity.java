/*
 * Shows a paged, filterable list of members in a RecyclerView and opens a member's page when an
 * item reports a tap. loadPage asks MemberInteractor.searchMembers for page pageNo using the
 * static filter strings, parses the JSON reply into one HashMap per member and appends them to
 * userList, which the adapter renders; a reply for page 1 replaces the list instead. Paging is
 * driven by the load-more listener, the Doubleclick broadcast and onResume, while a swipe refresh
 * calls the presenter's loadDynamics. The static filter fields and the two pending flags are
 * shared by every instance, and onResume reads them to rebuild the filter chips and reload. Item
 * events come back from the adapter as Messages on messageHandler.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.framework.api.IOCContainer;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityUserHomeBinding;
import com.garvira.talkeer.presentation.home.UserHomePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.adapter.UserListAdapter2;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UserHomeActivity extends TalkeerBaseActivity<UserHomePresenter, ActivityUserHomeBinding> {

    /**
     * The same manager the scroll listener asks for first and last visible positions; it is set
     * once in onCreate.
     */
    LinearLayoutManager layoutManager;
    /**
     * Written by the scroll listener, and only when the first visible item is not flush with the
     * top; nothing else in this class reads it.
     */
    int lastVisiblePosition = 0;

    /**
     * The 1-based page to request next. Load-more increments it before loadPage, and a successful
     * reply overwrites it with the pageNo the server echoes back.
     */
    int pageNo = 1;
    /**
     * Sent to the server as the string "10" on every request.
     */
    int pageSize = 10;

    /**
     * Handed to the adapter by reference, so loadPage changes it in place and then calls
     * notifyDataSetChanged; each map uses the JSON field names of one member as keys.
     */
    List<HashMap<String, Object>> userList = new ArrayList<>();
    public UserListAdapter2 adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding so that setViewModel receives it rather than
        // null.
        viewModel = new UserHomePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_home);
        getBinding().setViewModel(getViewModel());

        // messageHandler is an instance field initialised during construction, before onCreate
        // runs, so the adapter gets a live handler for its item events.
        adapter = new UserListAdapter2(userList, this, messageHandler);


        layoutManager = new LinearLayoutManager(this);
        getBinding().recyclerView.setLayoutManager(layoutManager);


        getBinding().recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // set load more listener
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment comes before the request; if the request fails, the catch block in
                // loadPage steps it back, e.g. a failed page 3 leaves pageNo at 2 so the next
                // scroll asks for 3 again.
                pageNo++;
                loadPage();
            }
        });

        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off
                , R.color.yellow_on
                , R.color.yellow_off
                , R.color.yellow_on);

        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Paging restarts at 1 so a later load-more asks for page 2, but the refresh
                // itself goes through the presenter, not loadPage.
                pageNo = 1;
                getViewModel().loadDynamics();

                // The spinner is stopped as soon as loadDynamics returns, without waiting for any
                // data.
                getBinding().refreshLayout.setRefreshing(false);
            }
        });

        // the sticky filter bar is shown only while the filter row of the first item is out of view
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept as fields of the listener so the last computed values survive between scroll
            // callbacks.
            int firstVisible;
            int lastVisible;
            int visibleCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().recyclerView.getLayoutManager();

                View v = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                // A missing view gives an offset of 0 as well, so nothing below runs while the
                // first visible item sits exactly at the top or none is found.
                int offset = v != null ? v.getTop() : 0;
                if (offset != 0) {
                    firstVisible = UserHomeActivity.this.layoutManager.findFirstVisibleItemPosition();
                    lastVisible = UserHomeActivity.this.layoutManager.findLastVisibleItemPosition();
                    // This is last minus first, so with positions 2 to 5 on screen it is 3 and the
                    // filter-row check still runs.
                    visibleCount = lastVisible - firstVisible;


                    if (visibleCount <= 3) {
                        // Child 0 is the topmost attached view, whatever its adapter position; if
                        // it has no shousdftiaojian row, findViewById returns null and the bar
                        // keeps its current visibility.
                        View readyShareLayout = recyclerView.getChildAt(0);
                        LinearLayout share = readyShareLayout.findViewById(R.id.shousdftiaojian);
                        if (null != share) {
                            Rect visibleRect = new Rect();
                            // getLocalVisibleRect is true when any part of the row is on screen,
                            // in which case the sticky copy is hidden to avoid showing it twice.
                            boolean isSecondVisible = share.getLocalVisibleRect(visibleRect);
                            if (isSecondVisible) {
                                getBinding().stickyFilterBar.setVisibility(View.GONE);
                            } else {
                                getBinding().stickyFilterBar.setVisibility(View.VISIBLE);

                            }
                            LogUtil.logError("_______autoPlayVideo________", visibleRect.top + "_______" + visibleRect.bottom + "_________________ ________" + isSecondVisible + "_____" + lastVisible + "__");
                        }
                    } else {
                        // More than three positions between first and last visible item takes the
                        // bar to be needed, without checking the row.
                        getBinding().stickyFilterBar.setVisibility(View.VISIBLE);
                    }


                    lastVisiblePosition = lastVisible;
                    LogUtil.logError("____onScrolled__", dx + "__" + dy + "___" + firstVisible + "____" + lastVisible + "____" + visibleCount);
                    super.onScrolled(recyclerView, dx, dy);
                }


            }
        });
        // First load goes through the presenter; onResume may also call loadPage, depending on the
        // pending flags.
        getViewModel().loadDynamics();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's requestHelper when its playing flag is set, so it does not keep
        // playing while the screen is paused.
        if (adapter.requestHelper.playing) {
            adapter.requestHelper.stop();
        }

        // Pairs with onPageStart in onResume; both use the same page name string.
        MobclickAgent.onPageEnd("UserHomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟resume
        MobclickAgent.onPageStart("UserHomeActivity");
        MobclickAgent.onResume(this);
        // Nothing in this class sets either flag to false; this branch runs only after other code
        // clears pendingFilterReset, and it sets the flag back to true so it runs once per clear.
        if (!pendingFilterReset) {
            getViewModel().pageIndex = -1;
            getBinding().interestsFilterText.setVisibility(View.GONE);
            getBinding().topicsFilterText.setVisibility(View.GONE);
            getBinding().homeFilterText.setVisibility(View.GONE);
            getBinding().fromFilterText.setVisibility(View.GONE);
            getBinding().motherTongueFilterText.setVisibility(View.GONE);
            getBinding().tutorFilterText.setVisibility(View.GONE);
            getBinding().learnFilterText.setVisibility(View.GONE);
            getBinding().distanceFilterText.setVisibility(View.GONE);

            // Any non-empty filter makes the joined string non-empty, e.g. sortOrder "near" with
            // the rest empty gives length 4 and shows only the distance chip; gender, ages, online
            // and level get no chip.
            if ((sortOrder + learnLanguage + tutorLanguage + motherTongue + fromLocation + homeCountry + topics + interests).length() > 0) {
                if (StringUtil.isUsableString(sortOrder)) {
                    // Any usable sortOrder other than "near" is labelled as farthest first.
                    if (sortOrder.equals("near")) {
                        getBinding().distanceFilterText.setText(getString(R.string.NearestFirst));
                    } else {
                        getBinding().distanceFilterText.setText(getString(R.string.FarthestFirst));
                    }
                    getBinding().distanceFilterText.setVisibility(View.VISIBLE);
                }
                Log.e("_____learninglearning_____", "_1______" + learnLanguage);
                if (StringUtil.isUsableString(learnLanguage)) {
                    Log.e("_____learninglearning_____", "_2______" + learnLanguage);
                    getBinding().learnFilterText.setText(getString(R.string.learns) + " " + learnLanguage);
                    getBinding().learnFilterText.setVisibility(View.VISIBLE);
                } else {
                    Log.e("_____learninglearning_____", "_3______" + learnLanguage);
                    getBinding().learnFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(tutorLanguage)) {
                    getBinding().tutorFilterText.setText(getString(R.string.tutors) + " " + tutorLanguage);
                    getBinding().tutorFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().tutorFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(motherTongue)) {
                    getBinding().motherTongueFilterText.setText(getString(R.string.Mothertongues) + " " + motherTongue);
                    getBinding().motherTongueFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().motherTongueFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(fromLocation)) {
                    getBinding().fromFilterText.setText(getString(R.string.from) + " " + fromLocation);
                    getBinding().fromFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().fromFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(homeCountry)) {
                    getBinding().homeFilterText.setText(getString(R.string.formhome) + " " + homeCountry);
                    getBinding().homeFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().homeFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(topics)) {
                    getBinding().topicsFilterText.setText(topics);
                    getBinding().topicsFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().topicsFilterText.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(interests)) {
                    getBinding().interestsFilterText.setText(interests);
                    getBinding().interestsFilterText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().interestsFilterText.setVisibility(View.GONE);
                }
                // With chips built, the sticky bar is hidden until the scroll listener decides
                // otherwise.
                getBinding().stickyFilterBar.setVisibility(View.GONE);
            } else {
                // With every filter empty, the learn chip is reused to show the not-filtered
                // label.
                getBinding().learnFilterText.setVisibility(View.VISIBLE);
                getBinding().learnFilterText.setText(R.string.notfiltered);
                getBinding().topicsFilterText.setVisibility(View.GONE);
                getBinding().interestsFilterText.setVisibility(View.GONE);
                getBinding().homeFilterText.setVisibility(View.GONE);
                getBinding().fromFilterText.setVisibility(View.GONE);
                getBinding().motherTongueFilterText.setVisibility(View.GONE);
                getBinding().tutorFilterText.setVisibility(View.GONE);
            }
            // The chips now match the filters, so the list is reloaded from page 1 with them.
            pageNo = 1;
            loadPage();
            pendingFilterReset = true;
        }
        // Clears the filters when other code sets pendingClearFilters to false; sortOrder, keyword
        // and interests keep their values. If both flags were false, this second loadPage follows
        // the first one in the same onResume.
        if (!pendingClearFilters) {
            learnLanguage = "";
            tutorLanguage = "";
            motherTongue = "";
            fromLocation = "";
            homeCountry = "";
            gender = "";
            minAge = "";
            maxAge = "";
            onlineFilter = "";
            level = "";
            topics = "";
            pendingClearFilters = true;
            getBinding().learnFilterText.setVisibility(View.VISIBLE);
            getBinding().learnFilterText.setText(R.string.notfiltered);
            getBinding().interestsFilterText.setVisibility(View.GONE);
            getBinding().topicsFilterText.setVisibility(View.GONE);
            getBinding().homeFilterText.setVisibility(View.GONE);
            getBinding().fromFilterText.setVisibility(View.GONE);
            getBinding().motherTongueFilterText.setVisibility(View.GONE);
            getBinding().tutorFilterText.setVisibility(View.GONE);

            pageNo = 1;
            loadPage();

        }

    }

    @Override
    public void handleBroadcast(String action, Serializable data) {
        super.handleBroadcast(action, data);

        // The Doubleclick action jumps back to the top and reloads page 1 through loadPage, hiding
        // the sticky bar first since the filter row will be back in view.
        if (action.equals("Doubleclick")){
            getBinding().stickyFilterBar.setVisibility(View.GONE);
            getBinding().recyclerView.scrollToPosition(0);
            pageNo=1;
            loadPage();
            getBinding().refreshLayout.setRefreshing(false);
        }

    }

    /**
     * Runs searchMembers inside an RxTask and handles the reply in onResult; it reads pageNo and
     * the static filters, and writes pageNo, userList and the visibility of the list, empty view
     * and sticky bar.
     */
    public final void loadPage() {
        // Remembers which page was asked for so the catch block can step pageNo back after a
        // failed load-more.
        final int requestedPage = pageNo;
        new RxTask() {
            @Override
            public void work(Subscriber sub) throws Throwable {
                // pageNo is read again here rather than requestedPage, and page number and size
                // are passed as strings, as are the filters.
                Result result = IOCContainer.of(MemberInteractor.class).searchMembers(pageNo + "", pageSize + "", gender, minAge, maxAge, onlineFilter, level, topics, sortOrder, keyword);
                // A failed Result sends null, which makes the JSONObject constructor in onResult
                // throw and go to the catch block.
                sub.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    // The server's page number replaces the local one; when it is 1 the old list
                    // is dropped so this reply replaces it instead of appending.
                    pageNo = jsonObject.getInt("pageNo");
                    if (pageNo == 1) {
                        userList.clear();
                    }
                    // Telling the adapter right after the clear keeps it from binding rows that
                    // were just removed.
                    adapter.notifyDataSetChanged();
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        Log.e("____jsonjsonjson____", jsonObject.toString());
                        HashMap<String, Object> map = new HashMap<>();
                        // getString and getBoolean throw JSONException on a missing key, which
                        // ends parsing; members already added from this page stay in the list.
                        map.put("sex", jsonObject.getString("sex"));
                        map.put("second", jsonObject.getString("second"));
                        map.put("audio", jsonObject.getString("audio"));
                        map.put("learnLangs", jsonObject.getString("learnLangs"));
                        map.put("nickname", jsonObject.getString("nickname"));
                        map.put("at", jsonObject.getString("at"));
                        // onlineState is the one optional field and defaults to an empty string,
                        // so the adapter can read it on every row.
                        if (jsonObject.has("onlineState")) {
                            map.put("onlineState", jsonObject.getString("onlineState"));
                        } else {
                            map.put("onlineState", "");
                        }
                        map.put("topics", jsonObject.getString("topics"));
                        map.put("videoImg", jsonObject.getString("videoImg"));
                        map.put("teachLangs", jsonObject.getString("teachLangs"));
                        map.put("from", jsonObject.getString("from"));
                        map.put("avatar", jsonObject.getString("avatar"));
                        map.put("coord", jsonObject.getString("coord"));
                        // liked is stored as a Boolean while every other value here is a String.
                        map.put("liked", jsonObject.getBoolean("liked"));
                        map.put("id", jsonObject.getString("id"));
                        map.put("nativeLang", jsonObject.getString("nativeLang"));
                        map.put("coordTime", jsonObject.getString("coordTime"));
                        map.put("video", jsonObject.getString("video"));
                        userList.add(map);
                    }
                    // Page 1 sets the adapter again so the RecyclerView rebinds from the start of
                    // the replaced list.
                    if (pageNo == 1) getBinding().recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Load-more is re-enabled after each reply, success or failure.
                    getBinding().recyclerView.setLoadMoreEnabled(true);

                    // Shows the empty view in place of the list when nothing was loaded, e.g. page
                    // 1 returns an empty datas array.
                    if (userList.size() == 0) {
                        getBinding().emptyView.setVisibility(View.VISIBLE);
                        getBinding().recyclerView.setVisibility(View.GONE);
                    } else {
                        getBinding().emptyView.setVisibility(View.GONE);
                        getBinding().recyclerView.setVisibility(View.VISIBLE);
                    }
                    // With no rows there is no filter row to scroll, so the sticky bar is shown
                    // instead.
                    if (userList.size() == 0){
                        getBinding().stickyFilterBar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | NullPointerException e) {
                    // a malformed response or a failed request (null) leaves the list as it is
                    if (requestedPage > 1) pageNo = requestedPage - 1;
                    getBinding().recyclerView.setLoadMoreEnabled(true);
                }
            }
        }.execute();
    }

    /**
     * Opens the screening screen as a normal start, with no result expected.
     */
    public void onSelect(View v) {
        Intent intent = new Intent(this, ScreeningActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the invite-friends screen.
     */
    public void onReferthem(View v) {
        Intent intent = new Intent(this, MySharInvitefriendsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the same screening screen as onSelect, but with request code 1.
     */
    public void onMore(View v) {
        Intent intent = new Intent(this, ScreeningActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Receives events from UserListAdapter2; the what codes are matched as plain values and any
     * other code is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2345:
                    Intent intent = new Intent(UserHomeActivity.this, ScreeningActivity.class);
                    startActivity(intent);
                    break;
                case 98989899:
                    // The message obj is converted with toString and passed on to
                    // startFloatWindow.
                    startFloatWindow(msg.obj.toString());
                    break;
                case 10:
                    // obj carries an Integer adapter position, used directly as an index into
                    // userList.
                    int painting = (int) msg.obj;
                    String painggg = userList.get(painting).get("id").toString();
                    Log.e("_________idididid____", userList.get(painting).toString());
                    // Tapping your own entry, matched by member id, opens MycontextActivity;
                    // anyone else opens IntroductionActivity with id, avatar and nickname so it
                    // can show them straight away.
                    if (painggg.equals(Application.instance2.getMemberId())) {
                        Intent intent1 = new Intent(UserHomeActivity.this, MycontextActivity.class);
                        intent1.putExtra("id", painggg);
                        startActivity(intent1);
                    } else {
                        Intent intent2 = new Intent(UserHomeActivity.this, IntroductionActivity.class);
                        intent2.putExtra("id", painggg);
                        intent2.putExtra("avatar", userList.get(painting).get("avatar").toString());
                        intent2.putExtra("nickname", userList.get(painting).get("nickname").toString());
                        startActivity(intent2);
                    }

                    break;
            }

        }
    };


    /**
     * Static, so shared by every instance of this activity; true means nothing is pending, and
     * only the branches in onResume set them back to true.
     */
    public static boolean pendingFilterReset = true;
    public static boolean pendingClearFilters = true;

    /**
     * Static filter values shared by every instance and read by loadPage on each request; an empty
     * string means the filter is not set.
     */
    public static String sortOrder = "";
    public static String learnLanguage = "";
    public static String tutorLanguage = "";
    public static String motherTongue = "";
    public static String fromLocation = "";
    public static String homeCountry = "";
    public static String gender = "";
    public static String minAge = "";
    public static String maxAge = "";
    public static String onlineFilter = "";
    public static String level = "";
    public static String topics = "";
    public static String keyword = "";
    public static String interests = "";


}
