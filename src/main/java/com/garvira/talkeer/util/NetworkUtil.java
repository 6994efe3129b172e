package com.garvira.talkeer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvira.talkeer.Application;

public final class NetworkUtil {
   /**
    * True while the active network, of any type, is connected.
    */
   public static boolean isNetworkAvailable() {
      ConnectivityManager manager = (ConnectivityManager)Application.appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      return info != null && info.isConnected();
   }

   public static boolean isNetworkConnected() {
      return isNetworkAvailable();
   }

   public static boolean isConnected() {
      return isNetworkAvailable();
   }
}
