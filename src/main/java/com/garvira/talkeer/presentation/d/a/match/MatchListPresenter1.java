package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.match.AloudContestActivity;

/**
 * Popup menu action that opens the aloud contest screen and then closes the popup.
 */
public final class MatchListPresenter1 implements View.OnClickListener
  {
     final MatchListPresenter presenter;
    final PopupWindow popup;

      public MatchListPresenter1(MatchListPresenter presenter, PopupWindow popup)
      {
          this.presenter=presenter;
          this.popup=popup;
      }

      @Override
      public final void onClick(View v)
      {
          presenter.activity.startActivity(new Intent(presenter.activity, AloudContestActivity.class));
          popup.dismiss();
      }
  }
