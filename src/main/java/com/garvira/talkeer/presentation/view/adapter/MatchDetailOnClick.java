/*
 * Opens the tourist match detail screen for the item captured at bind time, passing its "id" as
 * the "id" extra.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class MatchDetailOnClick implements View.OnClickListener {
   private final MatchListAdapter4 adapter;
   private final JSONObject object;

   MatchDetailOnClick(MatchListAdapter4 adapter, JSONObject object) {
      this.adapter = adapter;
      this.object = object;
   }

   @Override
   public final void onClick(View view) {
      try {
         Context context = this.adapter.context;
         // A missing "id" throws a JSONException, which is only logged, so the tap then opens
         // nothing.
         String id = this.object.getString("id");
         Intent intent = (new Intent(context, TouriMatchDetailActivity.class)).putExtra("id", id);
         this.adapter.context.startActivity(intent);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
