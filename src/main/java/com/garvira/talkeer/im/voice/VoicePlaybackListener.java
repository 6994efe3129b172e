/*
 * Completion listener registered when a cached voice clip starts playing. When playback ends it
 * clears the shared player's playing flag, stops the bubble's animation and shows its first frame
 * again.
 */
package com.garvira.talkeer.im.voice;

import android.graphics.drawable.AnimationDrawable;

import com.garvira.talkeer.util.emoji.MusicPlayer;

final class VoicePlaybackListener implements MusicPlayer.CompletionListener {
    
    final VoiceMessage voiceMessage;
    final AnimationDrawable animationDrawable;
 
    @Override
    public void onComplete() {
        MusicPlayer.getInstance().playing = false;
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
    }
 
    VoicePlaybackListener(VoiceMessage voiceMessage, AnimationDrawable animationDrawable1) {
        this.voiceMessage = voiceMessage;
        animationDrawable = animationDrawable1;
    }
}
