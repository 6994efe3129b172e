/*
 * Lets the user pick at most two languages from a list fetched through
 * MemberInteractor.getMemberStats, where each item carries a name and an id. Picks are kept in the
 * static selectedIds and selectedNames lists, which survive this screen. They seed the adapter's
 * labels when the screen opens and are rewritten from the adapter's check states when save is
 * pressed. The list, the save button and the two-pick limit are set up only after the fetch
 * returns parsable JSON.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CheckBoxListAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ChooselanguaeActivity extends TalkeerBaseActivity {

    ListView listView;
    CheckBoxListAdapter adapter;
    /**
     * Static and shared across screens. Only the save button clears and refills them, always
     * together, so index n of each refers to the same language.
     */
    public static ArrayList<String> selectedIds = new ArrayList<String>();
    public static ArrayList<String> selectedNames = new ArrayList<String>();
    /**
     * names and ids are filled in parallel from the reply, so list position x matches ids.get(x).
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<String> ids = new ArrayList<String>();
    int selectedCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooselanguaeActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooselanguaeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooselanguae);
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberStats();
                String jsonArray = null;
                if (result.success) {
                    jsonArray = result.data.toString();
                }
                subscriber.onNext(jsonArray);
            }

            @Override
            public void onResult(final Object data) {
                String jsArray = (String) data;
                // A failed call gives null, and the screen stays empty with no save button. A JSON
                // error is caught below and ignored the same way.
                if (jsArray == null) {
                    return;
                }
                try {
                    final JSONArray array = new JSONArray(jsArray);
                    Log.e("", array.toString());
                    for (int m = 0; m < array.length(); m++) {
                        JSONObject jsonObject = array.getJSONObject(m);
                        names.add(jsonObject.getString("name"));
                        ids.add(jsonObject.getString("id"));
                    }
                    setTitle(R.string.Selectthelanguage);
                    listView = ((ListView) findViewById(R.id.professor_recysview));
                    // Copies the earlier picks into labels, which is handed to the adapter.
                    for (int n = 0; n < selectedNames.size(); n++) {
                        labels.add(selectedNames.get(n));
                    }
                    adapter = new CheckBoxListAdapter(names, labels, ChooselanguaeActivity.this);
                    listView.setAdapter(adapter);
                    findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
                    findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cleared first so the lists hold exactly what is checked now. Each
                            // position x whose check state is true adds ids.get(x) and
                            // names.get(x).
                            selectedIds.clear();
                            selectedNames.clear();
                            for (int x = 0; x < names.size(); x++) {
                                if (CheckBoxListAdapter.getCheckStates().get(x)) {
                                    selectedIds.add(ids.get(x));
                                    selectedNames.add(names.get(x));
                                }
                            }
                            ChooselanguaeActivity.this.finish();
                        }
                    });
                    // The counter starts from the number of saved picks.
                    selectedCount = selectedIds.size();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ListViewHolder holder = (ListViewHolder) view.getTag();
                            // Below two picks, any row toggles and the counter follows it. At two,
                            // only a checked row can be toggled off, and an unchecked row shows a
                            // toast instead. For example, with two checked, tapping a third shows
                            // the toast, while tapping a checked one leaves one.
                            if (selectedCount < 2) {
                                holder.checkBox.toggle();
                                // The new state is written back by position into the adapter's
                                // check-state map, which the save button reads.
                                CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                                if (holder.checkBox.isChecked()) {
                                    selectedCount++;
                                } else {
                                    selectedCount--;
                                }
                            } else {
                                if (holder.checkBox.isChecked()) {
                                    holder.checkBox.toggle();
                                    CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                                    if (holder.checkBox.isChecked()) {
                                        selectedCount++;
                                    } else {
                                        selectedCount--;
                                    }
                                } else {
                                    ToastUtils.showLongToast(getString(R.string.tip_learning_choosenomorethantwo));
                                }
                            }
                        }
                    });

                } catch (JSONException e) {

                }
            }
        }.execute();

    }
}
