package com.garvira.talkeer.util;

import com.garvira.framework.ui.adapter.ShieldingItem;

import java.util.Comparator;

/**
 * Orders rows by their index letter, A to Z, with the "#" rows (names that do not start with a
 * Latin letter) at the end.
 */
public final class LetterIndexComparator implements Comparator<ShieldingItem> {
   @Override
   public int compare(ShieldingItem left, ShieldingItem right) {
      if("#".equals(left.catalog)) {
         return "#".equals(right.catalog) ? 0 : 1;
      }
      if("#".equals(right.catalog)) {
         return -1;
      }
      return left.catalog.compareTo(right.catalog);
   }
}
