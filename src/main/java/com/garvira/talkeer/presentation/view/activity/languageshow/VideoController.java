package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

/**
 * Controls laid over an IjkVideoView: the cover picture shown until the video plays, a play
 * button in the middle, a spinner while the video prepares, the title at the top, and at the
 * bottom the sound button (playButton) and the full-screen button. A tap on the controller plays
 * or pauses the video; the two bottom buttons do what their listeners say.
 */
public class VideoController extends FrameLayout {

    /** The sound button; selected means sound on. */
    public final ImageView playButton;
    private final ImageView thumb;
    private final ImageView startButton;
    private final ImageView fullScreenButton;
    private final ProgressBar loading;
    private final TextView titleView;
    private IjkVideoView player;
    private OrientationListener orientationListener;

    public VideoController(Context context) {
        super(context);
        int padding = dp(8);

        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreenButton.setPadding(padding, padding, padding, padding);
        addView(fullScreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.START));

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.voice_close);
        playButton.setPadding(padding, padding, padding, padding);
        addView(playButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        setClickable(true);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The cover picture, for the caller to load an image into.
     */
    public ImageView getThumb() {
        return thumb;
    }

    public void setOnplayButtonSelect(boolean selected) {
        playButton.setSelected(selected);
    }

    public void setVoiceIcon(int resId) {
        playButton.setImageResource(resId);
    }

    /**
     * Listener of the sound button.
     */
    public void setFullsetOncLiner(View.OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * Listener of the sound button: a tap flips its selected state, and the listener is told the new one.
     */
    public void setFullsetOncLiner(final OnFullButtonOncliner listener) {
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setSelected(!playButton.isSelected());
                listener.OnfullSizeButton(playButton.isSelected());
            }
        });
    }

    public void setOnfullScreenButtonOncliner(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    public void setOnfullScreenButtonOncliner(final OnfullScreenButtonOncliner listener) {
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.fullScreenButtonOnclique();
            }
        });
    }

    public void setFullscreenVisibility(boolean visible) {
        fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Listener told when the screen turns to portrait or landscape.
     */
    public void setStanderVideoContrlll(OrientationListener listener) {
        orientationListener = listener;
    }

    /**
     * The player this controller plays and pauses; IjkVideoView sets it.
     */
    public void setMediaPlayer(IjkVideoView player) {
        this.player = player;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Shows the views that fit the player's state (one of IjkVideoView's STATE_ values).
     */
    public void onPlayStateChanged(int state) {
        loading.setVisibility(state == IjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        startButton.setVisibility(state == IjkVideoView.STATE_PREPARING || state == IjkVideoView.STATE_PLAYING
                ? GONE : VISIBLE);
        thumb.setVisibility(state == IjkVideoView.STATE_IDLE || state == IjkVideoView.STATE_PREPARING
                || state == IjkVideoView.STATE_COMPLETED || state == IjkVideoView.STATE_ERROR ? VISIBLE : GONE);
    }

    @Override
    public boolean performClick() {
        if (player != null) {
            player.togglePlay();
        }
        return super.performClick();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationListener != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationListener.onLandscape();
            } else {
                orientationListener.onPortrait();
            }
        }
    }

    public interface OnFullButtonOncliner {
        void OnfullSizeButton(boolean fullSize);
    }

    public interface OnfullScreenButtonOncliner {
        void fullScreenButtonOnclique();
    }

    public interface OrientationListener {
        void onPortrait();

        void onLandscape();
    }
}
