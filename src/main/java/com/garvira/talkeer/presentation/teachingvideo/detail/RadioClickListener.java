/*
 * Menu entry that opens RadioTabActivity and then closes the popup. It opens the radio regardless
 * of presenter.radioEnabled.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.radio.RadioTabActivity;

/**
 * 电台按钮点击处理
 */
public final class RadioClickListener implements View.OnClickListener {

    final NewHomePresenter presenter;

    final PopupWindow window;

    public RadioClickListener(NewHomePresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public void onClick(final View v) {
        presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, RadioTabActivity.class));
        window.dismiss();
    }

}
