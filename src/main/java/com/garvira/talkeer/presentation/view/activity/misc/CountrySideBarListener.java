/*
 * Connects the side bar's letter index to the country list. When the touched letter changes, it
 * asks the activity's adapter for the first position of that letter's section and scrolls the
 * inner recycler view there.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import com.garvira.talkeer.presentation.view.widget.SideBar;
import com.garvira.talkeer.util.LogUtil;

final class CountrySideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final AreacodeActivity activity;

    CountrySideBarListener(AreacodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchingLetterChanged(String letter) {
        // The adapter stays null until the list is first built, so touches before then are
        // ignored.
        if (activity.adapter == null) {
            return;
        }
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        // A result of -1 means no country falls under that letter, so the list is left where it
        // is.
        if (position != -1) {
            LogUtil.logError("____position___position____", "____position___________" + position);
            // Move the list to the first entry of the touched letter
            activity.recyclerView.recyclerView.scrollToPosition(position);
        }

    }
}
