/*
 * Image picker that works in single- or multi-select mode. After storage permission is settled it
 * queries MediaStore for JPEG and PNG images. It groups them into an "All" folder plus one folder
 * per directory and shows them in a three-column grid with a folder popup. The chosen paths live
 * in the inherited selections map under "select_paths", seeded from the "defaults" argument; the
 * gallery adapter's callbacks add, remove, number and preview them. The "max" argument decides the
 * mode: above 1 a confirm button returns the list, at 1 a single tap returns at once. Camera
 * capture goes through CameraCaptureCallback and MediaScanCallback.
 */
package com.garvira.framework.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.garvira.framework.R;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.ui.adapter.FolderAdapter;
import com.garvira.framework.ui.adapter.GalleryAdapter;
import com.garvira.framework.ui.model.CacheEntry;
import com.garvira.framework.ui.model.CacheSnapshot;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.UniqueIds;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryFragment extends AbstractPickerFragment implements View.OnClickListener, GalleryAdapter.OnItemActionListener {
    /**
     * These four fields are package-private so CategoryItemClickListener can reach them.
     */
    Button categoryButton;
    ListPopupWindow categoryPopup;
    FolderAdapter categoryAdapter;
    LinearLayout toolbar;
    private GalleryAdapter photoAdapter;
    /**
     * Static and rewritten by every getMaxCount call, so it holds the "max" value of the most
     * recent read.
     */
    public static int maxCount;
    private View rootView;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private Button cameraButton;

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        // Columns are looked up by position below (0 path, 1 name, 2 date added, 3 MIME type, 4
        // size), so reordering this array changes the query.
        private final String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };


        @Override
        public void onLoadFinished(Loader loader, Object data) {
            Cursor cursor = (Cursor) data;
            // A null or empty cursor leaves the grid as it was, since showImages is not called.
            if (cursor != null && cursor.getCount() > 0) {
                List<CacheEntry> entries = new ArrayList<CacheEntry>();
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[4]));
                    // Rows whose file is gone from disk or whose display name is empty are
                    // skipped.
                    boolean isExist = !TextUtils.isEmpty(path) && new File(path).exists();
                    if (isExist && !TextUtils.isEmpty(name)) {
                        entries.add(new CacheEntry(name, path, size, dateTime));
                    }
                } while (cursor.moveToNext());
                showImages(entries);
            }
        }

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Keeps non-empty JPEG and PNG images, newest first, so each folder's first entry is
            // its most recent image.
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"}, projection[2] + " DESC");
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_multi_select_gallery, container, false);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        toolbar = (LinearLayout) rootView.findViewById(R.id.toolbar);
        categoryButton = (Button) rootView.findViewById(R.id.category);
        cameraButton = (Button) rootView.findViewById(R.id.camera);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> list;
        // Selection is seeded from the "defaults" argument only on first creation.
        if (savedInstanceState == null) {
            HashMap<String, Serializable> selection = selections;
            list = new ArrayList();
            String[] arrays = getArguments().getStringArray("defaults");
            if (arrays != null) {
                int length = arrays.length;

                for (int i = 0; i < length; ++i) {
                    String item = arrays[i];
                    list.add(item);
                }
            }

            selection.put("select_paths", list);
        }

        // The action bar view is optional in the layout; when present it becomes the support
        // action bar with an up button, which requires the host to be a BaseActivity.
        View actionBarView = this.getView().findViewById(R.id.actionBar);
        if (actionBarView != null) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            if (activity != null) {
                activity.setSupportActionBar((Toolbar) actionBarView);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        confirmButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        // "camera" defaults to true; turning it off hides the button but keeps its space, since it
        // uses INVISIBLE.
        if (!getArguments().getBoolean("camera", true)) {
            cameraButton.setVisibility(View.INVISIBLE);
        }

        categoryAdapter = new FolderAdapter(getActivity());
        int width = ScreenUtils.getScreenWidth();
        // The popup takes 60% of the screen height, e.g. 1920 px gives 1152 px, and the full
        // screen width.
        int height = (int) ((float) ScreenUtils.getScreenHeight() * 0.6F);
        categoryPopup = new ListPopupWindow(getActivity());
        categoryPopup.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.white)));
        categoryPopup.setAdapter(categoryAdapter);
        categoryPopup.setContentWidth(width);
        categoryPopup.setWidth(width);
        categoryPopup.setHeight(height);
        categoryPopup.setAnchorView(toolbar);
        categoryPopup.setModal(true);
        categoryPopup.setOnItemClickListener(new CategoryItemClickListener(this));

        photoAdapter = new GalleryAdapter(getActivity());
        photoAdapter.listener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(photoAdapter);

        // The image loader starts only from this callback, once storage permission is granted or
        // already held.
        requestStoragePermission(new ParamMap() {
            @Override
            public void reset() {
                getLoaderManager().initLoader(0, null, loaderCallbacks);
            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Before Android M permissions are granted at install, so the callback runs at once. Otherwise
     * it runs at once if nothing is missing; if something is, it is parked in pendingCallback and
     * a request with code 4098 is made.
     */
    private void requestStoragePermission(ParamMap callback, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.reset();
        } else {
            List<String> permissionList = new ArrayList();
            String[] arrays = permissions;

            // Only the first entry of permissions is checked.
            for (int i = 0; i <= 0; ++i) {
                String item = arrays[i];
                if (ActivityCompat.checkSelfPermission(getActivity(), item) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(item);
                }
            }

            if (permissionList.size() == 0) {
                callback.reset();
            } else {
                pendingCallback = callback;
                ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), 4098);
            }
        }
    }

    /**
     * Builds the folder list and reconciles the selection with the loaded images. "All" comes
     * first and holds every entry; then there is one snapshot per parent directory, keyed by
     * absolute path, whose cover is its first (newest) entry. Previously chosen paths that are
     * found are marked pinned and kept in load order. For example, defaults [a.jpg, gone.jpg] with
     * only a.jpg loaded become [a.jpg].
     */
    public final void showImages(List<CacheEntry> entries) {
        // An empty result clears both the folder popup and the grid.
        if (entries.size() == 0) {
            categoryAdapter.setFolders(null);
            photoAdapter.setItems((List) null);
        } else {
            List<CacheSnapshot> folders = new ArrayList();
            CacheSnapshot all = new CacheSnapshot();
            all.title = this.getString(R.string.all);
            all.entry = entries.get(0);
            all.entries = new ArrayList();
            folders.add(all);
            HashMap<String, CacheSnapshot> map = new HashMap();
            ArrayList<String> pathList = new ArrayList();
            int size = entries.size();

            for (int i = 0; i < size; ++i) {
                CacheEntry entry = entries.get(i);
                File parent = (new File(entry.key)).getParentFile();
                CacheSnapshot cacheSnapshot = map.get(parent.getAbsolutePath());
                if (cacheSnapshot == null) {
                    cacheSnapshot = new CacheSnapshot();
                    cacheSnapshot.label = parent.getAbsolutePath();
                    cacheSnapshot.title = parent.getName();
                    cacheSnapshot.entries = new ArrayList();
                    cacheSnapshot.entry = entry;
                    map.put(cacheSnapshot.label, cacheSnapshot);
                }

                map.get(parent.getAbsolutePath()).entries.add(entry);
                all.entries.add(entry);

                ArrayList<String> list = (ArrayList<String>) selections.get("select_paths");
                int count = list.size();

                for (int i1 = 0; i1 < count; ++i1) {
                    String path = list.get(i1);
                    if (entry.key.equals(path)) {
                        entry.pinned = true;
                        pathList.add(entry.key);
                        break;
                    }
                }
            }

            selections.put("select_paths", pathList);
            // Folders after "All" follow HashMap iteration order, which is not sorted.
            folders.addAll(map.values());
            categoryAdapter.setFolders(folders);
            // The grid starts on "All".
            categoryAdapter.setSelectedPosition(0);
            updatePhotos(folders.get(0).entries);
            // In multi-select mode the confirm button shows the count against the maximum, e.g. 2
            // of 9, and hides when nothing is chosen.
            if (getMaxCount() > 1) {
                if (((ArrayList) selections.get("select_paths")).size() > 0) {
                    confirmButton.setText(getString(R.string.confirm, ((ArrayList) selections.get("select_paths")).size(), getMaxCount()));
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
            } else {
                // In single-select mode there is no confirm step, so any carried-over selection is
                // cleared.
                confirmButton.setVisibility(View.GONE);
                ((ArrayList) selections.get("select_paths")).clear();
            }

        }
    }

    /**
     * Returns the chosen paths in the "select" extra, or RESULT_CANCELED when none are chosen, and
     * closes the activity. Each existing file is checked by its header: one not starting with the
     * JPEG (FFD8FF) or PNG (89504E) signature is compressed to a .jpg beside it, and that new path
     * is returned.
     */
    public final void finishWithSelection() {
        ArrayList<String> pathList = (ArrayList<String>) selections.get("select_paths");
        if (pathList != null && pathList.size() != 0) {
            final ArrayList<String> paths = new ArrayList();
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                if (new File(path).exists()) {
                    String str_64_header = MediaFiles.readFileHeader(path);
                    Log.e("_______1232321321_______", str_64_header + "___" + path);
                    if (!str_64_header.equals("FFD8FF") && !str_64_header.equals("89504E")) {

                        //非JPG/PNG，转为JPG
                        String finalPath = path.substring(0, path.lastIndexOf('.') + 1) + "jpg";
                        Log.e("_______1232321321_______", finalPath + "___" + path);
                        MediaFiles.compressToJpeg(path, finalPath);
                        paths.add(finalPath);
                    } else {
                        paths.add(path);
                    }
                    // The result is set only once every chosen path has produced an output. If any
                    // file is missing from disk the counts never match, and the activity finishes
                    // without setting a result.
                    if (paths.size() == pathList.size()) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("select", paths);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                }
            }
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    /**
     * Works like requestStoragePermission but checks every permission given and requests with code
     * 4100.
     */
    private void requestCameraPermission(ParamMap callback, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.reset();
        } else {
            List<String> permissionList = new ArrayList();
            String[] arrays = permissions;
            int length = permissions.length;

            for (int i = 0; i < length; ++i) {
                String item = arrays[i];
                if (ActivityCompat.checkSelfPermission(getActivity(), item) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(item);
                }
            }

            if (permissionList.size() == 0) {
                callback.reset();
            } else {
                pendingCallback = callback;
                ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), 4100);
            }
        }
    }

    /**
     * Called both when images load and when a folder is picked from the popup.
     */
    void updatePhotos(List<CacheEntry> entries) {
        photoAdapter.setItems(entries);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            finishWithSelection();
        } else if (v.getId() == R.id.category) {
            // The popup is built in onActivityCreated, so a click before that is ignored.
            if (categoryPopup == null)
                return;

            if (categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else {
                categoryPopup.show();
            }
        } else if (v.getId() == R.id.camera) {
            // The photo goes to a new file with a UUID-based name under the external
            // "/media/image" directory. MediaScanCallback receives the File from
            // CameraCaptureCallback once capture starts.
            MediaScanCallback callback = new MediaScanCallback(this);
            File file = new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg");
            requestCameraPermission(new CameraCaptureCallback(this, callback)
                    .put("callback", callback)
                    .put("dest", file), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Reads "max" from the arguments, default 9, and also stores it in the static maxCount.
     */
    final int getMaxCount() {
        return maxCount = getArguments().getInt("max", 9);
    }

    /**
     * Called after the adapter has flipped entry.pinned. Adding beyond the limit is refused and
     * the flag is reverted; for example, with max 9 and nine chosen, the tenth shows the max tip.
     * contains prevents duplicate paths.
     */
    @Override
    public final void onItemSelected(CacheEntry entry) {
        if (entry.pinned) {
            if (!((ArrayList) selections.get("select_paths")).contains(entry.key)) {
                if (((ArrayList) selections.get("select_paths")).size() >= getMaxCount()) {
                    entry.pinned = false;
                    Toast.makeText(getActivity(), getString(R.string.max_tip, getMaxCount()), Toast.LENGTH_SHORT).show();
                    return;
                }

                ((ArrayList) selections.get("select_paths")).add(entry.key);
            }
        } else {
            ((ArrayList) selections.get("select_paths")).remove(entry.key);
        }

        // Keeps the confirm button's count in step with the selection after each change.
        if (((ArrayList) selections.get("select_paths")).size() > 0) {
            confirmButton.setText(getString(R.string.confirm, ((ArrayList) selections.get("select_paths")).size(), getMaxCount()));
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * In multi-select mode a tap previews the image. A chosen image opens the whole selection at
     * its own slot, using its 1-based number minus one; any other image opens alone. In
     * single-select mode the tap picks the image and finishes.
     */
    @Override
    public final void onItemClicked(CacheEntry entry) {
        if (getMaxCount() > 1) {
            if (entry.pinned) {
                int itemNumber = getItemNumber(entry).intValue();
                openCarousel((ArrayList) selections.get("select_paths"), itemNumber - 1);
            } else {
                ArrayList<String> arrays = new ArrayList();
                arrays.add(entry.key);
                openCarousel(arrays, 0);
            }
        } else {
            ((ArrayList) selections.get("select_paths")).add(entry.key);
            finishWithSelection();
        }
    }

    /**
     * Gives the 1-based position of the entry in the selection, e.g. [a, b, c] gives 2 for b, or
     * null when it is not chosen.
     */
    @Override
    public final Integer getItemNumber(CacheEntry entry) {
        ArrayList list = (ArrayList) this.selections.get("select_paths");
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            String path = (String) list.get(i);
            if (path.equals(entry.key)) {
                return i + 1;
            }
        }

        return null;
    }

    /**
     * Multi-select mode is on whenever "max" is above 1.
     */
    @Override
    public final boolean isSelectionMode() {
        return this.getMaxCount() > 1;
    }
}
