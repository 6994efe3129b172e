/*
 * Click listener that sends any tap on a match row's like button to the login screen, started from
 * the adapter's context.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

final class LoginOnClick implements View.OnClickListener {
   private final MatchListAdapter4 adapter;

   LoginOnClick(MatchListAdapter4 adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.adapter.context, LoginActivity.class);
      this.adapter.context.startActivity(intent);
   }
}
