/*
 * Shows a paged list of user scores for the thirty-day ranking type, filtered by up to three
 * language ids. The filter ids and names are static, so all instances share them; isMiuiDevice
 * empties them, and onActivityResult fills them from HotSelectUserActivity's JSON result.
 * loadScores runs an RxTask whose work step fetches one page from MemberInteractor; its onResult
 * step adds that page to scores, the list given to HotUserAdapter. rankScores then gives every
 * entry a rank before the adapter is notified.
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

public final class ThirtyDaysScoreFragment extends BaseBindingFragment {
    /**
     * Resets the static filter values.
     */
    public  static void  isMiuiDevice(){
        // Names are emptied along with the ids, so refreshFilterLabels shows the not-filtered
        // state on its next call.
        learnId = "";
        teachId = "";
        motherTongueId = "";
        learnName = "";
        teachName = "";
        motherTongueName = "";
    }
    /**
     * Handed to HotUserAdapter and only changed in place. When showRank is set, index 0 holds the
     * user's own row and the ranked rows follow it.
     */
    List<JSONObject> scores = new ArrayList<>();
    public static String learnId = "";
    public static String teachId = "";
    public static String motherTongueId = "";
    public static String learnName = "";
    public static String teachName = "";
    public static String motherTongueName = "";
    /**
     * Filter JSON from the last submit. The select button sends it back as extras so the filter
     * screen shows the current choices.
     */
    String filterJson = "";
    /**
     * Next page to request. Load-more raises it, and every parsed response resets it to the page
     * number the server reports.
     */
    int pageNo = 1;
    int pageSize = 20;
    LoadMoreRecyclerView recyclerView;
    HotUserAdapter adapter;
    TextView emptyText, learnText, teachText, motherTongueText;
    SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frament_hot_user, container, false);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) v.findViewById(R.id.recycler_v);
        learnText = (TextView) v.findViewById(R.id.key1);
        teachText = (TextView) v.findViewById(R.id.key2);
        motherTongueText = (TextView) v.findViewById(R.id.key3);
        emptyText = (TextView) v.findViewById(R.id.dynamic_shar_item_titless);
        adapter = new HotUserAdapter(getContext(), scores);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised first, because the work step reads pageNo only when it runs.
                pageNo++;
                loadScores("30DaysScore", "" + pageSize);
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onResult drop the old rows. The refresh spinner is turned off
                // straight away rather than when loading ends.
                pageNo = 1;
                loadScores("30DaysScore", "" + pageSize);
                swipeRefresh.setRefreshing(false);
            }
        });
        v.findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotSelectUserActivity.class);
                // Without an earlier result, no extras are sent and the filter screen keeps its
                // default labels.
                if (StringUtil.isUsableString(filterJson)) {
                    try {
                        JSONObject json = new JSONObject(filterJson);
                        intent.putExtra("str_lanid_xue", json.getString("str_lanid_xue"));
                        intent.putExtra("str_lanid_xue_name", json.getString("str_lanid_xue_name"));
                        intent.putExtra("str_lanid_jiao", json.getString("str_lanid_jiao"));
                        intent.putExtra("str_lanid_jiao_name", json.getString("str_lanid_jiao_name"));
                        intent.putExtra("str_lanid_muyu", json.getString("str_lanid_muyu"));
                        intent.putExtra("str_lanid_muyu_name", json.getString("str_lanid_muyu_name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                startActivityForResult(intent, 54);
            }
        });
        refreshFilterLabels();
        loadScores("30DaysScore", "" + pageSize);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5656 from HotSelectUserActivity's submit is handled. Its JSON always
        // holds all six keys, with empty strings for unset slots.
        if (resultCode == 5656) {
            filterJson = data.getStringExtra("json");
            try {
                JSONObject json = new JSONObject(filterJson);
                learnId = json.getString("str_lanid_xue");
                motherTongueId = json.getString("str_lanid_muyu");
                teachId = json.getString("str_lanid_jiao");
                learnName = json.getString("str_lanid_xue_name");
                teachName = json.getString("str_lanid_jiao_name");
                motherTongueName = json.getString("str_lanid_muyu_name");
                refreshFilterLabels();
                // New filters restart paging, so the list is rebuilt from page 1.
                pageNo = 1;
                loadScores("30DaysScore", "" + pageSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A label is visible with its prefix string and name only when its id is usable. When the
     * three ids joined into one string are not usable, for example all empty, the learning label
     * shows the not-filtered text instead and the other two are hidden.
     */
    private void refreshFilterLabels() {
        if (StringUtil.isUsableString(learnId)) {
            learnText.setVisibility(View.VISIBLE);
            learnText.setText(getString(R.string.learns) + learnName);
        } else {
            learnText.setText(R.string.notfiltered);
            learnText.setVisibility(View.GONE);
        }
        if (StringUtil.isUsableString(teachId)) {
            teachText.setText(getString(R.string.tutors) + teachName);
            teachText.setVisibility(View.VISIBLE);
        } else {
            teachText.setVisibility(View.GONE);
        }
        if (StringUtil.isUsableString(motherTongueId)) {
            motherTongueText.setVisibility(View.VISIBLE);
            motherTongueText.setText(getString(R.string.Mothertongues) + motherTongueName);
        } else {
            motherTongueText.setVisibility(View.GONE);
        }
        if (!StringUtil.isUsableString(learnId + teachId + motherTongueId)) {
            learnText.setText(R.string.notfiltered);
            learnText.setVisibility(View.VISIBLE);
            teachText.setVisibility(View.GONE);
            motherTongueText.setVisibility(View.GONE);
        }

    }

    /**
     * rankType names the ranking period for the server; size is the page size as text.
     */
    private void loadScores(final String rankType, final String size) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The order is teach, learn, then mother-tongue id; pageNo is read when this line
                // runs.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getRankingScores("" + rankType, "" + pageNo, size, teachId, learnId, motherTongueId);
                // A result without success becomes null, and onResult returns early, leaving the
                // list unchanged.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object result) {
                String data = (String) result;
                if (data == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    JSONArray array = json.getJSONArray("datas");
                    // The page number from the server overwrites the local one, so later load-more
                    // requests go on from it.
                    pageNo = json.getInt("pageNo");
                    if (pageNo == 1) {
                        scores.clear();
                        // On page 1 the list starts afresh. A usable myScoreDetail becomes index
                        // 0, and showRank marks that row as the user's own for the adapter and for
                        // rankScores.
                        if (StringUtil.isUsableString(json.getString("myScoreDetail"))) {
                            scores.add(json.getJSONObject("myScoreDetail"));
                            adapter.showRank = true;
                        } else {
                            adapter.showRank = false;
                        }
                    }
                    for (int i = 0; i < array.length(); i++) {
                        scores.add(array.getJSONObject(i));
                    }
                    // Ranking runs over the full list after each page, so equal scores across a
                    // page boundary share a rank.
                    rankScores();
                    if (scores.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (pageNo == 1) {
                        recyclerView.setAdapter(adapter);
                    }
                    recyclerView.setLoadMoreEnabled(true);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 给用户的强积分进行排名
     */
    public void rankScores() {
        // Shared ranks for ties: an entry whose score string equals its predecessor's takes the
        // same rank, otherwise it takes its position among the ranked rows. Without showRank,
        // scores 70, 60, 60, 50 get ranks 1, 2, 2, 4.
        List<JSONObject> temp = new ArrayList<>();
        if (scores.size() > 0) {
            if (adapter.showRank) {
                // With showRank, index 0 is the user's own entry and is left unranked, so index i
                // gets rank i. Indices 1, 2, 3 with scores 80, 80, 60 get 1, 1, 3.
                temp.add(scores.get(0));
                for (int i = 1; i < scores.size(); i++) {
                    JSONObject json = scores.get(i);
                    try {
                        if (i == 1) {
                            json.put("rank", "1");
                        } else {
                            JSONObject prevJson = scores.get(i - 1);
                            if (prevJson.getString("score").equals(json.getString("score"))) {
                                json.put("rank", prevJson.getString("rank"));
                            } else {
                                json.put("rank", "" + i);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    temp.add(json);
                }
            } else {
                for (int i = 0; i < scores.size(); i++) {
                    JSONObject json = scores.get(i);
                    try {
                        if (i == 0) {
                            json.put("rank", "1");
                        } else {
                            JSONObject prevJson = scores.get(i - 1);
                            if (prevJson.getString("score").equals(json.getString("score"))) {
                                json.put("rank", prevJson.getString("rank"));
                            } else {
                                json.put("rank", "" + (i + 1));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    temp.add(json);
                }
            }
        }
        // Copying back into the same list keeps the scores instance given to the adapter
        // unchanged.
        scores.clear();
        for (int i = 0; i < temp.size(); i++) {
            scores.add(temp.get(i));
        }
    }
}
