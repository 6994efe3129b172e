/*
 * Lets the user choose one origin area from a server list and save it to the profile. onCreate
 * reads the stored value from the "user_info" prefs. An RxTask then fetches a JSON array of
 * objects with "name" and "id" and fills the parallel nameList and idList, where index i in one
 * matches index i in the other. The title bar, list adapter and row listener are set up only once
 * the data arrives. Row taps drive the static selectedPosition, and save sends the matching id
 * through updateProfile, storing the name locally only when that call succeeds.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CheckBoxListAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class EditFormActivity extends TalkeerBaseActivity implements View.OnClickListener {

    ListView listView;
    CheckBoxListAdapter adapter;
    /**
     * nameList and idList grow together row by row, so one list position indexes both.
     * selectedAreas holds the stored names split at commas and is handed to the adapter.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    ArrayList<String> selectedAreas = new ArrayList<>();
    /**
     * The raw stored string, compared with the chosen name on save.
     */
    String fromArea;
    int checkedCount;
    /**
     * Static, so it is reset in onCreate. Otherwise a position from an earlier instance would
     * carry over. It is -1 until a row is tapped or the adapter shows the stored area's row, so
     * save without a choice changes nothing.
     */
    public static int selectedPosition = 0;

    LetterIndexComparator pinyinComparator;
    PinyinHelper pinyinUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_form);

        fromArea = PrefStore.open("user_info").get2("fromArea", "").toString();
        selectedPosition = -1;

        // Example: a stored "A,B" gives selectedAreas ["A", "B"], and an unusable stored value
        // leaves it empty.
        if (CommonUtils.isUsableString(fromArea)) {

            String[] areas = fromArea.split(",");
            for (int i = 0; i < areas.length; i++) {
                selectedAreas.add(areas[i]);
            }
        }
        pinyinUtil = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();

        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {


                Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberInfo();
                // A failed request delivers null, and onResult then returns before building
                // anything. The list and the title bar listeners are therefore set up only when
                // data arrives.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object resObj) {
                if (resObj == null) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray((String) resObj);
                    JSONObject selfJo;
                    // The language comes from the default prefs store. Only for exactly "en" with
                    // more than 12 entries does the order change: the first 12 stay in server
                    // order and the rest are sorted by initial letter. Example: with 20 entries,
                    // indices 0 to 11 stay as sent and 12 to 19 are sorted, while exactly 12
                    // entries all stay as sent.
                    String language = PrefStore.open(null).get2("language", "").toString();
                    if (CommonUtils.isUsableString(language)) {

                        if (language.equals("en")) {
                            try {
                                if (jsonArray.length() > 12) {
                                    for (int i = 0; i < 12; i++) {
                                        selfJo = jsonArray.getJSONObject(i);
                                        nameList.add(selfJo.getString("name"));
                                        idList.add(selfJo.getString("id"));
                                    }

                                    List<ShieldingItem> items = new ArrayList<ShieldingItem>();
                                    for (int i = 12; i < jsonArray.length(); i++) {
                                        ShieldingItem ihs = new ShieldingItem();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ihs.id = jsonObject.getString("id");
                                        ihs.name = jsonObject.getString("name");

                                        String pinyin = pinyinUtil.toPinyin(jsonObject.getString("name"));
                                        Log.e("____pinyin", "_____________" + pinyin + "___________________");
                                        // The first pinyin character, uppercased, is the sort
                                        // letter when it is A to Z, and anything else goes under
                                        // "#".
                                        String sortString = pinyin.substring(0, 1).toUpperCase();
                                        if (sortString.matches("[A-Z]")) {
                                            ihs.catalog = sortString.toUpperCase();
                                        } else {
                                            ihs.catalog = "#";
                                        }
                                        items.add(ihs);
                                    }

                                    Collections.sort(items, pinyinComparator);//根据a-z进行排序源数据
                                    // Sorted entries are appended after the first 12, so both
                                    // lists stay aligned.
                                    for (int i = 0; i < items.size(); i++) {
                                        ShieldingItem shieldingItem = items.get(i);
                                        nameList.add(shieldingItem.name);
                                        idList.add(shieldingItem.id);
                                    }
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        selfJo = jsonArray.getJSONObject(i);
                                        nameList.add(selfJo.getString("name"));
                                        idList.add(selfJo.getString("id"));
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        } else {
                            // Any language other than "en" keeps the whole array in server order,
                            // and the branch below does the same when no language is stored.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                selfJo = jsonArray.getJSONObject(i);
                                nameList.add(selfJo.getString("name"));
                                idList.add(selfJo.getString("id"));
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            selfJo = jsonArray.getJSONObject(i);
                            nameList.add(selfJo.getString("name"));
                            idList.add(selfJo.getString("id"));
                        }
                    }
                    // The adapter is created only after both lists are full and receives nameList
                    // and selectedAreas.
                    adapter = new CheckBoxListAdapter(nameList, selectedAreas, EditFormActivity.this);

                    ((TextView) findViewById(R.id.title_text)).setText(R.string.froms);
                    findViewById(R.id.title_btn_backs).setOnClickListener(EditFormActivity.this);
                    findViewById(R.id.title_layout_save).setOnClickListener(EditFormActivity.this);
                    findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
                    listView = (ListView) findViewById(R.id.professor_recysview);
                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            // A tap makes the list single-choice: every check state is cleared,
                            // the first stored area is dropped, and only the tapped row gets its
                            // toggled state. Example: tapping row 3 checks it and sets
                            // selectedPosition to 3. Tapping row 3 again unchecks it and resets
                            // selectedPosition to -1, so save then closes without a request.
                            selectedPosition = position;
                            ListViewHolder holder = (ListViewHolder) view.getTag();
                            holder.checkBox.toggle();

                            for (int i = 0; i < nameList.size(); i++) {
                                // The check states come from a static map on CheckBoxListAdapter,
                                // so they are shared and must be reset for every row index here.
                                CheckBoxListAdapter.getCheckStates().put(i, false);
                            }

                            // With a single stored area, this empties selectedAreas on the first
                            // tap.
                            if (selectedAreas.size() > 0) {
                                selectedAreas.remove(0);
                            }
                            CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                            if (holder.checkBox.isChecked()) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                                selectedPosition = -1;
                            }

                            // Rows are redrawn so the cleared check marks disappear.
                            adapter.notifyDataSetChanged();

                        }
                    });

                } catch (JSONException e) {

                }
            }
        }.execute();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditFormActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditFormActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * Handles the back and save buttons registered in onResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_btn_backs:
                finish();
                break;
            case R.id.title_layout_save:

                // With no row checked (selectedPosition -1), or a choice equal to the stored name,
                // the screen closes without a request. A stored multi-entry value such as "A,B"
                // never equals one name, so it is always saved.
                if (selectedPosition < 0 || fromArea.equals(nameList.get(selectedPosition))) {
                    finish();
                } else {
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // idList is indexed with the same position as nameList, so the id sent
                            // here belongs to the name stored below.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).updateProfile("fromArea", idList.get(selectedPosition).toString());
                            // onResult stores the name locally and closes the screen only if the
                            // update succeeded.
                            subscriber.onNext(result.success);
                        }

                        @Override
                        public void onResult(Object resObj) {
                            // A failed update or a non-Boolean value returns here and leaves the
                            // screen open with the selection intact, so save can be tapped again.
                            if (!Boolean.TRUE.equals(resObj)) {
                                return;
                            }
                            // The stored value becomes this one name, replacing any earlier
                            // comma-separated list.
                            PrefStore.open("user_info").put("fromArea", nameList.get(selectedPosition).toString());
                            finish();
                        }

                    }.execute();
                }

                break;
        }
    }

}
