package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.match.AloudContestActivity;

/**
 * Popup menu action that opens the aloud contest screen and then closes the popup.
 */
public final class MatchPresenter3 implements View.OnClickListener
  {
     final MatchPresenter presenter;
    final PopupWindow popup;

      public MatchPresenter3(MatchPresenter presenter, PopupWindow popup)
      {
          this.presenter=presenter;
          this.popup=popup;
      }

      @Override
      public final void onClick(View v){
          Intent intent = new Intent(presenter.activity, AloudContestActivity.class);
          presenter.activity.startActivity(intent);
          popup.dismiss();
      }
  }
