/*
 * Clickable text span that opens the results screen for a language rather than one contest. It
 * fills only the language extras from the item and draws without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import java.util.HashMap;

final class DynamicAdapter3LanguageResultsSpan extends ClickableSpan {

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, LSResultsActivity.class);
        intent.putExtra("languageId", item.get("langId").toString());
        intent.putExtra("languageName", item.get("langName").toString());
        // contestId and period are sent empty here, while DynamicAdapter3ContestResultsSpan fills them from the
        // item; langId and langName must be present.
        intent.putExtra("contestId", "");
        intent.putExtra("period", "");
        adapter.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        // The parent call sets the link colour and turns the underline on, so the underline must
        // be switched off after it; reversing the order would bring the underline back.
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }

    final DynamicAdapter3 adapter;
    final HashMap item;

    DynamicAdapter3LanguageResultsSpan(DynamicAdapter3 outer, HashMap hashmap)
    {
        adapter = outer;
        item = hashmap;
    }
}
