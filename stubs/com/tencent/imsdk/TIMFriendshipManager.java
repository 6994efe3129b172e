// Stand-in for the Tencent IM SDK (com.tencent.imsdk): user profiles, kept in memory.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    /** Profile keys understood by modifySelfProfile. */
    static final String TAG_NICK = "Tag_Profile_IM_Nick";
    static final String TAG_IMAGE = "Tag_Profile_IM_Image";

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Sets the logged-in user's nickname and avatar from the values under the profile keys; other
     * keys are refused.
     */
    public void modifySelfProfile(HashMap<String, Object> values, TIMCallBack cb) {
        TIMManager im = TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user.isEmpty()) {
            im.reply(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (values == null) {
            im.reply(cb, TIMManager.ERR_INVALID_PARAMETERS, "no profile values");
            return;
        }
        for (String key : values.keySet()) {
            if (!TAG_NICK.equals(key) && !TAG_IMAGE.equals(key)) {
                im.reply(cb, TIMManager.ERR_INVALID_PARAMETERS, "unknown profile key " + key);
                return;
            }
        }
        synchronized (this) {
            TIMUserProfile p = profiles.get(user);
            if (p == null) {
                p = new TIMUserProfile(user);
                profiles.put(user, p);
            }
            if (values.containsKey(TAG_NICK)) {
                p.nickName = String.valueOf(values.get(TAG_NICK));
            }
            if (values.containsKey(TAG_IMAGE)) {
                p.faceUrl = String.valueOf(values.get(TAG_IMAGE));
            }
        }
        im.reply(cb, 0, "");
    }

    /** A snapshot of the user's profile; an empty one when the user never set it. */
    synchronized TIMUserProfile profileOf(String user) {
        TIMUserProfile p = profiles.get(user);
        TIMUserProfile copy = new TIMUserProfile(user);
        if (p != null) {
            copy.nickName = p.nickName;
            copy.faceUrl = p.faceUrl;
        }
        return copy;
    }
}
