package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.User.userposts.UserPostsFragment;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter2;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Grid of the photos in album albumId, 20 per page, three per row. There is no add cell, so grid
 * positions match list indexes.
 */
public class UserXiangceActivity extends TalkeerBaseActivity {
    /**
     * This album's photos. On page 1 it is cleared together with UserPostsFragment.posts, and both
     * receive the same maps in the same order.
     */
    public List<HashMap<String, Object>> photos = new ArrayList<>();
    LoadMoreRecyclerView recyclerView;
    ImageGridAdapter2 adapter;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;
    String albumId = "";
    String albumName = "";
    String albumCount = "";
    int pageNo = 1;
    int pageSize = 20;
    boolean loaded = true;
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Every tap opens the viewer. msg.what is the grid position, which is also the photo's
            // index in UserPostsFragment.posts. A profile or album opened since may have refilled
            // that shared list, so it is given this album's photos first.
            UserPostsFragment.posts.clear();
            UserPostsFragment.posts.addAll(photos);
            Intent intent = new Intent(UserXiangceActivity.this, PhotoActivity.class);
            intent.putExtra("index",""+msg.what);
            intent.putExtra("tag","PhotoFranment");
            startActivity(intent);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xiangce);
        albumId = getIntent().getStringExtra("id");
        albumName = getIntent().getStringExtra("name");
        albumCount = getIntent().getStringExtra("count");
        if (StringUtil.isUsableString(albumName) && StringUtil.isUsableString(albumCount)){
            setTitleText(albumName + getString(R.string.Thephotoalbum) + "("+albumCount+")");
        }

        recyclerView = findViewById(R.id.recycler_v);
        emptyView = findViewById(R.id.introducation_text_prompt);
        adapter = new ImageGridAdapter2(photos, this, handler);
        refreshLayout = findViewById(R.id.swiprefresh_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end asks for the next page; onResult then takes the server's
                // pageNo, or lowers it again when the request fails.
                pageNo++;
                loadPage();
            }
        });

        refreshLayout.setColorSchemeResources(
                R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                pageNo = 1;
                loadPage();
                // The adapter is set again straight away, before the new page arrives, so the grid
                // redraws from the current list.
                recyclerView.setAdapter(adapter);
                refreshLayout.setRefreshing(false);
            }
        });
        pageNo = 1;
        loadPage();
    }

    private void loadPage() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                String a = (String) data;
                recyclerView.setLoadMoreEnabled(true);
                if (a == null) {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(a);
                    // The page number in the response, not the one requested, decides whether both
                    // lists are reset.
                    int pageNo1 = object.getInt("pageNo");
                    pageNo = pageNo1;
                    if (pageNo1 == 1) {
                        photos.clear();
                        UserPostsFragment.posts.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Log.e("__JSONObject__________",a);
                    JSONArray array = object.getJSONArray("datas");
                    // Only a non-empty page updates the grid, the refresh indicator and the empty
                    // prompt. An empty first page only clears the grid; any other empty page
                    // leaves the screen as it was.
                    if (array.length() > 0){
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("summary", obj.getString("summary"));
                            map.put("id", obj.getString("id"));
                            map.put("createTime", obj.getString("createTime"));
                            map.put("memberId", obj.getString("memberId"));
                            map.put("uri", obj.getString("uri"));
                            map.put("likeCount", obj.getString("likeCount"));
                            map.put("browses", obj.getString("browses"));
                            photos.add(map);
                            UserPostsFragment.posts.add(map);
                        }
                        recyclerView.setAdapter(adapter);
                        refreshLayout.setRefreshing(false);
                        if (photos.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else
                            emptyView.setVisibility(View.GONE);

                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPersonalPhotos(albumId, pageNo, pageSize);

                String obj = null;
                if (result.success) {
                    obj = result.data.toString();
                }
                loaded = true;
                subscriber.onNext(obj);
            }
        }.execute();
    }

}
