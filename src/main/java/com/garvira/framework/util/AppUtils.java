/*
 * Static helpers over the application object, package manager, build fields, locale, cookies and
 * image loading. Most of them reach the app through AppContext.instance, so those helpers throw
 * NullPointerException if they run before onCreate has set it. Device and system helpers read
 * android.os.Build directly and need no context.
 */
package com.garvira.framework.util;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvira.framework.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppUtils {

    public static String getAppName() {
        String pkName = AppContext.instance.getPackageName();
        // Returns the text after the last dot, so a.b.chat gives chat; with no dot, lastIndexOf
        // returns -1 and the whole name comes back.
        return pkName.substring(pkName.lastIndexOf(".") + 1);
    }

    public static String getVersionName() {
        String versionName = null;
        // Stays null if the package manager cannot find this package; getVersionNameSafe returns
        // the same value from the same query.
        try {
            versionName = AppContext.instance.getPackageManager().getPackageInfo(AppContext.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void exitApp() {
        System.exit(0);
    }

    public static void syncCookies() {
        // Before API 21 CookieSyncManager persists cookies; from API 21 on, CookieManager.flush
        // does the same job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    public static String getVersionNameSafe() {
        try {
            return AppContext.instance.getPackageManager().getPackageInfo(AppContext.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Integer getVersionCode() {
        try {
            // versionCode is an int, boxed to Integer here so that null can signal a failed
            // lookup.
            return AppContext.instance.getPackageManager().getPackageInfo(AppContext.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getLanguage() {
        return AppContext.instance.getResources().getConfiguration().locale.getLanguage();
    }

    public static Object getMetaData(String key) {
        try {
            // 128 is PackageManager.GET_META_DATA; without it metaData would come back null. The
            // null check also covers an app with no meta-data entries.
            Bundle meta = AppContext.instance.getPackageManager().getApplicationInfo(AppContext.instance.getPackageName(), 128).metaData;
            if (meta != null)
                return meta.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String setLanguage(String localeValue) {
        Resources resources = AppContext.instance.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Any localeValue that lowercases to zh selects Chinese and everything else selects
        // English, so ZH returns zh and fr returns en; a null argument throws
        // NullPointerException. updateConfiguration changes the resources in place, so later
        // lookups use the new locale.
        if (Locale.CHINESE.getLanguage().equals(localeValue.toLowerCase()))
            config.locale = Locale.CHINESE;
        else
            config.locale = Locale.ENGLISH;
        resources.updateConfiguration(config, dm);

        return config.locale.getLanguage();
    }

    public static Spanned fromHtmlWithEmoji(String html, final float size) {
        Log.e("_____fromHtml__1___", html + "_____________" + size);
        return Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every image source longer than three characters gets the same fixed asset.
                // Shorter ones name a smiley file, so source 05 loads img/emotion/smiley_05.png.
                if (source.length() > 3) {
                    Drawable drawable = BitmapUtils.loadAssetDrawable("sound/photos_off.png");//加载本地数据
                    // Bounds are 1.3 times the given size, truncated to int, so size 20 gives a 26
                    // by 26 drawable.
                    drawable.setBounds(0, 0, (int) (size * 1.3), (int) (size * 1.3));
                    return drawable;
                }
                Log.e("_____fromHtml___2__", source + "_____________" + size);
                Drawable drawable = BitmapUtils.loadAssetDrawable("img/emotion/smiley_" + source + ".png");//加载本地数据
                drawable.setBounds(0, 0, (int) (size * 1.3), (int) (size * 1.3));
                return drawable;
            }
        }, null);
    }

    public static void loadImage(String imageUrl, ImageView imageButton) {
        // A null or empty URL shows the bundled placeholder drawable. Any other value passes
        // through MediaFiles.buildImageUrl before Glide loads it.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(AppContext.instance).load(R.drawable.chan_icons).into(imageButton);
        } else {
            Integer width = 85;
            Integer height = 85;
            Integer dpi = 98;
            imageUrl = MediaFiles.buildImageUrl(imageUrl);
            Glide.with(AppContext.instance).load(imageUrl).into(imageButton);
        }

    }

    /**
     * 获取设备系统版本
     *
     * @return 系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        String serial;
        // Builds 35 followed by 13 digits, each the length modulo 10 of one Build field, so the
        // result is 15 characters long. A MODEL of 7 characters contributes 7, and one of 12
        // contributes 2. Devices whose build strings have matching lengths get the same value.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 digits
        if (StringUtil.isUsableString(m_szDevIDShort)) {
            serial = m_szDevIDShort;
        } else {
            // The fallback has the same 15-character length as the built value.
            serial = "000000000000000";
        }
        return serial;
    }


    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    private static final AtomicInteger DEFAULT_ID_START = new AtomicInteger(10000);

}
