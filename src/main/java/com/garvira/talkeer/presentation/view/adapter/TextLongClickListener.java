/*
 * Opens the text menu on a long press with the row's displayed text. It returns false, so the long
 * press is not reported as handled and the view's own long-click handling still runs.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.widget.TextView;

final class TextLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final TextView textView;
    final MessageAdapter.Message2 message;

    TextLongClickListener(MessageAdapter adapter, TextView textView, MessageAdapter.Message2 message) {
        this.adapter = adapter;
        this.textView = textView;
        this.message  = message;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showTextMenu(view, textView.getText().toString(), message);
        return false;
    }
}
