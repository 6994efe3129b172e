/*
 * Keeps decoded bitmaps for image urls in a caller-supplied map of soft references, keyed by the
 * full url string. When disk caching is on, it also keeps them as PNG files in cacheDir, named by
 * the MD5 hex of the url. download fetches and decodes over HttpURLConnection and can fill both
 * caches. get checks memory first, then disk, and copies a disk hit into memory. cacheDir has to
 * be set before disk caching is used.
 */
package com.garvira.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Caches bitmaps, using a Map internally
 * <p/>
 */
public final class BitmapCache {
    /**
     * Cache files in this directory
     */
    String cacheDir;

    /**
     * Whether enable caching bitmap to disk
     */
    boolean diskCacheEnabled = false;

    /**
     * Memory cache container
     */
    private Map<String, SoftReference<Bitmap>> memoryCache;

    /**
     * @param memoryCache
     */
    public BitmapCache(Map<String, SoftReference<Bitmap>> memoryCache) {
        // Only the reference is stored, so every cache built on the same map shares its entries.
        this.memoryCache = memoryCache;

    }

    /**
     * Download bitmap from remote resource
     *
     * @param url
     * @param cache
     * @return
     */
    public final Bitmap download(String url, boolean cache) {

        // Any IOException from connecting, reading or writing the cache file is printed and the
        // method returns null.
        try {

            URL newUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) newUrl.openConnection();
            InputStream is = null;
            try {
                is = conn.getInputStream();
                // decodeStream gives null for bytes it can't decode. With cache true that null is
                // still put in memory, but it is never written to disk.
                Bitmap data = BitmapFactory.decodeStream(is);

                if (cache) {
                    // Save bitmap to memory cache
                    SoftReference<Bitmap> softReference = new SoftReference<>(data);
                    memoryCache.put(url, softReference);

                    if (diskCacheEnabled && data != null) {
                        String md5Url = md5Hex(url);
                        String file = cacheDir + "/" + md5Url;
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // PNG is lossless and ignores the quality argument, so the stored file
                            // decodes back to the same pixels.
                            data.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } finally {
                            fileOutputStream.close();
                        }
                    }

                }

                return data;
            } finally {
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A soft reference the collector has cleared makes this return null without trying the disk.
     * Only a url with no map entry reaches loadFromDisk.
     */
    public final Bitmap get(String url) {
        // Load from memory
        if (memoryCache.containsKey(url)) {
            synchronized (memoryCache) {
                SoftReference<Bitmap> softReference = memoryCache.get(url);
                if (softReference != null) {
                    return softReference.get();
                }
            }
        }

        Bitmap bitmap = null;

        // Picture is not stored in memory: try the disk cache
        if (diskCacheEnabled) {
            bitmap = loadFromDisk(url);

            // Store in memory cache
            if (bitmap != null) {
                memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
            }
        }

        return bitmap;

    }

    /**
     * Returns null when the hash can't be computed, the file is missing or it can't be decoded. A
     * missing file is printed like any other error.
     */
    private Bitmap loadFromDisk(String url) {
        String md5Url = md5Hex(url);
        if (md5Url == null) {
            return null;
        }
        String file = cacheDir + "/" + md5Url;

        Bitmap data = null;

        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                data = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;

    }

    /**
     * Hashes the UTF-8 bytes of str with MD5 and writes each of the 16 digest bytes as two
     * lowercase hex digits, giving 32 characters.
     */
    private static String md5Hex(final String str) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] resultByte = messageDigest.digest();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < resultByte.length; i++) {
            // toHexString drops leading zeros, so 0x0A gives "a" and gets a "0" in front to become
            // "0a". The 0xFF mask turns the signed byte -1 into 255, which prints as "ff" rather
            // than "ffffffff".
            if (Integer.toHexString(0xFF & resultByte[i]).length() == 1) {
                buf.append("0").append(Integer.toHexString(0xFF & resultByte[i]));
            } else {
                buf.append(Integer.toHexString(0xFF & resultByte[i]));
            }
        }

        return buf.toString();
    }


}
