/*
 * Binds the join-match screen's layout to a JoinMatchViewModel by turning the view model's
 * activity into six click listeners on the screen's buttons and images. Construction maps an
 * 18-slot view array from the inflated layout into the superclass fields and this class's own
 * fields, with the title layout included at slot 7, and then schedules a first bind. setViewModel
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the object's lock; when bit 0x1 or 0x2 is set, it points cached listeners at
 * the current activity and reassigns them. The included title binding is invalidated, polled and
 * executed together with this one.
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
import com.garvira.talkeer.presentation.d.a.match.JoinMatchViewModel;
import com.garvira.talkeer.presentation.view.activity.match.JoinMatchActivity;

public final class JoinMatchBindingImpl extends ActivityPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The six listener fields cache one instance per handler, so a rebind only changes each
     * listener's activity reference and does not allocate new listeners.
     */
    private PayTwoClickListener mClickListenerHandler;
    private DeleteTwoClickListener mDeleteTwoListener;
    private StartRecordingListener mStartRecordingListener;
    private SubmitClickListener mSubmitListener;
    private PayClickListener mPayListener;
    private DeleteClickListener mDeleteListener;
    /**
     * Bit 0x1 marks a new view model from setViewModel and bit 0x2 marks a full invalidation;
     * executeBindings acts when either bit is set and then clears all bits.
     */
    private long mDirtyFlags;
    /**
     * Child binding for the included title layout at slot 7, which invalidateAll,
     * hasPendingBindings and executeBindings keep in step with this binding.
     */
    private final TitleLayoutBinding includedTitle;
    private final LinearLayout rootLayout;
    private final ImageView recordImage;

    static {
        // The 18 slots hold the root at 0, the included title at 7 and the ten id-only views
        // listed below at 8 to 17. Slots 1 to 6 are not in the id table, so mapBindings finds them
        // through the layout's binding tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{R.layout.title_layout});
        // Views reachable only by resource id fill slots 8 to 17, and the constructor passes each
        // one to the superclass by slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_read_me_contexts, 8);
        sViewsWithIds.put(R.id.linear_layouts, 9);
        sViewsWithIds.put(R.id.read_me_adpter_seekbar, 10);
        sViewsWithIds.put(R.id.read_me_adpter_lengs, 11);
        sViewsWithIds.put(R.id.linear_two_layouts, 12);
        sViewsWithIds.put(R.id.read_me_adpter_seekbar_twos, 13);
        sViewsWithIds.put(R.id.read_me_adpter_twos__lengs, 14);
        sViewsWithIds.put(R.id.sssssss, 15);
        sViewsWithIds.put(R.id.read_after_textcount, 16);
        sViewsWithIds.put(R.id.my_recoreding_textview, 17);
    }

    /**
     * mapBindings walks the inflated view tree once and returns the 18-slot array that the private
     * constructor unpacks.
     */
    public JoinMatchBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, JoinMatchBindingImpl.sIncludes, JoinMatchBindingImpl.sViewsWithIds));
    }

    private JoinMatchBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The argument order must match the superclass constructor. Each cast assumes the view at
        // that slot has that type, so a layout change that moves or retypes a view fails here with
        // a ClassCastException.
        super(bindingComponent, view, (TextView) array[8], (ImageView) array[1], (ImageView) array[3], (LinearLayout) array[9], (LinearLayout) array[12], (Button) array[6], (TextView) array[17], (TextView) array[16], (TextView) array[11], (ImageView) array[2], (SeekBar) array[10], (SeekBar) array[13], (TextView) array[14], (ImageView) array[4], (RelativeLayout) array[15]);
        // The value -1 sets every bit, but invalidateAll at the end of this constructor overwrites
        // it with 2.
        this.mDirtyFlags = -1L;
        (this.payFirstButton).setTag(null);
        (this.paySecondButton).setTag(null);
        this.includedTitle = (TitleLayoutBinding) array[7];
        setContainedBinding(this.includedTitle);
        (this.rootLayout = (LinearLayout) array[0]).setTag(null);
        (this.recordImage = (ImageView) array[5]).setTag(null);
        (this.recordButton).setTag(null);
        (this.playFirstButton).setTag(null);
        (this.playSecondButton).setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        this.setRootTag(view);
        // Sets bit 0x2, so the first executeBindings assigns listeners even if no view model is
        // ever set; in that case all six listeners are null.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
            // because 0x2 alone makes executeBindings read the current viewModel.
            this.mDirtyFlags = 2L;
        }
        // The title's own flags are invalidated too, so its next pass, run through
        // executeBindingsOn, rebinds it fully.
        this.includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included title also counts as pending for this binding.
        if (this.includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final JoinMatchViewModel viewModel) {
        // The field is written before the dirty bit is set and the rebind is requested, so a
        // rebind caused by this call reads the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        View.OnClickListener onClickListener;
        View.OnClickListener submitClickListener;
        PayClickListener mPayListener;
        PayTwoClickListener mClickListenerHandler;
        DeleteTwoClickListener mDeleteTwoListener;
        StartRecordingListener mStartRecordingListener;
        // Taking and clearing the flags in one locked step means that a change made while bindings
        // run sets a new bit for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final JoinMatchViewModel viewModel = this.viewModel;
        // Only bits 0x1 and 0x2 matter. After construction the flags are 2, and setViewModel makes
        // them 3, so n is 3 and the listeners are reassigned. A later pass with no change sees 0
        // and leaves the views' listeners as they were.
        final long n = dirtyFlags & 0x3L;
        onClickListener = null;

        // No relevant change, so every local stays null, and the n != 0 guard below keeps these
        // nulls off the views.
        if (n == 0L) {
            submitClickListener = null;
            mPayListener = null;
            mClickListenerHandler = null;
            mDeleteTwoListener = null;
            mStartRecordingListener = null;
        } else {
            JoinMatchActivity activity;
            // A null view model is handled like a view model whose activity is null.
            if (viewModel != null) {
                activity = viewModel.activity;
            } else {
                activity = null;
            }
            // Each cached listener is created on first use and then reused, with its activity
            // field pointed at the current activity.
            if (activity != null) {
                if (this.mPayListener == null) {
                    mPayListener = (this.mPayListener = new PayClickListener());
                } else {
                    mPayListener = this.mPayListener;
                }
                mPayListener.activity = activity;
                if (activity == null) {
                    mPayListener = null;
                }
                DeleteClickListener mDeleteListener;
                if (this.mDeleteListener == null) {
                    mDeleteListener = (this.mDeleteListener = new DeleteClickListener());
                } else {
                    mDeleteListener = this.mDeleteListener;
                }
                mDeleteListener.activity = activity;
                if (activity == null) {
                    mDeleteListener = null;
                }
                if (this.mClickListenerHandler == null) {
                    mClickListenerHandler = (this.mClickListenerHandler = new PayTwoClickListener());
                } else {
                    mClickListenerHandler = this.mClickListenerHandler;
                }
                mClickListenerHandler.activity = activity;
                if (activity == null) {
                    mClickListenerHandler = null;
                }
                if (this.mDeleteTwoListener == null) {
                    mDeleteTwoListener = (this.mDeleteTwoListener = new DeleteTwoClickListener());
                } else {
                    mDeleteTwoListener = this.mDeleteTwoListener;
                }
                mDeleteTwoListener.activity = activity;
                if (activity == null) {
                    mDeleteTwoListener = null;
                }
                if (this.mStartRecordingListener == null) {
                    mStartRecordingListener = (this.mStartRecordingListener = new StartRecordingListener());
                } else {
                    mStartRecordingListener = this.mStartRecordingListener;
                }
                mStartRecordingListener.activity = activity;
                if (activity == null) {
                    mStartRecordingListener = null;
                }
                SubmitClickListener mSubmitListener;
                if (this.mSubmitListener == null) {
                    mSubmitListener = (this.mSubmitListener = new SubmitClickListener());
                } else {
                    mSubmitListener = this.mSubmitListener;
                }
                mSubmitListener.activity = activity;
                if (activity != null) {
                    onClickListener = mSubmitListener;
                }
                // onClickListener is reused. It first carries the submit listener, which goes to
                // recordImage, then the delete listener, which goes to payFirstButton.
                submitClickListener = onClickListener;
                onClickListener = mDeleteListener;
            } else {
                // No activity, so every listener stays null and the assignments below remove any
                // click handling set by an earlier pass.
                onClickListener = null;
                submitClickListener = null;
                mPayListener = null;
                mClickListenerHandler = null;
                mDeleteTwoListener = null;
                mStartRecordingListener = null;
            }
        }
        if (n != 0L) {
            this.payFirstButton.setOnClickListener(onClickListener);
            this.paySecondButton.setOnClickListener(mDeleteTwoListener);
            this.recordImage.setOnClickListener(submitClickListener);
            this.recordButton.setOnClickListener(mStartRecordingListener);
            this.playFirstButton.setOnClickListener(mPayListener);
            this.playSecondButton.setOnClickListener(mClickListenerHandler);
        }
        // This runs the title binding's pending work on every pass, even when n is 0, because the
        // title tracks its dirty state separately.
        executeBindingsOn(this.includedTitle);
    }

    /**
     * Forwards recordImage clicks to OnSubmit. Like the other listeners, it is attached only while
     * its activity is non-null.
     */
    public static final class SubmitClickListener implements View.OnClickListener {
        /**
         * Set on every pass that recomputes listeners. onClick calls through it with no null
         * check, which is why a listener is attached only when this is non-null.
         */
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            // activity is read at click time, so when a rebind retargets this cached instance, the
            // views it is already attached to see the change at once.
            this.activity.OnSubmit(view);
        }
    }

    /**
     * Forwards recordButton clicks to Onstartrecording. It is attached only while its
     * activity is non-null.
     */
    public static final class StartRecordingListener implements View.OnClickListener {
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.Onstartrecording(view);
        }
    }

    /**
     * Forwards paySecondButton clicks to OnDeleteTwo. It is attached only while its activity is
     * non-null.
     */
    public static final class DeleteTwoClickListener implements View.OnClickListener {
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.OnDeleteTwo(view);
        }
    }

    /**
     * Forwards playSecondButton clicks to OnPayTwo. It is attached only while its activity is
     * non-null.
     */
    public static final class PayTwoClickListener implements View.OnClickListener {
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.OnPayTwo(view);
        }
    }

    /**
     * Forwards payFirstButton clicks to OnDelete. It is attached only while its activity is
     * non-null.
     */
    public static final class DeleteClickListener implements View.OnClickListener {
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.OnDelete(view);
        }
    }

    /**
     * Forwards playFirstButton clicks to OnPay. It is attached only while its activity is non-null.
     */
    public static final class PayClickListener implements View.OnClickListener
    {
        JoinMatchActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.OnPay(view);
        }
    }
}
