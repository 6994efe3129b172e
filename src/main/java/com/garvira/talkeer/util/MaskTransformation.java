package com.garvira.talkeer.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows capital letters as small ones. Accounts and emails are sent in lower case, so the field
 * shows them as they will be sent; the typed text itself is not changed.
 */
public final class MaskTransformation extends ReplacementTransformationMethod {
   private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
   private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

   @Override
   protected char[] getOriginal() {
      return UPPER;
   }

   @Override
   protected char[] getReplacement() {
      return LOWER;
   }
}
