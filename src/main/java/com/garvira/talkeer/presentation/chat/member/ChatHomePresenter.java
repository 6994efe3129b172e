/*
 * Loads pages of chat groups into the activity's list and refreshes the shared maximum group
 * count. loadGroups first starts loadMaxGroupCount, which writes MainPresenter.maxGroupCount on
 * its own. It then requests page activity.pageIndex with size activity.pageCount, filtered by the
 * static ChatHomeActivity.subtitleName and keyword. The page number in the response becomes the
 * new pageIndex. Page 1 replaces activity.chatList and re-attaches the adapter, while later pages
 * append to it. After each response the empty-state layout is shown or hidden, and the adapter is
 * notified.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.base.MainPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ChatHomePresenter extends ActivityPresenter {

    public ChatHomeActivity activity;
    /**
     * Becomes true in loadGroups whenever the subtitle or the keyword is usable; loadGroups only
     * ever sets it to true.
     */
    public boolean filtered = false;
    public int pendingPage = -1;

    public ChatHomePresenter(ChatHomeActivity chatHomeActivity) {
        super(chatHomeActivity);
        this.activity = chatHomeActivity;
    }

    /**
     * Fetches the chatroom limit and stores it in the static MainPresenter.maxGroupCount. A failed
     * request emits null, which StringUtil.isUsableString rejects, so the previous value stays.
     * Data that isn't numeric makes Integer.parseInt throw NumberFormatException.
     */
    private void loadMaxGroupCount() {
        new RxTask() {
            @Override
            public final void onResult(Object result) {
                String str = (String) result;
                if (StringUtil.isUsableString(str)) {
                    MainPresenter.maxGroupCount = Integer.parseInt(str);
                    LogUtil.logError("_____maxgroupcount______", "___________" + MainPresenter.maxGroupCount);
                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result chatroomMaxLimit = MemberInteractor.getChatroomMaxLimit();
                // Failure becomes null so that onResult has a single case to check.
                subscriber.onNext(chatroomMaxLimit.success ? chatroomMaxLimit.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Each call asks for whichever page activity.pageIndex holds at that moment, so the caller
     * sets pageIndex before calling, for example to 1 for a refresh or to the next page for
     * load-more.
     */
    public final void loadGroups() {
        loadMaxGroupCount();
        new RxTask() {
            @Override
            public final void onResult(Object o) {
                String str = (String) o;
                HashMap<String, Object> hashMap;
                // Load-more is re-enabled before the null check, so a failed request still leaves
                // paging usable.
                ChatHomePresenter.this.activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                if (str == null) {
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    JSONArray jSONArray = jSONObject.getJSONArray("datas");
                    // The server's pageNo overwrites pageIndex. For example, if page 3 is
                    // requested and pageNo 3 comes back, the groups are appended. If pageNo 1
                    // comes back, the list is cleared first.
                    ChatHomePresenter.this.activity.pageIndex = jSONObject.getInt("pageNo");
                    if (ChatHomePresenter.this.activity.pageIndex == 1) {
                        ChatHomePresenter.this.activity.chatList.clear();
                    }
                    // A group with a missing key throws and ends the loop. Groups already added
                    // stay, and the placeholder and the list below are still updated.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        hashMap = new HashMap<>();
                        JSONObject groupJson = jSONArray.getJSONObject(i);
                        hashMap.put("count", groupJson.getString("count"));
                        hashMap.put("avatar", groupJson.getString("faceUrl"));
                        hashMap.put("id", groupJson.getString("id"));
                        hashMap.put("joinFlag", Boolean.valueOf(groupJson.getBoolean("joinFlag")));
                        hashMap.put("name", groupJson.getString("name"));
                        ChatHomePresenter.this.activity.chatList.add(hashMap);
                    }
                    // The adapter is attached again only for the first page; appended pages rely
                    // on the notifyDataSetChanged call below.
                    if (ChatHomePresenter.this.activity.pageIndex == 1) {
                        ChatHomePresenter.this.activity.getBinding().recyclerView.setAdapter(ChatHomePresenter.this.activity.adapter);
                    }
                } catch (JSONException e) {
                }
                // The empty-state layout depends on the whole list, not on this page, so an empty
                // later page still hides it.
                if (ChatHomePresenter.this.activity.chatList.size() == 0) {
                    ChatHomePresenter.this.activity.getBinding().chatHomeLayouts.setVisibility(View.VISIBLE);
                } else {
                    ChatHomePresenter.this.activity.getBinding().chatHomeLayouts.setVisibility(View.GONE);
                }
                ChatHomePresenter.this.activity.adapter.notifyDataSetChanged();
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                if (StringUtil.isUsableString(ChatHomeActivity.subtitleName)) {
                    ChatHomePresenter.this.filtered = true;
                }
                if (StringUtil.isUsableString(ChatHomeActivity.keyword)) {
                    ChatHomePresenter.this.filtered = true;
                }
                SingletonCache.getInstance(MemberInteractor.class);
                // The int fields become decimal strings for the request, for example pageIndex 2
                // becomes "2".
                String pageNo = new StringBuilder().append(ChatHomePresenter.this.activity.pageIndex).toString();
                String pageSize = new StringBuilder().append(ChatHomePresenter.this.activity.pageCount).toString();
                // The page asked for is sent with the subtitle and keyword.
                Result groupList = MemberInteractor.getGroupList(pageNo, pageSize, ChatHomeActivity.subtitleName, ChatHomeActivity.keyword);
                subscriber.onNext(groupList.success ? groupList.data.toString() : null);
            }
        }.execute();
    }
}
