/*
 * Long-press menu on the record text, offering translate, delete and report for the record in
 * detail.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;

import java.util.HashMap;

final class ReadMeCommentsTextMenuListener implements View.OnLongClickListener {
    final ReadMeComments outer;

    ReadMeCommentsTextMenuListener(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override 
    public final boolean onLongClick(View view) {
        ReadMeComments comments = outer;
        HashMap map = outer.detail;
        // Each long press builds a new dialog, and tapping outside closes it.
        AlertDialog create = new AlertDialog.Builder(comments, R.style.newdialgsss).create();
        create.setCanceledOnTouchOutside(true);
        create.show();
        Window window = create.getWindow();
        // The layout is set on the dialog's window after show.
        window.setContentView(R.layout.dynamic_dialog_activity);
        window.findViewById(R.id.translationss).setOnClickListener(new ReadMeCommentsTranslateListener(comments, map, create));
        // Delete and its divider are hidden unless the poster's member id equals the signed-in
        // member's. The delete listener is still attached below.
        if (!map.get("memberId").toString().equals(Application.instance2.getMemberId())) {
            window.findViewById(R.id.delete).setVisibility(View.GONE);
            window.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
        window.findViewById(R.id.delete).setOnClickListener(new ReadMeCommentsDeleteListener(comments, map, create));
        window.findViewById(R.id.delete_report).setOnClickListener(new ReadMeCommentsReportListener(comments, map, create));
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
