/*
 * Concrete video call binding: it maps the inflated layout into a 39-slot view array, hands the
 * views to VideoCallBinding, and attaches click listeners whose target is the VoIPCallFragment
 * taken from the presenter's callFragment. A dirty-flag word, guarded by synchronizing on this,
 * records a presenter change (bit 1) or a full invalidation (bit 2); executeBindings snapshots and
 * clears it, then redoes the listener wiring. Each nested listener holds only a presenter field
 * set during binding and drives the call through that fragment, its callActivity, CallStateHelper
 * and static flags on M2mMsgActivity and VoIPCallActivity. Listeners are attached only after a
 * presenter with a non-null callFragment is set and a binding pass runs.
 */
package com.garvira.talkeer.binding;

import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.ChatPresenter2;
import com.garvira.talkeer.presentation.chat.SendTextTask;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.base.VoIPCallTimerThread;
import com.garvira.talkeer.presentation.view.base.VoIPCallFragment;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.voip.CallStateHelper;

public final class VideoCallBindingImpl extends VideoCallBinding
{
    /**
     * Starts at -1, all bits set, so the state counts as pending until the constructor's
     * invalidateAll narrows it to 2. Bit 1 means the presenter changed and bit 2 means everything
     * is invalid; executeBindings tests both with mask 3.
     */
    private long dirtyFlags = -1L;

    /**
     * Layout root, slot 0 of the mapped array; it is not a field of the parent type.
     */
    private final RelativeLayout rootLayout;

