/*
 * Shows another member's teacher profile page with six tabs (introduction, teaching video, posts,
 * friends, photo album, chat room), plus follow, friend, shield, share and report actions.
 * onCreate builds the TeacherHomePresenter and data binding, reads the member id from the intent,
 * redirects for the signed-in member or the customer-service id, and then starts ProfileLoadTask.
 * Each tab click highlights its label and broadcasts event fsdfsdfdsfd with ids "1" to "6" for the
 * six tabs in order. Incoming huagongahusr events carry ids "0" to "5" and highlight the matching
 * tab. onResume reloads the block and friend relations each time the screen returns to the
 * foreground.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.TeacherHomeBinding;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.UnfriendCancelListener;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.UnblockTask;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.InviteFriendTask;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.ProfileLoadTask;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.UnfriendConfirmListener;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.UnfollowCancelListener;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter.UnfollowConfirmListener;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.UserHomeReportActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherHomeActivity extends TalkeerBaseActivity<TeacherHomePresenter, TeacherHomeBinding> {

    /**
     * Static references to the tab labels, set in onCreate. onDestroy clears them only while they
     * still point at this instance's binding, so closing an older instance does not wipe a newer
     * one's references.
     */
    static TextView firstTab;
    static TextView secondTab;

    static TextView thirdTab;
    static TextView fourthTab;
    static TextView fifthTab;
    public TabPagerAdapter pagerAdapter;

    /**
     * Empty until sharing, when an unusable value is replaced by the stock recommendation string.
     */
    String shareText = "";

    /**
     * Read from the "id" intent extra. The share, report, timetable and chat actions all send it
     * as the target member.
     */
    public String memberId = "";
    public String nickname = "";
    public String avatarUrl = "";

    private String pendingText = "";

    /**
     * Read by TabPagerAdapter.getPageTitle by page position, so it must hold an entry for every
     * position from 0 up to the highest requested, at most 5.
     */
    public List<String> tabTitles = new ArrayList<>();

    /**
     * A value of 1 makes the more-menu offer unblock, which runs UnblockTask. Any other value
     * offers shielding through ShieldingActivity.
     */
    public int shieldState = 0;

    @Override
    public void handleBroadcast(String action, Serializable object) {
        // Base handling runs first; only huagongahusr events are handled here. The payload is a
        // HashMap whose "id" value, compared as a string, picks the tab: "0" to "5" map to
        // introduction through chat room. Any other id leaves every tab reset.
        super.handleBroadcast(action, object);

        Object tabId = null;

        if (action.equals(Constants.EventType.huagongahusr.name())) {
            resetTabColours();
            tabId = ((HashMap) object).get("id");
            if (tabId.toString().equals("1")) {

                // Tabs 0 and 1 scroll the strip to its start; tabs 4 and 5 scroll to x=10000,
                // which the horizontal scroll view clamps to its far end. Tabs 2 and 3 keep the
                // current scroll position.
                getBinding().horizontalScroll.scrollTo(0, 0);
                getBinding().teachingVideoText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.yellow));

            } else if (tabId.toString().equals("0")) {
                getBinding().horizontalScroll.scrollTo(0, 0);
                getBinding().introductionText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.yellow));


            } else if (tabId.toString().equals("2")) {
                getBinding().postsText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.yellow));


            } else if (tabId.toString().equals("3")) {
                getBinding().friendsText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.yellow));

            } else if (tabId.toString().equals("4")) {
                getBinding().horizontalScroll.scrollTo(10000, 0);
                getBinding().photoAlbumText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.yellow));


            } else if (tabId.toString().equals("5")) {
                getBinding().horizontalScroll.scrollTo(10000, 0);
                getBinding().chatRoomText.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().chatRoomView.setBackgroundColor(getResources().getColor(R.color.yellow));
            }

        }


    }

    /**
     * Sets all six labels to text_color and all six underline views to white. Every highlight path
     * calls this first, so afterwards only one tab is yellow.
     */
    public void resetTabColours() {
        getBinding().introductionText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().teachingVideoText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().postsText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().friendsText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().photoAlbumText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().chatRoomText.setTextColor(getResources().getColor(R.color.text_color));

        getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.white));
        getBinding().chatRoomView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding is created, because the binding receives it
        // through setViewModel on the next lines.
        viewModel = new TeacherHomePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_teacher_home);
        getBinding().setViewModel(getViewModel());

        firstTab = getBinding().introductionText;
        secondTab = getBinding().teachingVideoText;
        thirdTab = getBinding().postsText;
        fourthTab = getBinding().friendsText;
        fifthTab = getBinding().photoAlbumText;

        // isUsableString guards both equals checks below against a missing or empty extra.
        this.memberId = this.getIntent().getStringExtra("id");
        boolean roomIdIsUsable = StringUtil.isUsableString(memberId);
        if (roomIdIsUsable) {
            // Viewing your own profile hands off to MyTeacherContextActivity with the same id and
            // closes this screen.
            if (this.memberId.equals(Application.instance.getMemberId())) {
                startActivity(new Intent(this, MyTeacherContextActivity.class).putExtra("id", memberId));
                finish();
            }
        }
        // The customer-service member id opens CustomerIMActivity, passing the id as "memberId".
        if (roomIdIsUsable && this.memberId.equals(MycontextActivity.customerId)) {
            finish();
            Intent intent = new Intent(this, CustomerIMActivity.class);
            intent.putExtra("memberId", this.memberId);
            startActivity(intent);
        }
        // Starts loading the profile for memberId through the presenter.
        new ProfileLoadTask(getViewModel(), memberId).execute();
    }

    /**
     * Only this tab expands the app bar; the other five collapse it. The broadcast id is one more
     * than the tab index, so "1" here.
     */
    public void onScrot0(View view) {
        getBinding().appBar.setExpanded(true, true);
        getBinding().horizontalScroll.scrollTo(0, 0);
        resetTabColours();
        getBinding().introductionText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().introductionView.setBackgroundColor(getResources().getColor(R.color.yellow));

        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "1");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);

    }

    public void onScrot1(View view) {
        getBinding().appBar.setExpanded(false, true);
        getBinding().horizontalScroll.scrollTo(0, 0);
        resetTabColours();
        getBinding().teachingVideoText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().teachingVideoView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "2");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);
    }

    /**
     * Tabs 2 and 3 leave the tab strip's scroll position unchanged, unlike the other four tabs.
     */
    public void onScrot2(View view) {
        getBinding().appBar.setExpanded(false, true);
        resetTabColours();
        getBinding().postsText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().postsView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "3");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);
    }

    public void onScrot3(View view) {
        getBinding().appBar.setExpanded(false, true);
        resetTabColours();
        getBinding().friendsText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().friendsView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "4");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);
    }

    /**
     * Besides highlighting, this posts message 43 with a 190 ms delay. When it arrives,
     * delayHandler re-applies the photo-album highlight and overrides any highlight change made in
     * the meantime.
     */
    public void onScrot4(View view) {
        getBinding().horizontalScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);
        resetTabColours();
        getBinding().photoAlbumText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "5");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);
        delayHandler.sendEmptyMessageDelayed(43, 190);
    }

    public void onScrot5(View view) {
        getBinding().horizontalScroll.scrollTo(10000, 0);
        getBinding().appBar.setExpanded(false, true);
        resetTabColours();
        getBinding().chatRoomText.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().chatRoomView.setBackgroundColor(getResources().getColor(R.color.yellow));
        HashMap hashMap = new HashMap<>();
        hashMap.put("id", "6");

        TalkeerBaseActivity.broadcast(Constants.EventType.fsdfsdfdsfd, hashMap);


    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the activity. It handles only message 43.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 43:
                    resetTabColours();
                    getBinding().photoAlbumText.setTextColor(getResources().getColor(R.color.yellow));
                    getBinding().photoAlbumView.setBackgroundColor(getResources().getColor(R.color.yellow));
                    break;

            }
        }
    };

    /**
     * Runs on every return to the foreground, so block and friend state changed on other screens
     * shows up again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getViewModel().loadBlockRelation(this.memberId);
        getViewModel().refreshRelation(this.memberId);
    }

    public void OnFishsf(View view) {
        finish();
    }

    /**
     * If the member is not followed yet, the presenter follows directly. Otherwise a confirmation
     * dialog is shown, and the presenter's listeners receive the dialog so they can dismiss it.
     */
    public void onFocus(View view) {
        if (!getViewModel().isFollowing)
            getViewModel().follow(memberId);
        else {
            TeacherHomePresenter presenter = getViewModel();
            String string = getString(R.string.Suretounfollow);
            AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
            // Outside touches cannot cancel the dialog, so only its two buttons close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The custom layout is installed on the window after show(), because AlertDialog sets
            // up its own content when first shown and would replace an earlier setContentView.
            Window window = dialog.getWindow();

            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
            window.findViewById(R.id.quxiaos).setOnClickListener(new UnfollowCancelListener(presenter, dialog));
            window.findViewById(R.id.queren).setOnClickListener(new UnfollowConfirmListener(presenter, dialog));
        }
    }

    //点击头像放大
    public void onAvactiv(View view) {
        // Opens the full-screen image viewer with key "2" and the avatar URL.
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key", "2");
        intent.putExtra("url", avatarUrl);
        startActivity(intent);
    }

    /**
     * Picks one of three paths: already friends asks to confirm unfriending; an invitation already
     * sent shows a notice; otherwise it sends an invitation.
     */
    public void onAddFends(View view) {
        if (getViewModel().isFriend) {
            TeacherHomePresenter presenter = getViewModel();
            String string = getString(R.string.Suretounfriend);
            AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Window window = dialog.getWindow();

            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
            window.findViewById(R.id.quxiaos).setOnClickListener(new UnfriendCancelListener(presenter, dialog));
            window.findViewById(R.id.queren).setOnClickListener(new UnfriendConfirmListener(presenter, dialog));
        } else if (getViewModel().isInvitationSent) {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Window window = dialog.getWindow();

            window.setContentView(R.layout.alertdialog_activity);
            String string = getString(R.string.Invitationalreadysend);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            // Sending a friend invitation also follows the member.
            new InviteFriendTask(getViewModel(), memberId).execute();
            getViewModel().follow(this.memberId);
        }
    }

    public void OnMoreDialog(View view) {
        showDialogssssss(view);
    }

    /**
     * Builds a full-screen popup with report, share and shield/unblock entries, and anchors it
     * below the tapped view. Each entry's click handler dismisses the popup after starting its
     * action.
     */
    public void showDialogssssss(final View view) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // On older Android versions, PopupWindow handles outside touches and the back key only
        // when it has a background drawable, so one is set here.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        popupView.findViewById(R.id.ckground_coljb).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.home_dynamic_shieldingjb).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.Allmyupcominglessons).setVisibility(View.GONE);
        // Reporting opens UserHomeReportActivity for this member with the nickname as the text.
        // The audit object type is fixed, and the secondary ids and media fields are empty.
        popupView.findViewById(R.id.home_dynamic_shieldingjb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherHomeActivity.this, UserHomeReportActivity.class);
                intent.putExtra("toId", memberId);
                intent.putExtra("auditObjectType", "42323");
                intent.putExtra("firstId", "");
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", nickname);
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.share);
        popupView.findViewById(R.id.home_dynamic).setVisibility(View.VISIBLE);
        ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.shielding);

        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stock recommendation text is used when no share text was set.
                if (!StringUtil.isUsableString(shareText)) {
                    shareText = getString(R.string.ATalkeermemberrecommendedyou);
                }
                // With an avatar, the share carries an image URL built from the avatar by
                // MediaFiles.buildImageUrl; without one, a text-only share is sent. Both share the
                // member's id and nickname as feed type member.
                if (StringUtil.isUsableString(avatarUrl)) {
                    String avatarName = avatarUrl;
                    Integer width = 200;
                    Integer height = 200;
                    Integer size = 98;
                    String imageUrl = MediaFiles.buildImageUrl(avatarName);
                    shareContentWithImage(memberId, nickname, shareText, imageUrl, Constants.FeedType.member.name());
                } else
                    shareContent(memberId, nickname, shareText, Constants.FeedType.member.name());
                popupWindow.dismiss();
            }
        });


        popupView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);


        // Chooses the icon and label from shieldState so the entry matches the action its click
        // handler runs.
        if (shieldState == 1) {
            ((ImageView) popupView.findViewById(R.id.home_shielding)).setImageResource(R.drawable.shielding_false);
            ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.unblock);
        } else {
            ((ImageView) popupView.findViewById(R.id.home_shielding)).setImageResource(R.drawable.shielding_trues);
            ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.shielding);
        }
        popupView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shieldState == 1) {
                    new UnblockTask(getViewModel(), memberId).execute();
                } else {
                    TeacherHomeActivity.this.startActivity(new Intent(TeacherHomeActivity.this, ShieldingActivity.class).putExtra("id", memberId));
                }
                popupWindow.dismiss();
            }
        });


        // The popup view fills the screen, so a tap outside the entries lands here and closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Focusable so the popup receives key events such as back before the activity does.
        popupWindow.setFocusable(true);
        // Drops 26 pixels below the anchor view.
        popupWindow.showAsDropDown(view, 0, 26);
    }

    public void OnTimeTable(View view) {
        // Opens the member's timetable, passing the nickname, the id as "mid" and the avatar.
        Intent intent = new Intent(this, UserTableActivity.class);
        intent.putExtra("nickname", this.nickname);
        intent.putExtra("mid", this.memberId);
        intent.putExtra("avatar", this.avatarUrl);
        startActivity(intent);
    }

    //聊天
    public void onSendMessage(View view) {
        // Opens the one-to-one message screen for this member.
        Intent intent = new Intent(TeacherHomeActivity.this, M2mMsgActivity.class);
        intent.putExtra("memberId", memberId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The identity check ensures only the instance that set the static tab references clears
        // them.
        if (firstTab == getBinding().introductionText) {
            firstTab = null;
            secondTab = null;
            thirdTab = null;
            fourthTab = null;
            fifthTab = null;
        }
        super.onDestroy();
        // The shared video player is released on both pause and destroy, so no playback continues
        // after leaving the screen.
        VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().release();
    }

    /**
     * Serves a fixed list of fragments. The page count is the list size, and getItem returns the
     * fragment at that index.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 5 return the tabTitles entry at the same index; any other position
            // gets a null title.
            switch (position) {
                case 0:
                    return tabTitles.get(0);
                case 1:
                    return tabTitles.get(1);
                case 2:
                    return tabTitles.get(2);
                case 3:
                    return tabTitles.get(3);
                case 4:
                    return tabTitles.get(4);
                case 5:
                    return tabTitles.get(5);
                default: {

                }
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.logError("___positionposition_________", position + "____");
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Static listener that holds its activity explicitly. Whenever any page is selected, it sets
     * the pager back to item 0; the other two callbacks only log.
     */
    public static final class PagerResetListener implements ViewPager.OnPageChangeListener
    {
        final TeacherHomeActivity activity;

        public PagerResetListener(TeacherHomeActivity activity)
        {
            this.activity = activity;
        }

        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            LogUtil.logError("___onPageScrolled__________", position + "________1_____" + positionOffset + "____________" + positionOffsetPixels);
        }

        public final void onPageSelected(int position)
        {
            this.activity.getBinding().viewPager.setCurrentItem(0);
            LogUtil.logError("___onPageScrolled__________", position + "______2_______");
        }

        public final void onPageScrollStateChanged(int state)
        {
            LogUtil.logError("___onPageScrolled__________", state + "______3_______");
        }
    }
}
