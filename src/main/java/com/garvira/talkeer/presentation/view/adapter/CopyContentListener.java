/*
 * Handles the copy button in the comment action dialog: it posts the comment text to the adapter's
 * handler with what 21324, then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.garvira.framework.util.StringUtil;

import java.util.HashMap;

final class CopyContentListener implements View.OnClickListener {
    final CommentAdapter4 adapter;
    final HashMap item;
    final AlertDialog dialog;

    CopyContentListener(CommentAdapter4 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = item.get("content").toString();
        // Text that StringUtil rejects as unusable sends no message, but the dialog below is
        // dismissed either way.
        if (StringUtil.isUsableString(text)) {
            Message message = adapter.handler.obtainMessage();
            message.what = 21324;
            message.obj = text;
            adapter.handler.sendMessage(message);
        }
        dialog.dismiss();
    }
}
