/*
 * Concrete binding, built on AudioPlayerBinding, for a comment-creation layout with an audio
 * player. The constructor maps the inflated tree into 30 slots and hands most of them to the
 * superclass. It keeps the root, two images and an included title binding itself, then schedules a
 * first pass. setViewModel and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings then takes the activity from the presenter, points seven reused click listeners
 * at it, and finally runs the included title binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.dynamic.comment.CreateReadMeCommtesPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeCommtesActivity;

public final class CreateReadMeCommentsBinding extends AudioPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Each of the seven listeners is created lazily by executeBindings and kept for the binding's
     * lifetime; later passes only refresh its activity.
     */
    private PayListener payListener;
    private RecordingListener recordingListener;
    private PayTwoListener payTwoListener;
    private DeleteListener deleteListener;
    private SubmitListener submitListener;
    private PayYuanListener payYuanListener;
    private DeleteTwoListener deleteTwoListener;
    /**
     * Bit 0 marks a new view model and bit 1 a full invalidation; executeBindings reads and clears
     * both. The field starts with every bit set, but the constructor's invalidateAll replaces that
     * with 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final TitleLayoutBinding titleLayout;

    static {
        // Sized for the same 30 slots that mapBindings fills.
        includes = new ViewDataBinding.IncludedLayouts(30);
        // The root at slot 0 includes title_layout, whose binding is placed in slot 8.
        CreateReadMeCommentsBinding.includes.setIncludes(0, new String[]{"title_layout"}, new int[]{8}, new int[]{R.layout.title_layout});
        // Views found by ID go into slots 9 to 29; the root, slots 1 to 7 and the include in slot
        // 8 are not listed here.
        viewsWithIds = new SparseIntArray();
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.createreadme_comttens, 9);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_adpter_progressbar, 10);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_context_seekbar, 11);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_context_line, 12);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.create_readme_imges, 13);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.create_read_me_contexts, 14);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_one, 15);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_two, 16);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_three, 17);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_four, 18);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_five, 19);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_image_sex, 20);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.linear_layouts, 21);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_adpter_seekbar, 22);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_adpter_lengs, 23);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.linear_two_layouts, 24);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_adpter_seekbar_twos, 25);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_me_adpter_twos__lengs, 26);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.sssssss, 27);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.read_after_textcount, 28);
        CreateReadMeCommentsBinding.viewsWithIds.put(R.id.my_recoreding_textview, 29);
    }

    public CreateReadMeCommentsBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the inflated view and returns the 30-slot array that the private
        // constructor unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 30, CreateReadMeCommentsBinding.includes, CreateReadMeCommentsBinding.viewsWithIds));
    }

    private CreateReadMeCommentsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Each slot is cast to the type of the matching superclass parameter, in that parameter
        // order. A slot holding a different view type fails here with ClassCastException.
        super(bindingComponent, view, (TextView) bindings[14], (ImageView) bindings[13], (RelativeLayout) bindings[9], (ImageView) bindings[2], (LinearLayout) bindings[21], (LinearLayout) bindings[24], (Button) bindings[7], (TextView) bindings[29], (TextView) bindings[28], (ImageView) bindings[19], (ImageView) bindings[18], (ImageView) bindings[15], (ImageView) bindings[20], (ImageView) bindings[17], (ImageView) bindings[16], (TextView) bindings[23], (ImageView) bindings[3], (ProgressBar) bindings[10], (SeekBar) bindings[22], (SeekBar) bindings[25], (TextView) bindings[26], (TextView) bindings[12], (ImageView) bindings[1], (SeekBar) bindings[11], (ImageView) bindings[5], (RelativeLayout) bindings[27]);
        // Tags are reset here and below on the views this binding drives, so none of them keeps a
        // tag once mapping is done.
        this.playIcon.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[8];
        // Registers the included title binding as a child of this binding.
        setContainedBinding(this.titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstImage = (ImageView) bindings[4];
        this.firstImage.setTag(null);
        this.secondImage = (ImageView) bindings[6];
        this.secondImage.setTag(null);
        this.playButton.setTag(null);
        this.moreButton.setTag(null);
        this.listButton.setTag(null);
        this.closeButton.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        this.setRootTag(view);
        // Forces a first pass even before any view model is set. That pass finds no activity and
        // leaves every click listener null.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped. Nothing is lost, because
            // executeBindings treats bits 0 and 1 alike.
            this.dirtyFlags = 2L;
        }
        // The included title binding is invalidated too, since its pass runs at the end of this
        // binding's pass.
        this.titleLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here, even when this
        // binding's own flags are clear.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final CreateReadMeCommtesPresenter viewModel) {
        // Stored before the bit is set, so the pass requested below sees this presenter.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock. A setViewModel during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once into a local so the whole pass uses a single presenter.
        final CreateReadMeCommtesPresenter viewModel = this.viewModel;
        CreateReadMeCommtesActivity activity = null;
        PayListener payListener2 = null;
        RecordingListener recordingListener2 = null;
        PayTwoListener payTwoListener2 = null;
        DeleteListener deleteListener2 = null;
        SubmitListener submitListener2 = null;
        PayYuanListener payYuanListener2 = null;
        DeleteTwoListener deleteTwoListener2 = null;
        // Either bit triggers rewiring. After construction the flags are 2, and 2 & 3 = 2. After
        // setViewModel alone they are 1.
        final long modelChanged = dirtyFlags & 0x3L;
        if (modelChanged != 0L) {
            // A null presenter, or a presenter whose activity is null, leaves all seven locals
            // null, so the block below removes every click handler.
            if (viewModel != null) {
                activity = viewModel.activity;
            }
            if (activity != null) {
                // Each listener is built only on the first pass that has an activity; later passes
                // just repoint it at the current activity.
                if (this.payListener == null) {
                    this.payListener = new PayListener();
                }
                this.payListener.activity = activity;
                if (this.recordingListener == null) {
                    this.recordingListener = new RecordingListener();
                }
                this.recordingListener.activity = activity;
                if (this.payTwoListener == null) {
                    this.payTwoListener = new PayTwoListener();
                }
                this.payTwoListener.activity = activity;
                if (this.deleteListener == null) {
                    this.deleteListener = new DeleteListener();
                }
                this.deleteListener.activity = activity;
                if (this.submitListener == null) {
                    this.submitListener = new SubmitListener();
                }
                this.submitListener.activity = activity;
                if (this.payYuanListener == null) {
                    this.payYuanListener = new PayYuanListener();
                }
                this.payYuanListener.activity = activity;
                if (this.deleteTwoListener == null) {
                    this.deleteTwoListener = new DeleteTwoListener();
                }
                this.deleteTwoListener.activity = activity;
                deleteTwoListener2 = this.deleteTwoListener;
                payListener2 = this.payListener;
                recordingListener2 = this.recordingListener;
                payTwoListener2 = this.payTwoListener;
                deleteListener2 = this.deleteListener;
                submitListener2 = this.submitListener;
                payYuanListener2 = this.payYuanListener;
            }
        }
        if (modelChanged != 0L) {
            // The wiring is playIcon to OnDelete, firstImage to OnDeleteTwo, secondImage to
            // OnSubmit, playButton to Onstartrecording, moreButton to OnPay, listButton to
            // OnPayYuan, and closeButton to OnPayTwo.
            this.playIcon.setOnClickListener(deleteListener2);
            this.firstImage.setOnClickListener(deleteTwoListener2);
            this.secondImage.setOnClickListener(submitListener2);
            this.playButton.setOnClickListener(recordingListener2);
            this.moreButton.setOnClickListener(payListener2);
            this.listButton.setOnClickListener(payYuanListener2);
            this.closeButton.setOnClickListener(payTwoListener2);
        }
        // Runs the included title binding's pending pass every time, whether or not this binding's
        // own bits were set.
        executeBindingsOn(this.titleLayout);
    }

    /**
     * Each nested listener passes the clicked view to one activity method. Its activity is
     * assigned in executeBindings just before the listener is attached to a view.
     */
    public static final class DeleteListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnDelete(view);
        }
    }

    public static final class DeleteTwoListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnDeleteTwo(view);
        }
    }

    public static final class PayListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnPay(view);
        }
    }

    public static final class PayTwoListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnPayTwo(view);
        }
    }

    public static final class PayYuanListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnPayYuan(view);
        }
    }

    public static final class RecordingListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.Onstartrecording(view);
        }
    }

    public static final class SubmitListener implements View.OnClickListener {
        CreateReadMeCommtesActivity activity;

        @Override
        public void onClick(final View view) {
            this.activity.OnSubmit(view);
        }
    }
}
