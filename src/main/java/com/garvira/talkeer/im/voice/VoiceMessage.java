/*
 * Chat message holding one voice clip, shown as a tappable bubble with a speaker animation and the
 * clip length in seconds. Tapping plays the clip from a cached file named by its uuid, downloading
 * it first when the file is missing. A second tap stops it. Each message records the clip it
 * started in playingUuid, and the static lastStartedUuid records the clip started most recently by
 * any message. Together they decide whether a tap stops or (re)starts playback. Playback and its
 * completion are shared through the MusicPlayer singleton.
 */
package com.garvira.talkeer.im.voice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public final class VoiceMessage extends ChatMessage {

    /**
     * Uuid of the clip this message last started; set back to "" when a tap stops playback or
     * playback fails.
     */
    String playingUuid = "";
    boolean pending = false;

    /**
     * Uuid of the clip most recently started by any voice message.
     */
    private static String lastStartedUuid = "";

    /**
     * Builds an outgoing message with a single sound element for the given local file and duration
     * in seconds.
     */
    public VoiceMessage(long time, String aacfile){
        Log.e("___file__3___",time+"_______________"+aacfile);
        message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(aacfile);
        soundElem.setDuration(time);
        message.addElement(soundElem);
    }
    /**
     * Wraps a received message; status 0 is the base class's status value for it.
     */
    public VoiceMessage(TIMMessage message) {
        super();
        this.message = message;
        this.status = 0;
    }
    /**
     * 显示消息这里只需要负责消息内容展示，背景和头像会在外层根据具体情况添加
     *
     * @param viewHolder 界面容器
     */
    @Override
    public void bindView(final MessageAdapter.ChatViewHolder viewHolder, final Context context) {
        // Hides the system-message, sender and send-error views because a voice bubble shows only
        // its own content.
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.sender.setVisibility(View.GONE);
        viewHolder.sendError.setVisibility(View.GONE);

        LinearLayout view = new LinearLayout(Application.getInstance2());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        final ImageView imageView = new ImageView(Application.getInstance2());
        // Outgoing and incoming messages use mirrored animations. The background must be an
        // animation-list drawable for the cast on the next line to succeed.
        imageView.setBackgroundResource(message.isSelf()?R.drawable.right_voice:R.drawable.left_voice);
        final AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        TextView textView = new TextView(Application.getInstance2());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView.setTextColor(Application.getInstance2().getResources().getColor(isSelf() ? R.color.white : R.color.text_color));
        // Icon size of 14 by 18 dp converted to pixels for the current screen density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,18,context.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(width,height);
        // Outgoing bubbles put the text before the icon and incoming ones the icon before the
        // text, with a 10 px gap between them.
        if (message.isSelf()) {
            view.addView(textView);
            llp2.setMargins(10,0,0,0);

            imageView.setLayoutParams(llp2);
            view.addView(imageView);
        } else {
            imageView.setLayoutParams(llp2);
            view.addView(imageView);
            llp.setMargins(10,0,0,0);

            textView.setLayoutParams(llp);
            view.addView(textView);
        }
        StringBuilder  sb = new StringBuilder();
        // Element 0 must be a TIMSoundElem, as the constructors create it.
        long time = ((TIMSoundElem) message.getElement(0)).getDuration();
        if (isSelf()){
            // Pads with one space per second, capped at 30, so longer clips give wider bubbles.
            // Example: a 5 second clip gives 5 spaces then two spaces and 5"; a 45 second clip
            // stops at 30 spaces.
            for (int i = 0;i<time;i++){
                if (i<30){
                    sb.append(" ");
                }
            }
            sb.append("  ");
            sb.append(String.valueOf(time));
            sb.append("\"");
        }else{
            sb.append("  ");
            sb.append(String.valueOf(time));
            sb.append("\"");
            // Incoming bubbles put the same padding after the length instead of before it.
            for (int i = 0;i<time;i++){
                if (i<30){
                    sb.append(" ");
                }
            }
        }
        textView.setText(sb.toString());
        bindCommon(viewHolder);
        LinearLayout contentLayout = getContentLayout(viewHolder);
        contentLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean granted = true;
                // From API 23 the storage permission is checked at run time; earlier versions
                // treat it as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    granted = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.
                            permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted){
                    TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
                    // Cached clips live under the external /im/voice directory, one file per uuid.
                    final File file = new File(StorageUtils.getExternalDir("/im/voice"), timSoundElem.getUuid());
                    // A tap stops playback only if this message started this clip, no other
                    // message has started a clip since, and the player is still playing. Example:
                    // tap A starts it (playingUuid = A, lastStartedUuid = A); tap A again while
                    // playing stops it; tap B then A restarts A, because lastStartedUuid is now B.
                    if (CommonUtils.isUsableString(playingUuid)) {
                        if ( playingUuid.equals(timSoundElem.getUuid()) && playingUuid.equals(lastStartedUuid) ){
                            if (MusicPlayer.getInstance().playing){
                                //暂停
                                drawable.stop();
                                playingUuid = "";
                                MusicPlayer.getInstance().playing = false;
                                drawable.selectDrawable(0);
                                MusicPlayer.getInstance().stop();
                                return;
                            }else{
                                playingUuid = timSoundElem.getUuid();
                            }

                        }else{
                            playingUuid = timSoundElem.getUuid();
                        }

                    }else{
                        playingUuid = timSoundElem.getUuid();
                    }
                    // Records the clip globally so a later tap on another bubble can tell this one
                    // is no longer current.
                    lastStartedUuid = playingUuid;
                    if (file.exists()){
                        FileInputStream fis;
                        try {
                            Log.e("______length____1_____","" + file.length());
                            fis = new FileInputStream(file);
                            MusicPlayer.getInstance().play(fis);
                            fis.close();
                            drawable.start();
                            // The completion listener resets the player flag and this bubble's
                            // animation when the clip ends.
                            MusicPlayer.getInstance().setCompletionListener(new VoicePlaybackListener(VoiceMessage.this, drawable));
                        } catch (Exception e) {
                            Log.e("VoiceMessage", "voice playback failed", e);
                            // On failure the message is marked as not playing and the icon returns
                            // to its first frame.
                            playingUuid = "";
                            drawable.stop();
                            drawable.selectDrawable(0);
                        }
                    }else{
                        Log.e("___________","_开始下载________" + file.getAbsolutePath());
                        // When the file is not cached, the sound is downloaded to that path and
                        // the callback plays it once the download succeeds.
                        timSoundElem.getSoundToFile(file.getAbsolutePath(), new VoiceDownloadCallback(VoiceMessage.this, file, drawable));
                    }
                }else{
                    // Without the permission no playback happens; an event carrying id "1" is
                    // broadcast instead.
                    HashMap<String, String> info = new HashMap<>();
                    info.put("id", "1");
                    TalkeerBaseActivity.broadcast(Constants.EventType.adsfasdfsdfasfasdfdf, info);
                }
            }
        });
        // Footer binding runs after the content is attached to the content layout.
        bindFooter(viewHolder);
    }

    @Override
    public String getSummary() {
        // The same summary_voice text that buildSummary returns.
        return Application.getInstance2().getString(R.string.summary_voice);
    }

    @Override
    public SpannableStringBuilder buildSummary(float scaleSize) {
        return new SpannableStringBuilder(Application.instance.getString(R.string.summary_voice));
    }

}
