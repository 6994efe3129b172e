/*
 * Opens the system Settings screen when clicked; TalkeerBaseActivity.onResume attaches it to the
 * tip view inside the offline banner.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenSettingsListener implements android.view.View.OnClickListener {
    OpenSettingsListener(TalkeerBaseActivity activity) {
        this.activity = activity;
    }

    final TalkeerBaseActivity activity;

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
