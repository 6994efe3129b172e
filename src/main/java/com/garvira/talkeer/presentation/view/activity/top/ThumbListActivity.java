/*
 * Shows three paged lists for one item (comments, shares and likes) as fragments in a ViewPager
 * tied to a TabLayout. onCreate reads the item id and type from the intent into static fields and
 * translates the type name into an uppercase code. It then wires the pager, three header views
 * that jump to a page, and a page listener that recolours those headers. The highlight is kept in
 * step by hand: each selection paints one label and its underline yellow_on and the other two
 * text_color_huise.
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

import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*点赞，分享，评论界面*/
public class ThumbListActivity extends BaseActivity {

    /**
     * These fields are static, so the values belong to the class, not the instance. Each new
     * ThumbListActivity overwrites what an earlier one stored.
     */
    public static String targetId = "";
    public static String targetType = "";
    TabLayout tabLayout;
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    List<JSONObject> jsonItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb_list);

        targetId = getIntent().getStringExtra("id");
        targetType = getIntent().getStringExtra("type");


        // Five FeedType names are swapped for a code; for example, a type equal to
        // Constants.FeedType.qa.name() becomes "QA". A type matching none of the five is kept as
        // given.
        if (targetType.equals(Constants.FeedType.dynamic.name())) {
            targetType = "DYNAMIC";
        } else if (targetType.equals(Constants.FeedType.fmr.name())) {
            targetType = "FOLLOWMEREAD";
        } else if (targetType.equals(Constants.FeedType.article.name())) {
            targetType = "ARTICLECORRECTION";
        } else if (targetType.equals(Constants.FeedType.qa.name())) {
            targetType = "QA";
        }else if (targetType.equals(Constants.FeedType.traslation.name())) {
            targetType = "TRANSLATION";
        }

        setTitle(R.string.chataboutthis);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // This layout section is hidden unconditionally on this screen.
        findViewById(R.id.liear_layout_contest).setVisibility(View.GONE);

        // Scrollable mode keeps tabs at their natural width instead of stretching them to fill the
        // bar.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        // List order fixes the tab order: comments at 0, shares at 1, likes at 2. The click
        // handlers, the highlight branches and the titles in getPageTitle(int) use the same indices, so they
        // must change together.
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new CommentListFragment());
        mFragments.add(new ShareListFragment());
        mFragments.add(new LikeListFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter and takes each label from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        // These header views pick pages directly. onPageSelected below then recolours them, so a
        // click and a swipe end in the same highlight.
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

        findViewById(R.id.thumb_text_wholiked_distributors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.yellow_on));

        // The listener only reacts to later selections, so the highlight for the starting page 0
        // is set by hand here.
        findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.yellow_on);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // Page 0 highlights thumb_text_whocommented and its underline; the other two
                // labels and underlines turn grey.
                if (i == 0) {

                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.yellow_on));

                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.text_color_huise));

                    ((TextView) findViewById(R.id.thumb_text_wholiked_distributors)).setTextColor(getResources().getColor(R.color.text_color_huise));


                    findViewById(R.id.thumb_text_wholiked_view_distributors).setBackgroundResource(R.color.text_color_huise);

                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.yellow_on);
                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.text_color_huise);


                } else if (i == 1) {

                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.text_color_huise));
                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.yellow_on));

                    ((TextView) findViewById(R.id.thumb_text_wholiked_distributors)).setTextColor(getResources().getColor(R.color.text_color_huise));

                    findViewById(R.id.thumb_text_wholiked_view_distributors).setBackgroundResource(R.color.text_color_huise);
                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.text_color_huise);

                    // Page 1's underline is thumb_text_wholiked_view, which belongs to the label
                    // lit above.
                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.yellow_on);


                } else {

                    ((TextView) findViewById(R.id.thumb_text_whocommented)).setTextColor(getResources().getColor(R.color.text_color_huise));

                    ((TextView) findViewById(R.id.thumb_text_wholiked)).setTextColor(getResources().getColor(R.color.text_color_huise));

                    ((TextView) findViewById(R.id.thumb_text_wholiked_distributors)).setTextColor(getResources().getColor(R.color.yellow_on));

                    // Any position other than 0 or 1 lands in this branch. With three fragments
                    // that is only page 2, which highlights thumb_text_wholiked_distributors.
                    findViewById(R.id.thumb_text_wholiked_view_distributors).setBackgroundResource(R.color.yellow_on);
                    findViewById(R.id.thumb_text_whocommented_view).setBackgroundResource(R.color.text_color_huise);

                    findViewById(R.id.thumb_text_wholiked_view).setBackgroundResource(R.color.text_color_huise);

                }
            }
        });



    }

    /**
     * Serves the fixed fragment list in order. The list passed in is stored as is, so its size
     * sets the page count.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            switch (position) {
                case 0:
                    // Titles pair with the fragment list by index: position 1 is titled
                    // distributors and serves ShareListFragment, and position 2 is titled wholiked
                    // and serves LikeListFragment.
                    return getString(R.string.whocommented);
                case 1:
                    return getString(R.string.distributors);
                case 2:
                    return getString(R.string.wholiked);
            }
            // Positions outside 0 to 2 get no title, so adding a fragment means adding a case here
            // too.
            return null;
        }
    }

}
