/*
 * Concrete ChatLayoutBinding that maps a 14-slot view tree, with no included layouts, and wires a
 * single click listener. setChatModel stores the presenter, sets bit 0 of dirtyFlags and requests
 * a rebind. executeBindings then takes the activity from the presenter and attaches a reused
 * SendListener to sendText, or removes the handler when there is no activity.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.member.CustomerChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.CustomerChatActivity;

public final class CustomerChatBinding extends ChatLayoutBinding
{
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private SendListener sendListener;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Views found by ID fill slots 2 to 13. Slot 0 is the root and slot 1 is sendText, and
        // neither is listed here.
        CustomerChatBinding.viewsWithIds.put(R.id.title_text, 2);
        CustomerChatBinding.viewsWithIds.put(R.id.title_btn_backs, 3);
        CustomerChatBinding.viewsWithIds.put(R.id.title_layout_save, 4);
        CustomerChatBinding.viewsWithIds.put(R.id.title_layout_image_view, 5);
        CustomerChatBinding.viewsWithIds.put(R.id.listView, 6);
        CustomerChatBinding.viewsWithIds.put(R.id.unread_text_count, 7);
        CustomerChatBinding.viewsWithIds.put(R.id.text, 8);
        CustomerChatBinding.viewsWithIds.put(R.id.voice, 9);
        CustomerChatBinding.viewsWithIds.put(R.id.picture, 10);
        CustomerChatBinding.viewsWithIds.put(R.id.camera, 11);
        CustomerChatBinding.viewsWithIds.put(R.id.emotion, 12);
        CustomerChatBinding.viewsWithIds.put(R.id.panel, 13);
    }
    
    public CustomerChatBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, CustomerChatBinding.includes, CustomerChatBinding.viewsWithIds));
    }

    private CustomerChatBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slots are cast in ChatLayoutBinding parameter order; for example, slot 1 becomes
        // sendText and slot 8 becomes messageInput.
        super(bindingComponent, view, (ImageView) array[11], (ImageView) array[12], (ListView) array[6], (FrameLayout) array[13], (ImageView) array[10], (TextView) array[1], (EditText) array[8], (Button) array[3], (ImageView) array[5], (TextView) array[4], (TextView) array[2], (TextView) array[7], (ImageView) array[9]);
        // Assigned after the superclass constructor returns; the invalidateAll call below
        // overwrites it with 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) array[0];
        this.rootLayout.setTag((Object)null);
        // sendText is the only view this binding changes, so it and the root are the only views
        // whose tags are cleared.
        this.sendText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is a full invalidation, which executeBindings handles the same way as a new
            // presenter.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void setChatModel(final CustomerChatPresenter model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CustomerChatPresenter model = this.model;
        // Example: after construction the flags are 2, and 2 & 3 = 2, so the handler is set even
        // without a presenter. In that case sendText gets null.
        final long modelChanged = dirtyFlags & 0x3L;
        SendListener listener = null;
        if (modelChanged != 0L) {
            CustomerChatActivity activity = null;
            if (model != null) {
                activity = model.customerChatActivity;
            }
            // Without an activity the local listener stays null and sendText loses its click
            // handler.
            if (activity != null) {
                if (this.sendListener == null) {
                    this.sendListener = new SendListener();
                }
                this.sendListener.activity = activity;
                listener = this.sendListener;
            }
        }
        if (modelChanged != 0L) {
            this.sendText.setOnClickListener(listener);
        }
    }
    
    /**
     * Forwards a click on sendText to the activity's oncSend. The activity is set before the
     * listener is attached.
     */
    public static final class SendListener implements View.OnClickListener
    {
        CustomerChatActivity activity;
        
        @Override
        public void onClick(final View view) {
            this.activity.oncSend(view);
        }
    }
}
