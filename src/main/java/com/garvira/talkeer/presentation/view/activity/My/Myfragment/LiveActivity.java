/*
 * Lets the user pick one area from a server list and saves it as the profile's "atArea" value.
 * onCreate reads the saved area name from the "user_info" preferences. A background RxTask then
 * fetches the list with getMemberInfo. Its onResult fills the parallel names and ids lists, builds
 * the checkbox adapter, and wires up the title buttons and row clicks. Row clicks keep at most one
 * row checked and record it in the static checkedPosition. onClick reads checkedPosition to decide
 * whether to send updateProfile, and on success stores the new name and closes the screen.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements OnClickListener itself, so the back and save buttons share onClick, which tells them
 * apart by view id.
 */
public class LiveActivity extends TalkeerBaseActivity implements View.OnClickListener
{

    /**
     * 区名数组
     */
    ArrayList<String> names = new ArrayList<>();

    /**
     * 区ID数组
     */
    ArrayList<String> ids = new ArrayList<>();

    /**
     * 汉字转换为拼音
     */
    PinyinHelper pinyinHelper;

    LetterIndexComparator pinyinComparator;

    /**
     * 选择数量
     */
    int checkedCount;

    /**
     * Static, so every instance of this activity shares it. -1 means no row is chosen; a row click
     * sets it to the tapped index.
     */
    public static int checkedPosition = 0;

    CheckBoxListAdapter adapter;

    ListView listView;

    /**
     * Saved area names handed to the adapter as the preselection. The first row click removes an
     * entry from it.
     */
    ArrayList<String> areaNames = new ArrayList<>();

    /**
     * 保存在本地的区名
     */
    String arName;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);


        // 集合取出之前保存过的区名
        arName = PrefStore.open("user_info").get2("atArea", "").toString();
        // Reset here because the static value may still hold a position from an earlier visit,
        // which save would otherwise act on.
        checkedPosition = -1;

        if (StringUtil.isUsableString(arName))
        {
            // Save stores a single name, so this usually yields a one-element list.
            String[] areas = arName.split(",");
            for (int i = 0; i < areas.length; i++)
            {
                areaNames.add(areas[i]);
            }
        }

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();

        new RxTask<String>()
        {

            @Override
            public void work(Subscriber<? super String> s) throws Throwable
            {
                // Fetched off the main thread. A failed Result becomes null, which onResult treats
                // as nothing to show.
                final Result rs = SingletonCache.getInstance(MemberInteractor.class).getMemberInfo();
                String data = null;
                if (rs.success)
                {
                    data = rs.data.toString();
                }
                s.onNext(data);
            }

            @Override
            public void onResult(final String result)
            {
                // Returning here leaves the title, buttons and list unset, so the screen cannot
                // save.
                if (result == null)
                {
                    return;
                }


                try
                {

                    JSONArray jsonArray = new JSONArray(result);

                    // 判断语言默认英文显示或根据语言切换显示
                    String language = PrefStore.open(null).get2("language", "").toString();
                    if (StringUtil.isUsableString(language))
                    {
                        if (language.equals("en"))
                        {
                            try
                            {

                                // In English with more than 12 entries, the first twelve keep
                                // server order and the rest are sorted by catalog letter. For
                                // example, 15 entries give 0 to 11 unchanged, then 12 to 14
                                // sorted.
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
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        item.id = jsonObject1.getString("id");
                                        item.name = jsonObject1.getString("name");
                                        String pinyin = pinyinHelper.toPinyin(jsonObject1.getString("name"));
                                        // A first pinyin letter outside A to Z groups the entry
                                        // under "#" for sorting.
                                        String sortString = pinyin.substring(0, 1).toUpperCase();

                                        // 正则表达式，判断首字母是否是英文字母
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

                    // Built even if the English branch stopped on a JSONException, using whatever
                    // entries were read before it.
                    adapter = new CheckBoxListAdapter(names, areaNames, LiveActivity.this);

                    TextView textTitle = (TextView)findViewById(R.id.title_text);
                    textTitle.setText(R.string.Editingislocated);

                    findViewById(R.id.title_btn_backs).setOnClickListener(LiveActivity.this);

                    findViewById(R.id.title_layout_save).setOnClickListener(LiveActivity.this);

                    findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);

                    listView = (ListView)findViewById(R.id.professor_recysview);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Recorded before the toggle, and reset to -1 below if the tap
                            // unchecked the row.
                            checkedPosition = position;
                            ListViewHolder holder = (ListViewHolder)view.getTag();

                            // The tapped row's box is flipped, every row's state is cleared, and
                            // only the tapped row's new state is written back, so at most one row
                            // stays checked. Example: with row 2 checked, tapping row 5 leaves
                            // only row 5 true; tapping row 5 again leaves none, and
                            // checkedPosition becomes -1.
                            holder.checkBox.toggle();
                            for (int i = 0; i < names.size(); i++)
                            {
                                CheckBoxListAdapter.getCheckStates().put(i, false);
                            }
                            // Drops the first entry of the list handed to the adapter as saved
                            // names. With one saved area, the first tap empties it.
                            if (areaNames.size() > 0)
                            {
                                areaNames.remove(0);
                            }

                            CheckBoxListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
                            if (holder.checkBox.isChecked())
                            {
                                checkedCount++;
                            }
                            else
                            {
                                checkedCount--;
                                checkedPosition = -1;
                            }
                            // Redraws every row from the updated states, so a previously checked
                            // box on another row is cleared on screen.
                            adapter.notifyDataSetChanged();

                        }
                    });

                }catch (JSONException e)
                {
                    return;
                }
            }
        }.execute();

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId()) {
            case R.id.title_btn_backs:
                finish();
                break;

            case R.id.title_layout_save:

                // If no row is checked or the name at checkedPosition equals the saved name, the screen
                // closes without a request. Without a checked row, checkedPosition is -1.
                if (checkedPosition < 0 || arName.equals(names.get(checkedPosition)))
                {
                    finish();
                }
                else
                {

                    new RxTask<Boolean>()
                    {

                        @Override
                        public void work(Subscriber<? super Boolean> s) throws Throwable
                        {

                            // Sends the id at the same index as the chosen name. Only the
                            // request's success flag is passed on.
                            s.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("atArea", ids.get(checkedPosition).toString()).success);
                        }

                        @Override
                        public void onResult(Boolean success)
                        {
                            // On failure nothing is stored and the screen stays open, so tapping
                            // save again retries the request.
                            if (!success)
                            {
                                return;
                            }
                            // The name is stored locally only once the server took it, and
                            // onCreate reads this key back as arName.
                            PrefStore.open("user_info").put("atArea", names.get(checkedPosition).toString());

                            LiveActivity.this.finish();
                        }
                    }.execute();
                }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page name and session timing start here and are closed in onPause under the same page
        // name.
        MobclickAgent.onPageStart("LiveActivity"); //统计页面
        MobclickAgent.onResume(this);     //统计时长
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("LiveActivity");
        MobclickAgent.onPause(this);
    }

}
