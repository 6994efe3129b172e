package com.garvira.talkeer.util;

import com.garvira.talkeer.Application;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Sets the launcher badge to the number of unread chat messages, summed over all conversations.
 * Chat screens call it when shown, since reading a chat lowers the count.
 */
public final class CountLoader {
   public static void load() {
      int unread = 0;
      for(TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
         unread += conversation.getUnreadMessageNum();
      }
      ShortcutBadger.applyCount(Application.appContext, unread);
   }
}
