/*
 * Loads posts related to the activity's question and shows them in matchMoreList. work asks
 * MemberInteractor for related feeds of type "QA" for questionId and emits the Result. onResult
 * rebuilds activity.commentList from the reply's "datas" array, one HashMap per post. It then
 * notifies commentAdapter and sets QuestionContextActivityRelatedItemListener so a tap opens that
 * post. A failed Result or a parse error is reported in a long toast.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class QuestionContextActivityRelatedTask extends RxTask<Result> {
    final QuestionContextActivity activity;

    QuestionContextActivityRelatedTask(QuestionContextActivity activity) {
        this.activity = activity;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        Result rt = SingletonCache.getInstance(MemberInteractor.class).getRelatedFeeds("QA", this.activity.questionId);
        subscriber.onNext(rt);
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(Result rt) {
        if (rt.success) {
            try {
                JSONObject object = new JSONObject(rt.data.toString());
                Log.e("_____86_____", object.toString());
                // The list is cleared before parsing. A reply that fails part-way leaves the list
                // empty.
                this.activity.commentList.clear();
                // A missing or non-array "datas" throws JSONException and goes to the catch.
                JSONArray array = object.getJSONArray("datas");
                int i = 0;
                while (i < array.length()) {
                    JSONObject comment = array.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", comment.getString("id"));
                    map.put("content", comment.getString("content"));
                    map.put("createTime", comment.getString("createTime"));
                    map.put("lastComment", comment.getString("lastComment"));
                    // The server's "likeCount" is stored under "likers".
                    map.put("likers", Integer.valueOf(comment.getInt("likeCount")));
                    // "answers" must be present. A value that StringUtil.isUsableString rejects is
                    // stored as 0, and a usable but non-numeric value makes getInt throw.
                    if (StringUtil.isUsableString(comment.getString("answers"))) {
                        map.put("answers", Integer.valueOf(comment.getInt("answers")));
                    } else {
                        map.put("answers", 0);
                    }
                    // shareCount is optional, so readers of the map must handle its absence. When
                    // present it is kept as a String.
                    if (comment.has("shareCount")) {
                        map.put("shareCount", comment.getString("shareCount"));
                    }
                    // langNames is stored as a JSONArray only when its text is longer than five
                    // characters, and otherwise as the String "[]", so the map value has one of
                    // two types. For example, ["a"] is five characters and becomes "[]", while
                    // ["en"], at six, is kept as an array.
                    if (comment.getString("langNames").toString().length() > 5) {
                        map.put("langNames", comment.getJSONArray("langNames"));
                    } else {
                        map.put("langNames", "[]");
                    }
                    // Wrapping the value in a StringBuilder gives the same text that getString
                    // returned.
                    map.put("nickname", new StringBuilder(String.valueOf(comment.getString("nickname"))).toString());
                    map.put("subject", new StringBuilder(String.valueOf(comment.getString("subject"))).toString());
                    map.put("liked", Boolean.valueOf(comment.getBoolean("liked")));
                    // images follows the same five-character rule as langNames.
                    if (comment.getString("images").toString().length() > 5) {
                        map.put("images", comment.getJSONArray("images"));
                    } else {
                        map.put("images", "[]");
                    }
                    map.put("langIds", new StringBuilder(String.valueOf(comment.getString("langIds"))).toString());
                    // The server's "memberId" is stored under the key "mid".
                    map.put("mid", new StringBuilder(String.valueOf(comment.getString("memberId"))).toString());
                    map.put("avatar", new StringBuilder(String.valueOf(comment.getString("avatar"))).toString());
                    // A post without "isFavorite" counts as not saved.
                    if (comment.has("isFavorite")) {
                        map.put("isFavorite", Boolean.valueOf(comment.getBoolean("isFavorite")));
                    } else {
                        map.put("isFavorite", false);
                    }
                    this.activity.commentList.add(map);
                    i++;
                }
                // The adapter is attached only while pageNumber is 1. That value is set by the
                // answer load in QuestionContextActivityAnswersTask.
                if (this.activity.pageNumber == 1) {
                    this.activity.matchMoreList.setAdapter(this.activity.commentAdapter);
                }
                // The adapter is notified on every successful load, whether or not it was just
                // attached.
                this.activity.commentAdapter.notifyDataSetChanged();
                // A new click listener is set on each success, replacing the previous one.
                this.activity.matchMoreList.setOnItemClickListener(new QuestionContextActivityRelatedItemListener(this));
            } catch (JSONException e) {
                Log.e("_____86_____", "related feeds parse failed", e);
                // The adapter is notified so the view drops the rows of the removed entries.
                this.activity.commentList.clear();
                this.activity.commentAdapter.notifyDataSetChanged();
                // String.valueOf turns a null message into the text "null" instead of throwing.
                ToastUtils.showLongToast(String.valueOf(e.getMessage()));
            }
        } else {
            // On failure rt.data becomes the toast text, so it must not be null here.
            ToastUtils.showLongToast(new StringBuilder().append(rt.data.toString()).toString());
        }
    }
}
