/*
 * Shows one language-show contest video with a player, a Rules tab and a Comments tab, plus an
 * overflow menu. onCreate first fetches the video detail, then starts two more requests from its
 * callback: one for the contest status, which only fills lastMessage, and one for the contest
 * members. The pages, the entries counter and the player are built only inside the members
 * callback, so nothing but the player view and the menu exists until that answer arrives.
 * videoJson, memberId and isFavorite are filled from the detail response and are read later by
 * click handlers and the menu. updateLikeState and onKeyDown reach into the fragment fields, so
 * those fragments are created with the activity rather than with the pages.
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
import android.widget.ImageView;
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
import com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail.CommentsFragment;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The lifecycle methods below drive the player: pause on onPause, start again on onResume if it is
 * not playing, and release on onDestroy.
 */
public class LSDetailActivity extends TalkeerBaseActivity {
    IjkVideoView videoView;
    TabLayout tabLayout;
    /**
     * Stays null until the members request answers; it is public so other classes can reach it,
     * but onCreate assigns it only then.
     */
    public ContentPagerAdapter pagerAdapter;
    /**
     * Filled in the members callback in the same order as the fragment list, index 0 Rules and
     * index 1 Comments, and read by position in getPageTitle.
     */
    public List<String> titles = new ArrayList<>();
    ViewPager viewPager;
    /**
     * These three are created when the activity is constructed, so their fields can be referenced
     * before any page exists; their arguments are attached only in the members callback.
     */
    CommentsFragment commentsFragment = new CommentsFragment();
    LanguageShowDetailFragment rulesFragment = new LanguageShowDetailFragment();
    ParticipatingFragment detailFragment = new ParticipatingFragment();
    VideoController videoController;
    /**
     * The "video" object from the detail response, null until it arrives; the share row, the
     * Entries click, the full-screen click and the player setup all read fields from it.
     */
    JSONObject videoJson;
    /**
     * Set from the "id" extra and used for the detail request, the report, and adding or removing
     * the favorite.
     */
    String videoId = "";
    //默认评论页面 0规则页面  1 评论页面
    int pageIndex = 0;

