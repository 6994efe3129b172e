/*
 * Declares one method that receives an APK address through bindService.
 */
package com.garvira.talkeer.presentation.view.activity;

public interface VersionUpdateImpl {
    void bindService(String apkUrl);
}
