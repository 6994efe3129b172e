/*
 * Shows which third-party social accounts are linked to the member's profile, and lets the user
 * link one through ShareSDK authorization or unlink one after a confirmation dialog. Each platform
 * has an icon, a text button and an unbind button held in fields. loadBindings fetches the linked
 * list from MemberInteractor on every resume and after each successful bind or unbind; it resets
 * all rows to the unlinked look before lighting up the linked ones. The text buttons wired to
 * onPlatformClick either start authorization, whose listener hands the platform's id and nickname
 * to bindAccount, or share an invitation. Server calls run in RxTask.work, UI changes in onResult,
 * and outcomes appear in a one-button message dialog.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity holding six platform rows whose views are looked up once in onCreate and then rewritten
 * by loadBindings and resetBindViews.
 */
public class BindingActivity extends TalkeerBaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // every later field access fails.
        setContentView(R.layout.activity_binding);
        setTitle(R.string.Bindaccounts);


        // These start with the gray drawables; loadBindings swaps in the colored icon for a linked
        // platform and resetBindViews swaps the gray one back.
        qqIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_qq_gray);
        wechatIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_wechat_gray);
        facebookIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_facebook_gray);
        googlePlusIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_googleplus_gray);
        twitterIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_twitter_gray);
        weiboIcon = (ImageView) findViewById(R.id.ssdk_oks_classic_sinaweibo_gray);

        // resetBindViews hides these unbind buttons and loadBindings shows them only for linked
        // platforms.
        unbindWechat=findViewById(R.id.Unbind_wechat);
        unbindQq=findViewById(R.id.Unbind_qq);
        unbindFacebook=findViewById(R.id.Unbind_facebook);
        unbindWeibo=findViewById(R.id.Unbind_weibo);
        unbindTwitter=findViewById(R.id.Unbind_twitter);
        unbindGoogle=findViewById(R.id.Unbind_goog);
        // Each unbind button passes the server-side platform code, the same uppercase string that
        // bindAccount sends and loadBindings searches for, so the three must stay in step.
        unbindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog("WECHAT");
            }
        });
        unbindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog("QQ");
            }
        });
        unbindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog("WEIBO");
            }
        });
        unbindFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog("FACEBOOK");
            }
        });
        unbindTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbindDialog("TWITTER");
            }
        });
        unbindGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showUnbindDialog("GOOGLE");
            }
        });

        // The label of each text button doubles as its state: onPlatformClick compares it with
        // R.string.Bind to choose between binding and inviting.
        wechatBindText = (TextView) findViewById(R.id.text_bd_wechat);
        facebookBindText = (TextView) findViewById(R.id.text_bd_face);
        qqBindText = (TextView) findViewById(R.id.text_bd_qq);
        googleBindText = (TextView) findViewById(R.id.text_bd_goog);
        weiboBindText = (TextView) findViewById(R.id.text_bd_weibo);
        twitterBindText = (TextView) findViewById(R.id.text_bd_twitter);

        wechatBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes ShareSDK's platform name constant, not the server code; the
                // authorization listener in onPlatformClick maps it to the server code.
                onPlatformClick(v, Wechat.NAME);
            }
        });

        facebookBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlatformClick(v, Facebook.NAME);
            }
        });
        qqBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlatformClick(v, QQ.NAME);
            }
        });
        googleBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlatformClick(v, GooglePlus.NAME);
            }
        });
        weiboBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlatformClick(v, SinaWeibo.NAME);
            }
        });
        twitterBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Asks for confirmation, then calls unbindThirdAccount with the server code and reports the
     * outcome in a separate message dialog.
     */
    public final void showUnbindDialog(final String platformName) {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(BindingActivity.this).create();
        // The dialog cannot be dismissed by tapping outside it; only the cancel or confirm button
        // closes it.
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();
        // The custom layout is installed on the window only after show(), replacing the builder's
        // default content.
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(getString(R.string.Suretounbindthisaccount));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        TextView queren = (TextView) window.findViewById(R.id.queren);
        queren.setText(R.string.Unbind);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The unbind request runs in work and its Result is handled in onResult.
               new RxTask() {
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).unbindThirdAccount(platformName);
                        subscriber.onNext(result);
                    }

                    @Override
                    public void onResult(Object data) {
                        Result result = (Result) data;
                        // On success the bindings are reloaded, so the unbound row returns to its
                        // gray icon and Bind label.
                        if (result.success) {
                            showMessageDialog(getString(R.string.Unbundlingcessfully));
                            loadBindings();
                        }else{
                            // Two server codes get their own text; any other failure shows the
                            // text of result.data, so that field is expected to be set whenever
                            // success is false.
                            if(result.message.equals("0001021")){
                                showMessageDialog(getString(R.string.Thisaccountisalreadyused));
                            }else if(result.message.equals("0001022")){
                                showMessageDialog(getString(R.string.Thisaccountcannotbeunbound));
                            }else{
                                showMessageDialog(result.data.toString());
                            }

                        }
                    }
                }.execute();
                // The confirmation closes at once instead of waiting for the server, so the user
                // sees the result later as a new dialog.
                alertDialog1.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts ShareSDK authorization when the tapped label reads Bind, otherwise shares an
     * invitation; v must be the TextView whose label drives this choice.
     */
    public final void onPlatformClick(View v, final String platformName) {
        TextView tv = (TextView) v;
        String text = tv.getText().toString();
        // After loadBindings a linked platform's label reads Invitecontacts, so only unlinked rows
        // reach the authorization path.
        if (text.equals(getString(R.string.Bind))) {
            final Platform plat = ShareSDK.getPlatform(platformName);
            plat.isClientValid();
            // Dropping any stored authorization forces a fresh sign-in, so the account bound is
            // the one the user signs into now, not a cached one.
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            // The listener must be set before showUser below, because the outcome of that call is
            // delivered only through it.
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // QQ is bound by its union id rather than the exported userID: the token from
                    // the exported data is sent to QQ's graph "me" endpoint with unionid=1, and
                    // the union id is read from the reply.
                    if (platformName.equals(QQ.NAME)) {
                        String uidAndToken = platform.getDb().exportData();

                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                String gettoken = json.getString("token");
                                String nickname = json.getString("nickname");
                                // The token is appended to the URL as it is, without encoding.
                                String url = "https://graph.qq.com/oauth2.0/me?access_token=" + gettoken + "&unionid=1";
                                OkHttpClient client = new OkHttpClient();
                                Request request = new Request.Builder().url(url).build();
                                try {
                                    Response response = client.newCall(request).execute();
                                    String data = response.body().string();
                                    // Keeps the text from the first "{" through the first "}"; for
                                    // a body such as callback( {"unionid":"U1"} ); this gives
                                    // {"unionid":"U1"}. The body is assumed to hold such a brace
                                    // pair with no nested object.
                                    String Openid = data.substring(data.indexOf("{"), data.indexOf("}") + 1);
                                    try {
                                        JSONObject json1 = new JSONObject(Openid);
                                        // A reply lacking unionid throws JSONException, which is
                                        // only printed here, with no failure dialog for the user.
                                        bindAccount(nickname, json1.getString("unionid"), "QQ");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("devlog.example", data);
                                    // Closing the body releases the connection; it is reached only
                                    // when no IOException was thrown above.
                                    response.body().close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failure to read token or nickname from the exported data shows
                                // Bindingfailed, posted to the UI thread with runOnUiThread.
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    } else if (platformName.equals(SinaWeibo.NAME)) {
                        // Weibo and the branches below bind the userID and nickname from the
                        // exported platform data directly, each under its own server code.
                        String uidAndToken = platform.getDb().exportData();
                        // When the exported data is empty nothing is sent and no dialog appears,
                        // so the row keeps its Bind label.
                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                bindAccount(json.getString("nickname"), json.getString("userID"), "WEIBO");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    } else if (platformName.equals(Wechat.NAME)) {
                        String uidAndToken = platform.getDb().exportData();
                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                bindAccount(json.getString("nickname"), json.getString("userID"), "WECHAT");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    } else if (platformName.equals(GooglePlus.NAME)) {
                        String uidAndToken = platform.getDb().exportData();
                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                bindAccount(json.getString("nickname"), json.getString("userID"), "GOOGLE");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    } else if (platformName.equals(Facebook.NAME)) {
                        String uidAndToken = platform.getDb().exportData();
                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                bindAccount(json.getString("nickname"), json.getString("userID"), "FACEBOOK");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    } else if (platformName.equals(Twitter.NAME)) {
                        String uidAndToken = platform.getDb().exportData();
                        if (StringUtil.isUsableString(uidAndToken)) {
                            try {
                                JSONObject json = new JSONObject(uidAndToken);
                                bindAccount(json.getString("nickname"), json.getString("userID"), "TWITTER");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> showMessageDialog(getString(R.string.Bindingfailed)));
                            }
                        }
                    }


                    // This log is written whether or not a bind request was made.
                    LogUtil.logError("ShareSDK", "onComplete ----> " + " 登录成功");
                    platform.getDb().getUserId();
                }

                // Errors and cancellations are only logged; the user sees no dialog and the label
                // stays Bind.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + throwable.toString());
                    LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + throwable.getStackTrace().toString());
                    LogUtil.logError("ShareSDK", "onError ----> " + " 登录失败" + throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LogUtil.logError("ShareSDK", "onCancel ----> " + " 登录取消");
                }
            });
            plat.SSOSetting(false);
            // Requests the signed-in user's own profile, which makes ShareSDK authorize first; the
            // outcome arrives at the listener set above.
            plat.showUser(null);
        } else {
            // For a linked platform the invitation is shared with an empty title and text, the
            // fixed class name, the avatar stored under "user_info", and the invitation feed type.
            String contentTitle="";
            String contentText="";
            String classname="InviteTabActivity";
            String avatar = PrefStore.opens("user_info").get2("avatar", "").toString();
            shareContentWithImage(contentTitle, contentText, classname, avatar, Constants.FeedType.invitation.name());
        }
    }


    /**
     * View fields bound in onCreate; onResume runs after onCreate, so they are set before
     * loadBindings first uses them.
     */
    TextView googleBindText;
    TextView weiboBindText;
    TextView twitterBindText;
    ImageView qqIcon;
    ImageView wechatIcon;
    ImageView facebookIcon;
    ImageView googlePlusIcon;
    ImageView twitterIcon;
    ImageView weiboIcon;
    TextView unbindWechat;
    TextView unbindQq;
    TextView unbindFacebook;
    TextView unbindWeibo;
    TextView unbindTwitter;
    TextView unbindGoogle;

    /**
     * Sends the third-party id, server platform code and nickname to bindThirdAccount off the UI
     * thread, then reports the outcome and, on success, refreshes the rows.
     */
    public final void bindAccount(final String nickname, final String openId, final String platform){
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).bindThirdAccount(openId, platform, nickname);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    showMessageDialog(getString(R.string.Boundsuccessfully));
                    loadBindings();
                }else {
                    // Only the already-used code gets its own message here; the cannot-unbind code
                    // is handled only by showUnbindDialog.
                    if(result.message.equals("0001021")){
                        showMessageDialog(getString(R.string.Thisaccountisalreadyused));
                    }else{
                        showMessageDialog(result.data.toString());
                    }

                }
            }
        }.execute();
    }
    /**
     * Shows message in the shared alert layout with a single acknowledgment button, used for every
     * bind and unbind outcome.
     */
    public final void showMessageDialog(String message){
        final AlertDialog alertDialog1 = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();
        Window window = alertDialog1.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView=window.findViewById(R.id.alerdialg_text);
        textView.setText(message);
        TextView queren = (TextView) window.findViewById(R.id.queren);
        queren.setTextColor(getResources().getColor(R.color.text_color));
        // Hiding the cancel button and its divider leaves the confirm button as the only control;
        // it only dismisses.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
        queren.setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
    }

    /**
     * Bindings are reloaded each time the screen returns to the foreground, including after the
     * authorization screens close.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBindings();
    }
    /**
     * Fetches the linked platforms and redraws all six rows from the text of the server's data.
     */
    public final void loadBindings() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getThirdPartyInfos();
                // A failed request emits null, so onResult takes the reset-only path and every row
                // shows as unlinked.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String uidAndToken = (String) data;
                if (StringUtil.isUsableString(uidAndToken)) {

                    // Resetting first ensures a platform missing from the new data goes back to
                    // gray even if it was shown as linked before.
                    resetBindViews();

                    // Each check is a plain substring test on the data's text; for example text
                    // containing "QQ" and "WECHAT" lights exactly those two rows, and a code found
                    // anywhere in the text, even inside another value, counts as linked.
                    if (uidAndToken.indexOf("QQ") != -1) {
                        qqIcon.setImageResource(R.drawable.login_qq_icon);
                        unbindQq.setVisibility(View.VISIBLE);
                        qqBindText.setText(R.string.Invitecontacts);
                    }
                    if (uidAndToken.indexOf("WECHAT") != -1) {
                        wechatIcon.setImageResource(R.drawable.login_logo_wechat);
                        unbindWechat.setVisibility(View.VISIBLE);
                        wechatBindText.setText(R.string.Invitecontacts);
                    }
                    if (uidAndToken.indexOf("FACEBOOK") != -1) {
                        facebookIcon.setImageResource(R.drawable.login_facebook);
                        unbindFacebook.setVisibility(View.VISIBLE);
                        facebookBindText.setText(R.string.Invitecontacts);
                    }
                    if (uidAndToken.indexOf("WEIBO") != -1) {
                        weiboIcon.setImageResource(R.drawable.login_sina_icon);
                        unbindWeibo.setVisibility(View.VISIBLE);
                        weiboBindText.setText(R.string.Invitecontacts);
                    }
                    if (uidAndToken.indexOf("GOOGLE") != -1) {
                        googlePlusIcon.setImageResource(R.drawable.login_google);
                        unbindGoogle.setVisibility(View.VISIBLE);
                        googleBindText.setText(R.string.Invitecontacts);
                    }
                    if (uidAndToken.indexOf("TWITTER") != -1) {
                        twitterIcon.setImageResource(R.drawable.login_witter);
                        unbindTwitter.setVisibility(View.VISIBLE);
                        twitterBindText.setText(R.string.Invitecontacts);
                    }

                }else{
                    resetBindViews();
                }
            }

        }.execute();
    }

    /**
     * Puts all six rows in the unlinked state: gray icon, hidden unbind button and the Bind label
     * that onPlatformClick checks.
     */
    public final void resetBindViews(){
        qqIcon.setImageResource(R.drawable.ssdk_oks_classic_qq_gray);
        unbindQq.setVisibility(View.INVISIBLE);
        qqBindText.setText(R.string.Bind);

        wechatIcon.setImageResource(R.drawable.ssdk_oks_classic_wechat_gray);
        unbindWechat.setVisibility(View.INVISIBLE);
        wechatBindText.setText(R.string.Bind);
        facebookIcon.setImageResource(R.drawable.ssdk_oks_classic_facebook_gray);
        unbindFacebook.setVisibility(View.INVISIBLE);
        facebookBindText.setText(R.string.Bind);
        weiboIcon.setImageResource(R.drawable.ssdk_oks_classic_sinaweibo_gray);
        unbindWeibo.setVisibility(View.INVISIBLE);
        weiboBindText.setText(R.string.Bind);
        googlePlusIcon.setImageResource(R.drawable.ssdk_oks_classic_googleplus_gray);
        unbindGoogle.setVisibility(View.INVISIBLE);
        googleBindText.setText(R.string.Bind);
        twitterIcon.setImageResource(R.drawable.ssdk_oks_classic_twitter_gray);
        unbindTwitter.setVisibility(View.INVISIBLE);
        twitterBindText.setText(R.string.Bind);
    }

    /**
     * These text buttons are read by onPlatformClick and relabelled by loadBindings and
     * resetBindViews.
     */
    TextView wechatBindText;
    TextView facebookBindText;
    TextView qqBindText;

}
