/*
 * Confirm handler for showHideDialog. It starts SwitchOffLoader to turn the teacher switch off,
 * then closes the dialog at once without waiting for the reply.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;

public final class ResetSwitchClickListener
  implements View.OnClickListener
{
	public ResetSwitchClickListener(NewHomePresenter2 presenter, AlertDialog dlg)
	{
    this.dialog = dlg;
    this.presenter = presenter;
	}
	
	final NewHomePresenter2 presenter;
    final AlertDialog dialog;

    @Override
    public final void onClick(View view)
    {

   	 (new SwitchOffLoader(this.presenter)).execute();
       this.dialog.dismiss();
    }
}
