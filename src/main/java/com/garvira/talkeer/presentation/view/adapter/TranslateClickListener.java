/*
 * Posts the comment text as obj under code 12321 to the adapter's handler, then dismisses the
 * dialog. Used on the logged-in dialog path.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

/**
 * 翻译点击事件
 */
final class TranslateClickListener implements View.OnClickListener {

    final DynamicDetailAdapter outer;
    private final String text;
    private final AlertDialog dialog;

    TranslateClickListener(DynamicDetailAdapter outer, String text, AlertDialog dialog) {
        this.outer = outer;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The Message comes from the handler's pool, so the handler must already be set.
        Message message = outer.handler.obtainMessage();
        message.what = 12321;
        message.obj = text;
        outer.handler.sendMessage(message);
        dialog.dismiss();
    }
}
