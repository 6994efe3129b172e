/*
 * Click handler for a popup entry. It starts MyLanguageShowActivity using the held fragment, then
 * dismisses the popup; it accepts any support Fragment, while the two contest entries require a
 * MatchListFragment.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.languageshow.MyLanguageShowActivity;

final class MyLanguageShowClickListener implements View.OnClickListener {
    final Fragment fragment;
    final PopupWindow window;

    MyLanguageShowClickListener(Fragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MyLanguageShowActivity.class);
        fragment.startActivity(intent);
        window.dismiss();
    }
}
