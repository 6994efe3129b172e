/*
 * Presenter behind NewCallActivity that connects the call screen to the IM SDK conversation and to
 * MemberInteractor server calls. Background work runs in RxTask subclasses and plain threads,
 * which report back by posting integer codes to messageHandler. That handler is bound to the
 * thread that built the view model and is where the activity's views are changed. Fields such as
 * running, elapsedMinutes, minuteCounter and sessionId are shared between those threads and tasks,
 * and clearing running through code 999898 ends both per-minute loops. openConversation has to run
 * before sendMessage, loadHistory or update, because they all use the conversation it sets.
 */
package com.garvira.talkeer.im.newcall;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class NewCallViewModel extends ActivityPresenter implements Observer {
    /**
     * Set by PollingTask once a session id arrives, and null until then.
     */
    public Timer timer;
    public TimerTask timerTask;
    private TIMConversation conversation;
    /**
     * Lets only one history page request be in flight at a time; both SDK callbacks clear it.
     */
    private boolean historyLoading = false;
    /**
     * ClassStartDialogTask sets this to true for each dialog, and CheckboxToggleListener flips it.
     * When it is false at confirm time, ConfirmClickListener disables the reminder through
     * NotifyTask.
     */
    boolean showClassTip = true;
    public boolean isPaused = false;
    public String peerId = "";
    /**
     * Minutes of the running call, counted by CallTimerThread's loop and compared with
     * VoIPCallActivity.callStatus.
     */
    public int elapsedMinutes = 0;
    /**
     * Minutes counted by AppointmentCountdownThread and subtracted from
     * UserPriceListActivity.minutesLeft. AppointmentFetchTask does not reset it when it picks a
     * new appointment.
     */
    public int minuteCounter = 0;
    /**
     * Loop flag for CallTimerThread's inner thread and AppointmentCountdownThread. Code 999898
     * clears it, and each loop exits at its next check.
     */
    public boolean running = true;
    /**
     * Begin time, as epoch milliseconds in text, and id of the appointment that
     * AppointmentFetchTask last picked.
     */
    String appointmentBegin = "";
    String appointmentId = "";
    public boolean enabled = true;
    /**
     * Session id returned by PollingTask, which EndCallTask pings. It is null when the session
     * request failed.
     */
    String sessionId = "";
    public List<PopupWindow> popupWindows = new ArrayList<>();
    public int count = 0;
    public int blockRelation = 0;
    /**
     * Wait before CallTimerThread starts its per-minute loop.
     */
    public long delayMillis = 30000L;
    public boolean speakerOn = true;
    /**
     * Keeps the low-balance dialog and its three-minute hang-up timer to one per view model,
     * however many 902380 codes arrive.
     */
    boolean lowBalanceNotified = false;
    public NewCallActivity callActivity;
    public MediaPlayer ringPlayer;
    /**
     * 1 once the ring has been started, so it starts only once.
     */
    public int playState = 0;
    public boolean muted = false;

    /**
     * Handles the codes posted by tasks and threads. 4455 and 44556 pop up an incoming message,
     * 9080 shows the appointment dialog, 44334 may ping the session, 902380 warns of low balance,
     * and 999898 ends the call.
     */
    Handler messageHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 4455 carries a plain string, the image notice from update, and 44556 carries a
                // ChatMessage. Both pop up next to avatarOnlineImage.
                case 4455:
                    NewCallViewModel.this.callActivity.showMessagePopup(NewCallViewModel.this.callActivity.getBinding().avatarOnlineImage,msg.obj.toString());
                    break;
                case 9080:
                    NewCallViewModel.this.showDialog(callActivity.getString(R.string.Youhavealanguagepracticetomakeanappointmentwillstarttice), callActivity.getString(R.string.Theclassisabouttobegin));
                    break;
                case 44334:
                    LogUtil.logError("________888888_________", "_________________");
                    // A ping is sent only when paymentType is not "COOPERATIVE_TEACHING" and
                    // callDirection is 0; every other heartbeat is dropped.
                    if (!NewCallViewModel.this.callActivity.paymentType.equals("COOPERATIVE_TEACHING")) {
                        if (NewCallViewModel.this.callActivity.callDirection == 0) {
                            (new EndCallTask(NewCallViewModel.this)).execute();
                            break;
                        }
                        break;
                    }
                    break;
                case 44556:
                    NewCallViewModel.this.callActivity.showMessagePopup(NewCallViewModel.this.callActivity.getBinding().avatarOnlineImage,(ChatMessage) msg.obj);
                    break;
                case 902380:
                    // Example: the first 902380 shows the dialog and schedules 999898 for 180000
                    // ms, three minutes, later. Later 902380 codes are ignored, so the hang-up
                    // time is fixed by the first warning.
                    if (!NewCallViewModel.this.lowBalanceNotified) {
                        NewCallViewModel.this.lowBalanceNotified = true;
                        NewCallViewModel.this.showDialog(NewCallViewModel.this.callActivity.getString(R.string.Yourbalanceisinsufficientandthecallwillbeautoma), "");
                        (new Thread() {
                            public final void run() {
                                super.run();
                                try {
                                    Thread.sleep(180000L);
                                    NewCallViewModel.this.messageHandler.sendEmptyMessage(999898);
                                    return;
                                } catch (InterruptedException e2) {
                                    e2.printStackTrace();
                                    return;
                                }
                            }
                        }).start();
                        break;
                    }
                    break;
                case 999898:
                    // running is cleared before the call is torn down, so both per-minute loops
                    // stop at their next check instead of reporting again.
                    NewCallViewModel.this.running = false;
                    NewCallViewModel.this.callActivity.releaseCall();
                    NewCallViewModel.this.callActivity.endCall();
                    break;
                default:
                    break;
            }
        }
    };

    Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only code 1 is handled: the title slides out and then becomes GONE.
                Animation animation = AnimationUtils.loadAnimation(NewCallViewModel.this.callActivity, R.anim.slide_out_top);
                NewCallViewModel.this.callActivity.getBinding().titleText.startAnimation(animation);
                NewCallViewModel.this.callActivity.getBinding().titleText.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Loads the phonering.mp3 asset into a looping MediaPlayer without starting it. It then starts
     * a thread that posts code 444 to the activity's own handler after 700 ms.
     */
    public NewCallViewModel(NewCallActivity context) {
        super(context);
        this.callActivity = context;

        this.ringPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor = this.callActivity.getAssets().openFd("phonering.mp3");
            this.ringPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            this.ringPlayer.setLooping(true);
        } catch (IOException e) {
            // If the asset cannot be opened, the player is left without a data source and the
            // error is only logged.
            e.printStackTrace();
        }
        Thread thread = (new Thread() {
            public final void run() {
                super.run();
                try {
                    Thread.sleep(700L);
                    (NewCallViewModel.this.callActivity.handler).sendEmptyMessage(444);
                    return;
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        });
        thread.start();
    }

    /**
     * Binds the C2C conversation with id, marks its last message as read while ignoring both
     * outcomes, and loads the newest history page.
     */
    public final void openConversation(String id) {
        peerId = id;
        this.conversation = ConnectionManager.getInstance().getConversation(TIMConversationType.C2C, peerId);
        this.conversation.setReadMessage(this.conversation.getLastMsg(), new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        this.loadHistory(null);
    }

    /**
     * Fetches the block relation with peerId. A value of 0 lets the caller continue through code
     * 98787 on the given handler. Any other value opens BlockDialogActivity with that value as the
     * type extra, and nothing continues. A failed request or bad JSON does neither.
     */
    private void checkBlockRelation(final Handler handler) {
        RxTask first = new RxTask() {
            public final void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(peerId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            public final void onResult(Object result) {
                String body = (String) result;
                if (body == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(body);
                    blockRelation = json.getInt("blockRelation");
                    if (blockRelation == 0) {
                        handler.sendEmptyMessage(98787);
                        return;
                    }

                    callActivity.startActivity(new Intent(callActivity, BlockDialogActivity.class).putExtra("type", (new StringBuilder()).append(blockRelation).toString()).putExtra("id", peerId));
                    return;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return;
                }
            }
        };
        first.execute();
    }

    /**
     * The message is sent only after checkBlockRelation clears the peer. MessageNotifier receives
     * the message right after the send starts, and receives null once the SDK reports either
     * success or an error.
     */
    public final void sendMessage(final ChatMessage chatMessage) {
        this.checkBlockRelation(new Handler() {
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        public void onError(int code, String desc) {
                            MessageNotifier.getInstance().dispatchMessage(null);
                        }

                        public void onSuccess(TIMMessage timMessage) {
                            MessageNotifier.getInstance().dispatchMessage(null);
                        }
                    });
                    MessageNotifier.getInstance().dispatchMessage(chatMessage.getMessage());
                }

            }
        });
    }

    /**
     * Requests up to 15 messages, starting from lastFirstMessage or from the newest message when
     * it is null, and hands the filtered list to the activity as "messages".
     */
    public final void loadHistory(final ChatMessage lastFirstMessage) {
        // A call made while a request is in flight is dropped, not queued.
        if (!this.historyLoading) {
            this.historyLoading = true;
            this.conversation.getMessage(15, lastFirstMessage == null ? null : lastFirstMessage.getMessage(), new TIMValueCallBack() {
                public final void onSuccess(Object object) {
                    List messages = (List) object;
                    historyLoading = false;
                    HashMap dataMap = new HashMap();
                    LinkedList messageChain = new LinkedList();
                    Iterator iterator = messages.iterator();

                    // add(0, ...) reverses the SDK's order. For example, the SDK list [m3, m2, m1]
                    // becomes the chain [m1, m2, m3].
                    while(iterator.hasNext()) {
                        ChatMessage message = ChatMessage.create((TIMMessage) iterator.next());
                        if (message != null) {
                            // Only the first element's type is checked. Non-custom messages are
                            // kept, and so are custom ones whose data is missing, empty, not JSON,
                            // or not a "convention" record.
                            String str = "" + message.getMessage().getElement(0).getType().name().toString();
                            if (str.equals("Custom")) {
                                TIMCustomElem customElem = (TIMCustomElem) message.getMessage().getElement(0);
                                Log.e("____kCustom_____", "" + str + "___ABC___" + message.getMessage().getMsgId() + "_____" + message.isSelf() + "___________" + (customElem.getData() != null ? new String(customElem.getData()) : null));
                                if (customElem.getData() != null) {
                                    String data = new String(customElem.getData());
                                    if (CommonUtils.isUsableString(data)) {
                                        try {
                                            JSONObject json = new JSONObject(data);
                                            if (json.has("NewTypeMessageType")) {
                                                if (json.getString("NewTypeMessageType").equals("convention")) {
                                                    boolean shouldAdd = true;
                                                    String status = json.getString("status");
                                                    // For a convention record with status 7, 14 or 16,
                                                    // the user's own copy is dropped and remove() is
                                                    // called on it, while the peer's copy is still kept.
                                                    if (status.equals("7")) {
                                                        shouldAdd = false;
                                                    }

                                                    if (status.equals("14")) {
                                                        shouldAdd = false;
                                                    }

                                                    if (status.equals("16")) {
                                                        shouldAdd = false;
                                                    }

                                                    if (shouldAdd) {
                                                        messageChain.add(0, message);
                                                    } else if (message.isSelf()) {
                                                        message.remove();
                                                    } else {
                                                        messageChain.add(0, message);
                                                    }
                                                } else {
                                                    messageChain.add(0, message);
                                                }
                                            } else {
                                                messageChain.add(0, message);
                                            }
                                        } catch (JSONException e4) {
                                            e4.printStackTrace();
                                            // Data that is not valid JSON still leaves the message
                                            // in the list.
                                            messageChain.add(0, message);
                                        }
                                    } else {
                                        messageChain.add(0, message);
                                    }
                                } else {
                                    messageChain.add(0, message);
                                }
                            } else {
                                messageChain.add(0, message);
                            }
                        }
                    }

                    dataMap.put("messages", messageChain);
                    // Runs inside the SDK callback; the activity's onResult receives the map under
                    // "showMessages".
                    callActivity.onResult("showMessages", dataMap);
                }

                // On error only the loading flag is cleared, so the next call can retry; nothing
                // is shown.
                public void onError(int code, String desc) {
                    historyLoading = false;
                }
            });
        }

    }

    /**
     * Switches audio between speaker and earpiece through the app components and swaps the three
     * button images to match. speakerOn starts as true.
     */
    public final void toggleSpeaker() {
        LogUtil.logError("______设置打开或者关闭麦克风______________", "_________11111_______" + this.speakerOn);
        if (this.speakerOn) {
            this.callActivity.getAppComponents().enableSpeaker(false);
            LogUtil.logError("______设置打开或者关闭麦克风______________", "_________听筒________");
            this.callActivity.getBinding().fourthButton.setBackgroundResource(R.drawable.yangshegnqiguanbi);
            this.callActivity.getBinding().iconSix.setImageResource(R.drawable.yangshegnqiguanbi);
            this.callActivity.getBinding().iconSeven.setImageResource(R.drawable.yinping_dakai);
            this.speakerOn = false;
        } else {
            this.callActivity.getAppComponents().enableSpeaker(true);
            this.speakerOn = true;
            LogUtil.logError("______设置打开或者关闭麦克风______________", "_________扬声器________");
            this.callActivity.getBinding().fourthButton.setBackgroundResource(R.drawable.yangshengqidakai);
            this.callActivity.getBinding().iconSix.setImageResource(R.drawable.yangshengqidakai);
            this.callActivity.getBinding().iconSeven.setImageResource(R.drawable.yinpin_guanbi);
        }

    }

    /**
     * Shows the offer behind the call with userId in the price bar.
     */
    public final void loadStartingPrice(String userId) {
        new PriceInfoTask(this, userId).execute();
    }

    /**
     * Creates the appointment for a call the caller starts with peerId.
     */
    public final void createAppointment(String langId, String peerId, String callDirection) {
        new AppointmentTask(this, langId, peerId, callDirection).execute();
    }

    /**
     * Looks up the next accepted appointment and reminds of it shortly before it begins.
     */
    public final void queryAppointment(String id) {
        new AppointmentFetchTask(this, id).execute();
    }

    /**
     * Opens the call session for langId and keeps it alive with heartbeats.
     */
    public final void startPolling(String langId, String userId, String paymentType) {
        // Arguments map in order to PollingTask's id, userId and token, so paymentType is sent as
        // token.
        new PollingTask(this, langId, userId, paymentType).execute();
    }

    /**
     * The dialog appears only if the server's reminder setting comes back as "0".
     */
    public final void showClassStartDialog() {
        new ClassStartDialogTask(this).execute();
    }

    /**
     * Reports the time of the session sessionId once a minute while the call runs.
     */
    public final void startCallTimer(String sessionId) {
        // Each call starts a new timer thread, and all of them share running and elapsedMinutes.
        new CallTimerThread(this, sessionId).start();
    }

    /**
     * stop() leaves the player needing prepare before it can play again, and it is not released
     * here.
     */
    public final void stopRing() {
        if (this.ringPlayer != null) {
            this.ringPlayer.stop();
        }

    }

    /**
     * Fills the peer's nickname into three text views. When an avatar is set, it passes the avatar
     * to the message adapter and loads it into both avatar images. It then adjusts the call-type
     * labels from NewCallActivity.videoCall.
     */
    public final void loadUserInfo(final String userId) {
        RxTask first = new RxTask() {
            public final void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberProfile(userId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            public final void onResult(Object result) {
                String body = (String) result;
                if (body == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(body);
                    String nickname = json.getString("nickname");
                    callActivity.getBinding().sectionText.setText(nickname);
                    callActivity.getBinding().footerText.setText(nickname);
                    callActivity.getBinding().hintText.setText(nickname);
                    String avatar = json.getString("avatar");
                    if (CommonUtils.isUsableString(avatar)) {
                        callActivity.messageAdapter.avatarUrl = avatar;
                        Integer.valueOf(98);
                        String imageUrl = MediaFiles.buildImageUrl(avatar);
                        Glide.with(callActivity).load(imageUrl).into(callActivity.getBinding().avatarImage);
                        Glide.with(callActivity).load(imageUrl).into(callActivity.getBinding().avatarOnlineImage);
                    }

                    // videoCall 0 shows the voice label and rightLayout, and hides leftLayout and
                    // three icons. 1 only sets the video label. Other values change nothing
                    // further.
                    if (NewCallActivity.videoCall == 0) {
                        callActivity.getBinding().countText.setText(R.string.voicecallschat);
                        callActivity.getBinding().rightLayout.setVisibility(View.VISIBLE);
                        callActivity.getBinding().leftLayout.setVisibility(View.GONE);
                        callActivity.getBinding().iconSix.setVisibility(View.GONE);
                        callActivity.getBinding().iconOne.setVisibility(View.GONE);
                        callActivity.getBinding().iconFour.setVisibility(View.GONE);
                        return;
                    }

                    if (NewCallActivity.videoCall == 1) {
                        callActivity.getBinding().countText.setText(R.string.Videocallchat);
                        return;
                    }
                    return;
                } catch (JSONException e2) {
                    return;
                }
            }
        };
        first.execute();
    }

    /**
     * Observer hook for MessageNotifier. It ignores messages from other conversations and hands
     * the rest to the activity as "showMessage". It pops up text, face and image messages while
     * the remote video is showing, toggles the unread badge from the conversation's unread count,
     * and marks the message read.
     */
    public final void update(Observable o, Object obj) {
        if (o instanceof MessageNotifier) {
            TIMMessage msg = (TIMMessage) obj;

            // A null message passes the conversation check, because only non-null messages are
            // compared by peer and type. Any NullPointerException in the body ends the update
            // silently, after the views already changed.
            try {
                // 检查会话是否匹配
                if (msg != null &&
                        (!msg.getConversation().getPeer().equals(this.conversation.getPeer()) ||
                                msg.getConversation().getType() != this.conversation.getType())) {
                    return;
                }

                ChatMessage message = ChatMessage.create(msg);
                // Messages that ChatMessage.create cannot wrap are skipped.
                if (msg != null && message == null) {
                    return;
                }

                Map data = new HashMap();
                data.put("message", message);
                this.callActivity.onResult("showMessage", data);

                // 通话画面可见时弹出消息提示
                if (this.callActivity.remoteVideoContainer.getVisibility() == View.VISIBLE) {
                    // Popups are shown only while the remote video container is VISIBLE.
                    LogUtil.logError("__aaaa______",
                            message.getMessage().getElement(0).getType().name() + "________" +
                                    message.desc + "____" +
                                    message.getSummary() + "____" +
                                    message.getMessage().getConversation().getUnreadMessageNum() + "____");

                    LogUtil.logError("_____getElement_________",
                            message.getMessage().getElement(0).getType().name().toString());

                    // Text and face messages go through postMessage as code 44556 with the
                    // ChatMessage, and images post code 4455 with a fixed string. Other types get
                    // no popup.
                    String elementType = message.getMessage().getElement(0).getType().name().toString();
                    if (elementType.equals("Text")) {
                        // 文本消息弹出提示
                        postMessage(message);
                    } else if (elementType.equals("Face")) {
                        postMessage(message);
                    } else if (elementType.equals("Image")) {
                        // 图片消息提示
                        String text = this.callActivity.getString(R.string.unsdsdssdfold);
                        Message handlerMsg = new Message();
                        handlerMsg.what = 4455;
                        handlerMsg.obj = text;
                        this.messageHandler.sendMessage(handlerMsg);
                    }
                }

                // 更新未读消息提示
                if (message.getMessage().getConversation().getUnreadMessageNum() > 0L) {
                    this.callActivity.findViewById(R.id.WeiduImage).setVisibility(View.VISIBLE);
                } else {
                    this.callActivity.findViewById(R.id.WeiduImage).setVisibility(View.GONE);
                }

                // 标记消息已读
                this.conversation.setReadMessage(message.getMessage(), new ReadMessageCallBack(this));
            } catch (NullPointerException e) {
                // 静默处理空指针异常
            }
        }

    }

    /**
     * Wraps the message as code 44556, so the popup is shown on messageHandler's thread.
     */
    private void postMessage(ChatMessage msg) {
        Message handler = new Message();
        handler.what = 44556;
        handler.obj = msg;
        messageHandler.sendMessage(handler);
    }

    /**
     * Shows the dialog_know_activity layout with message and an optional title, but only while
     * NewCallActivity.isAlive is set. An empty title is hidden with INVISIBLE, which keeps its
     * space, and the confirm button only dismisses the dialog.
     */
    public final void showDialog(String message, String title) {
        if (NewCallActivity.isAlive) {
            AlertDialog dialog = (new android.app.AlertDialog.Builder(callActivity, R.style.newdialgsss)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_know_activity);
            TextView textView = window.findViewById(R.id.dialogknow_context);
            textView.setText(message);
            if (CommonUtils.isUsableString(title)) {
                window.findViewById(R.id.dialogknow_titile).setVisibility(View.VISIBLE);
                TextView titleText = window.findViewById(R.id.dialogknow_titile);
                titleText.setText(title);
            } else {
                window.findViewById(R.id.dialogknow_titile).setVisibility(View.INVISIBLE);
            }

            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v3) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Calls endMmt for userId. Whatever the result, it then writes mant_show = "1" to the
     * user_info preferences if the activity's price parses as a positive integer.
     */
    public final void markUserInfoShown(final String userId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).endMmt(userId));
            }

            @Override
            public void onResult(Object data) {
                try {
                    // Example: a price of "45" sets the flag. "0" and "" do not, and neither does
                    // "4.5", which throws NumberFormatException and is only logged.
                    if (CommonUtils.isUsableString(callActivity.price) &&
                            Integer.parseInt(callActivity.price) > 0) {
                        PrefStore.open("user_info")
                                .put("mant_show", "1");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
