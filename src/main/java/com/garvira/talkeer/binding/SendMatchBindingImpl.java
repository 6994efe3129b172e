/*
 * Binds a SendMatchPresenter to its layout by turning the presenter's activity into click handlers
 * on the language row, the icon and the submit text. setSendMatch sets bit 0x1, and invalidateAll
 * sets the flags to 0x2. executeBindings takes and clears the flags under the object lock. If
 * either bit is set, it retargets three cached listeners at the activity and attaches them. This
 * layout has no include, so there is no child binding to invalidate, check or execute.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;
import com.garvira.talkeer.presentation.d.a.match.SendMatchPresenter;

public final class SendMatchBindingImpl extends SendMatchBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no includes, so mapBindings needs only the id table.
        sIncludes = null;
        // Slots 4 to 8 come from resource ids. Slots 0 to 3 are located by layout tag, which is
        // why their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_text, 4);
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_btn_backs, 5);
        sViewsWithIds.put(com.garvira.talkeer.R.id.screening_learning_text, 6);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_match_text, 7);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_match_edit, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 3; it receives the SelectLan listener.
     */
    private final android.widget.LinearLayout languageLayout;
    // click listeners, created once and reused
    private SubmitClickListener mSubmitListener;
    private HelpClickListener mHelpListener;
    private SelectLanClickListener mLanguageListener;

    public SendMatchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count, covering indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order must match SendMatchBinding's constructor: slot 6 becomes
     * screeningLearningText, slot 1 submitText and slot 4 titleText.
     */
    private SendMatchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.languageLayout = (android.widget.LinearLayout) bindings[3];
        this.languageLayout.setTag(null);
        // iconImage and submitText carry click listeners and sit in tag-located slots 2 and 1, so
        // their tags are cleared too.
        this.iconImage.setTag(null);
        this.submitText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass, which attaches null listeners until
        // a presenter with an activity is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; 0x2 alone already passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags matter, since it contains no child binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setSendMatch(SendMatchPresenter sendMatch) {
        // Written before the flag, so the pass that sees 0x1 also sees this presenter.
        this.viewModel = sendMatch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with the numeric id of the changed property.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setSendMatch call during the pass sets
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SendMatchPresenter sendMatch = this.viewModel;
        HelpClickListener helpListener = null;
        SubmitClickListener submitListener = null;
        SelectLanClickListener selectLanListener = null;

        // For example, flags of 0x1 from setSendMatch give 0x1 & 0x3 = 1, so the listeners are
        // rebuilt; a pass with flags 0 changes no listener.
        if ((dirtyFlags & 0x3L) != 0) {
                SendMatchActivity activity = null;
                if (sendMatch != null) {
                    // read sendMatch.activity
                    activity = sendMatch.activity;
                }

                // A null presenter or a null activity leaves all three listener locals null.
                if (activity != null) {
                    // read sendMatch.activity::OnHelp
                    if (mHelpListener == null) {
                        mHelpListener = new HelpClickListener();
                    }
                    // The cached listener is reused and only retargeted, so the views keep the
                    // same object across rebinds.
                    mHelpListener.value = activity;
                    helpListener = mHelpListener;
                    // read sendMatch.activity::Submit
                    if (mSubmitListener == null) {
                        mSubmitListener = new SubmitClickListener();
                    }
                    mSubmitListener.value = activity;
                    submitListener = mSubmitListener;
                    // read sendMatch.activity::SelectLan
                    if (mLanguageListener == null) {
                        mLanguageListener = new SelectLanClickListener();
                    }
                    mLanguageListener.value = activity;
                    selectLanListener = mLanguageListener;
                }
        }
        // Applied under the same condition as above; null locals replace previously attached click
        // listeners with null.
        if ((dirtyFlags & 0x3L) != 0) {
            // languageLayout gets SelectLan, iconImage gets OnHelp and submitText gets Submit.
            this.languageLayout.setOnClickListener(selectLanListener);
            this.iconImage.setOnClickListener(helpListener);
            this.submitText.setOnClickListener(submitListener);
        }
    }

    /**
     * Forwards the clicked view to Submit on the activity in value, which is set before the
     * listener is attached.
     */
    public static final class SubmitClickListener implements android.view.View.OnClickListener{
        SendMatchActivity value;
        @Override
        public final void onClick(View arg0) {
            this.value.Submit(arg0);
        }
    }
    /**
     * Forwards to OnHelp; it is attached only to iconImage.
     */
    public static final class HelpClickListener implements android.view.View.OnClickListener{
        SendMatchActivity value;
        @Override
        public final void onClick(View arg0) {
            this.value.OnHelp(arg0);
        }
    }
    /**
     * Forwards to SelectLan; it is attached only to languageLayout.
     */
    public static final class SelectLanClickListener implements android.view.View.OnClickListener{
        SendMatchActivity value;
        @Override
        public final void onClick(View arg0) {
            this.value.SelectLan(arg0);
        }
    }
    // dirty flag
    // 0x1: sendMatch changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
