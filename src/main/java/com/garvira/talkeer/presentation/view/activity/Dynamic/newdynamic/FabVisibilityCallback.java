package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.support.v4.view.x;
import android.view.View;

/**
 * Keeps the behavior's isAnimating flag in step with the hide animation. b also sets the view to
 * GONE.
 */
final class FabVisibilityCallback implements x {
    final ScrollAwareFABBehavior behavior;

    FabVisibilityCallback(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void a(View view) {
        this.behavior.isAnimating = true;
    }

    @Override
    public void c(View view) {
        this.behavior.isAnimating = false;
    }

    @Override
    public void b(View view) {
        this.behavior.isAnimating = false;
        view.setVisibility(View.GONE);
    }
}
