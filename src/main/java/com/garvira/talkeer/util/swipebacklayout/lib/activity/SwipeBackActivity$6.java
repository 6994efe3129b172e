package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Closes the dialog and opens the text in Baidu Translate.
 */
public final class SwipeBackActivity$6 implements View.OnClickListener {
    final SwipeBackActivity this$0;
    final AlertDialog val$dlg;
    final Context val$context;
    final String val$text;

    public SwipeBackActivity$6(SwipeBackActivity swipebackactivity, AlertDialog alertdialog, String s, Context context) {
        this$0 = swipebackactivity;
        val$dlg = alertdialog;
        val$context = context;
        val$text = s;
    }

    @Override
    public final void onClick(View v) {
        val$dlg.dismiss();
        SwipeBackActivity.openBaiduTranslate(val$context, SwipeBackActivity.stripNull(val$text));
    }
}
