/*
 * Binds the end-match list screen (an included title bar, a swipe-refresh layout, a load-more list
 * and a select layout) to a MatchListPresenter. Construction maps eight view slots and calls
 * invalidateAll; setData marks a data change. Both schedule executeBindings, which takes and
 * clears the dirty flags under a lock. It then points one reused click listener at the presenter's
 * activity and sets it on the select layout, or clears that listener when the presenter or
 * activity is null. The included title binding is invalidated, checked and executed along with
 * this one.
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
import com.garvira.talkeer.presentation.d.a.match.MatchListPresenter;
import com.garvira.talkeer.presentation.view.activity.match.EndMatchListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class EndMatchListBinding extends RecyclerRefreshBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private EndMatchSelectClickListener selectListener;
  // 0x1: data changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;
  private final TitleLayoutBinding titleLayout;
  private final LinearLayout rootLayout;
  private final LinearLayout selectLayout;

  static {
    // Eight slots: 0 is the root layout, 1 the select layout, 2 the included title_layout, and 3
    // to 7 the views listed in the id table below.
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

  public EndMatchListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private EndMatchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        ,(TextView) bindings[6]
        ,(LoadMoreRecyclerView) bindings[7]
        ,(SwipeRefreshLayout) bindings[5]
        ,(TextView) bindings[4]
        ,(LinearLayout) bindings[3]
        );
    this.titleLayout = (TitleLayoutBinding) bindings[2];
    // Registers the title include as a child of this binding.
    setContainedBinding(titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.selectLayout = (LinearLayout) bindings[1];
    this.selectLayout.setTag(null);
    setRootTag(root);
    // Queues a full rebind, so the first executeBindings runs even if setData is never called.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending data bit is folded into the full rebind. 0x2
        // alone still passes the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Either a set flag or pending work in the included title counts as pending.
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
  public final void setData(MatchListPresenter data) {
    this.data = data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // The flags are read and zeroed in one locked step. A setData that arrives during the bind
        // raises a fresh flag and queues another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MatchListPresenter data = this.data;
    // Example: after construction the flags are 0x2, and after a later setData they are 0x3. In
    // both cases the masked value is nonzero, so the listener is rebound.
    long changed = dirtyFlags & 0x3L;
    EndMatchSelectClickListener select = null;

    if (changed != 0) {
        EndMatchListActivity activity = null;
        if (data != null) {
            activity = data.activity;
        }
        if (activity != null) {
            // One listener is created lazily and kept; later rebinds only replace its activity.
            if (selectListener == null) {
                selectListener = new EndMatchSelectClickListener();
            }
            EndMatchSelectClickListener listener = selectListener;
            listener.activity = activity;
            if (activity != null) {
                select = listener;
            }
        }
    }
    if (changed != 0) {
        // If the presenter or its activity is null, select is still null here, so any earlier
        // listener is removed.
        this.selectLayout.setOnClickListener(select);
    }
    executeBindingsOn(titleLayout);
  }

  public static final class EndMatchSelectClickListener implements View.OnClickListener{
    EndMatchListActivity activity;

    @Override
    public final void onClick(View view) {
      // The activity is assigned before this listener is attached, so clicks routed through this
      // binding reach a non-null activity.
      this.activity.OnSelect(view);
    }
  }
}
