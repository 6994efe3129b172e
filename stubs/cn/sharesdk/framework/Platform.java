// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in and sharing platform. Signing in needs
// the platform's service and is not available: it reports an error to the listener. Sharing hands
// the content to the platform's app, or to the system's share sheet when that app is missing.
// Listeners are called on the main thread.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String name;
    /** Package of the platform's app, or null when there is none. */
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    Context context;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** true turns single sign-on through the platform's app off. */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Whether the platform's app is installed. */
    public boolean isClientValid() {
        if (clientPackage == null || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a sign-in is stored. */
    public boolean isAuthValid() {
        return !db.values.isEmpty();
    }

    /** Forgets the stored sign-in. */
    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Signs in and fetches the user's profile: reports that sign-in is unavailable. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l != null) {
            main.post(() -> l.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException("sign-in with " + name + " is not available")));
        }
    }

    /**
     * Opens the share: a text message or mail for those platforms, else the platform's app with
     * the text, or the share sheet. Reports completion once it is open, or the error when nothing
     * can take it.
     */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        String text = params.text;
        if (!TextUtils.isEmpty(params.url) && (text == null || !text.contains(params.url))) {
            text = TextUtils.isEmpty(text) ? params.url : text + "\n" + params.url;
        }
        Intent intent;
        if ("ShortMessage".equals(name)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        } else if ("Email".equals(name)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
            if (isClientValid()) {
                intent.setPackage(clientPackage);
            } else {
                intent = Intent.createChooser(intent, params.title);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Throwable error = null;
        try {
            if (context == null) {
                throw new IllegalStateException("MobSDK.init was not called");
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalStateException e) {
            error = e;
        }
        if (l != null) {
            final Throwable t = error;
            main.post(() -> {
                if (t == null) {
                    l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(this, ACTION_SHARE, t);
                }
            });
        }
    }

    /** What a share sends. */
    public static class ShareParams {
        int shareType = SHARE_TEXT;
        String title;
        String text;
        String url;
        String imageUrl;

        public void setShareType(int type) {
            shareType = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
