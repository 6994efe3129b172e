package com.garvira.talkeer.presentation.view.activity.Contact;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SwipeListBindingBase;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.presentation.contact.presenter.MsgCategoryPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.MsgCategoryAdapter;
import com.garvira.talkeer.util.CountLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * The member's IM conversations, one swipeable row each. A tap opens the chat; the row menu marks
 * it read or deletes it.
 */
public class MsgCategoryActivity extends TalkeerBaseActivity<MsgCategoryPresenter, SwipeListBindingBase> {

    public MsgCategoryAdapter adapter;

    /**
     * 5454 comes after a row was deleted or marked read, 3333 and 4444 when a group row can no
     * longer be opened (the group is gone, or the member left it). Each reloads the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5454 || msg.what == 3333 || msg.what == 4444) {
                getViewModel().loadConversations();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new MsgCategoryPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_msg_category);
        getBinding().setViewModel(getViewModel());
        adapter = new MsgCategoryAdapter(this);
        adapter.handler = handler;
        getBinding().swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().swipeRecyclerView.setAdapter(adapter);
        MessageNotifier.getInstance().addObserver(getViewModel());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MsgCategoryActivity");
        MobclickAgent.onResume(this);
        getViewModel().loadConversations();
        CountLoader.load();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MsgCategoryActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageNotifier.getInstance().deleteObserver(getViewModel());
    }
}
