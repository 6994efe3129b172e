/*
 * On each click, posts the empty message code 3333333 to the adapter's handler, which chooses the
 * resulting action.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterEssayPageClick implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterEssayPageClick(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendEmptyMessage(3333333);
    }
}
