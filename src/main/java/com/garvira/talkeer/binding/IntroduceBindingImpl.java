/*
 * Binds the intro layout. Three slots are mapped, the view group and the pager go to the base
 * class, and each rebind attaches to the pager a page change listener built from the presenter's
 * activity. setViewModel marks bit 0x1 and invalidateAll marks bit 0x2. executeBindings clears
 * both under the lock and acts when either was set.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.IntroducePresenter;
import com.garvira.talkeer.presentation.view.activity.misc.IntroduceActivity;
import com.garvira.talkeer.presentation.view.activity.misc.IntroducePageListener;

public final class IntroduceBindingImpl extends IntroduceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 2 is found by id; the root at slot 0 and the pager at slot 1 are found by tag,
        // which is why their tags are cleared below.
        sViewsWithIds.put(R.id.viewGroup, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public IntroduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IntroduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (LinearLayout) bindings[2]
            , (ViewPager) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first pass sets the pager's listener.
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough because the 0x3 mask treats both bits the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Reports whether there are pending changes.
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
    public final void setViewModel(IntroducePresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter change under the same lock executeBindings uses.
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property id 21, then asks for a rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Applies the pending bindings: attaches the activity's page change listener to the pager.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear in one step, so changes made during the pass start another one.
            mDirtyFlags = 0;
        }
        IntroducePresenter presenter = this.presenter;
        IntroducePageListener presenterPageChangeListener = null;
        IntroduceActivity presenterIntroduceActivity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter, the activity stays null and the pager gets a null listener.
                if (presenter != null) {
                    // read presenter.activity
                    presenterIntroduceActivity = presenter.activity;
                }


                if (presenterIntroduceActivity != null) {
                    // A new IntroducePageListener is built on every pass that has an activity, so
                    // the pager's previous listener is replaced rather than retargeted.
                    presenterPageChangeListener = new IntroducePageListener(presenterIntroduceActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener here detaches the previous page change listener.
            this.viewPager.setOnPageChangeListener(presenterPageChangeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
