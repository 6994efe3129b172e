/*
 * Lets the user compose and publish a post from text, a voice recording, pictures and a video.
 * Selected media live in the static list mediaItems as JSON objects: a video item, carrying
 * "video_src" and a frame "bitmap", is inserted at index 0, and picture items, carrying
 * "image_src", are appended. The grid adapter shares that list. Submitting runs in order: an
 * optional audio upload, then submit() checks the input and picks a path, then uploadImages()
 * starts one async upload per item. Whichever upload callback finishes last calls sendDynamic(),
 * which creates the post and then either uploads the video with a returned sign or returns to the
 * main screen. The handler carries dialog choices and upload callbacks back to the UI thread.
 * sendEnabled and the enabled state of the save button block a second submit until sendFailed() or
 * returnToMain() restores them.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SendDynamicBinding;
import com.garvira.talkeer.presentation.contact.presenter.MaxDurationTask;
import com.garvira.talkeer.presentation.contact.presenter.SendDynamicPlaybackListener;
import com.garvira.talkeer.presentation.contact.presenter.SendDynamicPresenter;
import com.garvira.talkeer.presentation.contact.presenter.SendDynamicUploadListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.MediaListActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaType;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.videoupload.VideoUploader;
import com.garvira.talkeer.util.videoupload.PublishTypes.PublishParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity whose view model is a SendDynamicPresenter and whose layout binding is a
 * SendDynamicBinding. The viewModel and binding fields it assigns, and the getViewModel(),
 * getBinding() and onResult() methods it uses, come from the base class.
 */
