/*
 * Starts the video in the first row of the match list after the list has been laid out, but only
 * while DynamicMainActivity.currentPosition is 1.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

final class AutoPlayRunnable implements Runnable {
    AutoPlayRunnable(LanguageListRequest request) {
        this.request = request;
    }

    final LanguageListRequest request;

    @Override
    public final void run() {

        try {
            // An empty list or a row with no video view throws NullPointerException, which is
            // caught so the post does nothing.
            IjkVideoView ijkVideoView = (IjkVideoView) this.request.fragment.recyclerView.getChildAt(0).findViewById(R.id.ijkview);
            if(DynamicMainActivity.currentPosition==1) {
                ijkVideoView.start();

            }
        } catch (NullPointerException ex) {

            return;
        }
    }

}
