/*
 * Collects the views of the group chat layout into a 14-slot array, then on each rebind points
 * seven of them at click handlers on the activity held by the presenter. The public constructor
 * has mapBindings fill the array, and the private constructor hands the slots to the superclass
 * and schedules a first bind. setPresenter and invalidateAll set bits in mDirtyFlags under a lock.
 * executeBindings takes and clears those bits, builds or reuses one listener object per handler,
 * aims it at the activity and installs it. Listener objects live as long as the binding, and only
 * their target changes.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.garvira.talkeer.presentation.chat.member.GroupMessagePresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;

public final class GroupChatBindingImpl extends GroupChatBinding {

    /**
     * Null means this layout includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 8 to 13 for views found by id. Slots 0 to 7 are the views
        // carrying binding tags, which is why the constructor clears exactly those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_text, 8);
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_btn_backs, 9);
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_layout_save, 10);
        sViewsWithIds.put(com.garvira.talkeer.R.id.title_layout_image_view, 11);
        sViewsWithIds.put(com.garvira.talkeer.R.id.listView, 12);
        sViewsWithIds.put(com.garvira.talkeer.R.id.panel, 13);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private SendClickListener mPresenterSendClickAndroidViewViewOnClickListener;
    /**
     * These cached listener objects, one per click handler, are created on the first bind that
     * finds an activity and reused after that. A later rebind only changes which activity they
     * call.
     */
    private CameraClickListener mPresenterCameraClickAndroidViewViewOnClickListener;
    private EmotionClickListener mPresenterEmotionClickAndroidViewViewOnClickListener;
    private PictureClickListener mPresenterPictureClickAndroidViewViewOnClickListener;
    private TextClickListener mPresenterTextClickAndroidViewViewOnClickListener;
    private VoiceClickListener mPresenterVoiceClickAndroidViewViewOnClickListener;
    private BonClickListener mPresenterExtraClickAndroidViewViewOnClickListener;

    public GroupChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, covering indexes 0 through 13 used by the private constructor and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GroupChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // bindings[6] is btnPhoto and bindings[7] is emotionButton.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ListView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags mapBindings used to locate slots 0 to 7, so these views keep no binding
        // tag.
        this.btnPhoto.setTag(null);
        this.emotionButton.setTag(null);
        // The root layout, slot 0, is held only so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pictrueChatRec.setTag(null);
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.extraButton.setTag(null);
        this.voiceButton.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Forces a first executeBindings even if setPresenter is never called. Until a presenter
        // with an activity arrives, that pass installs null listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x2 alone means rebind everything. executeBindings
                // treats 0x1 and 0x2 alike through its 0x3 mask. The field starts with every bit
                // set, but the constructor's call here replaces that with 0x2 before any bind.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 from setPresenter or 0x2 from invalidateAll, means a bind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPresenter(GroupMessagePresenter Presenter) {
        // The field is written before the bit is set, so the pass requested below sees the new
        // presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the presenter change to property-change listeners before a rebind is
        // scheduled.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step. A setPresenter racing with this pass
            // sets a fresh bit and requests another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupMessagePresenter presenter = mPresenter;
        CameraClickListener presenterCameraClickAndroidViewViewOnClickListener = null;
        EmotionClickListener presenterEmotionClickAndroidViewViewOnClickListener = null;
        PictureClickListener presenterPictureClickAndroidViewViewOnClickListener = null;
        SendClickListener presenterSendClickAndroidViewViewOnClickListener = null;
        TextClickListener presenterTextClickAndroidViewViewOnClickListener = null;
        VoiceClickListener presenterVoiceClickAndroidViewViewOnClickListener = null;
        com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity presenterActivity = null;
        BonClickListener presenterExtraClickAndroidViewViewOnClickListener = null;

        // Either bit passes the 0x3 mask. For example, after setPresenter alone dirtyFlags is 0x1,
        // and 0x1 & 0x3 is 1, so the listeners are recomputed. A null presenter, or a presenter
        // whose activity is null, leaves every listener local null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.activity
                    presenterActivity = presenter.activity;
                }


                // Each handler reuses its cached object if one exists, otherwise it creates and
                // caches one, then points it at the current activity. A view already holding that
                // object follows the new activity at once.
                if (presenterActivity != null) {
                    // read presenter::textClick
                    presenterTextClickAndroidViewViewOnClickListener = (mPresenterTextClickAndroidViewViewOnClickListener == null) ? (mPresenterTextClickAndroidViewViewOnClickListener = new TextClickListener()) : mPresenterTextClickAndroidViewViewOnClickListener;
                    presenterTextClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::cameraClick
                    presenterCameraClickAndroidViewViewOnClickListener = (mPresenterCameraClickAndroidViewViewOnClickListener == null) ? (mPresenterCameraClickAndroidViewViewOnClickListener = new CameraClickListener()) : mPresenterCameraClickAndroidViewViewOnClickListener;
                    presenterCameraClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::oncBon
                    presenterExtraClickAndroidViewViewOnClickListener = (mPresenterExtraClickAndroidViewViewOnClickListener == null) ? (mPresenterExtraClickAndroidViewViewOnClickListener = new BonClickListener()) : mPresenterExtraClickAndroidViewViewOnClickListener;
                    presenterExtraClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::emotionClick
                    presenterEmotionClickAndroidViewViewOnClickListener = (mPresenterEmotionClickAndroidViewViewOnClickListener == null) ? (mPresenterEmotionClickAndroidViewViewOnClickListener = new EmotionClickListener()) : mPresenterEmotionClickAndroidViewViewOnClickListener;
                    presenterEmotionClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::sendClick
                    presenterSendClickAndroidViewViewOnClickListener = (mPresenterSendClickAndroidViewViewOnClickListener == null) ? (mPresenterSendClickAndroidViewViewOnClickListener = new SendClickListener()) : mPresenterSendClickAndroidViewViewOnClickListener;
                    presenterSendClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::pictureClick
                    presenterPictureClickAndroidViewViewOnClickListener = (mPresenterPictureClickAndroidViewViewOnClickListener == null) ? (mPresenterPictureClickAndroidViewViewOnClickListener = new PictureClickListener()) : mPresenterPictureClickAndroidViewViewOnClickListener;
                    presenterPictureClickAndroidViewViewOnClickListener.value = presenterActivity;
                    // read presenter::voiceClick
                    presenterVoiceClickAndroidViewViewOnClickListener = (mPresenterVoiceClickAndroidViewViewOnClickListener == null) ? (mPresenterVoiceClickAndroidViewViewOnClickListener = new VoiceClickListener()) : mPresenterVoiceClickAndroidViewViewOnClickListener;
                    presenterVoiceClickAndroidViewViewOnClickListener.value = presenterActivity;
                }
        }
        // Uses the same mask as the block above, so the views get the listeners just computed.
        // When there was no activity those are null, which removes click handling.
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairings do not follow the names: btnPhoto calls cameraClick, emotionButton calls
            // emotionClick, pictrueChatRec calls pictureClick, sendButton calls sendClick,
            // messageInput calls textClick, extraButton calls oncBon, and voiceButton calls
            // voiceClick.
            this.btnPhoto.setOnClickListener(presenterCameraClickAndroidViewViewOnClickListener);
            this.emotionButton.setOnClickListener(presenterEmotionClickAndroidViewViewOnClickListener);
            this.pictrueChatRec.setOnClickListener(presenterPictureClickAndroidViewViewOnClickListener);
            this.sendButton.setOnClickListener(presenterSendClickAndroidViewViewOnClickListener);
            this.messageInput.setOnClickListener(presenterTextClickAndroidViewViewOnClickListener);
            this.extraButton.setOnClickListener(presenterExtraClickAndroidViewViewOnClickListener);
            this.voiceButton.setOnClickListener(presenterVoiceClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class VoiceClickListener implements View.OnClickListener {
        /**
         * The target activity, assigned in executeBindings before the listener is installed on a
         * view. Every listener class below uses its value field the same way and forwards the
         * clicked view unchanged.
         */
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.voiceClick(view);
        }
    }
    public static final class PictureClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.pictureClick(view);
        }
    }
    public static final class SendClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.sendClick(view);
        }
    }
    public static final class EmotionClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.emotionClick(view);
        }
    }
    public static final class BonClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            // Backs the click on extraButton.
            value.oncBon(view);
        }
    }
    public static final class CameraClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.cameraClick(view);
        }
    }
    public static final class TextClickListener implements View.OnClickListener {
        GrpMsgActivity value;

        @Override
        public final void onClick(View view) {
            value.textClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
