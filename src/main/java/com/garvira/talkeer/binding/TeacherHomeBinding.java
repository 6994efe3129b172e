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

/**
 * Holds the teacher home screen's views. Every public field is final and is set once by the
 * constructor.
 */
public abstract class TeacherHomeBinding extends ViewDataBinding {
    public final TextView Introductiontothe;
    public final View Introductiontotheview;
    public final TextView MotheName;
    public final TextView POSTS;
    public final View POSTSviewrs;
    public final TextView Photoalbum;
    public final View Photoalbumsdfsdf;
    public final HorizontalScrollView Scroolserview;
    public final TextView TeachingVideo;
    public final LinearLayout scrotLayout1;
    public final View TeachingVideoviewss;
    public final TextView timetable;
    public final ImageView activityMycontextLeft;
    public final ImageView activityMycontextRight;
    public final FlowLayout asdfdfaflow;
    public final TextView chatroom;
    public final View chatroomRSwfsdf;
    public final CollapsingToolbarLayout collapseToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView friends;
    public final View friendssdsfsdfsd;
    public final LinearLayout homeUserView;
    public final IjkVideoView ijkvideoview;
    public final AppBarLayout introduAppbarlayout;
    /**
     * focustext1 and focustext2 share a single click listener in TeacherHomeBindingImpl. addfents1
     * with addfents2, and avatar1 with avatar2, do the same.
     */
    public final TextView focustext1;
    public final TextView focustext2;
    public final TextView addfents1;
    public final TextView addfents2;
    public final TextView motheLanName;
    public final ImageView mycontextCover;
    public final TeacherImageViewOnline avatar1;
    public final TextView newTehatSexnannv;
    public final TabLayout tabs;
    public final TeacherImageViewOnline avatar2;
    public final TextView teacherName;
    public final TextView teacherlanName;
    public final TextView teachesrLanName;
    public final LinearLayout techaerTeacher;
    public final TextView textNickname;
    public final Toolbar toolbar;
    public final ViewPager viewpager;
    /**
     * Written by the subclass's setViewModel. The subclass reads its activity field to decide
     * whether click handlers are attached at all.
     */
    protected TeacherHomePresenter mViewModel;

    /**
     * Views are passed by position, and each position is paired with one binding slot in
     * TeacherHomeBindingImpl's super call. For example, scrotLayout1 takes slot 10, timetable slot
     * 15 and avatar2 slot 1. Reordering these parameters without reordering those casts puts views
     * into the wrong fields or fails a cast.
     */
    protected TeacherHomeBinding(android.databinding.e _bindingComponent, View _root
        , TextView Introductiontothe, View Introductiontotheview, TextView MotheName
        , TextView POSTS, View POSTSviewrs, TextView Photoalbum, View Photoalbumsdfsdf
        , HorizontalScrollView Scroolserview, TextView TeachingVideo, LinearLayout scrotLayout1
        , View TeachingVideoviewss, TextView timetable, ImageView activityMycontextLeft
        , ImageView activityMycontextRight, FlowLayout asdfdfaflow, TextView chatroom
        , View chatroomRSwfsdf, CollapsingToolbarLayout collapseToolbar, CoordinatorLayout coordinatorLayout
        , TextView friends, View friendssdsfsdfsd, LinearLayout homeUserView, IjkVideoView ijkvideoview
        , AppBarLayout introduAppbarlayout, TextView focustext1, TextView focustext2
        , TextView addfents1, TextView addfents2, TextView motheLanName, ImageView mycontextCover
        , TeacherImageViewOnline avatar1, TextView newTehatSexnannv, TabLayout tabs
        , TeacherImageViewOnline avatar2, TextView teacherName, TextView teacherlanName
        , TextView teachesrLanName, LinearLayout techaerTeacher, TextView textNickname
        , Toolbar toolbar, ViewPager viewpager) {
        // The trailing 0 says this binding tracks no observable local fields.
        super(_bindingComponent, _root, 0);
        this.Introductiontothe = Introductiontothe;
        this.Introductiontotheview = Introductiontotheview;
        this.MotheName = MotheName;
        this.POSTS = POSTS;
        this.POSTSviewrs = POSTSviewrs;
        this.Photoalbum = Photoalbum;
        this.Photoalbumsdfsdf = Photoalbumsdfsdf;
        this.Scroolserview = Scroolserview;
        this.TeachingVideo = TeachingVideo;
        this.scrotLayout1 = scrotLayout1;
        this.TeachingVideoviewss = TeachingVideoviewss;
        this.timetable = timetable;
        this.activityMycontextLeft = activityMycontextLeft;
        this.activityMycontextRight = activityMycontextRight;
        this.asdfdfaflow = asdfdfaflow;
        this.chatroom = chatroom;
        this.chatroomRSwfsdf = chatroomRSwfsdf;
        this.collapseToolbar = collapseToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.friends = friends;
        this.friendssdsfsdfsd = friendssdsfsdfsd;
        this.homeUserView = homeUserView;
        this.ijkvideoview = ijkvideoview;
        this.introduAppbarlayout = introduAppbarlayout;
        this.focustext1 = focustext1;
        this.focustext2 = focustext2;
        this.addfents1 = addfents1;
        this.addfents2 = addfents2;
        this.motheLanName = motheLanName;
        this.mycontextCover = mycontextCover;
        this.avatar1 = avatar1;
        this.newTehatSexnannv = newTehatSexnannv;
        this.tabs = tabs;
        this.avatar2 = avatar2;
        this.teacherName = teacherName;
        this.teacherlanName = teacherlanName;
        this.teachesrLanName = teachesrLanName;
        this.techaerTeacher = techaerTeacher;
        this.textNickname = textNickname;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }
    /**
     * In TeacherHomeBindingImpl this also sets dirty bit 0x1, so the next c() attaches or removes
     * every click listener.
     */
    public abstract void setViewModel(TeacherHomePresenter viewModel);

}
