/*
 * Handles the report screen's back button in two steps. When the free-text detail panel is open,
 * it hides the keyboard and returns to the reason list with its original heading; otherwise it
 * closes the activity.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;

final class BackClickListener implements View.OnClickListener {

    final DynamicReportActivity activity;

    BackClickListener(final DynamicReportActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        // The detail panel's visibility is the only state used to tell which step the screen is
        // on.
        if (activity.findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideSoftInput(activity.inputEditText);
            activity.findViewById(R.id.report_input_view).setVisibility(View.GONE);
            activity.findViewById(R.id.radio_group_view).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.portreasons)).setText(R.string.Reportreasons);
        } else {
            activity.finish();
        }
    }
}
