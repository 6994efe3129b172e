/*
 * Concrete binding for a teacher list screen that wires click handlers on four views to methods of
 * the activity held by a TeacherListPresenter. The constructor finds views through mapBindings,
 * passes most of them up to FriendsBinding and keeps four extra views itself. setPresenter and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits under the lock, takes the activity from the presenter and attaches one reused
 * listener per action. If the presenter or its activity is null, every handled view gets a null
 * click listener.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.teacher.TeacherListPresenter;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;

public final class TeacherListBinding extends FriendsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass. Bit 0x1
   * marks a new presenter and bit 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  private final CoordinatorLayout mCoordinatorLayout;
  private final LinearLayout mHeaderLayout;
  private final ImageView mAvatarImage;
  private final Button mActionButton;

  /**
   * Each listener is created on first use and then reused; a rebind only replaces the activity
   * inside it.
   */
  private SelectClickListener mSelectListener;
  private MoreClickListener mMoreListener;
  private ReferClickListener mReferListener;

  static {
    // No included layouts, so mapBindings fills slots only from binding tags and the ids below.
    sIncludes = null;

    // Maps view ids to slots in the 16-entry array that mapBindings returns. Slots 0 to 4 have no
    // id here and are found through the views' binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView5, 5);
    sViewsWithIds.put(R.id.user_title_layout, 6);
    sViewsWithIds.put(R.id.teacher_type, 7);
    sViewsWithIds.put(R.id.user_home_text_view, 8);
    sViewsWithIds.put(R.id.user_home_lab_view, 9);
    sViewsWithIds.put(R.id.Applytobeatutor_view, 10);
    sViewsWithIds.put(R.id.Applytobeatutor, 11);
    sViewsWithIds.put(R.id.teachaer_delete, 12);
    sViewsWithIds.put(R.id.swiprefresh_layout, 13);
    sViewsWithIds.put(R.id.recycler_v, 14);
    sViewsWithIds.put(R.id.user_home_layouts, 15);

  }

  public TeacherListBinding(DataBindingComponent bindingComponent, View root) {
    // 16 must exceed the highest slot used (15); a smaller array would leave views out.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private TeacherListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by position to the FriendsBinding constructor. Each cast must match the
    // view type in the layout, or a ClassCastException is thrown here.
    super(bindingComponent, root, (TextView) bindings[11], (android.widget.RelativeLayout) bindings[10], (android.widget.TextView) bindings[1], (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[14], (android.support.v4.widget.SwipeRefreshLayout) bindings[13], (android.widget.ImageView) bindings[12], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[9], (android.widget.LinearLayout) bindings[15], (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[6]);
    // Clears the binding tags that mapBindings read, so the tag slot of these views is free again.
    this.nameText.setTag(null);
    this.mCoordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
    this.mCoordinatorLayout.setTag(null);
    this.mHeaderLayout = (android.widget.LinearLayout) bindings[2];
    this.mHeaderLayout.setTag(null);
    this.mAvatarImage = (ImageView) bindings[3];
    this.mAvatarImage.setTag(null);
    this.mActionButton = (Button) bindings[4];
    this.mActionButton.setTag(null);
    // Stores this binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // Schedules the first pass, so the listeners are attached without an explicit call.
    invalidateAll();

  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns instead of OR-ing, because 0x2 alone triggers the same work in executeBindings as
      // any other bit in the 0x3 mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Any nonzero value, including the initial -1, means a pass is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setPresenter(TeacherListPresenter presenter) {
    // Written before the flag is set and the rebind is requested, so the scheduled pass reads the
    // new presenter.
    this.presenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks registered on this binding for id 54.
    notifyPropertyChanged(54);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The snapshot is taken and the flags are zeroed inside the lock. A setPresenter that
      // arrives during the pass sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    TeacherListPresenter presenter = this.presenter;
    TeacherListActivity presenterActivity = null;
    SelectClickListener selectListener = null;
    MoreClickListener moreListener = null;
    ReferClickListener referListener = null;
    // 0x1: presenter changed, 0x2: everything invalidated
    if ((dirtyFlags & 0x3L) != 0) {

      // Example: after setPresenter with a presenter whose activity is set, the flags are 0x1, the
      // 0x3 mask matches, and all three listeners are pointed at that activity.
      if (presenter != null) {
        // read presenter.activity
        presenterActivity = presenter.activity;
      }

      // Listeners are handed out only after their activity is assigned, so an attached listener
      // never calls through a null activity.
      if (presenterActivity != null) {
        if (mReferListener == null) {
          mReferListener = new ReferClickListener();
        }
        mReferListener.activity = presenterActivity;
        referListener = mReferListener;
        if (mMoreListener == null) {
          mMoreListener = new MoreClickListener();
        }
        mMoreListener.activity = presenterActivity;
        moreListener = mMoreListener;
        if (mSelectListener == null) {
          mSelectListener = new SelectClickListener();
        }
        mSelectListener.activity = presenterActivity;
        selectListener = mSelectListener;
      }

    }
    // Same mask as above, so the views are rewired on every pass where either bit was set. With no
    // activity they receive null listeners, which clears earlier handlers.
    if ((dirtyFlags & 0x3L) != 0) {

      // nameText gets the select action, the header layout and the avatar share the more action,
      // and the action button gets the refer action.
      this.nameText.setOnClickListener(selectListener);
      this.mHeaderLayout.setOnClickListener(moreListener);
      this.mAvatarImage.setOnClickListener(moreListener);
      this.mActionButton.setOnClickListener(referListener);
    }
  }

  // Listener Stub Implementations

  public static final class MoreClickListener implements View.OnClickListener {

    /**
     * Package-private and set only by executeBindings; onClick passes the clicked view to
     * TeacherListActivity.onMore.
     */
    TeacherListActivity activity;

    @Override
    public final void onClick(View arg0) {
      this.activity.onMore(arg0);
    }
  }

  public static final class ReferClickListener implements View.OnClickListener {

    /**
     * Set by executeBindings before the listener is attached; onClick forwards the clicked view to
     * onReferthem.
     */
    TeacherListActivity activity;

    @Override
    public final void onClick(View arg0) {
      this.activity.onReferthem(arg0);
    }
  }

  public static final class SelectClickListener implements View.OnClickListener {

    /**
     * Set by executeBindings before the listener is attached; onClick forwards the clicked view to
     * onSelect.
     */
    TeacherListActivity activity;

    @Override
    public final void onClick(View arg0) {
      this.activity.onSelect(arg0);
    }
  }
}
