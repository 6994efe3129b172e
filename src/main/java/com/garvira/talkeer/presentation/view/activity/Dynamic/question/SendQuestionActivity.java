/*
 * Composes and publishes a question post. The user enters a title and body, picks one learning
 * language and may attach up to six local images, then taps the title-bar button. onClick
 * validates the input. uploadImagesAndPublish uploads each image and, once every upload has
 * reported complete, passes the URLs in selection order to publishQuestion, which sends createQa
 * in a background RxTask and offers a share dialog on success. The static selectedImages list is
 * shared with the grid adapter, and the static publishingQuestionId blocks a second submission
 * until a failure or onDestroy clears it.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.widget.MyGridView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SendQuestionActivity extends TalkeerBaseActivity
        implements View.OnClickListener {

    EditText titleInput;

    EditText contentInput;

    TextView photoLabel;

    MyGridView imageGridView;

    TextView languageText;

    /**
     * One slot per selected image, indexed by its position. Upload callbacks can finish in any
     * order, so filling slots by index keeps the final URL list in the order the images were
     * picked.
     */
    String[] uploadedUrls;

    /**
     * During an upload run this only counts finished uploads. Once all have finished it is rebuilt
     * from uploadedUrls in index order and handed to publishQuestion.
     */
    public List<String> uploadedUris = new ArrayList<>();

    /**
     * Holds at most one language id: the picker clears it before adding, and the intent extras
     * seed it once. While it is empty, publishing is refused with an alert.
     */
    List<String> languageIds = new ArrayList<>();

    ImageGridAdapter imageAdapter;

    /**
     * Each entry is a JSONObject whose "image_src" holds an absolute file path. The adapter is
     * built on this same list instance, so appending to it and calling notifyDataSetChanged is
     * enough to show new thumbnails.
     */
    public static List<JSONObject> selectedImages = new ArrayList<>();

    /**
     * Non-empty while a publish request is in flight or has succeeded; publishQuestion returns
     * immediately in that state.
     */
    public static String publishingQuestionId = "";

    /**
     * Upper bound on attached images; the add-photo handler asks for only the remaining slots.
     */
    int maxImages = 6;

    boolean firstUploadPending = true;

    /**
     * Ends the analytics page session that onResume starts under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendQuestionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_question);
        setTitle(R.string.Editproblem);
        // The title-bar save button becomes the publish button, and its enabled state doubles as
        // the busy flag for a submission in progress.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.releases);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);

        // Nickname and avatar come from the "user_info" preferences; the avatar is loaded only
        // when the built URL is usable.
        String name = PrefStore.open("user_info").get2("nickname", "").toString();
        ((TextView) findViewById(R.id.text_name)).setText(name);

        String avatar = PrefStore.open("user_info").get2("avatar", "").toString();
        String imageUrl = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(imageUrl)) {
            Glide.with(this).load(imageUrl)
                    .into((ImageView) findViewById(R.id.imge_icon));
        }

        photoLabel = ((TextView) findViewById(R.id.text_photo));
        languageText = ((TextView) findViewById(R.id.screening_originallanguage_text));
        titleInput = ((EditText) findViewById(R.id.send_read_title));
        contentInput = ((EditText) findViewById(R.id.send_tandlation_texts));
        imageGridView = (MyGridView) findViewById(R.id.send_dynamic_gridview);

        // The title hint turns red when validation fails, so tapping the field sets it back to
        // grey.
        titleInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleInput.setHintTextColor(getResources().getColor(R.color.text_color_huise));
            }
        });

        // Resets the red shown by the "text or picture" check on both the photo label and the body
        // hint.
        contentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoLabel.setTextColor(getResources().getColor(R.color.text_color));
                contentInput.setHintTextColor(getResources().getColor(R.color.text_color_huise));
            }
        });


        // A language can be preselected through the "lan_name" and "lan_id" extras; both must be
        // usable, otherwise languageIds stays empty and the label keeps its default text.
        try {
            String selectedLanguage = getIntent().getStringExtra("lan_name");
            String languageId   = getIntent().getStringExtra("lan_id");
            if (CommonUtils.isUsableString(selectedLanguage) && CommonUtils.isUsableString(languageId))
            {
                languageIds.add(languageId);
                languageText.setText(selectedLanguage);
                languageText.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (NullPointerException ignored) {}

        // The list is static, so it is cleared here to stop images from an earlier instance of the
        // screen appearing in this one.
        selectedImages.clear();
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        imageGridView.setAdapter(imageAdapter);
        // Tapping a thumbnail opens ImageActivity with key "1" and the absolute path of that
        // image.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SendQuestionActivity.this, ImageActivity.class);
                JSONObject linkedLocalFile = selectedImages.get(position);
                intent.putExtra("key", "1");
                try {
                    intent.putExtra("image_src", new File(linkedLocalFile.getString("image_src")).getAbsolutePath());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                startActivity(intent);
            }
        });

        // Passes the number of free slots, so with 2 images already chosen it asks for 4, and at 6
        // it only shows a toast. Picked files are added by onResult under the "picture" event.
        findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedImages.size()<maxImages) {
                    requestPermissions(true, maxImages - selectedImages.size());
                }
                else {
                    ToastUtils.showToastFromResource(R.string.choosemax6pictures);
                }
            }
        });

        // The picker reports its choice through reset(), reading an ItemDto under "data". Its key
        // replaces the single language id and its value becomes the label text.
        findViewById(R.id.liner_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePicker(false, new ParamMap() {
                    @Override
                    public void reset() {
                        ItemDto itemDto = (ItemDto) get("data");
                        languageIds.clear();
                        languageIds.add(itemDto.key);
                        languageText.setText(itemDto.value);
                        languageText.setTextColor(getResources().getColor(R.color.black));
                    }
                });
            }
        });

        findViewById(R.id.title_btn_backs).setOnClickListener(this);
        findViewById(R.id.title_layout_save).setOnClickListener(this);

        // Enter in the title field hides the soft keyboard and is consumed by returning true, so
        // no line break is entered; other keys get default handling.
        titleInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 199 fills the body and 888 fills the title, both from the "read_context"
        // extra. The early return keeps the second check from running.
        if(requestCode==199) {
            String read = data.getStringExtra("read_context");
            contentInput.setText(read);
            return;
        }
        if(requestCode == 888){
            String read = data.getStringExtra("read_context");
            titleInput.setText(read);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SendQuestionActivity");
        MobclickAgent.onResume(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_backs:
                confirmLeave();
                break;
            // The button is disabled before any check so repeated taps do nothing, and each
            // rejection path below enables it again. On the upload or publish path it stays
            // disabled until a failure or the activity closes.
            case R.id.title_layout_save:
                findViewById(R.id.title_layout_save).setEnabled(false);
                String titles       = titleInput.getText().toString();
                String contents     = contentInput.getText().toString();
                String language     = languageText.getText().toString();
                // A language label still showing the "no limit" text is rejected even if an id is
                // present.
                if (CommonUtils.isUsableString(language) && language.equals(getString(R.string.nolimit))) {
                    showAlert(getString(R.string.Pleasespecifythelearninglanguaeforthispost));
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    return;
                }
                if (languageIds.size() != 0) {
                    if (CommonUtils.isUsableString(titles)) {
                        // The title must have 5 to 200 characters: "Hi" (2) is rejected, "Hello"
                        // (5) passes, and 201 characters is rejected.
                        if (titles.length() > 4 && titles.length() < 201) {
                            if(CommonUtils.isUsableString(contents)) {
                                uploadImagesAndPublish(titles, contents);
                            }
                            else {

                                // An empty body is allowed only when at least one image is
                                // attached; otherwise both the photo label and the body hint turn
                                // red.
                                if (selectedImages.size() > 0) {
                                    uploadImagesAndPublish(titles, contents);
                                }
                                else {
                                    showAlert(getString(R.string.Providetextorpicture));
                                    findViewById(R.id.title_layout_save).setEnabled(true);
                                    photoLabel.setTextColor(getResources().getColor(R.color.red));
                                    contentInput.setHintTextColor(getResources().getColor(R.color.red));
                                }
                            }
                        } else {
                            ToastUtils.showLongToast(getString(R.string.Topicsatleast5charactersupto20characterss));
                            findViewById(R.id.title_layout_save).setEnabled(true);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.Subjectcannotbeempty));
                        titleInput.setHintTextColor(getResources().getColor(R.color.red));
                        findViewById(R.id.title_layout_save).setEnabled(true);
                    }
                } else {
                    languageText.setTextColor(getResources().getColor(R.color.red));
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showAlert(getString(R.string.Pleasespecifythelearninglanguaeforthispost));
                }
                break;
            default:
                return;
        }
    }

    /**
     * Each upload is tagged with its loop index through put("index"), and its callback reads that
     * index back to find its slot. With three images finishing in the order 2, 0, 1, the third
     * callback finds 3 == 3, rebuilds the list as [u0, u1, u2] and publishes. With no images it
     * publishes straight away using the current uploadedUris list.
     */
    private void uploadImagesAndPublish(String title, String content) {
        if (selectedImages.size() > 0) {
            showProgress(getString(R.string.uploading));
            uploadedUris.clear();
            uploadedUrls = new String[selectedImages.size()];
            for (int ii = 0; ii < selectedImages.size(); ii++) {
                JSONObject linkedLocalFile = selectedImages.get(ii);
                File file = null;
                try {
                    file = new File(linkedLocalFile.getString("image_src"));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                MediaFiles.uploadReadme(file.getAbsolutePath(), new ParamMap() {
                    @Override
                    public void reset() {
                        // Any status other than "complete" stops the progress display and
                        // re-enables the publish button on the UI thread, so the user can try
                        // again.
                        if (((String) get("status")).equals("complete")) {
                            int completedIdx = Integer.parseInt(get("index").toString());
                            uploadedUrls[completedIdx] = get("uri").toString();
                            uploadedUris.add((String) get("uri"));
                            if(firstUploadPending) {
                                firstUploadPending = false;
                            }
                            // Only the callback that brings the finished count up to the number of
                            // selected images triggers publishing.
                            if (uploadedUris.size() == selectedImages.size()) {
                                uploadedUris.clear();
                                for (int ii = 0; ii < uploadedUrls.length; ii++) {
                                    uploadedUris.add(uploadedUrls[ii]);
                                }
                                publishQuestion(title, content, uploadedUris);
                            }
                        } else {
                            // A failed upload ends the waiting so the user can publish again.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    dismissProgress();
                                    findViewById(R.id.title_layout_save).setEnabled(true);
                                }
                            });
                        }
                    }
                }.put("index", String.valueOf(ii)));
            }
        } else {
            publishQuestion(title, content, uploadedUris);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same discard check as the title-bar back button. For every
        // key this returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
        }
        return false;
    }


    private void confirmLeave() {
        // The three texts are joined into one string only to test whether anything was entered.
        String count = titleInput.getText().toString() + languageText.getText().toString() + contentInput.getText().toString();
        if (CommonUtils.isUsableString(count)) {
            // The joined text equals the "Choose a language" placeholder only when the title and
            // body are empty and the label is untouched. That counts as nothing entered, so the
            // screen asks for confirmation only if images are attached.
            if (count.equals(getString(R.string.Choosealanguage))) {
                if (selectedImages.size() > 0) {
                    showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), finishHandler);
                } else {
                    finish();
                }
            } else {
                showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), finishHandler);
            }
        } else if (selectedImages.size() > 0) {
            showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), finishHandler);
        } else {
            finish();
        }
    }


    /**
     * The AlertDialog is shown first and then given a custom layout through its window; touching
     * outside does not close it. Cancel sends 99998 and the confirm button, relabelled "give up",
     * sends 99999 to the callback.
     */
    @Override
    public final void showConfirmDialog(String content, final Handler callback) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.sendEmptyMessage(99999);
            }
        });
    }

    /**
     * Finishes the activity only for 99999, so dismissing the dialog with cancel (99998) keeps the
     * draft. The handler is created with the activity and bound to the main thread's looper.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99999) {
                SendQuestionActivity.this.finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static guard so the next instance of this screen can publish.
        publishingQuestionId = "";
    }

    public final void publishQuestion(final String title, final String content, final List<String> uploadedUris) {
        // A second call while a request is running, or after one has succeeded, is dropped here.
        if (CommonUtils.isUsableString(publishingQuestionId)) {
            return;
        }
        // 标记正在发布，防止重复提交
        publishingQuestionId = title;
        // work() runs createQa and emits its Result, and onResult receives it. The language id
        // list, title, body and URL list are passed through unchanged.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createQa(languageIds, title, content, uploadedUris));
            }

            @Override
            public void onResult(Object obj) {

                Result rp = (Result) obj;
                // On success, the main tab host moves to tab 2 and the dynamic pager to item 3.
                // The question list's reload flag is cleared and the share dialog is offered with
                // rp.data as the post id. publishingQuestionId stays set, so this instance cannot
                // publish again.
                if (rp.success) {
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(3);
                    QuestionFragment.needsReload = false;
                    languageIds.clear();
                    showConfirmDialogToShare(SendQuestionActivity.this, getString(R.string.Wanttoinvitefriendstoanswerthisquestoin), rp.data.toString(), title, content);

                } else {
                    // On failure the button, the progress display and the guard are all reset, so
                    // the user can retry.
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    dismissProgress();
                    publishingQuestionId = "";
                }
            }
        }.execute();
    }

    /**
     * Static and given the activity explicitly. Both buttons finish the activity; the confirm
     * button also opens ShareActivity with the post id, the qa share type, the title, the body, an
     * empty image URL and this screen's name as the source.
     */
    private static void showConfirmDialogToShare(final SendQuestionActivity activity, String message, final String id, final String title, final String content) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.alerdialg_title).setVisibility(View.VISIBLE);
        ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Publishedsuccessfully);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("titile", title);
                intent.putExtra("contexts", content);
                intent.putExtra("img_url", "");
                intent.putExtra("inputtype", "SendQuestionActivity");
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public final void onResult(String event, Map eventData) {
        // For the "picture" event, each path in the "files" list that exists on disk is added as a
        // JSON entry with its absolute path, and paths that do not exist are skipped. The adapter
        // is notified once after the loop, and every other event goes to the base class.
        if ("picture".equals(event)) {
            ArrayList<String> fileNames = (ArrayList<String>) eventData.get("files");
            for (String fileName : fileNames) {
                photoLabel.setTextColor(getResources().getColor(R.color.text_color));
                contentInput.setHintTextColor(getResources().getColor(R.color.text_color_huise));
                File f = new File(fileName);
                if (f.exists()) {
                    JSONObject linkedLocalFile = new JSONObject();
                    try {
                        linkedLocalFile.put("image_src", f.getAbsolutePath());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    selectedImages.add(linkedLocalFile);
                }
            }
            imageAdapter.notifyDataSetChanged();
            return;
        }
        super.onResult(event, eventData);
    }

    /**
     * A one-button variant of the shared dialog layout: cancel is hidden and the confirm button,
     * labelled "Got it", only closes the dialog.
     */
    private void showAlert(String s) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(s);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
