/*
 * Runs the public invitation tab screen. Two tab rows are highlighted by hand: four category tabs
 * with underline bars, and five day tabs. loadInvitationCards and loadCardsByStatus each fetch the
 * card list with a different MemberInteractor query. Both also start loadAmountTotals to refresh
 * the per-day counts on the tab labels. Every request is an RxTask whose work returns response
 * JSON as text, or null on failure, and whose onResult refills the activity's shared invitations
 * list and swaps between the card list and the empty view. The card and total requests do not wait
 * for each other.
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
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublicinvitationTabActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class PublicInvitationTabPresenter extends ActivityPresenter {
    /**
     * Gives the task callbacks access to the binding, invitations list, adapter, tabViews and
     * tabKeys.
     */
    public PublicinvitationTabActivity activity;

    public PublicInvitationTabPresenter(PublicinvitationTabActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Every category tab is greyed and every bar made transparent first, and only then are the
     * chosen text and bar set to blue. This keeps exactly one tab marked however many times it is
     * called. Both arguments must be views of the same tab.
     */
    public final void selectTabWithBar(TextView selectedTextView, TextView selectedBarView) {

        this.activity.getBinding().allTab.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().theyTutorTab.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().seekingTutorTab.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().practiceTab.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().allTabBar.setBackgroundResource(R.color.transparent);
        this.activity.getBinding().theyTutorTabBar.setBackgroundResource(R.color.transparent);
        this.activity.getBinding().seekingTutorTabBar.setBackgroundResource(R.color.transparent);
        this.activity.getBinding().practiceTabBar.setBackgroundResource(R.color.transparent);
        selectedTextView.setTextColor(this.activity.getResources().getColor(R.color.startblue_bg));
        selectedBarView.setBackgroundResource(R.color.startblue_bg);
    }


    /**
     * Same reset-then-highlight order as the category tabs, for the five day tabs; the argument
     * must be a TextView.
     */
    public final void selectOtherTab(View selectedTextView) {

        this.activity.getBinding().dayTab1.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab2.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab3.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab4.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        this.activity.getBinding().dayTab5.setTextColor(this.activity.getResources().getColor(R.color.text_color));
        ((TextView) selectedTextView).setTextColor(this.activity.getResources().getColor(R.color.startblue_bg));

    }


    public final void loadInvitationCards(String type, String filterKeyword, String region, String status) {
        // Counts use the activity's static searchKeyword and tabKeys entry 5 as status, not
        // filterKeyword, so tabKeys must hold at least six entries.
        loadAmountTotals(type, PublicinvitationTabActivity.searchKeyword, this.activity.tabKeys.get(5));
        (new RxTask() {
            @Override
            public final void onResult(Object data) {
                 String result = (String) data;
                if (StringUtil.isUsableString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // JSONException from a missing listCards key is caught, leaving the
                        // current cards and visibility untouched.
                        JSONArray jsonArray = jsonObject.getJSONArray("listCards");
                        List<JSONObject> cards = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject allsms = jsonArray.getJSONObject(i);
                                cards.add(allsms);
                            }
                        }
                        // Refilled in place so the list object the adapter was built on stays the
                        // same.
                        activity.invitations.clear();
                        activity.invitations.addAll(cards);
                        // The list is hidden first and shown again only when cards exist, so an
                        // empty result never leaves stale rows visible.
                        activity.getBinding().cardList.setVisibility(View.GONE);
                        if (activity.invitations.size() == 0) {
                            activity.getBinding().emptyView.setVisibility(View.VISIBLE);
                            activity.getBinding().cardList.setVisibility(View.GONE);

                        } else {
                            activity.getBinding().cardList.setAdapter(activity.adapter);
                            activity.getBinding().cardList.setVisibility(View.VISIBLE);
                            activity.getBinding().emptyView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called also when the result was null or unparsable.
                super.onResult(data);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPublicTable(type, filterKeyword, region, status);
                // Passes null rather than an empty string on failure, which the isUsableString
                // check turns into a no-op.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }).execute();
    }


    public final void loadCardsByStatus(String type, String searchKeyword, String status) {
        // Counts ignore the type parameter and use the static inviteType and searchKeyword plus
        // tabKeys entry 5, so they follow the screen's current filter rather than this call.
        loadAmountTotals(PublicinvitationTabActivity.inviteType, PublicinvitationTabActivity.searchKeyword, this.activity.tabKeys.get(5));
        (new RxTask() {
            @Override
            public final void onResult(Object data) {
                String result = (String) data;
                if (StringUtil.isUsableString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("listCards");
                        List<JSONObject> cards = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject allsms = jsonArray.getJSONObject(i);
                                cards.add(allsms);
                            }
                        }
                        activity.invitations.clear();
                        activity.invitations.addAll(cards);
                        activity.getBinding().cardList.setVisibility(View.GONE);
                        if (activity.invitations.size() == 0) {
                            activity.getBinding().emptyView.setVisibility(View.VISIBLE);
                            activity.getBinding().cardList.setVisibility(View.GONE);

                        } else {
                            activity.getBinding().cardList.setAdapter(activity.adapter);
                            activity.getBinding().cardList.setVisibility(View.VISIBLE);
                            activity.getBinding().emptyView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                super.onResult(data);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // Unlike getPublicTable, this query takes no region; the response is read with the
                // same listCards handling as the other loader.
                Result result = MemberInteractor.getPublicTableByLang(type, searchKeyword, status);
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
                        // One array element per day tab, matched by position with the day labels.
                        // For example, element i with amount 4 sets tabViews[i] to label i plus
                        // "(4)". Extra elements overrun tabViews or the labels with an uncaught
                        // index exception.
                        JSONArray jsonArray = new JSONArray(result);
                        List<String> tagLabels = DateUtil.getDayLabels();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            activity.tabViews[i].setText(tagLabels.get(i) + "(" + jsonObject.getString("amount") + ")");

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
                // The unpadded month and padded day are followed by 00:00:00, giving midnight of
                // today. That string is turned into milliseconds as the start point of the counts.
                SimpleDateFormat experiencedate = new SimpleDateFormat("yyyy-M-dd");
                String date2 = experiencedate.format(calendar.getTime()) + " 00:00:00";
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPublicAmount(type, filterKeyword, DateUtil.parseToMillis(date2), status);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }).execute();

    }


}
