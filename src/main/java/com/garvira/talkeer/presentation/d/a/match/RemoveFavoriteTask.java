/*
 * Removes the current contest from favourites through the member API and, on success, shows a
 * toast and reloads the contest detail. work passes the raw Result on, and onResult acts only when
 * success is set, so a failed call leaves the screen as it was. The reload goes through the
 * activity's view model, which starts a new detail load.
 */
package com.garvira.talkeer.presentation.d.a.match;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class RemoveFavoriteTask extends RxTask<Object> {

    private final ReadAloudDetailPresenter presenter;

    RemoveFavoriteTask(ReadAloudDetailPresenter presenter){this.presenter = presenter;}

    @Override
    public void work(Subscriber<? super Object> subscriber) {
        // Like the add task, this reads the static MatchDetailActivity.contestId, so that id must
        // be set before this task runs.
        Result result = SingletonCache.getInstance(MemberInteractor.class).removeFavorite(MatchDetailActivity.contestId);
        subscriber.onNext(result);
    }

    @Override
    public void onResult(Object o) {
        if(((Result)o).success){
            ToastUtils.showLongToastFromResource(R.string.Unsaved);
            // The reload uses the activity's userId when the static memberId is non-empty, and the
            // logged-in member id otherwise.
            if(StringUtil.isUsableString(ReadAloudDetailPresenter.memberId )) {
                presenter.matchDetailActivity.getViewModel().loadDetail(MatchDetailActivity.contestId, presenter.matchDetailActivity.userId);
            }else{
                presenter.matchDetailActivity.getViewModel().loadDetail(MatchDetailActivity.contestId, Application.instance2.getMemberId());
            }
        }
    }
}
