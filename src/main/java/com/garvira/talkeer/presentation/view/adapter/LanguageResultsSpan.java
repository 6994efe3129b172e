/*
 * Clickable span over the language label in a show row's caption. It opens LSResultsActivity with
 * the item's language id and name, and it draws without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LanguageResultsSpan extends ClickableSpan {
final LanguageShowAdapter2 adapter;
final JSONObject item;

LanguageResultsSpan(LanguageShowAdapter2 adapter, JSONObject item)
{
  this.adapter = adapter;
  this.item = item;
}

public final void onClick(View view) {
  Intent intent = new Intent(adapter.context, LSResultsActivity.class);
  try {
    intent.putExtra("languageId", item.getString("langId"));
    intent.putExtra("languageName", item.getString("langName"));
    // Both contest extras are set as empty strings here, whereas the period and subject spans fill
    // them from the item.
    intent.putExtra("contestId", "");
    intent.putExtra("period", "");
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
