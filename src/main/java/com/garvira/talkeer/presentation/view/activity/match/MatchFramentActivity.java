/*
 * Shows read-aloud contest cards in one list that switches between an in-progress tab and a closed
 * tab, each with its own item list, page counter and MatchListAdapter. loadInProgress and
 * loadClosed fetch one page through MemberInteractor. When the reply's pageNo is 1 they clear
 * their list and attach their adapter to the shared LoadMoreRecyclerView; later pages are
 * appended. Tab taps, swipe-to-refresh, scrolling to the end, onResume and the Handler messages
 * all pick a loader by showingInProgress. Both requests carry the static learningIds filter, so
 * changing it and reloading page 1 narrows either tab.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.MyLanguageShowActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MatchFramentActivity extends TalkeerBaseActivity implements View.OnClickListener{
    /**
     * The loaders change these lists in place and then notify; each is the list passed to its
     * adapter's constructor in onCreate.
     */
    public List<JSONObject> inProgressItems = new ArrayList<>();
    public List<JSONObject> closedItems = new ArrayList<>();
    /**
     * Pages start at 1. A counter is bumped before a load-more request and then overwritten by the
     * pageNo in the reply, so the next request follows the server's numbering.
     */
    public int inProgressPage = 1, inProgressPageSize = 10, closedPage = 1, closedPageSize = 10;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    public MatchListAdapter inProgressAdapter;
    public MatchListAdapter closedAdapter;
    /**
     * Chooses which list, counter and loader every refresh path uses; only the two tab clicks
     * change it.
     */
    private boolean showingInProgress = true;
    View inProgressIndicator, closedIndicator;
    /**
     * The current filter. Because these fields are static, the value outlives a recreated activity
     * and is shared by every instance. learningIds goes into both card requests, and both fields
     * are passed to QueryConditionsActivity.
     */
    public static String learningIds, learningNames;
    /**
     * When true, the next onResume clears it and reloads page 1 of the visible tab; being public
     * and static, it can be set from outside this class.
     */
    public static boolean needsReload;
    TextView inProgressTab, closedTab, filterText, emptyText;
    FloatingActionButton newDynamicButton;

    /**
     * Both adapters are given this handler in onCreate, and it dispatches on what; obj is read as
     * a string in every case except 56534.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                // 6546 likes the contest whose id the message carries and 65463 unlikes it.
                case 65463:
                    MatchFramentActivity.this.loadFilteredPage(paramMessage.obj.toString(), false);
                    break;
                case 6546:
                    MatchFramentActivity.this.loadFilteredPage(paramMessage.obj.toString(), true);
                    break;
                // Drops the filter: the label shows the not-filtered text, ids and names are
                // emptied, and page 1 of the visible tab is reloaded.
                case 56534:
                    filterText.setText(R.string.notfiltered);
                    inProgressPage =1;
                    learningIds = "";
                    learningNames ="";
                    if (showingInProgress) {
                        inProgressPage = 1;
                        loadInProgress();
                    } else {
                        closedPage = 1;
                        loadClosed();
                    }
                    break;
                // Both cases hand obj's string to inherited methods.
                case 98989899:
                    startFloatWindow(paramMessage.obj.toString());
                    break;
                case 324324:
                    showCopyTranslationDialog(paramMessage.obj.toString());
                    break;
                // obj is JSON text holding ids and names. For example
                // {"ids":"3","names":"English"} sets learningIds to 3 and the label to the
                // practise text, a full-width colon and English. If parsing throws, the exception
                // is only printed and the reload below still runs with whatever the filter fields
                // hold by then.
                case 21234:
                    try {
                        inProgressPage = 1;
                        JSONObject learn = new JSONObject(paramMessage.obj.toString());
                        learningIds = learn.getString("ids");
                        learningNames = learn.getString("names");
                        // The label changes only when names is usable; otherwise it keeps its
                        // previous text.
                        if (StringUtil.isUsableString(learningNames)){
                            filterText.setText(getString(R.string.practise)+"："+learningNames);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (showingInProgress) {
                        inProgressPage = 1;
                        loadInProgress();
                    } else {
                        closedPage = 1;
                        loadClosed();
                    }
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_frament);
        this.setTitle(R.string.ReadAloudContest);
        // The title image becomes a more button that opens the same menu as the floating button.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ImageView right = (ImageView) findViewById(R.id.title_layout_image_view);

        right.setImageResource(R.drawable.more_whit);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchFramentActivity.this.showMoreMenu(v);
            }
        });
        inProgressTab = (TextView) this.findViewById(R.id.Inprogress);
        closedTab = (TextView)this.findViewById(R.id.Closed);
        emptyText = (TextView)this.findViewById(R.id.Nopostsmatchthesearchyet);
        filterText = (TextView)this.findViewById(R.id.teacher_type);
        newDynamicButton = (FloatingActionButton)this.findViewById(R.id.new_dynamic_S);
        newDynamicButton.setOnClickListener(this);
        inProgressTab.setOnClickListener(this);
        closedTab.setOnClickListener(this);


        // Both adapters share this activity's handler. The in-progress adapter is attached first
        // because the first load in onCreate fetches in-progress cards.
        inProgressAdapter = new MatchListAdapter(this, inProgressItems);
        inProgressIndicator = this.findViewById(R.id.matic_view1);
        closedIndicator = this.findViewById(R.id.matic_view2);

        closedAdapter = new MatchListAdapter(this, closedItems);


        recyclerView = (LoadMoreRecyclerView)this.findViewById(R.id.recycler_v);
        refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.swiprefresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inProgressAdapter);
        inProgressAdapter.handler = handler;
        closedAdapter.handler = handler;
        // Only the closed adapter gets clickLocked set; the in-progress adapter keeps its default.
        closedAdapter.clickLocked = true;
        inProgressAdapter.notifyDataSetChanged();
        recyclerView.setLoadMoreEnabled(true);
        // Tapping the title bar opens QueryConditionsActivity with request code 89 and passes the
        // current filter names and ids.
        findViewById(R.id.user_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchFramentActivity.this, QueryConditionsActivity.class);
                intent.putExtra("type", "MatchListActivity");
                intent.putExtra("learning", learningNames);
                intent.putExtra("learning_id", learningIds);
                MatchFramentActivity.this.startActivityForResult(intent, 89);
            }
        });
        // Bumps the visible tab's page before loading. The reply's pageNo then replaces it, and
        // any page after 1 is appended to the list.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (showingInProgress) {
                    inProgressPage ++;
                    loadInProgress();
                } else {
                    closedPage ++;
                    loadClosed();
                }
            }
        });

        refreshLayout.setColorSchemeResources(R.color.yellow_off,R.color.yellow_on,R.color.yellow_off,R.color.yellow_on);
        // Resets the visible tab to page 1, which clears and refills its list when the reply
        // comes. The spinner is turned off right after the request starts, not when the data
        // arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (showingInProgress) {
                    inProgressPage = 1;
                    loadInProgress();
                } else {
                    closedPage = 1;
                    loadClosed();
                }
                refreshLayout.setRefreshing(false);

            }
        });
        // Initial load: in-progress tab, page 1, with whatever filter the static fields already
        // hold.
        loadInProgress();

    }

    /**
     * Shows a full-screen popup from the shared dialog layout with only the My Language Show entry
     * visible. Choosing it opens MyLanguageShowActivity; tapping anywhere else on the popup's root
     * dismisses it. The popup is placed 30 pixels below the anchor v.
     */
    public void showLanguageShowMenu(View v) {
        final View popupview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Together with setFocusable below, the background drawable lets outside touches and the
        // back key dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupview.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);

        popupview.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        popupview.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView) popupview.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
        popupview.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchFramentActivity.this.startActivity(new Intent(MatchFramentActivity.this, MyLanguageShowActivity.class));
                mPopupWindow.dismiss();
            }
        });
        popupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(v, 0, 30);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes don't reload again until it is
        // set anew.
        if (needsReload) {
            needsReload = false;
            // A usable learningIds shows the practise text and the names; otherwise the no-limit
            // text is shown.
            if (StringUtil.isUsableString(learningIds)) {
                filterText.setText(getString(R.string.practise) +"："+ learningNames);
            }else {
                filterText.setText(getString(R.string.nolimit));
            }

            if (showingInProgress) {
                inProgressPage = 1;
                loadInProgress();
            } else {
                closedPage = 1;
                loadClosed();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Inprogress:
                showingInProgress = true;
                inProgressTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                closedTab.setTextColor(getResources().getColor(R.color.text_color));
                inProgressIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                closedIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                // This only resets the counter and reloads. loadInProgress reattaches the
                // in-progress adapter when its page-1 reply arrives.
                inProgressPage = 1;
                loadInProgress();
                break;

            case R.id.Closed:
                showingInProgress = false;
                inProgressTab.setTextColor(getResources().getColor(R.color.text_color));
                closedTab.setTextColor(getResources().getColor(R.color.startblue_bg));
                inProgressIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                closedIndicator.setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                closedPage = 1;
                loadClosed();
                // Attaches the closed adapter at once, before the reply; loadClosed attaches it
                // again when page 1 arrives.
                recyclerView.setAdapter(closedAdapter);
                break;

            // The floating button opens the same menu as the title-bar image.
            case R.id.new_dynamic_S:
                showMoreMenu(v);
                break;
        }

    }
    /**
     * open=true likes the contest with the given id and false unlikes it. The returned string
     * isn't put into either list. onResult only refreshes the in-progress adapter.
     */
    public final void loadFilteredPage(final String filter, final boolean open){
        new RxTask() {
            @Override
            public void onResult(Object data) {
                inProgressAdapter.notifyDataSetChanged();
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result;
                if (open) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeReadAloud(filter);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeReadAloud(filter);
                }
                String data = null;
                if (result.success) { data = result.data.toString();}
                subscriber.onNext(data);
            }
        }.execute();
    }
    /**
     * Requests page inProgressPage of unclosed cards with inProgressPageSize and the learningIds
     * filter, then merges the reply into inProgressItems. A failed call yields null, which
     * onResult ignores, so the list and views stay as they were.
     */
    public final void loadInProgress() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                String json = (String) data;
                if (json == null) {
                    return;
                }
                try {
                    JSONObject replyPairs = new JSONObject((String)data);
                    // The reply's pageNo replaces the counter. Page 1 means a fresh list: old
                    // items are dropped and this adapter is attached again. For example, a refresh
                    // after two pages of 10 shows only the new first 10, not 30.
                    inProgressPage = replyPairs.getInt("pageNo");
                    if (inProgressPage == 1) {
                        inProgressItems.clear();
                        recyclerView.setAdapter(inProgressAdapter);
                    }
                    inProgressAdapter.notifyDataSetChanged();
                    // Each element of datas is appended as a JSONObject; an empty datas on a later
                    // page leaves earlier pages in place.
                    JSONArray items = replyPairs.getJSONArray("datas");
                    for (int i = 0; i < items.length(); i++) {
                        inProgressItems.add(items.getJSONObject(i));
                    }
                    // The empty label replaces the list only when nothing is loaded at all, such
                    // as a page-1 reply with zero items.
                    if(inProgressItems.size()==0) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("__________onNext____","_______"+json);
            }
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Page number and size are sent as strings. learningIds is null until a filter is
                // set and empty after one is dropped.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getUnclosedReadAloudCards(inProgressPage + "", inProgressPageSize + "", learningIds);
                String data = null;
                if (result.success) { data = result.data.toString();}
                subscriber.onNext(data);
            }
        }.execute();
    }
    /**
     * Closed-card counterpart of loadInProgress. It requests closedPage with closedPageSize
     * and the current learningIds.
     */
    public final void loadClosed() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                String json = (String) data;
                if (json == null) {
                    return;
                }
                try {
                    JSONObject replyPairs = new JSONObject((String)data);
                    // Same page handling as loadInProgress: pageNo 1 clears closedItems and
                    // attaches closedAdapter, and later pages are appended.
                    closedPage = replyPairs.getInt("pageNo");
                    if (closedPage == 1) {
                        closedItems.clear();
                        recyclerView.setAdapter(closedAdapter);
                    }
                    closedAdapter.notifyDataSetChanged();
                    JSONArray items = replyPairs.getJSONArray("datas");
                    for (int i = 0; i < items.length(); i++) {
                        closedItems.add(items.getJSONObject(i));
                    }
                    // Shares emptyText with the in-progress tab, so whichever loader replied last
                    // decides its visibility.
                    if(closedItems.size()==0) {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("__________onNext____","_______"+json);
            }
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getClosedReadAloudCards(closedPage + "", closedPageSize + "", learningIds);
                String data = null;
                if (result.success) { data = result.data.toString();}
                subscriber.onNext(data);
            }
        }.execute();
    }
    /**
     * Shows a wrap-content popup under v with three entries: My Language Show, SendMatchActivity
     * for submitting a read-aloud text, and AloudContestActivity for the contest rules. Each entry
     * starts its activity and then dismisses the popup; tapping the root dismisses it too.
     */
    public void showMoreMenu(final View v) {
        final View popupview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupview.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);

        // showLanguageShowMenu uses the same layout, so each menu sets the visibility of the rows
        // it needs; here the shielding row is hidden and the background and dynamic-shielding
        // groups are shown.
        popupview.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        popupview.findViewById(R.id.ckground_col).setVisibility(View.VISIBLE);

        popupview.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        ((TextView) popupview.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
        ((TextView) popupview.findViewById(R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);
        ((TextView)popupview.findViewById(R.id.mycontext_feedback)).setText(R.string.RulesofReadAloudContest);
        popupview.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myshowlan = new Intent(MatchFramentActivity.this,MyLanguageShowActivity.class);
                startActivity(myshowlan);
                mPopupWindow.dismiss();
            }
        });

        popupview.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myshowlan = new Intent(MatchFramentActivity.this,SendMatchActivity.class);
                startActivity(myshowlan);
                mPopupWindow.dismiss();
            }
        });

        popupview.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchFramentActivity.this,AloudContestActivity.class);
                startActivity(intent);
                mPopupWindow.dismiss();


            }
        });
        popupview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(v);

    }

}
