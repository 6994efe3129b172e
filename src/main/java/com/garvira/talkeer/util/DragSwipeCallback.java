package com.garvira.talkeer.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Passes drag events for RecyclerView items on to the given ItemTouchHelperAdapter, which must
 * not be null.
 */
public final class DragSwipeCallback extends ItemTouchHelper.Callback {
   private ItemTouchHelperAdapter adapter;

   public DragSwipeCallback(ItemTouchHelperAdapter adapter) {
      this.adapter = adapter;
   }

   // items are dragged up and down; none can be swiped away
   @Override
   public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
   }

   @Override
   public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
   }

   // an item was dragged onto another one
   @Override
   public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      // The adapter does the reordering; this callback keeps no list state.
      this.adapter.onItemMove(viewHolder, target);
      return true;
   }

   // a non-idle action state means an item was picked up
   @Override
   public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int direction) {
      // The superclass handling runs before the adapter is told of the selection.
      super.onSelectedChanged(viewHolder, direction);
      if(direction != 0) {
         this.adapter.onItemSelected(viewHolder);
      }

   }

   // the interaction with an item is over
   @Override
   public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      // The adapter is not cleared while recyclerView.isComputingLayout() returns true.
      if(!recyclerView.isComputingLayout()) {
         this.adapter.onItemClear(viewHolder);
      }

   }

   // swiping items away is disabled; a long press starts a drag
   @Override
   public final boolean isItemViewSwipeEnabled() {
      return false;
   }
}
