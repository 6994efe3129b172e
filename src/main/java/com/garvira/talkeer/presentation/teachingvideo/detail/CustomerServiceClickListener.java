/*
 * Menu entry that opens a customer-service chat with the id fetched by NewHomePresenter's
 * constructor, or shows a toast when no usable id is known. It then closes the popup menu.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.util.ToastUtils;

/**
 * Customer Services 点击
 */
public final class CustomerServiceClickListener implements View.OnClickListener {
    final NewHomePresenter presenter;
    final PopupWindow window;

    public CustomerServiceClickListener(NewHomePresenter presenter, PopupWindow window) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public void onClick(final View v) {
        // customerId is set asynchronously by a task in the presenter's constructor. A tap before
        // that task finishes, or after it returned no usable id, takes the toast branch.
        if (CommonUtils.isUsableString(presenter.homeActivity.customerId)) {
            final Intent mIntent = new Intent(presenter.homeActivity, CustomerIMActivity.class);
            mIntent.putExtra("memberId", presenter.homeActivity.customerId);
            presenter.homeActivity.startActivity(mIntent);
        } else {
            ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
        }

        // The popup is dismissed in both branches.
        this.window.dismiss();
    }
}
