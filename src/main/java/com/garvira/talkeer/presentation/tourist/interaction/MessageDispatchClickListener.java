/*
 * Hands a string to the comment detail activity's handler as a message when a dialog button is
 * clicked, then closes the dialog. What happens to the content is decided by whatever handles this
 * message code.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

public final class MessageDispatchClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        Message message = presenter.activity.handler.obtainMessage();
        // The handler must check this what code, and obtainMessage has already made that same
        // handler the message's target.
        message.what = 0x3021;
        message.obj = content;
        presenter.activity.handler.sendMessage(message);
        dialog.dismiss();
    }

    final AlertDialog dialog;
    final DynamicCommentPresenter presenter;
    final String content;
    
    public MessageDispatchClickListener(DynamicCommentPresenter presenter, String content, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.content = content;
        this.dialog = dialog;
    }
}
