/*
 * Loads one record together with its poster's info, and turns the JSON into the detail map that
 * showDetail reads. work sends followId and commentId, stores the result code as commentPosition,
 * and emits the data string, or null when the request fails. onResult parses that string. On a
 * null string or any JSON error it instead shows the tips view with a link back to the parent
 * record, and asks loadDynamicContent to check that record.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReadMeCommentsDetailTask extends RxTask {

    final ReadMeComments outer;

    ReadMeCommentsDetailTask(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override 
    public final void onResult(Object object) {
        JSONObject jSONObject;
        // Null when the request failed.
        String string = (String) object;
        if (CommonUtils.isUsableString(string)) {
            try {
                jSONObject = new JSONObject(string);
                // Poster fields come from member_info, and record fields come from datas.
                JSONObject jSONObject2 = new JSONObject(string).getJSONObject("member_info");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("summary", jSONObject2.getString("summary"));
                hashMap.put("avatar", jSONObject2.getString("avatar"));
                hashMap.put("nickname", jSONObject2.getString("nickname"));
                hashMap.put("memberId", jSONObject2.getString("id"));
                JSONObject jSONObject3 = jSONObject.getJSONObject("datas");
                hashMap.put("id", jSONObject3.getString("id"));
                // Counts, not lists: totalLikers and totalComments are array lengths, boxed as
                // Integer, as showDetail's casts expect.
                hashMap.put("totalLikers", jSONObject3.getJSONArray("likers").length());
                hashMap.put("createTime", jSONObject3.getString("createTime"));
                // Stored as an Integer, which showDetail casts back; 0 hides the voice row.
                hashMap.put("second", jSONObject3.getInt("second"));
                hashMap.put("voice", jSONObject3.getString("uri"));
                hashMap.put("fmrId", jSONObject3.getString("fmrId"));
                hashMap.put("liked", jSONObject3.getBoolean("liked"));
                hashMap.put("totalComments", jSONObject3.getJSONArray("comments").length());
                // Overwrites the member_info summary put above, so detail's summary is the
                // record's own.
                hashMap.put("summary", jSONObject3.getString("summary"));
                // Assigned only after every key has parsed. On a JSON error the previous detail
                // stays, which is null on the first load.
                outer.detail = hashMap;
                ReadMeComments.showDetail(outer);
            } catch (JSONException e) {
                // Asks the server whether the parent record still has data; that call may also
                // hide the back link shown below.
                outer.loadDynamicContent(outer.fmrId);
                outer.setTitleText("");
                outer.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                outer.findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                outer.findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                outer.findViewById(R.id.text_start_homes).setOnClickListener(new ReadMeCommentsParseErrorParentListener(this));
            }
            return;
        }

        outer.loadDynamicContent(outer.fmrId);
        outer.setTitleText("");
        outer.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
        outer.findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
        outer.findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
        outer.findViewById(R.id.text_start_homes).setOnClickListener(new ReadMeCommentsLoadErrorParentListener(this));
    }

    @Override 
    public final void work(Subscriber subscriber) throws Throwable {
        String str2;
        SingletonCache.getInstance(MemberInteractor.class);
        Result result = MemberInteractor.getFmFollowRecord(outer.followId, outer.commentId);
        if (result.success) {
            str2 = result.data.toString();
            // The result code becomes the row to scroll to once the comments load.
            outer.commentPosition = result.code;
        } else {
            str2 = null;
        }
        subscriber.onNext(str2);
    }
}
