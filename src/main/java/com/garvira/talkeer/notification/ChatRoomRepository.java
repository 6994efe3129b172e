/*
 * Keeps the member's local PChatRoom table in step with the server's group base data. syncRoom
 * always fetches from the server and then updates or inserts the row for a cid. fetchRoom reads
 * the local row first and calls the server only when the row is missing or its operation time is
 * more than an hour old. Both methods write through the member database helper for userId.
 * fetchRoom returns the row packed into a UserProfile.
 */
package com.garvira.talkeer.notification;

import com.garvira.framework.api.SingletonCache.Singleton;
import com.garvira.framework.api.bean.UserProfile;
import com.garvira.framework.data.DatabaseManager;
import com.garvira.framework.data.member.model.PChatRoom;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.GroupApi;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomRepository implements Singleton {


    /**
     * Fetches the group first, then looks up the local row by cid, so whichever branch runs copies
     * the server state as of this call.
     */
    public static void syncRoom(String userId, String cid) throws Exception {
        Result<JSONObject> result = ApiManager.getInstance().getApi(GroupApi.class).getGroupBase(cid);
        List<PChatRoom> existedGroup = DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).queryForEq("cid", cid);

        if (existedGroup.size() > 0) {
            PChatRoom group = existedGroup.get(0);
            group.setAvatar(result.data.optString("avatar"));
            group.setName((result.data.optString("name")));
            group.setSummary(result.data.optString("summary"));
            group.setLangId(result.data.optString("langId"));
            // Stamping opertime marks the row fresh, so fetchRoom skips the server call for the
            // next hour.
            group.setOpertime(new Date());
            DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).update(group);
        } else {
            PChatRoom group = new PChatRoom();

            // The stored cid comes from the server's id field, not from the cid argument, so later
            // lookups by cid find this row only when the two are equal.
            group.setCid(result.data.optString("id"));
            group.setLinkid(result.data.optString("groupId"));
            group.setAvatar(result.data.optString("avatar"));
            group.setName((result.data.optString("name")));
            group.setSummary(result.data.optString("summary"));
            group.setLangId(result.data.optString("langId"));
            group.setCreateTime(new Date());
            // A new row starts with equal create and operation times.
            group.setOpertime(group.getCreateTime());

            DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).create(group);
        }
    }


    /**
     * Returns the stored row whose cid column matches srcUserId, refreshing it or creating it from
     * the server as needed.
     */
    public static UserProfile fetchRoom(String userId, String srcUserId) throws Exception {
        List<PChatRoom> existedUser = DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).queryForEq("cid", srcUserId);

        if (existedUser.size() > 0) {
            PChatRoom group = existedUser.get(0);
            //syn with remote
            if (DateUtil.isOlderThanOneHour(group.getOpertime())) {
                // Reached only for a row whose opertime is more than an hour old. If the result is
                // unsuccessful, the stale row is kept unchanged and returned.
                Result<JSONObject> result = ApiManager.getInstance().getApi(GroupApi.class).getGroupBase(srcUserId);
                if (result.success) {
                    group.setAvatar(result.data.optString("avatar"));
                    group.setName((result.data.optString("name")));
                    group.setSummary(result.data.optString("summary"));
                    group.setLangId(result.data.optString("langId"));
                    group.setOpertime(new Date());
                    DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).update(group);
                }
            }
        } else {
            Result<JSONObject> result = ApiManager.getInstance().getApi(GroupApi.class).getGroupBase(srcUserId);

            if (result.success) {
                PChatRoom group = new PChatRoom();

                group.setCid(result.data.optString("id"));
                group.setLinkid(result.data.optString("groupId"));
                group.setAvatar(result.data.optString("avatar"));
                group.setName((result.data.optString("name")));
                group.setSummary(result.data.optString("summary"));
                group.setLangId(result.data.optString("langId"));
                group.setCreateTime(new Date());
                group.setOpertime(group.getCreateTime());

                DatabaseManager.getMemberHelper(userId).getEntityDao(PChatRoom.class).create(group);
                // Appending the new row lets the shared get(0) below return it just like a row
                // found locally.
                existedUser.add(group);
            }
        }

        // Both branches meet here on the first matching row.
        PChatRoom group = existedUser.get(0);
        // Room fields go into profile slots by position, not meaning: row id in userId, cid in
        // nickname, linkid in avatarUrl, name in email, avatar in phone, summary in signature and
        // langId in country. Callers must read them back through this same mapping.
        UserProfile retProfile = new UserProfile();
        retProfile.userId = group.getId();
        retProfile.nickname = group.getCid();
        retProfile.avatarUrl = group.getLinkid();
        retProfile.email = group.getName();
        retProfile.phone = group.getAvatar();
        retProfile.signature = group.getSummary();
        retProfile.country = group.getLangId();
        return retProfile;
    }

}
