/*
 * Presenter for a user home page. loadDynamics fetches a list from MemberInteractor's
 * getSuggestedUsers and parses each element into a JSONObject. It then hands the whole list to the
 * activity's adapter as its users and asks the activity to load the page. pageIndex and dynamics
 * are public state that the activity can reach through this presenter.
 */
package com.garvira.talkeer.presentation.home;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

// 个人主页的presenter
public final class UserHomePresenter extends ActivityPresenter {

    public int pageIndex = -1;
    public UserHomeActivity activity;

    public UserHomePresenter(UserHomeActivity activity) {
        super(activity);

        this.activity = activity;
    }

    public List<JSONObject> dynamics = new ArrayList<JSONObject>();


    /**
     * Fetches page 1 of 10 suggested users and replaces the adapter's suggested users with them,
     * then shows the settings dialog.
     */
    public void loadDynamics() {

        final RxTask task = new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Always requests page 1 with 10 entries, and emits the data as text on success or
                // null otherwise.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getSuggestedUsers(1, 10);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String json = (String) data;

                // Null or rejected text leaves the adapter's users as they were and skips
                // loadPage.
                if (CommonUtils.isUsableString(json)) {
                    try {
                        // Rows go into a new local list, so a JSONException partway through leaves
                        // the adapter's previous users and the page unchanged.
                        JSONArray array = new JSONArray(json);
                        List<JSONObject> items = new ArrayList<>();
                        for (int i =0;i< array.length();++i) {

                            items.add(array.getJSONObject(i));
                        }
                        // The list replaces users instead of being appended to them, so each call
                        // shows only this first page.
                        activity.adapter.users = items;
                        activity.loadPage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

}
