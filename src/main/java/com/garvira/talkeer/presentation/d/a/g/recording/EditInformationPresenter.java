/*
 * Presenter for the edit-information screen, which the clear-media and lock-status tasks reach
 * through its activity field. login starts an RxTask that passes its two arguments to
 * updateProfile as parameters named account and pwd, and it returns straight away.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;

import rx.Subscriber;

public final class EditInformationPresenter extends ActivityPresenter {
    /**
     * ClearAudioTask, ClearVideoTask and LockStatusTask reach the activity's binding and audio
     * fields through this field.
     */
    public EditInformationActivity activity;

    public EditInformationPresenter(EditInformationActivity activity) {
        super(activity);
       this.activity = activity;
    }

	// Runs asynchronously; always returns null
	public final String login(String account, String pwd) throws Exception {
        // The arguments are stored with setParam under the names that work reads back with
        // getParam, so those names must match on both sides.
        new RxTask(){
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
            	MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.updateProfile((String) getParam("account"), (String) getParam("pwd"));
                // The data is sent on only when the call fails, and null is sent on success;
                // onResult does nothing with either.
                subscriber.onNext(!result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object result) {
            }
        }.setParam("account", account).setParam("pwd", pwd).execute();
        return null;
    }
}
