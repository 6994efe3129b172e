/*
 * Shows a web page in an in-app WebView, or a bundled asset page when the url extra is one of two
 * keywords. Links keep loading in the same view, and a short list of app schemes is handed to
 * other apps. Every intercepted navigation updates currentUrl, which the overflow menu opens
 * externally or copies. The back key walks the web history before closing. The language preference
 * read in onCreate is applied again and reported to the server when the screen is destroyed.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class WebViewActivity extends TalkeerBaseActivity {

    WebView     webView;
    String      title;
    /**
     * currentUrl starts as the normalized launch url and then follows each intercepted link. Both
     * menu actions use it.
     */
    String      url = "";
    String      currentUrl = "";
    /**
     * Language preference captured in onCreate and reapplied in onDestroy. tag is only logged.
     */
    String      language= "";
    String      tag = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_views);

        try {
            // A usable title extra is shown at once. The chrome client later replaces it with each
            // page's own title.
            title = getIntent().getStringExtra("title");
            if(StringUtil.isUsableString(title)) {
                setTitleText(title);
            }
        } catch (NullPointerException e) {

        }
        try {
            tag = getIntent().getStringExtra("tag");

        } catch (NullPointerException e) {

        }

        this.url = getIntent().getStringExtra("url");
        LogUtil.logError("______urlurl_______",url+"______");

        // A null url loads nothing. The keywords service and privacy pick bundled asset files.
        // Only other values are treated as web addresses and make the menu icon visible.
        if (url != null) {
            if (url.equals("service")) {
                setTitle(R.string.Thetermsofservice);
                webView.loadUrl("file:///android_asset/m_privacy_policy.html");
            } else if (url.equals("privacy")) {
                setTitle(R.string.Privacypolicy);
                webView.loadUrl("file:///android_asset/m_user_manual.html");
            } else {
                if (url.indexOf("www.") == -1 && !url.startsWith("http")) {
                    url = "www." + url;
                }

                if (url.startsWith("www")) {
                    url = "http://" + url;
                }

                webView.loadUrl(url);
                findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
            }
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the pages and for the script that is run after each page
        // loads.
        webSettings.setJavaScriptEnabled(true);
        // This client is replaced by the subclass set just below. Both confirm JS alerts at once,
        // and the subclass also copies each page title into the title bar.
        webView.setWebChromeClient(new JsAlertChromeClient());
        WebChromeClient webChromeClient = new JsAlertChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) { //覆盖WebChromeClient的onReceivedTitle方法
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }
        };
        currentUrl = url;
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setBlockNetworkImage(false);
        // Pages are fetched without the cache. On API 21 and above, where setMixedContentMode
        // exists, HTTP resources are allowed inside HTTPS pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link becomes currentUrl, including the external schemes. The listed
                // schemes open through ACTION_VIEW. All other links load in this same view, and
                // returning true stops the default handling.
                currentUrl = url;
                LogUtil.logError("______url___________url_____",url);
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")||url.startsWith("dianping://")||url.startsWith("tbopen://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, runs a script that passes the html element's markup,
                // wrapped in head tags, to window.local_obj.showSource.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                            "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        language = PrefStore.open(null).getValue("language", "").toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, so each visible period is
        // recorded.
        MobclickAgent.onPageStart("WebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView history first. Only when there is no history does the
        // activity handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showMoreMenu(View view) {
        // Builds a full-screen popup, shown 22 pixels below the anchor view, with two items: open
        // currentUrl in an external viewer, and copy currentUrl. Tapping either item or the
        // popup's background dismisses it.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        popView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        ((TextView)popView.findViewById(R.id.mycontext_feedback)).setText(R.string.Usethebrowseropen);
        ((TextView)popView.findViewById(R.id.mycontext_serr)).setText(R.string.Copylink);
        popView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(currentUrl);
                intent.setData(content_url);
                startActivity(intent);
                window.dismiss();
            }
        });
        popView.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(currentUrl);
                ToastUtils.showLongToast(getString(R.string.Copysuccess));
                window.dismiss();
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setFocusable(true);
        window.showAsDropDown(view, 0, 22);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError("___tagtag_____________",tag+"_________"+ NewCallActivity.isAlive);
        if(StringUtil.isUsableString(language)){
            AppUtils.setLanguage(language);
            // Only a usable stored language is reapplied. The app locale is set, device info is
            // submitted in the background with the language copied to a final local, and the value
            // is written back to preferences.
            final String languages = language;
            new RxTask<String>() {
                @Override
                public void work(Subscriber<? super String> subscriber) throws Throwable {
                    SingletonCache.getInstance(MemberInteractor.class).submitDeviceInfo(languages);
                }
            }.execute();
            PrefStore.open(null).put("language",language);
        }
    }

    /**
     * Confirms every JS alert at once. Returning true means no dialog is shown, and the page's
     * script continues.
     */
    class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    }
}
