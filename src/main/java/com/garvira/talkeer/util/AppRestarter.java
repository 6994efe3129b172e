package com.garvira.talkeer.util;

import android.content.Intent;

import com.garvira.talkeer.Application;

/**
 * Starts the app over from its launch screen in a new task, so every screen is built again with
 * the language just saved.
 */
public final class AppRestarter {
   public static void restart() {
      Intent intent = Application.appContext.getPackageManager()
            .getLaunchIntentForPackage(Application.appContext.getPackageName());
      // No launch screen is declared, so there is nothing to start.
      if(intent == null) {
         return;
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      Application.appContext.startActivity(intent);
   }
}
