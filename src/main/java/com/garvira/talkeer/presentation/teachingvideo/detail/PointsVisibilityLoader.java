/*
 * Asks the server whether the recruit point should be shown. If the response's "showPoint" is
 * true, it makes the home screen's cameraIcon visible. work passes the response text to onResult,
 * or null if the call failed.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * 提示点显示处理
 */
public final class PointsVisibilityLoader extends RxTask {

    final NewHomePresenter presenter;

    public PointsVisibilityLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getRecruitRedpoint();
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String jsonString = (String) data;
        if (CommonUtils.isUsableString(jsonString)) {
            org.json.JSONObject showpoint = null;
            try {
                showpoint = new org.json.JSONObject(jsonString);
                // This only ever shows the icon. A false value, a failed call, a missing key or
                // bad JSON each leave its visibility as it was.
                if (showpoint.getBoolean("showPoint")) {
                    presenter.homeActivity.getBinding().cameraIcon.setVisibility(View.VISIBLE);
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
