/*
 * Opens DynamicReportActivity for one comment chosen from the action menu, then closes the menu.
 * The report carries the author as toId, the adapter's firstId and secondId, and the comment id as
 * thirdId.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class CommentReportListener implements View.OnClickListener {
    final CommentAdapter6 adapter;
    final HashMap item;
    final AlertDialog dialog;

    CommentReportListener(CommentAdapter6 adapter, HashMap map, AlertDialog dialog) {
        this.adapter = adapter;
        this.item = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, DynamicReportActivity.class);
        intent.putExtra("toId", item.get("memberId").toString());
        // auditObjectType is the fixed string 37 for every report sent from here. The text, image
        // and audio extras are always empty.
        intent.putExtra("auditObjectType", "37");
        // firstId is empty and secondId is null unless the host set them on the adapter before the
        // press.
        intent.putExtra("firstId", adapter.firstId);
        intent.putExtra("secondId", adapter.secondId);
        intent.putExtra("thirdId", item.get("id").toString());
        intent.putExtra("text", "");
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        adapter.context.startActivity(intent);
        dialog.dismiss();
    }
}
