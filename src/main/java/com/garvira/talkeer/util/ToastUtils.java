/*
 * Shows toasts from anywhere through Application.appContext, with either text or a string resource
 * id. show and showToast are aliases for the long-duration forms.
 */
package com.garvira.talkeer.util;

import android.widget.Toast;

import com.garvira.talkeer.Application;

/**
 * Toasts use the application context, so no activity is needed.
 */
public final class ToastUtils {
   /**
    * Only the two showShortToast overloads use the short duration.
    */
   public static void showShortToast(CharSequence charSequence) {
      Toast.makeText(Application.appContext, charSequence, Toast.LENGTH_SHORT).show();
   }

   public static void showShortToast(int resourceId) {
      Toast.makeText(Application.appContext, resourceId, Toast.LENGTH_SHORT).show();
   }

   public static void showLongToast(CharSequence charSequence) {
      Toast.makeText(Application.appContext, charSequence, Toast.LENGTH_LONG).show();
   }

   /**
    * Despite its name, this shows the long duration, exactly like showLongToastFromResource.
    */
   public static void showToastFromResource(int resourceId) {
      Toast.makeText(Application.appContext, resourceId, Toast.LENGTH_LONG).show();
   }

   /**
    * For a String argument Java picks this overload over the CharSequence one, but the result is
    * the same.
    */
   public static void showLongToast(String message) {
      Toast.makeText(Application.appContext, message, Toast.LENGTH_LONG).show();
   }

   public static void showLongToastFromResource(int resourceId) {
      Toast.makeText(Application.appContext, resourceId, Toast.LENGTH_LONG).show();
   }

   public static void show(String message) {
      showLongToast(message);
   }

   public static void show(int resourceId) {
      showLongToastFromResource(resourceId);
   }

   public static void showToast(String message) {
      showLongToast(message);
   }

   public static void showToast(int resourceId) {
      showLongToastFromResource(resourceId);
   }
}
