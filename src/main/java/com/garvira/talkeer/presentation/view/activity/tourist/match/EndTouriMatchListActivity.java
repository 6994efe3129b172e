/*
 * Shows a paged list of JSON records loaded through EndTouristMatchListPresenter, with
 * pull-to-refresh, load-more paging and a filter screen. The activity keeps the paging and filter
 * state (pageNo, pageSize, learningId, learningName) in its own fields. Each path that changes
 * that state calls loadMatches again: first creation, reaching the list end, a swipe refresh, and
 * a result from QueryConditionsActivity. Rows report actions back through a Handler that the
 * adapter receives.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.match;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.TouristMatchListBinding;
import com.garvira.talkeer.presentation.presenter.touristmatch.EndTouristMatchListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter4;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EndTouriMatchListActivity extends TalkeerBaseActivity<EndTouristMatchListPresenter, TouristMatchListBinding> {
    public List<JSONObject> matchList = new ArrayList();
    public MatchListAdapter4 adapter;
    /**
     * Starts at 1. Load-more adds one, while a refresh or a new filter sets it back to 1.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Set only from the filter screen's result, so it stays null until a filter has been chosen.
     */
    public String learningId;
    String learningName;

    /**
     * Only two message codes are acted on. 324324 opens the copy/translation dialog and 98989899
     * starts a floating window, each with the text of msg.obj, so both need a non-null obj. Any
     * other code is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 324324:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding is created, because setPresenter receives it
        // on the next lines.
        viewModel = new EndTouristMatchListPresenter(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_end_touri_match_list);
        getBinding().setPresenter(getViewModel());

        setTitle(R.string.ReadAloudConteststhatareclosed);

        // First load, for page 1 with no filter set.
        getViewModel().loadMatches();

        adapter=new MatchListAdapter4(this,matchList);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        // Rows post their actions through this handler, so it has to be set before any row is
        // used.
        adapter.handler = handler;
        adapter.notifyDataSetChanged();

        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before loading it; after the first page, for example,
                // pageNo goes from 1 to 2.
                pageNo++;
                getBinding().recyclerView.setLoadMoreEnabled(true);

                getViewModel().loadMatches();
            }
        });
        getBinding().swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;

                getViewModel().loadMatches();
                // Hides the spinner as soon as loadMatches returns.
                getBinding().swipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Sends the current filter to the filter screen, which can then start from that selection; its
     * answer arrives in onActivityResult.
     */
    public void OnSelect(View view){
        Intent intent = new Intent(this, QueryConditionsActivity.class);
        intent.putExtra("type","MatchListActivity");
        intent.putExtra("learning",learningName);
        intent.putExtra("learning_id",learningId);
        startActivityForResult(intent,89);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 19 is handled, whatever the request code, and data must then be
        // non-null. A usable learningId shows the practise label with the name, otherwise the
        // nolimit text. Paging restarts at page 1 under the new filter.
        if (resultCode==19){
            learningName = data.getStringExtra("learning");
            learningId = data.getStringExtra("learning_id");

            if (CommonUtils.isUsableString(learningId)){
                getBinding().teacherTypeText.setText(getString(R.string.practise)+"："+learningName);
            }else{
                getBinding().teacherTypeText.setText(getString(R.string.nolimit));
            }
            pageNo = 1;
            getViewModel().loadMatches();
        }
    }
}
