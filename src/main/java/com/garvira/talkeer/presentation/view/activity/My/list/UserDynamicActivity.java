/*
 * Shows one member's posts in a paged list with pull-to-refresh, load-more, video autoplay on
 * scroll and per-row actions. onCreate reads the member id, name and count from the Intent, wires
 * the views and listeners, then calls syncUserInfo, whose profile task starts the first-page
 * request from its onResult. Three RxTask requests (initial, refresh, load more) share pageNo,
 * pass it to getAllDynamicPage and turn each returned item into a HashMap appended to dynamicList,
 * the same list object the adapter displays; a server pageNo of 1 clears the list first. The
 * adapter is handed handler, whose message codes open other screens, like or unlike, delete, save
 * or unsave a post, and flip the mute flags. Video views are started or released by scroll
 * position, by row detach and in onPause.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PraiseCountActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.RowMenuMessages;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter3;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Relies on TalkeerBaseActivity for setTitleText, startFloatWindow and showCopyTranslationDialog,
 * and overrides its syncUserInfo. The member whose posts are listed comes from the Intent and can
 * differ from the signed-in member.
 */
public class UserDynamicActivity extends TalkeerBaseActivity {
    /**
     * One map per post, keyed by the JSON field names. The same list object is given to the
     * adapter and later assigned to adapter.items, so clearing or adding here changes what the
     * adapter shows after notifyDataSetChanged. Most values are Strings, but "liked" and
     * "isFavorite" are Booleans, "images" is a JSONArray or the String "[]", and "likeCount"
     * becomes an Integer after a like toggle.
     */
    List<HashMap<String, Object>> dynamicList = new ArrayList<HashMap<String, Object>>();
    /**
     * Built in onCreate from this activity, dynamicList and handler; its showActions and coverUrl
     * fields are set from this class.
     */
    DynamicAdapter3 adapter;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * The video picked by the last idle scroll pass; it stays null until some row's video is found
     * fully visible, and message 4545 only acts on it when it is non-null and playing.
     */
    IjkVideoView currentVideoView;

    /**
     * Share views make up the empty state: shareImageLayout replaces the list when no rows exist,
     * shareImageView gets the avatar in syncUserInfo, and shareItemView's background is animated
     * there.
     */
    View shareItemView;
    ImageView shareImageView;
    LinearLayout shareImageLayout;

