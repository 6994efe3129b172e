/*
 * Hosts three tabs whose contents are the activities RadioListActivity, RadioSavedActivity and
 * RadioListenedListActivity, each with a custom indicator built by createTabView. updateTabColors
 * re-colors every label whenever the current tab changes. attachBaseContext wraps the base context
 * with the language code stored in preferences, falling back to "zh" when none is stored.
 */
package com.garvira.talkeer.presentation.view.activity.radio;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.util.Locale;

public class RadioTabActivity extends TabActivity {
    public TabHost tabHost;
    public TabWidget tabWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_tab);

        tabHost = getTabHost();

        tabHost.addTab(tabHost
                .newTabSpec("chatroom")
                        .setIndicator(createTabView(R.string.All))
                        .setContent(
                                new Intent(this, RadioListActivity.class)));

        tabHost.addTab(tabHost
                .newTabSpec("user")
                        .setIndicator(createTabView(R.string.shoucang))

                        .setContent(
                                new Intent(this, RadioSavedActivity.class)));

        tabHost.addTab(tabHost
                .newTabSpec("login")
                        .setIndicator(createTabView(R.string.History))
                        .setContent(
                                new Intent(this, RadioListenedListActivity.class)));
        // Called after all three tabs exist so every indicator gets its starting color.
        updateTabColors();
        tabWidget = tabHost.getTabWidget();

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                tabHost.setCurrentTabByTag(tabId);
                updateTabColors();

            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the chosen language applies to all strings loaded for the tab
        // labels.
        PrefStore prefStore = PrefStore.open(null);
        String languageCode = prefStore.get2("language", "").toString();
        Locale locale;

        if (StringUtil.isUsableString(languageCode)) {
            locale = new Locale(languageCode);
        } else {
            languageCode = "zh";
            locale = new Locale(languageCode);
        }
        super.attachBaseContext(LocaleWrapper.wrap(base, languageCode));
    }


    /**
     * Builds one indicator from the shared tab item layout and uses the string resource id as its
     * label.
     */
    private View createTabView(int id) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout__tab_item, null);
        TextView tv_tab_item = (TextView) view
                .findViewById(R.id.tab_item_text);
        tv_tab_item.setText(id);
        return view;
    }

    /**
     * For each tab it hides the layout_tabe_views child and colors the current tab's label
     * startblue_bg and the rest text_color_huise. Both views are found by id, so every indicator
     * must come from createTabView.
     */
    private void updateTabColors() {
        int count = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.tab_item_text);
            View v = tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.layout_tabe_views);
            v.setVisibility(View.GONE);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(this.getResources().getColorStateList(
                        R.color.startblue_bg));
            } else {
                tv.setTextColor(this.getResources().getColorStateList(
                        R.color.text_color_huise));
            }
        }
    }
}
