/*
 * Drives the one-to-one chat screen: it loads the partner's profile and message history, sends
 * text, image and voice messages, and tracks the partner's block relation and last-seen time. Each
 * network or store step runs in an anonymous RxTask. Its work method produces data, and its
 * callbacks update the activity, with values passed between them under setParam/getParam keys such
 * as "msgs" and "msg". The public profile fields and blockRelation are shared mutable state that
 * the popup click listeners read. A background thread repeats loadLastSeen every 30 seconds while
 * polling is true.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.ChatMessage;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Chat presenter
 */
public final class M2mChatPresenter extends ActivityPresenter {
    /**
     * Partner profile fields, all written by loadConversation's work method and null before it
     * runs. The popup listeners copy them into intent extras.
     */
    public String nickname;
    public String avatar;
    public String displayName;
    /**
     * Used as share text and set to a string resource by RecommendClickListener the first time it
     * is found unusable.
     */
    String greetingMessage;
    /**
     * Loop condition of the last-seen thread. Set to false during a sleep, the thread still wakes,
     * does one more loadLastSeen, and only then exits.
     */
    public boolean polling = true;
    /**
     * Observable copy of the nickname. It is set inside work and read in onSuccess to set the
     * screen title.
     */
    public ObservableField<String> nicknameLive = new ObservableField<>();
    /**
     * Cached value of the server's "blockRelation" JSON field, 0 until a load succeeds.
     * ShieldClickListener treats only 1 as unblockable, and checkBlockRelation treats only 0 as
     * clear to proceed.
     */
    public int blockRelation = 0;
    public M2mMsgActivity activity;
    /**
     * Chat partner id; every server and notification-store call in this class is keyed by it.
     */
    public String memberId;

