/*
 * Holds the email-change screen's three inputs, two buttons and a not-received text, plus the
 * ModifyEmailPresenter a subclass binds. The constructor only stores the six view references and
 * declares no observable local fields to ViewDataBinding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.presentation.settings.ModifyEmailPresenter;

public abstract class ModifyEmailBaseBinding extends ViewDataBinding {
  public final TextView notReceivedText;

  public final Button getCodeButton;

  public final EditText emailEdit;

  public final Button regButton;

  public final EditText passwordEdit;

  public final EditText codeEdit;

  /**
   * Set through setData in ModifyEmailBinding. Each rebind reads this presenter's activity to wire
   * the buttons.
   */
  protected ModifyEmailPresenter data;

  protected ModifyEmailBaseBinding(DataBindingComponent bindingComponent, View root,
      TextView notReceivedText, Button getCodeButton,
      EditText modifyResetEmail, Button regButton, EditText passwordResetNewpass,
      EditText registeredCode) {
    super(bindingComponent, root, 0);
    this.notReceivedText = notReceivedText;
    this.getCodeButton = getCodeButton;
    this.emailEdit = modifyResetEmail;
    this.regButton = regButton;
    this.passwordEdit = passwordResetNewpass;
    this.codeEdit = registeredCode;
  }

  /**
   * ModifyEmailBinding stores the presenter, marks it dirty and queues a rebind so both button
   * listeners follow the new activity.
   */
  public abstract void setData(ModifyEmailPresenter data);
}
