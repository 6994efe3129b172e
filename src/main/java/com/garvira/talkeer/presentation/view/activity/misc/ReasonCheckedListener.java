/*
 * Maps the chosen report reason to a reportType code and a reason string on DynamicReportActivity,
 * and shows the submit button as soon as any choice is made. Six buttons set the fixed codes 1 to
 * 6 with a localized reason. The free-text button sets code 10 and swaps the reason list for the
 * detail input.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;

final class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DynamicReportActivity activity;

    ReasonCheckedListener(final DynamicReportActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(final RadioGroup radioGroup, final int resId) {
        // Submit becomes visible on every change, even for an id not matched below; in that case
        // reportType and reason keep their previous values.
        activity.findViewById(R.id.submit).setVisibility(View.VISIBLE);
        if (resId == R.id.radio_button_one) {
            activity.reportType = "1";
            activity.reason = activity.getString(R.string.Letterofpornography);
        } else if (resId == R.id.radio_button_two) {
            activity.reportType = "2";
            activity.reason = activity.getString(R.string.Containtheracialdiscrimination);
        } else if (resId == R.id.radio_button_three) {
            activity.reportType = "3";
            activity.reason = activity.getString(R.string.Thecontentsincludeviolenceintimidationorsuicideattempts);
        } else if (resId == R.id.radio_button_four) {
            activity.reportType = "4";
            activity.reason = activity.getString(R.string.Containvulgaroffensivelanguageorinappropriatecontent);
        } else if (resId == R.id.radio_button_sex) {
            activity.reportType = "5";
            activity.reason = activity.getString(R.string.Describedrugsgunscontrolitemsboughtandsold);
        } else if (resId == R.id.radio_button_five) {
            activity.reportType = "6";
            activity.reason = activity.getString(R.string.Violationofmyintellectualpropertyrights);
        } else if (resId == R.id.radio_button_sends) {
            // For code 10, reason is left as it was; SubmitClickListener replaces it with the
            // typed text while the detail panel is visible.
            activity.reportType = "10";
            activity.findViewById(R.id.report_input_view).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.radio_group_view).setVisibility(View.GONE);
            ((TextView) activity.findViewById(R.id.portreasons)).setText(R.string.Pleasegivedetails);
            KeyboardUtil.showSoftInput(activity.inputEditText);
        }
    }
}
