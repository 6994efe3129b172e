/*
 * Hosts three tabs, each an instance of the invitation list activity started with a different type
 * extra, and restyles the tab indicators so only the current one is highlighted. The title bar's
 * image button opens a popup menu that leads to sending an invitation or to the user's own
 * invitations. Analytics page tracking brackets each pause and resume.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.umeng.analytics.MobclickAgent;

public class InvitationTabActivity extends TabActivity {
    public TabHost tabHost;
    public TabWidget tabWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_tab);
        tabHost = getTabHost();
        // Adding order fixes the indices updateTabStyles compares with getCurrentTab: 0 tutoring,
        // 1 seeking a tutor, 2 practicing together. Each intent carries the type string the list
        // activity branches on.
        tabHost.addTab(tabHost.newTabSpec("chatroom")
                .setIndicator(createTabView(R.string.Theytutor))
                .setContent(new Intent(InvitationTabActivity.this, InvitaionListActivity.class)
                        .putExtra("type", "I_TUTOR")));

        tabHost.addTab(tabHost.newTabSpec("ends")
                .setIndicator(createTabView(R.string.Seekingatutor))
                .setContent(new Intent(InvitationTabActivity.this, InvitaionListActivity.class)
                        .putExtra("type", "SEEK_A_TUTOR")));

        tabHost.addTab(tabHost.newTabSpec("namws")
                .setIndicator(createTabView(R.string.Practicetogethers))
                .setContent(new Intent(InvitationTabActivity.this, InvitaionListActivity.class)
                        .putExtra("type", "PRACTICE_TOGETHER")));


        findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.PublicInvitationsforLessons);
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });

        // Runs after all three tabs exist so every indicator can be styled; the first added tab is
        // current, so it alone starts highlighted.
        updateTabStyles();
        tabWidget = tabHost.getTabWidget();

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Reselecting the tag just chosen leaves the current tab unchanged; the restyle
                // then follows the new selection.
                tabHost.setCurrentTabByTag(tabId);
                updateTabStyles();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitationTabActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationTabActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Inflated without a parent; updateTabStyles later finds the label and underline through the
     * ids in this layout.
     */
    private View createTabView(int resId) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout__tab_item, null);
        ((TextView) view.findViewById(R.id.tab_item_text)).setText(resId);
        return view;
    }

    /**
     * Walks every indicator: the current index gets blue text and a blue underline, all others
     * grey text and a transparent underline. Example: with three tabs and tab 1 current, index 1
     * is blue and indices 0 and 2 are grey.
     */
    private void updateTabStyles() {
        final int n = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < n; i++) {
            final View view = tabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_text);
            View xian = view.findViewById(R.id.layout_tabe_views);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(getResources().getColorStateList(R.color.startblue_bg));
                xian.setBackgroundResource(R.color.startblue_bg);
            } else {
                tv.setTextColor(getResources().getColorStateList(R.color.text_color_huise));
                xian.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Builds a new popup on each tap from a shared layout, hiding the entries unused here and
     * relabelling the two that are kept.
     */
    public void showMoreMenu(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background must be set for touches outside the focusable popup to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popView.findViewById(R.id.home_shielding).setVisibility(View.GONE);

        popView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);

        ((TextView) popView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Wannapracticeortutoralanguage);
        ((TextView) popView.findViewById(R.id.mycontext_serr)).setText(R.string.AllPublicInvitationIpublished);
        popView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(InvitationTabActivity.this, SendInvitaionActivity.class);
                startActivity(intent1);
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(InvitationTabActivity.this, MyAllInvitaionActivity.class);
                startActivity(intent1);
                popupWindow.dismiss();
            }
        });
        // This entry opens the same list of the user's own invitations as the one above.
        popView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(InvitationTabActivity.this, MyAllInvitaionActivity.class);
                startActivity(intent1);
                popupWindow.dismiss();
            }
        });

        // A tap anywhere on the popup's root view closes it.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Focusable so it takes touches and the back key; shown 26 pixels below the anchor.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 0, 26);
    }
}
