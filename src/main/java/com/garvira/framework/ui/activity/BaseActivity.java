/*
 * Provides a shared activity base that applies a stored language before resources load, runs
 * runtime-permission requests and camera capture, opens the image picker and image preview through
 * HostActivity, and fills a title TextView. Permission and camera flows share the single
 * pendingCallback slot. A caller's ParamMap is parked there and the request is issued with its own
 * request code. Then onRequestPermissionsResult or onActivityResult takes it back out, clears the
 * slot and calls reset() on it. Gallery results and some permission outcomes are instead reported
 * through onResult, which subclasses override.
 */
package com.garvira.framework.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.R;
import com.garvira.framework.ui.fragment.CarouselFragment;
import com.garvira.framework.ui.fragment.GalleryFragment;
import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ResponseCallback;
import com.garvira.framework.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"unused"})
public abstract class BaseActivity extends AppCompatActivity implements ResponseCallback {

    /**********************************************************************************************
     *
     * Base
     *
     *********************************************************************************************/

    public static final void broadcast(com.garvira.framework.util.Constants.EventType type, Serializable serializable){
        // Receivers must match this action string and read the event type as the enum's name
        // string from "type", not as the enum itself; the payload travels as a Serializable extra
        // under "data".
        Intent intent=new Intent("com.garvira.talkeer.action.system");
        intent.putExtra("type",type.name());
        intent.putExtra("data",serializable);
        // Sent from the application-wide context held in AppContext.instance, which is why this
        // method can be static and needs no activity instance.
        AppContext.instance.sendBroadcast(intent);
    }

    /**
     * Initialize language settings before core works.
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so the language must come from preferences here; a value that
        // StringUtil.isUsableString rejects falls back to "zh".
        String locale = PrefStore.open(null).get2("language", "").toString();
        if (StringUtil.isUsableString(locale)) {
            new Locale(locale);
        } else {
            locale = "zh";
            new Locale(locale);
        }
        // Resources resolve against the wrapped context, which is why the wrapping has to happen
        // here, before super.attachBaseContext, rather than later in the lifecycle.
        super.attachBaseContext(LocaleWrapper.wrap(context, locale));
    }

    // Public with a single View parameter so a layout can bind it through an android:onClick
    // attribute.
    public final void onBackClick(View sender) {
        finish();
    }

    /**********************************************************************************************
     *
     * Permissions
     *
     *********************************************************************************************/


    /**
     * Request runtime permissions.
     */
    public final void requestPermissions(final ParamMap callback, String... permissions) {
        // Before Android 6.0 permissions are granted at install time, so the callback runs at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.reset();
            return;
        }

        // Only permissions not yet granted are asked for; for example, with CAMERA granted and
        // RECORD_AUDIO missing, only RECORD_AUDIO is requested.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        // When everything is already granted, the callback runs synchronously and pendingCallback
        // is left untouched.
        if (list.size() == 0) {
            callback.reset();
            return;
        }

