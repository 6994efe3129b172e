package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class ReadMeContextActivityReportCommentOption implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;
    final HashMap val$map;

    ReadMeContextActivityReportCommentOption(ReadMeContextActivity paramReadMeContextActivity, HashMap paramHashMap, AlertDialog paramAlertDialog) {
        this.this$0 = paramReadMeContextActivity;
        this.val$map = paramHashMap;
        this.val$dialog = paramAlertDialog;
    }

    /**
     * Opens the report screen for one list entry. The map must hold memberId, id and summary, or
     * toString throws. firstId comes from the static readId.
     */
    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.this$0, DynamicReportActivity.class);
        localIntent.putExtra("toId", this.val$map.get("memberId").toString());
        localIntent.putExtra("auditObjectType", "31");
        localIntent.putExtra("firstId", ReadMeContextActivity.readMeId);
        localIntent.putExtra("secondId", this.val$map.get("id").toString());
        localIntent.putExtra("thirdId", "");
        localIntent.putExtra("text", this.val$map.get("summary").toString());
        localIntent.putExtra("imgUrl", "");
        localIntent.putExtra("audioUrl", "");
        this.this$0.startActivity(localIntent);
        this.val$dialog.dismiss();
    }
}
