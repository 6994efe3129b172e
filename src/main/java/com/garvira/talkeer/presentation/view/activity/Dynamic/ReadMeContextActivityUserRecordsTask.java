/*
 * Background task that loads the recordings tied to the static readMeId and rebuilds the
 * activity's matchList from them. work emits the Result of getfmrUsersRecord with 0 as its second
 * argument. onResult parses the "datas" array into one HashMap per entry, then points matchAdapter
 * at the activity's handler and refreshes it. A failed Result shows its data text as a long toast
 * and leaves the list untouched.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReadMeContextActivityUserRecordsTask extends RxTask {
    final ReadMeContextActivity activity;

    ReadMeContextActivityUserRecordsTask(ReadMeContextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object paramObject) {
        Result localResult = (Result) paramObject;
        if (localResult.success) {
            try {
                JSONObject localJSONObject = new JSONObject(localResult.data.toString());
                // The whole parsed response is logged, with a trailing underscore, before any
                // entry is read.
                LogUtil.logError("___271__32323____", localJSONObject.toString() + "_");
                // The list is cleared before parsing. A JSONException partway through leaves a
                // partial list, and the adapter is still told about it.
                this.activity.matchList.clear();
                JSONArray localJSONArray = localJSONObject.getJSONArray("datas");
                // Each entry must hold every key read here with getString, getInt or getBoolean.
                // One missing key throws and stops the loop, keeping only the entries added before
                // it.
                for (int i = 0; i < localJSONArray.length(); i++) {
                    HashMap<String, Object> localHashMap = new HashMap<>();
                    JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                    localHashMap.put("createTime", localJSONObject2.getString("createTime"));
                    localHashMap.put("lastComment", localJSONObject2.getString("lastComment"));
                    // likeCount from the server is stored under the key likers.
                    localHashMap.put("likers", Integer.valueOf(localJSONObject2.getInt("likeCount")));
                    localHashMap.put("text", localJSONObject2.getString("text"));
                    // A usable second is stored as an Integer, otherwise as the String "0", so
                    // readers of this key must accept either type; a usable but non-numeric value
                    // makes getInt throw.
                    if (StringUtil.isUsableString(localJSONObject2.getString("second"))) {
                        localHashMap.put("second", Integer.valueOf(localJSONObject2.getInt("second")));
                    } else {
                        localHashMap.put("second", "0");
                    }
                    localHashMap.put("nickname", localJSONObject2.getString("nickname"));
                    localHashMap.put("subject", localJSONObject2.getString("subject"));
                    localHashMap.put("liked", Boolean.valueOf(localJSONObject2.getBoolean("liked")));
                    localHashMap.put("avatar", localJSONObject2.getString("avatar"));
                    localHashMap.put("id", localJSONObject2.getString("id"));
                    localHashMap.put("record", localJSONObject2.getString("record"));
                    localHashMap.put("recordCount", localJSONObject2.getString("recordCount"));
                    if (StringUtil.isUsableString(localJSONObject2.getString("followers"))) {
                        localHashMap.put("followers", Integer.valueOf(localJSONObject2.getInt("followers")));
                    } else {
                        localHashMap.put("followers", "0");
                    }
                    localHashMap.put("langName", localJSONObject2.getString("langName"));
                    // shareCount and isFavorite are optional and default to an empty string and
                    // Boolean.FALSE.
                    if (localJSONObject2.has("shareCount")) {
                        localHashMap.put("shareCount", localJSONObject2.getString("shareCount"));
                    } else {
                        localHashMap.put("shareCount", "");
                    }
                    if (localJSONObject2.has("isFavorite")) {
                        localHashMap.put("isFavorite", Boolean.valueOf(localJSONObject2.getBoolean("isFavorite")));
                    } else {
                        localHashMap.put("isFavorite", Boolean.FALSE);
                    }
                    // images is tested by the length of its text: ["a.jpg"] has 9 characters and
                    // is stored as a JSONArray, while [] has 2 and is stored as the String "[]".
                    if (localJSONObject2.getString("images").toString().length() > 5) {
                        localHashMap.put("images", localJSONObject2.getJSONArray("images"));
                    } else {
                        localHashMap.put("images", "[]");
                    }
                    localHashMap.put("langId", localJSONObject2.getString("langId"));
                    localHashMap.put("memberId", localJSONObject2.getString("memberId"));
                    this.activity.matchList.add(localHashMap);
                }
                // The handler is assigned before notifyDataSetChanged in both the success path and
                // the JSONException path, so the adapter has it when it redraws.
                this.activity.matchAdapter.messageHandler = this.activity.handler;
                this.activity.matchAdapter.notifyDataSetChanged();
            } catch (JSONException localJSONException) {
                LogUtil.logError("___271__32323____", "" + localJSONException.getMessage());
                this.activity.matchAdapter.messageHandler = this.activity.handler;
                this.activity.matchAdapter.notifyDataSetChanged();
            }
            // Returning here keeps the failure toast below for unsuccessful results only.
            return;
        }
        ToastUtils.showLongToast("" + localResult.data.toString());
    }

    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        // Requests the recordings made for the static readMeId.
        paramSubscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getfmrUsersRecord(ReadMeContextActivity.readMeId, 0));
    }
}
