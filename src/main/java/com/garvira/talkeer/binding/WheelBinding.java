/*
 * Maps a wheel picker layout with cancel and confirm buttons and exposes the views through the
 * base class. No variables are bound, so executeBindings only clears the dirty flag, and
 * hasPendingBindings reports true only until the first pass.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.WheelView;

public final class WheelBinding extends WheelBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1-3 are the cancel button, the confirm button and the wheel view, all found by id;
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.wheel_cancel, 1);
        sViewsWithIds.put(R.id.wheel_confirm, 2);
        sViewsWithIds.put(R.id.user_whereview, 3);
    }

    /**
     * All bits set only until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;

    public WheelBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: the root plus the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WheelBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, (WheelView) bindings[3],
                (Button) bindings[1], (Button) bindings[2]);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because there are no variables whose changes need separate
            // tracking.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flag is all that makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
