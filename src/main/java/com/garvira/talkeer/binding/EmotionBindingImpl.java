/*
 * Fills the two base fields from the inflated layout: the pager and the navigation row are found
 * by ID into slots 1 and 2, and the root sits in slot 0. Nothing is bound, so executeBindings only
 * resets the flags.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.R;

public final class EmotionBindingImpl extends EmotionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.vp_emotion, 1);
    sViewsWithIds.put(R.id.ll_emotion_nav, 2);
  }
  
  private long dirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  public EmotionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  
  private EmotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes the navigation layout first, so slot 2 is passed before slot 1.
    super(bindingComponent, root, (LinearLayout)bindings[2], (ViewPager)bindings[1]);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks the full-rebind request; only hasPendingBindings reads it, while
      // executeBindings clears it without looking.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L);
    } 
  }
  
  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
  }
}
