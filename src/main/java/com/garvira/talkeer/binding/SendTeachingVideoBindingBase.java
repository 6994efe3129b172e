/*
 * Declares the typed view fields and the presenter slot used by the teaching-video send binding,
 * and fills the fields once from the views the subclass passes in. The constructor parameters are
 * named after layout ids, but the fields use other names, so img_over ends up as videoCover and
 * imge_icon as videoDeleteView. setPresenter() is left to the subclass, which stores the presenter
 * in mPresenter and marks it for rebinding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.contact.presenter.TeachingVideoPresenter;
import com.garvira.framework.ui.widget.MyEditText;

import org.apmem.tools.layouts.FlowLayout;

public abstract class SendTeachingVideoBindingBase extends android.databinding.ViewDataBinding {
  // views
  public final LinearLayout addVideoLayout;
  public final FlowLayout tagLayout;
  public final TextView tipText;
  public final ImageView videoCover;
  public final ImageView videoDeleteView;
  public final RelativeLayout videoLayout;
  public final TextView languageText;
  public final MyEditText contentEdit;
  public final LinearLayout rootLayout;
  public final View sendTeachingView;
  public final EditText titleEdit;
  public final TextView tvName;
  // variables
  protected TeachingVideoPresenter mPresenter;

  protected SendTeachingVideoBindingBase(DataBindingComponent bindingComponent, View view, LinearLayout LinearLayout1,
      FlowLayout flow, TextView dynamicVideo, ImageView imgOver, ImageView imgeIcon,
      RelativeLayout playingLayout, TextView selctLangId, MyEditText editTXT, LinearLayout rootLayout,
      View sendTeachingView, EditText teactheTitle, TextView tvName) {
    // Passing zero as the local field count means this binding tracks no observable fields and
    // rebinds only on explicit calls.
    super(bindingComponent, view, 0);
    this.addVideoLayout = LinearLayout1;
    this.tagLayout = flow;
    this.tipText = dynamicVideo;
    this.videoCover = imgOver;
    this.videoDeleteView = imgeIcon;
    this.videoLayout = playingLayout;
    this.languageText = selctLangId;
    this.contentEdit = editTXT;
    this.rootLayout = rootLayout;
    this.sendTeachingView = sendTeachingView;
    this.titleEdit = teactheTitle;
    this.tvName = tvName;
  }
  public abstract void setPresenter(TeachingVideoPresenter presenter);
}
