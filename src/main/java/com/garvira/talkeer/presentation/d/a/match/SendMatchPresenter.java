/*
 * Shows a message dialog for the match-sending screen that an outside touch does not cancel, built
 * from a custom layout placed into the dialog window.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;

public final class SendMatchPresenter extends ActivityPresenter {

    /**
     * Kept with its concrete type so SubmitMatchRequest can reach this activity's binding, its
     * language field and finish().
     */
    public SendMatchActivity activity;

    public SendMatchPresenter(SendMatchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set after show() so the AlertDialog's own content does not replace it;
        // every findViewById below searches this layout.
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView queren = (TextView) window.findViewById(R.id.queren);
        // The confirm button gets fixed text from resources, and clicking it only dismisses the
        // dialog.
        queren.setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
