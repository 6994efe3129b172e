/*
 * Sends a friend invitation to the target member and, when the reply carries an invitationId,
 * refreshes the relationship, shows a success toast and marks the friend label Requested.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class InviteTask extends RxTask
{
    final IntroductionPresenter presenter;
    final String targetId;

    public InviteTask(IntroductionPresenter presenter, String targetId)
    {
        this.presenter = presenter;
        this.targetId = targetId;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable
    {
        Result result = SingletonCache.getInstance(MemberInteractor.class).inviteFriend(targetId);

        // null stands for a failed request.
        String s1 = null;
        if(result.success)
            s1 = result.data.toString();
        subscriber.onNext(s1);
    }

    @Override
    public final void onResult(Object param)
    {
        String s = (String)param;
        
        try
        {
       // An id longer than one character counts as sent. A null reply, a missing key or any other
       // exception ends in the catch blocks, so nothing changes and no toast appears.
       if(new JSONObject(s).getString("invitationId").length()>1){

            presenter.refreshStatus(targetId);

                ToastUtils.showToastFromResource(R.string.addsuccess);
            // Set right away; refreshStatus replaces it again when its reply arrives.
            presenter.activity.getBinding().addFriendsText.setText(R.string.Requested);
       }
            return;
        }catch (JSONException jsonexception)
        {
        }
        catch (Exception e)
        {
        }
  
    }
    
}
