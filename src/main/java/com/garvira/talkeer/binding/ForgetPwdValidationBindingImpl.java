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

    private static final ViewDataBinding.b sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.b(6);
        sIncludes.a(
            0
            , new String[] {}
            , new int[] {}
            , new int[] {});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.validaitong_context, 4);
        sViewsWithIds.put(R.id.validation_code_text, 5);
    }
    // views
    private final TitleLayoutBinding titleLayoutBinding;
    private final LinearLayout rootLayout;
    // variables
    private NextListener nextListener;
    private ReSendListener reSendListener;

    public ForgetPwdValidationBindingImpl(android.databinding.e bindingComponent,
            View root) {
        this(bindingComponent, root, a(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ForgetPwdValidationBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (TextView) bindings[4]
            , (Button) bindings[1]
            , (EditText) bindings[5]
            , (Button) bindings[2]
            );
        this.titleLayoutBinding = (TitleLayoutBinding) bindings[3];
        b(this.titleLayoutBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resendButton.setTag(null);
        this.nextButton.setTag(null);
        a(root);
        d();
    }

    // Marks every binding dirty, including the included title layout, and schedules a rebind.
    @Override
    public final void d() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        titleLayoutBinding.d();
        f();
    }

    // Reports whether this binding or the included title layout still has pending changes.
    @Override
    public final boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayoutBinding.e()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(ForgetPwdValidationPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(21);
        super.f();
    }

    // Applies the pending bindings: wires the button click listeners to the activity.
    @Override
    public final void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NextListener presenterForgetPwdActivityNext = null;
        ReSendListener presenterForgetPwdActivityReSend = null;
        ForgetPwdValidationPresenter presenter = this.presenter;
        ForgetPwdValidationActivity presenterForgetPwdActivity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.forgetPwdActivity
                    presenterForgetPwdActivity = presenter.forgetPwdActivity;
                }


                if (presenterForgetPwdActivity != null) {
                    // read presenter.forgetPwdActivity::next
                    nextListener = (nextListener == null) ? new NextListener() : nextListener;
                    nextListener.value = presenterForgetPwdActivity;


                    presenterForgetPwdActivityNext = nextListener;
                    // read presenter.forgetPwdActivity::reSend
                    reSendListener = (reSendListener == null) ? new ReSendListener() : reSendListener;
                    reSendListener.value = presenterForgetPwdActivity;


                    presenterForgetPwdActivityReSend = reSendListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.resendButton.setOnClickListener(presenterForgetPwdActivityReSend);
            this.nextButton.setOnClickListener(presenterForgetPwdActivityNext);
        }
        a(titleLayoutBinding);
    }
    // Listener Stub Implementations
    public static final class NextListener implements View.OnClickListener{
        ForgetPwdValidationActivity value;

        @Override
        public final void onClick(View view) {
            this.value.next(view); 
        }
    }
    public static final class ReSendListener implements View.OnClickListener{
        ForgetPwdValidationActivity value;

        @Override
        public final void onClick(View view) {
            this.value.reSend(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
