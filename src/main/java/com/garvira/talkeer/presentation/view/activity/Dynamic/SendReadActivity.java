/*
 * Screen for composing and publishing a read-along post: the user picks a language, enters a title
 * and text, attaches up to six photos and one audio clip, either recorded in ReadAfterMeActivity
 * or picked in LocalMp3Activity. Fields such as languageId, recordPath, voicePath, recordLength,
 * recordState and the static selectedImages are updated by onActivityResult, onResult and the
 * handler, and the publish button reads them. Publishing uploads every selected image first, then
 * the audio, then calls the presenter's publishRead; without images it uploads only the audio.
 * Leaving with unsaved input goes through a confirm dialog whose buttons post messages to the
 * handler.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SendReadBinding;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.SendReadPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  跟读
 */
public class SendReadActivity extends TalkeerBaseActivity<SendReadPresenter, SendReadBinding> {
    /**
     * Chosen images, each a JSONObject holding an absolute "image_src" path. imageAdapter is built
     * on this same list, so adding to it and calling notifyDataSetChanged updates the grid. Being
     * static it outlives any one activity instance, which is why onCreate clears it.
     */
    public static List<JSONObject> selectedImages = new ArrayList<>();

    /**
     * Plays the attached clip from Pays; it is stopped on pause, on destroy and when the recording
     * is deleted, each time only if playing is true.
     */
    AudioPlayer audioPlayer;
    public TextView saveButton;
    /**
     * Remote URIs returned by the image uploads, appended in the order their callbacks report
     * completion rather than in selection order. The list is cleared at the start of each publish,
     * so URIs from an earlier failed attempt are not counted again.
     */
    public List<String> uploadedUris = new ArrayList<>();
    /**
     * Local path of the attached audio; empty means no audio. It decides whether publishing
     * uploads audio and whether Onrecording first asks the user for a source.
     */
    String recordPath = "";
    ImageGridAdapter imageAdapter;
    /**
     * Upper bound on attached images; OnrecorImg requests only the slots still free below it.
     */
    int maxImages = 6;
    /**
     * Path given to the player and passed back to ReadAfterMeActivity. It is set to recordPath
     * when a clip with a length arrives and is cleared on delete.
     */
    String voicePath = "";

    /**
     * Key of the chosen learning language; empty means none. Publishing is refused without it, and
     * a chosen language alone counts as unsaved input on back.
     */
    String languageId = "";

