/*
 * Lists the user's work experiences and lets them be added, edited, deleted or, in audit mode,
 * handed back to the caller. Each onResume calls loadWorkList, which reloads the profile in the
 * background. It rebuilds workList, the maps given to FlowWorkAdapter, and workJsonList, the raw
 * objects in the same order, so returning from the add or edit screen shows fresh data. Row
 * actions arrive as messages on handler, which is shared with the adapter. Edit and delete
 * messages carry an entry id that is saved in selectedId, and message 99999 calls deleteWorkExp
 * and then reloads. A "tag" extra of AuditTeacherActivity turns the title button into a save that
 * returns the JSON list.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.FlowWorkAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class WorkListActivity extends TalkeerBaseActivity {
    MyListView listView;
    FlowWorkAdapter adapter;
    /**
     * Id from the last edit or delete message; the delete task reads it when message 99999 is
     * handled.
     */
    String selectedId = "";
    List<HashMap<String, Object>> workList = new ArrayList<>();
    /**
     * Filled in step with workList; only its text is used, as the audit-mode result.
     */
    List<JSONObject> workJsonList = new ArrayList<>();
    /**
     * Becomes null when the starting intent has no "tag" extra, since getStringExtra overwrites
     * this default.
     */
    String tag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        tag = getIntent().getStringExtra("tag");
        setTitle(R.string.Work);
        adapter = new FlowWorkAdapter(WorkListActivity.this, workList);
        listView = (MyListView) findViewById(R.id.work_list);
        // handler is shared with the adapter; the message codes handled below are the ones this
        // screen answers.
        adapter.handler = handler;
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.add);
        // This only changes the label; the click handler checks the tag again to choose between
        // saving and adding.
        if (CommonUtils.isUsableString(tag) && tag.equals("AuditTeacherActivity")) {
            ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.save);
        }
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most 10 entries. At 10 or more, adding shows a notice instead. The
                // audit-mode save is not limited, so the list can always be returned.
                if (workList.size() < 10 || "AuditTeacherActivity".equals(tag)) {
                    if (CommonUtils.isUsableString(tag)) {
                        if (tag.equals("AuditTeacherActivity")) {
                            Intent intent = new Intent();
                            // List.toString wraps the entries' JSON texts in brackets joined by ",
                            // ", which reads back as a JSON array: two entries give "[{...},
                            // {...}]" and none gives "[]".
                            intent.putExtra("json", workJsonList.toString());
                            setResult(5444, intent);
                            Log.e("___onDestroy_____", workJsonList.toString());
                            finish();
                        } else {
                            Intent intent = new Intent(WorkListActivity.this, AddWorkActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(WorkListActivity.this, AddWorkActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showDialog(getString(R.string.Maxworkingexperiences));
                }
            }
        });
        // This add button keeps the 10-entry limit in every mode, unlike the title button.
        findViewById(R.id.activty_work_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workList.size() < 10) {
                    Intent intent = new Intent(WorkListActivity.this, AddWorkActivity.class);
                    startActivity(intent);
                } else {
                    showDialog(getString(R.string.Maxworkingexperiences));
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99999:
                    // Copying the field into a final local fixes the id at the moment the message
                    // is handled, so a later edit or delete message cannot change which entry the
                    // background task deletes.
                    final String selectedId = WorkListActivity.this.selectedId;
                    new RxTask() {
                        @Override
                        public void work(Subscriber s) throws Throwable {
                            Log.e("______PubSub_______", selectedId);
                            SingletonCache.getInstance(MemberInteractor.class).deleteWorkExp(selectedId);
                            // The deletion's Result is not looked at; the reload in onResult shows
                            // whatever list the server now returns.
                            s.onNext("");
                        }

                        @Override
                        public void onResult(Object r) {
                            loadWorkList();
                        }
                    }.execute();
                    break;
                case 234523:
                    WorkListActivity.this.selectedId = msg.obj.toString();
                    // This only stores the id and opens a confirmation dialog given this handler;
                    // the deletion itself runs only on message 99999.
                    showConfirmDialog(getString(R.string.Suretodelete), handler);
                    break;
                case 234555:
                    WorkListActivity.this.selectedId = msg.obj.toString();
                    // Scans every entry, without stopping at a match, and opens the edit screen
                    // for each map whose id equals the stored id, passing its four fields as
                    // string extras.
                    for (int i = 0; i < workList.size(); i++) {
                        HashMap<String, Object> map = workList.get(i);
                        if (map.get("id").equals(WorkListActivity.this.selectedId)) {
                            Intent intent = new Intent(WorkListActivity.this, EditeWorkActivity.class);
                            intent.putExtra("id", map.get("id").toString());
                            intent.putExtra("companyName", map.get("companyName").toString());
                            intent.putExtra("isLeave", map.get("isLeave").toString());
                            intent.putExtra("mainResp", map.get("mainResp").toString());
                            startActivity(intent);
                        }
                    }

                    break;
            }
        }
    };


    /**
     * Fetches the profile, caches its workExperiences array in PrefStore
     * "user_info", and rebuilds both lists from it.
     */
    public void loadWorkList() {
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                String result = null;
                Result r = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                if (r.success) {
                    result = r.data.toString();
                }
                // A failed request emits null instead of the data, and onResult only parses text
                // that passes isUsableString.
                s.onNext(result);
            }

            @Override
            public void onResult(Object r) {
                String result = (String) r;
                if (CommonUtils.isUsableString(result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        // a profile that is not valid JSON is ignored
                        return;
                    }
                    try {
                        // If workExperiences is missing, the code throws before anything changes,
                        // so the lists and the cached copy stay as they were. The cache write
                        // comes before the loop. A bad entry later on therefore still leaves the
                        // new array stored, while the lists stay half-filled and the adapter is
                        // not reattached.
                        JSONArray array = jsonObject.getJSONArray("workExperiences");
                        PrefStore.open("user_info").put("workExperiences", array.toString());
                        workList.clear();
                        workJsonList.clear();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsonObject1 = array.getJSONObject(j);
                            Log.e("______PubSub_______", jsonObject1.toString());
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            hashMap.put("id", jsonObject1.getString("id"));
                            hashMap.put("companyName", jsonObject1.getString("companyName"));
                            hashMap.put("isLeave", jsonObject1.getString("isLeave"));
                            hashMap.put("mainResp", jsonObject1.getString("mainResp"));
                            workList.add(hashMap);
                            workJsonList.add(jsonObject1);
                        }
                        // Reattaching the adapter makes the list view rebuild all its rows.
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Shows a one-button notice that touching outside does not close; the 10-entry limit message
     * uses it.
     */
    public void showDialog(String str) {
        final AlertDialog dialog = (new AlertDialog.Builder(this, R.style.newdialgsss)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The layout is set on the window after show(), so it replaces the dialog's own content
        // view.
        Window window = dialog.getWindow();

        // 设置布局
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        // With the cancel button hidden, only the acknowledge button is left to dismiss the
        // dialog.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * onResume follows onCreate, so reloading here also covers the first start, and onCreate never
     * loads the list itself.
     */
    public void onResume() {
        MobclickAgent.onPageStart("WorkListActivity"); //统计页面
        MobclickAgent.onResume(this);
        loadWorkList();
        super.onResume();
    }

    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume started, so each visit is timed from resume to
        // pause.
        MobclickAgent.onPageEnd("WorkListActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

}
