/*
 * Binds the recording screen. mapBindings fills a 17-slot array with the root, six clickable
 * views, nine views with ids and an included title binding. setViewModel and invalidateAll mark
 * dirtyFlags and request a pass. executeBindings takes the flags under the lock, points six cached
 * click listeners at the presenter's activity, attaches them and then runs the title binding. The
 * seek bars, layouts and text views go to RecordingBindingBase and get no bindings from this
 * class.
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
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.MyRecordingActivity;
import com.garvira.talkeer.presentation.d.a.g.recording.MyRecordingPresenter;

public final class MyRecordingBinding extends RecordingBindingBase {
    /**
     * 17 slots in total; the title_layout include in the root is slot 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids for slots 8 to 16. Slots 1 to 6, the clickable views, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    private final TitleLayoutBinding titleBinding;
    private final LinearLayout rootLayout;
    /**
     * Slot 5. Unlike the other clickable views, it is not exposed by RecordingBindingBase.
     */
    private final ImageView submitImage;
    /**
     * Six listener caches. Each is created on the first pass that has an activity and is reused
     * afterwards.
     */
    private DeleteClickListener deleteListener;
    private DeleteTwoClickListener deleteTwoListener;
    private PayClickListener payListener;
    private PayTwoClickListener payTwoListener;
    private StartRecordingClickListener startRecordingListener;
    private SubmitClickListener submitListener;
    // bit 0: view model changed, bit 1: everything invalidated
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] { "title_layout" }, new int[] { 7 }, new int[] { R.layout.title_layout });
        sViewsWithIds = new SparseIntArray();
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

    public MyRecordingBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, RecordingBindingBase.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private MyRecordingBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Casts follow the superclass parameter order: slot 1 is deleteImage, 2 is payImage, 3 is
        // deleteTwoImage, 4 is payTwoImage and 6 is startRecordingButton. A slot number changed in
        // one place must also be changed in the other.
        super(bindingComponent, view, (ImageView) objArr[1], (ImageView) objArr[3], (LinearLayout) objArr[9], (LinearLayout) objArr[12], (Button) objArr[6], (TextView) objArr[16], (TextView) objArr[8], (TextView) objArr[11], (ImageView) objArr[2], (SeekBar) objArr[10], (SeekBar) objArr[13], (TextView) objArr[14], (ImageView) objArr[4], (RelativeLayout) objArr[15]);
        // Clears the tags of the inherited views that super has just assigned; the lines below do
        // the same for the root and the submit image.
        deleteImage.setTag(null);
        deleteTwoImage.setTag(null);
        titleBinding = (TitleLayoutBinding) objArr[7];
        setContainedBinding(titleBinding);
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        submitImage = (ImageView) objArr[5];
        submitImage.setTag(null);
        startRecordingButton.setTag(null);
        payImage.setTag(null);
        payTwoImage.setTag(null);
        setRootTag(view);
        // Last, so that titleBinding exists when invalidateAll forwards to it.
        invalidateAll();
    }

    /**
     * Replaces the flags with 2, which the 3 mask in executeBindings picks up like a presenter
     * change.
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
     * True while either this binding or the title binding has unapplied changes.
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
     * OR-ing keeps a pending full invalidation: 2 becomes 3. Rewiring waits for the scheduled
     * pass.
     */
    @Override
    public final void setViewModel(MyRecordingPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = (dirtyFlags | 1L);
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taken and cleared in one locked step. A setViewModel that arrives during the pass
            // therefore sets a new bit and triggers another pass rather than being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MyRecordingPresenter viewModel = this.viewModel;
        PayClickListener payClick = null;
        DeleteClickListener deleteClick = null;
        DeleteTwoClickListener deleteTwoClick = null;
        StartRecordingClickListener startRecordingClick = null;
        PayTwoClickListener payTwoClick = null;
        SubmitClickListener submitClick = null;
        // Stays null when no flag is set or no presenter exists, which skips listener creation
        // below.
        MyRecordingActivity activity = null;
        if ((flags & 3L) != 0 && viewModel != null) {
            activity = viewModel.activity;
        }
        // Listeners are created lazily and re-pointed at the current activity on each pass, so the
        // same instances stay attached across passes.
        if (activity != null) {
            if (payListener == null) {
                payClick = new PayClickListener();
                payListener = payClick;
                payListener.activity = activity;
            } else {
                payClick = payListener;
                payListener.activity = activity;
            }
            if (deleteListener == null) {
                deleteClick = new DeleteClickListener();
                deleteListener = deleteClick;
                deleteListener.activity = activity;
            } else {
                deleteClick = deleteListener;
                deleteListener.activity = activity;
            }
            if (deleteTwoListener == null) {
                deleteTwoClick = new DeleteTwoClickListener();
                deleteTwoListener = deleteTwoClick;
                deleteTwoListener.activity = activity;
            } else {
                deleteTwoClick = deleteTwoListener;
                deleteTwoListener.activity = activity;
            }
            if (startRecordingListener == null) {
                startRecordingClick = new StartRecordingClickListener();
                startRecordingListener = startRecordingClick;
                startRecordingListener.activity = activity;
            } else {
                startRecordingClick = startRecordingListener;
                startRecordingListener.activity = activity;
            }
            if (payTwoListener == null) {
                payTwoClick = new PayTwoClickListener();
                payTwoListener = payTwoClick;
                payTwoListener.activity = activity;
            } else {
                payTwoClick = payTwoListener;
                payTwoListener.activity = activity;
            }
            if (submitListener == null) {
                submitClick = new SubmitClickListener();
                submitListener = submitClick;
                submitListener.activity = activity;
            } else {
                submitClick = submitListener;
                submitListener.activity = activity;
            }
        }
        // When any flag is set, all six views are rewritten. For example, a presenter with a null
        // activity gives six null listeners, so none of these views reacts to taps.
        if ((flags & 3L) != 0) {
            deleteImage.setOnClickListener(deleteClick);
            deleteTwoImage.setOnClickListener(deleteTwoClick);
            submitImage.setOnClickListener(submitClick);
            startRecordingButton.setOnClickListener(startRecordingClick);
            payImage.setOnClickListener(payClick);
            payTwoImage.setOnClickListener(payTwoClick);
        }
        // Runs on every pass regardless of this binding's flags.
        executeBindingsOn(titleBinding);
    }

    /**
     * Attached to the submit image in slot 5; a tap calls OnSubmit.
     */
    public static final class SubmitClickListener implements android.view.View.OnClickListener{
        MyRecordingActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSubmit(view);
        }
    }

    /**
     * Attached to payImage in slot 2; a tap calls OnPay.
     */
    public static final class PayClickListener implements android.view.View.OnClickListener {
        MyRecordingActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnPay(view);
        }
    }

    /**
     * Attached to startRecordingButton in slot 6; a tap calls Onstartrecording.
     */
    public static final class StartRecordingClickListener implements android.view.View.OnClickListener {
        MyRecordingActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.Onstartrecording(view);
        }
    }

    /**
     * Attached to deleteImage in slot 1; a tap calls OnDelete.
     */
    public static final class DeleteClickListener implements android.view.View.OnClickListener {
        MyRecordingActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnDelete(view);
        }
    }

    /**
     * Attached to payTwoImage in slot 4; a tap calls OnPayTwo.
     */
    public static final class PayTwoClickListener implements android.view.View.OnClickListener {
        MyRecordingActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnPayTwo(view);
        }
    }

    /**
     * Attached to deleteTwoImage in slot 3; a tap calls OnDeleteTwo.
     */
    public static final class DeleteTwoClickListener implements android.view.View.OnClickListener {
        MyRecordingActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnDeleteTwo(view);
        }
    }
}
