/*
 * Asks the member API whether the current user joined the contest, then sets the presenter's
 * canShare flag and which parts of the detail screen are visible. work emits the response body as
 * a string, or null when the call failed. onResult treats the literal "true" as joined, any other
 * usable string as not joined, and null or an unusable string as a third case. canShare is
 * assigned in every branch. Whether the activity has a userId set decides if the list container
 * stays visible.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import rx.Subscriber;

final class ContestJoinedTask extends RxTask<Object> {
    private final ReadAloudDetailPresenter presenter;
    private final String contestId;

    ContestJoinedTask(ReadAloudDetailPresenter presenter, String contestId){
        this.presenter = presenter;
        this.contestId = contestId;
    }

    @Override
    public void work(Subscriber<? super Object> subscriber) {
        Result result = SingletonCache.getInstance(MemberInteractor.class).isContestJoined(contestId);
        subscriber.onNext(result.success?result.data.toString():null);
    }

    @Override
    public void onResult(Object r) {
        String response = (String) r;
        if(StringUtil.isUsableString(response)){
            // Joined: the list container, report text and footer divider are shown. DetailLoadTask
            // sets titleText to the closed label before it starts this task, so the comparison
            // below sees the current open or closed state.
            if(response.equals("true")){
                presenter.canShare=true;
                presenter.matchDetailActivity.getBinding().listContainer.setVisibility(View.VISIBLE);
                presenter.matchDetailActivity.getBinding().reportText.setVisibility(View.VISIBLE);
                if(!StringUtil.isUsableString(presenter.matchDetailActivity.userId)&& presenter.matchDetailActivity.getBinding().titleText.getText().toString().equals(presenter.matchDetailActivity.getString(R.string.Contestclosed))){
                    // The report label switches to the share-recordings text only when no userId
                    // is set and the contest is closed.
                    presenter.matchDetailActivity.getBinding().reportText.setText(R.string.Sharemyrecordings);
                }
                presenter.matchDetailActivity.getBinding().footerDivider.setVisibility(View.VISIBLE);
            }else{
                presenter.canShare=false;
                // Not joined, with a userId: the list container and detail text are shown, while
                // the report text, header layout and top list are hidden.
                if(StringUtil.isUsableString(presenter.matchDetailActivity.userId)) {
                    presenter.matchDetailActivity.getBinding().reportText.setVisibility(View.GONE);
                    presenter.matchDetailActivity.getBinding().listContainer.setVisibility(View.VISIBLE);
                    presenter.matchDetailActivity.getBinding().detailText.setVisibility(View.VISIBLE);
                    presenter.matchDetailActivity.getBinding().headerLayout.setVisibility(View.GONE);
                    presenter.matchDetailActivity.getBinding().topListView.setVisibility(View.GONE);
                    presenter.matchDetailActivity.getBinding().footerDivider.setVisibility(View.VISIBLE);
                }else{
                    presenter.matchDetailActivity.getBinding().listContainer.setVisibility(View.GONE);
                }
            }
        }else{
            // The request failed or returned nothing: sharing is turned off, and the container is
            // shown only when a userId is set.
            presenter.canShare=false;
            if(StringUtil.isUsableString(presenter.matchDetailActivity.userId)) {
                presenter.matchDetailActivity.getBinding().listContainer.setVisibility(View.VISIBLE);
            }else {
                presenter.matchDetailActivity.getBinding().listContainer.setVisibility(View.GONE);
            }
        }
    }
}
