/*
 * Click listener that dismisses the dialog held in the given fragment's dialog field, as set by
 * showWaitingDialog; it throws if that field is still null.
 */
package com.garvira.talkeer.presentation.view.base;

import android.view.View;

/**
 * 点击关闭弹框,通常是alertDialog
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * 宿主对象,点击后dismiss
     */
    final BaseBindingFragment fragment;

    /**
     * 点击后dismiss
     * @param fragment 宿主对象
     */
    public DismissClickListener(BaseBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.dismiss();
    }
}
