/*
 * Each click posts the empty message code 1111111 to the adapter's handler, which decides what
 * follows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterQuestionPageClick implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterQuestionPageClick(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendEmptyMessage(1111111);
    }
}
