// Stand-in for ShareSDK's GooglePlus platform (cn.sharesdk.google).
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {
    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME, "com.google.android.apps.plus");
    }
}
