/*
 * Submits the report. It hides the keyboard, takes the typed text as the reason when the detail
 * panel is open, hides every input view and shows linaer_layoutsss. It then starts a ReportTask
 * with the activity's fields and an empty list.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;

import java.util.ArrayList;

final class SubmitClickListener implements View.OnClickListener {

    final DynamicReportActivity activity;

    SubmitClickListener(final DynamicReportActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        KeyboardUtil.hideSoftInput(activity.inputEditText);
        // The typed text replaces reason only in the free-text state; for codes 1 to 6, the string
        // set by ReasonCheckedListener is sent.
        if (activity.findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE) {
            activity.reason = activity.inputEditText.getText().toString();
        }
        activity.findViewById(R.id.radio_group_view).setVisibility(View.GONE);
        activity.findViewById(R.id.buttont_view).setVisibility(View.GONE);
        activity.findViewById(R.id.portreasons).setVisibility(View.GONE);
        activity.findViewById(R.id.report_input_view).setVisibility(View.GONE);
        activity.findViewById(R.id.radio_group_view).setVisibility(View.GONE);
        activity.findViewById(R.id.linaer_layoutsss).setVisibility(View.VISIBLE);
        new ReportTask(this.activity, activity.toId, activity.auditObjectType,
                activity.firstId, activity.secondId, activity.thirdId, activity.reportType, activity.reason,
                activity.text, activity.imgUrl, activity.audioUrl, new ArrayList<String>()).execute();

    }
}
