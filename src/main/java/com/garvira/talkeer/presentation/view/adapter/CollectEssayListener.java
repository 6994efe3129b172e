/*
 * Handles the save or unsave item of an essay's popup menu by building a Message for the adapter's
 * handler. For an essay already saved, it packs the essay id and row index into JSON and shows a
 * confirmation dialog. The confirm button gets a ConfirmMessageListener, which sends that prepared
 * message, and the cancel button gets a CancelDialogListener. For an unsaved essay, it also adds
 * the article feed type and sends the message at once. The popup closes in both branches.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CollectEssayListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final boolean favorite;
    /**
     * Raw map taken from the adapter's list; it must contain "id", since a missing key makes
     * toString() throw NullPointerException.
     */
    final HashMap essay;
    final int index;
    final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        // The flag is the essay's isFavorite value as it was when the popup was built in
        // shareWithClick; it is not read again at click time.
        if (favorite) {
            // Unsaving is sent only after the user confirms
            Message msg = adapter.handler.obtainMessage();
            // The message is only prepared here. It travels inside ConfirmMessageListener and is
            // sent only if the user confirms.
            msg.what = 973534;
            JSONObject json = new JSONObject();
            try {
                json.put("id", essay.get("id").toString());
                // The index goes out as a string, so row 3 arrives as "3" rather than as an int.
                json.put("index", "" + index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.obj = json;
            EssayListAdapter outer = adapter;
            String text = adapter.activity.getString(R.string.Suretounsavethispost);
            AlertDialog dialog = new AlertDialog.Builder(outer.activity, R.style.newdialgsss).create();
            // Outside touches leave the dialog open, so it is closed through its buttons or the
            // back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The custom layout replaces the window content after show(), because AlertDialog
            // installs its own layout when first shown and would otherwise overwrite this one.
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
            window.findViewById(R.id.quxiaos).setOnClickListener(new CancelDialogListener(outer, dialog));
            window.findViewById(R.id.queren).setOnClickListener(new ConfirmMessageListener(outer, msg, dialog));

        } else {
            Message msg = adapter.handler.obtainMessage();
            // Saving needs no confirmation, so this message is sent directly and also carries the
            // article feed type.
            msg.what = 97545665;
            JSONObject json = new JSONObject();
            try {
                json.put("id", essay.get("id").toString());
                json.put("type", Constants.FeedType.article.name());
                json.put("index", "" + index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.obj = json;
            adapter.handler.sendMessage(msg);
        }
        // The popup closes even while the confirmation dialog stays open; the dialog does not
        // depend on the popup.
        popup.dismiss();
    }

    CollectEssayListener(EssayListAdapter adapter, boolean favorite, HashMap essay, int index, PopupWindow popup) {
        this.adapter = adapter;
        this.favorite = favorite;
        this.essay = essay;
        this.index = index;
        this.popup = popup;
    }
}
