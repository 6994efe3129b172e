/*
 * Shows who liked the target named by ThumbListActivity.targetId and targetType, and lets a tap on
 * a liker lead to a private chat. onCreateView sets up the list and the swipe refresh, and both
 * call loadLikes, which fetches in the background and rewrites the items list that the adapter
 * also displays. Taps come back from the adapter as message 565 to messageHandler, which starts a
 * LikeBlockCheckTask; the chat opens only after no block relation is found, the member is not the
 * current user, and the topic message is sent.
 */
package com.garvira.talkeer.presentation.view.activity.top;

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

public final class LikeListFragment extends BaseBindingFragment {
  SwipeRefreshLayout refreshLayout;
  LoadMoreRecyclerView recyclerView;
  ThumbListAdapter adapter;
  TextView tipsText;
  /**
   * Replaced by the page number in each response; a returned 1 triggers a full rebuild of items.
   */
  public int pageNo = 1;
  /**
   * Requested as the string "2147483647", so one request is meant to bring every like at once.
   */
  public int pageSize = Integer.MAX_VALUE;
  /**
   * The adapter holds this same list, which is why it is only ever cleared and added to, never
   * reassigned.
   */
  List<JSONObject> items = new ArrayList<>();
  Handler messageHandler = new Handler() {
    @Override
    public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The adapter sends message 565 with the liker's member id in obj; nothing else is handled.
      if (msg.what == 565) {
        final String memberId = msg.obj.toString();
        new LikeBlockCheckTask(LikeListFragment.this, memberId, new Handler() {
          @Override
          public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 98787) {
              // Checked only once the block lookup has returned zero, so a tap on one's own like
              // still costs a network call before the toast.
              if (memberId.equals(Application.userSession.getMemberId())) {
                ToastUtils.showLongToastFromResource(R.string.Cantsendmessagetoyourself);
                return;
              }
              // M2mMsgActivity starts only if sending TopicActivity.topicMessage to the member
              // returns true.
              if (InstanceCache.getInstance(ImMessageSender.class).sendMessage(memberId, TopicActivity.topicMessage))
                startActivity(new Intent(getActivity(), M2mMsgActivity.class).putExtra("memberId", memberId));
            }
          }
        }).execute();
      }
    }
  };

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.activity_thumb_list_fm, container, false);
    refreshLayout = view.findViewById(R.id.swiprefresh_layout);
    recyclerView = view.findViewById(R.id.recycler_v);
    tipsText = view.findViewById(R.id.thumb_tips_text);
    //新建适配器
    adapter = new ThumbListAdapter(getActivity(), items);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    // The adapter needs this handler to report taps, so it is set right after the adapter is
    // created and before any load.
    adapter.handler = messageHandler;
    recyclerView.setLoadMoreEnabled(true);
    recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public final void onLoadMore() {
        recyclerView.setLoadMoreEnabled(true);
      }
    });
    refreshLayout.setColorSchemeResources(R.color.yellow_off,
        R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        pageNo = 1;
        loadLikes();
        // loadLikes only queues the fetch, so the spinner stops at once, before the new list is
        // shown.
        refreshLayout.setRefreshing(false);
      }
    });
    pageNo = 1;
    loadLikes();
    return view;
  }

  public final void loadLikes() {
    new RxTask() {
      @Override
      public final void onResult(Object o) {
        final Result result = (Result) o;
        if (result.success) {
          try {
            final JSONObject jsonObject = new JSONObject(result.data.toString());
            LogUtil.logError("___jsonObject____________", jsonObject.toString());
            pageNo = jsonObject.getInt("pageNo");
            // A page number of 1 from the server discards old likes; higher pages are appended to
            // what is already there.
            if (pageNo == 1) {
              items.clear();
            }
            final JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
              // Each like is reshaped for the adapter. The liker's "id" becomes "memberId", and
              // "id" holds the liked target. If "id", "avatar" or "nickname" is missing, getString
              // throws. Entries already added stay, and the catch refreshes the view.
              final JSONObject json = jsonArray.getJSONObject(i);
              final JSONObject jsonObject1 = new JSONObject();
              jsonObject1.put("memberId", json.getString("id"));
              jsonObject1.put("avatar", json.getString("avatar"));
              jsonObject1.put("nickname", json.getString("nickname"));
              jsonObject1.put("id", ThumbListActivity.targetId);
              items.add(jsonObject1);
            }
            // The empty message depends on the merged list, so it appears only when no like has
            // been loaded at all.
            if (items.size() == 0) {
              tipsText.setText(R.string.Amanwithoutthumbup);
              tipsText.setVisibility(View.VISIBLE);
              recyclerView.setVisibility(View.GONE);
            } else {
              tipsText.setVisibility(View.GONE);
              recyclerView.setVisibility(View.VISIBLE);
            }
            // Rebinding and notifying redraws the rows from the updated items list.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerView.setLoadMoreEnabled(true);
          } catch (JSONException e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
          }
        }
      }

      @Override
      public final void work(Subscriber subscriber) throws Throwable {
        // The same query as comments, but the "likes" argument selects the like entries, read with
        // the current pageNo.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).
            queryLikeOrComment(pageNo + "", pageSize + "",
                ThumbListActivity.targetId, ThumbListActivity.targetType, "likes"));
      }
    }.execute();
  }
}
