/*
 * Lets the user pick a video from the device's media store, checks the clicked video's length
 * against minimum and maximum seconds passed in the launching Intent, and returns the chosen paths
 * to the caller as a RESULT_OK result. onCreate checks the storage permission, and initData runs
 * once it is granted, either at once or from onRequestPermissionsResult. initData reads the Intent
 * extras, loads all videos through queryVideos and wires the grid's PhotoGridAdapter. Choosing an
 * entry in the folder popup moves the grid to a LanguageGridAdapter through updateFolderList. Both
 * adapters' listeners, and onActivityResult, change the shared selectedPaths list, and
 * updateNextButton shows its size on the next button.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.R;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaMeta;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaType;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.DirectoryPopup;
import com.garvira.talkeer.presentation.view.adapter.LanguageGridAdapter;
import com.garvira.talkeer.presentation.view.adapter.PhotoGridAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MediaListActivity extends Activity {
    /**
     * Reads id, file path and duration (milliseconds) for every row of the external video store.
     * For each row it runs a second query on the thumbnail table filtered by VIDEO_ID, so
     * thumbnailPath stays null when no thumbnail row exists. A null cursor gives an empty list.
     * The list is reversed before return, so the store's last row comes first.
     */
    private static List<LanguageItem> queryVideos(Context context) {

        List<LanguageItem> result = new ArrayList<LanguageItem>();
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.DURATION};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        if (cursor == null) {
            return result;
        }

        if (cursor.moveToFirst()) {
            do {
                LanguageItem item = new LanguageItem();
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                // One thumbnail query runs per video. Only its first row is read, and the cursor
                // is closed whether or not a row existed.
                Cursor thumbCursor = context.getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        item.thumbnailPath = thumbCursor.getString(thumbCursor
                                .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                }
                item.videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                item.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                LogUtil.logError("___getItem____", item.thumbnailPath + "____" + item.videoPath);
                result.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // 逆序
        Collections.reverse(result);

        return result;
    }

    private GridView mediaGrid;
    private TextView dirNameView;
    private Button nextButton;

    private DirectoryPopup folderPopup;
    private LanguageGridAdapter folderAdapter;

    private MediaType mediaType;
    /**
     * Handed to the folder popup each time the directory name is tapped.
     */
    private HashMap<String, MediaMeta> folderMap = new HashMap<>();
    /**
     * Set when an entry in the folder popup is clicked. onActivityResult prepends new files to its
     * tags and refreshes the grid from it.
     */
    private MediaMeta selectedFolder;
    /**
     * Caps how many items can be checked at once. It comes from the "maxCount" extra and defaults
     * to 1.
     */
    private int maxCount;

    /**
     * One list shared by both grid listeners, by onActivityResult and by LanguageGridAdapter,
     * which gets this same reference in its constructor. Its contents are what the caller receives
     * under "selectedPaths".
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Read in onActivityResult for request codes 100 and 101 as the path of the newly written
     * file.
     */
    private File outputFile;
    private String tag = "";

    /**
     * Kept as strings and parsed with Integer.parseInt only when a video is clicked, so the extras
     * must be decimal integers.
     */
    private String maxSeconds = "";
    private String minSeconds = "0";

    PhotoGridAdapter photoGridAdapter;
    AlertDialog permissionDialog;

    /**
     * Every video from queryVideos. Both click listeners look up the clicked path's duration here,
     * even when the grid shows a folder.
     */
    List<LanguageItem> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);
        // Created once up front so onRequestPermissionsResult can reuse it and check isShowing
        // instead of stacking dialogs.
        permissionDialog = new AlertDialog.Builder(this).create();
        boolean hasPermission = true;
        // Storage permission is only checked at runtime from Android M on. On older releases it is
        // granted at install, so initData runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        }
        if (!hasPermission) {
            // The answer arrives in onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            initData();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as an interrupted request, leaves the screen as it is without
        // calling initData.
        if (grantResults.length == 0) return;
        int i = 0;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // counted permission was granted. READ_PHONE_STATE is left out of the sum.
        for (int a = 0; a < permissions.length; a++) {

            Log.e("_________permissionspermissions__________________", requestCode + "_______________" + permissions[a] + "_____________" + grantResults[a]);
            // Example: WRITE_EXTERNAL_STORAGE granted adds 0, so i stays 0 and initData runs.
            // Denied adds -1, so i is -1 and the denial branch runs.
            if (!permissions[a].equals(Manifest.permission.READ_PHONE_STATE))
                i += grantResults[a];

        }
        if (i == 0) {
            initData();
        } else {
            // Only request code 100 shows the explanation dialog. A denial under any other code
            // does nothing further.
            if (requestCode == 100) {
                String dialogMsg = getString(R.string.Sharemydsdsddsdspage);
                final Window window;
                // The action bar and grid are hidden so nothing stays usable behind the dialog.
                findViewById(R.id.action_bar).setVisibility(View.GONE);
                findViewById(R.id.media_list_gv).setVisibility(View.GONE);
                permissionDialog.setCanceledOnTouchOutside(false);
                if (!permissionDialog.isShowing())
                    permissionDialog.show();
                window = permissionDialog.getWindow();
                // The custom layout is put on the dialog's window after show(), replacing the
                // default alert content. The cancel button is hidden, so confirm is the only way
                // out.
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(dialogMsg);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                        // Confirming dismisses the dialog, calls ActivityHelper.showDetails and
                        // closes this screen without a result.
                        new ActivityHelper(MediaListActivity.this).showDetails();
                        finish();
                    }
                });
                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface v) {

                    }
                });
            }
        }
    }

    private void initData() {

        findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.media_list_gv).setVisibility(View.VISIBLE);
        // The "type" extra must be a MediaType. A null value throws, but only after the duration
        // extras have been read.
        mediaType = (MediaType) getIntent().getSerializableExtra("type");
        tag = getIntent().getStringExtra("tag");

        // The tag picks which extra names hold the limits. LSCompetitionActivity sends
        // "maxDuration"/"minDuration", and every other tag sends "max"/"min". The "tag" extra must
        // be present, since equals is called on it.
        if (tag.equals("SendDynamicActivity")) {
            maxSeconds = getIntent().getStringExtra("max");
            minSeconds = getIntent().getStringExtra("min");
        } else if (tag.equals("LSCompetitionActivity")) {
            maxSeconds = getIntent().getStringExtra("maxDuration");
            minSeconds = getIntent().getStringExtra("minDuration");
        } else {
            maxSeconds = getIntent().getStringExtra("max");
            minSeconds = getIntent().getStringExtra("min");
        }

        if (mediaType == null) {
            throw new IllegalArgumentException("type不能为空");
        }

        // initViews must run first because it assigns mediaGrid, which the adapter is set on
        // below.
        initViews();
        readMaxCount();
        data = queryVideos(this);
        photoGridAdapter = new PhotoGridAdapter(this, data);
        mediaGrid.setAdapter(photoGridAdapter);

        photoGridAdapter.listener = new PhotoGridAdapter.OnPhotoSelectListener() {
            @Override
            public void onItemChecked(CompoundButton button, boolean checked, String path) {
                // Example with maxCount 1: the first check is added. A second check is undone on
                // the button, and the list stays at one path.
                if (checked) {
                    if (selectedPaths.size() >= maxCount) {
                        button.setChecked(false);
                    } else {
                        selectedPaths.add(path);
                    }
                } else {
                    selectedPaths.remove(path);
                }
                updateNextButton(selectedPaths);
            }

            @Override
            public void onItemClicked(String path) {
                // A plain click replaces any checked selection with this one path, then validates
                // its duration.
                selectedPaths.clear();
                selectedPaths.add(path);
                int maxDuration = Integer.parseInt(maxSeconds);
                int minDuration = Integer.parseInt(minSeconds);
                long duration = 0;
                // The duration is found by matching videoPath across the whole list. If several
                // match, the last one wins, and if none match it stays 0.
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        LanguageItem item = data.get(i);
                        if (item.videoPath.equals(selectedPaths.get(0))) {
                            duration = item.duration;
                        }

                    }
                } else {
                    // The fallback opens the file with MediaPlayer to read its length in
                    // milliseconds. It is released in finally, and an IOException leaves the
                    // duration at 0.
                    MediaPlayer mmr = new MediaPlayer();
                    try {
                        mmr.setDataSource(selectedPaths.get(0));
                        mmr.prepare();
                        duration = mmr.getDuration();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        mmr.release();
                    }
                }
                // A duration of 0 (unknown) does nothing: no dialog and no result.
                if (duration > 0) {
                    // Seconds are truncated. Example with min "3" and max "60": 15800 ms gives 15,
                    // which passes both checks and returns the result. 3000 ms gives 3, which
                    // fails because 3 <= 3, while exactly 60 s passes.
                    int seconds = (int) (duration / 1000);
                    LogUtil.logError("___________________", seconds + "_________" + minSeconds + "______________________" + maxSeconds);

                    if (seconds > maxDuration) {

                        // The default message shows the range "min ~ max", and some tags swap in
                        // their own string. SendTeachingVideoActivity shows whole minutes by
                        // integer division, so 300 shows 5.
                        String dialogMsg = String.format(getString(R.string.ShThanksowyourfVideoaceinthevideo), minSeconds + " ~ " + maxSeconds);
                        if (tag.equals("SendDynamicActivity")) {
                            dialogMsg = String.format(getString(R.string.Showyourfaceintsecondshevideo), maxSeconds);
                        } else if (tag.equals("IntroductionVideoActivity")) {
                            dialogMsg = String.format(getString(R.string.ShThanksowyourfVideorequirementaceinthevideo), minSeconds + " ~ " + maxSeconds);
                        } else if (tag.equals("SendTeachingVideoActivity")) {
                            dialogMsg = String.format(getString(R.string.SVVideoVideohrfaceinthevsdsdideo), (maxDuration / 60) + "");
                        }
                        showAlert(dialogMsg);
                    } else if (seconds <= minDuration) {
                        String dialogMsg = String.format(getString(R.string.ShThanksowyourfVideoaceinthevideo), minSeconds + " ~ " + maxSeconds);
                        if (tag.equals("SendDynamicActivity")) {
                            dialogMsg = String.format(getString(R.string.Showyourfaceintsecondshevideo), maxSeconds);
                        } else if (tag.equals("IntroductionVideoActivity")) {
                            dialogMsg = String.format(getString(R.string.ShThanksowyourfVideorequirementaceinthevideo), minSeconds + " ~ " + maxSeconds);
                        } else if (tag.equals("SendTeachingVideoActivity")) {
                            // Here the minimum is passed to the format as an int, not as the raw
                            // string.
                            dialogMsg = String.format(getString(R.string.SVideothrfaceinthevideo), minDuration);
                        }
                        showAlert(dialogMsg);
                    } else {
                        // The single-path list goes back under "selectedPaths" as a Serializable,
                        // then the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("selectedPaths", (Serializable) selectedPaths);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                LogUtil.logError("________previewImage__________", path + "________");

            }


        };

    }

    private void readMaxCount() {
        // Read once in initData, before any listener can check items.
        maxCount = getIntent().getIntExtra("maxCount", 1);
    }


    // 创建视图
    private void initViews() {
        mediaGrid = (GridView) findViewById(R.id.media_list_gv);
        dirNameView = (TextView) findViewById(R.id.dir_name_tv);
        nextButton = (Button) findViewById(R.id.next_btn);

        ((TextView) findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The popup spans the full screen width and three fifths of its height by integer
        // arithmetic, so a height of 1920 gives 1152.
        folderPopup = new DirectoryPopup(this, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 3 / 5);

        // Each tap reassigns the directory map and sets a fresh adapter, so the popup reflects
        // folderMap as it is at that moment.
        dirNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirNameView.setSelected(true);
                DirectoryPopup popup = folderPopup;
                popup.directories = folderMap;
                popup.directoryList.setAdapter(popup.new DirectoryAdapter());
                popup.showAsDropDown(v);
            }
        });

        // Clears the selected state set on the directory name when the popup opened.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dirNameView.setSelected(false);
            }
        });
        folderPopup.itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each popup entry's view carries its MediaMeta as its tag. Its title becomes the
                // header text, and the grid switches to that folder.
                selectedFolder = (MediaMeta) v.getTag();
                dirNameView.setText(selectedFolder.title);
                updateFolderList(selectedFolder);
                folderPopup.dismiss();
            }
        };
    }

    /**
     * A new dialog is built on every call, with the same custom layout as the permission dialog.
     * Only the confirm button is visible, and it simply dismisses, so the user stays on the list
     * to pick again.
     */
    private void showAlert(String dialogMsg) {
        final Window window;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(dialogMsg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


    }

    // 更新文件列表
    private void updateFolderList(MediaMeta folder) {
        // 初始化GridView适配器
        if (folderAdapter == null) {
            // The adapter and its listeners are built once, on the first folder choice; later
            // calls only change source and refresh.
            folderAdapter = new LanguageGridAdapter(this, folder, selectedPaths);
            // Follows the same selection and duration rules as the PhotoGridAdapter listener in
            // initData. Changes to one must be mirrored in the other.
            folderAdapter.listener = new LanguageGridAdapter.OnItemSelectListener() {
                @Override
                public void onItemChecked(CompoundButton button, boolean checked, String path) {

                    if (checked) {
                        if (selectedPaths.size() >= maxCount) {
                            button.setChecked(false);
                        } else {
                            selectedPaths.add(path);
                        }
                    } else {
                        selectedPaths.remove(path);
                    }
                    updateNextButton(selectedPaths);
                }

                @Override
                public void onItemClicked(String path) {
                    selectedPaths.clear();
                    selectedPaths.add(path);
                    int maxDuration = Integer.parseInt(maxSeconds);
                    int minDuration = Integer.parseInt(minSeconds);
                    long duration = 0;
                    // The duration still comes from the full video list in data, not from the
                    // folder passed to this adapter.
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            LanguageItem item = data.get(i);
                            if (item.videoPath.equals(selectedPaths.get(0))) {
                                duration = item.duration;
                            }
                        }
                    } else {
                        MediaPlayer mmr = new MediaPlayer();
                        try {
                            mmr.setDataSource(selectedPaths.get(0));
                            mmr.prepare();
                            duration = mmr.getDuration();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            mmr.release();
                        }
                    }

                    if (duration > 0) {
                        int seconds = (int) (duration / 1000);
                        LogUtil.logError("___________________", seconds + "_________" + minSeconds + "______________________" + maxSeconds);

                        // Limits are exclusive at the minimum and inclusive at the maximum, the
                        // same as in the initData listener.
                        if (seconds > maxDuration) {

                            String dialogMsg = String.format(getString(R.string.ShThanksowyourfVideoaceinthevideo), minSeconds + " ~ " + maxSeconds);
                            if (tag.equals("SendDynamicActivity")) {
                                dialogMsg = String.format(getString(R.string.Showyourfaceintsecondshevideo), maxSeconds);
                            } else if (tag.equals("IntroductionVideoActivity")) {
                                dialogMsg = String.format(getString(R.string.ShThanksowyourfVideorequirementaceinthevideo), minSeconds + " ~ " + maxSeconds);
                            } else if (tag.equals("SendTeachingVideoActivity")) {
                                dialogMsg = String.format(getString(R.string.SVVideoVideohrfaceinthevsdsdideo), (maxDuration / 60) + "");
                            }
                            showAlert(dialogMsg);
                        } else if (seconds <= minDuration) {
                            String dialogMsg = String.format(getString(R.string.ShThanksowyourfVideoaceinthevideo), minSeconds + " ~ " + maxSeconds);
                            if (tag.equals("SendDynamicActivity")) {
                                dialogMsg = String.format(getString(R.string.Showyourfaceintsecondshevideo), maxSeconds);
                            } else if (tag.equals("IntroductionVideoActivity")) {
                                dialogMsg = String.format(getString(R.string.ShThanksowyourfVideorequirementaceinthevideo), minSeconds + " ~ " + maxSeconds);
                            } else if (tag.equals("SendTeachingVideoActivity")) {
                                dialogMsg = String.format(getString(R.string.SVideothrfaceinthevideo), minDuration);
                            }
                            showAlert(dialogMsg);
                        } else {
                            Intent intent = new Intent();
                            // The caller gets this single clicked path, not the checked items.
                            intent.putExtra("selectedPaths", (Serializable) selectedPaths);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    LogUtil.logError("________previewImage__________", path + "________");
                }
            };
            // Replaces PhotoGridAdapter on the grid. From here on the grid shows folder contents.
            mediaGrid.setAdapter(folderAdapter);
        } else {
            // Later folder choices reuse the adapter by swapping its source. Checked state stays
            // in the shared selectedPaths.
            folderAdapter.source = folder;
            folderAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and change no selection.
        if (resultCode == RESULT_OK) {
            // Codes 100 and 101 mean a new file was written to outputFile, so outputFile and
            // selectedFolder must already be set. The media scanner broadcast lets the store index
            // the file.
            if (requestCode == 100 || requestCode == 101) {
                // 通知媒体库扫描该文件
                String path = outputFile.getPath();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                sendBroadcast(intent);

                // 选中当前文件
                selectedFolder.tags.add(0, path);
                // The new file is put at the top of the folder and is selected only while the cap
                // leaves room. Example: with maxCount 1 and one path already chosen, it appears in
                // the grid but stays unchecked.
                if (selectedPaths.size() < maxCount) {
                    selectedPaths.add(path);
                }
                updateFolderList(selectedFolder);
                updateNextButton(selectedPaths);
            }
            // Code 102 returns a full list under "selectedPaths" that replaces the current
            // selection before the grid and button refresh.
            if (requestCode == 102) {
                selectedPaths.clear();
                List<String> image_list = (List<String>) data.getSerializableExtra("selectedPaths");
                selectedPaths.addAll(image_list);
                updateFolderList(selectedFolder);
                updateNextButton(selectedPaths);
            }

        }
    }

    // 更新底部导航
    private void updateNextButton(List<String> data) {
        // Example: two selected paths make the button selected with white text reading the Next
        // string followed by " 2 )". An empty list restores the plain label in grey.
        if (data.size() > 0) {
            nextButton.setSelected(true);
            nextButton.setText(getString(R.string.Next) + " " + data.size() + " )");
            nextButton.setTextColor(Color.WHITE);
        } else {
            nextButton.setSelected(false);
            nextButton.setText(R.string.Next);
            nextButton.setTextColor(getResources().getColor(R.color.textGreyColor));
        }
    }
}
