/*
 * Opens the report screen for the record whose detail map it was given, then closes the long-press
 * menu.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class ReadMeCommentsReportListener implements View.OnClickListener {
    final ReadMeComments outer;

    final HashMap info;

    final AlertDialog dialog;

    ReadMeCommentsReportListener(ReadMeComments comments, HashMap map, AlertDialog dialog) {
        this.outer = comments;
        this.info = map;
        this.dialog = dialog;
    }

    @Override 
    public final void onClick(View view) {
        ReadMeComments comments = outer;
        Intent intent = new Intent(comments, DynamicReportActivity.class);
        // toId is the poster's member id.
        intent.putExtra("toId", info.get("memberId").toString());
        // The audit object type is a fixed "31". No third id, image or audio is sent.
        intent.putExtra("auditObjectType", "31");
        // firstId is the parent record's fmrId, and secondId is this record's id.
        intent.putExtra("firstId", outer.fmrId);
        intent.putExtra("secondId", info.get("id").toString());
        intent.putExtra("thirdId", "");
        // text is detail's summary, which ReadMeCommentsDetailTask takes from the record.
        intent.putExtra("text", info.get("summary").toString());
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        comments.startActivity(intent);
        dialog.dismiss();
    }
}
