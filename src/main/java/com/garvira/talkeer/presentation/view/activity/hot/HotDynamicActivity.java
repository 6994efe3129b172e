/*
 * Shows a paged, vertical list of posts from getEliteDynamics, with pull-to-refresh, load-more and
 * a like toggle. onCreate wires the views and the handler into DynamicAdapter4 and loads page 1.
 * RefreshListener sets pageNo to 1 and LoadMoreListener increments it, and each then calls
 * loadHotDynamics, which fetches that page and rebuilds or extends the dynamics list in onResult.
 * The adapter reports taps as handler messages: a message can open a post's detail page or the
 * praise-count page, or start LikeTask or UnlikeTask. Those tasks update the tapped item's map in
 * place and notify the adapter.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PraiseCountActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter4;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 终身热帖 列表 页面Activity
 */

public class HotDynamicActivity extends TalkeerBaseActivity implements android.view.View.OnClickListener {
    LoadMoreRecyclerView recyclerView;
    /**
     * 动态刷新组件
     */
    public SwipeRefreshLayout refreshLayout;
    DynamicAdapter4 adapter;
    /**
     * The adapter is built on this list, and the handler and the like tasks index into it by
     * adapter position.
     */
    List<HashMap<String, Object>> dynamics = new ArrayList<>();
    /**
     * pageNo is the page to request and, after each successful response, the page the server
     * reports. pageSize stays 10.
     */
    int pageNo = 1, pageSize = 10;
    ImageView shareImageView;
    View shareItemView;

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 友盟 统计
         */
        MobclickAgent.onPageEnd("HotDynamicActivity");
        MobclickAgent.onPause(HotDynamicActivity.this);

    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 友盟 统计
         */
        MobclickAgent.onPageStart("HotDynamicActivity");
        MobclickAgent.onResume(HotDynamicActivity.this);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_dynamic);
        setTitle(R.string.ThostpopularLifeTimepostsTop);
        TextView textView = findViewById(R.id.title_text);
        /**
         * 滚动
         */
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setSelected(true);
        adapter = new DynamicAdapter4(dynamics, HotDynamicActivity.this);
        shareImageView = findViewById(R.id.dynamic_shar_image_view);
        /**
         * 动态刷新 初始化
         */
        recyclerView = findViewById(R.id.recycler_v);
        refreshLayout = findViewById(R.id.swiprefresh_layout);
        shareItemView = findViewById(R.id.dynaimic_shat_item_view);
        // The avatar comes from the "user_info" preferences. Its built URL is given to the adapter
        // as coverUrl and loaded into the preview image only when StringUtil accepts it, so an
        // unusable avatar leaves the layout's image.
        String avatar = PrefStore.open("user_info").get2("avatar", "").toString();
        String coverUrl = MediaFiles.buildImageUrl(avatar);
        adapter.coverUrl = coverUrl;
        if (StringUtil.isUsableString(coverUrl))
            Glide.with(HotDynamicActivity.this)
                    .load(coverUrl)
                    .into(shareImageView);
        recyclerView.setAdapter(adapter);
        // The handler field is initialized with the activity, so it already exists here, and the
        // adapter sends its tap events to it.
        adapter.handler = handler;
        recyclerView.setLayoutManager(new LinearLayoutManager(HotDynamicActivity.this));
        /**
         * 上拉加载事件
         */
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreListener(this));
        refreshLayout.setColorSchemeResources (R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        /**
         * 动态刷新 的刷新事件
         */
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        /**
         * 发布动态
         */
        shareItemView.setBackgroundResource(R.drawable.remote_recording_transition);
        // getBackground returns the drawable that was just set, and the cast needs the resource to
        // be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable)shareItemView.getBackground();
        animationDrawable.start();
        findViewById(R.id.newhotsssynamic_S).setOnClickListener(this);
        findViewById(R.id.dynamic_shar_image_view_layout).setOnClickListener(this);
        // The first load uses pageNo 1 from the field initializer.
        loadHotDynamics();
    }

    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3434:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 1:
                    /**
                     * 跳转到  动态详情 页面
                     */
                    int position = (int) msg.obj;
                    HashMap<String, Object> params = dynamics.get(position);
                    Intent intent = new Intent(HotDynamicActivity.this, DynamicDetailedActivity.class);
                    intent.putExtra("id", params.get("id").toString());
                    startActivity(intent);
                    break;
                case 2:
                    /**
                     * 查看 点赞数
                     */
                    Intent praiseCountIntent = new Intent(HotDynamicActivity.this, PraiseCountActivity.class);
                    startActivity(praiseCountIntent);
                    break;
                case 3:
                    int pos = (int) msg.obj;
                    HashMap<String, Object> data = dynamics.get(pos);
                    // loadHotDynamics stores "liked" as a Boolean, so the cast holds, and the
                    // current value chooses between unliking and liking.
                    if ((boolean) data.get("liked")) {
                        new UnlikeTask(HotDynamicActivity.this, data.get("id").toString(), data, pos).execute();
                    } else {
                        new LikeTask(HotDynamicActivity.this, data.get("id").toString(), data, pos).execute();
                    }
                    break;
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.newhotsssynamic_S:
                /**
                 * 跳转  发布动态 的页面
                 */
                Intent intent = new Intent(HotDynamicActivity.this, SendDynamicActivity.class);
                startActivity(intent);
                break;
            case R.id.dynamic_shar_image_view_layout:
                Intent intent2 = new Intent(HotDynamicActivity.this, SendDynamicActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * work fetches page pageNo with size pageSize and passes the whole Result to onResult. On
     * success onResult parses the response into maps, and on failure it rolls back the page and
     * may send the user to login.
     */
    public final void loadHotDynamics() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                Result<JSONObject> result = (Result<JSONObject>) data;
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        pageNo = object.getInt("pageNo");
                        if (pageNo == 1) {
                            dynamics.clear();
                        }
                        // The adapter is notified right after the list may have been cleared, so
                        // it matches the list before any items are added.
                        adapter.notifyDataSetChanged();
                        JSONArray array = object.getJSONArray("datas");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject post = array.getJSONObject(i);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("createTime", post.getString("createTime"));
                            params.put("lastComment", post.getString("lastComment"));
                            // audioSecond, likeCount and commentCount fall back to "0" when not
                            // usable. For example, an empty likeCount becomes "0", which LikeTask
                            // later parses and raises to 1. Apart from shareCount, which is
                            // checked with has, a missing key throws.
                            if(StringUtil. isUsableString(post.getString("audioSecond")))params.put("audioSecond", post.getString("audioSecond"));
                            else                   params.put("audioSecond", "0");

                            if (StringUtil.isUsableString(post.getString("likeCount"))) {
                                params.put("likeCount", post.getString("likeCount"));
                            }else {
                                params.put("likeCount", "0");
                            }
                            params.put("id", "" + post.getString("id"));
                            params.put("browseCount", "" + post.getString("browseCount"));
                            if (post.has("shareCount")) {
                                params.put("shareCount", post.getString("shareCount"));
                            } else {
                                params.put("shareCount", "");
                            }
                            params.put("text", post.getString("text"));
                            params.put("audio", post.getString("audio"));
                            params.put("nickname", post.getString("nickname"));
                            params.put("liked", post.getBoolean("liked"));
                            params.put("browsed", "" + post.getString("browsed"));
                            if (StringUtil. isUsableString(post.getString("commentCount"))) {
                                params.put("commentCount", post.getString("commentCount"));
                            }else {
                                params.put("commentCount", "0");
                            }
                            params.put("avatar", post.getString("avatar"));
                            params.put("memberId", post.getString("memberId"));
                            // When the text of "images" is five characters or fewer, such as "[]",
                            // the plain string "[]" is stored instead of a JSONArray, so readers
                            // of "images" must accept either type.
                            if (post.getString("images").toString().length() > 5) {
                                params.put("images", post.getJSONArray("images"));

                            } else {
                                params.put("images", "[]");
                            }
                            dynamics.add(params);
                        }
                        // Page 1 resets the adapter and scrolls to the top, while later pages only
                        // notify, so the scroll position is kept.
                        if(pageNo == 1){
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(0);

                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);
                    } catch (JSONException e) {
                        // After a parse error load-more is enabled again, and the items already
                        // added stay in the list.
                        recyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // This rolls back LoadMoreListener's increment, so the next load-more asks for
                    // the same page again. For example, a failed page 3 sets pageNo back to 2, and
                    // the next load-more requests 3 again, while page 1 is never lowered.
                    if (pageNo > 1) pageNo--;
                    ToastUtils.showLongToast("" + result.data.toString());
                    // For these four message codes the contacts are cleared and login opens with
                    // NEW_TASK and CLEAR_TASK flags, which removes this activity from the back
                    // stack.
                    if (result.message.toString().equals("0000001")
                            || result.message.toString().equals("0000002")
                            || result.message.toString().equals("0000003")
                            || result.message.toString().equals("0000004")) {
                        AppContext.instance.clearContact();
                        Intent intent = new Intent(HotDynamicActivity.this, LoginActivity.class);
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The page number and page size are sent as strings.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class)
                        .getEliteDynamics("" + pageNo, "" + pageSize);
                subscriber.onNext(result);
            }
        }.execute();
    }

    /**
     * work ignores what likeDynamic returns and emits "1". onResult then marks the item liked and
     * adds one to its count, using the map, list and position captured when the tap arrived.
     */
    static final class LikeTask extends RxTask {
        final HotDynamicActivity activity;
        final String id;
        final HashMap item;
        final int position;

        @Override
        public void work(Subscriber oSubscriber)
            throws Throwable
        {
             SingletonCache.getInstance(MemberInteractor.class).
                    likeDynamic(id);
            oSubscriber.onNext("1");

        }

        @Override
        public void onResult(Object obj)
        {
            item.put("liked", Boolean.valueOf(true));
            // After a toggle likeCount can be an Integer instead of a String, so toString followed
            // by parseInt handles both. For example, "4" becomes the Integer 5.
            int i = Integer.parseInt(item.get("likeCount").toString());
            item.put("likeCount", Integer.valueOf(i + 1));
            // Replaces the entry in place only when position still indexes the same post.
            if(position < activity.dynamics.size() && activity.dynamics.get(position) == item)
            {
                activity.dynamics.remove(position);
                activity.dynamics.add(position, item);
            }
            // This assigns the same list object the adapter already holds, and the notify call
            // then redraws the rows.
            activity.adapter.items = activity.dynamics;
            activity.adapter.notifyDataSetChanged();

        }

        LikeTask(HotDynamicActivity activity, String id, HashMap item, int position)
        {
            super();
            this.activity =activity;
            this.id =id;
            this.item = item;
            this.position =position;
        }
    }

    static final class UnlikeTask extends RxTask {
        final HotDynamicActivity activity;
        final String id;
        final HashMap item;
        final int position;

        @Override
        public void work(Subscriber oSubscriber)
            throws Throwable
        {
            SingletonCache.getInstance(MemberInteractor.class).
                    unlikeDynamic(id);
            oSubscriber.onNext("1");

        }

        @Override
        public void onResult(Object obj)
        {
            item.put("liked", Boolean.valueOf(false));
            int i = Integer.parseInt(item.get("likeCount").toString());
            // The count never goes below zero: 3 becomes 2, while 0 stays 0.
            if(i != 0)
            {
                item.put("likeCount", Integer.valueOf(i - 1));
            }
            // Replaces the entry in place only when position still indexes the same post.
            if(position < activity.dynamics.size() && activity.dynamics.get(position) == item)
            {
                activity.dynamics.remove(position);
                activity.dynamics.add(position, item);
            }
            activity.adapter.items = activity.dynamics;
            activity.adapter.notifyDataSetChanged();
        }

        UnlikeTask(HotDynamicActivity activity, String id, HashMap item, int position)
        {
            super();
            this.activity =activity;
            this.id=id;
            this.item = item;
            this.position =position;
        }
    }

    static final class LoadMoreListener implements LoadMoreRecyclerView.OnLoadMoreListener {
        final HotDynamicActivity activity;

        @Override
        public void onLoadMore()
        {
            // The page is raised before loading, and loadHotDynamics lowers it again if the
            // request fails.
            activity.pageNo++;
            activity.loadHotDynamics();
            // The spinner is hidden at once, not when the response arrives.
            activity.refreshLayout.setRefreshing(false);
            activity.recyclerView.setLoadMoreEnabled(true);
        }

        LoadMoreListener(HotDynamicActivity activity)
        {
            super();
            this.activity=activity;
        }
    }

    static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final HotDynamicActivity activity;

        @Override
        public void onRefresh()
        {

            // The request asks for page 1, and a response that reports page 1 clears the list
            // before the new items are added.
            activity.pageNo = 1;
            activity.loadHotDynamics();
            activity.refreshLayout.setRefreshing(false);
            activity.recyclerView.setLoadMoreEnabled(true);
        }

        RefreshListener(HotDynamicActivity activity) {
            super();
            this.activity = activity;
        }
    }
}
