/*
 * Runs the in-call screen of a voice or video call, with a chat list for the peer beside the call
 * controls. onCreateView binds a LessonPresenter and a ChatMessageAdapter over receivedMessages,
 * and incoming broadcasts, history loads and insertMessage all feed that list. Picture messages
 * are also collected into the static pictureMessages. CallTimerThread drives minuteCount,
 * elapsedTicks and uiHandler while isCalling holds, and LanguageInfoTask fills pendingUserId.
 * onDestroy clears the call flags, may open the evaluation screen, and ends the session through
 * MemberInteractor.endMmt.
 */
package com.garvira.talkeer.presentation.view.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.CallInterfaceBinding;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.chat.LessonPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ChatEndEvaluationActivity;
import com.garvira.talkeer.im.activity.CallAcceptActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatMessageAdapter;
import com.garvira.talkeer.voip.CallStateHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class AudioCallFragment extends BaseBindingFragment<LessonPresenter, CallInterfaceBinding> {
    /**
     * CallTimerThread increments this once per loop pass and compares it against
     * VoIPCallActivity.callStatus.
     */
    int elapsedTicks;
    /**
     * Call minutes counted by CallTimerThread; onDestroy opens the evaluation screen only once
     * this reaches 3.
     */
    int minuteCount;
    /**
     * Static, so every instance of this fragment shares it; each entry holds a picture's "uri", an
     * empty "likeCount" and its message id.
     */
    public static List<HashMap<String, Object>> pictureMessages = new ArrayList<>();
    public EmotionFragment callHelper;
    public VoIPCallActivity callActivity;
    public ChatMessageAdapter messageAdapter;
    /**
     * Receives the what codes sent from CallTimerThread's loop.
     */
    Handler uiHandler;
    /**
     * LanguageInfoTask sets this from the "id" in the language info; CallTimerThread reports call
     * time for it, and onDestroy falls back to it when languageId is unusable.
     */
    public String pendingUserId;
    /**
     * Loop condition of CallTimerThread's worker; onDestroy sets it false, which stops that loop
     * at its next check.
     */
    public boolean isCalling;
    /**
     * Backing list of messageAdapter, so a new row appears by adding here and then calling
     * notifyDataSetChanged.
     */
    List<ChatMessageAdapter.ChatMessage> receivedMessages = new ArrayList<>();

    @Override
    public final void handleBroadcast(String eventName, Serializable data) {
        // Acts only on received m2m messages whose memberId matches the presenter's member; other
        // events and senders are ignored.
        if (Constants.EventType.receiveMsg.name().equals(eventName)) {
            java.util.HashMap<String, Object> params = (java.util.HashMap<String, Object>) data;
            String targetType = (String) params.get("category");
            if (Constants.GroupType.m2m.name().equals(targetType)) {
                String otherUserId = (String) params.get("memberId");
                if (this.getViewModel().memberId.equals(otherUserId)) {
                    Integer messageId = (Integer) params.get("msgId");
                    (new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber)
                                throws Throwable {
                            Integer msgid = (Integer) this.getParam("");
                            NotificationSender sender = SingletonCache
                                    .getInstance(NotificationSender.class);
                            this.setParam("", AudioCallFragment.toMessageItem(sender
                                    .getChatMessage(msgid)));
                        }

                        @Override
                        public void onSuccess() {
                            ChatMessageAdapter.ChatMessage newMsg = (ChatMessageAdapter.ChatMessage) this.getParam(
                                    "");
                            AudioCallFragment.addPictureToList(newMsg);
                            // Appended at the end rather than through insertMessage, so no id
                            // ordering or duplicate check applies here.
                            AudioCallFragment.this.receivedMessages.add(newMsg);
                            AudioCallFragment.this.messageAdapter.notifyDataSetChanged();
                            AudioCallFragment.this.scrollToBottom();
                        }
                    }).setParam("", messageId).execute();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: the host must be a VoIPCallActivity, or this cast throws.
        this.callActivity = (VoIPCallActivity) this.getContext();
        this.viewModel = new LessonPresenter(this, this.callActivity.callSessionId);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.audio, null, false);
        this.getBinding().setViewModel(this.getViewModel());
        this.messageAdapter = new ChatMessageAdapter(this.getContext(), this.receivedMessages);
        this.getBinding().messageList.setAdapter(this.messageAdapter);
        // onDestroy resets this to false.
        VoIPCallFragment.callActive = true;
        this.callHelper = new EmotionFragment();
        // Video calls show the hide-tip and call buttons and hide the end-call button; audio calls
        // get the reverse.
        if (this.callActivity.isVideoCall) {
            this.getBinding().hideTipButton.setVisibility(View.VISIBLE);
            this.getBinding().callButton.setVisibility(View.VISIBLE);
            this.getBinding().endCallButton.setVisibility(View.GONE);
        } else {
            this.getBinding().hideTipButton.setVisibility(View.GONE);
            this.getBinding().callButton.setVisibility(View.GONE);
            this.getBinding().endCallButton.setVisibility(View.VISIBLE);
        }
        // Clears any earlier call state before preparing it for this call.
        CallStateHelper.clearCallState();
        CallStateHelper.prepare();
        // Initial control state: not muted, speaker on.
        this.getBinding().muteIcon.setSelected(false);

        this.getBinding().speakerButton.setSelected(true);

        return this.getBinding().getRoot();
    }

    @SuppressWarnings("unchecked")
    public final List<ChatMessageAdapter.ChatMessage> loadMessages() {
        // The MAX_VALUE count asks for the whole stored history with the member.
        List list = null;
        try {
            NotificationSender sender = SingletonCache
                    .getInstance(NotificationSender.class);
            list = sender.loadC2cMessages(this.getViewModel().memberId, null,
                    Integer.valueOf(Integer.MAX_VALUE), Boolean.TRUE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<ChatMessageAdapter.ChatMessage> messageList = new ArrayList<>();
        // Walks the stored list from its last element to its first, so the result is in the
        // reverse of the order loadC2cMessages returns.
        for (int i = list.size() - 1; i >= 0; --i) {
            messageList.add(
                    AudioCallFragment.toMessageItem((com.garvira.framework.api.bean.ChatMessage) list
                            .get(i)));
        }

        return messageList;
    }

    /**
     * Copies the stored message field by field. The names differ on the two sides (avatar goes to
     * receiver, readState to localPath, direction to groupId), so adapter code reads those values
     * under its own names.
     */
    static ChatMessageAdapter.ChatMessage toMessageItem(
            com.garvira.framework.api.bean.ChatMessage message) {
        ChatMessageAdapter.ChatMessage result = new ChatMessageAdapter.ChatMessage();
        result.messageId = message.id;
        result.sender = message.mid;
        result.receiver = message.avatar;
        result.localPath = message.readState;
        result.createTime = message.time;
        result.groupId = message.direction;
        result.contentJson = message.content;
        result.status = message.status;
        result.msgType = message.type;
        result.updateTime = message.updateTime;
        return result;
    }

    public static void addPictureToList(ChatMessageAdapter.ChatMessage messageItem) {
        // Only "picture" messages are collected; others pass through unchanged.
        if (messageItem.msgType.equals("picture")) {
            java.util.HashMap<String, Object> itemHashMap = new java.util.HashMap<>();

            try {
                JSONObject jsonObj = new JSONObject(messageItem.contentJson.toString());
                itemHashMap.put("uri", jsonObj.getString("url"));
                itemHashMap.put("likeCount", "");
            } catch (JSONException ex) {
            }

            // If the content fails to parse, the entry is still added, holding only the message
            // id.
            itemHashMap.put("", messageItem.messageId);
            AudioCallFragment.pictureMessages.add(itemHashMap);
        }

    }

    public final void scrollToBottom() {
        // Bound to the calling thread's looper, so the selection below runs on that thread; the
        // caller must be a thread with a looper, such as the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 11:
                        // Guards the empty list, where count - 1 would be -1.
                        if (AudioCallFragment.this.messageAdapter.getCount() > 0) {
                            AudioCallFragment.this.getBinding().messageList.setSelection(
                                    AudioCallFragment.this.messageAdapter.getCount() - 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        (new Thread() {
            @Override
            public void run() {
                try {
                    // The last row is selected 650 ms after the call, not at once.
                    Thread.sleep(650);
                    handler.sendEmptyMessage(11);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    public final void dismissLoading() {
        // Delegates to the base class's openImagePicker with false.
        super.openImagePicker(false);
    }

    @Override
    public final void onResult(String type, Map data) {
        // Only picture results are handled here; any other type goes to the base class.
        if ("picture".equals(type)) {
            ArrayList<String> imageLists = (ArrayList<String>) data.get("files");

            for (String imageurl : imageLists) {
                // Paths that do not exist on disk are skipped; each existing one is uploaded on
                // its own in a one-element list.
                if ((new File(imageurl)).exists()) {
                    List<String> paths = new ArrayList<>();
                    paths.add(imageurl);
                    this.getViewModel().uploadImages(paths);
                    paths.clear();
                }
            }

        } else {
            super.onResult(type, data);
        }
    }

    public final void insertMessage(ChatMessageAdapter.ChatMessage message) {
        // Does nothing until onCreateView has built the adapter.
        if (this.messageAdapter != null) {
            addPictureToList(message);
            ChatMessageAdapter adapter = this.messageAdapter;
            // Keep the list ordered by message id; an existing message is only replaced by a newer update
            if (adapter.messages.size() != 0 && message.messageId.intValue() <= adapter.messages
                    .get(adapter.messages.size() - 1).messageId.intValue()) {
                // Example with ids [3, 5, 8]: inserting 6 scans down from 8, stops at 5 and adds
                // at index 2, giving [3, 5, 6, 8]. A second 5 replaces the old one only if its
                // updateTime is later; otherwise it is dropped.
                for (int i = adapter.messages.size() - 1; i >= 0; i--) {
                    int currentId = adapter.messages.get(i).messageId;
                    if (message.messageId.intValue() >= currentId) {
                        if (message.messageId.intValue() == currentId) {
                            if (adapter.messages.get(i).updateTime.getTime() < message.updateTime.getTime()) {
                                adapter.messages.set(i, message);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        adapter.messages.add(i + 1, message);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Reached when the new id is smaller than every id in the list; the message is not
                // added.
                return;
            }
            // Reached with an empty list, or with an id larger than the last one: the message is
            // appended.
            adapter.messages.add(message);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VoIPCallFragment.callActive = false;
        M2mMsgActivity.needsRefresh = true;
        isCalling = false;

        // The evaluation screen opens only after at least 3 counted minutes, and only when a
        // usable languageId is present.
        if (minuteCount >= 3 && StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            Intent intent = new Intent(callActivity, ChatEndEvaluationActivity.class);
            intent.putExtra("user_name", getViewModel().userName);
            intent.putExtra("user_id", getViewModel().memberId);
            intent.putExtra("", CallAcceptActivity.languageId);
            startActivity(intent);
        }
        // The session is ended for languageId when that is usable, else for pendingUserId; with
        // neither, nothing is sent.
        if (StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            loadUserPrice(CallAcceptActivity.languageId);
        } else if (StringUtil.isUsableString(pendingUserId)) {
            loadUserPrice(pendingUserId);
        }
    }

    private void loadUserPrice(final String sharedValue) {
        // Calls endMmt in the background; its result clears the shared languageId, so a later call
        // does not reuse it.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).endMmt(sharedValue));
            }

            @Override
            public void onResult(Object ob) {
                CallAcceptActivity.languageId = "";
            }
        }.execute();
    }
}
