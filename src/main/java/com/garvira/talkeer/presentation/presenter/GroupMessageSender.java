/*
 * Static entry point that passes a group id and message text to the cached ImMessageSender
 * instance's sendMessage.
 */
package com.garvira.talkeer.presentation.presenter;

import com.garvira.framework.singleton.InstanceCache;
import com.garvira.talkeer.presentation.im.ImMessageSender;

/**
 * Group chat message sender.
 */
public class GroupMessageSender extends InstanceCache.Singleton {
  public static void sendGroupMessage(final String groupId, final String message) {
    final ImMessageSender sender = InstanceCache.getInstance(ImMessageSender.class);
    sender.sendMessage(groupId, message);
  }
}
