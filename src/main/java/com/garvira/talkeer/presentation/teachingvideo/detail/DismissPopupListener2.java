package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup without any other action.
 */
public final class DismissPopupListener2
  implements View.OnClickListener
{
	public DismissPopupListener2(NewHomePresenter2 presenter, PopupWindow popupWindow)
	{
    this.presenter = presenter;
    this.window = popupWindow;
	}
	
	final NewHomePresenter2 presenter;
    final PopupWindow window;

    @Override
    public final void onClick(View view)
    {
       this.window.dismiss();
    }
}
