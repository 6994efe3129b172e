/*
 * Shows a fixed list of voters passed in through the launching Intent. onCreate parses the "json"
 * extra into items, fills the two header labels, then binds items to a PraiseUserAdapter in the
 * recycler view. Pull-to-refresh and load-more are wired but fetch nothing, so the list stays as
 * built for the screen's lifetime. onResume and onPause report page start and end to Umeng
 * analytics.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.adapter.PraiseUserAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVoteListActivity extends TranslationActivity {

    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;

    PraiseUserAdapter adapter;

    /**
     * Filled before the adapter is created and then handed to it as its data, so the adapter shows
     * exactly what was parsed from the Intent.
     */
    List<JSONObject> items = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_match_vote_list );

        String jsonMembers = getIntent().getStringExtra( "json" );
        // A missing or unusable extra skips parsing, leaving the list empty and the count label as
        // the layout set it.
        if( StringUtil.isUsableString(jsonMembers) ) {
            try {
                JSONArray jsonArray = new JSONArray( jsonMembers );
                for( int i = 0; i < jsonArray.length(); i++ ) {
                    items.add( jsonArray.getJSONObject(i) );
                }
                ((TextView) findViewById( R.id.actvity_member )).setText( getString( R.string.coin ) + " " + jsonArray.length() + getString( R.string.mansss ));
            }catch( JSONException e ) {
                // On a parse error, objects added before the bad entry stay in items, and the
                // count label is not set because that call follows the loop.
                e.printStackTrace();
            }
        }

        String names = getIntent().getStringExtra( "names" );
        // The names extra is inserted into the format string resource to build the heading text.
        names = String.format( getString( R.string.Whovotefosddsdsdr ), names );
        ((TextView) findViewById( R.id.activity_matcg_names )).setText( names );

        adapter = new PraiseUserAdapter( this, items );
        refreshLayout = (SwipeRefreshLayout) findViewById( R.id.swiprefresh_layout );
        recyclerView = (LoadMoreRecyclerView) findViewById( R.id.recycler_v );
        recyclerView.setLayoutManager( new LinearLayoutManager( this ));
        recyclerView.setAdapter( adapter );
        adapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled( true );

        recyclerView.setLoadMoreListener( new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // the whole list comes with the intent, nothing more to load
            }
        });
        refreshLayout.setColorSchemeResources( R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on );
        refreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once, since nothing is reloaded.
                refreshLayout.setRefreshing( false );
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart in onResume under the same page name, so the analytics page
        // time covers only the span when the screen is in the foreground.
        MobclickAgent.onPageEnd( "MatchVoteListActivity" );
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "MatchVoteListActivity" );
        MobclickAgent.onResume( this );
    }
}
