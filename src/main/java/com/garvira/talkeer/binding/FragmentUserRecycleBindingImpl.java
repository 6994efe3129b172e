/*
 * Implements the recycler layout binding with a two-slot view map, in which slot 1 is the
 * pull-load list found by id and slot 0 is the root LinearLayout. The dirty flags serve only to
 * report pending state: invalidateAll marks the binding dirty, and executeBindings just clears the
 * flags because no view here depends on a variable.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.contact.presenter.NoticePresenter;

public final class FragmentUserRecycleBindingImpl extends FragmentUserRecycleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must match the cast in the private constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.user_recycview, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings reports true. The constructor's invalidateAll narrows it
     * to 0x2 until the first executeBindings zeroes it.
     */
    private long mDirtyFlags = -1;
    public FragmentUserRecycleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentUserRecycleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding marked dirty, so one rebind pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final void setUserItem(NoticePresenter UserItem) {
        // Only stores the presenter: it sets no flag and requests no rebind, which fits with
        // executeBindings binding nothing from it.
        this.mUserItem = UserItem;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings turns false once a scheduled
        // rebind has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
