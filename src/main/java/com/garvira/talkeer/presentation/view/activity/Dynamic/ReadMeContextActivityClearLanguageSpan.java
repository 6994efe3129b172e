/*
 * A clickable text span that empties the DynamicFragment language filter, which means setting
 * selectedIds and selectedNames to "", and clears needsReload before returning to MainActivity. It
 * is the counterpart of ReadMeContextActivityLanguageSpan, which fills those two fields from the
 * post instead. updateDrawState keeps the span's default link styling from super but removes the
 * underline and the shadow.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class ReadMeContextActivityClearLanguageSpan extends ClickableSpan
{

    ReadMeContextActivityClearLanguageSpan(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The static fields are written before startActivity, so MainActivity can read the cleared
        // filter as soon as it is brought back.
        DynamicFragment.selectedIds = "";
        DynamicFragment.selectedNames = "";
        DynamicFragment.needsReload = false;
        // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity is reused and the screens
        // above it close; starttype names where the request came from.
        activity.startActivity((new Intent(activity, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        // super is called first to apply the link colour; the two calls after it then remove only
        // the underline and the shadow.
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }

    final ReadMeContextActivity activity;
}
