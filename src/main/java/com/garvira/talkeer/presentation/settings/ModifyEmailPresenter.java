/*
 * Shows one-button notices on the modify email screen. showaDialogs builds the dialog, and
 * DismissDialogListener closes it from its only button.
 */
package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;

public final class ModifyEmailPresenter extends ActivityPresenter {
    public ModifyEmailActivity activity;

    public ModifyEmailPresenter(ModifyEmailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * One-button notice with the server's message; DismissDialogListener closes it.
     */
    public final void showaDialogs(String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        // With outside taps ignored, the button is the intended way to close the notice.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout when first shown and would overwrite an earlier setContentView.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        // Hiding the cancel button leaves queren as the single button, relabelled and recoloured
        // below.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(this, dialog));
    }


    public static final class DismissDialogListener implements View.OnClickListener {
        final ModifyEmailPresenter presenter;

        final AlertDialog dialog;

        public DismissDialogListener(ModifyEmailPresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            dialog.dismiss();
        }
    }
}
