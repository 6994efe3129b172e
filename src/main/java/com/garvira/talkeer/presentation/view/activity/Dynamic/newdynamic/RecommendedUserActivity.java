/*
 * Shows a swipe-to-refresh list of suggested users filled with ten empty JSONObject rows. Nothing
 * is loaded, and pulling to refresh only stops the spinner.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.garvira.talkeer.R;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RecommendedUserAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendedUserActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    RecommendedUserAdapter adapter;
    List<JSONObject> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_user);
        setTitle(R.string.Suggestedusers);

        // Ten placeholder rows give the adapter items to render; each object has no keys.
        for (int i = 0; i < 10; i++) {
            items.add(new JSONObject());
        }



        adapter = new RecommendedUserAdapter(this, items);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_swipe);
        listView = (ListView) findViewById(R.id.recommend_list);

        // The adapter is attached at once, since the rows already exist before any load.
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No reload happens; the list keeps its ten placeholders.
                refreshLayout.setRefreshing(false);
            }
        });

    }
}
