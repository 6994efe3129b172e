/*
 * Full-screen viewer for one picture, chosen by the "key" extra. Keys 1 and 4 load through Glide
 * from a file path or a string source; key 2 loads a URL, resolving non-http values through
 * MediaFiles, and may offer a report button; key 3 decodes a sampled bitmap from a path. Saving
 * writes the bitmap field to a JPEG with a timestamp name in the public DCIM folder and has the
 * media scanner index it, and every save path skips while bitmap is null. Storage permission uses
 * request code 1123, and a denial shows a dialog that leads to app settings.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.PinchImageView;
import com.garvira.framework.util.ImageLoader;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ImageActivity extends TalkeerBaseActivity {

    PinchImageView imageView;
    /**
     * The bitmap that the save actions write out. Only key 2 (once the ImageLoader callback fires)
     * and key 3 assign it, so for keys 1 and 4 saving does nothing.
     */
    Bitmap bitmap;
    /**
     * Created once here and reused by onRequestPermissionsResult whenever storage permission is
     * denied.
     */
    AlertDialog dialog;
    /**
     * URL resolved for key 2; it is also passed to the report screen as imgUrl.
     */
    String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(ImageActivity.this).init();
        setContentView(R.layout.activity_image);
        dialog = new AlertDialog.Builder(this).create();
        final String key = getIntent().getStringExtra("key");

        imageView = (PinchImageView) findViewById(R.id.ximage_view);

        findViewById(R.id.phogoadpter_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the save is not retried in this listener.
                // onRequestPermissionsResult performs it after a grant arrives with request code
                // 1123.
                if (hasStoragePermission()) {
                    if (bitmap != null) {
                        // Each save takes its name from the current millisecond count, so saves
                        // made at different milliseconds land in separate files.
                        String destFilePath =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/"
                                        + System.currentTimeMillis() + ".jpg";
                        BitmapUtils.saveJpeg(bitmap, destFilePath);
                        // Scanning the new file lets gallery apps see it without waiting for a
                        // full media rescan.
                        MediaScannerConnection.scanFile(ImageActivity.this, new String[]{destFilePath}, null, null);
                        ToastUtils.showLongToast(getString(R.string.saveto) + destFilePath);
                    }
                } else {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(ImageActivity.this, permissions, 1123);
                }
            }
        });

        if (key.equals("1")) {
            // Key 1 treats image_src as a file path and only displays it; no bitmap is kept for
            // saving.
            Glide.with(ImageActivity.this).load(new File(getIntent().getStringExtra("image_src"))).into(imageView);
        } else if (key.equals("2")) {
            String url = getIntent().getStringExtra("url");
            // Values starting with "http" (which includes https) are used as they are; anything
            // else goes through MediaFiles.resolveImageUrl.
            if (url.startsWith("http")) {
                imageUrl = url;
            } else {
                imageUrl = MediaFiles.resolveImageUrl(url);
            }
            LogUtil.logError("______头像__________________", imageUrl + "__________________" + url);
            // Glide only displays the image. The separate ImageLoader request below supplies the
            // bitmap used for saving, so saving works only after its callback has run.
            if (StringUtil.isUsableString(imageUrl)) {
                Glide.with(ImageActivity.this).load(imageUrl).into(imageView);
            }
            ImageLoader bitmapLoader = new ImageLoader(getApplicationContext());
            ImageLoader.enableDiskCache();
            bitmapLoader.load(imageUrl, new ImageLoader.ImageCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmapd) {
                    // A null result leaves any earlier bitmap in place.
                    if (bitmapd != null) {
                        bitmap = bitmapd;
                    }
                }
            });

            // The catch covers only the setup of the report button. The click listener body runs
            // later, on click, outside this try.
            try {
                final String id = getIntent().getStringExtra("id");
                // The report button appears only when the "id" extra passes
                // StringUtil.isUsableString.
                if (StringUtil.isUsableString(id)) {
                    findViewById(R.id.reare_report).setVisibility(View.VISIBLE);
                    findViewById(R.id.reare_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String type = getIntent().getStringExtra("type");
                            // Type "cover" reports with auditObjectType "2" and "avater" with "1",
                            // and every other extra is an empty string. Any other type makes the
                            // click do nothing.
                            if (type.equals("cover")) {
                                Intent intent = new Intent(ImageActivity.this, DynamicReportActivity.class);
                                intent.putExtra("toId", id);
                                intent.putExtra("auditObjectType", "2");
                                intent.putExtra("firstId", "");
                                intent.putExtra("secondId", "");
                                intent.putExtra("thirdId", "");
                                intent.putExtra("text", "");
                                intent.putExtra("imgUrl", imageUrl);
                                intent.putExtra("audioUrl", "");
                                startActivity(intent);
                            } else if (type.equals("avater")) {
                                Intent dynamicReportActivity = new Intent(ImageActivity.this, DynamicReportActivity.class);
                                dynamicReportActivity.putExtra("toId", id);
                                dynamicReportActivity.putExtra("auditObjectType", "1");
                                dynamicReportActivity.putExtra("firstId", "");
                                dynamicReportActivity.putExtra("secondId", "");
                                dynamicReportActivity.putExtra("thirdId", "");
                                dynamicReportActivity.putExtra("text", "");
                                dynamicReportActivity.putExtra("imgUrl", imageUrl);
                                dynamicReportActivity.putExtra("audioUrl", "");
                                startActivity(dynamicReportActivity);
                            }

                        }
                    });

                }
            } catch (NullPointerException e) {

            }
        } else if (key.equals("3")) {
            // Key 3 decodes the url extra as a local path, sized against a 350 dp by 350 dp
            // request converted to pixels, and keeps the result for saving.
            bitmap = BitmapUtils.decodeSampledBitmap(getIntent().getStringExtra("url"),
                    CommonUtils.dpToPx(350.0F), CommonUtils.dpToPx(350.0F));
            imageView.setImageBitmap(bitmap);
        } else if (key.equals("4")) {
            // Key 4 passes image_src to Glide as a string, whereas key 1 wraps it in a File.
            Glide.with(ImageActivity.this).load(getIntent().getStringExtra("image_src")).into(imageView);
        }

        // Tapping the picture closes the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers empty arrays; returning here treats that as
        // neither a grant nor a denial.
        if (grantResults.length == 0) return;
        int grantResult = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________",
                    requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            // PERMISSION_GRANTED is 0 and a denial is negative, so the sum stays 0 only when every
            // result is granted.
            grantResult += grantResults[i];
        }
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // A grant saves only for request 1123 and only when a bitmap is present; any other
            // request code does nothing here.
            if (requestCode == 1123 && bitmap != null) {
                String destFilePath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/"
                                + System.currentTimeMillis() + ".jpg";
                BitmapUtils.saveJpeg(bitmap, destFilePath);
                MediaScannerConnection.scanFile(ImageActivity.this, new String[]{destFilePath}, null, null);
                ToastUtils.showLongToast(getString(R.string.saveto) + destFilePath);
            }
        } else {
            Log.e("__________", "_____拒绝了______" + permissions.length);
            // The denial dialog appears only for request 1123. The window content is set after
            // show(), so the custom layout with the message and a single button is what stays on
            // screen.
            if (requestCode == 1123) {
                String forbid = getString(R.string.Sharemydsdsddsdspage);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(forbid);
                // Hiding the cancel button leaves one button, which dismisses the dialog and calls
                // ActivityHelper.openSettings.
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new ActivityHelper(ImageActivity.this).openSettings();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause, so Umeng analytics records time on
        // this screen under the class name.
        MobclickAgent.onPageStart(ImageActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ImageActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Shows a full-width popup with save and cancel buttons, anchored below the tapped view and
     * shifted up by 360 pixels. Both buttons dismiss it, and save writes only when a bitmap is
     * loaded; unlike the download button, this path does not check storage permission first.
     */
    public void showDialog(View view) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.imgview_popwindow_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the focusable popup can be dismissed by touching
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.findViewById(R.id.imgview_popwindow_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    String destFilePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/"
                                    + System.currentTimeMillis() + ".jpg";
                    BitmapUtils.saveJpeg(bitmap, destFilePath);
                    MediaScannerConnection.scanFile(ImageActivity.this, new String[]{destFilePath}, null, null);
                    ToastUtils.showLongToast(getString(R.string.saveto) + destFilePath);
                }
                popupWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.imgview_popwindow_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);


        popupWindow.showAsDropDown(view, 0, -360);
    }
}
