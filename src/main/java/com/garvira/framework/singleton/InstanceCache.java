/*
 * Caches one instance per Singleton subclass, keyed by class name in a ConcurrentHashMap, and
 * builds it on first request through the class's no-argument constructor.
 */
package com.garvira.framework.singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache
{
  private static Map<String, Singleton> instances;

  static
  {
    instances = new ConcurrentHashMap<String, Singleton>();
  }

  public static <T extends Singleton> T getInstance(Class<T> clazz)
  {
    Singleton instance = instances.get(clazz.getName());
    if (instance == null)
      synchronized (clazz)
      {
        instance = instances.get(clazz.getName());
        if (instance == null)
          try
          {
            // Any failure to construct is swallowed, so the call returns null and the next call
            // tries again.
            instance = (Singleton)clazz.newInstance();
            try
            {
              instances.put(clazz.getName(), instance);
            }
            catch (Exception e)
            {
            }
          }
          catch (Exception e)
          {
          }
      }
    return (T) instance;
  }

  public static <T extends Singleton> T get(Class<T> clazz)
  {
    return getInstance(clazz);
  }

  public static abstract class Singleton
  {
  }
}
