/*
 * Clickable text span that opens the contest results screen for one contest item and draws its
 * text without underline or shadow. onClick copies four item values into the intent, and
 * updateDrawState restyles the text on each draw.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import java.util.HashMap;

final class DynamicAdapterContestResultsSecondSpan extends ClickableSpan {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;

    DynamicAdapterContestResultsSecondSpan(final DynamicAdapter dynamicAdapter1, final HashMap item1) {
        dynamicAdapter = dynamicAdapter1;
        item = item1;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(dynamicAdapter.context, LSResultsActivity.class);
        // A missing key makes get return null and toString throw, so no screen opens.
        intent.putExtra("contestId", item.get("id").toString());
        intent.putExtra("period", item.get("period").toString());
        intent.putExtra("languageId", item.get("langId").toString());
        intent.putExtra("languageName", item.get("langName").toString());
        dynamicAdapter.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // Default link styling is applied first so the next two lines can remove its underline and
        // shadow.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.clearShadowLayer();
    }
}
