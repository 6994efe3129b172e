/*
 * Fetches one page of comments on a dynamic for the detail screen and merges them into that
 * activity's list. loadComments hides a label for the first page and then runs the request in
 * RxTask.work, which passes on the page JSON as a string, or null on failure. onResult parses it,
 * resets the activity's page and, for page 1, its list, adds one map per comment and refreshes the
 * adapter. The activity's page, dataList and adapter are shared state that this presenter writes
 * directly.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristDynamicDetailedActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class DynamicCommentPresenter extends ActivityPresenter
{
    /**
     * Kept as the concrete activity type so the listeners in this package can reach its handler
     * and clipboard service through the presenter.
     */
    public TouristDynamicDetailedActivity activity;

    
    public DynamicCommentPresenter(TouristDynamicDetailedActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    public final synchronized void loadComments(final String dynamicId, final String pageNo, final String memberId)
    {
        Log.e("_______pageNo________", pageNo+"_____________Getcomment");
        // Only the exact string "1" hides the label, so a page sent as "01" or " 1" leaves it
        // visible.
        if (StringUtil.isUsableString(pageNo)&&pageNo.equals("1")){
            activity.getBinding().labelText.setVisibility(View.GONE);
        }

        new RxTask()
        {
            @Override
            public final void work(Subscriber subscriber)
                throws Throwable
            {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getGuestDynamicComments(dynamicId, pageNo, memberId);
                // A failed result becomes null, which onResult treats as nothing to show. A
                // successful one must carry data whose toString is the page JSON.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object aobj)
            {
                String json = (String)aobj;
                // A failed request leaves the list, page and adapter untouched.
                if (json == null)
                {
                    return;
                }
                try
                {

                    JSONObject obj = new JSONObject(json);
                    // The page number the server reports overwrites the activity's page, so
                    // activity.page reflects the page actually returned and not the one requested.
                    activity.page = obj.getInt("pageNo");
                    if(activity.page==1){
                        // Page 1 counts as a refresh, so old comments are cleared before
                        // appending. With 10 rows shown, a page 1 holding 3 comments leaves 3
                        // rows, and a following page 2 holding 3 makes 6.
                        activity.dataList.clear();
                    }
                    JSONArray array=obj.getJSONArray("datas");
                    Log.e("_____pageNo_________",obj.toString()+"___________________"+array.length());
                    if(array.length()>0){
                        activity.page = obj.getInt("pageNo");
                        if(activity.page==1){
                            activity.dataList.clear();
                        }
                    }
                    // A comment missing any of these seven fields throws JSONException and ends
                    // the loop, so the rows before it stay added and the adapter is notified in
                    // the catch below.
                    for(int i=0;i<array.length();i++){
                        JSONObject obje=array.getJSONObject(i);
                        // getString also turns numeric JSON values into text, so ids and
                        // createtime end up stored as strings in each row map.
                        HashMap<String,Object>hashMap=new HashMap<>();
                        hashMap.put("id",obje.getString("id"));
                        hashMap.put("memberId",obje.getString("memberId"));
                        hashMap.put("dynamicId",obje.getString("dynamicId"));
                        hashMap.put("avatar",obje.getString("avatar"));
                        hashMap.put("nickname",obje.getString("nickname"));
                        hashMap.put("content",obje.getString("content"));
                        hashMap.put("createtime",obje.getString("createtime"));
                        activity.dataList.add(hashMap);
                    }

                    activity.dataList.size();
                    obj.getInt("totalSize");
                   // The adapter is notified once, after all rows of the page are in.
                   activity.adapter.notifyDataSetChanged();
                    if (activity.page == 1){
                        Log.e("__pageNo________","dynaminScrollview");

                        // 33 equals View.FOCUS_UP, so after a first page the scroll view jumps
                        // back to its top.
                        activity.getBinding().scrollView.fullScroll(33);

                    }



                }catch (JSONException e)
                {
                    // A missing pageNo throws before anything changes. A missing datas on page 1
                    // throws after the list was cleared, so this notify shows an empty list.
                    Log.e("DynamicCommentPresenter", "comment parse failed", e);
                    activity.adapter.notifyDataSetChanged();
                }

            }
        }.execute();
    }
}
