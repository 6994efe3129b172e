/*
 * Drives the group chat screen. loadMessages fetches the room's details, clears its notifications
 * and loads the most recent page of messages, then rebuilds the adapter and list wiring on the
 * activity. fetchMessages converts stored ChatMessage rows through toMessageItem, marking each one
 * read along the way. Text, voice and picture sends store each new message, read it back as an
 * adapter item, then insert it sorted and scroll to the end. deleteMessage reloads everything
 * through loadMessages once its handler gets the completion signal. Values reach each RxTask
 * through setParam before execute and are read back with getParam inside the task.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.UserProfile;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.notification.ChatRoomRepository;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.framework.api.bean.ChatMessage;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.adapter.MessageAdapter;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgScrollListener;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgLoadMoreListener;
import me.everything.android.ui.overscroll.OverScrollBounceEffectDecoratorBase;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public final class GroupMessagePresenter extends ActivityPresenter {

    /**
     * Static, so it is shared by every instance. Each loadMessages overwrites it and then uses it
     * as the title.
     */
    public static String groupName;
    public GrpMsgActivity activity;
    public String groupAvatar;
    public String groupId;
    public String groupIntro;

    /**
     * An empty groupId finishes the activity, but the presenter is still constructed and returned.
     */
    public GroupMessagePresenter(GrpMsgActivity grpMsgActivity, String groupId) {
        super(grpMsgActivity);
        this.activity = grpMsgActivity;
        this.groupId = groupId;
        if (TextUtils.isEmpty(this.groupId)) {
            this.activity.finish();
        }
    }

    /**
     * On any failure in work, onDone finishes the activity. On success, onSuccess replaces the
     * adapter outright, which lets deleteMessage call this again to reload the whole list.
     */
    public final void loadMessages() {
        new RxTask<Void>() {
            @Override
            public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                if (!StringUtil.isUsableString(GroupMessagePresenter.this.groupId)) {
                    GroupMessagePresenter.this.activity.finish();
                }
                SingletonCache.getInstance(ChatRoomRepository.class);
                // The room comes back as a UserProfile. Its avatarUrl, phone and email fields are
                // read as the group's avatar, intro and name.
                UserProfile fetchRoom = ChatRoomRepository.fetchRoom(Application.instance.getMemberId(), GroupMessagePresenter.this.groupId);
                GroupMessagePresenter.this.groupAvatar = fetchRoom.avatarUrl;
                GroupMessagePresenter.this.groupIntro = fetchRoom.phone;
                GroupMessagePresenter.groupName = fetchRoom.email;
                SingletonCache.getInstance(NotificationSender.class);
                NotificationSender.clearMsgCategory(fetchRoom.nickname);
                // A null fromId leaves the starting point of the fetch to listGroupMessages.
                setParam("msgs", GroupMessagePresenter.this.fetchMessages((Integer) null));
            }

            @Override
            public final void onSuccess() {
                List list = (List) getParam("msgs");
                // The static picture list is cleared and refilled in message order, so it matches
                // only the messages that were just loaded.
                GrpMsgActivity.pictureList.clear();
                for (int i = 0; i < list.size(); i++) {
                    GrpMsgActivity.addPictureToList((MessageAdapter.Message2) list.get(i));
                }
                GrpMsgActivity grpMsgActivity = GroupMessagePresenter.this.activity;
                // A new adapter is built on every load and given the view model as sender, plus
                // the activity's handler and the activity itself.
                grpMsgActivity.adapter = new MessageAdapter(list, grpMsgActivity);
                grpMsgActivity.adapter.sender = grpMsgActivity.getViewModel();
                grpMsgActivity.adapter.context = grpMsgActivity;
                grpMsgActivity.adapter.handler = grpMsgActivity.handler;
                grpMsgActivity.adapter.activity = grpMsgActivity;
                grpMsgActivity.getBinding().messageList.setAdapter(grpMsgActivity.adapter);
                grpMsgActivity.getBinding().messageList.setOnScrollListener(new GrpMsgScrollListener(grpMsgActivity));
                grpMsgActivity.getBinding().messageList.setSelection(130);
                // Only larger lists switch to always-scroll transcript mode and stack from the
                // bottom; shorter lists keep the default layout.
                if (grpMsgActivity.adapter.getCount() > 7) {
                    grpMsgActivity.getBinding().messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    grpMsgActivity.getBinding().messageList.setStackFromBottom(true);
                }
                grpMsgActivity.scrollToLastMessage();
                // Adds the over-scroll bounce around messageList. GrpMsgLoadMoreListener serves as
                // its adapter, with a forward drag ratio of 1.0 and the library's default back
                // ratio and decelerate factor.
                new VerticalOverScrollBounceEffectDecorator(new GrpMsgLoadMoreListener(grpMsgActivity, grpMsgActivity.getBinding().messageList), 1.0f, OverScrollBounceEffectDecoratorBase.DEFAULT_TOUCH_DRAG_MOVE_RATIO_BCK, OverScrollBounceEffectDecoratorBase.DEFAULT_DECELERATE_FACTOR);
                GroupMessagePresenter.this.activity.setTitleText(GroupMessagePresenter.groupName);
            }

            @Override
            public final void onDone(boolean success) {
                if (!success) {
                    GroupMessagePresenter.this.activity.finish();
                }
            }
        }.execute();
    }

    /**
     * Fetches up to 20 messages from cursor fromId and returns them in reverse order: [a, b, c]
     * becomes [c, b, a]. Every fetched message is marked read as a side effect. Each id is
     * unboxed, so a null id throws.
     */
    public final List<MessageAdapter.Message2> fetchMessages(Integer fromId) throws Exception {
        SingletonCache.getInstance(NotificationSender.class);
        List<ChatMessage> listGroupMessages = NotificationSender.listGroupMessages(this.groupId, fromId, 20, true);
        ArrayList arrayList = new ArrayList();
        for (int size = listGroupMessages.size() - 1; size >= 0; size--) {
            SingletonCache.getInstance(NotificationSender.class);
            // Marking happens before conversion. If marking any message throws, the whole fetch
            // fails and no list is returned.
            NotificationSender.markGroupMessageRead(this.groupId, listGroupMessages.get(size).id.intValue());
            arrayList.add(toMessageItem(listGroupMessages.get(size)));
        }
        return arrayList;
    }

    /**
     * Copies the eleven message fields across one for one, with no conversion, so null values pass
     * through unchanged.
     */
    static MessageAdapter.Message2 toMessageItem(ChatMessage chatMessage) {
        MessageAdapter.Message2 item = new MessageAdapter.Message2();
        item.id = chatMessage.id;
        item.mid = chatMessage.mid;
        item.name = chatMessage.name;
        item.avatar = chatMessage.avatar;
        item.readState = chatMessage.readState;
        item.time = chatMessage.time;
        item.direction = chatMessage.direction;
        item.content = chatMessage.content;
        item.status = chatMessage.status;
        item.type = chatMessage.type;
        item.updateTime = chatMessage.updateTime;
        return item;
    }

    /**
     * The stored message messageId is converted into an adapter item.
     */
    public static MessageAdapter.Message2 fetchMessageItem(Integer messageId) throws Exception {
        SingletonCache.getInstance(NotificationSender.class);
        return toMessageItem(NotificationSender.getGroupMessage(messageId));
    }

    /**
     * Deletes message messageId from this group. A null messageId throws when it is unboxed. When the handler
     * receives what == 1, the whole list is reloaded from the first page. An SQLException is only
     * printed.
     */
    public final void deleteMessage(Integer messageId) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so deleteMessage has
            // to be called on a thread that has one, such as the main thread.
            SingletonCache.getInstance(NotificationSender.class).deleteGroupMessage(messageId.intValue(), this.groupId, new Handler() {
                @Override
                public final void handleMessage(Message message) {
                    super.handleMessage(message);
                    if (message.what == 1) {
                        GroupMessagePresenter.this.loadMessages();
                    }
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text sends nothing. The message is stored first, then read back by id so the
     * inserted item carries its stored fields.
     */
    public final void sendTextMessage(String str, List<String> list) {
        if (!TextUtils.isEmpty(str)) {
            new RxTask<Void>() {
                @Override
                public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                    Integer messageId = SingletonCache.getInstance(NotificationSender.class).sendGroupText((String) getParam("id"), (String) getParam("message"));
                    setParam("msg", GroupMessagePresenter.fetchMessageItem(messageId));
                }

                @Override
                public final void onSuccess() {
                    GroupMessagePresenter.this.activity.insertMessageSorted((MessageAdapter.Message2) getParam("msg"));
                    GroupMessagePresenter.this.activity.scrollToLastMessage();
                }
            }.setParam("id", this.groupId).setParam("atIds", list).setParam("message", str).execute();
        }
    }

    public final void sendVoiceMessage(File file, long durationMs) {
        // Integer division truncates the duration. For example, 1999 ms becomes 1 second, and 999
        // ms becomes 0, so nothing is sent. A missing file is skipped as well.
        int i = (int) (durationMs / 1000);
        if (file.exists() && i > 0) {
            new RxTask<Void>() {
                @Override
                public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                    SingletonCache.getInstance(NotificationSender.class);
                    Integer messageId = NotificationSender.sendGroupVoice((String) getParam("id"), (File) getParam("voice"), (Integer) getParam("second"));
                    SingletonCache.getInstance(NotificationSender.class);
                    // This does the same work as fetchMessageItem, written inline.
                    setParam("msg", GroupMessagePresenter.toMessageItem(NotificationSender.getGroupMessage(messageId)));
                }

                @Override
                public final void onSuccess() {
                    MessageAdapter.Message2 item = (MessageAdapter.Message2) getParam("msg");
                    GroupMessagePresenter.this.activity.insertMessageSorted(item);
                    GroupMessagePresenter.this.activity.scrollToLastMessage();
                }
            }.setParam("id", this.groupId).setParam("voice", file).setParam("second", Integer.valueOf(i)).execute();
        }
    }

    /**
     * Compression runs on the calling thread, before the task starts. Paths that don't exist are
     * skipped. A null list, or a list with no existing files, sends nothing.
     */
    public final void sendImageMessages(List<String> list) {
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (String path : list) {
                File file = new File(path);
                if (file.exists()) {
                    // Each thumbnail sits in the member's image directory under thumb_ plus the
                    // source name. For example, /x/a.jpg becomes thumb_a.jpg. The thumbnail, not
                    // the original, is what gets sent.
                    File thumbFile = new File(StorageUtils.MediaDirs.imageDir(Application.instance.getMemberId()), "thumb_" + file.getName());
                    BitmapUtils.compressImage(file.getAbsolutePath(), thumbFile.getAbsolutePath());
                    arrayList.add(thumbFile);
                }
            }
            if (arrayList.size() != 0) {
                new RxTask<Void>() {
                    @Override
                    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                        List<File> list = (List) getParam("files");
                        String str = (String) getParam("id");
                        List arrayList = new ArrayList();
                        // Pictures are sent one at a time in list order, and each stored message
                        // is read back, so msgs keeps that same order.
                        for (File file : list) {
                            SingletonCache.getInstance(NotificationSender.class);
                            Integer messageId = NotificationSender.sendGroupPicture(str, file);
                            SingletonCache.getInstance(NotificationSender.class);
                            arrayList.add(GroupMessagePresenter.toMessageItem(NotificationSender.getGroupMessage(messageId)));
                        }
                        setParam("msgs", arrayList);
                    }

                    @Override
                    public final void onSuccess() {
                        // Each item is inserted sorted, and the list scrolls after every insert.
                        for (MessageAdapter.Message2 item : (List<MessageAdapter.Message2>) getParam("msgs")) {
                            GroupMessagePresenter.this.activity.insertMessageSorted(item);
                            GroupMessagePresenter.this.activity.scrollToLastMessage();
                        }
                    }
                }.setParam("id", this.groupId).setParam("files", arrayList).execute();
            }
        }
    }
}
