/*
 * Closes the birthday picker dialog held in the activity's ageDialog field, leaving the wheel's
 * choice unsaved.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.view.View;

final class AgeCancelListener implements View.OnClickListener {
    final EditInformationActivity activity;

    AgeCancelListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ageDialog.dismiss();

    }
}
