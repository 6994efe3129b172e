/*
 * Binds the saved-radio screen: three views get click listeners that forward to the activity found
 * on the presenter passed to setRadioItem. Construction maps the inflated layout into 14 slots,
 * hands most of them to RadioSavedBaseBinding, and keeps the root, the play layout and the
 * included title binding itself. Setters and invalidateAll raise mDirtyFlags under
 * synchronized(this) and request a pass. executeBindings then snapshots and clears those flags,
 * rebinds the listeners, and runs the title binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.radio.RadioSavedPresenter;
import com.garvira.talkeer.presentation.view.activity.radio.RadioSavedActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class RadioSavedBinding extends RadioSavedBaseBinding {

    /**
     * The title_layout include under the root view lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Id-to-slot table for slots 5 to 13; slots 0 to 3 come from binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout radioRootLayout;
    /**
     * Kept between passes so each rebind reuses these objects and only updates their activity.
     */
    private CollectClickListener collectListener;
    private TopClickListener topListener;
    private PlayClickListener playListener;
    // bit 0: radio item changed, bit 1: full rebind requested
    private long mDirtyFlags;
    private final TitleLayoutBinding titleLayout;
    private final LinearLayout radioPlayLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(0, new String[]{"title_layout"}, new int[]{4}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swiprefresh_layout, 5);
        sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 6);
        sViewsWithIds.put(R.id.recycler_v, 7);
        sViewsWithIds.put(R.id.radio_play_view, 8);
        sViewsWithIds.put(R.id.liear_paly_loading, 9);
        sViewsWithIds.put(R.id.img_view_icon, 10);
        sViewsWithIds.put(R.id.radio_name, 11);
        sViewsWithIds.put(R.id.radio_land1, 12);
        sViewsWithIds.put(R.id.radio_land2, 13);
    }


    @SuppressWarnings("unused")
    public RadioSavedBinding(DataBindingComponent bindingComponent, View view) {
        // Builds the 14-slot view array that the private constructor casts into typed fields.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, includedLayouts, sViewsWithIds));
    }

    private RadioSavedBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Each argument is chosen by slot index, not by name; e.g. slot 7 holds the view with id
        // recycler_v and is passed as recyclerView.
        super(bindingComponent, view, (TextView) objects[6], (ImageView) objects[2], (ImageView) objects[3], (ImageView) objects[10], (LinearLayout) objects[9], (TextView) objects[11], (TextView) objects[13], (TextView) objects[12], (LinearLayout) objects[8], (LoadMoreRecyclerView) objects[7], (SwipeRefreshLayout) objects[5]);

        // All bits set; the invalidateAll call below narrows this to 2.
        this.mDirtyFlags = -1L;

        // Drops the binding tags that mapBindings used to locate these views.
        this.collectImage.setTag(null);
        this.playImage.setTag(null);

        this.titleLayout = (TitleLayoutBinding) objects[4];
        // Makes this binding the parent of the title binding, so the child's rebind requests are
        // routed here.
        this.setContainedBinding(this.titleLayout);


        this.radioRootLayout = (LinearLayout) objects[0];
        this.radioRootLayout.setTag(null);

        this.radioPlayLayout = (LinearLayout) objects[1];
        this.radioPlayLayout.setTag(null);

        // Stores this binding on the root view so it can be retrieved from that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 0; the full-rebind bit alone still passes the mask in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }
        // The title binding is invalidated too, so a full refresh also re-renders the header.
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

        // Checked outside the lock, so this binding's monitor and the child's are never held
        // together here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void setRadioItem(RadioSavedPresenter presenter) {
        this.radioItem = presenter;

        synchronized (this) {
            // Setting bit 0 with OR keeps bit 1 if a full rebind is already pending, e.g. 2
            // becomes 3.
            this.mDirtyFlags |= 1L;
        }
        // Fires property id 5 to observers of this binding; the views update later, in the
        // scheduled pass.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a setRadioItem call arriving mid-pass sets the
            // flags again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CollectClickListener collectClickListener = null;
        TopClickListener topClickListener = null;
        PlayClickListener playClickListener = null;
        RadioSavedActivity activity = null;

        // Either bit triggers a rebind: flags 1, 2 or 3 all give a nonzero result with mask 3.
        if ((dirtyFlags & 3L) != 0L) {
            if (radioItem != null) {
                activity = radioItem.activity;
            }

            // If radioItem or its activity is null, the listener locals remain null and the views
            // below lose their click listeners.
            if (activity != null) {
                if (collectListener == null) {
                    collectClickListener = new CollectClickListener();
                    collectListener = collectClickListener;
                } else {
                    collectClickListener = collectListener;
                }
                collectClickListener.activity = activity;
                if (activity == null) {
                    collectClickListener = null;
                }

                if (topListener == null) {
                    topClickListener = new TopClickListener();
                    topListener = topClickListener;
                } else {
                    topClickListener = topListener;
                }
                topClickListener.activity = activity;
                if (activity == null) {
                    topClickListener = null;
                }

                if (playListener == null) {
                    playClickListener = new PlayClickListener();
                    playListener = playClickListener;
                } else {
                    playClickListener = playListener;
                }
                playClickListener.activity = activity;
                if (activity == null) {
                    playClickListener = null;
                }
            }

        }
        if ((dirtyFlags & 3L) != 0L) {


            // collectImage calls onCollect, playImage calls onPlay, and the play layout calls
            // onTop.
            this.collectImage.setOnClickListener(collectClickListener);
            this.playImage.setOnClickListener(playClickListener);
            this.radioPlayLayout.setOnClickListener(topClickListener);

        }
        // Always runs, so changes pending in the title binding are applied even when this binding
        // had no bits set.
        executeBindingsOn(titleLayout);
    }


    /**
     * Forwards the clicked view to the activity's onCollect; the activity is set in
     * executeBindings before attachment.
     */
    public static final class CollectClickListener implements View.OnClickListener {
        RadioSavedActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onCollect(view);
        }

    }


    /**
     * Forwards to onTop; attached to the play layout.
     */
    public static final class TopClickListener implements View.OnClickListener {
        RadioSavedActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onTop(view);
        }
    }

    /**
     * Forwards to onPlay; attached to playImage.
     */
    public static final class PlayClickListener implements View.OnClickListener {
        RadioSavedActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onPlay(view);
        }

    }

}
