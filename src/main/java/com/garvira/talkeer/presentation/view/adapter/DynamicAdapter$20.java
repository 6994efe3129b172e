package com.garvira.talkeer.presentation.view.adapter;

import android.view.ViewTreeObserver;

final class DynamicAdapter$20 implements ViewTreeObserver.OnPreDrawListener {
    final DynamicAdapter adapter;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapter$20(DynamicAdapter this$0, DynamicAdapter.ViewHolder viewHolder) {
        this.adapter = this$0;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onPreDraw() {
        // Runs before every draw. More than three lines shows the button (0 is VISIBLE). Otherwise
        // it is hidden (4 is INVISIBLE) but keeps its space.
        if (this.holder.itemContentText.getLineCount() > 3) {
            this.holder.showMoreText.setVisibility(0);
        } else {
            this.holder.showMoreText.setVisibility(4);
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
