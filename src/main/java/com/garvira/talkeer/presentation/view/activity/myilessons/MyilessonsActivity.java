package com.garvira.talkeer.presentation.view.activity.myilessons;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.MyinvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.adapter.LessonListAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Lists the user's lessons for the "type" extra. On each resume it also refreshes the red-dot
 * badges on the tab hosts of the tab activities.
 */
public class MyilessonsActivity extends TalkeerBaseActivity {

    SwipeRefreshLayout refreshLayout;
    LessonListAdapter adapter;
    LoadMoreRecyclerView recyclerView;
    /**
     * The adapter holds this same list. Loaders clear and refill it in place, then notify the
     * adapter; they never replace the reference.
     */
    List<JSONObject> lessons = new ArrayList<JSONObject>();
    /**
     * Pages are 1-based. Pull-to-refresh resets the page to 1 and load-more increments it. Only
     * SEEK_A_TUTOR sends the page to the server.
     */
    int page = 1;
    int pageSize = 10;
    String lessonType = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myilessons);
        // Callers must pass a "type" extra, because loadPage calls equals on it.
        lessonType = this.getIntent().getStringExtra("type");
        tabKeys = DateUtil.getNextFiveDayStartMillis();
        adapter = new LessonListAdapter(MyilessonsActivity.this, lessons);
        adapter.listType = lessonType;
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.weiprefersh_layout);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
                // The spinner stops right away, not when the request finishes, since the load runs
                // in the background.
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This is enabled here, but loadPage turns it off for every type except
        // SEEK_A_TUTOR.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request is made. Nothing here rolls it back if the
                // request fails.
                page++;
                loadPage();
            }
        });
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query range runs from the first to the sixth day start in tabKeys.
        final String beginTime = tabKeys.get(0);
        final String endTime = tabKeys.get(5);
        //我的邀约红点
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointmentRedpoint(beginTime, endTime);
                // A failed call maps to null, which isUsableString rejects, so the badges keep
                // their current state.
                String data = result.success ? result.data.toString() : null;
                subscriber.onNext(data);
            }

            @Override
            public void onResult(Object data) {
                String caches = (String) data;
                if (CommonUtils.isUsableString(caches)) {
                    try {
                        final JSONObject jObj = new JSONObject(caches);
                        // getString coerces numbers, so a count of 0 still compares equal to "0".
                        // Any other value shows the dot.
                        String   nativeData = jObj.getString("l1_root");
                        TextViewWithPoint ll=null;
                        //公开邀约的红点
                         ll=(TextViewWithPoint)    LessonsInvitationsTabActivity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_item_text);
                        if(!nativeData.equals("0")){
                            ll.setRedPoint(true);
                        }else{
                            ll.setRedPoint(false);
                        }
                        TextViewWithPoint invitation=null;
                      // When that activity has not been created, its host is null and its badge is
                      // left untouched.
                      if(MyinvitationsTabActivity.tabHost!=null){
                          invitation= (TextViewWithPoint)    MyinvitationsTabActivity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_item_text);
                      }
                        // The same l1_root value drives both the public-invitations badge and tab
                        // 0 of Myinvitations.
                        if(!nativeData.equals("0")){
                            if(invitation!=null){
                                invitation.setRedPoint(true);
                            }
                        }else{
                            if(invitation!=null) {
                                invitation.setRedPoint(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
        //我的课程的红点
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLessonCenterRedpoint();
                String data = result.success ? result.data.toString() : null;
                subscriber.onNext(data);
            }
            @Override
            public void onResult(Object data) {
                String caches = (String) data;
                if (CommonUtils.isUsableString(caches)) {
                    try {
                        final JSONObject jObj = new JSONObject(caches);
                        String   nativeData = jObj.getString("l1_root");
                        //我的课程的红点
                        TextViewWithPoint ll=  (TextViewWithPoint)  LessonsInvitationsTabActivity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_item_text);
                        if(!nativeData.equals("0")){
                            ll.setRedPoint(true);
                        }else{
                            ll.setRedPoint(false);
                        }
                        // Tabs 0, 1 and 2 take their counts from "upcoming", "proccessing" and
                        // "history", in that order. The keys must match exactly as written.
                        if(MyilessonsTabActivity.tabHost!=null){
                            TextViewWithPoint upcoming= (TextViewWithPoint)    MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_item_text);
                            TextViewWithPoint proccessing=(TextViewWithPoint)   MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_item_text);
                            TextViewWithPoint history=(TextViewWithPoint)  MyilessonsTabActivity.tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_item_text);
                            // A missing key throws JSONException, and the tabs after it keep their
                            // old state.
                            String nativeDatas= jObj.getString("upcoming");
                            if(!nativeDatas.equals("0")){
                                upcoming.setRedPoint(true);
                            }else{
                                upcoming.setRedPoint(false);
                            }
                            String processingCount= jObj.getString("proccessing");
                            if(!processingCount.equals("0")){
                                proccessing.setRedPoint(true);
                            }else{
                                proccessing.setRedPoint(false);
                            }
                            String history1= jObj.getString("history");
                            if(!history1.equals("0")){
                                history.setRedPoint(true);
                            }else{
                                history.setRedPoint(false);
                            }

                        }
                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }.

                execute();
    }

    /**
     * Holds the day-start boundaries from DateUtil. onResume reads entries 0 and 5, so the list
     * needs at least six entries.
     */
    public List<String> tabKeys;



    /**
     * Dispatches the page load by lessonType. Any type other than the two named ones loads lesson
     * history.
     */
    public final void loadPage() {
        if (lessonType.equals("SEEK_A_TUTOR")) {
            // Paging values go to the server as strings; for example, page 2 with size 10 is sent
            // as "2" and "10".
            loadSeekTutorLessons(page + "", pageSize + "");
        } else if (lessonType.equals("PRACTICE_TOGETHER")) {
            // This type fetches the whole list in one call with no paging, so load-more stays off.
            recyclerView.setLoadMoreEnabled(false);
            loadPracticeLessons(page + "", pageSize + "");
        }else{
            recyclerView.setLoadMoreEnabled(false);
            loadMyLessons(page + "", pageSize + "");
        }

    }

    /**
     * Appends one server page to lessons. Page "1" clears the list first, so a refresh replaces it
     * instead of duplicating entries.
     */
    private void loadSeekTutorLessons(final String page, final String pageSize) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getUpcomingLessons(page, pageSize);
                subscriber.onNext(result);
            }
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    if (CommonUtils.isUsableString(result.data.toString())) {
                        try {
                            JSONArray jArr = new JSONArray(result.data.toString());
                            // This compares the page captured for this request, not the field,
                            // which may already have moved on.
                            if (page.equals("1")) {
                                lessons.clear();
                            }
                            for (int i = 0; i < jArr.length(); i++) {
                                lessons.add(jArr.getJSONObject(i));
                            }
                            if (MyilessonsActivity.this.page == 1) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // Load-more is re-enabled after each successful page.
                            recyclerView.setLoadMoreEnabled(true);
                            // In the empty state, two hint texts replace the list, and the first
                            // one carries two clickable links.
                            if(lessons.size()==0){
                                ((TextView) findViewById(R.id.Atthismomentyouh)).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.olessonstostar)).setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                String publishPublicInvitations=  getString(R.string.publishPublicInvitationsandaitpeopletorespond);
                                String  you=getString(R.string.Youcan);
                                String  as=getString(R.string.ors);
                                String  try1=getString(R.string.sendPrivateInvitationstoanyspecificusers);
                                // The sentence is built as "<Youcan> <publish…> <ors> <send…>".
                                // The span offsets below are found by searching this exact string.
                                String  publishHint=you+" "+publishPublicInvitations+" "+as+" "+try1;
                                SpannableStringBuilder builder = new SpannableStringBuilder(publishHint);
                                ClickableSpan what = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(MyilessonsActivity.this, SendInvitaionActivity.class);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                };
                                int start = publishHint.indexOf(publishPublicInvitations);
                                // Spans are set only if the first link text is found after the
                                // prefix. Otherwise the hint keeps its layout text and has no
                                // links.
                                if (start > 0) {
                                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + publishPublicInvitations.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(what, start, start + publishPublicInvitations.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3a7ab3"));
                                    builder.setSpan(span, start, start + publishPublicInvitations.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ClickableSpan what2 = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent intent = new Intent(MyilessonsActivity.this, WebViewActivity.class);
                                            //获取 当前语言
                                            String language = PrefStore.open(null).get2("language", "").toString();
                                            if (CommonUtils.isUsableString(language)) {
                                                if (language.equals("zh")) {
                                                    intent.putExtra("url", "http://www.lessons.example/static/help/idx_reserve.html");
                                                } else {
                                                    intent.putExtra("url", "http://www.lessons.example/static/help/idx_reserve.en.html");
                                                }
                                            } else {
                                                intent.putExtra("url", "http://www.lessons.example/static/help/idx_reserve.html");
                                            }
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setUnderlineText(false);
                                            ds.clearShadowLayer();
                                        }
                                    };
                                    StyleSpan span1 = new StyleSpan(android.graphics.Typeface.BOLD);
                                    int start1 = publishHint.indexOf(try1);
                                    // The second link runs from the start of try1 to the end of
                                    // the sentence.
                                    builder.setSpan(span1, start1, publishHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    builder.setSpan(what2, start1, publishHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#3a7ab3"));
                                    builder.setSpan(span2, start1, publishHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ((TextView) findViewById(R.id.Atthismomentyouh)).setText(builder);
                                    ((TextView) findViewById(R.id.Atthismomentyouh)).setMovementMethod(LinkMovementMethod.getInstance());
                                    ((TextView) findViewById(R.id.Atthismomentyouh)).setHighlightColor(getResources().getColor(R.color.background_colors));
                                }

                            }else{
                                ((TextView) findViewById(R.id.Atthismomentyouh)).setVisibility(View.GONE);
                                ((TextView) findViewById(R.id.olessonstostar)).setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

    }

    /**
     * Fetches all processing lessons in one call. page and pageSize are not used, and the list is
     * always replaced.
     */
    private void loadPracticeLessons(final String page, final String pageSize) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProcessingLessons();
                subscriber.onNext(result);
            }


            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    if (CommonUtils.isUsableString(result.data.toString())) {
                        try {
                            JSONArray jArr = new JSONArray(result.data.toString());
                            lessons.clear();
                            for (int i = 0; i < jArr.length(); i++) {
                                lessons.add(jArr.getJSONObject(i));
                            }
                            if (MyilessonsActivity.this.page == 1) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

    }

    /**
     * Fetches the full lesson history in one call. page and pageSize are not used, and the list is
     * always replaced.
     */
    private void loadMyLessons(final String page, final String pageSize) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLessonHistory();
                subscriber.onNext(result);
            }
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    if (CommonUtils.isUsableString(result.data.toString())) {
                        try {
                            JSONArray jArr = new JSONArray(result.data.toString());
                            lessons.clear();
                            for (int i = 0; i < jArr.length(); i++) {
                                lessons.add(jArr.getJSONObject(i));
                            }
                            if (MyilessonsActivity.this.page == 1) {
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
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