    /**
     * Listeners are created lazily on the first binding pass that has a fragment and are then
     * reused, with only their presenter field replaced on later passes.
     */
    private SendMessageListener sendListener;
    private MinimizeChatListener minimizeChatListener;
    private SpeakerToggleListener speakerListener;
    private MinimizeListener minimizeListener;
    private CameraSwitchListener cameraListener;
    private ToggleLayoutListener layoutListener;
    private EndCallListener endCallListener;
    private ShowMenuListener menuListener;
    private AnswerCallListener answerListener;
    private MuteToggleListener muteListener;
    private TogglePanelListener panelListener;
    private HangUpListener hangUpListener;

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Assigns view ids to array slots 16 to 38 for mapBindings; slots 0 to 15 are the views whose
     * tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.bigSurface, 16);
        viewsWithIds.put(R.id.video_imagess, 17);
        viewsWithIds.put(R.id.smallSurface, 18);
        viewsWithIds.put(R.id.Clickheretohide, 19);
        viewsWithIds.put(R.id.userinfo, 20);
        viewsWithIds.put(R.id.avatar, 21);
        viewsWithIds.put(R.id.nickname, 22);
        viewsWithIds.put(R.id.status, 23);
        viewsWithIds.put(R.id.Videocallchat, 24);
        viewsWithIds.put(R.id.uldyoupleaseshow, 25);
        viewsWithIds.put(R.id.dyoupleaseshow, 26);
        viewsWithIds.put(R.id.dyoupleaseshow_price, 27);
        viewsWithIds.put(R.id.operation, 28);
        viewsWithIds.put(R.id.vide_pay, 29);
        viewsWithIds.put(R.id.vide_menu, 30);
        viewsWithIds.put(R.id.listView, 31);
        viewsWithIds.put(R.id.layout_inputs, 32);
        viewsWithIds.put(R.id.layout_emar, 33);
        viewsWithIds.put(R.id.panel, 34);
        viewsWithIds.put(R.id.video_layouts, 35);
        viewsWithIds.put(R.id.avatars, 36);
        viewsWithIds.put(R.id.video_usernames, 37);
        viewsWithIds.put(R.id.chronometer, 38);
    }

    public VideoCallBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // 39 is the array size, one slot for each index 0 to 38 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, includes, viewsWithIds));
    }

    private VideoCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Each cast takes a fixed slot, and the argument position must match the parent
        // constructor; for example slot 5 is answerButton, slot 18 becomes remoteSurface and slot
        // 7 becomes messageInput.
        super(bindingComponent, root, (TextView) bindings[19], (TextView) bindings[24], (ImageView) bindings[5],
                (CircleImageView) bindings[21], (CircleImageView) bindings[36],
                (SurfaceView) bindings[16], (ImageView) bindings[10],
                (Chronometer) bindings[38], (TextView) bindings[26], (TextView) bindings[27],
                (ImageView) bindings[11], (ImageView) bindings[6], (LinearLayout) bindings[33],
                (LinearLayout) bindings[32], (LinearLayout) bindings[1], (ListView) bindings[31],
                (ImageView) bindings[2], (ImageView) bindings[13], (ImageView) bindings[15],
                (TextView) bindings[22], (LinearLayout) bindings[28], (FrameLayout) bindings[34],
                (ImageView) bindings[9], (ImageView) bindings[4], (ImageView) bindings[14],
                (TextView) bindings[8], (SurfaceView) bindings[18], (ImageView) bindings[3],
                (ImageView) bindings[12], (TextView) bindings[23], (EditText) bindings[7],
                (LinearLayout) bindings[25], (LinearLayout) bindings[20], (LinearLayout) bindings[30],
                (LinearLayout) bindings[29], (ImageView) bindings[17], (LinearLayout) bindings[35],
                (TextView) bindings[37]);

        // Clears the tags mapBindings read from slots 0 to 15, so those views carry no leftover
        // tag after mapping.
        this.answerButton.setTag(null);
        this.cameraSwitchButton.setTag(null);
        this.panelToggleButton.setTag(null);
        this.endCallButton.setTag(null);
        this.toggleLayoutButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.muteButton.setTag(null);
        this.muteIcon.setTag(null);
        this.minimizeButton.setTag(null);
        this.hangUpButton.setTag(null);
        this.hideVideoButton.setTag(null);
        this.hideVideoIcon.setTag(null);
        this.sendButton.setTag(null);
        this.speakerButton.setTag(null);
        this.speakerIcon.setTag(null);
        this.messageInput.setTag(null);

        // Tags the root with this binding, then schedules the first pass; if no presenter is set
        // before that pass runs, every listener is set to null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs: bit 2 alone already passes the mask-3 test in
            // executeBindings, so dropping a pending bit 1 loses nothing.
            this.dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any nonzero flag, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void setPresenter(ChatPresenter2 presenter)
    {
        // The field is written outside the lock; only the flag update is synchronized.
        this.viewModel = presenter;

        synchronized (this)
        {
            this.dirtyFlags |= 1;
        }

        // Notifies listeners registered for property id 21, then schedules the rebind through the
        // base class.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        // Copies and clears the flags under the lock so a setPresenter or invalidateAll arriving
        // during this pass sets fresh bits and triggers another pass.
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ChatPresenter2 viewModel = this.viewModel;
        VoIPCallFragment voIPCallFragment = null;
        SendMessageListener sendMessageListener = null;
        MinimizeChatListener minimizeChatListener = null;
        SpeakerToggleListener speakerToggleListener = null;
        MinimizeListener minimizeListener = null;
        CameraSwitchListener cameraSwitchListener = null;
        ToggleLayoutListener toggleLayoutListener = null;
        EndCallListener endCallListener = null;
        ShowMenuListener showMenuListener = null;
        AnswerCallListener answerCallListener = null;
        MuteToggleListener muteToggleListener = null;
        TogglePanelListener togglePanelListener = null;
        HangUpListener hangUpListener = null;

        // With flags of 1 (new presenter) or 2 (invalidated), 1 & 3 and 2 & 3 are both nonzero, so
        // either reason enters this path.
        if ((dirtyFlags & 3) != 0 && viewModel != null)
        {
            voIPCallFragment = viewModel.callFragment;
        }

        // Runs only with a fragment; if viewModel or its callFragment is null, every local
        // listener stays null.
        if ((dirtyFlags & 3) != 0 && voIPCallFragment != null)
        {
            // Example: after setPresenter(a) then setPresenter(b), the same SendMessageListener
            // instance is kept and its presenter moves from a's fragment to b's.
            if (this.sendListener == null)
            {
                this.sendListener = new SendMessageListener();
            }
            this.sendListener.presenter = voIPCallFragment;
            sendMessageListener = this.sendListener;

            if (this.minimizeChatListener == null)
            {
                this.minimizeChatListener = new MinimizeChatListener();
            }
            this.minimizeChatListener.presenter = voIPCallFragment;
            minimizeChatListener = this.minimizeChatListener;

            if (this.speakerListener == null)
            {
                this.speakerListener = new SpeakerToggleListener();
            }
            this.speakerListener.presenter = voIPCallFragment;
            speakerToggleListener = this.speakerListener;

            if (this.minimizeListener == null)
            {
                this.minimizeListener = new MinimizeListener();
            }
            this.minimizeListener.presenter = voIPCallFragment;
            minimizeListener = this.minimizeListener;

            if (this.cameraListener == null)
            {
                this.cameraListener = new CameraSwitchListener();
            }
            this.cameraListener.presenter = voIPCallFragment;
            cameraSwitchListener = this.cameraListener;

            if (this.layoutListener == null)
            {
                this.layoutListener = new ToggleLayoutListener();
            }
            this.layoutListener.presenter = voIPCallFragment;
            toggleLayoutListener = this.layoutListener;

            if (this.endCallListener == null)
            {
                this.endCallListener = new EndCallListener();
            }
            this.endCallListener.presenter = voIPCallFragment;
            endCallListener = this.endCallListener;

            if (this.menuListener == null)
            {
                this.menuListener = new ShowMenuListener();
            }
            this.menuListener.presenter = voIPCallFragment;
            showMenuListener = this.menuListener;

            if (this.answerListener == null)
            {
                this.answerListener = new AnswerCallListener();
            }
            this.answerListener.presenter = voIPCallFragment;
            answerCallListener = this.answerListener;

            if (this.muteListener == null)
            {
                this.muteListener = new MuteToggleListener();
            }
            this.muteListener.presenter = voIPCallFragment;
            muteToggleListener = this.muteListener;

            if (this.panelListener == null)
            {
                this.panelListener = new TogglePanelListener();
            }
            this.panelListener.presenter = voIPCallFragment;
            togglePanelListener = this.panelListener;

            if (this.hangUpListener == null)
            {
                this.hangUpListener = new HangUpListener();
            }
            this.hangUpListener.presenter = voIPCallFragment;
            hangUpListener = this.hangUpListener;
        }
        // Applied whenever a flag was set, even with null listeners, so clearing the presenter
        // also removes every click handler set here.
        if ((dirtyFlags & 3) != 0)
        {
            this.answerButton.setOnClickListener(answerCallListener);
            this.cameraSwitchButton.setOnClickListener(cameraSwitchListener);
            this.panelToggleButton.setOnClickListener(togglePanelListener);
            this.endCallButton.setOnClickListener(endCallListener);
            this.toggleLayoutButton.setOnClickListener(toggleLayoutListener);
            // Paired views share one listener: muteButton and muteIcon, hideVideoButton and
            // hideVideoIcon, speakerButton and speakerIcon. The mute and speaker listeners keep
            // each pair's selected state and image in step.
            this.muteButton.setOnClickListener(muteToggleListener);
            this.muteIcon.setOnClickListener(muteToggleListener);
            this.minimizeButton.setOnClickListener(minimizeListener);
            this.hangUpButton.setOnClickListener(hangUpListener);
            this.hideVideoButton.setOnClickListener(minimizeChatListener);
            this.hideVideoIcon.setOnClickListener(minimizeChatListener);
            this.sendButton.setOnClickListener(sendMessageListener);
            this.speakerButton.setOnClickListener(speakerToggleListener);
            this.speakerIcon.setOnClickListener(speakerToggleListener);
            // Clicks on the text input go to ShowMenuListener, not to a send action.
            this.messageInput.setOnClickListener(showMenuListener);
        }
    }

    /**
     * Bound to answerButton. It marks the message list for refresh, tells the call activity
     * through notifyCallCancelled, swaps the answer and hide buttons for endCallButton and scrolls
     * the chat down.
     */
    public final static class AnswerCallListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            M2mMsgActivity.needsRefresh = true;
            presenter.callActivity.notifyCallCancelled();
            presenter.getBinding().answerButton.setVisibility(View.GONE);
            presenter.getBinding().hideVideoButton.setVisibility(View.GONE);
            presenter.getBinding().endCallButton.setVisibility(View.VISIBLE);
            presenter.scrollToBottom();
            // The call timer thread starts only when priceId is non-empty. Otherwise no timer is
            // started here.
            if (CommonUtils.isNotEmpty(presenter.priceId))
            {
                new VoIPCallTimerThread(presenter).start();
            }
        }
    }

    /**
     * Bound to cameraSwitchButton; forwards to switchCamera on the call activity's RTC engine.
     */
    public final static class CameraSwitchListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            presenter.callActivity.getRtcEngine().switchCamera();
        }
    }

    /**
     * Bound to panelToggleButton, whose selected state records whether the panel is open. Example:
     * the first click, with selected false, shows the panel, puts callStateHelper into R.id.panel
     * and marks the button selected; the next click hides the panel and clears the selection.
     */
    public final static class TogglePanelListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            boolean selected = view.isSelected();
            // Cleared here and then overwritten by the final setSelected, since the clicked view
            // is this same button.
            presenter.getBinding().panelToggleButton.setSelected(false);
            // The keyboard is hidden both when opening and when closing.
            KeyboardUtil.hideKeyboard(presenter.getBinding().messageInput);
            if (!selected)
            {
                presenter.getBinding().panel.setVisibility(View.VISIBLE);
                // Replaces whatever fragment is in the panel container and commits a new
                // transaction on every open.
                presenter.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.panel, presenter.callStateHelper).commit();
            }
            else
            {
                presenter.getBinding().panel.setVisibility(View.GONE);
            }
            view.setSelected(!selected);
        }
    }

    /**
     * Bound to toggleLayoutButton; slides the user info, operation and video layouts in or out and
     * swaps the Clickheretohide label.
     */
    public final static class ToggleLayoutListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            // A pendingCount of 2 slides the bars in, and 0 slides them out. Any other value makes
            // the click do nothing.
            if (presenter.pendingCount == 2)
            {
                presenter.getBinding().Clickheretohide.setText(R.string.Clickheretohide);
                Animation topAnimation = AnimationUtils.loadAnimation(presenter.getActivity(), R.anim.slide_in_top);
                Animation bottomAnimation = AnimationUtils.loadAnimation(presenter.getActivity(), R.anim.slide_in_bottom);
                // One topAnimation instance is started on both userinfo and videoLayouts, and only
                // it carries presenter.animationListener; bottomAnimation has no listener.
                topAnimation.setAnimationListener(presenter.animationListener);
                presenter.getBinding().userinfo.startAnimation(topAnimation);
                presenter.getBinding().operation.startAnimation(bottomAnimation);
                presenter.getBinding().videoLayouts.startAnimation(topAnimation);
                // Returns so the slide-in path ends here without reaching the slide-out check.
                return;
            }
            if (presenter.pendingCount == 0)
            {
                presenter.getBinding().Clickheretohide.setText(R.string.Clickheretoshow);
                Animation topAnimation = AnimationUtils.loadAnimation(presenter.getActivity(), R.anim.slide_out_top);
                Animation bottomAnimation = AnimationUtils.loadAnimation(presenter.getActivity(), R.anim.slide_out_bottom);
                topAnimation.setAnimationListener(presenter.animationListener);
                presenter.getBinding().userinfo.startAnimation(topAnimation);
                presenter.getBinding().operation.startAnimation(bottomAnimation);
                presenter.getBinding().videoLayouts.startAnimation(topAnimation);
            }
        }
    }

    /**
     * Bound to muteButton and muteIcon. Each click flips selection on both and calls toggleMute
     * exactly once; only the image differs by branch. Example: from unselected, a click sets
     * selected to true, calls toggleMute and shows ec_call_interface_mute; the next click sets
     * false, calls toggleMute and shows ec_call_interface_mute_on.
     */
    public final static class MuteToggleListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            boolean selected = !view.isSelected();
            view.setSelected(selected);
            presenter.getBinding().muteButton.setSelected(selected);
            presenter.getBinding().muteIcon.setSelected(selected);
            if (!selected)
            {
                CallStateHelper.toggleMute();
                presenter.getBinding().muteButton.setImageResource(R.drawable.ec_call_interface_mute_on);
                presenter.getBinding().muteIcon.setImageResource(R.drawable.ec_call_interface_mute_on);
                return;
            }
            CallStateHelper.toggleMute();
            presenter.getBinding().muteButton.setImageResource(R.drawable.ec_call_interface_mute);
            presenter.getBinding().muteIcon.setImageResource(R.drawable.ec_call_interface_mute);
        }
    }

    /**
     * Same pattern as MuteToggleListener for speakerButton and speakerIcon: toggleSpeaker is
     * called once per click, with hands_free_on shown when the new state is unselected and
     * hands_free when it is selected.
     */
    public final static class SpeakerToggleListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            boolean selected = !view.isSelected();
            view.setSelected(selected);
            presenter.getBinding().speakerButton.setSelected(selected);
            presenter.getBinding().speakerIcon.setSelected(selected);
            if (!selected)
            {
                CallStateHelper.toggleSpeaker();
                presenter.getBinding().speakerButton.setImageResource(R.drawable.ec_call_interface_hands_free_on);
                presenter.getBinding().speakerIcon.setImageResource(R.drawable.ec_call_interface_hands_free_on);
                return;
            }
            CallStateHelper.toggleSpeaker();
            presenter.getBinding().speakerButton.setImageResource(R.drawable.ec_call_interface_hands_free);
            presenter.getBinding().speakerIcon.setImageResource(R.drawable.ec_call_interface_hands_free);
        }
    }

    /**
     * Bound to minimizeButton. Sends the call task to the background, then starts
     * FloatWindowService with the extra type set to "0".
     */
    public final static class MinimizeListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            presenter.callActivity.moveTaskToBack(true);
            Intent intent = new Intent(presenter.getActivity(), FloatWindowService.class);
            intent.putExtra("type", "0");
            presenter.getActivity().startService(intent);
        }
    }

    /**
     * Bound to hangUpButton; all teardown is left to closeView on the fragment.
     */
    public final static class HangUpListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            presenter.closeView();
        }
    }

    /**
     * This is bound to clicks on messageInput. It shows layoutEmar and hides the panel, so the two
     * are never shown together from here.
     */
    public final static class ShowMenuListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            // The selected state of panelToggleButton is left as it was, so that button's next
            // click acts on that state.
            presenter.getBinding().layoutEmar.setVisibility(View.VISIBLE);
            presenter.getBinding().panel.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to endCallButton, which AnswerCallListener makes visible.
     */
    public final static class EndCallListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            // callStatus and isTiming are reset before hangupCall is called, so both are already updated
            // while hangupCall runs.
            VoIPCallActivity.callStatus = -1;
            presenter.isTiming = false;
            M2mMsgActivity.needsRefresh = true;
            presenter.callActivity.hangupCall();
        }
    }

    /**
     * Bound to hideVideoButton and hideVideoIcon. It repeats AnswerCallListener's refresh flag,
     * notifyCallCancelled call and hiding of answerButton, but shows no end button and starts no
     * timer.
     */
    public final static class MinimizeChatListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            M2mMsgActivity.needsRefresh = true;
            presenter.callActivity.notifyCallCancelled();
            presenter.getBinding().answerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to sendButton; sends the input's text to chatPresenter.memberId through a
     * SendTextTask.
     */
    public final static class SendMessageListener implements View.OnClickListener
    {
        VoIPCallFragment presenter;

        @Override
        public final void onClick(View view)
        {
            // Strip the paragraph tags that Html.toHtml wraps around the text
            String message = Html.toHtml(presenter.getBinding().messageInput.getText()).replaceFirst("<p.*?>", "").replaceFirst("</p.*?>\n?", "");
            // Example: typing hi gives toHtml output with hi wrapped in a p tag and a trailing
            // newline, and the two replaceFirst calls leave hi; only the first paragraph's tags
            // are removed, so multi-line input keeps later ones. The field is cleared before the
            // empty check, whether or not anything is sent.
            presenter.getBinding().messageInput.setText(null);
            // The presenter comes from the fragment's getViewModel, not from this binding's
            // viewModel field.
            ChatPresenter2 chatPresenter = presenter.getViewModel();
            if (!TextUtils.isEmpty(message))
            {
                // The message is sent as HTML from toHtml, so markup characters arrive escaped.
                // For example, typing a<b sends a&lt;b.
                new SendTextTask(chatPresenter).setParam("memberId", chatPresenter.memberId).setParam("message", message).execute();
            }
        }
    }
}