    public M2mChatPresenter(M2mMsgActivity activity, String memberId) {
        super(activity);
        this.activity = activity;
        this.memberId = memberId;
        // finish() only asks the activity to close; the constructor keeps going and still starts
        // the loads and the polling thread below.
        if (TextUtils.isEmpty(this.memberId)) {
            this.activity.finish();
        }
        // Both requests start at once and finish independently, so their results may arrive in
        // either order.
        loadBlockRelation();
        loadLastSeen();

        // The thread is not tied to the activity and ends only when polling becomes false. Each
        // pass sleeps 30 000 ms and then starts a fresh loadLastSeen task.
        new Thread(){
            @Override
            public void run() {
                super.run();
                while (polling){
                    try {
                        Thread.sleep(30*1000);
                        loadLastSeen();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on while polling is true.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Refreshes blockRelation without touching the UI. A failed result is emitted as null, which
     * onResult ignores, so the previous value stays.
     */
    public final void loadBlockRelation() {
        new RxTask<String>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getBlockRelation(memberId);
                // The result data is sent on as its string form and parsed back into JSON on the
                // result side.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onResult(String result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws JSONException when the key is missing or not an integer; that
                    // is logged and blockRelation keeps its old value.
                    blockRelation = json.getInt("blockRelation");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Fetches the partner's last-seen time and writes it into the title's time text.
     */
    public final void loadLastSeen(){
        new RxTask<String>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getLastSeen(memberId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onResult(String last) {
                // A usable string is parsed as epoch milliseconds and shown as HH:mm in the
                // device's default zone. For example, "3600000" shows as 01:00 when that zone is
                // UTC. A non-numeric string makes Long.parseLong throw inside onResult.
                if(CommonUtils.isUsableString(last)) {
                    Date lastDate = new Date(Long.parseLong(last.toString()));
                    String lastStr = "" + new SimpleDateFormat("HH:mm").format(lastDate);
                    // The customer-service account gets "--:--" even when a time is known, the
                    // same text a failed or unusable result gets.
                    if(!memberId.equals(NewdynamicActivity.customerServiceId)) {
                        activity.getBinding().titleTimeText.setText(lastStr);
                    }else{
                        activity.getBinding().titleTimeText.setText("--:--");
                    }
                }else {
                    activity.getBinding().titleTimeText.setText("--:--");
                }
            }
        }.execute();
    }



    /**
     * check block state
     */
    public final void checkBlockRelation(Handler handler) {
        // Re-fetches the block relation before an action. At 0 it posts message 98787 to the
        // caller's handler; any other value opens BlockDialogActivity with the relation as a
        // string "type" and the member id. A failed fetch or bad JSON does neither, so the handler
        // never hears back.
        new RxTask<String>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getBlockRelation(memberId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onResult(String result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // This also updates the cached field that ShieldClickListener reads.
                    blockRelation = json.getInt("blockRelation");
                    if (blockRelation == 0) {
                        handler.sendEmptyMessage(98787);
                    } else {
                        activity.startActivity(new Intent(activity, BlockDialogActivity.class)
                                .putExtra("type", "" + blockRelation)
                                .putExtra("id", memberId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Loads the partner's profile and the latest page of history, then draws avatar, title and
     * messages. On failure, onDone finishes the activity.
     */
    public final void loadConversation() {
        new RxTask<Void>() {

            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                // The interactor call's final argument is passed as true.
                Message2 message = memberInteractor.getConversationInfo(Application.instance.getContext(), memberId, true);
                // Message2 fields are reused here: receiver holds the display name,
                // content the nickname and sender the avatar key.
                displayName = message.receiver;
                nickname = message.content;
                avatar = message.sender;
                nicknameLive.set(message.content);
                // Notifications are cleared by message.title here, while DeleteConversationTask
                // clears by memberId.
                SingletonCache.getInstance(NotificationSender.class).clearMsgCategory(message.title);
                // loadHistory(null) passes no starting id; its adapter rows reach onSuccess
                // through the "msgs" param.
                setParam("msgs", loadHistory(null));
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onSuccess() {
                List<ChatAdapter.ChatMessage> msgList = (List<ChatAdapter.ChatMessage>)getParam("msgs");
                // The static image list is emptied first, so only pictures from this history load
                // are collected into it.
                M2mMsgActivity.imageMessages.clear();
                for (int i = 0; i < msgList.size(); i++) {
                    ChatAdapter.ChatMessage msg = msgList.get(i);
                    M2mMsgActivity.collectPicture(msg);
                }
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String url = MediaFiles.buildImageUrl(avatar);
                // When no usable URL can be built from the avatar key, the bundled default icon is
                // shown instead.
                if(CommonUtils.isUsableString(url)) {
                    Glide.with(activity).load(
                            url)
                            .into(activity.getBinding().profileImage);
                }else {
                    Glide.with(activity).load(
                            R.drawable.chan_icons)
                            .into(activity.getBinding().profileImage);
                }
                // The title comes from nicknameLive, set during work, and the history is handed
                // over only after the avatar load is started.
                activity.setTitleText(nicknameLive.get());
                activity.setHistory(msgList);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onDone(boolean success) {
                if (!success) {
                    // Failed to load, just exit
                    activity.finish();
                }
            }
        }.execute();
    }

    /**
     * Null or empty text is dropped before any task starts. Work sends the text, then reads the
     * stored message back by its returned id, and onSuccess appends it and scrolls.
     */
    public final void sendText(String message) {
        if (TextUtils.isEmpty(message))
            return;

        new RxTask<Void>() {
            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                Integer messageId = SingletonCache.getInstance(NotificationSender.class).sendC2cText((String)getParam("memberId"), (String)getParam("message"));
                setParam("msg", fetchChatItem(messageId));
            }

            @Override
            public void onSuccess() {
                ChatAdapter.ChatMessage msg = (ChatAdapter.ChatMessage)getParam("msg");
                activity.appendMessage(msg);
                activity.scrollToLastMessage();
            }

        }.setParam("memberId", memberId)
                .setParam("message", message)
                .execute();
    }

    /**
     * Deletes the given message through NotificationSender, which reports back on this handler. A
     * message with what == 1 reloads the whole conversation, and any other what is ignored.
     */
    public final void retryMessage(Integer messageId) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        loadConversation();
                    }
                }};

            // messageId is unboxed here, so a null id throws NullPointerException; an SQLException
            // from the delete is only logged.
            SingletonCache.getInstance(NotificationSender.class).deleteC2cMessage(messageId.intValue(), memberId, handler);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored. Compression runs on the calling thread before the task starts.
     */
    public final void sendImages(List<String> imageList) {
        if (imageList == null)
            return;
        List<File> fileList = new ArrayList<>();
        for (String imagePath : imageList) {
            File img = new File(imagePath);
            if (img.exists()) {

                // Each existing image is compressed into the current user's image directory under
                // a "thumb_" prefix, so a.jpg becomes thumb_a.jpg, and that compressed file is
                // what gets sent.
                File thumb = new File(StorageUtils.MediaDirs.imageDir(Application.instance.getMemberId()), "thumb_" + img.getName());
                BitmapUtils.compressImage(img.getAbsolutePath(), thumb.getAbsolutePath());

                fileList.add(thumb);
            }
        }
        // If no path pointed at an existing file, nothing is sent.
        if (fileList.size() == 0)
            return;

        new RxTask<Void>() {

            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                List<File> files = (List<File>)getParam("files");
                String memberId = (String)getParam("memberId");
                List<ChatAdapter.ChatMessage> msgList = new ArrayList<>();
                for (File img : files) {
                    // A failure on one file is logged and skipped, so the other files still go out
                    // and "msgs" holds only the ones that succeeded.
                    try {

                        LogUtil.log("_____2_______",img.getAbsolutePath()+"_______________________________"+img.length());
                        Integer messageId = SingletonCache.getInstance(NotificationSender.class).sendC2cPicture(memberId, img);
                        ChatMessage msg = SingletonCache.getInstance(NotificationSender.class).getChatMessage(messageId);
                        msgList.add(toChatItem(msg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setParam("msgs", msgList);
            }

            @Override
            public void onSuccess() {
                List<ChatAdapter.ChatMessage> msgList = (List<ChatAdapter.ChatMessage>)getParam("msgs");
                // Messages are appended in send order, with a scroll after each one.
                for (ChatAdapter.ChatMessage msg : msgList) {
                    activity.appendMessage(msg);
                    activity.scrollToLastMessage();
                }
            }

        }.setParam("memberId", memberId)
                .setParam("files", fileList)
                .execute();
    }

    public final void sendVoice(final File voiceFile, long second) {
        // values above 1000 are taken as milliseconds

        if(second > 1000){
            // Integer division drops the remainder, so 4500 becomes 4. Values of 1000 or less pass
            // through unchanged as seconds, so 900 stays 900.
            second = second / 1000;
        }

        int sec = (int)second;
        // A missing file, or a length of 0 or less after the conversion, is dropped silently with
        // no task started.
        if (!voiceFile.exists() || sec <= 0) {
            return;
        }

        new RxTask<Void>() {

            @Override
            public void work(Subscriber<? super Void> subscriber) throws Throwable {
                Integer messageId = SingletonCache.getInstance(NotificationSender.class)
                        .sendC2cVoice((String)getParam("memberId"), (File)getParam("voice"), (Integer)getParam("second"));
                ChatMessage msg = SingletonCache.getInstance(NotificationSender.class).getChatMessage(messageId);
                setParam("msg", toChatItem(msg));
            }

            @Override
            public void onSuccess() {
                // The progress indicator is hidden in onSuccess, before the sent voice message is
                // appended.
                activity.dismissProgress();
                ChatAdapter.ChatMessage msg = (ChatAdapter.ChatMessage)getParam("msg");
                activity.appendMessage(msg);
                activity.scrollToLastMessage();
            }

        }.setParam("memberId", memberId)
                .setParam("voice", voiceFile)
                .setParam("second", sec)
                .execute();
    }

    /**
     * Reads up to 20 stored messages for this partner, starting from fromId, and builds the
     * adapter rows in reverse of the store's order.
     */
    public final List<ChatAdapter.ChatMessage> loadHistory(Integer fromId) throws Exception {
        List<ChatMessage> msgList = SingletonCache.getInstance(NotificationSender.class).loadC2cMessages(memberId, fromId, 20, true);
        List<ChatAdapter.ChatMessage> adapterItems = new ArrayList<>();
        for (int i = msgList.size() - 1; i >= 0; i--) {
            adapterItems.add(toChatItem(msgList.get(i)));
        }
        return adapterItems;
    }

    /**
     * Copies a stored message into an adapter row field by field. The names change on the way: mid
     * becomes userId, type becomes messageType and updateTime becomes endTime.
     */
    static ChatAdapter.ChatMessage toChatItem(ChatMessage msg) {
        ChatAdapter.ChatMessage adapterItem = new ChatAdapter.ChatMessage();
        adapterItem.id = msg.id;
        adapterItem.userId = msg.mid;
        adapterItem.avatar = msg.avatar;
        adapterItem.readState = msg.readState;
        adapterItem.time = msg.time;
        adapterItem.direction = msg.direction;
        adapterItem.content = msg.content;
        adapterItem.status = msg.status;
        adapterItem.messageType = msg.type;
        adapterItem.endTime = msg.updateTime;
        return adapterItem;
    }

    /**
     * Looks up a stored message by id and converts it; sendText uses it right after sending.
     */
    public static ChatAdapter.ChatMessage fetchChatItem(Integer messageId) throws Exception {
        return toChatItem(SingletonCache.getInstance(NotificationSender.class).getChatMessage(messageId));
    }
}
