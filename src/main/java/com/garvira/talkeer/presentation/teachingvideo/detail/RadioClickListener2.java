package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.radio.RadioTabActivity;

/**
 * Opens RadioTabActivity and closes the popup. It does not consult NewHomePresenter2.radioOn.
 */
public final class RadioClickListener2
  implements View.OnClickListener
{
	public RadioClickListener2(NewHomePresenter2 presenter, PopupWindow popupWindow)
	{
    this.presenter = presenter;
    this.window = popupWindow;
	}
	
	final NewHomePresenter2 presenter;
    final PopupWindow window;

    @Override
    public final void onClick(View view)
    {
        presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, RadioTabActivity.class));
       
          this.window.dismiss();
    }
}
