/*
 * Plays one video from the "uri" intent extra in a VideoView with standard media controls,
 * starting playback at once; without a usable uri the view stays empty.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class PayVideoActivity extends TalkeerBaseActivity {
       String videoUri="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_video);
        setTitle(R.string.Videoplayback);
            VideoView videoview=(VideoView)findViewById(R.id.pay_video_view);
            MediaController mediaController=new MediaController(this);
            videoUri=getIntent().getStringExtra("uri");
            if (StringUtil.isUsableString(videoUri)){
                // Any value starting with "http", https included, is parsed as a network URI;
                // anything else is treated as a local file path.
                if (videoUri.startsWith("http")){
                    videoview.setVideoURI(Uri.parse(videoUri));
                }else {
                    videoview.setVideoPath(videoUri);
                }
                // View and controller are linked both ways so the controls can drive playback.
                videoview.setMediaController(mediaController);
                mediaController.setMediaPlayer(videoview);
                //让VideoView 获取焦点
                    videoview.requestFocus();
                    videoview.start();
            }

    }
}
