/*
 * Shows the recently listened radio list with paging and pull-to-refresh, and plays a station
 * chosen from it. The adapter reports taps through the handler as message codes: a cover tap
 * stores the station in RadioListActivity's static selectedIndex and currentRadio, fills the
 * footer views and starts playback, and the play service's listener then marks the playing row. A
 * favorite tap flips the item's isCollection flag and tells the presenter. Every list redraw sets
 * the adapter again and scrolls back to the place recorded by the scroll listener. The PLAY/STOP
 * receiver and the service listener are both released in onDestroy.
 */
package com.garvira.talkeer.presentation.view.activity.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.LoadMoreListBaseBinding;
import com.garvira.talkeer.presentation.radio.RadioListenedListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RecentRadioAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.play.CollectServer;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.util.play.PlayStateListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioListenedListActivity extends TalkeerBaseActivity<RadioListenedListPresenter, LoadMoreListBaseBinding> {

  /**
   * 当前页码
   */
  public int pageNo = 1;
  /**
   * 每页条数
   */
  public int pageSize = 10;
  /**
   * 列表数据集合
   */
  public List<JSONObject> items = new ArrayList<>();
  /**
   * 列表适配器
   */
  public RecentRadioAdapter adapter;
  /**
   * Registered in onCreate and unregistered in onDestroy; on each PLAY or STOP broadcast it marks
   * the selected row again.
   */
  PlayStateReceiver playStateReceiver;
  /**
   * Handed to the layout manager together with scrollPosition every time the adapter is set again.
   * The scroll listener set up in onCreate keeps both at the list's place.
   */
  int scrollOffset = 0;
  int scrollPosition = 0;
  /**
   * 自定义处理器, 接收适配器中触发的事件: 对应不同的事件标识处理不同的事件
   */
  Handler handler = new Handler() {
    @Override
    public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      JSONObject item;
      switch (msg.what) {
        case 3443: //触发: 电台封面.点击播放事件
          // updatePlayback(-1) clears the row mark and stops CollectServer before the new station
          // starts, so no row is marked while it loads.
          RadioListActivity.selectedIndex = msg.arg1;
          updatePlayback(-1);
          RadioListActivity.currentRadio = items.get(RadioListActivity.selectedIndex);
          try {
            String selectImageUrl = MediaFiles.resolveImageUrl(RadioListActivity.currentRadio.getString("avatar"));
            Glide
                .with(RadioListenedListActivity.this)
                .load(selectImageUrl)
                .into(getBinding().thirdImage);
            CollectServer.artist = RadioListActivity.currentRadio.getString("areaName") + " (" + RadioListActivity.currentRadio.getString("areaName") + ")";
            getBinding().thirdText.setText(RadioListActivity.currentRadio.getString("name"));
            getBinding().firstText.setText(RadioListActivity.currentRadio.getString("areaName"));
            getBinding().secondText.setText(RadioListActivity.currentRadio.getString("languageName"));
            if (RadioListActivity.currentRadio.getBoolean("isCollection")) {
              getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
            } else {
              getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
            }
            // headerLayout stays visible until the service's onPlay callback hides it; if the
            // holder's service is null, no listener is attached and the header is not hidden by
            // this code.
            getPlayService().playUrl(RadioListActivity.currentRadio.getString("mediaSource"));
            final PlayService playService = PlayManager.Holder.getInstance().service;
            getBinding().headerLayout.setVisibility(View.VISIBLE);
            getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
            if (playService != null) {
              // onPlay marks the row and starts CollectServer through updatePlayback; onPause only
              // redraws with the same index and leaves CollectServer running.
              playService.stateListener = new PlayStateListener() {
                @Override
                public final void onPlay() {
                  getBinding().headerLayout.setVisibility(View.GONE);
                  getBinding().secondImage.setImageResource(R.drawable.stop_icons);
                  updatePlayback(RadioListActivity.selectedIndex);
                }

                @Override
                public final void onPause() {
                  refreshPlaybackItem(RadioListActivity.selectedIndex);
                  getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
                }
              };
            }
            getBinding().footerLayout.setVisibility(View.VISIBLE);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case 332443: //触发: 电台封面.点击收藏事件
          // The flag is flipped locally after the presenter call, so the row redraws without
          // reloading the list.
          item = items.get(msg.arg1);
          try {
            if (item.getBoolean("isCollection")) {
              getViewModel().updateFavorite(false, item.getString("id"));
              item.put("isCollection", false);
            } else {
              getViewModel().updateFavorite(true, item.getString("id"));
              item.put("isCollection", true);
            }
            // Removing and reinserting at the same index keeps size and order: with arg1 = 2 in a
            // five-item list, the item stays at position 2.
            items.remove(msg.arg1);
            items.add(msg.arg1, item);
            // Setting the adapter again resets the list's scroll, so the stored scrollPosition and
            // scrollOffset are applied right after.
            getBinding().recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(scrollPosition, scrollOffset);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        default:
      }
    }
  };

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("RadioListenedListActivity");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the listener stops the play service from calling back into this activity's views
    // after it is gone.
    unregisterReceiver(playStateReceiver);
    final PlayService playService = PlayManager.Holder.getInstance().service;
    if (playService != null) {
      playService.stateListener = null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // viewModel and binding must be assigned here before any getBinding() or getViewModel() call
    // below.
    viewModel = new RadioListenedListPresenter(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_listened_list);
    getBinding().setViewModel(getViewModel());
    setTitle(R.string.Listenedrecently);
    playStateReceiver = new PlayStateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("PLAY");
    filter.addAction("STOP");
    registerReceiver(playStateReceiver, filter);

    adapter = new RecentRadioAdapter(RadioListenedListActivity.this, items);
    getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
    getBinding().recyclerView.setAdapter(adapter);
    adapter.handler = handler;
    // Taking the static selectedIndex marks the last played station's row as soon as the list
    // shows.
    adapter.playingPosition = RadioListActivity.selectedIndex;
    getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Position and offset are captured when the scroll state changes, as in RadioListActivity.
        final View firstVisibleView = ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager()).getChildAt(0);
        if (firstVisibleView != null) {
          scrollOffset = firstVisibleView.getTop();
          scrollPosition = getBinding().recyclerView.getLayoutManager().getPosition(firstVisibleView);
        }
      }
    });
    // 上拉加载更多
    getBinding().recyclerView.setLoadMoreEnabled(true);
    getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
      @Override
      public final void onLoadMore() {
        // pageNo is incremented before loadList and reset to 1 on refresh and on resume, so
        // loadList runs against the page stored here.
        pageNo++;
        getViewModel().loadList();
      }
    });
    // 下拉刷新列表
    getBinding().refreshLayout.setColorSchemeResources(
        R.color.yellow_off,
        R.color.yellow_on,
        R.color.yellow_off,
        R.color.yellow_on
    );
    // 下拉刷新事件
    getBinding().refreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            pageNo = 1;
            getViewModel().loadList();
            // The spinner is turned off right after loadList is called, not when the list data
            // arrives.
            getBinding().refreshLayout.setRefreshing(false);
          }
        }
    );
  }

  @SuppressWarnings("unused")
  public void onCollect(View view) {
    try {
      boolean isCollection = RadioListActivity.currentRadio.getBoolean("isCollection");
      JSONObject item = items.get(RadioListActivity.selectedIndex);
      if (isCollection) {
        getViewModel().updateFavorite(false, RadioListActivity.currentRadio.getString("id"));
        getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
        item.put("isCollection", false);
        RadioListActivity.currentRadio.put("isCollection", false);
      } else {
        getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
        getViewModel().updateFavorite(true, RadioListActivity.currentRadio.getString("id"));
        item.put("isCollection", true);
        RadioListActivity.currentRadio.put("isCollection", true);
      }
      // The toast follows the old value: a station that was not a favorite shows the success
      // message.
      if (!isCollection) {
        ToastUtils.showLongToastFromResource(R.string.Collectionofsuccess);
      } else {
        ToastUtils.showLongToastFromResource(R.string.uncollectible);
      }
      items.remove(RadioListActivity.selectedIndex);
      items.add(RadioListActivity.selectedIndex, item);
      getBinding().recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager())
          .scrollToPositionWithOffset(scrollPosition, scrollOffset);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume reloads the list from the first page.
    pageNo = 1;
    MobclickAgent.onPageStart("RadioListenedListActivity");
    MobclickAgent.onResume(this);
    // 加载列表数据
    getViewModel().loadList();
    // Returning while the service plays rebuilds the footer for currentRadio and marks its row;
    // when it is not playing, the mark is cleared and CollectServer stopped.
    if (RadioListActivity.currentRadio != null) {
      PlayService playService = PlayManager.Holder.getInstance().service;
      if (playService != null) {
        if (playService.isPlaying()) {
          try {
            String selectImageUrl = MediaFiles.resolveImageUrl(RadioListActivity.currentRadio.getString("avatar"));
            Glide
                .with(this)
                .load(selectImageUrl)
                .into(getBinding().thirdImage);
            CollectServer.artist = RadioListActivity.currentRadio.getString("areaName") + " (" + RadioListActivity.currentRadio.getString("areaName") + ")";
            getBinding().thirdText.setText(RadioListActivity.currentRadio.getString("name"));
            getBinding().firstText.setText(RadioListActivity.currentRadio.getString("areaName"));
            getBinding().secondText.setText(RadioListActivity.currentRadio.getString("languageName"));
            if (RadioListActivity.currentRadio.getBoolean("isCollection")) {
              getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
            } else {
              getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
            }
            getBinding().footerLayout.setVisibility(View.VISIBLE);
            getBinding().headerLayout.setVisibility(View.GONE);
            adapter.playingPosition = RadioListActivity.selectedIndex;
            getBinding().secondImage.setImageResource(R.drawable.stop_icons);
            updatePlayback(RadioListActivity.selectedIndex);
          } catch (JSONException je) {
            je.printStackTrace();
          }
        } else {
          updatePlayback(-1);
          getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
        }
      }
    }
  }

  @SuppressWarnings("unused")
  public void onPlay(View view) {
    PlayService playService = PlayManager.Holder.getInstance().service;
    if (playService != null) {
      updatePlayback(-1);
      if (playService.isPlaying()) {
        playService.shutdown();
        getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
      } else {
        try {
          getBinding().headerLayout.setVisibility(View.VISIBLE);
          getPlayService().playUrl(RadioListActivity.currentRadio.getString("mediaSource"));
          playService.stateListener = new PlayStateListener() {
            @Override
            public final void onPlay() {
              updatePlayback(RadioListActivity.selectedIndex);
              getBinding().headerLayout.setVisibility(View.GONE);
              getBinding().secondImage.setImageResource(R.drawable.stop_icons);
            }

            @Override
            public final void onPause() {
              refreshPlaybackItem(RadioListActivity.selectedIndex);
              getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
            }
          };
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @SuppressWarnings("unused")
  public void onTop(View view) {
  }

  /**
   * A non-negative index marks that row and starts CollectServer; -1 clears the mark and stops it.
   * updatePlayback(3) marks row 3, updatePlayback(-1) marks none.
   */
  private void updatePlayback(int playingPosition) {
    refreshPlaybackItem(playingPosition);
    if (playingPosition >= 0) {
      startService(new Intent(this, CollectServer.class));
    } else {
      stopService(new Intent(this, CollectServer.class));
    }
  }

  /**
   * Redraws with the given mark without touching CollectServer; the adapter is set again, so the
   * saved scroll place is reapplied.
   */
  private void refreshPlaybackItem(int playingPosition) {
    adapter.playingPosition = playingPosition;
    getBinding().recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager())
        .scrollToPositionWithOffset(scrollPosition, scrollOffset);
  }

  /**
   * The intent's action is not checked, so PLAY and STOP both mark the row at selectedIndex.
   */
  final class PlayStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      adapter.playingPosition = RadioListActivity.selectedIndex;
      getBinding().recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager())
          .scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }
  }

}
