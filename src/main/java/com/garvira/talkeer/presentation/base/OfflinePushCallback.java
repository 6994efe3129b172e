/*
 * Value callback for an IM SDK call: on success it turns on offline push by handing the SDK a
 * settings object with enabled set to true, then logs.
 */
package com.garvira.talkeer.presentation.base;

import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;

public final class OfflinePushCallback implements TIMValueCallBack {
    final MainPresenter presenter;

    public OfflinePushCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
       TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
       // A new settings object is built on each success and carries only the enabled flag.
       settings.setEnabled(true);
       TIMManager.getInstance().setOfflinePushSettings(settings);
        LogUtil.logError("______云通讯成功开启离线功能推送功能_____","________");
    }

    @Override
    public final void onError(int i, String s) {

    }
}
