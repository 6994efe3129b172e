package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup menu action that only closes the popup.
 */
public final class MatchPresenter4 implements View.OnClickListener
  {
     final MatchPresenter presenter;
    final PopupWindow popup;

      public MatchPresenter4(MatchPresenter presenter, PopupWindow popup)
      {
          this.presenter=presenter;
          this.popup=popup;
      }

      @Override
      public final void onClick(View v){
          popup.dismiss();
      }
  }
