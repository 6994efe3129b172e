/*
 * Runs third-party sign-in for the welcome screen through ShareSDK and then logs in against the
 * app's own server. startPlatformLogin clears any stored authorization for the chosen platform and
 * opens its login. Its completion listener reads the exported authorization JSON to get a
 * nickname, an icon and an id; for QQ the id is a union id fetched over HTTP with the access
 * token. loginWithAccount asks the server whether that id is known. A known id leads to a second
 * request about phone binding, which opens MainActivity or BindPhoneActivity; an unknown id opens
 * BindPhoneActivity directly. Server rejections show a one-button dialog built by showErrorDialog.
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
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.bindphone.BindPhoneActivity;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter that reports every outcome (progress, navigation, dialogs) back through the activity
 * it was created with.
 */
public final class ThirdPartyLoginPresenter extends ActivityPresenter {
    /**
     * Typed as WelcomeActivity so the anonymous listeners and tasks below can call its
     * showProgress and dismissProgress directly.
     */
    public WelcomeActivity activity;

    public ThirdPartyLoginPresenter(WelcomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    // 第三方登录接口
    public final void startPlatformLogin(String platformName) {

        // Progress is shown before any SDK call, so each failure branch below calls
        // dismissProgress to take it down again.
        activity.showProgress(activity.getString(R.string.Logging));
        final Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);  //设置false表示使用SSO授权方式
        platform.isClientValid();     //判断当前用户是否有安装客户端（针对微信和QQ）
        // Removing a stored authorization makes showUser authorize again, so onComplete reads data
        // from this login rather than from an earlier one.
        if (platform.isAuthValid()) {  // 判断是否已经存在授权状态，可以根据自己的登录逻辑设置
            platform.removeAccount(true);  // 将授权信息从本地缓存中删除
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform completedPlatform, int action, HashMap<String, Object> userInfo) {
                // Empty or unusable export data ends the flow here with progress dismissed, before
                // any platform branch runs; each branch still re-reads and rechecks the same data.
                if (!CommonUtils.isUsableString(completedPlatform.getDb().exportData())) {
                    activity.dismissProgress();
                    return;
                }
                JSONObject jb;
                //登录成功、通过ShareSDK方法获取Response中获取的返回值，然后回调服务器端接口获取个人信息
                if (platformName.equals(QQ.NAME)) { // 判断成功的平台是不是QQ
                    // QQ is handled apart from the other platforms: only token, nickname and icon
                    // come from the export data, and the id sent to the server is fetched
                    // separately using the token.
                    String exportData = completedPlatform.getDb().exportData();   //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            final JSONObject jsonObject = new JSONObject(exportData);
                            final String token = jsonObject.getString("token");
                            final String nickname = jsonObject.getString("nickname");
                            final String icon = jsonObject.getString("icon");

                            // The query passes the access token and asks for the union id to be
                            // returned along with the open id.
                            String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
                            OkHttpClient okHttpClient = new OkHttpClient();
                            Request request = new Request.Builder().url(url).build();
                            try {
                                // execute() is the synchronous OkHttp call, so this listener waits
                                // for the reply; an IOException dismisses progress and skips the
                                // login.
                                Response response = okHttpClient.newCall(request).execute();
                                String openId = response.body().string();
                                //截取字符串
                                String subopenId = openId.indexOf("{") >= 0 && openId.indexOf("}") > openId.indexOf("{") ? openId.substring(openId.indexOf("{"), openId.indexOf("}") + 1) : openId;
                                try {
                                    JSONObject jsonOpenid = new JSONObject(subopenId);
                                    // The value under "unionid" becomes openId for the server
                                    // login; if that key is missing a JSONException dismisses
                                    // progress instead.
                                    loginWithAccount(nickname, icon, jsonOpenid.getString("unionid"), "QQ");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    activity.dismissProgress();
                                }

                                // Reached whether the parse above succeeded or failed, so the raw
                                // reply is always logged before the body is closed.
                                Log.e("demo.example", openId);
                                response.body().close();

                            } catch (IOException e) {
                                e.printStackTrace();
                                activity.dismissProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }
                } else if (platformName.equals(SinaWeibo.NAME)) { // 判断成功的平台是不是新浪微博
                    // Weibo, WeChat, Google, Facebook and Twitter all follow one shape: userID,
                    // nickname and icon from the export data, then loginWithAccount with a fixed
                    // upper-case type string; a missing key dismisses progress.
                    String exportData = completedPlatform.getDb().exportData();  //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            final JSONObject jsonObject = new JSONObject(exportData);
                            final String userID = jsonObject.getString("userID");
                            final String nickname = jsonObject.getString("nickname");
                            final String icon = jsonObject.getString("icon");
                            loginWithAccount(nickname, icon, userID, "WEIBO");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }


                } else if (platformName.equals(Wechat.NAME)) { // 判断成功的平台是不是微信
                    String exportData = completedPlatform.getDb().exportData();   //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            jb = new JSONObject(exportData);
                            final String userID = jb.getString("userID");
                            final String nickname = jb.getString("nickname");
                            final String icon = jb.getString("icon");

                            loginWithAccount(nickname, icon, userID, "WECHAT");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }
                } else if (platformName.equals(GooglePlus.NAME)) { // 判断成功的平台是不是谷歌
                    String exportData = completedPlatform.getDb().exportData();   //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            jb = new JSONObject(exportData);
                            final String userID = jb.getString("userID");
                            final String nickname = jb.getString("nickname");
                            final String icon = jb.getString("icon");
                            loginWithAccount(nickname, icon, userID, "GOOGLE");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }

                } else if (platformName.equals(Facebook.NAME)) { // 判断成功的平台是不是Facebook
                    String exportData = completedPlatform.getDb().exportData();   //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            jb = new JSONObject(exportData);
                            final String userID = jb.getString("userID");
                            final String nickname = jb.getString("nickname");
                            final String icon = jb.getString("icon");
                            loginWithAccount(nickname, icon, userID, "FACEBOOK");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }
                } else if (platformName.equals(Twitter.NAME)) { // 判断成功的平台是不是Twitter
                    String exportData = completedPlatform.getDb().exportData();   //获取授权信息
                    if (CommonUtils.isUsableString(exportData)) {
                        try {
                            jb = new JSONObject(exportData);
                            final String userID = jb.getString("userID");
                            final String nickname = jb.getString("nickname");
                            final String icon = jb.getString("icon");
                            loginWithAccount(nickname, icon, userID, "TWITTER");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.dismissProgress();
                        }
                    }
                }
                // Runs after whichever branch was taken and logs the SDK's stored user id; for QQ
                // this is not the id that was sent to the server.
                LogUtil.logError("ShareSDK", "onComplete ----> " + " 登录成功" + completedPlatform.getDb().getUserId());
            }

            @Override
            public void onError(Platform failedPlatform, int action, Throwable error) {
                // 失败的回调，failedPlatform:平台对象，action:表示当前的动作，error:异常信息
                activity.dismissProgress();
                // Errors only dismiss progress and are logged; no message is shown to the user.
                LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + error.toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + error.getStackTrace().toString() + "_____" + action);
                LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + error.getMessage() + "_____" + action);
                error.printStackTrace();
            }

            @Override
            public void onCancel(Platform cancelledPlatform, int action) {
                // 取消登录的回调
                activity.dismissProgress();
                LogUtil.logError("ShareSDK", "onCancel ----> " + " 登录取消");
            }
        });
        // Starts authorization and the user-info fetch; the listener must already be attached,
        // because results arrive only through it.
        platform.showUser(null);  //用户登录验证
    }

    // 通过获取的UserID请求服务器登录并获取用户信息，nickname = 对方用户信息的nickname  ；avatar = 对方用户信息的icon；openId = 对方用户信息的用户ID ；loginType = 对方登录类型（QQ，微信或者微博）
    public final void loginWithAccount(final String nickname, final String avatar, final String openId, final String loginType) {
        // Each RxTask's work passes the server Result through onNext, and onResult receives that
        // same object and casts it back to Result.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The lookup sends both the platform id and the type string chosen in
                // startPlatformLogin, such as "QQ" or "WEIBO".
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).checkThirdOpenId(openId, loginType));
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        final JSONObject object = new JSONObject(result.data.toString());
                        // A successful reply must carry isExist; when it is true it also carries
                        // vLoginRes, whose id and token are used further down.
                        boolean isExist = object.getBoolean("isExist");
                        if (isExist) {
                            JSONObject user = object.getJSONObject("vLoginRes");
                            final String accountId = user.getString("id");
                            // Only an existing account gets this second request, which asks
                            // whether that account id is already bound.
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).isMemberBound(accountId));
                                }

                                @Override
                                public void onResult(Object data) {
                                    Result result = (Result) data;
                                    // The raw reply is logged before success is checked, so
                                    // failure payloads are logged too.
                                    Log.e("_____asdsadsadsadasd__", result.data.toString());
                                    if (result.success) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result.data.toString());
                                            boolean isBinded = jsonObject.getBoolean("isBinded");
                                            if (isBinded) {
                                                try {
                                                    // Reads vLoginRes from the first reply, kept by the
                                                    // closure, not from the binding reply; if id or
                                                    // token is missing the local save is skipped but
                                                    // MainActivity still opens.
                                                    JSONObject user = object.getJSONObject("vLoginRes");
                                                    SingletonCache.getInstance(MemberInteractor.class).saveLoginLocally(user.getString("id"), user.getString("token"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                activity.dismissProgress();
                                                Intent intent = new Intent(activity, MainActivity.class);
                                                // NEW_TASK together with CLEAR_TASK empties the task
                                                // before MainActivity starts, so Back does not
                                                // return to the login screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                intent.putExtra("type", "LoginActivity");
                                                activity.startActivity(intent);
                                            } else {
                                                activity.dismissProgress();
                                                // A known but unbound account opens the binding
                                                // screen with type "1" plus the server id and token;
                                                // the unknown-account path below uses type "2" and
                                                // sends neither. The avatar key is spelled "avater",
                                                // and the receiving screen must read that exact key.
                                                Intent intent = new Intent(activity, BindPhoneActivity.class);
                                                intent.putExtra("type", "1");
                                                intent.putExtra("nickname", nickname);
                                                intent.putExtra("avater", avatar);
                                                intent.putExtra("openId", openId);
                                                intent.putExtra("logintype", loginType);
                                                // A missing id or token here throws before
                                                // startActivity, so the binding screen does not open
                                                // and the catch only dismisses progress again.
                                                JSONObject user = object.getJSONObject("vLoginRes");
                                                intent.putExtra("id", user.getString("id"));
                                                intent.putExtra("token", user.getString("token"));
                                                activity.startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            activity.dismissProgress();
                                        }
                                    } else {
                                        activity.dismissProgress();
                                        ToastUtils.showShortToast (result.data.toString());
                                    }
                                }
                            }.execute();
                        } else {
                            // The server has no account for this id, so the user goes straight to
                            // binding with only the profile fields, the id and the login type.
                            activity.dismissProgress();
                            Intent intent = new Intent(activity, BindPhoneActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("avater", avatar);
                            intent.putExtra("openId", openId);
                            intent.putExtra("logintype", loginType);
                            activity.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On rejection the text defaults to result.data; two specific message values
                    // replace it with the localized "not allowed until" text plus a formatted
                    // time.
                    activity.dismissProgress();
                    String errorStr = result.data.toString();
                    if (result.message.equals("ban_reason_login_show")) {
                        // For this message the time comes from result.code, and the dialog is
                        // shown without checking the formatted result.
                        errorStr = activity.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + CommonUtils.formatFullDateTime(result.code);

                        showErrorDialog(errorStr);
                    } else if (result.message.toString().equals("0001014")) {
                        // For this message the time comes from result.token; if formatting yields
                        // an unusable string, the dialog falls back to the raw data text.
                        String reason = result.token.toString();
                        reason = CommonUtils.formatFullDateTime(reason);
                        if (CommonUtils.isUsableString(reason)) {
                            errorStr = activity.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + reason;
                            showErrorDialog(errorStr);
                        } else {
                            showErrorDialog(errorStr);
                        }
                    } else {
                        showErrorDialog(errorStr);
                    }
                }
            }
        }.execute();
    }

    public final void showErrorDialog(String errorStr) {
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own layout the first time it is shown and would replace one set earlier.
        final AlertDialog dialg = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        // Touches outside the dialog are ignored; Back can still cancel it because cancelable
        // keeps its default value.
        dialg.setCanceledOnTouchOutside(false);
        dialg.show();
        Window window = dialg.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(errorStr);
        // Hiding the cancel view leaves a single acknowledge button, whose text and colour are set
        // on the next two lines.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
        // The only action is dismissal; closing the dialog does not restart or continue the login
        // flow.
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialg.dismiss();
            }
        });
    }

}
