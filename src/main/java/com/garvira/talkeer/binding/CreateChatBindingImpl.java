/*
 * Binds the create-chat layout and forwards clicks to CreateChatsActivity. The constructor maps
 * the layout into nine slots: the root, five tagged views, the included title layout and two views
 * found by id. It passes five of these to CreateChatBinding and keeps the rest in private fields.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * clears the bits, reads the presenter's createChatsActivity, and attaches four listeners to five
 * views; titleView and labelText share the char-name listener.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.member.CreateChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;

/**
 * Implementation of {@link CreateChatBinding} that wires the click handlers to the activity.
 */
public final class CreateChatBindingImpl extends CreateChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(9);
        // The title_layout included in the root (slot 0) has its binding stored in slot 6.
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{6}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 7 and 8 hold labelView and nameEditText; neither gets a listener or a tag reset.
        sViewsWithIds.put(R.id.create_learning_text, 7);
        sViewsWithIds.put(R.id.create_group_from, 8);
    }

    private final TitleLayoutBinding titleLayout;
    private final LinearLayout rootLayout;
    /**
     * Slot 2, not exposed by the base class; a click on it calls OnSelect.
     */
    private final LinearLayout groupLayout;
    /**
     * Slot 3, a different view from the base class's labelView in slot 7. It shares the char-name
     * listener with titleView.
     */
    private final TextView labelText;
    private OnCharNameClickListener charNameListener;
    private OnSelectIconClickListener selectIconListener;
    private OnSelectClickListener selectListener;
    /**
     * Created when first needed and reused afterwards; only its activity field is updated.
     */
    private OnCreateClickListener createListener;
    /**
     * All bits start set. setViewModel sets 0x1 and invalidateAll() sets 0x2, and either one rewires the
     * clicks.
     */
    private long mDirtyFlags = -1;

    public CreateChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CreateChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // nameEditText and labelView come from the id slots 8 and 7; the other three views come
        // from tagged slots.
        super(bindingComponent, root, (TextView) bindings[4], (ImageView) bindings[1], (MyEditText) bindings[8], (TextView) bindings[7], (Button) bindings[5]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[6];
        setContainedBinding(this.titleLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupLayout = (LinearLayout) bindings[2];
        this.groupLayout.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.createButton.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2, so the first pass attaches listeners, which are null if no
        // presenter has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, so a pending 0x1 is dropped. This has no effect because both
            // bits are tested together.
            this.mDirtyFlags = 0x2L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also reports pending bindings when the included title binding has them.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a later setViewModel sets a new
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CreateChatPresenter viewModel = this.viewModel;
        CreateChatsActivity viewModelActivity = null;
        OnSelectClickListener selectClickListener = null;
        OnCreateClickListener createClickListener = null;
        OnCharNameClickListener charNameClickListener = null;
        OnSelectIconClickListener selectIconClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.createChatsActivity
                viewModelActivity = viewModel.createChatsActivity;
            }

            // A null presenter or a null createChatsActivity leaves all four locals null, so every
            // click listener below is cleared.
            if (viewModelActivity != null) {
                if (selectListener == null) {
                    selectListener = new OnSelectClickListener();
                }
                selectListener.activity = viewModelActivity;
                selectClickListener = selectListener;

                if (createListener == null) {
                    createListener = new OnCreateClickListener();
                }
                createListener.activity = viewModelActivity;
                createClickListener = createListener;

                if (charNameListener == null) {
                    charNameListener = new OnCharNameClickListener();
                }
                charNameListener.activity = viewModelActivity;
                charNameClickListener = charNameListener;

                if (selectIconListener == null) {
                    selectIconListener = new OnSelectIconClickListener();
                }
                selectIconListener.activity = viewModelActivity;
                selectIconClickListener = selectIconListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same charNameClickListener is placed on titleView and labelText, so a click on
            // either calls OnCharName.
            this.titleView.setOnClickListener(charNameClickListener);
            this.iconView.setOnClickListener(selectIconClickListener);
            this.groupLayout.setOnClickListener(selectClickListener);
            this.labelText.setOnClickListener(charNameClickListener);
            this.createButton.setOnClickListener(createClickListener);
        }
        // The title layout is rebound in the same pass, after this binding's own work.
        executeBindingsOn(this.titleLayout);
    }

    @Override
    public void setViewModel(CreateChatPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property-change callbacks of id 12, then schedules a rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public static final class OnCharNameClickListener implements View.OnClickListener {
        CreateChatsActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.OnCharName(arg0);
        }
    }

    public static final class OnSelectClickListener implements View.OnClickListener {
        CreateChatsActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.OnSelect(arg0);
        }
    }

    public static final class OnSelectIconClickListener implements View.OnClickListener {
        CreateChatsActivity activity;

        @Override
        public void onClick(View arg0) {
            this.activity.SelectIcon(arg0);
        }
    }

    public static final class OnCreateClickListener implements View.OnClickListener {
        CreateChatsActivity activity;

        @Override
        public void onClick(View arg0) {
            // Calls the activity's one-argument onCreate, which takes the clicked View.
            this.activity.onCreate(arg0);
        }
    }
}
