/*
 * Binds the contract details layout and forwards three kinds of click to ContractdetailsActivity.
 * The constructor maps the layout into a 51-slot array: the root, three tagged views, the included
 * title layout and 46 views found by id. It then hands the views to ContractDetailsBinding.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears the flags under the lock, reads the presenter's activity, and attaches or
 * clears the complete, cancel-contract and complaints listeners. The included title binding is
 * invalidated, checked and executed together with this one.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.booking.ContractDetailsPresenter;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;

/**
 * Implementation of {@link ContractDetailsBinding} that wires the click handlers to the activity.
 */
public final class ContractDetailsBindingImpl extends ContractDetailsBinding {

    /**
     * The root in slot 0 contains one included title_layout, whose binding is stored at
     * bindings[4].
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 5 to 50 come from this table;
     * slots 1 to 3 are the views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Must match the array length 51 passed to mapBindings, because the highest slot used is
        // 50.
        sIncludes = new IncludedLayouts(51);
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{4}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receiveachatinvitation, 5);
        sViewsWithIds.put(R.id.maketype, 6);
        sViewsWithIds.put(R.id.text_tpiss, 7);
        sViewsWithIds.put(R.id.received_iconss, 8);
        sViewsWithIds.put(R.id.received_nickname, 9);
        sViewsWithIds.put(R.id.Inviteyoutoteach, 10);
        sViewsWithIds.put(R.id.langName, 11);
        sViewsWithIds.put(R.id.yuanyi_play_view, 12);
        sViewsWithIds.put(R.id.Willingtopays, 13);
        sViewsWithIds.put(R.id.fee, 14);
        sViewsWithIds.put(R.id.text_tpists, 15);
        sViewsWithIds.put(R.id.commission, 16);
        sViewsWithIds.put(R.id.begins, 17);
        sViewsWithIds.put(R.id.end, 18);
        sViewsWithIds.put(R.id.contact_view0, 19);
        sViewsWithIds.put(R.id.Costfreeofcharge, 20);
        sViewsWithIds.put(R.id.note, 21);
        sViewsWithIds.put(R.id.remark, 22);
        sViewsWithIds.put(R.id.booking_tips_view, 23);
        sViewsWithIds.put(R.id.booking_text_tips, 24);
        sViewsWithIds.put(R.id.aftertheinvitationyou11r, 25);
        sViewsWithIds.put(R.id.contact_view1, 26);
        sViewsWithIds.put(R.id.text_tips_0, 27);
        sViewsWithIds.put(R.id.text_tips_1, 28);
        sViewsWithIds.put(R.id.ratingBar, 29);
        sViewsWithIds.put(R.id.Complaintsreasons, 30);
        sViewsWithIds.put(R.id.complaints_view, 31);
        sViewsWithIds.put(R.id.contractd_img_1, 32);
        sViewsWithIds.put(R.id.contractd_img_2, 33);
        sViewsWithIds.put(R.id.contractd_img_3, 34);
        sViewsWithIds.put(R.id.contractd_img_4, 35);
        sViewsWithIds.put(R.id.contractd_img_5, 36);
        sViewsWithIds.put(R.id.Willingtopay, 37);
        sViewsWithIds.put(R.id.contracted_view6, 38);
        sViewsWithIds.put(R.id.contact_text_4, 39);
        sViewsWithIds.put(R.id.contact_text_3, 40);
        sViewsWithIds.put(R.id.contact_text_5, 41);
        sViewsWithIds.put(R.id.contact_text_7, 42);
        sViewsWithIds.put(R.id.contracted_view8, 43);
        sViewsWithIds.put(R.id.contact_text_8, 44);
        sViewsWithIds.put(R.id.contact_text_9, 45);
        sViewsWithIds.put(R.id.complaints_views1, 46);
        sViewsWithIds.put(R.id.complaints_views, 47);
        sViewsWithIds.put(R.id.congracted_layout, 48);
        sViewsWithIds.put(R.id.cancel, 49);
        sViewsWithIds.put(R.id.accept, 50);
    }

    /**
     * Binding of the included title layout. It is registered as contained in this one and is run
     * at the end of each executeBindings.
     */
    private final TitleLayoutBinding titleLayout;
    private final LinearLayout rootLayout;
    /**
     * Each listener object is created when first needed and reused on later passes; only its
     * activity field changes.
     */
    private OnCompleteClickListener completeListener;
    private OnCancelClickListener cancelListener;
    private OnComplaintsClickListener complaintsListener;
    /**
     * All bits start set, so the first pass rebinds everything. setViewModel sets 0x1 and invalidateAll() sets
     * 0x2. executeBindings() rewires the clicks when either bit is set.
     */
    private long mDirtyFlags = -1;

