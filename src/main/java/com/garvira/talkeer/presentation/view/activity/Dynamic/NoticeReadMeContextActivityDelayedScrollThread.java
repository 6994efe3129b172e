package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.os.Handler;

/**
 * Waits 1500 ms off the UI thread, then sends message 5 to the activity's handler. If the thread
 * is interrupted, the message is never sent.
 */
final class NoticeReadMeContextActivityDelayedScrollThread extends Thread
{

    final NoticeReadMeContextActivityCommentPageTask parent;

    @Override
    public void run()
    {
        long i = 1500L;
        try
        {
            sleep(i);
            Handler handler = parent.activity.handler;
            int j = 5;
            handler.sendEmptyMessage(j);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        super.run();
    }

    NoticeReadMeContextActivityDelayedScrollThread(NoticeReadMeContextActivityCommentPageTask parent)
    {
        super();
        this.parent = parent;
    }
}