        // Parked until onRequestPermissionsResult arrives with REQUEST_PERMISSION_CLAIM_ALL; a
        // second request issued before that result overwrites this one.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(this,
                list.toArray(new String[0]),
                REQUEST_PERMISSION_CLAIM_ALL);
    }

    // Single slot for whichever callback waits on a permission or camera result; each consumer
    // reads it and sets it to null before invoking, so the callback may start another request
    // without that new entry being wiped.
    protected ParamMap pendingCallback;

    // Wraps a caller's callback for requestCamera, holding it under "callback" and the target file
    // under "dest". Its reset() is called by the permission step, and a "permissions" entry (added
    // only when something was denied) suppresses the camera launch, so on denial the caller's
    // callback is never called.
    private class CameraCallback extends ParamMap {
        @Override
        public final void reset() {
            if (get("permissions") == null) {
                // Swaps the wrapper out for the caller's callback, which onActivityResult later
                // invokes under REQUEST_CAMERA with "file" holding the destination File.
                pendingCallback = (ParamMap) get("callback");
                pendingCallback.put("file", get("dest"));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.garvira.talkeer.fileProvider", (File)get("dest"));
                    Uri.fromFile((File) get("dest"));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((File) get("dest")));
                }
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    // Asks for camera and external-storage write permission before capturing into dest; this
    // mirrors requestPermissions, but the outcome is routed through
    // REQUEST_PERMISSION_CLAIM_PARTIAL to the CameraCallback wrapper.
    public final void requestCamera(ParamMap callback, File dest) {
        ParamMap wrapper = new CameraCallback().put("callback", callback).put("dest", dest);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            wrapper.reset();
            return;
        }

        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        if (list.size() == 0) {
            wrapper.reset();
            return;
        }

        // Denied permissions are handed back to the wrapper instead of showing the settings dialog
        pendingCallback = wrapper;
        ActivityCompat.requestPermissions(this,
                list.toArray(new String[0]),
                REQUEST_PERMISSION_CLAIM_PARTIAL);
    }

    /**********************************************************************************************
     *
     * Image Picker
     *
     *********************************************************************************************/

    protected final void openImagePicker(boolean camera, int max, String ... defaults) {
        // Opens GalleryFragment inside HostActivity for a result; max is clamped to at least 1, so
        // 0 or -2 becomes 1.
        Bundle bundle = new Bundle();
        bundle.putBoolean("camera", camera);
        bundle.putInt("max", max <= 0 ? 1 : max);
        // Preselected paths are passed only in multi-select mode and cut to max; with max 3 and
        // five defaults, only the first three are sent.
        if (max > 1) {
            bundle.putStringArray("defaults", defaults != null && defaults.length > max ? Arrays.copyOf(defaults, max) : defaults);
        }
        bundle.putString("fragmentFullName", GalleryFragment.class.getName());
        Intent intent = new Intent(this, HostActivity.class);
        intent.putExtras(bundle);
        // The selection comes back in onActivityResult as a "select" string list.
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results reach subclasses as onResult("picture") with the list under "files"; a
        // cancelled picker reports nothing.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> files = data.getStringArrayListExtra("select");
                Map params = new HashMap();
                params.put("files", files);
                onResult("picture", params);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Here the slot holds the caller's callback that CameraCallback put there, with "file"
            // already set to the destination File.
            ParamMap callback = pendingCallback;
            pendingCallback = null;
            if (resultCode == RESULT_OK && callback != null) {
                callback.reset();
            }
        } else if (requestCode == REQUEST_CAMERA_V2) {
            ParamMap callback = pendingCallback;
            pendingCallback = null;
            if (resultCode == RESULT_OK && callback != null) {
                // This path expects "file" to hold a File and replaces it with its absolute path
                // string before invoking. Nothing is invoked when the file does not exist.
                File file = (File)callback.get("file");
                if (file.exists()) {
                    callback.put("file", file.getAbsolutePath());
                    callback.reset();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Empty default; subclasses override it to receive "picture" and "request_permissions_granted"
    // events.
    @Override
    public void onResult(String type, Map data) {

    }

    /**********************************************************************************************
     *
     * Callbacks
     *
     *********************************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, is a cancellation and runs
        // nothing here. Any denial opens the settings dialog.
        if (grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == REQUEST_PERMISSION_APPLY) {
            // All-or-nothing: a single denial, as in results [GRANTED, DENIED], sends the user to
            // the settings dialog instead of reporting success.
            boolean granted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                onResult("request_permissions_granted", new HashMap());
            } else {
                showSettingsDialog();
            }
        } else if (requestCode == REQUEST_PERMISSION_CLAIM_ALL) {
            // The parked callback is taken out before the results are checked, so on denial it is
            // dropped without being called.
            ParamMap callback = pendingCallback;
            pendingCallback = null;

            boolean granted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                if (callback != null) {
                    callback.reset();
                }
            } else {
                showSettingsDialog();
            }
        } else if (requestCode == REQUEST_PERMISSION_GRANTED) {
            // Reports both outcomes through onResult and relies on permissions and grantResults
            // being index-aligned. For [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED],
            // "permissions" carries [RECORD_AUDIO]; a full grant sends an empty map.
            List<String> list = new ArrayList<>();
            boolean fail = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    list.add(permissions[i]);
                    fail = true;
                }
            }
            if (fail) {
                Map map = new HashMap();
                map.put("permissions", list);
                onResult("request_permissions_granted", map);
            } else {
                onResult("request_permissions_granted", new HashMap());
            }
        } else if (requestCode == REQUEST_PERMISSION_CLAIM_PARTIAL) {
            // The callback is invoked here whether or not everything was granted; "permissions"
            // lists the denied ones, which is how CameraCallback knows not to open the camera.
            ParamMap callback = pendingCallback;
            pendingCallback = null;

            if (callback != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                if (list.size() > 0) {
                    callback.put("permissions", list);
                }
                callback.reset();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Non-cancelable, so the user must pick one of the two buttons, and both end by exiting the
    // app.
    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.apply_privilege)
                .setMessage(R.string.apply_privilege_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.exitApp();
                    }
                })
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's own context opens this app's details screen in system
                        // settings, with FLAG_ACTIVITY_NEW_TASK starting it as its own task; the
                        // app exits right after, so the user comes back by launching it again.
                        Context context = ((AlertDialog)dialog).getContext();
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        AppUtils.exitApp();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**********************************************************************************************
     *
     * Title
     *
     *********************************************************************************************/

    @Override
    public final void setTitle(int titleId) {
        // Writes into a custom title_text view instead of calling super, so a layout without that
        // view shows no title at all.
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(titleId);
        }
    }

    // String counterpart of setTitle(int), with the same guard for a missing view.
    public final void setTitleText(String title) {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public final void previewImages(ArrayList<String> uri, int current) {
        // Invalid input is ignored rather than thrown; with three images, a current of 3 or -1
        // returns without opening anything.
        if (uri == null || uri.size() == 0) return;
        if (current < 0 || current >= uri.size()) return;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("uri", uri);
        bundle.putInt("current_select_index", current);
        // CarouselFragment gets the list under "uri" and the start position under
        // "current_select_index"; HostActivity.start adds "fragmentFullName" to the same bundle.
        HostActivity.start(BaseActivity.this, CarouselFragment.class.getName(), bundle);
    }

    // Request codes run from 4096 (0x1000) to 4102, within the lower 16 bits that
    // AppCompatActivity accepts, and distinct values let the two result handlers route each reply.
    private static final int REQUEST_GALLERY = 0x1000;
    private static final int REQUEST_CAMERA = 4101;
    private static final int REQUEST_CAMERA_V2 = 4102;
    private static final int REQUEST_PERMISSION_APPLY = 4097;
    private static final int REQUEST_PERMISSION_GRANTED = 4099;
    private static final int REQUEST_PERMISSION_CLAIM_ALL = 4098;
    private static final int REQUEST_PERMISSION_CLAIM_PARTIAL = 4100;
}
