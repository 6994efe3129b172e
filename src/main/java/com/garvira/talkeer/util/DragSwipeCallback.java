package com.garvira.talkeer.util;

import android.support.v7.widget.RecyclerView;

/**
 * Passes drag events for RecyclerView items on to the given ItemTouchAdapter, which must not be
 * null.
 */
public final class DragSwipeCallback extends android.support.v7.widget.a.a_2.a_3 {
   private ItemTouchAdapter adapter;

   public DragSwipeCallback(ItemTouchAdapter adapter) {
      this.adapter = adapter;
   }

   // an item was dragged onto another one
   @Override
   public final boolean a(RecyclerView.x viewHolder, RecyclerView.x target) {
      // The adapter does the reordering; this callback keeps no list state.
      this.adapter.onItemMove(viewHolder, target);
      return true;
   }

   // a non-idle action state means an item was picked up
   @Override
   public final void a(RecyclerView.x viewHolder, int direction) {
      // The superclass handling runs before the adapter is told of the selection.
      super.a(viewHolder, direction);
      if(direction != 0) {
         this.adapter.onItemSelected(viewHolder);
      }

   }

   // the interaction with an item is over
   @Override
   public final void a(RecyclerView recyclerView, RecyclerView.x viewHolder) {
      super.a(recyclerView, viewHolder);
      // The adapter is not cleared while recyclerView.f() returns true.
      if(!recyclerView.f()) {
         this.adapter.onItemClear(viewHolder);
      }

   }

   // long-press dragging is disabled
   @Override
   public final boolean b() {
      return false;
   }
}
