/*
 * Abstract base activity for the app's screens, typed by a presenter and a data-binding class. It
 * keeps a static pointer to the resumed instance, registers a receiver for app events and one for
 * connectivity in onResume and removes both in onPause, and shows a top offline banner that is
 * added on the first resume. It also hosts shared dialogs (phone-binding prompt, copy/translate,
 * progress, confirm), language and region pickers that load lists asynchronously and answer
 * through a ParamMap, and camera and crop requests whose single pending callback is resolved in
 * onActivityResult. A lazily built MediaPlayer and floating-window service controls round it out.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.DataBootstrap;
import com.garvira.talkeer.presentation.mapper.ItemMapper;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.util.ActivityLauncher;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.util.rtc.AppDataHolder;
import com.garvira.talkeer.util.rtc.AppSettings;
import com.garvira.talkeer.util.rtc.RtcCallSession;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public abstract class TalkeerBaseActivity<VM extends ActivityPresenter, B extends ViewDataBinding> extends BaseActivity {

    /**
     * Subclasses assign viewModel and binding; getViewModel and getBinding throw if they are read
     * while still null.
     */
    protected VM viewModel;
    protected B binding;
    /**
     * Holds the callback for the one outstanding crop, camera or editor request. cropImage and
     * takePhoto overwrite it, so starting a second request before the first result arrives
     * replaces the first callback.
     */
    private ParamMap pendingCallback;
    /**
     * NetworkChangeReceiver compares this static string with "WelcomeActivity" and "LoginActivity"
     * to decide how the offline banner behaves.
     */
    public static String currentActivityName = "";

    /**
     * Created lazily by playAudio and released and nulled in onPause, so the next playAudio call
     * after a pause builds a fresh player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A new receiver is made and registered on every onResume and unregistered in onPause. The two
     * dialog fields below hold only the most recently built dialog.
     */
    TalkeerBaseActivity.NetworkChangeReceiver networkReceiver;
    ProgressDialog progressDialog;
    AlertDialog waitingDialog;
    /**
     * Used only by the pickers to reorder long lists when the interface language is English.
     */
    LetterIndexComparator pinyinComparator = new LetterIndexComparator();
    PinyinHelper characterParser = PinyinHelper.getInstance();
    /**
     * Initialised to true; it gates both the MobclickAgent.onResume and onPause calls, so the pair
     * stays balanced.
     */
    private boolean analyticsEnabled = true;

    /**
     * Set in onResume and nulled in onPause, so it refers to an activity of this family only while
     * that activity is in the foreground.
     */
    public static TalkeerBaseActivity current;

    /**
     * Runtime permissions exist from API 23 (M); below that they are granted at install time, so
     * this check and the two that follow return true there.
     */
    public final boolean hasCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public final boolean hasStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public final boolean hasAudioPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }


    /**
     * These four accessors cast getApplication() to the app's Application class and read from the
     * AppDataHolder returned by getImService(). Running under any other Application class would
     * throw ClassCastException.
     */
    public final RtcEngine getRtcEngine() {
        return ((Application) getApplication()).getImService().rtcEngine;
    }

    public final AppDataHolder getAppComponents() {
        return ((Application) getApplication()).getImService();
    }

    protected final RtcCallSession getChatComponent() {
        return ((Application) getApplication()).getImService().callSession;
    }

    protected final AppSettings getServiceComponent() {
        return ((Application) getApplication()).getImService().settings;
    }

    // 按保存的语言设置切换界面语言，未设置时使用中文
    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the wrapped context decides which localized resources the
        // whole activity loads. For example, a stored "en" is passed straight to
        // LocaleWrapper.wrap as "en".
        PrefStore prefStore = PrefStore.open(null);
        Object locale = prefStore.get("language", "");
        Locale locale1;
        if (CommonUtils.isUsableString(locale.toString())) {
            locale1 = new Locale(locale.toString());
        } else {
            locale = "zh";
            locale1 = new Locale("zh");
        }
        super.attachBaseContext(LocaleWrapper.wrap(newBase, locale.toString()));
    }

    /**
     * Asks the server whether a phone number is bound and reports through the handler. It sends
     * empty message 100 when the number is bound, when forceBind is not "1", when the Result
     * fails, or when the JSON cannot be read. Only when the number is unbound and forceBind is "1"
     * does it show a dialog that touches outside cannot close. From then on, the dialog's buttons
     * answer instead: 100 from skip, 111 from the hidden view, and nothing from confirm, which
     * opens Bind2Activity.
     */
    public final synchronized void checkPhoneBinding(final Handler handler) {
        new RxTask<Object>() {
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    JSONObject jsonObject;
                    try {
                        // result.data is parsed as JSON. A missing "is_binded" or "forceBind" key
                        // throws, and the outer catch turns that into message 100.
                        jsonObject = new JSONObject(result.data.toString());
                        if (jsonObject.getBoolean("is_binded")) {
                            handler.sendEmptyMessage(100);
                        } else {
                            if (jsonObject.getString("forceBind").equals("1")) {
                                // setContentView is called after show(), so the custom layout
                                // replaces the one AlertDialog installs when it is first shown.
                                // The other dialogs in this class follow the same order.
                                AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this, R.style.newdialgsss).create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                android.util.Log.e("______ShowBingPhoneDialog______", jsonObject.toString());
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.show_binphone_dialog);
                                // A missing uiMsg or tips key only stops the text filling here.
                                // Because the catch is inside the dialog branch, the hidden-view
                                // and confirm listeners below are still attached, and the skip
                                // button keeps its layout default.
                                try {
                                    JSONObject uiMsg = jsonObject.getJSONObject("uiMsg");
                                    ((TextView) window.findViewById(R.id.tips1)).setText(uiMsg.getString("tips1"));
                                    ((TextView) window.findViewById(R.id.tips2)).setText(uiMsg.getString("tips2"));
                                    ((TextView) window.findViewById(R.id.tips3)).setText(uiMsg.getString("tips3"));
                                    ((TextView) window.findViewById(R.id.tips4)).setText(uiMsg.getString("tips4"));

                                    // The skip button is made visible only when "allowSkip" exists
                                    // and equals "1"; its label comes from uiMsg.btnDoItLater.
                                    if (jsonObject.has("allowSkip")) {
                                        if (jsonObject.getString("allowSkip").equals("1")) {
                                            window.findViewById(R.id.quxiaos).setVisibility(View.VISIBLE);
                                            ((TextView) window.findViewById(R.id.quxiaos)).setText(uiMsg.getString("btnDoItLater"));
                                            window.findViewById(R.id.quxiaos).setOnClickListener(new SkipBindClickListener(TalkeerBaseActivity.this, handler, dialog));
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                window.findViewById(R.id.aleradiaolo_hied_view).setOnClickListener(new BindLaterClickListener(TalkeerBaseActivity.this, handler, dialog));
                                window.findViewById(R.id.queren).setOnClickListener(new GoBindPhoneClickListener(TalkeerBaseActivity.this, dialog));

                            } else {
                                handler.sendEmptyMessage(100);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(100);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void work(Subscriber<? super Object> subscriber) throws Throwable {

                // work() emits the Result from MemberInteractor through subscriber.onNext, and
                // onResult above casts its argument back to Result.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getBindedMobileInfo();

                subscriber.onNext(result);

            }
        }.execute();

    }

    /**
     * Shows a dialog for a chat text. Each of the three translation buttons (Google, Bing, Baidu)
     * dismisses the dialog, trims the text, URL-encodes it as UTF-8, runs the URL through
     * CommonUtils.stripHtml and opens it with an ACTION_VIEW intent. The copy button puts the raw
     * text on the clipboard and shows a toast.
     */
    public final void showCopyTranslationDialog(final String text) {
        AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this, R.style.newdialgsss).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.copy_translation_dialog_layout);
        // Switches the dialog from copy/translate mode to the list of translation targets, hiding
        // this button and the copy button.
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.findViewById(R.id.goog_translationss).setVisibility(View.VISIBLE);
                window.findViewById(R.id.by_translationss).setVisibility(View.VISIBLE);
                window.findViewById(R.id.by_translationss_view).setVisibility(View.VISIBLE);
                window.findViewById(R.id.by_translationss_view2).setVisibility(View.VISIBLE);
                window.findViewById(R.id.by_translations_baidu).setVisibility(View.VISIBLE);
                window.findViewById(R.id.by_translationss_view1).setVisibility(View.GONE);
                window.findViewById(R.id.translationss).setVisibility(View.GONE);
                window.findViewById(R.id.copy).setVisibility(View.GONE);
            }
        });
        window.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the untrimmed text, so a leading or trailing "null" stays in the
                // clipboard.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(text);
                dialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
            }
        });
        window.findViewById(R.id.goog_translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content;
                String contents = text;
                // A leading and then a trailing literal "null" are removed, once each. For
                // example, "nullHellonull" becomes "Hello", "nullnull" becomes "", and "null"
                // becomes "".
                if (text.startsWith("null")) {
                    contents = text.substring(4, text.length());
                }
                if (contents.endsWith("null")) {
                    contents = contents.substring(0, contents.length() - 4);
                }
                content = contents;

                // 跳转地址
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                Uri url = null;
                try {
                    // The Google link asks for automatic source detection and English output, and
                    // carries the encoded text in the URL fragment.
                    url = Uri.parse("https://translate.google.cn/?hl=zh-CN&tab=TT#view=home&op=translate&sl=auto&tl=en&text=" + URLEncoder.encode(content, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("_______content_url________", url.toString());
                i.setData(Uri.parse(com.garvira.talkeer.util.CommonUtils.stripHtml(url.toString())));
                startActivity(i);
            }
        });
        window.findViewById(R.id.by_translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content;
                String contents = text;
                // Same trimming as the Google handler. Here parsing and launching sit inside the
                // try, so the activity is only started once encoding has succeeded.
                if (text.startsWith("null")) {
                    contents = text.substring(4, text.length());
                }
                if (contents.endsWith("null")) {
                    contents = contents.substring(0, contents.length() - 4);
                }
                content = contents;
                // 跳转地址
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                try {
                    Uri url = Uri.parse("https://www.bing.com/translator/?text=" + URLEncoder.encode(content, "UTF-8"));
                    Log.e("_______content_url________", url.toString());
                    i.setData(Uri.parse(com.garvira.talkeer.util.CommonUtils.stripHtml(url.toString())));
                    startActivity(i);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        window.findViewById(R.id.by_translations_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content;
                String contents = text;
                if (text.startsWith("null")) {
                    contents = text.substring(4, text.length());
                }
                if (contents.endsWith("null")) {
                    contents = contents.substring(0, contents.length() - 4);
                }
                content = contents;
                // 跳转地址
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                try {
                    // URLEncoder turns spaces into "+", and this replace changes them to "%20".
                    // For example, "how are you" becomes "how+are+you" and then "how%20are%20you"
                    // in the zh/en fragment.
                    Uri url = Uri.parse("http://fanyi.baidu.com/?aldtype=16047#zh/en/" + URLEncoder.encode(content, "UTF-8").toString().replace("+", "%20"));
                    i.setData(Uri.parse(com.garvira.talkeer.util.CommonUtils.stripHtml(url.toString())));
                    startActivity(i);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // This is the same state the translationss click produces: the three targets and their
        // separators are shown, and the translate and copy entries are hidden. The dialog
        // therefore opens straight on the translation choices.
        window.findViewById(R.id.goog_translationss).setVisibility(View.VISIBLE);
        window.findViewById(R.id.by_translationss).setVisibility(View.VISIBLE);
        window.findViewById(R.id.by_translationss_view).setVisibility(View.VISIBLE);
        window.findViewById(R.id.by_translationss_view2).setVisibility(View.VISIBLE);
        window.findViewById(R.id.by_translations_baidu).setVisibility(View.VISIBLE);
        window.findViewById(R.id.by_translationss_view1).setVisibility(View.GONE);
        window.findViewById(R.id.translationss).setVisibility(View.GONE);
        window.findViewById(R.id.copy).setVisibility(View.GONE);
    }

    /**
     * Puts the text on the clipboard and says so.
     */
    public final void copyText(String text) {
        // Does the same as the dialog's copy button, without a dialog and without trimming.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        ToastUtils.showLongToastFromResource(R.string.Copysuccess);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the app's own "com.garvira.talkeer.action.system" broadcasts. onPause
        // unregisters this receiver, so the two calls must stay paired, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter("com.garvira.talkeer.action.system");
        registerReceiver(systemReceiver, filter);

        current = this;
        if (analyticsEnabled) {
            MobclickAgent.onResume(this);
        }
        // CONNECTIVITY_CHANGE is a sticky broadcast, so the new receiver is called soon after
        // registration with the current state. Delivery is posted to the main thread, so
        // brokenNetworkView is already set by the block below before onReceive reads it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
        // resumeCount starts at 1 and is raised to 2 here, so the banner is inflated and added
        // only on the first resume. Later resumes reuse the same view.
        if (resumeCount == 1) {
            brokenNetworkView = LayoutInflater.from(this).inflate(R.layout.broken_network_prompt_layout, null);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
            // addContentView lays the banner over the existing content at the top-left, full
            // width. It starts hidden until the network receiver shows it.
            addContentView(brokenNetworkView, layoutParams2);
            brokenNetworkView.setVisibility(View.GONE);
            brokenNetworkView.findViewById(R.id.broken_lieanr_tpis_ivew).setOnClickListener(new OpenSettingsListener(this));
            resumeCount++;
        }

    }

    View brokenNetworkView;
    int resumeCount = 1;

    /**
     * Decides online or offline from the mobile and Wi-Fi NetworkInfo. Offline, it shows the
     * banner (except on WelcomeActivity) and adjusts the inner broken_network_view by the banner's
     * screen position. Online, it hides the banner and binds the push account if PushManager2 has
     * no pushService yet.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null mobile NetworkInfo means the device reports no mobile network type, so only
            // Wi-Fi decides the state in this branch.
            if (mobileNetworkInfo == null) {
                if (!wifiNetworkInfo.isConnected()) {
                    Log.e("___________________网络不想啊啊啊___________", "________________网络不想啊啊啊____");

                    if (!currentActivityName.equals("WelcomeActivity")) {
                        brokenNetworkView.setVisibility(View.VISIBLE);
                    }
                    // The banner's top on screen sets the inner view. If y is 80 px or less (for
                    // example 60), broken_network_view becomes INVISIBLE and keeps its space,
                    // except on LoginActivity. If y is over 80 (for example 120), it becomes GONE.
                    int[] point = new int[2];
                    brokenNetworkView.getLocationOnScreen(point);
                    if (point[1] <= 80) {
                        if (!currentActivityName.equals("LoginActivity")) {
                            brokenNetworkView.findViewById(R.id.broken_network_view).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        brokenNetworkView.findViewById(R.id.broken_network_view).setVisibility(View.GONE);
                    }
                } else {
                    brokenNetworkView.setVisibility(View.GONE);
                    // Rebinding happens only while PushManager2.pushService is null, so repeated
                    // connectivity broadcasts do not bind twice once a service exists.
                    if (PushManager2.pushService == null) {
                        PushManager2.bindPushAccount();
                    }
                }
            } else {
                // With a mobile network present, either connection being up counts as online.
                if (mobileNetworkInfo.isConnected() || wifiNetworkInfo.isConnected()) {
                    brokenNetworkView.setVisibility(View.GONE);
                    if (PushManager2.pushService == null) {

                        PushManager2.bindPushAccount();
                    }
                } else {

                    if (!currentActivityName.equals("WelcomeActivity")) {
                        brokenNetworkView.setVisibility(View.VISIBLE);
                    }

                    int[] point = new int[2];
                    brokenNetworkView.getLocationOnScreen(point);
                    if (point[1] <= 80) {
                        if (!currentActivityName.equals("LoginActivity")) {
                            brokenNetworkView.findViewById(R.id.broken_network_view).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        brokenNetworkView.findViewById(R.id.broken_network_view).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // 同步最新的个人信息
    public void syncUserInfo() {
        // work() emits the profile data as a string, or null when the Result fails, and onResult
        // then stores two fields in the "user_info" store. A null or unusable string stores
        // nothing. If "createTime" is present but "lastEvaluationTime" is missing, createTime is
        // saved before the JSONException stops the second put.
        new RxTask<Object>() {
            @Override
            public void onResult(Object data) {
                String value = (String) data;
                if (CommonUtils.isUsableString(value)) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        PrefStore.open("user_info").put("createTime", jsonObject.getString("createTime"));
                        PrefStore.open("user_info").put("lastEvaluationTime", jsonObject.getString("lastEvaluationTime"));
                    } catch (JSONException e) {

                    }
                }
                super.onResult(value);
            }

            @Override
            public void work(Subscriber<? super Object> subscriber) throws Throwable {
                String key = null;
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                if (result.success) {
                    key = result.data.toString();
                }
                subscriber.onNext(key);
            }
        }.execute();
    }

    @Override
    public void onPause() {
        // This undoes onResume in reverse order: both receivers are unregistered, current is
        // cleared, and the player is released. Any sound playing through playAudio therefore stops
        // when the activity leaves the foreground.
        unregisterReceiver(systemReceiver);
        current = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (analyticsEnabled) {
            MobclickAgent.onPause(this);
        }
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * The exception message tells the subclass to set the field first. There is no lazy creation,
     * so these getters throw until a subclass assigns viewModel or binding.
     */
    public final VM getViewModel() {
        if (viewModel == null) {
            throw new NullPointerException("You should setViewModel first!");
        } else {
            return viewModel;
        }
    }

    public final B getBinding() {
        if (binding == null) {
            throw new NullPointerException("You should setBinding first!");
        } else {
            return binding;
        }
    }

    /**
     * Both helpers go through ActivityLauncher.launchActivity. The first passes params without
     * clear-top; the second passes no params and lets the caller choose clear-top.
     */
    public final void startActivityWithParams(Class<? extends TalkeerBaseActivity> cls, Map<String, Serializable> params) {
        ActivityLauncher.launchActivity(this, cls, params, false);
    }

    public final void startActivityWithFlag(Class<? extends TalkeerBaseActivity> cls, boolean clearTop) {
        ActivityLauncher.launchActivity(this, cls, null, clearTop);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task before MainActivity
     * starts, and "type" = "BasicActivity" tells MainActivity where the call came from.
     */
    public final void backToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("type", "BasicActivity");
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public static void showToast(String text) {
        ToastUtils.showShortToast(text);
    }

    /**
     * Uses Application.instance2 as the context, so it works from static code without an activity
     * reference.
     */
    public static void showToastResource(int resId) {
        Toast.makeText(Application.instance2, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the app's own "com.garvira.talkeer.action.system" broadcasts. Intents with no
     * non-empty "type" extra are ignored. "data" may be null.
     */
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String type = intent.getStringExtra("type");
                Serializable data = intent.getSerializableExtra("data");
                if (!TextUtils.isEmpty(type)) {
                    handleBroadcast(type, data);
                }
            }
        }
    };


    /**
     * Public and not final, so subclasses can override it to handle more event types. This base
     * version handles only netStatus and notification and ignores every other action.
     */
    public void handleBroadcast(String action, Serializable data) {
        LogUtil.logError("_____系统广播接收处理___________________", "____________" + action);

        if (Constants.EventType.netStatus.name().equals(action)) {
            // The netStatus payload must be a non-null Boolean; only false shows the offline
            // toast.
            Boolean islowShow = (Boolean) data;
            if (!islowShow) {
                ToastUtils.showToastFromResource(R.string.tip_network_offline);
            }
        } else if (Constants.EventType.notification.name().equals(action)) {
            // The notification payload must be a HashMap with a "type" entry. Two push types each
            // set a "1" flag in the "user_info" store, and any other type is ignored.
            HashMap map = (HashMap) data;
            if (map.get("type").toString().equals(Constants.PushType.readAloudMaterialAdoptNotification.name())) {
                PrefStore.open("user_info").put("mant_show", "1");
            } else if (map.get("type").toString().equals(Constants.PushType.contestRedPointNotification.name())) {
                PrefStore.open("user_info").put("contestRedPointNotification", "1");
            }
        }
    }


    //Picker region start --------------------------------
    final class LanguageAdapter extends BaseAdapter {
        /**
         * List adapter shared by the language and both region pickers. Each row shows
         * ItemDto.value with the checkbox hidden, and getItemId returns the position.
         */
        public LanguageAdapter(List<ItemDto> items) {
            this.items = items;
        }

        List<ItemDto> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused and only its text is reset, which is enough because every
            // row hides the checkbox the same way.
            if (convertView == null) {
                convertView = LayoutInflater.from(TalkeerBaseActivity.this).inflate(R.layout.recyclerview_list_view_item, null);
            }
            convertView.findViewById(R.id.item_cb).setVisibility(View.GONE);
            ItemDto itemDto = items.get(position);
            ((TextView) convertView.findViewById(R.id.item_tv)).setText(itemDto.value);
            return convertView;
        }
    }

    /**
     * Loads the remote group list in work() and builds the picker dialog in onResult. The chosen
     * ItemDto is returned through the callback ParamMap under "data".
     */
    final class LoadLanguagesTask extends RxTask<Object> {
        LoadLanguagesTask(boolean showNoLimit, ParamMap callback) {
            this.showNoLimit = showNoLimit;
            this.callback = callback;
        }

        final boolean showNoLimit;
        final ParamMap callback;

        @Override
        public void onResult(Object data) {
            final List<ItemDto> items = (List<ItemDto>) data;
            ItemDto itemDto1 = new ItemDto();
            itemDto1.value = TalkeerBaseActivity.this.getString(R.string.nolimit);
            itemDto1.key = "";
            // With showNoLimit, an entry whose key is "" is inserted at index 0 of the list the
            // mapper returned. Picking it therefore gives the caller an empty key.
            if (showNoLimit) {
                items.add(0, itemDto1);
            }

            AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this, R.style.Transparent).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.selectthelanguage_layout);
            // When CommonUtils.isHuaweiEmui() is true, the title bar gets 70 px more top padding
            // and 70 px more height. The same adjustment appears in both region pickers.
            if (CommonUtils.isHuaweiEmui()) {

                window.findViewById(R.id.selecat_language_title_view).setPadding(window.findViewById(R.id.selecat_language_title_view).getPaddingLeft(), window.findViewById(R.id.selecat_language_title_view).getPaddingTop() + 70, window.findViewById(R.id.selecat_language_title_view).getPaddingRight(), window.findViewById(R.id.selecat_language_title_view).getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = window.findViewById(R.id.selecat_language_title_view).getLayoutParams();
                layoutParams.height = layoutParams.height + 70;
                window.findViewById(R.id.selecat_language_title_view).setLayoutParams(layoutParams);
            }
            ((TextView) window.findViewById(R.id.title_text)).setText(R.string.Selectthelanguage);
            window.findViewById(R.id.title_btn_backs).setOnClickListener(new LanguageDismissListener(this, dialog));
            ListView listView = (ListView) window.findViewById(R.id.professor_recysview);

            // Only when the stored language is "en" and there are more than 12 items is the list
            // reordered. The first 12 keep their order, and the rest are re-sorted with
            // pinyinComparator. For example, with 20 items, indices 0–11 stay as loaded and 12–19
            // are sorted. A "no limit" entry at index 0 counts among those 12.
            Object value = PrefStore.open(null).get("language", "");
            if (CommonUtils.isUsableString(value.toString())) {
                if (value.toString().equals("en")) {
                    if (items.size() > 12) {

                        List<ItemDto> list_items1 = new ArrayList<>();
                        for (int i = 0; i < 12; i++) {
                            list_items1.add(items.get(i));
                        }

                        List<ShieldingItem> listitems = new ArrayList<>();
                        for (int i = 12; i < items.size(); i++) {
                            ShieldingItem shieldingItem = new ShieldingItem();
                            ItemDto itemDto = items.get(i);
                            shieldingItem.id = itemDto.key;
                            shieldingItem.name = itemDto.value;
                            String pinyin = characterParser.toPinyin(itemDto.value);
                            // The catalog is the upper-cased first letter of the pinyin when it is
                            // A–Z, and "#" otherwise. For example, a value whose pinyin starts
                            // with "y" gets "Y", and one starting with a digit gets "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                shieldingItem.catalog = sortString.toUpperCase();
                            } else {
                                shieldingItem.catalog = "#";
                            }
                            listitems.add(shieldingItem);
                        }
                        Collections.sort(listitems, pinyinComparator);

                        for (int i = 0; i < listitems.size(); i++) {
                            ShieldingItem shieldingItem = listitems.get(i);
                            ItemDto itemDto = new ItemDto();
                            itemDto.value = shieldingItem.name;
                            itemDto.key = shieldingItem.id;
                            list_items1.add(itemDto);
                        }
                        // The reordered entries are copied back into the same items list because
                        // the select listener below is given that list. Clicked positions then
                        // line up with the rows the adapter shows.
                        items.clear();
                        for (int i = 0; i < list_items1.size(); i++) {
                            items.add(list_items1.get(i));
                        }

                        listView.setAdapter(new LanguageAdapter(items));
                    } else {
                        listView.setAdapter(new LanguageAdapter(items));
                    }
                } else {
                    listView.setAdapter(new LanguageAdapter(items));
                }
            } else {
                listView.setAdapter(new LanguageAdapter(items));
            }
            listView.setOnItemClickListener(new LanguageSelectListener(this, items, dialog));
        }

        @Override
        public void work(Subscriber<? super Object> subscriber) throws Throwable {
            // The list comes from DataBootstrap's remote groups, mapped to ItemDto by ItemMapper.
            DataBootstrap dataBootstrap = SingletonCache.getInstance(DataBootstrap.class);
            List<ItemDto> items = ItemMapper.toItems((List) dataBootstrap.getRemoteGroups().data);
            subscriber.onNext(items);
        }
    }

    public final void showLanguagePicker(boolean showNoLimit, ParamMap callback) {
        new LoadLanguagesTask(showNoLimit, callback).execute();
    }

    /**
     * Looks up the clicked row in the same list the adapter shows, stores that ItemDto under
     * "data" and only then calls reset() on the callback, so whatever reset triggers already sees
     * the choice.
     */
    final class LanguageSelectListener implements android.widget.AdapterView.OnItemClickListener {
        LanguageSelectListener(LoadLanguagesTask task, List items, AlertDialog dialog) {
            this.task = task;
            this.items = items;
            this.dialog = dialog;
        }

        final LoadLanguagesTask task;
        final List items;
        final AlertDialog dialog;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemDto itemDto = (ItemDto) this.items.get(position);
            task.callback.put("data", itemDto);
            task.callback.reset();
            this.dialog.dismiss();
        }
    }

    /**
     * Closing with the back button only dismisses the dialog. The callback gets no "data" and
     * reset() is not called.
     */
    final class LanguageDismissListener implements android.view.View.OnClickListener {
        LanguageDismissListener(LoadLanguagesTask task, AlertDialog alertDialog) {
            this.task = task;
            this.dialog = alertDialog;
        }

        final AlertDialog dialog;
        final LoadLanguagesTask task;

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * Both region entry points stop the floating window before loading. This one always adds the
     * "no limit" entry and uses the given title when it is usable.
     */
    public final void showRegionPickerWithTitle(String title, ParamMap callback) {
        stopFloatWindow();
        new LoadRegionsTask(title, callback).execute();
    }

    /**
     * In this variant, showNoLimit only selects the title text; no "no limit" entry is added to
     * the list.
     */
    public final void showRegionPicker(boolean showNoLimit, ParamMap callback) {
        stopFloatWindow();
        new LoadRegionsWithOptionTask(showNoLimit, callback).execute();
    }


    /**
     * The constructor fixes showNoLimit and editingLocated to true, so work() always prepends the
     * empty-key entry. An unusable title falls back to the Editingislocated string.
     */
    final class LoadRegionsTask extends RxTask<Object> {
        LoadRegionsTask(String title, ParamMap callback) {
            this.title = title;
            this.showNoLimit = true;
            this.editingLocated = true;
            this.callback = callback;
        }

        final boolean showNoLimit;
        final ParamMap callback;
        final String title;
        final boolean editingLocated;

        @Override
        public void onResult(Object data) {
            final List<ItemDto> items = (List<ItemDto>) data;

            AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this, R.style.Transparent).create();

            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.selectthelanguage_layout);

            if (CommonUtils.isHuaweiEmui()) {

                window.findViewById(R.id.selecat_language_title_view).setPadding(window.findViewById(R.id.selecat_language_title_view).getPaddingLeft(), window.findViewById(R.id.selecat_language_title_view).getPaddingTop() + 70, window.findViewById(R.id.selecat_language_title_view).getPaddingRight(), window.findViewById(R.id.selecat_language_title_view).getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = window.findViewById(R.id.selecat_language_title_view).getLayoutParams();
                layoutParams.height = layoutParams.height + 70;
                window.findViewById(R.id.selecat_language_title_view).setLayoutParams(layoutParams);
            }
            if (CommonUtils.isUsableString(title)) {
                ((TextView) window.findViewById(R.id.title_text)).setText(title);
            } else {
                if (editingLocated) {
                    ((TextView) window.findViewById(R.id.title_text)).setText(R.string.Editingislocated);
                } else {
                    ((TextView) window.findViewById(R.id.title_text)).setText(R.string.Chooseareas);
                }
            }
            window.findViewById(R.id.title_btn_backs).setOnClickListener(new RegionDismissListener(this, dialog));

            ListView listView = (ListView) window.findViewById(R.id.professor_recysview);

            // Same English reordering as the language picker. The prepended "no limit" entry
            // occupies index 0 of the first 12, so it stays at the top.
            Object value = PrefStore.open(null).get("language", "");
            if (CommonUtils.isUsableString(value.toString())) {
                if (value.toString().equals("en")) {
                    if (items.size() > 12) {

                        List<ItemDto> list_items1 = new ArrayList<>();
                        for (int i = 0; i < 12; i++) {
                            list_items1.add(items.get(i));
                        }

                        List<ShieldingItem> listitems = new ArrayList<>();
                        for (int i = 12; i < items.size(); i++) {
                            ShieldingItem shieldingItem = new ShieldingItem();
                            ItemDto itemDto = items.get(i);
                            shieldingItem.id = itemDto.key;
                            shieldingItem.name = itemDto.value;
                            String pinyin = characterParser.toPinyin(itemDto.value);
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                shieldingItem.catalog = sortString.toUpperCase();
                            } else {
                                shieldingItem.catalog = "#";
                            }
                            listitems.add(shieldingItem);
                        }
                        Collections.sort(listitems, pinyinComparator);

                        for (int i = 0; i < listitems.size(); i++) {
                            ShieldingItem shieldingItem = listitems.get(i);
                            ItemDto itemDto = new ItemDto();
                            itemDto.value = shieldingItem.name;
                            itemDto.key = shieldingItem.id;
                            list_items1.add(itemDto);
                        }
                        items.clear();
                        for (int i = 0; i < list_items1.size(); i++) {
                            items.add(list_items1.get(i));
                        }

                        listView.setAdapter(new LanguageAdapter(items));
                    } else {
                        listView.setAdapter(new LanguageAdapter(items));
                    }
                } else {
                    listView.setAdapter(new LanguageAdapter(items));
                }
            } else {
                listView.setAdapter(new LanguageAdapter(items));
            }
            listView.setOnItemClickListener(new RegionSelectListener(this, items, dialog));
        }

        @Override
        public void work(Subscriber<? super Object> subscriber) throws Throwable {
            DataBootstrap dataBootstrap = SingletonCache.getInstance(DataBootstrap.class);
            List<ItemDto> items = ItemMapper.toItems((List) dataBootstrap.getLocalGroups().data);
            // The entry is prepended into a new list in work(), not in onResult as the language
            // picker does. Either way, index 0 carries the key "".
            if (showNoLimit) {
                ItemDto itemDto1 = new ItemDto();
                itemDto1.value = TalkeerBaseActivity.this.getString(R.string.nolimit);
                itemDto1.key = "";
                List<ItemDto> items1 = new ArrayList<>();
                items1.add(itemDto1);
                for (int i = 0; i < items.size(); i++) {
                    items1.add(items.get(i));
                }
                subscriber.onNext(items1);
            } else {
                subscriber.onNext(items);
            }
        }
    }

    /**
     * Returns the clicked region exactly as the language listener does: "data" is stored first,
     * then reset() is called, then the dialog is dismissed.
     */
    final class RegionSelectListener implements android.widget.AdapterView.OnItemClickListener {
        RegionSelectListener(LoadRegionsTask task, List items, AlertDialog dialog) {
            this.task = task;
            this.items = items;
            this.dialog = dialog;
        }

        final LoadRegionsTask task;
        final List items;
        final AlertDialog dialog;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemDto itemDto = (ItemDto) this.items.get(position);
            task.callback.put("data", itemDto);
            task.callback.reset();
            this.dialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog without touching the callback.
     */
    final class RegionDismissListener implements android.view.View.OnClickListener {
        RegionDismissListener(LoadRegionsTask task, AlertDialog alertDialog) {
            this.task = task;
            this.dialog = alertDialog;
        }

        final AlertDialog dialog;
        final LoadRegionsTask task;

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * Loads the local groups like LoadRegionsTask but never adds a "no limit" entry. The
     * constructor flag only chooses between the Editingislocated and Chooseareas titles.
     */
    final class LoadRegionsWithOptionTask extends RxTask<Object> {
        LoadRegionsWithOptionTask(boolean showNoLimit, ParamMap callback) {
            this.showNoLimit = showNoLimit;
            this.callback = callback;
        }

        final boolean showNoLimit;
        final ParamMap callback;

        @Override
        public void onResult(Object data) {
            final List<ItemDto> items = (List<ItemDto>) data;

            AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this, R.style.Transparent).create();

            Window window = dialog.getWindow();
            dialog.show();
            window.setContentView(R.layout.selectthelanguage_layout);

            if (CommonUtils.isHuaweiEmui()) {

                window.findViewById(R.id.selecat_language_title_view).setPadding(window.findViewById(R.id.selecat_language_title_view).getPaddingLeft(), window.findViewById(R.id.selecat_language_title_view).getPaddingTop() + 70, window.findViewById(R.id.selecat_language_title_view).getPaddingRight(), window.findViewById(R.id.selecat_language_title_view).getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = window.findViewById(R.id.selecat_language_title_view).getLayoutParams();
                layoutParams.height = layoutParams.height + 70;
                window.findViewById(R.id.selecat_language_title_view).setLayoutParams(layoutParams);
            }
            if (showNoLimit) {
                ((TextView) window.findViewById(R.id.title_text)).setText(R.string.Editingislocated);
            } else {
                ((TextView) window.findViewById(R.id.title_text)).setText(R.string.Chooseareas);
            }
            window.findViewById(R.id.title_btn_backs).setOnClickListener(new RegionOptionDismissListener(this, dialog));

            ListView listView = (ListView) window.findViewById(R.id.professor_recysview);

            Object value = PrefStore.open(null).get("language", "");
            if (CommonUtils.isUsableString(value.toString())) {
                if (value.toString().equals("en")) {
                    if (items.size() > 12) {

                        List<ItemDto> list_items1 = new ArrayList<>();
                        for (int i = 0; i < 12; i++) {
                            list_items1.add(items.get(i));
                        }

                        List<ShieldingItem> listitems = new ArrayList<>();
                        for (int i = 12; i < items.size(); i++) {
                            ShieldingItem shieldingItem = new ShieldingItem();
                            ItemDto itemDto = items.get(i);
                            shieldingItem.id = itemDto.key;
                            shieldingItem.name = itemDto.value;
                            String pinyin = characterParser.toPinyin(itemDto.value);
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                shieldingItem.catalog = sortString.toUpperCase();
                            } else {
                                shieldingItem.catalog = "#";
                            }
                            listitems.add(shieldingItem);
                        }
                        Collections.sort(listitems, pinyinComparator);

                        for (int i = 0; i < listitems.size(); i++) {
                            ShieldingItem shieldingItem = listitems.get(i);
                            ItemDto itemDto = new ItemDto();
                            itemDto.value = shieldingItem.name;
                            itemDto.key = shieldingItem.id;
                            list_items1.add(itemDto);
                        }
                        items.clear();
                        for (int i = 0; i < list_items1.size(); i++) {
                            items.add(list_items1.get(i));
                        }

                        listView.setAdapter(new LanguageAdapter(items));
                    } else {
                        listView.setAdapter(new LanguageAdapter(items));
                    }
                } else {
                    listView.setAdapter(new LanguageAdapter(items));
                }
            } else {
                listView.setAdapter(new LanguageAdapter(items));
            }
            listView.setOnItemClickListener(new RegionOptionSelectListener(this, items, dialog));
        }

        @Override
        public void work(Subscriber<? super Object> subscriber) throws Throwable {
            DataBootstrap dataBootstrap = SingletonCache.getInstance(DataBootstrap.class);
            List<ItemDto> array = ItemMapper.toItems((List) dataBootstrap.getLocalGroups().data);
            subscriber.onNext(array);
        }
    }

    /**
     * Same selection flow as the other pickers, reading from the reordered list held by this task.
     */
    final class RegionOptionSelectListener implements android.widget.AdapterView.OnItemClickListener {
        RegionOptionSelectListener(LoadRegionsWithOptionTask task, List items, AlertDialog dialog) {
            this.task = task;
            this.items = items;
            this.dialog = dialog;
        }

        final LoadRegionsWithOptionTask task;
        final List items;
        final AlertDialog dialog;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemDto itemDto = (ItemDto) this.items.get(position);
            task.callback.put("data", itemDto);
            task.callback.reset();
            this.dialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog without touching the callback.
     */
    final class RegionOptionDismissListener implements android.view.View.OnClickListener {
        RegionOptionDismissListener(LoadRegionsWithOptionTask task, AlertDialog alertDialog) {
            this.task = task;
            this.dialog = alertDialog;
        }

        final AlertDialog dialog;
        final LoadRegionsWithOptionTask task;

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    //Picker region end --------------------------------

    public final void requestPermissions(boolean takePhoto, int maxCount) {
        // Stops the floating window, then delegates to openImagePicker with the flags given and an
        // empty String array.
        stopFloatWindow();
        openImagePicker(takePhoto, maxCount, new String[0]);
    }

    /**
     * Starts the system crop activity with request code 1. The callback is kept in pendingCallback
     * with "path" set to a new File (random UUID + ".jpg" under /media/image). On success,
     * onActivityResult replaces that File with its absolute path String, so callers see "path"
     * change type.
     */
    public final void cropImage(ParamMap callback, String sourcePath, int width, int height) {
        stopFloatWindow();

        File src = new File(sourcePath);
        File srcParent = src.getParentFile();
        // Creates the source file's parent directory if it is missing. The source file itself is
        // not created.
        if (!srcParent.exists()) {
            srcParent.mkdirs();
        }
        pendingCallback = callback;

        File dest = new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg");
        pendingCallback.put("path", dest);

        Intent intent = new Intent("com.android.camera.action.CROP");

        Uri sourceUri;
        Uri destUri;
        // From API 24 (N), the source is shared as a content URI through the
        // "com.garvira.talkeer.fileProvider" authority with read permission granted. The output
        // URI is a file URI on every version.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sourceUri = FileProvider.getUriForFile(TalkeerBaseActivity.this, "com.garvira.talkeer.fileProvider", src);
            destUri = Uri.fromFile(dest);
        } else {
            sourceUri = Uri.fromFile(src);
            destUri = Uri.fromFile(dest);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 force a square selection, scaled to width by height pixels.
        // return-data false makes the cropper write to EXTRA_OUTPUT instead of returning a bitmap.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, 1);
    }

    /**
     * Starts the camera with request code 2, writing to dest, which is also stored in the callback
     * under "dest". On RESULT_OK, onActivityResult only calls reset(); the photo is read from
     * dest.
     */
    public final void takePhoto(ParamMap callback, File dest) {
        stopFloatWindow();

        pendingCallback = callback;
        pendingCallback.put("dest", dest);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dest));
        startActivityForResult(intent, 2);
    }

    /**
     * Codes 1–4 take pendingCallback and clear it before checking the result, so a cancelled
     * result drops the callback without calling it. Every other code goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop result is passed on only when the output file exists. A missing file drops the
        // callback silently, just as a cancelled result does.
        if (requestCode == 1) {
            final ParamMap callback = pendingCallback;
            pendingCallback = null;

            if (Activity.RESULT_OK == resultCode && callback != null) {
                File dest = (File) callback.get("path");
                if (dest.exists()) {
                    callback.put("path", dest.getAbsolutePath());
                    callback.reset();
                }
            }

            return;
        }

        // Codes 2 and 3 need no data from the Intent; the caller already knows the destination it
        // supplied.
        if (requestCode == 2) {
            final ParamMap callback = pendingCallback;
            pendingCallback = null;

            if (Activity.RESULT_OK == resultCode && callback != null) {
                callback.reset();
            }

            return;
        }

        if (requestCode == 3) {
            final ParamMap callback = pendingCallback;
            pendingCallback = null;

            if (Activity.RESULT_OK == resultCode && callback != null) {
                callback.reset();
            }

            return;
        }

        // Reads the "qupai.edit.result" bundle: a video path, a thumbnail array whose first
        // element is used, and a duration. Both files are copied into destinations the caller
        // supplied under "video" and "thumbnail", or into new UUID files under /media/video and
        // /media/image. Afterwards the callback holds the File objects and the long duration.
        if (requestCode == 4) {
            final ParamMap callback = pendingCallback;
            pendingCallback = null;

            if (Activity.RESULT_OK == resultCode && callback != null) {
                Bundle result = data.getBundleExtra("qupai.edit.result");
                String videoPath = result.getString("path");
                String thumbnails[] = result.getStringArray("thumbnail");
                String thumbnailPath = thumbnails[0];
                long duration = result.getLong("duration");

                final File video;
                if (callback.get("video") != null) {
                    video = (File) callback.get("video");
                } else {
                    video = new File(StorageUtils.getExternalDir("/media/video"), UniqueIds.generateUuid() + ".mp4");
                }

                final File thumbnail;
                if (callback.get("thumbnail") != null) {
                    thumbnail = (File) callback.get("thumbnail");
                } else {
                    thumbnail = new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg");
                }

                MediaFiles.copyFile(new File(videoPath), video);
                MediaFiles.copyFile(new File(thumbnailPath), thumbnail);

                callback.put("video", video);
                callback.put("thumbnail", thumbnail);
                callback.put("duration", duration);

                callback.reset();
            }

            return;
        }

        // Every other code goes to super, including 0 from the overlay-permission request in
        // startFloatWindow.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both share helpers open ShareActivity with the same keys; the body goes under "context".
     * This variant always sends an empty "img_url".
     */
    public final void shareContent(String feedId, String title, String content, String type) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("id", feedId);
        intent.putExtra("title", title);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        startActivity(intent);
    }

    public void shareContentWithImage(String feedId, String title, String content, String img_url, String type) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", feedId);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", img_url);
        startActivity(intent);
    }

    /**
     * Each call builds a new ProgressDialog and overwrites the field. If two are shown,
     * dismissProgress reaches only the latest, and the user cannot close it by touching outside.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(TalkeerBaseActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * A one-button notice: the cancel button is hidden, and the confirm button reads Knowthe and
     * only dismisses the dialog.
     */
    public void showAlertDialog(String msgString) {
        AlertDialog dialog = new AlertDialog.Builder(TalkeerBaseActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msgString);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Like showProgress, this overwrites waitingDialog on each call. Tapping anywhere on
     * alert_layout dismisses it, as does dismissWaitingDialog.
     */
    final public void showWaitingDialog(String msgString) {
        waitingDialog = new AlertDialog.Builder(this, R.style.Transparenttm).create();
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
        Window window = waitingDialog.getWindow();
        window.setContentView(R.layout.alert_waiting_layout);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msgString);
        window.setWindowAnimations(R.style.dialog_style);
        window.findViewById(R.id.alert_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingDialog.dismiss();
            }
        });
    }

    final public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Both buttons dismiss the dialog first and then post to the handler: cancel sends empty
     * message 99998 and confirm sends 99999. Touching outside does not close it, so one of the two
     * is always sent.
     */
    public void showConfirmDialog(String msgString, final Handler handler) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);

        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msgString);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99998);
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99999);
            }
        });
    }


    /**
     * 播放语音
     */
    public final void playAudio(String localPath) {
        // One player is created lazily per activity; its prepared listener starts playback, so
        // prepareAsync below only needs to finish loading.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        }
        // reset() runs before every new source, so a new call stops the current clip. An empty or
        // null path leaves the player reset and silent.
        mediaPlayer.reset();
        try {
            if (!TextUtils.isEmpty(localPath)) {
                if (localPath.startsWith("file:///android_asset/")) {
                    AssetFileDescriptor afd = Application.instance2.getAssets().openFd(localPath.replaceFirst("file:///android_asset/", ""));
                    try {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                } else {
                    mediaPlayer.setDataSource(localPath);
                }

                // Clears any completion listener set earlier, and any failure in setup or
                // preparation is swallowed, so the call simply plays nothing.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
        }
    }


    ////////////////////以下是悬浮窗////////////////////////////////////////////////////////

    public static PlayService getPlayService() {
        // Creates the PlayService on first use and stores it on the PlayManager.Holder singleton,
        // so every later caller shares it.
        PlayService service = PlayManager.Holder.getInstance().service;
        if (service == null) {
            service = new PlayService();
            PlayManager.Holder.getInstance().service = service;
        }
        return service;
    }

    /**
     * With overlay permission, it shuts down any existing PlayService and starts
     * FloatWindowService with "type" = "1" and the audio URL. Both branches start the same intent
     * and differ only in their log lines. Without permission, it opens this package's
     * overlay-permission screen with request code 0.
     */
    public final void startFloatWindow(String audiourl) {
        if (hasOverlayPermission(this)) {
            PlayService service = PlayManager.Holder.getInstance().service;
            if (service != null) {
                service.shutdown();
            }

            if (isMiuiDevice()) {
                LogUtil.logError("_________是小米手机__________________", "______________________________________");

                LogUtil.logError("_________是小米手机__________________", "__________________打开权限了___________________");
                Intent intent = new Intent(Application.instance2, FloatWindowService.class);
                intent.putExtra("type", "1");
                intent.putExtra("audiourl", audiourl);
                startService(intent);
            } else {
                LogUtil.logError("________不_是小米手机__________________", "______________________________________");
                Intent intent = new Intent(Application.instance2, FloatWindowService.class);
                intent.putExtra("type", "1");
                intent.putExtra("audiourl", audiourl);
                startService(intent);
            }

        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Stops playback, removes the floating voice window and stops FloatWindowService. The pickers,
     * crop and camera helpers all call this first.
     */
    public final void stopFloatWindow() {
        FloatWindowManager.stopVoicePlayback();
        FloatWindowManager.removeVoiceWindow(getApplicationContext());
        stopService(new Intent(this, FloatWindowService.class));
    }

    /**
     * Below API 23 (M), drawing overlays needs no runtime grant and this returns true. From M on,
     * the answer comes from Settings.canDrawOverlays.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class<?> cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String serviceName = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, serviceName);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", int.class, int.class, String.class);
                // 24: AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                return result == declaredField2.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Only stops voice playback; the window and the service stay, unlike stopFloatWindow.
     */
    public static void releaseFloatWindow() {
        FloatWindowManager.stopVoicePlayback();
    }


    // 小米手机用的
    private static boolean isMiuiDevice() {
        // Loads build.prop from the system root directory and reports true when any of the three
        // ro.miui keys exists. An IOException while reading returns false.
        Properties prop = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                prop.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return (prop.getProperty("ro.miui.ui.version.code", null) != null
                || prop.getProperty("ro.miui.ui.version.name", null) != null
                || prop.getProperty("ro.miui.internal.storage", null) != null);
    }

}
