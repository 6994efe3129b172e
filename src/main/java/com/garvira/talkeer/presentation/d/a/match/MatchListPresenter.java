/*
 * Loads pages of ended read-aloud contests into EndMatchListActivity and provides click listeners
 * for a popup menu on that screen. loadPage reads the page index and size from the activity and
 * fetches through MemberInteractor.getEndedReadAloudCards. When the reply arrives, it writes the
 * server's page number back into activity.pageIndex and appends the page's items to
 * activity.items. The activity owns the paging state, the list and the adapter, and this presenter
 * changes them in place. Each menu listener starts its target screen, if it has one, and then
 * dismisses the popup it was given.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.match.AloudContestActivity;
import com.garvira.talkeer.presentation.view.activity.match.EndMatchListActivity;
import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class MatchListPresenter extends ActivityPresenter {
    /**
     * Public so the static menu listeners can start activities through presenter.activity.
     */
    public EndMatchListActivity activity;
    
    
    public MatchListPresenter(EndMatchListActivity activity) {
        super(activity);
        this.activity =activity;
    }
    
    public final void loadPage() {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getEndedReadAloudCards(activity.pageIndex + "", activity.pageSize + "",EndMatchListActivity.learningId);
                // A failed request becomes null, which onResult treats as nothing to show; a
                // successful one is passed on as the raw JSON text.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            
            @Override
            public final void onResult(Object result) {
                String resultJson = (String) result;
                // With null, parsing and view updates are skipped and only the log line runs, so
                // the list keeps its current contents.
                if (resultJson != null) try {
                    JSONObject object =  new JSONObject(resultJson);
                    // The page number in the reply overrides the one sent: a reply with pageNo 1
                    // resets the list, while pageNo 3 adds its items after those already loaded.
                    activity.pageIndex = object.getInt("pageNo");
                    if (activity.pageIndex == 1) {
                        activity.items.clear();
                        // Setting the adapter again on the first page rebinds the recycler view to
                        // the emptied list.
                        activity.getBinding().recyclerView.setAdapter(activity.adapter);
                    }
                    // notify the adapter that its data changed
                    activity.adapter.notifyDataSetChanged();
                    JSONArray jsonArray = object.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                    	activity.items.add(jsonArray.getJSONObject(i));
                    }
                    // The empty message depends on the whole accumulated list, not just this page,
                    // so an empty later page leaves the list visible.
                    if (activity.items.size() == 0) {
                        activity.getBinding().emptyText.setVisibility(View.VISIBLE);
                        activity.getBinding().recyclerView.setVisibility(View.GONE);
                    } else {
                        activity.getBinding().emptyText.setVisibility(View.GONE);
                        activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Load-more is re-enabled after each successfully parsed page, including an
                    // empty one.
                    activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    // A malformed reply or missing key stops the update at that point; changes
                    // already made, such as a cleared list, stay.
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + resultJson);
            }
        }.execute();
    }

    /**
     * Starts the contest rules screen, AloudContestActivity, then closes the popup.
     */
    public static final class ContestRulesMenuListener implements View.OnClickListener
      {
         final MatchListPresenter presenter;
        final PopupWindow popup;

          public ContestRulesMenuListener(MatchListPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v)
          {
              presenter.activity.startActivity(new Intent(presenter.activity, AloudContestActivity.class));
              popup.dismiss();
          }
      }

    /**
     * Starts SendMatchActivity from the ended-contest list, then closes the popup.
     */
    public static final class SendMatchMenuListener implements View.OnClickListener
      {
         final MatchListPresenter presenter;
        final PopupWindow popup;

          public SendMatchMenuListener(MatchListPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v)
          {
              presenter.activity.startActivity(new Intent(presenter.activity, SendMatchActivity.class));
              popup.dismiss();
          }
      }

    /**
     * Popup menu action that opens the send-match screen, the same target as SendMatchMenuListener, and
     * then closes the popup.
     */
    public static final class FeedbackMenuListener implements View.OnClickListener
      {
         final MatchListPresenter presenter;
        final PopupWindow popup;

          public FeedbackMenuListener(MatchListPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v){
              presenter.activity.startActivity(new Intent(presenter.activity, SendMatchActivity.class));
              popup.dismiss();
          }
      }

    /**
     * Closes the popup without starting any screen.
     */
    public static final class PopupDismissListener implements View.OnClickListener
      {
         final MatchListPresenter presenter;
        final PopupWindow popup;

          public PopupDismissListener(MatchListPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v){
              popup.dismiss();
          }
      }
}
