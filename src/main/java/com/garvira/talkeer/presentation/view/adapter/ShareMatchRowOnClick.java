/*
 * Tap handler for a match row's share button. It opens the share screen with the same data the
 * dynamic layout's handler sends. The title is the read-aloud contest label with langName appended
 * in parentheses. The content, the readAloud feed type name and the avatar URL from
 * resolveImageUrl go with the row's id to startShareActivity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareMatchRowOnClick implements View.OnClickListener {
   private final MatchListAdapter4 adapter;
   private final JSONObject object;

   ShareMatchRowOnClick(MatchListAdapter4 adapter, JSONObject object) {
      this.adapter = adapter;
      this.object = object;
   }

   @Override
   public final void onClick(View view) {
      try {
         MatchListAdapter4 owner = this.adapter;
         // All five values are gathered before startShareActivity runs, so a single missing key in
         // the item means no share screen opens at all.
         String id = this.object.getString("id").toString();
         Context context = this.adapter.context;
         String contestLabel = context.getString(R.string.AReadAloudContest);
         StringBuilder builder = (new StringBuilder()).append(contestLabel).append("(");
         String part = this.object.getString("langName");
         StringBuilder titleBuilder = builder.append(part).append(")");
         String title = titleBuilder.toString();
         String content = this.object.getString("content").toString();
         String type = Constants.FeedType.readAloud.name();
         String avatar = this.object.getString("avatar");
         part = MediaFiles.resolveImageUrl(avatar);
         owner.startShareActivity(id, title, content, type, part);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
