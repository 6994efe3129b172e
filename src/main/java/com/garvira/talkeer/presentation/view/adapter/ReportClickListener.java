/*
 * Handles the report button in the comment action dialog by opening DynamicReportActivity for the
 * long-pressed comment, then closing the dialog. The target is identified by the author's memberId
 * as "toId", the adapter's firstId and secondId, and the comment's own id as "thirdId", along with
 * the comment text.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class ReportClickListener implements View.OnClickListener {
    final CommentAdapter4 adapter;
    final HashMap item;
    final AlertDialog dialog;

    ReportClickListener(CommentAdapter4 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent i=new Intent(adapter.context, DynamicReportActivity.class);
        // "toId" is the comment author's memberId, not the signed-in member.
        i.putExtra("toId",item.get("memberId").toString());
        i.putExtra("auditObjectType", "32");
        i.putExtra("firstId",adapter.firstId);
        i.putExtra("secondId",adapter.secondId);
        // The comment's own id goes in "thirdId", after the adapter-level firstId and secondId.
        i.putExtra("thirdId", item.get("id").toString());
        i.putExtra("text", item.get("content").toString());
        // Comments carry no image or audio here, so both media extras are sent as empty strings.
        i.putExtra("imgUrl","");
        i.putExtra("audioUrl","");
        adapter.context.startActivity(i);

        // Dismissed after startActivity, so the dialog closes whether or not the report screen is
        // ever submitted.
        dialog.dismiss();
    }
}
