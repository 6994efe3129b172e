/*
 * Lets the user pick a contest language before moving on. onCreate wires the list's click handler,
 * then fetches the contest languages in the background. On success the list is rebuilt with a
 * synthetic "no limit" row first and a fresh LanguageAdapter is set; on failure the server message
 * is shown as a toast. A tap on the synthetic row opens LSResultsActivity, and any other row opens
 * LSselectPeriodActivity with that language's name and id.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Intent;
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LSselectLanActivity extends TalkeerBaseActivity {
    ListView listView;
    /**
     * Rows shown by the adapter, index for index; empty until the fetch succeeds, and no adapter
     * is set before then, so no row can be tapped.
     */
    List<JSONObject> languages = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lsselect_lan);
        setTitle(R.string.Selectthelanguage);
        listView = (ListView) findViewById(R.id.langshow_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject object = languages.get(position);
                try{
                    // The synthetic row is recognized by its name equalling the localized no-limit
                    // string, not by its position.
                    if(object.getString("name").equals(getString(R.string.nolimit))){
                        Intent intent = new Intent(LSselectLanActivity.this, LSResultsActivity.class);
                        startActivity(intent);
                        // Passing 0 for both animations turns off the transition for this switch.
                        overridePendingTransition(0,0);
                    }else{
                        startActivity(new Intent(LSselectLanActivity.this, LSselectPeriodActivity.class)
                                .putExtra("name",object.getString("name"))
                                .putExtra("id",object.getString("id")));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        new RxTask<Object>() {
            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    try {
                        JSONArray array = new JSONArray(result.data.toString());
                        // Clearing first keeps a repeated fetch from duplicating rows; the
                        // synthetic row has an empty id and sits at index 0 ahead of the server's
                        // languages.
                        languages.clear();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", getString(R.string.nolimit));
                        jsonObject.put("id", "");
                        languages.add(jsonObject);
                        for (int i = 0; i < array.length(); i++) {
                            languages.add(array.getJSONObject(i));
                        }
                        listView.setAdapter(new LanguageAdapter());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the result's data is taken as the message to show.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }

            @Override
            public void work(Subscriber<? super Object> e) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getContestLangs();
                e.onNext(result);
            }
        }.execute();
    }

    /**
     * Adapter over languages: the item id is the position, and each row shows only the "name"
     * field with its checkbox hidden. Recycled rows are reused as given, so a row whose name
     * cannot be read keeps the text from its earlier use.
     */
    final class LanguageAdapter extends BaseAdapter{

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
            if(convertView == null){
                convertView = LayoutInflater.from(LSselectLanActivity.this).inflate(R.layout.recyclerview_list_view_item,null);
            }
            try {
                ((TextView) convertView.findViewById(R.id.item_tv)).setText(languages.get(position).getString("name").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            convertView.findViewById(R.id.item_cb).setVisibility(View.GONE);
            return convertView;
        }
    }

}
