/*
 * Closes the given dialog and opens EditIconsActivity for a result, passing the current avatar URL
 * and the caller tag.
 */
package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.teacher.EditIconsActivity;

public final class EditIconsClickListener implements View.OnClickListener {

    final AuditTeacherPresenter presenter;
    final AlertDialog dialog;

    public EditIconsClickListener(AuditTeacherPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // selectingIcon is raised before launch, and the result comes back to the activity under
        // request code 54.
        presenter.activity.selectingIcon = true;
        presenter.activity.startActivityForResult(new Intent(presenter.activity, EditIconsActivity.class).putExtra("url", presenter.activity.iconUrl).putExtra("tag", "AuditTeacherActivity"), 54);
    }
}
