/*
 * Binds the chat screen layout. The 23 views are found once through the base class's mapBindings
 * and passed to the ChatViewBinding constructor, and each rebind attaches a click listener to the
 * microphone image that forwards to the presenter's chat activity. State moves through
 * mDirtyFlags: setViewModel sets bit 0x1, invalidateAll sets 0x2, and executeBindings reads and
 * clears them under the instance lock before it touches any view. The constructor ends with
 * invalidateAll, so the first rebind pass runs the wiring block.
 */
package com.garvira.talkeer.binding;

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
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;

public final class ChatBindingImpl extends ChatViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 and 1 are absent, so those two
        // views are found by their layout tags instead, which is why the constructor later clears
        // exactly those two tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_btn_backs, 2);
        sViewsWithIds.put(R.id.user_icons, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.title_time, 5);
        sViewsWithIds.put(R.id.title_layout_image_view, 6);
        sViewsWithIds.put(R.id.listView, 7);
        sViewsWithIds.put(R.id.input_panel, 8);
        sViewsWithIds.put(R.id.text, 9);
        sViewsWithIds.put(R.id.send, 10);
        sViewsWithIds.put(R.id.voicesss_layout, 11);
        sViewsWithIds.put(R.id.voicesss, 12);
        sViewsWithIds.put(R.id.voice, 13);
        sViewsWithIds.put(R.id.image, 14);
        sViewsWithIds.put(R.id.photo, 15);
        sViewsWithIds.put(R.id.video_layout, 16);
        sViewsWithIds.put(R.id.video, 17);
        sViewsWithIds.put(R.id.audio_layout, 18);
        sViewsWithIds.put(R.id.audio, 19);
        sViewsWithIds.put(R.id.emotion, 20);
        sViewsWithIds.put(R.id.panel, 21);
        sViewsWithIds.put(R.id.unread_text_count, 22);
    }
    // views
    private final LinearLayout rootLayout;
    // variables
    private ShowDialogListener showDialogListener;

    public ChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 is the size of the bindings array: slots 0 through 22, the highest index in
        // sViewsWithIds being 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its widget type in the order of the ChatViewBinding constructor's
        // parameters. Slot 1 is the tag-located view later used as micImage.
        super(bindingComponent, root,
            (ImageView) bindings[19]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[20]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[8]
            , (ListView) bindings[7]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[21]
            , (ImageView) bindings[15]
            , (Button) bindings[10]
            , (EditText) bindings[9]
            , (Button) bindings[2]
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[22]
            , (ImageView) bindings[3]
            , (ImageView) bindings[17]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[11]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags of the two tag-located views once mapping is done; setRootTag then
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.micImage.setTag(null);
        setRootTag(root);
        // Leaves the new binding dirty so the first rebind attaches or clears the microphone
        // listener.
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: executeBindings tests 0x1 and 0x2 alike through
                // the 0x3 mask, and this also replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Reports whether there are pending changes.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setViewModel or invalidateAll, counts as pending; the flags return
            // to zero only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(ChatConversationPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 records the new view model; setting it under the lock keeps it from being
            // lost while executeBindings swaps the flags out.
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property id 32 before requesting the rebind that carries the new view
        // model to the views.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    // Applies the pending bindings: wires the dialog click listener to the chat activity.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear in one locked step, so a change made after this point sets fresh bits and
        // causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read per pass, so the whole pass works from a single view model value.
        ChatConversationPresenter viewModel = this.mViewModel;
        ShowDialogListener viewModelChatActivityShowDialog = null;
        ChatActivity viewModelChatActivity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, the activity stays null and the listener below stays null.
                if (viewModel != null) {
                    // read viewModel.chatActivity
                    viewModelChatActivity = viewModel.chatActivity;
                }


                // The listener object is built once and then only retargeted. For example, after a
                // view model with a different activity is set, the same instance already on
                // micImage forwards there. A null activity skips this block.
                if (viewModelChatActivity != null) {
                    // read viewModel.chatActivity::ShowDialog
                    showDialogListener = (showDialogListener == null) ? new ShowDialogListener() : showDialogListener;
                    showDialogListener.value = viewModelChatActivity;


                    viewModelChatActivityShowDialog = showDialogListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener here removes any click listener from micImage.
            this.micImage.setOnClickListener(viewModelChatActivityShowDialog);
        }
    }
    // Listener Stub Implementations
    public static final class ShowDialogListener implements View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached, and only ever to a non-null
         * activity.
         */
        ChatActivity value;

        @Override
        public final void onClick(View view) {
            // Passes the tapped view straight to the activity's ShowDialog.
            this.value.ShowDialog(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
