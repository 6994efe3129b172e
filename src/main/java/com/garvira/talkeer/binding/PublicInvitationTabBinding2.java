/*
 * Binds the public-invitation tab layout to its presenter by wiring click listeners to the
 * presenter's activity. The public constructor has mapBindings place the layout's views into a
 * 26-slot array, using sViewsWithIds for views with ids. The private constructor hands those slots
 * to the superclass and keeps the root and one title text for itself. mDirtyFlags, guarded by
 * synchronized blocks, records what changed: setViewModel sets bit 0x1 and invalidateAll sets 0x2,
 * and each then requests a rebind. executeBindings takes and clears the flags, points eleven
 * reusable listeners at the activity, and attaches them; each listener forwards a click to one
 * activity method.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublicinvitationTabActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public final class PublicInvitationTabBinding2 extends PublicInvitationTabBinding {
    /**
     * Null because the layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 12 to 25 are filled this way, and the
     * private constructor casts them by those numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits: 0x1 means the view model was replaced, 0x2 means a full invalidation. The field
     * starts at -1 and the constructor's invalidateAll resets it to 0x2, so the first pass rebinds
     * the listeners.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    /**
     * Listener objects are created on the first pass that finds a non-null activity and are then
     * reused; later passes only replace their activity reference.
     */
    private SendListener sendListener;
    private TextBg4Listener textBg4Listener;
    private SeekingatutorListener seekingatutorListener;
    private TextBg5Listener textBg5Listener;
    private TextBg2Listener textBg2Listener;
    private PracticetogethersListener practicetogethersListener;
    private TextBg3Listener textBg3Listener;
    private TextBg1Listener textBg1Listener;
    private SetLectTheytutorListener setLectTheytutorListener;
    private SetLectListener setLectListener;
    private SelectAllListener selectAllListener;

    static {
        // Each slot number must match the index the private constructor reads; for example the
        // view with id swiprefresh_layout lands in slot 19 and is cast to SwipeRefreshLayout.
        sViewsWithIds.put(R.id.publiv_view_1, 12);
        sViewsWithIds.put(R.id.publiv_view_2, 13);
        sViewsWithIds.put(R.id.publiv_view_3, 14);
        sViewsWithIds.put(R.id.publiv_view_4, 15);
        sViewsWithIds.put(R.id.user_title_layout, 16);
        sViewsWithIds.put(R.id.teacher_type, 17);
        sViewsWithIds.put(R.id.delect_icos, 18);
        sViewsWithIds.put(R.id.swiprefresh_layout, 19);
        sViewsWithIds.put(R.id.Allthetimeaccor, 20);
        sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 21);
        sViewsWithIds.put(R.id.SorrythismomentnoPublicInvit, 22);
        sViewsWithIds.put(R.id.linear_viewss, 23);
        sViewsWithIds.put(R.id.recycler_v, 24);
        sViewsWithIds.put(R.id.recycler_sdddv, 25);
    }

    public PublicInvitationTabBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree into 26 slots, indices 0 to 25, covering both the
        // id-mapped views and the tagged views it locates.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private PublicInvitationTabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order; a slot holding a
        // different view type fails here with a ClassCastException.
        super(bindingComponent, root,
                (TextView) bindings[20],
                (LinearLayout) bindings[21],
                (TextView) bindings[22],
                (ImageView) bindings[18],
                (LinearLayout) bindings[23],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (FloatingActionButton) bindings[25],
                (MyListView) bindings[24],
                (SwipeRefreshLayout) bindings[19],
                (TextView) bindings[17],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[16]);
        // Slot 0 is the root layout. Clearing its tag, like the tags cleared below, removes the
        // marker mapBindings used to find the view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 11 is a title text kept privately here; executeBindings attaches the OnSend
        // listener to it.
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.allTab.setTag(null);
        this.practiceTab.setTag(null);
        this.seekingTutorTab.setTag(null);
        this.theyTutorTab.setTag(null);
        this.dayTab1.setTag(null);
        this.dayTab2.setTag(null);
        this.dayTab3.setTag(null);
        this.dayTab4.setTag(null);
        this.dayTab5.setTag(null);
        this.setLectButton.setTag(null);
        // Links this binding to its root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The lock keeps flag writes from setViewModel and invalidateAll from interleaving with
        // the snapshot taken in executeBindings.
        synchronized (this) {
            // This is an assignment rather than an OR, so earlier bits are replaced; 0x2 alone
            // still passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // can be merged into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(com.garvira.talkeer.presentation.publicinvitation.PublicInvitationTabPresenter viewModel) {
        // The model is stored before the flag is raised, so the pass that sees bit 0x1 also reads
        // this model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Take and clear the flags in one locked step; a change that arrives during this pass sets
        // new bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read the model once into a local so the whole pass uses one value even if setViewModel
        // runs meanwhile.
        com.garvira.talkeer.presentation.publicinvitation.PublicInvitationTabPresenter viewModel = this.viewModel;
        PublicinvitationTabActivity activity = null;
        SendListener sendOnClick = null;
        TextBg4Listener textBg4OnClick = null;
        SeekingatutorListener seekingatutorOnClick = null;
        TextBg5Listener textBg5OnClick = null;
        TextBg2Listener textBg2OnClick = null;
        PracticetogethersListener practicetogethersOnClick = null;
        TextBg3Listener textBg3OnClick = null;
        TextBg1Listener textBg1OnClick = null;
        SetLectTheytutorListener setLectTheytutorOnClick = null;
        SetLectListener setLectOnClick = null;
        SelectAllListener selectAllOnClick = null;

        // Either bit triggers a full rewire. Example: setViewModel after construction gives 0x2 |
        // 0x1 = 0x3, and 0x3 & 0x3 = 3, so the listeners are rebuilt; a pass with flags 0 skips
        // both blocks and leaves the handlers as they were.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, or a model whose activity is null, every OnClick local stays null.
            if (viewModel != null) {
                activity = viewModel.activity;
            }
            if (activity != null) {
                if (sendListener == null) {
                    sendListener = new SendListener();
                }
                sendListener.value = activity;
                sendOnClick = activity == null ? null : sendListener;
                if (textBg4Listener == null) {
                    textBg4Listener = new TextBg4Listener();
                }
                textBg4Listener.value = activity;
                textBg4OnClick = activity == null ? null : textBg4Listener;
                if (seekingatutorListener == null) {
                    seekingatutorListener = new SeekingatutorListener();
                }
                seekingatutorListener.value = activity;
                seekingatutorOnClick = activity == null ? null : seekingatutorListener;
                if (textBg5Listener == null) {
                    textBg5Listener = new TextBg5Listener();
                }
                textBg5Listener.value = activity;
                textBg5OnClick = activity == null ? null : textBg5Listener;
                if (textBg2Listener == null) {
                    textBg2Listener = new TextBg2Listener();
                }
                textBg2Listener.value = activity;
                textBg2OnClick = activity == null ? null : textBg2Listener;
                if (practicetogethersListener == null) {
                    practicetogethersListener = new PracticetogethersListener();
                }
                practicetogethersListener.value = activity;
                practicetogethersOnClick = activity == null ? null : practicetogethersListener;
                if (textBg3Listener == null) {
                    textBg3Listener = new TextBg3Listener();
                }
                textBg3Listener.value = activity;
                textBg3OnClick = activity == null ? null : textBg3Listener;
                if (textBg1Listener == null) {
                    textBg1Listener = new TextBg1Listener();
                }
                textBg1Listener.value = activity;
                textBg1OnClick = activity == null ? null : textBg1Listener;
                if (setLectTheytutorListener == null) {
                    setLectTheytutorListener = new SetLectTheytutorListener();
                }
                setLectTheytutorListener.value = activity;
                setLectTheytutorOnClick = activity == null ? null : setLectTheytutorListener;
                if (setLectListener == null) {
                    setLectListener = new SetLectListener();
                }
                setLectListener.value = activity;
                setLectOnClick = activity == null ? null : setLectListener;
                if (selectAllListener == null) {
                    selectAllListener = new SelectAllListener();
                }
                selectAllListener.value = activity;
                selectAllOnClick = activity == null ? null : selectAllListener;
            }
        }
        // Attach the handlers, or detach them when the locals are null. allTab, practiceTab,
        // seekingTutorTab and theyTutorTab call OnSetLectAll, OnSetLectPracticetogethers,
        // OnSetLectSeekingatutor and OnSetLectTheytutor. dayTab1 to dayTab5 call OnSetTextBg1 to
        // OnSetTextBg5, setLectButton calls OnSetLect, and the title text calls OnSend.
        if ((dirtyFlags & 0x3L) != 0) {
            this.allTab.setOnClickListener(selectAllOnClick);
            this.practiceTab.setOnClickListener(practicetogethersOnClick);
            this.seekingTutorTab.setOnClickListener(seekingatutorOnClick);
            this.theyTutorTab.setOnClickListener(setLectTheytutorOnClick);
            this.dayTab1.setOnClickListener(textBg1OnClick);
            this.dayTab2.setOnClickListener(textBg2OnClick);
            this.dayTab3.setOnClickListener(textBg3OnClick);
            this.dayTab4.setOnClickListener(textBg4OnClick);
            this.dayTab5.setOnClickListener(textBg5OnClick);
            this.setLectButton.setOnClickListener(setLectOnClick);
            this.titleText.setOnClickListener(sendOnClick);
        }

    }

    /**
     * Each nested listener holds the activity in value, which executeBindings sets before
     * attaching the listener, and passes the clicked view to one activity method; this one serves
     * dayTab5.
     */
    public static final class TextBg5Listener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetTextBg5(view);
        }
    }

    public static final class TextBg4Listener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetTextBg4(view);
        }
    }

    public static final class TextBg3Listener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetTextBg3(view);
        }
    }

    public static final class TextBg2Listener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetTextBg2(view);
        }
    }

    public static final class TextBg1Listener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetTextBg1(view);
        }
    }

    public static final class SetLectListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetLect(view);
        }
    }

    public static final class PracticetogethersListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetLectPracticetogethers(view);
        }
    }

    public static final class SeekingatutorListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetLectSeekingatutor(view);
        }
    }

    public static final class SendListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSend(view);
        }
    }

    public static final class SelectAllListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetLectAll(view);
        }
    }

    public static final class SetLectTheytutorListener implements android.view.View.OnClickListener {
        PublicinvitationTabActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSetLectTheytutor(view);
        }
    }
}
