package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.util.ParamMap;

/**
 * Avatar upload callback. On "complete" it swaps iconUrl for the uploaded URI, then continues the
 * submission.
 */
class IconUploadCallback extends ParamMap {
    final AuditTeacherActivity activity;

    IconUploadCallback(AuditTeacherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void reset() {
        if (((String) get("status")).equals("complete")) {
            activity.iconUrl = get("uri").toString();
            // The upload answers on its own thread; the next stage shows dialogs, on the main one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.continueSubmission();
                }
            });
        }
    }
}
