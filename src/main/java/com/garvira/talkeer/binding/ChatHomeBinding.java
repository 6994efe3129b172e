/*
 * Sends clicks from the chat home layout to a ChatHomeActivity taken from a ChatHomePresenter.
 * setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings consumes both and,
 * when the activity is present, retargets three reused listeners that forward to the activity's
 * onSelects, onSeletc and onCreate methods. chatHomeButton and newDynamicLabel share the listener
 * that calls onCreate.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.member.ChatHomePresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

/**
 * Chat home binding.
 */
public final class ChatHomeBinding extends ChatHomeBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 5-11 are views found by id; slot 0 is the root and slots 1-4 are views located through
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.teacherType, 5);
        sViewsWithIds.put(R.id.chat_home_key, 6);
        sViewsWithIds.put(R.id.swiprefresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_v, 8);
        sViewsWithIds.put(R.id.chat_home_layouts, 9);
        sViewsWithIds.put(R.id.new_dynamic_S_s, 10);
        sViewsWithIds.put(R.id.new_dynamicchat_S, 11);
    }

    /**
     * All bits set only until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mRoot;

    /**
     * The listener fields are created lazily on the first bind that has an activity, then reused
     * with a new activity each rebind.
     */
    private SelectClickListener mSelectClickListener;

    private SelectsClickListener mSelectsClickListener;

    private CreateClickListener mCreateClickListener;

    public ChatHomeBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: the root in slot 0 plus slots 1 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ChatHomeBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[2],
                (LinearLayout) bindings[3], (FloatingActionButton) bindings[10],
                (FloatingActionButton) bindings[11], (LoadMoreRecyclerView) bindings[8],
                (Button) bindings[4], (SwipeRefreshLayout) bindings[7], (TextView) bindings[5],
                (TextView) bindings[1]);
        // Clears the binding tags on the tag-located views now that they are held in fields.
        this.newDynamicText.setTag(null);
        this.newDynamicLayout.setTag(null);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.chatHomeButton.setTag(null);
        this.newDynamicLabel.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x2, so the handlers are set, to null, even before a view
        // model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment is enough because executeBindings checks both bits with one 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ChatHomePresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 records the view model change and is ORed so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and resetting the flags under the lock lets concurrent setters queue bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatHomePresenter ViewModel = mViewModel;
        SelectClickListener selectClickListener = null;
        CreateClickListener createClickListener = null;
        SelectsClickListener selectsClickListener = null;
        // The three listeners are created once and retargeted to the current activity on each
        // rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatHomeActivity activity = null;
            if (ViewModel != null) {
                activity = ViewModel.activity;
            }
            // A null view model or a null activity leaves all three listeners null, which clears
            // the click handlers below.
            if (activity != null) {
                if (mSelectClickListener == null) {
                    mSelectClickListener = new SelectClickListener();
                    selectClickListener = mSelectClickListener;
                } else {
                    selectClickListener = mSelectClickListener;
                }
                selectClickListener.activity = activity;

                if (mCreateClickListener == null) {
                    mCreateClickListener = new CreateClickListener();
                    createClickListener = mCreateClickListener;
                } else {
                    createClickListener = mCreateClickListener;
                }
                createClickListener.activity = activity;

                if (mSelectsClickListener == null) {
                    mSelectsClickListener = new SelectsClickListener();
                    selectsClickListener = mSelectsClickListener;
                } else {
                    selectsClickListener = mSelectsClickListener;
                }
                selectsClickListener.activity = activity;
            }
        }
        // Same mask as above, so with a null activity all four views get a null listener and lose
        // their click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            this.newDynamicText.setOnClickListener(selectsClickListener);
            this.newDynamicLayout.setOnClickListener(selectClickListener);
            this.chatHomeButton.setOnClickListener(createClickListener);
            // Both views share one listener instance, so both clicks reach activity.onCreate with
            // the clicked view.
            this.newDynamicLabel.setOnClickListener(createClickListener);
        }
    }

    /**
     * Forwards clicks to activity.onSelects; activity is assigned in executeBindings before the
     * listener is attached.
     */
    public static final class SelectsClickListener implements android.view.View.OnClickListener {
        ChatHomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onSelects(arg0);
        }
    }

    /**
     * Forwards clicks to the activity's onCreate overload that takes the clicked View.
     */
    public static final class CreateClickListener implements android.view.View.OnClickListener {
        ChatHomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onCreate(arg0);
        }
    }

    /**
     * Forwards clicks to activity.onSeletc, using that name as it stands.
     */
    public static final class SelectClickListener implements android.view.View.OnClickListener {
        ChatHomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onSeletc(arg0);
        }
    }
}
