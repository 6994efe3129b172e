/*
 * Loads the guest feed page by page into a list activity. loadHomeList sends the activity's
 * current page and pageSize to the server from RxTask.work, and onResult parses the returned page,
 * replaces or extends activity.items and refreshes the adapter. On failure it shows the server
 * data as a toast, and for four message codes it clears stored contact data and restarts at the
 * login screen. The listeners in this package hold this presenter to reach its activity.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristHomeListActivity;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TouristHomeListPresenter extends ActivityPresenter
{
    /**
     * Kept as the concrete activity type so the listeners can call openLogin and startActivity on
     * it.
     */
    public TouristHomeListActivity activity;

    public TouristHomeListPresenter(TouristHomeListActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    public final void loadHomeList()
    {
        new RxTask()
        {

            @Override
            public final void work(Subscriber subscriber)
                throws Throwable
            {
                SingletonCache.getInstance(MemberInteractor.class);
                // The page sent is whatever activity.page holds when the task runs, so a caller
                // must set it first. Prefixing "" turns both numbers into strings.
                subscriber.onNext(MemberInteractor.getGuestDynamicPage("" + activity.page, "" + activity.pageSize));
            }

            @Override
            public final void onResult(Object obj)
            {
                Result result = (Result)obj;
                if (result.success){
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        // The server's pageNo overwrites activity.page, so a later request builds
                        // on the page actually returned.
                        activity.page=object.getInt("pageNo");
                        if(activity.page==1){
                            activity.items.clear();
                        }
                        // This first notify lets the adapter see a cleared list before new rows
                        // are added. A second notify follows once the page is appended.
                        activity.adapter.notifyDataSetChanged();
                        JSONArray array=object.getJSONArray("datas");
                        for(int i=0;i<array.length();i++){
                            // Each item is stored as its raw JSONObject, and the adapter reads the
                            // fields it needs from it.
                            activity.items.add(array.getJSONObject(i));
                        }
                        if(activity.page==1){
                            // On a first page the adapter is set again and the list scrolled to
                            // row 0, so a refresh starts at the top.
                            activity.getBinding().recyclerView.setAdapter(activity.adapter);
                            activity.getBinding().recyclerView.scrollToPosition(0);
                        }
                          activity.adapter.notifyDataSetChanged();
                        // Load-more is turned back on after both a parsed page and a parse
                        // failure. A failed request skips this, leaving load-more as it was.
                        activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                    } catch (JSONException e) {
                        activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                    }

                }else{
                    // The toast shows the failure's data, while the exact message code decides
                    // whether the session is reset.
                    ToastUtils.showLongToast(""+result.data.toString());
                    if(result.message.toString().equals("0000001")||result.message.toString().equals("0000002")
                            ||result.message.toString().equals("0000003")
                            ||result.message.toString().equals("0000004")){

                        AppContext.instance.clearContact();
                        // NEW_TASK with CLEAR_TASK removes the current task's activities, so back
                        // from login cannot return to this feed.
                        activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    }

                }

            }
        }.execute();
    }
}
