/*
 * Fetches one piece of feed content of a given type in the background and hands it to a
 * ResponseCallback as a chat payload. work picks one of seven MemberInteractor calls by matching
 * type against FeedType names and emits the response data as a string, or null when the call
 * fails. onResult parses that string and finds the content owner's member id in a type-specific
 * place. It adds the stored nickname, avatar and type to the JSON, and calls the callback with
 * "getData" and a map of the payload and that owner id.
 */
package com.garvira.talkeer.presentation.im;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants.FeedType;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ResponseCallback;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ContentPayloadTask extends RxTask {

	ResponseCallback callback;

	ImMessageSender sender;
	String type;
	String contentId;

	public ContentPayloadTask(ImMessageSender sender, String type, String contentId, ResponseCallback callback) {
		this.sender = sender;
		this.type = type;
		this.contentId = contentId;
		this.callback = callback;
	}

	@Override
	public void work(Subscriber subscriber) throws Throwable {
		Result result = null;

		// type is compared with enum names by equals, so it must match a FeedType name exactly,
		// including case.
		if (type.equals(FeedType.dynamic.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getDynamicDetail(contentId, "");

		} else if (type.equals(FeedType.fmr.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getFmreadPage(1, 1, contentId, "", "");

		} else if (type.equals(FeedType.article.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getArticleCard("1", "1", contentId, "");

		} else if (type.equals(FeedType.qa.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getQaCard("1", "1", contentId, "");

		} else if (type.equals(FeedType.traslation.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getTranslationCardPage(1, 1, contentId, "", "");

		} else if (type.equals(FeedType.readAloud.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			// This call also takes the logged-in member's id along with the content id.
			result = interactor.getContestDetail(contentId, Application.instance2.getMemberId());

		} else if (type.equals(FeedType.teachingVideo.name())) {
			MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
			result = interactor.getTeachingVideoDetail(contentId);
		}

		subscriber.onNext(result.success ? result.data.toString() : null);
	}

	@Override
	public void onResult(Object result) {
		String json = (String) result;
		// A failed request ends here and the callback is never called.
		if (json == null) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			// Nickname and avatar come from the "user_info" preferences, empty when absent.
			String nickname = PrefStore.open("user_info").get2("nickname", "").toString();
			String avatar = PrefStore.open("user_info").get2("avatar", "").toString();
			String mid = "";


			if (type.equals(FeedType.dynamic.name())) {
				mid = jsonObject.getString("memberId");
			} else if (type.equals(FeedType.fmr.name())) {
				// For list-style responses the owner id is read from the first element of "datas",
				// under "memberId" for fmr and "mid" for article, qa and traslation; an empty
				// array throws JSONException and nothing is delivered.
				JSONArray array = jsonObject.getJSONArray("datas");
				JSONObject item = array.getJSONObject(0);
				mid = item.getString("memberId");
			} else if (type.equals(FeedType.article.name())) {
				JSONArray array = jsonObject.getJSONArray("datas");
				JSONObject item = array.getJSONObject(0);
				mid = item.getString("mid");
			} else if (type.equals(FeedType.qa.name())) {
				JSONArray array = jsonObject.getJSONArray("datas");
				JSONObject item = array.getJSONObject(0);
				mid = item.getString("mid");
			} else if (type.equals(FeedType.traslation.name())) {
				JSONArray array = jsonObject.getJSONArray("datas");
				JSONObject item = array.getJSONObject(0);
				mid = item.getString("mid");
			} else if (type.equals(FeedType.readAloud.name())) {
				mid = jsonObject.getString("memberId");
			} else if (type.equals(FeedType.teachingVideo.name())) {
				mid = jsonObject.getString("memberId");
			}

			// The whole response object, with these three keys added or overwritten, becomes the
			// message body.
			jsonObject.put("username", nickname);
			jsonObject.put("useravatar", avatar);
			jsonObject.put("type", type);


			Map map = new HashMap();
			map.put("msg", jsonObject.toString());
			// The owner id found above; it stays empty when type matched no branch.
			map.put("user_id", mid);
			callback.onResult("getData", map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
