/*
 * Lets the user pick, crop and preview a new avatar, then acts on it according to the caller's
 * "tag" extra: under "MyTeacherContextActivity" it uploads the image and submits it for teacher
 * qualification review, and under "AuditTeacherActivity" it only hands the cropped path back to
 * the caller. The Change button checks the storage permission first, and
 * onRequestPermissionsResult continues with the same picker call once it is granted. Picked files
 * come back through onResult under the "picture" tag, and each one is cropped. The crop callback
 * sets picturePath, which both save handlers and confirmExit read. A separate background task
 * fetches the avatar change limit and shows it in days.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;

public class EditIconsActivity extends TalkeerBaseActivity {

    /**
     * Stays empty until a crop finishes. A non-empty value is what the save handlers act on, and
     * it is also what makes confirmExit ask before leaving.
     */
    String picturePath = "";
    /**
     * getStringExtra returns null when the caller sent no "tag", so the usable-string check has to
     * run before equals is called.
     */
    String tag = "";

    /**
     * Reused for the permission-denied notice only. It is created once in onCreate, so the
     * isShowing check in onRequestPermissionsResult sees the same instance each time.
     */
    AlertDialog alertDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_icons);
        setTitle(R.string.Preview);

        // Built here, before any permission result can arrive and use it.
        alertDialog = new AlertDialog.Builder(this).create();

        // The button is shown with the "submit" label. It gets a click listener only for the two
        // known tags below, which also change its label to "save".
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);

        findViewById(R.id.Change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1123 ties this request to onRequestPermissionsResult, which makes
                // the same requestPermissions(true, 1) call once every permission is granted.
                if (!hasStoragePermission()) {
                    String strs2[] = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(EditIconsActivity.this, strs2, 1123);
                } else {
                    requestPermissions(true, 1);
                }
            }
        });

        // Assigned before any Glide load or crop callback uses it.
        avatarView = (ImageView) findViewById(R.id.edut_icons);
        try {
            String url = getIntent().getStringExtra("url");
            if (CommonUtils.isUsableString(url)) {
                // A "url" extra that names an existing file is loaded from disk. Anything else is
                // treated as a server image reference and resolved to a loadable URL first.
                if (CommonUtils.fileExists(url)) {
                    Glide.with(this).load(new File(url)).into(avatarView);
                } else {
                    Glide.with(this).load(MediaFiles.resolveImageUrl(url)).into(avatarView);
                }
            }
        } catch (NullPointerException e) {

        }
        try {
            tag = getIntent().getStringExtra("tag");
            if (CommonUtils.isUsableString(tag)) {
                // In this mode, saving uploads the cropped file and then submits the uploaded uri
                // for review.
                if (tag.equals("MyTeacherContextActivity")) {
                    ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.save);

                    ((TextView) findViewById(R.id.title_layout_save)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens until a crop has produced a path.
                            if (CommonUtils.isUsableString(picturePath)) {
                                // uploadAvatar reports back through reset on the ParamMap. This
                                // code acts only when "status" equals "complete", and at that
                                // point it reads the uploaded "uri".
                                MediaFiles.uploadAvatar(picturePath, new ParamMap() {

                                    @Override
                                    public void reset() {
                                        String status = (String) get("status");
                                        if (status.equals("complete")) {
                                            dismissWaitingDialog();
                                            final String ava = (String) get("uri");
                                            // work makes the qualification call and emits its
                                            // Result, which onResult then handles.
                                            new RxTask() {

                                                @Override
                                                public void onResult(Object o) {
                                                    Result result = (Result) o;
                                                    // Only on success does the preview switch, the
                                                    // avatar get stored and the notice appear. On
                                                    // failure nothing is shown and the screen stays
                                                    // open.
                                                    if (result.success) {
                                                        final String url = MediaFiles.resolveImageUrl(ava);
                                                        Glide.with(EditIconsActivity.this).load(url).into(avatarView);
                                                        // Stores the raw uploaded uri, not the resolved URL,
                                                        // under "avatar" in the "user_info" store.
                                                        PrefStore.open("user_info").put("avatar", ava);
                                                        final String message = getString(R.string.submitsuccess) + "\n\n"+getString(R.string.Submitsdreviewsss);
                                                        AlertDialog.Builder builder =
                                                                new AlertDialog.Builder(EditIconsActivity.this,R.style.newdialgsss);
                                                        final AlertDialog dialog = builder.create();
                                                        // Touching outside cannot close this notice, so its
                                                        // single confirm button, which also closes the
                                                        // screen, is the way out.
                                                        dialog.setCanceledOnTouchOutside(false);
                                                        dialog.show();
                                                        Window window = dialog.getWindow();
                                                        window.setContentView(R.layout.alertdialog_activity);
                                                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                                                        // Hiding quxiaos turns the shared two-button layout
                                                        // into a one-button notice.
                                                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                                                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    // Sends the field name "avatar" together with the
                                                    // uploaded uri.
                                                    Result result = SingletonCache.getInstance(MemberInteractor.class).goTeacherQualificationApply("avatar", ava);
                                                    subscriber.onNext(result);
                                                }
                                            }.execute();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else if (tag.equals("AuditTeacherActivity")) {
                    // In this mode nothing is uploaded. Saving returns the local cropped path to
                    // the caller under "context" with result code 999.
                    findViewById(R.id.edit_viewsrs2).setVisibility(View.GONE);
                    findViewById(R.id.actvit_edit_view4).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.save);

                    ((TextView) findViewById(R.id.title_layout_save)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isUsableString(picturePath)) {
                                Intent intent = new Intent();
                                intent.putExtra("context", picturePath);
                                setResult(999, intent);
                                finish();
                            }


                        }
                    });
                }
            }
        } catch (NullPointerException e) {

        }


        // The title back button goes through the same confirmation as the hardware Back key.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmExit();
            }
        });
        //读取修改头像的间隔限制
        new RxTask() {

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // Stays 0 when no usable value arrives, and in that case the label keeps its
                // layout text.
                long limit_days_of_modify_avatar = 0;
                if (result.success) {
                    try {
                        JSONObject item = new JSONObject(result.data.toString());
                        if (item.has("limit_days_of_modify_avatar")) {
                            String days = item.getString("limit_days_of_modify_avatar");
                            if (CommonUtils.isUsableString(days)) {
                                // Parsing as Float also accepts decimal or exponent forms before
                                // the value is truncated to a long millisecond count.
                                Float i = Float.parseFloat(days);
                                limit_days_of_modify_avatar = i.longValue();
                                // Integer division turns milliseconds into whole days. For
                                // example, "2592000000" becomes 2592000000 / 1000 / 60 / 60 / 24 =
                                // 30, so "30" is inserted. Partial days are dropped: 1.5 days
                                // shows as 1.
                                String text = String.format(getString(R.string.avatarsavatar), limit_days_of_modify_avatar / 1000 / 60 / 60 / 24 + "");
                                ((TextView)findViewById(R.id.avatarsavatar)).setText(text);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the label stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The same configuration call is made by IntroductionVideoActivity for its own
                // limit.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit();
                subscriber.onNext(result);
            }
        }.execute();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored; Android delivers one when the request is interrupted.
        if (grantResults.length == 0) return;

        // PERMISSION_GRANTED is 0 and DENIED is -1, so the sum is 0 only when everything was
        // granted.
        int grantSum = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            grantSum += grantResults[i];
        }
        // Only request code 1123 is acted on in either branch.
        if (grantSum == 0) {
            if (requestCode == 1123) {
                requestPermissions(true, 1);
            }
        } else {
            Log.e("__________", "_____拒绝了______" + permissions.length);
            // A denial shows the notice. Its confirm button dismisses it and then calls
            // ActivityHelper's open.
            if (requestCode == 1123) {
                final String message = getString(R.string.Sharemydsdsddsdspage);
                alertDialog.setCanceledOnTouchOutside(false);
                // The guard keeps a second denial from showing the dialog again while it is
                // already open.
                if (!alertDialog.isShowing())
                    alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        new ActivityHelper(EditIconsActivity.this).open();
                    }
                });

                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so whether Back closes the screen is decided only by
        // confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    //点击返回按钮的 弹出框
    public final void confirmExit() {
        // An unsaved crop triggers the give-up prompt. With no crop, the screen closes
        // immediately.
        if (CommonUtils.isUsableString(picturePath)) {
            final String message = getString(R.string.Notsavedyet);
            showGiveUpDialog(message);
        } else {
            finish();
        }

    }

    /**
     * quxiaos only closes the dialog and keeps the screen open. queren, labelled with Togiveup,
     * closes the dialog and finishes the screen, discarding picturePath.
     */
    private void showGiveUpDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.newdialgsss);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public final void onResult(String tag, Map data) {
        // Only the "picture" tag is handled here. Every other tag goes to the base class.
        if ("picture".equals(tag)) {
            final ArrayList<String> selectList = (ArrayList<String>) data.get("files");

            // Each selected path is sent to cropImage. picturePath ends up holding the path from
            // whichever crop calls back last, and the preview shows it only if that file exists.
            for (String selectedPath : selectList) {
                cropImage(new ParamMap() {

                    @Override
                    public void reset() {
                        picturePath = (String) get("path");
                        File file = new File(picturePath);
                        if (file.exists()) {
                            Glide.with(EditIconsActivity.this).load(file).into(avatarView);
                        }
                    }
                }, selectedPath, 400, 400);
            }

        } else {
            super.onResult(tag, data);
        }
    }
    /**
     * Declared here but set in onCreate, and used by every Glide load in this class.
     */
    ImageView avatarView;

}
