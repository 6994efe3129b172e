/*
 * Connects the call-screen layout to a NewCallViewModel by giving twenty views click listeners
 * that forward to fourteen methods of data.callActivity. The public constructor has mapBindings
 * fill a 50-slot view array. The private constructor passes slots to MycontextBindingBase by
 * position, keeps the root and four clickable views itself, clears the tags of the twenty-one
 * bound views and calls invalidateAll. setViewModel and invalidateAll only set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears those bits, creates
 * or reuses one listener per handler, and sets them on the views, three handlers each serving
 * three views.
 */
package com.garvira.talkeer.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.im.newcall.NewCallViewModel;

/**
 * Binds the call screen layout to a NewCallViewModel. Every bound expression is a click handler
 * taken from data.callActivity, so the only state tracked is whether those handlers must be
 * reattached.
 */
public final class NewCallBinding extends MycontextBindingBase {
  
  
  /**
   * This layout includes no other layouts, so the included-layout table passed to mapBindings is
   * null.
   */
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 21 to 49 of the mapBindings array; slots 0 to 20 are the root and the
   * twenty views that get click listeners. The private constructor reads every slot back by the
   * same number.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each slot must agree with the cast applied to it in the private constructor; for example
    // slot 24 is cast to RelativeLayout and slot 36 to ListView.
    sViewsWithIds.put(com.garvira.talkeer.R.id.remote_video_view_containerss, 21);
    sViewsWithIds.put(com.garvira.talkeer.R.id.NewCallViewavsdv, 22);
    sViewsWithIds.put(com.garvira.talkeer.R.id.local_video_view_container, 23);
    sViewsWithIds.put(com.garvira.talkeer.R.id.NewCallReCall, 24);
    sViewsWithIds.put(com.garvira.talkeer.R.id.call_ship_view, 25);
    sViewsWithIds.put(com.garvira.talkeer.R.id.avatars, 26);
    sViewsWithIds.put(com.garvira.talkeer.R.id.video_usernames, 27);
    sViewsWithIds.put(com.garvira.talkeer.R.id.chronometer, 28);
    sViewsWithIds.put(com.garvira.talkeer.R.id.NewCallView1, 29);
    sViewsWithIds.put(com.garvira.talkeer.R.id.WeiduImage, 30);
    sViewsWithIds.put(com.garvira.talkeer.R.id.NewCallView2, 31);
    sViewsWithIds.put(com.garvira.talkeer.R.id.new_call_views, 32);
    sViewsWithIds.put(com.garvira.talkeer.R.id.title_text, 33);
    sViewsWithIds.put(com.garvira.talkeer.R.id.call_yuyin_view, 34);
    sViewsWithIds.put(com.garvira.talkeer.R.id.chronometers, 35);
    sViewsWithIds.put(com.garvira.talkeer.R.id.listView, 36);
    sViewsWithIds.put(com.garvira.talkeer.R.id.layout_inputs, 37);
    sViewsWithIds.put(com.garvira.talkeer.R.id.layout_emar, 38);
    sViewsWithIds.put(com.garvira.talkeer.R.id.camera, 39);
    sViewsWithIds.put(com.garvira.talkeer.R.id.panel, 40);
    sViewsWithIds.put(com.garvira.talkeer.R.id.userinfo, 41);
    sViewsWithIds.put(com.garvira.talkeer.R.id.avatar, 42);
    sViewsWithIds.put(com.garvira.talkeer.R.id.nickname, 43);
    sViewsWithIds.put(com.garvira.talkeer.R.id.status, 44);
    sViewsWithIds.put(com.garvira.talkeer.R.id.Videocallchat, 45);
    sViewsWithIds.put(com.garvira.talkeer.R.id.uldyoupleaseshow, 46);
    sViewsWithIds.put(com.garvira.talkeer.R.id.dyoupleaseshow, 47);
    sViewsWithIds.put(com.garvira.talkeer.R.id.dyoupleaseshow_price, 48);
    sViewsWithIds.put(com.garvira.talkeer.R.id.newcalviews, 49);
  }
  // views
  private final android.widget.RelativeLayout rootLayout;
  /**
   * The four clickable views held here instead of in the base class: slot 19 gets OnHangupJujue,
   * slot 2 OnHeids, slot 20 OnJieshou and slot 8 YuyinHeiser.
   */
  private final android.widget.Button hangupJujueButton;
  private final android.widget.ImageView heidsImage;
  private final android.widget.Button jieshouButton;
  private final android.widget.ImageView yuyinImage;
  // listeners
  private ImWeiduViewClickListenerImpl imWeiduViewListener;
  /**
   * Fourteen cached listeners, one per handler method, each created on first need in
   * executeBindings and then reused by calling setValue again.
   */
  private HeidClickListenerImpl heidListener;
  private JieshouClickListenerImpl jieshouListener;
  private CameraClickListenerImpl cameraListener;
  private YuyinHeiserClickListenerImpl yuyinHeiserListener;
  private SpeakerClickListenerImpl speakerListener;
  private SendTextClickListenerImpl sendTextListener;
  private MuteClickListenerImpl muteListener;
  private ShowInputClickListenerImpl showInputListener;
  private SwitchCameraClickListenerImpl switchCameraListener;
  private HangupJujueClickListenerImpl hangupJujueListener;
  private EmotionClickListenerImpl emotionListener;
  private HangupClickListenerImpl hangupListener;
  private HeidsClickListenerImpl heidsListener;
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2. Bit 0x1
   * marks a new view model.
   */
  private long mDirtyFlags = -1L;

  /**
   * Requests 50 slots, one more than the highest index 49 in sViewsWithIds.
   */
  public NewCallBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
  }
  /**
   * Slots are cast purely by position, so the order here must follow the parameter list of
   * MycontextBindingBase, and each cast must match the view type in the layout or it throws
   * ClassCastException during construction.
   */
  private NewCallBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.Button) bindings[18]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[45]
        , (android.widget.ImageView) bindings[30]
        , (com.garvira.talkeer.presentation.view.widget.CircleImageView) bindings[42]
        , (com.garvira.talkeer.presentation.view.widget.CircleImageView) bindings[26]
        , (android.widget.Button) bindings[16]
        , (android.widget.Button) bindings[17]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Chronometer) bindings[28]
        , (android.widget.Chronometer) bindings[35]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[48]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.ListView) bindings[36]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[49]
        , (android.widget.TextView) bindings[43]
        , (android.widget.FrameLayout) bindings[40]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[44]
        , (android.widget.EditText) bindings[12]
        , (android.widget.TextView) bindings[33]
        , (android.widget.LinearLayout) bindings[46]
        , (android.widget.LinearLayout) bindings[41]
        , (android.widget.TextView) bindings[27]
        );
    // The tags of bound views are cleared once mapBindings has used them to place each view in its
    // slot, leaving each tag null.
    this.actionButton.setTag(null);
    this.titleText.setTag(null);
    this.muteButton.setTag(null);
    this.fourthButton.setTag(null);
    this.rightIcon.setTag(null);
    this.badgeImage.setTag(null);
    // The root and the four private views are assigned before invalidateAll below, since the pass
    // it requests sets listeners on them.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Slot 19 is read here rather than passed to the base class, so hangupJujueButton is reachable
    // only inside this class.
    this.hangupJujueButton = (android.widget.Button) bindings[19];
    this.hangupJujueButton.setTag(null);
    this.heidsImage = (android.widget.ImageView) bindings[2];
    this.heidsImage.setTag(null);
    this.jieshouButton = (android.widget.Button) bindings[20];
    this.jieshouButton.setTag(null);
    this.yuyinImage = (android.widget.ImageView) bindings[8];
    this.yuyinImage.setTag(null);
    this.iconOne.setTag(null);
    this.muteIconTwo.setTag(null);
    this.iconThree.setTag(null);
    this.iconFour.setTag(null);
    this.iconFive.setTag(null);
    this.frameThree.setTag(null);
    this.summaryText.setTag(null);
    this.iconSix.setTag(null);
    this.iconSeven.setTag(null);
    this.inputText.setTag(null);
    // Records this binding on the root view, so it can be looked up again from that view.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces all flags with 0x2 (flag 1), which alone satisfies the 0x3 mask in executeBindings(). The next pass
   * then reattaches every listener even if data never changed.
   */
  @Override
  public final void invalidateAll() {
    // Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost by that, since 0x2
    // alone drives the same full rebuild and the model is already stored.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Only schedules the pass; listeners change when executeBindings runs.
    requestRebind();
  }

  /**
   * Reports whether any flag is still set. The read is under the same lock the writers use, so a
   * concurrent setViewModel is seen.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The model is written before the lock is taken, so a pass that sees bit 0x1 under the same lock
   * also reads this model. ORing keeps a pending 0x2 from invalidateAll.
   */
  @Override
  public final void setViewModel(NewCallViewModel Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // notify that the bound variable changed, then schedule a rebind
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  /**
   * Applies pending changes. Flags are copied and cleared in one locked step, so a setViewModel
   * arriving after the copy sets its bit again and is handled by a later pass instead of being
   * lost.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass uses one model even if setViewModel runs meanwhile.
    NewCallViewModel data = mData;
    ImWeiduViewClickListenerImpl dataActivityImWeiduViewAndroidViewViewOnClickListener = null;
    HeidClickListenerImpl dataActivityOnHeidAndroidViewViewOnClickListener = null;
    EmotionClickListenerImpl dataActivityEmotionClickAndroidViewViewOnClickListener = null;
    JieshouClickListenerImpl dataActivityOnJieshouAndroidViewViewOnClickListener = null;
    CameraClickListenerImpl dataActivityOnCameraAndroidViewViewOnClickListener = null;
    YuyinHeiserClickListenerImpl dataActivityYuyinHeiserAndroidViewViewOnClickListener = null;
    SpeakerClickListenerImpl dataActivityOnSpeakerAndroidViewViewOnClickListener = null;
    SwitchCameraClickListenerImpl dataActivitySwitchCameraAndroidViewViewOnClickListener = null;
    // Stays null when data is null, and every listener local below is filled only when it is
    // non-null.
    NewCallActivity dataActivity = null;
    SendTextClickListenerImpl dataActivitySendTextAndroidViewViewOnClickListener = null;
    MuteClickListenerImpl dataActivityOnMuteAndroidViewViewOnClickListener = null;
    HeidsClickListenerImpl dataActivityOnHeidsAndroidViewViewOnClickListener = null;
    ShowInputClickListenerImpl dataActivityOnShowInputAndroidViewViewOnClickListener = null;
    HangupJujueClickListenerImpl dataActivityOnHangupJujueAndroidViewViewOnClickListener = null;
    HangupClickListenerImpl dataActivityOnHangupAndroidViewViewOnClickListener = null;

    // Both flags lead to the same work, because the only bound value is data.callActivity.
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: setViewModel(null) sets 0x1, the mask passes, this read is skipped, and the
        // pass ends with all twenty views having no click listener.
        if (data != null) {
            // read data.callActivity
            dataActivity = data.callActivity;
        }

            // If data or data.callActivity is null, every listener local stays null and the block
            // below removes the click listeners from all twenty views. The cached instances keep
            // their last activity but are no longer attached.
            if (dataActivity != null) {
                // read data.callActivity::ImWeiduView
                dataActivityImWeiduViewAndroidViewViewOnClickListener = (((imWeiduViewListener == null) ? (imWeiduViewListener = new ImWeiduViewClickListenerImpl()) : imWeiduViewListener).setValue(dataActivity));
                // read data.callActivity::onHeid
                dataActivityOnHeidAndroidViewViewOnClickListener = (((heidListener == null) ? (heidListener = new HeidClickListenerImpl()) : heidListener).setValue(dataActivity));
                // read data.callActivity::emotionClick
                dataActivityEmotionClickAndroidViewViewOnClickListener = (((emotionListener == null) ? (emotionListener = new EmotionClickListenerImpl()) : emotionListener).setValue(dataActivity));
                // read data.callActivity::OnJieshou
                dataActivityOnJieshouAndroidViewViewOnClickListener = (((jieshouListener == null) ? (jieshouListener = new JieshouClickListenerImpl()) : jieshouListener).setValue(dataActivity));
                // read data.callActivity::onCamera
                dataActivityOnCameraAndroidViewViewOnClickListener = (((cameraListener == null) ? (cameraListener = new CameraClickListenerImpl()) : cameraListener).setValue(dataActivity));
                // read data.callActivity::YuyinHeiser
                dataActivityYuyinHeiserAndroidViewViewOnClickListener = (((yuyinHeiserListener == null) ? (yuyinHeiserListener = new YuyinHeiserClickListenerImpl()) : yuyinHeiserListener).setValue(dataActivity));
                // read data.callActivity::OnSpeaker
                dataActivityOnSpeakerAndroidViewViewOnClickListener = (((speakerListener == null) ? (speakerListener = new SpeakerClickListenerImpl()) : speakerListener).setValue(dataActivity));
                // read data.callActivity::switchCamera
                dataActivitySwitchCameraAndroidViewViewOnClickListener = (((switchCameraListener == null) ? (switchCameraListener = new SwitchCameraClickListenerImpl()) : switchCameraListener).setValue(dataActivity));
                // read data.callActivity::sendText
                dataActivitySendTextAndroidViewViewOnClickListener = (((sendTextListener == null) ? (sendTextListener = new SendTextClickListenerImpl()) : sendTextListener).setValue(dataActivity));
                // read data.callActivity::OnMute
                dataActivityOnMuteAndroidViewViewOnClickListener = (((muteListener == null) ? (muteListener = new MuteClickListenerImpl()) : muteListener).setValue(dataActivity));
                // read data.callActivity::OnHeids
                dataActivityOnHeidsAndroidViewViewOnClickListener = (((heidsListener == null) ? (heidsListener = new HeidsClickListenerImpl()) : heidsListener).setValue(dataActivity));
                // read data.callActivity::onShowInput
                dataActivityOnShowInputAndroidViewViewOnClickListener = (((showInputListener == null) ? (showInputListener = new ShowInputClickListenerImpl()) : showInputListener).setValue(dataActivity));
                // read data.callActivity::OnHangupJujue
                dataActivityOnHangupJujueAndroidViewViewOnClickListener = (((hangupJujueListener == null) ? (hangupJujueListener = new HangupJujueClickListenerImpl()) : hangupJujueListener).setValue(dataActivity));
                // read data.callActivity::OnHangup
                dataActivityOnHangupAndroidViewViewOnClickListener = (((hangupListener == null) ? (hangupListener = new HangupClickListenerImpl()) : hangupListener).setValue(dataActivity));
            }
    }
    // One handler may serve several views. OnMute goes to muteButton, iconOne and muteIconTwo;
    // OnHangup goes to actionButton, iconFour and iconFive; OnSpeaker goes to fourthButton,
    // iconSix and iconSeven. Changing one of these handlers changes every view that shares it.
    if ((dirtyFlags & 0x3L) != 0) {

        // setOnClickListener with null removes the view's current listener; with a listener it
        // also makes the view clickable.
        this.actionButton.setOnClickListener(dataActivityOnHangupAndroidViewViewOnClickListener);
        this.titleText.setOnClickListener(dataActivityImWeiduViewAndroidViewViewOnClickListener);
        this.muteButton.setOnClickListener(dataActivityOnMuteAndroidViewViewOnClickListener);
        this.fourthButton.setOnClickListener(dataActivityOnSpeakerAndroidViewViewOnClickListener);
        this.rightIcon.setOnClickListener(dataActivitySwitchCameraAndroidViewViewOnClickListener);
        this.badgeImage.setOnClickListener(dataActivityEmotionClickAndroidViewViewOnClickListener);
        this.hangupJujueButton.setOnClickListener(dataActivityOnHangupJujueAndroidViewViewOnClickListener);
        this.heidsImage.setOnClickListener(dataActivityOnHeidsAndroidViewViewOnClickListener);
        this.jieshouButton.setOnClickListener(dataActivityOnJieshouAndroidViewViewOnClickListener);
        this.yuyinImage.setOnClickListener(dataActivityYuyinHeiserAndroidViewViewOnClickListener);
        // iconOne and muteIconTwo get the very same MuteClickListenerImpl object as muteButton, so
        // OnMute can tell the three apart only by the view it receives.
        this.iconOne.setOnClickListener(dataActivityOnMuteAndroidViewViewOnClickListener);
        this.muteIconTwo.setOnClickListener(dataActivityOnMuteAndroidViewViewOnClickListener);
        this.iconThree.setOnClickListener(dataActivityOnCameraAndroidViewViewOnClickListener);
        // iconFour and iconFive share the HangupClickListenerImpl of actionButton; OnHangup
        // receives whichever view was clicked.
        this.iconFour.setOnClickListener(dataActivityOnHangupAndroidViewViewOnClickListener);
        this.iconFive.setOnClickListener(dataActivityOnHangupAndroidViewViewOnClickListener);
        this.frameThree.setOnClickListener(dataActivityOnHeidAndroidViewViewOnClickListener);
        this.summaryText.setOnClickListener(dataActivitySendTextAndroidViewViewOnClickListener);
        // iconSix and iconSeven share the SpeakerClickListenerImpl of fourthButton.
        this.iconSix.setOnClickListener(dataActivityOnSpeakerAndroidViewViewOnClickListener);
        this.iconSeven.setOnClickListener(dataActivityOnSpeakerAndroidViewViewOnClickListener);
        this.inputText.setOnClickListener(dataActivityOnShowInputAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static final class ImWeiduViewClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    /**
     * Returns this for a non-null activity and null otherwise, so the result can go straight to
     * setOnClickListener. This listener is attached to titleText.
     */
    public ImWeiduViewClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        // value is not null here when attached through executeBindings(), since executeBindings() only calls setValue with a
        // non-null activity.
        this.value.ImWeiduView(arg0);
    }
}
/**
 * Forwards clicks to onHeid; attached to frameThree only.
 */
