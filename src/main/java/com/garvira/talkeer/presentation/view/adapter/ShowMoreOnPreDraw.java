/*
 * Pre-draw hook registered on each bind by MatchListAdapter4; it sets the show-more label's
 * visibility once the content text has been laid out and its line count is known.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

// Shows the "show more" label once the content spans seven or more lines.
final class ShowMoreOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
   private final MatchListAdapter4 adapter;
   private final MatchListAdapter4.ViewHolder holder;

   ShowMoreOnPreDraw(MatchListAdapter4 adapter, MatchListAdapter4.ViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final boolean onPreDraw() {
      // Removing itself first makes the check run once per registration instead of before every
      // frame.
      this.holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
      if(this.holder.contentText.getLineCount() >= 7) {
         this.holder.showMore.setVisibility(View.VISIBLE);
      } else {
         // INVISIBLE, unlike GONE, keeps the label's space in the row layout.
         this.holder.showMore.setVisibility(View.INVISIBLE);
      }

      // Returning true lets the pending draw go ahead.
      return true;
   }
}
