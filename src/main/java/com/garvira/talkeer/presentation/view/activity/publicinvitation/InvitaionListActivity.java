/*
 * Shows one tab's list of public invitations, filtered by an invitation type taken from the
 * launching intent, by a one-day window picked from five day tabs, and by an optional language
 * keyword. Pull-to-refresh, each day tab, clearing the filter and every resume call the
 * presenter's loadInvitationCards with the current type, keyword and window. The keyword, its
 * label and the change flag are static, so the three tab instances share one filter. Each instance
 * keeps its own appliedKeyword to notice changes made while another tab was in front.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityInvitationListBinding;
import com.garvira.talkeer.presentation.publicinvitation.InvitationListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.InvitationListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvitaionListActivity  extends TalkeerBaseActivity<InvitationListPresenter, ActivityInvitationListBinding> {
    public List<JSONObject> invitations = new ArrayList<>();
    public InvitationListAdapter adapter;
    String invitationType = "";
    /**
     * Bounds of the selected day window, taken from two consecutive dateOptions entries; they
     * change only in the OnSetTextBgN handlers.
     */
    String startDate = "";
    String endDate = "";
    int pageNumber = 0;
    /** Keyword this instance last showed in its label and icon. */
    String appliedKeyword = "";
    /**
     * Static, so shared by every instance: the keyword sent to the presenter and the label shown
     * after the tutors prefix. Clearing them in one tab clears them for all.
     */
    public static String filterKeyword = "";
    public static String filterLabel = "";

    /**
     * Day boundaries from DateUtil; day tab N uses entries N-1 and N as start and end, so the five
     * tabs read six entries.
     */
    public List<String> dateOptions;
    public TextView[] tagViews;

    @Override
    @TargetApi(23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new InvitationListPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invitaion_list);
        getBinding().setViewModel(getViewModel());
        // The tab activity supplies one of the three type strings; any other value leaves the
        // title and empty hint at their layout defaults.
        invitationType = getIntent().getStringExtra("type");

        dateOptions = DateUtil.getNextFiveDayStartMillis();
        tagViews = new TextView[5];
        tagViews[0] = getBinding().dayTab1;
        tagViews[1] = getBinding().dayTab2;
        tagViews[2] = getBinding().dayTab3;
        tagViews[3] = getBinding().dayTab4;
        tagViews[4] = getBinding().dayTab5;

        // Opens on the first day, from the first boundary up to the second.
        startDate = dateOptions.get(0);
        endDate = dateOptions.get(1);

        if (invitationType.equals("SEEK_A_TUTOR")){
            getBinding().typeTitleText.setText(R.string.Theyareseekingtutors);
            getBinding().emptyHintText.setText(R.string.SorrythisdayhavebeenpublSeekingishtutored);
        }else if (invitationType.equals("I_TUTOR")) {
            getBinding().typeTitleText.setText(R.string.Theytutorlanguages);
            getBinding().emptyHintText.setText(R.string.Sorrythisdayhavebeenpublished);
        }else if (invitationType.equals("PRACTICE_TOGETHER")){
            getBinding().emptyHintText.setText(R.string.SorrythisdayhavebeenPracticetogetherpublSeekingishtutored);
            getBinding().typeTitleText.setText(R.string.Theyareseekingpartnerstopracticelanguagestogether);
        }

        adapter = new InvitationListAdapter(this, invitations);
        adapter.filterType = invitationType;

        findViewById(R.id.new_dynadsdsdmic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSend(v);
            }
        });

        getBinding().swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
                // The spinner is cleared right after the load call returns.
                getBinding().swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Clears the shared filter for every tab and reloads this one unfiltered. appliedKeyword
        // is left as it was, so if it held a keyword, this instance's next onResume sees a
        // mismatch and takes the no-keyword branch, which also disables the icon.
        findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.select_yellow);
                filterLabel = "";
                filterKeyword = "";
                InvitaionListActivity.filterChanged = false;
                getBinding().filterText.setText(R.string.notfiltered);
                getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
            }
        });
    }

    /**
     * Passes the picker a numeric code for this tab's type: "0" seeking a tutor, "1" tutoring, "2"
     * practicing together, empty otherwise. Starting it through the parent sends the result for
     * request code 987 to the hosting tab activity, not to this one.
     */
    public void OnSetLect(View view) {
        Intent intent;
        intent = new Intent(InvitaionListActivity.this, SelectLearnLanActivity.class);
        String type = "";
        if (invitationType.equals("SEEK_A_TUTOR")){
            type = "0";
        }else if (invitationType.equals("I_TUTOR")) {
            type = "1";
        }else if (invitationType.equals("PRACTICE_TOGETHER")){
            type = "2";
        }
        intent.putExtra("type",String.valueOf(type));
        intent.putExtra("tag","InvitaionListActivity");
        getParent().startActivityForResult(intent,987);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitaionListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitaionListActivity");
        MobclickAgent.onResume(this);

        // The flag is consumed before reloading so a change is handled once. Because the flag is
        // static, other tabs also compare the shared keyword with the one they last applied.
        if (InvitaionListActivity.filterChanged || !TextUtils.equals(filterKeyword, appliedKeyword)) {
            InvitaionListActivity.filterChanged = false;
            appliedKeyword = filterKeyword;
            // A usable keyword shows its label and enables the clear icon; otherwise the label is
            // wiped and the icon disabled. Example: tab A applies keyword "x" and clears the flag;
            // when tab B resumes, the flag is false but its appliedKeyword "" differs from "x", so
            // it applies "x" too.
            if (StringUtil.isUsableString(filterKeyword)) {
                getBinding().filterText.setText(getString(R.string.tutors) + " : " + filterLabel);
                getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.delect_icos);
                findViewById(R.id.delect_icos).setEnabled(true);
            } else {
                filterLabel = "";
                getBinding().filterText.setText(R.string.notfiltered);
                getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
                findViewById(R.id.delect_icos).setEnabled(false);
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.select_yellow);
            }
        } else {
            // No filter change, so this only refreshes the list for the current window.
            getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
        }
    }


    /**
     * Each day tab handler lets the presenter restyle the tapped tab, moves the window to that
     * day's pair of boundaries and reloads with the current keyword.
     */
    public void OnSetTextBg1(View v) {
        getViewModel().selectTab(v);
        startDate = dateOptions.get(0);
        endDate = dateOptions.get(1);
        getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
    }


    public void OnSetTextBg2(View v) {
        getViewModel().selectTab(v);
        startDate = dateOptions.get(1);
        endDate = dateOptions.get(2);
        getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
    }


    public void OnSetTextBg3(View v) {
        getViewModel().selectTab(v);
        startDate = dateOptions.get(2);
        endDate = dateOptions.get(3);
        getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
    }


    public void OnSetTextBg4(View v) {
        getViewModel().selectTab(v);
        startDate = dateOptions.get(3);
        endDate = dateOptions.get(4);
        getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
    }


    public void OnSetTextBg5(View v) {
        getViewModel().selectTab(v);
        startDate = dateOptions.get(4);
        // The fifth day ends at the sixth boundary.
        endDate = dateOptions.get(5);
        getViewModel().loadInvitationCards(invitationType, filterKeyword, startDate, endDate);
    }

    public void OnSend(View v) {
        startActivity(new Intent(this, SendInvitaionActivity.class));
    }


    /**
     * Shared across instances and cleared by whichever one resumes or clears the filter first,
     * which is why onResume also compares keywords.
     */
    public static boolean filterChanged = false;
}
