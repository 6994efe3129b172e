/*
 * Binds the read-after-me screen by attaching six click listeners that forward to
 * ReadAfterMeActivity, taken from the presenter given to setItem. The constructor maps the
 * inflated layout into 24 slots: the root and six tagged views in slots 0 to 6, the title include
 * in slot 7, and id-matched views in slots 8 to 23. Most slots are passed to
 * ReadPlayerBaseBinding; the root, one extra image and the title binding are kept here. setItem
 * and invalidateAll raise mDirtyFlags under synchronized(this). executeBindings reads and clears
 * the flags, then rebinds every listener when either bit was set.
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
import com.garvira.talkeer.presentation.teachingvideo.detail.ReadAfterMePresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadAfterMeActivity;

public final class ReadAfterMeBinding extends ReadPlayerBaseBinding {

    /**
     * The title_layout include under the root view goes to slot 7 of the 24-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Id-to-slot table for slots 8 to 23; slots 1 to 6 are tagged views, and each of them gets a
     * click listener.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout3;
    /**
     * Each listener is created on the first pass that has an activity and reused afterwards, with
     * only its activity field updated.
     */
    private DeleteTwoClickListener deleteTwoListener;
    private RecordClickListener recordListener;
    private PayTwoClickListener payTwoListener;
    private DeleteClickListener deleteListener;
    private PayClickListener payListener;
    private SubmitClickListener submitListener;


    // bit 0: item changed, bit 1: full rebind requested
    private long mDirtyFlags;
    private final TitleLayoutBinding titleLayout;
    /**
     * Slot 5 is held here rather than in the base class; it receives the submit listener.
     */
    private final ImageView coverView;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(24);
        includedLayouts.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.readAfterTextView, 8);

        sViewsWithIds.put(R.id.read_image_one, 9);
        sViewsWithIds.put(R.id.read_image_two, 10);
        sViewsWithIds.put(R.id.read_image_three, 11);
        sViewsWithIds.put(R.id.read_image_four, 12);
        sViewsWithIds.put(R.id.read_image_five, 13);
        sViewsWithIds.put(R.id.read_image_sex, 14);

        sViewsWithIds.put(R.id.linear_layouts, 15);

        sViewsWithIds.put(R.id.read_me_adpter_seekbar, 16);
        sViewsWithIds.put(R.id.read_me_adpter_lengs, 17);

        sViewsWithIds.put(R.id.linear_two_layouts, 18);
        sViewsWithIds.put(R.id.read_me_adpter_seekbar_twos, 19);
        sViewsWithIds.put(R.id.read_me_adpter_twos__lengs, 20);


        sViewsWithIds.put(R.id.sssssss, 21);
        sViewsWithIds.put(R.id.read_after_textcount, 22);
        sViewsWithIds.put(R.id.my_recoreding_textview, 23);


    }


    @SuppressWarnings("unused")
    public ReadAfterMeBinding(DataBindingComponent bindingComponent, View view) {
        // Fills the 24-slot array from the view tree by binding tag or by sViewsWithIds id, once
        // per binding.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, includedLayouts, sViewsWithIds));
    }

    private ReadAfterMeBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Arguments are chosen by slot index; e.g. slot 16 holds the view with id
        // read_me_adpter_seekbar and becomes mainSeekBar, and slot 6 becomes playButton.
        super(bindingComponent, view, (ImageView) objects[1], (ImageView) objects[3], (LinearLayout) objects[15], (LinearLayout) objects[18], (Button) objects[6], (TextView) objects[23], (TextView) objects[8], (TextView) objects[22], (ImageView) objects[13], (ImageView) objects[12], (ImageView) objects[9], (ImageView) objects[14], (ImageView) objects[11], (ImageView) objects[10], (TextView) objects[17], (ImageView) objects[2], (SeekBar) objects[16], (SeekBar) objects[19], (TextView) objects[20], (ImageView) objects[4], (RelativeLayout) objects[21]);

        // -1 marks every bit dirty until invalidateAll below sets the flags to exactly 2.
        this.mDirtyFlags = -1L;

        // Clears the binding tags on slots 0 to 6, which mapBindings used to find these views.
        this.backImage.setTag(null);
        this.coverImage.setTag(null);

        this.titleLayout = (TitleLayoutBinding) objects[7];
        // Registers the title binding as a child, so its rebind requests go through this binding.
        this.setContainedBinding(this.titleLayout);


        this.rootLayout3 = (LinearLayout) objects[0];
        this.rootLayout3.setTag(null);

        this.coverView = (ImageView) objects[5];
        this.coverView.setTag(null);
        this.playButton.setTag(null);
        this.listImage.setTag(null);
        this.avatarImage.setTag(null);
        // Stores this binding on the root view for later lookup from that view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending bit 0, but bit 1 alone still satisfies mask 3 in
            // executeBindings, so nothing is skipped.
            this.mDirtyFlags = 2L;
        }
        // The child binding is invalidated as well, so a full refresh covers the header.
        this.titleLayout.invalidateAll();
        this.requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Queried after this binding's lock is released, so the two monitors are never held
        // together here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void setItem(ReadAfterMePresenter presenter) {
        this.item = presenter;

        synchronized (this) {
            // OR keeps a pending full-rebind bit, e.g. flags 2 become 3.
            this.mDirtyFlags |= 1L;
        }
        // Notifies observers with property id 29, then schedules a pass instead of binding
        // immediately.
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step; a setItem call during the pass raises the
            // flags again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PayTwoClickListener payTwoClickListener = null;
        SubmitClickListener submitClickListener = null;
        RecordClickListener recordClickListener = null;
        PayClickListener payClickListener = null;
        DeleteTwoClickListener deleteTwoClickListener = null;
        DeleteClickListener deleteClickListener = null;
        ReadAfterMeActivity activity = null;

        // Flags 1, 2 or 3 all pass mask 3, so a new presenter and a full invalidation take the
        // same path.
        if ((dirtyFlags & 3L) != 0L) {
            if (item != null) {
                activity = item.activity;
            }

            // With no presenter or no activity, all six locals stay null, and the block below sets
            // null listeners, which removes click handling from those views.
            if (activity != null) {

                if (payTwoListener == null) {
                    payTwoClickListener = new PayTwoClickListener();
                    payTwoListener = payTwoClickListener;
                } else {
                    payTwoClickListener = payTwoListener;
                }
                payTwoClickListener.activity = activity;
                if (activity == null) {
                    payTwoClickListener = null;
                }

                if (submitListener == null) {
                    submitClickListener = new SubmitClickListener();
                    submitListener = submitClickListener;
                } else {
                    submitClickListener = submitListener;
                }
                submitClickListener.activity = activity;
                if (activity == null) {
                    submitClickListener = null;
                }

                if (recordListener == null) {
                    recordClickListener = new RecordClickListener();
                    recordListener = recordClickListener;
                } else {
                    recordClickListener = recordListener;
                }
                recordClickListener.activity = activity;
                if (activity == null) {
                    recordClickListener = null;
                }

                if (payListener == null) {
                    payClickListener = new PayClickListener();
                    payListener = payClickListener;
                } else {
                    payClickListener = payListener;
                }
                payClickListener.activity = activity;
                if (activity == null) {
                    payClickListener = null;
                }

                if (deleteTwoListener == null) {
                    deleteTwoClickListener = new DeleteTwoClickListener();
                    deleteTwoListener = deleteTwoClickListener;
                } else {
                    deleteTwoClickListener = deleteTwoListener;
                }
                deleteTwoClickListener.activity = activity;
                if (activity == null) {
                    deleteTwoClickListener = null;
                }

                if (deleteListener == null) {
                    deleteClickListener = new DeleteClickListener();
                    deleteListener = deleteClickListener;
                } else {
                    deleteClickListener = deleteListener;
                }
                deleteClickListener.activity = activity;
                if (activity == null) {
                    deleteClickListener = null;
                }


            }

        }
        if ((dirtyFlags & 3L) != 0L) {


            // backImage calls OnDelete, and coverImage calls OnDeleteTwo.
            this.backImage.setOnClickListener(deleteClickListener);
            this.coverImage.setOnClickListener(deleteTwoClickListener);
            // coverView calls OnSubmit, and playButton calls Onstartrecording.
            this.coverView.setOnClickListener(submitClickListener);
            this.playButton.setOnClickListener(recordClickListener);
            // listImage calls OnPay, and avatarImage calls OnPayTwo.
            this.listImage.setOnClickListener(payClickListener);
            this.avatarImage.setOnClickListener(payTwoClickListener);

        }
        // Runs every pass, so the title binding applies its own pending changes even when this
        // binding had none.
        executeBindingsOn(titleLayout);
    }

    /**
     * Forwards the clicked view to OnSubmit; executeBindings assigns activity before attaching the
     * listener to coverView.
     */
    public static final class SubmitClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.OnSubmit(view);
        }

    }

    /**
     * Forwards to OnPay; attached to listImage.
     */
    public static final class PayClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.OnPay(view);
        }
    }

    /**
     * Forwards to OnDelete; attached to backImage.
     */
    public static final class DeleteClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.OnDelete(view);
        }
    }

    /**
     * Forwards to OnPayTwo; attached to avatarImage.
     */
    public static final class PayTwoClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.OnPayTwo(view);
        }
    }

    /**
     * Forwards to Onstartrecording; attached to playButton.
     */
    public static final class RecordClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.Onstartrecording(view);
        }

    }

    /**
     * Forwards to OnDeleteTwo; attached to coverImage.
     */
    public static final class DeleteTwoClickListener implements View.OnClickListener {
        ReadAfterMeActivity activity;

        @Override
        public final void onClick(View view) {
            activity.OnDeleteTwo(view);
        }
    }


}
