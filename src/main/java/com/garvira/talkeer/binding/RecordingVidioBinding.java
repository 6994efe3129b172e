/*
 * Binds a video-recording screen to a RecordingVidioPresenter and turns the presenter's activity
 * into click handlers on four views. The constructor maps the inflated layout into 12 slots, hands
 * the shared views to VideoPlayerBaseBinding and marks everything dirty. setPresenter stores the
 * presenter, sets a dirty bit and asks for a rebind. executeBindings later reads and clears the
 * bits, creates or reuses one small forwarding listener per action, and attaches them. The
 * included title layout is a contained binding, so invalidation, pending checks and execution are
 * passed on to it.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.RecordingVidioPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.RecordingVidioActivity;

public final class RecordingVidioBinding extends VideoPlayerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 means the presenter changed and bit 2 means a full invalidate; executeBindings acts
     * when either is set, testing with mask 3.
     */
    private long mDirtyFlags;
    private final LinearLayout bodyLayout;
    private RecordingClickListener recordingListener;
    private final RelativeLayout rootLayout;
    private final TitleLayoutBinding titleLayout;

    /**
     * Forwards a click to the activity's OnDimmes. It is attached only after executeBindings has
     * set a non-null activity here, and it goes on videoLayout.
     */
    public static final class DimmesClickListener implements OnClickListener {
        RecordingVidioActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnDimmes(view);
        }
    }

    /**
     * Forwards to the activity's Recording and is attached to playButton.
     */
    public static final class RecordingClickListener implements OnClickListener {
        RecordingVidioActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.Recording(view);
        }
    }

    /**
     * Forwards to the activity's OnShow and is attached to backImage.
     */
    public static final class ShowClickListener implements OnClickListener {
        RecordingVidioActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnShow(view);
        }
    }

    /**
     * Forwards to the activity's OnSubmit and is attached to coverImage.
     */
    public static final class SubmitClickListener implements OnClickListener {
        RecordingVidioActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSubmit(view);
        }
    }

    /**
     * These and recordingListener start null and are created on the first pass that sees a
     * non-null activity. Later passes reuse the same instances and only swap the activity they
     * forward to.
     */
    private SubmitClickListener submitListener;
    private DimmesClickListener dimmesListener;
    private ShowClickListener showListener;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1, bodyLayout, holds an include of title_layout. That included binding is placed in
        // slot 6 of the 12-slot array, and the last array gives its layout resource.
        INCLUDES.setIncludes(1, new String[]{"title_layout"}, new int[]{6}, new int[]{R.layout.title_layout});
        // Views found by id rather than by binding tag, each paired with the slot it fills; slots
        // 7 to 11 all go to the base class.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.texture_view, 7);
        VIEWS_WITH_IDS.put(R.id.recording_text_count, 8);
        VIEWS_WITH_IDS.put(R.id.ll_voice_retry, 9);
        VIEWS_WITH_IDS.put(R.id.surface_view, 10);
        VIEWS_WITH_IDS.put(R.id.seekbar, 11);
    }

    public RecordingVidioBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 12-entry array as INCLUDES and
        // VIEWS_WITH_IDS direct. The private constructor then casts entries by slot, so a layout
        // whose view types differ fails here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    private RecordingVidioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives tagged views from slots 2 to 5 and the id-mapped views from
        // slots 7 to 11.
        super(bindingComponent, root, (ImageView) bindings[2], (ImageView) bindings[4], (Button) bindings[3], (LinearLayout) bindings[9], (RelativeLayout) bindings[5], (TextView) bindings[8], (SeekBar) bindings[11], (SurfaceView) bindings[10], (TextureView) bindings[7]);
        // The -1 marks every bit dirty only until invalidateAll at the end of the constructor
        // replaces it with 2.
        this.mDirtyFlags = -1;
        // Clears the binding tag that mapBindings used to locate the view, so the view carries no
        // leftover marker.
        this.backImage.setTag(null);
        this.coverImage.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[6];
        // Registers the title binding as a child so its rebinds are driven from this binding.
        setContainedBinding(this.titleLayout);
        this.videoLayout.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Queues the first full bind. With no presenter yet, that pass sets all four click
        // listeners to null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing drops a pending bit 1. This is harmless because
            // executeBindings treats bits 1 and 2 alike.
            this.mDirtyFlags = 2;
        }
        // Keeps the title layout in step; its own bindings run through executeBindingsOn at the
        // end of executeBindings.
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title layout counts as pending for this binding too.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(RecordingVidioPresenter Item) {
        // item is inherited from VideoPlayerBaseBinding and is read once at the start of each
        // executeBindings pass.
        this.item = Item;
        synchronized (this) {
            // Taken under the same lock that executeBindings uses to snapshot and clear the flags.
            // A call landing after that snapshot sets the bit again and schedules another pass.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 27 before the rebind is scheduled.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so a change requested while this pass
            // runs is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DimmesClickListener dimmesCAndroidViewViewOnClickListenerActivityActivity = null;
        SubmitClickListener submitCAndroidViewViewOnClickListenerActivityActivity = null;
        ShowClickListener showCAndroidViewViewOnClickListenerActivityActivity = null;
        RecordingVidioPresenter item = this.item;
        OnClickListener androidViewViewOnClickListener = null;
        // With no presenter, or a presenter whose activity is null, all four locals stay null, and
        // the views below lose their click listeners.
        if ((dirtyFlags & 3) != 0) {
            RecordingVidioActivity activity = null;
            if (item != null) {
                // The activity is captured at bind time. Reassigning the presenter's activity
                // later has no effect until setPresenter or invalidateAll triggers another pass.
                activity = item.activity;
            }
            if (activity != null) {
                if (this.submitListener == null) {
                    this.submitListener = new SubmitClickListener();
                }
                this.submitListener.activity = activity;
                submitCAndroidViewViewOnClickListenerActivityActivity = this.submitListener;
                if (activity == null) {
                    submitCAndroidViewViewOnClickListenerActivityActivity = null;
                }
                if (this.dimmesListener == null) {
                    this.dimmesListener = new DimmesClickListener();
                }
                this.dimmesListener.activity = activity;
                dimmesCAndroidViewViewOnClickListenerActivityActivity = this.dimmesListener;
                if (activity == null) {
                    dimmesCAndroidViewViewOnClickListenerActivityActivity = null;
                }
                if (this.showListener == null) {
                    this.showListener = new ShowClickListener();
                }
                this.showListener.activity = activity;
                showCAndroidViewViewOnClickListenerActivityActivity = this.showListener;
                if (activity == null) {
                    showCAndroidViewViewOnClickListenerActivityActivity = null;
                }
                if (this.recordingListener == null) {
                    this.recordingListener = new RecordingClickListener();
                }
                this.recordingListener.activity = activity;
                androidViewViewOnClickListener = this.recordingListener;
                if (activity == null) {
                    androidViewViewOnClickListener = null;
                }
            }
        }
        // Example: after setPresenter with a non-null activity, the flags are 1 and 1 & 3 is
        // non-zero. backImage then gets OnShow, coverImage OnSubmit, playButton Recording and
        // videoLayout OnDimmes.
        if ((dirtyFlags & 3) != 0) {
            this.backImage.setOnClickListener(showCAndroidViewViewOnClickListenerActivityActivity);
            this.coverImage.setOnClickListener(submitCAndroidViewViewOnClickListenerActivityActivity);
            this.playButton.setOnClickListener(androidViewViewOnClickListener);
            this.videoLayout.setOnClickListener(dimmesCAndroidViewViewOnClickListenerActivityActivity);
        }
        // Runs the title layout's pending bindings after this binding's own.
        executeBindingsOn(this.titleLayout);
    }
}
