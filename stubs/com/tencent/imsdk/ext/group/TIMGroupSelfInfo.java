// Stand-in for the Tencent IM SDK (com.tencent.imsdk.ext.group): the logged-in user's membership
// of a group.
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {
    private final String user;
    private final String nameCard;

    public TIMGroupSelfInfo(String user, String nameCard) {
        this.user = user;
        this.nameCard = nameCard == null ? "" : nameCard;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }
}
