/*
 * Drives the registration screen. The constructor fetches country codes to preset the area-code
 * label, initFBLogin loads the items list through ItemsTask, and loginPlatform signs in with a
 * ShareSDK platform. A successful platform login yields a nickname, avatar and openId, which
 * loginWithOpenId checks in two chained RxTasks. It then either stores the login and opens
 * MainActivity or hands off to BindPhoneActivity. showProgress and dismissProgress share the
 * progressDialog field, so a login attempt shows a spinner that the exit paths cancel.
 */
package com.garvira.talkeer.presentation.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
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
import com.garvira.talkeer.presentation.view.activity.misc.RegisteredActivity;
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

/**
 * @call  注册的业务逻辑类
 */
public final class RegisterPresenter extends ActivityPresenter {

    /* 定义RegisteredActivity类型的成员变量*/
    public RegisteredActivity registeredActivity;

    public String openId;
    public String avatar;
    public String nickname;
    /**
     * Holds the dialog made by the latest showProgress call; dismissProgress cancels only this
     * one, and it is null until the first login attempt.
     */
    ProgressDialog progressDialog;

    /**
     * Filled by ItemsTask.onResult from the checkEmailComplete response; each successful parse
     * clears it first, so it holds the latest list rather than an accumulation.
     */
    public List<String> items = new ArrayList();
    public String placeholder = "";

