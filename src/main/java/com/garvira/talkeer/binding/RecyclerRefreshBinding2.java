/*
 * Concrete RecyclerLayoutBinding for a three-slot layout made of the root, the swipe-refresh
 * container and the recycler view. It wires nothing to the views, and its dirty flags only track
 * whether a pass is pending.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class RecyclerRefreshBinding2 extends RecyclerLayoutBinding
{
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are found by ID; slot 0 is the root.
        RecyclerRefreshBinding2.viewsWithIds.put(R.id.swiprefresh_layout, 1);
        RecyclerRefreshBinding2.viewsWithIds.put(R.id.recycler_v, 2);
    }
    
    public RecyclerRefreshBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, RecyclerRefreshBinding2.includes, RecyclerRefreshBinding2.viewsWithIds));
    }

    private RecyclerRefreshBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, (LoadMoreRecyclerView) array[2], (SwipeRefreshLayout) array[1]);
        // Replaced with 2 by invalidateAll below, which also requests the first pass.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) array[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void setRecyclerModel(final DynamicPresenter model) {
        // Only stores the presenter. No bit is set and no rebind is requested, so this call does
        // not change hasPendingBindings.
        this.model = model;
    }
    
    @Override
    public void executeBindings() {
        // A pass only clears the flags, after which hasPendingBindings returns false; no view is
        // touched.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
