/*
 * Click listener whose onClick is empty, so a click on the view it is set on has no effect.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterTeachingVideoNoOpClick implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterTeachingVideoNoOpClick(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
