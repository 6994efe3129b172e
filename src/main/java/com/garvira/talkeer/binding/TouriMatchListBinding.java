/*
 * Binds the tourist match list layout to a TouristMatchListPresenter. The presenter's activity
 * receives clicks on the list container through one reusable SelectListener. The constructor maps
 * eight view slots, hands the list-related views to LoadMoreListBinding and schedules a full bind.
 * setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings consumes them,
 * updates the listener and then runs the included title bar's bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchListPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class TouriMatchListBinding extends LoadMoreListBinding{

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final LinearLayout listLayout;
    private final TitleLayoutBinding includedLayout;
    private SelectListener selectListener;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags;

    static  {
        // Eight slots: 0 is the root, 2 is the included title_layout, 3 to 7 are the id-mapped
        // views below, and 1 is the list layout.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(0, new String[] {"title_layout"}, new int[] {2}, new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_title_layout, 3);
        sViewsWithIds.put(R.id.teacher_type, 4);
        sViewsWithIds.put(R.id.swiprefresh_layout, 5);
        sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 6);
        sViewsWithIds.put(R.id.recycler_v, 7);
    }

    public TouriMatchListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includes, sViewsWithIds));
    }

    private TouriMatchListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots are passed in LoadMoreListBinding's parameter order (emptyText, recyclerView,
        // swipeRefresh, teacherType, userTitleLayout), not in index order.
        super(bindingComponent, view, (TextView)objects[6], (LoadMoreRecyclerView)objects[7], (SwipeRefreshLayout)objects[5], (TextView)objects[4], (LinearLayout)objects[3]);
        // invalidateAll below immediately replaces this value with only the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.includedLayout = (TitleLayoutBinding)objects[2];
        this.setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        this.listLayout = (LinearLayout)objects[1];
        // listLayout is the one view given a click listener in executeBindings, and it is kept in
        // a private field because the base class does not take it.
        this.listLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this)  {
            // Assigning here replaces any pending bit 0, which does no harm because bit 1 alone
            // passes the mask-3 test.
            this.mDirtyFlags = 2L;
        }
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this)  {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TouristMatchListPresenter Presenter) {
        // Example: with flags at 0 this sets them to 1, then 1 & 3 = 1, so the next pass points
        // the click handler at this presenter's activity.
        this.viewModel = Presenter;
        synchronized (this)  {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this)  {
            // Read-and-clear happens under the lock, so a setViewModel call during the pass leaves
            // a new dirty bit for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TouriMatchListActivity touristListActivity = null;
        SelectListener selectClick = null;
        TouristMatchListPresenter Presenter = this.viewModel;
        long l2 = dirtyFlags & 3L;
        if (l2 != 0L) {
            if (Presenter != null) {
                touristListActivity = Presenter.activity;
            }
            // With no presenter or no activity, selectClick stays null and the list layout's click
            // listener is removed.
            if (touristListActivity != null) {
                // The listener is created once and reused; later passes only point it at the
                // current activity.
                if (this.selectListener == null) {
                    this.selectListener = new SelectListener();
                }
                this.selectListener.activity = touristListActivity;
                if (touristListActivity != null) {
                    selectClick = this.selectListener;
                }
            }
        }
        if (l2 != 0L) {
            this.listLayout.setOnClickListener(selectClick);
        }
        // Runs whether or not l2 is set, since the title bar keeps its own dirty state.
        executeBindingsOn(this.includedLayout);
    }

    public static final class SelectListener implements View.OnClickListener{
        /**
         * executeBindings sets this before attaching the listener, so a click on listLayout
         * reaches a non-null activity.
         */
        TouriMatchListActivity activity;
        public final void onClick(View view) {
            this.activity.OnSelect(view);
        }
    }

}