public class SendDynamicActivity
        extends TalkeerBaseActivity<SendDynamicPresenter, SendDynamicBinding> {

    ProgressDialog progressDialog;
    /**
     * Created once in onCreate and reused by onRequestPermissionsResult for the permission-denied
     * notice. The isShowing() check keeps repeated denials from calling show() on it again.
     */
    AlertDialog settingsDialog;
    ImageGridAdapter imageAdapter;
    /**
     * Reallocated with one slot per media item on each media submit. Upload callbacks write slot i
     * from the "index" they were tagged with, so the URLs keep grid order whatever order the
     * uploads finish in.
     */
    String[] uploadUrls;
    /**
     * Counts finished picture uploads while uploadImages() runs. Once every upload is in, it is
     * rebuilt from uploadUrls in index order and passed to sendDynamic() as the image list.
     */
    public List<String> uploadedUrls = new ArrayList<>();

    /**
     * Starts empty, which means no voice. It becomes the local recording path from the recorder
     * result, and the save handler replaces it with the server "uri" once the audio upload
     * completes.
     */
    String audioUri = "";
    /**
     * Length string from the recorder's "record_line" extra, sent as audio_line. Delete() resets
     * it to "0", the same value it starts with.
     */
    String audioLength = "0";
    /**
     * Server uri of the uploaded video frame. It is set by the frame upload callbacks and sent
     * only through createSignDynamic, that is, when hasVideo is true.
     */
    String videoUrl = "";

    /**
     * Set by submit() from whether mediaItems[0] is a video. It decides how many picture uploads
     * uploadImages() waits for, and whether sendDynamic() calls createSignDynamic or
     * createDynamic.
     */
    boolean hasVideo = false;

    /**
     * Static, so it outlives a single activity instance. For that reason onCreate and
     * returnToMain() both clear it. Since a video always sits at index 0, every video check here
     * looks only at element 0.
     */
    public static List<JSONObject> mediaItems = new ArrayList<>();
    /**
     * Picture cap used by Imgrecording(): the picker is asked for maxImages - num - 1 more, so
     * with 6 at most 5 pictures can be chosen this way.
     */
    int maxImages = 6;
    /**
     * Written by the grid long-click and read by the handler's 99999 branch, which removes that
     * element.
     */
    int deletePosition = 0;

    /**
     * Created with the no-argument Handler constructor, which binds it to the thread constructing
     * the activity, the main thread. Message 99999 deletes the item at deletePosition and
     * refreshes the grid, 99998 finishes the activity, and 998877 runs submit(). Any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 99999) {
                mediaItems.remove(deletePosition);
                imageAdapter.notifyDataSetChanged();
            }
            if (msg.what == 99998) {
                finish();
            }
            if (msg.what == 998877) {
                // Reached from the audio upload callback. audioUri already holds the server uri at
                // this point, so the post carries the uploaded audio rather than the local file.
                submit();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout is bound, so setViewModel() receives a non-null
        // view model for the data binding.
        viewModel = new SendDynamicPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_dynamic);
        getBinding().setViewModel(getViewModel());


        setTitle(R.string.senddynamic);

        // Runs with this activity's presenter. openMediaPicker() later reads maxDuration from the
        // same presenter.
        new MaxDurationTask(getViewModel()).execute();

        settingsDialog = new AlertDialog.Builder(SendDynamicActivity.this).create();


        // Name and avatar come from the "user_info" preferences. The avatar is loaded only when
        // the built image URL passes isUsableString, so a missing avatar leaves the image view as
        // laid out.
        getBinding().nicknameView.setText(PrefStore.open("user_info").get2("nickname", "").toString());
        String imageUrl = PrefStore.open("user_info").get2("avatar", "").toString();
        final Integer THUMB_SIZE = 98;
        imageUrl = MediaFiles.buildImageUrl(imageUrl);
        if (CommonUtils.isUsableString(imageUrl)) {
            Glide.with(SendDynamicActivity.this).load(imageUrl).into(getBinding().avatarView);
        }


        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        // The save button disables itself at once, so repeated taps cannot start parallel uploads.
        // It is enabled again by sendFailed(), returnToMain(), a validation failure in submit() or
        // the cancel button of a submit dialog. If audioUri names an existing file, the audio is
        // uploaded first and submit() runs afterwards through the handler. Any other audioUri
        // value goes straight to submit() unchanged.
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                findViewById(R.id.title_layout_save).setEnabled(false);

                if (CommonUtils.isUsableString(audioUri)) {
                    File file = new File(audioUri);
                    if (file.exists()) {
                        showProgress(getString(R.string.uploading));
                        MediaFiles.uploadAudioReadme(audioUri, new ParamMap() {
                            @Override
                            public final void reset() {
                                // Only a "complete" status swaps the local path for the server
                                // uri. Any other status reports failure through runOnUiThread,
                                // because sendFailed() touches views.
                                if ("complete".equals(get("status"))) {
                                    audioUri = (String) get("uri");
                                    handler.sendEmptyMessage(998877);
                                } else {
                                    runOnUiThread(SendDynamicActivity.this::sendFailed);
                                }
                            }
                        });
                    } else {
                        submit();
                    }
                } else {
                    submit();
                }


            }

        });

        // Prefills the text from a JSON "data" extra. A missing "text" key throws JSONException,
        // which is only printed, so the field stays as laid out.
        try {
            String event = getIntent().getStringExtra("data");
            LogUtil.logError("____datadata______", event);
            if (CommonUtils.isUsableString(event)) {

                JSONObject jsonObject = new JSONObject(event);
                if (CommonUtils.isUsableString(jsonObject.getString("text"))) {
                    getBinding().contentEdit.setText(jsonObject.getString("text"));
                }

            }

        } catch (NullPointerException e) {

        } catch (JSONException e) {
            e.printStackTrace();
        }


        progressDialog = new ProgressDialog(this);

        // Clearing drops items left over from an earlier instance. The adapter is given this same
        // list object, so later adds and removes show up only after notifyDataSetChanged().
        mediaItems.clear();
        imageAdapter = new ImageGridAdapter(this, mediaItems);
        getBinding().mediaGrid.setAdapter(imageAdapter);
        // A long press at position 0 is ignored and returns false, so the event is not consumed.
        // Any other position is remembered for the handler's delete branch, and a confirmation is
        // requested with the handler.
        getBinding().mediaGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    deletePosition = position;
                    showConfirmDialog(getString(R.string.suretodeletethisimage), handler);
                }
                return position != 0;
            }
        });

        getBinding().mediaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = mediaItems.get(position);

                if (jsonObject.has("video_src")) {
                    try {
                        //启动系统的这个播放
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(jsonObject.getString("video_src")), "video/*");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }

                Intent intent = new Intent(SendDynamicActivity.this, ImageActivity.class);
                intent.putExtra("key", "1");
                try {
                    intent.putExtra("image_src", jsonObject.getString("image_src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });


        // Closing asks for confirmation if anything would be lost: text, any media item, or a
        // recording. For example, empty text, no media and a recording still shows the give-up
        // dialog. onKeyDown repeats the same check for the hardware back key.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                boolean noData = !CommonUtils.isUsableString(getBinding().contentEdit.getText().toString());
                if (mediaItems.size() <= 0) {

                } else {
                    noData = false;
                }
                if (CommonUtils.isUsableString(audioUri) || !noData) {
                    showGiveUpDialog(getString(R.string.Noreleasesureyouwanttogiveup), handler);

                } else {
                    finish();
                }

            }
        });

        // A third of the display height. A layout change that shrinks the root by more than this
        // counts as the keyboard opening. On a 1920-pixel-high screen the threshold is 640, so a
        // bottom that moves from 1800 to 1000 (800 pixels) counts as opening.
        keyboardThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
        getBinding().rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be non-zero, so the first layout pass, where the old bottom is
                // 0, never counts as a keyboard change.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {    /** 弹起 */
                    getBinding().mediaToolbar.setVisibility(View.GONE);

                    getBinding().keyboardToolbar.setVisibility(View.VISIBLE);
                    // The icon and hint slide in from 210 pixels to the right over 300 ms. The
                    // single pass of a TranslateAnimation leaves the reverse repeat mode with
                    // nothing to reverse.
                    TranslateAnimation translateAnimation = new TranslateAnimation(210.0f, 0, 0, 0);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setDuration(300);
                    getBinding().slideIconView.startAnimation(translateAnimation);
                    getBinding().slideHintView.startAnimation(translateAnimation);

                    // The checks run in order and each can overwrite the previous one, so a
                    // recording wins over media. For example, two pictures plus a recording ends
                    // on the Addphotos hint, and the combined hint appears only when there is
                    // neither.
                    if (mediaItems.size() > 0) {
                        getBinding().addHintText.setText(R.string.Addvoice);
                    }
                    if (CommonUtils.isUsableString(audioUri)) {
                        getBinding().addHintText.setText(R.string.Addphotos);
                    }
                    if (mediaItems.size() == 0 && !CommonUtils.isUsableString(audioUri)) {
                        getBinding().addHintText.setText(R.string.Addphotosandvoice);
                    }
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) { /** 关闭 */
                    // A root that grows by more than the threshold counts as the keyboard closing,
                    // so the media toolbar returns.
                    getBinding().mediaToolbar.setVisibility(View.VISIBLE);
                    getBinding().keyboardToolbar.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * Resetting the label and hint colours undoes the red warning left by an empty submit. A video
     * at index 0 is not counted against the picture cap. With maxImages 6: no pictures requests 5,
     * two pictures request 6-2-1 = 3, and five pictures fail num < 5, which shows the limit toast.
     * Without storage permission, code 1123 makes onRequestPermissionsResult resume this path.
     */
    public void Imgrecording(View view) { //图片
        if (hasStoragePermission()) {
            getBinding().photoLabel.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().videoLabel.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.text_color));
            getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));

            int num = mediaItems.size();
            if (num > 0 && mediaItems.get(0).has("video_src")) {
                num = num - 1;
            }

            if (num < maxImages - 1) {
                if (num == 0) {
                    requestPermissions(true, 5);
                } else {
                    requestPermissions(true, maxImages - num - 1);
                }
            } else {
                ToastUtils.showToastFromResource(R.string.choosemax6pictures);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which a request interrupted before the user answered can produce,
        // is ignored.
        if (grantResults.length == 0) return;
        int backcdoe = 0;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a sum of 0 means every
        // permission counted was granted. READ_PHONE_STATE is left out, so its refusal alone does
        // not block the picker.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions__________________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            if (!permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                backcdoe += grantResults[i];
            }
        }

        if (backcdoe == 0) {
            // Code 1123 repeats Imgrecording()'s picker logic now that permission is granted.
            if (requestCode == 1123) {
                getBinding().photoLabel.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().videoLabel.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.text_color));
                getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));

                int num = mediaItems.size();
                if (num > 0 && mediaItems.get(0).has("video_src")) {
                    num = num - 1;
                }
                if (num < maxImages - 1) {
                    if (num == 0) {
                        requestPermissions(true, 5);
                    } else {
                        requestPermissions(true, maxImages - num - 1);
                    }
                } else {
                    ToastUtils.showToastFromResource(R.string.choosemax6pictures);
                }

            } else if (requestCode == 111) {
                // This is the code-111 branch. It repeats ViewImgding(): with a video already at
                // index 0 only a toast appears, otherwise the video picker opens.
                if (mediaItems.size() > 0) {
                    if (mediaItems.get(0).has("video_src")) {
                        ToastUtils.showLongToastFromResource(R.string.Onevideoatmost);
                    } else {
                        openMediaPicker();
                    }
                } else {
                    openMediaPicker();
                }
            }

        } else {

            // Any refusal shows a single-button notice whose button dismisses it and opens the app
            // settings through ActivityHelper.
            String message = getString(R.string.Sharemydsdsddsdspage);
            settingsDialog.setCanceledOnTouchOutside(false);
            if (!settingsDialog.isShowing()) {
                settingsDialog.show();
            }
            Window window = settingsDialog.getWindow();
            // The custom layout is set after show(), because show() is what builds the dialog's
            // default content, which this call then replaces.
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    settingsDialog.dismiss();
                    new ActivityHelper(SendDynamicActivity.this).openSettings();
                }
            });
            settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Opens the video picker only when mediaItems[0] is not already a video, so a second video
     * cannot be added from here. Missing storage permission routes through request code 111.
     */
    public void ViewImgding(View view) { //视频

        if (hasStoragePermission()) {
            if (mediaItems.size() > 0) {
                if (mediaItems.get(0).has("video_src")) {
                    ToastUtils.showLongToastFromResource(R.string.Onevideoatmost);
                } else {
                    openMediaPicker();
                }
            } else {
                openMediaPicker();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }


    }

    /**
     * Asks MediaListActivity for videos. Both limits travel as strings: the maximum is the
     * presenter's maxDuration and the minimum is "1". The selection comes back on request code 56
     * as "selectedPaths".
     */
    private void openMediaPicker() {
        getBinding().photoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().videoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.text_color));
        Intent intent = new Intent(SendDynamicActivity.this, MediaListActivity.class);
        intent.putExtra("tag", "SendDynamicActivity");
        intent.putExtra("max", "" + getViewModel().maxDuration);
        intent.putExtra("min", "1");
        intent.putExtra("type", MediaType.VIDEO);
        startActivityForResult(intent, 56);

    }

    /**
     * The back key gets the same unsaved-content check as the title back button. The method
     * returns false for every key and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean noData = !CommonUtils.isUsableString(getBinding().contentEdit.getText().toString());
            if (mediaItems.size() <= 0) {

            } else {
                noData = false;
            }
            if (CommonUtils.isUsableString(audioUri) || !noData) {
                showGiveUpDialog(getString(R.string.Noreleasesureyouwanttogiveup), handler);
            } else {
                finish();
            }

        }
        return false;
    }

    /**
     * Tapping the text input resets the label and hint colours that an empty submit turned red.
     */
    public void InputContext(View view) {
        getBinding().photoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().videoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }

    /**
     * The current recording path and length are passed to the recorder screen. Its result returns
     * on request code 3, which updates audioUri and audioLength.
     */
    public void recording(View view) {
        Intent intent = new Intent(SendDynamicActivity.this, SendDynamincRecording.class);
        intent.putExtra("audio_uri", audioUri);
        intent.putExtra("autio_leng", audioLength);
        startActivityForResult(intent, 3);
        getBinding().photoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().videoLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }


    /**
     * There are three paths. A single video and nothing else confirms, uploads a video frame and
     * posts with no image URLs. Media with trimmed text under 4001 characters goes through
     * uploadImages(), after a confirmation if a video is present. No media posts directly when
     * there is text of at most 4000 characters or a recording, and otherwise turns the hints red.
     * The video-only path runs no length check, and the no-media path checks the untrimmed text.
     */
    public final void submit() {
        if (mediaItems.size() > 0) {
            /**有多媒体的请看*/

            final JSONObject jsonObject = mediaItems.get(0);
            // Stored in the field because the upload callbacks and sendDynamic() read it after
            // this method returns.
            if (jsonObject.has("video_src")) {
                hasVideo = true;
            } else {
                hasVideo = false;
            }


            if (mediaItems.size() == 1 && hasVideo) {
                // The audio upload may have shown the progress dialog before reaching here, and
                // this path waits for user confirmation.
                dismissProgress();

                final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // As with the settings notice, the custom content goes in after show() so it
                // replaces the built default layout.
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity_title);
                ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Attention);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.uploadinguploading));
                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Cancel re-enables the save button, which the click handler disabled, so
                        // the user can submit again.
                        findViewById(R.id.title_layout_save).setEnabled(true);
                        alertDialog.dismiss();
                    }

                });

                ((TextView) window.findViewById(R.id.queren)).setText(R.string.submit);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        alertDialog.dismiss();
                        showProgress(getString(R.string.uploading));

                        String videoPic = null;

                        try {
                            videoPic = jsonObject.getString("video_src").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A representative frame of the local video becomes the picture that is
                        // uploaded. Its server uri lands in videoUrl, and createSignDynamic later
                        // sends it alongside the post.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(videoPic);
                        Bitmap bitmap = media.getFrameAtTime();
                        SendTeachingVideoActivity.releaseRetriever(media);


                        MediaFiles.uploadDynamicAsync(CommonUtils.encodeBitmapToBase64(bitmap), new ParamMap() {
                            @Override
                            public final void reset() {
                                if (get("status").equals("complete")) {

                                    videoUrl = get("uri").toString();

                                    String text = getBinding().contentEdit.getText().toString();

                                    // Cleared so the video-only post carries an empty image list.
                                    uploadedUrls.clear();
                                    sendDynamic(text, uploadedUrls, audioUri, "" + audioLength);
                                } else {
                                    runOnUiThread(SendDynamicActivity.this::sendFailed);
                                }
                            }
                        }.put("index", "0"));

                    }
                });
            } else if (getBinding().contentEdit.getText().toString().trim().length() < 4001) {
                // This local shadows the field, but it reads the same element 0 the field was just
                // set from, so both hold the same value.
                boolean hasVideo = false;
                if (mediaItems.size() > 0) {
                    JSONObject jsonObject1 = mediaItems.get(0);
                    if (jsonObject1.has("video_src")) {
                        hasVideo = true;
                    }
                }

                // One slot per item, the video included, matching the indexes that uploadImages()
                // tags each upload with.
                uploadUrls = new String[mediaItems.size()];
                if (hasVideo) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity_title);
                    ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Attention);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.uploadinguploading));
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            findViewById(R.id.title_layout_save).setEnabled(true);
                            alertDialog.dismiss();
                        }

                    });

                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.submit);
                    ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            alertDialog.dismiss();
                            uploadImages();
                        }

                    });
                } else {
                    uploadImages();
                }


            } else {
                // More than 4000 characters after trimming: the button is enabled again and the
                // limit toast shows.
                findViewById(R.id.title_layout_save).setEnabled(true);
                ToastUtils.showToastFromResource(R.string.Shallnotexceedcharactersss);
            }
        } else {
            /**无多媒体的情况*/
            String text = getBinding().contentEdit.getText().toString();
            if (CommonUtils.isUsableString(text)) {
                if (text.length() < 4001) {
                    sendDynamic(text, uploadedUrls, audioUri, "" + audioLength);
                } else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    ToastUtils.showToastFromResource(R.string.Shallnotexceedcharactersss);
                }
            } else if (CommonUtils.isUsableString(audioUri)) {
                // A recording alone is enough to post, even with empty text.
                sendDynamic(text, uploadedUrls, audioUri, "" + audioLength);
            } else {
                // With nothing to post, the input hint and all three media labels turn red.
                // InputContext(), recording(), Imgrecording() and openMediaPicker() reset the
                // labels.
                findViewById(R.id.title_layout_save).setEnabled(true);

                getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.red));
                getBinding().photoLabel.setTextColor(getResources().getColor(R.color.red));
                getBinding().videoLabel.setTextColor(getResources().getColor(R.color.red));
                getBinding().voiceLabel.setTextColor(getResources().getColor(R.color.red));

                ToastUtils.showToastFromResource(R.string.Pleaseenterthedynamiccontent);
            }

        }
    }

    //记录处理的是第几张
    int uploadIndex = 0;

    /**
     * Uploads start in grid order, and each callback is tagged with its item's "index". The post
     * goes out from whichever callback sees every picture uploaded and, when a video is present,
     * videoUrl set. With one video and three pictures, the pictures need 3 successes plus
     * videoUrl, and the video callback needs uploadedUrls.size() == 4 - 1 = 3. If both sides reach
     * their condition, sendDynamic()'s sendEnabled flag drops the second call.
     */
    public final void uploadImages() {

        showProgress(getString(R.string.uploading));
        // Reset first, so a videoUrl from an earlier attempt cannot satisfy the completion check
        // for this attempt.
        videoUrl = "";
        uploadedUrls.clear();
        for (int i = 0; i < mediaItems.size(); i++) {
            uploadIndex = i;
            final JSONObject jsonObject = mediaItems.get(i);
            if (jsonObject.has("video_src")) {

                String videoPic = null;

                try {
                    videoPic = jsonObject.getString("video_src").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same frame capture as the video-only path. The retriever is released through
                // SendTeachingVideoActivity before the upload starts.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPic);
                Bitmap bitmap = media.getFrameAtTime();
                SendTeachingVideoActivity.releaseRetriever(media);


                MediaFiles.uploadDynamicAsync(CommonUtils.encodeBitmapToBase64(bitmap), new ParamMap() {
                    @Override
                    public final void reset() {
                        if (get("status").equals("complete")) {
                            videoUrl = get("uri").toString();
                            // The post is sent by whichever upload ends last: here when the images are all in.
                            if (uploadedUrls.size() == mediaItems.size() - 1) {
                                uploadedUrls.clear();
                                for (int j = 0; j < uploadUrls.length; j++) {
                                    uploadedUrls.add(uploadUrls[j]);
                                }
                                uploadIndex = 0;
                                sendDynamic(getBinding().contentEdit.getText().toString(), uploadedUrls, audioUri, "" + audioLength);
                            }
                        } else {
                            runOnUiThread(SendDynamicActivity.this::sendFailed);
                        }
                    }
                }.put("index", String.valueOf(i)));

            } else {
                // onResult stored "image_src" as a File. getString yields its path, which is
                // turned back into a File for the upload.
                File file = null;
                try {
                    file = new File(jsonObject.getString("image_src").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MediaFiles.uploadDynamic(file.getAbsolutePath().toString(), new ParamMap() {
                    @Override
                    public final void reset() {
                        String state = (String) get("status");
                        LogUtil.logError("__7__________", "_____________" + state);
                        if (state.equals("complete")) {
                            // The index echoed back by the callback places the uri in the right
                            // slot. uploadedUrls is used here only as a count of finished picture
                            // uploads.
                            int index = Integer.parseInt(get("index").toString());
                            uploadUrls[index] = (get("uri").toString());
                            uploadedUrls.add((String) get("uri"));
                            LogUtil.logError("__8_________", "_____________" + (String) get("uri"));


                            // The expected number of picture uploads: every item, minus one when
                            // mediaItems[0] is a video.
                            int number = mediaItems.size();
                            if (hasVideo) {
                                number = number - 1;
                            }
                            // Picture completion alone is not enough when a video is present; the
                            // frame upload must also have set videoUrl. Otherwise the video
                            // callback sends the post later.
                            if (uploadedUrls.size() == number && (!hasVideo || CommonUtils.isUsableString(videoUrl))) {
                                uploadedUrls.clear();
                                for (int j = 0; j < uploadUrls.length; j++) {
                                    uploadedUrls.add(uploadUrls[j]);
                                }

                                String text = getBinding().contentEdit.getText().toString();

                                uploadIndex = 0;
                                sendDynamic(text, uploadedUrls, audioUri, "" + audioLength);
                            }
                        } else {
                            runOnUiThread(SendDynamicActivity.this::sendFailed);
                        }
                    }
                }.put("index", String.valueOf(i)));
            }
        }
    }

    /**
     * Request codes 888 and 56 are handled whatever the resultCode is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logError("_______onActivityResult_____", requestCode + "___________________" + resultCode);
        // Code 3 is the recorder returning "audo_url" and "record_line". The audio bar shows only
        // for a usable path, and the length text updates either way.
        if (resultCode == RESULT_OK && requestCode == 3) { //录音返回
            audioUri = data.getStringExtra("audo_url");
            audioLength = data.getStringExtra("record_line");
            if (CommonUtils.isUsableString(audioUri)) {
                getBinding().audioLayout.setVisibility(View.VISIBLE);
                getBinding().audioLengthText.setText(audioLength + "");
            } else {
                getBinding().audioLayout.setVisibility(View.GONE);
                getBinding().audioLengthText.setText(audioLength + "");
            }
        }

        if (requestCode == 888) {
            // Replaces the text only with a usable string, then stops, so nothing below runs for
            // this code.
            String text = data.getStringExtra("read_context");
            if (CommonUtils.isUsableString(text)) {
                getBinding().contentEdit.setText(text);
            }
            return;
        }
        if (requestCode == 56) { //视频
            try {
                // A cancelled picker can return null data. The resulting NullPointerException is
                // caught and ignored, which adds nothing.
                List<String> selectedPaths = (List<String>) data.getSerializableExtra("selectedPaths");

                for (int i = 0; i < selectedPaths.size(); i++) {
                    String videoPath = selectedPaths.get(i);

                    if (CommonUtils.isUsableString(videoPath)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("video_src", videoPath);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(videoPath);
                            Bitmap bitmap = media.getFrameAtTime();
                            SendTeachingVideoActivity.releaseRetriever(media);
                            // JSONObject.put accepts the Bitmap as an arbitrary value, so the item
                            // keeps the frame in memory next to its path.
                            jsonObject.put("bitmap", bitmap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Inserting at 0 keeps the video ahead of all pictures, which every video
                        // check in this class relies on.
                        mediaItems.add(0, jsonObject);
                        imageAdapter.notifyDataSetChanged();
                        LogUtil.logError("_____sesrsesr___________", "_________________" + videoPath);
                    }
                }

            } catch (NullPointerException e) {

            }
        }
    }


    /**
     * Computed in onCreate from the display height, and only compared against layout-bottom
     * differences.
     */
    private int keyboardThreshold = 0;

    @Override
    public final void showProgress(String content) {
        getViewModel().showProgressDialog();
    }

    @Override
    public final void dismissProgress() {
        // The null check covers being called before the presenter has created its dialog.
        if (getViewModel().dialog != null) {
            getViewModel().dialog.dismiss();
        }
    }


    /**
     * Plays the current recording, whether local path or uploaded uri, through the presenter's
     * player. paused is cleared first, and a SendDynamicPlaybackListener bound to the presenter is
     * attached. Nothing happens when there is no recording.
     */
    public void Pay(View view) {
        if (CommonUtils.isUsableString(this.audioUri)) {
            SendDynamicPresenter presenter = getViewModel();
            presenter.paused = false;
            presenter.player.filePath = this.audioUri;
            presenter.player.play(new SendDynamicPlaybackListener(presenter));

        }
    }

    /**
     * Removing the recording also stops any playback still running on the presenter's player
     * before the audio bar is hidden.
     */
    public void Delete(View view) {
        audioUri = "";
        audioLength = "0";

        if (getViewModel().player.playing) {
            getViewModel().player.stop();
        }
        getBinding().audioLayout.setVisibility(View.GONE);
    }


    /**
     * Set false when a post request starts. Only sendFailed() and returnToMain() set it back, so
     * while it is false every further sendDynamic() call is dropped.
     */
    private boolean sendEnabled = true;

    public final void sendDynamic(final String text, final List<String> images, final String audioUri, final String audio_line) {
        LogUtil.logError("______________", "_______SendDunamic______________1__________");
        if (sendEnabled) {
            LogUtil.logError("______________", "_______SendDunamic______________2__________");
            sendEnabled = false;
            // work() creates the post through the member interactor and emits its data string, or
            // null when result.success is false. onResult then chooses between a video upload,
            // returning to the main screen, and failure.
            new RxTask() {
                @Override
                public final void work(Subscriber subscriber) throws Throwable {
                    Result result = null;
                    // With a video, createSignDynamic also receives videoUrl, the uploaded frame
                    // uri.
                    if (hasVideo) {
                        result = SingletonCache.getInstance(MemberInteractor.class).createSignDynamic(text, images, audioUri, audio_line, videoUrl);
                    } else {
                        result = SingletonCache.getInstance(MemberInteractor.class).createDynamic(text, images, audioUri, audio_line);
                    }

                    String dynamicId = null;
                    if (result.success) {
                        dynamicId = result.data.toString();
                    }

                    subscriber.onNext(dynamicId);
                }

                @Override
                public final void onResult(Object result) {
                    String dynamic = (String) result;

                    // If the returned data parses as JSON with a "sign", the post still needs its
                    // video file uploaded. Other JSON, unparseable text, or a non-null value that
                    // isUsableString rejects all count as done and return to the main screen. Only
                    // null means failure.
                    if (CommonUtils.isUsableString(dynamic)) {

                        try {
                            JSONObject jsonObject = new JSONObject(dynamic);
                            if (jsonObject.has("sign")) {

                                final SendDynamicPresenter presenter = getViewModel();
                                String getVideosign = jsonObject.getString("sign");
                                PublishParams params = new PublishParams();
                                params.sign = getVideosign;

                                String videoPath = null;
                                try {
                                    videoPath = mediaItems.get(0).getString("video_src").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // The video is copied to a file in the same directory, named with
                                // the current time in milliseconds and no extension, and that copy
                                // is what gets published. SendDynamicUploadListener is given the
                                // same copy path.
                                File file = new File(videoPath);
                                if (file.exists()) {
                                    final String VideoPathss = file.getParent() + "/" + System.currentTimeMillis() + "";
                                    CommonUtils.copyFile(videoPath, VideoPathss);
                                    File file1 = new File(VideoPathss);
                                    LogUtil.logError("___________11__", VideoPathss);
                                    if (file1.exists()) {
                                        params.videoPath = VideoPathss;
                                        VideoUploader videoUploader = new VideoUploader(presenter.activity, "independence_android");
                                        videoUploader.listener = new SendDynamicUploadListener(presenter, VideoPathss);
                                        int publishCode = videoUploader.publish(params);
                                        LogUtil.logError("__________publishCode______________", publishCode + "__________________");
                                    } else {
                                        // If the copy is missing, or the original path no longer
                                        // exists, only the save button is enabled again.
                                        presenter.activity.findViewById(R.id.title_layout_save).setEnabled(true);
                                    }
                                } else {
                                    presenter.activity.findViewById(R.id.title_layout_save).setEnabled(true);
                                }


                            } else {
                                returnToMain();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            returnToMain();
                        }


                    } else if (dynamic != null) {
                        returnToMain();

                    } else {
                        sendFailed();
                    }
                }

            }.execute();
        }
    }

    /** An upload or a post the server failed: the progress closes and the post can be submitted again. */
    private void sendFailed() {
        dismissProgress();
        sendEnabled = true;
        findViewById(R.id.title_layout_save).setEnabled(true);
        ToastUtils.showToastFromResource(R.string.server_error_try_again);
    }

    /**
     * On success the shared list, URLs and guards are reset. The static
     * DynamicActivity.initialLoad and NewdynamicActivity.needRefresh flags are cleared.
     * MainActivity is opened with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task, the
     * activities above it, this one included, are finished. The "starttype" extra names the
     * new-posts fragment.
     */
    public final void returnToMain() {
        dismissProgress();
        mediaItems.clear();
        uploadedUrls.clear();
        sendEnabled = true;
        findViewById(R.id.title_layout_save).setEnabled(true);
        DynamicActivity.initialLoad = false;
        NewdynamicActivity.needRefresh = false;
        Intent intent = new Intent(SendDynamicActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("starttype", Constants.ActivityName.NewDynamicFrament.name());
        startActivity(intent);
    }


    /**
     * 取消 返回的 提示框
     *
     * @param content 要显示的内容
     */
    public final void showGiveUpDialog(String content, final Handler handler) {
        // Cancel sends 99994, which the handler ignores, so cancel only closes the dialog. The
        // give-up button sends 99998, which finishes the activity.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // As with the other dialogs, the custom layout is set after show() so that it replaces the
        // default content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                alertDialog.dismiss();
                handler.sendEmptyMessage(99994);
            }

        });

        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                alertDialog.dismiss();
                handler.sendEmptyMessage(99998);
            }

        });
    }

    @Override
    public final void onResult(String tag, Map data) {
        // The "picture" result carries the chosen file paths under "files". Only files that exist
        // are appended, after any video, and the grid is refreshed once at the end. Every other
        // tag goes to the base class.
        if ("picture".equals(tag)) {
            List<String> files = (ArrayList<String>) data.get("files");
            for (String path : files
            ) {
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("image_src", imageFile.getAbsoluteFile());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mediaItems.add(jsonObject);
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else {
            super.onResult(tag, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are reported to the analytics agent under this screen's name.
        MobclickAgent.onPageStart("SendDynamicActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendDynamicActivity");
        MobclickAgent.onPause(this);
        // Playback stops when the screen pauses, so a recording does not keep playing behind
        // another activity.
        if (getViewModel().player != null) {
            if (getViewModel().player.playing) {
                getViewModel().player.stop();
            }
        }
    }
}
