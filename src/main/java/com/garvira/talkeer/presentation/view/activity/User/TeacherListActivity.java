/*
 * Shows a paged list of teachers, fetched through MemberInteractor.getTeacherCard with the static
 * filter fields and held in teacherList, which HomeTeacherAdapter renders in a load-more
 * RecyclerView. Load-more requests the next page. Swipe refresh, the top button and the
 * "Doubleclick" broadcast all reset pageNo to 1 and reload. loadPage clears the list when the
 * reply is page 1 and appends otherwise. The adapter gets messageHandler, which opens one of four
 * profile screens for a tapped position. onResume redraws the filter labels and reloads only when
 * needRefresh is false, and on every resume it asks the server whether to show the apply-to-tutor
 * view.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.FriendsBinding;
import com.garvira.talkeer.presentation.presenter.teacher.TeacherListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.adapter.HomeTeacherAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 老师展示页
 */
public class TeacherListActivity extends TalkeerBaseActivity<TeacherListPresenter, FriendsBinding> {

    /**
     * onResume acts on this flag only when it is false, and then sets it back to true. It starts
     * true, so the first onResume after onCreate does not start a second load.
     */
    public static boolean needRefresh = true;
    /**
     * These filters are static, so they outlive this activity instance. Every fetch in
     * loadPage sends filterArea, filterSubject, filterGender and motherTongueCode.
     */
    public static String filterArea = "";
    /**
     * Shown as the filter text only when filterArea is usable; it is never sent to the server.
     */
    public static String filterSummary = "";
    /**
     * Display text for the mother-tongue label; the server gets motherTongueCode instead.
     */
    public static String motherTongueName = "";
    public static String motherTongueCode = "";
    public static String filterGender = "";
    public static String filterLevel = "";
    public static String filterSubject = "";
    /**
     * Holds the same teacherList instance, so every in-place change to the list must be followed
     * by notifyDataSetChanged.
     */
    HomeTeacherAdapter adapter;
    /**
     * Each entry maps field names from one "datas" item to String values, and a row's index here
     * is the position used by messageHandler.
     */
    List<HashMap<String, Object>> teacherList = new ArrayList<>();
    /**
     * One-based page to request next. Load-more raises it, a reply overwrites it, and a failed
     * fetch lowers it.
     */
    int pageNo = 1;
    int pageSize = 10;
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //跳转到老师详情界面
                case 10: {
                    // msg.obj carries the row position as an Integer; it is unboxed and used to
                    // index teacherList.
                    int pos = (int) msg.obj;
                    HashMap<String, Object> hashMap = teacherList.get(pos);
                    final String id = hashMap.get("id").toString();

                    // There are four routes: own id with teachingState "2" goes to
                    // MyTeacherContextActivity, and own id otherwise goes to MycontextActivity.
                    // Another id with "2" goes to TeacherHomeActivity, and any other goes to
                    // IntroductionActivity. loadPage always stores a teachingState, defaulting to
                    // "1", so this lookup is non-null for parsed rows.
                    if (id.equals(Application.instance.getMemberId())) {
                        if (hashMap.get("teachingState").toString().equals("2")) {
                            Intent intent = new Intent(TeacherListActivity.this, MyTeacherContextActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("avatar", teacherList.get(pos).get("avatar").toString());
                            intent.putExtra("nickname", teacherList.get(pos).get("nickname").toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TeacherListActivity.this, MycontextActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("avatar", teacherList.get(pos).get("avatar").toString());
                            intent.putExtra("nickname", teacherList.get(pos).get("nickname").toString());
                            startActivity(intent);
                        }
                    } else {
                        if (hashMap.get("teachingState").toString().equals("2")) {
                            Intent intent = new Intent(TeacherListActivity.this, TeacherHomeActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("avatar", teacherList.get(pos).get("avatar").toString());
                            intent.putExtra("nickname", teacherList.get(pos).get("nickname").toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TeacherListActivity.this, IntroductionActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("avatar", teacherList.get(pos).get("avatar").toString());
                            intent.putExtra("nickname", teacherList.get(pos).get("nickname").toString());
                            startActivity(intent);
                        }
                    }
                    break;
                }
                // Passes msg.obj as text to the inherited startFloatWindow.
                case 98989899:

                    startFloatWindow(msg.obj.toString());
                    break;
            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding so that setPresenter receives a non-null
        // view model.
        viewModel = new TeacherListPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_teacher_list);
        getBinding().setPresenter(getViewModel());

        loadPage();
        adapter = new HomeTeacherAdapter(teacherList, this, messageHandler);
        getBinding().teacherRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().teacherRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each loadPage reply, success or failure, turns load-more back on.
        getBinding().teacherRecyclerView.setLoadMoreEnabled(true);
        getBinding().teacherRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the fetch. The reply's pageNo then overwrites it,
                // and a failed fetch lowers it again.
                pageNo = pageNo + 1;
                loadPage();
            }
        });
        getBinding().swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        //下拉刷新事件监听
        getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1. When the reply reports page 1, loadPage clears the old
                // rows before adding new ones.
                pageNo = 1;
                loadPage();
                // The spinner is hidden as soon as the fetch is started, not when the data
                // arrives.
                getBinding().swipeRefreshLayout.setRefreshing(false);
            }
        });

        findViewById(R.id.new_dynamic_S_s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Scrolls to the top before reloading page 1, the same steps the "Doubleclick"
                // broadcast takes.
                getBinding().teacherRecyclerView.scrollToPosition(0);
                pageNo = 1;
                loadPage();

            }
        });

        findViewById(R.id.teachaer_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Joins the two strings with a blank line between them and shows them in the
                // presenter's dialog.
                String stringBuilderssss=getString(R.string.subinformationmitsuccess)+"\n\n"+getString(R.string.submitsuccpersonaless);
                getViewModel().showMessageDialog(stringBuilderssss);
            }
        });


        findViewById(R.id.Applytobeatutor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the activity in a final local so the RxTask callbacks can start screens
                // from it.
                final TeacherListActivity activity=TeacherListActivity.this;
              new RxTask() {

                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                        subscriber.onNext(api.getTeacherApplyStatus());
                    }

                    @Override
                    public void onResult(Object object) {
                        Result result = (Result) object;
                        if(result.success){
                            // If the server returns data "0", the audit screen opens. Any other
                            // data, for example "1", shows the already-submitted message. A failed
                            // request also opens the audit screen.
                            if (result.data.toString().equals("0")){
                                Intent intent = new Intent(activity, AuditTeacherActivity.class);
                                activity.startActivity(intent);
                            }else{
                                String stringBuilders = getString(R.string.Youalreadysubmittedapplicationpossible);
                                getViewModel().messageDialog(stringBuilders);
                            }
                        }else{
                            Intent intent = new Intent(activity, AuditTeacherActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }.execute();
            }
        });
    }

    //双击刷新数据
    @Override
    public final void handleBroadcast(String action, Serializable serializable) {
        super.handleBroadcast(action, serializable);
        // Any other action is left to the base class alone.
        if (action.equals("Doubleclick")) {
            getBinding().teacherRecyclerView.scrollToPosition(0);
            pageNo = 1;
            loadPage();
            getBinding().swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!needRefresh) {
            // Reset first, so that later resumes skip this block until the flag is set to false
            // again.
            needRefresh = true;
            // Example with filterArea set: the summary text and the "tutors" title are shown. With
            // only motherTongueCode set, the title and area text are hidden and only the
            // mother-tongue label shows. With neither set, the "not filtered" title ends up
            // visible.
            if (CommonUtils.isUsableString(filterArea)) {
                String showArea = filterSummary;
                getBinding().filterAreaText.setText(showArea);
                getBinding().filterAreaText.setVisibility(View.VISIBLE);
                getBinding().filterTitleText.setVisibility(View.VISIBLE);
                getBinding().filterTitleText.setText(R.string.tutors);
            } else {
                getBinding().filterTitleText.setText(R.string.notfiltered);
                getBinding().filterAreaText.setVisibility(View.GONE);
            }
            if (CommonUtils.isUsableString(motherTongueCode)) {
                getBinding().motherTongueText.setVisibility(View.VISIBLE);
                getBinding().motherTongueText.setText(getString(R.string.Mothertongues) + " " + motherTongueName);
                if (!CommonUtils.isUsableString(filterArea)) {
                    getBinding().filterTitleText.setVisibility(View.GONE);
                    getBinding().filterAreaText.setVisibility(View.GONE);
                }
            } else {
                getBinding().motherTongueText.setVisibility(View.GONE);
                getBinding().motherTongueText.setText("");
            }
            // filterArea and motherTongueCode are joined into one string so that a single
            // isUsableString check covers both.
            if (!CommonUtils.isUsableString(filterArea + motherTongueCode)) {
                getBinding().filterTitleText.setText(R.string.notfiltered);
                getBinding().filterTitleText.setVisibility(View.VISIBLE);
            }
            // Filters may have changed, so the list restarts at page 1 using the current static
            // values.
            pageNo = 1;
            loadPage();
        }

        // Runs on every resume, not just after a filter change, so the "not filtered" title is
        // restored whenever all three values are unusable.
        if (!CommonUtils.isUsableString(filterArea + filterSummary + motherTongueCode)) {
            getBinding().filterTitleText.setText(R.string.notfiltered);
        }

        // On every resume, data "0" hides the apply-to-tutor view and any other value shows it. A
        // failed request leaves the view unchanged.
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(api.getTeachersSwitchBtnStatus());
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if(result.success){
                    if (result.data.toString().equals("0")){
                        findViewById(R.id.Applytobeatutor_view).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.Applytobeatutor_view).setVisibility(View.VISIBLE);
                    }
                }

            }
        }.execute();




    }

    /**
     * 获取老师列表
     */
    private void loadPage() {

        // Fetches the page numbered pageNo with the current filters. work sends the reply data as
        // a String, or null on failure, and onResult merges it into teacherList.
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                // pageNo and pageSize are converted to strings here, for example page 2 with size
                // 10 becomes "2" and "10".
                Result result = api.getTeacherCard("" + pageNo, "" + pageSize,
                        filterArea, filterSubject, filterGender, motherTongueCode);
                // null is the failure signal that onResult checks first.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object object) {
                String json = (String) object;
                if (json == null) {
                    // Undoes the load-more increment and never goes below 1: a failed fetch of
                    // page 3 leaves pageNo at 2, so the next scroll asks for page 3 again.
                    if (pageNo > 1) pageNo--;
                    getBinding().teacherRecyclerView.setLoadMoreEnabled(true);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply's page number replaces the local one, and a reply for page 1
                    // replaces the list instead of appending to it.
                    pageNo = jsonObject.getInt("pageNo");
                    if (pageNo == 1) {
                        teacherList.clear();
                    }
                    // Notifies right after the clear so the view drops the old rows before the new
                    // ones are added.
                    adapter.notifyDataSetChanged();
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    // Each item is copied key by key with getString, which throws JSONException
                    // for a missing key. That ends the loop, and the catch below swallows it, so
                    // items added before the failing one stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        LogUtil.logError("______toStringtoString_____________", jsonObject1.toString());
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("sex", jsonObject1.getString("sex"));
                        hashMap.put("second", jsonObject1.getString("second"));
                        hashMap.put("audio", jsonObject1.getString("audio"));
                        hashMap.put("learnLangs", jsonObject1.getString("learnLangs"));
                        hashMap.put("nickname", jsonObject1.getString("nickname"));
                        hashMap.put("at", "" + jsonObject1.getString("at"));
                        hashMap.put("from", "" + jsonObject1.getString("from"));
                        hashMap.put("videoImg", jsonObject1.getString("videoImg"));
                        hashMap.put("avatar", "" + jsonObject1.getString("avatar"));
                        hashMap.put("coord", "" + jsonObject1.getString("coord"));
                        hashMap.put("id", "" + jsonObject1.getString("id"));
                        hashMap.put("teachLangs", "" + jsonObject1.getString("teachLangs"));
                        hashMap.put("nativeLang", "" + jsonObject1.getString("nativeLang"));
                        hashMap.put("prices", jsonObject1.getString("prices"));
                        hashMap.put("topics", jsonObject1.getString("topics"));
                        // teachingState defaults to "1" and onlineState to "" when absent. Only
                        // "2" sends a tap to the teacher screens.
                        if (jsonObject1.has("teachingState")) {
                            hashMap.put("teachingState", jsonObject1.getString("teachingState"));
                        } else {
                            hashMap.put("teachingState", "1");
                        }
                        if (jsonObject1.has("onlineState")) {
                            hashMap.put("onlineState", jsonObject1.getString("onlineState"));
                        } else {
                            hashMap.put("onlineState", "");
                        }
                        hashMap.put("video", jsonObject1.getString("video"));
                        hashMap.put("coordTime", jsonObject1.getString("coordTime"));
                        teacherList.add(hashMap);
                    }

                    if (pageNo == 1) {
                        // On the first page the adapter is attached again, so the RecyclerView
                        // rebuilds its rows from the replaced list.
                        getBinding().teacherRecyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    getBinding().teacherRecyclerView.setLoadMoreEnabled(true);

                    // The empty view and the list are shown exclusively: zero teachers shows only
                    // emptyView.
                    if (teacherList.size() == 0) {
                        getBinding().emptyView.setVisibility(View.VISIBLE);
                        getBinding().teacherRecyclerView.setVisibility(View.GONE);
                    } else {
                        getBinding().emptyView.setVisibility(View.GONE);
                        getBinding().teacherRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // Shown when fewer than 4 teachers are listed, and hidden otherwise.
                    if (teacherList.size() < 4) {
                        getBinding().referView.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().referView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {

                }
            }
        }.execute();
    }

    /**
     * Opens the invite-friends screen.
     */
    public void onReferthem(View v) {
        Intent intent = new Intent(this, MySharInvitefriendsActivity.class);
        startActivity(intent);
    }

    /**
     * onSelect and onMore both start ScreeningTeacherActivity with request code 1.
     */
    public void onSelect(View v) {
        Intent intent = new Intent(this, ScreeningTeacherActivity.class);
        startActivityForResult(intent, 1);
    }

    public void onMore(View v) {
        Intent intent = new Intent(this, ScreeningTeacherActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Static nested task that holds the activity explicitly. It calls getTeachersSwitchOff and
     * hides the apply-to-tutor view when the call succeeds.
     */
    public static final class TeacherSwitchOffTask extends RxTask {

        final TeacherListActivity activity;

        public TeacherSwitchOffTask(TeacherListActivity activity) {
            super();
            this.activity = activity;
        }

        public void onResult(Object object) {
            Result result = (Result)object;
            if(result.success) {
                this.activity.findViewById(R.id.Applytobeatutor_view).setVisibility(View.GONE);
            }

        }

        /**
         * As with the other RxTask uses here, the value passed to onNext is the object onResult
         * receives.
         */
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(api.getTeachersSwitchOff());
        }
    }
}
