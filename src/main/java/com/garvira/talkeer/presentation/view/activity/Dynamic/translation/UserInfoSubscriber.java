/*
 * Fetches the member profile in the background, stores the nickname in the "user_info" preferences
 * and, when the avatar is usable, loads it into the fragment's avatar view. The avatar url is also
 * passed to the adapter. work() emits the response data as a string, or null on failure.
 * onResult() skips all of this for an unusable response and ignores malformed JSON, then passes
 * the response on to RxTask.onResult.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class UserInfoSubscriber extends RxTask {
    private final TranslationFragment fragment;

    UserInfoSubscriber(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.get(MemberInteractor.class);
        Result result = MemberInteractor.getProfile();
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object var) {
        String response = (String) var;
        if (CommonUtils.isUsableString(response)) {

            try {
                JSONObject datas = new JSONObject(response);
                // The whole profile is written to the error log before any field is read.
                LogUtil.logError("toString_____1_", datas.toString());

                //如果头像非空
                String avatar = datas.getString("avatar");

                //昵称
                PrefStore.of("user_info").put("nickname", datas.getString("nickname"));

                if (CommonUtils.isUsableString(avatar)) {
                    Integer width = 85;
                    Integer QU_LUN_width = 85;
                    Integer height = 98;
                    // When the avatar value yields no usable url, the placeholder drawable is
                    // loaded instead, yet the adapter still receives that unusable url below.
                    String url = MediaFiles.buildImageUrl(avatar);
                    if (CommonUtils.isUsableString(url)) {
                        Glide.with(fragment.getContext()).load(url).into(fragment.avatarView);
                    } else {
                        Glide.with(fragment.getContext()).load(R.drawable.chan_icons).into(fragment.avatarView);
                    }
                    fragment.adapter.userAvatarUrl = url;
                    // The adapter is redrawn so that rows using userAvatarUrl pick up the new
                    // value.
                    fragment.adapter.notifyDataSetChanged();
                }
            } catch (JSONException ignore) {
            }
        }
        super.onResult(response);
    }
}
