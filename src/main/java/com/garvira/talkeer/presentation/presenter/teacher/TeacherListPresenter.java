package com.garvira.talkeer.presentation.presenter.teacher;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;

/**
 * Presenter for the teacher list. It keeps the activity and a selected position.
 */
public final class TeacherListPresenter extends ActivityPresenter
{
    public TeacherListActivity activity;
    public int selectedPosition;

    public TeacherListPresenter(TeacherListActivity activity)
    {
        super(activity);
        // Starts at -1, which is not a valid list index.
        selectedPosition = -1;
        this.activity = activity;
    }

    /**
     * Asks before closing the apply-to-tutor banner: cancel only closes the dialog, confirm turns
     * the teacher suggestions off.
     */
    public final void showMessageDialog(String message)
    {
        AlertDialog dialog = showDialog(message);
        Window window = dialog.getWindow();
        window.findViewById(R.id.quxiaos).setOnClickListener(new TeacherListCancelListener(this, dialog));
        window.findViewById(R.id.queren).setOnClickListener(new TeacherListConfirmListener(this, dialog));
    }

    /**
     * A notice with a single button that closes it.
     */
    public final void messageDialog(String message)
    {
        AlertDialog dialog = showDialog(message);
        Window window = dialog.getWindow();
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new TeacherListDismissListener(this, dialog));
    }

    private AlertDialog showDialog(String message)
    {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the content is replaced, since AlertDialog installs its own layout on show.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.alertdialog_activity);
        ((TextView) dialog.getWindow().findViewById(R.id.alerdialg_text)).setText(message);
        return dialog;
    }
}
