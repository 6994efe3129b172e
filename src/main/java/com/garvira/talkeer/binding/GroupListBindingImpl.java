/*
 * Binds the list layout together with an included title_layout binding, and has no bindings of its
 * own to refresh. A rebind only clears this binding's flags and passes the work to the included
 * title binding. Pending state is reported if either binding has work left.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.garvira.talkeer.presentation.d.a.g.collections.HiddenPostPresenter;

public final class GroupListBindingImpl extends GroupListBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes one title_layout binding placed at slot 1. The 5 matches the
        // slot count.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {com.garvira.talkeer.R.layout.title_layout});
        // Slots 2 to 4 are found by view id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.swiprefresh_layout, 2);
        sViewsWithIds.put(com.garvira.talkeer.R.id.Nothinghasbeensavedyet, 3);
        sViewsWithIds.put(com.garvira.talkeer.R.id.recycler_v, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final com.garvira.talkeer.binding.TitleLayoutBinding mboundView1;

    public GroupListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garvira.talkeer.binding.TitleLayoutBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full refresh reaches the title views.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included title binding still has some.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(HiddenPostPresenter Presenter) {
        // Only stores the presenter. No dirty bit is set and no rebind is requested, since no view
        // here reads it.
        this.mPresenter = Presenter;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included title binding's pending bindings as part of this pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
