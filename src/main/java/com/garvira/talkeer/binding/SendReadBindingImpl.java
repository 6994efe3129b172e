/*
 * Binds a SendReadPresenter to its layout by turning the presenter's activity into click handlers
 * on nine views. It uses seven cached listener classes, each forwarding to one activity method.
 * setSendRead sets bit 0x1, and invalidateAll sets the flags to 0x2 and invalidates the included
 * title. executeBindings takes and clears the flags under the object lock; if either bit is set,
 * it retargets the listeners at the activity and attaches them. The title include's bindings run
 * at the end of every executeBindings call.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.teachingvideo.detail.SendReadPresenter;

public final class SendReadBindingImpl extends SendReadBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds one title_layout include, whose binding goes to slot 10; 23 matches the
        // size of the bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0
            , new String[] {"title_layout"}
            , new int[] {10}
            , new int[] {com.garvira.talkeer.R.layout.title_layout});
        // Slots 11 to 22 are found by resource id. Slots 0 to 9, except the include at 10, are
        // found by layout tag and have their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.screening_learning, 11);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_icon, 12);
        sViewsWithIds.put(com.garvira.talkeer.R.id.text_name, 13);
        sViewsWithIds.put(com.garvira.talkeer.R.id.recording_pay, 14);
        sViewsWithIds.put(com.garvira.talkeer.R.id.read_me_adpter_seekbar, 15);
        sViewsWithIds.put(com.garvira.talkeer.R.id.read_me_adpter_lengs, 16);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_dynamic_gridview, 17);
        sViewsWithIds.put(com.garvira.talkeer.R.id.LinearLayout1, 18);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_read_text_photo, 19);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_read_text_voice, 20);
        sViewsWithIds.put(com.garvira.talkeer.R.id.LinearLayout2, 21);
        sViewsWithIds.put(com.garvira.talkeer.R.id.addphosandvice, 22);
    }
    // views
    private final android.widget.LinearLayout sendLayout;
    /**
     * Child binding for the title include; it is invalidated, checked for pending work and
     * executed together with this binding.
     */
    private final com.garvira.talkeer.binding.TitleLayoutBinding includedTitle;
    // click listeners, created once and reused
    private RecorImgClickListener mRecorImgListener;
    private ReadMeClickListener mReadMeListener;
    private ReadThemeClickListener mThemeListener;
    private ChooseClickListener mChooseListener;
    private DeleteClickListener mDeleteListener;
    private RecordingClickListener mRecordingListener;
    private PayClickListener mPayListener;

    /**
     * mapBindings fills slots 0 to 22 from the root, and the private constructor casts them into
     * typed fields.
     */
    public SendReadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order must match SendReadBinding's constructor: for example, slot 18 becomes
     * linearLayout1, slot 15 readMeSeekBar and slot 0 rootLayout.
     */
    private SendReadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (com.garvira.talkeer.presentation.view.widget.MyGridView) bindings[17]
            , (com.garvira.framework.ui.widget.MyEditText) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.garvira.talkeer.presentation.view.widget.MyTitleEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Superclass fields such as recordingLayout (slot 7) are usable only after super()
        // returns, so their tags are cleared from here on.
        this.recordingLayout.setTag(null);
        // Slot 10 is the include's binding, not a view, so it is cast to TitleLayoutBinding and
        // registered as contained.
        this.includedTitle = (com.garvira.talkeer.binding.TitleLayoutBinding) bindings[10];
        setContainedBinding(this.includedTitle);
        // sendLayout (slot 6) is private to this class; it gets the OnrecorImg listener.
        this.sendLayout = (android.widget.LinearLayout) bindings[6];
        this.sendLayout.setTag(null);
        // The remaining tag-located slots 8, 3, 1, 5, 4, 2, 0 and 9 are cleared in turn, so all
        // ten tagged views end with null tags.
        this.recordImage.setTag(null);
        this.payIcon.setTag(null);
        this.chooseText.setTag(null);
        this.readMeEdit.setTag(null);
        this.deleteIcon.setTag(null);
        this.titleEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.recordIcon.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // The first pass is scheduled with flags of 0x2; with no presenter yet, all nine views get
        // null listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, which absorbs an earlier 0x1; 0x2 alone passes the
                // 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Keeps the title include in step with a full invalidation; without it, the include would
        // keep stale bindings.
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock the setters use, so flags set on another thread are visible
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts, because executeBindings runs it on every pass.
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setSendRead(SendReadPresenter sendRead) {
        // Written before the flag, so a pass that sees 0x1 also sees this presenter.
        this.viewModel = sendRead;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with the numeric id of the changed property.
        notifyPropertyChanged(47);
        // Schedules the pass; the views change only in executeBindings.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a concurrent setSendRead sets bits for the
        // next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one presenter even if setSendRead runs
        // meanwhile.
        SendReadPresenter sendRead = this.viewModel;
        ChooseClickListener androidViewViewOnClickListenerActivityChooaseAndroidViewView = null;
        ReadMeClickListener androidViewViewOnClickListenerActivityInputReadMeAndroidViewView = null;
        RecordingClickListener androidViewViewOnClickListenerActivityOnrecordingAndroidViewView = null;
        PayClickListener androidViewViewOnClickListenerActivityPaysAndroidViewView = null;
        DeleteClickListener androidViewViewOnClickListenerActivityDeleteAndroidViewView = null;
        RecorImgClickListener androidViewViewOnClickListenerActivityOnrecorImgAndroidViewView = null;
        ReadThemeClickListener androidViewViewOnClickListenerActivityInputThemeAndroidViewView = null;

        // Both bits pass: 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2. Flags of 0 skip all listener work,
        // though the include is still executed at the end.
        if ((dirtyFlags & 0x3L) != 0) {
                SendReadActivity activity = null;
                if (sendRead != null) {
                    // read sendRead.activity
                    activity = sendRead.activity;
                }

                // If the presenter or its activity is null, all seven locals stay null, and the
                // views lose their listeners below.
                if (activity != null) {
                    // read sendRead.activity::Pays
                    if (mPayListener == null) {
                        mPayListener = new PayClickListener();
                    }
                    // Only the value field changes across passes, so each view keeps the same
                    // listener object when the presenter changes.
                    mPayListener.value = activity;
                    androidViewViewOnClickListenerActivityPaysAndroidViewView = mPayListener;
                    // read sendRead.activity::chooase
                    if (mChooseListener == null) {
                        mChooseListener = new ChooseClickListener();
                    }
                    mChooseListener.value = activity;
                    androidViewViewOnClickListenerActivityChooaseAndroidViewView = mChooseListener;
                    // read sendRead.activity::OnrecorImg
                    if (mRecorImgListener == null) {
                        mRecorImgListener = new RecorImgClickListener();
                    }
                    mRecorImgListener.value = activity;
                    androidViewViewOnClickListenerActivityOnrecorImgAndroidViewView = mRecorImgListener;
                    // read sendRead.activity::InputReadMe
                    if (mReadMeListener == null) {
                        mReadMeListener = new ReadMeClickListener();
                    }
                    mReadMeListener.value = activity;
                    androidViewViewOnClickListenerActivityInputReadMeAndroidViewView = mReadMeListener;
                    // read sendRead.activity::Delete
                    if (mDeleteListener == null) {
                        mDeleteListener = new DeleteClickListener();
                    }
                    mDeleteListener.value = activity;
                    androidViewViewOnClickListenerActivityDeleteAndroidViewView = mDeleteListener;
                    // read sendRead.activity::InputTheme
                    if (mThemeListener == null) {
                        mThemeListener = new ReadThemeClickListener();
                    }
                    mThemeListener.value = activity;
                    androidViewViewOnClickListenerActivityInputThemeAndroidViewView = mThemeListener;
                    // read sendRead.activity::Onrecording
                    if (mRecordingListener == null) {
                        mRecordingListener = new RecordingClickListener();
                    }
                    mRecordingListener.value = activity;
                    androidViewViewOnClickListenerActivityOnrecordingAndroidViewView = mRecordingListener;
                }
        }
        // This is the same test as the block above, so listeners computed there are applied in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // recordingLayout and recordIcon share Onrecording; sendLayout and recordImage share
            // OnrecorImg.
            this.recordingLayout.setOnClickListener(androidViewViewOnClickListenerActivityOnrecordingAndroidViewView);
            this.sendLayout.setOnClickListener(androidViewViewOnClickListenerActivityOnrecorImgAndroidViewView);
            this.recordImage.setOnClickListener(androidViewViewOnClickListenerActivityOnrecorImgAndroidViewView);
            // payIcon gets Pays, chooseText chooase, readMeEdit InputReadMe, deleteIcon Delete and
            // titleEdit InputTheme.
            this.payIcon.setOnClickListener(androidViewViewOnClickListenerActivityPaysAndroidViewView);
            this.chooseText.setOnClickListener(androidViewViewOnClickListenerActivityChooaseAndroidViewView);
            this.readMeEdit.setOnClickListener(androidViewViewOnClickListenerActivityInputReadMeAndroidViewView);
            this.deleteIcon.setOnClickListener(androidViewViewOnClickListenerActivityDeleteAndroidViewView);
            this.titleEdit.setOnClickListener(androidViewViewOnClickListenerActivityInputThemeAndroidViewView);
            this.recordIcon.setOnClickListener(androidViewViewOnClickListenerActivityOnrecordingAndroidViewView);
        }
        // Runs the title include's bindings after this binding's own, including on passes with no
        // flags set.
        executeBindingsOn(includedTitle);
    }

    /**
     * Holds the activity in value, set by executeBindings before the listener is attached, and
     * forwards the clicked view to Onrecording; it is shared by recordingLayout and recordIcon.
     */
    public static final class RecordingClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Onrecording(arg0);
        }
    }
    /**
     * Nested in this class, so unlike the essay binding's class of the same name it targets
     * SendReadActivity; it is attached only to chooseText.
     */
    public static final class ChooseClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.chooase(arg0);
        }
    }
    /**
     * Forwards to InputTheme; it is attached only to titleEdit.
     */
    public static final class ReadThemeClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.InputTheme(arg0);
        }
    }
    /**
     * Forwards to Delete; it is attached only to deleteIcon.
     */
    public static final class DeleteClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Delete(arg0);
        }
    }
    /**
     * Forwards to InputReadMe; it is attached only to readMeEdit.
     */
    public static final class ReadMeClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.InputReadMe(arg0);
        }
    }
    /**
     * Forwards to OnrecorImg; it is shared by sendLayout and recordImage.
     */
    public static final class RecorImgClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnrecorImg(arg0);
        }
    }
    /**
     * Forwards to Pays; it is attached only to payIcon.
     */
    public static final class PayClickListener implements android.view.View.OnClickListener {
        SendReadActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Pays(arg0);
        }
    }
    // dirty flag
    // 0x1: sendRead changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
