/*
 * Classifies each AppBarLayout offset as EXPANDED (offset 0), COLLAPSED (scrolled by at least the
 * total scroll range) or IDLE (in between). It calls onStateChanged only when the state differs
 * from the one stored in mCurrentState. The stored state starts as IDLE, so a first offset in the
 * middle produces no callback.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.a;

import android.support.design.widget.AppBarLayout;

/**
 * Descrition: 将AppBarLayout折叠的状态记录下来的管理类
 *
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private State mCurrentState = State.IDLE;

    public abstract void onStateChanged(State state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public enum State {
        EXPANDED,//展开状态
        COLLAPSED,//折叠状态
        IDLE//中间状态
    }
}
