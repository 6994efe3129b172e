/*
 * Relays a tap on a radio row to RadioListAdapter2's handler as a message with what 3443 and the
 * row position in arg1.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

final class PlayRequestListener implements View.OnClickListener {
    final RadioListAdapter2 adapter;
    final int position;

    PlayRequestListener(RadioListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler.obtainMessage();
        msg.what = 3443;
        // This is the position at bind time; if rows move before the tap, it can refer to a
        // different item than the one shown.
        msg.arg1 = position;
        adapter.handler.sendMessage(msg);
    }
}
