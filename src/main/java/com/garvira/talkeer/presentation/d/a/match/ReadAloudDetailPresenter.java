/*
 * Presenter behind the read-aloud contest detail screen. It holds the parsed detail JSON, the like
 * and share flags, and a static memberId that the task and listener classes in this package read
 * and write. Construction fetches settings to fill MatchDetailActivity.extraValue. loadDetail
 * hands off to DetailLoadTask, and loadComments pages practice cards into the activity's list.
 * toggleLike and submitVote call the member API and then reload the detail, while syncLike makes
 * the same like calls without reloading. The two dialog methods build custom layouts on an
 * AlertDialog window.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchWinnersListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ReadAloudDetailPresenter extends ActivityPresenter {

    /**
     * Static and shared by every presenter instance. It starts empty, and DetailLoadTask sets it
     * from memberPractice. While it is empty, the reloads fall back to the logged-in member id.
     */
    public static String memberId = "";

    public MatchDetailActivity matchDetailActivity;
    /**
     * This is null until the first successful DetailLoadTask, and each later load replaces it.
     */
    public JSONObject detail;
    /**
     * The default is overwritten by the "liked" value on every detail load.
     */
    public boolean liked = true;
    /**
     * ContestJoinedTask assigns this in each of its branches.
     */
    public boolean canShare = true;

    public ReadAloudDetailPresenter(MatchDetailActivity activity) {
        super(activity);
        matchDetailActivity = activity;
        // The settings request runs once per presenter and stores only "email". A null response or
        // a missing key leaves extraValue unchanged, and the JSONException is swallowed.
        new RxTask<Object>() {
            @Override
            public void work(Subscriber<? super Object> subscriber) {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getSettings();
                subscriber.onNext(result.success?result.data.toString():null);
            }
            @Override
            public void onResult(Object r) {
                String response = (String) r;
                try {
                    if(StringUtil.isUsableString(response)) {
                        MatchDetailActivity.extraValue = new JSONObject(response).getString("email");
                    }
                } catch (JSONException e) {}
            }
        }.execute();
    }

    public final void loadDetail(String itemId, String userId) {
        new DetailLoadTask(this, itemId, userId).execute();
    }

    /**
     * Loads one page of practice cards, sorted by type, into the activity's items list for the top
     * list.
     */
    public final void loadComments(String type) {
        final String sort = type;
        new RxTask<Object>() {
            @Override
            public void work(Subscriber<? super Object> subscriber) {
                // Page and page size come from the activity's fields. Callers reset page to 1 to
                // start over.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getReadAloudPracticeCards(
                        matchDetailActivity.page + "", matchDetailActivity.pageSize + "",
                        MatchDetailActivity.contestId, sort);
                subscriber.onNext(result.success?result.data.toString():null);
            }

            @Override
            public void onResult(Object r) {
                String response = (String) r;
                if (response == null) {
                    return;
                }
                try {
                    JSONObject jon = new JSONObject(response);
                    // The server's pageNo replaces the local page. When it is 1, the old items are
                    // cleared, so a refresh does not duplicate entries.
                    matchDetailActivity.page=jon.getInt("pageNo");
                    if(matchDetailActivity.page==1){
                        matchDetailActivity.items.clear();
                    }
                    // The adapter is notified after the clear but before the new items are added.
                    // The setAdapter call at the end rebinds the list with the full contents.
                    matchDetailActivity.adapter.notifyDataSetChanged();
                    JSONArray jsonArray = jon.getJSONArray("datas");
                    int a= jsonArray.length();
                    // At most six cards are added per response. For example, 9 returned gives 6
                    // added.
                    if(a>6){
                        a=6;
                    }
                    for(int i=0;i<a;i++){
                        matchDetailActivity.items.add(jsonArray.getJSONObject(i));
                    }

                    // The note, a "view all" style label carrying totalSize, shows only when 7 or
                    // more cards came back, meaning more exist than are displayed.
                    if(jsonArray.length()<7){
                        matchDetailActivity.getBinding().noteText.setVisibility(View.GONE);
                    }else
                    {
                        matchDetailActivity.getBinding().noteText.setVisibility(View.VISIBLE);
                    }

                    // With no items, the header is hidden and nameText is shown as the empty
                    // state.
                    if(matchDetailActivity.items.size()==0)
                    {
                        matchDetailActivity.getBinding().headerLayout.setVisibility(View.GONE);
                        matchDetailActivity.getBinding().   nameText.setVisibility(View.VISIBLE);
                    }else
                    {
                        matchDetailActivity.getBinding().   nameText.setVisibility(View.GONE);
                        String t=jon.getString("totalSize");
                        matchDetailActivity.getBinding().   noteText.setText(String.format(matchDetailActivity.getString(R.string.Viewadynaimicllcsdsdomments),t));
                        // The header is shown only when no userId is set on the activity.
                        if(!StringUtil.isUsableString(matchDetailActivity.userId)){
                            matchDetailActivity.getBinding().headerLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    matchDetailActivity.getBinding().topListView.setAdapter(matchDetailActivity.adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Sends a like or unlike, then reloads the detail. itemId is used both for the like call and
     * as the contest id of the reload.
     */
    public final void toggleLike(String itemId, boolean liked) {
        final String id = itemId;
        final boolean like = liked;
        new RxTask<Object>() {
            @Override
            public void work(Subscriber<? super Object> subscriber) {
                if(like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeReadAloud(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeReadAloud(id);
                }
                // An empty value is emitted whatever the API returned, so the reload runs even
                // when the like call fails.
                subscriber.onNext("");
            }

            @Override
            public void onResult(Object r) {
                if(StringUtil.isUsableString(memberId )){
                    matchDetailActivity. getViewModel().loadDetail(id, memberId);
                }else {
                    matchDetailActivity. getViewModel().loadDetail(id, Application.instance2.getMemberId());
                }
                matchDetailActivity. adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Makes the same like or unlike call as toggleLike, but onResult does nothing, so the screen
     * is not refreshed.
     */
    public final void syncLike(String itemId, boolean liked) {
        final String id = itemId;
        final boolean like = liked;
        new RxTask<Object>() {
            @Override
            public void work(Subscriber<? super Object> subscriber) {
                if(like) {
                    SingletonCache.getInstance(MemberInteractor.class).likeReadAloud(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeReadAloud(id);
                }
                subscriber.onNext("");
            }

            @Override
            public void onResult(Object r) {}
        }.execute();
    }

    public final void submitVote(String itemId, String voteeId, boolean voted) {
        // A closed contest is detected by comparing the title text with the Contestclosed string
        // that DetailLoadTask writes. In that case a tip dialog is shown and no request is sent.
        if(matchDetailActivity.getBinding().titleText.getText().toString().equals(matchDetailActivity.getString(R.string.Contestclosed))){
            matchDetailActivity.  getViewModel().
                    showTipDialog(true,"",matchDetailActivity.getString(R.string.Contestclosed));
            return;
        }
        final String id = itemId;
        final String votee = voteeId;
        final boolean like = voted;
        new RxTask<Object>() {
            @Override
            public void work(Subscriber<? super Object> subscriber) {
                Result result;
                if(like) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeVote(id, votee);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeVote(id, votee);
                }
                // The Result is emitted, but onResult does not inspect it, so the detail and list
                // reload after a failed vote too.
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object r) {
                // Unlike toggleLike, this reload picks between the activity's userId and the
                // logged-in member id.
                if(StringUtil.isUsableString(matchDetailActivity.userId )) {
                    loadDetail(id, matchDetailActivity.userId);
                }else{
                    loadDetail(id, Application.instance2.getMemberId());
                }
                // The page is reset to 1 so loadComments clears the list and refills it from the
                // first page.
                matchDetailActivity.page = 1;
                loadComments(matchDetailActivity.sortOrder);
                matchDetailActivity.adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Shows a custom tip dialog with the given title and content. When agilaid is true, the
     * content text is centred.
     */
    public final void showTipDialog(boolean agilaid, String title,String context){
        String title1 = title;
        final AlertDialog matchSuccessDialog = new  AlertDialog.Builder(matchDetailActivity,R.style.newdialgsss).create();
        // Outside taps do not close the dialog. The quxiaos view's listener below dismisses it.
        matchSuccessDialog.setCanceledOnTouchOutside(false);
        matchSuccessDialog.show();
        final Window window = matchSuccessDialog.getWindow();
        // setContentView is called after show(), because AlertDialog installs its own content when
        // shown and would replace a layout set earlier.
        window.setContentView(R.layout.match_detail_dialog);
        ((TextView) window.findViewById(R.id.alerdialg_title)).setText(title1);
        ((TextView) window.findViewById(R.id.alerdialg_title)).setTextColor(matchDetailActivity.getResources().getColor(R.color.text_color));
        ((TextView) window.findViewById(R.id.alerdialg_title_content)).setText(context);
        ((TextView) window.findViewById(R.id.alerdialg_title_content)).setTextColor(matchDetailActivity.getResources().getColor(R.color.text_color));
        if (agilaid) {
            ((TextView) window.findViewById(R.id.alerdialg_title_content)).setGravity(Gravity.CENTER);

        }
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    matchSuccessDialog.dismiss();
               }
          });
    }
    /**
     * Shows the contest-ended dialog with three actions: the winners list, the contest list
     * screen, and cancel. Each action dismisses the dialog first.
     */
    public final void showEndDialog(){
        final AlertDialog matchSuccessDialog = new  AlertDialog.Builder(matchDetailActivity,R.style.newdialgsss).create();
        matchSuccessDialog.setCanceledOnTouchOutside(false);
        matchSuccessDialog.show();
        final Window window = matchSuccessDialog.getWindow();
        window.setContentView(R.layout.match_detail_end_dialog);
        window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    matchSuccessDialog.dismiss();
                    try {
                        // The winners array is read from detail at click time and passed to
                        // MatchWinnersListActivity as a JSON string.
                        matchDetailActivity.startActivity(new Intent(matchDetailActivity, MatchWinnersListActivity.class).putExtra("winners", detail.getJSONArray("winners").toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
               }
          });
        window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    matchSuccessDialog.dismiss();
                    Intent intent= new Intent(matchDetailActivity, MatchFramentActivity.class);
                    // With FLAG_ACTIVITY_NO_HISTORY, the opened list is not kept in the back stack
                    // once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    matchDetailActivity.startActivity(intent);
               }
          });
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    matchSuccessDialog.dismiss();
               }
          });
    }

}
