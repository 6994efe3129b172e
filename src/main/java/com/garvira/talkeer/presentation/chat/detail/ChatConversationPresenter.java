package com.garvira.talkeer.presentation.chat.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserLearningActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserTablearActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for one chat screen, either a one-to-one (C2C) chat or a group chat. It loads the
 * header, pages messages in from the IM SDK, and, as an Observer of MessageNotifier, adds each new
 * message for this conversation to the list.
 */
public final class ChatConversationPresenter extends ActivityPresenter implements Observer {
    /**
     * These three fields are static, so they hold the values of the most recently created
     * presenter; a chat that comes back on top sets peerId and peerNickname to its own again. The
     * popup listeners read peerId and peerNickname when clicked, not when the popup is built.
     */
    public static String peerNickname = "";
    public static List<String> imageUrls = new ArrayList<>();
    public static String peerId = "";
    /** This chat's peerNickname, which it sets again when it comes back on top. */
    public String peerName = "";
    public String groupName;
    public String groupAvatar;
    String recommendText;
    boolean loadingMessages = false;
    public ChatActivity chatActivity;

    private TIMConversation conversation;
    public int blockRelation = 0;

    public int unreadCount = 0;

    /**
     * 构造方法
     */
    public ChatConversationPresenter(ChatActivity activity, TIMConversationType type, String id) {
        super(activity);
        chatActivity = activity;

        conversation = ConnectionManager.getInstance().getConversation(type, id);
        Log.e("_______loadInitData______", "___________1_________");

        // Set synchronously, before the async lookup starts, so loadBlockRelation,
        // checkBlockStatus and checkPeerValid use this chat's id even before the header has
        // loaded.
        peerId = id;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Message2 d2;
                // Both lookups return a Message2 used the same way: content holds the display name
                // and sender holds the avatar path that is passed to MediaFiles.buildImageUrl.
                if (type.equals(TIMConversationType.Group)) {
                    d2 = SingletonCache.getInstance(MemberInteractor.class).getGroupInfo(Application.instance2.getMemberId(), id);
                } else {
                    d2 = SingletonCache.getInstance(MemberInteractor.class).getMemberSummary(Application.instance2.getMemberId(), id, true);
                }
                subscriber.onNext(d2);
            }

