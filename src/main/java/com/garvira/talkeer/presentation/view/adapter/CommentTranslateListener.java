/*
 * Posts a comment's text to the adapter's handler with what code 21324, then closes the action
 * menu.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

import java.util.HashMap;

final class CommentTranslateListener implements View.OnClickListener {
    final CommentAdapter6 adapter;
    final HashMap item;
    final AlertDialog dialog;

    CommentTranslateListener(CommentAdapter6 adapter, HashMap map, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String comment = item.get("comment").toString();
        // A comment that fails isUsableString sends nothing, but the menu is still dismissed
        // below.
        if (CommonUtils.isUsableString(comment)) {
            // obtainMessage takes a pooled Message that already targets this handler.
            Message message = adapter.messageHandler.obtainMessage();
            message.what = 21324;
            message.obj = comment;
            adapter.messageHandler.sendMessage(message);
        }
        dialog.dismiss();
    }
}
