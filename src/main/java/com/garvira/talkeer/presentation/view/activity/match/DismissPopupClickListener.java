/*
 * Click handler that only dismisses the popup it holds; the stored fragment is not read here.
 * MatchListFragment attaches it to the popup's root view.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {
    final Fragment fragment;
    final PopupWindow window;

    DismissPopupClickListener(Fragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        window.dismiss();
    }
}
