/*
 * Starts the app process. onCreate sets up analytics, push, cookie and IM SDKs, a screen on/off
 * receiver and, from API 26, a high-importance notification channel. It also stores the instance
 * in several static fields and picks a language on first launch. In the main process it further
 * sets up the UI kit, at most one vendor offline push channel and activity lifecycle callbacks.
 * The stored language preference is applied again at startup and on every configuration change,
 * and the logged-in contact is loaded lazily and cached until clearContact. The nested callbacks
 * count started activities to switch the IM session between foreground and background, reporting
 * the summed unread count on the way out.
 */
package com.garvira.talkeer;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.mob.MobSDK;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Contact;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.im.config.SdkConfig;
import com.garvira.talkeer.im.manager.ConnectionListener;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.recrveser.ThirdPushTokenManager;
import com.garvira.talkeer.presentation.network.CookieInterceptor;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.push.RegisterCallback;
import com.garvira.talkeer.receiver.KernelReceiver;
import com.garvira.talkeer.uikit.UikitManager;
import com.garvira.talkeer.uikit.listener.OfflineMessageListener;
import com.garvira.talkeer.uikit.config.UikitOptions;
import com.garvira.talkeer.uikit.defaults.UikitDefaults;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.emoji.AppForegroundMonitor;
import com.garvira.talkeer.util.rtc.AppDataHolder;
import com.tencent.imsdk.TIMBackgroundParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.utils.IMFunc;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Application extends AppContext {
  /**
   * Cached result of getContact; null until a lookup returns a contact, and null again after
   * clearContact.
   */
  private Contact frameworkConfig;
  /**
   * These three are filled only on the first-launch path of onCreate.
   */
  private Resources resources;
  private DisplayMetrics displayMetrics;
  private Configuration appConfiguration;
  public static Application instance2;
  /** The same object as instance2, under the names its callers use. */
  public static Application session, Session, userSession, currentUser, userInfo, appContext;
  /**
   * Shared by the whole process; initImService creates, starts and initializes it only while it is
   * null.
   */
  public static AppDataHolder imService;

  @Override
  public void onCreate() {
    super.onCreate();
    MultiDex.install(this);
    AppForegroundMonitor.register(this);
    MobclickAgent.setDebugMode(true);
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);
    // Set before applyLanguage and the SDK setup that follows it; the push registration below
    // passes instance2 as its context.
    instance2 = this;
    session = Session = userSession = currentUser = userInfo = appContext = this;
    applyLanguage();
    // The 'logging' manifest meta-data, when present, turns LogUtil output on or off; its value is
    // cast to Boolean, so it must be declared as a boolean.
    Object value = AppUtils.getMetaData("logging");
    if (value != null) LogUtil.enabled = (Boolean) value;

    CookieSyncManager.createInstance(this);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    // Hostname checks go to the platform default verifier; the HTTP cache under the app's
    // /cache/http directory is capped at 100 * 1024 * 1024 = 104,857,600 bytes.
    new OkHttpClient.Builder()
        .hostnameVerifier(
            new HostnameVerifier() {
              @Override
              public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
              }
            })
        .addNetworkInterceptor(new CookieInterceptor())
        .cache(
            new Cache(StorageUtils.getAppDir("/cache/http"), 100 * 1024 * 1024));

    // Screen on and off broadcasts are delivered only to receivers registered at runtime, as here,
    // not to ones declared in the manifest.
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);

    this.registerReceiver(new KernelReceiver(), filter);

    UMConfigure.init(
        this,
        UMConfigure.DEVICE_TYPE_PHONE,
        "YOUR_UMENG_APP_KEY");
    // Analytics data is sent encrypted, with the device check and SDK logging turned off.
    MobclickAgent.enableEncrypt(true);
    MobclickAgent.setCheckDevice(false);
    UMConfigure.setLogEnabled(false);

    // 初始化阿里推送SDK
    PushServiceFactory.init(instance2);
    CloudPushService pushService = PushServiceFactory.getCloudPushService();
    pushService.register(
        instance2,
        new RegisterCallback()); // 初始化了推送渠道
    // Channels exist only from API 26. Notifications must name channel id "1" to get this high
    // importance with red light and vibration. The pattern alternates wait and vibrate times in
    // milliseconds, starting with a 100 ms wait.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0适配
      NotificationManager mNotificationManager =
          (NotificationManager) instance2.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel mNotificationChannel =
          new NotificationChannel(
              "1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
      mNotificationChannel.setDescription("notification description");
      mNotificationChannel.enableLights(true);
      mNotificationChannel.setLightColor(Color.RED);
      mNotificationChannel.enableVibration(true);
      mNotificationChannel.setVibrationPattern(
          new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400});
      mNotificationManager.createNotificationChannel(mNotificationChannel);
    }
    Log.e("_______程序启动了___________", "__________程序启动了____________");
    ConnectionManager.getInstance().init(instance2, new ConnectionListener());

    SdkConfig.resetAppId();
    SdkConfig.resetAccountType();
    SdkConfig.resetTimeout();

    // 初始化 MobSDK
    MobSDK.init(this);

    // 获取偏好设置，判断用户是否第一进入应用
    String able =
        PrefStore.open(null)
            .get("first", "").toString();
    LogUtil.logError("____ableableable__________", able + "___________________________");
    // 'first' is written before the language is chosen, so later launches skip this block; the
    // stored language is what applyLanguage reads on later starts and configuration changes.
    if (!CommonUtils.isUsableString(able)) {
      // 把新的值（1）写入 首选项
      PrefStore.open(null).put("first", "1");
      // 获取系统语言,不分简体和繁体，
      String language = getResources().getConfiguration().locale.getLanguage();
      resources = getResources();
      appConfiguration = resources.getConfiguration();
      displayMetrics = resources.getDisplayMetrics();
      LogUtil.logError("____ableableable__________", language + "___________________________");
      // The value AppUtils.setLanguage returns, not the raw code, is what gets stored under
      // 'language'.
      if (language.equals("zh")) {
        // 判断是否为中文
        // 设置app语言
        String zhCN = AppUtils.setLanguage("zh");
        // 把新的值（zh）写入 首选项
        PrefStore.open(null).put("language", zhCN);
      } else {
        // 其他语言，默认英文显示
        String en = AppUtils.setLanguage("en");
        // 把新的值（en）写入 首选项
        PrefStore.open(null).put("language", en);
      }
    }

    // Runs in every process, unlike the block below, which runs only in the main process.
    initImService();
    if (SessionWrapper.isMainProcess(getApplicationContext())) {

      UikitDefaults defaults = new UikitDefaults();

      UikitOptions options = UikitManager.getOptions();
      options.defaults = UikitDefaults.createDefaults();
      UikitManager.init(this, options);

      // At most one vendor push channel is set up: Xiaomi, else Huawei, else OPPO when the device
      // supports it; other devices register none here.
      if (IMFunc.isBrandXiaoMi()) { // 小米离线推送
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
      } else if (IMFunc.isBrandHuawei()) { // 华为离线推送
        com.huawei.android.hms.agent.HMSAgent.init(this, null);
      } else {
        PushManager.getInstance();
        if (PushManager.isSupportPush(this)) { // OPPO离线推送
          LogUtil.logError("____OPPO______", "___腾讯云OPPO推送初始化_");
          PushManager.getInstance()
              .register(
                  this,
                  "YOUR_OPPO_APP_KEY",
                  "YOUR_OPPO_APP_SECRET",
                  new PushCallback() {
                    @Override
                    public void onRegister(String token) {
                      LogUtil.logError(
                          "____OPPO______", "___腾讯云OPPO推送初始化____成功_" + token);
                      Log.e("_______ThirdPushTokenMgr______________", "____________OPPO的___" + token);
                      // The OPPO token is stored on the shared token manager and uploaded straight
                      // away.
                      ThirdPushTokenManager.Holder.getInstance().token = token;
                      ThirdPushTokenManager.Holder.getInstance().uploadToken();
                    }

                    @Override
                    public void onSetPushTime(String s) {
                      LogUtil.logError("____OPPO______", "___腾讯云OPPO推送初始化____onSetPushTime_" + s);
                    }
                  });
        }
      }

      // Registered only in the main process, so the IM foreground and background switches below
      // happen only there.
      registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
  }

  /**
   * getImService locks the same instance, so a call to it during this method waits until start and
   * init have run; repeated calls create nothing once imService is set.
   */
  private synchronized void initImService() {
    if (imService == null) {
      imService = new AppDataHolder(getApplicationContext());
      imService.start();
      imService.init();
    }
  }
  public final synchronized AppDataHolder getImService() {
    return imService;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The stored language is applied again after the platform has handled each configuration
    // change.
    applyLanguage();
  }

  /**
   * An empty 'language' value, as before the first-launch choice is stored, leaves the current
   * locale unchanged.
   */
  private static void applyLanguage() {
    String locale =
        (String)
            PrefStore.open(null)
                .get("language", "");
    if (!TextUtils.isEmpty(locale)) {
      AppUtils.setLanguage(locale);
    }
  }

  /**
   * Loads the active login once and keeps it. If loading throws, the trace is printed and null is
   * returned, and, as with any null result, the next call tries again.
   */
  @Override
  public final Contact getContact() {
    if (frameworkConfig == null) {
      try {
        SingletonCache.getInstance(MemberInteractor.class);
        frameworkConfig = MemberInteractor.getActiveLogin();
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    return frameworkConfig;
  }

  public static Application getInstance2() {
    return instance2;
  }

  /** An app setting stored under key, such as the invitation link prefix; empty when unset. */
  public final String getAppConfigValue(String key) {
    return PrefStore.open(null).get(key, "").toString();
  }

  @Override
  public final String getMemberId() {
    // Null when no one is logged in or loading the contact failed.
    final Contact c = getContact();
    return c != null ? c.uid : null;
  }

  /**
   * The avatar stored with the user info, or "" before it is stored.
   */
  public final String getAvatar() {
    return PrefStore.open("user_info").get("avatar", "").toString();
  }

  @Override
  public final void clearContact() {
    // The next getContact loads the active login again.
    frameworkConfig = null;
  }

  /** Activity 的回调 */
  final class ActivityCallbacks implements android.app.Application.ActivityLifecycleCallbacks {

    /**
     * Only an activity restored from saved state as the first one of a new process launches
     * MainActivity in a new task. Fresh creations and recreations in a running app, such as on
     * rotation, do nothing here.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      if (savedInstanceState != null && !anyCreated) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
      // Set after the check, so only the first activity of the process can trigger the restart.
      anyCreated = true;
    }

    /** Whether this process has created an activity before. */
    private boolean anyCreated;

    /**
     * Activities between onStart and onStop; going from 0 to 1 marks the app coming to the
     * foreground, from 1 to 0 going to the background.
     */
    private int startedCount = 0;

    @Override
    public final void onActivityStarted(Activity activity) {
      startedCount++;
      // On rotation the old activity stops with startedCount 0 but isChangingConfigurations true,
      // so no background switch was made and the recreated activity's start makes no foreground
      // switch either.
      if (startedCount == 1 && !changingConfig) {
        // 应用切到前台处理
        TIMManager.getInstance()
            .doForeground(
                new TIMCallBack() {
                  @Override
                  public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 列表请参见错误码表
                  }

                  @Override
                  public void onSuccess() {}
                });
        UikitManager.registerOfflineListener(offlineListener);
      }
      // Cleared after every start, so only the first start after a configuration-change stop is
      // skipped.
      changingConfig = false;
    }

    /**
     * Written by onActivityStopped from the stopping activity and read by the next
     * onActivityStarted.
     */
    private boolean changingConfig;

    @Override
    public final void onActivityStopped(Activity activity) {
      startedCount--;
      //应用退到后台处理
      if (startedCount == 0 && !activity.isChangingConfigurations()) {
        //计算出未读
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        // Unread counts of all conversations are summed, e.g. 2 + 0 + 5 = 7, and reported as the
        // one-to-one unread total while in the background.
        int unread = 0;
        for (TIMConversation conversation : list) {
          unread += conversation.getUnreadMessageNum();
        }

        TIMBackgroundParam param = new TIMBackgroundParam();
        param.setC2cUnread(unread);
        TIMManager.getInstance()
            .doBackground(
                param,
                new TIMCallBack() {
                  @Override
                  public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 列表请参见错误码表
                  }

                  @Override
                  public void onSuccess() {}
                });
      }

      changingConfig = activity.isChangingConfigurations();
    }

    /**
     * Registered with the UI kit on each foreground switch; each offline message becomes one
     * system notification using the default user icon.
     */
    private OfflineMessageListener offlineListener =
        new OfflineMessageListener() {
          @Override
          public void onOfflineMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
              TIMOfflinePushNotification notification =
                  new TIMOfflinePushNotification(Application.this, msg);
              notification.doNotify(Application.this, R.drawable.default_user_icon);
            }
          }
        };

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
  }
}
