package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

final class DetailReportClickListener implements View.OnClickListener {
    final DynamicDetailAdapter outer;

    private final HashMap map;
    private final AlertDialog dialog;

    DetailReportClickListener(DynamicDetailAdapter outer, HashMap map, AlertDialog dialog) {
        this.outer = outer;

        this.map = map;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Report action from the signed-in menu: sends the whole row map under code 23232 to the
        // adapter's handler, then dismisses the dialog.
        Message message = outer.handler.obtainMessage();
        message.what = 23232;
        message.obj = map;
        outer.handler.sendMessage(message);
        dialog.dismiss();
    }
}
