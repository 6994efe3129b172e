/*
 * Each click posts the empty message code 44444444 to the adapter's handler, which decides what
 * the code triggers.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterTranslationPageClick implements View.OnClickListener {
    final DynamicAdapter adapter;

    DynamicAdapterTranslationPageClick(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendEmptyMessage(44444444);
    }
}
