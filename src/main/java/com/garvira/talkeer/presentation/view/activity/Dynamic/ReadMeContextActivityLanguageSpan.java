/*
 * A clickable text span that filters the dynamic list by the post's language. It copies langId and
 * langName from post into DynamicFragment.selectedIds and selectedNames, clears needsReload, and
 * brings back MainActivity with FLAG_ACTIVITY_CLEAR_TOP and a starttype extra. The drawn span
 * keeps the link colour but has no underline and no shadow.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class ReadMeContextActivityLanguageSpan extends ClickableSpan
{

    ReadMeContextActivityLanguageSpan(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Both post values pass through toString, so a missing langId or langName throws
        // NullPointerException before the filter changes.
        DynamicFragment.selectedIds = activity.post.get("langId").toString();
        DynamicFragment.selectedNames = activity.post.get("langName").toString();
        DynamicFragment.needsReload = false;
        activity.startActivity((new Intent(activity, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }

    final ReadMeContextActivity activity;
}
