/*
 * Posts the item's "content" text to the adapter's handler when the row's translation label is
 * tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class SendContentOnClick implements View.OnClickListener {
   private final MatchListAdapter4 adapter;
   private final JSONObject object;

   SendContentOnClick(MatchListAdapter4 adapter, JSONObject object) {
      this.adapter = adapter;
      this.object = object;
   }

   @Override
   public final void onClick(View view) {
      Message message = this.adapter.handler.obtainMessage();
      message.what = 324324;

      // If "content" is missing the exception is only logged, and the message still goes out with
      // a null obj.
      try {
         String content = this.object.getString("content").toString();
         message.obj = content;
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.adapter.handler.sendMessage(message);
   }
}
