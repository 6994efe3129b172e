/*
 * Supplies shared behaviour for fragments that pair a view model with a data binding. A receiver
 * registered in onCreate and unregistered in onDestroy passes each broadcast that has the system
 * action and a non-empty type to handleBroadcast. onActivityResult turns picker results into
 * onResult calls and, for two other request codes, hands results back through the callback field.
 * Audio plays either through a MediaPlayer built on first use and released by onPause, or through
 * an AudioPlayer built on first use. Two action dialogs share one layout whose buttons copy,
 * report or open web translation pages, and startFloatWindow checks overlay permission before
 * starting the floating-window service.
 */
package com.garvira.talkeer.presentation.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.ui.activity.HostActivity;
import com.garvira.framework.ui.fragment.GalleryFragment;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.ChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A base fragment class help to bind ViewModel with Binding
 *
 * @param <VM> View model extends from {@link ChatPresenter}
 * @param <B>  Binding extends from {@link android.databinding.ViewDataBinding}
 */
public abstract class BaseBindingFragment<VM extends ChatPresenter, B extends ViewDataBinding> extends Fragment {


    /**
     * callback run when a started activity returns successfully
     */
    protected ParamMap callback;
    /**
     * Drops null intents and intents without a type. The data extra may still be null when it
     * reaches handleBroadcast, and an override there receives every typed broadcast, not only
     * network ones.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String type = intent.getStringExtra("type");
                Serializable data = intent.getSerializableExtra("data");
                if (TextUtils.isEmpty(type)) return;
                handleBroadcast(type, data);
            }
        }
    };
    /**
     * Package-private, so only code in this package can assign it; getViewModel throws while it is
     * still null.
     */
    VM viewModel;
    /**
     * Same access and rule as viewModel, read through getBinding.
     */
    B binding;
    /**
     * Holds the last dialog built by showWaitingDialog, and DismissClickListener closes whatever
     * is stored here. The translation and report dialogs use local variables and are never stored
     * in this field.
     */
    public AlertDialog dialog;


