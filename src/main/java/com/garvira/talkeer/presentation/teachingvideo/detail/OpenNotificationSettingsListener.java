/*
 * Confirm handler for the notification prompt. It closes the dialog and opens the system
 * notification settings for the package reported by AmsGlobalHolder. If launching that screen
 * throws, it opens the app's details settings page instead.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;

final class OpenNotificationSettingsListener
  implements View.OnClickListener
{
  OpenNotificationSettingsListener(NewHomePresenter2 presenter, AlertDialog dlg)
  {
    this.presenter = presenter;
    this.dialog = dlg;
  }
  
  final NewHomePresenter2 presenter;
    final AlertDialog dialog;

    @Override
    public final void onClick(View view)
    {
      // Dismissed first, so the dialog is gone whichever settings screen opens.
      dialog.dismiss();
        try {
            Intent intent = new Intent();
            // The extras cover several platform releases: android.provider.extra.APP_PACKAGE for
            // newer ones, and app_package and app_uid for older ones.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", AmsGlobalHolder.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", presenter.homeActivity.getApplicationInfo().uid);
            intent.putExtra("app_package", AmsGlobalHolder.getPackageName());
            intent.putExtra("app_uid", presenter.homeActivity.getApplicationInfo().uid);
            presenter.homeActivity.startActivity(intent);
          } catch (Exception e) {
            // Fall back to the app's details page when the notification settings screen is unavailable
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null));
            presenter.homeActivity.startActivity(intent);
           }
    }
}
