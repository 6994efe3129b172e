package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

/**
 * Closes this screen and moves the main UI to tab 2 and the dynamic pager to page 3.
 */
final class QuestionContextActivity$14 implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final PopupWindow val$pop;

    QuestionContextActivity$14(QuestionContextActivity questionContextActivity, PopupWindow popupWindow) {
        this.this$0 = questionContextActivity;
        this.val$pop = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.this$0.finish();
        // Both are static views. They must already be set up, or this call throws.
        MainActivity.tabHost.setCurrentTab(2);
        DynamicMainActivity.viewPager.setCurrentItem(3);
        this.val$pop.dismiss();
    }
}
