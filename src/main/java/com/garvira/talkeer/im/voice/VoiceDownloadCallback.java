/*
 * Callback for downloading a voice clip to a local file. On success it plays the file through the
 * shared MusicPlayer, starts the bubble's animation, and registers a listener that clears the
 * player's playing flag and resets the animation to its first frame when playback ends. On error
 * it only logs the code and description.
 */
package com.garvira.talkeer.im.voice;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.tencent.imsdk.TIMCallBack;

import java.io.File;
import java.io.FileInputStream;

final class VoiceDownloadCallback implements TIMCallBack {
    
    final File file;
    final VoiceMessage voiceMessage;
    final AnimationDrawable drawable;
 
    @Override
    public void onError(int code, String desc) {
        Log.e("___________", code + "_________" + desc);
    }
 
    @Override
    public void onSuccess() {
        try {
            Log.e("______length____1_____", (new StringBuilder()).append("").append(file.length()).toString());
            FileInputStream fileinputstream = new FileInputStream(file);
            MusicPlayer.getInstance().play(fileinputstream);
            fileinputstream.close();
            drawable.start();
            // The listener is set after play starts and replaces any earlier listener on the
            // shared player.
            MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
 
                @Override
                public void onComplete() {
                    MusicPlayer.getInstance().playing = false;
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
                
                
            });
        }
        catch (Exception exception) {
            // Any failure opening or playing the file is logged and the download result is
            // dropped.
            Log.e("VoiceDownloadCallback", "play failed", exception);
        }
    }
 
    VoiceDownloadCallback(VoiceMessage voiceMessage, File file, AnimationDrawable drawable) {
        this.voiceMessage = voiceMessage;
        this.file = file;
        this.drawable = drawable;
        
        
    }
}
