/*
 * Paged list of the users the current member has blocked, grouped by initial letter, with a side
 * bar for jumping between letters. loadBlockedList runs an RxTask that fetches page pageNo of size
 * pageSize through MemberInteractor.getBlockList. On the result it merges the page into jsonItems,
 * rebuilds and sorts the ShieldingItem list and installs a fresh ShieldingAdapter. Pull to refresh
 * and load more only adjust pageNo before calling it again. The adapter is given messageHandler,
 * whose messages either open a user's introduction screen or unblock a user and reload from page
 * 1.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.ui.adapter.ShieldingAdapter;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ShieldingListActivity extends TalkeerBaseActivity {

    ShieldingAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private PinyinHelper pinyinHelper;
    private List<ShieldingItem> contacts;
    private LetterIndexComparator pinyinComparator;
    /**
     * Raw member objects from every page fetched so far. It is cleared only when a response
     * reports page 1, and convertToContacts rebuilds the display list from all of it each time.
     */
    List<JSONObject> jsonItems = new ArrayList<>();

    PullLoadMoreRecyclerView recyclerView;
    /**
     * Page to ask for next. onLoadMore raises it, a failed fetch above page 1 lowers it back, and
     * each successful response replaces it with the server's own pageNo.
     */
    int pageNo = 1;
    int pageSize = 10;
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ShieldingListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ShieldingListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shielding_list);

        setTitle(R.string.Shieldingpeople);

        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new LetterIndexComparator();
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
        recyclerView.setColorSchemeResources(
                R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);
        recyclerView.setLinearLayout();
        recyclerView.setOnPullLoadMoreListener(new LoadMoreListener());

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // Letters touched before the first response arrives find no adapter, so they are
                // ignored.
                if (adapter == null) return;
                int position = adapter.findFirstIndexOfLetter(s.charAt(0));
                if (position != -1) {
                    LogUtil.logError("____position___position____","____position___________"+String.valueOf(position));
                    recyclerView.recyclerView.scrollToPosition(position);
                }
            }
        });

        // The first load runs with pageNo at 1, so the response clears jsonItems before filling
        // it.
        loadBlockedList();


    }

    /**
     * Refresh asks for page 1, which replaces the list. Load more asks for the next page, whose
     * items are appended.
     */
    final class LoadMoreListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

        @Override
        public void onRefresh() {
            pageNo = 1;
            loadBlockedList();
        }

        @Override
        public void onLoadMore() {
            pageNo++;
            // Ends the loading indicator before the fetch. onResult calls setPullLoadMoreCompleted
            // again when the page arrives.
            recyclerView.setPullLoadMoreCompleted();
            loadBlockedList();
        }
    }

    /*屏蔽列表*/
    public  void loadBlockedList() {
        new RxTask() {

            @Override
            public void onResult(Object object) {
                String friendsInfo = (String) object;
                recyclerView.setPullLoadMoreCompleted();
                // A failed load-more steps back, so the next one asks for the same page again.
                if (friendsInfo == null) {
                    if (pageNo > 1) pageNo--;
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(friendsInfo);
                    // The server's pageNo replaces the one requested, and the clear below depends
                    // on it, so a response saying page 1 always replaces the whole list.
                    pageNo = jsonObject.getInt("pageNo");

                    if(pageNo==1){
                        jsonItems.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject memberInt = jsonArray.getJSONObject(i);
                        jsonItems.add(memberInt);
                    }
                    // Conversion and sorting run over all accumulated items, not just the new
                    // page, so adapter positions follow the comparator's order rather than the
                    // order of arrival.
                    contacts = convertToContacts(jsonItems);
                    Collections.sort(contacts,pinyinComparator);

                // A new adapter is built from the sorted list on every response and attached to
                // the view.
                adapter = new ShieldingAdapter(ShieldingListActivity.this, contacts);

                adapter.handler=messageHandler;

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The header text and frame visibility follow jsonItems, so they reflect every
                // page loaded, not just this response.
                if(jsonItems.size()>0){
                    ((TextView) findViewById(R.id.Theseusersareblockedbyyou)).setText(R.string.Theseusersareblockedbyyou);

                    findViewById(R.id.shielding_frame_view).setVisibility(View.VISIBLE);
                }else {
                    ((TextView) findViewById(R.id.Theseusersareblockedbyyou)).setText(R.string.Youhaventblockedanyoneelseyet);
                    findViewById(R.id.shielding_frame_view).setVisibility(View.GONE);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void work(Subscriber onNext) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).
                        getBlockList(pageNo+"",pageSize+"");

                // A failure is signalled by emitting null, which onResult treats as a failed page.
                // On success the data is passed on in its string form for JSONObject to parse.
                onNext.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    private List<ShieldingItem> convertToContacts(List<JSONObject> members) {
        List<ShieldingItem> result = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            ShieldingItem shieldingItem = new ShieldingItem();
            JSONObject member = members.get(i);
            try {
                shieldingItem.name = member.get("nickname").toString();
                // Appending "#" keeps substring(0, 1) valid when the pinyin is empty, which then
                // gives "#". For a nickname whose pinyin begins with "w", the uppercased first
                // character is "W"; it matches [A-Z] and becomes the catalog. A leading digit or
                // symbol fails the match and also lands under "#".
                String pinyin = (pinyinHelper.toPinyin(member.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    shieldingItem.catalog = pinyin.toUpperCase();
                } else {
                    shieldingItem.catalog = "#";
                }

                shieldingItem.avatar = member.get("avatar").toString();
                shieldingItem.id = member.get("id").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.add(shieldingItem);
        }
        return result;
    }

    /**
     * Built during construction by the no-argument Handler constructor, so it uses the looper of
     * the thread that created the activity, and handleMessage runs on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            super.handleMessage(msg);

            final ShieldingListActivity activity= ShieldingListActivity.this;

            switch (msg.what) {

                //点击头像
                case 3432:
                    // msg.obj carries the user id; the nickname and avatar are sent blank.
                    activity.startActivity(new Intent(
                            activity, IntroductionActivity.class)
                            .putExtra("id", msg.obj.toString())
                            .putExtra("nickname", "")
                            .putExtra("avatar", ""));
                    break;
                //取消屏蔽
                case 423432:
                    final String userId = msg.obj.toString();
                    new RxTask() {

                        @Override
                        public void work(Subscriber onNext) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).unblockMember(userId);
                            // The emitted value only triggers onResult. The return value of
                            // unblockMember is not read, so the success toast always shows.
                            onNext.onNext("");
                        }

                        @Override
                        public void onResult(Object object) {
                            ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
                            // Reloading from page 1 makes the response clear jsonItems, so the
                            // unblocked user disappears and later pages must be fetched again.
                            pageNo=1;
                            loadBlockedList();
                        }
                    }.execute();

                    break;
            }

        }
    };

}