            @Override
            public void onResult(Object data) {
                final Message2 d1 = (Message2) data;
                Log.e("_______loadInitData______", "___________2_________");
                if (type.equals(TIMConversationType.C2C)) {
                    String avatarUrl = MediaFiles.buildImageUrl(d1.sender);
                    chatActivity.peerAvatar = avatarUrl;
                    chatActivity.messageAdapter.avatarUrl =  chatActivity.peerAvatar;
                    // Glide throws IllegalArgumentException when the activity is already
                    // destroyed, which can happen because this runs after a network call. The
                    // avatar load is then skipped.
                    try {
                        Glide.with(chatActivity).load(avatarUrl).into(chatActivity.getBinding().photoImage);
                    } catch (IllegalArgumentException e) {
                    }
                    chatActivity.getBinding().photoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatActivity.startActivity(new Intent(chatActivity, IntroductionActivity.class).putExtra("id", id));
                        }
                    });
                    chatActivity.getBinding().voiceImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutInflater mLayoutInflater = (LayoutInflater) chatActivity.getSystemService(chatActivity.LAYOUT_INFLATER_SERVICE);
                            View view = mLayoutInflater.inflate(R.layout.m2m_pupwindou_dialog_layout, null);
                            final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
                            window.setBackgroundDrawable(new BitmapDrawable());
                            if (StringUtil.isUsableString(ChatActivity.peerAvatar)) {
                                Glide.with(chatActivity).load(ChatActivity.peerAvatar).into((ImageView) view.findViewById(R.id.image_iconss));
                            } else {
                                Glide.with(chatActivity).load(R.drawable.chan_icons).into((ImageView) view.findViewById(R.id.image_iconss));
                            }
                            view.findViewById(R.id.Profilepage).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    chatActivity.startActivity(new Intent(chatActivity, IntroductionActivity.class)
                                            .putExtra("id", peerId)
                                            .putExtra("nickname", peerNickname).putExtra("avatar", chatActivity.peerAvatar));
                                    window.dismiss();
                                }
                            });
                            view.findViewById(R.id.Tutoringlanguages).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chatActivity.startActivity(new Intent(chatActivity, UserTablearActivity.class)
                                            .putExtra("mid", peerId)
                                            .putExtra("nickname", peerNickname)
                                            .putExtra("avatar", chatActivity.peerAvatar));
                                    window.dismiss();
                                }
                            });
                            view.findViewById(R.id.Learninglanguages).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chatActivity.startActivity(new Intent(chatActivity, UserLearningActivity.class).putExtra("mid", peerId)
                                            .putExtra("nickname",peerNickname).putExtra("avatar", chatActivity.peerAvatar));
                                    window.dismiss();
                                }
                            });
                            view.findViewById(R.id.Timetable).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chatActivity.startActivity(new Intent(chatActivity, UserTableActivity.class).putExtra("mid", peerId)
                                            .putExtra("nickname", peerNickname).putExtra("avatar", chatActivity.peerAvatar));
                                    window.dismiss();
                                }
                            });
                            view.findViewById(R.id.Timetablefive).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StringUtil.isUsableString(recommendText)) {
                                        recommendText = chatActivity.getString(R.string.ATalkeermemberrecommendedyou);
                                    }
                                    if (StringUtil.isUsableString(ChatActivity.peerAvatar)) {
                                        chatActivity.shareContentWithImage(peerId, peerNickname, recommendText, chatActivity.peerAvatar, Constants.FeedType.member.name());
                                    } else {
                                        chatActivity.shareContent(peerId, peerNickname, recommendText, Constants.FeedType.member.name());
                                    }
                                    window.dismiss();
                                }
                            });

                            // The label and icon are picked when the popup opens. The click
                            // handler checks blockRelation again, so both follow the value last
                            // loaded from the server.
                            if (blockRelation == 1) {
                                ((ImageView) view.findViewById(R.id.m2m_pupwindow_dialog_img)).setImageResource(R.drawable.shielding_false);
                                ((TextView) view.findViewById(R.id.Timetablefive1)).setText(R.string.unblock);
                            } else {
                                ((ImageView) view.findViewById(R.id.m2m_pupwindow_dialog_img)).setImageResource(R.drawable.shielding_trues);
                                ((TextView) view.findViewById(R.id.Timetablefive1)).setText(R.string.shielding);
                            }
                            view.findViewById(R.id.Timetablefive1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (blockRelation == 1) {
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).unblockMember(peerId);
                                                subscriber.onNext("");
                                            }

                                            @Override
                                            public void onResult(Object data) {
                                                ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
                                                // Reload after unblocking so the next popup shows
                                                // the block entry again instead of unblock.
                                                loadBlockRelation();
                                            }
                                        }.execute();
                                    } else {
                                        chatActivity.startActivity(new Intent(chatActivity, ShieldingActivity.class).putExtra("id", peerId));
                                    }
                                    window.dismiss();
                                }
                            });
                            // The extra entry and its view appear only on API 21+. The activity
                            // handler handles what 994343 does.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                view.findViewById(R.id.essayontextcivity_view_five1_shielding).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.m2m_pupw_view).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.m2m_pupw_view).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        chatActivity.handler.sendEmptyMessage(994343);
                                        window.dismiss();
                                    }
                                });
                            }
                            window.setFocusable(true); //触摸和点击
                            window.showAsDropDown(v, 0, 0);
                        }
                    });
                    chatActivity.getBinding().micImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatActivity.startActivity(new Intent(chatActivity, UserTableActivity.class).putExtra("mid", id)
                                    .putExtra("nickname", d1.content).putExtra("avatar", d1.sender));
                        }
                    });
                    // Stored after the listeners above are set up. They read this static field
                    // only on click, so they get the name loaded here.
                    peerNickname = d1.content;
                    peerName = d1.content;
                    chatActivity.getBinding().statusText.setText(d1.content);
                    chatActivity.getBinding().voiceImage.setImageResource(R.drawable.my_more);
                    // 查询拉黑关系，已黑名单，已被拉黑，都不存在（0）
                    loadBlockRelation();

                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Result rt = SingletonCache.getInstance(MemberInteractor.class).getLastChatTime(id);
                            // A failed request passes null on, and onResult then shows "--:--" in
                            // place of a time.
                            subscriber.onNext(rt.success ? rt.data.toString() : null);
                        }
                        @Override
                        public void onResult(Object data) {
                            String values = (String) data;
                            if (StringUtil.isUsableString(values)){
                                // The value is epoch milliseconds. Only hour and minute are shown,
                                // in the device's time zone. Long.parseLong throws if the server
                                // sends anything non-numeric.
                                Date date = new Date(Long.parseLong(values.toString()));//转换Date输出格式
                                String d = "";
                                d +=  (new SimpleDateFormat("HH:mm").format(date));
                                chatActivity.getBinding().hintText.setText(d);
                            }else {
                                chatActivity.getBinding().hintText.setText("--:--");
                            }
                        }
                    }.execute();
                } else {
                    // 群聊
                    String avatarUrl = MediaFiles.buildImageUrl(d1.sender);
                    ChatActivity.peerAvatar = avatarUrl;
                    try {
                        Glide.with(chatActivity).load(avatarUrl).into(chatActivity.getBinding().photoImage);
                    } catch (IllegalArgumentException e) {
                    }

                    chatActivity.getBinding().photoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatActivity.startActivity(new Intent(chatActivity, GroupDataActivity.class).putExtra("id", id));

                        }
                    });
                    groupName = d1.content;
                    groupAvatar = d1.sender;
                    chatActivity.getBinding().statusText.setText(d1.content);
                    chatActivity.getBinding().hintText.setVisibility(View.GONE);

                    chatActivity.getBinding().voiceImage.setImageResource(R.drawable.group_icons);
                    chatActivity.getBinding().voiceImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatActivity.startActivity(new Intent(chatActivity, GroupDataActivity.class).putExtra("id", id));
                        }
                    });
                }
                // The first page is requested only after the header info arrives. A null start
                // means the newest messages.
                loadMessages(null);
            }
        }.execute();
    }

    /**
     * Rebuilds the static list from scratch on every call, in adapter order. Only the first
     * element of each message is checked, and only the Original-size URL of an image is collected.
     */
    public void collectImageUrls() {
        imageUrls.clear();
        List<ChatMessage> messages = chatActivity.messageAdapter.messages;
        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage item = messages.get(i);
                String type = item.getMessage().getElement(0).getType().name().toString();
                if (type.equals("Image")) {
                    TIMImageElem elem = (TIMImageElem) item.getMessage().getElement(0);
                    for (TIMImage image : elem.getImageList()) {
                        if (image.getType() == TIMImageType.Original) {
                            imageUrls.add(image.getUrl());
                        }
                    }
                }
            }
        }
    }

    public void checkPeerValid() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result rt = SingletonCache.getInstance(MemberInteractor.class).getGroupMsgTipList();
                subscriber.onNext(rt.success ? rt.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String response = (String) data;
                if (response == null) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // The chat closes when the tip list returned by the server has no key equal to
                    // the current peerId.
                    if (!responseJson.has(ChatConversationPresenter.peerId)) {
                        chatActivity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    public void loadMessages(ChatMessage startMessage) {
        Log.e("_______loadInitData______", "___________3_________" + conversation.getUnreadMessageNum());
        fetchMessages(startMessage);
    }

    private void fetchMessages(ChatMessage startMessage) {
        Log.e("_______loadInitData______", "___________3_________");
        // Cleared on both the success and error callbacks, so callers can use it to skip
        // overlapping page requests.
        loadingMessages = true;
        // Loads up to 15 messages older than startMessage, or the latest 15 when it is null.
        conversation.getMessage(15, startMessage == null ? null : startMessage.getMessage(), new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loadingMessages = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                Log.e("_______loadInitData______", "__________4_________");
                loadingMessages = false;
                Map data = new HashMap();
                List<ChatMessage> messages = new LinkedList<ChatMessage>();
                for (TIMMessage timMessage : timMessages) {
                    // Every fetched message is marked read, including ones skipped or deleted
                    // below.
                    markMessageRead(timMessage, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    ChatMessage message = ChatMessage.create(timMessage);
                    if (message != null) {
                        // Messages of type 21403656 are deleted locally and never added to the
                        // page.
                        if (message.getMessageType().toString().equals("21403656")) {
                            message.remove();
                            continue;
                        }
                        String customType = "" + message.getMessage().getElement(0).getType().name().toString();
                        Log.e("____kCustom_____", "" + customType + "______" + message.getMessage().getMsgId() + "_____" + message.isSelf() + "___________" + message.getMessageType() + "___" + message.getMessage().getConversation().getType().name());
                        if (customType.equals("Custom")) {
                            TIMCustomElem element2 = (TIMCustomElem) message.getMessage().getElement(0);
                            Log.e("____kCustom_____", "" + customType + "___ABC___" + message.getMessage().getMsgId() + "_____" + message.isSelf() + "___________" + (element2.getData() == null ? null : new String(element2.getData())));
                            if (element2.getData() != null) {
                                String custom = new String(element2.getData());
                                if (StringUtil.isUsableString(custom)) {
                                    JSONObject resJson = null;
                                    try {
                                        resJson = new JSONObject(custom);
                                        if (resJson.has("NewTypeMessageType")) {
                                            // For "convention" messages with status 7, 14 or 16,
                                            // this user's own copy is deleted and hidden, while
                                            // the peer's copy is still shown. Any other status is
                                            // shown.
                                            if (resJson.getString("NewTypeMessageType").equals("convention")) {
                                                boolean auto = true;
                                                String status = resJson.getString("status");
                                                if (status.equals("7")) {
                                                    auto = false;
                                                }
                                                if (status.equals("14")) {
                                                    auto = false;
                                                }
                                                if (status.equals("16")) {
                                                    auto = false;
                                                }
                                                if (!auto) {
                                                    if (message.isSelf()) {
                                                        message.remove();
                                                    } else {
                                                        // Each kept message goes in at index 0, so the page
                                                        // ends up in the reverse of the SDK's order.
                                                        messages.add(0, message);
                                                    }
                                                } else {
                                                    messages.add(0, message);
                                                }
                                            } else {
                                                messages.add(0, message);
                                            }
                                        } else {
                                            messages.add(0, message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        messages.add(0, message);
                                    }
                                } else {
                                    messages.add(0, message);
                                }
                            } else {
                                messages.add(0, message);
                            }
                        } else {
                            messages.add(0, message);
                        }
                    }
                }
                // The activity receives the page under the "showMessages" key. An empty list is
                // still delivered.
                data.put("messages", messages);
                Log.e("_______loadInitData______", "_________5_________");
                chatActivity.onResult("showMessages", data);
            }
        });
    }

    /**
     * Shows the name of group groupId as the title.
     */
    public static final class GroupNameTask extends RxTask<Message2> {
        final ChatConversationPresenter presenter;
        final String groupId;

        public GroupNameTask(ChatConversationPresenter presenter, String groupId) {
            this.presenter = presenter;
            this.groupId = groupId;
        }

        @Override
        public void work(Subscriber<? super Message2> subscriber) throws Throwable {
            subscriber.onNext(MemberInteractor.getGroupInfo(groupId));
        }

        @Override
        public void onResult(Message2 group) {
            if (group.code == 0) {
                presenter.groupName = group.name;
                presenter.chatActivity.getBinding().statusText.setText(group.name);
            }
        }
    }

    public void loadBlockRelation() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result rt = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(peerId);
                subscriber.onNext(rt.success ? rt.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String response = (String) data;
                if (response == null) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // On a failed request or malformed JSON, the previous blockRelation is kept.
                    blockRelation = responseJson.getInt("blockRelation");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    public void sendMessage(final ChatMessage message) {
        // The block relation is fetched from the server again before every send, instead of using
        // the cached field.
        checkBlockStatus(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 98787 must match the value checkBlockStatus posts when no block exists. No other
                // message starts a send.
                if (msg.what == 98787) {
                    Log.e("_____________", "_________开始发送__");
                    conversation.sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            // On both error and success a null message is dispatched. update lets
                            // a null argument through its conversation filter.
                            MessageNotifier.getInstance().dispatchMessage(null);
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            Log.e("_____________", "_________发送完成__");
                            MessageNotifier.getInstance().dispatchMessage(null);
                            new RefreshActiveTimeTask(ChatConversationPresenter.this, Application.instance2.getMemberId()).execute();
                        }
                    });
                    // The outgoing message is dispatched right away, before the SDK replies, so it
                    // appears in the list while still sending.
                    if (message != null) {
                        MessageNotifier.getInstance().dispatchMessage(message.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The handler gets 98787 only when blockRelation is 0. For any other value,
     * BlockDialogActivity opens with the relation code passed as a string under "type".
     */
    public void checkBlockStatus(Handler handler) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result rt = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(peerId);
                subscriber.onNext(rt.success ? rt.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String response = (String) data;
                if (response == null) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(response);
                    blockRelation = responseJson.getInt("blockRelation");
                    // 未拉黑时才发送，否则弹出拉黑提示
                    if (blockRelation == 0) {
                        handler.sendEmptyMessage(98787);
                    } else {
                        chatActivity.startActivity(new Intent(chatActivity, BlockDialogActivity.class)
                                .putExtra("type", "" + blockRelation).putExtra("id", peerId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Marks the conversation as read up to and including this message.
     */
    public void markMessageRead(TIMMessage message, TIMCallBack callBack) {
        conversation.setReadMessage(message, callBack);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications from any other Observable are ignored.
        if (o instanceof MessageNotifier) {
            try {
                TIMMessage timMessage = (TIMMessage) arg;
                // A message must match both the peer id and the conversation type, because a peer
                // id alone cannot tell a group from a C2C chat. A null message passes this check.
                if (conversation == null || timMessage != null && (!timMessage.getConversation().getPeer().equals(conversation.getPeer())
                        || timMessage.getConversation().getType() != conversation.getType())) {
                    return;
                }
                boolean show = true;
                ChatMessage message = ChatMessage.create(timMessage);
                if (message != null) {
                    // Type 21403656 is deleted here, but unlike a page load, the message still
                    // goes on to the checks below.
                    if (message.getMessageType().toString().equals("21403656")) {
                        message.remove();
                    }
                }
                markMessageRead(timMessage, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                if (message != null) {
                    // Call-related messages that carry UserAction, and messages carrying
                    // MsgDeleteMark, are removed from local storage and never shown.
                    String mc = new String(message.getMessage().getCustomStr());
                    if (StringUtil.isUsableString(mc)) {
                        try {
                            JSONObject dataJson = new JSONObject(mc);
                            if (dataJson.has("CallType")) {
                                if (dataJson.has("UserAction")) {
                                    show = false;
                                    timMessage.remove();
                                }
                            } else if (dataJson.has("MsgDeleteMark")) {
                                show = false;
                                timMessage.remove();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Also stops when the SDK message could not be turned into a ChatMessage.
                if (!show || timMessage != null && message == null) {
                    return;
                }
                Map d = new HashMap();
                d.put("message", message);
                chatActivity.onResult("showMessage", d);

                // The badge counts up only when more than 2 rows sit below the last visible one.
                // For example, with 20 rows, a last visible position of 17 gives 3 and counts as
                // unread, while 18 gives 2 and counts as at the bottom, which clears the badge.
                if ((chatActivity.getBinding().messageList.getCount()
                        - chatActivity.getBinding().messageList.getLastVisiblePosition() > 2)) {
                    unreadCount++;
                    if (unreadCount == 0) {
                        chatActivity.getBinding().timeText.setVisibility(View.GONE);
                    } else {
                        chatActivity.getBinding().timeText.setVisibility(View.VISIBLE);
                        chatActivity.getBinding().timeText.setText("" + unreadCount);
                        chatActivity.getBinding().timeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the badge resets the count and scrolls to the last row.
                                unreadCount = 0;
                                Log.e("______listView.setSelection____________", "______底部____2______");

                                chatActivity.listView.setSelection(chatActivity.listView.getCount() - 1);
                            }
                        });
                    }
                    Log.e("___________chatActivity_____________", "______中间__________");

                } else {
                    chatActivity.getBinding().timeText.setVisibility(View.GONE);
                    unreadCount = 0;
                    Log.e("__________chatActivity______________", "______底部__________");

                }
                // Messages this user sends always clear the badge and scroll to the bottom, even
                // when the list was scrolled up.
                if (message != null && message.isSelf()) {
                    unreadCount = 0;
                    chatActivity.getBinding().timeText.setVisibility(View.GONE);
                    Log.e("______listView.setSelection____________", "______底部____1______");

                    chatActivity.listView.setSelection(chatActivity.listView.getCount() - 1);
                }
            } catch (NullPointerException npe) {

            }
        }
    }
}
