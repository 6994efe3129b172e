/*
 * Report option for a comment list entry: on click it builds an Intent for DynamicReportActivity
 * from the entry's map and the static readMeId, starts that screen and dismisses the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class ReadMeContextActivityReportCommentOption implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;
    final HashMap map;

    ReadMeContextActivityReportCommentOption(ReadMeContextActivity activity, HashMap map, AlertDialog dialog) {
        this.activity = activity;
        this.map = map;
        this.dialog = dialog;
    }

    /**
     * Opens the report screen for one list entry. The map must hold memberId, id and summary, or
     * toString throws. firstId comes from the static readMeId.
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, DynamicReportActivity.class);
        intent.putExtra("toId", this.map.get("memberId").toString());
        // auditObjectType is the fixed string "31" for every report sent from here.
        intent.putExtra("auditObjectType", "31");
        intent.putExtra("firstId", ReadMeContextActivity.readMeId);
        intent.putExtra("secondId", this.map.get("id").toString());
        // thirdId, imgUrl and audioUrl are sent as empty strings, so the report carries only ids
        // and the summary text.
        intent.putExtra("thirdId", "");
        intent.putExtra("text", this.map.get("summary").toString());
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        this.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
