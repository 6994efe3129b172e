/*
 * Holds a WheelDatePicker and its cancel and confirm buttons; the layout binds no variables, so
 * these fields only give other code typed access to the views.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;

public abstract class DatePickerBinding extends ViewDataBinding {
  public final WheelDatePicker datePicker;

  public final Button cancelButton;

  public final Button confirmButton;

  protected DatePickerBinding(DataBindingComponent bindingComponent, View root,
      WheelDatePicker datePicker, Button cancelButton, Button confirmButton) {
    super(bindingComponent, root, 0);
    this.datePicker = datePicker;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }
}
