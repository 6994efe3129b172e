/*
 * Shows a teacher's profile page. The page is a collapsing app bar over a tab strip and a pager,
 * plus a popup "more" menu. The teacher id comes from the "id" intent extra, or the logged-in
 * member when that extra is missing or empty, and is passed to the single TeacherHomeFragment. Tab
 * highlighting is kept in step with the fragment content through app-wide events. The OnScroser
 * handlers send one event type, and handleBroadcast reacts to another. TeacherInfoPresenter loads
 * the data that onResume and the popup read back, such as avatarUrl, description, favoritesCount
 * and loaded. onPause and onDestroy release the shared video player.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.AbstractMyTeacherContextBinding;
import com.garvira.talkeer.presentation.audit.TeacherInfoPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.BindingActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.HiddenbyyouActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;
import com.garvira.talkeer.presentation.view.activity.My.favorites.FavoritesActivity;
import com.garvira.talkeer.presentation.view.activity.invite.InviteTabActivity;
import com.garvira.talkeer.presentation.view.activity.invite.NewusersListActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AppCommentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.pay.MyWalletActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingListActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.ActivityLauncher;
import com.garvira.talkeer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity bound to activity_my_teacher_context through AbstractMyTeacherContextBinding, with
 * TeacherInfoPresenter as its view model. The public click handlers (OnScroser1 to OnScroser8,
 * OnEditIcon, OnMoreDialog and the rest) take a View and are wired from the layout rather than
 * called here.
 */
public class MyTeacherContextActivity extends TalkeerBaseActivity<TeacherInfoPresenter, AbstractMyTeacherContextBinding> {

    /**
     * Created in onCreate and attached to the view pager. It holds only the fragments list built
     * there.
     */
    public TeacherTabsAdapter pagerAdapter;
    /**
     * Tab titles in display order. TeacherTabsAdapter.getPageTitle reads them by index, so the
     * order must match the page order.
     */
    public List<String> titles = new ArrayList<>();


    /**
     * Set in onResume from the stored newest version. showDialog reads it to show or hide the
     * update badge. It stays true when no newest version has been stored.
     */
    boolean isUpToDate = true;
    /**
     * Empty until onCreate fills it from the intent or from the current member id.
     */
    public String teacherId = "";

