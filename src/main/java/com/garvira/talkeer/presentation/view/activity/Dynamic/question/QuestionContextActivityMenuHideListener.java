/*
 * Popup menu entry that hides or unhides the activity's question, choosing by activity.hidden. A
 * hidden question is unhidden at once through QuestionContextActivityUnhideTask. Otherwise the
 * entry builds a custom confirmation dialog whose Hide button sends the hide request. The popup is
 * dismissed on both paths.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.R;

final class QuestionContextActivityMenuHideListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final PopupWindow pop;

    QuestionContextActivityMenuHideListener(QuestionContextActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Unhiding needs no confirmation, and the early return skips building the dialog.
        if (this.activity.hidden) {
            new QuestionContextActivityUnhideTask(this.activity, this.activity.questionId).execute();
            this.pop.dismiss();
            return;
        }
        QuestionContextActivity context = this.activity;
        // The message is the two string resources joined by a blank line.
        String abc = this.activity.getString(R.string.Suretohidethispost) + "\n\n" + this.activity.getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when it is first shown and would replace a layout set earlier.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView timInfoText = (TextView) window.findViewById(R.id.alerdialg_text);
        timInfoText.setText(abc);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
        // Cancel only closes the dialog. Hide sends the request through
        // QuestionContextActivityHideConfirmListener.
        window.findViewById(R.id.quxiaos).setOnClickListener(new QuestionContextActivityHideCancelListener(context, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new QuestionContextActivityHideConfirmListener(context, dialog));
        this.pop.dismiss();
    }
}
