/*
 * Exposes a ViewPager and a LinearLayout navigation row for other code to fill; the layout binds
 * no variables.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

public abstract class EmotionBinding extends ViewDataBinding {
  public final LinearLayout emotionNavLayout;

  public final ViewPager emotionPager;

  protected EmotionBinding(DataBindingComponent bindingComponent, View root,
      LinearLayout emotionNavLayout, ViewPager emotionPager) {
    super(bindingComponent, root, 0);
    this.emotionNavLayout = emotionNavLayout;
    this.emotionPager = emotionPager;
  }
}
