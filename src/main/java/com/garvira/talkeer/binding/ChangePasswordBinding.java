/*
 * Binds the change-password layout. Views found by mapBindings are either handed to
 * PublishFormBinding or kept here. A ChangePasswordPresenter set through setModel supplies the
 * activity whose onSetPwd handles clicks on the submit button. setModel and invalidateAll set bits
 * in dirtyFlags under the object lock and request a rebind; executeBindings later takes and clears
 * those bits, builds or clears the click listener, then runs the included title layout's bindings.
 * Because the title layout binding is registered as a child, invalidation and pending checks also
 * reach it.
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
import com.garvira.talkeer.presentation.settings.ChangePasswordPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ChangePasswordActivity;

public final class ChangePasswordBinding extends PublishFormBinding {
    /**
     * One include is described: at slot 0 the title_layout include is stored at index 2 of the
     * six-entry bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns six slots; every index used below must
        // agree with the include and ID tables filled in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, 1 the button, 2 the include and 3 to 5 the EditTexts found by ID;
        // the casts follow the parent constructor's parameter order, not index order.
        super(bindingComponent, root, (EditText)bindings[4]
            , (EditText)bindings[5]
            , (EditText)bindings[3]
            , (Button)bindings[1]
            );
        this.titleLayout = (TitleLayoutBinding) bindings[2];
        this.setContainedBinding(titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags on the mapped views are cleared after mapping, and setRootTag then links the root
        // view to this binding.
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full pass; since the constructor calls this method, the first
                // executeBindings sees 0x2 & 0x3 != 0 and sets the listener.
                dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(ChangePasswordPresenter Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; OR keeps any bit already pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setModel call made while views
            // are updating leaves a fresh bit for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener androidViewViewOnClickListenerChangePasswordActivityOnSetPwd = null;
        ChangePasswordActivity activity = null;
        ChangePasswordPresenter Model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    activity = Model.activity;
                }

                // the listener stays null while no activity is bound
                if (activity != null) {
                    // The listener object is created on first use and retargeted on later passes,
                    // so switching presenters reuses the same instance.
                    androidViewViewOnClickListenerChangePasswordActivityOnSetPwd = (((setPwdListener == null) ? (setPwdListener = new SetPwdClickListener()) : setPwdListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model or null activity this passes null, which removes any earlier click
            // handler.
            this.submitButton.setOnClickListener(androidViewViewOnClickListenerChangePasswordActivityOnSetPwd);
        }
        executeBindingsOn(this.titleLayout);
    }

    public static final class SetPwdClickListener implements View.OnClickListener{
        private ChangePasswordActivity value;
        public SetPwdClickListener setValue(ChangePasswordActivity value) {
            this.value = value;
            // Returns null for a null target so the caller installs no listener rather than one
            // whose onClick would dereference null.
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            this.value.onSetPwd(arg0); 
        }
    }
    private SetPwdClickListener setPwdListener;
    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"},
                    new int[] {2},
                    new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_paddword, 3);
        sViewsWithIds.put(R.id.change_passwords, 4);
        sViewsWithIds.put(R.id.change_passwordss, 5);
    }
}
