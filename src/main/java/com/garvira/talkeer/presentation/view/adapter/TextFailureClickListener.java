/*
 * Opens the text menu when the failure icon on a text row is tapped. It passes the text currently
 * shown in the message view rather than the raw HTML content.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.widget.TextView;

final class TextFailureClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final TextView textView;
    final MessageAdapter.Message2 message;

    TextFailureClickListener(MessageAdapter adapter, TextView textView, MessageAdapter.Message2 message) {
        this.adapter  = adapter;
        this.textView = textView;
        this.message  = message;
    }

    @Override
    public void onClick(View v) {
        adapter.showTextMenu(v, textView.getText().toString(), message);
    }
}
