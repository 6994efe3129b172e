/*
 * Shows the entries returned for the "comments" query on the target held in
 * ThumbListActivity.targetId, and lets the user start a chat with one of them. onCreateView binds
 * the shared items list to a ThumbListAdapter and calls loadItems, which fetches in an RxTask and
 * refills items in place; swipe-to-refresh repeats that call. A tap arrives from the adapter on
 * messageHandler as code 565 with a member id, and that starts a CommentBlockCheckTask; its 98787
 * reply leads to sending TopicActivity.topicMessage and opening M2mMsgActivity.
 */
package com.garvira.talkeer.presentation.view.activity.top.thumb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.im.ImMessageSender;
import com.garvira.talkeer.presentation.view.adapter.ThumbListAdapter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.top.ThumbListActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class CommentListFragment extends BaseBindingFragment{

    ThumbListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    TextView tipsText;
    /**
     * Shared by reference with the adapter, so loadItems edits this list in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<JSONObject> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_thumb_list_fm, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_v);
        tipsText = (TextView) view.findViewById(R.id.thumb_tips_text);

        adapter = new ThumbListAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.handler = messageHandler;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This callback only re-enables load more; it does not fetch further items.
                recyclerView.setLoadMoreEnabled(true);
            }
        });
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems();
                // The spinner is cleared as soon as loadItems returns, not when its result
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        loadItems();
        return view;
    }

    public void loadItems() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The static ThumbListActivity.targetId must be set before this runs; "comments"
                // selects which list the query returns.
                Result result = SingletonCache.getInstance(MemberInteractor.class).queryCommentLikeOrJoin(ThumbListActivity.targetId, "comments");
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result) obj;
                // An unsuccessful Result leaves items and both views as they were.
                if (result.success) {
                    try {
                        LogUtil.logError("___jsonObject__pl__________", result.data.toString());
                        // Cleared first so each load replaces the list; if parsing fails partway,
                        // items keeps only the entries added before the exception.
                        items.clear();
                        JSONArray jsonArray = new JSONArray(result.data.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Copies "id" into "memberId", e.g. {"id":"42"} gains "memberId":"42";
                            // an entry without "id" throws and ends the loop in the catch.
                            jsonObject.put("memberId", jsonObject.getString("id"));
                            items.add(jsonObject);
                        }
                        // An empty array hides the list and shows the tip text in its place.
                        if (items.size() == 0) {
                            tipsText.setText(R.string.Nocomment);
                            tipsText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            tipsText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Notifies anyway so the adapter matches the cleared or partly filled
                        // list.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage runs there.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // the adapter sends a member id; check the block relation before opening a chat
                case 565:
                    // Any object whose toString gives the id will do; a null obj throws here.
                    final String memberId = msg.obj.toString();
                    // A fresh handler per tap captures this memberId, so each check's reply acts
                    // on its own member.
                    Handler blockRelationHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 98787:
                                    // The self test comes after the block check, so tapping your
                                    // own entry still makes a block-relation request before the
                                    // toast.
                                    if(memberId.equals(Application.instance.getMemberId())){
                                        ToastUtils.showLongToastFromResource(R.string.Cantsendmessagetoyourself);
                                    } else {
                                        // The chat screen opens only when sendMessage returns
                                        // true; on false nothing further happens here.
                                        boolean result = InstanceCache.getInstance(ImMessageSender.class).sendMessage(memberId, TopicActivity.topicMessage);
                                        if (result) {
                                            Intent intent = new Intent(getActivity(), M2mMsgActivity.class).putExtra("memberId", memberId);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                            }
                        }
                    };
                    // The task posts 98787 to blockRelationHandler when there is no block, or
                    // opens the block dialog itself.
                    new CommentBlockCheckTask(CommentListFragment.this, memberId, blockRelationHandler).execute();
                    break;
            }
        }
    };
}
