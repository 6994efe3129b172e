package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Closes the dialog and opens the text in Bing Translate.
 */
public final class SwipeBackActivity$5 implements View.OnClickListener {
    final SwipeBackActivity this$0;
    final AlertDialog val$dlg;
    final Context val$context;
    final String val$text;

    public SwipeBackActivity$5(SwipeBackActivity swipebackactivity, AlertDialog alertdialog, Context context, String s) {
        this$0 = swipebackactivity;
        val$dlg = alertdialog;
        val$context = context;
        val$text = s;
    }

    @Override
    public final void onClick(View v) {
        val$dlg.dismiss();
        SwipeBackActivity.openBingTranslate(val$context, SwipeBackActivity.stripNull(val$text));
    }
}
