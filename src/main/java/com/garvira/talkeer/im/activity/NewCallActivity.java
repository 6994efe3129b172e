/*
 * Runs a one-to-one voice or video call screen between the current member and one peer. The Agora
 * RTC engine carries the media, Agora RTM invitations handle ringing, accepting and refusing, and
 * Tencent IM messages fill a chat list shown during the call. onCreate splits the "content" extra,
 * a dash-separated string holding two member ids and the call type, to choose the call direction
 * and layout and to decide whether to join the channel at once. Invitation, join and first-video
 * callbacks lead into onCallEstablished, whose body runs once and starts the elapsed-time clock. A
 * main-thread Handler takes coded messages from other threads, and onDestroy undoes the
 * registrations, timers and channel set up in onCreate.
 */
package com.garvira.talkeer.im.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.MycontextBindingBase;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.newcall.NewCallViewModel;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.im.voice.FileMessage;
import com.garvira.talkeer.im.voice.TextMessage;
import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.FinishActivityRunnable;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ChatEndEvaluationActivity;
import com.garvira.talkeer.presentation.view.base.EmotionFragment;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.util.rtc.RtcEventHandler;
import com.garvira.talkeer.util.rtc.callback.FinishListener;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMTextElem;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The service component, registered in onCreate, delivers RTM invitation and RTC channel callbacks
 * here through RtcEventHandler. EmotionFragment reports a picked emoji through onEmotionSelected.
 */
public class NewCallActivity extends TalkeerBaseActivity<NewCallViewModel, MycontextBindingBase> implements EmotionFragment.OnEmotionClickListener, RtcEventHandler {
    /**
     * Uid of the first remote video shown. It is static, and onNewIntent reuses it to rebuild the
     * remote surface.
     */
    public static int remoteUid;
    private FrameLayout localVideoContainer;
    /**
     * 1 for a video call and 0 for voice, set in onCreate from the third field of the content
     * extra. It is static, so it holds the type of the last call screen opened.
     */
    public static int videoCall = 0;
    public FrameLayout remoteVideoContainer;
    /**
     * True from onCreate until onDestroy. showAlertDialog checks it so that no dialog is built for
     * a screen that is gone.
     */
    public static boolean isAlive = false;
    /**
     * Seconds since the call was established, ticked by timerTask. It is static, so onCreate
     * resets it to zero for each new call.
     */
    public static int elapsedSeconds;
    public String peerId;
    public int callDirection = 0;  //0打电话  1接电话
    HeadsetPlugReceiver headsetReceiver;
    /**
     * At first this is the list handed to messageAdapter. Handler case 23221 points it at the
     * adapter's own list before removing a row.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    public MessageAdapter messageAdapter;
    AudioManager audioManager;
    public String price = "";
    private boolean invitationPending = false;
    /**
     * 0 means no remote video has been decoded yet. This lets onFirstRemoteVideoDecoded act only
     * once, and lets onUserOffline end a video call only for that user.
     */
    private int firstDecodedUid = 0;
    /**
     * True while toggleVideoView has the in-screen video hidden.
     */
    private boolean videoHidden = false;
    public String paymentType = "PAYMENT_TEACHING";
    /**
     * The other member's id from the content extra. For the caller it is the second field; for the
     * callee it is the first.
     */
    private String remoteUserId = "";
    String callTag = "";  // 呼叫标识
    private long startTimeMillis = 0;
    private long endTimeMillis = 0;
    private boolean pendingFlag = false;
    /**
     * Whether the video control layouts are slid out. onHeid flips it, and handler message 567
     * sets it.
     */
    boolean bottomPanelHidden = false;
    /**
     * Last raw touch position. The local preview's drag listener measures each move from it.
     */
    private int lastTouchX;
    private int lastTouchY;


