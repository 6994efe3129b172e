package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

/**
 * Posts a collect toggle for the row, then shows a toast. isFollow is the state captured at bind
 * time, so the toast reports the state being switched to.
 */
final class CollectClickListener2 implements View.OnClickListener {
    final RadioListAdapter2 adapter;
    final int position;
    final boolean isFollow;

    CollectClickListener2(RadioListAdapter2 adapter, int position, boolean isFollow) {
        this.adapter = adapter;
        this.position = position;
        this.isFollow = isFollow;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler.obtainMessage();
        msg.what = 332443;
        msg.arg1 = position;
        adapter.handler.sendMessage(msg);
        if (!isFollow) {
            ToastUtils.show(R.string.Collectionofsuccess);
        } else {
            ToastUtils.show(R.string.uncollectible);
        }
    }
}
