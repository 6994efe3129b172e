/*
 * Holds the views of a screen with phone and email tabs, a country code row, an account field, a
 * message code field with a get-code button, and an image code with a refresh icon, plus the
 * ForgetPwdPresenter bound to them. The generated implementation fills these fields from the
 * inflated layout. It uses the presenter's activity to wire two click handlers.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.ForgetPwdPresenter;

public abstract class ForgetPwdBinding extends ViewDataBinding {
  public final TextView cityCodeText;

  public final ImageView emailLayout;

  public final ImageView phoneLayout;

  public final ImageView imageCodeView;

  public final LinearLayout countryCodeLayout;

  public final TextView emailTab;

  public final EditText messageCodeInput;

  public final TextView phoneTab;

  public final Button getCodeButton;

  public final EditText accountInput;

  public final LinearLayout captchaLayout;

  public final ImageView refreshIcon;

  protected ForgetPwdPresenter presenter;

  /**
   * Parameter names differ from the fields they fill, for example mailRegisImage goes to
   * emailLayout and passwordInput to accountInput; the assignments below, not the names, define
   * the mapping.
   */
  protected ForgetPwdBinding(DataBindingComponent bindingComponent, View root,
      TextView cityCodeText, ImageView mailRegisImage, ImageView phoneRegisImage,
      ImageView imageCodeView, LinearLayout countryCodeLayout, TextView mailRegisText,
      EditText messageCodeInput, TextView phoneRegisText, Button getCodeButton,
      EditText passwordInput, LinearLayout captchaLayout, ImageView refreshIcon) {
    super(bindingComponent, root, 0);
    this.cityCodeText = cityCodeText;
    this.emailLayout = mailRegisImage;
    this.phoneLayout = phoneRegisImage;
    this.imageCodeView = imageCodeView;
    this.countryCodeLayout = countryCodeLayout;
    this.emailTab = mailRegisText;
    this.messageCodeInput = messageCodeInput;
    this.phoneTab = phoneRegisText;
    this.getCodeButton = getCodeButton;
    this.accountInput = passwordInput;
    this.captchaLayout = captchaLayout;
    this.refreshIcon = refreshIcon;
  }

  public abstract void setViewModel(ForgetPwdPresenter presenter);
}
