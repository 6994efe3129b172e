/*
 * Connects the public-invitation list screen's title, five day tabs and lectLayout to click
 * handlers on the activity held by InvitationListPresenter. The constructor finds 18 view slots
 * with mapBindings, passes most of them to the base class, keeps the root and title itself and
 * requests a first pass. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes and clears the bits, reads viewModel.activity and, when it is non-null,
 * points seven reusable listener objects at it before attaching them. Each listener forwards
 * onClick to one activity method.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.publicinvitation.InvitationListPresenter;

public final class ActivityInvitationListBindingImpl extends ActivityInvitationListBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 17 are found by these ids; slots 0 to 7 that the constructor reads are not listed
     * here. Several slots found by id, such as swiprefresh_layout at 11 or recycler_v at 16, get
     * no listener in this class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_title_layout, 8);
        sViewsWithIds.put(R.id.teacher_type, 9);
        sViewsWithIds.put(R.id.delect_icos, 10);
        sViewsWithIds.put(R.id.swiprefresh_layout, 11);
        sViewsWithIds.put(R.id.Allthetimeaccor, 12);
        sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 13);
        sViewsWithIds.put(R.id.SorrythismomentnoPublicInvit, 14);
        sViewsWithIds.put(R.id.linear_viewss, 15);
        sViewsWithIds.put(R.id.recycler_v, 16);
        sViewsWithIds.put(R.id.new_dynadsdsdmic_S, 17);
    }
    // views
    private final CoordinatorLayout coordinatorLayout;
    /**
     * titleText comes from slot 7 and, unlike the base-class views, is held only here;
     * executeBindings gives it the OnSend handler.
     */
    private final TextView titleText;
    // listeners
    private SetTextBg3ClickListener setTextBg3Listener;
    /**
     * Holders stay null until a pass sees a non-null activity; from then on they are reused and
     * re-pointed on every pass.
     */
    private SetTextBg2ClickListener setTextBg2Listener;
    private SetTextBg5ClickListener setTextBg5Listener;
    private SetTextBg4ClickListener setTextBg4Listener;
    private SetTextBg1ClickListener setTextBg1Listener;
    private SendClickListener sendListener;
    private SetLectClickListener setLectListener;

    /**
     * Allocates 18 slots, indices 0 to 17, which covers the highest id slot, 17
     * (new_dynadsdsdmic_S).
     */
    public ActivityInvitationListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 becomes coordinatorLayout and slot 7 becomes titleText here. Slot 1 (lectLayout) and
     * slots 2 to 6 (dayTab1 to dayTab5) go through the base constructor.
     */
    private ActivityInvitationListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the base constructor by position, and each cast must match the view type
        // in the layout, or construction throws ClassCastException. The dayTab and lectLayout
        // fields used below are assigned by that base constructor.
        super(bindingComponent, root, (android.widget.TextView) bindings[12] /* Allthetimeaccor */
            , (android.widget.LinearLayout) bindings[13] /* Nopostsmatchthesearchyet */
            , (android.widget.TextView) bindings[14] /* SorrythismomentnoPublicInvit */
            , (android.widget.ImageView) bindings[10] /* delect_icos */
            , (android.widget.LinearLayout) bindings[15] /* linear_viewss */
            , (android.support.design.widget.FloatingActionButton) bindings[17] /* new_dynadsdsdmic_S */
            , (com.garvira.talkeer.presentation.view.widget.MyListView) bindings[16] /* recycler_v */
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[11] /* swiprefresh_layout */
            , (android.widget.TextView) bindings[9] /* teacher_type */
            , (android.widget.TextView) bindings[2] /* dayTab1 */
            , (android.widget.TextView) bindings[3] /* dayTab2 */
            , (android.widget.TextView) bindings[4] /* dayTab3 */
            , (android.widget.TextView) bindings[5] /* dayTab4 */
            , (android.widget.TextView) bindings[6] /* dayTab5 */
            , (android.widget.LinearLayout) bindings[1] /* lectLayout */
            , (android.widget.LinearLayout) bindings[8] /* user_title_layout */
            );
        // The CoordinatorLayout in slot 0 gets no listener, but its tag is still reset.
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[7];
        this.titleText.setTag(null);
        // Tags are reset to null on every view that receives a listener in executeBindings, once
        // the view is held in a field.
        this.dayTab1.setTag(null);
        this.dayTab2.setTag(null);
        this.dayTab3.setTag(null);
        this.dayTab4.setTag(null);
        this.dayTab5.setTag(null);
        this.lectLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() comes last so that the first pass it requests sees every field already assigned.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2. Because executeBindings tests 0x1 and 0x2 together, dropping
     * a pending 0x1 does not change the pass.
     */
    @Override
    public final void invalidateAll() {
        // The lock keeps this write from interleaving with setViewModel and with the
        // read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings through ViewDataBinding instead of running the
        // pass here.
        requestRebind();
    }

    /**
     * Returns true from the moment any bit is set until executeBindings resets the flags to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(InvitationListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under one lock, so a setViewModel call during this pass
        // sets a new bit and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelActivityOnSetTextBg4AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityOnSetTextBg5AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityOnSendAndroidViewViewOnClickListener = null;
        // The presenter field is read once, so one pass never mixes two presenters.
        com.garvira.talkeer.presentation.publicinvitation.InvitationListPresenter viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelActivityOnSetTextBg1AndroidViewViewOnClickListener = null;
        com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity viewModelActivity = null;
        android.view.View.OnClickListener viewModelActivityOnSetLectAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityOnSetTextBg2AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityOnSetTextBg3AndroidViewViewOnClickListener = null;

        // Either the model bit 0x1 or the 0x2 from invalidateAll() starts the lookup.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a presenter, viewModelActivity stays null and no holder is created or
                // re-pointed.
                if (viewModel != null) {
                    // read viewModel.activity
                    viewModelActivity = viewModel.activity;
                }


                // Each holder is created on first use or reused, then pointed at the current
                // activity.
                if (viewModelActivity != null) {
                    // read viewModel.activity::OnSetTextBg4(android.view.View)
                    viewModelActivityOnSetTextBg4AndroidViewViewOnClickListener = (((setTextBg4Listener == null) ? (setTextBg4Listener = new SetTextBg4ClickListener()) : setTextBg4Listener).setValue(viewModelActivity));
                    // read viewModel.activity::OnSetTextBg5(android.view.View)
                    viewModelActivityOnSetTextBg5AndroidViewViewOnClickListener = (((setTextBg5Listener == null) ? (setTextBg5Listener = new SetTextBg5ClickListener()) : setTextBg5Listener).setValue(viewModelActivity));
                    // read viewModel.activity::OnSend(android.view.View)
                    viewModelActivityOnSendAndroidViewViewOnClickListener = (((sendListener == null) ? (sendListener = new SendClickListener()) : sendListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnSetTextBg1(android.view.View)
                    viewModelActivityOnSetTextBg1AndroidViewViewOnClickListener = (((setTextBg1Listener == null) ? (setTextBg1Listener = new SetTextBg1ClickListener()) : setTextBg1Listener).setValue(viewModelActivity));
                    // read viewModel.activity::OnSetLect(android.view.View)
                    viewModelActivityOnSetLectAndroidViewViewOnClickListener = (((setLectListener == null) ? (setLectListener = new SetLectClickListener()) : setLectListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnSetTextBg2(android.view.View)
                    viewModelActivityOnSetTextBg2AndroidViewViewOnClickListener = (((setTextBg2Listener == null) ? (setTextBg2Listener = new SetTextBg2ClickListener()) : setTextBg2Listener).setValue(viewModelActivity));
                    // setValue cannot return null here because viewModelActivity was checked just
                    // above.
                    viewModelActivityOnSetTextBg3AndroidViewViewOnClickListener = (((setTextBg3Listener == null) ? (setTextBg3Listener = new SetTextBg3ClickListener()) : setTextBg3Listener).setValue(viewModelActivity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The title text is wired to OnSend. The five dayTab views each get their own handler,
            // and lectLayout gets OnSetLect.
            this.titleText.setOnClickListener(viewModelActivityOnSendAndroidViewViewOnClickListener);
            // Trace for setViewModel(null): dirtyFlags is 0x1, viewModelActivity stays null, so
            // these six calls and the titleText call all pass null and remove the handlers.
            this.dayTab1.setOnClickListener(viewModelActivityOnSetTextBg1AndroidViewViewOnClickListener);
            this.dayTab2.setOnClickListener(viewModelActivityOnSetTextBg2AndroidViewViewOnClickListener);
            this.dayTab3.setOnClickListener(viewModelActivityOnSetTextBg3AndroidViewViewOnClickListener);
            this.dayTab4.setOnClickListener(viewModelActivityOnSetTextBg4AndroidViewViewOnClickListener);
            this.dayTab5.setOnClickListener(viewModelActivityOnSetTextBg5AndroidViewViewOnClickListener);
            this.lectLayout.setOnClickListener(viewModelActivityOnSetLectAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks on titleText to OnSend. setValue returns null for a null activity so the
     * caller attaches nothing, and onClick calls the stored activity without a null check.
     */
    public static final class SendClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SendClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSend(arg0); 
        }
    }
    /**
     * Forwards clicks on lectLayout to OnSetLect; it follows the same setValue rule as
     * SendClickListener.
     */
    public static final class SetLectClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetLectClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetLect(arg0); 
        }
    }
    /**
     * Forwards clicks on dayTab1 to OnSetTextBg1.
     */
    public static final class SetTextBg1ClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetTextBg1ClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetTextBg1(arg0); 
        }
    }
    /**
     * Forwards clicks on dayTab2 to OnSetTextBg2.
     */
    public static final class SetTextBg2ClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetTextBg2ClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetTextBg2(arg0); 
        }
    }
    /**
     * Forwards clicks on dayTab3 to OnSetTextBg3.
     */
    public static final class SetTextBg3ClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetTextBg3ClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetTextBg3(arg0); 
        }
    }
    /**
     * Forwards clicks on dayTab4 to OnSetTextBg4.
     */
    public static final class SetTextBg4ClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetTextBg4ClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetTextBg4(arg0); 
        }
    }
    /**
     * Forwards clicks on dayTab5 to OnSetTextBg5, the last of the five day-tab handlers.
     */
    public static final class SetTextBg5ClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value;
        public SetTextBg5ClickListener setValue(com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnSetTextBg5(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
