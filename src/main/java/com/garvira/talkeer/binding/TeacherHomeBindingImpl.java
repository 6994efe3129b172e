/*
 * Looks up the fifty slots of the teacher home layout in one pass, hands most views to the base
 * class fields and wires click handling in executeBindings(). A long dirty flag guarded by
 * synchronized(this) records why a rebind is due: setViewModel sets bit 0x1 and invalidateAll sets
 * 0x2. Each pass reads the presenter's activity and, when there is one, points a cached listener
 * per handler at it before attaching the listeners to their views. Clicks work only after the
 * presenter is set and the scheduled executeBindings() has run.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.audit.TeacherHomePresenter;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;

/**
 * Binds the teacher home layout and routes 16 clickable views to TeacherHomeActivity handlers
 * through cached listener objects. Clicks only reach a handler after a presenter with a non-null
 * activity has been set and executeBindings() has run.
 */
public final class TeacherHomeBindingImpl extends TeacherHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout id to the slot that mapBindings fills when it meets a view with that id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so hasPendingBindings() checks only this binding's own flags.
        sIncludes = null;
        // Slots 17 to 49 are found by view id. Slots 1 to 16 have no entry here, and they are
        // exactly the views whose tag the constructor clears and that receive click listeners in
        // executeBindings().
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the casts in the private constructor, and the highest
        // slot, 49, is why mapBindings is asked for 50 entries; a new slot 50 would need that
        // count raised to 51.
        sViewsWithIds.put(R.id.coordinatorLayout, 17);
        sViewsWithIds.put(R.id.introdu_appbarlayout, 18);
        sViewsWithIds.put(R.id.collapse_toolbar, 19);
        sViewsWithIds.put(R.id.mycontext_cover, 20);
        sViewsWithIds.put(R.id.techaer_teacher, 21);
        sViewsWithIds.put(R.id.ijkvideoview, 22);
        sViewsWithIds.put(R.id.teacher_name, 23);
        sViewsWithIds.put(R.id.new_tehat_sexnannv, 24);
        sViewsWithIds.put(R.id.Mothe_name, 25);
        sViewsWithIds.put(R.id.mothe_lan_name, 26);
        sViewsWithIds.put(R.id.teacherlan_name, 27);
        sViewsWithIds.put(R.id.teachesr_lan_name, 28);
        sViewsWithIds.put(R.id.asdfdfaflow, 29);
        sViewsWithIds.put(R.id.home_user_view, 30);
        sViewsWithIds.put(R.id.text_nickname, 31);
        sViewsWithIds.put(R.id.toolbar, 32);
        sViewsWithIds.put(R.id.tabs, 33);
        sViewsWithIds.put(R.id.Scroolserview, 34);
        sViewsWithIds.put(R.id.Introductiontothe, 35);
        sViewsWithIds.put(R.id.Introductiontotheview, 36);
        sViewsWithIds.put(R.id.TeachingVideo, 37);
        sViewsWithIds.put(R.id.TeachingVideoviewss, 38);
        sViewsWithIds.put(R.id.POSTS, 39);
        sViewsWithIds.put(R.id.POSTSviewrs, 40);
        sViewsWithIds.put(R.id.friends, 41);
        sViewsWithIds.put(R.id.friendssdsfsdfsd, 42);
        sViewsWithIds.put(R.id.Photoalbum, 43);
        sViewsWithIds.put(R.id.Photoalbumsdfsdf, 44);
        sViewsWithIds.put(R.id.chatroom, 45);
        sViewsWithIds.put(R.id.chatroomRSwfsdf, 46);
        sViewsWithIds.put(R.id.activity_mycontext_right, 47);
        sViewsWithIds.put(R.id.activity_mycontext_left, 48);
        sViewsWithIds.put(R.id.viewpager, 49);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Together with the root RelativeLayout in mboundView0, which gets no listener, these private
     * fields hold views that have no public field and are kept only to receive clicks: 9 and 11 to
     * 14 get screenshot handlers, 16 onSendMessage, 7 OnFishsf and 8 OnMoreDialog.
     */
    private final android.widget.LinearLayout mboundView11;
    private final android.widget.LinearLayout mboundView12;
    private final android.widget.LinearLayout mboundView13;
    private final android.widget.LinearLayout mboundView14;
    private final android.widget.TextView mboundView16;
    private final android.widget.ImageView mboundView7;
    private final android.widget.ImageView mboundView8;
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.TimeTableClickListener mPresenterOnTimeTableAndroidViewViewOnClickListener;
    /**
     * Like the TimeTable field above, each listener field is filled lazily, once, on the first
     * pass that finds a non-null activity; later passes reuse the object and only overwrite its
     * activity field.
     */
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.MoreDialogClickListener mPresenterOnMoreDialogAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot1ClickListener mPresenterOnScrot1AndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.FishClickListener mPresenterOFishsfAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.FocusClickListener mPresenterOnFocusAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.SendMessageClickListener mPresenterOnSendMessageAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.AddFriendsClickListener mPresenterOnAddFendsAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot4ClickListener mPresenterOnScrot4AndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.AvatarClickListener mPresenterOnAvactivAndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot5ClickListener mPresenterOnScrot5AndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot2ClickListener mPresenterOnScrot2AndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot3ClickListener mPresenterOnScrot3AndroidViewViewOnClickListener;
    private com.garvira.talkeer.binding.TeacherHomeBindingImpl.Screenshot0ClickListener mPresenterOnScrot0AndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view once, placing each view found by id or by tag into a 50-slot
     * array that the private constructor then casts.
     */
    public TeacherHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root RelativeLayout, and slots not passed to super are kept in the private
     * mboundView fields; for instance bindings[35] becomes introductionText and bindings[1]
     * avatarView2. A wrong slot or type here fails with a ClassCastException when the binding is
     * built.
     */
    private TeacherHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[44]
            , (android.widget.HorizontalScrollView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[47]
            , (org.apmem.tools.layouts.FlowLayout) bindings[29]
            , (android.widget.TextView) bindings[45]
            , (android.view.View) bindings[46]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[19]
            , (android.support.design.widget.CoordinatorLayout) bindings[17]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[42]
            , (android.widget.LinearLayout) bindings[30]
            , (com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView) bindings[22]
            , (android.support.design.widget.AppBarLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.support.design.widget.TabLayout) bindings[33]
            , (com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.support.v7.widget.Toolbar) bindings[32]
            , (android.support.v4.view.ViewPager) bindings[49]
            );
        // Tags on the views found by tag are cleared once mapBindings has read them, leaving each
        // such view's tag null.
        this.userInfoLayout.setTag(null);
        this.shareText.setTag(null);
        this.focusText1.setTag(null);
        this.focusText2.setTag(null);
        this.addFriendsText1.setTag(null);
        this.addFriendsText2.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.avatarView1.setTag(null);
        this.avatarView2.setTag(null);
        // setRootTag ties this binding to the root view so the library can find the binding from
        // that view later.
        this.setRootTag(root);
        // Runs after every field is assigned and leaves only bit 0x2 pending. The first executeBindings()
        // therefore sets all click listeners even if no view model was ever given, and sets them
        // to null in that case.
        invalidateAll();
    }

    /**
     * With no included bindings, only this binding's flag has to be set before a rebind is
     * requested.
     */
    @Override
    public final void invalidateAll() {
        // mDirtyFlags starts as all ones, and this call from the constructor replaces it with 0x2
        // before any pass can run; every later read and write of it is inside synchronized(this).
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1. That is harmless here,
                // because executeBindings() treats either bit the same way.
                mDirtyFlags = 0x2L;
        }
        // requestRebind() asks the library to run executeBindings() later rather than at once, so
        // several invalidations before that run collapse into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reading under the same lock as the writers gives a consistent answer; right after
        // construction this returns true because of the 0x2 set there.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final void setViewModel(TeacherHomePresenter ViewModel) {
        // The field is written before the lock is taken, so a pass that later sees bit 0x1 under
        // that lock also sees the new presenter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. For example, flags at 0 after a pass become
            // 0x1, and executeBindings() then sees 0x1 & 0x3 = 1, which is non-zero, so the listeners are
            // redone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // A presenter set several times before a pass runs is bound once, with the last value,
        // because the pass reads mViewModel only when it runs.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setViewModel or invalidateAll
        // during this pass sets a fresh bit and schedules another pass instead of being lost. For
        // example, if setViewModel runs mid-pass, mDirtyFlags goes from 0 to 0x1 and one more pass
        // follows.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both blocks below use the same presenter even if setViewModel
        // runs meanwhile.
        TeacherHomePresenter viewModel = mViewModel;
        // Either bit 0x1 (new view model) or bit 0x2 (from invalidateAll()) triggers the rebind. The other
        // bits of the all-ones starting value are ignored.
        long viewModelDirty = dirtyFlags & 0x3L;
        // Every listener starts as null and stays null when no activity is found; the views below
        // then receive null, which removes any listener an earlier pass set. For example,
        // setViewModel(null) sets 0x1, the pass finds no activity, and all 16 views lose their
        // listeners.
        TimeTableClickListener timeTableListener = null;
        MoreDialogClickListener moreDialogListener = null;
        Screenshot1ClickListener screenshot1Listener = null;
        FishClickListener fishListener = null;
        FocusClickListener focusListener = null;
        SendMessageClickListener sendMessageListener = null;
        AddFriendsClickListener addFriendsListener = null;
        Screenshot4ClickListener screenshot4Listener = null;
        AvatarClickListener avatarListener = null;
        Screenshot5ClickListener screenshot5Listener = null;
        Screenshot2ClickListener screenshot2Listener = null;
        Screenshot3ClickListener screenshot3Listener = null;
        Screenshot0ClickListener screenshot0Listener = null;

        if (viewModelDirty != 0) {
            // A null presenter and a presenter whose activity is null end the same way, with
            // activity left null.
            TeacherHomeActivity activity = null;
            if (viewModel != null) {
                activity = viewModel.activity;
            }
            // cached listeners are reused and pointed at the current activity; without one they all stay null
            if (activity != null) {
                if (mPresenterOnTimeTableAndroidViewViewOnClickListener == null) {
                    mPresenterOnTimeTableAndroidViewViewOnClickListener = new TimeTableClickListener();
                }
                timeTableListener = mPresenterOnTimeTableAndroidViewViewOnClickListener;
                // Reassigning activity on every pass keeps each cached listener pointing at the
                // presenter's current activity. When a later pass finds no activity, these objects
                // keep the old reference but are no longer attached to any view.
                timeTableListener.activity = activity;
                if (mPresenterOnMoreDialogAndroidViewViewOnClickListener == null) {
                    mPresenterOnMoreDialogAndroidViewViewOnClickListener = new MoreDialogClickListener();
                }
                moreDialogListener = mPresenterOnMoreDialogAndroidViewViewOnClickListener;
                moreDialogListener.activity = activity;
                if (mPresenterOnScrot1AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot1AndroidViewViewOnClickListener = new Screenshot1ClickListener();
                }
                screenshot1Listener = mPresenterOnScrot1AndroidViewViewOnClickListener;
                screenshot1Listener.activity = activity;
                if (mPresenterOFishsfAndroidViewViewOnClickListener == null) {
                    mPresenterOFishsfAndroidViewViewOnClickListener = new FishClickListener();
                }
                fishListener = mPresenterOFishsfAndroidViewViewOnClickListener;
                fishListener.activity = activity;
                if (mPresenterOnFocusAndroidViewViewOnClickListener == null) {
                    mPresenterOnFocusAndroidViewViewOnClickListener = new FocusClickListener();
                }
                focusListener = mPresenterOnFocusAndroidViewViewOnClickListener;
                focusListener.activity = activity;
                if (mPresenterOnSendMessageAndroidViewViewOnClickListener == null) {
                    mPresenterOnSendMessageAndroidViewViewOnClickListener = new SendMessageClickListener();
                }
                sendMessageListener = mPresenterOnSendMessageAndroidViewViewOnClickListener;
                sendMessageListener.activity = activity;
                if (mPresenterOnAddFendsAndroidViewViewOnClickListener == null) {
                    mPresenterOnAddFendsAndroidViewViewOnClickListener = new AddFriendsClickListener();
                }
                addFriendsListener = mPresenterOnAddFendsAndroidViewViewOnClickListener;
                addFriendsListener.activity = activity;
                if (mPresenterOnScrot4AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot4AndroidViewViewOnClickListener = new Screenshot4ClickListener();
                }
                screenshot4Listener = mPresenterOnScrot4AndroidViewViewOnClickListener;
                screenshot4Listener.activity = activity;
                if (mPresenterOnAvactivAndroidViewViewOnClickListener == null) {
                    mPresenterOnAvactivAndroidViewViewOnClickListener = new AvatarClickListener();
                }
                avatarListener = mPresenterOnAvactivAndroidViewViewOnClickListener;
                avatarListener.activity = activity;
                if (mPresenterOnScrot5AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot5AndroidViewViewOnClickListener = new Screenshot5ClickListener();
                }
                screenshot5Listener = mPresenterOnScrot5AndroidViewViewOnClickListener;
                screenshot5Listener.activity = activity;
                if (mPresenterOnScrot2AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot2AndroidViewViewOnClickListener = new Screenshot2ClickListener();
                }
                screenshot2Listener = mPresenterOnScrot2AndroidViewViewOnClickListener;
                screenshot2Listener.activity = activity;
                if (mPresenterOnScrot3AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot3AndroidViewViewOnClickListener = new Screenshot3ClickListener();
                }
                screenshot3Listener = mPresenterOnScrot3AndroidViewViewOnClickListener;
                screenshot3Listener.activity = activity;
                if (mPresenterOnScrot0AndroidViewViewOnClickListener == null) {
                    mPresenterOnScrot0AndroidViewViewOnClickListener = new Screenshot0ClickListener();
                }
                screenshot0Listener = mPresenterOnScrot0AndroidViewViewOnClickListener;
                screenshot0Listener.activity = activity;
            }
        }
        // Uses the same test as above, so listeners are only touched on a pass caused by bit 0x1
        // or 0x2; a pass with neither bit leaves the existing listeners in place.
        if (viewModelDirty != 0) {
            // Screenshot handlers follow slot order. Slot 9 calls onScrot0, slot 10 (userInfoLayout)
            // onScrot1, and slots 11 to 14 onScrot2 to onScrot5.
            this.userInfoLayout.setOnClickListener(screenshot1Listener);
            // shareText's clicks reach the activity's OnTimeTable.
            this.shareText.setOnClickListener(timeTableListener);
            // One FocusClickListener instance serves both focus texts. Likewise, a single instance
            // each is shared by addFriendsText1/addFriendsText2 and avatarView1/avatarView2.
            this.focusText1.setOnClickListener(focusListener);
            this.focusText2.setOnClickListener(focusListener);
            this.addFriendsText1.setOnClickListener(addFriendsListener);
            this.addFriendsText2.setOnClickListener(addFriendsListener);
            this.mboundView11.setOnClickListener(screenshot2Listener);
            this.mboundView12.setOnClickListener(screenshot3Listener);
            this.mboundView13.setOnClickListener(screenshot4Listener);
            this.mboundView14.setOnClickListener(screenshot5Listener);
            this.mboundView16.setOnClickListener(sendMessageListener);
            this.mboundView7.setOnClickListener(fishListener);
            this.mboundView8.setOnClickListener(moreDialogListener);
            this.mboundView9.setOnClickListener(screenshot0Listener);
            this.avatarView1.setOnClickListener(avatarListener);
            this.avatarView2.setOnClickListener(avatarListener);
        }
    }
    // Listener Stub Implementations
    public static final class TimeTableClickListener implements android.view.View.OnClickListener{
        /**
         * Each listener class forwards onClick to one TeacherHomeActivity method and passes the
         * clicked view along, so a listener shared by two views lets the handler tell them apart
         * by its argument. This activity field is package-private and is set in executeBindings()
         * before the listener is attached; this class serves shareText in slot 15.
         */
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            // activity is non-null here for listeners attached by executeBindings(), since it
            // assigns a non-null activity before attaching them.
            this.activity.OnTimeTable(callbackArg_0);
        }
    }
    /**
     * Attached only to the private ImageView in slot 8.
     */
    public static final class MoreDialogClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.OnMoreDialog(callbackArg_0);
        }
    }
    /**
     * Attached only to userInfoLayout in slot 10.
     */
    public static final class Screenshot1ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot1(callbackArg_0);
        }
    }
    /**
     * Attached only to the private ImageView in slot 7.
     */
    public static final class FishClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.OnFishsf(callbackArg_0);
        }
    }
    /**
     * Shared by focusText1 in slot 2 and focusText2 in slot 5.
     */
    public static final class FocusClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onFocus(callbackArg_0);
        }
    }
    /**
     * Attached only to the private TextView in slot 16.
     */
    public static final class SendMessageClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onSendMessage(callbackArg_0);
        }
    }
    /**
     * Shared by addFriendsText1 in slot 3 and addFriendsText2 in slot 6, and calls onAddFends.
     */
    public static final class AddFriendsClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onAddFends(callbackArg_0);
        }
    }
    /**
     * Attached only to the private LinearLayout in slot 13.
     */
    public static final class Screenshot4ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot4(callbackArg_0);
        }
    }
    /**
     * Shared by avatarView1 in slot 4 and avatarView2 in slot 1.
     */
    public static final class AvatarClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onAvactiv(callbackArg_0);
        }
    }
    /**
     * Attached only to the private LinearLayout in slot 14.
     */
    public static final class Screenshot5ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot5(callbackArg_0);
        }
    }
    /**
     * Attached only to the private LinearLayout in slot 11.
     */
    public static final class Screenshot2ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot2(callbackArg_0);
        }
    }
    /**
     * Attached only to the private LinearLayout in slot 12.
     */
    public static final class Screenshot3ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot3(callbackArg_0);
        }
    }
    /**
     * Attached only to the private LinearLayout in slot 9, the one screenshot target outside slots
     * 10 to 14.
     */
    public static final class Screenshot0ClickListener implements android.view.View.OnClickListener{
        com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity activity;

        @Override
        public final void onClick(android.view.View callbackArg_0) {
            this.activity.onScrot0(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
