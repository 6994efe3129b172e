/*
 * Shows the list of chat groups in a RecyclerView with paging, pull-to-refresh and keyword
 * filtering, while ChatHomePresenter loads data into the shared chatList. Each refresh path resets
 * pageIndex to 1 before calling loadGroups. The adapter asks for the next page by posting message
 * 1 to the handler, which increments pageIndex first. Filter text arrives through static fields,
 * which onResume reads to set the presenter's filtered flag and the label text. Row taps arrive as
 * message 10 carrying the row index and open either the group's message screen or its info screen.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ChatHomeBindingBase;
import com.garvira.talkeer.presentation.chat.member.ChatHomePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatListAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatHomeActivity extends TalkeerBaseActivity<ChatHomePresenter, ChatHomeBindingBase> {
    /**
     * Static so another screen can set it before this activity resumes. onResume joins it with
     * subtitleName to decide whether to filter.
     */
    public static String titleName = "";//搜索的关键字
    public static String keyword = "";
    public static String subtitleName = "";//搜索的二级条件
    public static boolean firstLoad = false;
    /**
     * When onResume finds this false, it reloads unfiltered and sets it back to true. Another
     * screen can set it false to force that extra reload.
     */
    public static boolean needRefresh = true;//是否刷新页面
    public ChatListAdapter adapter;

    public static boolean isResumed = true;
    /**
     * Row data shared with the adapter by reference. When a row is tapped, each map is read by the
     * keys "id", "avatar", "name", "count" and "joinFlag".
     */
    public List<HashMap<String, Object>> chatList = new ArrayList<>();

    /**
     * The 1-based page the presenter loads next. Every refresh path resets it to 1, and only
     * handler message 1 advances it.
     */
    public int pageIndex = 1;
    public int pageCount = Integer.MAX_VALUE;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatHomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ChatHomePresenter(ChatHomeActivity.this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_home);

        getBinding().setViewModel(getViewModel());

        // The adapter receives the handler so rows can post load-more (what 1) and tap (what 10)
        // messages back here.
        adapter = new ChatListAdapter(ChatHomeActivity.this, chatList, handler);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(ChatHomeActivity.this));
        getBinding().recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        findViewById(R.id.new_dynamic_S_s).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回到首页  同时刷新页面
                getBinding().recyclerView.scrollToPosition(0);
                pageIndex = 1;
                getViewModel().loadGroups();
            }
        });

        findViewById(R.id.new_dynamicchat_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回到首页
                getBinding().recyclerView.scrollToPosition(0);
            }
        });


        // The four colors alternate off and on, so the spinner cycles between two yellows.
        getBinding().swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);//进度条的颜色变化


        getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 重新设置数据
                pageIndex = 1;
                getViewModel().loadGroups();

                // The spinner stops right after loadGroups is called, not when loading finishes.
                getBinding().swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Created without a looper argument, so it binds to the thread that constructs the activity,
     * the main thread, and its callbacks can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pageIndex++;
                getViewModel().loadGroups();
            } else if (msg.what == 10) {
                // msg.obj must be a boxed Integer row index. Indices at or past the current list
                // end, such as 5 with 5 rows, are ignored.
                int index = (int) msg.obj;
                if (index < chatList.size()) {
                    Intent intent = new Intent(ChatHomeActivity.this, GroupDataActivity.class);
                    HashMap<String, Object> map = chatList.get(index);

                    // Each value is converted with toString, so every one of these keys must be
                    // present in the map.
                    String groupId = map.get("id").toString();
                    intent.putExtra("id", groupId);
                    intent.putExtra("avatar", map.get("avatar").toString());
                    intent.putExtra("name", map.get("name").toString());
                    intent.putExtra("count", map.get("count").toString());

                    // joinFlag must be a Boolean. Members go straight to GrpMsgActivity with only
                    // the id, while non-members get the info screen with the full extras.
                    if ((boolean) map.get("joinFlag")) {
                        Intent intent1 = new Intent(ChatHomeActivity.this, GrpMsgActivity.class);
                        intent1.putExtra("id", groupId);
                        startActivity(intent1);

                    } else {
                        startActivity(intent);
                    }


                }
            }
        }
    };

    /**
     * Starts SelectChatActivity with request code 1. onSeletc below does the same.
     */
    public void onSelects(View view) {
        Intent intent = new Intent(ChatHomeActivity.this, SelectChatActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void handleBroadcast(String requestCode, Serializable result) {
        // The base class sees every code first; only "Doubleclick" is handled here.
        super.handleBroadcast(requestCode, result);
        switch (requestCode) {

            case "Doubleclick"://刷新页面
                getBinding().recyclerView.scrollToPosition(0);
                pageIndex = 1;
                getViewModel().loadGroups();
                getBinding().swipeRefreshLayout.setRefreshing(false);
                break;

        }
    }


    public void onSeletc(View view) {
        Intent intent = new Intent(ChatHomeActivity.this, SelectChatActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * This overload takes a View, which makes it usable as a layout click handler; it opens the
     * group creation screen.
     */
    public void onCreate(View view) {
        startActivityWithFlag(CreateChatsActivity.class, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChatHomeActivity");
        MobclickAgent.onResume(this);
        //刷新
        if (needRefresh) {

        } else {
            needRefresh = true;
            pageIndex = 1;
            getViewModel().filtered = false;
            getViewModel().loadGroups();
        }

        isResumed = true;
        // After the block above, pageIndex returns to 1 and the groups load again. The load is
        // filtered when titleName or subtitleName is non-empty.
        pageIndex = 1;
        String keys = titleName + subtitleName;
        // Example: titleName "a" and subtitleName "" give keys "a", so the filtered load runs and
        // the label shows just "a". When both are empty, the label is cleared.
        if (keys.length() > 0) {
            getViewModel().filtered = true;
            getViewModel().loadGroups();
            if (StringUtil.isUsableString(titleName)) {//关键字
                if (StringUtil.isUsableString(subtitleName)) {

                    // When both parts are present they are joined with a full-width comma, as in
                    // "a ，b".
                    getBinding().chatHomeKeyText.setText(titleName + " ，" + subtitleName);
                } else {
                    getBinding().chatHomeKeyText.setText(titleName);
                }
            } else {
                getBinding().chatHomeKeyText.setText(subtitleName);
            }
        } else {
            getViewModel().filtered = false;
            getViewModel().loadGroups();
            getBinding().chatHomeKeyText.setText("");
        }

        // Compares length, not content, so any non-empty keyword shows the filtered label.
        if (getBinding().chatHomeKeyText.getText().length() > 0) {
            getBinding().teacherTypeText.setText(R.string.learns);
        } else {
            getBinding().teacherTypeText.setText(R.string.notfiltered);
        }


    }
}
