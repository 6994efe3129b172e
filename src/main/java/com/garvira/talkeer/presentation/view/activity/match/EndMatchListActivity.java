/*
 * Shows a paged list of closed read-aloud contests, driven by MatchListPresenter, with a title-bar
 * menu, pull-to-refresh, load-more and a practice filter. onCreate builds the presenter before
 * binding it as layout data, wires the popup menu to presenter listener classes, calls loadPage
 * and attaches a MatchListAdapter over the items list. pageIndex is the shared paging state:
 * refresh, the "Doubleclick" broadcast, a filter result and a pending needsRefresh each set it to
 * 1 before loadPage, while load-more increments it. The static learningId and learningName filter
 * is sent to QueryConditionsActivity and read back from its result.
 */
package com.garvira.talkeer.presentation.view.activity.match;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RecyclerRefreshBinding;
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter;
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter.ContestRulesMenuListener;
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter.SendMatchMenuListener;
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter.FeedbackMenuListener;
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter.PopupDismissListener;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 朗读比赛列表（已结束）
 */
public class EndMatchListActivity extends TalkeerBaseActivity<MatchListPresenter, RecyclerRefreshBinding> {

    /**
     * Backing list given to MatchListAdapter when it is constructed in onCreate.
     */
    public List<JSONObject> items = new ArrayList<>();
    public MatchListAdapter adapter;
    /**
     * Page counter starting at 1; every reload from the top sets it back to 1 before loadPage, and
     * LoadMoreListener adds one before loading.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Static, so it can be set without an instance of this activity; onResume consumes it by
     * clearing it and reloading page 1.
     */
    public static boolean needsRefresh = false;
    /**
     * Current practice filter, static so it outlives any single instance; a usable learningId
     * makes the title show the practise label plus learningName, otherwise the no-limit text.
     */
    public static String learningId, learningName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding receives it as data and before loadPage
        // runs.
        viewModel = new MatchListPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_match_end_list);
        getBinding().setData(getViewModel());

        setTitle(R.string.ReadAloudConteststhatareclosed);
        // The title image is shown as a "more" button that opens the popup menu below.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                //弹出更多选项
                MatchListPresenter presenter = getViewModel();
                // Inflated through the presenter's activity, using the layout inflater system
                // service name.
                View contentView = ((LayoutInflater) presenter.activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.home_dynamic_dialog_bg_layout, null);
                PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable on the focusable window lets touches outside the popup
                // dismiss it.
                window.setBackgroundDrawable(new BitmapDrawable());
                // The shared menu layout is trimmed to rules, submit and feedback entries by
                // hiding both shielding entries and showing the submit entry.
                contentView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
                contentView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);
                ((TextView) contentView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.RulesofReadAloudContest);
                ((TextView) contentView.findViewById(R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);
                contentView.findViewById(R.id.mycontext_feedback_shacr)
                        .setOnClickListener(new ContestRulesMenuListener(presenter, window));
                contentView.findViewById(R.id.mycontext_serr)
                        .setOnClickListener(new SendMatchMenuListener(presenter, window));
                contentView.findViewById(R.id.mycontext_feedback)
                        .setOnClickListener(new FeedbackMenuListener(presenter, window));
                // Clicks on the popup's own background go to PopupDismissListener; each listener
                // gets the window so it can act on it.
                contentView.setOnClickListener(new PopupDismissListener(presenter, window));
                window.setFocusable(true);
                // Anchored under the title button, shifted 26 pixels down.
                window.showAsDropDown(v, 0, 26);
            }
        });

        getViewModel().loadPage();

        adapter = new MatchListAdapter(this, items);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        adapter.clickLocked = true;
        // Given the handler below so the adapter can post messages that this activity acts on.
        adapter.handler = handler;
        adapter.notifyDataSetChanged();
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreListener(this));

        // Four colours alternating between the two yellows for the refresh spinner.
        getBinding().swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Only codes 324324 and 98989899 trigger work, each treating msg.obj as text; codes 6546 and
     * 65463, and any unlisted code, do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 6546:
                    break;

                case 324324:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;

                case 65463:
                    break;

                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public final void handleBroadcast(String action, Serializable object) {
        super.handleBroadcast(action, object);
        // Scrolls to the top, restarts at page 1, reloads and clears the refresh indicator; other
        // actions only reach the superclass.
        if (action.equals("Doubleclick")) {
            getBinding().recyclerView.scrollToPosition(0);
            pageIndex = 1;
            getViewModel().loadPage();
            getBinding().swipeRefresh.setRefreshing(false);
        }
    }

    public void OnSelect(View view) {
        // Passes this class's simple name as the type and the current filter; the chosen filter
        // comes back through onActivityResult.
        Intent intent = new Intent(this, QueryConditionsActivity.class);
        intent.putExtra("type",EndMatchListActivity.class.getSimpleName());
        intent.putExtra("learning",learningName);
        intent.putExtra("learning_id",learningId);
        startActivityForResult(intent,89);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 19 is handled; the title is rebuilt from the new filter the same way as
        // in onResume, then page 1 is reloaded.
        if (resultCode == 19) {
            learningName = data.getStringExtra("learning");
            learningId = data.getStringExtra("learning_id");
            if (StringUtil.isUsableString(learningId)) {
                getBinding().titleText.setText(getString(R.string.practise)+"："+ learningName);
            } else {
                getBinding().titleText.setText(getString(R.string.nolimit));
            }
            pageIndex = 1;
            getViewModel().loadPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Cleared before reloading, so a later resume without a new request keeps the current
        // list.
        if (needsRefresh) {
            needsRefresh = false;
            if (StringUtil.isUsableString(learningId)) {
                getBinding().titleText.setText(getString(R.string.practise)+"："+ learningName);
            } else {
                getBinding().titleText.setText(getString(R.string.nolimit));
            }
            pageIndex = 1;
            getViewModel().loadPage();
        }
    }

    /**
     * Static nested listener that holds the activity explicitly instead of as an implicit outer
     * reference.
     */
    static final class LoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
        final EndMatchListActivity activity;

        LoadMoreListener(EndMatchListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onLoadMore() {
            // For example, after page 1 has loaded, the first load-more asks for page 2.
            activity.pageIndex++;
            activity.getBinding().recyclerView.setLoadMoreEnabled(true);
            activity.getViewModel().loadPage();
        }
    }

    static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final EndMatchListActivity activity;

        RefreshListener(EndMatchListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onRefresh() {
            activity.pageIndex = 1;
            activity.getViewModel().loadPage();
            // The spinner is stopped as soon as loadPage has been called, not when a page arrives.
            activity.getBinding().swipeRefresh.setRefreshing(false);
        }
    }
}
