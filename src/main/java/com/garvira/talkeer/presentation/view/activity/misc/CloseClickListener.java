/*
 * Finishes the report activity with no checks; DynamicReportActivity attaches it to the view with
 * id good.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final DynamicReportActivity activity;

    CloseClickListener(final DynamicReportActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        activity.finish();
    }
}
