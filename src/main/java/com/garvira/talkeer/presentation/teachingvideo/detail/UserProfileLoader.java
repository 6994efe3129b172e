/*
 * Fetches the member's profile in the background and copies it into several stores. These are the
 * "user_info" prefs, the static NewHomePresenter.teachingState, the UserInfo singleton, the IM
 * SDK's self profile, and the home screen's avatar and tutor labels. work passes the response text
 * to onResult, or null if the call failed. onResult reads the JSON in a fixed order inside one try
 * block, so a missing key stops every later step while keeping the earlier ones. super.onResult
 * always receives the original data.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.graphics.Color;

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
import com.garvira.talkeer.util.UserInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 获取个人信息
 */
public final class UserProfileLoader extends RxTask {

    final NewHomePresenter presenter;

    public UserProfileLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String jsonString = (String) data;
        if (CommonUtils.isUsableString(jsonString)) {
            org.json.JSONObject jsonObject;
            try {
                jsonObject = new org.json.JSONObject(jsonString);
                // teachingState is replaced only when the key exists. Otherwise the previous
                // static value, "1" at first, is what gets saved to prefs below.
                if (jsonObject.has("teachingState")) {
                    NewHomePresenter.teachingState = jsonObject.getString("teachingState");
                }
                // getString throws if "avatar" or "nickname" is missing, and the catch then skips
                // every step that follows.
                final String avatarUrl = jsonObject.getString("avatar");
                PrefStore.open("user_info").put("nickname", jsonObject.getString("nickname"));
                PrefStore.open("user_info").put("teachingState", NewHomePresenter.teachingState);
                PrefStore.open("user_info").put("avatar", avatarUrl);

                // A usable avatar is turned into a full URL by MediaFiles.buildImageUrl and drawn
                // with a white border of width 2. Otherwise the bundled chan_icons drawable is
                // loaded.
                if (CommonUtils.isUsableString(avatarUrl)) {
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    String avatar = MediaFiles.buildImageUrl(avatarUrl);
                    Glide
                            .with(presenter.homeActivity)
                            .load(avatar)
                            .into(presenter.homeActivity.getBinding().avatarImage);
                    presenter.homeActivity.getBinding().avatarImage.setBorderColor(Color.WHITE);
                    presenter.homeActivity.getBinding().avatarImage.setBorderWidth(2);
                } else {
                    Glide
                            .with(presenter.homeActivity)
                            .load(Integer.valueOf(R.drawable.chan_icons))
                            .into(presenter.homeActivity.getBinding().avatarImage);
                }

                PrefStore.open("user_info").put("createTime", jsonObject.getString("createTime"));
                PrefStore.open("user_info").put("lastEvaluationTime", jsonObject.getString("lastEvaluationTime"));

                // The IM profile gets the raw avatar value rather than the built URL. The callback
                // ignores both outcomes, so an IM update failure produces no visible result.
                HashMap<String, Object> profileMap = new HashMap<>();
                profileMap.put("Tag_Profile_IM_Image", avatarUrl);
                profileMap.put("Tag_Profile_IM_Nick", jsonObject.getString("nickname"));
                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {// 修改资料回调
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });

                String learnLangsId = jsonObject.getString("learnLangsId");
                // A length over 2 is taken as a non-empty JSON array of ids. For example, "[]" has
                // length 2 and is skipped, while [5] has length 3. Only the first learning
                // language is kept.
                if (CommonUtils.isUsableString(learnLangsId) && learnLangsId.length() > 2) {
                    // The two arrays are read at index 0 of each. If "learnLangs" is absent, the
                    // id has been read but nothing is written, and the steps after this are
                    // skipped.
                    String learnLang = jsonObject.getJSONArray("learnLangsId").getString(0);
                    String learnLangText = jsonObject.getJSONArray("learnLangs").getString(0);
                    UserInfo.getInstance().learnLangId = learnLang;
                    UserInfo.getInstance().learnLang = learnLangText;
                }
                // The labels use homeActivity.userValue, which LanguageLoader sets, not the
                // languages in this profile.
                presenter.homeActivity.getBinding().tutorialText1.setText(presenter.homeActivity.getString(R.string.tutors) + " : " + presenter.homeActivity.userValue);
                presenter.homeActivity.getBinding().tutorialText.setText(presenter.homeActivity.getString(R.string.tutors) + " : " + presenter.homeActivity.userValue);
                String nativeLangId = jsonObject.getString("nativeLangId");
                String nativeLangIdText = jsonObject.getString("nativeLang");
                // These UserInfo fields are written after the IM call and the label update. A
                // missing key here leaves UserInfo partly updated.
                UserInfo.getInstance().atArea = jsonObject.getString("atArea");
                UserInfo.getInstance().fromArea = jsonObject.getString("fromArea");
                UserInfo.getInstance().sex = jsonObject.getString("sex");
                UserInfo.getInstance().cover = jsonObject.getString("cover");
                UserInfo.getInstance().avatar = jsonObject.getString("avatar");
                UserInfo.getInstance().nickname = jsonObject.getString("nickname");
                UserInfo.getInstance().id = jsonObject.getString("id");
                UserInfo.getInstance().age = jsonObject.getString("age");
                UserInfo.getInstance().birthday = jsonObject.getString("birthday");
                UserInfo.getInstance().desc = jsonObject.getString("desc");
                UserInfo.getInstance().video = jsonObject.getString("video");
                UserInfo.getInstance().second = jsonObject.getString("second");
                UserInfo.getInstance().audio = jsonObject.getString("audio");
                UserInfo.getInstance().nativeLangId = nativeLangId;
                UserInfo.getInstance().nativeLang = nativeLangIdText;
                LogUtil.logError("__________nativeLang___________", nativeLangId + "________________" + nativeLangIdText);

            } catch (org.json.JSONException e) {
            }
        }
        // This runs whether parsing succeeded or not, including when data is null.
        super.onResult(data);

    }


}
