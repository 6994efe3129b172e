package com.garvira.talkeer.presentation.view.activity.Contact;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.FragmentUserRecycleBinding;
import com.garvira.talkeer.presentation.contact.presenter.NoticePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.NoticeListAdapter;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

/**
 * The member's notices: friend and group invitations, likes, comments and the other pushes,
 * newest first.
 */
public class NoticeActivity extends TalkeerBaseActivity<NoticePresenter, FragmentUserRecycleBinding> {

    /**
     * Whether the list is read again when this screen comes back. A row tap that opens another
     * screen clears it, so the list keeps its place on return; it is set again after each resume.
     */
    public static boolean pendingRefresh = true;

    public NoticeListAdapter adapter;

    /**
     * 10 comes after an invitation was answered and 77 after a notice was deleted; both reload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10 || msg.what == 77) {
                getViewModel().loadNotices();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new NoticePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        getBinding().setUserItem(getViewModel());
        adapter = new NoticeListAdapter(this, handler);
        getBinding().recyclerView.setLinearLayout();
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setPushRefreshEnable(false);
        getBinding().recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getViewModel().loadNotices();
            }

            @Override
            public void onLoadMore() {
                getBinding().recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NoticeActivity");
        MobclickAgent.onResume(this);
        if (pendingRefresh) {
            getViewModel().loadNotices();
        }
        pendingRefresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NoticeActivity");
        MobclickAgent.onPause(this);
    }
}
