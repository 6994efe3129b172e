package com.garvira.talkeer.presentation.share;

import com.garvira.framework.singleton.InstanceCache;

/**
 * Singleton that sends share content and text to a group; the group share requests keep a
 * reference to it.
 */
public class ShareGroupPresenter extends  InstanceCache.Singleton {

  public final void sendInviteRequest(String groupId, String content) {
    new InviteRequest(this, groupId, content).execute();
  }

  public final void sendMessageRequest(String groupId, String content) {
    new MessageRequest(this, groupId, content).execute();
  }
}
