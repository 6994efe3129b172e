/*
 * Lists the user's profession topics with drag and swipe gestures, deletes a row after
 * confirmation, and stores the remaining topic ids through
 * MemberInteractor.updateTags("profession", ...). topicList is the single list read by the
 * adapter, rewritten by deleteHandler and sent by the save button. Every onResume refetches the
 * profile and rebuilds topicList from its professionTopics array. Deleting saves immediately and
 * keeps the screen open, while the save button sends all ids and finishes the activity on success.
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

public class EditorProfessionalActivity extends TalkeerBaseActivity {

    RecyclerView recyclerView;
    RegisterListAdapter adapter;
    /**
     * List shown by the adapter. Each row is a map with "id" and "chineseText" string values built
     * in onResume.
     */
    List<HashMap<String, Object>> topicList = new ArrayList<>();
    /**
     * Index of the row awaiting deletion. The 324324 message writes it and the later 99999 message
     * consumes it.
     */
    int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_professional);
        adapter = new RegisterListAdapter(this, topicList);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The handler is assigned before the adapter is attached, so it is in place before any row
        // is bound.
        adapter.handler = deleteHandler;
        recyclerView.setAdapter(adapter);
        DragSwipeCallback callback = new DragSwipeCallback(adapter);
        // DragSwipeCallback wraps the adapter, and ItemTouchHelper uses it to handle drag and
        // swipe on the list rows.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.save);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends every row's id in list order, so an empty list yields an empty id list.
                // canFinish is true here, so a successful save closes the activity.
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
        MobclickAgent.onPageEnd("EditorProfessionalActivity");
        MobclickAgent.onPause(this);
    }

    Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ids are taken from the full list before removing the same index from both the
                // list and the ids. For example, rows [a, b, c] with selectedPosition 2 save [a,
                // b]. The save keeps the screen open, and resetting the adapter redraws the list
                // without the removed row.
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
                    // Stores the row index from arg1, then asks for confirmation, handing the
                    // dialog this handler.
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
        // onResult follows any return from updateTags; a failed result shows the server's message
        // and keeps the screen open. Only the save button passes canFinish as true.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.updateTags("profession", ids));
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
        MobclickAgent.onPageStart("EditorProfessionalActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Runs on every resume. When getProfile fails, null reaches onResult, which parses only
        // strings that pass isUsableString.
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
                        // Profile text that is not valid JSON leaves topicList as it was.
                        return;
                    }
                    try {
                        JSONArray topics = object.getJSONArray("professionTopics");
                        // The list is cleared before refilling so repeated resumes do not append
                        // duplicates. A parse error partway through leaves the rows added so far,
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
