package com.garvira.talkeer.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file. Callers end a recording by setting recording to false;
 * the recorder then stops and closes the file within a tenth of a second.
 */
public final class AudioRecorder {
   private final File file;
   public volatile boolean recording = false;

   public AudioRecorder(File file) {
      this.file = file;
   }

   public final void startRecording() throws IOException {
      final MediaRecorder recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      recorder.setOutputFile(file.getAbsolutePath());
      try {
         recorder.prepare();
         recorder.start();
      } catch (IOException | RuntimeException e) {
         recorder.release();
         throw e instanceof IOException ? (IOException)e : new IOException(e);
      }
      recording = true;
      new Thread(new Runnable() {
         @Override
         public void run() {
            while(recording) {
               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
                  break;
               }
            }
            try {
               recorder.stop();
            } catch (RuntimeException e) {
               // stop() throws when nothing was captured; the file is then unusable.
               file.delete();
            }
            recorder.release();
         }
      }).start();
   }
}
