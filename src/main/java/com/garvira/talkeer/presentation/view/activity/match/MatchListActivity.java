/*
 * Shows the read-aloud contest as a single list on a data-bound layout whose data is a
 * MatchPresenter, which handles loadPage and setFollowed. This activity owns the item list, page
 * counter and adapter. Load-more bumps page; swipe-to-refresh, a Doubleclick broadcast, a filter
 * result and a flagged onResume each reset it to 1 before calling loadPage. The static learningIds
 * and learningNames hold the filter shown in filterText.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.MatchListRefreshBinding;
import com.garvira.talkeer.presentation.d.a.match.MatchPresenter;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MatchListActivity extends TalkeerBaseActivity<MatchPresenter, MatchListRefreshBinding> {
    /**
     * Public list handed to the adapter in onCreate.
     */
    public List<JSONObject> items = new ArrayList<>();
    public MatchListAdapter adapter;
    /**
     * Starts at 1; this class only bumps or resets page and then calls loadPage.
     */
    public int page = 1, pageSize = 10;
    public static String learningIds, learningNames;
    /**
     * When true, the next onResume clears it, refreshes the filter label and reloads page 1.
     */
    public static boolean needsReload;
    /**
     * Adapter messages: 6546 and 65463 pass obj's id to setFollowed with true and false, and the
     * other two pass obj's string to inherited methods.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                case 6546:
                    MatchListActivity.this.getViewModel().setFollowed(paramMessage.obj.toString(), true);
                    break;
                case 65463:
                    MatchListActivity.this.getViewModel().setFollowed(paramMessage.obj.toString(), false);
                    break;
                case 98989899:
                    MatchListActivity.this.startFloatWindow(paramMessage.obj.toString());
                    break;
                case 324324:
                    MatchListActivity.this.showCopyTranslationDialog(paramMessage.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding so that setData and every later getViewModel
        // call get it.
        viewModel = new MatchPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_match_list);
        getBinding().setData(getViewModel());
        this.setTitle(R.string.ReadAloudContest);
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
        ImageView right = (ImageView) findViewById(R.id.title_layout_image_view);
        right.setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchListActivity.this.getViewModel().showdialog(v);
            }
        });

        getViewModel().loadPage();
        adapter = new MatchListAdapter(this, items);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        adapter.handler = handler;
        adapter.notifyDataSetChanged();
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page ++;
                MatchListActivity.this.getViewModel().loadPage();
            }
        });

        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off,R.color.yellow_on,R.color.yellow_off,R.color.yellow_on);
        // The spinner is turned off straight after loadPage is called, not when data arrives.
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                MatchListActivity.this.getViewModel().loadPage();
                getBinding().refreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public final void handleBroadcast(String type, Serializable data) {
        super.handleBroadcast(type, data);
        // Doubleclick scrolls to the top and reloads page 1; other broadcast types only reach the
        // base class.
        if (type.equals("Doubleclick")) {
            getBinding().recyclerView.scrollToPosition(0);
            page = 1;
            getViewModel().loadPage();
            getBinding().refreshLayout.setRefreshing(false);
        }
    }

    public void OnSelect(View v) {
        Intent intent = new Intent(this, QueryConditionsActivity.class);
        intent.putExtra("type", "MatchListActivity");
        intent.putExtra("learning", learningNames);
        intent.putExtra("learning_id", learningIds);
        this.startActivityForResult(intent, 89);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; only 19 is handled, reading the learning and
        // learning_id extras from data, and any other code is ignored.
        switch (resultCode) {
            case 19:
                learningNames = data.getStringExtra("learning");
                learningIds = data.getStringExtra("learning_id");
                if (StringUtil.isUsableString(learningIds)) {
                    getBinding().filterText.setText(getString(R.string.practise) +"："+ learningNames);
                }else {
                    getBinding().filterText.setText(getString(R.string.nolimit));
                }
                page = 1;
                getViewModel().loadPage();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent page and session tracking, paired with the calls in onResume.
        MobclickAgent.onPageEnd("MatchListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MatchListActivity");
        MobclickAgent.onResume(this);
        // Hides the message tip on the second tab of MainActivity's static tabHost, so the tab
        // host must already hold at least two tabs.
        TextView derailsNum = (TextView) MainActivity.tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.txtMsgTip);
        derailsNum.setVisibility(View.INVISIBLE);
        if (needsReload) {
            needsReload = false;
            if (StringUtil.isUsableString(learningIds)) {
                getBinding().filterText.setText(getString(R.string.practise) +"："+ learningNames);
            }else {
                getBinding().filterText.setText(getString(R.string.nolimit));
            }
            page = 1;
            getViewModel().loadPage();
        }

    }
}
