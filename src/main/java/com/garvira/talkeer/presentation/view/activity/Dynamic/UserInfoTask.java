/*
 * Refreshes the current user's profile for EssayFeedFragment, which starts it from every
 * onResume(). work() fetches the profile and passes its data as a string, or null on failure.
 * onResult() saves the nickname in the "user_info" store and, for a usable avatar, loads its image
 * url into the fragment's avatar view and into the adapter's rows.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class UserInfoTask extends RxTask {
    final EssayFeedFragment fragment;

    UserInfoTask(final EssayFeedFragment essayFeedFragment) {
        fragment = essayFeedFragment;
    }

    @Override
    public void onResult(final Object result) {
        String jsonStr = (String) result;
        if (CommonUtils.isUsableString(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                LogUtil.logError("toString_____1_", jsonObject.toString());
                // getString throws for a missing key; avatar is read first, so the nickname is
                // saved only when both keys exist, and the exception is dropped.
                String avatar = jsonObject.getString("avatar");
                PrefStore prefStore = PrefStore.open("user_info");
                prefStore.put("nickname", jsonObject.getString("nickname"));
                if (CommonUtils.isUsableString(avatar)) {
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    // Only the nickname is written to the store, so the saved avatar read by
                    // onCreateView() stays as it was.
                    String url = MediaFiles.buildImageUrl(avatar);
                    Glide.with(fragment.getActivity()).load(url).into(fragment.avatarView);
                    fragment.adapter.avatar = url;
                    fragment.adapter.notifyDataSetChanged();
                }
            } catch (JSONException ignored) {
            }
        }
        // The raw string reaches super.onResult() even when it is null or could not be parsed.
        super.onResult(jsonStr);
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result t = SingletonCache.getInstance(MemberInteractor.class).getProfile();
        String jsonStr = null;
        if (t.success) {
            jsonStr = t.data.toString();
        }
        subscriber.onNext(jsonStr);
    }
}
