/*
 * Shows who joined, commented on, shared and liked one post, as four pages in a ViewPager driven
 * by a TabLayout and by four custom header views. onCreate reads the target id and type from the
 * launching intent and copies them onto ThumbListActivity's static fields. It then builds the
 * fragments in a fixed order and hands them to the inner TabPagerAdapter. The click listeners,
 * onPageSelected and getPageTitle all rely on that order, through page indexes 0 to 3.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.top.thumb.CommentListFragment;
import com.garvira.talkeer.presentation.view.activity.top.thumb.JoinListFragment;
import com.garvira.talkeer.presentation.view.activity.top.thumb.LikeListFragment;

import java.util.ArrayList;
import java.util.List;

public class ThumbTakeListActivity extends com.garvira.framework.ui.activity.BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;
    public String thumbId = "";
    public String thumbType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_list);

        // getStringExtra returns null when the extra is absent, so the "" defaults are replaced by
        // null in that case.
        thumbId = getIntent().getStringExtra("id");
        thumbType = getIntent().getStringExtra("type");
        // These are static fields, so the values outlive this activity until the next launch
        // overwrites them.
        ThumbListActivity.targetType = thumbType;
        ThumbListActivity.targetId = thumbId;

        this.setTitle(R.string.chataboutthis);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Scrollable mode lets the tabs scroll sideways instead of squeezing four titles into the
        // screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Adding order fixes the page indexes: 0 join, 1 comment, 2 share, 3 like.
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new JoinListFragment());
        fragments.add(new CommentListFragment());
        fragments.add(new ShareListFragment());
        fragments.add(new LikeListFragment());

        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(pagerAdapter);

        // The tab labels come from TabPagerAdapter.getPageTitle for each index.
        tabLayout.setupWithViewPager(viewPager);

        // Each header view only moves the pager; its colour change happens later, in
        // onPageSelected.
        findViewById(R.id.thumb_text_Contestants).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        findViewById(R.id.thumb_text_whocommented).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        findViewById(R.id.thumb_text_wholiked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        findViewById(R.id.thumb_text_wholiked_distributors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // highlights the tab header of the selected page
            @Override
            public void onPageSelected(int position) {
                // resetTabColors runs first in every branch, so only one header stays yellow.
                // Position 3, and any index above 2, takes the final else branch.
                if (position == 0) {
                    resetTabColors();
                    ((TextView) findViewById(R.id.thumb_text_Contestants)).setTextColor(getResources().getColor(R.color.yellow_on));
                    findViewById(R.id.thumb_texts_Contestants).setBackgroundResource(R.color.yellow_on);
                } else if (position == 1){
                    resetTabColors();
                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.yellow_on));
                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.yellow_on);
                } else if (position == 2){
                    resetTabColors();
                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.yellow_on));
                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.yellow_on);
                } else {
                    resetTabColors();
                    ((TextView) findViewById(R.id.thumb_text_wholiked_distributors)).setTextColor(getResources().getColor(R.color.yellow_on));
                    findViewById(R.id.thumb_text_wholiked_view_distributors).setBackgroundResource(R.color.yellow_on);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // resets all tab headers to the unselected colour
    public final void resetTabColors() {
        ((TextView) findViewById(R.id.thumb_text_Contestants)).setTextColor(getResources().getColor(R.color.text_color_huise));
        ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.text_color_huise));
        ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.text_color_huise));
        ((TextView) findViewById(R.id.thumb_text_wholiked_distributors)).setTextColor(getResources().getColor(R.color.text_color_huise));
        // The underline views get the same grey as the header text.
        findViewById(R.id.thumb_text_wholiked_view_distributors).setBackgroundResource(R.color.text_color_huise);
        findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.text_color_huise);
        findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.text_color_huise);
        findViewById(R.id.thumb_texts_Contestants).setBackgroundResource(R.color.text_color_huise);
    }

    /**
     * Serves pages straight from the list it is given, so getCount is 4 here and getItem throws
     * IndexOutOfBoundsException for an index outside the list.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // The titles follow the page indexes, with index 2 labelled distributors and index 3
            // wholiked. The null default is unreachable while the list holds four fragments.
            switch (position) {
                case 0:
                    return getString(R.string.Contestants);
                case 1:
                    return getString(R.string.whocommented);
                case 2:
                    return getString(R.string.distributors);
                case 3:
                    return getString(R.string.wholiked);
                default:
                    break;
            }

            return null;
        }
    }

}
