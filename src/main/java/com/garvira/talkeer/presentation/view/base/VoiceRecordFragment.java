/*
 * Runs a press-and-hold voice recording panel. onCreateView builds one RecordCountdownTimer aimed
 * at a new uuid-named .mp3 under the external media directory. It also sets a touch listener on
 * sendButton that starts recording on press, swaps the visible controls while the finger moves,
 * and stops on release or cancel. isRecording links these touch events. A finished clip's file and
 * length are left in inputBar's tag for the other buttons. showVoiceMode resets the panel to the
 * hold-to-talk state and clears that tag.
 */
package com.garvira.talkeer.presentation.view.base;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ChatMenuBinding;
import com.garvira.talkeer.presentation.chat.ChatViewPresenter;
import com.garvira.talkeer.util.RecordCountdownTimer;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class VoiceRecordFragment extends BaseBindingFragment<ChatViewPresenter, ChatMenuBinding> {


    /**
     * Created once per onCreateView, so every recording made in this view targets the same file
     * path.
     */
    RecordCountdownTimer audioRecorder;
    ScaleAnimation pressAnimation;
    public RecordFinishListener recordFinishListener;
    /**
     * True only while a press actually started recording. A press ignored by the 1 s check leaves
     * it false, so its release does not call stop.
     */
    boolean isRecording = false;

    public interface RecordFinishListener {
        void onRecordFinished(File audioFile, long duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewModel = new ChatViewPresenter(this);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.voice, null, false);
        getBinding().setPresenter(getViewModel());
        // Shrinks the button to 80% around its centre over 300 ms when a recording starts.
        pressAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pressAnimation.setDuration(300);
        // A finished clip is kept in the input bar's tag, where the play, send and delete buttons
        // read its file and length.
        audioRecorder = new RecordCountdownTimer(new File(StorageUtils.getExternalDir("/media/mediaAudio"), UniqueIds.generateUuid() + ".mp3"), new RecordCountdownTimer.RecordListener() {
            @Override
            public void onProgress(long elapsed) {
            }

            @Override
            public void onFinished(File file, long duration) {
                Map<String, Object> map = new HashMap<>();
                map.put("file", file);
                map.put("time", duration);
                getBinding().inputBar.setTag(map);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        getBinding().sendButton.setOnTouchListener(new View.OnTouchListener() {
            // Starts at listener creation, so a press within the first second is ignored. It is
            // updated on every press, even an ignored one. Presses at 0, 0.8 and 1.5 s record only
            // at 0 s, because each later gap is under 1000 ms.
            private Date lastPressTime = new Date();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopFloatWindow();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Date current = new Date();
                        if((current.getTime() - lastPressTime.getTime()) > 1000) {
                            audioRecorder.startRecording();
                            getBinding().sendButton.startAnimation(pressAnimation);
                            isRecording = true;
                        }
                        lastPressTime = current;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(isRecording) {
                            // Coordinates are relative to the button. Leaving its bounds on either
                            // axis shows inputBar and galleryButton and hides sendButton, and
                            // coming back inside reverses this.
                            if(event.getX() < 0 || event.getX() > getBinding().sendButton.getWidth() ||
                                    event.getY() < 0 || event.getY() > getBinding().sendButton.getHeight()) {
                                getBinding().inputBar.setVisibility(View.VISIBLE);
                                getBinding().galleryButton.setVisibility(View.VISIBLE);
                                getBinding().sendButton.setVisibility(View.GONE);
                            } else {
                                getBinding().inputBar.setVisibility(View.GONE);
                                getBinding().galleryButton.setVisibility(View.GONE);
                                getBinding().sendButton.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(isRecording) {
                            isRecording = false;
                            audioRecorder.stop();
                        }
                        break;
                }
                // Consuming every event keeps the move, up and cancel events coming to this
                // listener after the press.
                return true;
            }
        });
        return getBinding().getRoot();
    }

    /**
     * Clearing the tag drops any finished clip, so the play, send and delete buttons find none
     * until the next recording ends.
     */
    public void showVoiceMode(){
        getBinding().cameraButton.setVisibility(View.GONE);
        getBinding().voiceButton.setVisibility(View.GONE);
        getBinding().inputBar.setVisibility(View.GONE);
        getBinding().galleryButton.setVisibility(View.GONE);
        getBinding().sendButton.setVisibility(View.VISIBLE);
        getBinding().inputBar.setTag(null);
        getBinding().hintText.setText(R.string.press_speak);
    }
}
