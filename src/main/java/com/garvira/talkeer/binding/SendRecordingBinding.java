/*
 * Binds the recording screen to a DynamicRecordingPresenter: the presenter's view field, a
 * SendDynamincRecording, receives clicks from six views through six handler methods. mapBindings
 * fills 17 slots: fourteen go to RecordingBinding, the root and one image view stay here, and one
 * is the included title layout. setModel sets the model bit and requests a rebind. executeBindings
 * clears the bits, either points six cached listeners at the view or removes them when there is
 * none, and then runs the title layout's bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.DynamicRecordingPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamincRecording;

public final class SendRecordingBinding extends RecordingBinding {
    /**
     * Slot 7 holds the title_layout include, slots 8 to 16 are found through the ID table, and
     * slots 0 to 6 are the views whose tags are cleared in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    private static final SparseIntArray sViewsWithIds;
    private final ImageView avatarView;
    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public SendRecordingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SendRecordingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By RecordingBinding's parameter order, slot 1 becomes micIcon, 3 iconImage, 9
        // recordLayout, 12 recordTwoLayout, 6 submitButton, 16 countText, 8 durationText, 11
        // lengthText, 2 avatarImage, 10 seekBar, 13 seekBarTwo, 14 lengthTextTwo, 4 playIcon and
        // 15 container.
        super(bindingComponent, root, (ImageView)bindings[1]
            , (ImageView)bindings[3]
            , (LinearLayout)bindings[9]
            , (LinearLayout)bindings[12]
            , (Button)bindings[6]
            , (TextView)bindings[16]
            , (TextView)bindings[8]
            , (TextView)bindings[11]
            , (ImageView)bindings[2]
            , (SeekBar)bindings[10]
            , (SeekBar)bindings[13]
            , (TextView)bindings[14]
            , (ImageView)bindings[4]
            , (RelativeLayout)bindings[15]
            );
        this.micIcon.setTag(null);
        this.iconImage.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[7];
        this.setContainedBinding(titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // avatarView exists only in this subclass and is a different view from the inherited
        // avatarImage at slot 2.
        this.avatarView = (ImageView) bindings[5];
        this.avatarView.setTag(null);
        this.submitButton.setTag(null);
        this.avatarImage.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The constructor calls this, so the first pass after construction always sees 0x2
                // and runs the wiring.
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
        // A pending pass in the title layout also counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(DynamicRecordingPresenter Model) {
        this.model = Model;
        synchronized(this) {
            // Example: calling setModel after construction but before any pass leaves the flags at
            // 0x3, and one pass then handles both bits at once.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Working from a snapshot lets a setModel during the pass leave its bit for the next
            // pass.
            this.dirtyFlags = 0;
        }
        DynamicRecordingPresenter Model = this.model;
        SendDynamincRecording view = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnDeleteTwo = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnDelete = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnstartrecording = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnSubmit = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnPayTwo = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamincRecordingOnPay = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // The listener target is the presenter's view field, so a presenter without a
                    // view leaves all six handlers cleared.
                    view = Model.view;
                }

                // listeners stay null while no activity is bound
                if (view != null) {
                    // Six listener classes with one cached instance each, created on first need
                    // and retargeted by setValue on every pass that reaches this point.
                    androidViewViewOnClickListenerSendDynamincRecordingOnDeleteTwo = (((deleteTwoListener == null) ? (deleteTwoListener = new DeleteTwoClickListener()) : deleteTwoListener).setValue(view));
                    androidViewViewOnClickListenerSendDynamincRecordingOnDelete = (((deleteListener == null) ? (deleteListener = new DeleteClickListener()) : deleteListener).setValue(view));
                    androidViewViewOnClickListenerSendDynamincRecordingOnstartrecording = (((startRecordingListener == null) ? (startRecordingListener = new StartRecordingClickListener()) : startRecordingListener).setValue(view));
                    androidViewViewOnClickListenerSendDynamincRecordingOnSubmit = (((submitListener == null) ? (submitListener = new SubmitClickListener()) : submitListener).setValue(view));
                    androidViewViewOnClickListenerSendDynamincRecordingOnPayTwo = (((payTwoListener == null) ? (payTwoListener = new PayTwoClickListener()) : payTwoListener).setValue(view));
                    androidViewViewOnClickListenerSendDynamincRecordingOnPay = (((payListener == null) ? (payListener = new PayClickListener()) : payListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // playIcon calls OnPayTwo, avatarImage OnPay, micIcon OnDelete, iconImage OnDeleteTwo,
            // avatarView OnSubmit and submitButton Onstartrecording.
            this.playIcon.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnPayTwo);
            this.micIcon.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnDelete);
            this.avatarView.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnSubmit);
            this.submitButton.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnstartrecording);
            this.iconImage.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnDeleteTwo);
            this.avatarImage.setOnClickListener(androidViewViewOnClickListenerSendDynamincRecordingOnPay);
        }
        // The title layout's bindings run after this binding's own updates.
        executeBindingsOn(this.titleLayout);
    }

    public static final class PayTwoClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public PayTwoClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            // Null in gives null out, so a missing view clears the handler instead of leaving one
            // that would throw.
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to playIcon.
            this.value.OnPayTwo(arg0); 
        }
    }
    public static final class PayClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public PayClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to avatarImage.
            this.value.OnPay(arg0); 
        }
    }
    public static final class DeleteTwoClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public DeleteTwoClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to iconImage.
            this.value.OnDeleteTwo(arg0); 
        }
    }
    public static final class DeleteClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public DeleteClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to micIcon.
            this.value.OnDelete(arg0); 
        }
    }
    public static final class StartRecordingClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public StartRecordingClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired to submitButton, not to avatarView.
            this.value.Onstartrecording(arg0); 
        }
    }
    public static final class SubmitClickListener implements View.OnClickListener{
        private SendDynamincRecording value;
        public SubmitClickListener setValue(SendDynamincRecording value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired to avatarView, not to submitButton.
            this.value.OnSubmit(arg0); 
        }
    }
    /**
     * These caches stay null until a view is first bound, and after that they are reused for the
     * life of the binding.
     */
    private SubmitClickListener submitListener;
 private PayTwoClickListener payTwoListener;
 private PayClickListener payListener;
 private DeleteTwoClickListener deleteTwoListener;
 private DeleteClickListener deleteListener;
 private StartRecordingClickListener startRecordingListener;
    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"},
                    new int[] {7},
                    new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // The views found by ID here (the duration, length and count texts, both record layouts,
        // both seek bars and the container) get no click listeners in this class.
        sViewsWithIds.put(R.id.read_after_textcount, 8);
        sViewsWithIds.put(R.id.linear_layouts, 9);
        sViewsWithIds.put(R.id.read_me_adpter_seekbar, 10);
        sViewsWithIds.put(R.id.read_me_adpter_lengs, 11);
        sViewsWithIds.put(R.id.linear_two_layouts, 12);
        sViewsWithIds.put(R.id.read_me_adpter_seekbar_twos, 13);
        sViewsWithIds.put(R.id.read_me_adpter_twos__lengs, 14);
        sViewsWithIds.put(R.id.sssssss, 15);
        sViewsWithIds.put(R.id.my_recoreding_textview, 16);
    }
}
