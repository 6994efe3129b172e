/*
 * Lets the user pick either a radio language or an area, depending on the "type" extra ("lan" or
 * "area"), from a list fetched through MemberInteractor. The fetched JSON array is shown after a
 * first entry with id "-1" that stands for no limit. Tapping an entry writes its id and name into
 * SelectRadioActivity's static fields and closes the screen. SelectRadioActivity reads those
 * fields back in its onResume.
 */
package com.garvira.talkeer.presentation.view.activity.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SelectLanguageActivity extends TalkeerBaseActivity {
    /**
     * Read by both the adapter and the click listener. After a successful load, position 0 is the
     * no-limit entry.
     */
    List<JSONObject> languages = new ArrayList<JSONObject>();
    LanguageAdapter adapter;
    /**
     * Decides the title, which list is fetched and which static fields a tap writes.
     */
    String type = "";
    ListView listView;

    final class LanguageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view the list offers, inflating a new one only when none is given.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(SelectLanguageActivity.this).inflate(R.layout.recyclerview_list_view_item, null);
            }
            JSONObject item = languages.get(position);
            view.findViewById(R.id.item_cb).setVisibility(View.GONE);
            // Row 0 is the no-limit entry, which has no radioCount, so only its name is shown.
            // Other rows read like "name (12)" for a radioCount of 12.
            if(position == 0){
                try {
                    ((TextView)view.findViewById(R.id.item_tv)).setText(item.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ((TextView) view.findViewById(R.id.item_tv)).setText(item.getString("name") + " (" + item.getString("radioCount") + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // The extra is read without a default, so callers must always send it, as
        // SelectRadioActivity does with "lan" or "area".
        type = getIntent().getStringExtra("type");
        if(type.equals("lan")) setTitle(R.string.Selectthelanguage);
        else if(type.equals("area")) setTitle(R.string.Chooseanarea);

        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result response = null;

                if(type.equals("lan")){
                    response = SingletonCache.getInstance(MemberInteractor.class).getRadioLangs();
                } else if(type.equals("area")){
                    response = SingletonCache.getInstance(MemberInteractor.class).getRadioAreas();
                }

                // A failed call passes null on instead of the data.
                subscriber.onNext(response.success ? response.data.toString() : null);
            }

            @Override
            public void onResult(String result) {
                if (StringUtil.isUsableString(result)) {
                    try {
                        JSONArray array = new JSONArray(result);
                        // The list is cleared and rebuilt so a repeated load does not duplicate
                        // entries. The no-limit entry always comes first, and SelectRadioActivity
                        // turns its id "-1" back into an empty filter.
                        languages.clear();
                        JSONObject noL = new JSONObject();
                        noL.put("name", getString(R.string.nolimit));
                        noL.put("id", "-1");
                        languages.add(noL);
                        for (int i = 0; i < array.length(); i++) {
                            languages.add(array.getJSONObject(i));
                        }
                        // Setting the adapter again makes the ListView draw the new rows.
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.execute();

        adapter = new LanguageAdapter();
        listView = (ListView) findViewById(R.id.listvoews);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes languages directly because the list has no header rows.
                JSONObject item = languages.get(position);

                if(type.equals("lan")){
                    try {
                        SelectRadioActivity.selectedLanguageId = item.getString("id");
                        SelectRadioActivity.selectedLanguageName = item.getString("name");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(type.equals("area")){
                    try {
                        SelectRadioActivity.selectedAreaId = item.getString("id");
                        SelectRadioActivity.selectedAreaName = item.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Closes without a result; the choice reaches SelectRadioActivity only through its
                // static fields.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing that onPause ends.
        MobclickAgent.onPageStart("SelectLanguageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectLanguageActivity");
        MobclickAgent.onPause(this);
    }
}
