/*
 * Collects a tutor application on one screen and submits it in stages. Picker screens are opened
 * with startActivityForResult, and their answers arrive in onActivityResult, which stores them in
 * the public fields and fills the bound views; the exit check reads those same fields. Submitting
 * runs a phone-binding check, validates the fields, uploads a local avatar through
 * IconUploadCallback, and then continueSubmission uploads local certificate images and posts
 * message 232, whose handler calls submitApplication. That method asks for confirmation, requests
 * a signature from MemberInteractor, and hands a copy of the video to VideoUploader while a
 * polling thread drives the progress dialog.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.AuditTeacherBinding;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.audit.AuditTeacherPresenter;
import com.garvira.talkeer.presentation.audit.CustomerServiceClickListener;
import com.garvira.talkeer.presentation.audit.DismissPopupListener;
import com.garvira.talkeer.presentation.audit.EditIconsClickListener;
import com.garvira.talkeer.presentation.audit.KeyBlockListener;
import com.garvira.talkeer.presentation.audit.ProgressHandler;
import com.garvira.talkeer.presentation.audit.ProgressPollThread;
import com.garvira.talkeer.presentation.audit.TeacherInfoSubscriber;
import com.garvira.talkeer.presentation.audit.UploadProgressListener;
import com.garvira.talkeer.presentation.audit.WhyTeachHelpClickListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.EducationListActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.WorkListActivity;
import com.garvira.talkeer.presentation.view.widget.CompletedView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.videoupload.VideoUploader;
import com.garvira.talkeer.util.videoupload.PublishTypes.PublishParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The form fields are public because helpers outside this class read and write them:
 * IconUploadCallback replaces iconUrl, and submitApplication reads videoUrl through
 * presenter.activity.
 */
public class AuditTeacherActivity extends TalkeerBaseActivity<AuditTeacherPresenter, AuditTeacherBinding> {

    /**
     * Key of the chosen native language, taken from result code 565; it is the first field the
     * submit check tests.
     */
    public String nativeLangId = "";
    /**
     * Region key from the region picker in OnSelectFormLan; only its display value is shown on
     * screen.
     */
    public String origin = "";
    /**
     * Self-introduction text, taken from result code 199 and shown in introductionText.
     */
    public String introduction = "";

    /**
     * Holds a local file path after the avatar is picked. IconUploadCallback replaces it with the
     * uploaded URI once the upload reports "complete", and the submit path uses a file-existence
     * test on it to decide whether an upload is still needed.
     */
    public String iconUrl = "";
    /**
     * Array of language objects, each read for "langName"; result code 536 replaces it wholesale,
     * and it is sent to the server as its JSON string.
     */
    public JSONArray teachingLanguages = new JSONArray();
    /**
     * Certificate entries as returned by the certificate screen. Entries with "url" count as
     * already uploaded; the others carry "img_url", "title" and "conet" and are uploaded in
     * continueSubmission.
     */
    public JSONArray certificates = new JSONArray();
    /**
     * Local path of the introduction video from result code 45; submitApplication uploads a
     * renamed copy of this file, not the file itself.
     */
    public String videoUrl = "";

    /**
     * Rebuilt by continueSubmission from uploaded certificates and passed to the signing request;
     * once its size equals certificates.length(), message 232 is sent.
     */
    public List<JSONObject> certificateList = new ArrayList<>();
    /**
     * Cleared when the signing request fails.
     */
    public boolean uploading = false;

