/*
 * Before each draw, shows the show-more label only when itemContentText lays out to more than
 * three lines; otherwise the label is made invisible but keeps its space.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

final class DynamicAdapterShowMorePreDraw implements ViewTreeObserver.OnPreDrawListener {
    final DynamicAdapter adapter;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterShowMorePreDraw(DynamicAdapter adapter, DynamicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.holder.itemContentText.getLineCount() > 3) {
            this.holder.showMoreText.setVisibility(View.VISIBLE);
        } else {
            this.holder.showMoreText.setVisibility(View.INVISIBLE);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
