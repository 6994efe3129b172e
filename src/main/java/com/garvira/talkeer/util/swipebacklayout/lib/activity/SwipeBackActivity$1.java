package com.garvira.talkeer.util.swipebacklayout.lib.activity;

import android.view.View;
import android.view.Window;

import com.garvira.talkeer.R;

/**
 * Shows the translation choices of the copy-and-translate dialog in place of its translate and
 * copy buttons.
 */
public final class SwipeBackActivity$1 implements View.OnClickListener {
    final SwipeBackActivity this$0;
    final Window val$window;

    public SwipeBackActivity$1(SwipeBackActivity swipebackactivity, Window window) {
        this$0 = swipebackactivity;
        val$window = window;
    }

    @Override
    public final void onClick(View v) {
        val$window.findViewById(R.id.goog_translationss).setVisibility(View.VISIBLE);
        val$window.findViewById(R.id.by_translationss).setVisibility(View.VISIBLE);
        val$window.findViewById(R.id.by_translationss_view).setVisibility(View.VISIBLE);
        val$window.findViewById(R.id.by_translationss_view2).setVisibility(View.VISIBLE);
        val$window.findViewById(R.id.by_translations_baidu).setVisibility(View.VISIBLE);
        val$window.findViewById(R.id.by_translationss_view1).setVisibility(View.GONE);
        val$window.findViewById(R.id.translationss).setVisibility(View.GONE);
        val$window.findViewById(R.id.copy).setVisibility(View.GONE);
    }
}
