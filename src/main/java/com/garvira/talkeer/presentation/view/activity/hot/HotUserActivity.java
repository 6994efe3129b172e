/*
 * Shows three ranking fragments in scrollable tabs: SevenDaysScoreFragment,
 * ThirtyDaysScoreFragment and HotUserFragment, titled by DateUtil.formatWeekRange with 7, 30 and
 * 150. onCreate builds the fragments and titles, and the inner HotUserPagerAdapter serves them,
 * reading the activity's titles list. The pager opens on the middle tab, and the question-mark
 * image in the title bar opens LivenActivity.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.DateUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.hot.ranking.HotUserFragment;
import com.garvira.talkeer.presentation.view.activity.hot.ranking.SevenDaysScoreFragment;
import com.garvira.talkeer.presentation.view.activity.hot.ranking.ThirtyDaysScoreFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户排行榜界面
 */
public class HotUserActivity extends TalkeerBaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private HotUserPagerAdapter pagerAdapter;
    /**
     * Tab titles in the same order as the fragment list.
     */
    private List<String> titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_user);
        setTitle(R.string.ThemostontributingusersTop);
        TextView titleLayout=(TextView)findViewById(R.id.title_text);
        titleLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        titleLayout.setSelected(true);
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.questionmark);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotUserActivity.this, LivenActivity.class));
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Scrollable mode sizes each tab to its title, so the three date-range titles are not
        // squeezed into equal widths.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new SevenDaysScoreFragment());
        list.add(new ThirtyDaysScoreFragment());
        list.add(new HotUserFragment());
        titles = new ArrayList<>();
        titles.add(DateUtil.formatWeekRange(7));
        titles.add(DateUtil.formatWeekRange(30));
        titles.add(DateUtil.formatWeekRange(150));
        // titles is assigned before the adapter is created, because the adapter's getPageTitle(int) reads it.
        pagerAdapter = new HotUserPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // Item 1, the 30-day ranking, is selected before the tabs are linked, so
        // setupWithViewPager selects that tab as well.
        viewPager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotUserActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotUserActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SevenDaysScoreFragment.isMiuiDevice();
        ThirtyDaysScoreFragment.isMiuiDevice();
        HotUserFragment.clearFilters();
    }

    /**
     * Serves fragments from the list it was given, by position, and reads titles from the
     * enclosing activity as an inner class. As a FragmentPagerAdapter, it asks getItem only for
     * positions the FragmentManager does not already hold, so after recreation restored fragments
     * are shown instead of new list entries.
     */
    public final class HotUserPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HotUserPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int v) {
            return fragments.get(v);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions 0 to 2 map to the matching title; any other position gets null.
            switch (position) {
                case 0:
                    return titles.get(0);
                case 1:
                    return titles.get(1);
                case 2:
                    return titles.get(2);
            }
            return null;
        }
    }
}
