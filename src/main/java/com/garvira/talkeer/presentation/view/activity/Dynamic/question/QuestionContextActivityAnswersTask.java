/*
 * Loads the first answers to the activity's question and shows them in the activity's answer list.
 * work asks the shared MemberInteractor from SingletonCache for the answers and emits the reply's
 * data as a string, or null on failure. onResult parses the "datas" array of that string into
 * HashMaps in activity.dynamicList, at most six of them. It then updates the adapter, the
 * no-answers view, the more-answers row, loadingStarted and AnswerActivity.isEditable. The
 * activity.pageNumber value it sets is also read by QuestionContextActivityRelatedTask to decide
 * whether to attach its own adapter.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class QuestionContextActivityAnswersTask extends RxTask<String> {
    final QuestionContextActivity activity;
    final boolean scrollToTop;

    QuestionContextActivityAnswersTask(QuestionContextActivity activity) {
        this.activity = activity;
        this.scrollToTop = false;
    }

    @Override // com.garvira.framework.util.RxTask
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        // The request uses activity.questionId. Only a successful Result has its data passed on,
        // as a string.
        Result rt = SingletonCache.getInstance(MemberInteractor.class).getQaAnswerCardPage(1, 7, this.activity.questionId);
        if (rt.success) {
            subscriber.onNext(rt.data.toString());
        } else {
            // A failed request still emits, but with null, which onResult takes as nothing to
            // show.
            subscriber.onNext(null);
        }
    }

    @Override // com.garvira.framework.util.RxTask
    public final void onResult(String t) {
        String result = t;
        // Null means the request failed, so the list and the views are left as they were.
        if (result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws JSONException if "datas" is missing or is not an array. That
            // drops into the catch and skips every update below.
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            // pageNumber changes only for a non-empty array whose text is longer than four
            // characters. An array holding one empty object prints as "[{}]", exactly four
            // characters, so it keeps the old pageNumber.
            if (jsonArray.length() > 0 && jsonArray.toString().length() > 4) {
                this.activity.pageNumber = jsonObject.getInt("pageNo");
            }
            // This test reads pageNumber after that update, so a reply that left pageNumber alone
            // uses the value from the previous load.
            if (this.activity.pageNumber == 1) {
                this.activity.dynamicList.clear();
            }
            // forceLoad clears the list on any page and is reset at once, so it acts for one load
            // only.
            if (this.activity.forceLoad) {
                this.activity.dynamicList.clear();
                this.activity.forceLoad = false;
            }
            LogUtil.logError("_________jsonArray________", new StringBuilder(String.valueOf(jsonArray.length())).toString() + "_____________");
            // At most six answers are added even when the reply holds more. The full array length
            // is still used below to decide whether the more-answers row appears.
            int length = jsonArray.length();
            if (length > 6) {
                length = 6;
            }
            for (int i = 0; i < length; i++) {
                HashMap<String, Object> item = new HashMap<>();
                // Each field is read with a strict getter, so a missing key or a wrong type throws
                // JSONException. Answers added before that point stay in dynamicList, but the
                // adapter is not notified and loadingStarted is not reset.
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                item.put("content", jsonObject1.getString("content"));
                item.put("id", jsonObject1.getString("id"));
                item.put("createTime", jsonObject1.getString("createTime"));
                // likers and comments are stored as Integer and liked as Boolean. Every other
                // field is stored as a String.
                item.put("likers", Integer.valueOf(jsonObject1.getInt("likers")));
                item.put("nickname", jsonObject1.getString("nickname"));
                item.put("liked", Boolean.valueOf(jsonObject1.getBoolean("liked")));
                item.put("lastSecComment", jsonObject1.getString("lastSecComment"));
                item.put("memberId", jsonObject1.getString("memberId"));
                item.put("qid", jsonObject1.getString("qid"));
                item.put("avatar", jsonObject1.getString("avatar"));
                item.put("comments", Integer.valueOf(jsonObject1.getInt("comments")));
                // Items are appended, so without one of the clears above they follow the answers
                // already in the list.
                this.activity.dynamicList.add(item);
            }
            LogUtil.logError("_________jsonArray________", new StringBuilder(String.valueOf(this.activity.dynamicList.size())).toString() + "_____________");
            if (this.activity.pageNumber == 1) {
                // The adapter is attached only when the current page is the first.
                this.activity.dynamicListView.setAdapter(this.activity.dynamicAdapter);
                if (this.scrollToTop) {
                    ((ScrollView) this.activity.findViewById(R.id.read_me_scrplview)).fullScroll(View.FOCUS_UP);
                }
            }
            // An empty array shows the no-answers view and hides the count row.
            if (jsonArray.length() == 0) {
                this.activity.findViewById(R.id.Noanswers).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
            } else {
                this.activity.findViewById(R.id.Noanswers).setVisibility(View.GONE);
                // More than six entries means some were left out, so the count row is shown. For
                // example, seven entries show six answers plus the row.
                if (jsonArray.length() > 6) {
                    this.activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.VISIBLE);
                    // The row's text puts the current text of the dinmic_layout_comments view into
                    // the Viewadynanswersaimicllcomments format string.
                    String commentCount = ((TextView) this.activity.findViewById(R.id.dinmic_layout_comments)).getText().toString();
                    String moreH = String.format(this.activity.getString(R.string.Viewadynanswersaimicllcomments), commentCount);
                    ((TextView) this.activity.findViewById(R.id.match_deitail_commd_count)).setText(moreH);
                } else {
                    // One to six entries all fit on screen, so the count row is hidden.
                    this.activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
                }
            }
            // loadingStarted is cleared only when parsing gets this far.
            this.activity.loadingStarted = false;
            this.activity.dynamicAdapter.notifyDataSetChanged();
            // The static AnswerActivity.isEditable is turned on once the list holds five or more
            // answers; for example, five items turn it on. Nothing here sets it back to false.
            if (this.activity.dynamicList.size() > 4 && !AnswerActivity.isEditable) {
                AnswerActivity.isEditable = true;
            }
        } catch (JSONException e) {
        }
    }
}
