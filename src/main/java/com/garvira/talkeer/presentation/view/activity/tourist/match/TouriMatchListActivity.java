/*
 * Lists read-aloud contests for a guest, with load-more paging, pull to refresh and a learning
 * filter. Paging state is the public page field. This activity sets page to 1 on refresh or on a
 * filter result, or increments it on load-more, before each call to the presenter's loadMatches.
 * The adapter is built on the public matches list. A title-bar icon opens a popup whose entries
 * are wired to presenter listeners. The handler forwards two adapter message codes to the base
 * activity's float window and copy-translation dialog.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.match;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.LoadMoreListBinding;
import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchListPresenter;
import com.garvira.talkeer.presentation.presenter.touristmatch.OpenEndMatchListListener;
import com.garvira.talkeer.presentation.presenter.touristmatch.OpenLoginListener;
import com.garvira.talkeer.presentation.presenter.touristmatch.OpenAloudContestListener;
import com.garvira.talkeer.presentation.presenter.touristmatch.DismissPopupListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter4;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouriMatchListActivity extends TalkeerBaseActivity<TouristMatchListPresenter, LoadMoreListBinding> {


    /**
     * Set from the filter screen's result and sent back to that screen the next time OnSelect
     * opens it.
     */
    public String learningId;
    String learning;
    /**
     * The adapter is built on this exact list, so any code that loads matches must change it in
     * place for the adapter to see them.
     */
    public List<JSONObject> matches = new ArrayList<>();
    public MatchListAdapter4 adapter;
    // page index
    public int page = 1;

    /**
     * Fixed at 10 in this activity.
     */
    public int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding so setViewModel receives a non-null view
        // model.
        viewModel = new TouristMatchListPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_touri_match_list);
        getBinding().setViewModel(getViewModel());
        setTitle(R.string.ReadAloudContest);
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TouristMatchListPresenter presenter = getViewModel();
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                View popupView = ((LayoutInflater) presenter.activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.home_dynamic_dialog_bg_layout, null);
                // -2 is WRAP_CONTENT for both width and height.
                PopupWindow window = new PopupWindow(popupView, -2, -2);
                // Setting a background lets the focusable popup be dismissed by an outside touch
                // on older platform versions.
                window.setBackgroundDrawable(new BitmapDrawable());
                popupView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.ckground_col).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.RulesofReadAloudContest);
                popupView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr))
                        .setText(R.string.ReadAloudConteststhatareclosed);
                ((TextView) popupView.findViewById(R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);
                popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new OpenEndMatchListListener(presenter, window));
                popupView.findViewById(R.id.mycontext_serr).setOnClickListener(new OpenLoginListener(presenter, window));
                popupView.findViewById(R.id.mycontext_feedback).setOnClickListener(new OpenAloudContestListener(presenter, window));
                // A tap on the popup's root view goes to DismissPopupListener.
                popupView.setOnClickListener(new DismissPopupListener(presenter, window));
                window.setFocusable(true);
                // The popup drops down under the title icon, shifted 26 pixels down.
                window.showAsDropDown(v, 0, 26);
            }
        });
        getViewModel().loadMatches();

        adapter = new MatchListAdapter4(this, matches);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        adapter.handler = handler;
        adapter.notifyDataSetChanged();
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(
                new LoadMoreRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Moves to the next page before loading, for example from 1 to 2.
                        page++;
                        getBinding().recyclerView.setLoadMoreEnabled(true);
                        getViewModel().loadMatches();
                    }
                }
        );
        getBinding().swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        getBinding().swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh restarts from the first page. The spinner is stopped at once
                        // rather than when the load finishes.
                        page = 1;
                        getViewModel().loadMatches();
                        getBinding().swipeRefresh.setRefreshing(false);
                    }
                }
        );
    }

    public void OnSelect(View v) {
        Intent intent = new Intent(this, QueryConditionsActivity.class);
        intent.putExtra("type", "MatchListActivity");
        intent.putExtra("learning", learning);
        intent.putExtra("learning_id", learningId);
        // Request code 89 is sent, but onActivityResult below branches only on the result code.
        startActivityForResult(intent, 89);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 19 is handled; any other result leaves the filter and list unchanged.
        switch (resultCode) {
            case 19:
                learning = data.getStringExtra("learning");
                learningId = data.getStringExtra("learning_id");
                // A usable learningId shows the practise label and chosen learning name; otherwise
                // the no-limit label is shown.
                if (CommonUtils.isUsableString(learningId)) {
                    getBinding().teacherType.setText(getString(R.string.practise) + "：" + learning);
                } else {
                    getBinding().teacherType.setText(getString(R.string.nolimit));
                }
                // A new filter restarts paging from page 1 before reloading.
                page = 1;
                getViewModel().loadMatches();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 98989899 opens the float window with the message's object as a string, and
                // 324324 opens the copy-translation dialog with it.
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
                case 324324:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends before the session pause, the reverse of the order in onResume.
        MobclickAgent.onPageEnd("TouriMatchListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouriMatchListActivity");
        MobclickAgent.onResume(this);
    }
}
