/*
 * Loads a member profile and reshapes it into the share payload. work emits the profile data as a
 * string, or null on a failed request. onResult hides the activity's progress indicator, adds the
 * sharer's stored nickname and the share type, and blanks out a set of profile sections. It then
 * stores the serialized object in the presenter's shareJson.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LoadMemberShareTask extends RxTask<String> {

    final SharePresenter presenter;
    /**
     * Id of the profile to fetch and share.
     */
    final String memberId;
    final String type;

    public LoadMemberShareTask(SharePresenter presenter, String memberId, String type) {
        this.presenter = presenter;
        this.memberId = memberId;
        this.type =type;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {

        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getMemberProfile(memberId);
        String json = null;

        if(result.success)
            json = result.data.toString();
            subscriber.onNext(json);
    }

    @Override
    public final void onResult(String payload) {

        // Progress is dismissed before the null check, so it also clears when the fetch failed.
        presenter.activity.dismissProgress();
        if (payload == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(payload);
            jsonObject.put("username", PrefStore.open("user_info").get("nickname", "").toString());
            jsonObject.put("type",type);
            // JSONObject.put replaces existing keys, so these ten profile sections are overwritten
            // with empty strings whatever the profile returned for them. Only the remaining
            // top-level profile fields travel in the shared message.
            jsonObject.put("teachingQulification","");
            jsonObject.put("lastTeachingVideo","");
            jsonObject.put("lastPost","");
            jsonObject.put("friends","");
            jsonObject.put("followingList","");
            jsonObject.put("photos","");
            jsonObject.put("workExperiences","");
            jsonObject.put("educationExperiences","");
            jsonObject.put("followersList","");
            jsonObject.put("score","");

            // share json
            this.presenter.shareJson= jsonObject.toString();

        } catch (JSONException e) {
            // unparsable profile: nothing to share
        }
    }
}
