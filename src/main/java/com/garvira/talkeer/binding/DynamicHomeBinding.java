/*
 * Connects a home-screen layout to a NewHomePresenter2 by giving seven views click listeners that
 * each forward to one method of presenter.homeActivity. The public constructor has mapBindings
 * collect the layout's views into a 25-slot array. The private constructor passes most slots to
 * DynamicHomeBindingBase, keeps two itself, clears tags and calls invalidateAll. setPresenter and
 * invalidateAll only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and reattaches all seven listeners when either
 * low bit was set, rebinding one cached listener object per handler to the current activity.
 */
package com.garvira.talkeer.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomActivity2;

/**
 * Binds the dynamic home layout to a NewHomePresenter2. Every bound expression is a click handler
 * on presenter.homeActivity.
 */
public final class DynamicHomeBinding extends DynamicHomeBindingBase {
  
  
  /**
   * No layouts are included here, so mapBindings is given null for that table.
   */
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the mapBindings array, and the private constructor reads
   * slots 8 to 24 back by the same numbers; slots 0 to 7 are the root and the seven clickable
   * views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // A slot here must match the cast the private constructor applies to it: relative_top goes to
    // slot 8, which is cast to RelativeLayout and stored as the base class's rootLayout.
    sViewsWithIds.put(com.garvira.talkeer.R.id.relative_top, 8);
    sViewsWithIds.put(com.garvira.talkeer.R.id.img_count_bg_min, 9);
    sViewsWithIds.put(com.garvira.talkeer.R.id.newdynamic_title_view, 10);
    sViewsWithIds.put(com.garvira.talkeer.R.id.radio_icons, 11);
    sViewsWithIds.put(com.garvira.talkeer.R.id.newdynamiec_red, 12);
    sViewsWithIds.put(com.garvira.talkeer.R.id.adsfsadfsadfsadfs, 13);
    sViewsWithIds.put(com.garvira.talkeer.R.id.introdu_appbarlayout, 14);
    sViewsWithIds.put(com.garvira.talkeer.R.id.collapse_toolbar, 15);
    sViewsWithIds.put(com.garvira.talkeer.R.id.toolbar, 16);
    sViewsWithIds.put(com.garvira.talkeer.R.id.liner_title_item, 17);
    sViewsWithIds.put(com.garvira.talkeer.R.id.new_dynamic_view_horizontal_view, 18);
    sViewsWithIds.put(com.garvira.talkeer.R.id.linear_new_dynamic_view, 19);
    sViewsWithIds.put(com.garvira.talkeer.R.id.tabs, 20);
    sViewsWithIds.put(com.garvira.talkeer.R.id.tutorsss, 21);
    sViewsWithIds.put(com.garvira.talkeer.R.id.recycler_v123, 22);
    sViewsWithIds.put(com.garvira.talkeer.R.id.aaaaaaaaaa, 23);
    sViewsWithIds.put(com.garvira.talkeer.R.id.afsdfdsfasfdsfv, 24);
  }
  // views
  private final android.widget.RelativeLayout mRootLayout;
  /**
   * Slot 5, held here rather than in the base class; executeBindings gives it the ShowDiasddss
   * handler.
   */
  private final android.widget.TextView mTitleView;
  // listeners
  private MoreClickListenerImpl moreClickListener;
  /**
   * Each cached listener is created the first time executeBindings needs it and is afterwards only
   * rebound through setValue, so repeated passes allocate nothing new.
   */
  private ShowDialogClickListenerImpl dialogClickListener;
  private SelectClickListenerImpl selectClickListener;
  private ShowDiasddssClickListenerImpl showDiasClickListener;
  private ShowDddiaadsClickListenerImpl showDddiaadsClickListener;
  private HelpClickListenerImpl helpClickListener;
  private NewbookingClickListenerImpl bookingClickListener;
  /**
   * All bits are set from the start, so the binding counts as dirty before invalidateAll() first runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * Asks for 25 slots, one more than the highest index 24 in sViewsWithIds.
   */
  public DynamicHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  /**
   * Base-class arguments are cast purely by slot number, so their order must follow the parameter
   * list of DynamicHomeBindingBase exactly, and a wrong type throws ClassCastException here.
   */
  private DynamicHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[23]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[13]
        , (android.view.View) bindings[24]
        , (android.support.design.widget.CollapsingToolbarLayout) bindings[15]
        , (com.garvira.talkeer.presentation.view.widget.CircleImageView) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.support.design.widget.AppBarLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.HorizontalScrollView) bindings[18]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[11]
        , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[22]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.support.design.widget.TabLayout) bindings[20]
        , (android.support.v7.widget.Toolbar) bindings[16]
        , (android.widget.TextView) bindings[21]
        );
    // Clears the tags of the eight bound views (slots 0 to 7) once mapBindings has used them to
    // place each view.
    this.titleTextView.setTag(null);
    this.avatarImage.setTag(null);
    this.leftLayout.setTag(null);
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mTitleView = (android.widget.TextView) bindings[5];
    this.mTitleView.setTag(null);
    this.bottomLayout.setTag(null);
    this.secondaryTextView.setTag(null);
    this.moreImage.setTag(null);
    setRootTag(root);
    // Runs after every view field is assigned, because the pass it requests sets listeners on
    // those views.
    invalidateAll();
  }

  /**
   * Replaces the flags with 0x2 alone, which is enough to pass the 0x3 mask in executeBindings() and force every
   * listener to be reattached.
   */
  @Override
  public final void invalidateAll() {
    // Shares the lock executeBindings takes while copying and clearing the flags, so this write
    // cannot land between that copy and the reset and be lost.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * True from any set bit until the next executeBindings clears them, for example right after
   * setPresenter (0x1) or invalidateAll (0x2); with no included layouts there are no child
   * bindings to ask.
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

  /**
   * Bit 0x1 is ORed in, so a pending 0x2 from invalidateAll is kept. The presenter is written
   * before the lock is taken, so a pass that later sees the bit under the same lock also reads
   * this presenter.
   */
  @Override
  public final void setPresenter(NewHomePresenter2 Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // notify that the bound variable changed, then schedule a rebind
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  /**
   * Example: after setPresenter alone the copied flags are 0x1 and 0x1 & 0x3 = 1, so both blocks
   * run; a copy of 0 skips both and the views keep their current listeners.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The copy and the reset happen together, so a setPresenter that arrives during the pass
    // leaves its bit set for the following pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    NewbookingClickListenerImpl presenterActivityNewbookingAndroidViewViewOnClickListener = null;
    ShowDddiaadsClickListenerImpl presenterActivityShowDddiaadsdsAndroidViewViewOnClickListener = null;
    ShowDialogClickListenerImpl presenterActivityShowDialogAndroidViewViewOnClickListener = null;
    ShowDiasddssClickListenerImpl presenterActivityShowDiasddssAndroidViewViewOnClickListener = null;
    NewHomePresenter2 presenter = mPresenter;
    SelectClickListenerImpl presenterActivityOnSelectAndroidViewViewOnClickListener = null;
    HelpClickListenerImpl presenterActivityOnHelpAndroidViewViewOnClickListener = null;
    MoreClickListenerImpl presenterActivityOnmoresAndroidViewViewOnClickListener = null;
    NewHomActivity2 presenterActivity = null;

    // Bit 0x1 (presenter) and bit 0x2 (invalidateAll) both lead to the same rebuild, since
    // homeActivity is the only value read.
    if ((dirtyFlags & 0x3L) != 0) {

        if (presenter != null) {
            // read presenter.homeActivity
            presenterActivity = presenter.homeActivity;
        }

            // With no presenter or no homeActivity, every local stays null and the seven views below
            // lose their click listeners. The cached instances keep their last activity.
            if (presenterActivity != null) {
                // read presenter.homeActivity::ShowDddiaadsds
                presenterActivityShowDddiaadsdsAndroidViewViewOnClickListener = (((showDddiaadsClickListener == null) ? (showDddiaadsClickListener = new ShowDddiaadsClickListenerImpl()) : showDddiaadsClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::ShowDialog
                presenterActivityShowDialogAndroidViewViewOnClickListener = (((dialogClickListener == null) ? (dialogClickListener = new ShowDialogClickListenerImpl()) : dialogClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::onSelect
                presenterActivityOnSelectAndroidViewViewOnClickListener = (((selectClickListener == null) ? (selectClickListener = new SelectClickListenerImpl()) : selectClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::ShowDiasddss
                presenterActivityShowDiasddssAndroidViewViewOnClickListener = (((showDiasClickListener == null) ? (showDiasClickListener = new ShowDiasddssClickListenerImpl()) : showDiasClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::OnHelp
                presenterActivityOnHelpAndroidViewViewOnClickListener = (((helpClickListener == null) ? (helpClickListener = new HelpClickListenerImpl()) : helpClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::Newbooking
                presenterActivityNewbookingAndroidViewViewOnClickListener = (((bookingClickListener == null) ? (bookingClickListener = new NewbookingClickListenerImpl()) : bookingClickListener).setValue(presenterActivity));
                // read presenter.homeActivity::Onmores
                presenterActivityOnmoresAndroidViewViewOnClickListener = (((moreClickListener == null) ? (moreClickListener = new MoreClickListenerImpl()) : moreClickListener).setValue(presenterActivity));
            }
    }
    // Uses the same mask as the block above, so listeners are only set in passes that also rebuilt
    // the locals; a null local removes that view's listener.
    if ((dirtyFlags & 0x3L) != 0) {

        this.titleTextView.setOnClickListener(presenterActivityNewbookingAndroidViewViewOnClickListener);
        this.avatarImage.setOnClickListener(presenterActivityOnHelpAndroidViewViewOnClickListener);
        this.leftLayout.setOnClickListener(presenterActivityOnSelectAndroidViewViewOnClickListener);
        this.mTitleView.setOnClickListener(presenterActivityShowDiasddssAndroidViewViewOnClickListener);
        this.bottomLayout.setOnClickListener(presenterActivityShowDddiaadsdsAndroidViewViewOnClickListener);
        this.secondaryTextView.setOnClickListener(presenterActivityShowDialogAndroidViewViewOnClickListener);
        this.moreImage.setOnClickListener(presenterActivityOnmoresAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static final class MoreClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    /**
     * Returns this for a non-null activity and null otherwise, so the result can go straight to
     * setOnClickListener. This listener is attached to moreImage.
     */
    public MoreClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        // The clicked view is passed through unchanged; value must be set before the first click.
        this.value.Onmores(arg0);
    }
}
/**
 * Forwards clicks to ShowDialog; attached to secondaryTextView.
 */
public static final class ShowDialogClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public ShowDialogClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.ShowDialog(arg0);
    }
}
/**
 * Forwards clicks to onSelect; attached to leftLayout.
 */
public static final class SelectClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public SelectClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.onSelect(arg0);
    }
}
/**
 * Forwards clicks to ShowDiasddss; attached to the private mTitleView.
 */
public static final class ShowDiasddssClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public ShowDiasddssClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.ShowDiasddss(arg0);
    }
}
/**
 * Forwards clicks to ShowDddiaadsds; attached to bottomLayout.
 */
public static final class ShowDddiaadsClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public ShowDddiaadsClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.ShowDddiaadsds(arg0);
    }
}
/**
 * Forwards clicks to OnHelp; attached to avatarImage.
 */
public static final class HelpClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public HelpClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnHelp(arg0);
    }
}
/**
 * Forwards clicks to Newbooking; attached to titleTextView.
 */
public static final class NewbookingClickListenerImpl implements android.view.View.OnClickListener{
    NewHomActivity2 value;
    public NewbookingClickListenerImpl setValue(NewHomActivity2 value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.Newbooking(arg0);
    }
}
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
