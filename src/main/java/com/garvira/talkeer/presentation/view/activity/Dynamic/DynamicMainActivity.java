package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.match.DynamicListFragment;
import com.garvira.talkeer.presentation.view.activity.match.LanguageMatchFragment;
import com.garvira.talkeer.presentation.view.activity.match.MatchListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts tab of MainActivity. One pager holds the feeds in a fixed order: 0 posts, 1 language
 * show contests, 2 read after me, 3 questions and answers, 4 essays, 5 translations, 6
 * teaching videos and 7 read-aloud contests. Other screens switch pages through the static
 * viewPager, so the order must stay.
 */
public class DynamicMainActivity extends TalkeerBaseActivity {

    /**
     * Static so that other screens can switch pages. It stays null until the tab is first shown.
     */
    public static ViewPager viewPager;
    /**
     * The page now shown; the contest list plays its videos only while this is 1.
     */
    public static int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments after the pager's id, so the pager needs one.
        viewPager.setId(R.id.viewpager);
        setContentView(viewPager);

        final List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new DynamicListFragment());
        pages.add(new LanguageMatchFragment());
        pages.add(new DynamicFragment());
        pages.add(new QuestionFragment());
        pages.add(new EssayFeedFragment());
        pages.add(new TranslationFragment());
        pages.add(new TeachingVideoListFragment());
        pages.add(new MatchListFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DynamicMainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DynamicMainActivity");
        MobclickAgent.onPause(this);
    }
}
