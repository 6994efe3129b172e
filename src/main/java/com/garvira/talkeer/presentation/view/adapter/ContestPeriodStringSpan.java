/*
 * Clickable span over the subject text that ends a show row's caption. It opens the same results
 * screen as the period span, with contest id, period, language id and language name read from the
 * row item, and it draws without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ContestPeriodStringSpan extends ClickableSpan {
final LanguageShowAdapter2 adapter;
final JSONObject item;

ContestPeriodStringSpan(LanguageShowAdapter2 adapter, JSONObject item)
{
  this.adapter = adapter;
  this.item = item;
}

public final void onClick(View view) {
  Intent intent = new Intent(adapter.context, LSResultsActivity.class);
  try {
    // toString() on the String returned by getString gives back the same text, so these extras
    // match the period span's.
    intent.putExtra("contestId", item.getString("id").toString());
    intent.putExtra("period", item.getString("period").toString());
    intent.putExtra("languageId", item.getString("langId").toString());
    intent.putExtra("languageName", item.getString("langName").toString());
  }
  catch (JSONException e) {
    e.printStackTrace();
  }
  adapter.context.startActivity(intent);
}

public final void updateDrawState(TextPaint paint) {
  super.updateDrawState(paint);
  paint.setUnderlineText(false);
  paint.clearShadowLayer();
}
}
