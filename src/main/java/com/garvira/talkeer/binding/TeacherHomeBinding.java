/*
 * Declares every view of a teacher home page, from the collapsing app bar, cover image, video view
 * and tab pager to several text-and-view pairs, plus a slot for a TeacherHomePresenter.
 * TeacherHomeBindingImpl looks the views up, passes them to the constructor in a fixed order and
 * stores the presenter through setViewModel. Only the constructor does work here: it copies each
 * argument into the public final field of the same name, so every view is reachable without a
 * lookup once the subclass is built.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.audit.TeacherHomePresenter;
import com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

import org.apmem.tools.layouts.FlowLayout;

public abstract class TeacherHomeBinding extends ViewDataBinding {
    /**
     * Introduction, posts, photo album, teaching video, friends and chat room each come as a
     * TextView plus a View; TeacherHomeBindingImpl takes both from neighbouring slots, for example
     * introductionText from 35 and introductionView from 36.
     */
    public final TextView introductionText;
    public final View introductionView;
    public final TextView MotheName;
    public final TextView postsText;
    public final View postsView;
    public final TextView photoAlbumText;
    public final View photoAlbumView;
    public final HorizontalScrollView horizontalScroll;
    public final TextView teachingVideoText;
    /**
     * Found by its binding tag in slot 10 rather than by an id; its clicks go to the activity's
     * onScrot1.
     */
    public final LinearLayout userInfoLayout;
    public final View teachingVideoView;
    /**
     * Also found by tag, in slot 15; its clicks go to the activity's OnTimeTable.
     */
    public final TextView shareText;
    /**
     * Found by R.id.activity_mycontext_left at slot 48, while the right image comes from slot 47;
     * the binding gives neither one a click listener.
     */
    public final ImageView activityMycontextLeft;
    public final ImageView activityMycontextRight;
    public final FlowLayout tagFlowLayout;
    public final TextView chatRoomText;
    public final View chatRoomView;
    public final CollapsingToolbarLayout collapseToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView friendsText;
    public final View friendsView;
    public final LinearLayout homeUserLayout;
    public final IjkVideoView videoView;
    /**
     * Looked up by R.id.introdu_appbarlayout, so the field name and the layout id differ.
     */
    public final AppBarLayout appBar;
    /**
     * focusText1 and focusText2 share a single click listener in TeacherHomeBindingImpl. addFriendsText1
     * with addFriendsText2, and avatarView1 with avatarView2, do the same.
     */
    public final TextView focusText1;
    public final TextView focusText2;
    public final TextView addFriendsText1;
    public final TextView addFriendsText2;
    /**
     * motherLanguageText comes from R.id.mothe_lan_name and coverImage from R.id.mycontext_cover,
     * so search the layout by those ids, not by the field names, when editing it.
     */
    public final TextView motherLanguageText;
    public final ImageView coverImage;
    /**
     * avatarView1 uses slot 4 and avatarView2 slot 1; clicks on either one reach the activity's
     * onAvactiv.
     */
    public final TeacherImageViewOnline avatarView1;
    public final TextView newTehatSexnannv;
    public final TabLayout tabLayout;
    public final TeacherImageViewOnline avatarView2;
    public final TextView teacherNameText;
    public final TextView teacherlanName;
    public final TextView teacherLanguageText2;
    /**
     * teacherLayout is found by R.id.techaer_teacher and nicknameText by R.id.text_nickname.
     */
    public final LinearLayout teacherLayout;
    public final TextView nicknameText;
    public final Toolbar toolbar;
    public final ViewPager viewPager;
    /**
     * TeacherHomeBindingImpl reads only this presenter's activity field, and only while rebinding.
     */
    protected TeacherHomePresenter mViewModel;

    /**
     * Views are passed by position, and each position is paired with one binding slot in
     * TeacherHomeBindingImpl's super call. For example, userInfoLayout takes slot 10, shareText slot
     * 15 and avatarView2 slot 1. Reordering these parameters without reordering those casts puts views
     * into the wrong fields or fails a cast.
     */
    protected TeacherHomeBinding(android.databinding.DataBindingComponent _bindingComponent, View _root
        , TextView introductionText, View introductionView, TextView MotheName
        , TextView postsText, View postsView, TextView photoAlbumText, View photoAlbumView
        , HorizontalScrollView horizontalScroll, TextView teachingVideoText, LinearLayout userInfoLayout
        , View teachingVideoView, TextView shareText, ImageView activityMycontextLeft
        , ImageView activityMycontextRight, FlowLayout tagFlowLayout, TextView chatRoomText
        , View chatRoomView, CollapsingToolbarLayout collapseToolbar, CoordinatorLayout coordinatorLayout
        , TextView friendsText, View friendsView, LinearLayout homeUserLayout, IjkVideoView videoView
        , AppBarLayout appBar, TextView focusText1, TextView focusText2
        , TextView addFriendsText1, TextView addFriendsText2, TextView motherLanguageText, ImageView coverImage
        , TeacherImageViewOnline avatarView1, TextView newTehatSexnannv, TabLayout tabLayout
        , TeacherImageViewOnline avatarView2, TextView teacherNameText, TextView teacherlanName
        , TextView teacherLanguageText2, LinearLayout teacherLayout, TextView nicknameText
        , Toolbar toolbar, ViewPager viewPager) {
        // The 0 registers no observable fields, so TeacherHomeBindingImpl rebinds only after
        // setViewModel or invalidateAll, never because an observable value changed.
        super(_bindingComponent, _root, 0);
        this.introductionText = introductionText;
        this.introductionView = introductionView;
        this.MotheName = MotheName;
        this.postsText = postsText;
        this.postsView = postsView;
        this.photoAlbumText = photoAlbumText;
        this.photoAlbumView = photoAlbumView;
        this.horizontalScroll = horizontalScroll;
        this.teachingVideoText = teachingVideoText;
        this.userInfoLayout = userInfoLayout;
        this.teachingVideoView = teachingVideoView;
        this.shareText = shareText;
        this.activityMycontextLeft = activityMycontextLeft;
        this.activityMycontextRight = activityMycontextRight;
        this.tagFlowLayout = tagFlowLayout;
        this.chatRoomText = chatRoomText;
        this.chatRoomView = chatRoomView;
        this.collapseToolbar = collapseToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.friendsText = friendsText;
        this.friendsView = friendsView;
        this.homeUserLayout = homeUserLayout;
        this.videoView = videoView;
        this.appBar = appBar;
        this.focusText1 = focusText1;
        this.focusText2 = focusText2;
        this.addFriendsText1 = addFriendsText1;
        this.addFriendsText2 = addFriendsText2;
        this.motherLanguageText = motherLanguageText;
        this.coverImage = coverImage;
        this.avatarView1 = avatarView1;
        this.newTehatSexnannv = newTehatSexnannv;
        this.tabLayout = tabLayout;
        this.avatarView2 = avatarView2;
        this.teacherNameText = teacherNameText;
        this.teacherlanName = teacherlanName;
        this.teacherLanguageText2 = teacherLanguageText2;
        this.teacherLayout = teacherLayout;
        this.nicknameText = nicknameText;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    /**
     * In TeacherHomeBindingImpl this also sets dirty bit 0x1, so the next executeBindings() attaches or removes
     * every click listener.
     */
    public abstract void setViewModel(TeacherHomePresenter viewModel);

}
