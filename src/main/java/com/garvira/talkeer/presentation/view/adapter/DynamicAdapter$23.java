package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter$23 implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapter$23(DynamicAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public final void onClick(View v) {
        // Posts only the fixed code 3333333; the handler acts on it.
        this.adapter.handler.sendEmptyMessage(3333333);
    }
}
