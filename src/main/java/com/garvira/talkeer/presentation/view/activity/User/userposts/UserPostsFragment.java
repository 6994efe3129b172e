package com.garvira.talkeer.presentation.view.activity.User.userposts;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter2;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 个人相册
 */
public final class UserPostsFragment extends BaseBindingFragment {
    LoadMoreRecyclerView recyclerView;
    String userId;
    int pageNo, pageSize;
    /**
     * 动态刷新组件
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * Static and shared with the album screens, which fill it for the photo viewer. This fragment
     * keeps its own user's photos in photos, so a later album or fragment does not change its grid.
     */
    public static List<HashMap<String, Object>> posts = new ArrayList<>();
    List<HashMap<String, Object>> photos = new ArrayList<>();
    TextView promptText;
    ImageGridAdapter2 adapter;
    boolean loaded;
    Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString("id");
        }
        View rootView = inflater.inflate(R.layout.introductionfragment_layout, container, false);
        // Cleared before the adapter is built so the grid starts empty instead of showing rows
        // left from an earlier view of this fragment.
        photos.clear();
        recyclerView = rootView.findViewById(R.id.recycler_v);
        promptText = rootView.findViewById(R.id.introducation_text_prompt);
        adapter = new ImageGridAdapter2(photos, getActivity(),handler);
        /**
         *  动态刷新 初始化
         */
        refreshLayout = rootView.findViewById(R.id.swiprefresh_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) );
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources (R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        /**
         * 动态刷新 的刷新事件
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page. The result handler clears the list only
                // when the server reports pageNo 1.
                pageNo = 1;
                isMiuiDevice();
                recyclerView.setAdapter(adapter);
                // The spinner is stopped right away, not when the request completes.
                refreshLayout.setRefreshing(false);
            }
        });

            pageNo = 1;
            isMiuiDevice();


        return rootView;
    }

    /**
     * Loads one page of userId's photos in the background and adds them to photos. The page number
     * the server returns replaces pageNo.
     */
    private void isMiuiDevice() {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result<JSONObject> r = SingletonCache.getInstance(MemberInteractor.class).
                        getPersonalPhotos(userId, pageNo, pageSize);
                // result stays null unless the request reports success.
                String result = null;
                if (r.success)
                    result = r.data.toString();
                // Set on the background thread before the result is delivered, whether or not the
                // request succeeded.
                loaded = true;
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object result1) {
                String result = (String) result1;
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's page number wins. Page 1 replaces the list, and any other page
                    // appends to it.
                    pageNo = object.getInt("pageNo");
                    if(pageNo == 1){
                        photos.clear();
                    }
                    LogUtil.logError("__JSONObject__________", result);
                    JSONArray array = object.getJSONArray("datas");
                    // An empty "datas" array on a later page leaves the list, the prompt and the
                    // spinner as they were.
                    if (array.length() > 0 || pageNo == 1) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject itemsObject = array.getJSONObject(i);
                            HashMap<String, Object> params = new HashMap<>();
                            // Every key is required. A missing one throws JSONException, which
                            // abandons the rest of the page but keeps the items already added.
                            params.put("summary", itemsObject.getString("summary"));
                            params.put("id", itemsObject.getString("id"));
                            params.put("createTime", itemsObject.getString("createTime"));
                            params.put("memberId", itemsObject.getString("memberId"));
                            params.put("uri", itemsObject.getString("uri"));
                            params.put("likeCount", itemsObject.getString("likeCount"));
                            params.put("browses", itemsObject.getString("browses"));
                            photos.add(params);
                        }
                        recyclerView.setAdapter(adapter);
                        refreshLayout.setRefreshing(false);
                        if (photos.size() == 0) {
                            promptText.setVisibility(android.view.View.VISIBLE);
                        } else {
                            promptText.setVisibility(android.view.View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        
                    }

                } catch (JSONException e) {

                }

            }
        }.execute();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onPause() {
        super.onPause();

    }

}
