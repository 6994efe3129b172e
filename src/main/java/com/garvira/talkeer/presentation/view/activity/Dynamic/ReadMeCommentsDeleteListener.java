package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

final class ReadMeCommentsDeleteListener implements View.OnClickListener {

    final ReadMeComments outer;

    final HashMap info;

    final AlertDialog dialog;

    ReadMeCommentsDeleteListener(ReadMeComments comments, HashMap map, AlertDialog dialog) {
        this.outer = comments;
        this.info = map;
        this.dialog = dialog;
    }

    /**
     * Deletes the record; ReadMeCommentsDeleteTask takes fmrId before id. The dialog closes at once,
     * without waiting for the request.
     */
    @Override 
    public final void onClick(View view) {
        ReadMeComments comments = outer;
        String s = info.get("fmrId").toString();
        String s2 = info.get("id").toString();
        new ReadMeCommentsDeleteTask(comments, s, s2).execute();
        dialog.dismiss();
    }
}
