/*
 * Opens DynamicReportActivity for one comment. It passes the author's memberId as toId, the
 * adapter's firstId and secondId, the comment's id as thirdId and its text, then closes the action
 * dialog.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class ReportCommentListener implements View.OnClickListener {
    private final CommentAdapter3 adapter;
    private final HashMap item;
    private final AlertDialog dialog;

    ReportCommentListener(CommentAdapter3 adapter, HashMap item, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DynamicReportActivity.class);
        // Values are read with toString, so a map without "memberId", "id" or "comment" throws
        // before the activity starts.
        intent.putExtra("toId", item.get("memberId").toString());
        intent.putExtra("auditObjectType", "27");
        intent.putExtra("firstId", adapter.firstId);
        intent.putExtra("secondId", adapter.secondId);
        intent.putExtra("thirdId", item.get("id").toString());
        intent.putExtra("text", item.get("comment").toString());
        // Maps bound by CommentAdapter3 hold only text for a comment, so the image and audio
        // extras go out as empty strings.
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        adapter.context.startActivity(intent);
        dialog.dismiss();
    }
}
