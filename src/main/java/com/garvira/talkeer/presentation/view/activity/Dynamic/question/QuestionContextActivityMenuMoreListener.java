/*
 * Popup entry that closes this screen and switches the main screens instead. It finishes the
 * activity, moves the static MainActivity.tabHost to tab 2 and the static
 * DynamicMainActivity.viewPager to item 3, then dismisses the popup.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class QuestionContextActivityMenuMoreListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final PopupWindow pop;

    QuestionContextActivityMenuMoreListener(QuestionContextActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
        // Both static fields must already be set when this runs, or these calls throw
        // NullPointerException.
        MainActivity.tabHost.setCurrentTab(2);
        DynamicMainActivity.viewPager.setCurrentItem(3);
        this.pop.dismiss();
    }
}
