/*
 * Finds the sharing layout's views by id, wraps the included title layout as a child binding and
 * keeps that child in step with this one. Invalidation, the pending check and execution each
 * forward to the child, while setViewModel only stores the presenter.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.sharing.SharePresenter;

public final class SharingBindingImpl extends SharingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root LinearLayout, 1 the included title_layout binding, and 2 to 9
        // are views looked up by id. The setIncludes call says the include sits inside slot 0's
        // layout and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0
            , new String[] {"title_layout"}
            , new int[] {1}
            , new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_sharing_scroll, 2);
        sViewsWithIds.put(R.id.ytimeline, 3);
        sViewsWithIds.put(R.id.hooseafriend, 4);
        sViewsWithIds.put(R.id.hooseachatroom, 5);
        sViewsWithIds.put(R.id.Recently, 6);
        sViewsWithIds.put(R.id.Recently1, 7);
        sViewsWithIds.put(R.id.sharing_listview, 8);
        sViewsWithIds.put(R.id.Recently2, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SharingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the filled 10-slot array that the
        // private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SharingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.garvira.talkeer.presentation.view.widget.MyListView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView1 = (TitleLayoutBinding) bindings[1];
        this.setContainedBinding(this.mboundView1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last because invalidateAll() dereferences mboundView1, which is only assigned above. Calling it
        // earlier would throw a NullPointerException.
        invalidateAll();
    }
    private final TitleLayoutBinding mboundView1;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, which is harmless because 0x2 is the only bit this
                // class ever sets.
                mDirtyFlags = 0x2L;
        }
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's, so a caller that checks
        // hasPendingBindings() also waits for the title layout.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void setViewModel(SharePresenter ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared before the child runs, so an invalidateAll() arriving during the
        // child's pass sets 0x2 again and is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title binding's own pending bindings now, within this pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
