/*
 * Drives MatchListActivity: it pages in read-aloud contests that are still open, follows or
 * unfollows users, and shows the screen's drop-down menu. loadPage reads activity.page and
 * pageSize and calls getUnclosedReadAloudCards with MatchListActivity.learningIds. It then writes
 * the returned page number and items back into the activity. setFollowed sends one follow or
 * unfollow request and afterwards only refreshes the adapter. showdialog builds a PopupWindow from
 * a menu layout and wires each entry to a nested listener. Each listener takes the presenter and
 * the window, so it can start a screen through presenter.activity and then dismiss the popup.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.match.AloudContestActivity;
import com.garvira.talkeer.presentation.view.activity.match.EndMatchListActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchListActivity;
import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class MatchPresenter extends ActivityPresenter {
    /**
     * Public so the static nested listeners can reach it; it also owns the page, items and adapter
     * that loadPage updates.
     */
    public MatchListActivity activity;
    
    
    public MatchPresenter(MatchListActivity activity) {
        super(activity);
        this.activity =activity;
    }
    
    public final void loadPage() {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getUnclosedReadAloudCards(activity.page + "", activity.pageSize + "",MatchListActivity.learningIds);
                // Failure is turned into null so onResult only has to handle a string; success
                // carries the data as JSON text.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            
            @Override
            public final void onResult(Object result) {
                String resultJson = (String) result;
                // A failed request only logs and returns, leaving the list and paging state
                // untouched.
                if (resultJson == null) {
                    Log.e("__________onNext____", "_______" + resultJson);
                    return;
                }
                try {
                    JSONObject object =  new JSONObject(resultJson);
                    // The server's pageNo replaces the requested page: pageNo 1 clears items and
                    // rebinds the adapter, while pageNo 2 appends to the items already there.
                    activity.page = object.getInt("pageNo");
                    if (activity.page == 1) {
                        activity.items.clear();
                        activity.getBinding().recyclerView.setAdapter(activity.adapter);
                    }
                    // notify the adapter that its data changed
                    activity.adapter.notifyDataSetChanged();
                    JSONArray jsonArray = object.getJSONArray("datas");
                    for (int i = 0; i < jsonArray.length(); i++) {
                    	activity.items.add(jsonArray.getJSONObject(i));
                    }
                    // The empty state checks the total list, so it appears only while no loaded
                    // page has returned any items.
                    if (activity.items.size() == 0) {
                        activity.getBinding().emptyText.setVisibility(View.VISIBLE);
                        activity.getBinding().recyclerView.setVisibility(View.GONE);
                    } else {
                        activity.getBinding().emptyText.setVisibility(View.GONE);
                        activity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Load-more is turned back on after every parsed page so the recycler view can
                    // ask for the next one.
                    activity.getBinding().recyclerView.setLoadMoreEnabled(true);
                } catch (JSONException e) {
                    // On bad JSON the update stops where parsing failed; a list cleared for page 1
                    // stays cleared.
                    e.printStackTrace();
                }
                Log.e("__________onNext____", "_______" + resultJson);
            }
        }.execute();
    }
    
    public final void setFollowed(final String userid, final boolean followed) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                Result result;
                // true sends followUser and false sends unfollowUser; each branch fetches the
                // interactor itself.
                if (followed) {
                    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                    result = memberInteractor.followUser(userid);
                } else {
                    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                    result = memberInteractor.unfollowUser(userid);
                }
                // The emitted value is null on failure, but onResult does not read it.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            
            // The adapter is refreshed after either outcome; this task changes no item data, so
            // the refresh shows whatever the items already hold.
            @Override
            public final void onResult(Object result) {
                // notify the adapter that its data changed
                activity.adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Opens the more menu below the given view: closed contests, sending a text, and the contest
     * rules. Tapping the menu body outside the entries only closes it.
     */
    public final void showdialog(View anchor) {
        // Inflated with a null parent because the view becomes the PopupWindow's content rather
        // than part of the activity's hierarchy.
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for width and height, so the popup takes the
        // size of the inflated menu.
        PopupWindow window = new PopupWindow(contentView, -2, -2);
        // A non-null background lets a PopupWindow be dismissed by outside touches and the back
        // key on older Android releases.
        window.setBackgroundDrawable(new BitmapDrawable());
        // The layout's entries are switched here: four views are made visible, home_shielding is
        // hidden, home_dynamic_shielding is shown, and the three text entries then get contest
        // labels.
        contentView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.ckground_col).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.mycontext_feedback).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        contentView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.ReadAloudConteststhatareclosed);
        ((TextView) contentView.findViewById(R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback)).setText(R.string.RulesofReadAloudContest);
        contentView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new EndedContestsMenuListener(this, window));
        contentView.findViewById(R.id.mycontext_serr).setOnClickListener(new SendMatchMenuListener(this, window));
        contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new ContestRulesMenuListener(this, window));
        contentView.setOnClickListener(new PopupDismissListener(this, window));
        // Set before showAsDropDown so it applies when the popup appears; a focusable popup
        // receives the back key.
        window.setFocusable(true);
        // The menu opens 26 pixels below the more icon.
        window.showAsDropDown(anchor, 0, 26);
    }

    /**
     * Opens the ended-contest list screen, then closes the menu.
     */
    public static final class EndedContestsMenuListener implements View.OnClickListener
      {
         final MatchPresenter presenter;
        final PopupWindow popup;

          public EndedContestsMenuListener(MatchPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v){
              presenter.activity.startActivity(new Intent(presenter.activity, EndMatchListActivity.class));
              popup.dismiss();
          }
      }

    /**
     * Opens SendMatchActivity, then closes the menu.
     */
    public static final class SendMatchMenuListener implements View.OnClickListener
      {
         final MatchPresenter presenter;
        final PopupWindow popup;

          public SendMatchMenuListener(MatchPresenter presenter, PopupWindow popup)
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
     * Opens the contest rules screen, AloudContestActivity, then closes the menu.
     */
    public static final class ContestRulesMenuListener implements View.OnClickListener
      {
         final MatchPresenter presenter;
        final PopupWindow popup;

          public ContestRulesMenuListener(MatchPresenter presenter, PopupWindow popup)
          {
              this.presenter=presenter;
              this.popup=popup;
          }

          @Override
          public final void onClick(View v){
              presenter.activity.startActivity(new Intent(presenter.activity, AloudContestActivity.class));
              popup.dismiss();
          }
      }

    /**
     * Attached to the menu's root view; it only dismisses the popup.
     */
    public static final class PopupDismissListener implements View.OnClickListener
      {
         final MatchPresenter presenter;
        final PopupWindow popup;

          public PopupDismissListener(MatchPresenter presenter, PopupWindow popup)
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
