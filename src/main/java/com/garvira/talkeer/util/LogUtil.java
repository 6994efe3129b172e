package com.garvira.talkeer.util;

import android.util.Log;

/**
 * Log output that can be switched off as a whole. Application sets enabled from the "logging"
 * meta-data of the manifest.
 */
public final class LogUtil {
   public static boolean enabled = true;

   public static void logError(String tag, Object msg) {
      if(enabled) {
         Log.e(tag, String.valueOf(msg));
      }
   }

   public static void logWarn(String tag, Object msg) {
      if(enabled) {
         Log.w(tag, String.valueOf(msg));
      }
   }

   public static void logInfo(String tag, Object msg) {
      if(enabled) {
         Log.i(tag, String.valueOf(msg));
      }
   }

   public static void logDebug(String tag, Object msg) {
      if(enabled) {
         Log.d(tag, String.valueOf(msg));
      }
   }

   public static void debug(String tag, Object msg) {
      logDebug(tag, msg);
   }

   public static void log(String tag, Object msg) {
      logDebug(tag, msg);
   }
}
