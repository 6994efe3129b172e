/*
 * Fetches one page of contest videos for a status and merges it into the fragment's running or
 * ended list. work calls MemberInteractor.getVideoPageByStatus with the stored arguments and emits
 * the value through the subscriber, and onResult reads that value as a Result whose data is JSON
 * with the items under videos.datas. Page 1 replaces the list and later pages append to it. The
 * fragment's page counter is then set from the pageNo the server returns.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LanguageListRequest extends RxTask {

    final LanguageMatchFragment fragment;
    final String status;
    final String first;
    final String second;
    final String pageNo;
    final String pageSize;
    final boolean runningTab;
    LanguageListRequest(LanguageMatchFragment fragment, String status, String longitude, String latitude, String pageNo, String pageSize) {
        super();
        this.fragment = fragment;
        this.runningTab = fragment.isRunningTab;
        this.status = status;
        this.first = longitude;
        this.second = latitude;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void onResult(Object result) {
        try {
            Result result1 = (Result) result;
            if(result1.success){
                JSONObject jsonObject = new JSONObject(result1.data.toString());
                JSONObject jObject =jsonObject.getJSONObject("videos");
                JSONArray dataArray = jObject.getJSONArray("datas");
                // The target list follows the tab selected when the request was made, which
                // matches the status that was sent.
                if(runningTab){

                    // The fragment's counter is checked here, not this request's pageNo; refresh
                    // paths set it to 1 before sending.
                    if(fragment.runningPage == 1){
                        fragment.runningItems.clear();
                    }
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject item = dataArray.getJSONObject(i);
                        fragment.runningItems.add(item);
                    }
                    // The adapter is swapped in and autoplay posted only if the user is still on
                    // this tab; otherwise the list is filled and its adapter is only notified, so
                    // a list from the other tab is not replaced on screen.
                    if(fragment.runningPage == 1 && fragment.isRunningTab) {
                        fragment.recyclerView.setAdapter(fragment.runningAdapter);
                        // Posting defers the lookup until the new rows have been laid out, so
                        // getChildAt(0) can find the first row.
                        fragment.recyclerView.post(new AutoPlayRunnable(this) );
                    }else {
                        fragment.runningAdapter.notifyDataSetChanged();
                    }
                    // Example: after load-more asks for page 3, whatever pageNo the server echoes
                    // is stored, and the next load-more asks for that value plus one.
                    fragment.runningPage= Integer.parseInt(jObject.getString("pageNo"));
                }else {
                    if(fragment.endPage == 1){
                        fragment.endItems.clear();
                    }
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject item = dataArray.getJSONObject(i);
                        fragment.endItems.add(item);
                    }
                    if(fragment.endPage == 1 && !fragment.isRunningTab) {
                        fragment.recyclerView.setAdapter(fragment.endAdapter);
                        fragment.recyclerView.post(new AutoPlayRunnableEnd(this));
                    }else {
                        fragment.endAdapter.notifyDataSetChanged();
                    }
                    fragment.endPage= Integer.parseInt(jObject.getString("pageNo"));

                }
            }




        } catch (JSONException e) {
            // A JSONException is printed and swallowed, so the page counter is left as it was; an
            // unsuccessful Result skips every update.
            e.printStackTrace();
        }

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus(status, first, second, pageNo, pageSize));
    }


}