    /**
     * Remote URI of the uploaded audio. Only a "complete" upload callback sets it, and it is
     * passed to publishRead.
     */
    String voiceUri = "";
    boolean imagesPending = true;
    int maxLength = 300;
    /**
     * Clip length as a decimal string, with "0" meaning no clip. Both back handlers parse it with
     * Integer.parseInt, so it must stay numeric.
     */
    String recordLength = "0";
    /**
     * Audio source state: -1 none, 1 picked from local files (request 45), 2 recorded in
     * ReadAfterMeActivity (request 9). While it is 1 the record icon stays hidden and Onrecording
     * does nothing.
     */
    int recordState = -1;
    /**
     * One dialog reused for the storage-denied notice, so repeated denials refill the same window
     * instead of stacking new ones.
     */
    AlertDialog dialog;
    /**
     * Receives the results of the confirm-dialog buttons on the main thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Delete confirmed: stop playback and reset all audio fields. The record entry
                // layout is shown again only for a local-file clip, because the request-45 result
                // path in onActivityResult hid it.
                case 99997:
                    if (audioPlayer.playing) audioPlayer.stop();
                    recordLength = "0";
                    recordPath = "";
                    voicePath = "";
                    getBinding().recordingPayLayout.setVisibility(View.INVISIBLE);
                    getBinding().deleteIcon.setVisibility(View.INVISIBLE);
                    if (recordState == 1)
                        getBinding().recordingLayout.setVisibility(View.VISIBLE);
                    recordState = -1;
                    break;
                // Discard confirmed in showConfirmDialog: close the screen without publishing.
                case 99999:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SendReadActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendReadActivity");
        MobclickAgent.onPause(this);
        // Keeps the clip from playing on after the screen leaves the foreground.
        if (audioPlayer != null && audioPlayer.playing) audioPlayer.stop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and binding must be set before getBinding() and getViewModel() are used
        // below.
        viewModel = new SendReadPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_read);
        getBinding().setSendRead(getViewModel());
        setTitle(R.string.Pronunciationpractice);
        // Created once here and reused by onRequestPermissionsResult for the recording-permission
        // notice.
        dialog = new AlertDialog.Builder(this).create();
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title-bar back button. Any title, any text, a clip length above zero, a chosen
                // language or any image counts as unsaved input and brings up the confirm dialog;
                // only a fully empty form closes at once. onKeyDown applies the same rule.
                String title = getBinding().titleEdit.getText().toString().trim();
                String readMe = getBinding().readMeEdit.getText().toString().trim();
                int voiceLength = Integer.parseInt(recordLength);
                if (StringUtil.isUsableString(title)
                        || StringUtil.isUsableString(readMe)
                        || voiceLength > 0
                        || StringUtil.isUsableString(languageId)
                        || selectedImages.size() > 0) {
                    showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), handler);
                } else
                    finish();
            }
        });

        ((TextView) findViewById(R.id.text_name)).setText(PrefStore.open("user_info").get2("nickname", "").toString());
        // The avatar URL is built from the stored avatar value and loaded only when the result is
        // usable.
        String headUrl = MediaFiles.buildImageUrl(PrefStore.open("user_info").get2("avatar", "").toString());
        if (StringUtil.isUsableString(headUrl))
            Glide.with(this).load(headUrl).into((ImageView) findViewById(R.id.imge_icon));
        audioPlayer = new AudioPlayer();
        saveButton = (TextView) findViewById(R.id.title_layout_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.published);
        saveButton.setTextColor(getResources().getColor(R.color.startblue_bg));
        saveButton.setBackgroundResource(R.drawable.btn_send_green_bg);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block a second publish while this one runs. Every validation
                // failure and every upload error enables it again.
                saveButton.setEnabled(false);
                String title = getBinding().titleEdit.getText().toString().trim();
                String readMe = getBinding().readMeEdit.getText().toString().trim();
                // Checks run in this order: language, non-empty title, title length from 2 to 200
                // inclusive, then content. Example: the title "a" passes the empty check and fails
                // the length check, which shows the range toast.
                if (!StringUtil.isUsableString(languageId)) {
                    getBinding().chooseText.setTextColor(getResources().getColor(R.color.red));
                    saveButton.setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Learningalanguagecantbeempty));
                    return;
                }
                if (!StringUtil.isUsableString(title)) {
                    getBinding().titleEdit.setHintTextColor(getResources().getColor(R.color.red));
                    saveButton.setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Subjectcannotbeempty));
                    return;
                }

                if (title.length() < 2) {
                    saveButton.setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Topicsatleast2charactersupto20characters));
                    return;
                }

                if (title.length() > 200) {
                    saveButton.setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Topicsatleast2charactersupto20characters));
                    return;
                }
                // With images, each one is uploaded. Every completed callback appends its URI, and
                // the callback that makes uploadedUris equal selectedImages in size starts the
                // next step. Example: with 3 images finishing in any order, the third completion
                // gives 3 == 3 and starts the audio upload or publish.
                if (selectedImages.size() > 0) {
                    uploadedUris.clear();
                    showProgress(getString(R.string.uploading));
                    for (int i = 0; i < selectedImages.size(); i++) {
                        JSONObject image = selectedImages.get(i);
                        File file = null;
                        try {
                            file = new File(image.getString("image_src"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MediaFiles.uploadReadme(file.getAbsolutePath(), new ParamMap() {
                            @Override
                            public void reset() {
                                // Any status other than "complete" is treated as a failure. The UI
                                // changes are posted to the main thread: hide progress, enable the
                                // button and show a retry toast.
                                if (((String) get("status")).equals("complete")) {
                                    uploadedUris.add((String) get("uri"));
                                    imagesPending = false;
                                    if (uploadedUris.size() == selectedImages.size()) {
                                        // The audio is uploaded last, so publishRead gets the
                                        // image URIs and the voice URI in one call.
                                        if (StringUtil.isUsableString(recordPath)) {
                                            MediaFiles.uploadAudioReadme(recordPath, new ParamMap() {
                                                @Override
                                                public void reset() {
                                                    // publishRead runs whatever the status is; when it
                                                    // is not "complete", voiceUri keeps its earlier
                                                    // value.
                                                    if (((String) get("status")).equals("complete"))
                                                        voiceUri = (String) get("uri");
                                                    getViewModel().publishRead(title, languageId, readMe, uploadedUris, voiceUri, recordLength);
                                                }
                                            });
                                        } else
                                            getViewModel().publishRead(title, languageId, readMe, uploadedUris, voiceUri, recordLength);
                                    }
                                } else {
                                    runOnUiThread(() -> {
                                        dismissProgress();
                                        saveButton.setEnabled(true);
                                        ToastUtils.showLongToast(getString(R.string.server_error_try_again));
                                    });
                                }
                            }
                        }.put("index", String.valueOf(i)));
                    }
                } else if (StringUtil.isUsableString(readMe)) {
                    // Without images the text is required. Audio stays optional; when present it
                    // is uploaded before publishing, and null is passed for the image list.
                    if (StringUtil.isUsableString(recordPath)) {
                        showProgress(getString(R.string.uploading));
                        MediaFiles.uploadAudioReadme(recordPath, new ParamMap() {
                            @Override
                            public void reset() {
                                if (((String) get("status")).equals("complete"))
                                    voiceUri = (String) get("uri");
                                getViewModel().publishRead(title, languageId, readMe, null, voiceUri, recordLength);
                            }
                        });
                    } else
                        getViewModel().publishRead(title, languageId, readMe, null, voiceUri, recordLength);
                } else {
                    // Neither images nor text: open the keyboard on the text field and mark its
                    // hint and the photo and voice labels in red, so the user sees what is
                    // missing.
                    saveButton.setEnabled(true);
                    KeyboardUtil.showKeyboard(getBinding().readMeEdit);
                    getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.red));
                    getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.red));
                    getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.red));
                    ToastUtils.showLongToast(getString(R.string.uploadtextorphoto));
                }
            }
        });
        // Empties the shared static list so a new screen starts with no images from an earlier
        // instance.
        selectedImages.clear();
        try {
            String language_text = getIntent().getStringExtra("");
            String language_key = getIntent().getStringExtra("");
            // A preselected language from the intent is applied only when both its text and key
            // are usable.
            if (StringUtil.isUsableString(language_text) && StringUtil.isUsableString(language_key)) {
                languageId = language_key;
                getBinding().chooseText.setText(language_text);
            }
        } catch (NullPointerException e) {
        }

        imageAdapter = new ImageGridAdapter(this, selectedImages);
        getBinding().dynamicGridView.setAdapter(imageAdapter);
        // Tapping a thumbnail opens ImageActivity with that image's path and key "1".
        getBinding().dynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendReadActivity.this, ImageActivity.class);
                JSONObject o = selectedImages.get(position);
                intent.putExtra("key", "1");
                try {
                    intent.putExtra("image_src", o.getString("image_src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendReadActivity.this.startActivity(intent);
            }
        });
        getBinding().rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Detects the soft keyboard from changes in the root layout's bottom. The nonzero
                // checks skip the first layout pass. Example: bottom goes from 1800 to 1000, a
                // drop of 800 above keyboardThreshold, so the compact bar linearLayout2 replaces
                // linearLayout1.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    getBinding().linearLayout1.setVisibility(View.GONE);
                    getBinding().linearLayout2.setVisibility(View.VISIBLE);
                    if (recordState == 1) {
                        getBinding().recordIcon.setVisibility(View.GONE);
                    } else {
                        getBinding().recordIcon.setVisibility(View.VISIBLE);
                    }
                    // Slides the record views in from 210 pixels to the right back to their place
                    // over 300 ms.
                    TranslateAnimation translateAnimation = new TranslateAnimation(210, 0, 0, 0);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setDuration(300);
                    getBinding().recordImage.startAnimation(translateAnimation);
                    getBinding().recordIcon.startAnimation(translateAnimation);
                    // These checks run in order and the last match wins. With both images and
                    // audio, "Addphotos" overwrites "Addvoice"; "Addphotosandvoice" shows only
                    // when there are neither.
                    if (selectedImages.size() > 0)
                        getBinding().addPhotoVoiceText.setText(R.string.Addvoice);
                    if (StringUtil.isUsableString(recordPath))
                        getBinding().addPhotoVoiceText.setText(R.string.Addphotos);
                    if (selectedImages.size() == 0 && !StringUtil.isUsableString(recordPath))
                        getBinding().addPhotoVoiceText.setText(R.string.Addphotosandvoice);
                } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold)) {
                    // Keyboard hidden (the bottom grew past the threshold): bring back the full
                    // bar.
                    getBinding().linearLayout1.setVisibility(View.VISIBLE);
                    getBinding().linearLayout2.setVisibility(View.GONE);
                    if (recordState == 1) {
                        getBinding().recordIcon.setVisibility(View.GONE);
                    } else {
                        getBinding().recordIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getBinding().titleEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the title field hides the keyboard, and returning true consumes the
                // key, so no line break is inserted.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Photo button: clears the red highlight, then asks for only the free slots. Example: 4
     * selected gives a request for 6 - 4 = 2; with 6 selected the maximum toast shows instead.
     * Picked files come back through onResult with key "picture".
     */
    public void OnrecorImg(View view) {
        getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
        getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.text_color));
        if (selectedImages.size() < maxImages) {
            requestPermissions(true, maxImages - selectedImages.size());
        } else
            ToastUtils.showToastFromResource(R.string.choosemax6pictures);
    }

    /**
     * Removes the red hint left by a failed title validation.
     */
    public void InputTheme(View view) {
        getBinding().titleEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }

    /**
     * Removes the red marks left when publishing failed for lack of content.
     */
    public void InputReadMe(View view) {
        getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
        getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back applies the same unsaved-input rule as the title-bar back button. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = getBinding().titleEdit.getText().toString().trim();
            String readMe = getBinding().readMeEdit.getText().toString().trim();
            int voiceLength = Integer.parseInt(recordLength);
            if (StringUtil.isUsableString(title)
                    || StringUtil.isUsableString(readMe)
                    || voiceLength > 0
                    || StringUtil.isUsableString(languageId)
                    || selectedImages.size() > 0) {
                showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), handler);
            } else
                finish();
        }
        return false;
    }

    /**
     * The picker callback stores the key, shows the label, and turns the label black to undo the
     * red from a failed validation.
     */
    public void chooase(View view) {
        showLanguagePicker(false, new ParamMap() {
            @Override
            public void reset() {
                ItemDto selected = (ItemDto) get("data");
                languageId = selected.key;
                getBinding().chooseText.setText(selected.value);
                getBinding().chooseText.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Record button. Storage permission is needed first; without it, request code 1123 is used and
     * onRequestPermissionsResult replays this logic. With no audio yet, the source dialog opens. A
     * local-file clip (state 1) blocks re-recording. Otherwise ReadAfterMeActivity reopens with
     * the text, path and length under request 9.
     */
    public void Onrecording(View view) {
        if (hasStoragePermission()) {
            if (!StringUtil.isUsableString(recordPath)) {
                showAudioSourceDialog();
                return;
            }
            if (recordState == 1)
                return;
            getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
            getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.text_color));
            startActivityForResult(new Intent(SendReadActivity.this, ReadAfterMeActivity.class)
                    .putExtra("context", getBinding().readMeEdit.getText().toString().trim())
                    .putExtra("path", voicePath)
                    .putExtra("autio_leng", recordLength), 9);
        } else {
            ActivityCompat.requestPermissions(SendReadActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1123);
        }
    }

    /**
     * Play/stop toggle. Stopping leaves the seek bar at the current position, so the next
     * onPrepared seeks back there and playback resumes where it stopped.
     */
    public void Pays(View view) {
        if (StringUtil.isUsableString(voicePath)) {
            String path = voicePath;
            CountDownTimer timer = progressTimer;
            if (audioPlayer.playing) {
                audioPlayer.stop();
                getBinding().readMeSeekBar.setProgress(audioPlayer.getCurrentPosition());
                getBinding().payIcon.setImageResource(R.drawable.pay_bg_green);
            } else {
                getBinding().payIcon.setImageResource(R.drawable.btn_play_72_ss);
                audioPlayer.filePath = path;
                // The file path is set before the callback. onPrepared switches the icon to stop,
                // seeks to the seek bar position when it is above zero, and starts the progress
                // timer.
                audioPlayer.setCallback(new PlaybackListener() {
                    @Override
                    public void onPrepared() {
                        getBinding().payIcon.setImageResource(R.drawable.stop_bg_green);
                        if (getBinding().readMeSeekBar.getProgress() > 0)
                            audioPlayer.seekTo(getBinding().readMeSeekBar.getProgress());
                        timer.start();
                    }

                    @Override
                    public void onCompletion() {
                        // Calls onFinish directly to reset the seek bar to zero, then cancels the
                        // timer so no more ticks move it.
                        getBinding().payIcon.setImageResource(R.drawable.pay_bg_green);
                        timer.onFinish();
                        timer.cancel();
                    }
                });
            }
        }
    }

    /**
     * Delete-recording confirmation in the same custom layout. The cancel button posts 99998; the
     * confirm button posts 99997, which the handler handles by clearing all audio state.
     */
    public void Delete(View view) {
        String message = getString(R.string.Suretodeletethevoice);
        Handler handle = this.handler;
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
        text.setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                handle.sendEmptyMessage(99998);
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                handle.sendEmptyMessage(99997);
            }
        });
    }

    /**
     * Playback poller that runs for up to two minutes and ticks every 10 ms. Each tick copies the
     * player's duration and position into the seek bar and reinstalls a listener that seeks the
     * player only when the user drags.
     */
    CountDownTimer progressTimer = new CountDownTimer(2 * 60 * 1000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            getBinding().readMeSeekBar.setMax(audioPlayer.getDuration());
            getBinding().readMeSeekBar.setProgress(audioPlayer.getCurrentPosition());
            getBinding().readMeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) audioPlayer.seekTo(progress);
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
            getBinding().readMeSeekBar.setProgress(0);
        }
    };
    // minimum height change of the root layout that counts as the keyboard showing or hiding
    int keyboardThreshold = 0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback so the player does not outlive the screen.
        if (audioPlayer.playing)
            audioPlayer.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logError("________onActivityResult_______", requestCode + "______________________" + resultCode);
        // Recorder result: state 2. A blank length means nothing was recorded, so the audio fields
        // are reset and the player and delete views hidden. Otherwise the clip is shown with its
        // length.
        if (resultCode == 9 && requestCode == 9) {
            recordState = 2;
            recordPath = data.getStringExtra("record_path");
            recordLength = data.getStringExtra("record_line");
            if (!StringUtil.isUsableString(recordLength)) {
                voicePath = "";
                recordLength = "0";
                getBinding().readMeLengthText.setText("");
                getBinding().recordingPayLayout.setVisibility(View.GONE);
                getBinding().deleteIcon.setVisibility(View.GONE);
            } else {
                voicePath = recordPath;
                getBinding().readMeLengthText.setText(recordLength);
                getBinding().recordingPayLayout.setVisibility(View.VISIBLE);
                getBinding().deleteIcon.setVisibility(View.VISIBLE);
            }
            LogUtil.logError("______onActivityResult________", "___________" + recordPath + "________________" + recordLength);

        }
        // Both text editors return "read_context": 199 fills the body text, 888 fills the title.
        if (requestCode == 199) {
            String context = data.getStringExtra("read_context");
            getBinding().readMeEdit.setText(context);

        } else if (requestCode == 888) {
            String title = data.getStringExtra("read_context");
            getBinding().titleEdit.setText(title);
        } else if (requestCode == 45 && resultCode == 89) {
            // Local file result: applied only with a usable path. It sets state 1 and hides the
            // record entry layout, which the handler's delete case shows again.
            recordPath = data.getStringExtra("record_path");
            recordLength = data.getStringExtra("record_line");
            if (StringUtil.isUsableString(recordPath)) {
                recordState = 1;
                voicePath = recordPath;
                getBinding().readMeLengthText.setText(recordLength);
                getBinding().recordingLayout.setVisibility(View.GONE);
                getBinding().recordingPayLayout.setVisibility(View.VISIBLE);
                getBinding().deleteIcon.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Asks where the audio comes from. The first option needs storage permission to open
     * LocalMp3Activity (request 45); without it, request code 123 is used and the dialog stays
     * open. The second option opens the recorder with request 9 and no permission check.
     */
    private void showAudioSourceDialog() {
        AlertDialog askDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        askDialog.setCanceledOnTouchOutside(false);
        askDialog.show();
        Window window = askDialog.getWindow();
        window.setContentView(R.layout.sendread_dialog_activity);
        window.findViewById(R.id.send_dialog_linaer0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStoragePermission()) {
                    Intent myIntent = new Intent(SendReadActivity.this, LocalMp3Activity.class);
                    startActivityForResult(myIntent, 45);
                    askDialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(SendReadActivity.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
            }
        });
        window.findViewById(R.id.send_dialog_linaer1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
                getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.text_color));
                startActivityForResult(new Intent(SendReadActivity.this, ReadAfterMeActivity.class)
                        .putExtra("context", getBinding().readMeEdit.getText().toString().trim())
                        .putExtra("path", voicePath)
                        .putExtra("autio_leng", recordLength), 9);
                askDialog.dismiss();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is replayed.
        if (grantResults.length == 0) return;
        // Each grant is 0 and each denial -1, so the sum equals PERMISSION_GRANTED (0) only when
        // every permission was granted. Example: results [0, -1] sum to -1, which takes the denied
        // branch.
        int length = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            length = length + grantResults[i];
        }
        if (length == PackageManager.PERMISSION_GRANTED) {
            // Replays the action that asked for permission: 123 opens the local file picker, and
            // 1123 repeats Onrecording's logic.
            if (requestCode == 123) {
                Intent myIntent = new Intent(SendReadActivity.this, LocalMp3Activity.class);
                startActivityForResult(myIntent, 45);
            } else if (requestCode == 1123) {

                if (!StringUtil.isUsableString(recordPath)) {
                    showAudioSourceDialog();
                    return;
                }
                if (recordState == 1) return;
                getBinding().readMeEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
                getBinding().sendReadTextPhoto.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().sendReadTextVoice.setTextColor(getResources().getColor(R.color.text_color));
                startActivityForResult(new Intent(SendReadActivity.this, ReadAfterMeActivity.class)
                        .putExtra("context", getBinding().readMeEdit.getText().toString().trim())
                        .putExtra("path", voicePath)
                        .putExtra("autio_leng", recordLength), 9);
            }
        } else {
            Log.e("__________", "" + permissions.length);
            // Recording permission denied: the reused dialog shows a notice with only the confirm
            // button, which dismisses and hands off to ActivityHelper. The isShowing check avoids
            // calling show twice.
            if (requestCode == 1123) {
                String message = getString(R.string.Sharemydsdsddsdspage);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing())
                    dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
                text.setText(message);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        new ActivityHelper(SendReadActivity.this).open();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        }
    }

    @Override
    public final void showConfirmDialog(String message, Handler handle) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
        text.setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                handle.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                handle.sendEmptyMessage(99999);
            }
        });
    }

    @Override
    public final void onResult(String key, Map params) {
        if ("picture".equals(key)) {
            ArrayList<String> source = (ArrayList<String>) params.get("files");
            for (String s : source) {
                File file = new File(s);
                if (file.exists()) {
                    JSONObject selectedImage = new JSONObject();
                    try {
                        selectedImage.put("image_src", file.getAbsolutePath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    selectedImages.add(selectedImage);
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else
            super.onResult(key, params);
    }

    /**
     * Dismisses its dialog, then opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and a "starttype"
     * naming the dynamic feed fragment.
     */
    public static final class BackToFeedListener implements View.OnClickListener {
        final SendReadActivity activity;
        final AlertDialog dialog;

        public BackToFeedListener(SendReadActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("starttype", Constants.ActivityName.NewDynamicFrament.name()));
        }
    }

    /**
     * Finishes this screen and opens ShareActivity for the post, passing its id, title, text, feed
     * type fmr and an empty image URL, then dismisses the dialog.
     */
    public static final class ShareClickListener implements View.OnClickListener {
        final SendReadActivity activity;
        final String id;
        final String title;
        final String contexts;
        final AlertDialog dialog;

        public ShareClickListener(SendReadActivity activity, String id, String title, String contexts, AlertDialog dialog) {
            this.activity = activity;
            this.id = id;
            this.title = title;
            this.contexts = contexts;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            activity.finish();
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", Constants.FeedType.fmr.name());
            intent.putExtra("titile", title);
            intent.putExtra("contexts", contexts);
            intent.putExtra("img_url", "");
            intent.putExtra("inputtype", "SendQuestionActivity");
            activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
