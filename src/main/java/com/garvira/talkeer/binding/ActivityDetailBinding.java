package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeachingVideoDetailPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

/**
 * View holder for the teaching-video detail layout. It exposes 26 views as final fields, holds a
 * TeachingVideoDetailPresenter, and leaves its setter to subclasses.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  public final LinearLayout actionLayout;

  public final TextView collectText;

  public final TextView commentBadgeText;

  public final TextView countText;

  public final CircleImageView avatarImage;

  public final TextView endDateText;

  public final TextView ggText;

  public final Button collectButton;

  public final Button commentButton;

  public final Button commentSubmitButton;

  public final LinearLayout dateLayout;

  public final TextView leftLine;

  public final TextView masterText;

  public final LinearLayout linerMain;

  public final MyEditText commentInput;

  public final LinearLayout mainLayout;

  public final MyListView masterViews;

  public final Button teacherButton;

  public final TextView nameText;

  public final MyScrollView masterView;

  public final TextView rightLine;

  public final IjkVideoView videoView;

  public final TextView shareText;

  public final LinearLayout toplayout;

  public final TextView titleText;

  public final TextView titleTextTop;

  /**
   * Held for subclasses, since this class never reads it.
   */
  protected TeachingVideoDetailPresenter mCourse;

  /**
   * Views are passed by position. Many parameters share TextView, Button or LinearLayout, so
   * reordering them without reordering the caller swaps views with no compile error.
   */
  protected ActivityDetailBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout actionLayout, TextView collectText, TextView commentBadgeText,
      TextView countText, CircleImageView avatarImage, TextView endDateText, TextView ggText,
      Button collectButton, Button commentButton, Button commentSubmitButton,
      LinearLayout dateLayout, TextView leftLine, TextView masterText, LinearLayout linerMain,
      MyEditText commentInput, LinearLayout mainLayout, MyListView masterViews,
      Button teacherButton, TextView nameText, MyScrollView masterView, TextView rightLine,
      IjkVideoView videoView, TextView shareText, LinearLayout toplayout, TextView titleText,
      TextView titleTextTop) {
    // The 0 means this binding tracks no observable fields and registers no property listeners.
    super(_bindingComponent, _root, 0);
    this.actionLayout = actionLayout;
    this.collectText = collectText;
    this.commentBadgeText = commentBadgeText;
    this.countText = countText;
    this.avatarImage = avatarImage;
    this.endDateText = endDateText;
    this.ggText = ggText;
    this.collectButton = collectButton;
    this.commentButton = commentButton;
    this.commentSubmitButton = commentSubmitButton;
    this.dateLayout = dateLayout;
    this.leftLine = leftLine;
    this.masterText = masterText;
    this.linerMain = linerMain;
    this.commentInput = commentInput;
    this.mainLayout = mainLayout;
    this.masterViews = masterViews;
    this.teacherButton = teacherButton;
    this.nameText = nameText;
    this.masterView = masterView;
    this.rightLine = rightLine;
    this.videoView = videoView;
    this.shareText = shareText;
    this.toplayout = toplayout;
    this.titleText = titleText;
    this.titleTextTop = titleTextTop;
  }

  /**
   * Implementations decide whether storing the presenter marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setCourse(TeachingVideoDetailPresenter course);
}
