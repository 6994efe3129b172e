/*
 * Shows a user's private invitations split into five day tabs. onResume calls loadInvitations,
 * which starts refreshRedPoints and fetches per-day counts. The counts label each tab, give it a
 * TabClickListener and, when asked, reload the selected day's rows through loadItems. loadItems
 * flattens the server's "datas" arrays into the items list the adapter shares, and tapping a row
 * opens a proposal or contract detail screen. The adapter posts cancel requests to the handler,
 * which starts CancelAppointmentTask. TabClickListener and SendConventionTask read and write this
 * activity's fields directly.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.ProposalDetailActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.adapter.PrivateInvitationAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 私人
 */
public class PrivateinvitatActivity extends TalkeerBaseActivity {
    /**
     * Range of the most recent loadItems call. SendConventionTask reloads with these values, and
     * they stay empty until loadItems first runs.
     */
    String beginDate = "";
    String endDate = "";
    public List<String> titles;
    /**
     * Five day-tab labels, indexed like titles and ranges. TabClickListener recolours them.
     */
    public TextView[] tabTexts;
    /**
     * Per-day dots that refreshRedPoints shows or hides by index.
     */
    public TextView[] noticeViews;
    PrivateInvitationAdapter adapter;
    MyListView inviteList;
    Activity activity;
    /**
     * This same list instance is given to the adapter, so loadItems refills it in place rather
     * than replacing it.
     */
    List<JSONObject> items = new ArrayList<>();
    public List<String> dayStarts;
    /**
     * Last per-day array from getAppointmentAmount, each element holding begin, end and amount. It
     * stays null until the first successful response, and TabClickListener reads it.
     */
    JSONArray ranges;
    /**
     * Tab whose rows are reloaded on resume. It starts at the first day and is set by
     * TabClickListener.
     */
    int selectedIndex = 0;
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 5 are handled. The string form of msg.obj must
            // parse as a contract with "_id" and "member_info.id", or the exception is printed and
            // no cancel is sent.
            if(msg.what == 5)
            {
                JSONObject item;
                try {
                    item = new JSONObject(msg.obj.toString());
                    String contractId = item.getString("_id");
                    String otherUserId = item.getJSONObject("member_info").getString("id");
                    new CancelAppointmentTask(PrivateinvitatActivity.this, contractId, otherUserId).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateinvitat);

        titles = DateUtil.getDayLabels();
        activity = this;
        dayStarts = DateUtil.getNextFiveDayStartMillis();

        adapter = new PrivateInvitationAdapter(this, items);
        // Handing the handler to the adapter lets row actions reach handleMessage as messages.
        adapter.handler = handler;
		inviteList = (MyListView) findViewById(R.id.private_invita_list);
		inviteList.setAdapter(adapter);

        tabTexts = new TextView[] {
                (TextView) findViewById(R.id.pricate_invate_text1),
                (TextView) findViewById(R.id.pricate_invate_text2),
                (TextView) findViewById(R.id.pricate_invate_text3),
                (TextView) findViewById(R.id.pricate_invate_text4),
                (TextView) findViewById(R.id.pricate_invate_text5),};

        noticeViews = new TextView[]{
                (TextView) findViewById(R.id.tv_notice1),
                (TextView) findViewById(R.id.tv_notice2),
                (TextView) findViewById(R.id.tv_notice3),
                (TextView) findViewById(R.id.tv_notice4),
                (TextView) findViewById(R.id.tv_notice5)
        };

        // The first tab starts highlighted to match selectedIndex 0.
        tabTexts[0].setTextColor(this.getResources().getColor(R.color.startblue_bg));

        inviteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                JSONObject item = items.get(position);
                // A row without "dataType" or "_id" throws JSONException, which is printed, and no
                // screen opens. Any dataType other than "proposal" opens contract details.
                try {
                    if (item.getString("dataType").equals("proposal")) {
                        Intent intent = new Intent(PrivateinvitatActivity.this, ProposalDetailActivity.class);
                        intent.putExtra("id", item.getString("_id"));
                        PrivateinvitatActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(PrivateinvitatActivity.this, ContractdetailsActivity.class);
                        intent.putExtra("id", item.getString("_id"));
                        PrivateinvitatActivity.this.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the dots, the counts and the selected tab's rows over the window
        // from the first to the sixth entry of dayStarts.
        loadInvitations(dayStarts.get(0), dayStarts.get(5), true);
    }

    /**
     * With reloadItems false, only counts and dots are refreshed. TabClickListener passes false
     * because it already calls loadItems for the clicked day.
     */
    public final void loadInvitations(String begin, String end, boolean reloadItems)
    {
        refreshRedPoints(begin, end);

        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // result stays null unless the request succeeds, so onResult has nothing to parse.
                String result = null;
                Result getResult = SingletonCache.getInstance(MemberInteractor.class).getAppointmentAmount(begin, end);
                if(getResult.success)
                {
                    result = getResult.data.toString();
                }
                subscriber.onNext(result);
            }
            @Override
            public final void onResult(Object obj) {
                String result = (String) obj;
                if(StringUtil.isUsableString(result))
                {

                    try {
                        ranges = new JSONArray(result);
                        // Only the first five entries are read, one per tab. A missing index makes
                        // getJSONObject throw, and that is caught per index, so earlier tabs keep
                        // their new labels.
                        for(int index = 0; index < 5; index++)
                        {
                            JSONObject o;
                            try {
                                o = ranges.getJSONObject(index);
                                String amount = o.getString("amount");
                                // For example, an amount of "3" gives the label title + "( 3 )".
                                tabTexts[index].setText(titles.get(index) + "( " + amount + " )");
                                LogUtil.logError("____initinit_____", titles.get(index) + "( " + amount + " )_____________________");
                                //定义标示
                                final TextView view = tabTexts[index];
                                // Each load replaces the tab's listener with one bound to the same
                                // index.
                                tabTexts[index].setOnClickListener(new TabClickListener(PrivateinvitatActivity.this, view, index));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(reloadItems) {
                            try {
                                // Rows are loaded for the selected day's own begin and end, not
                                // for the whole window passed in.
                                loadItems(ranges.getJSONObject(selectedIndex).getString("begin"), ranges.getJSONObject(selectedIndex).getString("end"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    /**
     * Expects an object holding "l1_root" and a "result" array of per-day entries with "redpoint".
     */
    private void refreshRedPoints(String begin, String end)
    {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                String result = null;
                Result getResult = SingletonCache.getInstance(MemberInteractor.class).getAppointmentRedpoint(begin, end);
                if(getResult.success)
                {
                    result = getResult.data.toString();
                }
                subscriber.onNext(result);
            }
            @Override
            public final void onResult(Object obj) {
                String result = (String) obj;
                if(StringUtil.isUsableString(result)) {
                    JSONArray jsonArray;
                    try {

                        jsonArray = new JSONObject(result).getJSONArray("result");

                        String l1root = new JSONObject(result).getString("l1_root");
                        // These read the static tabHost fields of two other tab activities: the
                        // label of tab 0 in one and tab 1 in the other.
                        TextViewWithPoint textViewWithPoint =(TextViewWithPoint) MyinvitationsTabActivity.tabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_item_text);
                        TextViewWithPoint textViewWithPoint1 = (TextViewWithPoint) LessonsInvitationsTabActivity.tabHost.getTabWidget().getChildAt(1).findViewById(R.id.tab_item_text);
                        // Any l1_root other than "0" turns both outer tab dots on.
                        if(!l1root.equals("0")) {
                            textViewWithPoint.setRedPoint(true);
                            textViewWithPoint1.setRedPoint(true);
                        } else {
                            textViewWithPoint.setRedPoint(false);
                            textViewWithPoint1.setRedPoint(false);
                        }

                        // Entry i drives noticeViews[i]. INVISIBLE hides the dot but keeps its
                        // layout space.
                        for(int i = 0; i <jsonArray.length(); i++)
                        {
                            if(!jsonArray.getJSONObject(i).getString("redpoint").equals("0")) {
                                PrivateinvitatActivity.this.noticeViews[i].setVisibility(View.VISIBLE);
                            } else {
                                PrivateinvitatActivity.this.noticeViews[i].setVisibility(View.INVISIBLE);
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }.execute();
    }
	
    /**
     * Loads the rows for one day range and stores that range first, so a later cancel reloads the
     * same day.
     */
    public final void loadItems(String begin, String end)
    {
        beginDate = begin;
        endDate = end;
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                String result = null;
                Result getResult = SingletonCache.getInstance(MemberInteractor.class).getAppointmentTable(begin, end);
                if(getResult.success)
                {
                    result = getResult.data.toString();
                }
                subscriber.onNext(result);
            }
            @Override
            public final void onResult(Object obj) {
                String result = (String) obj;
                if(StringUtil.isUsableString(result)) {
                    JSONArray array;
                    try {
                        array = new JSONArray(result);
                        JSONArray jsonArray;
                        // The list is cleared only after the outer array parses. If a later
                        // "datas" lookup throws, items keeps the entries added before it.
                        items.clear();
                        for (int i = 0; i < array.length(); i++) {
                            jsonArray = array.getJSONObject(i).getJSONArray("datas");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                items.add(jsonArray.getJSONObject(j));
                            }
                        }
                        // Setting the adapter again makes the list redraw from the refilled items.
                        inviteList.setAdapter(adapter);
                        
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }.execute();
    }
}
