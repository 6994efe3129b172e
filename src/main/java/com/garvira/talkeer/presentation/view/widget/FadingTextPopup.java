/*
 * A transparent, non-focusable and non-touchable popup that shows one short text, "+1" by default,
 * centred at the bottom of its own window. The window is made taller than the text by offsetY,
 * which leaves room for the text to rise. createAnimation builds a combined move-up and fade-out
 * set that dismisses the popup when it ends. The constructor builds that set but never starts it.
 */
package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FadingTextPopup extends PopupWindow
{
  /**
   * The text and style fields are applied to textView only in the constructor. Assigning text or
   * textSize later does not change what is shown.
   */
  public  String text = "+1";
  private int textColor = Color.BLACK;
  public  int textSize = 18;
  
  private int startY = 0;
  /**
   * Equal to offsetY, so the text rises exactly through the extra window height that is reserved
   * above it.
   */
  private int endOffsetY = 60;

  private float alphaFrom = 1.0f;
  private float alphaTo = 0.0f;

  private int    duration = 800;
  public  int    offsetY  = 60;
  public  boolean shown    = false;
  private Context    context  = null;
  public  TextView   textView = null;
  public  AnimationSet animationSet;
  
  public FadingTextPopup(Context ctx)
  {
    super(ctx);
    context = ctx;
    RelativeLayout layout = new RelativeLayout(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Bottom alignment puts the text at the lower edge of the taller window, where the upward
    // translation starts.
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    
    textView = new TextView(context);
    
    textView.setIncludeFontPadding(false);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    textView.setTextColor(textColor);
    textView.setText(text);
    
    textView.setLayoutParams(lp);
    layout.addView(textView);
    
    setContentView(layout);
    
    // UNSPECIFIED specs let the TextView report its natural size. For example, a measured height
    // of 24 px makes the window 60 + 24 = 84 px tall.
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
    
    textView.measure(widthMeasureSpec, heightMeasureSpec);
    setWidth(textView.getMeasuredWidth());
    setHeight(offsetY + textView.getMeasuredHeight());
    
    setBackgroundDrawable(new ColorDrawable(0x00000000));
    setFocusable(false);
    setTouchable(false);
    setOutsideTouchable(false);
    
    animationSet = createAnimation();
  }
  
  public AnimationSet createAnimation()
  {
    // Also reassigns the field, so each call replaces the set that animationSet held before.
    animationSet = new AnimationSet(true);
    
    // Moves from startY (0) to -60 on the Y axis, which is upward, with no horizontal movement.
    TranslateAnimation translateAnimation =
      new TranslateAnimation(
        0,
        0,
        startY,
        -endOffsetY
      );
    
    AlphaAnimation alphaAnimation =
      new AlphaAnimation(
        alphaFrom,
        alphaTo
      );
    
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(alphaAnimation);
    
    // Set on the AnimationSet, this applies the 800 ms duration to both the translation and the
    // fade.
    animationSet.setDuration(duration);
    
    animationSet.setAnimationListener(new Animation.AnimationListener(){
      
      @Override
      public void onAnimationStart(Animation aAnimation){}
      
      public void onAnimationRepeat(Animation aAnimation){}
      
      public void onAnimationEnd(Animation aAnimation)
      {
        // The dismiss is posted rather than called directly, so it runs after this animation
        // callback has returned. It happens only if the popup is still showing.
        if (isShowing())
          (new Handler()).post(new Runnable(){public void run(){dismiss();}});
      }
    
    });
    
    return animationSet;
  }
}
