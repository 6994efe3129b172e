/*
 * Fills the picker binding's fields from the inflated layout and otherwise does no binding work.
 * The views are found by ID into slots 1 to 3 of a 4-slot array, with the root in slot 0. Because
 * the layout declares no variables, executeBindings only clears the dirty flag.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.garvira.talkeer.R;

public final class DatePickerBindingImpl extends DatePickerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.wheel_cancel, 1);
    sViewsWithIds.put(R.id.wheel_confirm, 2);
    sViewsWithIds.put(R.id.user_whereview, 3);
  }
  
  private long dirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  public DatePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  private DatePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the WheelDatePicker from R.id.user_whereview; slots 1 and 2 are the cancel and
    // confirm buttons.
    super(bindingComponent, root, (WheelDatePicker)bindings[3], (Button)bindings[1], (Button)bindings[2]);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // One bit suffices because a full-rebind request is the only state to track.
      this.dirtyFlags = 1L;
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
