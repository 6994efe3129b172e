/*
 * Shows the member's photos in a three-column grid backed by the static photoList. isMiuiDevice
 * runs an RxTask that fetches page currentPage of photos with MemberInteractor.getPhotoPage and
 * fills photoList from the result. It runs on every resume and on pull-to-refresh, after the
 * refresh resets currentPage to 1. When the server reports page 1, the list is cleared and an
 * empty map is put first, ahead of the photos. A "picture" command result opens
 * PhotoEditingActivity for each selected file path.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ChatGridAdapter2;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class PhotoAlbumFragment extends BaseBindingFragment {

    /**
     * Static, so it is shared by every instance and outlives the fragment; the adapter is built on
     * this same list, which results clear and refill.
     */
    public static List<HashMap<String, Object>> photoList = new ArrayList();

    SwipeRefreshLayout refreshLayout;

    Handler handler;
    /**
     * Holds 0 until a refresh sets it to 1 or a result sets it from the server's pageNo.
     */
    private int currentPage;
    private int pageSize;

    ChatGridAdapter2 adapter;
    boolean isLoading;


    LoadMoreRecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.photoalbum_layout, container, false);

        recyclerView = (LoadMoreRecyclerView) rv.findViewById(R.id.recycler_v);
        adapter = new ChatGridAdapter2(photoList, getContext(), handler);

        refreshLayout = (SwipeRefreshLayout) rv.findViewById(R.id.swiprefresh_layout);


        // Three photos per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.yellow_off , R.color.yellow_on, R.color.yellow_off , R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // Set before the request so the refresh fetches the first page, whose result
                // clears the list.
                currentPage=1;

                isMiuiDevice();

                // The spinner is hidden once the task has been started, not when its result
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });







        return rv;
    }


    @Override
    public void onResume() {

        // Requests the page in currentPage on every resume, before the base onResume runs.
        isMiuiDevice();
        super.onResume();
    }



    @Override
    public void onResult(String command, Map params) {

       // params must map "files" to a list of path strings; each path starts its own
       // PhotoEditingActivity with it as "image_path", in list order.
       if("picture".equals(command)){
           ArrayList<String> selectedFiles = (ArrayList<String>) params.get("files");
           for(String 	imag:	selectedFiles){

               startActivity(new Intent(getActivity(), PhotoEditingActivity.class).putExtra("image_path",imag));
           }


        } else
         super.onResult(command, params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void isMiuiDevice(){

        new RxTask() {
            @Override
            public final void onResult(Object o) {
                String content = (String) o;
                try {

                    // A failed request emits null or an empty string, and then nothing changes,
                    // not even a notify.
                    if (StringUtil.isNotEmpty(content)) {

                        JSONObject obj = new JSONObject(content);
                        int pageNo = obj.getInt("pageNo");

                        // The server's page number replaces currentPage, so a later resume
                        // requests that page.
                        currentPage = pageNo;

                        // The empty map takes index 0, so photos start at index 1: page 1 with 4
                        // photos leaves 5 entries.
                        if(pageNo ==1) {
                            photoList.clear();
                            HashMap map = new HashMap();
                            photoList.add(map);
                        }

                        JSONArray datas = obj.getJSONArray("datas");

                        // With no items the adapter is still set and notified; on page 1 the list
                        // then holds only the empty map.
                        if (datas.length() > 0) {

                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject item = datas.getJSONObject(i);
                                HashMap map = new HashMap();
                                // All seven keys are required: a missing one throws into the
                                // catch, keeping the photos already added.
                                map.put("summary", item.getString("summary"));
                                map.put("id", item.getString("id"));
                                map.put("createTime", item.getString("createTime"));
                                map.put("memberId", item.getString("memberId"));
                                map.put("uri", item.getString("uri"));
                                map.put("likeCount", item. getString("likeCount"));
                                map.put("browses", item.getString("browses"));


                                photoList.add(map);
                            }
                        }

                        // Unlike the dynamics list, the adapter is set again on every result, not
                        // only on page 1.
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // Notifies after a parse error so any photos added before it still appear.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {

                // currentPage and pageSize are read when work() runs, so a refresh's reset to 1 is
                // what gets sent.
                Result result = SingletonCache.getInstance(MemberInteractor.class).  getPhotoPage(currentPage,  pageSize);
                String s = result.success ? result.data.toString() : null;
                isLoading = true;

                subscriber.onNext(s);
            }
        }.execute();
    }




}
