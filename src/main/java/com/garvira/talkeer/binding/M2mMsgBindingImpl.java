/*
 * Binds the one-to-one chat layout to an M2mChatPresenter by turning the presenter's
 * M2mMsgActivity into click listeners on ten views. The constructor unpacks a 17-slot view array
 * with no included layouts into the base class fields and the root layout, then schedules a first
 * bind. setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings takes
 * and clears the bits under the object's lock. When bit 0x1 or 0x2 is set, it points nine cached
 * listeners at the current activity and assigns them, with one listener shared by two views.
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
import com.garvira.talkeer.presentation.chat.member.M2mChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;

public final class M2mMsgBindingImpl extends M2mMsgBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * One cached listener per activity handler: executeBindings creates each on first use and
     * afterwards only changes its activity field.
     */
    private BonClickListener mBonListener;
    private EmotionClickListener mEmotionListener;
    private SendClickListener mSendListener;
    private UserHomeClickListener mUserHomeListener;
    private PictureClickListener mPictureListener;
    private VoiceClickListener mVoiceListener;
    private VideoClickListener mVideoListener;
    private AudioClickListener mAudioListener;
    private CameraClickListener mCameraListener;
    /**
     * Bit 0x1 marks a new presenter and bit 0x2 marks a full invalidation; executeBindings
     * consumes both together.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // There are no included layouts. Ids listed here fill slots 11 to 16, while slots 1 to 10
        // are not in this table and are found by mapBindings through the layout's binding tags.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_btn_backs, 11);
        M2mMsgBindingImpl.sViewsWithIds.put(R.id.title_time, 12);
        M2mMsgBindingImpl.sViewsWithIds.put(R.id.title_layout_image_view, 13);
        M2mMsgBindingImpl.sViewsWithIds.put(R.id.listView, 14);
        M2mMsgBindingImpl.sViewsWithIds.put(R.id.text, 15);
        M2mMsgBindingImpl.sViewsWithIds.put(R.id.panel, 16);
    }

    /**
     * mapBindings returns 17 slots: the root at 0 and one slot for each mapped view.
     */
    public M2mMsgBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, M2mMsgBindingImpl.sIncludes, M2mMsgBindingImpl.sViewsWithIds));
    }

    private M2mMsgBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Each cast assumes that slot's view type, so a retyped layout view fails here with a
        // ClassCastException. The Button at slot 11 (title_btn_backs) goes into addButton and gets
        // no listener in this class.
        super(bindingComponent, view, (ImageView) array[9], (ImageView) array[7], (ImageView) array[10], (ListView) array[14], (FrameLayout) array[16], (ImageView) array[6], (TextView) array[4], (EditText) array[15], (Button) array[11], (ImageView) array[13], (TextView) array[2], (TextView) array[12], (TextView) array[3], (ImageView) array[1], (ImageView) array[8], (ImageView) array[5]);
        // The value -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        (this.audioButton).setTag(null);
        (this.cameraButton).setTag(null);
        (this.emotionButton).setTag(null);
        (this.rootLayout = (LinearLayout) array[0]).setTag(null);
        (this.pictureButton).setTag(null);
        (this.sendText).setTag(null);
        (this.userHomeButton).setTag(null);
        (this.bonButton).setTag(null);
        (this.profileImage).setTag(null);
        (this.videoButton).setTag(null);
        (this.voiceButton).setTag(null);
        this.setRootTag(view);
        // Sets bit 0x2, so the first pass sets or clears all ten listeners even before a presenter
        // exists.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing drops a pending 0x1 bit. This is harmless because 0x2
            // alone makes executeBindings re-read mViewModel.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only this binding's flags count, because this layout has no child bindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(final M2mChatPresenter mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        View.OnClickListener onClickListener;
        View.OnClickListener voiceClickListener;
        VideoClickListener mVideoListener;
        CameraClickListener mCameraListener;
        BonClickListener mBonListener;
        EmotionClickListener mEmotionListener;
        SendClickListener mSendListener;
        UserHomeClickListener mUserHomeListener;
        PictureClickListener mPictureListener;
        // Swapping the flags out under the lock keeps any bit set by a concurrent setViewModel for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final M2mChatPresenter mViewModel = this.mViewModel;
        // Example: after construction the flags are 2, and setViewModel makes them 3, so n is 3
        // and all ten listeners are reassigned. The next pass with no change sees 0 and touches no
        // view.
        final long n = dirtyFlags & 0x3L;
        onClickListener = null;

        if (n == 0L) {
            voiceClickListener = null;
            mVideoListener = null;
            mCameraListener = null;
            mBonListener = null;
            mEmotionListener = null;
            mSendListener = null;
            mUserHomeListener = null;
            mPictureListener = null;
        } else {
            M2mMsgActivity activity;
            // A null presenter is handled like a presenter whose activity is null.
            if (mViewModel != null) {
                activity = mViewModel.activity;
            } else {
                activity = null;
            }
            if (activity != null) {
                if (this.mVideoListener == null) {
                    mVideoListener = (this.mVideoListener = new VideoClickListener());
                } else {
                    mVideoListener = this.mVideoListener;
                }
                mVideoListener.activity = activity;
                if (activity == null) {
                    mVideoListener = null;
                }
                AudioClickListener mAudioListener;
                if (this.mAudioListener == null) {
                    mAudioListener = (this.mAudioListener = new AudioClickListener());
                } else {
                    mAudioListener = this.mAudioListener;
                }
                mAudioListener.activity = activity;
                if (activity == null) {
                    mAudioListener = null;
                }
                if (this.mCameraListener == null) {
                    mCameraListener = (this.mCameraListener = new CameraClickListener());
                } else {
                    mCameraListener = this.mCameraListener;
                }
                mCameraListener.activity = activity;
                if (activity == null) {
                    mCameraListener = null;
                }
                if (this.mBonListener == null) {
                    mBonListener = (this.mBonListener = new BonClickListener());
                } else {
                    mBonListener = this.mBonListener;
                }
                mBonListener.activity = activity;
                if (activity == null) {
                    mBonListener = null;
                }
                if (this.mEmotionListener == null) {
                    mEmotionListener = (this.mEmotionListener = new EmotionClickListener());
                } else {
                    mEmotionListener = this.mEmotionListener;
                }
                mEmotionListener.activity = activity;
                if (activity == null) {
                    mEmotionListener = null;
                }
                if (this.mSendListener == null) {
                    mSendListener = (this.mSendListener = new SendClickListener());
                } else {
                    mSendListener = this.mSendListener;
                }
                mSendListener.activity = activity;
                if (activity == null) {
                    mSendListener = null;
                }
                if (this.mUserHomeListener == null) {
                    mUserHomeListener = (this.mUserHomeListener = new UserHomeClickListener());
                } else {
                    mUserHomeListener = this.mUserHomeListener;
                }
                mUserHomeListener.activity = activity;
                if (activity == null) {
                    mUserHomeListener = null;
                }
                if (this.mPictureListener == null) {
                    mPictureListener = (this.mPictureListener = new PictureClickListener());
                } else {
                    mPictureListener = this.mPictureListener;
                }
                mPictureListener.activity = activity;
                if (activity == null) {
                    mPictureListener = null;
                }
                VoiceClickListener mVoiceListener;
                if (this.mVoiceListener == null) {
                    mVoiceListener = (this.mVoiceListener = new VoiceClickListener());
                } else {
                    mVoiceListener = this.mVoiceListener;
                }
                mVoiceListener.activity = activity;
                if (activity != null) {
                    onClickListener = mVoiceListener;
                }
                // onClickListener is reused. It first carries the voice listener, which moves to
                // voiceClickListener for voiceButton, and then the audio listener, which goes to
                // audioButton.
                voiceClickListener = onClickListener;
                onClickListener = mAudioListener;
            } else {
                // No activity, so all locals are null and the assignments below detach the
                // listeners from any earlier pass.
                onClickListener = null;
                voiceClickListener = null;
                mVideoListener = null;
                mCameraListener = null;
                mBonListener = null;
                mEmotionListener = null;
                mSendListener = null;
                mUserHomeListener = null;
                mPictureListener = null;
            }
        }
        if (n != 0L) {
            this.audioButton.setOnClickListener(onClickListener);
            this.cameraButton.setOnClickListener(mCameraListener);
            this.emotionButton.setOnClickListener(mEmotionListener);
            this.pictureButton.setOnClickListener(mPictureListener);
            this.sendText.setOnClickListener(mSendListener);
            // The same UserHomeClickListener instance serves both userHomeButton and profileImage,
            // so a click on either one calls oncUserHome.
            this.userHomeButton.setOnClickListener(mUserHomeListener);
            this.bonButton.setOnClickListener(mBonListener);
            this.profileImage.setOnClickListener(mUserHomeListener);
            this.videoButton.setOnClickListener(mVideoListener);
            this.voiceButton.setOnClickListener(voiceClickListener);
        }
    }

    /**
     * Attached to voiceButton and calls the activity's voiceClick. It reads activity at click
     * time, so retargeting this cached instance on a rebind takes effect at once.
     */
    public static final class VoiceClickListener implements View.OnClickListener {
        /**
         * Set on every pass that recomputes listeners. onClick uses it with no null check, so
         * listeners are attached only while it is non-null.
         */
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.voiceClick(view);
        }
    }

    /**
     * Attached to pictureButton and forwards the click to pictureClick; it is set only while the
     * presenter has a non-null activity.
     */
    public static final class PictureClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.pictureClick(view);
        }
    }

    /**
     * Shared by userHomeButton and profileImage. Either click reaches oncUserHome, with the
     * clicked view as the argument.
     */
    public static final class UserHomeClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.oncUserHome(view);
        }
    }

    /**
     * Attached to sendText and forwards the click to sendClick; it is set only while the presenter
     * has a non-null activity.
     */
    public static final class SendClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.sendClick(view);
        }
    }

    /**
     * Attached to emotionButton and forwards the click to emotionClick; it is set only while the
     * presenter has a non-null activity.
     */
    public static final class EmotionClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.emotionClick(view);
        }
    }

    /**
     * Attached to bonButton and forwards the click to oncBon; it is set only while the presenter
     * has a non-null activity.
     */
    public static final class BonClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.oncBon(view);
        }
    }

    /**
     * Attached to cameraButton and forwards the click to cameraClick; it is set only while the
     * presenter has a non-null activity.
     */
    public static final class CameraClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.cameraClick(view);
        }
    }

    /**
     * Reaches audioButton through the reused onClickListener local and forwards the click to
     * audioClick.
     */
    public static final class AudioClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.audioClick(view);
        }
    }

    /**
     * Attached to videoButton and forwards the click to videoClick; it is set only while the
     * presenter has a non-null activity.
     */
    public static final class VideoClickListener implements View.OnClickListener {
        M2mMsgActivity activity;

        @Override
        public final void onClick(final View view) {
            this.activity.videoClick(view);
        }
    }
}