public static final class HeidClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public HeidClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.onHeid(arg0);
    }
}
/**
 * Forwards clicks to OnJieshou; attached to the private jieshouButton.
 */
public static final class JieshouClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public JieshouClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnJieshou(arg0);
    }
}
/**
 * Forwards clicks to onCamera; attached to iconThree.
 */
public static final class CameraClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public CameraClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.onCamera(arg0);
    }
}
/**
 * Forwards clicks to YuyinHeiser; attached to the private yuyinImage.
 */
public static final class YuyinHeiserClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public YuyinHeiserClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.YuyinHeiser(arg0);
    }
}
/**
 * One instance serves fourthButton, iconSix and iconSeven, so a new value passed to setValue
 * redirects all three at once.
 */
public static final class SpeakerClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public SpeakerClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnSpeaker(arg0);
    }
}
/**
 * Forwards clicks to sendText; attached to summaryText.
 */
public static final class SendTextClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public SendTextClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.sendText(arg0);
    }
}
/**
 * One instance serves muteButton, iconOne and muteIconTwo; OnMute receives the clicked view.
 */
public static final class MuteClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public MuteClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnMute(arg0);
    }
}
/**
 * Forwards clicks to onShowInput; attached to inputText.
 */
public static final class ShowInputClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public ShowInputClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.onShowInput(arg0);
    }
}
/**
 * Forwards clicks to switchCamera; attached to rightIcon.
 */
public static final class SwitchCameraClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public SwitchCameraClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.switchCamera(arg0);
    }
}
/**
 * Forwards clicks to OnHangupJujue; attached to the private hangupJujueButton.
 */
public static final class HangupJujueClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public HangupJujueClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnHangupJujue(arg0);
    }
}
/**
 * Forwards clicks to emotionClick; attached to badgeImage.
 */
public static final class EmotionClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public EmotionClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.emotionClick(arg0);
    }
}
/**
 * One instance serves actionButton, iconFour and iconFive.
 */
public static final class HangupClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public HangupClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        this.value.OnHangup(arg0);
    }
}
/**
 * Forwards clicks to OnHeids, which is a separate method from onHeid; attached to the private
 * heidsImage.
 */
public static final class HeidsClickListenerImpl implements android.view.View.OnClickListener{
    NewCallActivity value;
    public HeidsClickListenerImpl setValue(NewCallActivity value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        // As in the other listeners, value must be set before a click reaches this line.
        this.value.OnHeids(arg0);
    }
}
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
