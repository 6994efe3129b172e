/*
 * Binds the call screen layout to a LessonPresenter by wiring click handlers onto its views; no
 * text or images are bound from data. Construction maps the inflated views into an array, hands
 * them to the base class and schedules a full rebind, and setViewModel marks bit 0 dirty and
 * schedules another. executeBindings takes the presenter's callFragment and points one reused
 * listener of each kind at it, or clears every handler when that fragment is missing. Each
 * listener then works on the screen through the fragment's getBinding() and its call activity.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.base.AudioCallFragment;
import com.garvira.talkeer.presentation.view.base.CallTimerThread;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.chat.LessonPresenter;
import com.garvira.talkeer.presentation.chat.SendMessageTask;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.voip.CallStateHelper;

public final class CallInterfaceBindingImpl extends CallInterfaceBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to slots 14 to 29 of the array mapBindings fills; slots 1 to 13 are the
   * clickable views found by their binding tags and slot 0 is the root, which makes the 30 slots
   * requested below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.audio_call_view, 14);
    sViewsWithIds.put(R.id.avatar, 15);
    sViewsWithIds.put(R.id.nickname, 16);
    sViewsWithIds.put(R.id.audio_staus_view, 17);
    sViewsWithIds.put(R.id.status, 18);
    sViewsWithIds.put(R.id.voicecallschat, 19);
    sViewsWithIds.put(R.id.uldyoupleaseshow, 20);
    sViewsWithIds.put(R.id.dyoupleaseshow, 21);
    sViewsWithIds.put(R.id.dyoupleaseshow_price, 22);
    sViewsWithIds.put(R.id.audio_list_views, 23);
    sViewsWithIds.put(R.id.title_text, 24);
    sViewsWithIds.put(R.id.chronometer, 25);
    sViewsWithIds.put(R.id.listView, 26);
    sViewsWithIds.put(R.id.layout_inputs, 27);
    sViewsWithIds.put(R.id.layout_emar, 28);
    sViewsWithIds.put(R.id.panel, 29);
  }
  
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 2 before any
   * binding runs, and each executeBindings pass resets it to 0.
   */
  private long dirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  /**
   * Listeners are created lazily, once each, and then reused: a rebind only repoints their
   * presenter field, so views keep the same listener objects when the presenter changes.
   */
  private DialListener dialListener;
  
  private EndCallListener endCallListener;
  
  private HangUpListener hangUpListener;
  
  private HideTipListener hideTipListener;
  
  private MuteListener muteListener;
  
  private PanelToggleListener panelToggleListener;
  
  private SendMessageListener sendMessageListener;
  
  private ShowPanelListener showPanelListener;
  
  private SpeakerListener speakerListener;
  
  public CallInterfaceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  
  private CallInterfaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the base constructor's parameter list exactly; many
    // neighbouring parameters share a type, so a swapped slot would still compile and bind the
    // wrong view.
    super(bindingComponent, root, (ImageView)bindings[4], (LinearLayout)bindings[14], (LinearLayout)bindings[23], (LinearLayout)bindings[17], (CircleImageView)bindings[15], (ImageView)bindings[12], (Chronometer)bindings[25], (TextView)bindings[21], (TextView)bindings[22], (ImageView)bindings[13], (ImageView)bindings[5], (LinearLayout)bindings[28], (LinearLayout)bindings[27], (ListView)bindings[26], (ImageView)bindings[1], (ImageView)bindings[7], (TextView)bindings[16], (FrameLayout)bindings[29], (ImageView)bindings[11], (ImageView)bindings[3], (ImageView)bindings[8], (TextView)bindings[10], (ImageView)bindings[2], (ImageView)bindings[6], (TextView)bindings[18], (EditText)bindings[9], (TextView)bindings[24], (LinearLayout)bindings[20], (TextView)bindings[19]);
    // Clears the binding tags that let mapBindings find slots 0 to 13; the ID-mapped views are
    // left alone.
    this.callButton.setTag(null);
    this.dialImage.setTag(null);
    this.panelToggleButton.setTag(null);
    this.endCallButton.setTag(null);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.muteIcon.setTag(null);
    this.muteIconSecond.setTag(null);
    this.dialIcon.setTag(null);
    this.hideTipButton.setTag(null);
    this.hideTipIcon.setTag(null);
    this.sendText.setTag(null);
    this.speakerIcon.setTag(null);
    this.speakerButton.setTag(null);
    this.messageInput.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view; invalidateAll
    // then schedules the first binding pass.
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Sets only bit 1, which executeBindings treats like a presenter change, so the next pass
      // reassigns all thirteen click handlers.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L);
    } 
  }
  
  @Override
  public final void setViewModel(LessonPresenter viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshots and zeroes the flags under the lock, so a setViewModel arriving during this pass
      // raises a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    LessonPresenter viewModel = this.viewModel;
    // bit 0: view model changed, bit 1: full rebind requested
    long viewModelChanged = dirtyFlags & 0x3L;
    HideTipListener hideTip = null;
    SendMessageListener sendMessage = null;
    SpeakerListener speaker = null;
    DialListener dial = null;
    EndCallListener endCall = null;
    ShowPanelListener showPanel = null;
    HangUpListener hangUp = null;
    MuteListener mute = null;
    PanelToggleListener panelToggle = null;
    // With a null presenter or a null callFragment, every listener stays null, and the block below clears
    // the views' click handlers.
    if (viewModelChanged != 0L) {
      AudioCallFragment fragment = null;
      if (viewModel != null) {
        fragment = viewModel.callFragment;
      }
      // Example: binding a second presenter whose callFragment differs keeps the same nine
      // listener objects but retargets every one of them to the new fragment.
      if (fragment != null) {
        if (this.hideTipListener == null) {
          this.hideTipListener = new HideTipListener();
        }
        hideTip = this.hideTipListener;
        hideTip.presenter = fragment;
        if (this.sendMessageListener == null) {
          this.sendMessageListener = new SendMessageListener();
        }
        sendMessage = this.sendMessageListener;
        sendMessage.presenter = fragment;
        if (this.speakerListener == null) {
          this.speakerListener = new SpeakerListener();
        }
        speaker = this.speakerListener;
        speaker.presenter = fragment;
        if (this.dialListener == null) {
          this.dialListener = new DialListener();
        }
        dial = this.dialListener;
        dial.presenter = fragment;
        if (this.endCallListener == null) {
          this.endCallListener = new EndCallListener();
        }
        endCall = this.endCallListener;
        endCall.presenter = fragment;
        if (this.showPanelListener == null) {
          this.showPanelListener = new ShowPanelListener();
        }
        showPanel = this.showPanelListener;
        showPanel.presenter = fragment;
        if (this.hangUpListener == null) {
          this.hangUpListener = new HangUpListener();
        }
        hangUp = this.hangUpListener;
        hangUp.presenter = fragment;
        if (this.muteListener == null) {
          this.muteListener = new MuteListener();
        }
        mute = this.muteListener;
        mute.presenter = fragment;
        if (this.panelToggleListener == null) {
          this.panelToggleListener = new PanelToggleListener();
        }
        panelToggle = this.panelToggleListener;
        panelToggle.presenter = fragment;
      } 
    } 
    // Several views share a listener: both mute icons take mute, dialImage and dialIcon take dial,
    // hideTipButton and hideTipIcon take hideTip, speakerIcon and speakerButton take speaker, and
    // a tap on messageInput runs showPanel.
    if (viewModelChanged != 0L) {
      this.callButton.setOnClickListener(hangUp);
      this.dialImage.setOnClickListener(dial);
      this.panelToggleButton.setOnClickListener(panelToggle);
      this.endCallButton.setOnClickListener(endCall);
      this.muteIcon.setOnClickListener(mute);
      this.muteIconSecond.setOnClickListener(mute);
      this.dialIcon.setOnClickListener(dial);
      this.hideTipButton.setOnClickListener(hideTip);
      this.hideTipIcon.setOnClickListener(hideTip);
      this.sendText.setOnClickListener(sendMessage);
      this.speakerIcon.setOnClickListener(speaker);
      this.speakerButton.setOnClickListener(speaker);
      this.messageInput.setOnClickListener(showPanel);
    } 
  }
  
  /**
   * Attached to panelToggleButton, so v is that button; whether the panel opens or closes depends
   * on v's selected state, not on panelLayout's visibility.
   */
  public static final class PanelToggleListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View v) {
      AudioCallFragment presenter = this.presenter;
      // Read before the button is cleared below; since v is panelToggleButton, the final
      // setSelected decides its state. Example: the first tap reads false, shows the panel,
      // commits callHelper and leaves the button selected; the next tap reads true, hides the
      // panel and deselects it.
      boolean togglePanel = v.isSelected();
      presenter.getBinding().panelToggleButton.setSelected(false);
      KeyboardUtil.hideKeyboard(presenter.getBinding().messageInput);
      if (!togglePanel) {
        presenter.getBinding().panelLayout.setVisibility(View.VISIBLE);
        // Each opening replaces whatever the R.id.panel container holds with callHelper, using the
        // hosting activity's support fragment manager.
        presenter.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.panel, presenter.callHelper).commit();
      } else {
        presenter.getBinding().panelLayout.setVisibility(View.GONE);
      } 
      v.setSelected(!togglePanel);
    }
  }
  
  /**
   * Attached to muteIcon and muteIconSecond; a tap flips the tapped view's selected state and
   * copies it onto both, keeping the pair in step.
   */
  public static final class MuteListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View v) {
      AudioCallFragment presenter = this.presenter;
      boolean muffled = !v.isSelected();
      v.setSelected(muffled);
      presenter.getBinding().muteIcon.setSelected(muffled);
      presenter.getBinding().muteIconSecond.setSelected(muffled);
      // Both branches call CallStateHelper.toggleMute once, so every tap toggles mute once and the
      // branch only picks the drawable: ending unselected shows ec_call_interface_mute_on, ending
      // selected shows ec_call_interface_mute. The icons therefore reflect the mute state only if
      // both start in step with it.
      if (!muffled) {
        CallStateHelper.toggleMute();
        presenter.getBinding().muteIcon.setImageResource(R.drawable.ec_call_interface_mute_on);
        presenter.getBinding().muteIconSecond.setImageResource(R.drawable.ec_call_interface_mute_on);
      } else {
        CallStateHelper.toggleMute();
        presenter.getBinding().muteIcon.setImageResource(R.drawable.ec_call_interface_mute);
        presenter.getBinding().muteIconSecond.setImageResource(R.drawable.ec_call_interface_mute);
      } 
    }
  }
  
  /**
   * Attached to callButton: sets M2mMsgActivity.needsRefresh, calls notifyCallCancelled on the
   * call activity, swaps callButton and hideTipButton for endCallButton and scrolls the fragment
   * to the bottom.
   */
  public static final class HangUpListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View v) {
      AudioCallFragment presenter = this.presenter;
      M2mMsgActivity.needsRefresh = true;
      presenter.callActivity.notifyCallCancelled();
      presenter.getBinding().callButton.setVisibility(View.GONE);
      presenter.getBinding().hideTipButton.setVisibility(View.GONE);
      presenter.getBinding().endCallButton.setVisibility(View.VISIBLE);
      presenter.scrollToBottom();
      // The view changes above happen regardless; a CallTimerThread starts only when
      // StringUtil.isUsableString accepts pendingUserId, and each tap that passes starts a new
      // thread.
      if (StringUtil.isUsableString(presenter.pendingUserId))
        (new CallTimerThread(presenter)).start(); 
    }
  }
  
  /**
   * Attached to messageInput: a tap on the field shows emarLayout and hides panelLayout, leaving
   * panelToggleButton's selected state unchanged.
   */
  public static final class ShowPanelListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View view) {
      AudioCallFragment presenter = this.presenter;
      presenter.getBinding().emarLayout.setVisibility(View.VISIBLE);
      presenter.getBinding().panelLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Attached to endCallButton: clears isCalling, sets M2mMsgActivity.needsRefresh, calls
   * declineCall on the call activity and then sets the shared VoIPCallActivity.callStatus to -1.
   */
  public static final class EndCallListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View v) {
      AudioCallFragment presenter = this.presenter;
      presenter.isCalling = false;
      M2mMsgActivity.needsRefresh = true;
      presenter.callActivity.declineCall();
      VoIPCallActivity.callStatus = -1;
    }
  }
  
  /**
   * Attached to hideTipButton and hideTipIcon: calls hangupCall and hides callButton but, unlike
   * HangUpListener, shows no other button.
   */
  public static final class HideTipListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View view) {
      AudioCallFragment presenter = this.presenter;
      M2mMsgActivity.needsRefresh = true;
      presenter.callActivity.hangupCall();
      presenter.getBinding().callButton.setVisibility(View.GONE);
    }
  }
  
  /**
   * Attached to dialImage and dialIcon; a tap only calls the fragment's dismissLoading.
   */
  public static final class DialListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View view) {
      this.presenter.dismissLoading();
    }
  }
  
  /**
   * Attached to speakerIcon and speakerButton and works like MuteListener: both views take the
   * flipped state, CallStateHelper.toggleSpeaker runs once per tap in either branch, and the
   * branch picks ec_call_interface_hands_free_on when the pair ends unselected or
   * ec_call_interface_hands_free when it ends selected.
   */
  public static final class SpeakerListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View v) {
      AudioCallFragment presenter = this.presenter;
      boolean useLoud = !v.isSelected();
      v.setSelected(useLoud);
      presenter.getBinding().speakerIcon.setSelected(useLoud);
      presenter.getBinding().speakerButton.setSelected(useLoud);
      if (!useLoud) {
        CallStateHelper.toggleSpeaker();
        presenter.getBinding().speakerIcon.setImageResource(R.drawable.ec_call_interface_hands_free_on);
        presenter.getBinding().speakerButton.setImageResource(R.drawable.ec_call_interface_hands_free_on);
      } else {
        CallStateHelper.toggleSpeaker();
        presenter.getBinding().speakerIcon.setImageResource(R.drawable.ec_call_interface_hands_free);
        presenter.getBinding().speakerButton.setImageResource(R.drawable.ec_call_interface_hands_free);
      } 
    }
  }
  
  /**
   * Attached to sendText; the input's styled text is converted with Html.toHtml, so the message is
   * sent as HTML.
   */
  public static final class SendMessageListener implements View.OnClickListener {
    AudioCallFragment presenter;
    
    @Override
    public final void onClick(View view) {
      AudioCallFragment presenter = this.presenter;
      String html = Html.toHtml(presenter.getBinding().messageInput.getText());
      // Strips the first opening p tag and the first closing p tag, plus one following newline,
      // that Html.toHtml wraps around a paragraph. Example: <p dir="ltr">hi</p> followed by a
      // newline becomes hi. Only the first pair goes, so later paragraphs keep their tags.
      html = html.replaceFirst("<p.*?>", "");
      html = html.replaceFirst("</p.*?>\\n?", "");
      // Cleared before the emptiness check, so the field is wiped even when nothing ends up being
      // sent.
      presenter.getBinding().messageInput.setText(null);
      LessonPresenter viewModel = presenter.getViewModel();
      // Empty HTML, as from an empty field, sends nothing; otherwise a SendMessageTask for the
      // fragment's LessonPresenter gets its memberId and the message as parameters and is
      // executed.
      if (!TextUtils.isEmpty((CharSequence)html))
        (new SendMessageTask(viewModel)).setParam("memberId", viewModel.memberId).setParam("message", html).execute(); 
    }
  }
}
