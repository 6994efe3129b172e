/*
 * Fetches one page of comments for the record in detail and merges it into the activity's
 * commentList. work emits the data string, or null on failure. onResult parses each row into a map
 * of the fields the adapter uses, replaces the list when the returned page is 1 and appends to it
 * otherwise, then notifies the adapter. When commentPosition is set, it also starts the delayed
 * scroll to that comment.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

//回复记录

final class ReadMeCommentsPageTask extends RxTask {

    final ReadMeComments outer;

    ReadMeCommentsPageTask(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result result = MemberInteractor.getFmFollowCommentPage(outer.detail.get("id").toString(), outer.pageNo, outer.pageSize);
        // Null on failure makes onResult return with nothing changed.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override 
    public final void onResult(Object object) {
        String member = (String) object;
        if (member == null) {
            return;
        }
        try {
            JSONArray jsonArray;
            JSONObject jsonObject = new JSONObject(member);
            // The server's page number replaces the local one, so the next increment continues
            // from it.
            outer.pageNo = jsonObject.getInt("pageNo");
            jsonArray = jsonObject.getJSONArray("datas");
            // Rows go into a separate list first, so a JSON error partway through leaves
            // commentList as it was.
            ArrayList<HashMap<String, Object>> page = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                hashMap.put("createTime", jsonObject2.getString("createTime"));
                hashMap.put("id", jsonObject2.getString("id"));
                hashMap.put("followId", jsonObject2.getString("followId"));
                hashMap.put("content", jsonObject2.getString("content"));
                hashMap.put("nickname", jsonObject2.getString("nickname"));
                hashMap.put("memberId", jsonObject2.getString("memberId"));
                hashMap.put("avatar", jsonObject2.getString("avatar"));
                page.add(hashMap);
            }
            if (outer.pageNo == 1) {
                // Page 1 replaces the whole list, as happens after a new comment is sent.
                outer.commentList.clear();
            }
            outer.commentList.addAll(page);
            if (outer.pageNo == 1) {
                outer.listView.setAdapter(outer.adapter);
            }
            if (CommonUtils.isUsableString(outer.commentPosition)) {
                // Runs after every page that arrives while commentPosition is set, not only the
                // first.
                new ReadMeCommentsScrollDelayThread(this).start();
            }
            outer.adapter.notifyDataSetChanged();
        } catch (JSONException message) {
        }
    }
}
