/*
 * Fetches the third-party accounts linked to the member and writes each account's nickname into
 * the label beside its log-in button. work emits the response text, or null on failure. onResult
 * walks the parsed array and matches each element's type against the six strings LoginPresenter
 * sends as loginType.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ThirdPartyNicknamesTask extends RxTask {

    final LoginPresenter presenter;

    public ThirdPartyNicknamesTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(getThirdPartiesDetails());
    }

    @Override
    public void onResult(Object resultContent1) {
        String json =(String)resultContent1;
        // A null or unusable response leaves all six labels unchanged.
        if(CommonUtils.isUsableString(json)){
            try {
                JSONArray data = new JSONArray(json);
                // Unknown types are skipped, and a repeated type overwrites its label, so the last
                // one wins. For example, [{type:QQ,nickname:a},{type:QQ,nickname:b}] leaves
                // qqNickname showing b.
                for(int i = 0; i < data.length(); i ++){
                    JSONObject jsonObject = data.getJSONObject(i);
                    if(jsonObject.getString("type").equals("QQ")){
                        presenter.loginActivity.getBinding().qqNickname.setText(jsonObject.getString("nickname"));
                    } else if(jsonObject.getString("type").equals("WEIBO")){
                        presenter.loginActivity.getBinding().weiboNickname.setText(jsonObject.getString("nickname"));
                    }else if(jsonObject.getString("type").equals("WECHAT")){
                        presenter.loginActivity.getBinding().wechatNickname.setText(jsonObject.getString("nickname"));

                    } else if(jsonObject.getString("type").equals("FACEBOOK")){
                        presenter.loginActivity.getBinding().facebookNickname.setText(jsonObject.getString("nickname"));

                    } else if(jsonObject.getString("type").equals("GOOGLE")){
                        presenter.loginActivity.getBinding().googleNickname.setText(jsonObject.getString("nickname"));

                    } else if(jsonObject.getString("type").equals("TWITTER")){
                        presenter.loginActivity.getBinding().twitterNickname.setText(jsonObject.getString("nickname"));

                    }

                }
            } catch (JSONException e) {
                // A parse failure, or an element lacking type or nickname, ends the loop, and
                // labels already set stay as written.
                e.printStackTrace();
            }
        }
    }

    String getThirdPartiesDetails() {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getThirdPartiesDetails();
        return result.success ? result.data.toString() : null;
    }
}
