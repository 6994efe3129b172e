package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

/**
 * Opens the report screen for one comment. The target is the comment's author and thirdId is the
 * comment id. Image and audio URLs are sent as empty strings.
 */
final class ReportClickListener5 implements View.OnClickListener {
    final CommentAdapter5 adapter;
    final HashMap item;
    final AlertDialog dialog;

    ReportClickListener5(CommentAdapter5 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DynamicReportActivity.class);
        intent.putExtra("toId", item.get("memberId").toString());
        intent.putExtra("auditObjectType", "102");
        intent.putExtra("firstId", adapter.firstId);
        intent.putExtra("secondId", adapter.secondId);
        intent.putExtra("thirdId", item.get("id").toString());
        intent.putExtra("text", item.get("comment").toString());
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        adapter.context.startActivity(intent);
        // The action menu closes only after the report screen has been started.
        dialog.dismiss();
    }
}
