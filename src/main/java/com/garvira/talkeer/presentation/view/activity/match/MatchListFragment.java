/*
 * Shows two paged lists of read-aloud contest cards, in progress and closed, switched by tabs.
 * Each tab has its own item list, page counter and MatchListAdapter, and both adapters share one
 * LoadMoreRecyclerView. Loads run through RxTask: work() fetches a page from MemberInteractor with
 * the current filter ids, and onResult parses the JSON, adopts the server's pageNo, clears the
 * list on page 1 and appends otherwise. Pull-to-refresh, a Doubleclick broadcast, tab switches and
 * filter changes reload the selected tab from page 1, while scrolling to the end asks for the next
 * page. Adapters report actions back through messageHandler, and a red point on the in-progress
 * tab follows a stored contestRedPointNotification value.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class MatchListFragment extends BaseBindingFragment implements View.OnClickListener {

    TextViewWithPoint inProgressTab, closedTab;
    TextView emptyView, filterLabel;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static, so the filter is shared by every instance of this fragment and outlives it;
     * selectedIds goes with every page request and stays null until a filter message sets or
     * clears it.
     */
    public static String selectedIds, selectedNames;
    /**
     * When needsRefresh is true, the next onResume() call reapplies the filter label, reloads the current
     * tab and sets it back to false.
     */
    public static boolean inProgressSelected = true, needsRefresh = false;
    /**
     * Each list accumulates pages for its tab: it is cleared when a response reports pageNo 1 and
     * appended to otherwise.
     */
    public List<JSONObject> inProgressItems = new ArrayList<>();
    public List<JSONObject> closedItems = new ArrayList<>();
    /**
     * Counters start at 1 and are overwritten by the pageNo each response returns; page and size
     * are sent as strings.
     */
    public int inProgressPage = 1, inProgressPageSize = 10;
    public int closedPage = 1, closedPageSize = 10;
    /**
     * Both adapters share one RecyclerView, so whichever is attached decides which list is
     * visible; only the closed adapter gets clickLocked set.
     */
    public MatchListAdapter inProgressAdapter;
    public MatchListAdapter closedAdapter;
    /**
     * Bars under the tabs: the selected tab's bar is coloured startblue_bg and the other white,
     * once a tab switch has run.
     */
    View inProgressIndicator, closedIndicator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.languageshoulayout, container, false);
        // The more icon opens a drop-down popup with three text entries, each wired to a listener
        // that starts an activity and dismisses the popup.
        view.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable together with setFocusable(true) lets a PopupWindow close
                // on an outside touch or Back on older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                contentView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
                contentView.findViewById(R.id.ckground_col).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
                ((TextView) contentView.findViewById(R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);
                ((TextView) contentView.findViewById(R.id.mycontext_feedback)).setText(R.string.RulesofReadAloudContest);
                // Each listener receives the popup so it can dismiss it after starting its
                // activity.
                contentView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new MyLanguageShowClickListener(MatchListFragment.this, popupWindow));
                contentView.findViewById(R.id.mycontext_serr).setOnClickListener(new SendMatchClickListener(MatchListFragment.this, popupWindow));
                contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new AloudContestClickListener(MatchListFragment.this, popupWindow));
                // A tap on the popup's root view, outside the three entries, only dismisses it.
                contentView.setOnClickListener(new DismissPopupClickListener(MatchListFragment.this, popupWindow));
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(view);
            }
        });
        inProgressTab = view.findViewById(R.id.Inprogress);
        closedTab = view.findViewById(R.id.Closed);
        emptyView = view.findViewById(R.id.Nopostsmatchthesearchyet);
        filterLabel = view.findViewById(R.id.teacher_type);
        inProgressTab.setOnClickListener(this);
        closedTab.setOnClickListener(this);
        // The starting state is the in-progress tab, shown by blue text; the bars keep their
        // layout colours until a tab is switched.
        inProgressTab.setText(getString(R.string.Inprogress));
        inProgressTab.setTextColor(getResources().getColor(R.color.startblue_bg));
        closedTab.setText(getString(R.string.Closed));
        inProgressAdapter = new MatchListAdapter(getActivity(), inProgressItems);
        inProgressIndicator = view.findViewById(R.id.matic_view1);
        closedIndicator = view.findViewById(R.id.matic_view2);
        closedAdapter = new MatchListAdapter(getActivity(), closedItems);
        recyclerView = view.findViewById(R.id.recycdssdaaler_v);
        swipeRefreshLayout = view.findViewById(R.id.swiprefresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(inProgressAdapter);
        // Both adapters post to messageHandler, so every message they send is handled by the
        // switch below.
        inProgressAdapter.handler = messageHandler;
        closedAdapter.handler = messageHandler;
        closedAdapter.clickLocked = true;//Locked
        inProgressAdapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled(true);
        // Opens the filter screen with the current names and ids under request code 89.
        view.findViewById(R.id.user_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QueryConditionsActivity.class);
                intent.putExtra("type", "MatchListActivity");
                intent.putExtra("learning", selectedNames);
                intent.putExtra("learning_id", selectedIds);
                startActivityForResult(intent, 89);
            }
        });
        // Reaching the end asks for the next page of the selected tab. For example, inProgressPage
        // goes from 1 to 2; the response reports pageNo 2, so its items are appended rather than
        // replacing the list.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//load more
                if (inProgressSelected) {
                    inProgressPage++;
                    loadInProgress();
                } else {
                    closedPage++;
                    loadClosedPage();
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//refresh
                if (inProgressSelected) {
                    inProgressPage = 1;
                    loadInProgress();
                } else {
                    closedPage = 1;
                    loadClosedPage();
                }
                // This runs right after the load is started, not when the response arrives, so the
                // spinner stops before the data is in.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The first load on creation uses inProgressPage, which is 1 for a new instance.
        loadInProgress();
        return view;
    }

    /**
     * This Handler is bound to the looper of the thread that builds the fragment. Every handled
     * code calls toString on message.obj, so obj must be non-null for them.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 21234: // filter conditions chosen
                    inProgressPage = 1;
                    // The page was reset before parsing, so the reload below starts over even if
                    // the JSON is malformed. For example, {"ids":"5","names":"French"} sets both
                    // statics, and the label becomes the practise string, a full-width colon and
                    // French.
                    try {
                        JSONObject obj = new JSONObject(message.obj.toString());
                        selectedIds = obj.getString("ids");
                        selectedNames = obj.getString("names");
                        // The label changes only when names are usable; otherwise it keeps its old
                        // text while the ids still change.
                        if (CommonUtils.isUsableString(selectedNames))
                            filterLabel.setText(getString(R.string.practise) + "：" + selectedNames);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reloads whichever tab is selected, starting again from page 1.
                    if (inProgressSelected) {
                        inProgressPage = 1;
                        loadInProgress();
                    } else {
                        closedPage = 1;
                        loadClosedPage();
                    }
                    break;
                case 324324:
                    showTranslationDialog(false, message.obj.toString());
                    break;
                case 98989899:
                    startFloatWindow(message.obj.toString());
                    break;
                // 6546 likes the given contest and 65463 unlikes it. Both go through
                // loadItemDetail.
                case 6546:
                    loadItemDetail(message.obj.toString(), true);
                    break;
                case 65463:
                    loadItemDetail(message.obj.toString(), false);
                    break;
                case 56534: // filter conditions cleared
                    filterLabel.setText(R.string.notfiltered);
                    inProgressPage = 1;
                    // Both statics become empty strings rather than null, so later page requests
                    // pass an empty filter.
                    selectedIds = "";
                    selectedNames = "";
                    if (inProgressSelected) {
                        inProgressPage = 1;
                        loadInProgress();
                    } else {
                        closedPage = 1;
                        loadClosedPage();
                    }
                    break;
            }
        }
    };

    /*
     * Handles broadcasts: reload on double click, show the contest red point on notification
     * */
    @Override
    public final void handleBroadcast(String action, Serializable ext) {
        super.handleBroadcast(action, ext);
        // A Doubleclick broadcast reloads the selected tab from page 1, the same way
        // pull-to-refresh does.
        if (action.equals("Doubleclick")) {
            if (inProgressSelected) {
                inProgressPage = 1;
                loadInProgress();
            } else {
                closedPage = 1;
                loadClosedPage();
            }
            swipeRefreshLayout.setRefreshing(false);
        }
        // A notification broadcast must carry a HashMap with a "type" entry. Only the contest
        // red-point type stores "1" and lights the in-progress tab at once.
        if (Constants.EventType.notification.name().equals(action)) {
            HashMap content = (HashMap) ext;
            String typeString = ((Serializable) content.get("type")).toString();
            if (typeString.equals(Constants.PushType.contestRedPointNotification.name())) {
                PrefStore.open("user_info").put("contestRedPointNotification", "1");
                inProgressTab.setRedPoint(true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared first, so one pending request is handled by a single onResume.
        if (needsRefresh) {
            needsRefresh = false;
            // This tests selectedIds but displays selectedNames; the nolimit text is shown when
            // the ids are not usable.
            if (CommonUtils.isUsableString(selectedIds))
                filterLabel.setText(getString(R.string.practise) + "：" + selectedNames);
            else
                filterLabel.setText(getString(R.string.nolimit));
            // Reuses the tab methods, which restyle both tabs and reload the selected list from
            // page 1.
            if (inProgressSelected) {
                showInProgressTab();
            } else {
                showClosedTab();
            }
        }
        // The red point shows only when the stored value is exactly "1"; an empty or other value
        // hides it.
        String redPoint = PrefStore.open("user_info").get("contestRedPointNotification", "").toString();
        if (CommonUtils.isUsableString(redPoint)) {
            if (redPoint.equals("1"))
                inProgressTab.setRedPoint(true);
            else
                inProgressTab.setRedPoint(false);
        } else {
            inProgressTab.setRedPoint(false);
        }
    }

    @Override
    public final void onClick(View view) {
        // The closed branch attaches closedAdapter at once, while the in-progress adapter is
        // reattached only when its page-1 response arrives.
        switch (view.getId()) {
            case R.id.Inprogress:
                showInProgressTab();
                break;
            case R.id.Closed:
                showClosedTab();
                recyclerView.setAdapter(closedAdapter);
                break;
        }
    }

    @SuppressLint({"ResourceAsColor"})
    private void showInProgressTab() {
        // Sets the static flag that load-more, refresh, the handler and onResume read to choose
        // which list to load.
        inProgressSelected = true;
        inProgressTab.setTextColor(getResources().getColor(R.color.startblue_bg));
        closedTab.setTextColor(getResources().getColor(R.color.text_color));
        inProgressIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
        closedIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        inProgressPage = 1;
        loadInProgress();
        // This read comes after loadInProgress has already written an empty value under the same
        // key.
        String redPoint = PrefStore.open("user_info").get("contestRedPointNotification", "").toString();
        if (CommonUtils.isUsableString(redPoint)) {
            if (redPoint.equals("1"))
                inProgressTab.setRedPoint(true);
            else
                inProgressTab.setRedPoint(false);
        } else {
            inProgressTab.setRedPoint(false);
        }
    }

    @SuppressLint({"ResourceAsColor"})
    private void showClosedTab() {
        // Marks the closed tab as selected, so later loads, refreshes and filter changes go to the
        // closed list.
        inProgressSelected = false;
        inProgressTab.setTextColor(getResources().getColor(R.color.text_color));
        closedTab.setTextColor(getResources().getColor(R.color.startblue_bg));
        inProgressIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        closedIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
        closedPage = 1;
        loadClosedPage();
        // The closed tab still updates the in-progress tab's red point; closed loads leave the
        // stored key untouched.
        String redPoint = PrefStore.open("user_info").get("contestRedPointNotification", "").toString();
        if (CommonUtils.isUsableString(redPoint)) {
            if (redPoint.equals("1"))
                inProgressTab.setRedPoint(true);
            else
                inProgressTab.setRedPoint(false);
        } else {
            inProgressTab.setRedPoint(false);
        }
    }

    //---------------------------Actions Logics Here----------------------------
    public final void loadItemDetail(final String msg, final boolean click) {
        // click true calls likeReadAloud and false calls unlikeReadAloud, with msg as the
        // argument. The emitted string is not read: onResult only redraws the in-progress list,
        // even when the call failed and null was emitted.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result;
                if (click) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeReadAloud(msg);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeReadAloud(msg);
                }
                String str = null;
                // On failure null is emitted, which lets onResult tell that no data arrived.
                if (result.success)
                    str = result.data.toString();
                subscriber.onNext(str);
            }

            @Override
            public void onResult(Object object) {
                inProgressAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    public final void loadInProgress() {
        // Every in-progress load, including load-more pages and refreshes, empties the red-point
        // key before the request starts.
        PrefStore.open("user_info").put("contestRedPointNotification", "");
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // selectedIds may be null, empty or a chosen filter, and it is passed as it
                // stands.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getUnclosedReadAloudCards(inProgressPage + "", inProgressPageSize + "", selectedIds);
                String str = null;
                if (result.success)
                    str = result.data.toString();
                subscriber.onNext(str);
            }

            @Override
            public void onResult(Object object) {
                String data = (String) object;
                // A failed request leaves the list, the adapter and the view visibility unchanged.
                if (data == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The server's pageNo replaces the local counter, so a response for page 1
                    // resets the list whatever page was requested.
                    inProgressPage = jsonObject.getInt("pageNo");
                    if (inProgressPage == 1) {
                        inProgressItems.clear();
                        // Reattaching here is what brings the in-progress list back on screen
                        // after the closed tab was shown.
                        recyclerView.setAdapter(inProgressAdapter);
                    }
                    inProgressAdapter.notifyDataSetChanged();
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        inProgressItems.add(jsonArray.getJSONObject(i));
                    }
                    // The empty view depends on the whole accumulated list. For example, page 1
                    // with 0 items shows it, while an empty page 3 after earlier items keeps the
                    // list visible.
                    if (inProgressItems.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Load-more is re-enabled after each parsed response; a JSON error skips this
                    // line.
                    recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + data);
            }
        }.execute();
    }

    /**
     * Same flow as loadInProgress, using the closed list, counter and adapter, but it leaves the
     * red-point key alone.
     */
    public final void loadClosedPage() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getClosedReadAloudCards(closedPage + "", closedPageSize + "", selectedIds);
                String str = null;
                if (result.success)
                    str = result.data.toString();
                subscriber.onNext(str);
            }

            @Override
            public void onResult(Object object) {
                String data = (String) object;
                if (data == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // As above, the returned pageNo overrides closedPage, and a value of 1 clears
                    // closedItems and attaches closedAdapter.
                    closedPage = jsonObject.getInt("pageNo");
                    if (closedPage == 1) {
                        closedItems.clear();
                        recyclerView.setAdapter(closedAdapter);
                    }
                    closedAdapter.notifyDataSetChanged();
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        closedItems.add(jsonArray.getJSONObject(i));
                    }
                    // The empty state is judged on the closed list alone, whatever the in-progress
                    // list holds.
                    if (closedItems.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + data);
            }
        }.execute();
    }
}
