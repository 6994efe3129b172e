/*
 * Clickable text span that opens the contest results screen for the item it was built with,
 * passing the contest id, period, language id and language name taken from the item's map.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import java.util.HashMap;

final class ContestClickableSpan extends ClickableSpan {
    final  HashMap item;
    final  DynamicAdapter3 adapter;

    ContestClickableSpan(DynamicAdapter3 adapter, HashMap item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity,LSResultsActivity.class);
        // The keys id, period, langId and langName must all be present; toString on a missing one
        // throws.
        intent.putExtra("contestId",item.get("id").toString());
        intent.putExtra("period",item.get("period").toString());
        intent.putExtra("languageId",item.get("langId").toString());
        intent.putExtra("languageName",item.get("langName").toString());
        adapter.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the link colour first; the two calls after it then drop the underline and
        // shadow.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.clearShadowLayer();
    }
}
