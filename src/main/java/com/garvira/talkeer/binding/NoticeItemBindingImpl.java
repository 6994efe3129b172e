/*
 * Maps the notice row layout into eleven slots and hands them to NoticeItemBindingBase. The dirty
 * flags start at -1, the constructor's invalidateAll() sets them to 2, and the first
 * executeBindings() resets them to 0, after which hasPendingBindings() reports false until the
 * next invalidateAll().
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.tubb.smrv.SwipeMenuLayout;

/**
 * Row binding with no variables: the flags only track whether a pass is pending, and executeBindings() has
 * nothing to apply.
 */
public final class NoticeItemBindingImpl extends NoticeItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 10; slot 0 is the SwipeMenuLayout whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Non-zero from construction, so hasPendingBindings() is true until the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.smContentView, 1);
        sViewsWithIds.put(R.id.fends_item_icon, 2);
        sViewsWithIds.put(R.id.notice_text_view, 3);
        sViewsWithIds.put(R.id.notice_control_layout, 4);
        sViewsWithIds.put(R.id.notice_button_accept, 5);
        sViewsWithIds.put(R.id.notice_button_Refused, 6);
        sViewsWithIds.put(R.id.accepting_state, 7);
        sViewsWithIds.put(R.id.notice_layout_text_tiem, 8);
        sViewsWithIds.put(R.id.smMenuViewRight, 9);
        sViewsWithIds.put(R.id.btnDelete, 10);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a refresh; hasPendingBindings() reports it until executeBindings() clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The only work is resetting the flags under the lock, which makes hasPendingBindings() return
     * false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public NoticeItemBindingImpl(android.databinding.DataBindingComponent component, View view) {
        // 11 slots: slot 0 plus the ten ids listed above.
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private NoticeItemBindingImpl(android.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextView) bindings[7], (TextView) bindings[10], (ImageView) bindings[2], (Button) bindings[5], (Button) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[8], (TextView) bindings[3], (LinearLayout) bindings[1], (LinearLayout) bindings[9], (SwipeMenuLayout) bindings[0]);
        this.swipeMenuLayout.setTag(null);
        setRootTag(view);
        // Sets the flags to 2 and requests the first rebind.
        invalidateAll();
    }
}
