package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

final class ReadMeCommentsPagingTouchListener implements View.OnTouchListener {
    final ReadMeComments outer;
    private boolean atBottom;

    ReadMeCommentsPagingTouchListener(ReadMeComments comments) {
        this.outer = comments;
    }

    /**
     * Loads the next page when a move (action 2) finds the scroll at the very bottom; for example,
     * scrollY 1400 plus height 600 equals content height 2000. Only the first move event that
     * reaches the bottom triggers a load; the next one waits until the scroll leaves the bottom.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int height2 = ((ScrollView) outer.findViewById(R.id.read_me_comments_view)).getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    }
                    int i2 = scrollY + height;
                    LogUtil.logError("__________", i2 + "__________________" + height2);
                    if (i2 == height2) {
                        if (!atBottom) {
                            atBottom = true;
                            outer.pageNo++;
                            outer.loadComments();
                        }
                        break;
                    }
                    atBottom = false;
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the ScrollView still handle the touch.
        return false;
    }
}
