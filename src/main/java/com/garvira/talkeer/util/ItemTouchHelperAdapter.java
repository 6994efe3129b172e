package com.garvira.talkeer.util;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose rows can be dragged into a new order through DragSwipeCallback.
 */
public interface ItemTouchHelperAdapter {
   void onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

   void onItemSelected(RecyclerView.ViewHolder viewHolder);

   void onItemClear(RecyclerView.ViewHolder viewHolder);
}
