/*
 * Opens the why-teach page in WebViewActivity for the stored app language, and then closes the
 * popup menu.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

/**
 * Why Teach 点击处理
 *
 */
public final class WhyTeachClickListener implements View.OnClickListener {

    final NewHomePresenter presenter;

    final PopupWindow window;

    public WhyTeachClickListener(NewHomePresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public void onClick(final View v) {
        final Intent i = new Intent(presenter.homeActivity, WebViewActivity.class);
        String url;
        // The language comes from the default prefs. The value "zh", or an unusable value, selects
        // the first page, and any other usable value selects the English page; for example, "ja"
        // opens the .en page.
        final String language = PrefStore.open(null).getValue("language", "").toString();
        if (CommonUtils.isUsableString(language)) {
            if (language.equals("zh")) {
                url = "https://www.app-help.example/static/help/idx_why_teach_language.html";
            } else {
                url = "https://www.app-help.example/static/help/idx_why_teach_language.en.html";
            }
        } else {
            url = "https://www.app-help.example/static/help/idx_why_teach_language.html";
        }
        i.putExtra("url", url);
        presenter.homeActivity.startActivity(i);
        // The popup is closed after the activity is started, whichever page was chosen.
        window.dismiss();
    }
}
