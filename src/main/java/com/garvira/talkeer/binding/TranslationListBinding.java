/*
 * Binds a layout holding a text view, a list view and an included title layout, with no
 * data-driven bindings of its own. The constructor unpacks a 4-slot array from mapBindings,
 * registers the include as a child binding and invalidates everything. executeBindings() only
 * clears the dirty bits and forwards to the title layout. The view model passed to setViewModel()
 * is stored, but nothing in this class reads it.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.booking.SetMyTimePresenter;

public final class TranslationListBinding extends TranslationListBindingBase  {

    /**
     * Slot 0 is the root, slot 1 is the title include, and slots 2 and 3 are the set_my_time_day
     * and set_my_time_list views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {1}, new int[] {R.layout.title_layout});
        sViewsWithIds.put(R.id.set_my_time_day, 2);
        sViewsWithIds.put(R.id.set_my_time_list, 3);
    }

    /**
     * Only 0x2 is ever set here. The initial -1 keeps the binding dirty until invalidateAll() runs in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    private final TitleLayoutBinding mTitleLayout;
    private final LinearLayout mRoot;

    public TranslationListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private TranslationListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[2], (ListView) bindings[3]);
        mTitleLayout = (TitleLayoutBinding) bindings[1];
        setContainedBinding(mTitleLayout);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, so hasPendingBindings() reports true until the next
            // executeBindings() clears it.
            mDirtyFlags = 0x2L;
        }
        mTitleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // The view model is stored only; nothing in this layout is bound to it.
    @Override
    public final void setViewModel(SetMyTimePresenter viewModel) {
        // No flag is set and no rebind is requested, so this call leaves hasPendingBindings()
        // unchanged.
        this.mViewModel = viewModel;
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flags, since there are no own views to update; the title include
            // still runs on every pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mTitleLayout);
    }
}
