package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Menu entry that opens SendQuestionActivity.
 */
final class QuestionContextActivity$13 implements View.OnClickListener {
    final QuestionContextActivity this$0;
    final PopupWindow val$pop;

    QuestionContextActivity$13(QuestionContextActivity questionContextActivity, PopupWindow popupWindow) {
        this.this$0 = questionContextActivity;
        this.val$pop = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.this$0.startActivity(new Intent(this.this$0, SendQuestionActivity.class));
        // This screen finishes right after the launch, so back does not return here. The popup is
        // dismissed last.
        this.this$0.finish();
        this.val$pop.dismiss();
    }
}
