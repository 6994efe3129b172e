/*
 * Shows one language-show video with its contest: a player on top and a two-tab pager below, with
 * rules on the first tab and comments on the second. onCreate fetches the video detail and then
 * starts two more requests. The first stores the contest status in the static detailJson. The
 * second loads contest members into the static memberInfo and then calls initPages, which hands
 * one shared argument Bundle to both fragments and sets up the player. The page listener records
 * the visible tab in currentPage, which onKeyDown reads. The more menu offers share, report and a
 * save toggle that relies on isFavorite.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail.ContestDetailFragment;
import com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail.LanguageShowDetailFragment;
import com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail.ParticipatingFragment;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NoticeLSDetailActivity extends TalkeerBaseActivity {

    IjkVideoView videoView;
    public PageAdapter pagerAdapter;
    /**
     * Tab labels, read by PageAdapter.getPageTitle. initPages fills them in the same order as the
     * fragment list.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Second page. onKeyDown reaches into its bottom bar views.
     */
    ContestDetailFragment commentFragment = new ContestDetailFragment();
    LanguageShowDetailFragment rulesFragment = new LanguageShowDetailFragment();
    ParticipatingFragment infoFragment = new ParticipatingFragment();
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Taken from the "id" extra. It is the key for the detail request, the report and the save
     * calls.
     */
    String videoId = "";
    /**
     * Index of the selected tab, kept by the page listener. A value of 1 means the comments page.
     */
    int currentPage = 0;
    String commentId = "";
    String secondCommentId = "";
    String memberId = "";
    /**
     * Starts as true and is replaced by the server's "isFavorite" value in initPages. The save
     * calls flip it only when they succeed.
     */
    boolean isFavorite = true;
    String tag = "";
    /**
     * Stays null until the detail request succeeds. The share click checks for null, but the
     * Entries and fullscreen clicks use it directly.
     */
    JSONObject videoJson;
    /**
     * Static, so other classes can read the owner's contest entry. onCreate clears it so a value
     * left by an earlier screen is not shown.
     */
    public static JSONObject memberInfo;
    /**
     * Static holder for the raw contest-status response. It is only set when that request
     * succeeds, so it can still hold an older value.
     */
    public static String detailJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_lsdetail);
        videoId = getIntent().getStringExtra("id");
        try {
            // getStringExtra returns null for a missing extra. That null is then put into the
            // fragments' bundle as is.
            commentId = getIntent().getStringExtra("commentId");
        } catch (NullPointerException e) {
        }
        try {
            secondCommentId = getIntent().getStringExtra("secondClassCommentId");
        } catch (NullPointerException e) {
        }
        try {
            tag = getIntent().getStringExtra("tag");
        } catch (NullPointerException e) {
        }
        memberInfo = null;
        videoView = (IjkVideoView) findViewById(R.id.ijkvies);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        videoController = new VideoController(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Every video on this screen is played with caching and saved progress.
        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .enableCache()
                .savingProgress()
                .build();
        videoView.setPlayerConfig(playerConfig);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        // The "more" button anchors the popup menu under itself.
        findViewById(R.id.my_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(view);
            }
        });

        // The first request loads the detail, an object holding "contest", "video", "btnStatus"
        // and an optional "myVideo". Everything else on the screen waits on this answer.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoDetail(videoId));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    try {
                        // Any missing required key throws here and lands in the catch below. In
                        // that case no pages are built and neither follow-up request starts.
                        JSONObject json = new JSONObject(result.data.toString());
                        final JSONObject contestJson = json.getJSONObject("contest");
                        videoJson = json.getJSONObject("video");
                        memberId = videoJson.getString("memberId");
                        // One bundle feeds both fragments. It carries the contest and video JSON
                        // as strings, plus the comment ids and tag from the intent.
                        final Bundle bundle = new Bundle();
                        bundle.putString("id", videoId);
                        bundle.putString("json", contestJson.toString());
                        bundle.putString("json_video", videoJson.toString());
                        if (json.has("myVideo")) {
                            bundle.putString("myVideo", json.getString("myVideo"));
                        }
                        bundle.putString("commentId", commentId);
                        bundle.putString("secondClassCommentId", secondCommentId);
                        bundle.putString("tag", tag);
                        bundle.putString("btnStatus", json.getString("btnStatus"));

                        final String languageId = videoJson.getString("languageId");
                        final String period = videoJson.getString("period");
                        // Runs alongside the members request below. Nothing orders the two, so
                        // detailJson may still be empty when the pages appear.
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestStatus(languageId, period));
                            }

                            @Override
                            public void onResult(Object o) {
                                Result result = (Result) o;
                                if (result.success) {
                                    detailJson = result.data.toString();
                                }
                            }
                        }.execute();

                        final String contestId = contestJson.getString("id");
                        // initPages is only called from this callback, so the tabs and player
                        // appear only after this second round trip.
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestMembers(contestId));
                            }

                            @Override
                            public void onResult(Object o) {
                                // The user may have left before the answer came: no pages for a
                                // destroyed screen.
                                if (isDestroyed()) {
                                    return;
                                }
                                Result result = (Result) o;
                                if (result.success) {
                                    try {
                                        // Keeps only the entry keyed by the video owner's
                                        // memberId. If that key is missing, the exception is
                                        // logged, memberInfo stays null and the pages are still
                                        // built.
                                        memberInfo = new JSONObject(result.data.toString()).getJSONObject(memberId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    initPages(bundle, contestJson);
                                    LogUtil.logError("___getMsggetMsg______getMsg____", "" + result.data.toString());
                                } else {
                                    // A failed member lookup still builds the pages, just without
                                    // memberInfo.
                                    initPages(bundle, contestJson);
                                }
                            }
                        }.execute();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the response data is shown as the toast text.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each orientation change only writes a log line. Nothing on the screen is rearranged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.logError("_______onConfigurationChanged________", "______________加入横屏要处理的代码________________");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.logError("_______onConfigurationChanged________", "______________加入竖屏要处理的代码________________");
        }
    }

    /**
     * Reuses a shared dialog layout and hides every row except share, report and save. A new popup
     * is inflated on each tap, so the save label matches isFavorite at that moment.
     */
    public void showMoreMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(
                R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // These row ids belong to the reused layout. Hiding them leaves only the entries this
        // screen supports.
        menuView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        menuView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        menuView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        menuView.findViewById(R.id.mycontext_set).setVisibility(View.GONE);
        menuView.findViewById(R.id.essayontextcivity_view_one).setVisibility(View.GONE);
        ((TextView) menuView.findViewById(R.id.mycontext_feedback)).setText(R.string.share);
        ((TextView) menuView.findViewById(R.id.more_essay)).setText(R.string.delete);
        menuView.findViewById(R.id.more_essay).setVisibility(View.GONE);

        menuView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the detail loads, tapping share does nothing and the popup stays open.
                if (videoJson == null) {
                    return;
                }
                try {
                    // Shares the video id, subject and avatar under the language-show feed type,
                    // with an empty third argument.
                    shareContentWithImage(videoJson.getString("id").toString(), videoJson.getString("subject"), "", videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });

        menuView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report screen for the video's owner and this video. The ids and media
                // fields it does not use are sent as empty strings.
                Intent intent = new Intent(NoticeLSDetailActivity.this, DynamicReportActivity.class);
                intent.putExtra("toId", memberId);
                intent.putExtra("auditObjectType", "90");
                intent.putExtra("firstId", videoId);
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        //收藏
        if (isFavorite) {
            ((TextView) menuView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
            ((TextView) menuView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        menuView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a save asks for confirmation first. Adding a save sends the request
                // straight away.
                if (isFavorite) {
                    final AlertDialog dialog = new AlertDialog.Builder(NoticeLSDetailActivity.this).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    String mes = NoticeLSDetailActivity.this.getString(R.string.Suretounsavethispost);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(mes);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Copies videoId into a final local so the background task can capture
                            // it.
                            final String id = videoId;
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).cancelFavorite(id));
                                }

                                @Override
                                public void onResult(Object o) {
                                    if (((Result) o).success) {
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        // The flag changes only on success. A failed call leaves
                                        // the label and state unchanged for the next time the menu
                                        // opens.
                                        isFavorite = false;
                                    }
                                }
                            }.execute();
                        }
                    });
                } else {
                    final String id = videoId;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // The second argument gives the favorite's content type for this kind
                            // of item.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).addFavorite(id, "langShow"));
                        }

                        @Override
                        public void onResult(Object o) {
                            if (((Result) o).success) {
                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                isFavorite = true;
                            }
                        }
                    }.execute();
                }
                // The popup closes right away, while the dialog or request below keeps running.
                popupWindow.dismiss();
            }
        });

        // Being focusable lets the popup take touches and the back key while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
    }

    // Builds the rules and comments pages and sets up the video player once the details are loaded
    private void initPages(Bundle bundle, JSONObject contestJson) {
        // Rules comes first and comments second, which matches the order of the titles below and
        // the index 1 that onKeyDown and setCurrentItem use.
        List<Fragment> fragments = new ArrayList<>();
        rulesFragment.setArguments(bundle);
        fragments.add(rulesFragment);
        commentFragment.setArguments(bundle);
        fragments.add(commentFragment);
        titles.add(getString(R.string.Rules));
        titles.add(getString(R.string.Commentsss));
        pagerAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens the full entry list for the contest using fields from the video JSON. If a field
        // is missing, the activity still starts with whatever extras were set before the
        // exception.
        findViewById(R.id.Entries).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoticeLSDetailActivity.this, LSAllMatchActivity.class);
                try {
                    intent.putExtra("id", videoJson.getString("id").toString());
                    intent.putExtra("period", videoJson.getString("period").toString());
                    intent.putExtra("languageId", videoJson.getString("languageId").toString());
                    intent.putExtra("languageName", videoJson.getString("languageName").toString());
                    intent.putExtra("contestId", videoJson.getString("contestId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // A missing "videoUri", "isFavorite" or cover key skips the rest of the player setup. The
        // pager still moves to the comments tab.
        try {
            String videoUri = videoJson.getString("videoUri");
            isFavorite = videoJson.getBoolean("isFavorite");
            // When the URI is empty there is no URL, controller or autoplay, but isFavorite has
            // already been updated.
            if (StringUtil.isNotEmpty(videoUri)) {
                videoView.setUrl(videoUri);
                // The title is built from the contest, for example period "5" with language
                // "English" gives "5 English".
                videoView.setTitle(contestJson.getString("period") + " " + contestJson.getString("languageName"));
                String videoCover = videoJson.getString("videoCover");
                Glide.with(this).load(videoCover).into(videoController.getThumb());
                videoController.setFullscreenVisibility(true);
                // FeatureFlags.enabled is static, so the mute choice carries across screens. A
                // selected play button means sound is on.
                videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                videoController.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("___________11111__________", "____________________" + videoController.playButton.isSelected());
                        // Toggles the shared flag. Switching it to true mutes playback and
                        // switching it to false unmutes it. The player is only touched while it is
                        // playing. Otherwise only the button and the flag change, and the setting
                        // takes effect later.
                        if (!FeatureFlags.enabled) {
                            videoController.setOnplayButtonSelect(false);
                            FeatureFlags.enabled = true;
                            if (videoView != null && videoView.isPlaying()) {
                                videoView.start();
                                videoView.setMute(true);
                            }
                        } else {
                            videoController.setOnplayButtonSelect(true);
                            FeatureFlags.enabled = false;
                            if (videoView != null && videoView.isPlaying()) {
                                videoView.start();
                                videoView.setMute(false);
                            }
                        }
                    }
                });
                videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The fullscreen screen gets the same URI plus a fixed tag naming its
                            // caller.
                            startActivity(new Intent(NoticeLSDetailActivity.this, FullScreenActivity.class)
                                    .putExtra("videoUri", videoJson.getString("videoUri")).putExtra("tag", "DynamicDetailedActivity"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The controller must be attached before start so its thumbnail and buttons
                // control this playback.
                videoView.setVideoController(videoController);
                videoView.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens on the comments tab. Leaving index 0 fires onPageSelected, which sets currentPage
        // to 1.
        viewPager.setCurrentItem(1);
    }

    /**
     * Serves a fixed list of fragments. Titles come from the outer titles list by position, and
     * positions past 2 get no title.
     */
    public final class PageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            // The list holds the fragments from initPages, so the same instances are returned each
            // time.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return titles.get(0);
                case 1:
                    return titles.get(1);
                case 2:
                    return titles.get(2);
                default:
                    return null;
            }
        }
    }

    VideoController videoController;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground. onResume restarts it.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback unless it is already playing, which also happens on the first resume.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is destroyed.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at back. The activity closes only when the player
        // reports it did not handle it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the comments page, back first closes an open reply box and restores the bottom and
        // input bars. Otherwise it goes to onBackPressed, so the player handles it first.
        if (currentPage == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("按下了back键   onKeyDown()");
                boolean b = false;
                // A visible bottomBar means the reply box is open. Hiding it and showing the two
                // bottom layouts puts the normal comment input back, and the comment list is then
                // reloaded.
                if (commentFragment.bottomBar != null && commentFragment.bottomBar.getVisibility() == View.VISIBLE) {
                    commentFragment.bottomHintLayout.setVisibility(View.VISIBLE);
                    commentFragment.bottomInputLayout.setVisibility(View.VISIBLE);
                    commentFragment.bottomBar.setVisibility(View.GONE);
                    commentFragment.loadComments();
                    b = true;
                }
                if (!b) {
                    onBackPressed();
                }
                // Back on the comments page is always consumed here, whether it closed the reply
                // box or was passed to onBackPressed.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // On the rules tab, keys follow the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
