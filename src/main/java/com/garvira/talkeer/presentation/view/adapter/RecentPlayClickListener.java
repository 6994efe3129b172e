/*
 * Forwards a row tap in RecentRadioAdapter to that adapter's handler as code 3443 with the row
 * position, the same message PlayClickListener sends for RadioListAdapter.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

final class RecentPlayClickListener implements View.OnClickListener {
    private final RecentRadioAdapter adapter;
    private final int position;

    RecentPlayClickListener(RecentRadioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message message = adapter.handler.obtainMessage();
        message.what = 3443;
        message.arg1 = position;
        adapter.handler.sendMessage(message);
    }
}
