/*
 * Click handler for the confirm button of a delete dialog: starts DeleteFriendTask for the
 * activity's targetMemberId and closes the dialog right away, before the task finishes.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class IntroDeleteFriendListener
    implements View.OnClickListener
{

    final IntroductionPresenter presenter;
    final AlertDialog dialog;

  
    public IntroDeleteFriendListener(IntroductionPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
        
    }

    @Override
    public final void onClick(View view)
    {
        (new DeleteFriendTask(presenter, presenter.activity.targetMemberId)).execute();
        dialog.dismiss();
    }
}
