/*
 * Fetches the replies for the id held in the activity's static commentId and loads them into the
 * activity's comments list. work emits the response data as text, or null on failure. onResult
 * parses it as a JSON array, rebuilds the list with one string map per element and tells the
 * adapter to redraw.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentListLoader extends RxTask {
    final TouriTranslationcriticismActivity activity;

    CommentListLoader(TouriTranslationcriticismActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestTranslationCommentCard(TouriTranslationcriticismActivity.commentId);
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(Object o) {
        String content = (String) o;
        // A null result leaves both the existing rows and the adapter untouched.
        if (content == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(content);
            // The list is cleared only after the array parses, so unparseable text keeps the old
            // rows. The catch block still notifies the adapter.
            activity.comments.clear();
            for (int i = 0; i < array.length(); i++) {
                // Each row uses the same six key names as the JSON object, with their string
                // values.
                HashMap<String, Object> item = new HashMap<>();
                JSONObject obj = array.getJSONObject(i);
                // Every item must have all six keys. The first missing key stops the loop; the
                // adapter is still notified of the rows added so far.
                item.put("id", obj.getString("id"));
                item.put("createTime", obj.getString("createTime"));
                item.put("memberId", obj.getString("memberId"));
                item.put("comment", obj.getString("comment"));
                item.put("avatar", obj.getString("avatar"));
                item.put("nickname", obj.getString("nickname"));
                activity.comments.add(item);
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
