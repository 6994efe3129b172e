/*
 * Click listener that posts an empty message with code 9 to the adapter's handler, which decides
 * the action.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3SendDynamicClick implements View.OnClickListener {
    final DynamicAdapter3 adapter;

    DynamicAdapter3SendDynamicClick(DynamicAdapter3 outer) {
        adapter = outer;
    }

    @Override
    public final void onClick(View view) {
        adapter.handler.sendEmptyMessage(9);
    }
}