    /**
     * Uses reflection to call checkOp(int, int, String) on the app-ops service for op 24, the
     * calling uid and this package. Any reflective failure, or a missing service, counts as not
     * allowed, so the caller treats it like a denied permission.
     */
    private static boolean isOverlayOpAllowed(Context context) {
        int result;
        try {
            Object service = context.getSystemService(Context.APP_OPS_SERVICE);
            if (service == null) {
                return false;
            }
            Class<?> aClass = service.getClass();
            Method checkOpMethod = aClass.getMethod("checkOp", int.class, int.class, String.class);
            if (checkOpMethod == null) {
                return false;
            }
            result = (Integer) checkOpMethod.invoke(service, 24, // OP_SYSTEM_ALERT_WINDOW
                    Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            return false;
        }
        // Only MODE_ALLOWED passes; the ignored, errored and default modes all return false.
        return result == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers on the host activity, so the receiver lives from this fragment's onCreate to
        // its onDestroy. It must be unregistered from the same activity, which onDestroy does.
        IntentFilter filter = new IntentFilter("com.garvira.talkeer.action.system");
        getActivity().registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, and skipping this call leaves the receiver
        // registered on the activity.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * If viewModel is null, will throw an exception
     *
     * @return view model obj
     */
    public final VM getViewModel() {
        // Subclasses must assign viewModel before the first call; the getter fails at once rather
        // than handing back null.
        if (viewModel == null) {
            throw new NullPointerException("You should setViewModel first!");
        }
        return viewModel;
    }

    /**
     * If binding is null, will throw an exception
     *
     * @return B extends from
     * {@link android.databinding.ViewDataBinding}
     */
    public final B getBinding() {
        // Same rule as getViewModel: binding must be assigned before it is read.
        if (binding == null) {
            throw new NullPointerException("You should setBinding first!");
        }
        return binding;
    }

    /**
     * handle a broadcast obj
     */
    public void handleBroadcast(String type, Serializable data) {
        // Senders of netStatus must put a Boolean in "data"; a null or other type is ignored
        // here. Only false shows the offline toast.
        if (Constants.EventType.netStatus.name().equals(type) && Boolean.FALSE.equals(data)) {
            // A subclass that overrides handleBroadcast without calling super loses this offline
            // toast.
            ToastUtils.showToastFromResource(R.string.tip_network_offline);
        }
    }

    /**
     * Opens the picture picker for a single image
     *
     * @param builtInCam whether the camera is offered
     */
    public final void openImagePicker(boolean builtInCam) {
        // The extras name GalleryFragment as the fragment for HostActivity, pass the camera flag
        // and set max to 1. The reply arrives in onActivityResult under request code 0x2000.
        Bundle param = new Bundle();
        param.putBoolean("camera", builtInCam);
        param.putInt("max", 1);
        param.putString("fragmentFullName", GalleryFragment.class.getName());
        Intent intent = new Intent(this.getActivity(), HostActivity.class);
        intent.putExtras(param);
        startActivityForResult(intent, 0x2000);
    }

    /**
     * Handles the results of started activities
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled here; every other code, including 0 from
        // startFloatWindow, goes to super.
        if (requestCode == 0x2000) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful picker result reaches onResult: the select list is wrapped as
                // a map with key files and delivered with request id picture. A cancelled picker
                // calls nothing.
                ArrayList<String> pictures = data.getStringArrayListExtra("select");
                Map<String, Object> result = new HashMap<>();
                result.put("files", pictures);
                onResult("picture", result);
            }
        } else if (requestCode == 0x2001) {
            // The callback is taken and cleared before the result code is checked, so it is used
            // at most once and a cancelled activity discards it.
            ParamMap callback = this.callback;
            this.callback = null;
            if (resultCode == Activity.RESULT_OK && callback != null) {
                callback.reset();
            }
        } else if (requestCode == 0x2002) {
            ParamMap callback = this.callback;
            this.callback = null;
            if (resultCode == Activity.RESULT_OK && callback != null) {
                // The callback must hold a File under path. If the file exists, that entry is
                // replaced by its absolute path string before reset runs; otherwise the callback
                // is dropped without running.
                File file = (File) callback.get("path");
                if (file.exists()) {
                    callback.put("path", file.getAbsolutePath());
                    callback.reset();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * invoke from {@link #onActivityResult(int, int, Intent)} 用于复写
     */
    public void onResult(String requestId, Map arguments) {
    }

    /**
     * Releases the media player
     */
    @Override
    public void onPause() {
        // Releasing and nulling the player stops any playback when the fragment leaves the
        // foreground, and the next playAudio call builds a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onPause();
    }

    /**
     * Shared by playAudio and onPause; it is null until the first playback and after each pause.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Plays audio from the given uri
     *
     * @param uri
     * @param listener 播放完成监听
     */
    public final void playAudio(String uri, MediaPlayer.OnCompletionListener listener) {
        // One player is created on first use and reused until the next pause. Playback starts in
        // onPrepared because prepareAsync returns before the source is ready.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        // reset returns the player to its idle state and stops any current track, so setDataSource
        // can be called again. With an empty uri the method stops here and nothing plays.
        mediaPlayer.reset();
        try {
            if (!TextUtils.isEmpty(uri)) {
                // Any exception from setDataSource or prepareAsync is swallowed below, so a bad
                // uri plays nothing and the completion listener never fires.
                mediaPlayer.setDataSource(uri);
                mediaPlayer.setOnCompletionListener(listener);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Created on the first startHelperTask and reused after that; unlike mediaPlayer, it is not
     * released in onPause.
     */
    private AudioPlayer callbackHelper;

    /**
     * Start the playback task
     */
    public final void startHelperTask(String tag, PlaybackListener playbackListener) {
        if (callbackHelper == null) {
            callbackHelper = new AudioPlayer();
        }
        // Every call hands its tag and listener to the same AudioPlayer instance.
        callbackHelper.play(tag, playbackListener);
    }

    /**
     * Share content
     */
    public final void shareContent(String qiuId, String memberId, String content, String imgUrl, String type) {
        // qiuId is sent under id, memberId under title and content under context, alongside type
        // and img_url.
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("id",qiuId);
        intent.putExtra("title", memberId);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imgUrl);
        startActivity(intent);
    }

    /**
     * Shows a waiting dialog with the message. It is kept in dialog, which the caller dismisses.
     */
    public final void showWaitingDialog(String msgString) {
        // Each call builds a new dialog that ignores touches outside it and overwrites the field,
        // so DismissClickListener closes only the most recent one.
        dialog = new AlertDialog.Builder(getActivity(), R.style.Transparenttm).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set on the window after show(), replacing the dialog's default content;
        // the message then goes into alerdialg_text.
        window.setContentView(R.layout.alert_waiting_layout);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msgString);
    }

    /**
     * The dialog here is local and shadows the field, so DismissClickListener cannot close it.
     * Tapping translationss hides the translate and copy buttons and shows the three
     * translation-site buttons with their extra views. When is_image is false, the same swap runs
     * at once, so only the site buttons are offered.
     */
    public final void showTranslationDialog(boolean is_image, String info) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.copy_translation_dialog_layout);

        window.findViewById(R.id.translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        window.findViewById(R.id.goog_translationss)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss_view)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss_view2)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translations_baidu)
                                .setVisibility(View.VISIBLE);

