/*
 * Fetches the member's learned-language list in the background and takes the first entry as the
 * home screen's current language. It then starts the recommendation and tutor loads for that
 * language. work passes the response text to onResult, or "" if the call failed. onResult writes
 * userKey, userValue and the adapter's filterLang, then calls presenter.loadRecommendations, which
 * goes on to loadInvitations.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

/**
 * 按照当前语言加载数据
 */
public final class LanguageLoader extends RxTask {

    final NewHomePresenter presenter;

    public LanguageLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // listLangLearn is called with an empty string argument.
        Result result = SingletonCache.getInstance(MemberInteractor.class).listLangLearn("");
        subscriber.onNext(result.success ? result.data.toString() : "");
    }

    /**
     * Picks the first learned language. An empty list or bad JSON falls back to a fixed id and the
     * unsdsdssdsdsdsdfold string. Either way languagePending is cleared and the adapter title
     * follows userValue.
     */
    @Override
    public void onResult(Object data) {
        String json = (String) data;
        // An unusable string, including the "" sent on failure, skips this whole block. In that
        // case userKey, userValue, filterLang and languagePending keep their previous values, but
        // loadRecommendations still runs.
        if (CommonUtils.isUsableString(json)) {
            try {
                org.json.JSONArray items = new org.json.JSONArray(json);
                if (items.length() > 0) {
                    org.json.JSONObject jsonObject = items.getJSONObject(0);
                    // getString throws if "langId" or "langName" is missing. That lands in the
                    // catch branch, which applies the same fallback as an empty list.
                    presenter.homeActivity.userKey = jsonObject.getString("langId");
                    presenter.homeActivity.userValue = jsonObject.getString("langName");
                    presenter.languagePending = false;
                    presenter.homeActivity.adapter.filterLang = presenter.homeActivity.userValue;
                } else {
                    presenter.homeActivity.userKey = "NNj2dEnlXRF8ZqgZY0U";
                    presenter.homeActivity.userValue = presenter.homeActivity.getString(R.string.unsdsdssdsdsdsdfold);
                    presenter.languagePending = false;
                    presenter.homeActivity.adapter.filterLang = presenter.homeActivity.userValue;
                }
            } catch (org.json.JSONException e) {
                presenter.homeActivity.userKey = "NNj2dEnlXRF8ZqgZY0U";
                presenter.homeActivity.userValue = presenter.homeActivity.getString(R.string.unsdsdssdsdsdsdfold);
                presenter.languagePending = false;
                presenter.homeActivity.adapter.filterLang = presenter.homeActivity.userValue;
            }

        }
        // Must run after langId is set, because it leads to loadInvitations, which queries by
        // homeActivity.userKey.
        presenter.loadRecommendations();
        super.onResult(json);

    }
}
