package com.garvira.talkeer.presentation.view.base;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ChatMenuBinding;
import com.garvira.talkeer.presentation.chat.ChatViewPresenter;
import com.garvira.talkeer.util.RecordCountdownTimer;

import java.io.File;
import java.util.Date;

/**
 * Voice input panel. Holding sendButton records, and releasing or cancelling stops the recording.
 */
public final class VoiceRecordFragment extends BaseBindingFragment<ChatViewPresenter, ChatMenuBinding> {


    RecordCountdownTimer audioRecorder;
    ScaleAnimation pressAnimation;
    public RecordFinishListener recordFinishListener;
    boolean isRecording = false;

    public interface RecordFinishListener {
        void onRecordFinished(File audioFile, long duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.viewModel2 = new ChatViewPresenter(this);
        this.binding2 = DataBindingUtil.inflate(inflater, R.layout.voice, null, false);
        getBinding2().setPresenter(getViewModel2());
        // Shrinks the button to 80% around its centre over 300 ms while it is pressed.
        pressAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pressAnimation.setDuration(300);
        getBinding2().sendButton.setOnTouchListener(new View.OnTouchListener() {
            private Date lastPressTime = new Date();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stopFloatWindow2();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Date current = new Date();
                        // A press within 1000 ms of the previous down is ignored. lastPressTime
                        // moves on every down, so quick taps keep suppressing: downs at 0.5 s and
                        // then 1.2 s are both ignored.
                        if((current.getTime() - lastPressTime.getTime()) > 1000) {
                            audioRecorder.startRecording();
                            getBinding2().sendButton.startAnimation(pressAnimation);
                            isRecording = true;
                        }
                        lastPressTime = current;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(isRecording) {
                            // Coordinates are local to the view. Outside the button's bounds the
                            // input bar and gallery show and the send button hides; moving back
                            // inside reverses this. Recording continues either way.
                            if(event.getX() < 0 || event.getX() > getBinding2().sendButton.getWidth() ||
                                    event.getY() < 0 || event.getY() > getBinding2().sendButton.getHeight()) {
                                getBinding2().inputBar.setVisibility(View.VISIBLE);
                                getBinding2().galleryButton.setVisibility(View.VISIBLE);
                                getBinding2().sendButton.setVisibility(View.GONE);
                            } else {
                                getBinding2().inputBar.setVisibility(View.GONE);
                                getBinding2().galleryButton.setVisibility(View.GONE);
                                getBinding2().sendButton.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Stops only a recording that was started, so an ignored press never calls
                        // stop().
                        if(isRecording) {
                            isRecording = false;
                            audioRecorder.stop();
                        }
                        break;
                }
                // Consumes every event so MOVE, UP and CANCEL keep arriving.
                return true;
            }
        });
        return getBinding2().getRoot();
    }

    /**
     * Switches the panel to voice mode: only sendButton is shown, the inputBar tag is cleared and
     * the hint reads press_speak.
     */
    public void showVoiceMode(){
        getBinding2().cameraButton.setVisibility(View.GONE);
        getBinding2().voiceButton.setVisibility(View.GONE);
        getBinding2().inputBar.setVisibility(View.GONE);
        getBinding2().galleryButton.setVisibility(View.GONE);
        getBinding2().sendButton.setVisibility(View.VISIBLE);
        getBinding2().inputBar.setTag(null);
        getBinding2().hintText.setText(R.string.press_speak);
    }
}
