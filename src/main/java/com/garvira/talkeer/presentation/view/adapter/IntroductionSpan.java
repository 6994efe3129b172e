/*
 * Clickable span over the author's nickname in a show row's caption. Tapping it opens
 * IntroductionActivity with the item's memberId as the id extra, and the span draws without
 * underline or shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class IntroductionSpan extends ClickableSpan {
   final LanguageShowAdapter2 adapter;
   final JSONObject item;

   IntroductionSpan(LanguageShowAdapter2 adapter, JSONObject item)
   {
     this.adapter = adapter;
     this.item = item;
   }

   public final void onClick(View view) {
     Intent intent = new Intent(adapter.context, IntroductionActivity.class);
     try {
       // If memberId is missing, the error is logged and the activity still opens, with no id
       // extra.
       intent.putExtra("id", item.getString("memberId"));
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
