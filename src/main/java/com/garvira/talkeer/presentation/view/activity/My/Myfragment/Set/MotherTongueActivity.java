/*
 * Shows a list of languages, lets the user pick one as their native language and saves it.
 * onCreate splits the stored comma-separated value into selectedLangs, then fetches the language
 * list off the main thread. It fills the parallel names and ids lists (sorting part of them when
 * the app language is "en"), appends an "other" entry and builds the list. Tapping a row leaves at
 * most one row checked and records it in the static selectedPosition. Save then closes the screen,
 * returns the unchanged choice, or sends an update and stores the name locally before returning
 * result code 565.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 母语
 */
public class MotherTongueActivity extends TalkeerBaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance. It is reset to -1 in onCreate and stays so until
     * a row is tapped or the adapter shows the stored language's row. While it is -1, save closes
     * the screen without a change.
     */
    public static int selectedPosition = 0;
    /**
     * names and ids are parallel lists: index i of each describes the same language, and
     * selectedPosition indexes both.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> ids = new ArrayList<String>();
    /**
     * Stored language names, handed to the adapter when the list is built.
     */
    ArrayList<String> selectedLangs = new ArrayList<String>();
    CheckBoxListAdapter adapter;
    ListView listView;
    int selectedCount;

    PinyinHelper characterParser;
    LetterIndexComparator pinyinComparator;
    /**
     * The raw stored string, kept unsplit because save compares a single name against all of it.
     */
    String nativeLang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_tongue);
        // Reads "nativeLang" from the "user_info" store, defaulting to an empty string.
        nativeLang = PrefStore.open("user_info").get2("nativeLang", "").toString();
        if (CommonUtils.isUsableString(nativeLang)) {
            // A stored "English,French" gives two entries in selectedLangs.
            String[] fff = nativeLang.split(",");
            for (int i = 0; i < fff.length; i++) {
                selectedLangs.add(fff[i]);
            }
        }
        // The field is static, so a value from an earlier instance would otherwise carry over. -1
        // means nothing has been chosen yet.
        selectedPosition = -1;
        characterParser = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getMemberStats();
                // This call uses the opposite convention from the update calls: success carries
                // the data and failure carries null. On null, onResult returns without building
                // the list.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String jsonMotherTongue = (String) data;
                if (jsonMotherTongue == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(jsonMotherTongue);
                    // The app language comes from the default store. Only "en" takes the sorting
                    // path; any other value, or none, keeps the server's order.
                    String language = PrefStore.open(null).get2("language", "").toString();
                    if (CommonUtils.isUsableString(language)) {
                        if (language.equals("en")) {
                            loadEnglishLangs(jsonArray);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                names.add(jsonObject.getString("name"));
                                ids.add(jsonObject.getString("id"));
                            }
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            names.add(jsonObject.getString("name"));
                            ids.add(jsonObject.getString("id"));
                        }
                    }
                    // "other" is always the last entry and holds the same text in both lists. The
                    // item click matches this text to open DialogSetMotherActivity instead of
                    // checking the row.
                    names.add(getString(R.string.other));
                    ids.add(getString(R.string.other));
                    initListView();
                } catch (JSONException e) {
                    // With malformed JSON, initListView never runs, so the list stays empty and
                    // the save button is neither shown nor wired.
                    return;
                }

            }
        }.execute();


    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟数据统计短代码
        MobclickAgent.onPageStart("MotherTongueActivity"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证
        // onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause
        // 中会保存信息
        MobclickAgent.onResume(this); // 友盟定位统计的接口
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟数据统计短代码
        MobclickAgent.onPageEnd("MotherTongueActivity"); // 保证 onPageEnd 在onPause
        // 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this); // 友盟定位统计的接口
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back closes the screen without setting a result.
            case R.id.title_btn_backs:
                finish();
                break;
            case R.id.title_layout_save:
                // With no row chosen (-1), the screen closes with no result. Otherwise the name is
                // compared against the whole stored string. A stored value with several
                // comma-separated names never matches and always takes the update path.
                if (selectedPosition < 0) {
                    finish();
                } else if (nativeLang.equals(names.get(selectedPosition))) {
                    Intent data = new Intent();
                    data.putExtra("nativeLang", names.get(selectedPosition));
                    data.putExtra("nativeLangId", ids.get(selectedPosition));
                    // The result carries both the name and the id of the chosen row under code
                    // 565.
                    setResult(565, data);
                    finish();
                } else {
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // onResult saves locally and finishes only if the update succeeded.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).updateProfile("nativeLang", ids.get(selectedPosition).toString());
                            subscriber.onNext(result.success);
                        }

                        @Override
                        public void onResult(Object data) {
                            // Any value other than Boolean.TRUE, including null, keeps the screen
                            // open and saves nothing.
                            if (!Boolean.TRUE.equals(data)) {
                                return;
                            }
                            // The server receives the id, but the name is what is stored locally,
                            // which is also what onCreate later splits and save compares against.
                            PrefStore.open("user_info").put("nativeLang", names.get(selectedPosition).toString());
                            Intent data1 = new Intent();
                            data1.putExtra("nativeLang", names.get(selectedPosition));
                            data1.putExtra("nativeLangId", ids.get(selectedPosition));
                            setResult(565, data1);
                            finish();
                        }
                    }.execute();
                }
                break;
        }

    }

    /**
     * 加载英文语言
     */
    private void loadEnglishLangs(JSONArray jsonArray) {
        // With more than 12 entries, the first 12 keep the server's order and the rest are sorted
        // with LetterIndexComparator by a catalog letter. For example, 20 entries give 12 in
        // received order followed by 8 sorted ones. With 12 or fewer, every entry keeps its order.
        // A JSONException ends the filling silently and leaves the entries added so far.
        try {
            if (jsonArray.length() > 12) {
                for (int i = 0; i < 12; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    names.add(jsonObject.getString("name"));
                    ids.add(jsonObject.getString("id"));
                }
                List<ShieldingItem> list1 = new ArrayList<>();
                for (int i = 12; i < jsonArray.length(); i++) {
                    ShieldingItem item = new ShieldingItem();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    item.id = jsonObject.getString("id");
                    item.name = jsonObject.getString("name");
                    // The catalog is the first letter of the name's pinyin, uppercased. Any
                    // character outside A to Z falls into "#".
                    String str = characterParser.toPinyin(jsonObject.getString("name"))
                            .substring(0, 1).toUpperCase();
                    if (str.matches("[A-Z]")) {
                        item.catalog = str.toUpperCase();
                    } else {
                        item.catalog = "#";
                    }
                    list1.add(item);
                }
                Collections.sort(list1, pinyinComparator);
                for (int i = 0; i < list1.size(); i++) {
                    ShieldingItem itemss = list1.get(i);
                    names.add(itemss.name);
                    ids.add(itemss.id);
                }
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    names.add(jsonObject.getString("name"));
                    ids.add(jsonObject.getString("id"));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The title bar is wired here, not in onCreate, so the save button appears only once the list
     * has loaded.
     */
    private void initListView() {
        adapter = new CheckBoxListAdapter(names, selectedLangs, this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.Mothertongue);
        findViewById(R.id.title_btn_backs).setOnClickListener(this);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.professor_recysview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "other" row opens a separate screen and leaves the selection and the check
                // states untouched.
                if (names.get(position).equals(getString(R.string.other))) {
                    startActivity(new Intent(MotherTongueActivity.this, DialogSetMotherActivity.class));
                } else {
                    ListViewHolder vh = (ListViewHolder) view.getTag();
                    // The box is toggled first, so isChecked below already reflects the new state.
                    vh.checkBox.toggle();
                    // 将CheckBox的选中状况记录下来
                    for (int i = 0; i < names.size(); i++) {
                        // Clearing every index before setting the tapped one makes the list
                        // single-choice.
                        CheckBoxListAdapter.getCheckStates().put(i, false);
                    }
                    if (selectedLangs.size() > 0) {
                        // Each tap drops only the first stored language. When several were stored,
                        // the rest stay in selectedLangs.
                        selectedLangs.remove(0);
                    }
                    // 调整选定条目
                    CheckBoxListAdapter.getCheckStates().put(position, vh.checkBox.isChecked());
                    // A tap that unchecks the row leaves nothing chosen, so save changes nothing.
                    selectedPosition = position;
                    if (vh.checkBox.isChecked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                        selectedPosition = -1;
                    }
                    // Redraws the rows so the cleared check states show.
                    adapter.notifyDataSetChanged();


                }

            }
        });
    }

}
