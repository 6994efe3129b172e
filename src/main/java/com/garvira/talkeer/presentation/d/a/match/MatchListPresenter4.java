package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup menu action that only closes the popup.
 */
public final class MatchListPresenter4 implements View.OnClickListener
  {
     final MatchListPresenter presenter;
    final PopupWindow popup;

      public MatchListPresenter4(MatchListPresenter presenter, PopupWindow popup)
      {
          this.presenter=presenter;
          this.popup=popup;
      }

      @Override
      public final void onClick(View v){
          popup.dismiss();
      }
  }
