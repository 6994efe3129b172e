/*
 * Shows the user's hobby topics as a list that supports drag and swipe, lets the user delete rows
 * after a confirmation, and saves the remaining topic ids with
 * MemberInteractor.updateTags("hobby", ...). Each onResume reloads the profile and rebuilds
 * topicList from its hobbyTopics array. The adapter, deleteHandler and the save button all work on
 * that same list. A delete saves at once and keeps the screen open, while the save button sends
 * the full list and closes the screen on success.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RegisterListAdapter;
import com.garvira.talkeer.util.DragSwipeCallback;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class EditorHobbyActivity extends TalkeerBaseActivity {

    RecyclerView recyclerView;
    RegisterListAdapter adapter;
    /**
     * Backing list shared with the adapter. Each entry holds "id" and "chineseText" strings,
     * filled in onResume.
     */
    List<HashMap<String, Object>> topicList = new ArrayList<>();
    /**
     * Row index chosen for deletion. It is set by the 324324 message and read when the 99999
     * message arrives, so it must be set first.
     */
    int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_professional);
        adapter = new RegisterListAdapter(this, topicList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Gives the adapter this activity's deleteHandler so the adapter can post messages to it.
        adapter.handler = deleteHandler;
        DragSwipeCallback callback = new DragSwipeCallback(adapter);
        // ItemTouchHelper drives drag and swipe gestures on the rows through DragSwipeCallback,
        // which wraps the adapter.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.save);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids are collected in the list's current order, so an empty list sends an empty
                // id list. Passing canFinish as true closes the screen once the save succeeds.
                List<String> ids = new ArrayList<>();
                for(int i=0; i<topicList.size(); i++) {
                    ids.add(topicList.get(i).get("id").toString());
                }
                saveTopics(ids, true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        TalkeerBaseActivity.currentActivityName = "";
        MobclickAgent.onPageEnd("EditorHobbyActivity");
        MobclickAgent.onPause(this);
    }

    Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ids are built from the whole list first, then the same index is removed from
                // both lists so they stay aligned. For example, with ids [a, b, c] and
                // selectedPosition 1, [a, c] is saved. canFinish is false so the screen stays
                // open, and setAdapter rebinds the view to the shortened list.
                case 99999:{
                    List<String> ids = new ArrayList<>();
                    for(int i=0; i<topicList.size(); i++) {
                        ids.add(topicList.get(i).get("id").toString());
                    }
                    topicList.remove(selectedPosition);
                    ids.remove(selectedPosition);
                    saveTopics(ids, false);
                    recyclerView.setAdapter(adapter);
                }
                break;
                case 324324:{
                    // arg1 carries the row index, and the confirmation dialog is handed this same
                    // handler.
                    selectedPosition = msg.arg1;
                    showConfirmDialog(getString(R.string.Suretodelete), deleteHandler);
                }break;
            }
        }
    };

    /**
     * 保存标签
     */
    public void saveTopics(final List<String> ids, final boolean canFinish) {
        // onResult runs once updateTags returns; a failed result shows the server's message and
        // keeps the screen open, otherwise canFinish decides whether the screen closes.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.updateTags("hobby", ids));
            }

            @Override
            public void onResult(Result data) {
                if(!data.success) {
                    ToastUtils.showLongToast(data.data.toString());
                    return;
                }
                if(canFinish)finish();
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditorHobbyActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // The profile is fetched on every resume. A failed result passes null to onResult, which
        // parses only a string that passes isUsableString.
        new RxTask<String>(){
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getProfile();
                subscriber.onNext(result.success?result.data.toString():null);
            }

            @Override
            public void onResult(String data) {
                if(CommonUtils.isUsableString(data)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(data);
                    } catch (JSONException e) {
                        // Profile text that fails to parse leaves the current list unchanged.
                        return;
                    }
                    try {
                        JSONArray topics = object.getJSONArray("hobbyTopics");
                        // Clearing before refilling keeps repeated resumes from duplicating rows.
                        // If a topic entry fails to parse, the list keeps the rows added so far
                        // and the adapter is not reset.
                        topicList.clear();
                        for(int i=0; i<topics.length(); i++) {
                            JSONObject topic = topics.getJSONObject(i);
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("id", topic.getString("id"));
                            hashMap.put("chineseText", topic.getString("topicText"));
                            topicList.add(hashMap);
                        }
                        recyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
}
