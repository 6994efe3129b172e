package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;

public final class PhotoPresenter$1 implements View.OnClickListener {
    final PhotoPresenter presenter;

    final AlertDialog dialog;

    public PhotoPresenter$1(PhotoPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    /**
     * Starts deleting the photo at presenter.position. The index must lie within photoList, and
     * that entry must have an "id", or get throws before the dialog closes.
     */
    @Override
    public final void onClick(View view) {
        String pic = PhotoAlbumFragment.photoList.get(presenter.position).get("id").toString();
        new PhotoPresenter$3(this.presenter, pic).execute();
        // The dialog closes right after the delete task is started. It does not wait for the
        // task's result.
        dialog.dismiss();
    }
}
