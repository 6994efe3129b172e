package com.garvira.talkeer.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays a video file or url on a SurfaceView, with a SeekBar that follows the position in
 * milliseconds and seeks when the user drags it.
 */
public final class VideoPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
   public MediaPlayer mediaPlayer;
   private final SeekBar seekBar;
   private SurfaceHolder holder;
   private final Handler handler = new Handler(Looper.getMainLooper());

   // moves the bar twice a second while playing
   private final Runnable progressUpdater = new Runnable() {
      @Override
      public void run() {
         if(mediaPlayer.isPlaying()) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
         }
         if(holder != null) {
            handler.postDelayed(this, 500L);
         }
      }
   };

   public VideoPlayer(SurfaceView surfaceView, SeekBar seekBar) {
      this.seekBar = seekBar;
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnPreparedListener(this);
      surfaceView.getHolder().addCallback(this);
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if(fromUser) {
               mediaPlayer.seekTo(progress);
            }
         }

         @Override
         public void onStartTrackingTouch(SeekBar bar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar bar) {
         }
      });
   }

   /**
    * Starts path from the beginning, stopping whatever was playing.
    */
   public void play(String path) {
      try {
         mediaPlayer.reset();
         mediaPlayer.setDataSource(path);
         if(holder != null) {
            mediaPlayer.setDisplay(holder);
         }
         mediaPlayer.prepareAsync();
      } catch (IOException | IllegalStateException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onPrepared(MediaPlayer player) {
      seekBar.setMax(player.getDuration());
      player.start();
      handler.removeCallbacks(progressUpdater);
      handler.post(progressUpdater);
   }

   @Override
   public void surfaceCreated(SurfaceHolder surfaceHolder) {
      holder = surfaceHolder;
      mediaPlayer.setDisplay(surfaceHolder);
      handler.removeCallbacks(progressUpdater);
      handler.post(progressUpdater);
   }

   @Override
   public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      holder = null;
      handler.removeCallbacks(progressUpdater);
      mediaPlayer.setDisplay(null);
   }
}
