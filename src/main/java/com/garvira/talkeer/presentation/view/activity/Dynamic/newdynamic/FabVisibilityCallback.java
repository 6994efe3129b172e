package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Keeps the behavior's isAnimating flag in step with the hide animation. onAnimationEnd also sets the view to
 * GONE.
 */
final class FabVisibilityCallback implements ViewPropertyAnimatorListener {
    final ScrollAwareFABBehavior behavior;

    FabVisibilityCallback(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationStart(View view) {
        this.behavior.isAnimating = true;
    }

    @Override
    public void onAnimationCancel(View view) {
        this.behavior.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        this.behavior.isAnimating = false;
        view.setVisibility(View.GONE);
    }
}
