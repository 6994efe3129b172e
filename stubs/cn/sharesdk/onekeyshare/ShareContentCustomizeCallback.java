// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare): lets the app change the
// content for the platform just before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
