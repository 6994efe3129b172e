/*
 * Lists the members the current user recruited, and opens their detail page on tap. loadList runs
 * on every onResume and on each pull-to-refresh. It requests the recruit list, refills the shared
 * items list from the response's "datas" array and installs a new UserAdapter that reads items
 * directly. A non-empty result shows the list; an empty, failed or unparseable one hides it and
 * shows the empty-state view instead. Row taps pass the tapped member's "memberId" to
 * NewusersDetalilActivity.
 */
package com.garvira.talkeer.presentation.view.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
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

public class NewusersListActivity extends TalkeerBaseActivity {
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared by the adapter, the click listener and loadList; it is refilled in place, so every
     * adapter instance reads the current contents.
     */
    List<JSONObject> items = new ArrayList<>();

    final class UserAdapter extends BaseAdapter {
        UserAdapter() {
        }

        @Override
        public final int getCount() {
            return NewusersListActivity.this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return NewusersListActivity.this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the id, since the records carry no numeric key here.
            return position;
        }

        @Override
        public final View getView(int pos, View view, ViewGroup array) {
            // Recycled rows are reused, so every field below is set on each call to avoid showing
            // the previous member's data.
            if (view == null) {
                view = LayoutInflater.from(NewusersListActivity.this).inflate(R.layout.my_user_item_view_layout, null);
            }
            JSONObject object = NewusersListActivity.this.items.get(pos);
            try {
                String imageUrl = object.getString("avatar").toString();
                Integer num = Integer.valueOf(85);
                num = Integer.valueOf(85);
                num = Integer.valueOf(98);
                imageUrl = MediaFiles.buildImageUrl(imageUrl);
                if (StringUtil.isUsableString(imageUrl)) {
                    Glide.with(NewusersListActivity.this).load(imageUrl).into((ImageView) view.findViewById(R.id.my_new_user_icon));
                } else {
                    // Loading null into the view replaces any request or image left by the
                    // recycled row's previous member.
                    Glide.with(NewusersListActivity.this).load((String) null).into((ImageView) view.findViewById(R.id.my_new_user_icon));
                }
                ((TextView) view.findViewById(R.id.my_new_user_name)).setText(object.getString("nickname"));
                ((TextView) view.findViewById(R.id.my_user_time)).setText(StringUtil.formatDate(object.getString("createTime").toString()));
                if (object.getString("fromType").equals("invitation")) {
                    ((TextView) view.findViewById(R.id.my_user_type)).setText(R.string.registeredinvitationpage);
                } else {
                    ((TextView) view.findViewById(R.id.my_user_type)).setText(R.string.registeredatpagesIshared);
                }
                // isRead true hides the unread marker; a missing key throws JSONException and
                // leaves the rest of the row as it was.
                if (object.getBoolean("isRead")) {
                    view.findViewById(R.id.isRead).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.isRead).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newusers_list);
        setTitle(R.string.NewusersIreferred);
        listView = (ListView) findViewById(R.id.list_view);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
            	// The spinner is turned off right after the load starts, not when onResult
            	// finishes.
            	loadList();
                refreshLayout.setRefreshing(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes items directly, which matches the adapter because
                    // getItem reads the same list.
                    startActivity(new Intent(NewusersListActivity.this, NewusersDetalilActivity.class).putExtra("memberId", items.get(position).getString("memberId")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadList() {
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> s) throws Throwable {
                // Passes "1" and "2147483647" (Integer.MAX_VALUE) as text; failure again becomes a
                // null value.
                Result res = SingletonCache.getInstance(MemberInteractor.class).listRecruits("1", "2147483647");
                if (res.success) {
                    s.onNext(res.data.toString());
                } else {
                    s.onNext(null);
                }
            }

            @Override
            public final void onResult(String res) {
                if (StringUtil.isUsableString(res)) {
                    try {
                        JSONArray datas = new JSONObject(res).getJSONArray("datas");
                        // Clearing before the refill keeps repeated loads from onResume and
                        // refresh from duplicating rows.
                        items.clear();
                        int i = 0;
                        while (i < datas.length()) {
                            items.add(datas.getJSONObject(i));
                            i++;
                        }
                        if (items.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(new UserAdapter());
                            findViewById(R.id.notyetsucceededineve).setVisibility(View.GONE);
                            return;
                        }
                        // An empty "datas" array still installs an adapter over the empty list
                        // before showing the empty-state view.
                        listView.setVisibility(View.GONE);
                        listView.setAdapter(new UserAdapter());
                        findViewById(R.id.notyetsucceededineve).setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If parsing fails before the clear, items may still hold earlier entries,
                        // but the list is hidden so they are not shown.
                        listView.setVisibility(View.GONE);
                        listView.setAdapter(new UserAdapter());
                        findViewById(R.id.notyetsucceededineve).setVisibility(View.VISIBLE);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    listView.setAdapter(new UserAdapter());
                    findViewById(R.id.notyetsucceededineve).setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd("NewusersListActivity"); 	
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart("NewusersListActivity"); 	
		MobclickAgent.onResume(this);
		// Runs on the first start as well, so onCreate does not load; returning from the detail
		// page reloads the list.
		loadList();
	}
}
