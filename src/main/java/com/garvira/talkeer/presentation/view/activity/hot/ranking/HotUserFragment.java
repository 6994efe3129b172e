/*
 * Shows a paged list of users ranked by score, narrowed by three language filters held in static
 * fields. onCreateView wires the views, then pull-to-refresh, load-more and the initial load all
 * call loadScores. loadScores fetches one page through MemberInteractor.getRankingScores, merges
 * it into items, and calls rankItems to assign tie-aware ranks before refreshing the adapter.
 * Filters are chosen in HotSelectUserActivity; a returned JSON replaces the static filters,
 * updates the labels and reloads from page 1.
 */
package com.garvira.talkeer.presentation.view.activity.hot.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.HotUserAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 用户为主的积分排行
 */

public final class HotUserFragment extends BaseBindingFragment {
    SwipeRefreshLayout refreshLayout;

    TextView learnLabel;
    TextView tutorLabel;
    TextView motherTongueLabel;
    TextView emptyView;
    HotUserAdapter adapter;
    LoadMoreRecyclerView recyclerView;

    /**
     * The adapter is built on this same list object, so every change here reaches the screen once
     * notifyDataSetChanged runs; when adapter.showRank is true, index 0 holds the user's own
     * entry.
     */
    List<JSONObject> items = new ArrayList<>();
    /**
     * Holds the last filter JSON returned by the selection screen and is used to prefill that
     * screen on the next visit.
     */
    String filterJson = "";
    /**
     * One-based page number, overwritten by the pageNo the server returns, which then decides
     * whether the list is replaced or extended.
     */
    int pageNo = 1;
    int pageSize = 20;

    /**
     * These filters are static, so they outlive this fragment instance and are shared with any
     * other instance; work() reads them when it builds each request.
     */
    public static String learnId = "";
    public static String tutorId = "";
    public static String motherTongueId = "";

