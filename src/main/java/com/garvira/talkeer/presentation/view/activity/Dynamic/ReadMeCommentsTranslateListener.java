/*
 * Menu action that opens the copy/translation dialog on the record's summary and closes the menu.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

import java.util.HashMap;

final class ReadMeCommentsTranslateListener implements View.OnClickListener {
    final ReadMeComments outer;

    final HashMap info;

    final AlertDialog dialog;

    ReadMeCommentsTranslateListener(ReadMeComments comments, HashMap map , AlertDialog dialog) {
        this.outer = comments;
        this.info = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String obj = info.get("summary").toString();
        // An unusable summary opens nothing, but the menu still closes.
        if (CommonUtils.isUsableString(obj)) {
            outer.showCopyTranslationDialog(obj);
        }  
        dialog.dismiss();
    }
}
