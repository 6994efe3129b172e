package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

import java.util.HashMap;

/**
 * Copy entry of the action menu. It forwards the comment text to the owner's handler.
 */
final class CopyCommentListener5 implements View.OnClickListener {
    final CommentAdapter5 adapter;
    final HashMap item;
    final AlertDialog dialog;

    CopyCommentListener5(CommentAdapter5 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = item.get("comment").toString();
        // The text is sent with code 21324 only when it is usable. The dialog closes either way.
        if (CommonUtils.isUsableString(text)) {
            Message message = adapter.messageHandler.obtainMessage();
            message.what = 21324;
            message.obj = text;
            adapter.messageHandler.sendMessage(message);
        }
        dialog.dismiss();
    }
}
