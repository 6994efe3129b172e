/*
 * Builds a vertical list of the member's dynamics with pull-to-refresh and load-more, and plays
 * inline videos as the list scrolls. On creation an RxTask fetches the profile, then sets the
 * avatar image, an animated background and the adapter's cover URL. Whether or not that fetch
 * succeeds, it then starts a DynamicListLoader. Load-more increments pageNo and refresh resets it
 * to 1 before starting a loader; the loader reads pageNo and pageSize from this fragment and
 * writes dataList, pageNo and the empty view back into it. When scrolling stops, the first fully
 * visible video starts; rows that detach release their video, and onPause releases the shared
 * player manager.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter3;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class DynamicFragment extends BaseBindingFragment {

    public static boolean isFirstVisible = true;

    LoadMoreRecyclerView recyclerView;


    DynamicAdapter3 adapter;
    /**
     * The adapter is built around this list, and DynamicListLoader clears and appends to this same
     * object before notifying the adapter, so the field is never reassigned.
     */
    List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    Handler handler;

    /**
     * Starts at 1, is incremented by load-more, reset to 1 by refresh, and overwritten with the
     * server's pageNo whenever a loader result parses.
     */
    int pageNo = 1;
    int pageSize;
    SwipeRefreshLayout refreshLayout;
    View shareItemView;
    LinearLayout emptyView;

    ImageView avatarView;

    /**
     * Holds the last video that the idle-scroll pass found fully visible; it is recorded even when
     * the video's tag stops it from starting.
     */
    IjkVideoView playingVideo;

    public DynamicFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.my_user_dinamic_layout, container, false);


        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycler_v);
        adapter = new DynamicAdapter3(getActivity(), dataList, handler);
        shareItemView = rootView.findViewById(R.id.dynaimic_shat_item_view);
        avatarView = (ImageView) rootView.findViewById(R.id.dynamic_shar_image_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.dynamic_shar_image_view_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.showActions = true;
        recyclerView.setLoadMoreEnabled(true);
        // pageNo is incremented before the loader runs, so its work() requests the next page: from
        // page 2, load-more asks for page 3.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                new DynamicListLoader(DynamicFragment.this).execute();
            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiprefresh_layout);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // Resetting to 1 makes the loader's result clear dataList before appending, so a
                // refresh replaces the list instead of extending it.
                pageNo = 1;
                new DynamicListLoader(DynamicFragment.this).execute();
                // The spinner is hidden as soon as execute() returns, not when the loader's result
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            // These are fields of the listener so the range computed in onScrolled is still there
            // when onScrollStateChanged runs.
            int firstVisibleItem, lastVisibleItem,visibleItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();

                firstVisibleItem=layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem=layoutManager.findLastVisibleItemPosition();

                // For example, first 3 and last 5 give 3, so the idle loop inspects attached
                // children 0, 1 and 2. Child indices count attached views, not adapter positions.
                visibleItemCount=lastVisibleItem-firstVisibleItem+1;

                super.onScrolled(recyclerView, dx, dy);



            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, play the first fully visible video and release videos scrolled away
                    for(int i=0; i<visibleItemCount;i++) {

                        // Child i is an attached row view; rows without the video view return null
                        // from findViewById and are skipped.
                        if(recyclerView != null && recyclerView.getChildAt(i) != null){
                            final IjkVideoView videoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                            if (videoView!=null) {

                                Rect rect = new Rect();
                                // getLocalVisibleRect fills rect with the part of the view that is
                                // not clipped, in the view's own coordinates; for example, a
                                // 400-pixel view with 100 pixels hidden at the top gives top 100
                                // and bottom 400.
                                boolean b = videoView.getLocalVisibleRect(rect);
                                int viewheight = videoView.getHeight();

                                // The tag under R.string.Aboutlearning must be set on every video
                                // view, because toString() on a missing tag throws here and again
                                // at the start check below.
                                LogUtil.logError("_______autoPlayVideo________", rect.top + "_______" + rect.bottom + "__________________" + viewheight + "_________" + b + "_____" + lastVisibleItem +"__" + videoView.getTag(R.string.Aboutlearning).toString());



                                // Fully visible means nothing is clipped at either edge: top 0 and
                                // bottom equal to the view's height.
                                if (rect.top == 0 && rect.bottom == viewheight) {
                                    playingVideo = videoView;
                                    // A video tagged "GONE" is not started, but the loop still
                                    // stops at it.
                                    if (!videoView.getTag(R.string.Aboutlearning).toString().equals("GONE")) {
                                        videoView.start();
                                    }
                                    // Only one video is handled per idle pass; children after it
                                    // are not checked, so none of them is released here.
                                    break;

                                } else if (rect.top > 150) {
                                    videoView.release();
                                }
                            }

                        }
                    }
                }
            }
        });

       recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

           @Override
           public void onChildViewAttachedToWindow(View view) {
           }

           @Override
           public void onChildViewDetachedFromWindow(View view) {

               IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.ijkview);
               // A full-screen video is kept so that playback survives its row leaving the list.
               if (videoView != null && !videoView.isFullScreen()){
                   videoView.release();
               }
           }



       });

        new RxTask() {
            @Override
            public final void onResult(Object o) {
                String content = (String) o;
                // When work() emits null after a failed fetch, the header is skipped and the list
                // load below still runs.
                if (StringUtil.isNotEmpty(content)) {
                    try {
                        JSONObject member = new JSONObject(content);
                        String largeAvatarUrl = "" + member.getString("avatar");
                        String nickname = "" + member.getString("nickname");
                        // The nickname is stored in the "user_info" preferences for reading
                        // elsewhere.
                        PrefStore.open("user_info").put("nickname",nickname);
                        String avatajkr = "" + largeAvatarUrl;
                        if (StringUtil.isNotEmpty(avatajkr)) {
                            final Integer w = 85;
                            Integer h = 85;
                            Integer blurRadius = 98;
                            String url = MediaFiles.buildImageUrl(avatajkr);
                            // The cover URL is set before notifyDataSetChanged below, so the rows
                            // rebind with it.
                            adapter.coverUrl = url;
                            // getActivity() is null if the fragment was detached before the result
                            // arrived, and Glide.with needs a live activity.
                            if (getActivity() != null) {
                                Glide.with(getActivity()).load(url).into(avatarView);
                            }
                            shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
                            // The cast needs that drawable resource to be an animation list;
                            // start() runs the frame animation on the share view's background.
                            AnimationDrawable drawable = (AnimationDrawable) shareItemView.getBackground();
                            drawable.start();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {

                    }
                }
                // The first list load is started only from here, so the list always comes after
                // the profile request.
                new DynamicListLoader(DynamicFragment.this).execute();
                super.onResult(content);
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {

                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // A failed result passes null to onResult.

                String s = result.success ? result.data.toString() : null;


                subscriber.onNext(s);
            }
        }.execute();

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player manager's video when the fragment pauses, so nothing keeps playing
        // off screen.
        VideoPlayerManager.getInstance().release();

    }
}
