/*
 * Handles the customer-service entry of a popup. It opens CustomerIMActivity when a customer id is
 * available, otherwise shows the Thereisnoonlinecustomerservice string as a toast.
 */
package com.garvira.talkeer.presentation.audit;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.util.ToastUtils;

public final class CustomerServiceClickListener implements View.OnClickListener {

    final AuditTeacherPresenter presenter;
    final PopupWindow popup;

    public CustomerServiceClickListener(AuditTeacherPresenter presenter, PopupWindow popup) {
        this.presenter = presenter;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Availability is decided by MycontextActivity.customerId, which the chat also opens with
        // as memberId.
        if (CommonUtils.isUsableString(MycontextActivity.customerId)) {
            Intent intent = new Intent(presenter.activity, CustomerIMActivity.class);
            intent.putExtra("memberId", MycontextActivity.customerId);
            presenter.activity.startActivity(intent);

        } else {
            ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
        }
        // The popup is dismissed in both branches, after the chat has been started or the toast
        // shown.
        popup.dismiss();
    }
}
