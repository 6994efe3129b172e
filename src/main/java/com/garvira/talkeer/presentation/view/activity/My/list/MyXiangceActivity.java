/*
 * Shows the logged-in member's photos in a three-column grid, fetched with
 * MemberInteractor.getPhotoPage at 100 per request and reloaded from page 1 on every resume and on
 * swipe refresh. The static photos list is shared with ChatGridAdapter2 and holds an empty map at
 * index 0 ahead of the real photos. The handler treats message 0 as a tap on that cell and any
 * other value as a tap on a photo. Parsed rows are also copied into PhotoAlbumFragment.photoList,
 * and a "picture" result delivers file paths that are each opened in PhotoEditingActivity.
 */
package com.garvira.talkeer.presentation.view.activity.My.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatGridAdapter2;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyXiangceActivity extends TalkeerBaseActivity {
    /**
     * Static and shared: the adapter reads this same list and it outlives the activity, so it is
     * emptied only when a first page arrives.
     */
    public static List<HashMap<String, Object>> photos = new ArrayList<>();
    LoadMoreRecyclerView recyclerView;
    ChatGridAdapter2 adapter;
    SwipeRefreshLayout refreshLayout;
    String albumId = "";
    String albumName = "";
    String albumCount = "";
    private int pageNo = 1;
    /**
     * Every caller of loadPage sets pageNo to 1 first, so only the first 100 rows are ever
     * requested here.
     */
    private int pageSize = 100;
    boolean loaded = true;
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // Subtracts one for the placeholder at index 0. With 100 entries (99 photos)
                // another upload is allowed; with 101 entries (100 photos) the limit toast is
                // shown instead.
                if (photos.size() - 1 < 100) {
                    requestPermissions(true, 0x01);
                } else {
                    ToastUtils.showToastFromResource(R.string.Hasreachedthephotosonline);
                }
            } else {
                // Any non-zero code is forwarded as the string index for PhotoActivity, together
                // with the "PhotoalbumFM" tag.
                Intent intent = new Intent(MyXiangceActivity.this, PhotoActivity.class);
                intent.putExtra("index",""+message.what);
                intent.putExtra("tag","PhotoalbumFM");
                startActivity(intent);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiangce);
        albumId = getIntent().getStringExtra("id");
        albumName = getIntent().getStringExtra("name");
        albumCount = getIntent().getStringExtra("count");
        if (StringUtil.isUsableString(albumName) && StringUtil.isUsableString(albumCount)){
            setTitleText(albumName + getString(R.string.Thephotoalbum) + "("+albumCount+")");
        }

        recyclerView = findViewById(R.id.recycler_v);
        adapter = new ChatGridAdapter2(photos, this, handler);
        refreshLayout = findViewById(R.id.swiprefresh_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(
                R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                pageNo = 1;
                loadPage();
                // The indicator is cleared right after loadPage is called rather than inside
                // onResult.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 here refetches the whole list each time the activity returns to the
        // foreground, for example after PhotoEditingActivity closes.
        pageNo = 1;
        loadPage();
    }

    @Override
    public final void onResult(String tag, Map obj) {

        if ("picture".equals(tag)) {
            // Casts the "files" entry to a list of paths and starts one PhotoEditingActivity per
            // path; other tags go to the base class.
            ArrayList<String> files = (ArrayList<String>) obj.get("files");
            for (String file : files) {
                startActivity(new Intent(this, PhotoEditingActivity.class).putExtra("image_path", file));
             }
        } else {
            super.onResult(tag, obj);
        }
    }


    public final void loadPage() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                String a = (String) data;
                JSONObject object = null;
                try {
                    // Runs only when StringUtil accepts the string as usable; otherwise the list
                    // and grid stay as they were.
                    if (StringUtil.isUsableString(a)) {

                        object = new JSONObject(a);
                        // The page number reported by the server, not the one requested, decides
                        // whether the list is rebuilt.
                        int pageNo1 = object.getInt("pageNo");
                        pageNo = pageNo1;
                        if (pageNo1 == 1) {
                            photos.clear();
                            // First entry is the "add photo" cell (position 0 in the handler)
                            HashMap<String, Object> map2 = new HashMap<>();
                            photos.add(map2);
                        }
                        JSONArray array = object.getJSONArray("datas");
                        // Cleared on every page, not only the first, so photoList holds just this
                        // response's rows while photos keeps the placeholder plus all rows.
                        PhotoAlbumFragment.photoList.clear();
                        if (array.length() > 0){
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                HashMap<String,Object> map = new HashMap<>();
                                // Every field is read with getString, so a row missing any key
                                // throws JSONException. Rows added before it stay in both lists,
                                // and the catch only redraws.
                                map.put("summary", obj.getString("summary"));
                                map.put("id", obj.getString("id"));
                                map.put("createTime", obj.getString("createTime"));
                                map.put("memberId", obj.getString("memberId"));
                                map.put("uri", obj.getString("uri"));
                                map.put("likeCount", obj.getString("likeCount"));
                                map.put("browses", obj.getString("browses"));
                                photos.add(map);
                                PhotoAlbumFragment.photoList.add(map);
                            }
                        }
                        // Setting the adapter again before notifying makes the grid rebind from
                        // the current list.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // albumId is not sent. On failure a null string is passed to onResult.
                Result result = MemberInteractor.getPhotoPage(pageNo, pageSize);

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
