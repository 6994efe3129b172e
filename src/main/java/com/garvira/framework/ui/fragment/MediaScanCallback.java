/*
 * Runs after a camera capture has written its file. It asks the media scanner to index the file
 * and, in single-select mode, returns it as the picked image at once.
 */
package com.garvira.framework.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.garvira.framework.util.ParamMap;

import java.io.File;
import java.util.ArrayList;

final class MediaScanCallback extends ParamMap {
    final GalleryFragment owner;

    MediaScanCallback(GalleryFragment owner) {
        this.owner = owner;
    }

    public void reset() {
        File file = (File) this.get("file");
        // The scan broadcast lets the media store index the new photo.
        owner.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        // In multi-select mode the photo is only scanned; the user still confirms the selection.
        if (owner.getMaxCount() == 1) {
            ((ArrayList) owner.selections.get("select_paths")).add(file.getAbsolutePath());
            owner.finishWithSelection();
        }

    }
}
