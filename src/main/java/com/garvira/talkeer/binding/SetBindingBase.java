/*
 * Holds the typed view fields and the presenter slot for the settings binding, and fills them once
 * from the views the subclass passes in. Parameter names follow layout ids while the fields are
 * renamed: for example, imgSetIcon becomes newVersionDot, myVersion becomes versionText and
 * setSystemLan becomes languageText. setPresenter() is left to the subclass, which stores into
 * mPresenter and requests a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.settings.SetPresenter;

public abstract class SetBindingBase extends android.databinding.ViewDataBinding {
  // views
  public final ImageView newVersionDot;
  public final TextView versionText;
  public final TextView emailText;
  public final LinearLayout myReviews;
  public final LinearLayout myAvout;
  public final LinearLayout mySetPsd;
  public final TextView setPassword;
  public final ScrollView scrollView;
  public final LinearLayout setEmail;
  public final LinearLayout setMyMobel;
  public final TextView phoneText;
  public final TextView languageText;
  public final LinearLayout setUpdatevers;
  // variables
  protected SetPresenter mPresenter;

  protected SetBindingBase(DataBindingComponent bindingComponent, View view, ImageView imgSetIcon,
      TextView myVersion, TextView mailAddress, LinearLayout myReviews, LinearLayout myAvout,
      LinearLayout mySetPsd, TextView setPassword, ScrollView scrollview, LinearLayout setEmail,
      LinearLayout setMyMobel, TextView mobelText, TextView setSystemLan, LinearLayout setUpdatevers) {
    // Zero local field observers means this binding watches no observable fields and rebinds only
    // on explicit calls.
    super(bindingComponent, view, 0);
    this.newVersionDot = imgSetIcon;
    this.versionText = myVersion;
    this.emailText = mailAddress;
    this.myReviews = myReviews;
    this.myAvout = myAvout;
    this.mySetPsd = mySetPsd;
    this.setPassword = setPassword;
    this.scrollView = scrollview;
    this.setEmail = setEmail;
    this.setMyMobel = setMyMobel;
    this.phoneText = mobelText;
    this.languageText = setSystemLan;
    this.setUpdatevers = setUpdatevers;
  }
  public abstract void setPresenter(SetPresenter presenter);
}
