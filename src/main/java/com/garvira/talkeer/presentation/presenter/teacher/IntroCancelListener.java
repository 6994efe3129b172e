/*
 * Click handler for a dialog's cancel button; it only closes the dialog and changes no
 * relationship state.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;

public final class IntroCancelListener
    implements View.OnClickListener
{

    final IntroductionPresenter presenter;
    final AlertDialog dialog;

    public IntroCancelListener(IntroductionPresenter presenter, AlertDialog dialog)
    {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
