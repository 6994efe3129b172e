/*
 * Records audio into file while a countdown measures the time. startRecording starts the recorder
 * and a 120 s countdown that ticks every 200 ms. Each tick updates elapsed and reports progress.
 * stop, called directly or when the countdown ends, either deletes a recording that is too short
 * or reports the finished file. Listener calls are posted to the main looper.
 */
package com.garvira.talkeer.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public final class RecordCountdownTimer extends CountDownTimer {
   private Handler handler;
   /**
    * Recordings at or below this length are deleted instead of reported.
    */
   private long minDuration = 1000L;
   private long maxDuration = 120000L;
   private long tickInterval = 200L;
   private File file;
   private long elapsed = 0L;
   private AudioRecorder recorder;
   private RecordCountdownTimer.RecordListener listener;

   public RecordCountdownTimer(File file, RecordCountdownTimer.RecordListener listener) {
      // These literals repeat maxDuration and tickInterval. Changing those fields alone does not
      // change the timer.
      super(120000L, 200L);
      this.file = file;
      this.recorder = new AudioRecorder(file);
      this.listener = listener;
      this.handler = new Handler(Looper.getMainLooper());
   }

   public final void startRecording() {
      // Does nothing while already recording.
      if(!this.recorder.recording) {
         try {
            this.elapsed = 0L;
            this.recorder.startRecording();
            super.start();
         } catch (final IOException e) {
            this.handler.post(new Runnable() {
               @Override
               public final void run() {
                  if(RecordCountdownTimer.this.listener != null) {
                     RecordCountdownTimer.this.listener.onError(e);
                  }

               }
            });
         }

      }
   }

   public final void stop() {
      if(this.recorder.recording) {
         // Clearing the recorder's flag lets startRecording run again.
         this.recorder.recording = false;
         super.cancel();
         // recordings that are too short are discarded
         if(this.elapsed <= this.minDuration) {
            this.file.delete();
            this.handler.post(new Runnable() {
               @Override
               public final void run() {
                  if(RecordCountdownTimer.this.listener != null) {
                     RecordCountdownTimer.this.listener
                        .onError(new RecordCountdownTimer.RecordAbortException());
                  }

               }
            });
         } else {
            this.handler.post(new Runnable() {
               @Override
               public final void run() {
                  if(RecordCountdownTimer.this.listener != null) {
                     RecordCountdownTimer.this.listener
                        .onFinished(RecordCountdownTimer.this.file, RecordCountdownTimer.this.elapsed);
                  }

               }
            });
         }
      }
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      // Example: 118600 ms left gives 120000 - 118600 = 1400, which is above the minimum, so
      // progress is posted.
      this.elapsed = this.maxDuration - millisUntilFinished;
      if(this.elapsed > this.minDuration) {
         this.handler.post(new Runnable() {
            @Override
            public final void run() {
               if(RecordCountdownTimer.this.listener != null) {
                  RecordCountdownTimer.this.listener.onProgress(RecordCountdownTimer.this.elapsed);
               }

            }
         });
      }

   }

   @Override
   public final void onFinish() {
      // When the full 120 s runs out, stop finishes the recording with the last elapsed value.
      this.stop();
   }

   public interface RecordListener {
      void onProgress(long elapsed);

      void onFinished(File file, long duration);

      void onError(Exception e);
   }

   public static final class RecordAbortException extends RuntimeException {
   }
}
