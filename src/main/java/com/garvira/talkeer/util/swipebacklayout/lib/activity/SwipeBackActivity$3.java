package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

/**
 * Opens DynamicReportActivity for one reported item and then closes its dialog. All values are
 * fixed when the listener is built.
 */
public final class SwipeBackActivity$3 implements android.view.View.OnClickListener {
    final SwipeBackActivity this$0;
    final Context val$context;
    final String val$toId;
    final String val$auditObjectType;
    final String val$firstId;
    final String val$secondId;
    final String val$thirdId;
    final String val$text;
    final AlertDialog val$dlg;

    /**
     * The arguments s to s5 map in this order to toId, auditObjectType, firstId, secondId, thirdId
     * and text. Swapping them at a call site sends the wrong ids.
     */
    public SwipeBackActivity$3(SwipeBackActivity swipebackactivity, Context context, String s, String s1, String s2, String s3, String s4, String s5, AlertDialog alertdialog)
    {
        this$0 = swipebackactivity;
        val$context = context;
        val$toId = s;
        val$auditObjectType = s1;
        val$firstId = s2;
        val$secondId = s3;
        val$thirdId = s4;
        val$text = s5;
        val$dlg = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(val$context, DynamicReportActivity.class);
        intent.putExtra("toId", val$toId);
        intent.putExtra("auditObjectType", val$auditObjectType);
        intent.putExtra("firstId", val$firstId);
        intent.putExtra("secondId", val$secondId);
        intent.putExtra("thirdId", val$thirdId);
        intent.putExtra("text", val$text);
        // The image and audio URLs are always sent as empty strings, never null.
        intent.putExtra("imgUrl", "");
        intent.putExtra("audioUrl", "");
        // The report is started from the activity rather than val$context, and the dialog is
        // dismissed after the start.
        this$0.startActivity(intent);
        val$dlg.dismiss();
    }
}
