/*
 * Fetches two feature flags in the background and stores them on the presenter as showReadAloud
 * and showLanguageShow. work passes the response text to onResult, or null if the call failed.
 * Both flags keep their earlier values, false at first, until a response parses.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import rx.Subscriber;

/**
 * 语言节目加入状态
 */
public final class LanguageShowLoader extends RxTask {

    final NewHomePresenter presenter;

    public LanguageShowLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getLangShowJoinInfo();
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String json = (String) data;
        if (CommonUtils.isUsableString(json)) {
            org.json.JSONObject jsonObject = null;
            try {
                jsonObject = new org.json.JSONObject(json);
                // The flags are read one after the other. If showReadAloud parses but
                // showLanguageShow is missing or not a boolean, the first flag is updated and the
                // second keeps its old value.
                presenter.showReadAloud = jsonObject.getBoolean("showReadAloud");
                presenter.showLanguageShow = jsonObject.getBoolean("showLanguageShow");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }
        // The raw text, which may be null, is logged whether or not it parsed.
        LogUtil.logError("_______LangShowjoinInfo_______", json);
    }
}
