/*
 * Floats a small audio player over other apps. The constructor and startFromJson take a JSON
 * string, pull its "url" and hand it to AudioPlayer. A spinner shows until onPrepared, which
 * resumes from the seek bar position, animates the background and starts progressTimer to drive
 * the seek bar. A tap toggles between collapsed and expanded layouts; the expanded one shows the
 * seek bar, pause/resume, the icon and the close button. The icon opens an activity chosen by the
 * JSON "type" and "id". dismissWindow routes a stop through stopHandler, so FloatWindowService's
 * timer thread can request it while the view changes still run on the main thread.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.server;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceWindowView extends LinearLayout {
    /**
     * The Handler binds to the creating thread, the main thread, since the service posts this
     * view's creation to its handler. handleMessage therefore touches views on that thread even
     * when dismissWindow is called from the timer thread.
     */
    Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 9888 is the code dismissWindow sends; other codes are ignored.
            if (msg.what == 9888) {
                if (player != null) {
                    if (player.playing) {
                        player.stop();
                    }
                }
                // These visuals match the collapsed branch of toggleWindowSize, so change both
                // together.
                backgroundView.setBackgroundResource(R.drawable.stop_bg_green);
                collapsed = true;
                findViewById(R.id.voice_stop_img).setVisibility(View.GONE);
                suspendButton.setVisibility(View.GONE);
                iconImage.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
            }
        }
    };

    private WindowManager windowManager;
    Context appContext;
    /**
     * One AudioPlayer per window, reused for each new URL. Its playing flag decides the branches
     * in the click handlers and in playAudio.
     */
    AudioPlayer player;

    private WindowManager.LayoutParams layoutParams;

    private LinearLayout smallWindowLayout;

    ImageView backgroundView;

    ImageView iconImage;

    SeekBar seekBar;

    ImageView suspendButton;

    private ProgressBar progressBar;

    /**
     * These static sizes are written by every constructor. FloatWindowService reads them after
     * construction to size the window params.
     */
    public static int defaultWidth;

    public static int defaultHeight;

    private static int cachedStatusBarHeight;

    private float lastRawX;

    private float lastRawY;

    private float downRawX;

    private float downRawY;

    private float touchOffsetX;

    private float touchOffsetY;

    private boolean pressed;

    private int expandedWidth;

    private int expandedHeight;

    /**
     * At first this holds the raw JSON passed in, until startFromJson replaces it with the parsed
     * "url". The resume button replays from this value.
     */
    String audioUrl = "";

    @TargetApi(16)
    public VoiceWindowView(Context context, String audioUrl) {
        super(context);
        // Activities are started from this application context, which is why every intent below
        // adds FLAG_ACTIVITY_NEW_TASK.
        appContext = Application.instance2.getApplicationContext();
         windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.voice_window_layout, this);
        this.audioUrl = audioUrl;

        player = new AudioPlayer();
        smallWindowLayout = (LinearLayout) findViewById(R.id.small_window_layoutsss);
        backgroundView = (ImageView) findViewById(R.id.voice_windwo_ay_bg_green);
        progressBar = (ProgressBar) findViewById(R.id.pergress_bar);
        iconImage = (ImageView) findViewById(R.id.voice_theog_icon_img);

        // CHANGE_APPEARING animates the siblings when toggleWindowSize makes children visible.
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        smallWindowLayout.setLayoutTransition(transition);

        seekBar = (SeekBar) findViewById(R.id.voice_seek_bar);
        suspendButton = (ImageView) findViewById(R.id.voice_suspended_img);

        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing opens unless a usable member id exists. id and type come from itemJson,
                // set by startFromJson. A missing key throws JSONException, which is caught. An
                // unlisted type opens nothing.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {

                    try {
                        String id = itemJson.getString("id");
                        String type = itemJson.getString("type");
                        if (type.equals("DYNAMIC")) {
                            Intent intent = new Intent(appContext, DynamicDetailedActivity.class);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            intent.putExtra("id", id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        } else if (type.equals("FOLLOWMEREAD")) {
                            Intent intent = new Intent(appContext, ReadMeContextActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        }
                        else if (type.equals("FOLLOWMEREADGENDU")) {
                            Intent intent = new Intent(appContext, ReadMeComments.class);
                            intent.putExtra("id", id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        }
                        else if (type.equals("USERHOME")) {
                            Intent intent = new Intent(appContext, IntroductionActivity.class);
                            intent.putExtra("id", id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);

                        } else if (type.equals("READMEREPLY")) {
                            Intent intent = new Intent(appContext, ReadMeComments.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);

                        } else if (type.equals("MATCHLIST")) {
                            Intent intent = new Intent(appContext, MatchDetailContextActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("inputtype", "noticelist");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        suspendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Resuming calls playAudio again with the stored URL. onPrepared then seeks to the
                // seek bar's position.
                // stop() runs playAudio's onCompletion, which cancels the progress timer and
                // shows the stopped state.
                if (player.playing) {
                    player.stop();
                } else {
                    playAudio(VoiceWindowView.this.audioUrl, backgroundView, seekBar, progressTimer);
                }

            }
        });
        // Playback is stopped first. stopService then runs the service's onDestroy, which also
        // tries to stop and remove this window. The explicit remove clears voiceWindow either way.
        findViewById(R.id.voice_stop_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (player.playing) {
                    player.stop();
                }
                Intent intent = new Intent(getContext(), FloatWindowService.class);
                getContext().stopService(intent);
                FloatWindowManager.removeVoiceWindow(getContext());
            }
        });
        // The sizes are taken from the inflated root layout. Expanded equals default, so dragging
        // never resizes the window.
        defaultWidth = smallWindowLayout.getLayoutParams().width;
        defaultHeight = smallWindowLayout.getLayoutParams().height;
        expandedWidth = smallWindowLayout.getLayoutParams().width;
        expandedHeight = smallWindowLayout.getLayoutParams().height;
        // Playback starts as soon as the window is built.
        startFromJson(audioUrl);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;

                touchOffsetX = event.getX(); //触摸位置在本视图中的X坐标
                touchOffsetY = event.getY(); //触摸位置在本视图中的Y坐标

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度  RawY是触摸位置在屏幕上的坐标

                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度

                break;

            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();  //getStatusBarHeight()对应系统状态栏的高度
                if (pressed) {
                    layoutParams.width = expandedWidth;
                    layoutParams.height = expandedHeight;
                    windowManager.updateViewLayout(this, layoutParams);
                } else if (!pressed) {
                    layoutParams.width = defaultWidth;
                    layoutParams.height = defaultHeight;
                    windowManager.updateViewLayout(this, layoutParams);
                }
                layoutParams.x = (int) (lastRawX - touchOffsetX);
                layoutParams.y = (int) (lastRawY - touchOffsetY);
                windowManager.updateViewLayout(this, layoutParams);
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                float dx = Math.abs(downRawX - lastRawX);
                float dy = Math.abs(downRawY - lastRawY);
                // This uses the same drag logic as SmallWindowView, but a tap allows under 10 px
                // and toggles the layout instead of closing. For example, a 6 px by 3 px move
                // toggles, while a 12 px move only drags.
                if (dx == 0.0D && dy == 0.0D) {
                    toggleWindowSize();
                } else if (dx < 10.0F && dy < 10.0F) {
                    toggleWindowSize();
                }

                break;
        }

        return true;
    }

    /**
     * Runs for at most 300 s per start and ticks every 80 ms. onPrepared in playAudio starts it
     * and onCompletion cancels it.
     */
    final CountDownTimer progressTimer = new CountDownTimer(300000, 80) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.logError("_____onTick_______", player.getDuration() + "____1_" + player.getCurrentPosition());
            seekBar.setMax(player.getDuration());
            seekBar.setProgress(player.getCurrentPosition());
            // The listener is set again on each tick. Only user drags call seekTo, so the timer's
            // own setProgress calls do not feed back into the player.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        player.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        @Override
        public void onFinish() {

            LogUtil.logError("_______onTick__________", "_________onFinish___");
        }
    };

    /**
     * Callable from any thread. The stop and collapse happen later in stopHandler on the main
     * thread.
     */
    public final void dismissWindow() {
        stopHandler.sendEmptyMessage(9888);
    }

    public final void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Returns the background view's visibility, or -99 when backgroundView is null.
     */
    public final int getVisibilitys() {
        ImageView view = backgroundView;
        return view != null ? view.getVisibility() : -99;
    }

    /**
     * Starts true, so the first tap expands the window.
     */
    private boolean collapsed = true;


    /**
     * Set by startFromJson and read by the icon click handler to pick and open a target screen.
     */
    JSONObject itemJson;

    /**
     * Only flips child visibility and the background drawable. The window's layout params are not
     * changed.
     */
    private void toggleWindowSize() {
        LogUtil.logError("____________", "_________openBigWindow_____");
        if (collapsed) {
            collapsed = false;
            seekBar.setVisibility(VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
            backgroundView.setBackgroundResource(R.drawable.suoxiao_icon);
            suspendButton.setVisibility(View.VISIBLE);
            findViewById(R.id.voice_stop_img).setVisibility(View.VISIBLE);
        } else {
            backgroundView.setBackgroundResource(R.drawable.stop_bg_green);
            collapsed = true;
            findViewById(R.id.voice_stop_img).setVisibility(View.GONE);
            suspendButton.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);

        }
    }

    /**
     * Same reflection lookup as in SmallWindowView. A failure leaves 0, and the lookup is retried
     * on the next call.
     */
    private int getStatusBarHeight() {
        if (cachedStatusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int resourceId = (Integer) dimenClass.getField("status_bar_height").get(dimenInstance);
                cachedStatusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedStatusBarHeight;
    }

    /**
     * Invalid JSON or a missing "url" is logged, and playback is not restarted.
     */
    public final void startFromJson(String json) {
        Log.e("____Pay_____1___", "________" + json);

        if (player == null) {
            player = new AudioPlayer();
        }
        try {
            itemJson = new JSONObject(json);
            audioUrl = itemJson.getString("url");
            // Resetting to 0 stops onPrepared from seeking the new track to the old track's
            // position.
            seekBar.setProgress(0);
            playAudio(audioUrl, backgroundView, seekBar, progressTimer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final synchronized void playAudio(final String url, final ImageView playButton, final SeekBar timeSeekBar, final CountDownTimer timer) {
        Log.e("____Pay_____2___", player.playing + "________" + url);
        // When playback is active it is stopped, and the call repeats so the recursive pass
        // re-checks playing before setting up the new URL.
        if (player.playing) {
            player.stop();
            playAudio(url, playButton, timeSeekBar, timer);
        } else {
            Log.e("____Pay_____2_3__", player.playing + "________" + url);
            player.filePath = url;
            // The spinner stays until onPrepared hides it.
            progressBar.setVisibility(VISIBLE);
            playButton.setBackgroundResource(R.drawable.btn_play_72_ss);
            player.setCallback(new PlaybackListener() {
                @Override
                public void onPrepared() {
                    progressBar.setVisibility(View.GONE);

                    // The seek bar progress is the resume point, but within 400 ms of the end
                    // playback starts from 0. With duration 10000, progress 9700 leaves 300 < 400
                    // and resets to 0. Progress 5000 seeks to 5000.
                    if (timeSeekBar.getProgress() > 0) {
                        if (player.getDuration() - timeSeekBar.getProgress() < 400) {
                            timeSeekBar.setProgress(0);
                        }
                        player.seekTo(timeSeekBar.getProgress());
                    }
                    suspendButton.setBackgroundResource(R.drawable.suspended_icon);
                    playButton.setBackgroundResource(R.drawable.radio_play_img_bg);

                    // The radio_play_img_bg background must be an AnimationDrawable, or this cast
                    // throws.
                    AnimationDrawable mAnim = (AnimationDrawable) playButton.getBackground();
                    mAnim.start();
                    timer.start();
                }

                @Override
                public void onCompletion() {
                    timer.cancel();
                    suspendButton.setBackgroundResource(R.drawable.play_icons);
                    // The icon follows the current layout: the seek bar is visible only when
                    // expanded.
                    if (timeSeekBar.getVisibility() == VISIBLE) {
                        playButton.setBackgroundResource(R.drawable.suoxiao_icon);
                    } else {
                        playButton.setBackgroundResource(R.drawable.stop_bg_green);
                    }
                    // After a track ends the bar sits at duration - 1. The next onPrepared then
                    // sees 1 ms left, which is under 400, and plays from 0. For example, duration
                    // 10000 gives progress 9999.
                    timeSeekBar.setProgress(player.getDuration() - 1);
                }

            });
        }
    }
}
