/*
 * Deletes a photo from the album after confirmation. removeAction stores the position and opens a
 * two-button dialog. Confirming starts DeletePhotoTask, which asks MemberInteractor to delete the
 * photo, then removes the entry from PhotoAlbumFragment's static photoList, refreshes the pager
 * and closes the screen. Cancelling only closes the dialog.
 */
package com.garvira.talkeer.presentation.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;

import rx.Subscriber;

public final class PhotoPresenter extends ActivityPresenter {
    public PhotoActivity activity;
    /**
     * Shared by the dialog listeners and DeletePhotoTask: set when the dialog opens, read on
     * confirm and again when the delete completes. Calling removeAction again before completion
     * changes which entry is removed.
     */
    public int position;

    public PhotoPresenter(PhotoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Asks before deleting the photo at position: DeleteConfirmListener deletes it, DeleteCancelListener
     * keeps it.
     */
    public final void removeAction(int position) {
        this.position = position;
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(R.string.Suretodelete);
        window.findViewById(R.id.queren).setOnClickListener(new DeleteConfirmListener(this, dialog));
        window.findViewById(R.id.quxiaos).setOnClickListener(new DeleteCancelListener(this, dialog));
    }


    public static final class DeleteConfirmListener implements View.OnClickListener {
        final PhotoPresenter presenter;

        final AlertDialog dialog;

        public DeleteConfirmListener(PhotoPresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // The photo id is read from the shared static photoList at the stored position, so the
            // list must still hold that index.
            String photoId = PhotoAlbumFragment.photoList.get(presenter.position).get("id").toString();
            new DeletePhotoTask(this.presenter, photoId).execute();
            dialog.dismiss();
        }
    }

    public static final class DeleteCancelListener implements View.OnClickListener {
        final PhotoPresenter presenter;

        final AlertDialog dialog;

        public DeleteCancelListener(PhotoPresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            dialog.dismiss();
        }
    }

    static final class DeletePhotoTask extends RxTask {
        final PhotoPresenter presenter;

        final String photoId;

        DeletePhotoTask(PhotoPresenter presenter, String photoId) {
            this.presenter = presenter;
            this.photoId = photoId;
        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            SingletonCache.getInstance(MemberInteractor.class).deletePhoto(this.photoId);
            // Emits an empty string whatever deletePhoto returned, and onResult does not look at
            // the value.
            subscriber.onNext("");
        }

        @Override
        public final void onResult(Object result) {
            // The removal comes before notifyDataSetChanged so the pager redraws without the
            // deleted photo; then the screen finishes.
            PhotoAlbumFragment.photoList.remove(this.presenter.position);
            this.presenter.activity.getBinding().pager.getAdapter().notifyDataSetChanged();
            this.presenter.activity.finish();
        }
    }
}
