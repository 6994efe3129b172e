/*
 * Shows two topic pages in a ViewPager, one backed by InterestFragment and one by HobbyFragment.
 * The user switches pages with a scrollable TabLayout or with two custom header labels. The order
 * of the fragments list fixes each page's position. The header click handlers, the recoloring
 * listener and getPageTitle all assume the interest page is at 0 and the hobby page at 1. Every
 * route to a page ends in the page listener, which is where the header labels get recolored.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.a.HobbyFragment;
import com.garvira.talkeer.presentation.view.activity.My.work.a.InterestFragment;

import java.util.ArrayList;
import java.util.List;

public class MylabelActivity extends TalkeerBaseActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    private MylabelPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylabel);
        setTitle(R.string.Mytopics);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Scrollable mode lets each tab keep its text width instead of being squeezed into equal
        // slots.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        List<Fragment> fragments = new ArrayList<>();
        InterestFragment interestFragment = new InterestFragment();
        HobbyFragment hobbyFragment = new HobbyFragment();
        fragments.add(interestFragment);
        fragments.add(hobbyFragment);
        // The comment label jumps to page 0, the interest page; reordering the fragments list
        // would make it open the other page.
        findViewById(R.id.thumb_text_whocommented).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.thumb_text_wholiked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);

            }
        });
        // The adapter has to be on the pager before setupWithViewPager, because that call builds
        // the tabs from the adapter's count and page titles.
        pagerAdapter = new MylabelPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 paints the first label and its underline view yellow_on and greys the
                // second; page 1 does the reverse. Any other position leaves the colors as they
                // are. Before the first selection the colors come from the layout, since onCreate
                // sets none.
                if (position == 0) {
                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.yellow_on));
                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.text_color_huise));
                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.yellow_on);
                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.text_color_huise);
                } else if (position == 1) {
                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.text_color_huise));
                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.yellow_on));
                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.text_color_huise);
                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.yellow_on);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }

    /**
     * Serves the fixed fragment list by index; being an inner class, it can call the activity's
     * getString for the tab titles.
     */
    public final class MylabelPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MylabelPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed by position, so a third fragment would get a null title and no tab
            // text.
            switch (position) {
                case 0:
                    return getString(R.string.Professiontopics);
                case 1:
                    return getString(R.string.Hobbytopics);
                default:
                    break;
            }
            return null;
        }
    }
}
