/*
 * Background thread that waits 1.5 seconds and then sends empty message 5 to the activity's
 * handler, which it reaches through the comment page task that created it.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

final class NoticeReadMeContextActivityDelayedScrollThread extends Thread
{

    final NoticeReadMeContextActivityCommentPageTask parent;

    @Override
    public void run()
    {
        try
        {
            // If the sleep is interrupted, the catch prints the trace and no message is sent.
            sleep(1500L);
            parent.activity.handler.sendEmptyMessage(5);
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
