/*
 * Shows the signed-in member's home profile and keeps its long scroll view in step with a tab bar
 * held elsewhere. onCreateView binds the views, routes most clicks to onClick, and on API 23 and
 * up reports through broadcasts which marker views have scrolled above the top. handleBroadcast
 * goes the other way and scrolls to a section by adding up the heights of the sections above it.
 * Each onResume starts the wallet and profile loaders and works out the red dot. applyProfile
 * fills the page from member JSON and sets teachingState, which the scroll listener and the invite
 * and upload clicks then read; pendingAction is set before openImagePicker and read when the
 * picked files come back in onResult.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.EducationListActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.HobbyActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.WorkListActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.invite.InviteTabActivity;
import com.garvira.talkeer.presentation.view.activity.invite.NewusersListActivity;
import com.garvira.talkeer.presentation.view.activity.pay.MyWalletActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.LogUtil;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Most fields are assigned once in onCreateView and then reused by applyProfile, the scroll
 * listener and handleBroadcast. The fragment is its own click listener, so every view registered
 * with setOnClickListener(this) must have a matching case in onClick.
 */
public final class TeacherHomeFragment extends BaseBindingFragment implements View.OnClickListener {

    /**
     * Of these lists, the shown code reads only the heights of albumRecyclerView and
     * fansRecyclerView, both in the offsets summed for tab indexes 6 and 8.
     */
    LoadMoreRecyclerView albumRecyclerView;
    LoadMoreRecyclerView fansRecyclerView;
    LoadMoreRecyclerView fansChatRecyclerView;
    LoadMoreRecyclerView teachingPostRecyclerView;
    LoadMoreRecyclerView friendsRecyclerView;
    RecyclerView postRecyclerView;
    LoadMoreRecyclerView followRecyclerView;
    /**
     * Cleared and refilled with one chip per learnLangs entry each time applyProfile receives a
     * usable learnLangs value.
     */
    FlowLayout learnLangsFlow;
    /**
     * Its height is part of every scroll offset from tab index 2 upward, together with
     * introSection.
     */
    LinearLayout languageSection;
    LinearLayout hobbySection;
    TextView worksText;
    LinearLayout followSection;
    LinearLayout followBlockSection;
    LinearLayout albumSection;
    LinearLayout fansSectionTwoLayout;
    LinearLayout fansSectionLayout;
    LinearLayout fansChatLayout;
    LinearLayout inviteLayout;

    LinearLayout friendsSection;
    FlowLayout educationFlow;
    LinearLayout followListSection;
    LinearLayout fansListSection;
    LinearLayout hobbyLayout;
    FlowLayout certificateFlow;
    LinearLayout fansBlockSection;
    LinearLayout courseSection;
    LinearLayout teachingSection;
    LinearLayout awardSection;
    LinearLayout teachingExtraSection;
    /**
     * These count fields are bound in onCreateView; their text is not set anywhere in this class.
     */
    TextView courseCountText;
    TextView teachingCountText;
    TextView chatCountText;
    TextView fansCountText;
    TextView fansCountTextTwo;
    TextView followCountText;
    TextView postCountText;

    TextView walletText;
    LinearLayout newUsersLayout;
    LinearLayout awardLayout;
    LinearLayout teachingStateLayout;
    LinearLayout teachQualificationLayout;
    LinearLayout courseScoreLayout;
    TextView nameText;
    TextView genderAgeText;
    TextView fromAreaText;
    TextView nativeLangText;
    TextView atAreaText;
    LinearLayout fansSection;
    TextView descText;
    TextView careerTopicsText;
    TextView educationText;
    TextView certificatesText;
    FlowLayout workInterestFlow;
    FlowLayout teachingInterestFlow;
    FlowLayout happinessHobbyFlow;

    TextView workEmptyText;
    TextView educationEmptyText;
    TextView certificateEmptyText;
    TextView applyTutorText;
    LinearLayout tieziSection;
    /**
     * Hidden in teaching state "1" and shown in states "2" and "3".
     */
    View qualifiedView;
    View hobbyDividerView;
    View hobbyExtraView;
    /**
     * Hidden once state "2" has at least one score entry; nothing in this class shows it again.
     */
    View scoreEmptyView;
    View friendsView;
    View followView;
    View albumView;
    View fansView;
    /**
     * Scroll marker: in state "1" it alone drives the "0" broadcast, and in every state it drives
     * "2" once it has scrolled above the top.
     */
    View introView;
    View fansChatView;
    View consultView;
    View teachingTopView;
    View teachingPostView;
    TextView audioDurationText;
    /**
     * Always shown; clicking opens WorkListActivity, like a click on worksText.
     */
    ImageView workArrow;
    ImageView topicArrow;
    /**
     * Recomputed on every onResume() call from three user_info flags. false here ends with the dot
     * VISIBLE (see the end of onResume()).
     */
    boolean showRedDot;
    ImageView redDotIcon;
    NestedScrollView scrollView;

    LinearLayout inviteFriendsLayout;
    LinearLayout audioLayout;
    ImageView educationArrow;
    LinearLayout qualificationSection;
    ImageView certificateArrow;

    String nickname;
    String avatarUrl;
    TeacherImageViewOnline avatarImage;
    /**
     * Empty until applyProfile reads "audio"; while it is empty the audio row is hidden and a
     * click on it does nothing.
     */
    String audioUrl = "";
    /**
     * Stays empty when there are no arguments.
     */
    String userId = "";
    TextView unfoldButton;
    /**
     * Chooses the screen opened by referUserLayout: InviteTabActivity when true,
     * MySharInvitefriendsActivity when false.
     */
    boolean useInviteTab = false;
    /**
     * Set only in state "3" when the qualification has closeUntilTime, and formatted twice into
     * the reopening dialog text.
     */
    String closeUntilTime = "";
    /**
     * Empty until applyProfile runs. "1", "2" and "3" drive section visibility, the upload button
     * and the invite row. While it is empty, the scroll listener skips its id "0"/"1" checks.
     */
    String teachingState = "";
    LinearLayout teachingLanguageLayout;
    View teachingDivider;
    View teachingExtraDivider;
    View teachingLanguageDivider;
    ImageView coinsIcon;
    LinearLayout referUserLayout;
    TextView referRewardText;
    TextView moreDescText;

    LinearLayout introSection;

    FlowLayout careerTopicsFlow;

    LinearLayout postSection;

