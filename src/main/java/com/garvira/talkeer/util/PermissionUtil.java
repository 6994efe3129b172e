package com.garvira.talkeer.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public final class PermissionUtil {
   /**
    * False when the user has turned off this app's notifications in the system settings.
    */
   public static boolean areNotificationsEnabled(Context context) {
      return NotificationManagerCompat.from(context).areNotificationsEnabled();
   }
}
