package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.IntroducePresenter;
import com.garvira.talkeer.presentation.view.activity.misc.IntroduceActivity;
import com.garvira.talkeer.presentation.view.activity.misc.IntroduceActivity$1;

public final class IntroduceBindingImpl extends IntroduceBinding {

    private static final ViewDataBinding.b sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewGroup, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public IntroduceBindingImpl(android.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IntroduceBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (LinearLayout) bindings[2]
            , (ViewPager) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        a(root);
        d();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void d() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        f();
    }

    // Reports whether there are pending changes.
    @Override
    public final boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPresenter(IntroducePresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(21);
        super.f();
    }

    // Applies the pending bindings: attaches the activity's page change listener to the pager.
    @Override
    public final void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntroducePresenter presenter = this.presenter;
        IntroduceActivity$1 presenterPageChangeListener = null;
        IntroduceActivity presenterIntroduceActivity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.introduceActivity
                    presenterIntroduceActivity = presenter.introduceActivity;
                }


                if (presenterIntroduceActivity != null) {
                    presenterPageChangeListener = new IntroduceActivity$1(presenterIntroduceActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.viewPager.setOnPageChangeListener(presenterPageChangeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