    /**
     * 1 sends the next picked image to the square avatar crop, 2 sends it to PhotoEditingActivity,
     * and any other value makes onResult ignore the picked files.
     */
    int pendingAction = 0;
    @Override
    public final void handleBroadcast(String name, final Serializable data) {
        // The superclass sees every broadcast first; only the tab-switch event below also moves
        // the scroll view.
        super.handleBroadcast(name, data);
        if (name.equals(Constants.EventType.fsdfsdfdsfd.name())) {
            // 切换tab
            String newIndex = ((Serializable) ((HashMap) data).get("id")).toString();




            if (newIndex.equals("1")) {
                // Index "1" jumps to the very top, with no height sum.
                scrollView.fullScroll(View.FOCUS_UP);
            } else if (newIndex.equals("2")) {
                // Index "2" scrolls just past the intro and language sections. For example,
                // heights of 600 and 300 give scrollTo(0, 902). Before layout every getHeight() is
                // 0, so the scroll lands at 2.
                int viewHeight = introSection.getHeight() + languageSection.getHeight() + 2;

                scrollView.scrollTo(0,viewHeight);

            }  else if (newIndex.equals("3")) {
                // Index "3" also adds qualificationSection. For example, 600 + 300 + 400 + 5
                // scrolls to 1305.
                int viewHeight = introSection.getHeight() + languageSection.getHeight() + qualificationSection.getHeight() + 5;

                scrollView.scrollTo(0,viewHeight);

            } else if (newIndex.equals("4")) {
                // Index "4" adds hobbySection on top of the index "3" sum.
                int viewHeight = introSection.getHeight() + languageSection.getHeight() + qualificationSection.getHeight() + hobbySection.getHeight() + 5;

                scrollView.scrollTo(0,viewHeight);

            } else if (newIndex.equals("5")) {
                // Index "5" adds postSection rather than the qualification and hobby heights.
                int viewHeight = introSection.getHeight() + languageSection.getHeight() + postSection.getHeight() + 5;
                scrollView.scrollTo(0,viewHeight);

            } else if (newIndex.equals("6")) {
                // Index "6" adds the album, follow, album list and hobby layout heights to the
                // index "5" sum, with 4 added instead of 5.
                int viewHeight = introSection.getHeight() + languageSection.getHeight() + postSection.getHeight() + albumSection.getHeight() + followSection.getHeight() + albumRecyclerView.getHeight() + hobbyLayout.getHeight()  + 4;

                scrollView.scrollTo(0,viewHeight);

            } else if (newIndex.equals("7")) {
                // Index "7" adds fansSectionTwoLayout to the intro, language and post heights.
                int viewHeight = introSection.getHeight() + languageSection.getHeight()+ postSection.getHeight() + fansSectionTwoLayout.getHeight() + 4;

                scrollView.scrollTo(0,viewHeight);

            } else if (newIndex.equals("8")) {
                // Index "8" extends the index "7" sum with the fans list, fans block, fans list
                // view and fans chat heights. Any id other than "1" to "8" leaves the scroll
                // position alone.
                int viewHeight = introSection.getHeight() + languageSection.getHeight()+ postSection.getHeight() + fansSectionTwoLayout.getHeight() + fansListSection.getHeight() + fansBlockSection.getHeight() + fansRecyclerView.getHeight() + fansChatView.getHeight() + 4;

                scrollView.scrollTo(0,viewHeight);
            }

        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The id from the arguments is read before inflating.
        if (getArguments() != null) {
            // Bundle.getString returns null when "id" is absent, and userId then becomes null
            // instead of staying empty.
            userId = getArguments().getString("id");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.new_teacher_fragment, container,
                false);
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        teachingTopView = view.findViewById(R.id.asdfsadfsdfsdafjiaoxue);
        teachingPostView = view.findViewById(R.id.asdfsadfvsaddsfiew);
        consultView = view.findViewById(R.id.sadfsdfaliaotshi);
        fansChatView = view.findViewById(R.id.fenfsfsvifewchat);
        referUserLayout = (LinearLayout)view.findViewById(R.id.set_personas_refer_user);
        coinsIcon = view.findViewById(R.id.coins);
        introView = view.findViewById(R.id.asdfdsavsvsiewtiezi);
        referRewardText = (TextView) view.findViewById(R.id.Referusersandgetrewarded);
        unfoldButton = (TextView)view.findViewById(R.id.unsdsdssdsdfold);
        careerTopicsText = (TextView)view.findViewById(R.id.Careertopicsofinterest);
        educationText = (TextView)view.findViewById(R.id.Educationexperience);
        walletText  = (TextView) view.findViewById(R.id.new_teahc_wodqianbao);
        genderAgeText = (TextView) view.findViewById(R.id.new_tehat_sexnannv);
        inviteFriendsLayout = (LinearLayout)view.findViewById(R.id.new_thear_yaoqinghaoyou);
        newUsersLayout = (LinearLayout)view.findViewById(R.id.set_new_user);
        nameText = (TextView) view.findViewById(R.id.teacsdsdhet_new_name);
        fromAreaText = (TextView) view.findViewById(R.id.newtawetwtlaizi);
        moreDescText = (TextView)view.findViewById(R.id.asdfadfgerenjieshaomore);
        nativeLangText = (TextView) view.findViewById(R.id.teachLanmuyufgs);
        descText = (TextView) view.findViewById(R.id.asdfadfgerenjieshao);
        teachingLanguageDivider = view.findViewById(R.id.Teachinglanguareregeview);
        certificateEmptyText =  (TextView) view.findViewById(R.id.abinformationout_zizhi);
        introSection= (LinearLayout)view.findViewById(R.id.asfasvisdfiverw);
        teachingExtraSection= (LinearLayout)view.findViewById(R.id.asfsadcsafsdfsdf);
        languageSection= (LinearLayout)view.findViewById(R.id.asfasvierewifsdf);
        fansSectionLayout = (LinearLayout)view.findViewById(R.id.asdfafasdfsdafsdf);
        fansChatLayout = (LinearLayout)view.findViewById(R.id.fensifsfsviewchat);
        fansSectionTwoLayout = (LinearLayout)view.findViewById(R.id.asdfsdafsdafsdffensi);
        qualificationSection= (LinearLayout)view.findViewById(R.id.asdfsdfsdafsdf);
        hobbySection= (LinearLayout)view.findViewById(R.id.asdfasdvasdftiezi);
        hobbyLayout= (LinearLayout)view.findViewById(R.id.asdfasdfafsadfsd);
        fansSection= (LinearLayout)view.findViewById(R.id.newhomefensisafchat);
        qualifiedView= view.findViewById(R.id.newwetvsiew);
        hobbyDividerView= view.findViewById(R.id.asfasfsviewfsf);
        hobbyExtraView= view.findViewById(R.id.asfsfasasfsdf);
        friendsView= view.findViewById(R.id.fsdafasdfsdhaiyou);
        followView= view.findViewById(R.id.fasdfafgguanzhu);
        albumView= view.findViewById(R.id.asdfsdafsdfdxiangce);
        fansView= view.findViewById(R.id.asdfsavasfewfensi);
        teachingDivider= view.findViewById(R.id.jiaoutsdfavuew);
        teachingExtraDivider= view.findViewById(R.id.fafafasfvuew);
        educationEmptyText =  (TextView) view.findViewById(R.id.abinformationout_jiaoyu);
        scoreEmptyView= view.findViewById(R.id.asdfasfasview);
        teachingCountText = (TextView)view.findViewById(R.id.jiaoxueshipcount);
        chatCountText = (TextView)view.findViewById(R.id.fadsfawefewfensichat);
        followCountText = (TextView)view.findViewById(R.id.guanzhusdfersr);
        applyTutorText = (TextView)view.findViewById(R.id.Applytobeatutor);
        postCountText = (TextView)view.findViewById(R.id.texttiezicounts);
        worksText = (TextView)view.findViewById(R.id.Worksfsfsf);
        certificatesText = (TextView)view.findViewById(R.id.TeachingCertificates);
        fansCountTextTwo = (TextView)view.findViewById(R.id.fadsfawefewfensi);
        courseCountText= (TextView) view.findViewById(R.id.textxicanwtewvount);
        fansCountText= (TextView) view.findViewById(R.id.fdasfaasdffendis);
        atAreaText= (TextView) view.findViewById(R.id.teahtfdfdfdfform);
        audioDurationText= (TextView) view.findViewById(R.id.persinsdsal_text_second);
        learnLangsFlow= (FlowLayout)view.findViewById(R.id.fasdfxuersf1);
        educationFlow= (FlowLayout)view.findViewById(R.id.asfsdflowwr);
        postSection= (LinearLayout)view.findViewById(R.id.sadfascascasdfs);
        fansBlockSection= (LinearLayout)view.findViewById(R.id.fensifsfsview);
        audioLayout= (LinearLayout)view.findViewById(R.id.fragment_layouts);
        followBlockSection = (LinearLayout)view.findViewById(R.id.gusanhuzffasf);
        followSection= (LinearLayout)view.findViewById(R.id.zhapersefsfnul);
        followListSection = (LinearLayout)view.findViewById(R.id.guanzhulienafvvie);
        albumSection= (LinearLayout) view.findViewById(R.id.xiangcelisnerview);
        friendsSection= (LinearLayout) view.findViewById(R.id.haooutearevw1);
        certificateFlow= (FlowLayout)view.findViewById(R.id.asfafsdzizhi);
        tieziSection= view.findViewById(R.id.tieziviesdsdsw1);
        workEmptyText =  (TextView) view.findViewById(R.id.abinformationout_gognzuo);
        courseSection= view.findViewById(R.id.teafaefwafawfs);
        teachingSection= (LinearLayout) view.findViewById(R.id.jiaoxuesviewssvs1);
        awardSection= (LinearLayout) view.findViewById(R.id.lieanerviavahaiyou);
        teachQualificationLayout= (LinearLayout)view.findViewById(R.id.jiaoxueaerneirong);
        awardLayout= (LinearLayout)view.findViewById(R.id.newafsfwojiang);
        courseScoreLayout= (LinearLayout)view.findViewById(R.id.jiaoxuekeshivuew);
        fansListSection = (LinearLayout)view.findViewById(R.id.newhomefensisaf);
        teachingLanguageLayout= (LinearLayout)view.findViewById(R.id.Teachinglanguarerege);
        careerTopicsFlow= (FlowLayout)view.findViewById(R.id.zhiyehuatifalowlayout);
        teachingInterestFlow= view.findViewById(R.id.jiaoxuezhiaihaohuati);
        workInterestFlow= view.findViewById(R.id.jiiaihaogongzuohuati);
        happinessHobbyFlow= view.findViewById(R.id.xingfuaihaohuati);
        inviteLayout= (LinearLayout)view.findViewById(R.id.new_thear_yaoqingfssshaoyou);
        teachingStateLayout= (LinearLayout)view.findViewById(R.id.jiaoxuershipf);
        redDotIcon= view.findViewById(R.id.dian_red_icon);
        certificateArrow= (ImageView) view.findViewById(R.id.asdfadsfsadfsdf);

        // The audio row is handled by the fragment_layouts case in onClick, which plays the voice
        // intro when audioUrl is set.
        audioLayout.setOnClickListener(this);

        albumRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.xiangcesRecylierview);
        fansRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.fensissfRecylierview);
        fansChatRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.fensissfRecylierviewchat);
        teachingPostRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.jiaoxuelitiezffserview);
        friendsRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.haiyoutRecylierview);
        postRecyclerView = (RecyclerView) view.findViewById(R.id.tiezRecylitiezffserview);
        followRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.guanzhutRecylierview);
        avatarImage = (TeacherImageViewOnline)view.findViewById(R.id.teacherImageViesdsdwOnline);
        workArrow = (ImageView) view.findViewById(R.id.gongzuoiantou);
        topicArrow = (ImageView) view.findViewById(R.id.huatijiantou);
        educationArrow = (ImageView) view.findViewById(R.id.jaoyuuoiantou);


        // These three arrows are always shown. certificateArrow is instead switched per
        // teachingState in applyProfile.
        topicArrow.setVisibility(View.VISIBLE);
        workArrow.setVisibility(View.VISIBLE);
        educationArrow.setVisibility(View.VISIBLE);

        // The three arrows open the same screens as the topic, work and education labels that
        // onClick handles.
        topicArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HobbyActivity.class);
                startActivity(intent);
            }
        });
        workArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WorkListActivity.class);
                startActivity(intent);
            }
        });
        educationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EducationListActivity.class);
                startActivity(intent);
            }
        });


        // Each id registered here with this needs a case in onClick; an id without a case does
        // nothing.
        view.findViewById(R.id.new_thear_wodeqianbao).setOnClickListener(this);
        view.findViewById(R.id.new_thear_yaoqinghaoyou).setOnClickListener(this);
        view.findViewById(R.id.yaourafsafhaoyouo).setOnClickListener(this);
        view.findViewById(R.id.new_thear_bianjigerenxinxi).setOnClickListener(this);
        view.findViewById(R.id.Careertopicsofinterest).setOnClickListener(this);
        view.findViewById(R.id.Worksfsfsf).setOnClickListener(this);
        view.findViewById(R.id.Educationexperience).setOnClickListener(this);
        teachingLanguageLayout.setOnClickListener(this);


        // These ids go to the upload, video, post, photo edit and home cases in onClick.
        view.findViewById(R.id.shangchuangierers).setOnClickListener(this);
        view.findViewById(R.id.fabusfsTeachwithvideo).setOnClickListener(this);
        view.findViewById(R.id.fasfewfapost).setOnClickListener(this);
        view.findViewById(R.id.fafafavararaavv).setOnClickListener(this);
        view.findViewById(R.id.adfdfddsfsf).setOnClickListener(this);
        inviteLayout.setOnClickListener(this);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices no
        // scroll-position broadcasts are sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                // getLocalVisibleRect returns false when a marker is wholly off screen, and a
                // negative rect.bottom then marks it as being above the top. One scroll event can
                // send several ids in turn: first "0" or "1", then "2" to "7" for each marker that
                // has passed.
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Skipped while teachingState is still empty, before applyProfile has run.
                    if (StringUtil.isUsableString(teachingState)) {
                        // States other than "1" track teachingTopView. Wholly above the top sends
                        // "1"; still visible but with less than 10 pixels showing sends "0".
                        if (!teachingState.equals("1")) {
                            Rect rect = new Rect();
                            if (!teachingTopView.getLocalVisibleRect(rect)) {
                                if (rect.bottom < 0) {
                                    HashMap<String, Serializable> map = new HashMap<>();
                                    map.put("id", "1");
                                    TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                                }
                            } else {
                                if (rect.bottom < 10) {
                                    HashMap<String, Serializable> map = new HashMap<>();
                                    map.put("id", "0");
                                    TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                                }
                            }
                        } else {
                            Rect rect = new Rect();
                            // In state "1" only "0" can be sent, when introView is visible with
                            // less than 10 pixels showing; "1" is never sent in that state.
                            if (introView.getLocalVisibleRect(rect)) {
                                if (rect.bottom < 10) {
                                    HashMap<String, Serializable> map = new HashMap<>();
                                    map.put("id", "0");
                                    TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                                }
                            }
                        }
                    }



                    Rect rect2 = new Rect();
                    if (!introView.getLocalVisibleRect(rect2)) {
                        if (rect2.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "2");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }


                    Rect rect3 = new Rect();
                    // The remaining markers map in order: friendsView to "3", albumView to "4",
                    // teachingPostView to "5", fansView to "6" and consultView to "7". No scroll
                    // position sends "8", although handleBroadcast accepts it.
                    if (!friendsView.getLocalVisibleRect(rect3)) {
                        if (rect3.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "3");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }

                    Rect rect4 = new Rect();
                    if (!albumView.getLocalVisibleRect(rect4)) {
                        if (rect4.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "4");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }


                    Rect rect5 = new Rect();
                    if (!teachingPostView.getLocalVisibleRect(rect5)) {
                        if (rect5.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "5");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }

                    Rect rect6 = new Rect();
                    if (!fansView.getLocalVisibleRect(rect6)) {
                        if (rect6.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "6");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }


                    Rect rect7 = new Rect();
                    if (!consultView.getLocalVisibleRect(rect7)) {
                        if (rect7.bottom < 0) {
                            HashMap<String, Serializable> map = new HashMap<>();
                            map.put("id", "7");
                            TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
                        }
                    }
                }
            });
        }

        referUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The invite screen is chosen at click time, so a later change to useInviteTab takes
              // effect on the next click.
              if (useInviteTab) {
                  Intent intent = new Intent(getActivity(), InviteTabActivity.class);
                  startActivity(intent);
              } else {
                  Intent intent = new Intent(getActivity(), MySharInvitefriendsActivity.class);
                  startActivity(intent);
              }

            }
        });

        // Opens the new-users list with no extras.
        newUsersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewusersListActivity.class);
                startActivity(intent);
            }
        });

        // Runs once per view creation. The wallet and profile loaders run on every onResume() call
        // instead.
        new RecruitStatusLoader(this).execute();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both loaders start on every resume, so the wallet and profile data are requested again
        // each time the fragment comes back to the foreground.
        new TeacherHomeFragmentWalletLoader(this).execute();
        new HomeProfileLoader(this).execute();

        // The red dot is decided by three flags in "user_info", each compared with "1". If
        // mant_show is "1", showRedDot becomes false and the dot is shown at the end.
        String mantShow = PrefStore.open("user_info").get2("mant_show", "").toString();
        if (StringUtil.isUsableString(mantShow)) {
            if (mantShow.equals("1")) {
                showRedDot = false;
            } else {
                showRedDot = true;
            }
        } else {
            showRedDot = true;
        }

        // memberWalletChangeNotification is checked only when the first flag left showRedDot true.
        // A value of "1" sets it false, which again ends with the dot visible.
        if (showRedDot) {
            String walletChangeNotification = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            if (StringUtil.isUsableString(walletChangeNotification)) {
                if (walletChangeNotification.equals("1")) {
                    showRedDot = false;
                } else {
                    showRedDot = true;
                }
            } else {
                showRedDot = true;
            }
        }

        // Only when neither earlier flag is "1" does memberWithdrawSuccessNotification decide. For
        // example, mant_show "0", wallet "" and withdraw "1" shows the dot, while withdraw ""
        // hides it.
        if (showRedDot) {
            String withdrawSuccessNotification = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();

            // The dot is hidden first, so only a withdraw flag of exactly "1" makes it visible on
            // this branch.
            redDotIcon.setVisibility(View.GONE);
            if (StringUtil.isUsableString(withdrawSuccessNotification)) {
                if (withdrawSuccessNotification.equals("1")) {
                    redDotIcon.setVisibility(View.VISIBLE);
                } else {
                    redDotIcon.setVisibility(View.GONE);
                }
            } else {
                redDotIcon.setVisibility(View.GONE);
            }

        } else {
            redDotIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so teachingState, pendingAction and audioUrl start over from
        // their defaults when the fragment is recreated.
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_thear_wodeqianbao:
                Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(intent);//我的钱包
                break;
            case R.id.new_thear_bianjigerenxinxi:
                Intent intent01 = new Intent(getActivity(), EditInformationActivity.class);
                startActivity(intent01);//编辑个人信息
                break;
            case R.id.new_thear_yaoqinghaoyou:
                // Opens the same invite screen as yaourafsafhaoyouo and as referUserLayout when
                // useInviteTab is false.
                Intent intent02 = new Intent(getActivity(), MySharInvitefriendsActivity.class);
                startActivity(intent02);//邀请好友
                break;
            case R.id.Careertopicsofinterest:
                Intent intent1 = new Intent(getActivity(), HobbyActivity.class);
                startActivity(intent1);//职业兴趣话题
                break;
            case R.id.Worksfsfsf:
                Intent intent2 = new Intent(getActivity(), WorkListActivity.class);
                startActivity(intent2);//工作经历
                break;
            case R.id.Educationexperience:
                Intent intent3 = new Intent(getActivity(), EducationListActivity.class);
                startActivity(intent3);//教育经历
                break;
            case R.id.new_thear_yaoqingfssshaoyou:
                // State "1" checks phone binding first. Message 100 means carry on with
                // TeacherHomeFragmentApplyCheckTask. State "3" only shows the reopening dialog. Any other state,
                // including empty, does nothing.
                if (teachingState.equals("1")) {
                    checkBindPhone(new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 100) {
                                new TeacherHomeFragmentApplyCheckTask(TeacherHomeFragment.this).execute();
                            }
                        }
                    });

                    return;
                } else {
                    if (teachingState.equals("3")) {
                        // closeUntilTime is formatted twice because the string resource takes two
                        // values; while it is still empty, the formatted time comes from
                        // StringUtil.formatFullDateTime on an empty value.
                        showServiceDialog(String.format(getString(R.string.automaticallyautomatically), StringUtil.formatFullDateTime(closeUntilTime), StringUtil.formatFullDateTime(closeUntilTime)));
                    }
                    return;
                }
            case R.id.Teachinglanguarerege:
                // SelectTouringActivity is in this package; the "tag" extra carries
                // "MyTeacherContextActivity" for that screen to read.
                Intent Teachinglanguarerege = new Intent(getActivity(), SelectTouringActivity.class);
                Teachinglanguarerege.putExtra("tag","MyTeacherContextActivity");
                startActivity(Teachinglanguarerege);
                break;
            case R.id.shangchuangierers:
                // Only state "1" picks an image to crop as the avatar. Other states send
                // TeacherHomeFragmentEditLimitTask with "2".
                if (teachingState.equals("1")) {
                    pendingAction = 1;
                    openImagePicker(true);
                } else {
                    new TeacherHomeFragmentEditLimitTask(this, "2").execute();
                }

                break;
            case R.id.fabusfsTeachwithvideo:
                Intent sendActivity = new Intent(getActivity(), SendTeachingVideoActivity.class);
                startActivity(sendActivity);
                break;
            case R.id.fasfewfapost:
                Intent dianActivity = new Intent(getActivity(), SendDynamicActivity.class);
                startActivity(dianActivity);
                break;
            case R.id.fafafavararaavv:
                // Picked images then go to PhotoEditingActivity by path instead of being cropped.
                pendingAction = 2;
                openImagePicker(true);
                break;
            case R.id.adfdfddsfsf:

                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and clears
                // the screens above it; "starttype" carries the UserHomeActivity name.
                Intent mainIntent = new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("starttype", Constants.ActivityName.UserHomeActivity.name());
                startActivity(mainIntent);
                break;
            case R.id.yaourafsafhaoyouo:
                Intent imt = new Intent(getActivity(),MySharInvitefriendsActivity.class);
                startActivity(imt);
                break;
            case R.id.fragment_layouts:

                // Plays the voice intro through startFloatWindow. The JSON carries the current
                // user id, type USERHOME and the download url. An empty audioUrl does nothing, and
                // a JSONException is only printed.
                if (StringUtil.isUsableString(audioUrl)) {

                    JSONObject json = new JSONObject();
                    try {
                        json.put("id", "" + AppContext.instance.getMemberId());
                        json.put("type", "USERHOME");
                        json.put("url", MediaFiles.toDownloadUrl(audioUrl));
                        startFloatWindow(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // return, not break, but as the last case it has the same effect.
                return;

        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Releases the shared video player whenever the fragment leaves the foreground, so
        // playback started from this page stops.
        VideoPlayerManager.getInstance().release();
    }


    /**
     * Dialog with a "Know the" button that just closes it and a customer-service button. It cannot
     * be closed by touching outside.
     */
    public final void showServiceDialog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // setContentView runs after show(), so the custom layout replaces the AlertDialog's own
        // content; the finds below look inside that layout.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);
        ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);

        (window.findViewById(R.id.quxiaos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        ((TextView) window.findViewById(R.id.queren)).setText("客服");
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
        (window.findViewById(R.id.queren)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The customer chat opens only when MycontextActivity.customerId holds a usable
                // id; the dialog closes either way.
                if (StringUtil.isUsableString(MycontextActivity.customerId)) {

                    Intent i = new Intent(getActivity(), CustomerIMActivity.class);
                    i.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(i);

                }
                dialog.dismiss();


            }
        });

    }


    /**
     * Single-button variant: the cancel view is hidden and the confirm button only dismisses.
     */
    public final void showNoticeDialog(String text) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        (window.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's Looper. msg.what
     * 3254435 shows msg.obj as text in the translation dialog, with a null obj throwing on
     * toString(); 99999 and every other value are ignored.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 3254435:
                    Object result = msg.obj;
                    LogUtil.logError("___Copytranslation________", result.toString());
                    showTranslationDialog(false,result.toString());

                    break;

                case 99999:

                    break;


            }


        }
    };
    @Override
    public final void onResult(final String type, final Map args) {
        if ("picture".equals(type)) {
            ArrayList<String> files = (ArrayList<String>)args.get("files");
            // Each path is handled on its own. With pendingAction 1, every path starts its own
            // crop and replaces callback, so only the last one stays stored.
            for (final String path : files) {
                if (pendingAction == 1) {
                    // Its reset() reads "path" (the crop output put below), then uploads that file
                    // as the avatar and shows a waiting dialog, but only if the file exists.
                    ParamMap callback = new ParamMap() {
                        @Override
                        public void reset() {
                            String uri = (String) get("path");
                            File file = new File(uri);
                            if (file.exists()) {
                                showWaitingDialog(getString(R.string.Aretryingtouploadthevideo));
                                MediaFiles.uploadAvatar(file.getAbsolutePath(), new ParamMap() {
                                    @Override
                                    public void reset() {
                                        String status = (String) get("status");
                                        // Only status "complete" closes the dialog and saves the
                                        // returned uri through TeacherHomeFragmentAvatarUpdateTask. Other statuses
                                        // do nothing here.
                                        if (status.equals("complete")) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            String uriStr = (String) get("uri");

                                            new TeacherHomeFragmentAvatarUpdateTask(TeacherHomeFragment.this, uriStr).execute();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // FloatWindowService is stopped before the crop screen opens.
                    Intent service = new Intent(getActivity(), FloatWindowService.class);
                    getActivity().stopService(service);
                    File file = new File(path);
                    File parent = file.getParentFile();
                    // Makes sure the source file's directory exists before the crop intent refers
                    // to the file.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // The crop output path is stored in callback before the crop screen
                    // starts.
                    TeacherHomeFragment.this.callback = callback;
                    // A UUID file name under the external "/media/image" folder gives each crop
                    // its own output file.
                    File out = new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg");
                    callback.put("path", out);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Uri inputUri, outputUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        inputUri = FileProvider.getUriForFile(getActivity(), "com.garvira.talkeer.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                        outputUri = Uri.fromFile(out);
                    } else {
                        inputUri = Uri.fromFile(file);
                        outputUri = Uri.fromFile(out);
                    }
                    // The crop extras ask for a square (1:1) JPEG scaled to 400 by 400, written to
                    // outputUri rather than returned as data.
                    intent.setDataAndType(inputUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 400);
                    intent.putExtra("scale", true);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);


                    startActivityForResult(intent, 8194);
                } else if (pendingAction == 2) {
                    // The path is handed over unchanged as "image_path".
                    startActivity(new Intent(getActivity(), PhotoEditingActivity.class).putExtra("image_path", path));
                }
            }
        } else {
            super.onResult(type, args);
        }
    }


    /**
     * Fetches the bound-mobile info in the background, then on the result either sends message 100
     * to the handler or shows the binding dialog. The caller's handler goes on only when it
     * receives 100.
     */
    private synchronized void checkBindPhone(final Handler handler) {

        new RxTask() {

            @Override
            public void work(Subscriber s) throws Throwable {

                Result result = SingletonCache.getInstance(MemberInteractor.class).getBindedMobileInfo();


                s.onNext(result);

            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;


                // A failed request sends 100, as if the phone were bound.
                if (result.success) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.data.toString());
                        boolean is_binded = jsonObject.getBoolean("is_binded");
                        if (!is_binded) {

                            // getString throws when forceBind is missing; the outer catch prints
                            // the error and still sends 100.
                            String forceBind = jsonObject.getString("forceBind");

                            if (forceBind.equals("1")) {
                                final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                Log.e("______ShowBingPhoneDialog______", jsonObject.toString());
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.show_binphone_dialog);

                                // A failure while filling the tips is only printed; the dialog
                                // stays open and its remaining listeners are still set.
                                try {
                                    JSONObject uiMsg = jsonObject.getJSONObject("uiMsg");
                                    ((TextView) window.findViewById(R.id.tips1)).setText(uiMsg.getString("tips1"));
                                    ((TextView) window.findViewById(R.id.tips2)).setText(uiMsg.getString("tips2"));
                                    ((TextView) window.findViewById(R.id.tips3)).setText(uiMsg.getString("tips3"));
                                    ((TextView) window.findViewById(R.id.tips4)).setText(uiMsg.getString("tips4"));
                                    if (jsonObject.has("allowSkip")) {
                                        String allowSkip = jsonObject.getString("allowSkip");

                                        // The later button gets its label and SendCode100Listener
                                        // only when allowSkip is "1"; otherwise its visibility is
                                        // left as the layout sets it.
                                        if (allowSkip.equals("1")) {
                                            (window.findViewById(R.id.quxiaos)).setVisibility(View.VISIBLE);
                                            ((TextView) window.findViewById(R.id.quxiaos)).setText(uiMsg.getString("btnDoItLater"));

                                            window.findViewById(R.id.quxiaos).setOnClickListener(new SendCode100Listener(TeacherHomeFragment.this, handler, dialog));

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                (window.findViewById(R.id.aleradiaolo_hied_view)).setOnClickListener(new SendCode111Listener(TeacherHomeFragment.this, handler,dialog));

                                (window.findViewById(R.id.queren)).setOnClickListener(new BindPhoneClickListener(TeacherHomeFragment.this, dialog));



                            } else {
                                // Not bound but forceBind is not "1": goes on at once without a
                                // dialog.
                                handler.sendEmptyMessage(100);

                            }


                        } else {
                            handler.sendEmptyMessage(100);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(100);
                    }


                } else {


                    handler.sendEmptyMessage(100);
                }


            }

        }.execute();

    }

    // Fills the profile, teaching and experience sections from the member info
    final void applyProfile(JSONObject object) {
        // Everything runs in one try, so the first missing or mistyped key throws JSONException,
        // which is printed, and every section after it keeps its previous content.
        try {
            nickname = object.getString("nickname");
            nameText.setText(nickname);
            avatarUrl = object.getString("avatar");
            // The Glide load is skipped when getContext() returns null. The online flag is set regardless.
            if (getContext() != null) {
                // Glide needs a live context, so the image load is skipped while the fragment is
                // detached.
                Glide.with(getContext()).load(MediaFiles.toImageUrl(avatarUrl)).into(avatarImage);
            }
            avatarImage.setIfonline(true);
            nativeLangText.setText(object.getString("nativeLang"));
            // Empty or missing area values keep whatever text the views already had.
            if (StringUtil.isUsableString(object.getString("fromArea"))) {
                fromAreaText.setText(object.getString("fromArea"));
            }
            if (StringUtil.isUsableString(object.getString("atArea"))) {
                atAreaText.setText(object.getString("atArea"));
            }
            if (StringUtil.isUsableString(object.getString("desc"))) {
                descText.setText(object.getString("desc"));
                moreDescText.setText(object.getString("desc"));
                // Both description views get long-click listeners built on the same member object.
                descText.setOnLongClickListener(new DescLongClickListener(this, object));
                moreDescText.setOnLongClickListener(new TeacherHomeFragmentMoreDescLongClick(this, object));
                // More than 5 lines shows the unfold button, counted after layout, via post(), as
                // getLineCount() returns 0 before it.
                descText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (descText.getLineCount() > 5) {
                            unfoldButton.setVisibility(View.VISIBLE);
                            unfoldButton.setOnClickListener(new ToggleFoldListener(TeacherHomeFragment.this));
                        } else {
                            unfoldButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
            String sex = object.getString("sex");
            String birthday = object.getString("birthday");
            // Kept for the audio click in onClick; the duration label is formatted from "second"
            // only when audio exists.
            audioUrl = object.getString("audio");
            if (StringUtil.isUsableString(audioUrl)) {
                audioLayout.setVisibility(View.VISIBLE);
                audioDurationText.setText(StringUtil.formatDuration(object.getString("second")));
            } else {
                audioLayout.setVisibility(View.GONE);
            }
            // learnLangs is first checked as a string and then read as an array; a usable value
            // that is not an array throws and ends the fill here.
            if (StringUtil.isUsableString(object.getString("learnLangs"))) {
                JSONArray learnLangs = object.getJSONArray("learnLangs");
                // Cleared before adding so that repeated applyProfile calls, one per resume, do
                // not pile up chips.
                learnLangsFlow.removeAllViews();
                if (learnLangs.length() > 0) {
                    for (int i = 0; i < learnLangs.length(); i++) {
                        View langView = LayoutInflater.from(getActivity()).inflate(R.layout.newhome_layout_grad, null);
                        ((TextView) langView.findViewById(R.id.newhomersers)).setText(learnLangs.getString(i));
                        learnLangsFlow.addView(langView);
                    }
                }
            }
            // The age suffix is built as " <age> <age label>". For example, a birthday giving 34
            // produces " 34 " plus the age string, appended to sex for the usable check below.
            String sexAge;
            if (getContext() != null && StringUtil.isUsableString(birthday)) {
                birthday = " " + StringUtil.getAge(StringUtil.parseDate(birthday)) + " " + getContext().getString(R.string.age);
                sexAge = sex + birthday;
            } else {
                sexAge = sex;
            }
            if (getContext() != null) {
                if (StringUtil.isUsableString(sexAge)) {
                    // Sex "0" or "1" puts its label in front of the age, for example the man
                    // label, " / ", then " 34 ..."; any other sex value leaves only the age text.
                    // An empty result hides the row.
                    if (sex.equals("0")) {
                        if (StringUtil.isUsableString(birthday)) {
                            birthday = getContext().getString(R.string.man) + " / " + birthday;
                        } else {
                            birthday = getContext().getString(R.string.man);
                        }
                    } else if (sex.equals("1")) {
                        if (StringUtil.isUsableString(birthday)) {
                            birthday = getContext().getString(R.string.female) + " / " + birthday;
                        } else {
                            birthday = getContext().getString(R.string.female);
                        }
                    }
                    if (StringUtil.isUsableString(birthday)) {
                        genderAgeText.setVisibility(View.VISIBLE);
                        genderAgeText.setText(birthday);
                    } else {
                        genderAgeText.setVisibility(View.GONE);
                    }
                } else {
                    genderAgeText.setVisibility(View.GONE);
                }
            }
            // Stored for the scroll listener and for the invite and upload cases in onClick, which
            // all branch on "1", "2" or "3".
            teachingState = object.getString("teachingState");
            // Cleared for every state, so only state "2" with scores shows score rows.
            courseScoreLayout.removeAllViews();
            // "score" holds a JSON array encoded as a string, which is parsed here.
            if (teachingState.equals("2") && object.has("score")) {
                String score = object.getString("score");
                if (StringUtil.isUsableString(score)) {
                    JSONArray scores = new JSONArray(score);
                    if (scores.length() > 0) {
                        scoreEmptyView.setVisibility(View.GONE);
                        for (int i = 0; i < scores.length(); i++) {
                            View scoreView = LayoutInflater.from(getActivity()).inflate(R.layout.hewjiaoxue_view_layout, null);
                            JSONObject scoreItem = scores.getJSONObject(i);
                            JSONObject langInfo = scoreItem.getJSONObject("langInfo");
                            ((TextView) scoreView.findViewById(R.id.newjiaoxuever_lang))
                                    .setText(getActivity().getString(R.string.Tutoring) + " " + scoreItem.getString("langName"));
                            ((TextView) scoreView.findViewById(R.id.newasdfasfkeshi))
                                    .setText(langInfo.getString("totalSize") + " " + getActivity().getString(R.string.Lessons));
                            ((RatingBar) scoreView.findViewById(R.id.ratingBfddfdar))
                                    .setRating(Float.parseFloat(langInfo.getString("avgScore")));
                            ((TextView) scoreView.findViewById(R.id.dfsdffefpingfen))
                                    .setText(langInfo.getString("avgScore"));
                            // Only the first entry is used: the last comment if there is one, else
                            // the last complaint; with neither, the review block is hidden.
                            JSONArray lastComment = langInfo.getJSONArray("lastComment");
                            if (lastComment.length() > 0) {
                                scoreView.findViewById(R.id.ifeffafasdfivew).setVisibility(View.VISIBLE);
                                CircleImageView commentAvatar = (CircleImageView) scoreView.findViewById(R.id.sadfasdffimageice);
                                JSONObject comment = lastComment.getJSONObject(0);
                                if (getContext() != null) {
                                    Glide.with(getContext()).load(MediaFiles.toImageUrl(comment.getString("avatar"))).into(commentAvatar);
                                }
                                ((TextView) scoreView.findViewById(R.id.fasdfasfaname))
                                        .setText(comment.getString("nickname"));
                                ((TextView) scoreView.findViewById(R.id.fasdfafdfdsfaname))
                                        .setText(getActivity().getString(R.string.Natsdsdsivess) + comment.getString("natLanName"));
                                ((TextView) scoreView.findViewById(R.id.nefewtimesfsa))
                                        .setText(StringUtil.formatFullDateTime(comment.getString("time")));
                                ((RatingBar) scoreView.findViewById(R.id.fwaafwafwebar))
                                        .setRating(Float.parseFloat(comment.getString("stars")));
                                ((TextView) scoreView.findViewById(R.id.congertseres))
                                        .setText(comment.getString("content"));
                            } else {
                                JSONArray lastComplaint = langInfo.getJSONArray("lastComplaint");
                                if (lastComplaint.length() > 0) {
                                    scoreView.findViewById(R.id.ifeffafasdfivew).setVisibility(View.VISIBLE);
                                    CircleImageView complaintAvatar = (CircleImageView) scoreView.findViewById(R.id.sadfasdffimageice);
                                    JSONObject complaint = lastComplaint.getJSONObject(0);
                                    if (getContext() != null) {
                                        Glide.with(getContext()).load(MediaFiles.toImageUrl(complaint.getString("avatar"))).into(complaintAvatar);
                                    }
                                    ((TextView) scoreView.findViewById(R.id.fasdfasfaname))
                                            .setText(complaint.getString("nickname"));
                                    ((TextView) scoreView.findViewById(R.id.fasdfafdfdsfaname))
                                            .setText(getActivity().getString(R.string.Natsdsdsivess) + complaint.getString("natLanName"));
                                    ((TextView) scoreView.findViewById(R.id.nefewtimesfsa))
                                            .setText(StringUtil.formatFullDateTime(complaint.getString("time")));
                                    ((RatingBar) scoreView.findViewById(R.id.fwaafwafwebar))
                                            .setRating(Float.parseFloat(complaint.getString("stars")));
                                    ((TextView) scoreView.findViewById(R.id.congertseres))
                                            .setText(complaint.getString("content"));
                                } else {
                                    scoreView.findViewById(R.id.ifeffafasdfivew).setVisibility(View.GONE);
                                }
                            }
                            // Tapping a score row passes that row's whole score item to
                            // ScoreItemClickListener.
                            scoreView.setOnClickListener(new ScoreItemClickListener(this, scoreItem));
                            courseScoreLayout.addView(scoreView);
                        }
                    }
                }
            }
            // The count loader runs in every state and uses the member id from
            // Application.instance, not userId.
            new TeacherHomeFragmentCountsLoader(this, Application.instance.getMemberId()).execute();
            // State "1" hides the teaching sections and shows the invite row, whose click runs the
            // phone-binding check.
            if (teachingState.equals("1")) {
                qualifiedView.setVisibility(View.GONE);
                awardLayout.setVisibility(View.GONE);
                teachingStateLayout.setVisibility(View.GONE);
                inviteLayout.setVisibility(View.VISIBLE);
                teachingLanguageLayout.setVisibility(View.GONE);
                teachingLanguageDivider.setVisibility(View.GONE);
                teachingDivider.setVisibility(View.GONE);
                certificatesText.setVisibility(View.GONE);
                certificateArrow.setVisibility(View.GONE);
            } else if (teachingState.equals("2")) {
                qualifiedView.setVisibility(View.VISIBLE);
                awardLayout.setVisibility(View.VISIBLE);
                certificatesText.setVisibility(View.VISIBLE);
                certificatesText.setOnClickListener(new CertificatesClickListener(this));
                certificateArrow.setOnClickListener(new CertificatesClickListener(this));
                teachingStateLayout.setVisibility(View.VISIBLE);
                certificateArrow.setVisibility(View.VISIBLE);
                teachingDivider.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                teachingLanguageLayout.setVisibility(View.VISIBLE);
                teachingLanguageDivider.setVisibility(View.VISIBLE);
                new LanguageLevelLoader(this).execute();
                if (object.has("teachingQulification")) {
                    // The qualification is read as a string and parsed for teachLangs, and is then
                    // read again as an object for certificates.
                    String qualificationText = object.getString("teachingQulification");
                    if (StringUtil.isUsableString(qualificationText)) {
                        JSONObject qualification = new JSONObject(qualificationText);
                        teachQualificationLayout.removeAllViews();
                        JSONArray teachLangs = qualification.getJSONArray("teachLangs");
                        // One row is added per teaching language; its price label is set only when
                        // price is usable.
                        for (int i = 0; i < teachLangs.length(); i++) {
                            View langView = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.newsfs_form_experience_layout, null);
                            JSONObject teachLang = teachLangs.getJSONObject(i);
                            ((TextView) langView.findViewById(R.id.teafjiaoxueyuan))
                                    .setText(teachLang.getString("langName"));
                            if (StringUtil.isUsableString(teachLang.getString("price"))) {
                                // The price, in cents, is shown divided by 30 with two decimals.
                                // Example: "1500" gives "￥ 0.50/".
                                double price = Double.parseDouble(StringUtil.formatMoney(teachLang.getString("price")));
                                DecimalFormat format = new DecimalFormat("######0.00");
                                ((TextView) langView.findViewById(R.id.jiaocaerjine))
                                        .setText("\uffe5 " + format.format(price / 30.0) + "/");
                            }
                            teachQualificationLayout.addView(langView);
                        }
                    }
                    // An empty certificates value leaves certificates null, and then the empty
                    // text keeps its current visibility.
                    JSONArray certificates;
                    if (StringUtil.isUsableString(object.getJSONObject("teachingQulification").getString("certificates"))) {
                        certificates = object.getJSONObject("teachingQulification").getJSONArray("certificates");
                    } else {
                        certificates = null;
                    }
                    certificateFlow.removeAllViews();
                    if (certificates != null) {
                        if (certificates.length() > 0) {
                            certificateEmptyText.setVisibility(View.GONE);
                            for (int i = 0; i < certificates.length(); i++) {
                                View certificateView = LayoutInflater.from(getActivity()).inflate(R.layout.flow_work_view_layout, null);
                                TextView titleText = (TextView) certificateView.findViewById(R.id.flow_work_view_title_);
                                JSONObject certificate = certificates.getJSONObject(i);
                                titleText.setText(certificate.getString("cerName"));
                                ((TextView) certificateView.findViewById(R.id.text_view_layout_s))
                                        .setText(certificate.getString("cerIssuer"));
                                certificateFlow.addView(certificateView);
                            }
                        } else {
                            certificateEmptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (teachingState.equals("3")) {
                // State "3" shows the reopening text on the apply label and keeps the invite row,
                // whose click shows the dialog with closeUntilTime.
                qualifiedView.setVisibility(View.VISIBLE);
                awardLayout.setVisibility(View.GONE);
                certificatesText.setVisibility(View.GONE);
                teachingStateLayout.setVisibility(View.VISIBLE);
                teachingDivider.setVisibility(View.GONE);
                teachingLanguageDivider.setVisibility(View.GONE);
                inviteLayout.setVisibility(View.VISIBLE);
                applyTutorText.setText(R.string.Reopeningteacherqualifications);
                JSONObject qualification = object.getJSONObject("teachingQulification");
                teachingLanguageLayout.setVisibility(View.GONE);
                if (qualification.has("closeUntilTime")) {
                    closeUntilTime = qualification.getString("closeUntilTime");
                }
            }
            // Each topic adds a chip. An empty array adds one placeholder view instead, showing
            // its second text and hiding its first.
            JSONArray hobbyTopics = object.getJSONArray("hobbyTopics");
            careerTopicsFlow.removeAllViews();
            if (hobbyTopics.length() > 0) {
                for (int i = 0; i < hobbyTopics.length(); i++) {
                    JSONObject topic = hobbyTopics.getJSONObject(i);
                    View topicView = LayoutInflater.from(getActivity()).inflate(R.layout.text_view_layout_grad, null);
                    ((TextView) topicView.findViewById(R.id.text_view_layout_s)).setText(topic.getString("topicText"));
                    careerTopicsFlow.addView(topicView);
                }
            } else {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.null_work_view_layout, null);
                emptyView.findViewById(R.id.abinformationout).setVisibility(View.GONE);
                emptyView.findViewById(R.id.abinformationout1).setVisibility(View.VISIBLE);
                careerTopicsFlow.addView(emptyView);
            }
            // The raw topic, education and work arrays are saved as JSON text in "user_info" under
            // the same key names.
            JSONArray savedHobbyTopics = object.getJSONArray("hobbyTopics");
            PrefStore.open("user_info").put("hobbyTopics", savedHobbyTopics.toString());
            JSONArray educations = object.getJSONArray("educationExperiences");
            PrefStore.open("user_info").put("educationExperiences", educations.toString());
            // Education entries go into teachingInterestFlow; isFinish "0" puts R.string.iss in
            // front of the school name and any other value puts R.string.Onceinths.
            teachingInterestFlow.removeAllViews();
            if (educations.length() > 0) {
                for (int i = 0; i < educations.length(); i++) {
                    educationEmptyText.setVisibility(View.GONE);
                    View educationView = LayoutInflater.from(getActivity()).inflate(R.layout.flow_work_view_layout, null);
                    TextView titleText = (TextView) educationView.findViewById(R.id.flow_work_view_title_);
                    JSONObject education = educations.getJSONObject(i);
                    if (education.getString("isFinish").equals("0")) {
                        titleText.setText(getString(R.string.iss) + " " + education.getString("schoolName"));
                    } else {
                        titleText.setText(getString(R.string.Onceinths) + " " + education.getString("schoolName"));
                    }
                    ((TextView) educationView.findViewById(R.id.text_view_layout_s)).setText(education.getString("briefInfo"));
                    teachingInterestFlow.addView(educationView);
                }
            } else {
                educationEmptyText.setVisibility(View.VISIBLE);
            }
            // Work entries go into workInterestFlow; isLeave "0" puts R.string.is in front of the
            // company name and any other value puts R.string.Onceinthe.
            JSONArray works = object.getJSONArray("workExperiences");
            PrefStore.open("user_info").put("workExperiences", works.toString());
            workInterestFlow.removeAllViews();
            if (works.length() > 0) {
                for (int i = 0; i < works.length(); i++) {
                    workEmptyText.setVisibility(View.GONE);
                    View workView = LayoutInflater.from(getActivity()).inflate(R.layout.flow_work_view_layout, null);
                    TextView titleText = (TextView) workView.findViewById(R.id.flow_work_view_title_);
                    JSONObject work = works.getJSONObject(i);
                    if (work.getString("isLeave").equals("0")) {
                        titleText.setText(getString(R.string.is) + " " + work.getString("companyName"));
                    } else {
                        titleText.setText(getString(R.string.Onceinthe) + " " + work.getString("companyName"));
                    }
                    ((TextView) workView.findViewById(R.id.text_view_layout_s)).setText(work.getString("mainResp"));
                    workInterestFlow.addView(workView);
                }
                // With at least one work entry the method returns here, so the empty text below is
                // shown only for an empty array.
                return;
            }
            workEmptyText.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts DynamicListLoader for this fragment.
     */
    private void loadPosts() {
        new DynamicListLoader(this).execute();
    }

    /**
     * Starts GridListLoader for this fragment.
     */
    private void loadAlbum() {
        new GridListLoader(this).execute();
    }

    /**
     * Starts TeacherHomeFragmentFollowersLoader for this fragment.
     */
    private void loadFans() {
        new TeacherHomeFragmentFollowersLoader(this).execute();
    }

}
