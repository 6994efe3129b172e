package com.garvira.talkeer.presentation.view.activity.match;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Bound to the popup's root view, so a tap on the blank backdrop closes the popup.
 */
final class DismissPopupClickListener implements View.OnClickListener {
    DismissPopupClickListener(LanguageMatchFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    final LanguageMatchFragment fragment;
    final PopupWindow window;

    @Override
    public final void onClick(View view) {
        this.window.dismiss();
    }
}
