/*
 * Clickable text span that opens the results screen for one contest, passing four values from the
 * feed item as string extras. Its drawing drops the underline and shadow so the link looks like
 * plain text.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import java.util.HashMap;

final class DynamicAdapter3ContestResultsSpan extends ClickableSpan {

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, LSResultsActivity.class);
        // Each of the four keys must be present in the item; a missing key makes get return null
        // and toString throw.
        intent.putExtra("contestId", item.get("id").toString());
        intent.putExtra("period", item.get("period").toString());
        intent.putExtra("languageId", item.get("langId").toString());
        intent.putExtra("languageName", item.get("langName").toString());
        adapter.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }

    final DynamicAdapter3 adapter;
    final HashMap item;

    DynamicAdapter3ContestResultsSpan(DynamicAdapter3 outer, HashMap hashmap)
    {
        adapter = outer;
        item = hashmap;
    }
}
