/*
 * Shows a user's language evaluations as swipeable tabs, one per language the user teaches.
 * onCreate reads the "userid" intent extra, and an RxTask fetches the teaching-language list. The
 * value work emits reaches onResult, which fills the static languageInfos, builds one
 * EvaluationListFragment per entry and hands them to EvaluationPagerAdapter, which backs the
 * ViewPager and supplies the TabLayout's titles. A page listener switches the two arrow icons as
 * the user moves between pages.
 */
package com.garvira.talkeer.presentation.view.activity.pay.evaluation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.pay.EvaluationListFragment;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyEvaluationActivity extends TalkeerBaseActivity {

    ImageView rightIcon;
    ImageView leftIcon;
    /**
     * Replaced in onCreate by the "userid" extra, which is null when the intent carries none; that
     * value goes unchanged to listLangTeach and to every fragment.
     */
    String userId = "";
    TabLayout tabLayout;
    EvaluationPagerAdapter pagerAdapter;

    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares it; entry i describes the language of page
     * i, and getPageTitle reads its "langName".
     */
    public static List<JSONObject> languageInfos = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyEvaluationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyEvaluationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);

        userId = getIntent().getStringExtra("userid");
        rightIcon = (ImageView) findViewById(R.id.activity_mycontext_right);
        leftIcon = (ImageView) findViewById(R.id.activity_mycontext_left);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        new RxTask() {
            @Override
            public void work(final Subscriber s) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).listLangTeach(userId);
                s.onNext(result);
            }

            @Override
            public void onResult(final Object objResult) {
                final Result result = (Result) objResult;
                if (result.success) {
                    JSONArray array;
                    try {
                        array = new JSONArray(result.data.toString());
                        // Cleared so that index i here lines up with the fragment built for i in
                        // the same pass.
                        languageInfos.clear();
                        for (int i = 0; i < array.length(); i++) {
                            languageInfos.add(array.getJSONObject(i));
                            EvaluationListFragment fragment = new EvaluationListFragment();
                            Bundle bundle = new Bundle();
                            // The fragment gets its page index as a string, e.g. "2" for the third
                            // language, plus the user id.
                            bundle.putString("param", String.valueOf(i));
                            bundle.putString("userid", userId);
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // With more than three languages both arrows start hidden; with three or
                        // fewer they keep their current visibility until a page is selected.
                        if (fragments.size() > 3) {
                            leftIcon.setVisibility(View.GONE);
                            rightIcon.setVisibility(View.GONE);
                        }
                        // Built only after the loop so the adapter sees every page;
                        // setupWithViewPager then makes one tab per page titled by getPageTitle.
                        pagerAdapter = new EvaluationPagerAdapter(getSupportFragmentManager(), fragments);

                        // 给ViewPager设置适配器
                        viewPager.setAdapter(pagerAdapter);
                        // 将TabLayout和ViewPager关联起来
                        tabLayout.setupWithViewPager(viewPager);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On failure the text of result.data is shown in a long toast and no pages are
                    // created.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

        // Positions 0 to 2 show only the right arrow, and 3 and above only the left. For example,
        // with five languages, selecting index 3 hides the right arrow and shows the left.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position > 2) {
                    leftIcon.setVisibility(View.VISIBLE);
                    rightIcon.setVisibility(View.GONE);
                } else {
                    leftIcon.setVisibility(View.GONE);
                    rightIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fragment list built in onResult by position; it keeps the list reference, so
     * count and pages follow that list.
     */
    public final class EvaluationPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public EvaluationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            // Each position gets its title from languageInfos, or null if the name cannot be read.
            try {
                return languageInfos.get(position).getString("langName").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
