package com.garvira.talkeer.presentation.view.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.base.ConfigLoader;
import com.garvira.talkeer.presentation.base.MainPresenter;
import com.garvira.talkeer.presentation.base.VersionCheckCallback;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.push.PushManager2;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * The main screen after login. It hosts four tabs in a fixed order: home, lessons and invitations,
 * posts, and social. Other screens switch tabs through the static tabHost and read tab 1's
 * txtMsgTip view, so the order and the indicator layout must stay.
 */
public class MainActivity extends TabActivity {

    /**
     * Static so that other screens can switch tabs. It stays null until onCreate runs.
     */
    public static TabHost tabHost;
    /**
     * Group message tip flags keyed by group id, loaded by ConfigLoader. Null until the first
     * successful load.
     */
    public static JSONObject peerFlags;
    /**
     * Authorization value of the customer service chat requests: the member id of this login.
     */
    public static String authHeader = "";

    MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        authHeader = Application.instance2.getMemberId();
        // TabActivity needs setContentView first; getTabHost looks up the tab host in that layout.
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home")
                .setIndicator(createTabView(R.string.tab_home, R.drawable.main_tab_home))
                .setContent(new Intent(this, NewHomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("lessons")
                .setIndicator(createTabView(R.string.Lessons, R.drawable.main_tab_lessons))
                .setContent(new Intent(this, LessonsInvitationsTabActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("dynamic")
                .setIndicator(createTabView(R.string.tab_dynamic, R.drawable.main_tab_dynamic))
                .setContent(new Intent(this, DynamicMainActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("social")
                .setIndicator(createTabView(R.string.tab_social, R.drawable.main_tab_social))
                .setContent(new Intent(this, SocialActivity.class)));
        updateTabColors();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabColors();
            }
        });

        presenter = new MainPresenter(this);
        new ConfigLoader(presenter).execute();
        new VersionCheckCallback(presenter).execute();
        PushManager2.bindPushAccount();
        ConnectionManager.getInstance().login();
        openStartTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openStartTab(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the tab, and the page inside it, that shows the screen named by the "starttype" extra,
     * a Constants.ActivityName. A missing or unknown name leaves the current tab.
     */
    private void openStartTab(Intent intent) {
        String startType = intent.getStringExtra("starttype");
        if (startType == null) {
            return;
        }
        Constants.ActivityName name;
        try {
            name = Constants.ActivityName.valueOf(startType);
        } catch (IllegalArgumentException e) {
            return;
        }
        switch (name) {
            case NewDynamicFrament:
                openDynamicPage(0);
                break;
            case MatchDetailViewModel:
                openDynamicPage(7);
                break;
            case ReadMeContextActivity:
                openDynamicPage(2);
                break;
            case QuestionContextActivity:
                openDynamicPage(3);
                break;
            case EssayContextActivity:
                openDynamicPage(4);
                break;
            case TranslationContextActivity:
                openDynamicPage(5);
                break;
            case TeacherVideoDetailActivity:
                openDynamicPage(6);
                break;
            case InvitaionDetailActivity:
                openLessonsPage(0);
                break;
            case MyinvitationsTabActivity:
                openLessonsPage(1);
                break;
            case MyilessonsTabActivity:
                openLessonsPage(2);
                break;
            case MyTimeTableActivity:
                openLessonsPage(3);
                break;
            case UserHomeActivity:
                tabHost.setCurrentTab(3);
                SocialActivity.tabHost.setCurrentTab(0);
                break;
            case ChatHomeActivity:
                tabHost.setCurrentTab(3);
                SocialActivity.tabHost.setCurrentTab(1);
                break;
        }
    }

    /**
     * The posts tab creates DynamicMainActivity when it is first shown, so its pager exists once
     * the tab is current.
     */
    private void openDynamicPage(int page) {
        tabHost.setCurrentTab(2);
        DynamicMainActivity.viewPager.setCurrentItem(page);
    }

    private void openLessonsPage(int page) {
        tabHost.setCurrentTab(1);
        LessonsInvitationsTabActivity.tabHost.setCurrentTab(page);
    }

    /**
     * The current tab's title is blue and the others use the text colour.
     */
    private void updateTabColors() {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(getResources().getColor(R.color.startblue_bg));
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
    }

    /**
     * Builds one tab indicator: an icon, the title and the hidden message tip.
     */
    private View createTabView(int titleId, int iconId) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        ((ImageView) view.findViewById(R.id.tab_item_backgroud)).setImageResource(iconId);
        ((TextView) view.findViewById(R.id.tab_item_text)).setText(titleId);
        view.findViewById(R.id.txtMsgTip).setVisibility(View.INVISIBLE);
        return view;
    }
}
