/*
 * Lists the current member's groups and opens a group's message screen when a row is tapped. The
 * items list is created once and handed to the adapter, so the loader refills it in place and then
 * notifies the adapter. The load runs when the view is created and again on each pull-to-refresh.
 */
package com.garvira.talkeer.presentation.view.activity.Contact.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatListAdapter2;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ContactListFragment extends BaseBindingFragment {
    ListView listView;
    ChatListAdapter2 adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared with the adapter; each map holds count, avatar, id and name as strings for one group.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cintact_chat_layout, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_list_rv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent it=new Intent(getActivity(), GrpMsgActivity.class);
                // The tapped position indexes items directly because the adapter was built on this
                // same list.
                it.putExtra("id",items.get(position).get("id").toString());
                startActivity(it);
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefresh_layout);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isMiuiDevice();
                // The spinner is stopped right after the load is started, so it does not wait for
                // the result.
                refreshLayout.setRefreshing(false);
            }
        });
        adapter = new ChatListAdapter2(getActivity(),items);
        listView.setAdapter(adapter);
        isMiuiDevice();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    // loads the user's groups and refreshes the list
    private void isMiuiDevice() {
        new RxTask<String>(){

            @Override
            public void work(Subscriber<? super String> s) throws Throwable{
                // A failed request emits null, and onResult then leaves the current list
                // unchanged.
                Result r =  SingletonCache.getInstance(MemberInteractor.class).getPersonalGroup(Application.instance2.getMemberId());
                s.onNext(r.success?r.data.toString():null);
            }
            @Override
            public void onResult(String json){
                if (json == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(json);
                    // Rows are parsed into a separate list first. A missing key in any entry
                    // throws, so nothing is replaced unless the whole array parses.
                    List<HashMap<String, Object>> parsed = new ArrayList<>();
                    for (int i=0; i < arr.length(); i++){
                        HashMap map = new HashMap<String,Object>();
                        JSONObject jsonObject = arr.getJSONObject(i);
                        map.put("count", jsonObject.getString("count"));
                        // The server's faceUrl value is stored under the avatar key.
                        map.put("avatar", jsonObject.getString("faceUrl"));
                        map.put("id", jsonObject.getString("id"));
                        map.put("name", jsonObject.getString("name"));
                        parsed.add(map);
                    }

                    // Clearing and refilling keeps the same list object the adapter was
                    // constructed with.
                    items.clear();
                    items.addAll(parsed);
                    // The adapter is set again before it is told the rows changed.
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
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
