/*
 * Base fragment for picker screens. It routes activity results by request code and holds state
 * shared with subclasses and helper callbacks: a selections map and a one-shot pending callback. A
 * picker result is handed to onResult, while camera and file results run the pending callback's
 * reset. openCarousel launches a full-screen preview of a list of images.
 */
package com.garvira.framework.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.framework.ui.activity.HostActivity;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.ResponseCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPickerFragment extends Fragment implements ResponseCallback {
    /**
     * Shared with subclasses and helper callbacks; GalleryFragment keeps its ArrayList<String> of
     * chosen paths here under "select_paths".
     */
    protected final HashMap<String, Serializable> selections = new HashMap<>();
    /**
     * Callback waiting for a permission or activity result; each result branch below takes it and
     * clears it, so it runs at most once.
     */
    protected ParamMap pendingCallback;

    @Override
    public final void onResult(String name, Map result) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8192 carries a picker's "select" path list, which is wrapped under "files" and passed to
        // onResult as "picture".
        if (requestCode == 8192) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("select");
                HashMap map = new HashMap();
                map.put("files", paths);
                onResult("picture", map);
            }
        } else if (requestCode == 8193) {
            // Taken and cleared before the result code is checked, so a cancelled result also
            // drops the callback.
            ParamMap callback = pendingCallback;
            pendingCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.reset();
                }
            }
        } else if (requestCode == 8194) {
            ParamMap callback = pendingCallback;
            pendingCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    // The 8194 callback must hold a File under "file". Only a file that exists
                    // gets its entry replaced by its absolute path string before reset runs.
                    File file = (File) callback.get("file");
                    if (file.exists()) {
                        callback.put("file", file.getAbsolutePath());
                        callback.reset();
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns without launching for a null or empty list or an out-of-range position; for example,
     * three paths with position 3 do nothing. CarouselFragment reads back the "uri" and
     * "current_select_index" keys.
     */
    public final void openCarousel(ArrayList<String> paths, int position) {
        if (paths == null || paths.size() == 0)
            return;

        if (position < 0 || position >= paths.size())
            return;

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("uri", paths);
        bundle.putInt("current_select_index", position);
        HostActivity.start(getActivity(), CarouselFragment.class.getName(), bundle);
    }


}
