/*
 * Binds a layout holding a TabLayout and a ViewPager, found by the tabs and viewpager ids, and
 * passes them to TabBindingBase. It has no binding expressions. invalidateAll marks it dirty and
 * requests a rebind, and executeBindings only clears the flag. setViewModel just stores the
 * presenter in mViewModel without marking anything dirty.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.contact.presenter.ContactFendsPresenter;

public final class TabsViewPagerBinding extends TabBindingBase {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 and 2 hold the tab layout and the pager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts at -1; the constructor's call to invalidateAll then sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public TabsViewPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabsViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabLayout) bindings[1],
            (ViewPager) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This replaces the flags instead of OR-ing them, so it drops any earlier bits before
            // requestRebind() runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only clears the flag, and hasPendingBindings() then returns
            // false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void setViewModel(ContactFendsPresenter presenter) {
        // Only stores the presenter, with no dirty bit or rebind request, because executeBindings
        // reads nothing from it.
        this.mViewModel = presenter;
    }
}
