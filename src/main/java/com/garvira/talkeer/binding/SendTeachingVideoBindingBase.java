package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.contact.presenter.TeachingVideoPresenter;
import com.garvira.talkeer.presentation.view.widget.MyEditText;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Base for the teaching-video send layout binding. It holds the views as fields and keeps the
 * TeachingVideoPresenter variable; SendTeachingVideoBinding supplies the views and the click
 * wiring.
 */
public abstract class SendTeachingVideoBindingBase extends android.databinding.ViewDataBinding {
  // views
  public final LinearLayout LinearLayout1;
  public final FlowLayout flow;
  public final TextView dynamicVideo;
  public final ImageView imgOver;
  public final ImageView imgeIcon;
  public final RelativeLayout playingLayout;
  public final TextView selctLangId;
  public final MyEditText editTXT;
  public final LinearLayout rootLayout;
  public final View sendTeachingView;
  public final EditText teactheTitle;
  public final TextView tvName;
  // variables
  protected TeachingVideoPresenter mPresenter;

  protected SendTeachingVideoBindingBase(DataBindingComponent bindingComponent, View view, LinearLayout LinearLayout1,
      FlowLayout flow, TextView dynamicVideo, ImageView imgOver, ImageView imgeIcon,
      RelativeLayout playingLayout, TextView selctLangId, MyEditText editTXT, LinearLayout rootLayout,
      View sendTeachingView, EditText teactheTitle, TextView tvName) {
    // The 0 is the library's count of observed fields, so nothing here is observed; changes come
    // in through setPresenter.
    super(bindingComponent, view, 0);
    this.LinearLayout1 = LinearLayout1;
    this.flow = flow;
    this.dynamicVideo = dynamicVideo;
    this.imgOver = imgOver;
    this.imgeIcon = imgeIcon;
    this.playingLayout = playingLayout;
    this.selctLangId = selctLangId;
    this.editTXT = editTXT;
    this.rootLayout = rootLayout;
    this.sendTeachingView = sendTeachingView;
    this.teactheTitle = teactheTitle;
    this.tvName = tvName;
  }
  /**
   * Implementations must mark the binding dirty, so the next pass reads the new presenter.
   */
  public abstract void setPresenter(TeachingVideoPresenter presenter);
}
