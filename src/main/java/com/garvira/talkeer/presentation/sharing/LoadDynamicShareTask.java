/*
 * Builds the share payload for a single feed item. work picks the MemberInteractor detail call
 * that matches feedType and emits the result data as a string, or null on failure. onResult hides
 * the activity's progress indicator and adds the sharer's name and avatar, the inviter's nickname
 * and id, and the feed type to the item JSON. It then stores the serialized object in the
 * presenter's shareJson.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LoadDynamicShareTask extends RxTask<String> {

    final SharePresenter presenter;
    final String id;
    /**
     * Compared against Constants.FeedType names to choose the fetch call, and written into the
     * payload as "type".
     */
    final String feedType;

    public LoadDynamicShareTask(SharePresenter presenter,String feedType, String id) {
        this.presenter = presenter;
        this.feedType = feedType;
        this.id = id;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {

        Result result = null;

        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        // Each branch compares against an enum constant's name(), so feedType must be the exact
        // constant spelling, such as "readAloud", to match.
        if(feedType.equals(Constants.FeedType.dynamic.name())){
            result = memberInteractor.getDynamicDetail(id,"");
        }

        else if (feedType.equals(Constants.FeedType.fmr.name())){
            result = memberInteractor.getFmreadPage(1,1,id,"","");

        }else if (feedType.equals(Constants.FeedType.article.name())){
            result = memberInteractor.getArticleCard("1",
                       "1",id,"");

        }else if (feedType.equals(Constants.FeedType.qa.name())){
            result = memberInteractor.getQaCard("1",
                    "1",id,"");

        }else if (feedType.equals(Constants.FeedType.traslation.name())){
            result = memberInteractor.getTranslationCardPage(1,
                    1,id,"","");

        }else if (feedType.equals(Constants.FeedType.readAloud.name())){
            // readAloud and matchinvite both load contest details for this id together with the
            // current member id.
            result = memberInteractor.getContestDetail(id, Application.instance.getMemberId());

        }else if (feedType.equals(Constants.FeedType.matchinvite.name())){
            result = memberInteractor.getContestDetail(id, Application.instance.getMemberId());

        }else if (feedType.equals(Constants.FeedType.languageshow.name())){
            result = memberInteractor.getLangShowVideoDetail(id);

        }else if (feedType.equals(Constants.FeedType.teachingVideo.name())){
            result = memberInteractor.getTeachingVideoDetail(id);

        }

        String json = null;

        if(result.success)
            json = result.data.toString();
        subscriber.onNext(json);
    }

    @Override
    public final void onResult(String payload) {

            // Progress is dismissed before the null check, so the indicator clears even when the
            // fetch failed.
            presenter.activity.dismissProgress();
        if (payload == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(payload);
            // Sharer fields are read from the stored "user_info" preferences, with an empty string
            // passed as the fallback.
            jsonObject.put("username", PrefStore.open("user_info").get("nickname", "").toString());
            jsonObject.put("useravatar",PrefStore.open("user_info").get("avatar", "").toString());
            jsonObject.put("type",feedType);

            jsonObject.put("invite_name",UserInfo.getInstance().nickname);
            jsonObject.put("invite_id",UserInfo.getInstance().id);

            // For contest types, memberPractice and winners are overwritten with empty strings, so
            // whatever the fetch returned for them is not carried in the shared payload.
            if(feedType.equals(Constants.FeedType.readAloud.name())||feedType.equals(Constants.FeedType.matchinvite.name())){
                jsonObject.put("memberPractice","");
                jsonObject.put("winners","");
            }

            //set json
            this.presenter.shareJson= jsonObject.toString();

        } catch (JSONException e) {
            // On a parse failure shareJson is left unchanged.
            e.printStackTrace();
        }

    }
}
