/*
 * Shows a member's own profile screen and sends teacher-state users to MyTeacherContextActivity
 * instead. onCreate and onResume read user preferences to decide the redirect, the update marker
 * and the notification badge, and ask the MyProfilePresenter view model to load user info and
 * counts. A row of eight clickable header labels and a pager/tab layout share one highlight
 * scheme. Each label click broadcasts its index, and incoming huagongahusr broadcasts re-highlight
 * a label. The "more" popup opens settings, sharing, favorites, help, customer service and the
 * language toggle. onResult uploads picked files, and the view model's pageState decides whether a
 * file goes through the avatar or the cover upload path.
 */
package com.garvira.talkeer.presentation.view.activity.My;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ProfileHeaderBinding;
import com.garvira.talkeer.presentation.sharing.MyProfilePresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.HiddenbyyouActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;
import com.garvira.talkeer.presentation.view.activity.My.favorites.FavoritesActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AppCommentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.pay.MyWalletActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ProfessorTabActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeFragment;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingListActivity;
import com.garvira.talkeer.util.ActivityLauncher;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's fields are public so the view model or other screens can fill them (video and
 * icon URLs, share text, display name, unread count); the popup and click handlers read them when
 * they run.
 */
public class MycontextActivity extends TalkeerBaseActivity<MyProfilePresenter, ProfileHeaderBinding> {
    public TabPagerAdapter pagerAdapter;
    /**
     * Tab titles read by TabPagerAdapter.getPageTitle; it must be filled before the ViewPager is
     * attached to the TabLayout.
     */
    public List<String> titles = new ArrayList<>();
    String videoPath = "";
    public String videoUrl;
    public String iconUrl;
    public String shareTitle = "";
    public String shareContent = "";
    public String teachingState = "";
    /**
     * Static, so the value is shared by every instance and any code may set it; while it is empty
     * the customer-service item in the popup only shows a toast.
     */
    public static String customerId = "";

    public String displayName = "";
    /**
     * Feeds the favorites label in the popup; values above 99 are shown as "99+".
     */
    public int unreadCount = 0;

    /**
     * Set in onResume from the version comparison and read later by showDialog to show or hide the
     * read_count_bg_m marker.
     */
    boolean upToDate = true;
    private String tag = "MycontextActivity";

