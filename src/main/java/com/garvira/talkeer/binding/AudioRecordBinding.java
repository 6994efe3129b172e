/*
 * Wires the voice-record fragment of a ChatViewPresenter to three buttons of a chat menu layout,
 * with delete, send and play/stop click handlers. setPresenter stores the presenter and sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings consumes the flags and, when either bit
 * is set, points the reused listeners at presenter.recordFragment and attaches them to micButton,
 * emojiButton and galleryButton in that order. On click the listeners read a Map held as the tag
 * of the fragment's inputBar, which is expected to carry a File under "file" and a Long under
 * "time".
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.media.MediaPlayer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.chat.ChatViewPresenter;
import com.garvira.talkeer.presentation.view.base.PlaybackCompletionListener;
import com.garvira.talkeer.presentation.view.base.VoiceRecordFragment;

import java.io.File;
import java.util.Map;

/**
 * Audio Record menu
 */
public final class AudioRecordBinding extends ChatMenuBinding {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps layout ids to slots in the bindings array; slots 4-8 are views found by id, slot 0 is
     * the root, and slots 1-3 are views located through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tip, 4);
        sViewsWithIds.put(R.id.left_amplitude, 5);
        sViewsWithIds.put(R.id.right_amplitude, 6);
        sViewsWithIds.put(R.id.record, 7);
        sViewsWithIds.put(R.id.panel, 8);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRoot;

    /**
     * The three listener fields are created on the first bind that has a fragment and then reused,
     * with only their presenter field overwritten on each rebind.
     */
    private DeleteListener mDeleteListener;

    private SendListener mPlayListener;

    private RecordToggleListener mToggleListener;

    public AudioRecordBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array: the root in slot 0 plus slots 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AudioRecordBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[3], (LinearLayout) bindings[8],
                (Button) bindings[7], (ImageView) bindings[1], (ImageView) bindings[6],
                (TextView) bindings[4]);
        // Clears the binding tags that mapBindings used to locate these views, once they are held
        // in fields.
        this.micButton.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.emojiButton.setTag(null);
        this.galleryButton.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 so the first executeBindings runs even before any presenter is set,
        // leaving the handlers null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings tests both bits together with the
            // 0x3 mask, so a pending 0x1 adds nothing.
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
    public void setPresenter(ChatViewPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x1 records a presenter change; ORed so a pending 0x2 survives until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting the flags under the lock means a setter running during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatViewPresenter presenter = this.presenter;
        DeleteListener deleteListener = null;
        SendListener sendListener = null;
        RecordToggleListener toggleListener = null;

        // 0x3 accepts either bit: 0x1 after setPresenter or 0x2 after invalidateAll both pass the
        // test.
        if ((dirtyFlags & 0x3L) != 0) {
            VoiceRecordFragment fragment = null;
            if (presenter != null) {
                fragment = presenter.recordFragment;
            }

            // With no presenter or a null recordFragment, all three locals stay null and the click handlers
            // below are cleared.
            if (fragment != null) {
                if (mDeleteListener == null) {
                    mDeleteListener = new DeleteListener();
                    deleteListener = mDeleteListener;
                } else {
                    deleteListener = mDeleteListener;
                }
                deleteListener.presenter = fragment;

                if (mPlayListener == null) {
                    mPlayListener = new SendListener();
                    sendListener = mPlayListener;
                } else {
                    sendListener = mPlayListener;
                }
                sendListener.presenter = fragment;

                if (mToggleListener == null) {
                    mToggleListener = new RecordToggleListener();
                    toggleListener = mToggleListener;
                } else {
                    toggleListener = mToggleListener;
                }
                toggleListener.presenter = fragment;
            }
        }
        // Uses the same mask, so the handlers are replaced whenever either bit was set, including
        // being cleared to null when no fragment was found.
        if ((dirtyFlags & 0x3L) != 0) {
            this.micButton.setOnClickListener(deleteListener);
            this.emojiButton.setOnClickListener(sendListener);
            this.galleryButton.setOnClickListener(toggleListener);
        }
    }

    /**
     * Returns the fragment to voice mode, then deletes the recorded file named in the tag map. The
     * deletion is skipped when the inputBar has no tag. presenter is assigned in executeBindings
     * before the listener is attached.
     */
    public static final class DeleteListener implements android.view.View.OnClickListener {
        VoiceRecordFragment presenter;
        @Override
        public void onClick(View arg0) {
            VoiceRecordFragment pre = this.presenter;
            Map<String, Object> map = getMap(pre);
            pre.showVoiceMode();
            if (map != null)((File)map.get("file")).delete();
        }
    }

    /**
     * Unchecked cast of the inputBar tag; a tag of any type other than Map throws
     * ClassCastException here.
     */
    private static Map<String, Object> getMap(VoiceRecordFragment pre){
        return (Map<String, Object>) pre.getBinding().inputBar.getTag();
    }

    /**
     * Hands the file and its "time" value to recordFinishListener.onRecordFinished. This is skipped when there
     * is no map or no recordFinishListener.
     */
    public static final class SendListener implements android.view.View.OnClickListener {
        VoiceRecordFragment presenter;
        @Override
        public void onClick(View arg0) {
            VoiceRecordFragment pre = this.presenter;
            Map<String, Object> map = getMap(pre);
            if (map != null && pre.recordFinishListener != null)
                pre.recordFinishListener.onRecordFinished((File)map.get("file"), (Long) map.get("time"));
            // Voice mode is restored on every click, after the finish callback when one ran and
            // also when it was skipped.
            pre.showVoiceMode();
        }
    }

    /**
     * Uses the clicked view's selected state as a play/stop toggle; it expects the tag map and its
     * "file" entry to be present.
     */
    public static final class RecordToggleListener implements android.view.View.OnClickListener {
        VoiceRecordFragment presenter;
        @Override
        public void onClick(View arg0) {
            VoiceRecordFragment pre = this.presenter;
            boolean selected = arg0.isSelected();
            Map<String, Object> map = getMap(pre);
            File file = (File) map.get("file");
            // Unselected: plays the recorded file's path with a PlaybackCompletionListener on the
            // fragment. Selected: passes nulls to playAudio to stop playback.
            if (!selected) {
                pre.playAudio(file.getAbsolutePath(), new PlaybackCompletionListener(pre));
            } else {
                pre.playAudio((String)null, (MediaPlayer.OnCompletionListener)null);
                arg0.setSelected(false);
            }
            // Flips the state for the next click: an unselected view ends up selected while
            // playing, and a selected view ends up unselected after stopping.
            arg0.setSelected(!selected);
        }
    }
}