    public static String learnName = "";
    public static String tutorName = "";
    public static String motherTongueName = "";
    /**
     * Resets the ids and names only; filterJson and the on-screen labels keep their old values
     * until refreshFilterLabels runs again.
     */
    public static void clearFilters(){
        learnId = "";
        tutorId = "";
        motherTongueId = "";

        learnName = "";
        tutorName = "";
        motherTongueName = "";
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frament_hot_user, container, false);

        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) layout.findViewById(R.id.recycler_v);
        learnLabel = (TextView) layout.findViewById(R.id.key1);
        tutorLabel = (TextView) layout.findViewById(R.id.key2);
        motherTongueLabel = (TextView) layout.findViewById(R.id.key3);
        emptyView = (TextView) layout.findViewById(R.id.dynamic_shar_item_titless);

        adapter = new HotUserAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // The page counter is raised before the request because work() reads the field
                // pageNo rather than taking it as an argument.
                pageNo++;
                loadScores("150DaysScore", pageSize + "");
            }
        });

        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The spinner is hidden at once rather than when the data arrives.
                refreshLayout.setRefreshing(false);
                pageNo = 1;
                loadScores("150DaysScore", pageSize + "");
            }
        });

        layout.findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getActivity(), HotSelectUserActivity.class);
                // Prefill happens only after a filter result has been stored; if a key is missing,
                // the JSONException stops the copying, so the extras put before that key stay on
                // the intent.
                if (StringUtil.isUsableString(filterJson)) {
                    try {
                        JSONObject filter = new JSONObject(filterJson);
                        intent.putExtra("str_lanid_xue", filter.getString("str_lanid_xue"));
                        intent.putExtra("str_lanid_xue_name", filter.getString("str_lanid_xue_name"));
                        intent.putExtra("str_lanid_jiao", filter.getString("str_lanid_jiao"));
                        intent.putExtra("str_lanid_jiao_name", filter.getString("str_lanid_jiao_name"));
                        intent.putExtra("str_lanid_muyu", filter.getString("str_lanid_muyu"));
                        intent.putExtra("str_lanid_muyu_name", filter.getString("str_lanid_muyu_name"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // onActivityResult checks only the result code 5656, not this request code 54.
                startActivityForResult(intent, 54);
            }
        });

        refreshFilterLabels();

        //加载数据
        pageNo = 1;
        loadScores("150DaysScore", pageSize + "");
        return layout;
    }

     @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result code matches, data is read without a null check.
        if (resultCode == 5656) {
            // filterJson is stored before parsing, so if a later key is missing, some statics are
            // already updated, while the labels and the list are not refreshed.
            filterJson = data.getStringExtra("json");
            try {
                JSONObject filterre = new JSONObject(filterJson);
                learnId=filterre.getString("str_lanid_xue");
                motherTongueId=filterre.getString("str_lanid_muyu");
                tutorId=filterre.getString("str_lanid_jiao");
                learnName = filterre.getString("str_lanid_xue_name");
                tutorName = filterre.getString("str_lanid_jiao_name");
                motherTongueName = filterre.getString("str_lanid_muyu_name");

                refreshFilterLabels();

                pageNo = 1;
                loadScores("150DaysScore", pageSize + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each label is shown only when its own id is usable. The last block then overrides everything
     * when the concatenated ids are not usable: the learn label turns into the "not filtered" text
     * and the other two are hidden.
     */
    private void refreshFilterLabels() {
        if (StringUtil.isUsableString(learnId)) {
            learnLabel.setVisibility(View.VISIBLE);
            learnLabel.setText(getString(R.string.learns) + learnName);
        }else{
            learnLabel.setText(R.string.notfiltered);
            learnLabel.setVisibility(View.GONE);
        }

        if (StringUtil.isUsableString(tutorId)) {
            tutorLabel.setText(getString(R.string.tutors) + tutorName);
            tutorLabel.setVisibility(View.VISIBLE);
        }else{
            tutorLabel.setVisibility(View.GONE);
        }

        if (StringUtil.isUsableString(motherTongueId)) {
            motherTongueLabel.setVisibility(View.VISIBLE);
            motherTongueLabel.setText(getString(R.string.Mothertongues) + motherTongueName);
        }else{
            motherTongueLabel.setVisibility(View.GONE);
        }

        if (!StringUtil.isUsableString(learnId + tutorId + motherTongueId)) {
            learnLabel.setText(R.string.notfiltered);
            learnLabel.setVisibility(View.VISIBLE);
            tutorLabel.setVisibility(View.GONE);
            motherTongueLabel.setVisibility(View.GONE);
        }
    }


    /**
     * The pageSize parameter shadows the field of the same name; the page number comes from the
     * field instead.
     */
    private void loadScores(String scoreType, String pageSize) {
        new RxTask<String>() {
            @Override
            public final void onResult(String json) {
                // A null result means the request failed, and the list and views are left as they
                // were.
                if (json == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(json);
                    JSONArray array = data.getJSONArray("datas");
                    pageNo = data.getInt("pageNo");
                    if (pageNo == 1) {
                        // A server page of 1 means a fresh load, so earlier rows are dropped.
                        items.clear();

                        //第一项有自己的排行数据
                        if (StringUtil.isUsableString(data.getString("myScoreDetail"))) {
                            items.add(data.getJSONObject("myScoreDetail"));
                            adapter.showRank = true;
                        } else {
                            adapter.showRank = false;
                        }
                    }
                    for (int i = 0; i < array.length(); i++) {
                        items.add(array.getJSONObject(i));
                    }
                    //计算rank数据
                    rankItems();

                    // The empty view is judged on the merged list, so a later empty page keeps the
                    // earlier rows visible.
                    if (items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if(pageNo == 1){
                        recyclerView.setAdapter(adapter);
                    }
                    recyclerView.setLoadMoreEnabled(true);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // The filters are passed in the order tutor, learn, mother tongue, and each value
                // is turned into a string.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getRankingScores(
                        scoreType + "",
                        pageNo+"",
                        pageSize,
                        HotUserFragment.tutorId,
                        HotUserFragment.learnId,
                        HotUserFragment.motherTongueId
                );
                // The response object is sent as a string; null signals failure to onResult.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * 根据SCORE 参数 来对items进行排名
     */
    public final void rankItems(){
        // Assigns competition ranks: each item's rank is its one-based position among the ranked
        // rows, and an item whose score string equals the previous one copies that item's rank.
        // For example, scores 90, 90, 80 give ranks 1, 1, 3. Items are changed in place, since
        // JSONObject.put mutates the shared objects.
        List<JSONObject> ret = new ArrayList<>();
        if(items.size()>0) {
            if (adapter.showRank) {
                ret.add(items.get(0));
                //第一项我的不排名，其他项从第二项开始
                for (int i = 1; i < items.size(); i++) {
                    JSONObject item = items.get(i);
                    try {
                        if (i == 1) {
                            item.put("rank", "1");
                        } else {
                            JSONObject lastItem = items.get(i - 1);
                            // Scores are compared as strings, so "90" and "90.0" count as
                            // different scores and do not tie.
                            if (lastItem.getString("score").equals(item.getString("score"))) {
                                item.put("rank", lastItem.getString("rank"));
                            } else {
                                item.put("rank", String.valueOf(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An item is still added when its ranking threw, keeping the list length and
                    // order unchanged.
                    ret.add(item);
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.get(i);
                    try {
                        if (i == 0) {
                            item.put("rank", "1");
                        } else {
                            JSONObject lastItem = items.get(i - 1);
                            if (lastItem.getString("score").equals(item.getString("score"))) {
                                item.put("rank", lastItem.getString("rank"));
                            } else {
                                // With no own entry, position is i plus 1. For example, 70, 70, 60
                                // gives ranks 1, 1, 3.
                                item.put("rank", String.valueOf(i+1));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ret.add(item);
                }
            }
        }
        // The list is refilled rather than replaced, because the adapter holds a reference to this
        // exact list object.
        items.clear();
        for (int j = 0; j < ret.size(); j++) {
            items.add(ret.get(j));
        }
    }
}
