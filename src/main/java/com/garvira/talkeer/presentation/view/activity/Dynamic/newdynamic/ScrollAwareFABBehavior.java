/*
 * Hides a FloatingActionButton inside a CoordinatorLayout while content scrolls down and shows it
 * again when content scrolls up. onStartNestedScroll opts in to vertical nested scrolls, and
 * onNestedScroll picks hide or show from the sign of dyConsumed. The isAnimating flag, written by
 * FabVisibilityCallback or FabHideAnimationListener, keeps a second hide from starting while one
 * runs.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.garvira.talkeer.R;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * One interpolator instance is shared by every behavior and by both paths.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    boolean isAnimating = false;

    /**
     * CoordinatorLayout calls this two-argument constructor when the behavior is named in a
     * layout's layout_behavior attribute; both arguments are unused.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes) {
        // Returning true for vertical scrolls is what makes onNestedScroll get called for them.
        return axes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                axes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int
            dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        Log.e("", "");

        if (dyConsumed > 0 && !this.isAnimating && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                // On API 14 and up, the hide ends at scale 0. The show path must therefore animate
                // scale back to 1, not only alpha.
                ViewCompat.animate(child).scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setInterpolator(this.INTERPOLATOR).withLayer().setListener(new FabVisibilityCallback(this)).start();
            } else {
                // pre v14 animation
                Animation anim = AnimationUtils.loadAnimation(child.getContext(), R.anim.abc_fade_out);
                anim.setInterpolator(INTERPOLATOR);
                anim.setDuration(200L);
                anim.setAnimationListener(new FabHideAnimationListener(this, child));
                child.startAnimation(anim);
            }
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Setting a null listener drops the hide's FabVisibilityCallback from this view's
                // animator, so the end of the show does not set the button GONE again.
                ViewCompat.animate(child).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(this.INTERPOLATOR).withLayer().setListener((ViewPropertyAnimatorListener) null).start();

            } else {
                // pre v14 animation
                Animation anim = AnimationUtils.loadAnimation(child.getContext(), R.anim.abc_fade_in);
                anim.setDuration(200L);
                anim.setInterpolator(INTERPOLATOR);
                child.startAnimation(anim);
            }
        }
    }
}
