/*
 * Click listener for the back link shown when the detail request fails. It closes this screen and
 * opens the parent record by fmrId.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

final class ReadMeCommentsLoadErrorParentListener implements View.OnClickListener {
    final ReadMeCommentsDetailTask parent;

    ReadMeCommentsLoadErrorParentListener(ReadMeCommentsDetailTask task) {
        this.parent = task;
    }

    @Override 
    public final void onClick(View view) {
        // finish only schedules the close, so the startActivity call below still runs.
        parent.outer.finish();
        parent.outer.startActivity(new Intent(parent.outer, ReadMeContextActivity.class).putExtra("id", parent.outer.fmrId));
    }

}
