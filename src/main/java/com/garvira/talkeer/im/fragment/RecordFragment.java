/*
 * Press-and-hold voice recording for the chat screen. A press sets a tag on the record button,
 * asks for audio and storage permissions, then plays a shrink animation; if the button is still
 * held when it ends, the phone buzzes and recording starts. Dragging toward playButton or
 * deleteButton sets recordState, and release stops the recorder. onFinished then sends the file,
 * opens the play panel to listen first, or drops it.
 */
package com.garvira.talkeer.im.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.RecordCountdownTimer;

import java.io.File;

public final class RecordFragment extends BaseBindingFragment implements View.OnClickListener, RecordCountdownTimer.RecordListener {
	private RecordCallback listener;
	/**
	 * 录音按钮
	 */
	ImageView recordButton;
	private ImageView playButton;
	private ImageView deleteButton;
	private RelativeLayout recordPanel;

	private RelativeLayout playPanel;
	private ImageView startButton;
	private ImageView stopButton;
	private Button cancelButton;
	private Button sendButton;
	private TextView tipText;
	/**
	 * 录音状态：0 正常发送，1 试听，2 取消
	 */
	private int recordState;
	/**
	 * The take kept for listening: onFinished sets both in state 1 and resetState clears both.
	 */
	private File recordFile;
	private Long recordDuration;
	private View rootView;
	private RecordCountdownTimer audioRecorder;

	/**
	 * Gets a finished recording and its length, either right after release in state 0 or on Send
	 * from the play panel.
	 */
	public interface RecordCallback {
		void onAudioRecorded(File file, long duration);
	}

	public static RecordFragment newInstance(RecordCallback callback) {
		RecordFragment fragment = new RecordFragment();
		fragment.listener = callback;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_record, container, false);


		// 初始化
		tipText = (TextView)rootView.findViewById(R.id.tip);

		recordPanel = (RelativeLayout)rootView.findViewById(R.id.recordPanel);
		recordButton = (ImageView)recordPanel.findViewById(R.id.record);
		playButton = (ImageView)recordPanel.findViewById(R.id.play);
		deleteButton = (ImageView)recordPanel.findViewById(R.id.delete);

		playPanel = (RelativeLayout)rootView.findViewById(R.id.playPanel);
		startButton = (ImageView)playPanel.findViewById(R.id.start);
		stopButton = (ImageView)playPanel.findViewById(R.id.stop);
		cancelButton = (Button)playPanel.findViewById(R.id.cancel);
		sendButton = (Button)playPanel.findViewById(R.id.send);

