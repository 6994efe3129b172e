/*
 * Binds the radio list layout to its presenter. Clicks on two images, a more button, a play layout
 * and the empty layout go to the presenter's activity, and an included title layout is driven as a
 * child binding. mapBindings fills 20 slots: slot 6 is a nested TitleLayoutBinding, slots 7 to 19
 * are views found by id, and the lower slots are the root and the tagged views whose tags the
 * constructor clears. setViewModel marks bit 0x1 and invalidateAll marks 0x2, each requesting a
 * rebind. executeBindings consumes the bits, points four reusable listeners at the activity or
 * clears them, then runs the title layout's bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public final class RadioListBinding extends RadioListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final TitleLayoutBinding titleLayout;
    /**
     * Slot 2, kept privately; it shares the onMore listener with emptyLayout.
     */
    private final ImageView moreButton;
    /**
     * Slot 3, kept privately; its clicks go to onTop.
     */
    private final LinearLayout playLayout;
    /**
     * 0x1 means the model was replaced, 0x2 a full invalidation; the field holds -1 until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    private CollectListener collectListener;
    private MoreListener moreListener;
    private PlayListener playListener;
    private TopListener topListener;

    public RadioListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private RadioListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example the
        // recycler view comes from slot 13, footerLayout from slot 14 and headerLayout from slot
        // 15.
        super(bindingComponent, root
            , (TextView) bindings[12]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[14]
            , (LoadMoreRecyclerView) bindings[13]
            , (SwipeRefreshLayout) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[1]
        );
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        // Slot 6 holds the included title layout's binding; registering it makes it a child of
        // this binding.
        this.titleLayout = (TitleLayoutBinding) bindings[6];
        setContainedBinding(this.titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton = (ImageView) bindings[2];
        this.moreButton.setTag(null);
        this.playLayout = (LinearLayout) bindings[3];
        this.playLayout.setTag(null);
        this.emptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Runs at class load, before the constructors above use sIncludes and sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sViewsWithIds = new SparseIntArray();
        // Under the root (index 0) the layout includes title_layout, which mapBindings binds into
        // slot 6.
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{6}, new int[]{R.layout.title_layout});
        // Id-mapped views occupy slots 7 to 19; the constructor casts each slot by these numbers.
        sViewsWithIds.put(R.id.user_home_text_view_distance, 7);
        sViewsWithIds.put(R.id.user_home_text_view_1, 8);
        sViewsWithIds.put(R.id.user_home_text_view_2, 9);
        sViewsWithIds.put(R.id.user_home_text_view_3, 10);
        sViewsWithIds.put(R.id.swiprefresh_layout, 11);
        sViewsWithIds.put(R.id.Nopostsmatchthesearchyet, 12);
        sViewsWithIds.put(R.id.recycler_v, 13);
        sViewsWithIds.put(R.id.radio_play_view, 14);
        sViewsWithIds.put(R.id.liear_paly_loading, 15);
        sViewsWithIds.put(R.id.img_view_icon, 16);
        sViewsWithIds.put(R.id.radio_name, 17);
        sViewsWithIds.put(R.id.radio_land1, 18);
        sViewsWithIds.put(R.id.radio_land2, 19);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // A full invalidation also covers the included title binding.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding keeps this binding pending too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(com.garvira.talkeer.presentation.radio.RadioListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garvira.talkeer.presentation.radio.RadioListPresenter viewModel = this.viewModel;
        RadioListActivity activity = null;
        CollectListener collectOnClick = null;
        MoreListener moreOnClick = null;
        PlayListener playOnClick = null;
        TopListener topOnClick = null;

        // Either dirty bit rebuilds the listeners. Example: with flags 0x2 from invalidateAll and
        // a model whose activity is set, 0x2 & 0x3 = 2, so all four listeners get the activity. If
        // the model is null, the locals stay null and every click handler below is removed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                activity = viewModel.activity;
            }
            if (activity != null) {
                if (collectListener == null) {
                    collectListener = new CollectListener();
                }
                collectListener.value = activity;
                collectOnClick = activity == null ? null : collectListener;
                if (moreListener == null) {
                    moreListener = new MoreListener();
                }
                moreListener.value = activity;
                moreOnClick = activity == null ? null : moreListener;
                if (playListener == null) {
                    playListener = new PlayListener();
                }
                playListener.value = activity;
                playOnClick = activity == null ? null : playListener;
                if (topListener == null) {
                    topListener = new TopListener();
                }
                topListener.value = activity;
                topOnClick = activity == null ? null : topListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // firstImage calls onCollect, secondImage calls onPlay and playLayout calls onTop;
            // moreButton and emptyLayout share one MoreListener, so both call onMore.
            this.firstImage.setOnClickListener(collectOnClick);
            this.secondImage.setOnClickListener(playOnClick);
            this.moreButton.setOnClickListener(moreOnClick);
            this.playLayout.setOnClickListener(topOnClick);
            this.emptyLayout.setOnClickListener(moreOnClick);
        }
        // Runs the included title layout's pending bindings on every pass, after the listeners
        // here are set.
        executeBindingsOn(titleLayout);
    }

    /**
     * Holds the activity assigned in executeBindings before attachment, and forwards playLayout
     * clicks to onTop.
     */
    public static final class TopListener implements android.view.View.OnClickListener {
        RadioListActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.onTop(view);
        }
    }

    public static final class PlayListener implements android.view.View.OnClickListener {
        RadioListActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.onPlay(view);
        }
    }

    public static final class MoreListener implements android.view.View.OnClickListener {
        RadioListActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.onMore(view);
        }
    }

    public static final class CollectListener implements android.view.View.OnClickListener {
        RadioListActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.onCollect(view);
        }
    }
}
