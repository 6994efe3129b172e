package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter$1 implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapter$1(DynamicAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public final void onClick(View v) {
        // Posts only the fixed code 1111111; the adapter's handler decides what follows.
        this.adapter.handler.sendEmptyMessage(1111111);
    }
}