		return rootView;
	}

	ScaleAnimation pressAnimation;
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A freshly named .mp3 under the external media audio folder; the recorder reports
		// progress, finish and errors back to this fragment.
		audioRecorder = new RecordCountdownTimer(new File(StorageUtils.getExternalDir("/media/mediaAudio"), UniqueIds.generateUuid() + ".mp3"), this);
		
		// Shrinks the button to 0.8 around its centre over 250 ms; the end of this animation is
		// where recording actually starts.
		pressAnimation = new ScaleAnimation(1.0f, (float)0.8, 1.0f, (float)0.8, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		pressAnimation.setDuration(250);
		pressAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The finger may have lifted while the animation ran; this check stops recording
				// from starting after release.
				Boolean tag = (Boolean)recordButton.getTag(R.id.press_tag);
				if (tag == null || !tag) {
					return ;
				}

				// No delay, then 50 ms of vibration; -1 plays the pattern once.
				long[] vibratePattern = new long[] {0, 50};
				((Vibrator)Application.getInstance2().getSystemService(Context.VIBRATOR_SERVICE))
					.vibrate(vibratePattern, -1);

				playButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				audioRecorder.startRecording();
				recordState = 0;
			}
		});

		recordButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("all")
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The tag is read by the permission callback and by the animation end; release
					// sets it false, so either step that fires after release does nothing.
					recordButton.setTag(R.id.press_tag, true);
					final float x = event.getX();
					final float y = event.getY();

					((BaseActivity)getActivity()).requestPermissions(
							new ParamMap() {
								@Override
								public void reset() {
									Boolean tag = (Boolean) recordButton.getTag(R.id.press_tag);
									if (tag == null || !tag) {
										return;
									}
									recordButton.startAnimation(pressAnimation);
									((ChatActivity) getActivity()).setInputEnabled(false);
								}
							},
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
					break;
				// Over playButton, or more than 50 px left of the record button's left edge,
				// selects listen; over deleteButton, or past 350 px right, selects cancel.
				// Elsewhere the highlights clear and state returns to 0, and onProgress puts the
				// running seconds back into the tip.
				case MotionEvent.ACTION_MOVE :
					if(isInDeleteRegion(event.getX(), event.getY())){
						playButton.setSelected(true);
						recordState = 1;
						tipText.setText(R.string.release_try);
					}else if(isInCancelRegion(event.getX(), event.getY())){
						deleteButton.setSelected(true);
						recordState = 2;
						tipText.setText(R.string.release_cancel);
					}else{
						playButton.setSelected(false);
						deleteButton.setSelected(false);
						recordState = 0;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					((ChatActivity)getActivity()).setInputEnabled(true);
					resetState();
					// The release point picks the final state after the reset, and it is set
					// before stop because onFinished, the recorder's finish callback, decides from
					// it what happens to the file.
					if(isInDeleteRegion(event.getX(), event.getY())){
						recordState = 1;
					}else if(isInCancelRegion(event.getX(), event.getY())){
						recordState = 2;
					}else{
						recordState = 0;
					}
					audioRecorder.stop();
					recordButton.setTag(R.id.press_tag, false);
					break;
				}
				return true;
			}
		});

		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);		
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);

	}

	/**
	 * x and y are relative to the record button; adding its left and top moves them into the
	 * parent coordinates playButton's bounds use when both share one parent. Example: record left
	 * 200 and x -30 give 170; play left 100 and width 100 put the centre at 150, so d1 is 20.
	 */
	private boolean isInDeleteRegion(float x, float y) {
		Log.e("________isDeleteRegion________", x + "________________________" + y);
		if(x < -50){
			return true;
		}
		float d1 = recordButton.getLeft() + x -
				playButton.getLeft() - (playButton.getWidth() / 2);
		float d2 = recordButton.getTop() + y - 
				playButton.getTop() - (playButton.getHeight() / 2);
		// Compared in int arithmetic as half-width times height, halved: a 100 by 100 button gives
		// (50 * 100) / 2 = 2500, a radius of 50.
		if(d1 * d1 + d2 * d2 < (playButton.getWidth() / 2 *
				playButton.getHeight() / 2)){
			return true;
		}

		return false;
	}

	/**
	 * Same test as isInDeleteRegion, but against deleteButton, with anything more than 350 px
	 * right of the record button's left edge counting as inside.
	 */
	private boolean isInCancelRegion(float x, float y) {

		if(x > 350){
			return true;
		}
		float d1 = recordButton.getLeft() + x -
				deleteButton.getLeft() - (deleteButton.getWidth() / 2);
		float d2 = recordButton.getTop() + y -
				deleteButton.getTop() - (deleteButton.getHeight() / 2);
		if(d1 * d1 + d2 * d2 < (deleteButton.getWidth() / 2 *
				deleteButton.getHeight() / 2)){
			return true;
		}
		return false;
	}

	@Override
	public void onProgress(long milliseconds) {
		// Seconds show only in state 0; integer division turns 2500 ms into 2 followed by a double
		// quote.
		if(recordState == 0){
			tipText.setText(String.valueOf(milliseconds / 1000) +"\"");
		}
	}

	@Override
	public void onFinished(final File audioFile, final long duration) {
		playButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		playButton.setSelected(false);
		deleteButton.setSelected(false);

		// getString throws IllegalStateException once the fragment is detached from its activity;
		// the catch ends the callback there.
		try {
			tipText.setText(getString(R.string.press_speak));
			if(recordState == 0) {
				if (listener != null && audioFile != null && audioFile.exists()) {
					Log.e("___file_____", audioFile.length() + "_______________" + audioFile.getAbsolutePath());
					listener.onAudioRecorded(audioFile, duration);
				}
			}else if(recordState == 1){
				recordFile = audioFile;
				recordDuration = duration;
				// Listening needs an existing file and at least one whole second: 999 ms gives 0
				// and keeps the record panel showing.
				if(recordFile == null || !recordFile.exists() ||
						recordDuration / 1000 <= 0){
					return;
				}
				recordPanel.setVisibility(View.GONE);
				playPanel.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(String.valueOf(recordDuration / 1000) +"\"");
				startButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
			}
		} catch (IllegalStateException e) {
		}
	}

	@Override
	public void onError(final Exception e) {
		if (e instanceof RecordCountdownTimer.RecordAbortException) {
			Toast.makeText(getActivity(), R.string.recrod_time_short, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(final View v) {
		// Cancel and Send both call playAudio with nulls before leaving the play panel; Send hands
		// over the kept take only if its file still exists.
		if(v.getId() == R.id.cancel){
			playAudio(null, null);
			resetState();
		}else if(v.getId() == R.id.send){
			playAudio(null, null);			
			if(listener != null && recordFile != null && recordFile.exists()){
				listener.onAudioRecorded(recordFile, recordDuration);
			}
			resetState();
		}else if(v.getId() == R.id.start){
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			// recordFile is set while this panel is open, since onFinished shows the panel only
			// after checking the file exists; on completion the buttons swap back.
			playAudio(recordFile.getAbsolutePath(), new android.media.MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(android.media.MediaPlayer mp) {
					stopButton.setVisibility(View.GONE);
					startButton.setVisibility(View.VISIBLE);
				}
			});
		}else if(v.getId() == R.id.stop){
			stopButton.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
			playAudio(null, null);
		}
	}
	/**
	 * Back to the record panel in state 0 with no kept take and pressAnimation cancelled; release,
	 * Cancel and Send all run this.
	 */
	private void resetState(){
		playPanel.setVisibility(View.GONE);
		recordPanel.setVisibility(View.VISIBLE);

		recordState = 0;
		recordFile = null;
		recordDuration = null;
		pressAnimation.cancel();
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(R.string.press_speak);
		playButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		playButton.setSelected(false);
		deleteButton.setSelected(false);
	}
}
