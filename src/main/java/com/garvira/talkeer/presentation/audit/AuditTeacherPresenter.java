/*
 * Holds the audit screen's shared upload state and its dialog helpers. The dialog field is the
 * progress dialog that ProgressPollThread polls while it shows and that UploadProgressListener
 * dismisses when the upload completes. uploadProgress is written by that listener and read by the
 * poll thread and ProgressHandler. showAlert shows a one-button message that can close the
 * activity after a successful upload.
 */
package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuditTeacherPresenter extends ActivityPresenter {

    public AlertDialog dialog;
    /**
     * Starts at -1 so the poll thread reports the no-progress state, message 6, until a positive
     * percentage arrives.
     */
    int uploadProgress = -1;
    public boolean uploading = false;
    public AuditTeacherActivity activity;

    public AuditTeacherPresenter(AuditTeacherActivity auditTeacherActivity) {
        super(auditTeacherActivity);

        activity = auditTeacherActivity;
        dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
    }

    // Config entries are comma-separated: the Chinese text first, then the English one.
    public static String getLocalizedString(String str){
        JSONObject jsonObject = DynamicPresenter2.languageConfig;
        if (jsonObject != null) {
            String[] split = new String[0];
            try {
                // A key missing from the config throws here, and the method then returns an empty
                // string.
                split = jsonObject.getString(str).split(",");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            String lan = PrefStore.open(null).getValue("language", "").toString();
            // An unset or unusable saved language is treated as zh, so an entry "A,B" gives "A";
            // with "en" saved it gives "B".
            if (!CommonUtils.isUsableString(lan)) {
                lan = "zh";
            }
            if (lan.equals("en")) {
                return split[1];
            } else {
                lan.equals("zh");
                // every other language falls back to the first entry
                return split[0];
            }
        }else {
            return "";
        }
    }

    public final void showAlert(final String str) {
        final AlertDialog show = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
        show.setCanceledOnTouchOutside(false);
        show.show();
        // Content is set after show() because AlertDialog builds its own layout when first shown,
        // which would replace a view set earlier.
        Window window = show.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show.dismiss();
                // UploadProgressListener sets activity.uploading after a successful upload, so
                // confirming that alert also closes the screen.
                if (activity.uploading) {
                    activity.finish();
                }
            }
        });
    }

}
