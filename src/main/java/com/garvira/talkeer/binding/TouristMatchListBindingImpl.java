/*
 * Binds the match list layout with an included title_layout binding and wires one click handler.
 * setPresenter and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, and when any is set it aims a cached SelectClickListener at the
 * presenter's activity. It installs that listener on the LinearLayout in slot 1, which has no
 * public field. Every pass, dirty or not, then runs the included title binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.garvira.talkeer.presentation.presenter.touristmatch.EndTouristMatchListPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.EndTouriMatchListActivity;

public final class TouristMatchListBindingImpl extends TouristMatchListBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes title_layout at slot 2. The 8 matches the slot count.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {2},
            new int[] {com.garvira.talkeer.R.layout.title_layout});
        // Slots 3 to 7 are found by view id. Slots 0 and 1 are the tagged layouts whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.user_title_layout, 3);
        sViewsWithIds.put(com.garvira.talkeer.R.id.teacher_type, 4);
        sViewsWithIds.put(com.garvira.talkeer.R.id.swiprefresh_layout, 5);
        sViewsWithIds.put(com.garvira.talkeer.R.id.Nopostsmatchthesearchyet, 6);
        sViewsWithIds.put(com.garvira.talkeer.R.id.recycler_v, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The slot 1 layout, reachable only here, which receives the select click handler.
     */
    private final android.widget.LinearLayout mboundView1;
    private final com.garvira.talkeer.binding.TitleLayoutBinding mboundView11;
    // variables
    private SelectClickListener mPresenterSelectAndroidViewViewOnClickListener;

    public TouristMatchListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 covers slot indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TouristMatchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[7]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.garvira.talkeer.binding.TitleLayoutBinding) bindings[2];
        // Registers the included title binding as a child of this one.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding so a full refresh reaches the title views. The 0x2
        // assignment above replaces the all-ones starting value before any bind.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(EndTouristMatchListPresenter Presenter) {
        this.mPresenter = Presenter;
        // The bit is set after the field is stored, so the requested pass reads the new presenter.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EndTouristMatchListPresenter presenter = mPresenter;
        com.garvira.talkeer.presentation.view.activity.tourist.match.EndTouriMatchListActivity presenterActivity = null;
        SelectClickListener presenterSelectAndroidViewViewOnClickListener = null;

        // Either bit passes the mask. For example, after invalidateAll dirtyFlags is 0x2, and 0x2
        // & 0x3 is 2. A null presenter or a null activity leaves the listener null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.activity
                    presenterActivity = presenter.activity;
                }


                // Reuses the cached listener if present and only retargets it, so a view already
                // holding it calls the new activity.
                if (presenterActivity != null) {
                    // read presenter::OnSelect
                    presenterSelectAndroidViewViewOnClickListener = (mPresenterSelectAndroidViewViewOnClickListener == null) ? (mPresenterSelectAndroidViewViewOnClickListener = new SelectClickListener()) : mPresenterSelectAndroidViewViewOnClickListener;
                    presenterSelectAndroidViewViewOnClickListener.value = presenterActivity;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Null here removes the click handler when no activity was reachable.
            this.mboundView1.setOnClickListener(presenterSelectAndroidViewViewOnClickListener);
        }
        // Runs outside the flag check, so the included binding gets its turn on every pass.
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static final class SelectClickListener implements View.OnClickListener {
        /**
         * The target activity, assigned in executeBindings before the listener is installed.
         */
        EndTouriMatchListActivity value;

        @Override
        public final void onClick(View view) {
            value.OnSelect(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
