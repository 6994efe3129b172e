/*
 * Concrete ImChatLayoutBinding for a 10-slot view tree with no included layouts. setImChatModel
 * stores the presenter, sets bit 0 of dirtyFlags and requests a rebind. executeBindings reads the
 * activity from the presenter and attaches three reused listeners to sendText, attachImage and
 * voiceButton. Each listener forwards the click to that activity.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.sharing.CustomerIMPresenter;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;

public final class CustomerImBinding extends ImChatLayoutBinding
{
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * The three listeners are created on the first pass that finds an activity and kept afterward;
     * later passes only repoint their activity.
     */
    private SendClickListener sendListener;
    private ImageClickListener imageListener;
    private PhotoClickListener photoListener;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 4 to 9 are found by ID. Slot 0 is the root, and slots 1 to 3 hold sendText,
        // voiceButton and attachImage, which are not listed here.
        CustomerImBinding.viewsWithIds.put(R.id.title_btn_backs, 4);
        CustomerImBinding.viewsWithIds.put(R.id.title_text, 5);
        CustomerImBinding.viewsWithIds.put(R.id.title_layout_image_view, 6);
        CustomerImBinding.viewsWithIds.put(R.id.listView, 7);
        CustomerImBinding.viewsWithIds.put(R.id.unread_text_count, 8);
        CustomerImBinding.viewsWithIds.put(R.id.text, 9);
    }
    
    public CustomerImBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, CustomerImBinding.includes, CustomerImBinding.viewsWithIds));
    }

    private CustomerImBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow ImChatLayoutBinding parameter order; for example, slot 3 becomes
        // attachImage and slot 9 becomes messageInput.
        super(bindingComponent, view, (ImageView) array[3], (ListView) array[7], (ImageView) array[2], (TextView) array[1], (EditText) array[9], (Button) array[4], (ImageView) array[6], (TextView) array[5], (TextView) array[8]);
        // Overwritten with 2 by the invalidateAll call at the end of this constructor.
        this.dirtyFlags = -1L;
        // Tags are cleared only on the root and on the three views that receive click handlers.
        this.attachImage.setTag((Object)null);
        this.rootLayout = (LinearLayout) array[0];
        this.rootLayout.setTag((Object)null);
        this.voiceButton.setTag((Object)null);
        this.sendText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit with bit 1. Because executeBindings treats bits 0 and 1
            // alike, the next pass still rewires every listener.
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
    public void setImChatModel(final CustomerIMPresenter model) {
        // Stored before the bit is set, so the pass requested below sees this presenter.
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so that all three listeners in this pass share one presenter.
        final CustomerIMPresenter model = this.model;
        SendClickListener listener = null;
        ImageClickListener listener2 = null;
        PhotoClickListener listener3 = null;
        // Either bit selects rewiring: the value is 1 after setImChatModel, 2 after invalidateAll,
        // and 3 after both.
        final long modelChanged = dirtyFlags & 0x3L;
        if (modelChanged != 0L) {
            CustomerIMActivity activity = null;
            if (model != null) {
                activity = model.activity;
            }
            // A null model or null activity leaves the listeners null, and the three views lose
            // their click handlers.
            if (activity != null) {
                if (this.sendListener == null) {
                    this.sendListener = new SendClickListener();
                }
                this.sendListener.activity = activity;
                listener = this.sendListener;
                if (this.imageListener == null) {
                    this.imageListener = new ImageClickListener();
                }
                this.imageListener.activity = activity;
                listener2 = this.imageListener;
                if (this.photoListener == null) {
                    this.photoListener = new PhotoClickListener();
                }
                this.photoListener.activity = activity;
                listener3 = this.photoListener;
            }
        }
        // Runs whenever either bit is set, even with null locals, so the handlers always match the
        // current presenter.
        if (modelChanged != 0L) {
            this.attachImage.setOnClickListener(listener2);
            this.voiceButton.setOnClickListener(listener3);
            this.sendText.setOnClickListener(listener);
        }
    }
    
    /**
     * Forwards to imageClick for attachImage.
     */
    public static final class ImageClickListener implements View.OnClickListener
    {
        CustomerIMActivity activity;
        
        @Override
        public void onClick(final View view) {
            this.activity.imageClick(view);
        }
    }
    
    /**
     * Forwards to photoClick for voiceButton.
     */
    public static final class PhotoClickListener implements View.OnClickListener
    {
        CustomerIMActivity activity;
        
        @Override
        public void onClick(final View view) {
            this.activity.photoClick(view);
        }
    }
    
    /**
     * Forwards a click on sendText to the activity's sendClick.
     */
    public static final class SendClickListener implements View.OnClickListener
    {
        CustomerIMActivity activity;
        
        @Override
        public void onClick(final View view) {
            this.activity.sendClick(view);
        }
    }
}
