/*
 * Takes a vendor push registration token, stores it on the shared ThirdPushTokenManager holder
 * instance and has that instance upload it; the push time result is only logged.
 */
package com.garvira.talkeer.presentation.base;

import android.util.Log;

import com.heytap.mcssdk.callback.PushCallback;
import com.garvira.talkeer.im.recrveser.ThirdPushTokenManager;
import com.garvira.talkeer.util.LogUtil;

/**
 * Receives the push SDK's registration results through its PushCallback interface.
 */
public final class OppoPushCallback implements PushCallback
{
    final MainPresenter presenter;

    public OppoPushCallback(MainPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void onRegister(String s)
    {
        LogUtil.logError("____OPPO______","___腾讯云OPPO推送初始化____成功_"+s);
        Log.e("_______ThirdPushTokenMgr______________","____________OPPO的___"+s);
        // The token has to be set on the holder before uploadToken() runs, because the upload is
        // triggered with no argument.
        ThirdPushTokenManager.Holder.getInstance().token= s;
        ThirdPushTokenManager.Holder.getInstance().uploadToken();
    }

    @Override
    public final void onSetPushTime(String s)
    {
        LogUtil.logError("____OPPO______","___腾讯云OPPO推送初始化____onSetPushTime_"+s);
    }

}
