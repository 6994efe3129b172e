package com.garvira.talkeer.util;

import android.text.style.ForegroundColorSpan;

/**
 * Colours an "@name" mention in a text and remembers whom it names. Each span is one object, so
 * equals is identity: the same span seen on both sides of a cursor is one mention.
 */
public final class MentionSpan extends ForegroundColorSpan {
   public final String id;
   public final String name;

   public MentionSpan(int color, String id, String name) {
      super(color);
      this.id = id;
      this.name = name;
   }
}
