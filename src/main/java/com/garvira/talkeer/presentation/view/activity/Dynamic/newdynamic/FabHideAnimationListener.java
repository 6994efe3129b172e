/*
 * Listens to the fade-out that ScrollAwareFABBehavior uses below API 14, and holds the behavior's
 * isAnimating flag true while that fade runs.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.view.View;
import android.view.animation.Animation;

final class FabHideAnimationListener implements Animation.AnimationListener {
    final ScrollAwareFABBehavior behavior;
    final View view;

    FabHideAnimationListener(ScrollAwareFABBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.behavior.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.behavior.isAnimating = false;
        // GONE lets the show path, which tests for not VISIBLE, bring the button back.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
