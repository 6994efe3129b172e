/*
 * Binds the listened-radio list screen by wiring click handling to an activity taken from a
 * presenter. The constructor resolves views from the inflated layout into a 14-slot array.
 * setViewModel records the presenter and marks the binding dirty. The next executeBindings pass
 * then attaches three cached listeners that forward clicks to that activity. Pending work lives in
 * mDirtyFlags, guarded by synchronized(this): setters and invalidateAll raise it, and
 * executeBindings reads and clears it in one step. The included title layout is a child binding
 * that is invalidated, polled and executed alongside this one.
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
import com.garvira.talkeer.presentation.radio.RadioListenedListPresenter;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListenedListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class RadioListenedListBinding extends LoadMoreListBaseBinding {

    /**
     * Declares one include under the root view: the title_layout child binding is placed in slot 4
     * of the 14-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 5 to 13 for views found by id; slots 0 to 3 are filled from the
     * layout's binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout radioRootLayout;
    /**
     * Listeners are cached across passes, so a later rebind only retargets their activity instead
     * of allocating new objects.
     */
    private CollectClickListener collectListener;
    private TopClickListener topListener;
    private PlayClickListener playListener;
    // bit 0: view model changed, bit 1: full rebind requested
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

    public RadioListenedListBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and fills the array, placing each view by its
        // binding tag or by its sViewsWithIds entry.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, includedLayouts, sViewsWithIds));
    }

    private RadioListenedListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (TextView) objects[6], (ImageView) objects[2], (ImageView) objects[3], (ImageView) objects[10], (LinearLayout) objects[9], (TextView) objects[12], (TextView) objects[13], (TextView) objects[11], (LinearLayout) objects[8], (LoadMoreRecyclerView) objects[7], (SwipeRefreshLayout) objects[5]);

        // -1 sets every bit; invalidateAll at the end of the constructor then overwrites it with
        // 2, the full-rebind bit.
        this.mDirtyFlags = -1L;

        // Clearing the tags removes the binding markers that mapBindings matched on.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);

        this.titleLayout = (TitleLayoutBinding) objects[4];
        // Registering the child links it to this binding, so its rebind requests go through this
        // one.
        this.setContainedBinding(this.titleLayout);


        this.radioRootLayout = (LinearLayout) objects[0];
        this.radioRootLayout.setTag(null);

        this.radioPlayLayout = (LinearLayout) objects[1];
        this.radioPlayLayout.setTag(null);

        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is folded into the full rebind; both
            // bits are handled by the same mask in executeBindings.
            this.mDirtyFlags = 2L;
        }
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

        // The title binding is queried after the lock is released, so this method never holds both
        // monitors at once.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void setViewModel(RadioListenedListPresenter viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // OR keeps a pending full-rebind bit, e.g. flags 2 become 3.
            this.mDirtyFlags |= 1L;
        }
        // Notifies property listeners with field id 5, then schedules a pass instead of binding at
        // once.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs during this pass
            // raises the flags again and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CollectClickListener collectClickListener = null;
        TopClickListener topClickListener = null;
        PlayClickListener playClickListener = null;
        RadioListenedListActivity activity = null;

        // Mask 3 covers both bits: after setViewModel alone the flags are 1 and 1 & 3 = 1; after
        // invalidateAll they are 2 and 2 & 3 = 2. Either case rebinds the listeners.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                activity = viewModel.activity;
            }

            // With no presenter or no activity, all three locals stay null, and the next block
            // then sets null listeners, which removes click handling from those views.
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


            // firstImage calls onCollect, secondImage calls onPlay, and the play layout calls
            // onTop on the activity.
            this.firstImage.setOnClickListener(collectClickListener);
            this.secondImage.setOnClickListener(playClickListener);
            this.radioPlayLayout.setOnClickListener(topClickListener);

        }
        // Runs on every pass, even when no bit of this binding was set, so pending changes in the
        // title binding are applied.
        executeBindingsOn(titleLayout);
    }


    /**
     * Forwards the clicked view to onCollect; activity is assigned in executeBindings before the
     * listener is attached.
     */
    public static final class CollectClickListener implements View.OnClickListener {
        RadioListenedListActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onCollect(view);
        }

    }


    /**
     * Same forwarding pattern, calling onTop; attached to the play layout.
     */
    public static final class TopClickListener implements View.OnClickListener {
        RadioListenedListActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onTop(view);
        }
    }

    /**
     * Calls onPlay; attached to secondImage.
     */
    public static final class PlayClickListener implements View.OnClickListener {
        RadioListenedListActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onPlay(view);
        }

    }

}
