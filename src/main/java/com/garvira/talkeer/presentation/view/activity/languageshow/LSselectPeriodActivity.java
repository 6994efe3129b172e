/*
 * Lists the contest periods of one language and sends a tapped period to either its contest list
 * or its results. onCreate reads the language name and id from the launching intent and wires the
 * click handlers. It then fetches the language's contest history through RxTask. The response data
 * is parsed as a JSON array whose objects fill periods, and only then is a PeriodAdapter attached,
 * so the list stays empty until that call succeeds. The adapter and the item-click handler both
 * index periods by list position.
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

public class LSselectPeriodActivity extends TalkeerBaseActivity {

    ListView listView;

    /**
     * Renders rows straight from the outer periods list and keeps no data of its own, so its count
     * and rows follow whatever periods holds when the list view asks.
     */
    class PeriodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public Object getItem(int position) {
            return periods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a non-null convertView already has the item layout, so only its
            // three text views are rewritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(LSselectPeriodActivity.this).inflate(R.layout.ls_select_item_layout, null);
            }
            JSONObject jsonObject = periods.get(position);
            try {
                TextView yearTextView = (TextView) convertView.findViewById(R.id.period);
                // getString throws JSONException when a key is missing; the catch below then
                // returns the row with only the fields set before that key.
                yearTextView.setText(jsonObject.getString("period").toString());

                TextView numberOfvideo = (TextView) convertView.findViewById(R.id.videoCount);
                numberOfvideo.setText(jsonObject.getString("videoCount").toString());

                // Both sides are epoch milliseconds: an endTime one millisecond after N shows
                // Stillrunning, while an endTime equal to N already shows Contestclosed because
                // the test is strictly greater.
                long N=System.currentTimeMillis();
                // A contest whose end time lies in the future is still running
                if (Long.parseLong(jsonObject.getString("endTime"))>N){
                    TextView text_status = (TextView) convertView.findViewById(R.id.text_stuas);

                    text_status.setText(R.string.Stillrunning);

                }else{
                    TextView text_status = (TextView) convertView.findViewById(R.id.text_stuas);

                    text_status.setText(R.string.Contestclosed);


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Shared by the adapter and the item-click handler; onResult clears it before refilling, so a
     * repeated fetch replaces rows rather than appending them.
     */
    List<JSONObject> periods = new ArrayList<JSONObject>();
    String languageId ;
    String languageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsselect_period);

        // languageId is used by the history request and is forwarded, with the name, to every
        // screen this one opens.
        languageName = getIntent().getStringExtra("name");
        languageId = getIntent().getStringExtra("id");

        setTitleText(String.format(getString(R.string.Allcontestsfor), languageName));

        listView = (ListView) findViewById(R.id.langshow_listview);

        // Opens the results screen for all of the language's contests, sending contestId, period
        // and running as empty strings instead of a chosen period.
        findViewById(R.id.Allss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LSselectPeriodActivity.this, LSResultsActivity.class);
                intent.putExtra("contestId", "");
                intent.putExtra("period", "");
                intent.putExtra("languageId", languageId);
                intent.putExtra("languageName", languageName);
                intent.putExtra("running", "");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the same index the adapter used, so this is the tapped row's
                // JSON object.
                JSONObject object = periods.get(position);
                String state=((TextView) view.findViewById(R.id.text_stuas)).getText().toString();
                try {

                    // Periods without videos open the contest list, others open the results
                    if (object.getString("videoCount").toString().equals("0")){

                        Intent intent = new Intent(LSselectPeriodActivity.this, LSlistActivity.class);
                        try {
                            // If id or period is missing, the inner catch logs it and no screen is
                            // started.
                            intent.putExtra("contestId", object.getString("id"));
                            intent.putExtra("period", object.getString("period"));
                            intent.putExtra("languageId", languageId);
                            intent.putExtra("languageName", languageName);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else{
                        Intent intent = new Intent(LSselectPeriodActivity.this, LSResultsActivity.class);
                        try {
                            intent.putExtra("contestId", object.getString("id"));
                            intent.putExtra("period", object.getString("period"));
                            intent.putExtra("languageId", languageId);
                            intent.putExtra("languageName", languageName);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        // The request runs in work(), which emits its Result through the subscriber; onResult then
        // unpacks that Result.
        new RxTask(){
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getContestLangHistory(languageId);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        // A parse failure here leaves periods untouched; a failure inside the loop
                        // leaves periods partly refilled, and in both cases no new adapter is set.
                        JSONArray array = new JSONArray(result.data.toString());
                        periods.clear();
                        for (int i = 0; i < array.length(); i++) {
                            periods.add(array.getJSONObject(i));
                        }
                        listView.setAdapter(new PeriodAdapter());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }

            }
        }.execute();
    }
}
