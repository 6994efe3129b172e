/*
 * Wires the reset-password screen to a ResetPwdPresenter. mapBindings resolves five slots, and
 * executeBindings attaches one cached click listener to resetPasswordOkBtn that calls modifyPwd on
 * the presenter's resetPwdActivity. setPresenter and invalidateAll mark dirtyFlags and request a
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
import com.garvira.talkeer.presentation.login.ResetPwdPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.ResetPwdActivity;

public final class ResetPasswordBinding extends ResetPasswordBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Child binding for the title bar included at slot 2.
     */
    private final TitleLayoutBinding titleBinding;
    private final LinearLayout rootLayout;
    /**
     * Created the first time it is needed and then reused; later rebinds change only its activity
     * field.
     */
    private ResetPasswordBinding.ModifyPwdClickListener confirmListener;
    // bit 0: presenter changed, bit 1: everything invalidated
    private long dirtyFlags;

    public ResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 the confirm button, 2 the title include, and 3 and 4 the
        // two password fields found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] becomes newPasswordEdit and bindings[3] becomes oldPasswordEdit, matching
        // password_reset_newpass and password_reset_pas in the static block.
        super(bindingComponent, root, (Button)bindings[1], (EditText)bindings[4], (EditText)bindings[3]);
        // All bits are set until invalidateAll replaces the value with 2.
        this.dirtyFlags = -1L;
        this.titleBinding = (TitleLayoutBinding)bindings[2];
        this.setContainedBinding(this.titleBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.resetPasswordOkBtn.setTag((Object)null);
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
    public final void setPresenter(ResetPwdPresenter Presenter) {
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
        // Copying and clearing the bits under the lock means bits raised during the pass trigger
        // another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ResetPwdPresenter presenter = this.mPresenter;
        ResetPwdActivity activity = null;
        ResetPasswordBinding.ModifyPwdClickListener modifyPwdClickListener = null;
        // The mask 3 covers both bits. For example, a dirtyFlags of 1 after setPresenter gives 1 &
        // 3 = 1, so the activity is read.
        if ((dirtyFlags & 3L) != 0L && presenter != null) {
            activity = presenter.resetPwdActivity;
        }

        if ((dirtyFlags & 3L) != 0L && activity != null) {
            if (this.confirmListener == null) {
                this.confirmListener = new ResetPasswordBinding.ModifyPwdClickListener();
                modifyPwdClickListener = this.confirmListener;
            } else {
                modifyPwdClickListener = this.confirmListener;
            }

            modifyPwdClickListener.activity = activity;
            modifyPwdClickListener = activity == null ? null : modifyPwdClickListener;
        }

        // With no presenter or no activity, the local stays null, so the button's earlier listener
        // is removed.
        if ((dirtyFlags & 3L) != 0L) {
            this.resetPasswordOkBtn.setOnClickListener(modifyPwdClickListener);
        }

        // The title binding is executed on every pass, whatever dirtyFlags held.
        executeBindingsOn(this.titleBinding);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{2}, new int[]{R.layout.title_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.password_reset_pas, 3);
        viewIds.put(R.id.password_reset_newpass, 4);
    }

    /**
     * Passes the clicked view to the activity's modifyPwd; it is attached only after its activity
     * has been set to a non-null value.
     */
    public static final class ModifyPwdClickListener implements View.OnClickListener {
        ResetPwdActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.modifyPwd(view);
        }
    }
}