    public ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the array before the private constructor casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    private ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[30], (TextView) bindings[20], (TextView) bindings[10], (TextView) bindings[37], (TextView) bindings[13], (TextView) bindings[50], (TextView) bindings[25], (TextView) bindings[17], (TextView) bindings[24], (LinearLayout) bindings[23], (TextView) bindings[49], (TextView) bindings[1], (TextView) bindings[16], (TextView) bindings[2], (LinearLayout) bindings[31], (LinearLayout) bindings[47], (View) bindings[46], (LinearLayout) bindings[48], (TextView) bindings[40], (TextView) bindings[39], (TextView) bindings[41], (TextView) bindings[42], (TextView) bindings[44], (TextView) bindings[45], (View) bindings[19], (View) bindings[26], (ImageView) bindings[32], (ImageView) bindings[33], (ImageView) bindings[34], (ImageView) bindings[35], (ImageView) bindings[36], (View) bindings[38], (View) bindings[43], (TextView) bindings[18], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[21], (RatingBar) bindings[29], (TextView) bindings[5], (ImageView) bindings[8], (TextView) bindings[9], (TextView) bindings[22], (TextView) bindings[27], (TextView) bindings[28], (TextView) bindings[7], (TextView) bindings[15], (LinearLayout) bindings[12]);
        // completeView, cancelContractView and complaintsView come from slots 3, 1 and 2, which
        // were found by tag; those tags are cleared once the views are mapped.
        this.completeView.setTag(null);
        this.cancelContractView.setTag(null);
        this.complaintsView.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[4];
        // Registers the title binding as a child of this binding.
        setContainedBinding(this.titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass sees every view assigned. Afterwards mDirtyFlags is 0x2
        // instead of -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending 0x1 from setViewModel is dropped. The
            // result is the same because executeBindings tests both bits together.
            this.mDirtyFlags = 0x2L;
        }
        // Passes the invalidation on so the included title layout is also rebound on the next
        // pass.
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while this binding's flags or the title binding's own flags are non-zero.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setViewModel that arrives during the
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContractDetailsPresenter viewModel = this.viewModel;
        ContractdetailsActivity viewModelActivity = null;
        OnCancelClickListener cancelClickListener = null;
        OnComplaintsClickListener complaintsClickListener = null;
        OnCompleteClickListener completeClickListener = null;

        // Example: after construction the flags are 0x2, and setViewModel ORs in 0x1 to give 0x3.
        // Since 0x3 & 0x3 is non-zero, the listeners are rebuilt. A pass with flags 0 skips both
        // blocks and leaves the current listeners on the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.activity
                viewModelActivity = viewModel.activity;
            }

            // If there is no presenter, or its activity is null, all three locals stay null. The
            // block below then sets null listeners, and the views stop forwarding clicks.
            if (viewModelActivity != null) {
                if (complaintsListener == null) {
                    complaintsListener = new OnComplaintsClickListener();
                }
                // Reused listener instances are pointed at the current activity, so a new
                // presenter retargets the existing listeners instead of creating new ones.
                complaintsListener.activity = viewModelActivity;
                complaintsClickListener = complaintsListener;

                if (cancelListener == null) {
                    cancelListener = new OnCancelClickListener();
                }
                cancelListener.activity = viewModelActivity;
                cancelClickListener = cancelListener;

                if (completeListener == null) {
                    completeListener = new OnCompleteClickListener();
                }
                completeListener.activity = viewModelActivity;
                completeClickListener = completeListener;
            }
        }
        // Uses the same bit test as above, so listeners are replaced only on passes that
        // recomputed them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.completeView.setOnClickListener(completeClickListener);
            this.cancelContractView.setOnClickListener(cancelClickListener);
            this.complaintsView.setOnClickListener(complaintsClickListener);
        }
        // Runs the title layout's pending bindings after this binding's own, in the same pass.
        executeBindingsOn(this.titleLayout);
    }

    @Override
    public void setViewModel(ContractDetailsPresenter viewModel) {
        // The field is written outside the lock. executeBindings() only checks the flag set below.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks registered on this binding are notified of property id 55
        // before the rebind is scheduled.
        notifyPropertyChanged(55);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    /**
     * Each listener forwards the click to one activity method. executeBindings() sets activity before the
     * listener is attached.
     */
    public static final class OnCancelClickListener implements View.OnClickListener {
        /**
         * Package-private, and rewritten on each pass that rebuilds the listeners.
         */
        ContractdetailsActivity activity;

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on unchanged to the activity's oNcancels.
            this.activity.oNcancels(arg0);
        }
    }

    /**
     * Attached to completeView; each click is forwarded to the activity's Oncomplete.
     */
    public static final class OnCompleteClickListener implements View.OnClickListener {
        ContractdetailsActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.Oncomplete(arg0);
        }
    }

    /**
     * Attached to complaintsView; each click is forwarded to the activity's Oncomplaints.
     */
    public static final class OnComplaintsClickListener implements View.OnClickListener {
        ContractdetailsActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.Oncomplaints(arg0);
        }
    }
}