    /**
     * Builds the data-bound layout before anything touches getBinding(), because every later step
     * in this method and in the click handlers goes through that binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new MyProfilePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mycontext);
        getBinding().setViewModel(getViewModel());

        // The cached teachingState from the "user_info" store decides several things: "2"
        // redirects here, "3" adds a tab title here, and "1" or "3" change the behaviour of
        // setAuditTeacherActivity and onIcon.
        teachingState =  PrefStore.open("user_info").get2("teachingState","").toString();
        if(CommonUtils.isUsableString(teachingState)){
            if (teachingState.equals("2")){//老师状态
                // finish() only marks the activity to close, so the rest of onCreate still runs
                // after the redirect; overridePendingTransition(0,0) turns off the transition
                // animation so the switch to the teacher screen is not animated.
                finish();
                Intent intent = new Intent(this, MyTeacherContextActivity.class);
                startActivity(intent);
                overridePendingTransition(0,0);
            }else if(teachingState.equals("3")){
            }
        }
        // Counts are requested once at creation and again on every resume.
        getViewModel().loadCounts("");
        try {
            String type = getIntent().getStringExtra("type");
            if (CommonUtils.isUsableString(type)) {

            }
        } catch (NullPointerException ee) {}

        getViewModel().loadUserInfoTask();
        // The back arrow is shown and wired to finish() only when the application holds a usable
        // member id; otherwise it keeps its layout visibility.
        if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
            findViewById(R.id.introdution_back).setVisibility(View.VISIBLE);
            findViewById(R.id.introdution_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // A scrollable tab mode lets the seven or eight titles overflow the screen width instead
        // of being squeezed.
        getBinding().tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);     //设置tab模式为可滚动
        //添加页卡标题

        List<Fragment> fragmentList = new ArrayList<>();

        // The pager is built from this single fragment list, so getCount and getItem follow
        // fragmentList, not titles.
        fragmentList.add(new TeacherHomeFragment());

        // Titles are added in display order; the TeachingVideo title goes in second place only
        // when teachingState is "3". For example, state "3" gives 8 titles and any other state
        // gives 7.
        titles.add(getString(R.string.Introductiontothe));
       if (teachingState.equals("3")) {
            titles.add(getString(R.string.TeachingVideo));
        }
        titles.add(getString(R.string.POSTS));
        titles.add(getString(R.string.friends));
        titles.add(getString(R.string.FOLLOWERS));
        titles.add(getString(R.string.Photoalbum));
        titles.add(getString(R.string.Thechatroom));
        titles.add(getString(R.string.Focuson));

        // The adapter must be set on the pager before setupWithViewPager, which creates the tabs
        // from the adapter's count and page titles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        getBinding().contentPager.setAdapter(pagerAdapter);
        getBinding().tabLayout.setupWithViewPager(getBinding().contentPager);//将ViewPager和TabLayout绑定
        getBinding().collapsingToolbar.setTitleEnabled(false);
    }

    /**
     * Clears currentActivityName and ends the Umeng page and session timing; onResume restores the
     * name and starts timing again, so the two methods work as a pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentActivityName="";
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    /**
     * Header label 1 scrolls the label strip back to its start, expands the app bar, and marks bio
     * as the only highlighted label. It then broadcasts fsdfsdfdsfd with id "1". The handlers for
     * labels 1 to 8 all follow this reset-then-highlight order, so only one label is yellow at a
     * time.
     */
    public void OnScroser1(View view) {
        getBinding().tagScroll.scrollTo(0, 0);
        getBinding().appBar.setExpanded(true, true);

        resetTabColors();
        getBinding().bioText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().bioDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "1");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    /**
     * Label 2 keeps the strip at its start but collapses the app bar, then highlights tagLabel and
     * broadcasts id "2".
     */
    public void OnScroser2(View view) {
        getBinding().tagScroll.scrollTo(0, 0);
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().tagLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().tagDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "2");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }

    /**
     * Label 3 leaves the strip where it is, collapses the app bar and highlights followingText
     * with statsDivider, broadcasting id "3".
     */
    public void OnScroser3(View view) {
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().followingText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().statsDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "3");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }

    /**
     * Label 4 behaves like label 3 but highlights collapsedTitle and headerDivider and broadcasts
     * id "4".
     */
    public void OnScroser4(View view) {
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().collapsedTitle.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().headerDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "4");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    /**
     * Labels 5 to 8 sit at the far end of the strip. scrollTo with a large x offset moves the
     * strip toward its right end so the chosen label is in view. Each then collapses the app bar,
     * highlights its own text and divider, and broadcasts its number.
     */
    public void OnScroser5(View view) {
        getBinding().tagScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().postsText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().postsDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "5");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    public void OnScroser6(View view) {
        getBinding().tagScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().subtitleText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().subtitleDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "6");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    public void OnScroser7(View view) {
        getBinding().tagScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().titleText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().titleDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "7");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    public void OnScroser8(View view) {
        getBinding().tagScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);

        resetTabColors();
        getBinding().nicknameText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().nicknameDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap map = new HashMap();
        map.put("id", "8");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }
    /**
     * Receives broadcasts after the base class has handled them; only the huagongahusr event is
     * acted on here.
     */
    @Override
    public final void handleBroadcast(String tag, Serializable params) {
        super.handleBroadcast(tag, params);
        // params must be a map carrying an "id" entry. Incoming ids are one lower than the ids the
        // label handlers send for the same label. For example, an incoming "4" highlights posts,
        // which OnScroser5 highlights while sending "5". An id outside "0" to "7" leaves every
        // label reset and none highlighted.
        if (tag.equals(Constants.EventType.huagongahusr.name())) {
            resetTabColors();
            Map map = (HashMap)params;
            String tabId = map.get("id").toString();
            if (tabId.equals("1")) {
                getBinding().tagLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().tagDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

            } else if (tabId.equals("0")) {
                // Ids "0" and "2" also scroll the strip to its start, and "5" to "7" scroll it
                // toward its end, matching the scrolling done by the corresponding label handlers.
                getBinding().tagScroll.scrollTo(0, 0);
                getBinding().bioText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().bioDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

            } else if (tabId.equals("2")) {
                getBinding().tagScroll.scrollTo(0, 0);
                getBinding().followingText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().statsDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

            } else if  (tabId.equals("3")) {
                getBinding().collapsedTitle.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().headerDivider.setBackgroundColor(getResources().getColor(R.color.yellow));

            }else if (tabId.equals("4")) {
                getBinding().postsText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().postsDivider.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (tabId.equals("5")) {
                getBinding().tagScroll.scrollTo(10000, 0);
                getBinding().subtitleText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().subtitleDivider.setBackgroundColor(getResources().getColor(R.color.yellow));
            }else if (tabId.equals("6")) {
                getBinding().tagScroll.scrollTo(10000, 0);
                getBinding().titleText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().titleDivider.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (tabId.equals("7")) {
                getBinding().tagScroll.scrollTo(10000, 0);
                getBinding().nicknameText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().nicknameDivider.setBackgroundColor(getResources().getColor(R.color.yellow));
            }
        }
    }

    /**
     * Returns all eight labels to text_color and all eight dividers to white; every highlight path
     * calls this first so the previous selection is cleared.
     */
    private void resetTabColors() {
        getBinding().bioText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().tagLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().followingText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().collapsedTitle.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().postsText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().subtitleText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().titleText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().nicknameText.setTextColor(getResources().getColor(R.color.text_color));

        getBinding().bioDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().tagDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().statsDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().headerDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().postsDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().subtitleDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().titleDivider.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().nicknameDivider.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * On each resume this refreshes the update marker, the notification badge, the user info and
     * the counts, so changes made on other screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The stored newest version and the running app's version name are both passed through
        // parseVersionNumber and compared as ints. If nothing is stored, the marker and upToDate
        // keep their previous values.
        String nest = PrefStore.open(null).get2("newestversion", "").toString();
        if (CommonUtils.isUsableString(nest)) {
            String currentVersion = AppUtils.getVersionNameSafe() + "";
            int version1 = CommonUtils.parseVersionNumber(nest);
            int version2 = CommonUtils.parseVersionNumber(currentVersion);

            Log.e("__________", nest + "___________" + version2);
            // When the running version is lower, the onlineAvatar view is shown as a marker and
            // upToDate is cleared so the popup can show its own marker too.
            if (version2 < version1) {

                getBinding().onlineAvatar.setVisibility(View.VISIBLE);
                upToDate = false;
            } else {
                upToDate = true;
                getBinding().onlineAvatar.setVisibility(View.INVISIBLE);
            }
        }
        // The badge is turned on if any one of three "user_info" flags equals "1"; each later
        // check runs only while the badge is still off. For example, mant_show "" with
        // memberWithdrawSuccessNotification "1" shows the badge.
        String mant_show = PrefStore.open("user_info").get2("mant_show", "").toString();

        boolean isEnble = false;
        if (mant_show.equals("1") && CommonUtils.isUsableString(mant_show)) {
            isEnble = true;
        }
        String member_withdraw_notification = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
        if (!isEnble) {
            if (CommonUtils.isUsableString(member_withdraw_notification) &&  member_withdraw_notification.equals("1")) {
                isEnble = true;
            }
        }
        String member_wallet_change_notification =PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();

        if (!isEnble) {
            if (CommonUtils.isUsableString(member_wallet_change_notification) &&  member_wallet_change_notification.equals("1")) {
                isEnble = true;
            }
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout when it is hidden.
        if (isEnble) {
            getBinding().backgroundImage.setVisibility(View.VISIBLE);
        }else {
            getBinding().backgroundImage.setVisibility(View.INVISIBLE);
        }

        // currentActivityName is set to this screen's tag while it is in front, and onPause clears
        // it.
        currentActivityName=tag;
        String teachingState1=PrefStore.open("user_info").get2("teachingState","").toString();
        // A teacher-state user ("2") skips loadUserInfo here; every other state, including an
        // empty value, reloads user info on each resume.
        if (CommonUtils.isUsableString(teachingState1) && teachingState1.equals("2")) {//老师状态
        } else {
            getViewModel().loadUserInfo();
        }

        getViewModel().loadCounts("");

        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
        // The wallet balance is refreshed on every resume as well.
        getViewModel().loadCountsTask();
    }





    /**
     * Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and names the tab to open through the
     * "starttype" extra; onTimeTable uses the same pattern with a different name.
     */
    public void onMycourse(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("starttype", Constants.ActivityName.MyilessonsTabActivity.name()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void onBack(View view) {
        finish();
    }

    public void onLearning(View view) {
        Intent intent = new Intent(this, MylearningLanActivity.class);
        startActivity(intent);
    }

    public void onProfessor(View view){
        Intent intent = new Intent(this, ProfessorTabActivity.class);
        startActivity(intent);
    }
    public void Wallet(View view) {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
    }

    /**
     * Sets pageState to 3, which onResult later reads to send a picked file through the
     * uploadCover path.
     */
    public void onAddover(View view) {
        getViewModel().setPageState(3);
    }

    /**
     * Opens ImageActivity with key "2" only when a video URL has been set; with an empty or null
     * URL the tap does nothing.
     */
    public void onVoer(View view) {

        if (CommonUtils.isUsableString(videoUrl)) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("key","2");
            intent.putExtra("url",videoUrl);
            startActivity(intent);
        }
    }
    /**
     * Unlike onVoer, this opens the viewer without checking iconUrl, so the viewer may receive an
     * empty or null "url".
     */
    public void onIcons(View view) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key","2");
        intent.putExtra("url",iconUrl);
        startActivity(intent);
    }
    public void onTimeTable(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.MyTimeTableActivity.name());
        startActivity(intent);
    }

    public void setEditInformationActivity(View view) {
        Intent intent = new Intent(this, EditInformationActivity.class);
        startActivity(intent);

    }
    // 老师状态
    public void setAuditTeacherActivity(View view) {
        // State "1" first runs checkPhoneBinding and starts checkPhoneBindingTask only when the
        // handler receives what == 100. State "3" formats the automaticallyautomatically string
        // from displayName, passed twice through formatFullDateTime, and shows it in the service
        // dialog. Any other state does nothing.
        if (teachingState.equals("1")) {
            checkPhoneBinding(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 100) {
                        getViewModel().checkPhoneBindingTask();
                    }
                }
            });
        }else if(teachingState.equals("3")){
            String announcer = String.format(getString(R.string.automaticallyautomatically), CommonUtils.formatFullDateTime(displayName),CommonUtils.formatFullDateTime(displayName));
          getViewModel().showServiceDialog(announcer);
        }
    }
    public void onMore(View view) {
        showDialog(view);
    }
    /**
     * Builds the "more" popup fresh on every call. Its labels, visibility and click targets are
     * set from the current fields and preferences at that moment, and every item dismisses the
     * popup after acting.
     */
    public void showDialog(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View shareDialog = inflater.inflate(R.layout.my_context_diaologs_layout, null);
        // The popup wraps its content width and fills the parent's height.
        final PopupWindow popupWindow = new PopupWindow(shareDialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable plus setFocusable(true) below lets a tap outside the popup or the
        // back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView Set_layout = (TextView) shareDialog.findViewById(R.id.mycontext_set);
        Set_layout.setText(R.string.set);
        shareDialog.findViewById(R.id.shar_bule_icon).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.set_bule_icon).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.kefu_views).setVisibility(View.GONE);
        shareDialog.findViewById(R.id.help_bule_icon).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.face_bule_iffffconss_heid).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.more_share_collection_icon).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.face_bule_iffffconsspj).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.essayontextcivity_view_fivepj).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.face_bule_iffffconsspj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MycontextActivity.this, AppCommentActivity.class);
                startActivity(intent);
            }
        });
        shareDialog.findViewById(R.id.face_bule_iffffconss_heid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MycontextActivity.this,HiddenbyyouActivity.class,null,false);
                popupWindow.dismiss();
            }
        });
        // The language item shows the other language. A stored "zh" shows the en label and icon,
        // any other stored value shows zh, and an empty value falls back to the en label and icon.
        String language= PrefStore.open(null).get2("language","").toString();
        if (CommonUtils.isUsableString(language)) {
            String language_str = "";
            if (language.equals("zh")) {
                language_str = getString(R.string.en);
                ((ImageView) shareDialog.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.en);
            } else {
                ((ImageView) shareDialog.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.cn);
                language_str = getString(R.string.zh);
            }
            ((TextView) shareDialog.findViewById(R.id.morelanguage_share)).setText(language_str);
        } else {
            ((ImageView) shareDialog.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.en);

            ((TextView) shareDialog.findViewById(R.id.morelanguage_share)).setText(R.string.en);
        }
        shareDialog.findViewById(R.id.morelanguage_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the language value read when the popup was built. A usable
                // non-"zh" value switches to "zh", and "zh" or an empty value switches to "en".
                if (CommonUtils.isUsableString(language) && !language.equals("zh")) {

                    getViewModel().changeLanguage("zh");
                } else {

                    getViewModel().changeLanguage("en");
                }
            }
        });
        // Mirrors the onResume version check: the marker appears only while upToDate is false.
        if (!upToDate) {
            shareDialog.findViewById(R.id.read_count_bg_m).setVisibility(View.VISIBLE);
        } else {
            shareDialog.findViewById(R.id.read_count_bg_m).setVisibility(View.GONE);
        }
        TextView shareText = (TextView) shareDialog.findViewById(R.id.more_share);
        shareText.setText(R.string.Sharemypage);
        shareDialog.findViewById(R.id.more_share).setVisibility(View.VISIBLE);
        TextView feedback = (TextView) shareDialog.findViewById(R.id.mycontext_feedback);
        feedback.setText(R.string.help);
        TextView onlineText = (TextView) shareDialog.findViewById(R.id.more_essay);
        onlineText.setText("客服");
        // Sharing falls back to the default recommendation text when shareContent is empty. It
        // attaches an image thumbnail built from iconUrl only when one is set, and the member id
        // and member feed type identify what is shared.
        shareDialog.findViewById(R.id.more_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isUsableString(shareContent)) {
                    shareContent = getString(R.string.ATalkeermemberrecommendedyou);
                }
                if (CommonUtils.isUsableString(iconUrl)) {
                    String thumb = MediaFiles.buildImageUrl(iconUrl);
                    shareContentWithImage(Application.instance2.getMemberId(), shareTitle, shareContent, thumb, Constants.FeedType.member.name());
                } else {
                    shareContent(Application.instance2.getMemberId(), shareTitle, shareContent, Constants.FeedType.member.name());
                }
                popupWindow.dismiss();

            }
        });
        shareDialog.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MycontextActivity.this, SetActivity.class, null, false);
                popupWindow.dismiss();
            }
        });
        // Appends the unread count in brackets to the favorites label's existing text. For
        // example, unreadCount 7 gives " (7) " and 150 gives " (99+) ".
        String count = "";
        if (unreadCount > 99) {
            count = "99+";
        } else {
            count = unreadCount + "";
        }
        ((TextView) shareDialog.findViewById(R.id.more_share_collection)).setText(((TextView) shareDialog.findViewById(R.id.more_share_collection)).getText().toString() + " (" + count + ") ");
        shareDialog.findViewById(R.id.more_share_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MycontextActivity.this, FavoritesActivity.class, null, false);
                popupWindow.dismiss();
            }
        });

        // The help page language is read again at click time: "zh" opens the Chinese help page,
        // any other usable value opens the English one, and an empty value opens the Chinese one.
        shareDialog.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language=PrefStore.open(null).get2("language","").toString();
                if (CommonUtils.isUsableString(language)) {
                    if (language.equals("zh")){
                        startActivity(new Intent(MycontextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app.example/static/help/index.html"));
                    }else {
                        startActivity(new Intent(MycontextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app.example/static/help/index.en.html"));
                    }
                }else {
                    startActivity(new Intent(MycontextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app.example/static/help/index.html"));
                }
                popupWindow.dismiss();
            }
        });
        // Customer service opens a chat with the static customerId when it is usable, and
        // otherwise shows the no-service toast; the popup closes either way.
        shareDialog.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isUsableString(customerId)) {
                    Intent intent = new Intent(MycontextActivity.this, CustomerIMActivity.class);
                    intent.putExtra("memberId", customerId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(R.string.Thereisnoonlinecustomerservice);
                }
                popupWindow.dismiss();
            }
        });
        shareDialog.findViewById(R.id.face_bule_iffffconss).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.more_essay_five).setVisibility(View.VISIBLE);
        shareDialog.findViewById(R.id.more_essay_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MycontextActivity.this, ShieldingListActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // A tap on the popup's own background, outside any item, also dismisses it.
        shareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // The popup drops down from the tapped view, with a fixed upward y offset.
        popupWindow.showAsDropDown(view, 0, -133);
    }

    /**
     * Chooses the upload path for the next picked image: state "1" sets pageState 2 so onResult
     * crops and uploads it as an avatar, and any other state calls updateIconTask("2") instead.
     */
    public void onIcon(View view) {
        if (teachingState.equals("1")) {
            getViewModel().setPageState(2);
        } else {
            getViewModel().updateIconTask("2");
        }
    }

    /**
     * Handles "picture" results; any other tag goes to the base class. Every file in the "files"
     * list is routed by the view model's current pageState. A pageState other than 2 or 3 ignores
     * the files.
     */
    @Override
    public final void onResult(String tag, Map params) {
        if ("picture".equals(tag)) {
            List<String> srcPaths = (ArrayList) params.get("files");
            for (String srcPath : srcPaths) {
                // pageState 2: each file is first cropped to 400 by 400. The ParamMap's reset
                // callback then reads the cropped file from its "path" entry, uploads it with
                // uploadAvatar and passes the returned "uri" to saveVideoCover.
                if (getViewModel().pageState == 2) {
                    ParamMap p = new ParamMap() {
                        @Override
                        public final void reset() {
                            String srcPath = (String) get("path");
                            File file = new File(srcPath);
                            // If the cropped file does not exist, no dialog is shown and no upload
                            // starts.
                            if (file.exists()) {
                                showWaitingDialog(getString(R.string.Aretryingtouploadthevideo));
                                MediaFiles.uploadAvatar(file.getAbsolutePath(), new ParamMap() {
                                    @Override
                                    public final void reset() {
                                        String status = (String) get("status");
                                        // The waiting dialog is dismissed and the URL saved only
                                        // when status is "complete"; any other status leaves the
                                        // dialog showing.
                                        if (status.equals("complete")) {
                                            dismissWaitingDialog();
                                            String url = (String) get("uri");
                                            getViewModel().saveVideoCover(url);
                                        }
                                    }
                                });
                            }
                        }
                    };
                    cropImage(p, srcPath, 400,400);
                } else if (getViewModel().pageState == 3) {
                    // pageState 3: the file path is kept in videoPath and, if the file exists,
                    // uploaded with uploadCover. On "complete" the returned "uri" goes to
                    // saveVideo.
                    videoPath = srcPath;
                    File file = new File(videoPath);
                    if (file.exists()) {
                        if (file.exists()) {
                            showWaitingDialog(getString(R.string.Aretryingtouploadthevideo));
                            MediaFiles.uploadCover(file.getAbsolutePath(), new ParamMap() {
                                @Override
                                public final void reset() {
                                    String status = (String) get("status");
                                    if (status.equals("complete")) {
                                        dismissWaitingDialog();
                                        getViewModel().saveVideo((String) get("uri"));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            super.onResult(tag, params);
        }
    }

    /**
     * Pages come from the fragment list passed in, and titles come from the enclosing activity's
     * titles list, so the two lists are indexed by the same position.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        /**
         * Looks up the title by pager position in the outer titles list; a position beyond that
         * list's size would throw.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
