/*
 * Holds process-wide settings for the IM layer as public static fields that callers read and
 * assign directly. The reset methods set appId and accountType to 0 rather than back to their
 * starting value of -1, while resetTimeout restores timeout to the 8000 it starts with.
 */
package com.garvira.talkeer.im.config;

/**
 * 用于管理SDK配置的类
 *
 */
public final class SdkConfig {
    /**
     * appid
     */
    public static long appId = -1L;
    /**
     * Accound Type
     */
    public static int accountType = -1;
    /**
     * 国家码,中国为86
     */
    public static String countryCode = "86";
    /**
     * 平台标识
     */
    public static int platform = 2052;

    public static int timeout = 8000;
    /**
     * App应用版本号
     */
    public static String version = "1.0";

    /**
     * 默认的登录用户名
     */
    public static String defaultUser = "";
    /**
     * 默认的登录token
     */
    public static String defaultToken = "";

    /**
     * 重置Appid变量
     */
    public static void resetAppId() {
        // 占位值，需填入IM SDK的appid
        appId = 0L;
    }

    /**
     * 重置AccountType变量
     */
    public static void resetAccountType() {
        // 占位值，需填入IM SDK的accountType
        accountType = 0;
    }

    /**
     * 重置超时限制
     */
    public static void resetTimeout() {
        timeout = 8000;
    }
}
