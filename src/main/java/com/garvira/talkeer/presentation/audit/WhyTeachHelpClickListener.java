/*
 * Opens the why-teach help page in WebViewActivity, choosing the page by the saved language, then
 * closes the popup.
 */
package com.garvira.talkeer.presentation.audit;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

public final class WhyTeachHelpClickListener implements View.OnClickListener {

    final AuditTeacherPresenter presenter;
    final PopupWindow popup;

    public WhyTeachHelpClickListener(AuditTeacherPresenter presenter, PopupWindow popup) {
        this.presenter = presenter;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(presenter.activity, WebViewActivity.class);
        String language = PrefStore.open(null).getValue("language", "").toString();
        // Any usable language other than zh, such as en, gets the English page. zh, and an unset
        // or unusable value, get the default page.
        if (CommonUtils.isUsableString(language) && !language.equals("zh")) {
            intent.putExtra("url", "http://www.helpsite.example/static/help/idx_why_teach-language.en.html");
        } else {

            intent.putExtra("url", "http://www.helpsite.example/static/help/idx_why_teach-language.html");
        }

        presenter.activity.startActivity(intent);
        // The popup is dismissed only after the web page activity has been started.
        popup.dismiss();
    }
}
