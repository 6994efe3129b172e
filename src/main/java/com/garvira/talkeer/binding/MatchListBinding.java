/*
 * Maps eight view slots and keeps a two-bit dirty mask that setData and invalidateAll update under
 * a lock; executeBindings takes and clears that mask in one step. When either bit is set, it reads
 * the presenter's activity, reuses one lazily made listener pointed at it, and sets or clears the
 * select layout's click listener. The included title binding follows every invalidate, pending
 * check and execute of this one.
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
import com.garvira.talkeer.presentation.d.a.match.MatchPresenter;
import com.garvira.talkeer.presentation.view.activity.match.MatchListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

/**
 * Binds the match list layout to a MatchPresenter. Clicks on the select layout go to
 * MatchListActivity.OnSelect.
 */
public final class MatchListBinding extends MatchListRefreshBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private MatchListSelectClickListener selectListener;
  // 0x1: data changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;
  private final TitleLayoutBinding titleLayout;
  private final LinearLayout rootLayout;
  private final LinearLayout selectLayout;

  static {
    // Slot 0 is the root, 1 the select layout, 2 the title include, and 3 to 7 the views from the
    // id table.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(
        0,
        new String[] {"title_layout"},
        new int[] {2},
        new int[] {R.layout.title_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_title_layout, 3);
    sViewsWithIds.put(R.id.teacher_type, 4);
    sViewsWithIds.put(R.id.swiprefresh_layout, 5);
    sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 6);
    sViewsWithIds.put(R.id.recycler_v, 7);
  }

  public MatchListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MatchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        ,(TextView) bindings[6]
        ,(LoadMoreRecyclerView) bindings[7]
        ,(SwipeRefreshLayout) bindings[5]
        ,(TextView) bindings[4]
        ,(LinearLayout) bindings[3]
        );
    this.titleLayout = (TitleLayoutBinding) bindings[2];
    // Makes the title include a child binding of this one.
    setContainedBinding(titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.selectLayout = (LinearLayout) bindings[1];
    this.selectLayout.setTag(null);
    setRootTag(root);
    // Starting with a full rebind ensures executeBindings runs once even before any presenter is
    // supplied.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The full-rebind bit replaces whatever was set; it lies inside the 0x3 mask, so the next
        // bind still rewires the select layout.
        mDirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work if this binding or its title include still has dirty flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setData(MatchPresenter data) {
    this.data = data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    // Notifies observers of the data property and then queues executeBindings.
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Taking and clearing the flags inside the lock lets a concurrent setData set a new bit
        // for the next pass instead of being overwritten here.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MatchPresenter data = this.data;
    // Example: a setData after the first bind leaves flags 0x1, and 0x1 & 0x3 = 0x1, so the
    // listener is refreshed with the new activity.
    long changed = dirtyFlags & 0x3L;
    MatchListSelectClickListener select = null;

    if (changed != 0) {
        MatchListActivity activity = null;
        if (data != null) {
            activity = data.activity;
        }
        if (activity != null) {
            // Created only on the first bind that sees an activity; later binds only update its
            // target.
            if (selectListener == null) {
                selectListener = new MatchListSelectClickListener();
            }
            MatchListSelectClickListener listener = selectListener;
            listener.activity = activity;
            if (activity != null) {
                select = listener;
            }
        }
    }
    if (changed != 0) {
        // A null select removes any listener from an earlier bind, so the layout stops forwarding
        // clicks while no activity is set.
        this.selectLayout.setOnClickListener(select);
    }
    executeBindingsOn(titleLayout);
  }

  public static final class MatchListSelectClickListener implements View.OnClickListener{
    MatchListActivity activity;

    @Override
    public final void onClick(View view) {
      // The activity field is filled in executeBindings before this listener reaches the view.
      this.activity.OnSelect(view);
    }
  }
}