    /**
     * This Handler is created while the activity is being constructed on the main thread, so it is
     * bound to the main looper. The Timer thread and the sleeping threads post coded messages here
     * so that view updates run on the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The ring is started through the loudspeaker only when the player is idle and
                // playState is still 0. Setting playState to 1 stops a second message from
                // restarting it. The player is released and nulled in onDestroy, so a late message
                // finds no player. Exceptions from prepare or start are printed and ignored.
                case 444: { // 播放并切换到扬声器
                    NewCallViewModel callViewModel = getViewModel();
                    try {
                        if (callViewModel.ringPlayer != null) {
                            LogUtil.log("_______isPlaying______", "" + callViewModel.ringPlayer.isPlaying());
                            if (!callViewModel.ringPlayer.isPlaying() && callViewModel.playState == 0) {
                                callViewModel.playState = 1;
                                callViewModel.ringPlayer.prepare();
                                callViewModel.ringPlayer.start();
                                AudioManager manager = (AudioManager) callViewModel.activity.getSystemService(Context.AUDIO_SERVICE);
                                manager.setSpeakerphoneOn(true);
                                manager.setMode(AudioManager.MODE_RINGTONE);
                                ((MycontextBindingBase) callViewModel.activity.getBinding()).fourthButton.setBackgroundResource(R.drawable.yangshengqidakai);
                                ((MycontextBindingBase) callViewModel.activity.getBinding()).iconSix.setImageResource(R.drawable.yangshengqidakai);
                                ((MycontextBindingBase) callViewModel.activity.getBinding()).iconSeven.setImageResource(R.drawable.yangshengqidakai);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Slides both video control layouts out of view; this message is sent five seconds
                // after a video call is established. For a voice call, only the flag changes.
                case 567: {
                    bottomPanelHidden = true;
                    Animation translateAnimation = AnimationUtils.loadAnimation(NewCallActivity.this, R.anim.slide_out_bottom);
                    if (videoCall == 1) {
                        getBinding().slideLayoutOne.startAnimation(translateAnimation);
                        getBinding().slideLayoutTwo.startAnimation(translateAnimation);
                        getBinding().slideLayoutOne.setVisibility(View.GONE);
                        getBinding().slideLayoutTwo.setVisibility(View.GONE);
                    }
                    break;
                }
                // Reminder dialog, posted two seconds after the call is established.
                case 6374:

                    getViewModel().showDialog(getString(R.string.aImportantImportantbout), getString(R.string.ImportantReminder));

                    break;
                // Refreshes both timer labels from elapsedSeconds. timerTask sends this every
                // second from the Timer thread.
                case 1011:
                    getBinding().timerOne.setText("" + formatTime(elapsedSeconds));
                    getBinding().timerTwo.setText("" + formatTime(elapsedSeconds));
                    break;

                // msg.obj carries the text, and its toString() goes to the copy/translation
                // dialog.
                case 23324:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                // Removes the row at index msg.arg1 from the adapter's list, then rebinds and
                // refreshes the list view.
                case 23221:
                    messages = messageAdapter.messages;
                    messages.remove(msg.arg1);
                    getBinding().listView.setAdapter(messageAdapter);
                    messageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Drives the call clock. It is scheduled in onCallEstablished and cancelled in onDestroy. A
     * TimerTask can be scheduled only once, and the firstEstablish guard keeps timer.schedule from
     * being reached a second time.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread, so the label update is handed to the handler as
            // message 1011.
            elapsedSeconds++;
            Log.d("方法二", "2-------2");
            handler.sendEmptyMessage(1011);
        }
    };
    /**
     * Ticks counted so far by timeoutTimer.
     */
    int timeoutTicks = 0;
    /**
     * Runs 50 s in 1 s ticks, but ends the call after more than 45 ticks (about 46 s).
     * endCall cancels the timer, so it fires once. onFinish is empty, so the
     * cancel()-then-onFinish() pairs elsewhere only stop the ticks.
     */
    CountDownTimer timeoutTimer = new CountDownTimer(50000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeoutTicks++;
            Log.e("_____countTimersscountTimerss______________", "" + timeoutTicks);
            // 超过45秒无人接听则挂断
            if (timeoutTicks > 45) {
                endCall();
            }
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Drag limits for the local preview. The screen size is read in onCreate, with 70 px taken off
     * the height. The preview's own size is cached on the first touch; a viewWidth of -1 means it
     * has not been measured yet.
     */
    int screenHeight = 0;
    int viewWidth = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getServiceComponent().addEventHandler(this);
        // Keeps the screen on, shows the window over the keyguard and wakes the display, so the
        // call appears on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        elapsedSeconds = 0;
        isAlive = true;
        // The view model exists before the layout is bound, because setViewModel hands it to the
        // binding.
        viewModel = new NewCallViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_call);
        getBinding().setViewModel(getViewModel());
        String cname = getIntent().getStringExtra("content");
        remoteVideoContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        localVideoContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        // Example: content "A-B-1-t" opened by member B makes strs[1] equal B's id, so
        // callDirection becomes 1 and remoteUserId becomes A. Opened by A, this is the caller,
        // remoteUserId stays B and the no-answer timeout starts. With an unusable content string
        // the whole branch is skipped, leaving callDirection 0 and the layout unchanged.
        if (StringUtil.isUsableString(cname)) {
            String[] strs = cname.split("-");
            this.remoteUserId = strs[1];
            if (this.remoteUserId.equals(Application.instance2.getMemberId())) {
                this.callDirection = 1;
                this.remoteUserId = strs[0];
                getBinding().detailText.setText("");

                getViewModel().loadStartingPrice(this.remoteUserId);
            } else {
                this.callDirection = 0;
                getBinding().detailText.setText(R.string.ec_voip_calling_wait);
                timeoutTimer.start();
            }
            // Field 2 equal to "1" selects a video call; any other value gives a voice call.
            if (strs[2].equals("1")) {  //视频通话
                videoCall = 1;
                Display display = getWindowManager().getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight() - 70;
                // Makes the small local preview draggable. Every touch event is consumed by
                // returning true.
                localVideoContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (viewWidth == -1) {
                            viewWidth = v.getWidth();
                            viewHeight = v.getHeight();
                        }
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                lastTouchX = (int) event.getRawX();
                                lastTouchY = (int) event.getRawY();
                                break;
                            }
                            // Moves the view by the finger's delta since the last event. Each edge
                            // check lays the view out again with that edge pinned, and a later
                            // check overrides an earlier one. Only a move that touches no edge
                            // uses the plain offset. The expression screenWidth - (screenWidth -
                            // viewWidth) reduces to viewWidth; for example, 1080 - (1080 - 300) =
                            // 300.
                            case MotionEvent.ACTION_MOVE: {
                                int currentX = (int) event.getRawX();
                                int currentY = (int) event.getRawY();
                                int dx = currentX - lastTouchX;
                                int dy = currentY - lastTouchY;
                                Log.e("____ACTION_MOVE__________", dx + "_________" + event.getRawY() + "____" + v.getLeft() + "_____" + v.getTop() + "____" + v.getRight() + "_____" + v.getBottom() + "_____" + v.getWidth() + "___" + screenHeight + "____" + screenWidth);
                                int left = v.getLeft();
                                int top = v.getTop();
                                int right = v.getRight();
                                int bottom = v.getBottom();
                                boolean withinBounds = true;
                                if (left <= 0) {
                                    withinBounds = false;
                                    left = Math.abs(left);
                                    right = right + left;
                                    v.layout(left + dx, top + dy, screenWidth - (screenWidth - viewWidth), bottom + dy);
                                }
                                if (right >= screenWidth) {
                                    withinBounds = false;
                                    right = screenWidth;
                                    v.layout(screenWidth - viewWidth, top + dy, right + dx, bottom + dy);
                                }
                                if (top <= 0) {
                                    withinBounds = false;
                                    top = Math.abs(top);
                                    v.layout(left + dx, top + dy, right + dx, screenHeight - (screenHeight - viewHeight));
                                }
                                if (bottom >= screenHeight) {
                                    withinBounds = false;
                                    bottom = screenHeight;
                                    v.layout(left + dx, screenHeight - viewHeight, right + dx, bottom + dy);
                                }
                                if (withinBounds) {
                                    v.layout(left + dx, top + dy, right + dx, v.getBottom() + dy);
                                }
                                // Storing the new raw position makes the next move relative to
                                // this event, not to where the touch began.
                                lastTouchX = (int) event.getRawX();
                                lastTouchY = (int) event.getRawY();
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                lastTouchX = (int) event.getRawX();
                                lastTouchY = (int) event.getRawY();
                                break;
                            }
                            default:
                                break;
                        }
                        return true;
                    }
                });
            } else {  //语音通话
                // Voice call: the remote video area is hidden and the labels switch to the normal
                // text colour.
                videoCall = 0;
                remoteVideoContainer.setVisibility(View.GONE);
                binding.sectionText.setTextColor(getResources().getColor(R.color.text_color));

                binding.detailText.setTextColor(getResources().getColor(R.color.text_color));
                binding.subtitleText.setTextColor(getResources().getColor(R.color.text_color));
                binding.subtitleText.setText(R.string.voicecallschat);
                binding.nameText.setTextColor(getResources().getColor(R.color.text_color));
                binding.countText.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
        // peerId is used for the callee's user info, the conversation and the evaluation screen.
        peerId = this.remoteUserId;
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Any running playback service is shut down before the call uses the audio.
        PlayService playService = PlayManager.Holder.getInstance().service;
        if (playService != null) {
            playService.shutdown();
        }

        Intent intent = getIntent();
        // The adapter is given this handler, whose cases 23324 and 23221 deal with message rows.
        messageAdapter = new MessageAdapter(this, messages);
        messageAdapter.handler = handler;
        // The avatar shared through CallAcceptActivity is used only when it is a usable string.
        if (StringUtil.isUsableString(CallAcceptActivity.avatarUrl)) {
            messageAdapter.avatarUrl = CallAcceptActivity.avatarUrl;
        }
        this.price = intent.getStringExtra("price");
        getBinding().listView.setAdapter(messageAdapter);

        getBinding().listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // firstItem comes from onScroll. When scrolling stops with the first row at the
                // top, the oldest loaded message is passed to loadHistory, or null for an empty
                // list.
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                    MessageAdapter messageAdapter = (MessageAdapter) view.getAdapter();
                    ChatMessage firstChatMessage = messageAdapter.getCount() > 0 ? messageAdapter.getMessage(0) : null;
                    getViewModel().loadHistory(firstChatMessage);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });

        try {
            // When this tag is set, the caller skips polling in onCallEstablished.
            this.callTag = getIntent().getStringExtra("tag");  // 呼叫标识
        } catch (NullPointerException e) {
        }

        // 通话
        getAppComponents().initEngine(VideoEncoderConfiguration.VD_960x720, null, null, cname);
        // The engine is set up for 960x720 encoding and the channel named by cname. The renderer
        // view made here starts in the large remote container and shows the local camera preview.
        // onFirstRemoteVideoDecoded later moves it into the small container.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(surfaceView);
        getAppComponents().setupLocalVideo(true, surfaceView, 0);

        // A voice call hides the large container again after the preview view has been attached to
        // it.
        if (videoCall == 1) {
            remoteVideoContainer.setVisibility(View.VISIBLE);
        } else {
            remoteVideoContainer.setVisibility(View.GONE);
        }

        Log.e("_____price_____", this.callDirection + "_______" + this.remoteUserId + "_____sendUser___" + this.price+"____________"+callTag);
        // 1创建预约
        if (this.callDirection == 0) {
            // Caller path: it creates the appointment, clears the shared appointment id, loads the
            // peer's info and joins the channel at once. The callee joins only when accepting, in
            // OnJieshou.
            String langId = intent.getStringExtra("langId");
            // The appointment id is shared through CallAcceptActivity. onCallEstablished,
            // releaseCall and onDestroy all read it.
            CallAcceptActivity.languageId = "";
            getViewModel().createAppointment(langId, this.remoteUserId, "" + callDirection);

            binding.bottomLayoutTwo.setVisibility(View.VISIBLE);

            getViewModel().loadUserInfo(this.remoteUserId);

            getViewModel().delayMillis = 0;

            // Selects camera index 1 through a raw engine parameter before joining.
            getAppComponents().rtcEngine.setParameters(" {\"che.video.local.camera_index\":1}");
            // Both ends join the channel named by the call's content, "caller-callee-type-time",
            // which onJoinChannelSuccess reads back.
            getAppComponents().joinChannel(cname, Application.instance2.getMemberId());
        } else {
            Log.e("______mCallId_____", "_____recvUser___");
            binding.bottomLayoutTwo.setVisibility(View.VISIBLE);

            getViewModel().loadUserInfo(this.peerId);

            // The view model's delay is 0 for the caller and 30000 ms for the callee.
            getViewModel().delayMillis = 30000;

            // The callee sees the newcalviews row in place of the hang-up button until accepting
            // or refusing.
            findViewById(R.id.Hangup).setVisibility(View.GONE);
            findViewById(R.id.newcalviews).setVisibility(View.VISIBLE);
        }
        NewCallViewModel callViewModel = getViewModel();
        // The view model observes incoming messages until onDestroy deletes it as an observer.
        callViewModel.queryAppointment("");
        MessageNotifier.getInstance().addObserver(callViewModel);
        //监听耳机插入
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
        // The service component can finish this screen through this listener.
        getServiceComponent().finishListener = new FinishListener() {
            @Override
            public void onFinish() {
                NewCallActivity.this.finish();
                Log.e("_____111111111____", "___2222222222222222222___");
            }
        };
    }

    /**
     * Accept button: it joins the channel named by the content extra, then accepts the stored
     * remote invitation. For a voice call, onJoinChannelSuccess then sees this member as callee
     * with type "0" and starts the call; for video, the first decoded remote frame does.
     */
    public void OnJieshou(View peer) {

        invitationPending = false;
        // 接收
        getAppComponents().joinChannel(getIntent().getStringExtra("content"), Application.instance2.getMemberId());
        getAppComponents().acceptRemoteInvitation(getChatComponent().remoteInvitation);
        updateSpeakerButton();

    }

    /**
     * Refuse button: the screen is finished first, then the stored invitation is refused with
     * {"status":0}. That response has no digit 1, so onLocalInvitationRefused treats it as a
     * refusal that closes the screen.
     */
    public void OnHangupJujue(View peer) {  // 按钮  拒绝
        exitCall();
        // 拒绝呼叫
        if (getChatComponent().remoteInvitation != null) {
            getChatComponent().remoteInvitation.setResponse("{\"status\":0}");
        }
        getAppComponents().refuseRemoteInvitation(getChatComponent().remoteInvitation);

        updateSpeakerButton();
        timeoutTimer.cancel();
        timeoutTimer.onFinish();
    }

    /**
     * Hang-up used by the button, the no-answer timeout and the headset broadcast. It stops the
     * timeout, finishes the screen, then passes a null invitation to refuseRemoteInvitation. That
     * last step is the only difference from exitCall.
     */
    public final void endCall() {
        timeoutTimer.cancel();
        timeoutTimer.onFinish();
        finish();
        getAppComponents().refuseRemoteInvitation((RemoteInvitation) null);
    }

    public void OnHeids(View peer) {
        showFloatWindow();
    }

    /**
     * Voice variant of the floating window: it hides the side controls and starts the service with
     * type "0" without toggling any video views. onNewIntent shows the side controls again for a
     * voice call.
     */
    public void YuyinHeiser(View peer) {
        if (hasOverlayPermission(this)) {
            // 启动悬浮球
            binding.rightLayout.setVisibility(View.GONE);
            Intent intentsss = new Intent(this, FloatWindowService.class);
            intentsss.putExtra("type", "0");
            startService(intentsss);
        } else {
            // 如果悬浮窗权限未开启
            // 申请权限
            showAlertDialog(getString(R.string.Floatingwindowdsdsdnotenabled), getString(R.string.Floatingwindownotenabled));
        }
    }


    /**
     * Builds a styled copy of a chat message. Text elements are appended as they are. Each face
     * element is appended as its index digits, covered by an ImageSpan of emotion/<index>.png
     * sized 65x65 px. For example, face index 12 adds "12" with one image over both characters.
     * Other element types add nothing.
     */
    public final void showMessagePopup(View v, ChatMessage message) {
        //显示文本
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        long size = message.getMessage().getElementCount();
        for (int i = 0; i < size; i++) {
            TIMElem elem = message.getMessage().getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) message.getMessage().getElement(i);
                    ssb.append(textElem.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) message.getMessage().getElement(i);
                    int start = ssb.length();
                    BitmapDrawable bitmapDrawable = BitmapUtils.loadAssetBitmapDrawable("emotion/" + faceElem.getIndex() + ".png");
                    bitmapDrawable.setBounds(0, 0, 65, 65);
                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
                    ssb.append(String.valueOf(faceElem.getIndex()));
                    ssb.setSpan(imageSpan, start, start + String.valueOf(faceElem.getIndex()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        showMessagePopup(v, ssb);
    }

    /**
     * Shows text above v in the same popup as a chat message.
     */
    public final void showMessagePopup(View v, CharSequence text) {
        // Each popup is recorded in the view model's popupWindows. The timer below dismisses it
        // after 15 s and drops it from the list. Tapping the text closes it, opens the floating
        // window and dismisses every recorded popup; those popups stay listed until their own
        // timers end.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.newcall_popwein_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        final TextView ImWeiduView = popupView.findViewById(R.id.ImWeiduView);
        ImWeiduView.setText(text);
        popupView.findViewById(R.id.ImWeiduView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // 启动悬浮球
                showFloatWindow();
                for (int i = 0; i < getViewModel().popupWindows.size(); i++) {
                    PopupWindow mPopupWindow = getViewModel().popupWindows.get(i);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        // Only onFinish acts; the ticks just log.
        new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                //每隔一秒执行
                Log.e("_______millisUntilFinished______", "____________" + millisUntilFinished);


            }

            @Override
            public void onFinish() {
                popupWindow.dismiss();
                getViewModel().popupWindows.remove(popupWindow);
            }

        }.start();


        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        getViewModel().popupWindows.add(popupWindow);
    }

    public void ImWeiduView(View peer) {
        // 启动悬浮球
        showFloatWindow();
    }

    /**
     * Opens the floating window, first hiding the in-screen video through toggleVideoView. Without
     * overlay permission it shows a dialog instead, whose button opens the system overlay settings
     * for this package.
     */
    final void showFloatWindow() {
        if (hasOverlayPermission(this)) {
            // 启动悬浮球
            toggleVideoView();
            findViewById(R.id.WeiduImage).setVisibility(View.GONE);
            Intent intentsss = new Intent(this, FloatWindowService.class);
            intentsss.putExtra("type", "0");
            startService(intentsss);
        } else {
            // 如果悬浮窗权限未开启
            // 申请权限
            showAlertDialog(getString(R.string.Floatingwindowdsdsdnotenabled), getString(R.string.Floatingwindownotenabled));

        }
    }

    private void showAlertDialog(String strName, String titles) {
        if (NewCallActivity.isAlive) {
            // The layout is set on the dialog's window after show(). AlertDialog installs its own
            // content when it is first shown, and that would replace a layout set earlier. An
            // empty second argument leaves the title INVISIBLE, so its space is kept.
            AlertDialog dialog = new AlertDialog.Builder(NewCallActivity.this, R.style.newdialgsss).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_know_activity);
            TextView title = (TextView) window.findViewById(R.id.dialogknow_context);
            title.setText(strName);
            if (StringUtil.isUsableString(titles)) {
                ((TextView) window.findViewById(R.id.dialogknow_titile)).setText(titles);
                ((TextView) window.findViewById(R.id.dialogknow_titile)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) window.findViewById(R.id.dialogknow_titile)).setVisibility(View.INVISIBLE);
            }
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Enable);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.yellow));
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Flips between the in-screen video and the reduced view. Hiding also clears the local
     * container, discarding its preview surface, and showing does not rebuild it. onNewIntent
     * recreates both surfaces before calling this.
     */
    private void toggleVideoView() {
        if (videoHidden) {
            videoHidden = false;

            remoteVideoContainer.setVisibility(View.VISIBLE);


            binding.frameOne.setVisibility(View.VISIBLE);
            binding.iconOne.setVisibility(View.VISIBLE);

            binding.sectionOneLayout.setVisibility(View.GONE);

        } else {
            remoteVideoContainer.setVisibility(View.GONE);
            localVideoContainer.setVisibility(View.GONE);
            localVideoContainer.removeAllViews();

            binding.frameOne.setVisibility(View.GONE);
            binding.iconOne.setVisibility(View.GONE);

            binding.sectionOneLayout.setVisibility(View.VISIBLE);
            videoHidden = true;
        }
    }

    /**
     * Closes only the emotion panel and leaves the keyboard as it is.
     */
    public void onShowInput(View v) {
        hideInputPanels(false, true);
    }

    public void OnHangup(View v) {  // 按钮 挂掉
        endCall();
    }

    /**
     * Closes the keyboard and panels before opening the image picker.
     */
    public void onCamera(View v) {
        hideInputPanels(true, true);
        openImagePicker(true, 9);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // A lesson call of three minutes or more ends with the evaluation of the other side.
        if (getViewModel().elapsedMinutes >= 3 && StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            startActivity(new Intent(this, ChatEndEvaluationActivity.class).putExtra("user_name", getBinding().sectionText.getText().toString())
                    .putExtra("user_id", peerId).putExtra("id", CallAcceptActivity.languageId));
        }
        // Teardown runs in this order: the view-model timers and ring first, then this screen's
        // timers, observers, floating window and receiver. Leaving the channel and stopping local
        // video come last, just before super.onDestroy.
        releaseCall();
        getViewModel().ringPlayer.release();
        getViewModel().ringPlayer = null;
        timer.cancel();
        timeoutTimer.cancel();
        NewCallViewModel callViewModel = getViewModel();
        MessageNotifier.getInstance().deleteObserver(callViewModel);
        getServiceComponent().removeEventHandler(this);

        FloatWindowManager.removeSmallWindow(this);
        Intent intentsss = new Intent(this, FloatWindowService.class);
        stopService(intentsss);


        isAlive = false;
        this.unregisterReceiver(headsetReceiver);
        getViewModel().running = false;
        getAppComponents().leaveChannel(getIntent().getStringExtra("content"));
        getAppComponents().setupLocalVideo(false, null, 0);
        super.onDestroy();
    }

    // 按钮  话筒
    public void OnMute(View v) {
        // Mute toggle kept in the view model's muted flag. It stops or resumes sending the local
        // audio stream and swaps the three microphone icons. The early return keeps the unmute
        // branch from falling into the mute code.
        NewCallViewModel callViewModel = getViewModel();
        if (callViewModel.muted) {
            callViewModel.activity.getAppComponents().rtcEngine.muteLocalAudioStream(false);
            ((MycontextBindingBase) callViewModel.activity.getBinding()).muteButton.setBackgroundResource(R.drawable.yinping_dakais);
            ((MycontextBindingBase) callViewModel.activity.getBinding()).iconOne.setImageResource(R.drawable.yuyindakai);
            ((MycontextBindingBase) callViewModel.activity.getBinding()).muteIconTwo.setImageResource(R.drawable.yinping_dakais);
            callViewModel.muted = false;
            return;
        }
        callViewModel.activity.getAppComponents().rtcEngine.muteLocalAudioStream(true);
        ((MycontextBindingBase) callViewModel.activity.getBinding()).iconOne.setImageResource(R.drawable.yuyinguanbi);
        ((MycontextBindingBase) callViewModel.activity.getBinding()).muteButton.setBackgroundResource(R.drawable.yinpin_guanbis);
        ((MycontextBindingBase) callViewModel.activity.getBinding()).muteIconTwo.setImageResource(R.drawable.yinpin_guanbis);
        callViewModel.muted = true;
    }

    public void OnSpeaker(View v) {
        getViewModel().toggleSpeaker();
    }


    /**
     * Reached from onLocalInvitationAccepted on the caller side, from onJoinChannelSuccess for a
     * voice callee and from onFirstRemoteVideoDecoded for video. Every call stops the no-answer
     * timeout, but firstEstablish lets the rest run only once per screen. A video caller arrives
     * here twice, once on acceptance and once on the first frame.
     */
    public final void onCallEstablished() {
        timeoutTimer.cancel();
        timeoutTimer.onFinish();


        if (firstEstablish) {

            if(callDirection == 0) {
                getViewModel().openConversation(this.remoteUserId);
            }else {
                getViewModel().openConversation(this.peerId);
            }
            firstEstablish = false;
            if (audioManager.isWiredHeadsetOn()) {
                Log.e("_____onCallEstablish_______", "_____耳机插入了__");

            } else {
                Log.e("_____onCallEstablish________", "_______耳机没有插入____");
            }

            getViewModel().stopRing();

            // 轮询
            if (!StringUtil.isUsableString(callTag) && this.callDirection == 0) {
                // Only the caller of an untagged call starts polling, passing the language id, the
                // peer and paymentType.
                String peerId = this.remoteUserId;  // 对方id
                getViewModel().startPolling(getIntent().getStringExtra("langId"), peerId, this.paymentType);
            }
            // The clock's first tick comes one second from now, then one every second.
            timer.schedule(this.timerTask, 1000, 1000);

            // Video: the camera-switch icon shows only on devices with two cameras, and the
            // class-start dialog opens. The controls slide out after 5 s through message 567.
            // Voice: the voice layout shows and the remote container stays hidden.
            if (videoCall == 1) {
                if (StringUtil.hasDualCamera()) {
                    binding.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.rightIcon.setVisibility(View.GONE);
                }
                NewCallViewModel callViewModel = getViewModel();
                callViewModel.showClassStartDialog();

                // The sleep runs off the UI thread and then posts 567, so the delay does not block
                // the screen.
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(5000);
                            handler.sendEmptyMessage(567);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                binding.bottomLayoutTwo.setVisibility(View.GONE);
            } else {
                binding.bottomLayoutTwo.setVisibility(View.GONE);
                binding.sectionOneLayout.setVisibility(View.VISIBLE);
                remoteVideoContainer.setVisibility(View.GONE);
            }

            Log.e("__________Udatetime_________", "__________________" + CallAcceptActivity.languageId);

            // With an appointment id, the view model's call timer starts for it.
            if (StringUtil.isUsableString(CallAcceptActivity.languageId)) {
                NewCallViewModel callViewModel = getViewModel();
                String appointmentId = CallAcceptActivity.languageId;
                if (StringUtil.isUsableString(appointmentId)) {
                    Log.e("_______Udatetime______", VoIPCallActivity.callStatus + "______AAA______" + callViewModel.elapsedMinutes + "____" + callViewModel.elapsedMinutes);
                    callViewModel.startCallTimer(appointmentId);
                }
            }

            // Marks the call active, then a thread posts the reminder message 6374 after 2 s.
            getAppComponents().setCallActive(true);
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                        handler.sendEmptyMessage(6374);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();


        }
    }

    boolean firstEstablish = true;
    int viewHeight;
    int screenWidth;

    /**
     * Formats seconds as mm:ss, or hh:mm:ss once an hour is reached, with each part padded to two
     * digits. For example, 125 gives "02:05" and 3725 gives "01:02:05". Hours above 99 print in
     * full, so 360000 gives "100:00:00".
     */
    public static String formatTime(int totalSeconds) {
        String hourText;
        String minuteText;
        String secondText;
        int hours = totalSeconds / 3600;
        if (hours > 9) {
            hourText = hours + "";
        } else {
            hourText = "0" + hours;
        }
        int minutes = (totalSeconds % 3600) / 60;
        if (minutes > 9) {
            minuteText = minutes + "";
        } else {
            minuteText = "0" + minutes;
        }
        int seconds = totalSeconds % 60;
        if (seconds > 9) {
            secondText = seconds + "";
        } else {
            secondText = "0" + seconds;
        }
        if (hours > 0) {
            return hourText + ":" + minuteText + ":" + secondText;
        } else {
            return minuteText + ":" + secondText;
        }
    }

    public void switchCamera(View v) {
        getRtcEngine().switchCamera();
    }

    /**
     * 消息接收回调
     */
    @Override
    public void onResult(String key, Map params) {
        // Handles three view-model results. "showMessages" prepends a page of history,
        // "showMessage" appends one message and "picture" sends the chosen files. After each
        // change to the messages, the image URL list is collected again.
        super.onResult(key, params);
        if ("showMessages".equals(key)) {
            // The page is copied and then prepended. When older rows existed, selecting the index
            // equal to the page size keeps the previously first row at the top; 20 new rows above
            // 5 old ones selects row 20. On a first page the list jumps to its last row, and again
            // after 2 s with a large negative offset so the end of the list stays in view.
            List<ChatMessage> chatMessages = (List<ChatMessage>) params.get("messages");
            List<ChatMessage> messages = new ArrayList<>();
            for (ChatMessage message : chatMessages) {
                Log.e("____________", message.getMessage().getElement(0).getType().name().toString() + "______");
                messages.add(message);
            }
            ((MessageAdapter) getBinding().listView.getAdapter()).prependMessages(messages);
            if (messages.size() > 0) {
                if (getBinding().listView.getCount() > messages.size()) {
                    getBinding().listView.setSelection(messages.size());
                } else {
                    getBinding().listView.setSelection(messages.size() - 1);
                    getBinding().listView.postDelayed(new Runnable() {
                        public void run() {
                            getBinding().listView.setSelectionFromTop(messages.size() - 1, -10000);
                        }

                    }, 2000);
                }
            }


            collectImageUrls();
        } else if ("showMessage".equals(key)) {
            ChatMessage msg = (ChatMessage) params.get("message");

            ((MessageAdapter) getBinding().listView.getAdapter()).addMessage(msg);
            // A new message scrolls to the last row now, and again after 800 ms with a large
            // negative offset.
            if (getBinding().listView.getCount() > 0) {
                getBinding().listView.setSelection(getBinding().listView.getCount() - 1);
                getBinding().listView.postDelayed(new Runnable() {
                    public void run() {
                        getBinding().listView.setSelectionFromTop(getBinding().listView.getCount() - 1, -10000);
                    }
                }, 800);
            }
            messageAdapter.notifyDataSetChanged();

            collectImageUrls();
        } else if ("picture".equals(key)) {
            // Each path string becomes a File, and each File is sent as its own FileMessage.
            List paths = (List) params.get("files");
            File[] pics = new File[paths.size()];
            for (int i = 0, size = paths.size(); i < size; ++i) {
                pics[i] = new File((String) paths.get(i));
            }
            sendFiles(pics);
        }

    }

    private void sendFiles(File... files) {
        for (File file : files) {
            FileMessage fileMessage = new FileMessage(file.getAbsolutePath());
            getViewModel().sendMessage(fileMessage);
        }
    }

    /**
     * Rebuilds the shared static list of image URLs from the adapter's messages, in list order. It
     * takes the original-size URL of each message whose first element is an image; the other
     * elements of a message are not looked at.
     */
    private void collectImageUrls() {
        ChatConversationPresenter.imageUrls.clear();
        List<ChatMessage> messages = messageAdapter.messages;
        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = messages.get(i);
                TIMElem elem = message.getMessage().getElement(0);
                if (elem.getType().name().toString().equals("Image")) {
                    TIMImageElem eElem = (TIMImageElem) message.getMessage().getElement(0);
                    List<TIMImage> list = eElem.getImageList();
                    for (int j = 0; j < list.size(); j++) {
                        TIMImage tiImage = list.get(j);
                        if (tiImage.getType() == TIMImageType.Original) {
                            ChatConversationPresenter.imageUrls.add(tiImage.getUrl());
                        }

                    }
                }

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press only closes the emotion panel and is consumed. Other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            View v = getWindow().peekDecorView();
            if (v != null) {
                hideInputPanels(false, true);
            }
            return true;
        }
        return false;
    }


    /**
     * 隐藏面板
     *
     * @param hideKeyboard 隐藏键盘
     * @param hidePanel    隐藏其他面板
     */
    private void hideInputPanels(boolean hideKeyboard, boolean hidePanel) {
        if (hideKeyboard) {
            KeyboardUtil.hideKeyboard(getBinding().inputText);
        }
        if (hidePanel) {
            // Removes whatever fragment sits in the panel container, then hides the frame that
            // holds it.
            android.support.v4.app.Fragment panel = getSupportFragmentManager().findFragmentById(R.id.panel);
            if (panel != null) {
                getSupportFragmentManager().beginTransaction().remove(panel).commit();
            }
            getBinding().frameTwo.setVisibility(View.GONE);
        }
    }

    private EmotionFragment emotionFragment;

    /**
     * The button's selected state is the toggle. Pressing it while selected closes the keyboard
     * and the panel and deselects it. Pressing it while unselected closes only the keyboard, marks
     * the button selected, builds the fragment once with this as listener and puts it into the
     * panel.
     */
    public void emotionClick(View v) {
        boolean openEmotion = v.isSelected();
        hideInputPanels(true, openEmotion);
        v.setSelected(!openEmotion);
        if (v.isSelected()) {
            if (emotionFragment == null) {
                emotionFragment = new EmotionFragment();
                emotionFragment.listener = this;
            }
            getBinding().frameTwo.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel, emotionFragment).commit();
        }

    }

    /**
     * The Editable itself goes into the TextMessage, so emoji ImageSpans travel with the text.
     * Input that isUsableString rejects is not sent.
     */
    public void sendText(View v) {
        String str = getBinding().inputText.getText().toString();
        if (StringUtil.isUsableString(str)) {
            TextMessage chatMsg = new TextMessage(getBinding().inputText.getText());
            getViewModel().sendMessage(chatMsg);
            getBinding().inputText.setText(null);
        }

    }

    @Override
    public void onEmotionSelected(String key) {
        // The key text stays in the field with an image drawn over it. The image is 1.3 times the
        // text size, so 40 px text gives a 52 px square. Replacing the selection range inserts at
        // the cursor when start equals end, and overwrites a selected range otherwise.
        SpannableString spannableString = new SpannableString(key);

        BitmapDrawable bitmapDrawable = BitmapUtils.loadSecondaryAssetDrawable("emotion/" + key + ".png");
        // 调整表情大小，和文字一样大小
        double textSize = getBinding().inputText.getTextSize();
        textSize = textSize * 1.3;
        bitmapDrawable.setBounds(0, 0, (int) textSize, (int) textSize);
        ImageSpan imageSpan = new ImageSpan(bitmapDrawable);

        spannableString.setSpan(imageSpan, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index = getBinding().inputText.getSelectionStart();
        int endIndex = getBinding().inputText.getSelectionEnd();
        getBinding().inputText.getText().replace(index, endIndex, spannableString);
    }

    /**
     * Tapping toggles the video control layouts with slide animations; for a voice call only the
     * flag flips. In both cases the keyboard and panels close.
     */
    public void onHeid(View v) {
        if (bottomPanelHidden) {
            bottomPanelHidden = false;
            Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
            if (videoCall == 1) {
                binding.slideLayoutOne.startAnimation(translateAnimation);
                binding.slideLayoutTwo.startAnimation(translateAnimation);
                binding.slideLayoutOne.setVisibility(View.VISIBLE);
                binding.slideLayoutTwo.setVisibility(View.VISIBLE);
            }
        } else {
            bottomPanelHidden = true;
            Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            if (videoCall == 1) {
                binding.slideLayoutOne.startAnimation(translateAnimation);
                binding.slideLayoutTwo.startAnimation(translateAnimation);
                binding.slideLayoutOne.setVisibility(View.GONE);
                binding.slideLayoutTwo.setVisibility(View.GONE);
            }

        }
        hideInputPanels(true, true);
    }

    /**
     * Cancels and nulls the view model's timer and task, so later calls skip them. This is reached
     * from onDestroy, after onUserOffline and from the headset broadcast. It also stops the ring
     * and, when there is an appointment id, marks user info shown for it.
     */
    public final void releaseCall() {
        if (getViewModel().timer != null) {
            getViewModel().timer.cancel();
            getViewModel().timer = null;
        }
        if (getViewModel().timerTask != null) {
            getViewModel().timerTask.cancel();
            getViewModel().timerTask = null;
        }


        getViewModel().stopRing();


        if (StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            getViewModel().markUserInfoShown(CallAcceptActivity.languageId);
        }

    }


    @Override
    public void onLoginFailed(String peer, ErrorInfo errorInfo) {
        // Login, peer-state and received-by-peer callbacks are only logged.
        Log.e("________1111111_______", peer + "___________onPeerOnlineStatusQueried___" + peer);
    }

    @Override
    public void onPeerStateChanged(String peer, boolean online) {
        Log.e("________1111111_______", online + "___________onPeerOnlineStatusQueried___" + peer);
    }

    @Override
    public void onLoginSuccess(String userId) {
    }


    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        Log.e("________1111111_______", "____________onInvitationReceivedByPeer___" + invitation.getContent());
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation inv, String response) {
        // Caller side: the callee accepted. The timeout stops here, and establishment runs through
        // runOnUiThread because it changes views.
        Log.e("________1111111_______", "___onLocalInvitationAccepted_____");
        timeoutTimer.cancel();
        timeoutTimer.onFinish();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallEstablished();
                updateSpeakerButton();
            }
        });
        Log.e("________1111111_______", "____________onLocalInvitationAccepted___" + response);

    }


    @Override
    public void onLocalInvitationRefused(LocalInvitation inv, String response) {
        // A response containing both "status" and the digit 1, the same shape
        // onRemoteInvitationReceived sends while busy, leaves the screen open until the timeout
        // ends it. Any other response, such as {"status":0} from OnHangupJujue, closes the screen
        // at once.
        Log.e("________1111111_______", "___onLocalInvitationRefused_____" + response);

        inv.getCalleeId();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(response.contains("status") && response.contains("1"))) {
                    timeoutTimer.cancel();
                    timeoutTimer.onFinish();
                    exitCall();
                }
            }
        });
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
        // The caller cancelled, so the callee's screen closes.
        Log.e("________1111111_______", "___onLocalInvitationCanceled_____");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitCall();
            }
        });
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        // While this screen is open, every further incoming invitation is refused with
        // {"status":1}.
        invitation.setResponse("{\"status\":1}");
        Log.e("________1111111_______", "___onInvitationReceived______");
        getAppComponents().refuseRemoteInvitation(invitation);
    }

    @Override
    public void handleBroadcast(String id, Serializable serializable) {
        super.handleBroadcast(id, serializable);
        // For chatstatup events, "onInvitationRefused" closes the screen and
        // "CallHeadsetPlugReceiver" releases the call and hangs up. Other types are ignored.
        if (id.equals(Constants.EventType.chatstatup.name())) {
            HashMap hashMap = (HashMap) serializable;
            String type = (String) hashMap.get("type");

            if (type.equals("onInvitationRefused")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exitCall();
                    }
                });
            } else if (type.equals("CallHeadsetPlugReceiver")) {
                releaseCall();
                Log.e("_______CallHeadsetPlugReceiver______", "___111111111______");
                endCall();
            }
        }
    }


    @Override
    public void onRemoteInvitationRefused(RemoteInvitation inv) {
        // Only a refusal for this call closes the screen. The stored channel name must equal the
        // invitation's channel id or its content, and with no stored channel nothing happens.
        String channelId = getChatComponent().channelName;
        Log.e("________1111111_______", "___onInvitationRefused_______");
        if (channelId == null) {
            return;
        }
        if (TextUtils.equals(channelId, inv.getChannelId()) || TextUtils.equals(channelId, inv.getContent())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitCall();
                }
            });
        }
    }

    /**
     * Stops the timeout and finishes the screen; all other cleanup runs in onDestroy.
     */
    public final void exitCall() {
        Log.e("________1111111_______", "___onEncCallClicked_________");
        timeoutTimer.cancel();
        timeoutTimer.onFinish();
        finish();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // The surface holding the local preview moves from the large container into the small one,
        // drawn on top of the remote surface. A new surface in the large container then renders
        // the remote uid cropped to fill (RENDER_MODE_HIDDEN). The inner runOnUiThread runs at
        // once, since this code is already on the UI thread.
        Log.e("________1111111_______", "___onFirstRemoteVideoDecoded_________" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Later uids are ignored once one has been shown.
                if (firstDecodedUid != 0) {
                    return;
                }
                firstDecodedUid = uid;
                Log.e("________1111111_______", "___setupRemoteVideo____________" + uid);
                remoteUid = uid;
                View tmp = remoteVideoContainer.getChildAt(0);
                remoteVideoContainer.removeAllViews();

                SurfaceView surface = (SurfaceView) tmp;
                surface.setZOrderMediaOverlay(true);
                surface.setZOrderOnTop(true);
                localVideoContainer.addView(tmp);

                localVideoContainer.setVisibility(View.VISIBLE);

                // add peer
                SurfaceView videoSurface = RtcEngine.CreateRendererView(getBaseContext());
                remoteVideoContainer.addView(videoSurface);
                getRtcEngine().setupRemoteVideo(new VideoCanvas(videoSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));

                remoteVideoContainer.setVisibility(View.VISIBLE);
                findViewById(R.id.NewCallReCall).setVisibility(View.VISIBLE);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("________1111111_______", "_______2_______");
                        onCallEstablished();
                    }
                });
            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Video: the remote surface is rebuilt from remoteUid and a fresh local preview is placed
        // on top in the small container, then toggleVideoView flips the video visibility. Voice:
        // the side controls hidden by YuyinHeiser are shown again.
        super.onNewIntent(intent);
        if (videoCall == 1) {
            if (remoteVideoContainer != null) {
                findViewById(R.id.NewCallReCall).setVisibility(View.VISIBLE);
                hideInputPanels(true, true);
                remoteVideoContainer.removeAllViews();

                SurfaceView videoSurface = RtcEngine.CreateRendererView(getBaseContext());
                remoteVideoContainer.addView(videoSurface);

                getRtcEngine().setupRemoteVideo(new VideoCanvas(videoSurface, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));

                localVideoContainer.removeAllViews();

                SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
                getAppComponents().setupLocalVideo(true, surface, 0);
                surface.setZOrderMediaOverlay(true);
                surface.setZOrderOnTop(true);
                localVideoContainer.addView(surface);
                localVideoContainer.setVisibility(View.VISIBLE);

                toggleVideoView();
            }
        } else {
            binding.rightLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Mirrors the engine's current speakerphone state onto the speaker button and its two icons.
     */
    public final void updateSpeakerButton() {
        if (getAppComponents().rtcEngine.isSpeakerphoneEnabled()) {
            binding.fourthButton.setBackgroundResource(R.drawable.yangshengqidakai);
            binding.iconSix.setImageResource(R.drawable.yangshengqidakai);
            binding.iconSeven.setImageResource(R.drawable.yinpin_guanbi);
        } else {
            binding.fourthButton.setBackgroundResource(R.drawable.yangshegnqiguanbi);
            binding.iconSix.setImageResource(R.drawable.yangshegnqiguanbi);
            binding.iconSeven.setImageResource(R.drawable.yinping_dakai);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Only the callee of a voice call treats the join as the start: the second field must be
        // this member and the type "0". For example, "A-B-0-t" joined by B starts the call at
        // once, while A's join does nothing here. Callers wait for acceptance, and video calls
        // wait for the first frame.
        if (StringUtil.isUsableString(channel)) {
            String[] arrays = channel.split("-");
            if (arrays[1].equals(Application.instance2.getMemberId()) && arrays[2].equals("0")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCallEstablished();
                    }
                });
            }
        }
        Log.e("________1111111_______", channel + "___onJoinChannelSuccess__________" + uid + "____________" + elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.e("________1111111_______", "____onUserOffline____________" + uid);  // 对方挂断
        // In a video call, only the user whose video was shown first ends the call by leaving. In
        // a voice call, any user leaving ends it.
        if (uid == firstDecodedUid || videoCall == 0) {
            releaseCall();
            finish();
        }
    }

    @Override
    public void onEvent(int eventType, Object... args) {
        // Event 19 finishes the screen on the UI thread. Event 6 carries a uid and a boolean, and
        // hides or shows the first surface in the remote container when that surface's tag equals
        // the uid.
        if (19 == eventType) {
            ((Boolean) args[0]).booleanValue();
            runOnUiThread(new FinishActivityRunnable(this));
        }
        if (6 == eventType) {
            int uid = (Integer) args[0];
            boolean remove = (Boolean) args[1];
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.remote_video_view_container);
            SurfaceView surfaceView = (SurfaceView) frameLayout.getChildAt(0);
            Object showtag = surfaceView.getTag();
            if (showtag != null && (int) showtag == uid) {
                surfaceView.setVisibility(remove ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        Log.e("________1111111_______", "________________onLastmileQuality_______________");
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Log.e("________1111111_______", "____________________onLastmileProbeResult________________" + result.toString());
    }

    /**
     * The headset plug broadcast's "state" extra is 0 for unplugged and 1 for plugged. speakerOn
     * is preset to false on unplug and true on plug before toggleSpeaker runs. Broadcasts without
     * the extra are ignored.
     */
    final class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) { // 有线耳机
                if (intent.getIntExtra("state", 0) == 0) {
                    getViewModel().speakerOn = false;
                    getViewModel().toggleSpeaker();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    getViewModel().speakerOn = true;
                    getViewModel().toggleSpeaker();
                }
            }

        }
    }


}
