/*
 * Hide item of the essay popup menu. It posts a message to the adapter's handler with the row
 * index in arg1 and the essay id string in obj, then closes the popup. What happens to the row is
 * left to the handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import java.util.HashMap;

final class HideEssayListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final int index;
    final HashMap essay;
    final PopupWindow popup;

    HideEssayListener(EssayListAdapter adapter, int index, HashMap essay, PopupWindow popup) {
        this.adapter = adapter;
        this.index = index;
        this.essay = essay;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        Message msg = adapter.handler.obtainMessage();
        msg.what = 412545;
        msg.arg1 = index;
        // The map must contain "id"; a missing key throws NullPointerException before any message
        // is sent.
        msg.obj = essay.get("id").toString();
        adapter.handler.sendMessage(msg);
        popup.dismiss();
    }
}
