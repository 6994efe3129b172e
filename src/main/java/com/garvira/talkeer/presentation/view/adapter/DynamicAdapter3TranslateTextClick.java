/*
 * Click listener that posts the stored text as the obj of a message with code 3254435 to the
 * adapter's handler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

final class DynamicAdapter3TranslateTextClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // obtainMessage takes a Message from the shared pool, already targeted at this handler.
        Message message = adapter.handler.obtainMessage();
        message.what = 3254435;
        message.obj = content;
        adapter.handler.sendMessage(message);
    }

    final DynamicAdapter3 adapter;
    final String content;

    DynamicAdapter3TranslateTextClick(DynamicAdapter3 outer, String s)
    {
        adapter = outer;
        content = s;
    }
}
