/*
 * Copies a fixed string to the system clipboard when a dialog button is clicked, closes that
 * dialog and shows a success toast. The presenter is only used to reach its detail activity, whose
 * clipboard service receives the text.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

public final class CopyClickListener
    implements android.view.View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        ((ClipboardManager)presenter.activity.getSystemService("clipboard")).setText(content);
        dialog.dismiss();
        ToastUtils.showLongToastFromResource(R.string.Copysuccess);/*复制成功*/
        dialog.dismiss();
    }

    
    public CopyClickListener(DynamicCommentPresenter presenter, String content, AlertDialog dialog)
    {
        super();
        this.presenter = presenter;
        this.content = content;
        this.dialog = dialog;
    }
    final AlertDialog dialog;
    final DynamicCommentPresenter presenter;
    final String content;
}