    /**定义RegisterPresenter的构造器*/
    public RegisterPresenter(RegisteredActivity activity) {
        super(activity);
        this.registeredActivity = activity;
        // Country codes are fetched once per presenter; the string handed to onNext in work
        // arrives as data in onResult, where null marks a failed call.
        new RxTask() {
            @Override   // work函数中定义了调用国家代码的要执行的代码，然后在onResult中进行了实现
            public final void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getCountryCode();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object data) {
                String value = (String) data;
                if (value == null) {
                    return;
                }
                try {
                    JSONArray jSONArray = new JSONArray(value);
                    // The list is static on AreacodeActivity, so this replaces the entries every
                    // screen sees. Clearing comes only after the array parses, so a malformed
                    // response leaves the old list in place, though a bad element mid-loop leaves
                    // it partly filled.
                    AreacodeActivity.countryCodes.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        AreacodeActivity.countryCodes.add(jSONArray.getJSONObject(i));
                    }
                    // An empty array leaves cityName and countryCode as they were and the label
                    // untouched.
                    if (AreacodeActivity.countryCodes.isEmpty()) {
                        return;
                    }
                    // Only the first entry becomes the default area code. Any JSONException from
                    // here on is swallowed, so a missing COUNTRY_CN, COUNTRY or COUNTRY_CODE key
                    // stops the work before the label is set.
                    JSONObject jSONObject = AreacodeActivity.countryCodes.get(0);
                    String language = PrefStore.open(null).get("language", "").toString();
                    // The Chinese country name is chosen when the stored language is not usable
                    // according to CommonUtils.isUsableString, or is exactly "zh"; any other
                    // usable value, such as "en", picks the COUNTRY field.
                    boolean isCN = !CommonUtils.isUsableString(language) || language.equals("zh");
                    if (isCN) {
                        registeredActivity.cityName = jSONObject.getString("COUNTRY_CN");
                    } else {
                        registeredActivity.cityName = jSONObject.getString("COUNTRY");
                    }
                    registeredActivity.countryCode = jSONObject.getString("COUNTRY_CODE");
                    // The label shows the name, then the code in padded parentheses: cityName
                    // "Canada" with countryCode "1" gives "Canada( 1 )".
                    if (CommonUtils.isUsableString(registeredActivity.countryCode)) {
                        ((TextView) registeredActivity.findViewById(R.id.city_code)).setText(new StringBuilder(String.valueOf(registeredActivity.cityName)).append("( ").append(registeredActivity.countryCode).append(" )").toString());
                    }
                } catch (JSONException e) {
                }
            }
        }.execute();
    }

    /**
     * Loads the saved e-mail addresses the e-mail panel suggests from.
     */
    public final void initFBLogin() {
        // Starts an ItemsTask bound to this presenter; its onResult, not this method, is what
        // refreshes items from the checkEmailComplete response.
        new ItemsTask(this).execute();
    }

    /**定义用户登录过程中面临的三种情况，onComplete、onError、onCancel*/

    public final void loginPlatform(final String platformName) {

        // The spinner goes up before authorization. onError, onCancel, an empty exported profile
        // and the parse or network failures below all cancel it, while a successful login leaves
        // it to loginWithOpenId.
        showProgress(registeredActivity.getString(R.string.Logging));

        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);//设置false表示使用SSO授权方式

        platform.isClientValid();


        if (platform.isAuthValid()) {//已有授权时先移除，重新授权
            platform.removeAccount(true);
        }

        // ShareSDK reports the outcome of the showUser call at the end through this listener,
        // which is set before that call so the outcome reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                dismissProgress();
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + t.toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + t.getStackTrace().toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ---->  登录失败" + t.getMessage() + "_____" + action);
                t.printStackTrace();
            }

            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                // exportData is the platform's stored profile as a JSON string. If it is not
                // usable there is nothing to log in with, so the spinner is cancelled and no
                // branch runs.
                if (!CommonUtils.isUsableString(platform.getDb().exportData())) {
                    dismissProgress();
                    return;
                }

                // QQ is the one platform whose openId is not the exported userID: the token is
                // exchanged with the QQ graph endpoint for a unionid, which becomes the openId
                // sent with login type "QQ".
                if (platformName.equals(QQ.NAME)) {

                    String userInfo = platform.getDb().exportData();

                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);

                            String token = jsonObject.getString("token");
                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");

                            String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";

                            OkHttpClient client = new OkHttpClient();

                            Request request = new Request.Builder().url(url).build();

                            try {
                                // execute() blocks until the response arrives, and an IOException
                                // from it cancels the spinner.
                                Response response = client.newCall(request).execute();
                                String responseData = response.body().string();

                                // The body may wrap the JSON in other text, so the substring from
                                // the first "{" to the first "}" is taken. For callback(
                                // {"openid":"A","unionid":"U"} ); it yields
                                // {"openid":"A","unionid":"U"}; without such braces the whole body
                                // is parsed.
                                int start = responseData.indexOf("{");
                                int end = responseData.indexOf("}");
                                String json = start >= 0 && end > start ? responseData.substring(start, end + 1) : responseData;
                                try {
                                    JSONObject jsonObj = new JSONObject(json);
                                    //获取UnionID
                                    String unionId = jsonObj.getString("unionid");

                                    loginWithOpenId(name, icon, unionId, "QQ");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dismissProgress();
                                }

                                Log.e("androixx.cn", responseData);
                                Log.e("androixx.cn", "https://graph.qq.com/oauth2.0/me?access_token=***&unionid=1");
                                response.body().close();
                            } catch (IOException e) {

                                e.printStackTrace();
                                dismissProgress();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                } else if (platformName.equals(SinaWeibo.NAME)) {
                    // The Weibo, WeChat, GooglePlus, Facebook and Twitter branches all read
                    // userID, nickname and icon from the exported profile and pass userID on as
                    // the openId; only the loginType label differs.
                    String userInfo = platform.getDb().exportData();

                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);

                            String openId = jsonObject.getString("userID");
                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");

                            // WEIBO here, like WECHAT, GOOGLE, FACEBOOK and TWITTER below, is the
                            // loginType string that checkThirdOpenId receives along with the
                            // openId.
                            loginWithOpenId(name, icon, openId, "WEIBO");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                } else if (platformName.equals(Wechat.NAME)) {
                    String userInfo = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);
                            String openId = jsonObject.getString("userID");
                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");
                            loginWithOpenId(name, icon, openId, "WECHAT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                } else if (platformName.equals(GooglePlus.NAME)) {
                    String userInfo = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);
                            String openId = jsonObject.getString("userID");

                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");

                            loginWithOpenId(name, icon, openId, "GOOGLE");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                } else if (platformName.equals(Facebook.NAME)) {
                    String userInfo = platform.getDb().exportData();

                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);

                            String openId = jsonObject.getString("userID");
                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");

                            loginWithOpenId(name, icon, openId, "FACEBOOK");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                } else if (platformName.equals(Twitter.NAME)) {
                    String userInfo = platform.getDb().exportData();
                    if (CommonUtils.isUsableString(userInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);
                            String openId = jsonObject.getString("userID");

                            String name = jsonObject.getString("nickname");
                            String icon = jsonObject.getString("icon");

                            loginWithOpenId(name, icon, openId, "TWITTER");

                        } catch (JSONException e) {
                            // As in the other branches, a JSONException ends the attempt with the
                            // spinner cancelled and no navigation.
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }
                }

                // These logs run after whichever branch was taken, including failure paths and
                // platforms not matched above.
                LogUtil.logError("ShareSDK", "onComplete ---->  登录成功" + platform.getName());
                LogUtil.logError("ShareSDK", "onComplete ---->  登录成功" + platform.getDb().getUserId());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // User cancellation only cancels the spinner and logs; no state on the presenter
                // changes.
                dismissProgress();
                LogUtil.logError("ShareSDK", "onCancel ---->  登录取消");
            }
        });
        //获取用户资料
        platform.showUser(null);
    }

    /**
     * Builds a new ProgressDialog on each call and stores it in progressDialog, the field
     * dismissProgress later cancels. Because the dialog was just created, the isShowing check
     * passes and show() runs.
     */
    private void showProgress(String progressMsg) {

        progressDialog = new ProgressDialog(registeredActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(progressMsg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing before the first showProgress call; otherwise cancel() closes the latest
     * dialog, firing any cancel listener set on it.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Resolves a third-party identity. checkThirdOpenId says whether the openId is known,
     * isMemberBound then checks the matching account, and the results decide between logging
     * straight in and opening BindPhoneActivity with type "1" or "2". A failed Result at either
     * step shows result.data as a long toast.
     */
    public final void loginWithOpenId(final String nickname, final String avatar, final String openId, final String loginType) {

        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // The whole Result is emitted, not just its data string, so onResult can test
                // success and reuse data as the toast message on failure.
                Result result = SingletonCache.getInstance(MemberInteractor.class).checkThirdOpenId(openId, loginType);
                subscriber.onNext(result);
            }

            @Override
            public final void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        boolean isExist = object.getBoolean("isExist");

                        if (isExist) {

                            // vLoginRes carries the existing account's id and token; the id is
                            // captured for the bind check, and object itself is read again in the
                            // inner task.
                            String id = object.getJSONObject("vLoginRes").getString("id");

                            new RxTask() {
                                @Override
                                public final void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).isMemberBound(id));
                                }

                                @Override
                                public final void onResult(Object data2) {
                                    Result result = (Result) data2;
                                    Log.e("_____asdsadsadsadasd__", result.data.toString());
                                    if (result.success) {
                                        try {

                                            JSONObject jSONObject = new JSONObject(result.data.toString());
                                            boolean isBinded = jSONObject.getBoolean("isBinded");
                                            // Bound account: its id and token from vLoginRes are
                                            // saved locally before MainActivity opens; a
                                            // JSONException there is only printed, and navigation
                                            // still happens.
                                            if (isBinded) {

                                                try {
                                                    JSONObject loginInfo = object.getJSONObject("vLoginRes");
                                                    SingletonCache.getInstance(MemberInteractor.class).saveLoginLocally(loginInfo.getString("id"), loginInfo.getString("token"));

                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }


                                                dismissProgress();
                                                // NEW_TASK with CLEAR_TASK empties the back stack,
                                                // so Back from MainActivity does not return to
                                                // registration.
                                                registeredActivity.startActivity(new Intent(registeredActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("type", "LoginActivity"));

                                            } else {
                                                dismissProgress();
                                                // Known but unbound account: BindPhoneActivity gets
                                                // type "1" plus the account's id and token, along
                                                // with the nickname, the avatar under the key
                                                // "avater", the openId and the loginType. The
                                                // receiving activity has to read these exact keys.
                                                Intent i = new Intent(registeredActivity, BindPhoneActivity.class);
                                                i.putExtra("type", "1");
                                                i.putExtra("nickname", nickname);
                                                i.putExtra("avater", avatar);
                                                i.putExtra("openId", openId);
                                                i.putExtra("logintype", loginType);
                                                JSONObject loginInfo = object.getJSONObject("vLoginRes");
                                                i.putExtra("id", loginInfo.getString("id"));
                                                i.putExtra("token", loginInfo.getString("token"));
                                                registeredActivity.startActivity(i);
                                            }
                                        } catch (JSONException e3) {
                                            e3.printStackTrace();
                                            dismissProgress();
                                        }
                                    } else {
                                        dismissProgress();
                                        ToastUtils.showLongToast(result.data.toString());

                                    }


                                }
                            }.execute();

                        } else {
                            // Unknown openId: BindPhoneActivity opens with type "2" and the same
                            // profile extras but no id or token, since no vLoginRes is read in
                            // this case.
                            dismissProgress();
                            Intent i = new Intent(registeredActivity, BindPhoneActivity.class);

                            i.putExtra("type", "2");
                            i.putExtra("nickname", nickname);
                            i.putExtra("avater", avatar);
                            i.putExtra("openId", openId);
                            i.putExtra("logintype", loginType);
                            registeredActivity.startActivity(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissProgress();
                    ToastUtils.showLongToast(result.data.toString());

                }
            }
        }.execute();
    }

}
