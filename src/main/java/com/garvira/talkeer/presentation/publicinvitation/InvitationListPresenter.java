/*
 * Runs an invitation list screen. selectTab highlights one of five day tabs. loadInvitationCards
 * fetches the card list and also starts loadAmountTotals, which fetches per-day counts for the tab
 * labels. Each request is an RxTask: work asks MemberInteractor and passes the response JSON as
 * text, or null when the Result failed, to onResult. onResult then updates the activity's
 * invitations list, adapter and tag views. The two requests are independent, so either result may
 * land first.
 */
package com.garvira.talkeer.presentation.publicinvitation;

import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class InvitationListPresenter extends ActivityPresenter {
    public InvitaionListActivity activity;

    public InvitationListPresenter(InvitaionListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * All five day tabs are reset to the normal text colour before the clicked one turns blue, so
     * exactly one stays highlighted; view must be a TextView or the cast fails.
     */
    public final void selectTab(View view) {

        this.activity.getBinding().dayTab1.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab2.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab3.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab4.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab5.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        ((TextView) view).setTextColor(this.activity.getResources().getColor(R.color.startblue_bg));

    }


    public final void loadInvitationCards(String type, String filterKeyword, String region, String status) {
        // The totals request takes its keyword from the activity's static filterKeyword and its
        // status from dateOptions entry 5, not from the parameters, so dateOptions needs at least
        // six entries.
        loadAmountTotals(type, InvitaionListActivity.filterKeyword, this.activity.dateOptions.get(5));
        (new RxTask() {
            @Override
            public final void onResult(Object data) {
                String result = (String) data;
                if (StringUtil.isUsableString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing listCards key throws JSONException, which is caught below, so
                        // the cards already shown stay on screen.
                        JSONArray jsonArray = jsonObject.getJSONArray("listCards");
                        List<JSONObject> cards = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject allsms = jsonArray.getJSONObject(i);
                                cards.add(allsms);
                            }
                        }
                        // Contents are replaced in place rather than by assigning a new list, so
                        // every holder of this list object sees the new cards.
                        activity.invitations.clear();
                        activity.invitations.addAll(cards);
                        activity.getBinding().cardList.setVisibility(View.GONE);
                        if (activity.invitations.size() == 0) {
                            activity.getBinding().emptyView.setVisibility(View.VISIBLE);
                            activity.getBinding().cardList.setVisibility(View.GONE);

                        } else {
                            // Re-attaching the adapter on each non-empty load makes the list draw
                            // the refreshed invitations.
                            activity.getBinding().cardList.setAdapter(activity.adapter);
                            activity.getBinding().cardList.setVisibility(View.VISIBLE);
                            activity.getBinding().emptyView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached also for null text, so the base handling runs whether or not anything
                // was parsed.
                super.onResult(data);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPublicTable(type, filterKeyword, region, status);
                // A null result makes onResult skip parsing entirely.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }).execute();
    }


    //加载总数
    private void loadAmountTotals(String type, String filterKeyword, String status) {
        (new RxTask() {
            @Override
            public final void onResult(Object data) {
                String result = (String) data;
                if (StringUtil.isUsableString(result)) {
                    try {
                        // The totals arrive as a bare JSON array in tab order, and index i picks
                        // both the label and the tag view. For example, an element with amount 3
                        // gives label i followed by "(3)". More elements than tag views or labels
                        // throws an index exception that the JSONException catch does not cover.
                        JSONArray jsonArray = new JSONArray(result);
                        List<String> tagLabels = DateUtil.getDayLabels();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            activity.tagViews[i].setText(tagLabels.get(i) + "(" + jsonObject.getString("amount") + ")");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
                super.onResult(data);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                Calendar calendar = Calendar.getInstance();
                // Pattern yyyy-M-dd writes the month unpadded and the day with two digits, so
                // month seven, day five gives year-7-05. Appending 00:00:00 makes the count start
                // from midnight today.
                SimpleDateFormat experiencedate = new SimpleDateFormat("yyyy-M-dd");
                String date2 = experiencedate.format(calendar.getTime()) + " 00:00:00";
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPublicAmount(type, filterKeyword, DateUtil.parseToMillis(date2), status);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }).execute();

    }

}
