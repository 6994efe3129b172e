/*
 * Shows a post passed in through intent extras (text, up to six images, an optional voice clip and
 * the poster's avatar) and lets the user answer it with typed text, a voice recording, or both.
 * The recording is made in CreateReadMeCommtesActivity, which is started for request code 9. Its
 * result sets recordPath and recordLength, and a recordLength above zero is what the delete
 * button, the exit prompt and the upload step treat as "a recording exists". One AudioPlayer
 * serves both the post's clip (playAudio) and the user's recording (playRecord), and each is
 * paired with a CountDownTimer that moves its seek bar. Publishing uploads the recording first
 * when there is one, then sends the comment through publish and closes the screen on success.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class CreateReadMeComments extends TalkeerBaseActivity {
    /**
     * Set to false after a successful publish, and nothing here sets it back to true. Being public
     * and static, it outlives this activity instance and is visible to other classes.
     */
    public static boolean isListRefreshNeeded = true;
    /**
     * Local file path returned by the recording screen. After a completed upload it is replaced by
     * the uploaded "uri", which is what publish sends. It is reset to empty when the recording is
     * deleted.
     */
    public String recordPath = "";
    EditText contentEdit;
    String talkId = "";
    /**
     * Duration text of the post's own clip, from the "second" extra. onCreate parses it and shows
     * the clip row only when it is above zero; it is also shown with a ” suffix.
     */
    String second = "";
    /**
     * Key of the post's clip, which MediaFiles.buildAudioUrl turns into the address that playAudio
     * plays.
     */
    String recordKey = "";
    /**
     * Length of the user's recording as reported by the recording screen, where 0 means there is
     * none. Upload, the delete button and the exit prompt all check it for a value above 0.
     */
    int recordLength = 0;
    JSONArray images;
    /**
     * One player shared by both clips. Its playing flag and filePath are how playAudio and
     * playRecord tell what is currently running.
     */
    AudioPlayer player;
    ProgressBar progressBar;
    SeekBar contextSeekBar;
    SeekBar adapterSeekBar;
    ImageView payImage;
    String pendingText = "";
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    ImageView sexImage;
    /**
     * Read only in the 99999 branch of messageHandler; while it is true, a confirmed quit finishes
     * the activity.
     */
    boolean isOnRecordScreen = true;
    /**
     * Receives the button codes sent by the confirmation dialogs, so the dialogs only report which
     * button was tapped and all state changes happen here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // 99999 comes from the quit confirmation opened by confirmExit, 999977 from the
            // delete confirmation. Any other code, such as the 99998 sent on cancel, matches
            // neither branch and changes nothing.
            if (message.what == 99999) {
                if (isOnRecordScreen) {
                    finish();
                } else {
                    // When not on the record screen, a confirmed quit returns to the first layout
                    // instead of leaving, and clears the recording length so that the next Back
                    // press no longer prompts because of it.
                    findViewById(R.id.create_read_me_layout_one).setVisibility(View.VISIBLE);
                    isOnRecordScreen = true;
                    recordLength = 0;
                }
            } else if (message.what == 999977) {
                // Deleting resets both recording fields and hides the play button, its seek bar,
                // the length label and the delete button itself. This is the same reset that
                // onActivityResult applies when a recording comes back empty.
                recordLength = 0;
                recordPath = "";
                findViewById(R.id.pay_bg_green).setVisibility(View.INVISIBLE);
                adapterSeekBar.setVisibility(View.INVISIBLE);
                findViewById(R.id.read_me_adpter_twos__lengs).setVisibility(View.INVISIBLE);
                findViewById(R.id.create_read_me_comments_delete).setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Drives the seek bar of the user's recording. Every 10 ms, for at most 120000 ms (two
     * minutes), it copies the player's duration and position into adapterSeekBar. It is started
     * from playRecord's onPrepared.
     */
    CountDownTimer playbackTimer = new CountDownTimer(120000, 10) {
        @Override
        public final void onTick(long l) {
            adapterSeekBar.setMax(player.getDuration());
            adapterSeekBar.setProgress(player.getCurrentPosition());
            // The listener is set again on every tick. Only changes flagged as coming from the
            // user (b is true) seek the player, so the timer's own setProgress calls do not feed
            // back into seekTo.
            adapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (b) {
                        player.seekTo(i);
                    }
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        @Override
        public final void onFinish() {
            // Returns the bar to the start when the two minutes run out, or when onCompletion
            // calls this method directly after playback ends.
            adapterSeekBar.setProgress(0);
        }
    };
    /**
     * Ticks the same way as playbackTimer but for the post's clip and contextSeekBar. playAudio
     * receives it as its timer argument, and it also logs the duration and position on each tick.
     */
    CountDownTimer progressTimer = new CountDownTimer(120000, 10) {
        @Override
        public final void onTick(long l) {
            LogUtil.logError("_____countTimer___________", player.getDuration() + "____________________" + player.getCurrentPosition());
            contextSeekBar.setMax(player.getDuration());
            contextSeekBar.setProgress(player.getCurrentPosition());
            contextSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (b) {
                        player.seekTo(i);
                    }
                }

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                    LogUtil.logError("_______onStartTrackingTouch___________", seekBar.getProgress() + "_______");
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtil.logError("_______onStopTrackingTouch___________", seekBar.getProgress() + "_______");
                }
            });
        }

        @Override
        public final void onFinish() {
            contextSeekBar.setProgress(0);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CreateReadMeComments");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateReadMeComments");
        MobclickAgent.onPause(this);
        // Leaving the foreground stops whichever of the two clips is playing.
        if (null != player && player.playing) {
            player.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_read_me_comments);
        // Reads the post from the extras: the id of the post being answered, the title, the clip
        // length and the clip key.
        talkId = getIntent().getStringExtra("id");
        setTitleText(getIntent().getStringExtra("langName"));
        second = getIntent().getStringExtra("second");
        recordKey = getIntent().getStringExtra("record");
        try {
            // The poster's avatar row is shown only when a clip key is present and its length
            // parses to more than zero. For example, a second value of "0" or a missing key hides
            // create_me_linear.
            if (CommonUtils.isUsableString(recordKey)) {
                if (Integer.parseInt(second) > 0) {
                    final String memberId = getIntent().getStringExtra("memberId");
                    String heard = getIntent().getStringExtra("avatar");
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    String urls = MediaFiles.buildImageUrl(heard);
                    if (CommonUtils.isUsableString(urls)) {
                        // The avatar is loaded only when buildImageUrl yields a usable string. A
                        // tap on it opens IntroductionActivity with memberId as the "id" extra.
                        Glide
                                .with(CreateReadMeComments.this)
                                .load(urls)
                                .into((ImageView) findViewById(R.id.create_readme_image_view));
                    }

                    (findViewById(R.id.create_readme_image_view)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent ins = new Intent(CreateReadMeComments.this, IntroductionActivity.class);
                            ins.putExtra("id", memberId);
                            startActivity(ins);
                        }
                    });
                    if (CommonUtils.isUsableString(recordKey)) {
                        findViewById(R.id.create_me_linear).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.create_me_linear).setVisibility(View.GONE);
                }

            } else {
                findViewById(R.id.create_me_linear).setVisibility(View.GONE);
            }


        } catch (NullPointerException ignored) {

        }
        contentEdit = findViewById(R.id.create_read_me_edit_text);
        adapterSeekBar = findViewById(R.id.read_me_adpter_seekbar_twos);
        // The player is created here, so all playback and timer code relies on onCreate having run
        // first.
        player = new AudioPlayer();
        progressBar = findViewById(R.id.read_me_adpter_progressbar);
        contextSeekBar = findViewById(R.id.read_me_context_seekbar);
        payImage = findViewById(R.id.read_me_context_pay);
        imageOne = findViewById(R.id.read_image_one);
        imageTwo = findViewById(R.id.read_image_two);
        imageThree = findViewById(R.id.read_image_three);
        imageFour = findViewById(R.id.read_image_four);
        imageFive = findViewById(R.id.read_image_five);
        sexImage = findViewById(R.id.read_image_sex);
        ((TextView) findViewById(R.id.create_read_me_contexts)).setText(getIntent().getStringExtra("text"));
        ((TextView) findViewById(R.id.read_me_context_line)).setText(second + "”");
        // The delete button acts only when a recording exists. Its dialog posts 99998 for cancel
        // or 999977 for confirm to messageHandler, and only 999977 clears the recording.
        findViewById(R.id.create_read_me_comments_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordLength > 0) {
                    String string = getString(R.string.Suretodeletethevoice);
                    final Handler handler = messageHandler;
                    final AlertDialog dialog = new AlertDialog.Builder(CreateReadMeComments.this).create();
                    // A touch outside the dialog does not close it, so it is meant to be closed
                    // through one of its two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(99998);
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(999977);
                        }
                    });
                }
            }
        });
        // The title bar's back button goes through the same confirmExit check as the hardware Back
        // key.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        // Images arrive as a JSON array string, and index i goes to the i-th of six fixed
        // ImageViews (indices 0 to 5), so entries from index 6 on are ignored. Each slot becomes
        // visible even when its URL is not usable. A JSONException stops the loop, and slots
        // already filled stay as they are.
        try {
            images = new JSONArray(getIntent().getStringExtra("images"));
            for (int i = 0; i < images.length(); i++) {
                String imageId = images.getString(i);
                Integer.valueOf(ScreenUtils.getScreenWidth());
                Integer.valueOf(ScreenUtils.getScreenHeight());
                Integer.valueOf(100);
                String urlTwo = MediaFiles.buildImageUrl(imageId);
                if (i == 0) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(imageOne);
                    }
                    imageOne.setVisibility(View.VISIBLE);

                } else if (i == 1) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(imageTwo);
                    }
                    imageTwo.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(imageThree);
                    }
                    imageThree.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(imageFour);
                    }
                    imageFour.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(imageFive);
                    }
                    imageFive.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    if (CommonUtils.isUsableString(urlTwo)) {
                        Glide.with(CreateReadMeComments.this).load(urlTwo).into(sexImage);
                    }
                    sexImage.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException ignored) {

        }
        // The post's clip button toggles playback through playAudio, using the post's own seek
        // bar, progress bar and timer.
        payImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(payImage, recordKey, progressBar, contextSeekBar, progressTimer);
            }
        });

        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.published);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The publish button stays disabled while a request runs, which blocks repeated
                // taps. Each failing branch below re-enables it.
                CreateReadMeComments.this.showProgress(CreateReadMeComments.this.getString(R.string.load_more_text));
                findViewById(R.id.title_layout_save).setEnabled(false);
                // With a recording, the local file is uploaded first and the callback's reset()
                // reads "status". Only "complete" swaps recordPath for the returned "uri" and
                // continues to publish; any other status ends the attempt without a message.
                if (recordLength > 0) {
                    MediaFiles.uploadAudioComments(recordPath, new ParamMap() {
                        @Override
                        public void reset() {
                            if (((String) get("status")).equals("complete")) {
                                recordPath = (String) get("uri");
                                publish();
                            } else {
                                dismissProgress();
                                findViewById(R.id.title_layout_save).setEnabled(true);
                            }
                        }
                    });
                } else {
                    // Without a recording, the trimmed text must be non-empty. Text is optional
                    // when a recording exists.
                    if (CommonUtils.isUsableString(contentEdit.getText().toString().trim())) {
                        publish();
                    } else {
                        dismissProgress();
                        findViewById(R.id.title_layout_save).setEnabled(true);
                        ToastUtils.showLongToast(getString(R.string.Contentcannotbeempty));
                    }
                }
            }
        });
        // Opens the recording screen with the post's extras plus the current recording path and
        // length. The result comes back to onActivityResult under request code 9, and the
        // transition animation is turned off.
        findViewById(R.id.my_recording_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateReadMeComments.this, CreateReadMeCommtesActivity.class);
                intent.putExtra("text", getIntent().getStringExtra("text"));
                intent.putExtra("images", getIntent().getStringExtra("images"));
                intent.putExtra("langName", getIntent().getStringExtra("langName"));
                intent.putExtra("second", getIntent().getStringExtra("second"));
                intent.putExtra("record", getIntent().getStringExtra("record"));
                intent.putExtra("record_path", recordPath);
                intent.putExtra("record_line", recordLength + "");
                startActivityForResult(intent, 9);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Plays the post's clip through the shared player and shows the loading bar until the clip is
     * prepared. The seek bar keeps the position where playback was stopped, and onPrepared seeks
     * back to it, so a stop followed by another tap resumes the clip rather than restarting it.
     */
    private void playAudio(final ImageView button, String key, final ProgressBar loading, final SeekBar seekBar, final CountDownTimer timer) {
        // a tap on the recording that is already playing only stops it
        while (player.playing) {
            player.stop();
            progressTimer.cancel();
            playbackTimer.cancel();
            // Saves the stop position into the bar. The timers were cancelled just above, so this
            // value stays put and onPrepared can resume from it.
            seekBar.setProgress(player.getCurrentPosition());
            button.setImageResource(R.drawable.pay_bg_green);
            // If a different file was playing, such as the user's recording, execution goes on
            // past the stop and loads the post's clip instead.
            if (player.filePath.equals(MediaFiles.buildAudioUrl(key))) {
                return;
            }
        }
        loading.setVisibility(View.VISIBLE);
        button.setImageResource(R.drawable.btn_play_72_ss);
        player.filePath = MediaFiles.buildAudioUrl(key);
        player.setCallback(new PlaybackListener() {
            @Override
            public final void onPrepared() {
                // Resumes from the saved bar position; a progress of 0 means the clip starts at
                // the beginning.
                if (seekBar.getProgress() > 0) {
                    player.seekTo(seekBar.getProgress());
                }
                loading.setVisibility(View.GONE);
                button.setImageResource(R.drawable.stop_bg_green);
                timer.start();
            }

            @Override
            public final void onCompletion() {
                button.setImageResource(R.drawable.pay_bg_green);
                // onFinish is called directly to reset the bar to 0 before cancel, because
                // CountDownTimer.cancel does not invoke onFinish.
                timer.onFinish();
                timer.cancel();
            }
        });
    }

    /**
     * Prompts before leaving whenever typed text (after trimming) or a recording would be lost;
     * with neither, the activity finishes at once. The dialog reports back to messageHandler,
     * where 99999 closes the screen.
     */
    public final void confirmExit() {
        if (CommonUtils.isUsableString(contentEdit.getText().toString().trim())) {
            showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), messageHandler);
        } else if (recordLength > 0) {
            showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), messageHandler);
        } else {
            finish();
        }
    }

    /**
     * Back is routed to confirmExit instead of to the framework. super.onKeyDown is not called for
     * any key, and false is returned in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    /**
     * Sends the comment (the post id, the uploaded uri or the empty path, the recording length and
     * the trimmed text) through MemberInteractor on an RxTask. Errors are passed as the onNext
     * value rather than through onError, so onResult tells failure from success by checking for a
     * Throwable.
     */
    public final void publish() {
        final String content = contentEdit.getText().toString().trim();
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                try {
                    SingletonCache.getInstance(MemberInteractor.class).createFmFollow(talkId, recordPath, recordLength, content);
                } catch (Throwable e) {
                    subscriber.onNext(e);
                    return;
                }
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object result) {
                dismissProgress();
                if (result instanceof Throwable) {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    return;
                }
                // On success, sets static fields on ReadMeContextActivity and
                // NoticeReadMeContextActivity that ask those screens to reload, then closes this
                // one.
                ReadMeContextActivity.needsReload = true;
                NoticeReadMeContextActivity.loadPending = true;
                isListRefreshNeeded = false;
                findViewById(R.id.title_layout_save).setEnabled(true);
                finish();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled here because otherwise they keep reading the player and the
        // seek bars every 10 ms. The player is stopped as in onPause.
        progressTimer.cancel();
        playbackTimer.cancel();
        if (null != player && player.playing) {
            player.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 is acted on. With request code 9, the recording screen's path and
        // length replace the current ones: a length above 0 shows the player controls and the
        // length label, and 0 hides them. If record_line is missing or unusable, recordPath is
        // still updated but recordLength keeps its old value.
        if (resultCode == 9) {
            if (requestCode == 9) {
                recordPath = data.getStringExtra("record_path");
                String line = data.getStringExtra("record_line");
                if (CommonUtils.isUsableString(line)) {
                    // For example, a record_line of "12" gives recordLength 12, shows "12" in the
                    // label and binds the play button to playRecord.
                    recordLength = Integer.parseInt(line);
                    if (recordLength > 0) {
                        findViewById(R.id.pay_bg_green).setVisibility(View.VISIBLE);
                        adapterSeekBar.setVisibility(View.VISIBLE);
                        findViewById(R.id.read_me_adpter_twos__lengs).setVisibility(View.VISIBLE);
                        findViewById(R.id.create_read_me_comments_delete).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.read_me_adpter_twos__lengs)).setText(recordLength + "");
                        findViewById(R.id.pay_bg_green).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playRecord(recordPath);
                            }
                        });
                    } else {
                        findViewById(R.id.pay_bg_green).setVisibility(View.INVISIBLE);
                        adapterSeekBar.setVisibility(View.INVISIBLE);
                        findViewById(R.id.read_me_adpter_twos__lengs).setVisibility(View.INVISIBLE);
                        findViewById(R.id.create_read_me_comments_delete).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Any other request code that arrives with result 9 clears the recording and hides
                // its controls.
                recordPath = "";
                recordLength = 0;
                findViewById(R.id.pay_bg_green).setVisibility(View.INVISIBLE);
                adapterSeekBar.setVisibility(View.INVISIBLE);
                findViewById(R.id.read_me_adpter_twos__lengs).setVisibility(View.INVISIBLE);
                findViewById(R.id.create_read_me_comments_delete).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Toggles the user's recording on the shared player. If any clip is playing, including the
     * post's, a tap here stops it rather than switching to the recording. The stop position is
     * kept in adapterSeekBar so that the next onPrepared can resume from it.
     */
    private void playRecord(String path) {
        if (player.playing) {
            player.stop();
            progressTimer.cancel();
            playbackTimer.cancel();
            ((ImageView) findViewById(R.id.pay_bg_green)).setImageResource(R.drawable.pay_bg_green);
            adapterSeekBar.setProgress(player.getCurrentPosition());
        } else {
            player.filePath = path;
            ((ImageView) findViewById(R.id.pay_bg_green)).setImageResource(R.drawable.btn_play_72_ss);
            player.setCallback(new PlaybackListener() {
                @Override
                public final void onPrepared() {
                    ((ImageView) findViewById(R.id.pay_bg_green)).setImageResource(R.drawable.stop_bg_green);
                    if (adapterSeekBar.getProgress() > 0) {
                        player.seekTo(adapterSeekBar.getProgress());
                    }
                    playbackTimer.start();
                }

                @Override
                public final void onCompletion() {
                    ((ImageView) findViewById(R.id.pay_bg_green)).setImageResource(R.drawable.pay_bg_green);
                    // As in playAudio, onFinish is invoked directly so the bar returns to 0 when
                    // playback ends.
                    playbackTimer.onFinish();
                    playbackTimer.cancel();
                }
            });
        }
    }
}