    /**
     * Filled from the Intent extra "id"; compared with the session member id to decide showActions
     * and sent with every page request.
     */
    String userId = "";
    String userName = "";
    String postCount = "";
    /**
     * Shared by the initial, refresh and load-more tasks: each work() reads it to build the
     * request and each successful onResult replaces it with the server's pageNo.
     */
    int pageNo = 1;
    /**
     * Rows per request, sent as text. Example: page 2 is requested as "2" and "10".
     */
    int pageSize = 10;
    /**
     * Row index read by message 99999 to pick the post to delete.
     */
    int selectedPosition = 0;
    public static boolean autoPlay = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic);
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        postCount = getIntent().getStringExtra("count");

        // The title is set only when both extras pass isUsableString. Example: count "12" gives
        // the name, then the Allposts string, then "(12)".
        if (StringUtil.isUsableString(userName) && StringUtil.isUsableString(postCount)) {
            setTitleText(userName + getString(R.string.Allposts) + "(" + postCount + ")");
        }

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        // handler is a field initializer, so it already exists when the adapter receives it here.
        adapter = new DynamicAdapter3(this, dynamicList,handler);
        shareItemView = findViewById(R.id.dynaimic_shat_item_view);
        shareImageView = (ImageView)findViewById(R.id.dynamic_shar_image_view);
        shareImageLayout = (LinearLayout)findViewById(R.id.dynamic_shar_image_view_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Actions on rows are shown only when the listed member is the signed-in member.
        if (userId.equals(Application.session.getMemberId())) {
            adapter.showActions = true;
        } else {
            adapter.showActions = false;
        }

        // Load-more is on from the start; every onResult below switches it on again.
        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // pageNo is raised before the request so that work() asks for the next page, and
                // onResult then overwrites it with the server's pageNo, or lowers it again when the
                // request fails. Example: after page 1, scrolling to the end requests page 2 and
                // appends its rows. If the answer carried pageNo 1, the list would be cleared and
                // rebuilt instead.
                pageNo++;
                // work() performs the request and emits one String, the result data as text or
                // null when result.success is false; onResult receives that String.
                new RxTask<String>() {
                    @Override
                    public final void onResult(String data) {
                        // Runs before the null and parse checks, so a failed or malformed answer
                        // also leaves load-more enabled.
                        recyclerView.setLoadMoreEnabled(true);
                        if (data == null) {
                            // Steps back so the next scroll asks for the same page again. Example:
                            // pageNo 2 becomes 3 before the request; on failure it returns to 2,
                            // and the next scroll asks for 3 again.
                            pageNo--;
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(data);
                            // getInt throws when "pageNo" is missing, sending control to the catch
                            // with the list untouched.
                            pageNo = obj.getInt("pageNo");
                            // Writes the raw response to the log under the tag "____".
                            LogUtil.logError("____", data);
                            if (pageNo == 1) {
                                // first page, reset cache
                                dynamicList.clear();
                            }

                            // Parsing stops at the first item that lacks a key read with
                            // getString, getBoolean or getJSONArray. Rows added before it stay in
                            // dynamicList, the empty-state handling below is skipped, and the catch
                            // refreshes the adapter. Keys guarded by has() are optional.
                            JSONArray jsonArr = obj.getJSONArray("datas");
                            // Each item becomes one map. A missing required key throws part way
                            // through, and that item is not added.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject item = jsonArr.getJSONObject(i);
                                final HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("createTime", item.getString("createTime"));
                                map.put("lastComment", item.getString("lastComment"));
                                map.put("dynamictype", item.getString("dynamictype"));
                                // Keys read with getString must be present, but a value rejected
                                // by StringUtil.isUsableString is stored as "0". The same pattern
                                // covers likeCount, answers, followers, revisers, commentCount,
                                // trans, audioSecond and comments.
                                if(StringUtil.isUsableString(item.getString("second"))){
                                    map.put("second", item.getString("second"));
                                }else{
                                    map.put("second", "0");
                                }
                                if(StringUtil.isUsableString(item.getString("likeCount"))){
                                    map.put("likeCount", item.getString("likeCount"));
                                }else{
                                    map.put("likeCount", "0");
                                }
                                map.put("subject", item.getString("subject"));
                                if(StringUtil.isUsableString(item.getString("answers"))){
                                    map.put("answers", item.getString("answers"));
                                }else{
                                    map.put("answers", "0");
                                }

                                map.put("langIds", ""+item.getString("langIds"));
                                map.put("sLangId", ""+item.getString("sLangId"));
                                map.put("id", ""+item.getString("id"));
                                if(StringUtil.isUsableString(item.getString("followers"))){
                                    map.put("followers", item.getString("followers"));
                                }else{
                                    map.put("followers", "0");
                                }
                                map.put("browseCount", ""+item.getString("browseCount"));

                                if(StringUtil.isUsableString(item.getString("revisers"))){
                                    map.put("revisers", item.getString("revisers"));
                                }else{
                                    map.put("revisers", "0");
                                }

                                // shareCount and practiceAmount are optional and fall back to an
                                // empty string, not to "0" as the required counts do, so readers
                                // of these keys should not assume a number.
                                if(item.has("shareCount")){
                                    map.put("shareCount", item.getString("shareCount"));
                                }else{
                                    map.put("shareCount", "");
                                }

                                map.put("text", item.getString("text"));
                                map.put("audio", item.getString("audio"));
                                // endTime, videoCover, videoUri, videoImage, period, likeShip and
                                // recordCount are only put when present, so a row map may lack
                                // these keys entirely.
                                if (item.has("endTime")) {
                                    map.put("endTime", item.getString("endTime"));
                                }

                                map.put("memberId", item.getString("memberId"));

                                if(item.has("practiceAmount")){
                                    map.put("practiceAmount", item.getString("practiceAmount"));
                                }else{
                                    map.put("practiceAmount", "");
                                }

                                if(item.has("videoCover")){
                                    map.put("videoCover", item.getString("videoCover"));
                                }

                                if(item.has("subject")){
                                    map.put("subject", item.getString("subject"));
                                }

                                if (item.has("videoUri")) {
                                    map.put("videoUri", item.getString("videoUri"));
                                }

                                if(item.has("videoImage")){
                                    map.put("videoImage", item.getString("videoImage"));
                                }

                                if(item.has("period")){
                                    map.put("period", item.getString("period"));
                                }

                                if(item.has("likeShip")){
                                    map.put("likeShip", item.getString("likeShip"));
                                }

                                // isFavorite and liked are stored as Boolean objects; message 3
                                // casts "liked" straight to Boolean. org.json's getBoolean also
                                // accepts the strings "true" and "false" and throws for anything
                                // else.
                                map.put("isFavorite", item.getBoolean("isFavorite"));
                                map.put("nickname", item.getString("nickname"));
                                map.put("liked", item.getBoolean("liked"));
                                if (item.has("recordCount")) {
                                    map.put("recordCount", item.getString("recordCount"));
                                }

                                map.put("browsed", "" + item.getString("browsed"));
                                map.put("tLangName", "" + item.getString("tLangName"));

                                if(StringUtil.isUsableString(item.getString("commentCount"))){
                                    map.put("commentCount", item.getString("commentCount"));
                                }else{
                                    map.put("commentCount", "0");
                                }

                                map.put("avatar", item.getString("avatar"));
                                map.put("content", item.getString("content"));
                                map.put("record", "" + item.getString("record"));

                                if(StringUtil.isUsableString(item.getString("trans"))){
                                    map.put("trans", item.getString("trans"));
                                }else{
                                    map.put("trans", "0");
                                }


                                if(StringUtil.isUsableString(item.getString("audioSecond"))){
                                    map.put("audioSecond", item.getString("audioSecond"));
                                }else{
                                    map.put("audioSecond", "0");
                                }

                                map.put("langNames", item.getString("langNames"));
                                map.put("langName", item.getString("langName"));
                                map.put("sLangName", item.getString("sLangName"));
                                map.put("langId", item.getString("langId"));
                                map.put("tLangId", item.getString("tLangId"));
                                map.put("memberId", item.getString("memberId"));

                                if(StringUtil.isUsableString(item.getString("comments"))){
                                    map.put("comments", item.getString("comments"));
                                }else{
                                    map.put("comments", "0");
                                }

                                // getString on an array value returns its JSON text. Example: []
                                // has length 2 and stores the String "[]"; ["a.jpg"] has length 9
                                // and stores the JSONArray itself, so "images" may hold either
                                // type.
                                String s = item.getString("images").toString();

                                // a short value means there are no images
                                if (s.length() > 5) {
                                    map.put("images", item.getJSONArray("images"));
                                } else {
                                    map.put("images", "[]");
                                }

                                // Added only after every required key has been read.
                                dynamicList.add(map);
                            }

                            if (pageNo == 1) {
                                // Setting the same adapter again on the first page makes the
                                // RecyclerView drop its current row views and bind new ones; later
                                // pages only notify.
                                recyclerView.setAdapter(adapter);
                            }

                            adapter.notifyDataSetChanged();

                            if (dynamicList.size() == 0) { // no data, show share to start
                                shareImageLayout.setVisibility(View.VISIBLE);
                                // The click listener is set again on each empty answer and
                                // replaces the previous one.
                                shareImageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens SendDynamicActivity with no extras.
                                        startActivity(new Intent(UserDynamicActivity.this, SendDynamicActivity.class));
                                    }
                                });
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                shareImageLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // data format error
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void work(Subscriber<? super String> subscriber) throws Throwable {
                        // Sends userId, pageNo and pageSize as strings; pageNo has already been
                        // raised by onLoadMore.
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(userId, "" + pageNo, "" + pageSize);
                        subscriber.onNext(result.success ? result.data.toString() : null);
                    }
                }.execute();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        // Four colours alternate the two yellow resources in the refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The reset makes work() ask for the first page, and a successful answer with
                // pageNo 1 clears dynamicList before the new rows are added.
                pageNo = 1;
                new RxTask<String>() {
                    @Override
                    public final void onResult(String data) {
                        recyclerView.setLoadMoreEnabled(true);
                        if (data == null) {
                            // pageNo stays at 1 on failure, and the rows already shown remain,
                            // because clearing only happens after a parsed answer.
                            return;
                        }
                        try {

                            JSONObject obj = new JSONObject(data);
                            pageNo = obj.getInt("pageNo");
                            LogUtil.logError("____", data);
                            if (pageNo == 1) {
                                // first page, reset cache
                                dynamicList.clear();
                            }

                            JSONArray jsonArr = obj.getJSONArray("datas");

                            // Same row mapping as in the load-more task. A change to keys or
                            // defaults must be made in all three copies, or rows from the initial
                            // load, refresh and later pages will differ.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject item = jsonArr.getJSONObject(i);
                                final HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("createTime", item.getString("createTime"));
                                map.put("lastComment", item.getString("lastComment"));
                                map.put("dynamictype", item.getString("dynamictype"));
                                if(StringUtil.isUsableString(item.getString("second"))){
                                    map.put("second", item.getString("second"));
                                }else{
                                    map.put("second", "0");
                                }
                                if(StringUtil.isUsableString(item.getString("likeCount"))){
                                    map.put("likeCount", item.getString("likeCount"));
                                }else{
                                    map.put("likeCount", "0");
                                }
                                map.put("subject", item.getString("subject"));
                                if(StringUtil.isUsableString(item.getString("answers"))){
                                    map.put("answers", item.getString("answers"));
                                }else{
                                    map.put("answers", "0");
                                }

                                map.put("langIds", ""+item.getString("langIds"));
                                map.put("sLangId", ""+item.getString("sLangId"));
                                map.put("id", ""+item.getString("id"));
                                if(StringUtil.isUsableString(item.getString("followers"))){
                                    map.put("followers", item.getString("followers"));
                                }else{
                                    map.put("followers", "0");
                                }
                                map.put("browseCount", ""+item.getString("browseCount"));

                                if(StringUtil.isUsableString(item.getString("revisers"))){
                                    map.put("revisers", item.getString("revisers"));
                                }else{
                                    map.put("revisers", "0");
                                }

                                if(item.has("shareCount")){
                                    map.put("shareCount", item.getString("shareCount"));
                                }else{
                                    map.put("shareCount", "");
                                }

                                map.put("text", item.getString("text"));
                                map.put("audio", item.getString("audio"));
                                if (item.has("endTime")) {
                                    map.put("endTime", item.getString("endTime"));
                                }

                                map.put("memberId", item.getString("memberId"));

                                if(item.has("practiceAmount")){
                                    map.put("practiceAmount", item.getString("practiceAmount"));
                                }else{
                                    map.put("practiceAmount", "");
                                }

                                if(item.has("videoCover")){
                                    map.put("videoCover", item.getString("videoCover"));
                                }

                                if(item.has("subject")){
                                    map.put("subject", item.getString("subject"));
                                }

                                if (item.has("videoUri")) {
                                    map.put("videoUri", item.getString("videoUri"));
                                }

                                if(item.has("videoImage")){
                                    map.put("videoImage", item.getString("videoImage"));
                                }

                                if(item.has("period")){
                                    map.put("period", item.getString("period"));
                                }

                                if(item.has("likeShip")){
                                    map.put("likeShip", item.getString("likeShip"));
                                }

                                map.put("isFavorite", item.getBoolean("isFavorite"));
                                map.put("nickname", item.getString("nickname"));
                                map.put("liked", item.getBoolean("liked"));
                                if (item.has("recordCount")) {
                                    map.put("recordCount", item.getString("recordCount"));
                                }

                                map.put("browsed", "" + item.getString("browsed"));
                                map.put("tLangName", "" + item.getString("tLangName"));

                                if(StringUtil.isUsableString(item.getString("commentCount"))){
                                    map.put("commentCount", item.getString("commentCount"));
                                }else{
                                    map.put("commentCount", "0");
                                }

                                map.put("avatar", item.getString("avatar"));
                                map.put("content", item.getString("content"));
                                map.put("record", "" + item.getString("record"));

                                if(StringUtil.isUsableString(item.getString("trans"))){
                                    map.put("trans", item.getString("trans"));
                                }else{
                                    map.put("trans", "0");
                                }


                                if(StringUtil.isUsableString(item.getString("audioSecond"))){
                                    map.put("audioSecond", item.getString("audioSecond"));
                                }else{
                                    map.put("audioSecond", "0");
                                }

                                map.put("langNames", item.getString("langNames"));
                                map.put("langName", item.getString("langName"));
                                map.put("sLangName", item.getString("sLangName"));
                                map.put("langId", item.getString("langId"));
                                map.put("tLangId", item.getString("tLangId"));
                                map.put("memberId", item.getString("memberId"));

                                if(StringUtil.isUsableString(item.getString("comments"))){
                                    map.put("comments", item.getString("comments"));
                                }else{
                                    map.put("comments", "0");
                                }

                                String s = item.getString("images").toString();

                                // a short value means there are no images
                                if (s.length() > 5) {
                                    map.put("images", item.getJSONArray("images"));
                                } else {
                                    map.put("images", "[]");
                                }

                                dynamicList.add(map);
                            }

                            if (pageNo == 1) {
                                recyclerView.setAdapter(adapter);
                            }

                            adapter.notifyDataSetChanged();

                            if (dynamicList.size() == 0) { // no data, show share to start
                                shareImageLayout.setVisibility(View.VISIBLE);
                                shareImageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(UserDynamicActivity.this, SendDynamicActivity.class));
                                    }
                                });
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                shareImageLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // data format error
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void work(Subscriber<? super String> subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(userId, "" + pageNo, "" + pageSize);
                        subscriber.onNext(result.success ? result.data.toString() : null);
                    }
                }.execute();
                // Turns the spinner off right after the task is started, not from onResult.
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			// Kept between callbacks: onScrolled stores the range and onScrollStateChanged reads
			// it when scrolling stops. visibleCount starts at 0, so an idle state before any
			// onScrolled checks no children.
			int firstVisible;
			int lastVisible;
			int visibleCount;
			@Override
			public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				/* first and last visible views, to walk over all views on screen */
				final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();//获取recyclerView的布局管理器
				firstVisible = layoutManager.findFirstVisibleItemPosition();//获取第一个可见view的位置
				lastVisible = layoutManager.findLastVisibleItemPosition();//获取最后一个可见view的位置
				// Example: firstVisible 3 and lastVisible 6 give visibleCount 4, so the loop in
				// onScrollStateChanged checks child indices 0, 1, 2 and 3.
				visibleCount = lastVisible - firstVisible + 1;//可迭代出的孩子数量
				// The range is computed before the superclass call and does not depend on dx or
				// dy.
				super.onScrolled(recyclerView, dx, dy);
			}
			@Override
			public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Only the IDLE state below triggers the video pass; dragging and settling do
				// nothing here.
				super.onScrollStateChanged(recyclerView, newState);
				// 已经停止滚动
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					/* play the first fully visible video, stop videos scrolled far down */
					for (int i = 0; i < visibleCount; i++) {
						// getChildAt counts attached child views from the top of the RecyclerView,
						// not adapter positions.
						if (recyclerView != null && recyclerView.getChildAt(i) != null) {
							// Rows whose layout has no ijkview view are skipped.
							IjkVideoView videoView = (IjkVideoView)recyclerView.getChildAt(i).findViewById(R.id.ijkview);
							if (videoView != null) {

								Rect rect = new Rect();
								// getLocalVisibleRect fills rect with the visible part of the
								// video in the view's own coordinates, so top 0 and bottom equal
								// to height mean no edge is clipped.
								boolean localVisibleRect = videoView.getLocalVisibleRect(rect);
								int height = videoView.getHeight();

								// Logs the rect, height, visibility result, lastVisible and the
								// Aboutlearning tag for each checked video.
								LogUtil.logError("_______autoPlayVideo________",rect.top+"_______"+rect.bottom+"__________________"+height+"_________"+localVisibleRect
										+ "_____" + lastVisible
										+ "__" + videoView.getTag(R.string.Aboutlearning).toString());

								// Example with height 400: rect 0 to 400 is fully visible, so the
								// video starts and the loop stops; rect 200 to 400 has top above
								// 150 and is released; rect 100 to 400 is left as it is.
								if (rect.top == 0 && rect.bottom == height) {
									currentVideoView = videoView;
									// A tag of "GONE" keeps the video from starting, but it still
									// becomes currentVideoView and ends the search.
									if (!videoView.getTag(R.string.Aboutlearning).toString().equals("GONE")) {
										videoView.start();
									}
									// Only the first fully visible video is handled; children
									// after it are not checked in this pass.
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

        // stop the row's video unless it is in full screen
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public final void onChildViewDetachedFromWindow(View view) {


                // Rows without an ijkview view end the callback at the null check below.
                IjkVideoView videoView = (IjkVideoView)view.findViewById(R.id.ijkview);

                if (videoView == null) {
                    return;
                }

                // A video in full screen is kept playing after its row leaves the screen.
                if(!videoView.isFullScreen()){
                    videoView.release();
                }
            }
        });

        // The first page is fetched from inside syncUserInfo's onResult, so it waits for the
        // profile request to finish.
        syncUserInfo();
    }

    @Override
    public final void syncUserInfo() {

        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // getProfile takes no member id, unlike the page request, which uses userId.
                Result b = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                subscriber.onNext(b.success ? b.data.toString() : null);
            }

            @Override
            public final void onResult(String data) {
                // An unusable answer skips the profile part only; the page request below still
                // runs.
                if (StringUtil.isUsableString(data)) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        // The avatar is read first, but a missing "nickname" throws before it is
                        // used, so neither value is applied.
                        String avatar = obj.getString("avatar");

                        // cache user info
                        PrefStore.open("user_info").put("nickname", obj.getString("nickname"));

                        if(StringUtil.isUsableString(avatar)) {
                            String coverUrl = MediaFiles.buildImageUrl(avatar);
                            // Gives the adapter the cover URL; the notifyDataSetChanged below lets
                            // bound rows pick it up.
                            adapter.coverUrl = coverUrl;
                            // Glide loads the avatar into the empty-state image.
                            Glide.with(UserDynamicActivity.this).load(coverUrl).into(shareImageView);
                            shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);

                            // The cast requires remote_recording_transition to be an animation
                            // drawable; otherwise a ClassCastException is thrown, which the
                            // JSONException catch does not handle.
                            AnimationDrawable frameAnimation = (AnimationDrawable) shareItemView.getBackground();
                            frameAnimation.start();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // data format error
                    }
                }

                // Uses pageNo as it stands; on the call from onCreate it still holds its initial
                // 1.
                new RxTask<String>() {
                    @Override
                    public final void onResult(String data) {
                        recyclerView.setLoadMoreEnabled(true);
                        // On failure the list stays empty and both the share layout and the list
                        // keep the visibility the layout gave them.
                        if (data == null) {
                            return;
                        }
                        try {

                            JSONObject obj = new JSONObject(data);
                            pageNo = obj.getInt("pageNo");
                            LogUtil.logError("____", data);
                            if (pageNo == 1) {
                                // first page, reset cache
                                dynamicList.clear();
                            }

                            JSONArray jsonArr = obj.getJSONArray("datas");

                            // Third copy of the row mapping; keep it in step with the load-more
                            // and refresh tasks.
                            for (int i = 0; i <jsonArr.length(); i++) {
                                JSONObject item = jsonArr.getJSONObject(i);
                                final HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("createTime", item.getString("createTime"));
                                map.put("lastComment", item.getString("lastComment"));
                                map.put("dynamictype", item.getString("dynamictype"));
                                if(StringUtil.isUsableString(item.getString("second"))){
                                    map.put("second", item.getString("second"));
                                }else{
                                    map.put("second", "0");
                                }
                                if(StringUtil.isUsableString(item.getString("likeCount"))){
                                    map.put("likeCount", item.getString("likeCount"));
                                }else{
                                    map.put("likeCount", "0");
                                }
                                map.put("subject", item.getString("subject"));
                                if(StringUtil.isUsableString(item.getString("answers"))){
                                    map.put("answers", item.getString("answers"));
                                }else{
                                    map.put("answers", "0");
                                }

                                map.put("langIds", ""+item.getString("langIds"));
                                map.put("sLangId", ""+item.getString("sLangId"));
                                map.put("id", ""+item.getString("id"));
                                if(StringUtil.isUsableString(item.getString("followers"))){
                                    map.put("followers", item.getString("followers"));
                                }else{
                                    map.put("followers", "0");
                                }
                                map.put("browseCount", ""+item.getString("browseCount"));

                                if(StringUtil.isUsableString(item.getString("revisers"))){
                                    map.put("revisers", item.getString("revisers"));
                                }else{
                                    map.put("revisers", "0");
                                }

                                if(item.has("shareCount")){
                                    map.put("shareCount", item.getString("shareCount"));
                                }else{
                                    map.put("shareCount", "");
                                }

                                map.put("text", item.getString("text"));
                                map.put("audio", item.getString("audio"));
                                if (item.has("endTime")) {
                                    map.put("endTime", item.getString("endTime"));
                                }

                                map.put("memberId", item.getString("memberId"));

                                if(item.has("practiceAmount")){
                                    map.put("practiceAmount", item.getString("practiceAmount"));
                                }else{
                                    map.put("practiceAmount", "");
                                }

                                if(item.has("videoCover")){
                                    map.put("videoCover", item.getString("videoCover"));
                                }

                                if(item.has("subject")){
                                    map.put("subject", item.getString("subject"));
                                }

                                if (item.has("videoUri")) {
                                    map.put("videoUri", item.getString("videoUri"));
                                }

                                if(item.has("videoImage")){
                                    map.put("videoImage", item.getString("videoImage"));
                                }

                                if(item.has("period")){
                                    map.put("period", item.getString("period"));
                                }

                                if(item.has("likeShip")){
                                    map.put("likeShip", item.getString("likeShip"));
                                }

                                map.put("isFavorite", item.getBoolean("isFavorite"));
                                map.put("nickname", item.getString("nickname"));
                                map.put("liked", item.getBoolean("liked"));
                                if (item.has("recordCount")) {
                                    map.put("recordCount", item.getString("recordCount"));
                                }

                                map.put("browsed", "" + item.getString("browsed"));
                                map.put("tLangName", "" + item.getString("tLangName"));

                                if(StringUtil.isUsableString(item.getString("commentCount"))){
                                    map.put("commentCount", item.getString("commentCount"));
                                }else{
                                    map.put("commentCount", "0");
                                }

                                map.put("avatar", item.getString("avatar"));
                                map.put("content", item.getString("content"));
                                map.put("record", "" + item.getString("record"));

                                if(StringUtil.isUsableString(item.getString("trans"))){
                                    map.put("trans", item.getString("trans"));
                                }else{
                                    map.put("trans", "0");
                                }


                                if(StringUtil.isUsableString(item.getString("audioSecond"))){
                                    map.put("audioSecond", item.getString("audioSecond"));
                                }else{
                                    map.put("audioSecond", "0");
                                }

                                map.put("langNames", item.getString("langNames"));
                                map.put("langName", item.getString("langName"));
                                map.put("sLangName", item.getString("sLangName"));
                                map.put("langId", item.getString("langId"));
                                map.put("tLangId", item.getString("tLangId"));
                                map.put("memberId", item.getString("memberId"));

                                if(StringUtil.isUsableString(item.getString("comments"))){
                                    map.put("comments", item.getString("comments"));
                                }else{
                                    map.put("comments", "0");
                                }

                                String s = item.getString("images").toString();

                                // a short value means there are no images
                                if (s.length() > 5) {
                                    map.put("images", item.getJSONArray("images"));
                                } else {
                                    map.put("images", "[]");
                                }

                                dynamicList.add(map);
                            }

                            if (pageNo == 1) {
                                recyclerView.setAdapter(adapter);
                            }

                            adapter.notifyDataSetChanged();

                            if (dynamicList.size() == 0) { // no data, show share to start
                                shareImageLayout.setVisibility(View.VISIBLE);
                                shareImageLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(UserDynamicActivity.this, SendDynamicActivity.class));
                                    }
                                });
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                shareImageLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // data format error
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void work(Subscriber<? super String> subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(userId, "" + pageNo, "" + pageSize);
                        subscriber.onNext(result.success ? result.data.toString() : null);
                    }
                }.execute();

                // Called after the page task has been started, with the profile data string.
                super.onResult(data);
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause releases the shared VideoPlayerManager player, including the pauses caused
        // by the screens the handler opens.
        VideoPlayerManager.getInstance().release();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. msg.what
     * selects the action; msg.obj carries a row index as an Integer for codes 1, 3 and 98989898,
     * JSON text for the save and unsave codes, and plain text for 98989899 and 3254435.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 查看详情
                    // msg.obj must be an Integer index into dynamicList; an index outside the list
                    // throws IndexOutOfBoundsException.
                    int pos1 = (Integer) msg.obj;
                    final HashMap<String, Object> map1 = dynamicList.get(pos1);

                    Intent intent = new Intent(UserDynamicActivity.this, DynamicDetailedActivity.class);
                    // Only the post id is passed to the detail screen.
                    intent.putExtra("id", map1.get("id").toString());
                    startActivity(intent);
                    break;

                case 2:// 点赞详情
                    // Opens PraiseCountActivity without saying which post.
                    startActivity(new Intent(UserDynamicActivity.this, PraiseCountActivity.class));
                    break;

                case 3:// 点赞
                    int pos2 = (Integer) msg.obj;
                    final HashMap<String, Object> map2 = dynamicList.get(pos2);
                    // The stored Boolean decides the request: a liked post is unliked, any other
                    // is liked.
                    boolean isLiked = (Boolean) map2.get("liked");
                    final String likeId = map2.get("id").toString();

                    if (isLiked) {
                        new RxTask<String>() {
                            @Override
                            public final void onResult(String data) {
                                // work emits "1" without checking unlikeDynamic's result, so the
                                // row flips whenever the call returns.
                                map2.put("liked", false);
                                // likeCount may be a digit String from parsing or an Integer from
                                // an earlier toggle; toString covers both. Example: "5" becomes
                                // Integer 4.
                                int likeCount = Integer.parseInt(map2.get("likeCount").toString());

                                // A count of 0 is left as it is, so it never goes negative.
                                if (likeCount != 0) {
                                    map2.put("likeCount", likeCount-1);
                                }

                                // The map was already changed in place; removing it and adding it
                                // back at pos2 keeps the list order unchanged.
                                dynamicList.remove(pos2);
                                dynamicList.add(pos2, map2);
                                LogUtil.logError("_取消点赞__", "");

                                // Points the adapter at dynamicList again before the refresh.
                                adapter.items = dynamicList;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(likeId);
                                subscriber.onNext("1");
                            }
                        }.execute();
                    } else {
                        new RxTask<String>() {
                            @Override
                            public final void onResult(String data) {
                                map2.put("liked", true);
                                int likeCount = Integer.parseInt(map2.get("likeCount").toString());

                                // Example: "5" becomes Integer 6 and liked becomes true.
                                map2.put("likeCount", likeCount + 1);

                                LogUtil.logError("_点赞__", "");
                                dynamicList.remove(pos2);
                                dynamicList.add(pos2, map2);
                                adapter.items = dynamicList;
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class).likeDynamic(likeId);
                                subscriber.onNext("1");
                            }
                        }.execute();
                    }
                    break;

                case 4545: // toggle mute

                    // DynamicFragment.isFirstVisible and FeatureFlags.enabled are flipped together
                    // to the same value. When a video is playing, the new isFirstVisible is passed
                    // to setMute: true goes to false and unmutes, false goes to true and mutes.
                    // With no playing video only the flags change.
                    if(DynamicFragment.isFirstVisible){
                        DynamicFragment.isFirstVisible = false;
                        FeatureFlags.enabled = false;

                        if (currentVideoView != null && currentVideoView.isPlaying()){
                            // start() is called on a video that is already playing before the mute
                            // state is applied.
                            currentVideoView.start();
                            currentVideoView.setMute(DynamicFragment.isFirstVisible);
                            adapter.notifyDataSetChanged();
                        }
                    }else{

                        DynamicFragment.isFirstVisible = true;
                        FeatureFlags.enabled = true;
                        if (currentVideoView != null && currentVideoView.isPlaying()){
                            currentVideoView.start();
                            currentVideoView.setMute(DynamicFragment.isFirstVisible);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;

                case 555555:
                    // finish() runs first, and the static needsRefresh flag is set before the
                    // Intent is sent. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
                    // existing MainActivity in the task.
                    finish();
                    TeachingVideoListFragment.needsRefresh = true;
                    startActivity(new Intent(UserDynamicActivity.this, MainActivity.class)
                            .putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;

                case 98989899:  //float
                    // msg.obj must be non-null; its text goes to the base class's
                    // startFloatWindow.
                    startFloatWindow(msg.obj.toString());
                    break;

                case 98989898:

                    int pos4 = (Integer) msg.obj;
                    final HashMap<String, Object> map4 = dynamicList.get(pos4);
                    // Type and id are read now, so the request uses the row as it was when the
                    // message arrived.
                    final String dynamictypes = map4.get("dynamictype").toString();
                    final String deleteId = map4.get("id").toString();

                    // The delete call is chosen by dynamictype. A type other than the five listed
                    // makes no server call and keeps its row, as does a delete the server refuses.
                    new RxTask<String>() {
                        @Override
                        public final void onResult(String data) {
                            if (data == null) {
                                return;
                            }
                            // Removes by map object rather than index, so the right row goes even
                            // if the list shifted meanwhile.
                            dynamicList.remove(map4);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Example with 5 rows: deleting index 4 leaves 4 rows, so it scrolls
                            // to 3; deleting index 2 scrolls to 2, the row that moved up.
                            if (pos4==dynamicList.size()) {
                                recyclerView.scrollToPosition(pos4-1);
                            } else {
                                recyclerView.scrollToPosition(pos4);
                            }
                        }

                        @Override
                        public final void work(Subscriber<? super String> subscriber) throws Throwable {
                            // Stays null when the type matches none of the five names, and the
                            // emit below then sends null.
                            Result deleted = null;
                            if (dynamictypes.equals("ARTICLECORRECTION")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteArticleRevision(deleteId);
                            } else if (dynamictypes.equals("DYNAMIC")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(deleteId);
                            } else if (dynamictypes.equals("TRANSLATION")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteTranslation(deleteId);
                            } else if (dynamictypes.equals("FOLLOWMEREAD")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteFollowRead(deleteId);
                            } else if (dynamictypes.equals("QA")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteQa(deleteId);
                            }

                            // Emits the deleted id only on success; onResult uses it only as a
                            // non-null signal.
                            subscriber.onNext(deleted != null && deleted.success ? deleteId : null);
                        }
                    }.execute();
                    break;


                case 99999: // 删除
                    final HashMap<String, Object> map3 = dynamicList.get(selectedPosition);
                    final String removeId = map3.get("id").toString();
                    // The row is taken before the task starts, so the row removed is the one chosen
                    // now even if selectedPosition or the list changes before onResult.
                    new RxTask<String>() {
                        @Override
                        public final void onResult(String data) {
                            if (data == null) {
                                return;
                            }
                            dynamicList.remove(map3);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public final void work(Subscriber<? super String> subscriber) throws Throwable {
                            // Always calls deleteDynamic, whatever the row's dynamictype, unlike
                            // message 98989898.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(removeId);
                            // Emits the result data as text on success, else null, which leaves
                            // the row in place.
                            subscriber.onNext(result.success ? result.data.toString() : null);
                        }
                    }.execute();
                    break;

                case 973534://取消收藏
                    if (msg.obj!=null){
                        try {
                            // msg.obj must be JSON text with "id" and "index" keys; a missing key
                            // or bad text logs the stack trace and sends no request.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            String dynamicId = obj.getString("id").toString();
                            final String index = obj.getString("index");
                            new RxTask<Result>() {
                                @Override
                                public final void onResult(Result data) {
                                    // Only a successful answer updates isFavorite, on the row
                                    // with the post's id.
                                    if (data.success) {
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        RowMenuMessages.markFavorite(dynamicList, dynamicId, false);
                                    }
                                }

                                @Override
                                public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                                    // The whole Result is emitted and onResult checks success
                                    // itself.
                                    Result b = SingletonCache.getInstance(MemberInteractor.class).removeFavorite(dynamicId);
                                    subscriber.onNext(b);
                                }
                            }.execute();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;

                case 97545665://收藏
                    if (msg.obj!=null){
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            String dynamicId = obj.getString("id").toString();
                            // Saving also needs a "type" key, passed to addFavorite as the
                            // category.
                            String category = obj.getString("type").toString();
                            final String index = obj.getString("index");
                            new RxTask<Result>() {
                                @Override
                                public final void onResult(Result data) {
                                    // A failed save shows no toast and leaves isFavorite
                                    // unchanged.
                                    if (data.success) {
                                        ToastUtils.showLongToastFromResource(R.string.Saved);
                                        RowMenuMessages.markFavorite(dynamicList, dynamicId, true);
                                    }
                                }

                                @Override
                                public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                                    Result b = SingletonCache.getInstance(MemberInteractor.class).addFavorite(dynamicId, category);
                                    subscriber.onNext(b);
                                }
                            }.execute();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;

                case 9:
                    // go dynamic page to send
                    startActivity(new Intent(UserDynamicActivity.this, SendDynamicActivity.class));
                    break;

                case 3254435://百度翻译
                    // msg.obj must be non-null; its text is handed to the base class's
                    // showCopyTranslationDialog.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;

                default:
                    // Any other message code is ignored.
                    break;
            }
        }

    };

}
