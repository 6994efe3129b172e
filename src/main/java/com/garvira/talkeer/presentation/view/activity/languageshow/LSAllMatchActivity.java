/*
 * Lists all entries of one language show period and lets the user open an entry's detail screen or
 * a results screen. The show, period, language and contest values come from the intent. Matches
 * are fetched on a background RxTask, and the sort label toggles sortMode between updateFirst and
 * likeFirst and fetches again. Each response replaces the contents of the list the adapter wraps
 * and updates the entry count. It also shows a shortcut to the signed-in member's own entry when
 * one is present.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ParticipantAdapter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LSAllMatchActivity extends TalkeerBaseActivity {
    String showId = "";
    String period = "";
    String sortMode = "updateFirst";
    String languageId = "";
    String languageName = "";
    String contestId = "";
    ListView listView;
    ParticipantAdapter adapter;
    /**
     * The adapter is built on this same list, so clearing and refilling it in loadMatches changes
     * the rows without creating a new adapter.
     */
    List<JSONObject> entries = new ArrayList<JSONObject>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsall_match);
        showId = getIntent().getStringExtra("id");
        period = getIntent().getStringExtra("period");
        languageId = getIntent().getStringExtra("languageId");
        languageName = getIntent().getStringExtra("languageName");
        contestId = getIntent().getStringExtra("contestId");
        setTitleText(languageName+ " LANGUAGE SHOW");
        ((TextView)findViewById(R.id.text_lan_name)).setText(languageName+ " LANGUAGE SHOW");
        ((TextView)findViewById(R.id.text_lan_period)).setText(period+" "+getString(R.string.qi));
        // The period label opens results limited to this contest and period.
        findViewById(R.id.text_lan_period).setOnClickListener(view -> {
            Intent intent =new Intent(LSAllMatchActivity.this, LSResultsActivity.class);
            intent.putExtra("contestId",contestId);
            intent.putExtra("period",period);
            intent.putExtra("languageId",languageId);
            intent.putExtra("languageName",languageName);
            startActivity(intent);
        });
        findViewById(R.id.text_lan_name).setOnClickListener(view -> {
            Intent intent =new Intent(LSAllMatchActivity.this, LSResultsActivity.class);
            // The name label sends an empty contestId and period, so the results screen is not
            // narrowed to the current contest.
            intent.putExtra("contestId","");
            intent.putExtra("period","");
            intent.putExtra("languageId",languageId);
            intent.putExtra("languageName",languageName);
            startActivity(intent);
        });
        listView = (ListView) findViewById(R.id.lsall_listview);
        adapter = new ParticipantAdapter(this, entries);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes entries directly because the adapter shows the same list.
                // An entry without videoId throws JSONException, which is caught, and nothing
                // opens.
                JSONObject object = entries.get(position);
                try {
                    startActivity(new Intent(LSAllMatchActivity.this, LSDetailActivity.class).putExtra("id", object.getString("videoId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Page "1" with size 2147483647, the largest Java int, asks for every entry in a single
        // page.
        loadMatches(showId, "1", "2147483647",languageId,period,sortMode);
        findViewById(R.id.Updatedfirst).setOnClickListener(view -> {
            // The label shows the mode now in use, and each tap refetches with the other mode.
            if (sortMode.equals("updateFirst")) {
                sortMode = "likeFirst";
                ((TextView)findViewById(R.id.Updatedfirst)).setText(R.string.Mostliked);
            } else {
                sortMode = "updateFirst";
                ((TextView)findViewById(R.id.Updatedfirst)).setText(R.string.Updatedfirst);
            }
            loadMatches(showId, "1", "2147483647",languageId,period,sortMode);
        });
    }

    /**
     * The qi parameter receives the show period from its callers.
     */
    public void loadMatches(String showId, String page, String size,String languageId,String qi,String sortMode) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The Result from the interactor is handed to onResult through onNext.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getOtherVideosPage(showId, page, size,languageId,qi,sortMode,"1"));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                try {
                    JSONObject resp = new JSONObject(result.data.toString());
                    JSONArray datas = resp.getJSONArray("datas");
                    // The list is cleared before refilling, so a re-sort replaces the entries
                    // instead of appending to them.
                    entries.clear();
                    // The shortcut is hidden first and shown again only if some entry's memberId
                    // equals the current member's. If several entries match, the listener set for
                    // the last one wins.
                    findViewById(R.id.MoreLikesMoreMoney).setVisibility(View.GONE);
                    for (int i = 0; i < datas.length(); i ++) {
                        final JSONObject jsonObject = datas.getJSONObject(i);
                        if (jsonObject.getString("memberId").equals(Application.instance2.getMemberId())){
                            findViewById(R.id.MoreLikesMoreMoney).setVisibility(View.VISIBLE);
                            findViewById(R.id.MoreLikesMoreMoney).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The extra tag "LSLikesCountWindow" is passed along with
                                        // the videoId captured from the matching entry.
                                        startActivity(new Intent(LSAllMatchActivity.this,LSDetailActivity.class).putExtra("id",jsonObject.getString("videoId")).putExtra("tag","LSLikesCountWindow"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        entries.add(jsonObject);
                    }
                    ((TextView)findViewById(R.id.other_text_count)).setText(getString(R.string.Allentries)+" ( "+entries.size()+" )");
                    // Setting the adapter after each load rebinds the list view to the refreshed
                    // entries.
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                    // On failure the response data itself is shown as the toast text.
                    ToastUtils.showShortToast(result.data.toString());
                }
            }
        }.execute();
    }
}
