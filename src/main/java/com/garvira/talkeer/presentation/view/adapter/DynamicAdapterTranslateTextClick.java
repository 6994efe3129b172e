/*
 * Sends the text captured at construction to the adapter's handler as message code 3254435. Each
 * click takes a new message from the handler with obtainMessage rather than reusing one.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

final class DynamicAdapterTranslateTextClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final String text;

    DynamicAdapterTranslateTextClick(DynamicAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        Message msg = this.adapter.handler.obtainMessage();
        msg.what = 3254435;
        msg.obj = this.text;
        this.adapter.handler.sendMessage(msg);
    }
}
