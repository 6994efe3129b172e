/*
 * Concrete binding for the user home screen that resolves eighteen view slots, passes fourteen of
 * them to ActivityUserHomeBinding, and wires four clickable views to the UserHomeActivity held by
 * the UserHomePresenter. setViewModel stores the presenter, sets the model bit and schedules a
 * rebind. executeBindings clears the flags under the lock, points three cached listeners at the
 * current activity and attaches them. There are no included layouts, so this binding's flags alone
 * decide whether work is pending.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.home.UserHomePresenter;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import org.apmem.tools.layouts.FlowLayout;

public final class UserHomeBinding extends ActivityUserHomeBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 5 to 17 are looked up by view ID and slots 0 to 4 hold the other views, eighteen slots
     * in total.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Created on the first rebind that finds an activity, then reused with only their activity
     * field replaced.
     */
    private MoreListener moreListener;
    private ReferListener referListener;
    private SelectListener selectListener;

    static {
        viewsWithIds.put(R.id.textView5, 5);
        viewsWithIds.put(R.id.swiprefresh_layout, 6);
        viewsWithIds.put(R.id.recycler_v, 7);
        viewsWithIds.put(R.id.user_title_layout, 8);

        viewsWithIds.put(R.id.user_home_text_view_distance, 9);
        viewsWithIds.put(R.id.user_home_text_view_1, 10);
        viewsWithIds.put(R.id.user_home_text_view_2, 11);
        viewsWithIds.put(R.id.user_home_text_view_3, 12);
        viewsWithIds.put(R.id.user_home_text_view_4, 13);
        viewsWithIds.put(R.id.user_home_text_view_5, 14);
        viewsWithIds.put(R.id.user_home_text_view_6, 15);
        viewsWithIds.put(R.id.user_home_text_view_7, 16);
        viewsWithIds.put(R.id.user_home_layouts, 17);

    }

    private final CoordinatorLayout coordinatorLayout;
    private final FlowLayout flowLayout;
    private final ImageView imageView;
    private final Button button;
    // bit 0: model changed, bit 1: everything invalidated
    private long dirtyFlags = -1;

    public UserHomeBinding(DataBindingComponent component, View v) {
        this(component, v, mapBindings(component, v, 18, includes, viewsWithIds));
    }

    private UserHomeBinding(DataBindingComponent component, View v, Object[] bindings) {
        // Superclass views come from slot 1 and the ID-mapped slots 5 to 17; slots 0 and 2 to 4
        // stay private to this class.
        super(component, v,(TextView) bindings[1],(LoadMoreRecyclerView) bindings[7],(SwipeRefreshLayout) bindings[6],(TextView) bindings[5],(LinearLayout)bindings[17],
                (TextView)bindings[10],(TextView)bindings[11],(TextView)bindings[12],(TextView)bindings[13]
                ,(TextView)bindings[14],(TextView)bindings[15],(TextView)bindings[16],(TextView)bindings[9],(LinearLayout)bindings[8]);
        // Tags on the views located by mapBindings are cleared once they are found.
        this.selectText.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        flowLayout = (FlowLayout) bindings[2];
        flowLayout.setTag(null);
        imageView = (ImageView) bindings[3];
        imageView.setTag(null);
        button = (Button) bindings[4];
        button.setTag(null);
        setRootTag(v);
        // Flags become 2, so the first executeBindings wires listeners even when no presenter has
        // been set, attaching null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; with no included layouts there is nothing else to
            // ask.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(UserHomePresenter usermodel) {
        this.userModel = usermodel;
        synchronized (this) {
            // OR rather than assignment, so a pending invalidation survives: flags 2 become 3 and
            // still pass the 3 mask.
            dirtyFlags |= 1;
        }
        // Observers hear of the change before the rebind is scheduled; the presenter takes effect
        // only on the next executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears under one lock, so a concurrent setViewModel schedules another pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserHomePresenter userModel = this.userModel;
        MoreListener activityMoreAndroidViewViewOnClickListener = null;
        SelectListener activitySelectAndroidViewViewOnClickListener = null;
        ReferListener activityReferAndroidViewViewOnClickListener = null;
        // Flags 0 skip all rewiring; bit 0 or bit 1 rebuilds the listeners from the presenter's
        // activity, and a null presenter or activity leaves every local null.
        if ((dirtyFlags & 3) != 0) {

            UserHomeActivity activity = userModel != null ? userModel.activity : null;
            if (activity != null) {
                if (referListener == null) {
                    referListener = new ReferListener();
                }
                referListener.activity = activity;
                activityReferAndroidViewViewOnClickListener = referListener;

                if (selectListener == null) {
                    selectListener = new SelectListener();
                }
                selectListener.activity = activity;
                activitySelectAndroidViewViewOnClickListener = selectListener;

                if (moreListener == null) {
                    moreListener = new MoreListener();
                }
                moreListener.activity = activity;
                activityMoreAndroidViewViewOnClickListener = moreListener;
            }
        }
        // Same mask as above, so each view receives its fresh listener or null together with the
        // rest.
        if ((dirtyFlags & 3) != 0) {

            selectText.setOnClickListener(activitySelectAndroidViewViewOnClickListener);
            // flowLayout and imageView both route to onMore, with the clicked view passed through.
            flowLayout.setOnClickListener(activityMoreAndroidViewViewOnClickListener);

            imageView.setOnClickListener(activityMoreAndroidViewViewOnClickListener);
            button.setOnClickListener(activityReferAndroidViewViewOnClickListener);
        }
    }

    public static final class MoreListener implements View.OnClickListener {
        UserHomeActivity activity;

        @Override
        public void onClick(View v) {
            activity.onMore(v);
        }
    }

    /**
     * Attached only to selectText.
     */
    public static final class SelectListener implements View.OnClickListener {
        UserHomeActivity activity;

        @Override
        public void onClick(View v) {
            activity.onSelect(v);
        }
    }

    /**
     * Attached only to button, the view held in slot 4.
     */
    public static final class ReferListener implements View.OnClickListener {
        UserHomeActivity activity;

        @Override
        public void onClick(View v) {
            activity.onReferthem(v);
        }
    }
}