    /**
     * Sets up the presenter, binding, tabs and pager, then starts loading counts and teacher info.
     * The presenter is created before the binding so that setViewModel receives a non-null model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new TeacherInfoPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_teacher_context);
        getBinding().setViewModel(getViewModel());

        teacherId = getIntent().getStringExtra("id");

        // A missing or empty "id" extra falls back to the logged-in member, so opening without an
        // id shows the user's own page.
        if (!CommonUtils.isNotEmpty(teacherId)) {
            teacherId = Application.instance2.getMemberId();
        }

        // 0 is TabLayout.MODE_SCROLLABLE, which lets the tabs scroll horizontally instead of
        // squeezing to fit.
        getBinding().tabs.setTabMode(0);
        List<Fragment> fragments = new ArrayList<>();

        // The fragment reads the teacher id from its arguments. Arguments survive fragment
        // recreation, unlike a constructor value.
        Bundle args = new Bundle();
        args.putString("id", teacherId);

        TeacherHomeFragment fragment = new TeacherHomeFragment();
        fragment.setArguments(args);

        // Only this one fragment is added, so getCount returns 1 and the pager has a single page,
        // although eight titles are prepared.
        fragments.add(fragment);

        titles.add(getString(R.string.Introductiontothe));
        titles.add(getString(R.string.TeachingVideo));
        titles.add(getString(R.string.POSTS));
        titles.add(getString(R.string.friends));
        titles.add(getString(R.string.FOLLOWERS));
        titles.add(getString(R.string.Photoalbum));
        titles.add(getString(R.string.Thechatroom));
        titles.add(getString(R.string.Focuson));

        // The adapter is attached before setupWithViewPager, because the tabs are built from the
        // adapter's count and page titles.
        pagerAdapter = new TeacherTabsAdapter(getSupportFragmentManager(), fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().tabs.setupWithViewPager(getBinding().viewPager);

        getBinding().collapseToolbar.setTitleEnabled(false);

        // The empty string is passed straight to the presenter. Both calls run once per creation,
        // while member and permission data are refreshed on every onResume.
        getViewModel().getCountInfo("");
        getViewModel().getTeacherInfo();

    }

    /**
     * Reacts only to the huagongahusr event. It clears every tab highlight and then marks one tab
     * yellow, based on the "id" entry of the payload. The payload must be a HashMap with a
     * non-null "id" value, or the cast or toString throws. Ids run from "0" (introduction) to "7"
     * (chat room), one less than the ids the OnScroser handlers send for the same tab. Any other
     * id leaves all tabs in their reset colours.
     */
    @Override
    public final void handleBroadcast(String eventName, Serializable data) {
        super.handleBroadcast(eventName, data);
        if (eventName.equals(Constants.EventType.huagongahusr.name())) {
            resetTabColors();
            HashMap<String, Serializable> map = (HashMap<String, Serializable>) data;
            String message = map.get("id").toString();
            if (message.equals("1")) {
                getBinding().teachingVideoLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("0")) {
                // Tabs near the start of the strip ("0", "2") scroll it back to the origin so the
                // highlighted label is visible. "1", "3" and "4" leave the scroll position
                // unchanged.
                getBinding().scrollView.scrollTo(0, 0);
                getBinding().introductionLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("2")) {
                getBinding().scrollView.scrollTo(0, 0);
                getBinding().postsLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("3")) {
                getBinding().friendsLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("4")) {
                getBinding().photoAlbumLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("5")) {
                // An x of 10000 pushes the strip toward its far horizontal end, where the later
                // tabs ("5" to "7") sit.
                getBinding().scrollView.scrollTo(10000, 0);
                getBinding().followLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().followView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("6")) {
                getBinding().scrollView.scrollTo(10000, 0);
                getBinding().followersLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().followersView.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else if (message.equals("7")) {
                getBinding().scrollView.scrollTo(10000, 0);
                getBinding().chatroomLabel.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().chatroomView.setBackgroundColor(getResources().getColor(R.color.yellow));

            }
        }
    }

    /**
     * Returns all eight tab labels to text_color and all eight underline views to white. Each
     * highlight path calls this first, so exactly one tab ends up yellow.
     */
    private void resetTabColors() {
        getBinding().introductionLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().teachingVideoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().postsLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().friendsLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().photoAlbumLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().followLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().followersLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().chatroomLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().followView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().followersView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().chatroomView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs on every return to the screen. It refreshes share content, the update badge, the wallet
     * notification dot, and the permission and member data, so changes made in other screens show
     * up here.
     */
    @Override
    public void onResume() {
        super.onResume();

        getViewModel().getShareContent();

        // The update badge is only recomputed when a newest version has been stored. Otherwise
        // both the badge and isUpToDate keep their previous state.
        String versionid = PrefStore.open(null).get2("newestversion", "").toString();
        if (CommonUtils.isNotEmpty(versionid)) {
            String nowVersion = "" + AppUtils.getVersionNameSafe();

            // Both versions are compared as integers through CommonUtils.toInt. For example, a
            // stored value of 12 against a current value of 11 gives 11 < 12, which shows
            // editIconImage and sets isUpToDate to false. Equal or higher values hide it.
            int intversionid = CommonUtils.toInt(versionid);
            int intnowVersion = CommonUtils.toInt(nowVersion);
            Log.e("__________", versionid + "___________" + intnowVersion);
            if (intnowVersion < intversionid) {
                getBinding().editIconImage.setVisibility(View.VISIBLE);
                isUpToDate = false;
            } else {
                isUpToDate = true;
                getBinding().editIconImage.setVisibility(View.INVISIBLE);

            }
        }


        // The dot shows when any of the wallet-related notification flags is set
        String mantShow = PrefStore.open("user_info").get2("mant_show", "").toString();
        boolean dot = CommonUtils.isNotEmpty(mantShow) && mantShow.equals("1");
        // Each later flag is read only while no earlier one has been found set to "1". The first
        // match is enough to show the dot.
        if (!dot) {

            String memberWithdrawSuccessNotification = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
            dot = CommonUtils.isNotEmpty(memberWithdrawSuccessNotification) && memberWithdrawSuccessNotification.equals("1");
        }

        if (!dot) {

            String memberWalletChangeNotification = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            dot = CommonUtils.isNotEmpty(memberWalletChangeNotification) && memberWalletChangeNotification.equals("1");
        }

        if (dot) {
            getBinding().userDotImage.setVisibility(View.VISIBLE);
        } else {
            getBinding().userDotImage.setVisibility(View.INVISIBLE);
        }

        // Called after the badge logic, so these two requests reload permission and member data
        // every time the screen resumes.
        getViewModel().getAuthrityInfo();
        getViewModel().refreshMemberInfo();
    }

    /**
     * Shows the introduction tab. It scrolls the strip to its start, fully expands the app bar
     * with animation, highlights the tab, and broadcasts fsdfsdfdsfd with id "1" for listeners
     * such as the fragment.
     */
    public void OnScroser1(View view) {
        getBinding().scrollView.scrollTo(0, 0);
        getBinding().appBarLayout.setExpanded(true, true);
        resetTabColors();
        getBinding().introductionLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.yellow));


        HashMap<String, String> map = new HashMap<>();
        map.put("id", "1");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    /**
     * Like OnScroser1, but it collapses the app bar so the content area gets the space, and sends
     * id "2".
     */
    public void OnScroser2(View view) {
        getBinding().scrollView.scrollTo(0, 0);

        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().teachingVideoLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "2");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    /**
     * Posts and friends (OnScroser3 and OnScroser4) collapse the app bar and highlight their tab
     * without scrolling the strip. They send ids "3" and "4".
     */
    public void OnScroser3(View view) {
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().postsLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "3");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    public void OnScroser4(View view) {
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().friendsLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "4");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    /**
     * The last four handlers (OnScroser5 to OnScroser8) first push the strip to its far end, then
     * collapse the app bar, highlight their tab, and send ids "5" to "8".
     */
    public void OnScroser5(View view) {
        getBinding().scrollView.scrollTo(10000, 0);
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().photoAlbumLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "5");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    public void OnScroser6(View view) {
        getBinding().scrollView.scrollTo(10000, 0);
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().followLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().followView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "6");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    public void OnScroser7(View view) {
        getBinding().scrollView.scrollTo(10000, 0);
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().followersLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().followersView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "7");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);

    }

    public void OnScroser8(View view) {
        getBinding().scrollView.scrollTo(10000, 0);
        getBinding().appBarLayout.setExpanded(false, true);
        resetTabColors();
        getBinding().chatroomLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().chatroomView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "8");
        broadcast(Constants.EventType.fsdfsdfdsfd, map);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has the activities above
     * it, this one included, finished. It then receives the "starttype" extra naming the screen to
     * open.
     */
    public void onTimeTable(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.MyTimeTableActivity.name());
        startActivity(intent);

    }


    public void OnInviter(View view) {
        startActivity(new Intent(this, MySharInvitefriendsActivity.class));

    }


    /**
     * Same pattern as onTimeTable, but "starttype" asks MainActivity for the lessons tab.
     */
    public void onMycourse(View view) {
        startActivity(new Intent(this, MainActivity.class).putExtra("starttype", Constants.ActivityName.MyilessonsTabActivity.name()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Passes 2 where OnEditVideo passes 1. The presenter decides what happens after checking the
     * permission.
     */
    public void OnEditIcon(View view) {

        getViewModel().checkModifyPermission(2);
    }

    public void OnEditVideo(View view) {

        getViewModel().checkModifyPermission(1);
    }

    public void OnEditInfo(View view) {

        startActivity(new Intent(this, EditInformationActivity.class));
    }

    /**
     * Opens the avatar full screen. The URL is whatever the presenter last loaded into avatarUrl,
     * and "key" is passed as "2".
     */
    public void OnImageView(View view) {

        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key", "2");
        intent.putExtra("url", getViewModel().avatarUrl);
        startActivity(intent);
    }

    /**
     * The "tag" extra tells SelectTouringActivity which screen launched it.
     */
    public void OnEditTeachlang(View view) {


        Intent intent = new Intent(this, SelectTouringActivity.class);
        intent.putExtra("tag", "MyTeacherContextActivity");
        startActivity(intent);
    }

    public void OnMyWhat(View view) {
        startActivity(new Intent(this, MyWalletActivity.class));

    }

    public void OnNewUser(View view) {
        startActivity(new Intent(this, NewusersListActivity.class));

    }


    public void OnBinding(View view) {

        startActivity(new Intent(this, BindingActivity.class));
    }

    /**
     * The player is also released in onPause. Releasing again here covers the destroy path.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
    }

    /**
     * The presenter's loaded flag chooses the target. When set, the invite tab screen opens;
     * otherwise the plain share-invite screen opens.
     */
    public void OnMyRefer(View view) {
        if (getViewModel().loaded) {
            startActivity(new Intent(this, InviteTabActivity.class));
        } else {
            startActivity(new Intent(this, MySharInvitefriendsActivity.class));
        }
    }

    public void OnMoreDialog(View view) {
        showDialog(view);
    }

    /**
     * Builds a new popup menu each time it is called, fills labels and badges from preferences and
     * presenter state, and shows it below the anchor view. Every item handler dismisses the popup
     * itself, and a tap on the popup's own background also dismisses it.
     */
    public void showDialog(View view) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pop_view = layoutInflater.inflate(R.layout.my_context_diaologs_layout, null);
        // Wrap-content width and match-parent height, so the menu spans down from the anchor.
        final PopupWindow popupWindow = new PopupWindow(pop_view, RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable popup can be dismissed by outside touches
        // and the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView mycontext_set = (TextView) pop_view.findViewById(R.id.mycontext_set);
        mycontext_set.setText(R.string.set);
        pop_view.findViewById(R.id.shar_bule_icon).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.set_bule_icon).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.kefu_views).setVisibility(View.GONE);
        pop_view.findViewById(R.id.help_bule_icon).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.face_bule_icon).setVisibility(View.VISIBLE);
        ((ImageView) pop_view.findViewById(R.id.face_bule_icon)).setImageResource(R.drawable.logo);
        pop_view.findViewById(R.id.face_bule_iffffconss_heid).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.more_share_collection_icon).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.face_bule_iffffconsspj).setVisibility(View.VISIBLE);

        pop_view.findViewById(R.id.essayontextcivity_view_fivepj).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.face_bule_iffffconsspj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(MyTeacherContextActivity.this, AppCommentActivity.class));
            }
        });

        pop_view.findViewById(R.id.face_bule_iffffconss_heid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MyTeacherContextActivity.this, HiddenbyyouActivity.class, null, false);
                popupWindow.dismiss();
            }
        });

        // The stored UI language decides which language the switch item offers. With "zh" stored,
        // it shows the English label and icon; with any other value it shows the Chinese label.
        // With nothing stored, it shows English.
        String language = PrefStore.open(null).get2("language", "").toString();
        String label;
        if (CommonUtils.isNotEmpty(language)) {
            if (language.equals("zh")) {
                label = getString(R.string.en);
                ((ImageView) pop_view.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.en);
            } else {
                label = getString(R.string.zh);
                ((ImageView) pop_view.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.cn);
            }


            ((TextView) pop_view.findViewById(R.id.morelanguage_share)).setText(label);
        } else {

            ((ImageView) pop_view.findViewById(R.id.shar_language_icon)).setImageResource(R.drawable.en);
            ((TextView) pop_view.findViewById(R.id.morelanguage_share)).setText(R.string.en);
        }


        // Switches to the language the item offers. Stored "zh" goes to "en", any other non-empty
        // value goes to "zh", and empty goes to "en". The captured language value is the one read
        // when the popup was built.
        pop_view.findViewById(R.id.morelanguage_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotEmpty(language)) {
                    if (!language.equals("zh")) {
                        getViewModel().switchLanguage("zh");
                    } else {
                        getViewModel().switchLanguage("en");

                    }

                } else {

                    getViewModel().switchLanguage("en");
                }

            }
        });
        ((TextView) pop_view.findViewById(R.id.more_share)).setText(R.string.Sharemypage);
        pop_view.findViewById(R.id.more_share).setVisibility(View.VISIBLE);
        ((TextView) pop_view.findViewById(R.id.mycontext_feedback)).setText(R.string.help);
        ((TextView) pop_view.findViewById(R.id.more_essay)).setText("客服");
        // Shares the logged-in member's page (the member id from Application, not teacherId). When
        // no description was loaded, it fills in a default recommendation text first. It shares
        // with an image when an avatar URL exists and as text otherwise.
        pop_view.findViewById(R.id.more_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isNotEmpty(getViewModel().description)) {
                    getViewModel().description = getString(R.string.ATalkeermemberrecommendedyou);
                }
                if (CommonUtils.isNotEmpty(getViewModel().avatarUrl)) {

                    String imgUrl = MediaFiles.buildImageUrl(getViewModel().avatarUrl);
                    shareContentWithImage(Application.instance2.getMemberId(), getViewModel().nickname, getViewModel().description,
                            imgUrl, Constants.FeedType.member.name());
                } else {
                    shareContent(Application.instance2.getMemberId(), getViewModel().nickname, getViewModel().description,
                            Constants.FeedType.member.name());
                }
                popupWindow.dismiss();
            }
        });
        pop_view.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MyTeacherContextActivity.this, SetActivity.class, null, false);
                popupWindow.dismiss();
            }
        });

        // Mirrors the update check from onResume. When a newer version is stored, the badge
        // appears inside the menu as well.
        if (!isUpToDate) {
            pop_view.findViewById(R.id.read_count_bg_m).setVisibility(View.VISIBLE);
        } else {
            pop_view.findViewById(R.id.read_count_bg_m).setVisibility(View.GONE);

        }
        // Caps the favourites count for display. For example, 150 becomes "99+" and 42 stays "42".
        // The label's existing text then gets " (42) " appended. This does not pile up, because
        // the popup is inflated fresh on each call.
        String read_size = "";
        if (getViewModel().favoritesCount > 99) {
            read_size = "99+";
        } else {
            read_size = "" + getViewModel().favoritesCount;
        }
        ((TextView)pop_view.findViewById(R.id.more_share_collection)).setText(((TextView)pop_view.findViewById(R.id.more_share_collection)).getText().toString() + " ("+read_size+") ");

        pop_view.findViewById(R.id.more_share_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.launchActivity(MyTeacherContextActivity.this, FavoritesActivity.class, null, false);
                popupWindow.dismiss();
            }
        });

        // Picks the help page by the current stored language, read again at click time. "zh" or no
        // stored language opens the default help page, and any other value opens the English one,
        // both in WebViewActivity.
        pop_view.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String language = PrefStore.open(null).get2("language", "").toString();
                if (CommonUtils.isNotEmpty(language)) {
                    if (language.equals("zh")) {

                        startActivity(new Intent(MyTeacherContextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app-host.example/static/help/index.html"));
                    } else {

                        startActivity(new Intent(MyTeacherContextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app-host.example/static/help/index.en.html"));

                    }
                } else {

                    startActivity(new Intent(MyTeacherContextActivity.this, WebViewActivity.class).putExtra("url", "https://www.app-host.example/static/help/index.html"));

                }
                popupWindow.dismiss();

            }
        });



        // The stored unread message count must parse as an int. A value above zero shows the
        // unread badge, while zero, a negative value or an empty value hides it.
        String server_im_message = PrefStore.open("user_info").get2("server_im_message", "").toString();
        if (CommonUtils.isNotEmpty(server_im_message)) {
            if (Integer.parseInt(server_im_message) > 0) {
                pop_view.findViewById(R.id.read_im_bg_m).setVisibility(View.VISIBLE);
            } else {
                pop_view.findViewById(R.id.read_im_bg_m).setVisibility(View.INVISIBLE);
            }
        } else {
            pop_view.findViewById(R.id.read_im_bg_m).setVisibility(View.INVISIBLE);
        }

        // The customer service chat opens only when MycontextActivity.customerId holds a value.
        // Otherwise a toast reports that no one is online. The popup is dismissed in both cases.
        pop_view.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonUtils.isNotEmpty(MycontextActivity.customerId)){
                    Intent intent = new Intent(MyTeacherContextActivity.this, CustomerIMActivity.class);
                    intent.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(intent);
                }else{
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                }
                popupWindow.dismiss();
            }
        });
        pop_view.findViewById(R.id.face_bule_iffffconss).setVisibility(View.VISIBLE);
        pop_view.findViewById(R.id.more_essay_five).setVisibility(View.VISIBLE);

        pop_view.findViewById(R.id.more_essay_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(MyTeacherContextActivity.this,
                        ShieldingListActivity.class);
                startActivity(intent);

                popupWindow.dismiss();
            }
        });

        // A tap on any part of the popup not taken by an item's own listener closes the menu.
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        // Focusable lets the popup take key events and close on back. It is set before
        // showAsDropDown so it takes effect for this showing.
        popupWindow.setFocusable(true);

        // Anchors the menu below the tapped view, shifted 133 pixels upward.
        popupWindow.showAsDropDown(view, 0, -133);
    }

    public void OnBack(View view) {

        finish();
    }

    /**
     * Stops and frees the shared video player whenever the screen leaves the foreground, so
     * playback does not continue behind other screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();
    }


    /**
     * Pager adapter backed by the list passed in from onCreate. Titles come from the enclosing
     * activity's titles list, so this inner class depends on that list being filled before the
     * pager asks for titles.
     */
    public final class TeacherTabsAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TeacherTabsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be within the list. With the single fragment added in onCreate, only
            // position 0 is valid.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Positions 0 to 7 return the title at the same index, and any other position returns null
         * (no title). Only position 0 is requested while the list holds one fragment.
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
                case 3:
                    return titles.get(3);
                case 4:
                    return titles.get(4);
                case 5:
                    return titles.get(5);
                case 6:
                    return titles.get(6);
                case 7:
                    return titles.get(7);
                default:
                    return null;
            }
        }
    }
}
