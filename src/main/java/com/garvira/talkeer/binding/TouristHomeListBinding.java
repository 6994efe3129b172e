/*
 * Concrete binding for the tourist home list screen that resolves eleven view slots and hands six
 * of them to SwipeRecyclerBinding. It wires click listeners on the background image, four image
 * views and the share image to the TouristHomeListActivity held by the presenter. setModel stores
 * the presenter, sets the model bit and schedules a rebind. executeBindings snapshots and clears
 * the flags under the lock, points three cached listeners at the current activity and attaches
 * them. The layout has no included layouts, so pending work and rebinding concern this binding
 * alone.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.tourist.interaction.TouristHomeListPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristHomeListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class TouristHomeListBinding extends SwipeRecyclerBinding{
    /**
     * With no included layouts there is no child binding, and executeBindings has nothing to
     * forward to.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 7 to 10 are found by view ID and slots 0 to 6 hold the other views, 11 slots in all.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static{
        viewsWithIds.put(R.id.relative_top, 7);
        viewsWithIds.put(R.id.newdynamic_title_view, 8);

        viewsWithIds.put(R.id.swiprefresh_layout, 9);
        viewsWithIds.put(R.id.recycler_v, 10);
    }
    private final CoordinatorLayout coordinatorLayout;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final ImageView thirdImage;
    private final ImageView fourthImage;
    /**
     * Listener objects are created lazily on the first rebind that finds an activity and then
     * reused.
     */
    private StartLoginListener startLoginListener;
    private MatchListener matchListener;
    private MoreListener moreListener;

    // bit 0: model changed, bit 1: everything invalidated
    private long dirtyFlags = -1;

    public TouristHomeListBinding(DataBindingComponent component, View v){
        this(component, v, mapBindings(component, v, 11, includes, viewsWithIds));
    }
    private TouristHomeListBinding(DataBindingComponent component, View v, Object[]bindings){
        // titleText, recyclerView, relativeLayout and refreshLayout come from the ID-mapped slots;
        // backgroundImage and shareImage come from slots 1 and 2, whose tags are cleared below.
        super(component,v,(ImageView)bindings[1],
                (TextView)bindings[8],
                (ImageView)bindings[2],(LoadMoreRecyclerView)bindings[10],(RelativeLayout)bindings[7],
                (SwipeRefreshLayout)bindings[9]);
        backgroundImage.setTag(null);
        coordinatorLayout = (CoordinatorLayout)bindings[0];
        coordinatorLayout.setTag(null);
        firstImage = (ImageView)bindings[3];
        firstImage.setTag(null);
        secondImage = (ImageView)bindings[4];
        secondImage.setTag(null);
        thirdImage = (ImageView)bindings[5];
        thirdImage.setTag(null);
        fourthImage = (ImageView)bindings[6];
        fourthImage.setTag(null);
        shareImage.setTag(null);
        setRootTag(v);
        // Flags become 2, so the first executeBindings runs the listener pass even if setModel is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Assignment rather than OR replaces a pending model bit, yet bit 1 alone satisfies
            // the check in executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if (dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(TouristHomeListPresenter model) {
        this.model = model;
        synchronized (this){
            // OR keeps a pending invalidation: flags 2 become 3, and 3 & 3 is still nonzero.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TouristHomeListPresenter model = this.model;
        StartLoginListener activityStartLoginAndroidViewViewOnClickListener = null;
        MatchListener activityMatchAndroidViewViewOnClickListener = null;
        MoreListener activityMoreAndroidViewViewOnClickListener = null;
        // With flags 0 nothing is rewired; flags 1, 2 or 3 rebuild the listeners from the
        // presenter's activity field, and a null presenter or activity leaves all three locals
        // null.
        if((dirtyFlags & 3) != 0){
            TouristHomeListActivity activity = model != null ? model.activity : null;
            if(activity != null){
                if(startLoginListener == null){
                    startLoginListener = new StartLoginListener();
                }
                startLoginListener.activity = activity;
                activityStartLoginAndroidViewViewOnClickListener = startLoginListener;
                if(matchListener == null){
                    matchListener = new MatchListener();

                }
                matchListener.activity = activity;
                activityMatchAndroidViewViewOnClickListener = matchListener;
                if(moreListener == null){
                    moreListener = new MoreListener();
                }
                moreListener.activity = activity;
                activityMoreAndroidViewViewOnClickListener = moreListener;
            }
        }
        // Each view gets either the current listener or null, so losing the activity detaches
        // every handler set here.
        if((dirtyFlags & 3) != 0){
            backgroundImage.setOnClickListener(activityMoreAndroidViewViewOnClickListener);
            // All four image views share one listener, and the clicked view is passed through to
            // StartLogin.
            firstImage.setOnClickListener(activityStartLoginAndroidViewViewOnClickListener);
            secondImage.setOnClickListener(activityStartLoginAndroidViewViewOnClickListener);
            thirdImage.setOnClickListener(activityStartLoginAndroidViewViewOnClickListener);
            fourthImage.setOnClickListener(activityStartLoginAndroidViewViewOnClickListener);
            shareImage.setOnClickListener(activityMatchAndroidViewViewOnClickListener);
        }
    }

    public static final class StartLoginListener implements View.OnClickListener{
        TouristHomeListActivity activity;

        @Override
        public void onClick(View v) {
            activity.StartLogin(v);
        }
    }

    /**
     * Attached only to shareImage.
     */
    public static final class MatchListener implements View.OnClickListener{
        TouristHomeListActivity activity;
        @Override
        public void onClick(View v) {
            activity.onMatch(v);
        }

    }

    /**
     * Attached only to backgroundImage.
     */
    public static final class MoreListener implements View.OnClickListener{
        TouristHomeListActivity activity;

        @Override
        public void onClick(View v) {
            activity.onMore(v);
        }
    }
}
