package com.garvira.framework.api;

/**
 * Hands out the same shared instances as SingletonCache.getInstance.
 */
public final class IOCContainer {

    public static <T extends SingletonCache.Singleton> T of(Class<T> c) {
        return SingletonCache.getInstance(c);
    }
}
