/*
 * Downloads one image on an executor thread, then posts to the loader's handler. There the
 * callback gets the bitmap, null on failure, and the url leaves loadingUrls so it can be requested
 * again.
 */
package com.garvira.framework.util;

import android.graphics.Bitmap;

/**
 * Image download task
 * <p/>
 */
public final class ImageLoadTask implements Runnable {
    final ImageLoader imageLoader;
    final String url;
    final boolean diskCache;
    final ImageLoader.ImageCallback callback;

    public ImageLoadTask(ImageLoader imageLoader, String url, ImageLoader.ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        // Always true, so each download is put in the memory cache, and on disk when that is
        // enabled.
        this.diskCache = true;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = ImageLoader.bitmapCache.download(url, diskCache);
        imageLoader.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
                ImageLoader.loadingUrls.remove(url);
            }
        });

    }

}
