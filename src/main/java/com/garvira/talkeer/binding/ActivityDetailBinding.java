/*
 * Defines the abstract data-binding base for a detail layout. It holds final references to the
 * layout's views, from text fields and buttons to a comment list, a comment input, a scroll view
 * and a video view, plus a protected slot for a TeachingVideoDetailPresenter. A subclass supplies
 * the views through the constructor in a fixed positional order and implements setDetailItem.
 * Callers then reach each view through its public field instead of looking it up by id.
 */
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

public abstract class ActivityDetailBinding extends ViewDataBinding {
  public final LinearLayout detailLayout;

  public final TextView followButton;

  public final TextView subjectText;

  public final TextView descriptionText;

  public final CircleImageView avatarImage;

  public final TextView extraText;

  public final TextView answersCountText;

  public final Button likeButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final LinearLayout actionLayout;

  public final TextView shareCountText;

  public final TextView createTimeText;

  public final LinearLayout layout;

  public final MyEditText commentInput;

  public final LinearLayout bottomLayout;

  public final MyListView commentList;

  public final Button submitButton;

  public final TextView contentText;

  public final MyScrollView scrollView;

  public final TextView nicknameText;

  public final IjkVideoView videoView;

  public final TextView durationText;

  public final LinearLayout errorView;

  public final TextView teacherTitleText;

  public final TextView translationText;

  /**
   * Presenter handed to setDetailItem. It is protected so the implementing subclass can read it
   * when binding, and it stays null until a subclass assigns it.
   */
  protected TeachingVideoDetailPresenter detailItem;

  /**
   * Arguments are matched to fields purely by position, so a subclass must pass views in exactly
   * this order. Swapping two views of the same type, such as two TextViews, still compiles but
   * wires the wrong view to the field.
   */
  protected ActivityDetailBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout detailLayout, TextView followButton, TextView subjectText,
      TextView descriptionText, CircleImageView avatarImage, TextView extraText, TextView answersCountText,
      Button likeButton, Button secondButton, Button thirdButton,
      LinearLayout actionLayout, TextView shareCountText, TextView createTimeText, LinearLayout layout,
      MyEditText commentInput, LinearLayout bottomLayout, MyListView commentList,
      Button submitButton, TextView contentText, MyScrollView scrollView, TextView nicknameText,
      IjkVideoView videoView, TextView durationText, LinearLayout errorView, TextView teacherTitleText,
      TextView translationText) {
    // The third ViewDataBinding argument is the number of observable local fields the binding
    // tracks; 0 means this binding registers none of its own.
    super(_bindingComponent, _root, 0);
    this.detailLayout = detailLayout;
    this.followButton = followButton;
    this.subjectText = subjectText;
    this.descriptionText = descriptionText;
    this.avatarImage = avatarImage;
    this.extraText = extraText;
    this.answersCountText = answersCountText;
    this.likeButton = likeButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.actionLayout = actionLayout;
    this.shareCountText = shareCountText;
    this.createTimeText = createTimeText;
    this.layout = layout;
    this.commentInput = commentInput;
    this.bottomLayout = bottomLayout;
    this.commentList = commentList;
    this.submitButton = submitButton;
    this.contentText = contentText;
    this.scrollView = scrollView;
    this.nicknameText = nicknameText;
    this.videoView = videoView;
    this.durationText = durationText;
    this.errorView = errorView;
    this.teacherTitleText = teacherTitleText;
    this.translationText = translationText;
  }

  /**
   * Abstract so that the concrete binding decides how a new presenter is stored and when the views
   * are rebound.
   */
  public abstract void setDetailItem(TeachingVideoDetailPresenter detailItem);
}
