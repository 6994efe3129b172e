/*
 * Shows a paged feed of posts in a recycler list and reacts to the actions its rows trigger.
 * loadPage fetches one page in a background RxTask, turns the JSON items into maps and adds them
 * to the dynamics list, which the adapter reads. Swipe-to-refresh starts again at page 1, and
 * reaching the list end requests the next page. The adapter sends row actions to a Handler, which
 * opens detail, like-list or compose screens, toggles a like, or asks before deleting a post.
 * syncUserInfo loads the profile to save the nickname and give the adapter a cover image URL.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RecyclerLayoutBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter3;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class DynamicActivity extends TalkeerBaseActivity<DynamicPresenter,RecyclerLayoutBinding> {

    public DynamicAdapter3 adapter;
    /**
     * The adapter gets this same list in its constructor and the list is only changed in place, so
     * notifyDataSetChanged shows every change.
     */
    public List<HashMap<String, Object>> dynamics = new ArrayList<>();
    public static boolean initialLoad = true;
    /**
     * pageNo is the page to request next and is replaced by the page number the server returns;
     * deletePosition keeps the row chosen in message 4 until message 99999 deletes it.
     */
    int pageNo = 1,pageSize = 10,deletePosition = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new DynamicPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic);
        getBinding().setRecyclerModel(getViewModel());
        loadPage();
        adapter = new DynamicAdapter3(this, dynamics, handler);
        syncUserInfo();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request; if that page fails, the catch in
                // loadPage takes it back down, so a failed page 3 leaves pageNo at 2 for the next
                // try.
                pageNo++;
                loadPage();


            }
        });
        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off,R.color.yellow_on,R.color.yellow_off,R.color.yellow_on);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.showActions = true;
                pageNo = 1;
                loadPage();
                // The spinner is stopped at once instead of waiting for the response.
                getBinding().refreshLayout.setRefreshing(false);
            }
        });

    }
    public void OnSends(View view) {
        startActivityWithFlag(SendDynamicActivity.class,false);
    }
    // 查询广场动态
    void loadPage() {
        new RxTask() {
            @Override
            public final void onResult(Object json) {
                try {
                    // A failed request becomes a JSONException here, so it takes the same page
                    // rollback as malformed JSON.
                    if (json == null) {
                        throw new JSONException("empty response");
                    }
                    JSONObject object = new JSONObject((String) json);
                    // The server's page number replaces the local one, so the page-1 checks below
                    // use the page that actually came back.
                    pageNo = object.getInt("pageNo");
                    // Page 1 replaces the list, and later pages are added after the rows already
                    // shown.
                    if (pageNo== 1) {
                        dynamics.clear();
                    }
                    adapter.notifyDataSetChanged();
                    JSONArray jsonArray = object.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Counts, times, images and audio are stored as strings and liked/browsed
                        // as Booleans; if a key is missing, getString throws, the rest of the page
                        // is dropped, and items already added stay in the list.
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", jsonObject.getString("id"));
                        map.put("memberId", jsonObject.getString("memberId"));
                        map.put("text", jsonObject.getString("text"));
                        map.put("nickname", jsonObject.getString("nickname"));
                        map.put("avatar", jsonObject.getString("avatar"));
                        map.put("createTime", "" + jsonObject.getString("createTime"));
                        map.put("audioSecond", "" + jsonObject.getString("audioSecond"));
                        map.put("images", "" + jsonObject.getString("images"));
                        map.put("audio", "" + jsonObject.getString("audio"));
                        map.put("likeCount", "" + jsonObject.getString("likeCount"));
                        map.put("commentCount", "" + jsonObject.getString("commentCount"));
                        map.put("browseCount", "" + jsonObject.getString("browseCount"));
                        map.put("liked", jsonObject.getBoolean("liked"));
                        map.put("browsed", jsonObject.getBoolean("browsed"));
                        dynamics.add(map);
                    }
                        if (pageNo == 1) {
                        getBinding().recyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    // Load-more is turned back on after every response, success or failure, so the
                    // next scroll to the end can fire again.
                    getBinding().recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    // pageNo is only lowered above 1, so a failed first page keeps it at 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    getBinding().recyclerView.setLoadMoreEnabled(true);
                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor mi = SingletonCache.getInteractor(MemberInteractor.class);
                Result result = mi.getDynamicPage(""+pageNo,""+pageSize);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }
    /**
     * For messages 1 to 4 the adapter puts the row index in obj; that index is looked up in
     * dynamics to get the post's id.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                // Opens the post detail with request code 1, the same code the compose screen in
                // message 9 uses.
                case 1:
                    int pos = (int) paramMessage.obj;
                    HashMap<String, Object> map = dynamics.get(pos);
                    Intent intent = new Intent(DynamicActivity.this, DynamicDetailedActivity.class);
                    intent.putExtra("id", map.get("id").toString());
                    startActivityForResult(intent, 1);
                    return;
                case 2:
                    pos = (int) paramMessage.obj;
                    map = dynamics.get(pos);
                    Intent intent2 = new Intent(DynamicActivity.this, PraiseCountActivity.class);
                    intent2.putExtra("id", map.get("id").toString());
                    intent2.putExtra("key","DynamicActivity");
                    startActivity(intent2);
                    return;
                case 3:
                    pos = (int) paramMessage.obj;
                    map = dynamics.get(pos);
                    // The stored liked flag decides the call: a liked post is unliked and an
                    // unliked one is liked, and the map and row index go to the presenter with the
                    // id.
                    if ((boolean) map.get("liked") == true) {// 已点赞则取消点赞
                        getViewModel().cancelLikePostOrArticle(map.get("id").toString(),map,pos);
                        return;
                    }
                    getViewModel().likePostOrArticle(map.get("id").toString(),map,pos);
                    return;
                case 4:
                    // Only the row index is saved here, because the delete happens later in
                    // message 99999, which reads deletePosition.
                    showConfirmDialog(DynamicActivity.this.getString(R.string.suretodeletethisdnamic),handler);
                    deletePosition = (int) paramMessage.obj;
                    return;
                case 9:
                    startActivityForResult(new Intent(DynamicActivity.this, SendDynamicActivity.class), 1);
                    return;
                // Deletes the post at the row saved by message 4, passing that index to the
                // presenter with the post id.
                case 99999:
                    map = dynamics.get(deletePosition);
                    getViewModel().deletePost(map.get("id").toString(),deletePosition);
                    return;
            }

        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking under the name DynamicActivity, closed by the matching calls in
        // onPause.
        MobclickAgent.onPageStart("DynamicActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DynamicActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public final void syncUserInfo() {
        new RxTask() {
            @Override
            public final void onResult(Object json) {
                String jsonInfo = (String) json;
                if (StringUtil.isUsableString(jsonInfo)) {
                    try {
                        JSONObject info = new JSONObject(jsonInfo);
                        LogUtil.logError("toString_____1_", info.toString());
                        String avatar = info.getString("avatar");
                        PrefStore.open("user_info").put("nickname",info.getString("nickname"));
                        // With no usable avatar the adapter's coverUrl is left as it was, though
                        // the nickname is still saved.
                        if (StringUtil.isUsableString(avatar)) {
                            Integer.valueOf(85);
                            Integer.valueOf(85);
                            Integer.valueOf(98);
                            String imageUrl = MediaFiles.buildImageUrl(avatar);
                            adapter.coverUrl = imageUrl;
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                    }
                }
                // The base RxTask result handling still runs after the local handling, whether or
                // not parsing worked.
                super.onResult(json);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor mi = SingletonCache.getInteractor(MemberInteractor.class);
                Result result = mi.getProfile();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }
    
}
