/*
 * Shows a payment page in a WebView and reports, through the static paypalReturned, that the flow
 * reached its return address. Every link is kept inside the WebView. When a link contains
 * "pay/paypal/back", the flag is set and the title-bar complete button appears; that button, like
 * the back button, finishes the activity. The page title becomes the screen title, JavaScript
 * alerts are confirmed without showing anything, and the back key steps through web history before
 * leaving the screen.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PayWebViewActivity extends TalkeerBaseActivity {

    /**
     * Static, so the value stays readable after this activity finishes.
     */
    public static boolean paypalReturned = false;
    WebView webView;
    String url = "";
    String currentUrl = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PayWebViewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayWebViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web_view);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.web_views);


        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.complete);
        // This button stays hidden until a return link is seen in shouldOverrideUrlLoading.
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new JsAlertChromeClient());
        // This client adds title tracking on top of silent alert handling.
        WebChromeClient webChromeClient = new JsAlertChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PayWebViewActivity.this.setTitleText(title);
            }
        };
        currentUrl = url;
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link in this view keeps every link inside the
                // WebView. The flag is set as soon as a link contains the return path.
                currentUrl = url;
                int p = url.indexOf("pay/paypal/back");
                if (p != -1) {
                    paypalReturned = true;
                    findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page loads, its html is passed, wrapped in head tags, to showSource
                // on the page's local_obj object.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves through the WebView's history first and only ends the activity when
        // there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Confirms every JavaScript alert at once; returning true marks the alert as handled, so no
     * dialog appears.
     */
    class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }
    }


}
