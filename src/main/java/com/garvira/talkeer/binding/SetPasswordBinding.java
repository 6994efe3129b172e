/*
 * Wires the set-password screen to a SetPasswordPresenter. mapBindings resolves four slots, and
 * executeBindings attaches one cached listener to confirmButton that calls onNext on the
 * presenter's setPasswordActivity. setPresenter and invalidateAll mark dirtyFlags and request a
 * rebind. The included title binding is invalidated, polled and executed together with this one.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.SetPasswordPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.SetPaawordActivity;

public final class SetPasswordBinding extends SetPasswordBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Child binding for the title bar included at slot 2.
     */
    private final TitleLayoutBinding titleBinding;
    private final LinearLayout rootLayout;
    /**
     * Created once and reused; each rebind only points it at the current activity.
     */
    private SetPasswordBinding.NextClickListener nextListener;
    // bit 0: presenter changed, bit 1: everything invalidated
    private long dirtyFlags;

    public SetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the confirm button, 2 the title include, and 3 the
        // password field found by the retroeve_password_text id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private SetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button)bindings[1], (EditText)bindings[3]);
        // All bits are set until invalidateAll below replaces the value with 2.
        this.dirtyFlags = -1L;
        this.titleBinding = (TitleLayoutBinding)bindings[2];
        this.setContainedBinding(this.titleBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.confirmButton.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.titleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.titleBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setPresenter(SetPasswordPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and clear happen in one locked step, so a presenter set during the pass
            // raises bit 0 again for the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SetPasswordPresenter presenter = this.mPresenter;
        SetPaawordActivity activity = null;
        SetPasswordBinding.NextClickListener nextClickListener = null;
        // The mask 3 accepts either bit. For example, 2 from invalidateAll gives 2 & 3 = 2, so the
        // activity is looked up even if the presenter did not change.
        if ((dirtyFlags & 3L) != 0L && presenter != null) {
            activity = presenter.setPasswordActivity;
        }

        if ((dirtyFlags & 3L) != 0L && activity != null) {
            if (this.nextListener == null) {
                this.nextListener = new SetPasswordBinding.NextClickListener();
                nextClickListener = this.nextListener;
            } else {
                nextClickListener = this.nextListener;
            }

            nextClickListener.activity = activity;
            nextClickListener = activity == null ? null : nextClickListener;
        }

        // When the presenter or its setPasswordActivity is null, the local is still null here,
        // which removes the button's earlier listener.
        if ((dirtyFlags & 3L) != 0L) {
            this.confirmButton.setOnClickListener(nextClickListener);
        }

        // The title binding is executed on every pass, whatever dirtyFlags held.
        executeBindingsOn(this.titleBinding);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{2}, new int[]{R.layout.title_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.retroeve_password_text, 3);
    }

    /**
     * Passes the clicked view to the activity's onNext; it is attached only once its activity is
     * non-null.
     */
    public static final class NextClickListener implements View.OnClickListener {
        SetPaawordActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onNext(view);
        }
    }
}
