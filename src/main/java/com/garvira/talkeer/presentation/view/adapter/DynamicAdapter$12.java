package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter$12 implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapter$12(DynamicAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public final void onClick(View v) {
        // Posts only the fixed code 2222222; the handler acts on it.
        this.adapter.handler.sendEmptyMessage(2222222);
    }
}
