/*
 * Shows the list of match winners carried in the "winners" Intent extra, reusing the vote-list
 * layout. onCreate parses the extra into items, replaces both header labels with fixed string
 * resources, and binds items to a PraiseUserAdapter. Refresh and load-more fetch nothing, so the
 * list does not change after creation. Page start and end are reported to Umeng analytics in
 * onResume and onPause.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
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

public class MatchWinnersListActivity extends TranslationActivity {

    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;

    PraiseUserAdapter adapter;

    /**
     * Handed to the adapter as its backing list once parsing is done.
     */
    List<JSONObject> items = new ArrayList<>();


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "MatchWinnersListActivity" );
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "MatchWinnersListActivity" );
        MobclickAgent.onResume( this );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Same layout as the vote list, so the same view ids are looked up below and only the
        // header texts and alignment differ.
        setContentView( R.layout.activity_match_vote_list );

        String jsonMembers = getIntent().getStringExtra( "winners" );
        if( StringUtil.isUsableString(jsonMembers) ) {
            try {
                JSONArray jsonArray = new JSONArray( jsonMembers );
                for( int i = 0; i < jsonArray.length(); i++ ) {
                    items.add( jsonArray.getJSONObject(i) );
                }
            }catch( JSONException e ) {
                // Entries parsed before a bad one are kept; an empty or missing extra leaves an
                // empty list.
                e.printStackTrace();
            }
        }

        ((TextView) findViewById( R.id.activity_matcg_names )).setText( R.string.Winners );
        ((TextView) findViewById( R.id.actvity_member )).setText( R.string.RMBAwarded );
        ((TextView) findViewById( R.id.actvity_member )).setGravity( Gravity.RIGHT );

        adapter = new PraiseUserAdapter( this, items );
        refreshLayout = (SwipeRefreshLayout) findViewById( R.id.swiprefresh_layout );
        recyclerView = (LoadMoreRecyclerView) findViewById( R.id.recycler_v );
        recyclerView.setLayoutManager( new LinearLayoutManager( this ));
        recyclerView.setAdapter( adapter );
        // Items are already filled at this point, so the list shows them on the first layout pass.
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
                // Ends the refresh gesture immediately because the data comes only from the
                // Intent.
                refreshLayout.setRefreshing( false );
            }
        });
    }
}