    /**
     * These three start as "" but are overwritten with whatever getStringExtra returns, null when
     * the extra is absent, and are passed on unchanged in the fragment bundle.
     */
    String commentId = "";
    String secondClassCommentId = "";
    /**
     * Taken from the video's memberId; it is the key looked up in the members response and the
     * report target, and stays "" until the detail arrives.
     */
    String memberId = "";
    /**
     * Starts true and is replaced by the video's isFavorite only in the members callback, so a
     * menu opened earlier shows the Unsave label.
     */
    boolean isFavorite = true;
    /**
     * Static, so it outlives this screen; onCreate resets it and the members callback sets it to
     * the entry keyed by memberId.
     */
    public static JSONObject memberJson;
    /**
     * Static; only written when the contest status request succeeds, with the raw data string, and
     * otherwise keeps its earlier value.
     */
    public static String lastMessage = "";
    /**
     * From the "tag" extra; only forwarded to the fragments through the bundle.
     */
    String tag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsdetail);
        // getStringExtra returns null when the extra is missing, so videoId can be null and is
        // then sent as such to the detail request.
        videoId = getIntent().getStringExtra("id");
        // getStringExtra itself returns null for a missing extra rather than throwing, so these
        // guards only matter if getIntent() yields null.
        try {
            commentId = getIntent().getStringExtra("commentId");
        } catch (NullPointerException e) {
        }
        try {
            secondClassCommentId = getIntent().getStringExtra("secondClassCommentId");
        } catch (NullPointerException e) {
        }
        try {
            tag = getIntent().getStringExtra("tag");
        } catch (NullPointerException e) {
        }
        // Because memberJson is static, clearing it here keeps a value from an earlier screen from
        // being seen before this screen's members answer arrives.
        memberJson = null;
        videoView = findViewById(R.id.ijkvies);
        tabLayout = findViewById(R.id.tabs);
        // Created now but only configured and attached to the player once the video uri is known,
        // inside the members callback.
        videoController = new VideoController(LSDetailActivity.this);
        viewPager = findViewById(R.id.viewpager);
        //设置视频配置
        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .autoRotate()
                .build();
        // The player gets a configuration whose only option set here is autoRotate.
        videoView.setPlayerConfig(playerConfig);
        // onPageSelected(int) stores its argument in pageIndex. onKeyDown reads that value to decide whether
        // back first collapses the comment input.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pageIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The header "more" button opens the popup menu anchored under itself.
        findViewById(R.id.my_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        // First request: the video detail. Every later request and all page setup start from its
        // callback, so if it fails nothing but the player view and the menu is ever shown.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangShowVideoDetail(videoId));
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                // On failure the data is shown as a long toast and no further request is made.
                if (result.success) {
                    try {
                        // getJSONObject throws when "contest" or "video" is missing; the exception
                        // is caught at the end of this block, so the status and members requests
                        // are then never started.
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        JSONObject conObj = jsonObject.getJSONObject("contest");
                        JSONObject videoObj = jsonObject.getJSONObject("video");
                        // Kept so click handlers and the later callbacks can read the same video
                        // object.
                        videoJson = videoObj;
                        memberId = videoObj.getString("memberId");
                        // One Bundle instance is given to both the Rules and Comments fragments,
                        // so both receive the same keys.
                        Bundle bundle = new Bundle();

                        // "json" carries the contest object and "json_video" the video object,
                        // both as JSON text.
                        bundle.putString("id", videoId);
                        bundle.putString("json", conObj.toString());
                        bundle.putString("json_video", videoObj.toString());

                        // "myVideo" is optional; when the response lacks it the key is simply not
                        // put.
                        if (jsonObject.has("myVideo")) {
                            bundle.putString("myVideo", jsonObject.getString("myVideo"));
                        }
                        bundle.putString("commentId", commentId);
                        bundle.putString("secondClassCommentId", secondClassCommentId);
                        bundle.putString("tag", tag);
                        // btnStatus is read with getString, which throws if it is missing,
                        // skipping the status and members requests below.
                        bundle.putString("btnStatus", jsonObject.getString("btnStatus"));
                        String languageId = videoObj.getString("languageId");
                        String period = videoObj.getString("period");
                        // Second request, for the contest status by language and period; it runs
                        // independently of the members request and only updates lastMessage on
                        // success.
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestStatus(languageId,period));
                            }

                            @Override
                            public void onResult(Object object) {
                                Result result = (Result) object;
                                if(result.success){
                                    lastMessage = result.data.toString();
                                }
                            }
                        }.execute();
                        // The contest id selects which members list is requested.
                        String id = conObj.getString("id");
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestMembers(id));
                            }

                            // This callback builds the whole screen; both branches create the same
                            // pages, entries counter and player, and only the success branch also
                            // sets memberJson and logs the data.
                            @Override
                            public void onResult(Object object) {
                                // The user may have left before the answer came: no pages for a
                                // destroyed screen.
                                if (isDestroyed()) {
                                    return;
                                }
                                Result result = (Result) object;
                                if (result.success) {
                                    try {
                                        // The members data is an object keyed by member id; if
                                        // this video's memberId is not a key the JSONException is
                                        // caught, memberJson stays null and setup still continues.
                                        memberJson = new JSONObject(result.data.toString()).getJSONObject(memberId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Order matters: position 0 is the Rules page and position 1
                                    // the Comments page, matching the titles added just after and
                                    // the pageIndex check in onKeyDown.
                                    List<Fragment> fragmentList = new ArrayList<>();
                                    rulesFragment.setArguments(bundle);
                                    fragmentList.add(rulesFragment);
                                    commentsFragment.setArguments(bundle);
                                    fragmentList.add(commentsFragment);

                                    titles.add(getString(R.string.Rules));
                                    titles.add(getString(R.string.Commentsss));

                                    // The adapter gets the child fragment manager of this activity
                                    // and the two-page list.
                                    pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(pagerAdapter);
                                    // The tab labels come from ContentPagerAdapter.getPageTitle,
                                    // which reads the titles list filled just above.
                                    tabLayout.setupWithViewPager(viewPager);

                                    try {
                                        // The entries request uses the video's id, languageId and
                                        // period; a missing field throws before the request is
                                        // sent, and the Entries label then keeps its layout text.
                                        String itemId = videoJson.getString("id").toString();
                                        String itemLanguageId = videoJson.getString("languageId").toString();
                                        String itemPeriod = videoJson.getString("period").toString();
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                // Page "1" with a size of Integer.MAX_VALUE as text,
                                                // "2147483647", asks for every entry in one page, so
                                                // the length of "datas" is the full count.
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestEntries(itemId, "1", Integer.MAX_VALUE + "", itemLanguageId, itemPeriod, "updateFirst", "1"));
                                            }

                                            @Override
                                            public void onResult(Object object) {
                                                Result result = (Result) object;
                                                if (result.success) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject(result.data.toString());
                                                        // With, say, 12 items in "datas" the label reads the
                                                        // Entries string followed by " ( 12 )"; a response
                                                        // without "datas" leaves the label untouched.
                                                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                                                        ((TextView) findViewById(R.id.Entries)).setText(getString(R.string.Entries)+" ( "+jsonArray.length()+" )");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // A failed entries request shows its data text as a
                                                    // toast and leaves the label as it was.
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }
                                        }.execute();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The click reads five fields from videoJson; if one is
                                    // missing the following extras are skipped, but
                                    // LSAllMatchActivity is still started with the extras put so
                                    // far.
                                    findViewById(R.id.Entries).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(LSDetailActivity.this,LSAllMatchActivity.class);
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

                                    //视频
                                    try {
                                        // isFavorite is updated here before the uri check, so the
                                        // menu label follows the response even when the video
                                        // cannot be played; a missing videoUri or isFavorite
                                        // throws and skips the player setup.
                                        String videoUri = videoJson.getString("videoUri");
                                        isFavorite = videoJson.getBoolean("isFavorite");
                                        // The player gets a url, controller and start only when
                                        // StringUtil accepts the uri; otherwise the player stays
                                        // unconfigured.
                                        if (StringUtil.isUsableString(videoUri)) {
                                            videoView.setUrl(videoUri);
                                            // The title joins the contest's period and
                                            // languageName with a space, for example period "5"
                                            // and languageName "English" give "5 English".
                                            videoView.setTitle(conObj.getString("period")+" "+conObj.getString("languageName"));
                                            //设置控制器
                                            String videoCover = videoJson.getString("videoCover");
                                            // The cover image is loaded by Glide into the
                                            // controller's thumbnail view.
                                            Glide.with(LSDetailActivity.this).load(videoCover).into(videoController.getThumb());
                                            videoController.setFullscreenVisibility(true);
                                            // The button's selected state is set to the opposite
                                            // of the static FeatureFlags.enabled, so it reflects a
                                            // choice made on an earlier screen too.
                                            videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                                            // Each tap flips FeatureFlags.enabled and the button:
                                            // when the flag becomes true the button is deselected
                                            // and playback is muted, when it becomes false the
                                            // button is selected and sound is restored.
                                            videoController.setFullsetOncLiner(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Log.e("___________11111__________","____________________" + videoController.playButton.isSelected());
                                                    if (!FeatureFlags.enabled) {
                                                        videoController.setOnplayButtonSelect(false);
                                                        FeatureFlags.enabled = true;
                                                        if (videoView != null) {
                                                            // Mute is changed only while the video is playing;
                                                            // when it is not, only the flag and button change
                                                            // and the new setting is not applied to the player
                                                            // here.
                                                            if (videoView.isPlaying()) {
                                                                videoView.start();
                                                                videoView.setMute(true);
                                                            }
                                                        }
                                                    } else {
                                                        videoController.setOnplayButtonSelect(true);
                                                        FeatureFlags.enabled = false;
                                                        if (videoView != null) {
                                                            if (videoView.isPlaying()) {
                                                                videoView.start();
                                                                videoView.setMute(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            // Full screen opens FullScreenActivity with the same
                                            // uri and a fixed tag value rather than playing on in
                                            // this view.
                                            videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        startActivity(new Intent(LSDetailActivity.this, FullScreenActivity.class).putExtra("videoUri", videoJson.getString("videoUri")).putExtra("tag", "DynamicDetailedActivity"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            // The controller is attached before start so the
                                            // thumbnail and buttons set above are in place when
                                            // playback begins.
                                            videoView.setVideoController(videoController);
                                            videoView.start();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Switching to the Comments tab fires onPageSelected, so
                                    // pageIndex becomes 1 and back first closes an open comment
                                    // input.
                                    viewPager.setCurrentItem(1);
                                    LogUtil.logError("___getMsggetMsg______getMsg____", result.data.toString());
                                } else {
                                    // Reached when the members request fails: the same pages and
                                    // player are built, but memberJson stays null.
                                    List<Fragment> fragmentList = new ArrayList<>();
                                    rulesFragment.setArguments(bundle);
                                    fragmentList.add(rulesFragment);
                                    commentsFragment.setArguments(bundle);
                                    fragmentList.add(commentsFragment);

                                    titles.add(getString(R.string.Rules));
                                    titles.add(getString(R.string.Commentsss));

                                    pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), fragmentList);
                                    viewPager.setAdapter(pagerAdapter);
                                    tabLayout.setupWithViewPager(viewPager);

                                    try {
                                        String itemId = videoJson.getString("id").toString();
                                        String itemLanguageId = videoJson.getString("languageId").toString();
                                        String itemPeriod = videoJson.getString("period").toString();
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                // Same request as in the success branch: one page
                                                // sized Integer.MAX_VALUE so the "datas" length is
                                                // the full entry count.
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getContestEntries(itemId, "1", Integer.MAX_VALUE + "", itemLanguageId, itemPeriod, "updateFirst", "1"));
                                            }

                                            @Override
                                            public void onResult(Object object) {
                                                Result result = (Result) object;
                                                if (result.success) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject(result.data.toString());
                                                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                                                        ((TextView) findViewById(R.id.Entries)).setText(getString(R.string.Entries)+" ( "+jsonArray.length()+" )");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }
                                        }.execute();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The same Entries click as in the success branch, built from
                                    // videoJson at click time.
                                    findViewById(R.id.Entries).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(LSDetailActivity.this,LSAllMatchActivity.class);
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

                                    //视频
                                    try {
                                        String videoUri = videoJson.getString("videoUri");
                                        isFavorite = videoJson.getBoolean("isFavorite");
                                        // As in the success branch, the player is set up only for
                                        // a uri that StringUtil accepts.
                                        if (StringUtil.isUsableString(videoUri)) {
                                            videoView.setUrl(videoUri);
                                            videoView.setTitle(conObj.getString("period")+" "+conObj.getString("languageName"));
                                            //设置控制器
                                            String videoCover = videoJson.getString("videoCover");
                                            Glide.with(LSDetailActivity.this).load(videoCover).into(videoController.getThumb());
                                            videoController.setFullscreenVisibility(true);
                                            videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                                            // The same mute toggle as in the success branch,
                                            // driven by the static FeatureFlags.enabled.
                                            videoController.setFullsetOncLiner(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Log.e("___________11111__________","____________________" + videoController.playButton.isSelected());
                                                    if (!FeatureFlags.enabled) {
                                                        videoController.setOnplayButtonSelect(false);
                                                        FeatureFlags.enabled = true;
                                                        if (videoView != null) {
                                                            if (videoView.isPlaying()) {
                                                                videoView.start();
                                                                videoView.setMute(true);
                                                            }
                                                        }
                                                    } else {
                                                        videoController.setOnplayButtonSelect(true);
                                                        FeatureFlags.enabled = false;
                                                        if (videoView != null) {
                                                            if (videoView.isPlaying()) {
                                                                videoView.start();
                                                                videoView.setMute(false);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        startActivity(new Intent(LSDetailActivity.this, FullScreenActivity.class).putExtra("videoUri", videoJson.getString("videoUri")).putExtra("tag", "DynamicDetailedActivity"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            videoView.setVideoController(videoController);
                                            videoView.start();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Opens the Comments tab, which also sets pageIndex to 1
                                    // through the page listener.
                                    viewPager.setCurrentItem(1);
                                }
                            }
                        }.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed detail request shows its data text and the screen stays without
                    // pages.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();


    }

    /**
     * The orientation is read from the current resources rather than from newConfig; both branches
     * only log.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.logError("_______onConfigurationChanged________", "______________加入横屏要处理的代码________________");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.logError("_______onConfigurationChanged________", "______________加入竖屏要处理的代码________________");
        }
    }

    /**
     * Builds the overflow popup from a shared layout: most rows are hidden, leaving share, report
     * and save/unsave, each of which closes the popup after its action starts.
     */
    public void showMoreMenu(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is given to the popup together with setFocusable(true) at the end
        // before it is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        view.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        view.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        view.findViewById(R.id.mycontext_set).setVisibility(View.GONE);
        view.findViewById(R.id.essayontextcivity_view_one).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mycontext_feedback)).setText(R.string.share);
        ((TextView) view.findViewById(R.id.more_essay)).setText(R.string.delete);
        // The more_essay row is relabeled Delete and then hidden, so it never appears in this
        // menu.
        view.findViewById(R.id.more_essay).setVisibility(View.GONE);
        view.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail response videoJson is null; the tap then does nothing and the
                // popup stays open.
                if (videoJson == null) {
                    return;
                }
                try {
                    // Shares the video's id, subject and avatar, with an empty third argument and
                    // the languageshow feed type name.
                    shareContentWithImage(videoJson.getString("id").toString(),videoJson.getString("subject"),"",videoJson.getString("avatar"), Constants.FeedType.languageshow.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        view.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        // The report sends audit object type "90", the video owner as toId and the video id as
        // firstId; the other ids and media fields are empty strings, and memberId is "" if the
        // detail has not arrived.
        view.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LSDetailActivity.this,DynamicReportActivity.class);
                intent.putExtra("toId",memberId);
                intent.putExtra("auditObjectType","90");
                intent.putExtra("firstId",videoId);
                intent.putExtra("secondId","");
                intent.putExtra("thirdId","");
                intent.putExtra("text","");
                intent.putExtra("imgUrl","");
                intent.putExtra("audioUrl","");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // The label is fixed when the popup opens; a change to isFavorite afterwards shows only
        // the next time the menu is built.
        if(isFavorite){
            ((TextView) view.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        }else{
            ((TextView) view.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        view.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing asks for confirmation in a dialog; adding is sent at once without one.
                if(isFavorite){
                    final LSDetailActivity activity = LSDetailActivity.this;
                    String str = LSDetailActivity.this.getString(R.string.Suretounsavethispost);
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    // The window content is replaced after show(), so the custom layout appears in
                    // place of the default dialog body.
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            final LSDetailActivity activity = LSDetailActivity.this;
                            String str = LSDetailActivity.this.videoId;
                            // isFavorite becomes false only after a successful removal; a failure
                            // leaves it true and shows nothing.
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).removeFavorite(str));
                                }

                                @Override
                                public void onResult(Object object) {
                                    Result result = (Result) object;
                                    if(result.success){
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        activity.isFavorite = false;
                                    }
                                }
                            }.execute();
                        }
                    });
                }else{
                    final LSDetailActivity activity = LSDetailActivity.this;
                    String str = LSDetailActivity.this.videoId;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // Adds the video with the type "langShow"; only success sets
                            // isFavorite and shows the Saved toast.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).addFavorite(str,"langShow"));
                        }

                        @Override
                        public void onResult(Object object) {
                            Result result = (Result) object;
                            if(result.success){
                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                activity.isFavorite = true;
                            }
                        }
                    }.execute();
                }
                // The popup closes right away, before the request answers or the dialog is
                // answered.
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // The popup is placed below the view that was tapped.
        popupWindow.showAsDropDown(v);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the screen is not in front.
        videoView.pause();
    }

    public void onResume() {
        super.onResume();
        // Restarts playback on return only if the player is not already playing.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first; the activity closes only when the player reports it
        // did not handle it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * A fixed list of fragments; the inner class reads the activity's titles list for its tab
     * labels.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes straight into the list given at construction, so it must stay
            // within the list's size.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        /**
         * Titles are looked up by the same position as the fragments; with two pages only
         * positions 0 and 1 are asked for.
         */
        @Override
        public CharSequence getPageTitle(int position) {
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the comments tab first closes an open comment input. It restores the action and
        // comment rows and resets the input, consuming the key. With no input open, the key goes
        // to onBackPressed, so the video view handles it first.
        if (pageIndex == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                System.out.println("按下了back键   onKeyDown()");
                // The open input is recognised by bottomLayout being visible; a null bottomLayout
                // means the comment view has not been built and back goes on normally.
                if (commentsFragment.bottomLayout != null && commentsFragment.bottomLayout.getVisibility() == View.VISIBLE) {
                    commentsFragment.bottomHintLayout.setVisibility(View.VISIBLE);
                    commentsFragment.bottomInputLayout.setVisibility(View.VISIBLE);
                    commentsFragment.bottomLayout.setVisibility(View.GONE);
                    // After restoring the rows the comments are reloaded, then the key is reported
                    // as handled so the screen stays.
                    commentsFragment.loadComments();
                    return true;
                }
                onBackPressed();
                return true;
            } else {
                // Keys other than back on the Comments tab get the default handling.
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // On the Rules tab every key, back included, gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Mirrors the like, share and comment counts into the fragments' header views and their
     * videoJson, so every tab shows the same numbers. The comments and rules fragments' views and
     * videoJson must be non-null when this is called; the participating fragment is updated only
     * when its view exists.
     */
    public void updateLikeState(boolean isLike, int likeCount, int shareCount, int CommentCount) {
        // For example updateLikeState(true, 5, 2, 9) shows the praise_on icon and the texts "5",
        // "2" and "9" in each fragment's header.
        if (isLike) {
            ((ImageView) commentsFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
        } else {
            ((ImageView) commentsFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
        }
        try {
            // The stored JSON is updated as well, so the fragment's later reads of "liked" and the
            // counts match what is shown.
            commentsFragment.videoJson.put("liked", isLike);
            commentsFragment.videoJson.put("likeCount", likeCount);
            commentsFragment.videoJson.put("shareCount", shareCount);
            commentsFragment.videoJson.put("commentCount", CommentCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) commentsFragment.rootView.findViewById(R.id.text_preaise_count)).setText(String.valueOf(likeCount));
        ((TextView) commentsFragment.rootView.findViewById(R.id.text_share_count)).setText(String.valueOf(shareCount));
        ((TextView) commentsFragment.rootView.findViewById(R.id.text_comment_count)).setText(String.valueOf(CommentCount));

        // The same values are then written into the Rules fragment, whose video object is in its
        // field named video.
        LogUtil.logError("______setTextViewsetTextView____", likeCount + "_______" + shareCount + "__________" + CommentCount);
        if (isLike) {
            ((ImageView) rulesFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
        } else {
            ((ImageView) rulesFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
        }
        try {
            rulesFragment.video.put("liked", isLike);
            rulesFragment.video.put("likeCount", likeCount);
            rulesFragment.video.put("shareCount", shareCount);
            rulesFragment.video.put("commentCount", CommentCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) rulesFragment.rootView.findViewById(R.id.text_preaise_count)).setText(String.valueOf(likeCount));
        ((TextView) rulesFragment.rootView.findViewById(R.id.text_share_count)).setText(String.valueOf(shareCount));
        ((TextView) rulesFragment.rootView.findViewById(R.id.text_comment_count)).setText(String.valueOf(CommentCount));

        LogUtil.logError("______setTextViewsetTextView____", likeCount + "_______" + shareCount + "__________" + CommentCount);
        // Only this fragment is checked for a built view; the other two are written to without a
        // check.
        if (detailFragment.rootView != null) {
            if (isLike) {
                ((ImageView) detailFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.praise_on);
            } else {
                ((ImageView) detailFragment.rootView.findViewById(R.id.rules_praaise)).setImageResource(R.drawable.dianzanaa);
            }
            try {
                // Same four keys as for the other fragments, written into this fragment's
                // videoJson.
                detailFragment.videoJson.put("liked", isLike);
                detailFragment.videoJson.put("likeCount", likeCount);
                detailFragment.videoJson.put("shareCount", shareCount);
                detailFragment.videoJson.put("commentCount", CommentCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((TextView) detailFragment.rootView.findViewById(R.id.text_preaise_count)).setText(String.valueOf(likeCount));
            ((TextView) detailFragment.rootView.findViewById(R.id.text_share_count)).setText(String.valueOf(shareCount));
            ((TextView) detailFragment.rootView.findViewById(R.id.text_comment_count)).setText(String.valueOf(CommentCount));
        }

}
}
