package com.garvira.talkeer.presentation.view.activity.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.languageshow.MyLanguageShowActivity;

final class MyLanguageShowClickListener implements View.OnClickListener {
    MyLanguageShowClickListener(LanguageMatchFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    final LanguageMatchFragment fragment;
    final PopupWindow window;

    @Override
    public final void onClick(View view) {
        // Opens MyLanguageShowActivity and then dismisses the popup.
        Intent intent = new Intent(this.fragment.j(), MyLanguageShowActivity.class);
        this.fragment.a(intent);
        this.window.dismiss();
    }
}
