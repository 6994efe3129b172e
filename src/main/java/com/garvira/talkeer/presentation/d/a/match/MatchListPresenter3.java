package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.match.SendMatchActivity;

/**
 * Popup menu action that opens the send-match screen, the same target as MatchListPresenter2, and
 * then closes the popup.
 */
public final class MatchListPresenter3 implements View.OnClickListener
  {
     final MatchListPresenter presenter;
    final PopupWindow popup;

      public MatchListPresenter3(MatchListPresenter presenter, PopupWindow popup)
      {
          this.presenter=presenter;
          this.popup=popup;
      }

      @Override
      public final void onClick(View v){
          presenter.activity.startActivity(new Intent(presenter.activity, SendMatchActivity.class));
          popup.dismiss();
      }
  }
