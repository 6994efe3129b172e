/*
 * Reports a tap on a grid cell by sending an empty message whose what value is the position the
 * cell had when it was bound.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter2 adapter;
    final int position;

    ImageClickListener(ImageGridAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.handler.sendEmptyMessage(position);
    }
}
