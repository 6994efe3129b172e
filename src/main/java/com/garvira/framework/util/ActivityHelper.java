package com.garvira.framework.util;

import android.content.Context;

/**
 * Opens this app's page in the system settings, where the user can grant a permission that was
 * denied.
 */
public final class ActivityHelper {
    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    public void open() {
        StringUtil.openAppSettings(context);
    }

    public void openSettings() {
        open();
    }

    public void openPermissionSettings() {
        open();
    }

    public void showDetails() {
        open();
    }

    public void execute() {
        open();
    }

    public void launch() {
        open();
    }
}
