/*
 * Binds a selection dialog layout to a SelectChatPresenter: the presenter's activity receives
 * clicks from the title and message texts, the confirm button and the cancel button.
 * setDialogModel sets the model bit and requests a rebind. executeBindings takes and clears the
 * bits, then either attaches three cached listeners aimed at that activity or removes them when
 * there is none. The included title layout is a child binding, so invalidateAll,
 * hasPendingBindings and executeBindings all pass through to it.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.member.SelectChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.SelectChatActivity;

public final class SelectChatBinding extends DialogBindingBase {
    /**
     * Seven slots: the title_layout include goes to index 5 and the edit field found by ID to
     * index 6, while indices 0 to 4 hold the root, the two texts and the two buttons.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public SelectChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SelectChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, so the edit field at index 6
        // is passed first.
        super(bindingComponent, root, (EditText)bindings[6]
            , (TextView)bindings[1]
            , (TextView)bindings[2]
            , (Button)bindings[3]
            , (Button)bindings[4]
            );
        this.titleText.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[5];
        this.setContainedBinding(titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR drops a pending 0x1, but the next pass still rewires
                // everything because executeBindings tests both bits through 0x3.
                dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The lock guards only the flags; the child check runs outside it.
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
    public final void setDialogModel(SelectChatPresenter DialogModel) {
        this.model = DialogModel;
        synchronized(this) {
            // Example: right after construction the flags are 0x2, so this makes them 0x3, and if
            // no pass ran in between the next one sees 0x3 & 0x3 != 0 and rewires all four views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Working from a local copy lets the view updates run without holding the lock.
            this.dirtyFlags = 0;
        }
        View.OnClickListener androidViewViewOnClickListenerSelectChatActivityOnselet = null;
        SelectChatActivity activity = null;
        SelectChatPresenter DialogModel = this.model;
        View.OnClickListener ChatPresenterOnSelectResutsAndroidViewViewOnClickListener = null;
        View.OnClickListener androidViewViewOnClickListenerSelectChatActivityOnSubmit = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (DialogModel != null) {
                    activity = DialogModel.activity;
                }

                // listeners stay null while no activity is bound
                if (activity != null) {
                    // Each listener type has one cached instance, built on first need and
                    // retargeted on later passes.
                    androidViewViewOnClickListenerSelectChatActivityOnselet = (((selectListener == null) ? (selectListener = new SelectClickListener()) : selectListener).setValue(activity));
                    ChatPresenterOnSelectResutsAndroidViewViewOnClickListener = (((selectResultsListener == null) ? (selectResultsListener = new SelectResultsClickListener()) : selectResultsListener).setValue(activity));
                    androidViewViewOnClickListenerSelectChatActivityOnSubmit = (((submitListener == null) ? (submitListener = new SubmitClickListener()) : submitListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both text views get the same Onselet listener instance, so retargeting it moves
            // both.
            this.titleText.setOnClickListener(androidViewViewOnClickListenerSelectChatActivityOnselet);
            this.messageText.setOnClickListener(androidViewViewOnClickListenerSelectChatActivityOnselet);
            // confirmButton forwards to OnSelectResuts and cancelButton to onSubmit; with no
            // activity all four views end up without a click handler.
            this.confirmButton.setOnClickListener(ChatPresenterOnSelectResutsAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(androidViewViewOnClickListenerSelectChatActivityOnSubmit);
        }
        executeBindingsOn(this.titleLayout);
    }

    public static final class SubmitClickListener implements View.OnClickListener{
        private SelectChatActivity value;
        public SubmitClickListener setValue(SelectChatActivity value) {
            this.value = value;
            // A null target yields null, which makes executeBindings clear the view's handler.
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // value is the activity set by the most recent binding pass.
            this.value.onSubmit(arg0); 
        }
    }
    public static final class SelectResultsClickListener implements View.OnClickListener{
        private SelectChatActivity value;
        public SelectResultsClickListener setValue(SelectChatActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            this.value.OnSelectResuts(arg0); 
        }
    }
    public static final class SelectClickListener implements View.OnClickListener{
        private SelectChatActivity value;
        public SelectClickListener setValue(SelectChatActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            this.value.Onselet(arg0); 
        }
    }
    private SelectClickListener selectListener;
 private SelectResultsClickListener selectResultsListener;
 private SubmitClickListener submitListener;
    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"},
                    new int[] {5},
                    new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Only the edit field is found by ID; the other slots come from the include and the views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.home_dialog_edit, 6);
    }
}
