/*
 * Clickable span that copies the first entries of the detail JSON's langIds and langNames arrays
 * into QuestionFragment's static lanId and lanName. It then clears needsReload and brings
 * MainActivity forward with CLEAR_TOP, and it draws without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

import org.json.JSONException;

final class QuestionContextActivityLanguageSpan extends ClickableSpan
{

    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityLanguageSpan(QuestionContextActivityDetailTask task)
    {
        super();
        parent = task;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Only index 0 is read; e.g. langIds ["5","9"] gives lanId "5". If an array is missing
            // or empty, the exception is printed and the fields keep their old values, except that
            // lanId is already updated when only langNames fails.
            QuestionFragment.lanId = parent.activity.detailJson.getJSONArray("langIds").getString(0);
            QuestionFragment.lanName = parent.activity.detailJson.getJSONArray("langNames").getString(0);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        QuestionFragment.needsReload = false;
        parent.activity.startActivity(new Intent(parent.activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        // Must come after super, which sets the underline.
        textpaint.clearShadowLayer();
    }
}
