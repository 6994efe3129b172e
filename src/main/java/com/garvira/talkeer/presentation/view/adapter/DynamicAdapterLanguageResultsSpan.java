/*
 * A clickable text span that opens LSResultsActivity for the language stored in the row's map, and
 * draws without underline or shadow. onClick reads langId and langName, and both must be present,
 * because toString is called on each directly and a missing entry throws.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import java.util.HashMap;

final class DynamicAdapterLanguageResultsSpan extends ClickableSpan {
    final DynamicAdapter adapter;
    final HashMap map;

    DynamicAdapterLanguageResultsSpan(DynamicAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(this.adapter.context, LSResultsActivity.class);
        intent.putExtra("languageId", this.map.get("langId").toString());
        intent.putExtra("languageName", this.map.get("langName").toString());
        // Contest id and period are sent as empty strings rather than left out.
        intent.putExtra("contestId", "");
        intent.putExtra("period", "");
        this.adapter.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }
}
