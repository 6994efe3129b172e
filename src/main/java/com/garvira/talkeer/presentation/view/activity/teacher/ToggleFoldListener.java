/*
 * Click handler that switches the teacher home fragment between its short and full description and
 * changes the fold button's label to match.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.talkeer.R;

final class ToggleFoldListener implements View.OnClickListener {
    final TeacherHomeFragment fragment;

    ToggleFoldListener(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as showing; an INVISIBLE or GONE short text takes the else branch,
        // which shows the short text again.
        boolean descVisible = fragment.descText.getVisibility() == View.VISIBLE;
        if (descVisible) {
            fragment.unfoldButton.setText(R.string.sdsdsdspack);
            fragment.descText.setVisibility(View.GONE);
            fragment.moreDescText.setVisibility(View.VISIBLE);
        } else {
            fragment.unfoldButton.setText(R.string.unsdsdssdsdfold);
            fragment.descText.setVisibility(View.VISIBLE);
            fragment.moreDescText.setVisibility(View.GONE);
        }
    }
}
