package com.garvira.talkeer.presentation.base;

import android.util.Log;

import com.heytap.mcssdk.c.b;
import com.garvira.talkeer.im.recrveser.ThirdPushTokenManager;
import com.garvira.talkeer.util.LogUtil;

/**
 * Receives the push SDK's registration results through its b interface.
 */
public final class OppoPushCallback implements b
{
    final MainPresenter presenter;

    public OppoPushCallback(MainPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void a(String s)
    {
        LogUtil.logError("____OPPO______","___腾讯云OPPO推送初始化____成功_"+s);
        Log.e("_______ThirdPushTokenMgr______________","____________OPPO的___"+s);
        // The token is stored on the holder before the upload call that follows.
        ThirdPushTokenManager.Holder.getInstance().token= s;
        ThirdPushTokenManager.Holder.getInstance().uploadToken();
    }

    @Override
    public final void b(String s)
    {
        // Only logged. Nothing else is done with this value.
        LogUtil.logError("____OPPO______","___腾讯云OPPO推送初始化____onSetPushTime_"+s);
    }

}
