/*
 * Handles the copy button of the comment action dialog. If the comment text is a usable string, it
 * sends the text to the adapter's handler under code 21324, then closes the dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.garvira.framework.util.StringUtil;

import java.util.HashMap;

final class CopyCommentListener implements View.OnClickListener {
    private final CommentAdapter3 adapter;
    private final HashMap item;
    private final AlertDialog dialog;

    CopyCommentListener(CommentAdapter3 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String s = item.get("comment").toString();
        // Unusable text sends no message, but the dialog still closes.
        if (StringUtil.isUsableString(s)) {
            Message msg = adapter.handler.obtainMessage();
            msg.what = 21324;
            msg.obj = s;
            adapter.handler.sendMessage(msg);
        }
        dialog.dismiss();
    }
}
