/*
 * Holds direct references to the call screen's views that the binding code touches, plus the
 * LessonPresenter bound to them. The generated implementation receives the views from the inflated
 * layout through the constructor and fills these fields. Calling setViewModel on it makes it
 * rebind and install click handlers. Those handlers reach back into these public fields through
 * the call fragment's getBinding(). The view fields are final, so they stay fixed for the
 * binding's lifetime, while viewModel changes only through setViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.chat.LessonPresenter;

public abstract class CallInterfaceBinding extends ViewDataBinding {
  /**
   * HangUpListener hides this button together with hideTipButton and shows endCallButton in their
   * place, and HideTipListener also hides it.
   */
  public final ImageView callButton;

  public final LinearLayout audioCallView;

  public final LinearLayout audioListViews;

  public final LinearLayout audioStatusView;

  public final CircleImageView avatarImage;

  public final ImageView dialImage;

  public final Chronometer callTimer;

  public final TextView promptText;

  public final TextView promptPriceText;

  public final ImageView panelToggleButton;

  public final ImageView endCallButton;

  public final LinearLayout emarLayout;

  public final LinearLayout inputLayout;

  public final ListView messageList;

  /**
   * muteIcon and muteIconSecond share one MuteListener, which gives both the same selected state
   * and drawable on every tap; speakerIcon and speakerButton are paired the same way.
   */
  public final ImageView muteIcon;

  public final ImageView muteIconSecond;

  public final TextView nicknameText;

  /**
   * Hosts the R.id.panel container: PanelToggleListener shows it and commits the call fragment's
   * callHelper into it, while ShowPanelListener and the toggle's second tap hide it.
   */
  public final FrameLayout panelLayout;

  public final ImageView dialIcon;

  public final ImageView hideTipButton;

  public final ImageView hideTipIcon;

  public final TextView sendText;

  public final ImageView speakerIcon;

  public final ImageView speakerButton;

  public final TextView statusText;

  public final EditText messageInput;

  public final TextView nicknameTitleText;

  public final LinearLayout promptLayout;

  public final TextView voiceCallsText;

  /**
   * Read only when bindings execute; the click listeners act on its callFragment, not on the
   * presenter itself.
   */
  protected LessonPresenter viewModel;

  protected CallInterfaceBinding(DataBindingComponent bindingComponent, View root, ImageView callButton,
      LinearLayout audioCallView, LinearLayout audioListViews, LinearLayout audioStatusView,
      CircleImageView avatarImage, ImageView dialImage, Chronometer callTimer, TextView promptText,
      TextView promptPriceText, ImageView panelToggleButton, ImageView endCallButton,
      LinearLayout emarLayout, LinearLayout inputLayout, ListView messageList, ImageView muteIcon,
      ImageView muteIconSecond, TextView nicknameText, FrameLayout panelLayout, ImageView dialIcon,
      ImageView hideTipButton, ImageView hideTipIcon, TextView sendText, ImageView speakerIcon,
      ImageView speakerButton, TextView statusText, EditText messageInput, TextView nicknameTitleText,
      LinearLayout promptLayout, TextView voiceCallsText) {
    // The 0 tells ViewDataBinding there are no observable fields to watch, so views change only
    // through setViewModel and a rebind.
    super(bindingComponent, root, 0);
    this.callButton = callButton;
    this.audioCallView = audioCallView;
    this.audioListViews = audioListViews;
    this.audioStatusView = audioStatusView;
    this.avatarImage = avatarImage;
    this.dialImage = dialImage;
    this.callTimer = callTimer;
    this.promptText = promptText;
    this.promptPriceText = promptPriceText;
    this.panelToggleButton = panelToggleButton;
    this.endCallButton = endCallButton;
    this.emarLayout = emarLayout;
    this.inputLayout = inputLayout;
    this.messageList = messageList;
    this.muteIcon = muteIcon;
    this.muteIconSecond = muteIconSecond;
    this.nicknameText = nicknameText;
    this.panelLayout = panelLayout;
    this.dialIcon = dialIcon;
    this.hideTipButton = hideTipButton;
    this.hideTipIcon = hideTipIcon;
    this.sendText = sendText;
    this.speakerIcon = speakerIcon;
    this.speakerButton = speakerButton;
    this.statusText = statusText;
    this.messageInput = messageInput;
    this.nicknameTitleText = nicknameTitleText;
    this.promptLayout = promptLayout;
    this.voiceCallsText = voiceCallsText;
  }

  public abstract void setViewModel(LessonPresenter viewModel);
}
