/*
 * Copies a comment's text to the system clipboard when the dialog's copy button is clicked, closes
 * the dialog and shows a long toast from a string resource.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

final class CopyClickListener implements View.OnClickListener {

    final DynamicDetailAdapter outer;

    private final String text;
    private final AlertDialog dialog;

    CopyClickListener(DynamicDetailAdapter outer, String text, AlertDialog dialog) {
        this.outer = outer;

        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service comes from the owning adapter's context, so the adapter must hold
        // a non-null context by the time the button is clicked.
        ClipboardManager cmb = (ClipboardManager) outer.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        dialog.dismiss();
        ToastUtils.showLongToastFromResource(R.string.Copysuccess);
        dialog.dismiss();
    }
}
