package com.garvira.talkeer.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles the soft keyboard for an input view.
 */
public final class KeyboardUtil {
   private static InputMethodManager getManager(View view) {
      return (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
   }

   // the view takes the focus, so the keyboard types into it
   public static void showKeyboard(View view) {
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      view.requestFocus();
      getManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
   }

   public static void hideKeyboard(View view) {
      getManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
   }

   public static void toggleKeyboard(View view) {
      view.requestFocus();
      getManager(view).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
   }

   public static void showSoftInput(View view) {
      showKeyboard(view);
   }

   public static void hideSoftInput(View view) {
      hideKeyboard(view);
   }

   public static void hideSoftKeyboard(View view) {
      hideKeyboard(view);
   }

   public static void suppressNoResponseKeyboard(View view) {
      hideKeyboard(view);
   }

   public static void toggleSoftInput(View view) {
      toggleKeyboard(view);
   }
}
