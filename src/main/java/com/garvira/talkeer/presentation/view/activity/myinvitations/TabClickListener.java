/*
 * Handles a tap on one day tab. It resets every tab label's colour, highlights the tab it was
 * built for, loads that day's rows from the activity's ranges, refreshes the counts without a
 * second row load, and records the index as selectedIndex.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;

import org.json.JSONException;

final class TabClickListener implements View.OnClickListener {
    final PrivateinvitatActivity activity;
    final TextView view;
    final int index;
    TabClickListener(final PrivateinvitatActivity activity, final TextView view, final int index)
    {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        // All labels are reset first, so exactly one tab is highlighted after the next line.
        for (int i = 0; i < activity.tabTexts.length; i++) {
            activity.tabTexts[i].setTextColor(activity.getResources().getColor(R.color.text_color));
        }
        // The view given to the constructor is highlighted, not the onClick parameter.
        this.view.setTextColor(activity.getResources().getColor(R.color.startblue_bg));
        try {
            // If ranges lacks this index, the exception skips all three calls. The highlight has
            // already moved, but selectedIndex keeps its old value.
            activity.loadItems(activity.ranges.getJSONObject(index).getString("begin"), activity.ranges.getJSONObject(index).getString("end"));
            activity.loadInvitations(activity.dayStarts.get(0), activity.dayStarts.get(5), false);
            // This is set after the loads, and the loadInvitations call above passes false, so its
            // response does not reload rows using selectedIndex.
            activity.selectedIndex = index;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
