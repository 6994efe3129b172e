// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): collects the
// content and shares it on the chosen platform, reporting the result to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import com.mob.MobSDK;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean ssoDisabled;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** The platform to share on, by name. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Shares on the platform set; without one, through the share sheet. */
    public void show(Context context) {
        if (MobSDK.getContext() == null) {
            MobSDK.init(context);
        }
        Platform p = ShareSDK.getPlatform(TextUtils.isEmpty(platform) ? "" : platform);
        p.SSOSetting(ssoDisabled);
        p.setPlatformActionListener(callback);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(!TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(p, params);
        }
        p.share(params);
    }
}
