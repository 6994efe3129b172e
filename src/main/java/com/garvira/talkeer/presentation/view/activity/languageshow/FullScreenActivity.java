/*
 * Plays one video full screen, using the URL and title passed in the intent, and ties the player's
 * mute state to the shared FeatureFlags.enabled value and the controller's play button selection.
 * The controller's click listener flips that flag and the button, and muting or unmuting happens
 * only while playback is running. Orientation callbacks call syncMute to reapply sound from the
 * button state. The lifecycle methods pause, resume and release the player in step with the
 * activity.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.FullScreenIjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;

public class FullScreenActivity extends android.support.v7.app.AppCompatActivity {
    String videoUri = "";
    String videoTitle = "";
    String tag = "";
    private FullScreenIjkVideoView playerView;
    VideoController videoController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden so the video fills the screen; the null check covers themes
        // that provide no action bar.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        videoUri = getIntent().getStringExtra("videoUri");
        LogUtil.logError("________________", videoUri+"_________________vvvv___");
        videoTitle = getIntent().getStringExtra("videotitle");
        tag = getIntent().getStringExtra("tag");
        setContentView(R.layout.full_screen_layout);
        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().enableCache().setLooping().autoRotate().usingSurfaceView().savingProgress().build();
        if (tag.equals("DynamicDetailedActivity")){
            findViewById(R.id.my_more).setVisibility(View.GONE);
        }else {
            findViewById(R.id.my_more).setVisibility(View.GONE);
        }
        // The config, title, URL and controller are all set on the view before start() at the end
        // of onCreate, so playback begins with them in place.
        playerView = (FullScreenIjkVideoView) findViewById(R.id.fullscrennd);
        playerView.setPlayerConfig(playerConfig);
        playerView.setTitle(videoTitle);
        playerView.setUrl(videoUri);
        videoController = new VideoController(this);
        playerView.setVideoController(videoController);
        playerView.setScreenScale(0);
        // The button starts selected when the flag is false; syncMute treats a selected button as
        // sound on.
        videoController.setOnplayButtonSelect(FeatureFlags.enabled ? false : true);
        videoController.setStanderVideoContrlll(new VideoController.OrientationListener() {
            @Override
            public void onPortrait() {
                LogUtil.logError("_______landscape__________", "_____ __竖屏__________");
                syncMute();
            }

            @Override
            public void onLandscape() {
                LogUtil.logError("_______landscape__________", "_____横屏__________");
                syncMute();
            }
        });
        videoController.setFullsetOncLiner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("___________11111__________", "____________________"+videoController.playButton.isSelected());
                // If the flag is false, the button is deselected and the flag set, and the player
                // is muted only if it is playing. Otherwise the button is selected, but the flag
                // is cleared and sound restored only while playing. A tap while paused in that
                // branch leaves the flag true.
                if (!FeatureFlags.enabled) {
                    videoController.setOnplayButtonSelect(false);
                    FeatureFlags.enabled = true;
                    if (playerView != null) {
                        if (playerView.isPlaying()) {
                            playerView.start();
                            playerView.setMute(true);
                        }
                    }
                } else {
                    videoController.setOnplayButtonSelect(true);
                    if (playerView != null) {
                        if (playerView.isPlaying()) {
                            playerView.start();
                            FeatureFlags.enabled = false;
                            playerView.setMute(false);
                        }
                    }
                }

            }
        });
        playerView.start();


    }

    /**
     * Mute follows the button: selected gives sound, not selected mutes. start() runs afterwards
     * so playback continues after the orientation change that triggered this call.
     */
    public void syncMute() {
        LogUtil.logError("_____________setIjkViewViewMute_______",!videoController.playButton.isSelected()+"_______________");
        playerView.setMute(videoController.playButton.isSelected() ? false : true);
        playerView.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError("_________________","______________onDestroyonDestroy_____________");
        playerView.release();
    }

    @Override
    public void onBackPressed() {
        // The player view gets the back key first, and the activity closes only if the view
        // reports it did not handle it.
        if (!playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
