/*
 * Lets the user pick up to five learning languages from a server list and saves that choice.
 * onCreate first reads the names saved on an earlier visit from the "user_info" preferences. A
 * background RxTask then fetches the language array with getMemberStats. Its onResult fills the
 * parallel names and ids lists, builds the checkbox adapter, and wires up the save button and row
 * clicks. Row clicks update the adapter's shared check-state map and checkedCount. Save reads that
 * map by row index to collect ids and names, sends the ids with resetLearnLangs, and on success
 * stores the names locally and closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CheckBoxListAdapter;
import com.garvira.talkeer.presentation.view.adapter.ListViewHolder;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * CheckBoxListAdapter's static check-state map, keyed by row position, is the only record of which
 * rows are checked. names, ids and that map must therefore keep the same row order.
 */
public class LearningActivity extends TalkeerBaseActivity
{

    /**
     * 语言数组名字
     */
    ArrayList<String> names = new ArrayList<>();

    /**
     * 语言数组ID
     */
    ArrayList<String> ids = new ArrayList<>();

    /**
     * 选中的语言数组ID
     */
    ArrayList<String> idArr = new ArrayList<>();

    /**
     * 选择数量
     */
    int checkedCount;

    /**
     * Built only once the language array parses. If fetching or parsing fails it stays null and no
     * list is attached.
     */
    CheckBoxListAdapter adapter;

    /**
     * 选择的语言数组Name
     */
    ArrayList<String> nameArr = new ArrayList<>();

    /**
     * Filled in onCreate before the fetch starts, so it is complete by the time onResult builds
     * the adapter.
     */
    ArrayList<String> savedNames = new ArrayList<>();

    /**
     * 汉字转化为拼音
     */
    PinyinHelper pinyinHelper;

    /**
     * Used only in the English layout, to order the entries past the first twelve by their catalog
     * letter.
     */
    LetterIndexComparator pinyinComparator;

    ListView listView;
    /**
     * Cleared when a save starts and set again when its result arrives, so a second tap while the
     * request runs does nothing.
     */
    boolean canSave = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        // 集合取出之前保存过的语言
        String saveLan = PrefStore.open("user_info").get2("learnLangs", "").toString();
        // One character is cut from each end of the stored value before splitting, and a value
        // shorter than two characters counts as empty. For example, "[a,b]" becomes "a,b" and
        // yields two names.
        saveLan = saveLan.length() >= 2 ? saveLan.substring(1, saveLan.length() - 1) : "";

        // With nothing saved, checkedCount stays 0 and savedNames stays empty, so every row starts
        // unchecked.
        if (StringUtil.isUsableString(saveLan))
        {
            String[] aa = saveLan.split(",");
            for (int i = 0; i < aa.length; i++)
            {
                // checkedCount starts at the number of saved languages, so the five-item limit also counts
                // choices kept from an earlier visit.
                checkedCount = aa.length;
                // savedNames is passed to the adapter as the previously chosen names.
                savedNames.add(aa[i]);
            }
        }

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();

        // 获取语言数组并按首字母排序
        new RxTask<String>()
        {

            @Override
            public void work(Subscriber<? super String> s) throws Throwable
            {
                // Runs off the main thread inside work. A failed Result is passed on as null
                // rather than thrown.
                final Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberStats();
                String data = null;
                if (result.success)
                {
                    data = result.data.toString();
                }
                s.onNext(data);
            }

            @Override
            public void onResult(final String result)
            {
                // A failed fetch returns before the title, save button and list are set up, so the
                // screen shows none of them.
                if (result == null)
                {
                    return;
                }
                try
                {

                    // Each element is expected to be an object with "name" and "id" strings, read
                    // in pairs so names.get(i) and ids.get(i) describe the same language.
                    JSONArray jsonArray = new JSONArray(result);

                    // 判断语言默认英文显示或根据语言切换显示
                    String language = PrefStore.open(null).get2("language", "").toString();
                    // Only the "en" setting reorders entries. Any other value, or no value, keeps
                    // server order.
                    if (StringUtil.isUsableString(language))
                    {
                        if (language.equals("en"))
                        {
                            try
                            {
                                // Worked case: 20 entries in English show entries 0 to 11 in
                                // server order, then entries 12 to 19 sorted by catalog. With 12
                                // or fewer entries nothing is sorted.
                                if (jsonArray.length() > 12)
                                {
                                    // 默认显示前12项
                                    for (int i = 0; i < 12; i++)
                                    {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        names.add(jsonObject.getString("name"));
                                        ids.add(jsonObject.getString("id"));
                                    }
                                    List<ShieldingItem> list = new ArrayList<>();
                                    for (int i = 12; i < jsonArray.length(); i++)
                                    {
                                        ShieldingItem item = new ShieldingItem();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        item.id = jsonObject.getString("id");
                                        item.name = jsonObject.getString("name");
                                        String pinyin = pinyinHelper.toPinyin(jsonObject.getString("name"));
                                        // catalog is the uppercase first letter of the name's
                                        // pinyin. It becomes "#" when that letter is not A to Z,
                                        // and it is the key the comparator sorts on.
                                        String sortString = pinyin.substring(0, 1).toUpperCase();
                                        if (sortString.matches("[A-Z]"))
                                        {
                                            item.catalog = sortString.toUpperCase();
                                        }
                                        else
                                        {
                                            item.catalog = "#";
                                        }
                                        list.add(item);
                                    }
                                    // 对数据按拼音进行排序
                                    Collections.sort(list, pinyinComparator);
                                    for (int i = 0; i < list.size(); i++)
                                    {
                                        ShieldingItem shieldingItem = list.get(i);
                                        names.add(shieldingItem.name);
                                        ids.add(shieldingItem.id);
                                    }
                                }
                                else
                                {
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        names.add(jsonObject.getString("name"));
                                        ids.add(jsonObject.getString("id"));
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                // 保留已解析的条目，继续显示列表
                            }
                        }
                        else
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                names.add(jsonObject.getString("name"));
                                ids.add(jsonObject.getString("id"));
                            }
                        }
                    }
                    else
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            names.add(jsonObject.getString("name"));
                            ids.add(jsonObject.getString("id"));
                        }
                    }

