/*
 * Turns a tap on a radio row's collect icon into a handler message (code 332443) carrying the row
 * position, then shows a toast chosen by the collection state captured when the row was bound.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

final class CollectClickListener implements View.OnClickListener {
    private final RadioListAdapter adapter;
    private final int position;
    private final boolean isCollect;

    CollectClickListener(RadioListAdapter adapter, int position, boolean isCollect) {
        this.adapter = adapter;
        this.position = position;
        this.isCollect = isCollect;
    }

    @Override
    public void onClick(View v) {
        Message message = adapter.handler.obtainMessage();
        message.what = 332443;
        message.arg1 = position;
        adapter.handler.sendMessage(message);
        // isCollect is the state before the tap, so false shows the collect-success toast and true
        // shows the uncollect toast.
        if (!isCollect) {
            ToastUtils.showLongToastFromResource(R.string.Collectionofsuccess);
        } else {
            ToastUtils.showLongToastFromResource(R.string.uncollectible);
        }
    }
}
