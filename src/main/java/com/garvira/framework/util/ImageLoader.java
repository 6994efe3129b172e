package com.garvira.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageLoader
 * <p/>
 */
public final class ImageLoader {
    public interface ImageCallback {
        /**
         * @param bitmap
         */
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static ExecutorService executor;

    /**
     * Holds URLs in flight. ImageLoadTask removes each URL on the handler thread after its
     * callback runs.
     */
    public static HashSet<String> loadingUrls = new HashSet<String>();

    private static Map<String, SoftReference<Bitmap>> memoryCache = new HashMap<>();

    public static BitmapCache bitmapCache = new BitmapCache(memoryCache);

    /**
     * Bound to the looper of the constructing thread, so an ImageLoader must be created on a
     * thread that has one.
     */
    Handler mainHandler = new Handler();

    public ImageLoader(Context context) {

        // The pool is static and shared by every instance. It is recreated with three threads only
        // when absent or shut down.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            int threads = 3;
            executor = Executors.newFixedThreadPool(threads);
        }

        String cacheDir = context.getCacheDir().getAbsolutePath();
        // Each new instance overwrites the shared cache directory with its own context's cache
        // dir.
        bitmapCache.cacheDir = cacheDir;
    }

    public static void enableDiskCache() {
        bitmapCache.diskCacheEnabled = true;
    }

    /**
     * Hands callback the bitmap of url: at once from the cache, or on this loader's thread after
     * a download, null if it failed. A url already downloading is not fetched twice, and that
     * second callback is not called.
     */
    public final void load(String url, ImageCallback callback) {
        if (loadingUrls.contains(url)) {
            return;
        }
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
            return;
        }
        loadingUrls.add(url);
        executor.submit(new ImageLoadTask(this, url, callback));
    }


}
