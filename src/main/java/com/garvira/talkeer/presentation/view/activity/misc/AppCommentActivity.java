/*
 * Shows a small screen of store buttons where the user can open this app's store page to leave a
 * rating. Each click checks whether the matching store app is installed. If it is, a market
 * details intent is sent straight to that store app; if not, the store's web page for the app is
 * opened with a plain view intent. Touching outside the window closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.CommonUtils;

public class AppCommentActivity extends TranslationActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_comment);
        // Lets a touch outside the window finish the activity, which matters when the theme shows
        // it as a floating window.
        setFinishOnTouchOutside(true);
        findViewById(R.id.Applicationoftreasure).setOnClickListener(this);
        findViewById(R.id.Xiaomiapplicationmarket).setOnClickListener(this);
        findViewById(R.id.Huaweiapplicationmarket).setOnClickListener(this);
        findViewById(R.id.google_play).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch pairs a store package name with a web address for the same store, and the
        // address is used only when that package is not installed.
        switch (v.getId()) {
            case R.id.Applicationoftreasure:
                if (isInstalled("com.tencent.android.qqdownloader")) {
                    openMarket("com.tencent.android.qqdownloader");
                } else {
                    openBingTranslator("https://sj.qq.com/myapp/detail.htm?apkName=com.garvira.talkeer");
                }
                break;
            case R.id.Huaweiapplicationmarket:
                if (isInstalled("com.huawei.appmarket")) {
                    openMarket("com.huawei.appmarket");
                } else {
                    openBingTranslator("http://a.vmall.com/app/C10567327?shareTo=com.tencent.mobileqq&shareFrom=appmarket");
                }
                break;
            case R.id.Xiaomiapplicationmarket:
                if (isInstalled("com.xiaomi.market")) {
                    openMarket("com.xiaomi.market");
                } else {
                    openBingTranslator("http://app.mi.com/details?id=com.garvira.talkeer");
                }
                break;
            case R.id.google_play:
                if (isInstalled("com.android.vending")) {
                    openMarket("com.android.vending");
                } else {
                    openBingTranslator("http://play.google.com/store/apps/details?id=com.garvira.talkeer");
                }
                break;

        }

    }

    /**
     * Builds a market details intent for this app's own package id, which is the same for every
     * store. Setting the package hands the intent to that one store app instead of letting the
     * system choose, and an empty app leaves it unrestricted. Any failure to start, such as no
     * activity able to handle the intent, is caught and only printed.
     */
    private void openMarket(String app) {
        try {
            if (TextUtils.isEmpty("com.garvira.talkeer")) return;
            Uri uri = Uri.parse("market://details?id=com.garvira.talkeer");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(app)) {
                intent.setPackage(app);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the given address with a view intent.
     */
    @Override
    public final void openBingTranslator(String uri) {
        // Builds a view intent with no target package, so any app that handles the address may
        // open it. The address passed to Uri.parse is the stripHtml result. The startActivity call
        // is not wrapped in a try, so a missing handler is not caught here as it is in openMarket.
        Intent browserIntent = new Intent();
        browserIntent.setAction("android.intent.action.VIEW");
        Uri browserUri = Uri.parse(uri);
        CommonUtils.stripHtml(browserUri.toString());
        String url = CommonUtils.stripHtml(browserUri.toString());
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }


    /**
     * Looks up the package with no flags. A NameNotFoundException leaves packageInfo null, so an
     * absent package returns false instead of throwing.
     */
    private boolean isInstalled(String uri) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


}
