/*
 * Lists public invitations filtered by type, by a search keyword and by one of five day tabs,
 * loading cards through PublicInvitationTabPresenter. The current filter lives in public static
 * fields, so inviteType, searchKeyword, searchLabel and filterActive outlive this instance, and
 * onResume applies them. Each type or day handler updates those fields or the pair of day keys,
 * then asks the presenter to reload. Picking a type always resets the day to the first tab.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.PublicInvitationTabBinding;
import com.garvira.talkeer.presentation.publicinvitation.PublicInvitationTabPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.InvitationListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicinvitationTabActivity extends TalkeerBaseActivity<PublicInvitationTabPresenter, PublicInvitationTabBinding> {

    /**
     * Static, so its value survives across instances and is shared with any code that writes it;
     * every load sends it to the presenter.
     */
    public static String searchKeyword = "";
    public static String searchLabel = "";
    /**
     * A true value makes the next onResume reapply the search, and that onResume resets it to
     * false so the search is applied only once.
     */
    public static boolean filterActive = false;
    /**
     * Empty selects all types; the value "all" is turned by onResume into a switch to the
     * all-types tab.
     */
    public static String inviteType = "";

    /**
     * Day tab n uses entries n-1 and n as firstKey and secondKey, so OnSetTextBg5 needs at least
     * six entries.
     */
    public List<String> tabKeys;
    public TextView[] tabViews;

    public InvitationListAdapter adapter;
    public List<JSONObject> invitations = new ArrayList<>();

    /**
     * The day range sent with every load; it starts on the first day tab.
     */
    String firstKey  = "";
    String secondKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new PublicInvitationTabPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publicinvitation_tab);
        getBinding().setViewModel(getViewModel());

        // Resets the static type on each create, while searchKeyword and searchLabel keep any
        // earlier values.
        inviteType = "";
        tabKeys = DateUtil.getNextFiveDayStartMillis();

        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);

        findViewById(R.id.recycler_sdddv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnSend11(view);
            }
        });


        tabViews = new TextView[]{
                getBinding().dayTab1, getBinding().dayTab2, getBinding().dayTab3,
                getBinding().dayTab4, getBinding().dayTab5
        };
        adapter = new InvitationListAdapter(this, invitations);
        // Every type handler keeps adapter.filterType equal to inviteType.
        adapter.filterType = inviteType;

        getBinding().swipeRefresh.setColorSchemeResources(
                R.color.yellow_off,
                R.color.yellow_on,
                R.color.yellow_off,
                R.color.yellow_on);
        // Reloads with the current type, search and day, then hides the spinner at once rather
        // than when the load ends.
        getBinding().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
                getBinding().swipeRefresh.setRefreshing(false);
            }
        });

        // Clears the search and reloads while leaving the type and day unchanged.
        findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.select_yellow);
                searchLabel = "";
                searchKeyword = "";
                filterActive = false;
                getBinding().filterText.setText(R.string.notfiltered);
                getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("PublicinvitationTabActivity"); //统计页面
        MobclickAgent.onResume(this);

        // "all" becomes "" before the tab switch so later loads use the empty type; the filter
        // branch below still runs a load too, so two loads go out on this resume.
        if(inviteType.equals("all")){
            inviteType = "";
            selectAllTypesTab();
        }
        // With a usable keyword, the label shows the search and the clear icon is enabled;
        // otherwise the label and icon are reset and the icon disabled.
        if (filterActive) {
            filterActive = false;
            if (StringUtil.isUsableString(searchKeyword)) {
                getBinding().filterText.setText(getString(R.string.searchcriteria) + " " + searchLabel);
                getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.delect_icos);
                findViewById(R.id.delect_icos).setEnabled(true);
            } else {
                searchLabel = "";
                getBinding().filterText.setText(R.string.notfiltered);
                getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
                findViewById(R.id.delect_icos).setEnabled(false);
                ((ImageView) findViewById(R.id.delect_icos)).setImageResource(R.drawable.select_yellow);
            }
        } else {
            getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
        }
    }


    public void OnSetLectAll(View view) {
        selectAllTypesTab();
    }


    /**
     * Selects the all-types tab, resets to the first day and loads through
     * loadCardsByStatus instead of loadInvitationCards.
     */
    private void selectAllTypesTab() {
        // Day tab 1 is reselected because the keys below are reset to the first day.
        getViewModel().selectOtherTab(getBinding().dayTab1);
        inviteType = "";
        adapter.filterType = inviteType;
        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);
        getViewModel().loadCardsByStatus(searchKeyword, firstKey, secondKey);
        getViewModel().selectTabWithBar(getBinding().allTab, getBinding().allTabBar);
        getBinding().typeDescription.setText("");
    }


    public void OnSetLectTheytutor(View view) {
        // Same steps as selectAllTypesTab except the type value, the highlighted tab, the
        // description text and the use of loadInvitationCards.
        getViewModel().selectOtherTab(getBinding().dayTab1);
        inviteType = "I_TUTOR";
        adapter.filterType = inviteType;
        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
        getViewModel().selectTabWithBar(getBinding().theyTutorTab, getBinding().theyTutorTabBar);
        getBinding().typeDescription.setText(R.string.Theytutorlanguages);
    }


    public void OnSetLectSeekingatutor(View view) {
        getViewModel().selectOtherTab(getBinding().dayTab1);
        inviteType = "SEEK_A_TUTOR";
        adapter.filterType = inviteType;
        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
        getViewModel().selectTabWithBar(getBinding().seekingTutorTab, getBinding().seekingTutorTabBar);
        getBinding().typeDescription.setText(R.string.Theyareseekingtutors);
    }


    public void OnSetLectPracticetogethers(View view) {
        getViewModel().selectOtherTab(getBinding().dayTab1);
        inviteType = "PRACTICE_TOGETHER";
        adapter.filterType = inviteType;
        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
        getViewModel().selectTabWithBar(getBinding().practiceTab, getBinding().practiceTabBar);
        getBinding().typeDescription.setText(R.string.Theyareseekingpartnerstopracticelanguagestogether);
    }


    public void OnSetTextBg1(View view) {
        // selectOtherTab highlights the tapped day; type and search stay as they are and only the
        // keys move.
        getViewModel().selectOtherTab(view);
        firstKey = tabKeys.get(0);
        secondKey = tabKeys.get(1);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
    }


    public void OnSetTextBg2(View view) {
        getViewModel().selectOtherTab(view);
        firstKey = tabKeys.get(1);
        secondKey = tabKeys.get(2);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
    }


    public void OnSetTextBg3(View view) {
        getViewModel().selectOtherTab(view);
        firstKey = tabKeys.get(2);
        secondKey = tabKeys.get(3);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
    }


    public void OnSetTextBg4(View view) {
        getViewModel().selectOtherTab(view);
        firstKey = tabKeys.get(3);
        secondKey = tabKeys.get(4);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
    }


    public void OnSetTextBg5(View view) {
        getViewModel().selectOtherTab(view);
        firstKey = tabKeys.get(4);
        // Reads index 5, the sixth entry of tabKeys.
        secondKey = tabKeys.get(5);
        getViewModel().loadInvitationCards(inviteType, searchKeyword, firstKey, secondKey);
    }


    public void OnSetLect(View view) {
        // With no type, it opens SelectLanActivity. With a type, SelectLearnLanActivity gets "0"
        // for SEEK_A_TUTOR, "1" for I_TUTOR and "2" for PRACTICE_TOGETHER, and an empty code for
        // any other value.
        if (!StringUtil.isUsableString(PublicinvitationTabActivity.inviteType)) {
            Intent intent = new Intent(PublicinvitationTabActivity.this, SelectLanActivity.class);
            // Started through getParent(), so the result with code 987 goes to the hosting
            // activity, and the call needs a parent to exist.
            getParent().startActivityForResult(intent, 987);
        } else {
            Intent intent = new Intent(PublicinvitationTabActivity.this, SelectLearnLanActivity.class);
            String type2 = "";
            if (PublicinvitationTabActivity.inviteType.equals("SEEK_A_TUTOR")) {
                type2 = "0";
            } else if (PublicinvitationTabActivity.inviteType.equals("I_TUTOR")) {
                type2 = "1";
            } else if (PublicinvitationTabActivity.inviteType.equals("PRACTICE_TOGETHER")) {
                type2 = "2";
            }
            intent.putExtra("type", String.valueOf(type2));
            intent.putExtra("tag", "PublicinvitationTabActivity");
            getParent().startActivityForResult(intent, 987);
        }
    }


    public void OnSend(View view) {
        Intent intent = new Intent(PublicinvitationTabActivity.this, SendInvitaionActivity.class);
        startActivity(intent);
    }


    /**
     * Does the same as OnSend; it is called from the recycler_sdddv click listener set in
     * onCreate.
     */
    public void OnSend11(View view) {
        Intent intent = new Intent(PublicinvitationTabActivity.this, SendInvitaionActivity.class);
        startActivity(intent);
    }
}
