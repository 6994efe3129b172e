/*
 * Clickable span over the contest period in a show row's caption. Tapping it opens
 * LSResultsActivity with the row's contest id, period, language id and language name. When drawn,
 * it keeps the default link styling but drops the underline and shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ContestPeriodSpan extends ClickableSpan {
final LanguageShowAdapter2 adapter;
final JSONObject item;

ContestPeriodSpan(LanguageShowAdapter2 adapter, JSONObject item)
{
  this.adapter = adapter;
  this.item = item;
}

public final void onClick(View view) {
  Intent intent = new Intent(adapter.context, LSResultsActivity.class);
  try {
    intent.putExtra("contestId", item.getString("id"));
    intent.putExtra("period", item.getString("period"));
    intent.putExtra("languageId", item.getString("langId"));
    intent.putExtra("languageName", item.getString("langName"));
  }
  catch (JSONException e) {
    e.printStackTrace();
  }
  // If a key is missing, the JSONException is only logged and the activity still starts with the
  // extras that were put before it.
  adapter.context.startActivity(intent);
}

public final void updateDrawState(TextPaint paint) {
  super.updateDrawState(paint);
  paint.setUnderlineText(false);
  paint.clearShadowLayer();
}
}
