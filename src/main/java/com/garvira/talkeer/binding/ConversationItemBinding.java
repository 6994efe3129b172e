/*
 * Connects one conversation row to the ImHandlerPresenter that owns it, so taps on the row's
 * buttons reach the IM SDK conversation behind it. A presenter passed to setPresenter() is not
 * applied at once. The rebind it requests runs executeBindings() later, which points the cached
 * listener objects at that presenter and attaches them to the views. The read and delete actions
 * then work on the ConversationItem held by the presenter and report back by posting to the
 * presenter's handler.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.presentation.im.ImHandlerPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;
import com.tencent.imsdk.TIMManager;
import com.tubb.smrv.SwipeMenuLayout;

/**
 * Binds a conversation row to a presenter through four click listeners. In mDirtyFlags, bit 1
 * marks a new presenter and bit 2 a full refresh; executeBindings() rebinds on either one.
 */
public final class ConversationItemBinding extends MsgCategoryItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 10 of the 11-slot array that mapBindings() fills; slots 0 to 3
     * are not listed by id here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each listener object is created on the first pass that has a presenter and then kept; later
     * passes only rewrite its item field.
     */
    private AvatarClickListener mAvatarListener;
    private ChatClickListener mChatListener;
    private DeleteClickListener mDeleteListener;
    private ContentClickListener mContentListener;
    /**
     * Guarded by synchronized (this); any non-zero value means a pass is pending.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.smContentView, 4);
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.nickname, 6);
        sViewsWithIds.put(R.id.opertime, 7);
        sViewsWithIds.put(R.id.summary, 8);
        sViewsWithIds.put(R.id.num, 9);
        sViewsWithIds.put(R.id.smMenuViewRight, 10);
    }

    public static final class ContentClickListener implements View.OnClickListener {
        ImHandlerPresenter item;

        @Override
        public final void onClick(View view) {
        }
    }

    public static final class AvatarClickListener implements View.OnClickListener {
        ImHandlerPresenter item;

        @Override
        public final void onClick(View view) {
        }
    }

    /**
     * Marks the conversation read. Read and delete post the same message code, 5454, to the
     * presenter's handler.
     */
    public static final class ChatClickListener implements View.OnClickListener {
        /**
         * Assigned only in executeBindings(), only a non-null presenter, and before the listener
         * is attached, so a click always finds it set.
         */
        ImHandlerPresenter item;

        @Override
        public final void onClick(View view) {
            // imManager must hold a ConversationItem, or the cast below throws ClassCastException.
            ImHandlerPresenter imHandlerPresenter = this.item;
            ((ConversationItem) imHandlerPresenter.imManager).conversation.setReadMessage(null, null);
            // Posted as soon as setReadMessage() returns; nothing here waits for its outcome.
            imHandlerPresenter.handler.sendEmptyMessage(5454);
        }
    }

    public static final class DeleteClickListener implements View.OnClickListener {
        ImHandlerPresenter item;

        @Override
        public final void onClick(View view) {
            // Same precondition as the read action: imManager must be a ConversationItem.
            ImHandlerPresenter imHandlerPresenter = this.item;
            ConversationItem conversationItem = (ConversationItem) imHandlerPresenter.imManager;
            TIMManager timManager = TIMManager.getInstance();
            // Only a true result from deleteConversation() posts 5454; on false the handler is not
            // told.
            if (timManager.deleteConversation(conversationItem.conversation.getType(), conversationItem.conversation.getPeer())) {
                imHandlerPresenter.handler.sendEmptyMessage(5454);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        // This overwrites all flags with bit 2 alone, so the next pass in executeBindings() rebinds whether or
        // not a presenter was set.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the value 2 the constructor leaves until the first
     * pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        AvatarClickListener avatarClickListener;
        ChatClickListener chatClickListener;
        DeleteClickListener deleteClickListener;
        ContentClickListener contentClickListener;
        // Flags are read and cleared together under the lock. A setPresenter arriving during this pass
        // raises bit 1 again and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImHandlerPresenter imHandlerPresenter = this.presenter;
        // Mask 3 covers the presenter bit (1) and the refresh bit (2). For example, after setPresenter
        // the flags are 1 and 3 & 1 = 1, so the listeners are reapplied.
        long changedFlags = 3 & dirtyFlags;
        // A set bit with no presenter still reaches the attach step below. For example, flags 2
        // and a null presenter give 3 & 2 = 2, so all four views receive a null listener and lose
        // their earlier click handling instead of keeping an old presenter.
        if (changedFlags == 0 || imHandlerPresenter == null) {
            avatarClickListener = null;
            chatClickListener = null;
            deleteClickListener = null;
            contentClickListener = null;
        } else {
            AvatarClickListener avatarClickListener2 = this.mAvatarListener;
            if (avatarClickListener2 == null) {
                avatarClickListener2 = new AvatarClickListener();
                this.mAvatarListener = avatarClickListener2;
            }
            avatarClickListener2.item = imHandlerPresenter;
            if (imHandlerPresenter == null) {
                avatarClickListener2 = null;
            }
            ChatClickListener chatClickListener2 = this.mChatListener;
            if (chatClickListener2 == null) {
                chatClickListener2 = new ChatClickListener();
                this.mChatListener = chatClickListener2;
            }
            chatClickListener2.item = imHandlerPresenter;
            if (imHandlerPresenter == null) {
                chatClickListener2 = null;
            }
            DeleteClickListener deleteClickListener2 = this.mDeleteListener;
            if (deleteClickListener2 == null) {
                deleteClickListener2 = new DeleteClickListener();
                this.mDeleteListener = deleteClickListener2;
            }
            deleteClickListener2.item = imHandlerPresenter;
            if (imHandlerPresenter == null) {
                deleteClickListener2 = null;
            }
            ContentClickListener contentClickListener2 = this.mContentListener;
            if (contentClickListener2 == null) {
                contentClickListener2 = new ContentClickListener();
                this.mContentListener = contentClickListener2;
            }
            contentClickListener2.item = imHandlerPresenter;
            contentClickListener = imHandlerPresenter != null ? contentClickListener2 : null;
            chatClickListener = chatClickListener2;
            avatarClickListener = avatarClickListener2;
            deleteClickListener = deleteClickListener2;
        }
        // With no relevant bit set, the views keep whatever listeners the last pass attached.
        if (changedFlags != 0) {
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.readButton.setOnClickListener(chatClickListener);
            this.avatarButton.setOnClickListener(avatarClickListener);
            this.swipeMenuLayout.setOnClickListener(contentClickListener);
        }
    }

    /**
     * mapBindings() walks the view tree into 11 slots using sViewsWithIds, and the private
     * constructor then takes the views by position.
     */
    public ConversationItemBinding(android.databinding.DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the base constructor expects, so a layout change that alters a
     * view's type or slot makes construction throw ClassCastException.
     */
    private ConversationItemBinding(android.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (CircleImageViewOnline) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[7], (LinearLayout) bindings[4], (LinearLayout) bindings[10], (SwipeMenuLayout) bindings[0], (TextView) bindings[8]);
        // All bits start set; invalidateAll() below then replaces them with exactly 2.
        this.mDirtyFlags = -1;
        this.deleteButton.setTag(null);
        this.readButton.setTag(null);
        this.avatarButton.setTag(null);
        this.swipeMenuLayout.setTag(null);
        setRootTag(view);
        // Unless setPresenter() runs before that pass executes, the first pass finds no presenter
        // and sets all four listeners to null.
        invalidateAll();
    }

    /**
     * The presenter is written before bit 1 is raised, so the pass that sees the bit also reads
     * the new value. Null is accepted and detaches all four listeners on that pass.
     */
    @Override
    public final void setPresenter(ImHandlerPresenter imHandlerPresenter) {
        this.presenter = imHandlerPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
