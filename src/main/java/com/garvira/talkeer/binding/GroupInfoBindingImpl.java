/*
 * Collects the views of the group details layout into an 11-slot array and, on each rebind, points
 * three of them at click handlers on the activity the presenter exposes as groupDataActivity.
 * setPresenter and invalidateAll mark bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings takes and clears the bits, then reuses or creates one cached listener per
 * handler, aims it at the activity and installs it. When no activity is reachable, it installs
 * null instead.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.garvira.talkeer.presentation.chat.member.GroupDataPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;

public final class GroupInfoBindingImpl extends GroupInfoBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 10 are found by view id. Slots 0 to 3 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.collapse_toolbar, 4);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mycontext_cover, 5);
        sViewsWithIds.put(com.garvira.talkeer.R.id.toolbar, 6);
        sViewsWithIds.put(com.garvira.talkeer.R.id.group_titles, 7);
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_btn_backs, 8);
        sViewsWithIds.put(com.garvira.talkeer.R.id.tabs, 9);
        sViewsWithIds.put(com.garvira.talkeer.R.id.viewpager, 10);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    // variables
    private GroupAddClickListener mPresenterOnGroupAddAndroidViewViewOnClickListener;
    /**
     * These cached listener objects, one per handler, are created on the first bind that finds an
     * activity and are then only retargeted.
     */
    private ImageClickListener mPresenterOnImageViewAndroidViewViewOnClickListener;
    private ShareClickListener mPresenterOnShareAndroidViewViewOnClickListener;

    public GroupInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 covers slot indexes 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.support.design.widget.TabLayout) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.support.v7.widget.Toolbar) bindings[6]
            , (android.support.v4.view.ViewPager) bindings[10]
            );
        // Clears the mapping tags on slots 0 to 3: Bold, avatarImage, subtitleText and the root.
        this.Bold.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules a first bind so click handling is settled even before a presenter is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the all-ones starting value, with 0x2. The
                // 0x3 mask in executeBindings treats this like a presenter change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPresenter(GroupDataPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The bit is set after mPresenter is stored, so the requested pass sees the new value.
            // The property change is announced before the rebind is queued.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a concurrent setPresenter adds a
            // new bit rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupDataPresenter presenter = mPresenter;
        ShareClickListener presenterOnShareAndroidViewViewOnClickListener = null;
        com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity presenterActivity = null;
        ImageClickListener presenterOnImageViewAndroidViewViewOnClickListener = null;
        GroupAddClickListener presenterOnGroupAddAndroidViewViewOnClickListener = null;

        // For example, invalidateAll gives dirtyFlags 0x2, and 0x2 & 0x3 is 2, so this block runs.
        // With a null presenter or a null groupDataActivity, every listener local stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.groupDataActivity
                    presenterActivity = presenter.groupDataActivity;
                }


                // Cached listener objects are reused across passes and only their target changes,
                // so views that already hold them call the new activity.
                if (presenterActivity != null) {
                    // read presenter::OnImageView
                    presenterOnImageViewAndroidViewViewOnClickListener = (mPresenterOnImageViewAndroidViewViewOnClickListener == null) ? (mPresenterOnImageViewAndroidViewViewOnClickListener = new ImageClickListener()) : mPresenterOnImageViewAndroidViewViewOnClickListener;
                    presenterOnImageViewAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::OnShars
                    presenterOnShareAndroidViewViewOnClickListener = (mPresenterOnShareAndroidViewViewOnClickListener == null) ? (mPresenterOnShareAndroidViewViewOnClickListener = new ShareClickListener()) : mPresenterOnShareAndroidViewViewOnClickListener;
                    presenterOnShareAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::OnGroupAdd
                    presenterOnGroupAddAndroidViewViewOnClickListener = (mPresenterOnGroupAddAndroidViewViewOnClickListener == null) ? (mPresenterOnGroupAddAndroidViewViewOnClickListener = new GroupAddClickListener()) : mPresenterOnGroupAddAndroidViewViewOnClickListener;
                    presenterOnGroupAddAndroidViewViewOnClickListener.value = presenterActivity;
                }
        }
        // Installs the computed listeners, or null to remove click handling when there was no
        // activity.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairings are: Bold calls OnShars, subtitleText calls OnGroupAdd, and avatarImage calls
            // OnImageView.
            this.Bold.setOnClickListener(presenterOnShareAndroidViewViewOnClickListener);
            this.subtitleText.setOnClickListener(presenterOnGroupAddAndroidViewViewOnClickListener);
            this.avatarImage.setOnClickListener(presenterOnImageViewAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class GroupAddClickListener implements View.OnClickListener {
        /**
         * The target activity, assigned in executeBindings before the listener is set on a view.
         */
        GroupDataActivity value;

        @Override
        public final void onClick(View view) {
            value.OnGroupAdd(view);
        }
    }
    public static final class ShareClickListener implements View.OnClickListener {
        GroupDataActivity value;

        @Override
        public final void onClick(View view) {
            value.OnShars(view);
        }
    }
    public static final class ImageClickListener implements View.OnClickListener {
        GroupDataActivity value;

        @Override
        public final void onClick(View view) {
            value.OnImageView(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
