/*
 * Builds and hands out three lazily created OkHttpClient setups: a default one, one with fixed
 * timeouts, and one tied to a user id. Each ManagerApi instance keeps its own set of BaseApiClient
 * subclasses, one per class. The default client owns a 100 MiB disk cache under the app's
 * /cache/http directory. The timeout and keyed variants reuse that same Cache object, so building
 * either one first forces the default instance into existence. The keyed variant uses
 * AuthInterceptor in place of NetworkInterceptor and is rebuilt when a different id arrives.
 * getApi builds API clients by reflection and stores them by class name.
 */
package com.garvira.framework.http;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.AuthInterceptor;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PassThroughInterceptor;
import com.garvira.framework.util.NetworkInterceptor;
import com.garvira.framework.util.StorageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class ApiManager {
    private static volatile ApiManager defaultInstance;
    private static volatile ApiManager keyedInstance;
    private static volatile ApiManager timeoutInstance;
    /**
     * Written only by the keyed constructor; getInstanceForKey compares incoming ids against it to
     * decide whether to rebuild.
     */
    private static String currentKey = "";

    private OkHttpClient client;
    /**
     * Stores API clients under Class.getName(); each ApiManager has its own map, so a client
     * always wraps the OkHttpClient of the instance that created it.
     */
    private Map<String, BaseApiClient> apiInstances = new ConcurrentHashMap<>();

    @SuppressWarnings("deprecation")
    private ApiManager() {
        // Enables cookie acceptance for the app's cookie store; the keyed constructor skips this
        // step.
        CookieSyncManager.createInstance(AppContext.instance);
        CookieManager.getInstance().setAcceptCookie(true);

        // 100 * 1024 * 1024 = 104857600 bytes is the maximum size of the on-disk response cache.
        client = new OkHttpClient.Builder()
                .addInterceptor(new PassThroughInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .cache(new Cache(StorageUtils.getAppDir("/cache/http"), 100 * 1024 * 1024))
                .build();
    }

    @SuppressWarnings("deprecation")
    private ApiManager(int timeout) {
        CookieSyncManager.createInstance(AppContext.instance);
        CookieManager.getInstance().setAcceptCookie(true);

        // Reading the default client's cache calls getInstance(), which builds the default
        // instance first if needed; connect, read and write all get the same millisecond timeout.
        client = new OkHttpClient.Builder()
                .addInterceptor(new PassThroughInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .cache(getInstance().client.cache())
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @SuppressWarnings("deprecation")
    private ApiManager(String userId) {
        // Recorded before the client is built so later getInstanceForKey calls can compare against
        // it.
        currentKey = userId;

        client = new OkHttpClient.Builder()
                .addInterceptor(new PassThroughInterceptor())
                .addNetworkInterceptor(new AuthInterceptor(userId))
                .cache(getInstance().client.cache())
                .build();
    }

    /**
     * Double-checked locking on the class; the volatile field ensures other threads see a fully
     * built instance.
     */
    public static ApiManager getInstance() {
        if (defaultInstance == null) {
            synchronized (ApiManager.class) {
                if (defaultInstance == null)
                    defaultInstance = new ApiManager();
            }
        }

        return defaultInstance;
    }

    /**
     * The timeout is used only when the instance is first built; a first call with 5000 then a
     * call with 30000 both return the client with 5000 ms timeouts.
     */
    public static ApiManager getInstanceWithTimeout(int timeout) {
        if (timeoutInstance == null) {
            synchronized (ApiManager.class) {
                if (timeoutInstance == null)
                    timeoutInstance = new ApiManager(timeout);
            }
        }

        return timeoutInstance;
    }

    public static ApiManager getInstanceForKey(String userId) {
        if (keyedInstance == null) {
            synchronized (ApiManager.class) {
                if (keyedInstance == null)
                    keyedInstance = new ApiManager(userId);
            }
        } else if (CommonUtils.isUsableString(userId)) {
            if (!userId.equals(currentKey))
                keyedInstance = new ApiManager(userId);
        }

        return keyedInstance;
    }

    /**
     * Checks the map, then on a miss locks on the Class object and checks again, so concurrent
     * callers create one client per class. The class needs a public constructor taking
     * OkHttpClient; any reflection failure is rethrown as NullPointerException without the
     * original cause.
     */
    public final <T extends BaseApiClient> T getApi(Class<T> clazz) {
        T res = (T) apiInstances.get(clazz.getName());
        if (res == null) {
            synchronized (clazz) {
                res = (T) apiInstances.get(clazz.getName());
                if (res == null) {
                    try {
                        res = clazz.getConstructor(OkHttpClient.class).newInstance(client);
                        apiInstances.put(clazz.getName(), res);
                    } catch (Exception ex) {
                        throw new NullPointerException("the nao is null");
                    }
                }
            }
        }

        return res;
    }
}
