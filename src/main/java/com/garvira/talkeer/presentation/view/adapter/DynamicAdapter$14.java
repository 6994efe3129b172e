package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter$14 implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapter$14(DynamicAdapter this$0) {
        this.adapter = this$0;
    }

    /**
     * Does nothing, so a view using this listener takes the click with no effect.
     */
    @Override
    public final void onClick(View v) {
    }
}
