/*
 * Shows or hides the new_dynamic_S button in the fragment's root view with a 100 ms scale
 * animation as the list scrolls. Scrolling up (dy < 0) scales it in, and any other scroll,
 * including dy of 0, scales it out. Nothing changes while the first visible row sits flush at the
 * top or cannot be found.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.garvira.talkeer.R;

final class ScrollToggleListener extends RecyclerView.OnScrollListener {

    private final TranslationFragment fragment;
    private final View view;

    ScrollToggleListener(TranslationFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // The list is read from the fragment, not from the callback argument, and must use a
        // LinearLayoutManager as set in onCreateView; any other manager makes this cast throw.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();

        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

        View firstView = mLinearLayoutManager.findViewByPosition(firstVisibleItemPosition);

        // A first row whose top is exactly 0 leaves the button as it is.
        if (firstView != null && firstView.getTop() != 0) {
            if (dy < 0) {
                if (view.findViewById(R.id.new_dynamic_S).getVisibility() == View.GONE) {
                    // The button scales from 0 to 1 about its own centre; the visibility check
                    // above stops the animation from replaying on every scroll event.
                    ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation1.setDuration(100);
                    view.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation1);
                    view.findViewById(R.id.new_dynamic_S).setVisibility(View.VISIBLE);

                }
            } else {
                if (view.findViewById(R.id.new_dynamic_S).getVisibility() == View.VISIBLE) {

                    ScaleAnimation scaleAnimation1 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation1.setDuration(100);
                    view.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation1);
                    // The button is set to GONE right after the shrink starts, and the VISIBLE
                    // check means this runs once per change of direction.
                    view.findViewById(R.id.new_dynamic_S).setVisibility(View.GONE);
                }
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
