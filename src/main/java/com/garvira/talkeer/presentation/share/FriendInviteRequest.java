/*
 * Task that sends a share message to one user in a C2C conversation. It picks the message language
 * from the recipient data returned by MemberInteractor.getOtherDevices. When that call fails,
 * nothing is sent or dispatched.
 */
package com.garvira.talkeer.presentation.share;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.notification.NotificationSenderShareToFriendCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import org.json.JSONObject;

import rx.Subscriber;

public final class FriendInviteRequest extends RxTask<Void> {
  final ShareFriendPresenter presenter;
  final String userId;
  final String content;

  /**
   * The groupId argument is stored as userId and used as the C2C peer id.
   */
  public FriendInviteRequest(ShareFriendPresenter presenter, String groupId,String content) {
    this.presenter = presenter;
    this.userId = groupId;
    this.content = content;
  }

  @Override public void work(Subscriber<? super Void> subscriber) throws Throwable {
    NotificationSender api = SingletonCache.get(NotificationSender.class);
    String userId=this.userId;
    String content=this.content;
    ConnectionManager connManager = ConnectionManager.getInstance();
    TIMConversation conversation = connManager.getConversation(TIMConversationType.C2C, userId);
    NewTypeMessage message;
    MemberInteractor inter=SingletonCache.get(MemberInteractor.class);
    Result result=inter.getOtherDevices(userId);
    if (result.success){
    // A missing lang key makes getString throw a JSONException, which leaves work without sending
    // anything.
    JSONObject data=new JSONObject(result.data.toString());
      // the message language follows the recipient's language
      if (data.getString("lang").equals("zh")){
         message = new NewTypeMessage(Constants.ContentType.share.name(), content,"zh");
      }else {
         // Any lang other than exactly "zh", such as "zh-TW" or "fr", selects "en".
         message = new NewTypeMessage(Constants.ContentType.share.name(), content,"en");
      }
    // The outcome of the send goes to a NotificationSenderShareToFriendCallback built on the
    // cached NotificationSender.
    conversation.sendMessage(message.getMessage(), new NotificationSenderShareToFriendCallback(api));
    // Dispatch runs right after sendMessage is called, without waiting for the
    // NotificationSenderShareToFriendCallback callback.
    MessageNotifier.getInstance().dispatchMessage(message.getMessage());
    }
  }
}
