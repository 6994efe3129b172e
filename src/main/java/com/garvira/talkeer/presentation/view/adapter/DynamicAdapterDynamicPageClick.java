/*
 * On each click, sends the empty message code 2222222 to the adapter's handler, which decides what
 * the code triggers.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterDynamicPageClick implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterDynamicPageClick(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendEmptyMessage(2222222);
    }
}
