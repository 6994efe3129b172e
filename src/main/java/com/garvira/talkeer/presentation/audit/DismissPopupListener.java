/*
 * Click listener whose only action is dismissing the PopupWindow it was constructed with,
 * whichever view it is attached to.
 */
package com.garvira.talkeer.presentation.audit;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupListener implements View.OnClickListener {

    final PopupWindow popup;
    final AuditTeacherPresenter presenter;

    public DismissPopupListener(AuditTeacherPresenter presenter, PopupWindow popup) {
        this.presenter = presenter;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
