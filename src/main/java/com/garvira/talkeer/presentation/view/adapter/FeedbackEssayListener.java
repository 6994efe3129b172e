/*
 * Feedback item of the essay popup menu. It starts Send_Essay_Activity with no extras, so nothing
 * about the selected essay is passed on, and then dismisses the popup.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;

final class FeedbackEssayListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final PopupWindow popup;

    FeedbackEssayListener(EssayListAdapter adapter, PopupWindow popup) {
        this.adapter = adapter;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, Send_Essay_Activity.class));
        popup.dismiss();
    }
}
