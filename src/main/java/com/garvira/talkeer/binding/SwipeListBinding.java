/*
 * Binds a layout holding a ListView and a SwipeMenuRecyclerView, with no included layouts and
 * nothing bound to them. The presenter is stored but never read here, and a pass does nothing
 * except clear dirtyFlags.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.contact.presenter.MsgCategoryPresenter;
import com.tubb.smrv.SwipeMenuRecyclerView;

public final class SwipeListBinding extends SwipeListBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set. invalidateAll replaces it with 2, and executeBindings clears it to
     * 0.
     */
    private long dirtyFlags = -1L;

    static {
        // This layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeMenuRecycleView, 1);
        sViewsWithIds.put(R.id.swipeMenuRecycleViews, 2);
    }

    public SwipeListBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root is 0, the ListView is 1 and the recycler view is 2.
        this(bindingComponent, view, SwipeListBindingBase.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private SwipeListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (ListView) objArr[1], (SwipeMenuRecyclerView) objArr[2]);
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Leaves the binding pending until its first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass clears the flags. There is no
     * child binding to consult.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Unlike the other bindings, this neither sets a flag nor requests a rebind, since
     * executeBindings never reads the presenter.
     */
    @Override
    public final void setViewModel(MsgCategoryPresenter viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * There is nothing to apply. Clearing the flags only ends hasPendingBindings reporting true.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
