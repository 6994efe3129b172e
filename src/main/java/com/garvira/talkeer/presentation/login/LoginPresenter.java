/*
 * Drives the log-in screen. At construction it loads the area-code list, and it starts helper
 * tasks that fill e-mail suggestions, end a stale session, show linked-account nicknames and show
 * guest status. Third-party log-in authorizes through ShareSDK and reads nickname, icon and an id
 * from the platform's exported data. It then asks the server whether the id has an account and
 * whether that account is bound, and opens MainActivity or BindPhoneActivity. QQ takes an extra
 * hop, trading its token for a unionid first. loginActivity and loadedStrings are shared with the
 * helper tasks in this package.
 */
package com.garvira.talkeer.presentation.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.bindphone.BindPhoneActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AreacodeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LoginPresenter extends ActivityPresenter {
    /**
     * GuestStatusTask and ThirdPartyNicknamesTask reach the screen's binding through this field.
     */
    public LoginActivity loginActivity;

    public LoginPresenter(LoginActivity activity) {
        super(activity);
        this.loginActivity = activity;
        // 加载区号列表，并显示第一条的国家和区号
        new RxTask() {
            @Override
            public void onResult(Object resultContent1) {
                // The response is a JSON array of area objects that replaces the shared
                // AreacodeActivity.countryCodes list. The list is cleared only once the text
                // parses as an array.
                String json = (String) resultContent1;
                if (json == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    AreacodeActivity.countryCodes.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AreacodeActivity.countryCodes.add(jsonArray.getJSONObject(i));
                    }
                    // With no entries, the screen keeps whatever area it already shows.
                    if (AreacodeActivity.countryCodes.isEmpty()) {
                        return;
                    }
                    JSONObject firstArea = AreacodeActivity.countryCodes.get(0);
                    // The saved language defaults to empty, and empty or unusable counts the same
                    // as zh, so a device with no saved language gets the COUNTRY_CN name.
                    String language = PrefStore.getInstance(null).get("language", "").toString();
                    if (!CommonUtils.isUsableString(language) || language.equals("zh")) {
                        loginActivity.cityName = firstArea.getString("COUNTRY_CN");
                    } else {
                        loginActivity.cityName = firstArea.getString("COUNTRY");
                    }
                    loginActivity.countryCode = firstArea.getString("COUNTRY_CODE");
                    // The label is written only when a code exists. For example, name X with code
                    // 44 reads "X( 0044 )".
                    if (CommonUtils.isUsableString(loginActivity.countryCode)) {
                        ((TextView) loginActivity.findViewById(R.id.city_code))
                                .setText(loginActivity.cityName + "( 00" + loginActivity.countryCode + " )");
                    }
                } catch (JSONException e) {
                    // 解析失败时忽略
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // A failed Result becomes null, which onResult ignores.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getCountryCode();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Builds a one-button dialog from the alertdialog_activity layout. setContentView is called
     * after show() so the custom layout replaces the content the dialog created. The cancel button
     * is hidden, the confirm button only dismisses, and touching outside does not close it.
     */
    public final void showAlert(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(loginActivity, R.style.newdialgsss).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(loginActivity.getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }

        });
    }





    /**
     * 前往授权
     */
    public final void loginWithThirdParty(String platformName) {
        // Opens a progress indicator that the cancel, error and empty-export paths below close.
        loginActivity.showProgress(loginActivity.getString(R.string.Logging));
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        platform.isClientValid();
        // An existing authorization is removed first, so each attempt authorizes afresh instead of
        // reusing stored credentials.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Every branch below reads the platform's exported data as JSON. An empty export
                // leaves nothing to log in with, so the indicator is closed and the attempt ends.
                if (!CommonUtils.isUsableString(platform.getDb().exportData())) {
                    loginActivity.dismissProgress();
                    return;
                }
                // QQ goes through handleGetQQOpenId, which trades the token for a unionid. The
                // other five platforms pass userID straight to handleThirdPartyLogin with a fixed
                // type string, the same strings ThirdPartyNicknamesTask matches.
                if (platformName.equals(QQ.NAME)) {
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleGetQQOpenId(jsonObject.getString("token"), jsonObject.getString("nickname"), jsonObject.getString("icon"));
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                } else if (platformName.equals(SinaWeibo.NAME)) {
                    // Weibo, WeChat, Google, Facebook and Twitter share this shape and differ only
                    // in the type string.
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleThirdPartyLogin(jsonObject.getString("nickname"), jsonObject.getString("icon"), jsonObject.getString("userID"), "WEIBO");
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                    //sinaweibo
                } else if (platformName.equals(Wechat.NAME)) {//wechat
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleThirdPartyLogin(jsonObject.getString("nickname"), jsonObject.getString("icon"), jsonObject.getString("userID"), "WECHAT");
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                } else if (platformName.equals(GooglePlus.NAME)) {
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleThirdPartyLogin(jsonObject.getString("nickname"), jsonObject.getString("icon"), jsonObject.getString("userID"), "GOOGLE");
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                } else if (platformName.equals(Facebook.NAME)) {
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleThirdPartyLogin(jsonObject.getString("nickname"), jsonObject.getString("icon"), jsonObject.getString("userID"), "FACEBOOK");
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                } else if (platformName.equals(Twitter.NAME)) {
                    String db = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(db)) {
                        try {
                            JSONObject jsonObject = new JSONObject(db);
                            handleThirdPartyLogin(jsonObject.getString("nickname"), jsonObject.getString("icon"), jsonObject.getString("userID"), "TWITTER");
                        } catch (JSONException e) {
                            loginActivity.dismissProgress();
                            e.printStackTrace();
                        }
                    }
                }
                // Logged after whichever branch ran, unless the export was empty.
                LogUtil.logError("ShareSDK", "onComplete ---->  登录成功");
                LogUtil.logError("ShareSDK", "onComplete ---->  登录成功" + platform.getDb().getUserId());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Error and cancel only close the indicator and log, so no message reaches the
                // user.
                loginActivity.dismissProgress();
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + throwable.toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + throwable.getMessage() + "_____" + action);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                loginActivity.dismissProgress();
                LogUtil.logError("ShareSDK", "onCancel ---->  登录取消");
            }
        });
        // Starts authorization and the user-info request. Outcomes arrive through the listener
        // attached just above, which is why it is set first.
        platform.showUser(null);
    }

    /**
     * 根据获取到的openId 来处理第三方登录
     */
    public final void handleThirdPartyLogin(final String nickname, final String avater, final String openId, final String loginType) {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The whole Result is emitted rather than just its data, because a failure still
                // needs message, code and token.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).checkThirdOpenId(openId, loginType));
            }

            @Override
            public void onResult(Object resultContent1) {
                Result result = (Result) resultContent1;
                if (result.success) {
                    try {
                        // jsonObject is final because the nested task below reads vLoginRes from
                        // it again.
                        final JSONObject jsonObject = new JSONObject(result.data.toString());
                        // If isExist is true, an account exists and its id is checked for a
                        // binding. If false, BindPhoneActivity opens with type 2 and no id or
                        // token.
                        if (jsonObject.getBoolean("isExist")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("vLoginRes");
                            final String memberId = jsonObject1.getString("id");
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class)
                                            .isMemberBound(memberId));
                                }

                                @Override
                                public void onResult(Object o) {
                                    Result result = (Result) o;
                                    Log.e("_____asdsadsadsadasd__", result.data.toString());
                                    if (result.success) {
                                        try {
                                            // A bound account has its id and token saved locally
                                            // and goes to MainActivity with the task cleared, so
                                            // Back cannot return to log-in. An unbound one goes to
                                            // BindPhoneActivity with type 1, carrying the same
                                            // profile extras plus the id and token.
                                            if (new JSONObject(result.data.toString()).getBoolean("isBinded")) {
                                                try {
                                                    JSONObject memberInfo = jsonObject.getJSONObject("vLoginRes");
                                                    // A save failure is only printed, and navigation to
                                                    // MainActivity still follows.
                                                    SingletonCache.getInstance(MemberInteractor.class).saveLoginLocally(memberInfo.getString("id"),
                                                            memberInfo.getString("token"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                loginActivity.dismissProgress();
                                                Intent intent = new Intent(loginActivity, MainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.putExtra("type", "LoginActivity");
                                                loginActivity.startActivity(intent);
                                            } else {
                                                loginActivity.dismissProgress();
                                                Intent intent = new Intent(loginActivity, BindPhoneActivity.class);
                                                intent.putExtra("type", "1");
                                                intent.putExtra("nickname", nickname);
                                                intent.putExtra("avater", avater);
                                                intent.putExtra("openId", openId);
                                                intent.putExtra("logintype", loginType);
                                                JSONObject loginRes = jsonObject.getJSONObject("vLoginRes");
                                                intent.putExtra("id", loginRes.getString("id"));
                                                intent.putExtra("token", loginRes.getString("token"));
                                                loginActivity.startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            loginActivity.dismissProgress();
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failed binding check closes the indicator and toasts
                                        // the server's text.
                                        loginActivity.dismissProgress();
                                        ToastUtils.showLongToast(result.data.toString());
                                    }
                                }
                            }.execute();
                        } else {
                            loginActivity.dismissProgress();
                            Intent intent = new Intent(loginActivity, BindPhoneActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("avater", avater);
                            intent.putExtra("openId", openId);
                            intent.putExtra("logintype", loginType);
                            loginActivity.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loginActivity.dismissProgress();
                    String toJson = result.data.toString();
                    // A ban is reported two ways. Message ban_reason_login_show carries its time
                    // in result.code. Message 0001014 carries it in result.token and falls through
                    // to the raw data when the time does not format to a usable string.
                    if (result.message.equals("ban_reason_login_show")) {
                        String timestamp = result.code;
                        showAlert(loginActivity.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill)
                                + " " + CommonUtils.formatFullDateTime(timestamp));
                        return;
                    }
                    if (result.message.toString().equals("0001014")) {
                        String timestamp = CommonUtils.formatFullDateTime(result.token.toString());
                        if (CommonUtils.isUsableString(timestamp)) {
                            showAlert(loginActivity.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill)
                                    + " " + timestamp);
                            return;
                        }
                    }

                    // Any other failure shows result.data's text in the dialog.
                    showAlert(toJson);
                }
            }
        }.execute();
    }

    /**
     * 用 qq 的 token 获取 unionid，再进行第三方登录
     */
    private void handleGetQQOpenId(String token, String nickname, String iconUrl) {
        // The token travels in the query string, and unionid=1 requests that the reply include the
        // unionid read below.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            // execute() is synchronous and blocks the calling thread until the reply arrives.
            Response response = client.newCall(request).execute();
            String content = response.body().string();
            // Keeps the text from the first { through the first } after it. For example, cb(
            // {"a":"b"} ); becomes {"a":"b"}. If no such pair exists, the whole text is parsed as
            // is.
            String json = content.indexOf("{") >= 0 && content.indexOf("}") > content.indexOf("{") ? content.substring(content.indexOf("{"), content.indexOf("}") + 1) : content;
            try {
                JSONObject qqOpenIdObject = new JSONObject(json);
                // The unionid, not the token, becomes the openId sent to the server with type QQ.
                handleThirdPartyLogin(nickname, iconUrl, qqOpenIdObject.getString("unionid"), "QQ");
            } catch (JSONException e) {
                loginActivity.dismissProgress();
                e.printStackTrace();
            }
            Log.e("demo.example", content);
            // The token is masked before the URL is logged.
            Log.e("demo.example", url.replace(token, "***"));
            // An IOException from the call or the body read goes to the catch below, which closes
            // the progress indicator.
            response.body().close();
        } catch (IOException e) {
            loginActivity.dismissProgress();
            e.printStackTrace();
        }

    }


    /**
     * Starts empty and is replaced wholesale by LoadedStringsTask each time its response parses.
     */
    public List<String> loadedStrings = new ArrayList<>();

    /**
     * Loads the saved e-mail addresses the account field suggests from.
     */
    public final void init() {
        new LoadedStringsTask(this).execute();
    }

    /**
     * A member id still stored while the log-in screen shows belongs to a session that has ended,
     * so it is logged out and cleared.
     */
    public final void logoutStaleSession() {
        // LogoutTask does both the server call and the local clean-up.
        new LogoutTask(this).execute();
    }

    /**
     * Shows the nicknames of the third-party (open platform) accounts beside their log-in buttons.
     */
    public final void loadThirdPartyNicknames() {
        new ThirdPartyNicknamesTask(this).execute();
    }

    /**
     * Shows or hides the guest entry as the server's guest status says.
     */
    public final void loadGuestStatus() {
        new GuestStatusTask(this).execute();
    }



}
