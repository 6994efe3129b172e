package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

final class RegisterDeleteListener implements View.OnClickListener {
    final RegisterListAdapter outer;

    private final int position;

    RegisterDeleteListener(RegisterListAdapter outer, int position) {
        this.outer = outer;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sends the row index it was given in arg1 under code 324324. Nothing is removed here.
        Message message = outer.handler.obtainMessage();
        message.what = 324324;
        message.arg1 = position;
        outer.handler.sendMessage(message);
    }
}
