/*
 * An activity base class that wraps the window's content in a swipe-back layout and adds shared
 * helpers for sharing, reporting, web translation and a floating audio player. onCreate must run
 * before onPostCreate: onCreate builds swipeBackHelper and inflates the layout, and onPostCreate
 * moves the decor view's first child into that layout and puts the layout back into the decor. The
 * copy-and-translate dialog wires its buttons to the nested listener classes, which close the
 * dialog and hand the text, passed through stripNull, to one of three static methods that open a
 * translation web page through an ACTION_VIEW intent. findViewById also searches the swipe-back
 * layout when the normal lookup finds nothing.
 */
package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Holds the host activity and its swipe-back layout for onPostCreate and findViewById. It is
     * null until onCreate assigns it, so code running inside super.onCreate sees null here.
     */
    protected SwipeBackHelper swipeBackHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        SwipeBackHelper helper = swipeBackHelper;
        // A ColorDrawable of 0 is fully transparent, so the window has no opaque background of its
        // own. The decor background is cleared as well, and onPostCreate moves the theme's
        // windowBackground onto the content view instead.
        helper.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        helper.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with no parent because onPostCreate attaches it to the decor view later.
        // Skipping this step would leave the layout null there.
        helper.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(helper.activity).inflate(R.layout.swipeback_layout, null);
    }

    /**
     * Sends its five strings to ShareActivity as extras under keys with the same names. The String
     * parameter named context travels as the "context" extra and is not an Android Context.
     */
    public final void startShareActivity(String id, String title, String context, String img_url, String type) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("title", title);
        //分享朋友圈id
        intent.putExtra("id", id);
        //分享朋友圈
        intent.putExtra("context", context);

        intent.putExtra("type", type);
        intent.putExtra("img_url", img_url);

        startActivity(intent);
    }

    public final void showTranslateDialog(final String text, final Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(SwipeBackActivity.this, R.style.newdialgsss).create();
        // The dialog is shown before its window's content view is set, so the custom layout
        // replaces the content that show() builds.
        dlg.show();
        final Window window = dlg.getWindow();

        window.setContentView(R.layout.copy_translation_dialog_layout);

        window.findViewById(R.id.translationss).setOnClickListener(new TranslationChoicesListener(this, window));

        window.findViewById(R.id.copy).setOnClickListener(v -> {
            // The clipboard comes from this activity, not from the context parameter. That
            // parameter is only passed on to the translate listeners.
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text); // 复制
            dlg.dismiss();
            ToastUtils.showLongToastFromResource(R.string.Copysuccess);
        });

        window.findViewById(R.id.goog_translationss).setOnClickListener(new GoogleTranslateListener(this, dlg, context, text));
        window.findViewById(R.id.by_translationss).setOnClickListener(new BingTranslateListener(this, dlg, context, text));
        // Unlike the other two listeners, the Baidu listener takes text before context.
        window.findViewById(R.id.by_translations_baidu).setOnClickListener(new BaiduTranslateListener(this, dlg, text, context));

        // These visibilities match TranslationChoicesListener.onClick, so the dialog opens with
        // the three service choices already showing. The translate and copy buttons are hidden but
        // keep their listeners.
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
     * Removes at most one leading and one trailing "null". For example, "nullHellonull" becomes
     * "Hello", "nullnullX" becomes "nullX", and "null" becomes an empty string, which the endsWith
     * check then leaves alone. text must not be null.
     */
    static String stripNull(String text) {
        String result = text;
        if (text.startsWith("null")) {
            result = text.substring(4, text.length());
        }
        if (result.endsWith("null")) {
            result = result.substring(0, result.length() - 4);
        }
        return result;
    }

    //百度
    public static void openBaiduTranslate(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            StringBuilder sb = new StringBuilder("http://fanyi.baidu.com/?aldtype=16047");
            String route = "#zh/en/";
            // URLEncoder writes a space as "+". Because the text goes into the fragment after
            // "#zh/en/", each "+" is changed to "%20", so "hi there" ends up as "hi%20there". A
            // literal plus was already encoded as "%2B", so the replace does not touch it.
            sb.append(route).append(URLEncoder.encode(content, "UTF-8").toString().replace("+", "%20"));
            Uri content_url = Uri.parse(sb.toString());
            intent.setData(Uri.parse(CommonUtils.stripHtml(content_url.toString())));
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //必应
    public static void openBingTranslate(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        try {
            StringBuilder sb = new StringBuilder("https://www.bing.com/translator/");
            // Here the text is a query parameter, so URLEncoder's "+" for a space is left as it
            // is. The full URL is logged at error level before the intent starts.
            sb.append("?text=").append(URLEncoder.encode(content, "UTF-8"));
            Uri content_url = Uri.parse(sb.toString());
            Log.e("_______content_url________", content_url.toString());

            intent.setData(Uri.parse(CommonUtils.stripHtml(content_url.toString())));
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //google翻译
    public static void openGoogleTranslate(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = null;
        try {
            // The query asks the page to detect the source language (sl=auto) and translate into
            // English (tl=en). The encoded text goes at the end as the text parameter.
            content_url = Uri.parse("https://translate.google.cn/?hl=zh-CN&tab=TT#view=home&op=translate&sl=auto&tl=en&text=" + URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("_______content_url________", content_url.toString());
        intent.setData(Uri.parse(CommonUtils.stripHtml(content_url.toString())));
        context.startActivity(intent);

    }
    /**
     * With overlay permission, any running PlayService is shut down first so that only the
     * floating window plays audio. Then FloatWindowService is started with type "1" and the audio
     * URL. Without permission, it opens the system overlay-permission screen for this package with
     * request code 0 and starts no service.
     */
    public final void showFloatPlayer(String audiourl) {
        if (TalkeerBaseActivity.hasOverlayPermission(this)) {
            //有权限
            PlayService playService = PlayManager.Holder.getInstance().service;
            if (playService != null) {
                playService.shutdown();
            }

            //判断是不是小米手机

            if (SwipeBackActivity.isXiaomiDevice()) {//小米手机
                LogUtil.logError("_________是小米手机__________________", "______________________________________");
                LogUtil.logError("_________是小米手机__________________", "__________________打开权限了___________________");
                Intent intent = new Intent(Application.instance, FloatWindowService.class);
                intent.putExtra("type", "1");
                intent.putExtra("audiourl", audiourl);
                startService(intent);

            } else {
                LogUtil.logError("________不_是小米手机__________________", "______________________________________");
                Intent intent = new Intent(Application.instance, FloatWindowService.class);
                intent.putExtra("type", "1");
                intent.putExtra("audiourl", audiourl);
                startService(intent);
            }
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Loads build.prop from the system root directory and returns true if any of three vendor
     * properties is present. If the file cannot be read, it logs the error and returns false.
     * try-with-resources closes the stream in both cases.
     */
    private static boolean isXiaomiDevice() {
        final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


        return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's setContentView in onCreate, so the decor's first child already
        // holds the activity's views when they are moved.
        SwipeBackHelper helper = swipeBackHelper;
        SwipeBackLayout layout = helper.swipeBackLayout;
        Activity activity = helper.activity;
        layout.activity = activity;
        // Move the window content into the swipe-back layout, keeping the theme background
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // If the theme has no windowBackground, the resource id is 0, and setBackgroundResource(0)
        // leaves the content view with no background.
        int background = array.getResourceId(0, 0);
        array.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // A view can have only one parent, so decorChild must leave the decor before addView.
        // Adding it while it is still attached throws IllegalStateException.
        decor.removeView(decorChild);
        layout.addView(decorChild);
        layout.setContentView(decorChild);
        layout.addSwipeListener(new ActivitySwipeListener(activity));
        // The layout goes into the decor last, so it becomes the decor's child in place of the
        // original content.
        decor.addView(layout);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The fallback applies only when the normal lookup returns null. It returns null while the
        // helper or its layout is unset, for example during super.onCreate.
        if (v == null && swipeBackHelper != null) {
            SwipeBackHelper helper = swipeBackHelper;
            if (helper.swipeBackLayout != null)
                return helper.swipeBackLayout.findViewById(id);
            return null;
        }
        return v;
    }

    /**
     * Shows the translation choices of the copy-and-translate dialog in place of its translate and
     * copy buttons.
     */
    public static final class TranslationChoicesListener implements View.OnClickListener {
        final SwipeBackActivity activity;
        final Window window;

        public TranslationChoicesListener(SwipeBackActivity activity, Window window) {
            this.activity = activity;
            this.window = window;
        }

        @Override
        public final void onClick(View v) {
            // Keep this list in step with the one in showTranslateDialog, or the dialog's opening
            // state and its choices state will differ.
            window.findViewById(R.id.goog_translationss).setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss).setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss_view).setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss_view2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translations_baidu).setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss_view1).setVisibility(View.GONE);
            window.findViewById(R.id.translationss).setVisibility(View.GONE);
            window.findViewById(R.id.copy).setVisibility(View.GONE);
        }
    }

    /**
     * Opens DynamicReportActivity for a piece of content, passing its ids and text as extras, then
     * closes the dialog it was attached to.
     */
    public static final class ReportClickListener implements android.view.View.OnClickListener {
        final SwipeBackActivity activity;
        final Context context;
        final String toId;
        final String auditObjectType;
        final String firstId;
        final String secondId;
        final String thirdId;
        final String text;
        final AlertDialog dialog;

        /**
         * The six strings come in this order: toId, auditObjectType, firstId, secondId, thirdId
         * and text. Swapping them at a call site sends the wrong ids.
         */
        public ReportClickListener(SwipeBackActivity activity, Context context, String toId, String auditObjectType, String firstId, String secondId, String thirdId, String text, AlertDialog dialog)
        {
            this.activity = activity;
            this.context = context;
            this.toId = toId;
            this.auditObjectType = auditObjectType;
            this.firstId = firstId;
            this.secondId = secondId;
            this.thirdId = thirdId;
            this.text = text;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view)
        {
            Intent intent = new Intent(context, DynamicReportActivity.class);
            intent.putExtra("toId", toId);
            intent.putExtra("auditObjectType", auditObjectType);
            intent.putExtra("firstId", firstId);
            intent.putExtra("secondId", secondId);
            intent.putExtra("thirdId", thirdId);
            intent.putExtra("text", text);
            // The report carries no image or audio, so both extras are sent as empty strings
            // rather than left out.
            intent.putExtra("imgUrl", "");
            intent.putExtra("audioUrl", "");
            // The report is started from the activity rather than context, and the dialog is
            // dismissed after the start.
            activity.startActivity(intent);
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog and opens the text in Google Translate.
     */
    public static final class GoogleTranslateListener implements View.OnClickListener {
        final SwipeBackActivity activity;
        final AlertDialog dialog;
        final Context context;
        final String text;

        public GoogleTranslateListener(SwipeBackActivity activity, AlertDialog dialog, Context context, String text) {
            this.activity = activity;
            this.dialog = dialog;
            this.context = context;
            this.text = text;
        }

        @Override
        public final void onClick(View v) {
            // The dialog is dismissed before the browser intent starts, so it does not remain open
            // when the user returns.
            dialog.dismiss();
            // stripNull throws NullPointerException if text is null, so a null text fails here
            // before any page opens.
            SwipeBackActivity.openGoogleTranslate(context, SwipeBackActivity.stripNull(text));
        }
    }

    /**
     * Closes the dialog and opens the text in Bing Translate.
     */
    public static final class BingTranslateListener implements View.OnClickListener {
        final SwipeBackActivity activity;
        final AlertDialog dialog;
        final Context context;
        final String text;

        public BingTranslateListener(SwipeBackActivity activity, AlertDialog dialog, Context context, String text) {
            this.activity = activity;
            this.dialog = dialog;
            this.context = context;
            this.text = text;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
            SwipeBackActivity.openBingTranslate(context, SwipeBackActivity.stripNull(text));
        }
    }

    /**
     * Closes the dialog and opens the text in Baidu Translate.
     */
    public static final class BaiduTranslateListener implements View.OnClickListener {
        final SwipeBackActivity activity;
        final AlertDialog dialog;
        final Context context;
        final String text;

        /**
         * The parameter order here is text, then context, which is the reverse of the Google and
         * Bing listeners. Both are Strings or Contexts of different types, so a swap is caught by
         * the compiler.
         */
        public BaiduTranslateListener(SwipeBackActivity activity, AlertDialog dialog, String text, Context context) {
            this.activity = activity;
            this.dialog = dialog;
            this.context = context;
            this.text = text;
        }

        @Override
        public final void onClick(View v) {
            dialog.dismiss();
            // This is the only path that sends "%20" for spaces, because openBaiduTranslate puts
            // the text into a URL fragment rather than a query.
            SwipeBackActivity.openBaiduTranslate(context, SwipeBackActivity.stripNull(text));
        }
    }
}