                        window.findViewById(R.id.by_translationss_view1)
                                .setVisibility(View.GONE);
                        window.findViewById(R.id.translationss)
                                .setVisibility(View.GONE);
                        window.findViewById(R.id.copy)
                                .setVisibility(View.GONE);

                    }
                });

        window.findViewById(R.id.copy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // 得到剪贴板管理器
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies info unchanged to the clipboard, then closes the dialog and
                        // confirms with a toast.
                        cmb.setText(info);
                        dialog.dismiss();
                        ToastUtils.showToast(R.string.Copysuccess);
                    }
                });

        window.findViewById(R.id.goog_translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        openGoogleTranslate(info);
                    }
                });

        window.findViewById(R.id.by_translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        openBingTranslate(info);
                    }
                });

        window.findViewById(R.id.by_translations_baidu)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        String query = info;
                        // Only the openBaiduTranslate path trims a literal leading and trailing
                        // null, so nullhinull becomes hi; the other two sites get info unchanged.
                        if (info.startsWith("null")) {
                            query = info.substring(4, info.length());
                        }
                        if (query.endsWith("null")) {
                            query = query.substring(0, query.length() - 4);
                        }
                        openBaiduTranslate(query);
                    }
                });

        if (!is_image) {
            window.findViewById(R.id.goog_translationss)
                    .setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss)
                    .setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss_view)
                    .setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translationss_view2)
                    .setVisibility(View.VISIBLE);
            window.findViewById(R.id.by_translations_baidu)
                    .setVisibility(View.VISIBLE);

            window.findViewById(R.id.by_translationss_view1)
                    .setVisibility(View.GONE);
            window.findViewById(R.id.translationss)
                    .setVisibility(View.GONE);
            window.findViewById(R.id.copy)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the translation layout but relabels copy as report, and never applies the text-mode
     * swap, so the site buttons appear only after translationss is tapped. The translate actions
     * use text, the same string sent to the report screen.
     */
    public final void showReportDialog(String toId, String auditObjectType, String contentType,
                                 String itemId, String auditedUserId, String text) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.copy_translation_dialog_layout);

        window.findViewById(R.id.translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        window.findViewById(R.id.goog_translationss)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss_view)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translationss_view2)
                                .setVisibility(View.VISIBLE);
                        window.findViewById(R.id.by_translations_baidu)
                                .setVisibility(View.VISIBLE);

                        window.findViewById(R.id.by_translationss_view1)
                                .setVisibility(View.GONE);
                        window.findViewById(R.id.translationss)
                                .setVisibility(View.GONE);
                        window.findViewById(R.id.copy)
                                .setVisibility(View.GONE);

                    }
                });
        ((TextView) window.findViewById(R.id.copy)).setText(R.string.report);
        window.findViewById(R.id.copy)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(getContext(),
                                DynamicReportActivity.class);
                        // contentType, itemId and auditedUserId travel as firstId, secondId and
                        // thirdId, and the image and audio urls are always sent empty.
                        intent.putExtra("toId", toId);
                        intent.putExtra("auditObjectType", auditObjectType);
                        intent.putExtra("firstId", contentType);
                        intent.putExtra("secondId", itemId);
                        intent.putExtra("thirdId", auditedUserId);
                        intent.putExtra("text", text);
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        window.findViewById(R.id.goog_translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        openGoogleTranslate(text);
                    }
                });

        window.findViewById(R.id.by_translationss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        openBingTranslate(text);
                    }
                });

        window.findViewById(R.id.by_translations_baidu)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                        String query = text;
                        // Same null trimming as in showTranslationDialog.
                        if (text.startsWith("null")) {
                            query = text.substring(4, text.length());
                        }
                        if (query.endsWith("null")) {
                            query = query.substring(0, query.length() - 4);
                        }
                        openBaiduTranslate(query);
                    }
                });
    }

    /**
     * Open the Baidu translate sites
     */
    public final void openBaiduTranslate(String content) {
        // Builds a view intent for the translation page. The text is UTF-8 form-encoded and
        // appended to the fragment after the fixed query.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String contentURLEncoder = null;
        try {
            contentURLEncoder = URLEncoder.encode(content, "UTF-8");
            // URLEncoder turns spaces into +, which a fragment keeps literally, so + is rewritten
            // to %20: hi there becomes hi+there and then hi%20there. A literal + in the text was
            // already encoded as %2B, so it is not touched. The whole URL then goes through
            // CommonUtils.stripHtml before it is parsed.
            Uri uri = Uri.parse("http://fanyi.baidu.com/?aldtype=16047#zh/en/" + contentURLEncoder.toString().replace("+", "%20"));
            CommonUtils.stripHtml(uri.toString());
            Uri url = Uri.parse(CommonUtils.stripHtml(uri.toString()));
            intent.setData(url);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open Bing translate sites
     */
    public final void openBingTranslate(String content) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String contentURLEncoder = null;
        try {
            contentURLEncoder = URLEncoder.encode(content, "UTF-8");
            // Here the text is a query parameter, where + is read as a space, so no rewrite is
            // done.
            Uri uri = Uri.parse("https://www.bing.com/translator/?text=" + contentURLEncoder);
            intent.setData(uri);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open Google translate sites
     */
    public final void openGoogleTranslate(String content) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String contentURLEncoder = null;
        try {
            contentURLEncoder = URLEncoder.encode(content, "UTF-8");
            // The text goes into the fragment with + left as URLEncoder produced it, unlike
            // openBaiduTranslate.
            Uri uri = Uri.parse("https://translate.google.cn/#auto/en/" + contentURLEncoder);
            intent.setData(uri);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * if is miui,judge whether the authority is open a floating window，if not, prompt the user to open
     */
    public final void startFloatWindow(String bandUrl) {
        // With overlay permission, any PlayService playback is shut down first, then
        // FloatWindowService is started with type 1 and the audio url. Without it, only the system
        // overlay settings page opens and no window starts.
        boolean permission = hasOverlayPermission(Application.instance2);
        if (permission) {
            PlayService playService = PlayManager.Holder.getInstance().service;
            if (playService != null) {//When listening to voice messages, stop another audio playback
                playService.shutdown();
            }
            // On devices whose build.prop carries one of the KEY_MIUI_ properties, the app-ops
            // check must also pass. If it fails, only a long toast is shown and no service starts.
            boolean miuiDevice = isMiuiDevice();
            if (miuiDevice) {//Judging whether it is a Xiaomi mobile phone
                LogUtil.logError("_________是小米手机__________________", "______________________________________");
                boolean overlayOpAllowed = isOverlayOpAllowed(this.getActivity());
                if (overlayOpAllowed) {//是否打开了权限
                    LogUtil.logError("_________是小米手机__________________", "__________________打开权限了___________________");

                    //Start the floating window service
                    Intent intent = new Intent(this.getActivity(), FloatWindowService.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("audiourl", bandUrl);
                    this.getActivity().startService(intent);
                } else {
                    LogUtil.logError("_________是小米手机__________________", "__________________没有打开权限了___________________");
                    ToastUtils.showLongToast("您的小米手机没有打开权限");
                }
            } else {//not a Xiaomi mobile phone, start the service directly
                LogUtil.logError("________不_是小米手机__________________", "______________________________________");
                Intent intent = new Intent(this.getActivity(), FloatWindowService.class);
                intent.putExtra("type", "1");
                intent.putExtra("audiourl", bandUrl);
                this.getActivity().startService(intent);
            }
        } else {
            // No overlay permission: open the system settings page to grant it
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The package uri opens the settings page for this app. The reply returns with request
            // code 0, which onActivityResult passes to super, so the window does not start after
            // the user grants permission.
            intent.setData(Uri.parse("package:" + Application.instance2.getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Determine if you have permission to draw a particular "on all applications" thrown window
     *
     * @param context
     * @return true have，false not have 6.0以上使用的系统API方法
     */
    private static boolean hasOverlayPermission(Context context) {
        // Below 23 the permission is treated as granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Reflective AppOps check
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String str2 = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, str2);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                return result == declaredField2.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else { //6.0以上系统要用此方法
            // From API 23 on, the answer comes from Settings.canDrawOverlays for the given
            // context.
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Stops voice playback of the floating window
     */
    public static void stopFloatWindow() {
        // Static, so it can be called without a fragment instance; it only forwards to
        // FloatWindowManager.
        FloatWindowManager.stopVoicePlayback();
    }

    /**
     * Reads the build.prop configuration file in the phone system to determine if it is xiaomi
     */
    private static boolean isMiuiDevice() {
        // Environment.getRootDirectory is the system partition, so this reads its build.prop. An
        // unreadable file counts as false, and the presence of any one of the three keys makes the
        // result true.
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

    /**
     * Property names that isMiuiDevice looks up in build.prop; only their presence matters, not
     * their values.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
}
