/*
 * Keeps one lazily created instance per class, keyed by class name, and hands it out through
 * getInstance or its two aliases, get and getInteractor. A lock-free map read serves the common
 * case, and creation happens under a lock on the Class object.
 */
package com.garvira.framework.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SingletonCache {

    public interface Singleton {
    }

    private static Map<String, Singleton> instances = new ConcurrentHashMap<>();

    public static <T extends Singleton> T getInstance(Class<T> c) {

        @SuppressWarnings("unchecked")
        T instance = (T) instances.get(c.getName());

        if (instance == null) {
            synchronized (c) {
                // Re-read under the lock so that a thread which waited while another built the
                // instance returns that one rather than building a second.
                instance = (T) instances.get(c.getName());
                if (instance == null) {
                    try {
                        // Needs an accessible no-argument constructor; if creation throws, nothing
                        // is stored, null is returned, and a later call tries again.
                        instance = c.newInstance();
                        instances.put(c.getName(), instance);
                    } catch (Exception e) {
                    }
                }
            }
        }

        return instance;
    }

    public static <T extends Singleton> T get(Class<T> c) {
        return getInstance(c);
    }

    public static <T extends Singleton> T getInteractor(Class<T> c) {
        return getInstance(c);
    }
}
