package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Sends a friend invitation to memberId and judges success by the invitationId in the reply.
 */
public final class TeacherHomePresenter$13
        extends RxTask {
    final String memberId;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$13(TeacherHomePresenter presenter, String memberId) {
        super();
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public final void onResult(Object msg) {
        try {
            JSONObject result = new JSONObject((String) msg);
            String invitationId = result.getString("invitationId");
            // Only an id longer than one character counts as sent. A shorter id, a failed call or
            // any parse error gives no toast and no label change.
            if (invitationId.length() > 1) {
                presenter.refreshRelation(memberId);
                ToastUtils.showToastFromResource(R.string.addsuccess);
                // The label is set straight away. The relation refresh started above sets the same
                // text once the server reports the invitation.
                presenter.activity.getBinding().addFriendsText1.setText
                        (R.string.Requested);
            }
        } catch (JSONException e) {

        } catch (Exception ex) {

        }
    }

    @Override
    public final void work(Subscriber observableEmitter)
            throws Throwable {
        MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
        Result result = model.inviteFriend(memberId);
        observableEmitter.onNext(result.success ? result.data.toString() : null);
    }
}
