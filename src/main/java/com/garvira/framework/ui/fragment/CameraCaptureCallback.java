/*
 * Carries out a camera capture once permission is settled. Its reset passes the destination File
 * on to the wrapped callback under "file", then starts the system camera, which writes straight to
 * that file.
 */
package com.garvira.framework.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvira.framework.util.ParamMap;

import java.io.File;

final class CameraCaptureCallback extends ParamMap {
    final GalleryFragment owner;
    final ParamMap callback;

    CameraCaptureCallback(GalleryFragment owner, ParamMap callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void reset() {
        // Proceeds only when no "permissions" entry has been stored in this map. The "dest" File
        // is put here by GalleryFragment's camera click.
        if (this.get("permissions") == null) {
            callback.put("file", this.get("dest"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(owner.getActivity(), "com.garvira.talkeer.fileProvider", (File) this.get("dest")));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((File) this.get("dest")));
            }
            // The result comes back to AbstractPickerFragment.onActivityResult as request code
            // 8193.
            owner.startActivityForResult(intent, 8193);
        }

    }
}
