/*
 * Loads one page of comments for the shown post and fills the activity's comment list. work
 * requests the page using the post id together with the activity's pageNo and pageSize, and emits
 * the response data as a string, or null if the request fails. onResult takes that string, adds up
 * to six rows to activity.items, updates pageNo, and refreshes commentAdapter. It then sets the
 * "no answers" view and the "view all" link from the number of rows received. The activity's
 * paging fields and its items list are shared with the click handlers that start these loads.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReadMeContextActivityCommentPageTask extends RxTask
{

    ReadMeContextActivityCommentPageTask(ReadMeContextActivity activity, boolean firstPage)
    {
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public final void onResult(Object obj)
    {
        String s = (String)obj;
        // An unusable string, which is what a failed request produces, skips every update and
        // leaves the list and the views as they were.
        if (StringUtil.isUsableString(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                JSONArray jsonarray = jsonobject.getJSONArray("datas");
                // pageNo is taken from the response only when it has rows, so an empty later page
                // keeps the current page number.
                if (jsonarray.length() > 0)
                {
                    activity.pageNo = jsonobject.getInt("pageNo");
                }
                // Page 1 replaces the list instead of appending to it; for example, reloading page
                // 1 with 3 rows leaves exactly those 3 items.
                if (activity.pageNo == 1)
                {
                    activity.items.clear();
                }
                // at most six comments are shown here
                int length = jsonarray.length();
                if (length > 6)
                {
                    length = 6;
                }
                for (int i = 0; i < length; i++)
                {
                    // Every key is required: a missing one throws JSONException, ending the update
                    // with earlier rows already added; the catch refreshes the adapter for them.
                    JSONObject item = jsonarray.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("summary", item.getString("summary"));
                    map.put("id", item.getString("id"));
                    map.put("totalLikers", Integer.valueOf(item.getInt("totalLikers")));
                    map.put("createTime", item.getString("createTime"));
                    map.put("totalComments", Integer.valueOf(item.getInt("totalComments")));
                    map.put("second", Integer.valueOf(item.getInt("second")));
                    map.put("voice", item.getString("voice"));
                    map.put("nickname", item.getString("nickname"));
                    map.put("liked", Boolean.valueOf(item.getBoolean("liked")));
                    map.put("memberId", item.getString("memberId"));
                    map.put("avatar", item.getString("avatar"));
                    map.put("comments", item.getString("comments"));
                    map.put("lastSecComment", item.getString("lastSecComment"));
                    activity.items.add(map);
                }
                // Message 56562 goes to the activity's handler only when page 1 loads in a task
                // created with firstPage true. A load-more that lands on page 1 does not send it.
                if (activity.pageNo == 1 && firstPage)
                {
                    activity.handler.sendEmptyMessage(56562);
                }
                activity.commentAdapter.notifyDataSetChanged();
                // Visibility depends on the full response length, not the capped count. With 0
                // rows the no-answers view is shown and the count link is hidden.
                if (jsonarray.length() == 0)
                {
                    activity.findViewById(R.id.Noanswers).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
                    return;
                }
                activity.findViewById(R.id.Noanswers).setVisibility(View.GONE);
                // With more than six rows the link is shown. For example, with 9 rows only 6 are
                // listed, and the link text is the format string filled with the count currently
                // shown in commentCountView. A click on it opens the full comment list.
                if (jsonarray.length() > 6)
                {
                    activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.VISIBLE);
                    String count = activity.commentCountView.getText().toString();
                    String s1 = String.format(activity.getString(R.string.Viewadynanswersairecordingsmicllcomments), count);
                    ((TextView)activity.findViewById(R.id.match_deitail_commd_count)).setText(s1);
                    activity.findViewById(R.id.match_deitail_commd_count).setOnClickListener(new ReadMeContextActivityAllCommentsClick(this));
                    return;
                }
                activity.findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
                return;
            }
            catch (JSONException jsonexception)
            {
                // A parse failure still refreshes the adapter, so rows added before the failing
                // item appear. The no-answers and count views keep their previous visibility.
                activity.commentAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        // The request reads activity.pageNo when work runs, so callers must set pageNo before
        // executing the task.
        Result result = MemberInteractor.getFmFollowPage(activity.post.get("id").toString(), activity.pageNo, activity.pageSize);
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    /**
     * The click handler for the "view all" link reaches the activity through this field.
     */
    final ReadMeContextActivity activity;

	final boolean firstPage;

}
