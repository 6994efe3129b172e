package com.garvira.talkeer.presentation.audit;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps a dialog open against any key press. The presenter is held but not consulted.
 */
public final class KeyBlockListener implements DialogInterface.OnKeyListener {

    final AuditTeacherPresenter presenter;

    public KeyBlockListener(AuditTeacherPresenter presenter) {
        this.presenter = presenter;
    }

    // Consumes every key event, so keys such as Back cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
