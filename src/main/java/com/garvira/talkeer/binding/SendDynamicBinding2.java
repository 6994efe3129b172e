/*
 * Binds the dynamic-posting screen to a SendDynamicPresenter, whose activity receives clicks from
 * nine views through six handler methods. mapBindings fills 23 slots: eighteen go to
 * SendDynamicBinding, four views are kept here and one is the included title layout. setViewModel
 * sets the model bit and requests a rebind. executeBindings clears the bits and then either
 * attaches six cached listeners aimed at the activity, three of them shared by two views, or
 * removes them all when no activity is bound. The title layout is a child binding, so
 * invalidation, pending checks and binding passes reach it too.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.contact.presenter.SendDynamicPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.view.widget.MyGridView;

public final class SendDynamicBinding2 extends SendDynamicBinding {
    /**
     * Slot 10 holds the title_layout include and slots 11 to 22 are filled from the ID table in
     * the static block; the remaining slots 0 to 9 are the views whose tags the constructor
     * clears.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(23);
    private static final SparseIntArray sViewsWithIds;
    private final ImageView iconView;
    private final LinearLayout photoButton;
    private final LinearLayout videoButton;
    private final TitleLayoutBinding titleLayout;
    private final LinearLayout voiceButton;
    private long dirtyFlags = -1;

    public SendDynamicBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SendDynamicBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; swapping two
        // views of the same type here compiles but wires the wrong view.
        super(bindingComponent, root, (LinearLayout)bindings[17]
            , (LinearLayout)bindings[21]
            , (TextView)bindings[22]
            , (TextView)bindings[19]
            , (TextView)bindings[18]
            , (TextView)bindings[20]
            , (ImageView)bindings[11]
            , (ImageView)bindings[1]
            , (ImageView)bindings[8]
            , (ImageView)bindings[7]
            , (TextView)bindings[15]
            , (LinearLayout)bindings[13]
            , (MyGridView)bindings[16]
            , (MyEditText)bindings[3]
            , (LinearLayout)bindings[0]
            , (ImageView)bindings[9]
            , (TextView)bindings[12]
            , (SeekBar)bindings[14]
            );
        // Registering slot 10 as a contained binding makes the title layout a child whose
        // invalidation and bindings follow this one.
        this.titleLayout = (TitleLayoutBinding) bindings[10];
        this.setContainedBinding(titleLayout);
        // These four views have no fields in the parent; each one gets a click listener in
        // executeBindings.
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.photoButton = (LinearLayout) bindings[5];
        this.photoButton.setTag(null);
        this.videoButton = (LinearLayout) bindings[4];
        this.videoButton.setTag(null);
        this.voiceButton = (LinearLayout) bindings[6];
        this.voiceButton.setTag(null);
        // The parent-held views wired below, and the root, also have their tags cleared.
        this.playButton.setTag(null);
        this.slideIconView.setTag(null);
        this.viewImgLayout.setTag(null);
        this.contentEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.slideHintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Full-pass bit; executeBindings tests it together with the model bit through 0x3,
                // so the first pass after construction always runs the wiring.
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
        // Pending work in the title layout counts as well, so anything waiting on this binding
        // also waits for the child.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SendDynamicPresenter Model) {
        this.model = Model;
        synchronized(this) {
            // Example: flags of 0 become 0x1, and the next pass sees 0x1 & 0x3 = 1 and rewires all
            // nine views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock so that a setViewModel call arriving mid-pass leaves a fresh
            // bit for the next pass.
            this.dirtyFlags = 0;
        }
        SendDynamicActivity activity = null;
        SendDynamicPresenter Model = this.model;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityPay = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityInputContext = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityImgrecording = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityDelete = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityRecording = null;
        View.OnClickListener androidViewViewOnClickListenerSendDynamicActivityViewImgding = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Model != null) {
                    // Only the presenter's activity is read; nothing else in the model reaches the
                    // views.
                    activity = Model.activity;
                }

                // listeners stay null while no activity is bound
                if (activity != null) {
                    // Each of the six listener classes has one lazily created instance per
                    // binding, which setValue retargets on every pass that gets here.
                    androidViewViewOnClickListenerSendDynamicActivityPay = (((payListener == null) ? (payListener = new PayClickListener()) : payListener).setValue(activity));
                    androidViewViewOnClickListenerSendDynamicActivityInputContext = (((inputListener == null) ? (inputListener = new InputContextClickListener()) : inputListener).setValue(activity));
                    androidViewViewOnClickListenerSendDynamicActivityImgrecording = (((imgRecordingListener == null) ? (imgRecordingListener = new ImgRecordingClickListener()) : imgRecordingListener).setValue(activity));
                    androidViewViewOnClickListenerSendDynamicActivityDelete = (((deleteListener == null) ? (deleteListener = new DeleteClickListener()) : deleteListener).setValue(activity));
                    androidViewViewOnClickListenerSendDynamicActivityRecording = (((recordingListener == null) ? (recordingListener = new RecordingClickListener()) : recordingListener).setValue(activity));
                    androidViewViewOnClickListenerSendDynamicActivityViewImgding = (((viewImgListener == null) ? (viewImgListener = new ViewImgClickListener()) : viewImgListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Three listeners serve two views each: Imgrecording serves photoButton and
            // slideIconView, ViewImgding serves videoButton and viewImgLayout, and recording
            // serves voiceButton and slideHintView.
            this.iconView.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityDelete);
            this.photoButton.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityImgrecording);
            this.videoButton.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityViewImgding);
            this.voiceButton.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityRecording);
            this.playButton.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityPay);
            this.slideIconView.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityImgrecording);
            this.viewImgLayout.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityViewImgding);
            // The edit field forwards clicks to InputContext; with no activity every value here is
            // null, which clears all nine handlers.
            this.contentEdit.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityInputContext);
            this.slideHintView.setOnClickListener(androidViewViewOnClickListenerSendDynamicActivityRecording);
        }
        // The title layout's bindings run after this binding's own view updates.
        executeBindingsOn(this.titleLayout);
    }

    public static final class RecordingClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public RecordingClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            // Returning null for a null activity keeps executeBindings from installing a listener
            // whose onClick would dereference null.
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Dispatches to the activity from the most recent pass; one instance serves both
            // voiceButton and slideHintView.
            this.value.recording(arg0); 
        }
    }
    public static final class ViewImgClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public ViewImgClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // One instance serves both videoButton and viewImgLayout.
            this.value.ViewImgding(arg0); 
        }
    }
    public static final class ImgRecordingClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public ImgRecordingClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // One instance serves both photoButton and slideIconView.
            this.value.Imgrecording(arg0); 
        }
    }
    public static final class InputContextClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public InputContextClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Handles clicks on the content edit field.
            this.value.InputContext(arg0); 
        }
    }
    public static final class DeleteClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public DeleteClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to iconView.
            this.value.Delete(arg0); 
        }
    }
    public static final class PayClickListener implements View.OnClickListener{
        private SendDynamicActivity value;
        public PayClickListener setValue(SendDynamicActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public final void onClick(View arg0) {
            // Wired only to playButton.
            this.value.Pay(arg0); 
        }
    }
    /**
     * These caches stay null until an activity is first bound, and after that they are reused for
     * the life of the binding.
     */
    private InputContextClickListener inputListener;
 private ImgRecordingClickListener imgRecordingListener;
 private ViewImgClickListener viewImgListener;
 private RecordingClickListener recordingListener;
 private PayClickListener payListener;
 private DeleteClickListener deleteListener;
    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"},
                    new int[] {10},
                    new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // None of the views found by ID in slots 11 to 22 gets a click listener in this class.
        sViewsWithIds.put(R.id.imge_icon, 11);
        sViewsWithIds.put(R.id.text_name, 12);
        sViewsWithIds.put(R.id.recording_pay, 13);
        sViewsWithIds.put(R.id.voice_seek_bar, 14);
        sViewsWithIds.put(R.id.recording_line, 15);
        sViewsWithIds.put(R.id.send_dynamic_gridview, 16);
        sViewsWithIds.put(R.id.LinearLayout1, 17);
        sViewsWithIds.put(R.id.dynamic_video, 18);
        sViewsWithIds.put(R.id.dynamic_photo, 19);
        sViewsWithIds.put(R.id.dynamic_voice, 20);
        sViewsWithIds.put(R.id.LinearLayout2, 21);
        sViewsWithIds.put(R.id.addphosandvice, 22);
    }
}
