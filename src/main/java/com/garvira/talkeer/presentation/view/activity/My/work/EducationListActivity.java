/*
 * Lists the user's education entries from the member profile and lets the user add, edit or delete
 * them. Each resume calls loadEducationList, which fetches the profile, caches the raw array in
 * PrefStore and rebuilds two parallel lists: row maps for the adapter and the raw JSON objects.
 * The handler, which the adapter also holds, receives delete and edit requests carrying an entry
 * id and keeps that id in selectedId; a confirmed delete calls the server and then reloads the
 * list. When the intent's "tag" is "AuditTeacherActivity", the title button returns the raw
 * entries to the caller instead of opening the add screen.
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
import com.garvira.talkeer.presentation.view.adapter.FlowWorkAdapter2;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class EducationListActivity extends TalkeerBaseActivity {


    MyListView listView;
    FlowWorkAdapter2 adapter;

    /**
     * Id of the entry named by the last delete or edit request; the confirmed-delete branch reads
     * it, so a delete request must set it before confirmation arrives.
     */
    String selectedId = "";
    /**
     * Row maps shared with the adapter by reference, so loads clear and refill this list in place
     * rather than replacing it; school data is stored under the work-entry keys "companyName",
     * "isLeave" and "mainResp".
     */
    List<HashMap<String, Object>> educations = new ArrayList<>();

    /**
     * Chooses the title button's behaviour; it stays null when the intent has no "tag" extra,
     * which is why each use is guarded by isUsableString first.
     */
    String tag = "";

    /**
     * Raw entry objects kept in the same order as educations and cleared with it, so both lists
     * always describe the same load.
     */
    List<JSONObject> educationJsons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        setTitle(R.string.Educationexperience);
        tag = getIntent().getStringExtra("tag");
        adapter = new FlowWorkAdapter2(this, educations);
        adapter.handler = handler;
        listView = (MyListView) findViewById(R.id.work_list);
        listView.setAdapter(adapter);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        TextView add = (TextView) findViewById(R.id.title_layout_save);
        add.setText(R.string.add);
        // In audit mode the title button returns data, so its label changes from add to save.
        if (CommonUtils.isUsableString(tag) && tag.equals("AuditTeacherActivity")) {
            add.setText(R.string.save);
        }
        TextView adds = (TextView) findViewById(R.id.Addoneeducationexperience);
        adds.setText(R.string.Addoneeducationexperience);

        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 10-entry check applies only to the add path, so the save path always
                // returns the entries.
                if (educations.size() < 10 || (CommonUtils.isUsableString(tag) && tag.equals("AuditTeacherActivity"))) {

                    // No tag or any tag other than "AuditTeacherActivity" opens the add screen;
                    // only the audit tag returns the entries.
                    if (!CommonUtils.isUsableString(tag)) {
                        Intent intent = new Intent(EducationListActivity.this, AddEducationActivity.class);
                        startActivity(intent);
                    } else {

                        if (tag.equals("AuditTeacherActivity")) {
                            Intent intent = new Intent();
                            // ArrayList.toString wraps each JSONObject's compact JSON in brackets,
                            // separated by ", ", so two entries become "[{...}, {...}]", which
                            // parses back as a JSON array.
                            intent.putExtra("json", educationJsons.toString());
                            // The caller receives the array in the "json" extra under result code
                            // 544.
                            setResult(544, intent);

                            Log.e("___onDestroy_____", educationJsons.toString());


                            finish();
                        } else {
                            Intent intent = new Intent(EducationListActivity.this, AddEducationActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    showAlert(getString(R.string.Maxeducationexperiences));

                }
            }
        });

        // This button applies the 10-entry check whatever the tag; with 10 entries loaded, 10 < 10
        // fails and only the alert appears.
        findViewById(R.id.activty_work_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (educations.size() < 10) {
                    Intent intent = new Intent(EducationListActivity.this, AddEducationActivity.class);
                    startActivity(intent);
                } else {
                    showAlert(getString(R.string.Maxeducationexperiences));

                }

            }
        });
    }

    /**
     * Fetches the profile and rebuilds the education list.
     */
    public final void loadEducationList() {

        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // On failure null is emitted, and onResult then skips everything, leaving the
                // previous rows shown.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String s) {
                if (CommonUtils.isUsableString(s)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        try {
                            // getJSONArray throws before either list is cleared, so a profile
                            // without this key leaves the old rows in place.
                            JSONArray array = jsonObject.getJSONArray("educationExperiences");
                            // The raw array is cached under "user_info" before any row is built,
                            // so the cache updates even if a later entry fails to parse.
                            PrefStore.open("user_info").put("educationExperiences", array.toString());
                            educations.clear();
                            educationJsons.clear();
                            // A missing field in an entry throws and ends the loop, so the lists
                            // keep only the entries before it and the adapter reset below is
                            // skipped.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                educationJsons.add(object);
                                Log.e("______PubSub_______", object.toString());
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", object.getString("id"));
                                map.put("companyName", object.getString("schoolName"));
                                map.put("isLeave", object.getString("isFinish"));
                                map.put("mainResp", object.getString("briefInfo"));
                                educations.add(map);

                            }
                            // Setting the same adapter again makes the list rebuild its rows from
                            // the refilled educations.
                            listView.setAdapter(adapter);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    } catch (JSONException e) {

                    }
                }
            }
        }.execute();

    }

    /**
     * Builds a one-button notice: the cancel button is hidden, touching outside does not close it,
     * and only the confirm button dismisses it.
     */
    public final void showAlert(String s) {
        final AlertDialog dialog = new AlertDialog.Builder(EducationListActivity.this, R.style.newdialgsss).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView txt = (TextView) window.findViewById(R.id.alerdialg_text);
        txt.setText(s);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("EducationListActivity");
        MobclickAgent.onResume(EducationListActivity.this);
        // Reloading on every resume means that returning from the add or edit screen shows the
        // server's current list.
        loadEducationList();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EducationListActivity");
        MobclickAgent.onPause(EducationListActivity.this);

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * activity, so messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // deletion confirmed
                case 99999:
                    // Copied into a final local so the background delete uses the id held at
                    // confirmation time, even if a later request changes selectedId.
                    final String id = selectedId;
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {

                            Log.e("______PubSub_______", id);
                            // The delete call's result is not checked; the list reloads either
                            // way, so it reflects whatever the server now holds.
                            SingletonCache.getInstance(MemberInteractor.class).deleteEduExp(id);
                            subscriber.onNext("");

                        }

                        @Override
                        public void onResult(String s) {
                            loadEducationList();
                        }
                    }.execute();

                    break;

                // delete requested: ask for confirmation
                case 234523:
                    selectedId = msg.obj.toString();
                    showConfirmDialog(getString(R.string.Suretodelete), handler);
                    break;

                // edit requested
                case 2345333:

                    selectedId = msg.obj.toString();
                    // Ids are compared as strings from getString; each matching row opens the edit
                    // screen with its fields under the row-map keys.
                    for (int i = 0; i < educations.size(); i++) {
                        HashMap<String, Object> map = educations.get(i);
                        if (map.get("id").equals(selectedId)) {
                            Intent intent = new Intent(EducationListActivity.this, EditeEducationActivity.class);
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
}
