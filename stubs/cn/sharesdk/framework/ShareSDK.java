// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): looks platforms up by name.
package cn.sharesdk.framework;

import com.mob.MobSDK;

public class ShareSDK {
    /**
     * A new platform object for the name. Names without a platform class of their own get a
     * platform that shares through the share sheet.
     */
    public static Platform getPlatform(String name) {
        Platform p;
        switch (name) {
            case "QQ":
                p = new cn.sharesdk.tencent.qq.QQ();
                break;
            case "Wechat":
                p = new cn.sharesdk.wechat.friends.Wechat();
                break;
            case "WechatMoments":
                p = new cn.sharesdk.wechat.moments.WechatMoments();
                break;
            case "SinaWeibo":
                p = new cn.sharesdk.sina.weibo.SinaWeibo();
                break;
            case "Facebook":
                p = new cn.sharesdk.facebook.Facebook();
                break;
            case "Twitter":
                p = new cn.sharesdk.twitter.Twitter();
                break;
            case "GooglePlus":
                p = new cn.sharesdk.google.GooglePlus();
                break;
            case "ShortMessage":
                p = new cn.sharesdk.system.text.ShortMessage();
                break;
            default:
                p = new Platform(name, null);
        }
        p.context = MobSDK.getContext();
        return p;
    }
}
