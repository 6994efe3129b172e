/*
 * Binds the modify-phone screen. mapBindings gathers a 7-slot array covering the root, two
 * buttons, three edit texts and an included title binding, which is split between this class and
 * ModifyPhoneBindingBase. setViewModel and invalidateAll set dirtyFlags bits and schedule a pass;
 * executeBindings clears them, points two cached listeners at the presenter's activity, attaches
 * them to the buttons and then runs the title binding.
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
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyPhoneActivity;
import com.garvira.talkeer.presentation.settings.ModifyPhonePresenter;

public final class ModifyPhoneBinding extends ModifyPhoneBindingBase {
    /**
     * Seven slots in total; the root's single include, title_layout, lands in slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Ids for slots 4 to 6. Slots 1 and 2, the two buttons, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    private final TitleLayoutBinding titleBinding;

    private final LinearLayout rootLayout;

    private SetMobelClickListener setMobelListener;

    private SetPhoneClickListener setPhoneListener;

    // bit 0: view model changed, bit 1: everything invalidated
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] { "title_layout" }, new int[] { 3 }, new int[] { R.layout.title_layout });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modify_phones, 4);
        sViewsWithIds.put(R.id.password_reset_newpass, 5);
        sViewsWithIds.put(R.id.registered_code, 6);
    }

    public ModifyPhoneBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ModifyPhoneBindingBase.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ModifyPhoneBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 1 becomes setMobelButton and slot 2 becomes setPhoneButton. Both are Buttons, so
        // swapping the casts would not fail; it would send each tap to the other handler.
        super(bindingComponent, view, (EditText) objArr[4], (Button) objArr[2], (EditText) objArr[5], (Button) objArr[1], (EditText) objArr[6]);
        titleBinding = (TitleLayoutBinding) objArr[3];
        setContainedBinding(titleBinding);
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        // The button tags are cleared through the inherited fields, which super has assigned by
        // this point.
        setPhoneButton.setTag(null);
        setMobelButton.setTag(null);
        setRootTag(view);
        // Kept last so titleBinding is assigned before invalidateAll touches it.
        invalidateAll();
    }

    /**
     * Full invalidation replaces the flags with 2, which the 3 mask in executeBindings treats the
     * same way as a presenter change.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or the title binding still has changes to apply.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0 is OR-ed in, so a pending 2 becomes 3. The buttons are rewired only when the scheduled
     * pass runs.
     */
    @Override
    public final void setViewModel(ModifyPhonePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = (dirtyFlags | 1L);
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ModifyPhonePresenter viewModel = this.viewModel;
        SetMobelClickListener mobelListener = null;
        SetPhoneClickListener phoneListener = null;
        ModifyPhoneActivity activity;
        // With no flag set or no presenter, activity stays null and the listener block below is
        // skipped.
        if ((flags & 3L) != 0 && viewModel != null) {
            activity = viewModel.activity;
        } else {
            activity = null;
        }
        // Each listener is created once and cached in its field, then re-pointed at the current
        // activity on later passes.
        if (activity != null) {
            if (setMobelListener == null) {
                mobelListener = new SetMobelClickListener();
                setMobelListener = mobelListener;
                mobelListener.activity = activity;
                if (activity == null) {
                    mobelListener = null;
                }
            } else {
                mobelListener = setMobelListener;
                setMobelListener.activity = activity;
                if (activity == null) {
                    mobelListener = null;
                }
            }
            if (setPhoneListener == null) {
                phoneListener = new SetPhoneClickListener();
                setPhoneListener = phoneListener;
                phoneListener.activity = activity;
                if (activity == null) {
                    phoneListener = null;
                }
            } else {
                phoneListener = setPhoneListener;
                setPhoneListener.activity = activity;
                if (activity == null) {
                    phoneListener = null;
                }
            }
        }
        // With a null activity both locals are null, so both buttons lose their click listeners.
        if ((flags & 3L) != 0) {
            setPhoneButton.setOnClickListener(phoneListener);
            setMobelButton.setOnClickListener(mobelListener);
        }
        // The title binding gets its pass every time, whatever this binding's flags were.
        executeBindingsOn(titleBinding);
    }

    /**
     * Attached to setMobelButton (slot 1); a tap calls onSetMobel on the current activity.
     */
    public static final class SetMobelClickListener implements android.view.View.OnClickListener{
        ModifyPhoneActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.onSetMobel(view);
        }
    }


    /**
     * Attached to setPhoneButton (slot 2); a tap calls onSetPhone on the current activity.
     */
    public static final class SetPhoneClickListener implements android.view.View.OnClickListener{
        ModifyPhoneActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.onSetPhone(view);
        }
    }
}