    /**
     * Created in a field initializer on the main thread, so message 232 sent from
     * certificate-upload callbacks runs submitApplication there, reading the field values current
     * at that moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 232) {
                submitApplication(nativeLangId, origin, introduction, iconUrl, teachingLanguages.toString());
            }
        }
    };

    /**
     * Set when the avatar editor is opened and cleared in onCreate. While it is false,
     * continueSubmission shows a notice instead of continuing the submission.
     */
    public boolean selectingIcon = false;
    /**
     * -1 means no signing request is in flight. submitApplication sets it to 1 before starting the
     * request and back to -1 when a result arrives, so a second confirm tap during a request does
     * nothing.
     */
    int uploadState = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the binding, because the binding receives it through
        // setPresenter on the next lines.
        viewModel = new AuditTeacherPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audit_teacher);
        getBinding().setPresenter(getViewModel());

        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) (findViewById(R.id.title_layout_image_view))).setImageResource(R.drawable.my_more);
        // Opens a full-screen popup menu (-1 is MATCH_PARENT for both sizes) that offers customer
        // service and a "why teach" help entry; tapping the popup's background view dismisses it
        // through DismissPopupListener.
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuditTeacherPresenter presenter = getViewModel();
                View popupView = ((LayoutInflater) presenter.activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.home_dynamic_dialog_bg_layout, null);
                PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
                // PopupWindow needs a background drawable on older platforms to react to outside
                // touches and the back key.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
                popupView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.home_dynamic).setVisibility(View.VISIBLE);
                ((ImageView) popupView.findViewById(R.id.home_dynamic)).setImageResource(R.drawable.question_icon);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.WhyteachonTalkeer);
                ((ImageView) popupView.findViewById(R.id.home_shielding)).setImageResource(R.drawable.logo);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText("\u5ba2\u670d");
                ((TextView) popupView.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
                popupView.findViewById(R.id.mycontext_feedback)
                        .setOnClickListener(new CustomerServiceClickListener(presenter, popupWindow));
                popupView.findViewById(R.id.mycontext_feedback_shacr)
                        .setOnClickListener(new WhyTeachHelpClickListener(presenter, popupWindow));
                popupView.setOnClickListener(new DismissPopupListener(presenter, popupWindow));
                popupWindow.setFocusable(true);
                // Shown below the title icon, offset 25 pixels down.
                popupWindow.showAsDropDown(v, 0, 25);
            }
        });

        // The activity closes itself if the phone-binding check answers with message 111.
        checkPhoneBinding(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 111)finish();
            }
        });

        // Each submit tap runs the phone-binding check again with a new handler. Message 100 means
        // the check passed and validation begins; message 111 closes the screen.
        findViewById(R.id.Submitsdsss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        switch (msg.what) {
                            case 100:

                                // Fields are checked in a fixed order: native language, origin,
                                // introduction, video, avatar and teaching languages. The first
                                // one that fails shows its own alert and stops the submission, so
                                // only one problem is reported per tap.
                                if (!StringUtil.isUsableString(nativeLangId)) {
                                    getViewModel().showAlert(getString(R.string.tip_invalid_lang));
                                    return;
                                }
                                if (!StringUtil.isUsableString(origin)) {
                                    getViewModel().showAlert(getString(R.string.Pleasespecifywhereyouarefrom));
                                    return;
                                }
                                if (!StringUtil.isUsableString(introduction)) {
                                    getViewModel().showAlert(getString(R.string.Rcancanefused));
                                    return;
                                }
                                if (!StringUtil.isUsableString(videoUrl)) {
                                    getViewModel().showAlert(getString(R.string.Refusuploaded));
                                    return;
                                }

                                if (!StringUtil.isUsableString(iconUrl)) {
                                    getViewModel().showAlert(getString(R.string.tip_invalid_avatar));
                                    return;
                                }

                                // A null or empty language array is rejected here, so
                                // continueSubmission and submitApplication can call
                                // teachingLanguages.toString() safely.
                                if (teachingLanguages == null || teachingLanguages.length() <= 0) {
                                    getViewModel().showAlert(getString(R.string.Refusleastleasted));
                                    return;
                                }

                                // An iconUrl that is not an existing local file is treated as an
                                // already uploaded address, so no upload is needed; for example,
                                // an http URI fails the file test and goes straight to
                                // continueSubmission.
                                if (!StringUtil.fileExists(iconUrl)) {
                                    continueSubmission();
                                    return;
                                }
                                // When the upload completes, IconUploadCallback replaces iconUrl
                                // with the uploaded URI and calls continueSubmission.
                                MediaFiles.uploadDynamic(iconUrl,
                                        new IconUploadCallback(AuditTeacherActivity.this).put("index", ""));

                                break;
                            case 111:
                                finish();
                                break;
                        }
                    }
                };
                // The validation above runs only after this check answers, not at the moment of
                // the tap.
                checkPhoneBinding(handler);

            }
        });

        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button and the hardware back key share the same discard check.
                confirmExit();
            }
        });

        AuditTeacherPresenter presenter = getViewModel();
        new TeacherInfoSubscriber(presenter).execute();
        selectingIcon = false;
        setTitle(R.string.Iwanttobeatutor);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter's progress dialog is dismissed whenever the screen leaves the foreground.
        getViewModel().dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit, and no key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    private void confirmExit() {
        // Exiting is ignored while the presenter reports an upload in progress.
        if (getViewModel().uploading) {
            return;
        }

        // The four text fields are joined and tested once, so text in any one of them is enough to
        // trigger the discard prompt; for example, "" + "CN" + "" + "" gives "CN".
        if (StringUtil.isUsableString(nativeLangId + origin + introduction + iconUrl)) {
            showExitDialog(getString(R.string.YouhavenotubmittedtheapplicationyetSuretodiscard));
            return;
        }

        // Added certificates alone also count as unsaved work.
        if (certificates.length() > 0) {
            showExitDialog(getString(R.string.YouhavenotubmittedtheapplicationyetSuretodiscard));
            return;
        }

        if (teachingLanguages.length() > 0) {
            showExitDialog(getString(R.string.YouhavenotubmittedtheapplicationyetSuretodiscard));
            return;
        }

        // If nothing was entered, the screen closes without asking.
        finish();
    }

    private void showExitDialog(String text) {
        // A cancel tap keeps the form, and a "give up" tap closes the screen.
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is installed after show(), because AlertDialog builds its own content
        // while it is being shown and would otherwise replace it.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AuditTeacherActivity.this.finish();
            }
        });
    }

    /**
     * Runs once the avatar is in place. If the avatar editor has not been opened in this instance,
     * it shows a one-button notice handled by EditIconsClickListener and stops. Otherwise it makes
     * sure every certificate has an uploaded URL before submitApplication is reached through
     * message 232.
     */
    public final void continueSubmission() {
        if (!selectingIcon) {
            AuditTeacherPresenter presenter = getViewModel();
            String string = getString(R.string.PleasePlease);
            AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
            // The cancel button is hidden, so the only way out of this notice is the
            // acknowledgement.
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            window.findViewById(R.id.queren).setOnClickListener(new EditIconsClickListener(presenter, dialog));
            return;
        }

        // With no certificates, the flow skips the uploads and goes straight to submitApplication.
        if (certificates != null) {
            if (certificates.length() > 0) {
                List<String> urls = new ArrayList<>();
                // Clearing the list first stops a repeated submission from counting earlier
                // results twice against certificates.length().
                certificateList.clear();
                for (int i = 0; i < certificates.length(); i++) {
                    try {
                        final JSONObject certificate = certificates.getJSONObject(i);
                        // Already uploaded entries are copied as they are. When every entry has
                        // "url", the last loop pass makes the sizes equal and sends 232.
                        if (certificate.has("url")) {
                            certificateList.add(certificate);
                            if (certificates.length() == certificateList.size()) {
                                handler.sendEmptyMessage(232);
                            }
                        } else {
                            // Local entries are uploaded from "img_url". A new object with
                            // cerName, cerIssuer and url is added only when the callback reports
                            // "complete"; any other status adds nothing, so the count stays short
                            // and no submission is sent.
                            MediaFiles.uploadDynamic(certificate.getString("img_url"),
                                    new ParamMap() {
                                        @Override
                                        public final void reset() {
                                            if (((String) get("status")).equals("complete")) {
                                                String url = get("uri").toString();
                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("cerName", certificate.getString("title"));
                                                    object.put("cerIssuer", certificate.getString("conet"));
                                                    object.put("url", url);
                                                    certificateList.add(object);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                urls.add(url);
                                                // Example with three certificates, one already
                                                // uploaded: the loop leaves the list size at 1, and
                                                // the second completed upload brings it to 3 and
                                                // sends 232. Uploads can finish in any order, so the
                                                // final size is checked in each callback.
                                                if (certificateList.size() == certificates.length()) {
                                                    handler.sendEmptyMessage(232);
                                                }
                                            }
                                        }
                                    }.put("index", ""));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                submitApplication(nativeLangId, origin,
                        introduction, iconUrl, teachingLanguages.toString());
            }
        } else {
            submitApplication(nativeLangId, origin,
                    introduction, iconUrl, teachingLanguages.toString());
        }
    }

    /**
     * 工作
     */
    public void OnSelectWork(View view) {
        // Work and education share request code 54. onActivityResult tells all answers apart by
        // result code (5444 and 544 render these two lists), never by request code.
        Intent intent = new Intent(this, WorkListActivity.class);
        intent.putExtra("tag", "AuditTeacherActivity");
        startActivityForResult(intent, 54);
    }

    /**
     * 教育
     */
    public void OnEducation(View view) {
        Intent intent = new Intent(this, EducationListActivity.class);
        intent.putExtra("tag", "AuditTeacherActivity");
        startActivityForResult(intent, 54);
    }

    /**
     * The parameters shadow the fields, so the signing request uses the values passed in, while
     * the video path and certificateList are read from the activity itself.
     */
    public final void submitApplication(final String nativeLangId, final String origin,
                                   final String introduction, final String iconUrl, final String teachingLanguages) {
        // The progress dialog is dismissed before the confirmation dialog is shown.
        dismissProgress();
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity_title);
        ((TextView)window.findViewById(R.id.alerdialg_title)).setText(R.string.Attention);
        String str = getString(R.string.uploadinguploading);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(str);
        // Cancel only closes the dialog. The form stays filled in and can be submitted again.
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.submit);
        ((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        ((TextView)window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uploads start only when no signing request is pending, which makes repeated
                // confirm taps harmless.
                if (uploadState == -1) {
                    AuditTeacherPresenter presenter = getViewModel();
                    KeyBlockListener keyListener = new KeyBlockListener(presenter);
                    // The progress dialog is set up only if it is not already showing, so a second
                    // round does not start a second polling thread. KeyBlockListener is attached
                    // as its key listener.
                    if (!presenter.dialog.isShowing()) {
                        presenter.dialog.setCanceledOnTouchOutside(false);
                        presenter.dialog.show();
                        Window progressWindow = presenter.dialog.getWindow();
                        progressWindow.setContentView(R.layout.alertdialog_progress_activity);
                        CompletedView progressView = (CompletedView) progressWindow.findViewById(R.id.tasks_view);
                        presenter.dialog.setOnKeyListener(keyListener);
                        ProgressHandler progressHandler = new ProgressHandler(presenter, progressWindow, progressView);
                        // ProgressPollThread reports through ProgressHandler, which updates the
                        // CompletedView inside the dialog window.
                        new ProgressPollThread(presenter, progressHandler).start();
                    }
                    // Set before execute(), so the guard above already applies while the request
                    // is running.
                    uploadState = 1;
                    new RxTask() {
                        @Override
                        public final void onResult(Object object) {
                            Result result = (Result) object;
                            uploadState = -1;
                            // On failure, the upload flag is cleared, the progress dialog is
                            // closed, and the server's data text is shown as the alert.
                            if (!result.success) {

                                uploading = false;
                                getViewModel().dialog.dismiss();
                                getViewModel().showAlert(result.data.toString());
                            } else {
                                try {
                                    // On success, result.data is a JSON object whose "sign" value
                                    // authorises the video upload.
                                    JSONObject jsonObject = new JSONObject(result.data.toString());
                                    String signss = jsonObject.getString("sign");
                                    AuditTeacherPresenter presenter = getViewModel();
                                    PublishParams params = new PublishParams();
                                    params.sign = signss;
                                    String videoPath = presenter.activity.videoUrl;
                                    File videoFile = new File(videoPath);
                                    // The upload starts only when both the original video and its
                                    // copy exist; otherwise nothing further happens in this
                                    // callback.
                                    if (videoFile.exists()) {
                                        presenter.uploading = true;
                                        long currentTimeMillis = System.currentTimeMillis();
                                        // upload a timestamped copy of the selected video
                                        String copyPath = videoFile.getParent() + "/" + currentTimeMillis + ".mp4";
                                        // For example, /sdcard/DCIM/clip.mp4 copied at 123456 ms
                                        // gives /sdcard/DCIM/123456.mp4, next to the original
                                        // file.
                                        StringUtil.copyFile(videoPath, copyPath);
                                        File copyFile = new File(copyPath);
                                        LogUtil.logError("_____________", copyPath);
                                        if (copyFile.exists()) {
                                            params.videoPath = copyPath;
                                            VideoUploader uploader = new VideoUploader(presenter.activity, "demo_test");
                                            // UploadProgressListener gets the copy's path along
                                            // with the presenter.
                                            uploader.listener = new UploadProgressListener(presenter, copyPath);
                                            uploader.publish(params);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public final void work(Subscriber subscriber) throws Throwable {
                            // The request runs inside RxTask's work and hands back its Result
                            // through onNext, which RxTask delivers to onResult above.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).signApplyTeachingQualification(nativeLangId, origin,
                                    introduction, iconUrl, teachingLanguages, certificateList));
                        }
                    }.execute();
                }
            }
        });
    }

    public void OnSelectTouring(View view) {
        // The current languages are passed as JSON so the selector can start from the existing
        // choice.
        startActivityForResult(new Intent(AuditTeacherActivity.this, SelectTouringActivity.class)
                .putExtra("jsonArray", teachingLanguages.toString())
                .putExtra("tag", "AuditTeacherActivity"), 23);
    }


    /**
     * 添加证书
     */
    public void OnCertificates(View view) {
        // The certificate screen receives the current certificates array as JSON under
        // "json_zizhi".
        startActivityForResult(new Intent(this, CertificatesActivity.class)
                .putExtra("json_zizhi", certificates.toString()), 23);
    }

    /**
     * 我来自哪里
     */
    public void OnSelectFormLan(View view) {
        // The picker returns an ItemDto under "data": its key becomes origin and its value is
        // shown in fromAreaText.
        showRegionPicker(false, new ParamMap() {
            @Override
            public final void reset() {
                ItemDto itemDto = (ItemDto) get("data");
                origin = itemDto.key;
                getBinding().fromAreaText.setText(itemDto.value);
            }
        });
    }

    /**
     * 上传视频
     */
    public void OnSelectVideo(View view) {
        // Video and introduction share request code 56; result codes 45 and 199 tell their answers
        // apart.
        startActivityForResult(new Intent(this, IntroductionVideoActivity.class), 56);
    }


    /**
     * 撰写自我介绍
     */
    public void OnSelectShuom(View view) {
        startActivityForResult(new Intent(this, TeahcerEditPersonalinformationActivity.class), 56);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode selects a branch below, and each branch returns once it is handled.
        LogUtil.logError("_________onActivityResult__________", requestCode + "___________________" + resultCode + "___");
        //自我介绍
        if (resultCode == 199) {
            introduction = data.getStringExtra("context");
            getBinding().introductionText.setText(introduction);
            return;
        }

        // Result 45 carries the video path under "url". A frame from the file is grabbed as the
        // preview image, and any exception from release() is only logged.
        if (resultCode == 45) {
            videoUrl = data.getStringExtra("url");
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoUrl);
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageView imageView = (ImageView) findViewById(R.id.audit_imageview);
            getBinding().videoPreview.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            return;
        }

        // Rebuilds teachingLanguages and its label by joining each "langName" with a trailing
        // space; for example, English and French give "English French ". If parsing fails partway,
        // the array may already be replaced while the label is not.
        if (resultCode == 536) {
            final String zl = data.getStringExtra("jsonarry");
            LogUtil.logError("_____getStringExtragetStringExtra______", zl);
            if (StringUtil.isUsableString(zl)) {
                try {
                    String zys = "";
                    teachingLanguages = new JSONArray(zl);
                    for (int i = 0; i < teachingLanguages.length(); i++) {
                        JSONObject jsonObject = teachingLanguages.getJSONObject(i);
                        zys = zys + jsonObject.getString("langName") + " ";
                        LogUtil.logError("___JSONObject________", jsonObject.toString());
                    }
                    getBinding().teachLanguagesText.setText(zys);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Certificates can come back in either of two shapes: server-side entries use cerName and
        // cerIssuer, local entries use title and conet. An empty array clears the list and shows
        // the empty view, and an unusable string leaves everything unchanged.
        if (resultCode == 647) {
            final String zl = data.getStringExtra("json");
            if (StringUtil.isUsableString(zl)) {
                try {
                    certificates = new JSONArray(zl);
                    LogUtil.logError("_____getStringExtragetStringExtra______", zl);
                    if (certificates.length() > 0) {
                        getBinding().certificatesEmptyView.setVisibility(View.GONE);
                        getBinding().certificatesLayout.removeAllViews();
                        for (int i = 0; i < certificates.length(); i++) {
                            LayoutInflater inflaterdil = LayoutInflater.from(this);
                            View render = inflaterdil.inflate(R.layout.flow_work_view_layout, null);
                            TextView work_view_layout = (TextView) render.findViewById(R.id.flow_work_view_title_);
                            final JSONObject jsonObject = certificates.getJSONObject(i);
                            TextView certificate_view_layout_s = (TextView) render.findViewById(R.id.text_view_layout_s);
                            if (jsonObject.has("cerName")) {
                                work_view_layout.setText(jsonObject.getString("cerName"));
                                certificate_view_layout_s.setText(jsonObject.getString("cerIssuer"));
                            } else {
                                work_view_layout.setText(jsonObject.getString("title"));
                                certificate_view_layout_s.setText(jsonObject.getString("conet"));
                            }

                            getBinding().certificatesLayout.addView(render);
                        }
                    } else {
                        getBinding().certificatesLayout.removeAllViews();
                        getBinding().certificatesEmptyView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        //选择母语
        if (resultCode == 565) {
            // Result 565 gives both the language key, which is stored, and its display name, which
            // is only shown.
            nativeLangId = data.getStringExtra("nativeLangId").toString();
            String nativeLang = data.getStringExtra("nativeLang").toString();
            getBinding().nativeLangText.setText(nativeLang);
            return;
        }
        if (resultCode == 999) {
            final String zl = data.getStringExtra("context");
            LogUtil.logError("_____getStringExtragetStringExtra______", zl);
            // iconUrl is updated even when the file is missing; only the preview depends on the
            // file existing.
            iconUrl = zl;
            File headfile = new File(zl);
            if (headfile.exists()) {
                Glide.with(this).load(headfile).into(getBinding().avatarImage);
            }
            return;
        }

        // Result 544 only renders the education list; the local array shadows the certificates
        // field, so that field stays untouched.
        if (resultCode == 544) {
            final String zl = data.getStringExtra("json");
            LogUtil.logError("__srrsrr_______", zl);
            if (StringUtil.isUsableString(zl)) {
                try {
                    JSONArray certificates = new JSONArray(zl);
                    if (certificates.length() > 0) {
                        getBinding().educationEmptyView.setVisibility(View.GONE);
                        getBinding().educationLayout.removeAllViews();
                        for (int i = 0; i < certificates.length(); i++) {
                            LayoutInflater inflaterdil = LayoutInflater.from(this);
                            View render = inflaterdil.inflate(R.layout.flow_work_view_layout, null);
                            TextView work_view_layout = (TextView) render.findViewById(R.id.flow_work_view_title_);
                            final JSONObject jsonObject = certificates.getJSONObject(i);
                            work_view_layout.setText(jsonObject.getString("schoolName"));
                            TextView certificate_view_layout_s = (TextView) render.findViewById(R.id.text_view_layout_s);
                            certificate_view_layout_s.setText(jsonObject.getString("briefInfo"));
                            getBinding().educationLayout.addView(render);
                        }
                    } else {
                        getBinding().educationLayout.removeAllViews();
                        getBinding().educationEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Result 5444 renders the work list in the same way, using companyName and mainResp.
        if (resultCode == 5444) {
            final String zl = data.getStringExtra("json");
            LogUtil.logError("__srrsrr_______", zl);
            if (StringUtil.isUsableString(zl)) {
                try {
                    JSONArray certificates = new JSONArray(zl);
                    if (certificates.length() > 0) {
                        getBinding().workEmptyView.setVisibility(View.GONE);
                        getBinding().workLayout.removeAllViews();
                        for (int i = 0; i < certificates.length(); i++) {
                            LayoutInflater inflaterdil = LayoutInflater.from(this);
                            View render = inflaterdil.inflate(R.layout.flow_work_view_layout, null);
                            TextView work_view_layout = (TextView) render.findViewById(R.id.flow_work_view_title_);
                            final JSONObject jsonObject = certificates.getJSONObject(i);
                            work_view_layout.setText(jsonObject.getString("companyName"));
                            TextView certificate_view_layout_s = (TextView) render.findViewById(R.id.text_view_layout_s);
                            certificate_view_layout_s.setText(jsonObject.getString("mainResp"));
                            getBinding().workLayout.addView(render);
                        }
                    } else {
                        getBinding().workLayout.removeAllViews();
                        getBinding().workEmptyView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置头像图片
     */
    public void OnSelectIcon(View view) {
        // Enables the certificate and submit path in continueSubmission for the rest of this
        // instance.
        selectingIcon = true;
        // The current avatar path is passed so the editor can start from it.
        startActivityForResult(new Intent(this, EditIconsActivity.class)
                .putExtra("url", iconUrl).putExtra("tag", "AuditTeacherActivity"), 54);
    }

    @Override
    public final void onResult(String operationType, Map data) {
        // Each picked photo is cropped to 400 by 400. Every crop callback overwrites iconUrl, so
        // when several files are picked, the last crop to finish becomes the avatar.
        if ("picture".equals(operationType)) {
            final ArrayList<String> photos = (ArrayList<String>) data.get("files");
            for (String path : photos) {
                cropImage(new ParamMap() {
                    @Override
                    public final void reset() {
                        final String path = (String) get("path");
                        iconUrl = path;
                        File headfile = new File(path);
                        if (headfile.exists()) {
                            Glide.with(AuditTeacherActivity.this).load(headfile).into(getBinding().avatarImage);
                        }
                    }
                }, path, 400, 400);
            }

            return;
        }
        // Operation types other than "picture" go to the base activity.
        super.onResult(operationType, data);
    }

    /**
     * 母语
     */
    public void OnSelectMotherLan(View view) {
        // The task decides whether the native-language picker may open at all.
        new MotherTongueCheckTask(this).execute();
    }
}
