// Stand-in for the Tencent IM SDK (com.tencent.imsdk): group requests.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Reports the logged-in user's membership of the group, with the user's nickname as the name
     * card. The user must hold a conversation of the group.
     */
    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.reply(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!im.hasConversation(user, TIMConversationType.Group, groupId)) {
            im.reply(cb, 10007, "not a member of group " + groupId);
            return;
        }
        im.reply(cb, new TIMGroupSelfInfo(user, TIMFriendshipManager.getInstance().profileOf(user).getNickName()));
    }
}