                    // Built even when the English branch stopped on a JSONException, so the list
                    // then holds only the entries read before the error.
                    adapter = new CheckBoxListAdapter(names, savedNames, LearningActivity.this);

                    TextView textTitle = (TextView)findViewById(R.id.title_text);
                    textTitle.setText(R.string.Learninglanguage);

                    findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);

                    findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {

                            if (canSave)
                            {
                                canSave = false;//防止重复点击
                                TextView tx = (TextView)findViewById(R.id.title_layout_save);
                                tx.setClickable(false);


                                // Both lists are cleared on every save, so a retry after a
                                // rejected update does not collect the same ids twice.
                                idArr.clear();
                                nameArr.clear();
                                showProgress(getString(R.string.load_more_text));
                                // Walks names by index and reads the check state at the same
                                // index. That index also picks the id, which is why names and ids
                                // must share order.
                                for (int i = 0; i < names.size(); i++)
                                {
                                    if (CheckBoxListAdapter.getCheckStates().get(i))
                                    {
                                        idArr.add(ids.get(i));
                                        nameArr.add(names.get(i));
                                    }
                                }

                                // resetLearnLangs sends the whole selected id list at once. The
                                // request runs off the main thread, and only its success flag
                                // reaches onResult.
                                new RxTask<Boolean>()
                                {

                                    @Override
                                    public void work(Subscriber<? super Boolean> s) throws Throwable
                                    {

                                        s.onNext(SingletonCache.getInstance(MemberInteractor.class).resetLearnLangs(idArr).success);
                                    }

                                    @Override
                                    public void onResult(Boolean success)
                                    {
                                        // The names are stored locally because onCreate reads this
                                        // key back and splits it into names for preselection. A
                                        // rejected update stores nothing and lets the user save
                                        // again.
                                        if (success)
                                        {
                                            PrefStore.open("user_info").put("learnLangs", nameArr);
                                            finish();
                                        }
                                        else
                                        {
                                            dismissProgress();
                                            findViewById(R.id.title_layout_save).setClickable(true);
                                        }
                                        // Reset in both branches. On success the activity is
                                        // already finishing, so this matters only after a rejected
                                        // update.
                                        canSave = true;//防止重复点击
                                    }
                                }.execute();
                            }
                        }
                    });

                    // The item click listener below is the only place checkedCount changes after
                    // onCreate, and it keeps the count in step with the check states it writes.
                    listView = (ListView)findViewById(R.id.professor_recysview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            ListViewHolder holder = (ListViewHolder)view.getTag();
                            // checkedCount counts checked rows. Below 5, any row toggles. At 5 or more, only
                            // a checked row can change, and only to unchecked. For example, with 5
                            // saved languages the user must uncheck one before checking another.
                            if (checkedCount < 5)
                            {
                                holder.checkBox.toggle();
                                CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                                if (holder.checkBox.isChecked())
                                {
                                    checkedCount++;
                                }
                                else
                                {
                                    checkedCount--;
                                }
                            }
                            else
                            {

                                // At the limit a checked box always becomes unchecked, so this
                                // path always lowers checkedCount.
                                if (holder.checkBox.isChecked())
                                {
                                    holder.checkBox.toggle();
                                    CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                                    if (holder.checkBox.isChecked())
                                    {
                                        checkedCount++;
                                    }
                                    else
                                    {
                                        checkedCount--;
                                    }
                                }
                                else
                                {
                                    // The tap is refused with a toast, and neither the check state
                                    // nor checkedCount changes.
                                    ToastUtils.showLongToast(getString(R.string.tip_learning_choosenomorethanfive));
                                }

                            }
                        }
                    });

                }
                catch (JSONException e)
                {
                    // A malformed array, or a missing field outside the English branch, aborts
                    // setup here and leaves the screen without list or save button.
                    return;
                }
            }
        }.execute();


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page name and session timing start here and are closed in onPause under the same page
        // name, so the two calls must stay paired.
        MobclickAgent.onPageStart("LearningActivity"); //统计页面
        MobclickAgent.onResume(this);     //统计时长
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("LearningActivity");
        MobclickAgent.onPause(this);
    }

}
