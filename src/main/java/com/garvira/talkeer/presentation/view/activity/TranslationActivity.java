/*
 * An Activity that applies the saved UI language and provides shared dialogs. attachBaseContext
 * wraps the context in the locale read from PrefStore, defaulting to "zh". showTranslationDialog
 * offers copying, plus translation through the Google, Bing and Baidu web pages. Each page opens
 * through a VIEW intent with the text URL-encoded after trimming a literal "null" from either end.
 * The remaining helpers reach the app's data holder and settings and show a one-button notice.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.rtc.AppDataHolder;
import com.garvira.talkeer.util.rtc.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TranslationActivity extends Activity {

    protected void attachBaseContext(Context newBase) {
        // An empty or unusable stored value falls back to Chinese ("zh"), and the wrapped context
        // then resolves resources in that locale.
        String language = PrefStore.open(null).get("language", "").toString();
        if (!StringUtil.isUsableString(language)) {
            language = "zh";
        }
        super.attachBaseContext(LocaleWrapper.wrap(newBase, language));
    }


    public final void showTranslationDialog(final String text) {
        // Content is set on the window after show(), because AlertDialog installs its own layout
        // when first shown and would replace one set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.show();
        final android.view.Window window = dialog.getWindow();

        window.setContentView(R.layout.copy_translation_dialog_layout);
        /**
         * ? 展开翻译
         *
         */
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the copy and expand row for the three service buttons and their dividers.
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

        /**
         * ? 复制文本
         *
         */
        window.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the original text, including any "null" ends that the translate buttons
                // would trim.
                cmb.setText(text);
                dialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
            }
        });

        /**
         * ? 谷歌翻译
         */
        window.findViewById(R.id.goog_translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = text;
                // Trims a literal "null" at either end, so "nullhello" and "hellonull" both become
                // "hello", and "nullnull" becomes empty. text must not be null.
                if (text.startsWith("null")) {
                    content = text.substring(4, text.length());
                }
                if (content.endsWith("null")) {
                    content = content.substring(0, content.length() - 4);
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // The part after # asks for automatic source detection and English output.
                    // URLEncoder leaves spaces as "+" here.
                    Uri uri = Uri.parse("https://translate.google.cn/#auto/en/" + URLEncoder.encode(content, "UTF-8"));
                    Log.e("_______content_url________", uri.toString());
                    // The URL passes through CommonUtils.stripHtml before parsing. An encoding
                    // failure is only printed, and no page opens.
                    intent.setData(Uri.parse(CommonUtils.stripHtml(uri.toString())));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * ? 必应翻译
         */
        window.findViewById(R.id.by_translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = text;
                if (text.startsWith("null")) {
                    content = text.substring(4, text.length());
                }
                if (content.endsWith("null")) {
                    content = content.substring(0, content.length() - 4);
                }
                // After the same trimming as the other buttons, the Bing page opens through
                // openBingTranslator.
                openBingTranslator(content);
            }
        });
        /**
         * ? 百度翻译
         */
        window.findViewById(R.id.by_translations_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String content = text;
                if (text.startsWith("null")) {
                    content = text.substring(4, text.length());
                }
                if (content.endsWith("null")) {
                    content = content.substring(0, content.length() - 4);
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // The fragment asks for Chinese to English. Each "+" from URLEncoder becomes
                    // "%20", so "hi there" is sent as "hi%20there".
                    Uri uri = Uri.parse("http://fanyi.baidu.com/?aldtype=16047#zh/en/" + URLEncoder.encode(content, "UTF-8").toString().replace("+", "%20"));
                    CommonUtils.stripHtml(uri.toString());
                    intent.setData(Uri.parse(CommonUtils.stripHtml(uri.toString())));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


        // The dialog opens already in the expanded state that the expand button produces, so the
        // copy and expand buttons start hidden.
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
     * Requires the app's Application class to be com.garvira.talkeer.Application, or the cast
     * fails.
     */
    public final AppDataHolder getAppModule() {
        return ((com.garvira.talkeer.Application) getApplication()).getImService();
    }

    protected final AppSettings getAppConfig() {
        return getAppModule().settings;
    }


    public final void showAlertDialog(String msg) {
        // A notice with only the confirm button: cancel is hidden, outside touches are ignored,
        // and confirm just dismisses it.
        final android.app.AlertDialog dialogs = new android.app.AlertDialog.Builder((Context) this).create();
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.show();
        Window window = dialogs.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
    }


    public void openBingTranslator(String inputText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            // Bing receives the text as the text query parameter, URL-encoded in UTF-8, so "a&b"
            // becomes "a%26b".
            String urlBing = "https://www.bing.com/translator/?text=" + URLEncoder.encode(inputText, "UTF-8");
            Uri uri = Uri.parse(urlBing);
            CommonUtils.stripHtml(uri.toString());
            intent.setData(Uri.parse(CommonUtils.stripHtml(uri.toString())));
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
