/*
 * Shows the user's favorite radio stations in a paged, pull-to-refresh list with a player bar for
 * the current station, and keeps the list's playing-row highlight in step with the shared player.
 * The station state lives in RadioListActivity's static selectedIndex and currentRadio. Row taps
 * arriving through the handler, onResume, onCollect and onPlay all read or set that state.
 * Playback goes through the PlayService held by PlayManager. Each start installs a
 * PlayStateListener, and its callbacks, like the PLAY/STOP broadcast receiver, re-set the adapter
 * and restore the saved scroll place. updatePlayback also starts CollectServer when a row is
 * playing and stops it otherwise, while the presenter's loadList fills the list according to the
 * page field.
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RadioSavedBaseBinding;
import com.garvira.talkeer.presentation.radio.RadioSavedPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RadioListAdapter;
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

public class RadioSavedActivity extends TalkeerBaseActivity<RadioSavedPresenter, RadioSavedBaseBinding> {
    /**
     * Backing list handed to the adapter in onCreate. The handler cases index into it with
     * msg.arg1, so it must already hold the row that a message refers to.
     */
    public List<JSONObject> items = new ArrayList<JSONObject>();
    public RadioListAdapter adapter;
    /**
     * Set back to 1 before every fresh load (resume, refresh, favorite change) and incremented
     * before each load-more call to loadList.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * These are restored after every adapter reset so the list keeps its place. The scroll listener
     * set up in onCreate keeps them at the list's place.
     */
    int scrollOffset = 0;
    int scrollPosition = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    PlayStateReceiver receiver;
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("RadioSavedActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // The service outlives this screen, so its listener is cleared here to stop callbacks into
        // the views of a destroyed activity.
        final PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            service.stateListener = null;
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so messages run on that thread
     * and may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // play the tapped station
                case 3443:
                    // arg1 is the tapped row's index in items. It is stored first because
                    // updatePlayback and the listener below both read selectedIndex.
                    RadioListActivity.selectedIndex = msg.arg1;
                    // Clears the highlight and stops CollectServer before the new station starts.
                    // The listener's onPlay highlights the row again once playback begins.
                    updatePlayback(-1);
                    // items.get throws if arg1 is outside the current list, for example after a
                    // reload shortened it.
                    RadioListActivity.currentRadio = items.get(RadioListActivity.selectedIndex);

                    try {
                        String avatarUrl = MediaFiles.resolveImageUrl(RadioListActivity.currentRadio.getString("avatar"));
                        getViewModel().loadHistory(RadioListActivity.currentRadio.getString("id"));
                        Glide.with(RadioSavedActivity.this).load(avatarUrl).into(getBinding().iconImage);
                        CollectServer.artist= RadioListActivity.currentRadio.getString("areaName") + " (" + RadioListActivity.currentRadio.getString("areaName") + ")";
                        getBinding().radioNameText.setText(RadioListActivity.currentRadio.getString("name"));
                        getBinding().land2Text.setText(RadioListActivity.currentRadio.getString("areaName"));
                        getBinding().land1Text.setText(RadioListActivity.currentRadio.getString("languageName"));
                        if(RadioListActivity.currentRadio.getBoolean("isCollection")) getBinding().collectImage.setImageResource(R.drawable.collect_icon_off);
                        else getBinding().collectImage.setImageResource(R.drawable.collect_icon_on);
                        // Playback is requested before the listener is attached. If the holder's
                        // service is null, no listener is set and nothing here hides the loading
                        // views again.
                        getPlayService().playUrl(RadioListActivity.currentRadio.getString("mediaSource"));
                        PlayService service = PlayManager.Holder.getInstance().service;
                        getBinding().playView.setVisibility(View.VISIBLE);
                        getBinding().playImage.setImageResource(R.drawable.audio_play_icons);
                        if (service != null) {
                            // On play it hides the progress view, shows the stop icon and
                            // highlights the row. On pause it only moves the highlight and
                            // restores the play icon, leaving CollectServer running.
                            service.stateListener = new PlayStateListener() {
                                @Override
                                public void onPlay() {
                                    getBinding().playView.setVisibility(View.GONE);
                                    getBinding().playImage.setImageResource(R.drawable.stop_icons);
                                    updatePlayback(RadioListActivity.selectedIndex);
                                }

                                @Override
                                public void onPause() {
                                    refreshPlaybackItem(RadioListActivity.selectedIndex);
                                    getBinding().playImage.setImageResource(R.drawable.audio_play_icons);
                                }
                            };
                        }
                        getBinding().loadingLayout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // remove the tapped station from the favorites
                case 332443:
                    // Only the station's id goes to the presenter. This case does not touch items
                    // itself, so the row stays until the list is loaded again.
                    JSONObject item = items.get(msg.arg1);

                    try {
                        getViewModel().updateFavorite(false, item.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding is built, since setRadioItem hands it to the
        // layout.
        viewModel = new RadioSavedPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_saved);
        getBinding().setRadioItem(getViewModel());
        setTitle(R.string.favorites);

        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.upanddown_whit);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RadioSavedActivity.this, RadioSavePXActivity.class));
            }
        });

        receiver = new PlayStateReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions lead to the same row refresh in PlayStateReceiver.
        filter.addAction("PLAY");
        filter.addAction("STOP");
        registerReceiver(receiver, filter);

        adapter = new RadioListAdapter(this, items);
        // Starts with the highlight on the index shared with RadioListActivity, so a station
        // picked on another tab shows as playing here too.
        adapter.playingPosition = RadioListActivity.selectedIndex;
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives the adapter this handler so it can post the play and remove messages handled
        // above.
        adapter.handler = handler;
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position and offset are captured when the scroll state changes, as in RadioListActivity.
                final View firstVisibleView = ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).getChildAt(0);
                if (firstVisibleView != null) {
                    scrollOffset = firstVisibleView.getTop();
                    scrollPosition = getBinding().recyclerView.getLayoutManager().getPosition(firstVisibleView);
                }
            }
        });
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before asking for data, for example from 1 to 2 after the
                // first load.
                page ++;
                getViewModel().loadList();
            }
        });

        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getViewModel().loadList();
                // The spinner is hidden as soon as loadList returns, not when new data is shown.
                getBinding().refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Does the same work as refreshPlaybackItem, using the shared selectedIndex, on every PLAY or
     * STOP broadcast.
     */
    class PlayStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.playingPosition = RadioListActivity.selectedIndex;
            getBinding().recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RadioSavedActivity");
        MobclickAgent.onResume(this);
        // The player bar is filled only when a station was picked earlier and the service is
        // playing. If the service exists but is idle, the highlight is cleared and CollectServer
        // stopped.
        if (RadioListActivity.currentRadio != null) {
            PlayService service = PlayManager.Holder.getInstance().service;
            if (service != null) {
                if(service.isPlaying()) {
                    try {
                        String avatarUrl = MediaFiles.resolveImageUrl(RadioListActivity.currentRadio.getString("avatar"));
                        Glide.with(this).load(avatarUrl).into(getBinding().iconImage);
                        CollectServer.artist= RadioListActivity.currentRadio.getString("areaName") + " (" + RadioListActivity.currentRadio.getString("areaName") + ")";
                        getBinding().radioNameText.setText(RadioListActivity.currentRadio.getString("name"));
                        getBinding().land2Text.setText(RadioListActivity.currentRadio.getString("areaName"));
                        getBinding().land1Text.setText(RadioListActivity.currentRadio.getString("languageName"));
                        if(RadioListActivity.currentRadio.getBoolean("isCollection")) getBinding().collectImage.setImageResource(R.drawable.collect_icon_off);
                        else getBinding().collectImage.setImageResource(R.drawable.collect_icon_on);
                        getBinding().loadingLayout.setVisibility(View.VISIBLE);
                        getBinding().playView.setVisibility(View.GONE);
                        adapter.playingPosition = RadioListActivity.selectedIndex;
                        getBinding().playImage.setImageResource(R.drawable.stop_icons);
                        updatePlayback(RadioListActivity.selectedIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    updatePlayback(-1);
                    getBinding().playImage.setImageResource(R.drawable.audio_play_icons);
                }
            }
        }
        // The list is reloaded from page 1 on every resume, after the player bar has been set up.
        page = 1;
        getViewModel().loadList();
    }

    /**
     * Bound from the layout. It flips currentRadio's isCollection flag by telling the presenter,
     * swapping the icon, storing the new flag, showing a toast and reloading from page 1. It
     * expects RadioListActivity.currentRadio to be set.
     */
    public void onCollect(View view) {
        try {
            boolean collected = RadioListActivity.currentRadio.getBoolean("isCollection");
            if(collected){
                getViewModel().updateFavorite(false, RadioListActivity.currentRadio.getString("id"));
                getBinding().collectImage.setImageResource(R.drawable.collect_icon_on);
                RadioListActivity.currentRadio.put("isCollection",false);
            } else {
                getBinding().collectImage.setImageResource(R.drawable.collect_icon_off);
                getViewModel().updateFavorite(true, RadioListActivity.currentRadio.getString("id"));
                RadioListActivity.currentRadio.put("isCollection",true);
            }
            // collected still holds the value from before the flip, so a newly added favorite gets
            // the success toast.
            if (!collected) {
                ToastUtils.showLongToastFromResource(R.string.Collectionofsuccess);
            } else {
                ToastUtils.showLongToastFromResource(R.string.uncollectible);
            }
            page = 1;
            getViewModel().loadList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback of currentRadio. When the holder has no service, the tap does nothing.
     */
    public void onPlay(View view) {
        PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            // The highlight is cleared and CollectServer stopped before either branch. In the
            // start branch, the listener restores both once playback begins.
            updatePlayback(-1);
            if(service.isPlaying()) {
                service.shutdown();
                getBinding().playImage.setImageResource(R.drawable.audio_play_icons);
            } else {
                try {
                    getBinding().playView.setVisibility(View.VISIBLE);
                    getPlayService().playUrl(RadioListActivity.currentRadio.getString("mediaSource"));
                    // Replaces any listener set earlier, such as the one from a row tap, so only
                    // the latest start updates the views.
                    service.stateListener = new PlayStateListener() {
                        @Override
                        public void onPlay() {
                            updatePlayback(RadioListActivity.selectedIndex);
                            getBinding().playView.setVisibility(View.GONE);
                            getBinding().playImage.setImageResource(R.drawable.stop_icons);
                        }

                        @Override
                        public void onPause() {
                            refreshPlaybackItem(RadioListActivity.selectedIndex);
                            getBinding().playImage.setImageResource(R.drawable.audio_play_icons);
                        }
                    };
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onTop(View view) {

    }

    /**
     * Moves the highlight and ties CollectServer's lifetime to it. For example, 2 highlights row 2
     * and starts the service, while -1 clears the highlight and stops it.
     */
    private void updatePlayback(int selectedIndex) {
        refreshPlaybackItem(selectedIndex);

        if (selectedIndex >= 0) {
            startService(new Intent(this, CollectServer.class));
        } else {
            stopService(new Intent(this, CollectServer.class));
        }
    }

    /**
     * Moves the highlight to selectedIndex (-1 for none) by re-setting the adapter and notifying a
     * full data change. It then scrolls back to the place the scroll listener recorded.
     */
    private void refreshPlaybackItem(int selectedIndex) {
        adapter.playingPosition = selectedIndex;
        getBinding().recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }
}
