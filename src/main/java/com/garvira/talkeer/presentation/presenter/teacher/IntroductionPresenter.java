/*
 * Holds the follow, friend and invitation state between the current member and the member shown in
 * an IntroductionActivity. follow and the task classes beside it change the relationship on the
 * server, and each then calls refreshStatus, which reloads the relationship, updates the three
 * flags and sets the follow and friend labels. The flags stay false until the first successful
 * refresh.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class IntroductionPresenter extends ActivityPresenter
{
    public IntroductionActivity activity;
    public boolean isFollowing;
    public boolean isFriend;

    /**
     * Applied after friendShip, so when true it replaces the friend label with Requested.
     */
    public boolean isInvitationSent;

    public IntroductionPresenter(IntroductionActivity activity)
    {
        super(activity);
        this.activity = activity;
    }


    /**
     * Calls createLiker for memberId, then refreshStatus so the flags and labels come from the
     * server instead of being assumed.
     */
    public final void follow(final String memberId)
    {
        new RxTask()
        {
            @Override
            public final void work(Subscriber subscriber) throws Throwable{
                SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object param)
            {
                refreshStatus(memberId);
            }
        }.execute();
    }

    public final void refreshStatus(final String memberId)
    {
        new RxTask() {

            @Override
            public final void onResult(Object result)
            {
                String s = (String) result;
                // A failed request yields null; flags and labels keep their previous values and
                // nothing is logged.
                if (s == null)
                {
                    return;
                }
                
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // Keys are read in the order likeShip, friendShip, isSendFriendInvitation; a
                    // missing key throws, so earlier flags already hold new values while later
                    // ones keep old ones.
                    isFollowing = jsonobject.getBoolean("likeShip");
                    if (isFollowing){
                        IntroductionPresenter.this.activity.getBinding().focusText.setText(R.string.canFocuson);
                    }else{
                        IntroductionPresenter.this.activity.getBinding().focusText.setText(R.string.Follow);
                    }

                    isFriend = jsonobject.getBoolean("friendShip");
                    if (isFriend){
                        IntroductionPresenter.this.activity.getBinding().addFriendsText.setText(R.string.deletebuddy);
                    }else {
                        IntroductionPresenter.this.activity.getBinding().addFriendsText.setText(R.string.Addbuddy);
                    }

                   // Example: friendShip true together with isSendFriendInvitation true leaves the
                   // label at Requested rather than the delete text.
                   isInvitationSent  = jsonobject.getBoolean("isSendFriendInvitation");
                    if (isInvitationSent){
                        IntroductionPresenter.this.activity.getBinding().addFriendsText.setText(R.string.Requested);
                    }

                }catch (JSONException e)
                {
                }

                // Logged after a successful parse and after a JSON error alike.
                LogUtil.logError("__rs___", s);
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable
            {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getPersonalRelationship(memberId);

                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

}
