/*
 * Lists the members returned for the "id" extra and opens a profile when a row is tapped. The
 * first load, pull-to-refresh and load-more all call loadList, which fetches the whole list in one
 * request and, on success, replaces the contents of likers. The adapter is built on that same list
 * and reports taps through handler, whose messages carry a row index into likers.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.HomeUserAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LikerListActivity extends TalkeerBaseActivity{
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    HomeUserAdapter adapter;
    /**
     * loadList clears and refills this list, and handler reads rows from it by position, so a
     * position is valid only against the last completed load.
     */
    List<JSONObject> likers= new ArrayList<>();
    String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liker_list);
        setTitle(R.string.Mynewfan);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView)findViewById(R.id.recycler_v);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
         // handler is a field initializer, so it already exists when it is passed here.
         adapter = new HomeUserAdapter(likers,LikerListActivity.this,handler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        userId = getIntent().getStringExtra("id");
        LogUtil.logError("________LikerListActivity______",userId+"___________");
        //加载更多
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList();
                // Load-more is switched back on after each trigger so scrolling can start it
                // again.
                recyclerView.setLoadMoreEnabled(true);
            }
        });
        //下拉刷新
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
                // The spinner is stopped as soon as loadList returns, not from onResult.
                refreshLayout.setRefreshing(false);
            }
        });
        loadList();
    }
    public void loadList(){
        new RxTask(){
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // The arguments are the same on every call: "1" and Integer.MAX_VALUE as text,
                // "2147483647". Load-more therefore fetches the same full list again rather than a
                // further page.
                Result result = MemberInteractor.getLikerChangesCard("1",Integer.MAX_VALUE+"",userId);
                subscriber.onNext(result);
            }
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                // A failed result leaves the current rows unchanged.
                if (result.success){
                    LogUtil.logError("_______BResultBResult___________",result.data.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // Clearing happens only after "datas" is parsed as an array; if a later
                        // element fails to parse, the list keeps just the rows added before it.
                        likers.clear();
                        for (int i = 0;i<jsonArray.length();i++){
                            likers.add(jsonArray.getJSONObject(i));
                        }
                        // Setting the same adapter again makes the RecyclerView rebind every row
                        // from the refilled list.
                        recyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 10 are handled, and obj must hold an Integer row
            // position.
            if (msg.what== 10){
                int position  = (int)msg.obj;
                String  id = null;
                try {
                    id = likers.get(position).getString("id").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("_________idididid____",likers.get(position).toString());
                // A tap on the signed-in member's own row opens MycontextActivity; any other row
                // opens IntroductionActivity.
                if (id.equals(Application.instance2.getMemberId())){
                    Intent intents = new Intent(LikerListActivity.this,MycontextActivity.class);
                    intents.putExtra("id",id);
                    startActivity(intents);
                }else{
                    Intent intent = new Intent(LikerListActivity.this,IntroductionActivity.class);
                    intent.putExtra("id",id);
                    try {
                        // If "avatar" is missing, the JSONException also skips the nickname extra,
                        // but the activity is still started with just the id.
                        intent.putExtra("avatar",likers.get(position).getString("avatar").toString());
                        intent.putExtra("nickname",likers.get(position).getString("nickname").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);}
            }
        }
    };
}
