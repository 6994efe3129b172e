/*
 * Clickable text span that sets QuestionFragment's static lanId and lanName to empty strings,
 * clears its needsReload flag and brings MainActivity forward, drawn without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class QuestionContextActivityAllLanguagesSpan extends ClickableSpan
{

    /**
     * Detail task whose activity launches the intent.
     */
    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityAllLanguagesSpan(QuestionContextActivityDetailTask task)
    {
        super();
        parent = task;
    }

    @Override
    public final void onClick(View view)
    {
        // The statics are written before startActivity, so they already hold the new values when
        // MainActivity comes forward.
        QuestionFragment.lanId = "";
        QuestionFragment.lanName = "";
        QuestionFragment.needsReload = false;
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity instead
        // of stacking a new copy on top.
        parent.activity.startActivity(new Intent(parent.activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        // Must follow super, which turns the underline on.
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }
}
