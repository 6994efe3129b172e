/*
 * Touch listener that loads the next page of comments once per drag when the scroll view reaches
 * its bottom.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.garvira.talkeer.R;

final class NoticeReadMeContextActivityScrollEndTouch
    implements android.view.View.OnTouchListener
{

    final NoticeReadMeContextActivity activity;

    /**
     * Guards against repeated loads within one gesture: it is set when a load starts and cleared
     * on the next ACTION_DOWN.
     */
    private boolean bottomLoadStarted;

    NoticeReadMeContextActivityScrollEndTouch(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        // ACTION_UP and every other action do nothing, so the guard stays set until the next
        // press.
        case MotionEvent.ACTION_UP:
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            bottomLoadStarted = false;
            break;

        // Only this action loads comments. The bottom is reached when scrollY plus view height
        // equals the child's measured height, e.g. 1200 + 800 == 2000.
        case MotionEvent.ACTION_MOVE:
            int scrollY = view.getScrollY();
            int height = view.getHeight();
            View content = ((ScrollView)activity.findViewById(R.id.read_me_scrplview)).getChildAt(0);
            // The content height is taken from the first child of read_me_scrplview, while the
            // scroll offset and height come from the touched view.
            int contentHeight = content.getMeasuredHeight();
            if(scrollY == 0)
            {
                System.out.println("\u6ed1\u52a8\u5230\u4e86\u9876\u7aef view.getScrollY()=".concat(String.valueOf(scrollY)));
            }
            // reached the bottom of the scroll view: load the next page of comments
            if(scrollY + height == contentHeight && !bottomLoadStarted)
            {
                bottomLoadStarted = true;
                activity.pageNo++;
                activity.loadComments(false);
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView still handles the touch
        // and scrolls normally.
        return false;
    }
}
