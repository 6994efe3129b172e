package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v4.view.ViewPager;

import com.garvira.talkeer.binding.TeacherHomeBinding;
import com.garvira.talkeer.util.LogUtil;

/**
 * Page-change listener for the profile view pager.
 */
public final class TeacherHomeActivity$2 implements ViewPager.OnPageChangeListener
{
  final TeacherHomeActivity activity;

  public TeacherHomeActivity$2(TeacherHomeActivity paramTeacherHomeActivity)
  {
    this.activity = paramTeacherHomeActivity;
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    LogUtil.logError("___onPageScrolled__________", paramInt1 + "________1_____" + paramFloat + "____________" + paramInt2);
  }

  /**
   * Whatever page is selected, the pager is set straight back to the first page.
   */
  public final void onPageSelected(int paramInt)
  {
    ((TeacherHomeBinding)this.activity.getBinding()).viewPager.setCurrentItem(0);
    LogUtil.logError("___onPageScrolled__________", paramInt + "______2_______");
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
    LogUtil.logError("___onPageScrolled__________", paramInt + "______3_______");
  }
}
