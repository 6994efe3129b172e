/*
 * Closes the given popup window on any tap. showTips sets it on the menu's root view, so a tap on
 * the menu background closes the menu.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹窗的点击类
 */
public final class DismissPopupListener implements View.OnClickListener {

    final NewHomePresenter presenter;

    final PopupWindow window;

    public DismissPopupListener(NewHomePresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public void onClick(final View v) {
        this.window.dismiss();
    }
}
