/*
 * Opens the help page in WebViewActivity and then closes the popup menu. The page is chosen by the
 * "language" value in the default prefs.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

/**
 * Help 按钮点击处理
 */
public final class HelpClickListener implements View.OnClickListener {

    final NewHomePresenter presenter;

    final PopupWindow window;

    public HelpClickListener(NewHomePresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public void onClick(final View v) {
        // The value "zh" selects the first page, and any other usable value selects the English
        // variant. An unusable value, as judged by CommonUtils.isUsableString, falls back to the
        // same page as "zh". For example, "en" opens the .en page and "" opens the zh page.
        final String language = PrefStore.open(null).getValue("language", "").toString();
        if (CommonUtils.isUsableString(language)) {
            if (language.equals("zh")) {

                presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.app-help.example/static/help/index.html"));

            } else {
                presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.app-help.example/static/help/index.en.html"));
            }
        } else {
            presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.app-help.example/static/help/index.html"));
        }
        // The popup is dismissed after the activity starts, in all three cases.
        this.window.dismiss();
    }
}
