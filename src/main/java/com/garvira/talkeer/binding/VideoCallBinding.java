/*
 * Declares the base data-binding type for the video call screen: final references to its surfaces,
 * call controls, chat list and input, info panels and chronometer, plus a ChatPresenter2 held as
 * viewModel. VideoCallBindingImpl builds it from a mapped view array, and the listeners there
 * reach these fields through VoIPCallFragment.getBinding() to change visibility, selection and
 * images. setPresenter is the one abstract hook; implementations store the presenter and schedule
 * a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.chat.ChatPresenter2;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

public abstract class VideoCallBinding extends ViewDataBinding
{
    /**
     * Its text is switched between the hide and show labels by ToggleLayoutListener.
     */
    public final TextView Clickheretohide;
    public final TextView Videocallchat;
    public final ImageView answerButton;
    public final CircleImageView avatarImage;
    public final CircleImageView userInfoImage;
    public final SurfaceView bigSurface;
    public final ImageView cameraSwitchButton;
    public final Chronometer chronometer;
    public final TextView durationText;
    public final TextView nicknameText;
    public final ImageView endCallButton;
    public final ImageView hangUpButton;
    public final ImageView hideVideoButton;
    public final ImageView hideVideoIcon;
    public final LinearLayout layoutEmar;
    public final LinearLayout layoutInputs;
    public final LinearLayout toggleLayoutButton;
    public final ListView messageList;
    public final ImageView muteButton;
    public final ImageView muteIcon;
    public final TextView statusText;
    public final LinearLayout operation;
    public final FrameLayout panel;
    public final ImageView panelToggleButton;
    public final ImageView minimizeButton;
    public final TextView sendButton;
    public final SurfaceView remoteSurface;
    public final ImageView speakerButton;
    public final ImageView speakerIcon;
    public final TextView status;
    public final EditText messageInput;
    public final LinearLayout micPanel;
    public final LinearLayout userinfo;
    public final LinearLayout videPay;
    public final LinearLayout videMenu;
    public final ImageView videoImagess;
    public final LinearLayout videoLayouts;
    public final TextView userInfoText;
    /**
     * Set by setPresenter in the subclass; executeBindings reads its callFragment to wire every
     * click listener, and a null value clears them all.
     */
    protected ChatPresenter2 viewModel;

    /**
     * Parameter order differs from field order and several names differ: dyoupleaseshow fills
     * durationText, dyoupleaseshowPrice fills nicknameText, nickname fills statusText, avatars
     * fills userInfoImage, smallSurface fills remoteSurface, uldyoupleaseshow fills micPanel and
     * videoUsernames fills userInfoText. VideoCallBindingImpl passes array entries in exactly this
     * order, so reordering parameters here requires reordering those casts.
     */
    protected VideoCallBinding(DataBindingComponent bindingComponent, View view, TextView clickHereToHide, TextView videoCallChat, ImageView answerButton,
                               CircleImageView avatar, CircleImageView avatars, SurfaceView bigSurface, ImageView cameraSwitchButton, Chronometer chronometer, TextView dyoupleaseshow,
                               TextView dyoupleaseshowPrice, ImageView panelToggleButton, ImageView endCallButton, LinearLayout layoutEmar,
                               LinearLayout layoutInputs, LinearLayout toggleLayoutButton, ListView listView, ImageView muteButton, ImageView muteIcon, ImageView minimizeButton, TextView nickname,
                               LinearLayout operation, FrameLayout panel, ImageView hangUpButton, ImageView hideVideoButton,
                               ImageView hideVideoIcon, TextView sendButton, SurfaceView smallSurface, ImageView speakerButton, ImageView speakerIcon, TextView status,
                               EditText textInput, LinearLayout uldyoupleaseshow, LinearLayout userinfo, LinearLayout videMenu, LinearLayout videPay, ImageView videoImagess,
                               LinearLayout videoLayouts, TextView videoUsernames)
    {
        // Passing 0 as the local field count means no observable objects are tracked; rebinding
        // happens only through explicit flag changes in the subclass.
        super(bindingComponent, view, 0);

        this.Clickheretohide = clickHereToHide;
        this.Videocallchat = videoCallChat;
        this.answerButton = answerButton;
        this.avatarImage = avatar;
        this.userInfoImage = avatars;
        this.bigSurface = bigSurface;
        this.cameraSwitchButton = cameraSwitchButton;
        this.chronometer = chronometer;
        this.durationText = dyoupleaseshow;
        this.nicknameText = dyoupleaseshowPrice;
        this.panelToggleButton = panelToggleButton;
        this.endCallButton = endCallButton;
        this.layoutEmar = layoutEmar;
        this.layoutInputs = layoutInputs;
        this.toggleLayoutButton = toggleLayoutButton;
        this.messageList = listView;
        this.muteButton = muteButton;
        this.muteIcon = muteIcon;
        this.minimizeButton = minimizeButton;
        this.statusText = nickname;
        this.operation = operation;
        this.panel = panel;
        this.hangUpButton = hangUpButton;
        this.hideVideoButton = hideVideoButton;
        this.hideVideoIcon = hideVideoIcon;
        this.sendButton = sendButton;
        this.remoteSurface = smallSurface;
        this.speakerButton = speakerButton;
        this.speakerIcon = speakerIcon;
        this.status = status;
        this.messageInput = textInput;
        this.micPanel = uldyoupleaseshow;
        this.userinfo = userinfo;
        this.videMenu = videMenu;
        this.videPay = videPay;
        this.videoImagess = videoImagess;
        this.videoLayouts = videoLayouts;
        this.userInfoText = videoUsernames;
    }

    /**
     * Implementations must set viewModel and request a rebind so the listeners are repointed at
     * the new presenter's call fragment.
     */
    public abstract void setPresenter(ChatPresenter2 presenter);
}
