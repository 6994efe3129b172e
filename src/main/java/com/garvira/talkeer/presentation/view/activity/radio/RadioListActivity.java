/*
 * Shows a paged list of internet radio stations loaded through the presenter, plays one station at
 * a time, marks stations as collected and applies language, area and keyword filters picked in
 * SelectRadioActivity. List taps reach the activity as Handler messages whose arg1 is a position
 * in radios. The handler, the footer buttons and onResume share the static selectedIndex and
 * currentRadio, which outlive any single activity instance. Playback runs through the PlayService
 * held by PlayManager: the activity starts a stream and installs a PlayStateListener whose
 * callbacks update the header, the footer icon and the highlighted row, and it starts or stops
 * CollectServer alongside.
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
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RadioListBaseBinding;
import com.garvira.talkeer.presentation.radio.RadioListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RadioListAdapter2;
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

/**
 *     Internet radio list
 */
public class RadioListActivity extends TalkeerBaseActivity<RadioListPresenter, RadioListBaseBinding> {
    /**
     * The same list object is handed to the adapter in onCreate, so entries changed here show up
     * once notifyDataSetChanged is called.
     */
    public List<JSONObject> radios = new ArrayList<>();
    public RadioListAdapter2 adapter;
    PlayStateReceiver receiver;
    /**
     * Set before each loadList call: load-more adds one, while pull-to-refresh and a filter change
     * reset it to 1.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * An empty string means no filter on that field; onResume writes all three from
     * SelectRadioActivity's results.
     */
    public String filterRegion = "";
    public String filterLanguage = "";
    public String filterGenre = "";
    /**
     * Position of the chosen station in radios, or -1 for none; it feeds adapter.selectedPosition.
     * Being static, it is still set when a new instance reaches onResume.
     */
    public static int selectedIndex = -1;
    /**
     * Pixel top of the first visible row and that row's adapter position, taken by the scroll
     * listener and used to put the list back where it was after the adapter is set again.
     */
    int scrollOffset = 0;
    int scrollPosition = 0;
    /**
     * JSON of the chosen station; onPlay and onCollect read it without a null check, so they need
     * a station to have been picked first.
     */
    public static JSONObject currentRadio;

    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // play the tapped radio
                case 3443 :
                    // The index is stored before updatePlayback(-1) clears the highlight and stops
                    // CollectServer, so the listener's onPlay can later re-highlight the same row.
                    selectedIndex = msg.arg1;
                    updatePlayback(-1);
                    try {
                        // arg1 must be a valid index into radios, because only JSONException is
                        // caught here.
                        currentRadio = radios.get(selectedIndex);
                        getViewModel().loadRadio(currentRadio.getString("id"));
                        final String avatarUrl = MediaFiles.resolveImageUrl(currentRadio.getString("avatar"));
                        Glide.with(RadioListActivity.this).load(avatarUrl).into(getBinding().thirdImage);
                        // Joins name and area for CollectServer, e.g. name "Radio A" and area
                        // "North" give "Radio A (North)".
                        CollectServer.artist = currentRadio.getString("name") + " (" + currentRadio.getString("areaName") + ")";
                        getBinding().thirdText.setText(currentRadio.getString("name"));
                        getBinding().firstText.setText(currentRadio.getString("areaName"));
                        getBinding().secondText.setText(currentRadio.getString("languageName"));
                        if (currentRadio.getBoolean("isCollection")) {
                            getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
                        } else {
                            getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
                        }
                        // The header is shown from the play request until the listener's onPlay
                        // hides it; if the holder has no service, no listener is installed and the
                        // header stays shown.
                        getPlayService().playUrl(currentRadio.getString("mediaSource"));
                        getBinding().headerLayout.setVisibility(View.VISIBLE);
                        getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
                        final PlayService service = PlayManager.Holder.getInstance().service;
                        if (service != null) {
                            // Replaces any earlier listener. onPlay re-highlights selectedIndex
                            // and starts CollectServer through updatePlayback, while onPause only
                            // redraws the highlight and leaves CollectServer as it is.
                            service.stateListener = new PlayStateListener() {
                                @Override
                                public void onPlay() {
                                    getBinding().headerLayout.setVisibility(View.GONE);
                                    getBinding().secondImage.setImageResource(R.drawable.stop_icons);
                                    updatePlayback(selectedIndex);
                                }

                                @Override
                                public void onPause() {
                                    getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
                                    refreshPlaybackItem(selectedIndex);
                                }
                            };
                        }
                        getBinding().footerLayout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // toggle the collection state of the tapped radio
                case 332443 :
                    // Flips isCollection both through the presenter and on the local object. The
                    // object is removed and put back at the same index, so list order is
                    // unchanged.
                    final JSONObject object = radios.get(msg.arg1);
                    try {
                        if (object.getBoolean("isCollection")) {
                            getViewModel().updateFavorite(false, object.getString("id"));
                            object.put("isCollection", false);
                        } else {
                            getViewModel().updateFavorite(true, object.getString("id"));
                            object.put("isCollection", true);
                        }
                        radios.remove(msg.arg1);
                        radios.add(msg.arg1, object);
                        // Re-attaches the adapter, redraws, then restores the saved scroll
                        // position; onCollect, refreshPlaybackItem and the receiver use the same
                        // three steps.
                        getBinding().recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session that onResume starts.
        MobclickAgent.onPageEnd("RadioListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and binding must exist before any getViewModel() or getBinding() call
        // below.
        viewModel = new RadioListPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_list);
        getBinding().setViewModel(getViewModel());
        setTitle(R.string.Internetradio);

        // Redraws the highlight on the "PLAY" and "STOP" broadcasts; it stays registered until
        // onDestroy.
        receiver = new PlayStateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY");
        filter.addAction("STOP");
        registerReceiver(receiver, filter);

        adapter = new RadioListAdapter2(this, radios);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        // Gives the adapter the handler above, whose cases read a list position from arg1.
        adapter.handler = handler;
        getBinding().recyclerView.setLoadMoreEnabled(true);

        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore () {
                // The page number is raised before the request, so each load-more asks for the
                // next page.
                page ++;
                getViewModel().loadList();
            }
        });
        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off,R.color.yellow_on);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                page = 1;
                getViewModel().loadList();
                // The spinner is hidden at once, without waiting for the list request to finish.
                getBinding().refreshLayout.setRefreshing(false);
            }
        });
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // The first attached child may be partly scrolled off, so its top can be
                    // negative. For example, a top of -40 at position 7 later restores item 7
                    // shifted up by 40 px.
                    final View firstVisibleView = ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).getChildAt(0);
                    if (firstVisibleView != null) {
                        scrollOffset = firstVisibleView.getTop();
                        scrollPosition = getBinding().recyclerView.getLayoutManager().getPosition(firstVisibleView);
                    }
                }
            }
        });
        // The first load uses page 1 and empty filters.
        getViewModel().loadList();
    }

    /**
     * A position of 0 or more highlights that row and starts CollectServer; -1 clears the
     * highlight and stops it.
     */
    private void updatePlayback(final int position) {
        refreshPlaybackItem(position);
        if (position >= 0) {
            startService(new Intent(this, CollectServer.class));
        } else {
            stopService(new Intent(RadioListActivity.this, CollectServer.class));
        }
    }

    /**
     * Changes only the highlighted row and leaves CollectServer alone; -1 highlights nothing.
     */
    private void refreshPlaybackItem(final int position) {
        adapter.selectedPosition = position;
        getBinding().recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }

    /**
     *     Scroll to the selected radio
     */
    public void onTop(View view) {
        // Jumps to the selected row without the saved pixel offset.
        getBinding().recyclerView.scrollToPosition(selectedIndex);
    }

    /**
     *     Collection/cancel collection
     */
    public void onCollect(View view) {
        try {
            // Requires currentRadio to be set; the list entry is looked up by its id. The footer
            // that hosts this button is made visible only after a radio has been chosen. Both
            // currentRadio and the list entry are written because currentRadio is static and
            // outlives a recreated activity's list.
            final boolean isCollection = currentRadio.getBoolean("isCollection");
            final String radioId = currentRadio.getString("id");
            // The list is searched by id because it may have been reloaded since the station was
            // tapped. index stays -1 when the station is not in the loaded pages, and then only
            // currentRadio changes.
            int index = -1;
            for (int i = 0; i < radios.size(); i++) {
                if (radioId.equals(radios.get(i).optString("id"))) {
                    index = i;
                    break;
                }
            }
            final JSONObject object = index >= 0 ? radios.get(index) : currentRadio;
            if (isCollection) {
                getViewModel().updateFavorite(false, currentRadio.getString("id"));
                getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
                object.put("isCollection", false);
                currentRadio.put("isCollection", false);
            } else {
                getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
                getViewModel().updateFavorite(true, currentRadio.getString("id"));
                object.put("isCollection", true);
                currentRadio.put("isCollection", true);
            }
            // The toast follows the state before the toggle: a station that was not collected
            // shows the success message.
            if (!isCollection) {
                ToastUtils.showLongToastFromResource(R.string.Collectionofsuccess);
            } else {
                ToastUtils.showLongToastFromResource(R.string.uncollectible);
            }
            // Removing and re-adding at the same index keeps the row in place.
            if (index >= 0) {
                radios.remove(index);
                radios.add(index, object);
            }
            getBinding().recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *     play
     */
    public void onPlay(View view) {
        final PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            // Clears the highlight and stops CollectServer in both branches; when playback starts,
            // the row comes back only through the listener's onPlay.
            updatePlayback(-1);
            if (service.isPlaying()) {
                // The stop icon is swapped here directly rather than through a listener callback.
                service.shutdown();
                getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
            } else {
                try {
                    getBinding().headerLayout.setVisibility(View.VISIBLE);
                    // Needs currentRadio to be non-null; only JSONException is caught.
                    getPlayService().playUrl(currentRadio.getString("mediaSource"));
                    service.stateListener = new PlayStateListener() {
                        @Override
                        public void onPlay() {
                            updatePlayback(selectedIndex);
                            getBinding().headerLayout.setVisibility(View.GONE);
                            getBinding().secondImage.setImageResource(R.drawable.stop_icons);
                        }

                        @Override
                        public void onPause() {
                            refreshPlaybackItem(selectedIndex);
                            getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
                        }
                    };
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RadioListActivity");
        MobclickAgent.onResume(this);
        // The flag is consumed once: it is reset before the filters are applied, so a later return
        // to this screen does not reload the list again.
        if (SelectRadioActivity.submitted) {
            SelectRadioActivity.submitted = false;
            // Each filter follows the same rule: a usable value is applied and its label shown,
            // otherwise the filter is cleared and its label hidden.
            if (CommonUtils.isUsableString(SelectRadioActivity.selectedLanguageId)) {
                filterLanguage = SelectRadioActivity.selectedLanguageId;
                getBinding().firstLabel.setVisibility(View.VISIBLE);
                getBinding().firstLabel.setText(SelectRadioActivity.selectedLanguageName);
            } else {
                filterLanguage = "";
                getBinding().firstLabel.setVisibility(View.GONE);
            }
            if (CommonUtils.isUsableString(SelectRadioActivity.selectedAreaId)) {
                filterRegion = SelectRadioActivity.selectedAreaId;
                getBinding().secondLabel.setVisibility(View.VISIBLE);
                getBinding().secondLabel.setText(SelectRadioActivity.selectedAreaName);
            } else{
                filterRegion = "";
                getBinding().secondLabel.setVisibility(View.GONE);
            }
            if (CommonUtils.isUsableString(SelectRadioActivity.keyword)) {
                filterGenre = SelectRadioActivity.keyword;
                getBinding().thirdLabel.setVisibility(View.VISIBLE);
                getBinding().thirdLabel.setText(SelectRadioActivity.keyword);
            } else {
                filterGenre = "";
                getBinding().thirdLabel.setVisibility(View.GONE);
            }
            page = 1;
            getViewModel().loadList();
        }
        // Reads SelectRadioActivity's statics, not the filter fields. The three values are joined,
        // so the "not filtered" label depends on the combined string rather than on each value.
        if (!CommonUtils.isUsableString(SelectRadioActivity.selectedLanguageId+SelectRadioActivity.selectedAreaId+SelectRadioActivity.keyword)) {
            getBinding().fourthLabel.setVisibility(View.VISIBLE);
            getBinding().fourthLabel.setText(R.string.notfiltered);
        } else {
            getBinding().fourthLabel.setVisibility(View.GONE);
        }
        // On return while a station is playing, restores the footer, hides the header and
        // re-highlights the row. A service that is present but not playing clears the highlight
        // and shows the play icon.
        if (currentRadio != null) {
            final PlayService service = PlayManager.Holder.getInstance().service;
            if (service != null) {
                if (service.isPlaying()) {
                    try {
                        final String avatarUrl = MediaFiles.resolveImageUrl(currentRadio.getString("avatar"));
                        Glide.with(RadioListActivity.this).load(avatarUrl).into(getBinding().thirdImage);
                        CollectServer.artist = currentRadio.getString("name") + " (" + currentRadio.getString("areaName") + ")";
                        getBinding().thirdText.setText(currentRadio.getString("name"));
                        getBinding().firstText.setText(currentRadio.getString("areaName"));
                        getBinding().secondText.setText(currentRadio.getString("languageName"));
                        if (currentRadio.getBoolean("isCollection")) {
                            getBinding().firstImage.setImageResource(R.drawable.collect_icon_off);
                        } else {
                            getBinding().firstImage.setImageResource(R.drawable.collect_icon_on);
                        }
                        getBinding().footerLayout.setVisibility(View.VISIBLE);
                        getBinding().headerLayout.setVisibility(View.GONE);
                        adapter.selectedPosition = selectedIndex;
                        getBinding().secondImage.setImageResource(R.drawable.stop_icons);
                        updatePlayback(selectedIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    updatePlayback(-1);
                    getBinding().secondImage.setImageResource(R.drawable.audio_play_icons);
                }
            }
        }
    }

    /**
     *     Filter
     */
    public void onMore(View view) {
        // SelectRadioActivity reports the choice through its static fields, which onResume reads.
        startActivity(new Intent(this, SelectRadioActivity.class));
    }

    final class PlayStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Redraws for either action using the shared selectedIndex; the intent's action is not
            // checked.
            adapter.selectedPosition = selectedIndex;
            getBinding().recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ((LinearLayoutManager)getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        final PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            // Drops the listener so the service no longer holds callbacks that touch this
            // activity's views.
            service.stateListener = null;
        }
        // Clears the shared filter state so the next instance starts unfiltered and does not
        // re-apply an old submit.
        SelectRadioActivity.submitted = false;
        SelectRadioActivity.selectedAreaId = "";
        SelectRadioActivity.selectedLanguageId = "";
        SelectRadioActivity.keyword = "";
    }

}
