/*
 * Binds the saved-items list layout together with an included title_layout binding, and has no
 * bound values of its own. A rebind clears this binding's flags and runs the included title
 * binding. Pending state covers both bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.garvira.talkeer.presentation.d.a.g.collections.FavoritesPresenter;

public final class SavedListBindingImpl extends SavedListBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes a title_layout binding at slot 1. The 5 is the total slot
        // count.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {com.garvira.talkeer.R.layout.title_layout});
        // Slots 2 to 4 are located by view id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.swiprefresh_layout, 2);
        sViewsWithIds.put(com.garvira.talkeer.R.id.Nothinghasbeensavedyet, 3);
        sViewsWithIds.put(com.garvira.talkeer.R.id.recycler_v, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final com.garvira.talkeer.binding.TitleLayoutBinding mboundView1;

    public SavedListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SavedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garvira.talkeer.binding.TitleLayoutBinding) bindings[1];
        // Makes the included title binding a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation on so the title views are refreshed as well.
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
        // Pending work in the included title binding counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(FavoritesPresenter Presenter) {
        // Stores the presenter only. Nothing here reads it, so no dirty bit is set and no rebind
        // is requested.
        this.mPresenter = Presenter;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Hands the pass to the included title binding.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
