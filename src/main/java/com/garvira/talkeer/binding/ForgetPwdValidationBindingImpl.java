/*
 * Binds the password reset validation layout, which includes a title layout with its own binding.
 * The constructor maps six slots, hands four views to the base class and registers the title
 * binding as contained. invalidateAll, hasPendingBindings and executeBindings each also pass
 * through to that title binding. A rebind points the resend and next buttons at the presenter's
 * activity through two reused listener objects, or clears both listeners when the presenter or its
 * activity is null.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.ForgetPwdValidationPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.ForgetPwdValidationActivity;

public final class ForgetPwdValidationBindingImpl extends ForgetPwdValidationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in all. The include data puts the title layout inside the root view at slot 0
        // and gives its binding slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0
            , new String[] {"title_layout"}
            , new int[] {3}
            , new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Only slots 4 and 5 are found by id; slots 0 to 2 are found by layout tag, so the
        // constructor clears those three tags.
        sViewsWithIds.put(R.id.validaitong_context, 4);
        sViewsWithIds.put(R.id.validation_code_text, 5);
    }
    // views
    private final TitleLayoutBinding titleLayoutBinding;
    private final LinearLayout rootLayout;
    // variables
    private NextListener nextListener;
    private ReSendListener reSendListener;

    public ForgetPwdValidationBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ForgetPwdValidationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes resendButton and slot 2 nextButton, the two views that get click
        // listeners.
        super(bindingComponent, root,
            (TextView) bindings[4]
            , (Button) bindings[1]
            , (EditText) bindings[5]
            , (Button) bindings[2]
            );
        this.titleLayoutBinding = (TitleLayoutBinding) bindings[3];
        // Links the title binding to this one as its container.
        setContainedBinding(this.titleLayoutBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resendButton.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // Leaves both this binding and the title binding dirty, so the first pass wires the
        // buttons and the title.
        invalidateAll();
    }

    // Marks every binding dirty, including the included title layout, and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation on to the title so both layouts rebind in the next pass.
        titleLayoutBinding.invalidateAll();
        requestRebind();
    }

    // Reports whether this binding or the included title layout still has pending changes.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title's pending work counts too, because executeBindings runs it.
        if (titleLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(ForgetPwdValidationPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter change and is tested through the same 0x3 mask as
            // invalidateAll's bit.
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property id 21 before the rebind request.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Applies the pending bindings: wires the button click listeners to the activity.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear in one locked step, so later changes trigger a fresh pass.
            mDirtyFlags = 0;
        }
        NextListener presenterForgetPwdActivityNext = null;
        ReSendListener presenterForgetPwdActivityReSend = null;
        ForgetPwdValidationPresenter presenter = this.presenter;
        ForgetPwdValidationActivity presenterForgetPwdActivity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter, the activity stays null and both listener locals stay null.
                if (presenter != null) {
                    // read presenter.activity
                    presenterForgetPwdActivity = presenter.activity;
                }


                // Both listener objects are reused across passes and only retargeted. With a null
                // activity neither is touched, and both buttons get null listeners below.
                if (presenterForgetPwdActivity != null) {
                    // read presenter.activity::next
                    nextListener = (nextListener == null) ? new NextListener() : nextListener;
                    nextListener.value = presenterForgetPwdActivity;


                    presenterForgetPwdActivityNext = nextListener;
                    // read presenter.activity::reSend
                    reSendListener = (reSendListener == null) ? new ReSendListener() : reSendListener;
                    reSendListener.value = presenterForgetPwdActivity;


                    presenterForgetPwdActivityReSend = reSendListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.resendButton.setOnClickListener(presenterForgetPwdActivityReSend);
            // A null argument removes the button's click listener.
            this.nextButton.setOnClickListener(presenterForgetPwdActivityNext);
        }
        // Runs the title layout's pending bindings after this layout's own, in the same pass.
        executeBindingsOn(titleLayoutBinding);
    }
    // Listener Stub Implementations
    public static final class NextListener implements View.OnClickListener{
        /**
         * Set before the listener is attached to nextButton.
         */
        ForgetPwdValidationActivity value;

        @Override
        public final void onClick(View view) {
            // Forwards the tapped view to the activity's next.
            this.value.next(view); 
        }
    }
    public static final class ReSendListener implements View.OnClickListener{
        /**
         * Set before the listener is attached to resendButton.
         */
        ForgetPwdValidationActivity value;

        @Override
        public final void onClick(View view) {
            // Forwards the tapped view to the activity's reSend.
            this.value.reSend(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
