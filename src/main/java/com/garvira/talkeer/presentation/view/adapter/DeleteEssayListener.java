/*
 * Delete item of the essay popup menu, attached in shareWithClick only when the essay's author is
 * the signed-in member. It closes the popup and opens a confirmation dialog. Confirm is handled by
 * ConfirmDismissListener, which receives the essay id and the adapter's handler, and cancel gets a
 * DismissDialogListener.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class DeleteEssayListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final String essayId;
    final PopupWindow popup;

    DeleteEssayListener(EssayListAdapter adapter, String essayId, PopupWindow popup) {
        this.adapter = adapter;
        this.essayId = essayId;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        EssayListAdapter outer = adapter;
        String text = adapter.activity.getString(R.string.Suretodelete);
        String id = essayId;
        // The handler is captured now, so the confirm button uses the handler that was set when
        // this dialog opened.
        Handler handler = adapter.handler;
        AlertDialog dialog = new AlertDialog.Builder(outer.activity, R.style.newdialgsss).create();
        // Unlike the unsave dialog, this one keeps the default behaviour for outside touches.
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is swapped in after show() so that AlertDialog's own layout, installed on
        // first show, does not replace it.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new DismissDialogListener(outer, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new ConfirmDismissListener(outer, dialog, id, handler));
        popup.dismiss();
    }
}
