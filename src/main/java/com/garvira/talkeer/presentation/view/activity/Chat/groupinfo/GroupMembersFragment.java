/*
 * Lists a group's members in letter-indexed order, with a side bar for jumping to a letter.
 * isMiuiDevice fetches the member page in an RxTask and appends the JSON objects to data. It then
 * rebuilds the sorted ShieldingItem list through parseMembers and LetterIndexComparator and sets a
 * new ContactListAdapter. It runs once when the view is created and again on each pull-to-refresh,
 * and the side-bar listener uses whatever adapter the last load installed.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.groupinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ContactListAdapter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class GroupMembersFragment extends BaseBindingFragment {


    PullLoadMoreRecyclerView listView;

    ContactListAdapter adapter;
    private PinyinHelper characterParser;
    private List<ShieldingItem> members;
    private LetterIndexComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialogText;
    /**
     * Request page number. With page at 1, as it starts, each load clears data before adding the
     * new rows, so a refresh replaces the list rather than appending to it.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Raw member objects kept across loads; parseMembers rebuilds members from this whole list
     * each time.
     */
    List<JSONObject> data = new ArrayList<>();
    boolean loading = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fends_layout, container, false);
        this.listView = view.findViewById(R.id.fragment_list_rv);
        this.listView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        this.listView.setRefreshing(true);
        this.listView.setOnPullLoadMoreListener(new MembersLoadMoreListener());
        this.characterParser = PinyinHelper.getInstance();
        this.pinyinComparator = new LetterIndexComparator();
        this.sideBar = view.findViewById(R.id.sidrbar);
        this.dialogText = (TextView) view.findViewById(R.id.dialog);
        this.sideBar.setTextView(this.dialogText);
        this.sideBar.setOnTouchingLetterChangedListener
                (new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public final void onTouchingLetterChanged(String s) {
                        try {
                            // Until the first load sets adapter it is null, so this throws
                            // NullPointerException and the touch is ignored. A result of -1 means
                            // no member has that letter.
                            int position = adapter.getPositionForSection(s.charAt(0));
                            if (position != -1) {
                                listView.recyclerView.scrollToPosition(position);
                            }
                        } catch (NullPointerException e) {

                        }
                    }
                });
        // Starts the first member load. setRefreshing(true) above shows the indicator before it.
        isMiuiDevice();
        view.findViewById(R.id.linear_layout_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareContent(GroupDataActivity.groupId, GroupDataActivity.groupName, GroupDataActivity.groupInfo, GroupDataActivity.groupAvatar, Constants.FeedType.group.name());
            }
        });
        return view;
    }

    /**
     * Maps each JSON object to a ShieldingItem with name, avatar, id and a one-letter catalog. A
     * JSONException stops the loop and returns the members built so far.
     */
    private List<ShieldingItem> parseMembers(List<JSONObject> data) {
        List<ShieldingItem> members = new ArrayList<>();
        try {
            for (int i = 0; i < data.size(); i++) {
                ShieldingItem person = new ShieldingItem();
                JSONObject json = data.get(i);
                person.name = json.getString("nickname").toString();
                String fullPinyin = this.characterParser.toPinyin(json.getString("nickname").toString());
                // The catalog comes from the first pinyin character, uppercased. If toPinyin gives
                // "li" it becomes "L", and an empty result gives "#". A result of "3d" gives "3",
                // which fails [A-Z] below and also becomes "#".
                String pingyin = fullPinyin.isEmpty() ? "#" : fullPinyin.substring(0, 1).toUpperCase();
                if (pingyin.matches("[A-Z]")) {
                    person.catalog = pingyin.toUpperCase();
                } else {
                    person.catalog = "#";
                }
                person.avatar = json.getString("avatar").toString();
                person.id = json.getString("id").toString();
                members.add(person);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public final void isMiuiDevice() {
        loading = true;
        new RxTask<String>() {

            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // page is sent as a string, with 2147483647 (Integer.MAX_VALUE) as the page size.
                // A failed result emits null.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGroupMemberPage(GroupDataActivity.groupId, page + "", 2147483647 + "");
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(String result) {
                loading = false;
                if (result == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(result);
                    if (page == 1) {
                        data.clear();
                    }
                    // An empty array leaves the previous adapter and list on screen, even though
                    // data was already cleared for page 1.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            data.add(obj);
                        }
                        members = parseMembers(data);
                        Collections.sort(members, pinyinComparator);
                        // Every successful load sets a new adapter instead of updating the old
                        // one.
                        adapter = new ContactListAdapter(getActivity(), members);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    LogUtil.logError("_____", e.toString());
                }
            }
        }.execute();
    }

    final class MembersLoadMoreListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

        @Override
        public final void onRefresh() {
            // The load is asynchronous, so the refresh indicator ends right away rather than when
            // the results arrive.
            isMiuiDevice();
            listView.setPullLoadMoreCompleted();
        }

        @Override
        public final void onLoadMore() {
            // No further page is requested; the load-more indicator is simply ended.
            listView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
