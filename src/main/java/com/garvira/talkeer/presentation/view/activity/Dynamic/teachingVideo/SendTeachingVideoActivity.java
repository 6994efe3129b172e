/*
 * Lets the user compose and submit a teaching video post with a language, a title, content text,
 * one local video and at least one tag. Child screens for the video, the tags and the language
 * report back through onActivityResult. That method fills the shared fields videoPath, tags and
 * languageId, which both the submit handler and confirmLeave read. Submitting checks the fields in
 * a fixed order, then uploads one frame of the video as Base64 text. Only when that upload reports
 * "complete" does it ask the presenter to send the post with the returned URI and the tag ids. A
 * "context" JSON extra can pre-fill the form when the screen opens.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SendTeachingVideoBindingBase;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.contact.presenter.TeachingVideoPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.MediaListActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaType;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SelectLearnLanActivity;
import com.garvira.talkeer.presentation.view.widget.CompletedView;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendTeachingVideoActivity extends TalkeerBaseActivity<TeachingVideoPresenter, SendTeachingVideoBindingBase> {
    /**
     * Stays empty until the language picker returns (result code 1199) or the "context" extra
     * supplies it. Submit refuses to go on while it is empty.
     */
    public String languageId = "";
    /**
     * Path of the single chosen video. The media picker result sets it, OnDelete clears it, and
     * submit, OnPlay and confirmLeave all require or test it.
     */
    public String videoPath = "";
    /**
     * Tag objects from the tag screen, each read for "id" and "tagName". refreshTags replaces the
     * whole list, and its toString JSON text hands the current selection back to AddTagsActivity.
     */
    public List<JSONObject> tags = new ArrayList<>();
    /**
     * Set from the "uri" of a completed upload just before the submit task starts.
     */
    public String videoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the layout is bound, so that setPresenter below receives
        // it.
        viewModel = new TeachingVideoPresenter(this);
        //定义父layout为activity_send_teaching_video
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_teaching_video);
        //binding的视图模型为上述初始化好的视图模型
        getBinding().setPresenter(getViewModel());
        //设置标题为TeachingVideo（教学视频）
        setTitle(R.string.TeachingVideo);

        getViewModel().new InitTitleTask().execute();


        // The shared title bar's save button is reused as the green submit button for this screen.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: language, non-empty title, title under 101 characters,
                // content under 5001 characters, a chosen video, then at least one tag. The first
                // check that fails shows its own toast and nothing is uploaded. For example, a
                // 101-character title stops at the length test even if no video was chosen.
                if (!StringUtil.isNotEmpty(languageId)) {
                    showToast(getString(R.string.Makesuretoeachthelanguage));
                    return;
                } else {
                    String title = getBinding().titleEdit.getText().toString();
                    if (StringUtil.isNotEmpty(title)) {

                        if (title.length() < 101) {
                            String content = getBinding().contentEdit.getText().toString();
                            if (content.length() < 5001) {
                                if (StringUtil.isNotEmpty(videoPath)) {
                                    if (tags.size() > 0) {
                                        // A confirmation dialog. Cancel only dismisses it; confirm
                                        // starts the upload.
                                        final AlertDialog dialog = new AlertDialog.Builder(SendTeachingVideoActivity.this, R.style.newdialgsss).create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        Window window = dialog.getWindow();
                                        window.setContentView(R.layout.alertdialog_activity_title);
                                        ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Attention);
                                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.uploadinguploading));
                                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.submit);
                                        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                                        ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The confirmation dialog closes and the presenter's
                                                // shared progress dialog takes its place. Its layout
                                                // must be set before the CompletedView is looked up
                                                // in that window.
                                                dialog.dismiss();
                                                TeachingVideoPresenter model = getViewModel();
                                                model.dialog.setCanceledOnTouchOutside(false);
                                                model.dialog.show();
                                                Window window = model.dialog.getWindow();
                                                window.setContentView(R.layout.alertdialog_progress_activity);
                                                final CompletedView completedView = (CompletedView) window.findViewById(R.id.tasks_view);

                                                // ProgressUpdater draws into the CompletedView, and
                                                // ProgressThread runs apart from the UI thread to
                                                // drive that updater.
                                                TeachingVideoPresenter.ProgressUpdater progressUpdater = model.new ProgressUpdater(window, completedView); // 构造一个背景进程
                                                TeachingVideoPresenter.ProgressThread progress = model.new ProgressThread(progressUpdater);
                                                progress.start(); // 让进程程开始更新进度


                                                // The frame is read on the UI thread straight from
                                                // the local path. Calling getFrameAtTime with no
                                                // time leaves the choice of frame to the retriever.
                                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                                media.setDataSource(videoPath);// videoPath 本地视频的路径
                                                Bitmap bitmap = media.getFrameAtTime();
                                                // The retriever is released through the helper
                                                // before encoding, so a failing release cannot stop
                                                // the upload.
                                                releaseRetriever(media);
                                                String cc = StringUtil.encodeBitmapToBase64(bitmap);

                                                // The put call returns the map itself, so this
                                                // callback object is also the parameter map,
                                                // carrying "index" "0". Its reset method is where
                                                // the upload status is read.
                                                MediaFiles.uploadDynamicAsync(cc, new ParamMap() {
                                                    @Override
                                                    public void reset() {
                                                        // Only the status "complete" goes on to submit. Any
                                                        // other status closes the progress dialog and shows
                                                        // a retry toast.
                                                        if (get("status").equals("complete")) {
                                                            videoUrl = get("uri").toString();
                                                            List<String> t = new ArrayList<String>();
                                                            // Only tag ids are sent. A tag without an "id" is
                                                            // logged and skipped, so fewer ids than shown tags
                                                            // can reach the submit task.
                                                            for (int i = 0; i < tags.size(); i++) {
                                                                try {
                                                                    t.add(tags.get(i).getString("id"));
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            // title and content are the values read when submit
                                                            // was tapped, not values read when the upload
                                                            // finishes.
                                                            getViewModel().new SubmitVideoTask(title, content, videoUrl, languageId, t).execute();
                                                        } else {
                                                            // A failed cover upload ends the waiting
                                                            // and sends nothing.
                                                            runOnUiThread(new Runnable() {
                                                                // The dialog and the toast are UI work, so the
                                                                // failure path posts them to the UI thread.
                                                                public void run() {
                                                                    getViewModel().dialog.dismiss();
                                                                    showToast(getString(R.string.server_error_try_again));
                                                                }
                                                            });
                                                        }
                                                    }
                                                }.put("index", "0"));
                                            }
                                        });
                                    } else
                                        showToast(getString(R.string.Pleaseaddatleast1tag));
                                } else
                                    showToast(getString(R.string.Pleaseaddvideo));
                            } else
                                showToast(getString(R.string.dkplayer_exceedexceedreplay));
                        } else
                            showToast(getString(R.string.Titmustmustmustle));
                    } else
                        showToast(getString(R.string.Pleaseenterthetitle));
                }
            }
        });
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);

        //设置当前用户名称为登录的用户
        ((TextView) findViewById(R.id.text_name)).setText(PrefStore.open("user_info").getValue("nickname", "").toString());
        //设置ImageView image_icon显示用户头像
        String avatarId = PrefStore.open("user_info").getValue("avatar", "").toString();
        Integer.valueOf(98);
        // The avatar id comes from the "user_info" preference store. Glide is called only when the
        // built URL is non-empty, so a user without an avatar keeps the layout's default image.
        String avatarUrl = MediaFiles.buildImageUrl(avatarId);
        if (StringUtil.isNotEmpty(avatarUrl))
            Glide.with(SendTeachingVideoActivity.this).load(avatarUrl).into((ImageView) findViewById(R.id.imge_icon));


        // The tag row starts with only the add-tag view; refreshTags later rebuilds it the same
        // way.
        getBinding().tagLayout.removeAllViews();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.send_teacher_video_addtag_view_layout, null);
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 54 marks the tag screen's result. The current tags travel
                        // as a JSON array string.
                        startActivityForResult(new Intent(SendTeachingVideoActivity.this, AddTagsActivity.class).putExtra("list", tags.toString()), 54);
                    }
                }
        );

        // The title-bar back button and the hardware back key both go through confirmLeave.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });


        getBinding().tagLayout.addView(view);


        // The extra is read as a JSON object with subject, teachingVideoContent,
        // teachingVideoLangId and tags. A missing key throws and stops the pre-fill there, keeping
        // any fields already set.
        String mm = getIntent().getStringExtra("context");
        if (StringUtil.isNotEmpty(mm)) {
            LogUtil.logError("____________", mm);
            try {
                JSONObject cc = new JSONObject(mm);
                getBinding().titleEdit.setText(cc.getString("subject"));
                getBinding().contentEdit.setText(cc.getString("teachingVideoContent"));
                languageId = cc.getString("teachingVideoLangId");
                JSONArray a = cc.getJSONArray("tags");
                for (int i = 0; i < a.length(); i++) {
                    String b = a.getString(i);
                    // Each tag entry is read as a string and handed to its own AddTagTask. The
                    // tags list is not filled directly at this point.
                    getViewModel().new AddTagTask(b).execute();
                }
                // The language name is filled in only when the static config is loaded; otherwise
                // languageText keeps its layout text.
                if (DynamicPresenter2.languageConfig != null) {
                    // 语言名称以逗号分隔：中文名在前，英文名在后
                    String[] cn = new String[]{"", ""};
                    try {
                        // If languageId is not a key in the config, the exception is caught and cn
                        // stays two empty strings, so the shown name is empty. A value "A,B"
                        // splits into cn[0] "A" and cn[1] "B".
                        cn = DynamicPresenter2.languageConfig.getString(languageId).split(",");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String language = PrefStore.open(null).getValue("language", "").toString();
                    String languageStr = StringUtil.isNotEmpty(language) ? language : "zh";
                    String name;
                    // An interface language of "en" picks the second (English) name when there is
                    // one. Anything else, including an empty setting that defaults to "zh", picks
                    // the first.
                    if (languageStr.equals("en") && cn.length > 1)
                        name = cn[1];
                    else {
                        languageStr.equals("zh");
                        name = cn.length > 0 ? cn[0] : "";
                    }
                    // Example: a language setting of "en" with the value "A,B" shows "B"; an empty
                    // setting defaults to "zh" and shows "A".
                    getBinding().languageText.setText(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception from release is swallowed, so a failed cleanup never ends the caller's work.
     */
    public static void releaseRetriever(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception ignore) {
        }
    }

    /**
     * A layout click handler. It starts the same tag request (code 54) as the add-tag view.
     */
    public void OnAdd(View view) {

        startActivityForResult(new Intent(SendTeachingVideoActivity.this, AddTagsActivity.class).putExtra("list", tags.toString()), 54);


    }

    public void OnPlay(View view) {
        if (StringUtil.isNotEmpty(videoPath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoPath), "video/*");
            startActivity(intent);
        }
    }

    /**
     * Opens the language picker with request code 987. Its result is matched by the 1199 result
     * code in onActivityResult, not by this request code.
     */
    public void Onselect(View view) {
        Intent intent = new Intent(SendTeachingVideoActivity.this, SelectLearnLanActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("tag", "SendTeachingVideoActivity");
        startActivityForResult(intent, 987);
    }

    /**
     * Shows a fixed information popup; unlike the submit dialogs, it keeps the default
     * outside-touch behaviour.
     */
    public void ShowPop(View view) {
        AlertDialog dialog = new AlertDialog.Builder(SendTeachingVideoActivity.this, R.style.newdialgsss).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.teacher_video_pop_layout);
    }

    /**
     * Returns to the empty-video state. Title, content, language and tags are kept.
     */
    public void OnDelete(View view) {
        videoPath = "";
        getBinding().videoLayout.setVisibility(View.GONE);
        getBinding().addVideoLayout.setVisibility(View.VISIBLE);
        getBinding().videoDeleteView.setVisibility(View.GONE);
    }

    /**
     * Resets the tip text and the content hint to their normal colours.
     */
    public void InputContext(View view) {
        getBinding().tipText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logError("________onActivityResult______", requestCode + "______________" + resultCode);

        // There are three branches: request 56 is the media picker, request 54 with result 19 is
        // the tag screen, and any other request with result 1199 is the language picker.
        if (requestCode == 56) {
            try {
                // A null data or a missing extra throws NullPointerException here, which is
                // caught, so the previous video stays. Every non-empty path updates the cover and
                // videoPath, so the last one wins.
                List<String> da = (List<String>) data.getSerializableExtra("selectedPaths");
                for (int i = 0; i < da.size(); i++) {
                    String path = da.get(i);
                    if (StringUtil.isNotEmpty(path)) {
                        JSONObject dd = new JSONObject();
                        try {
                            dd.put("video_src", path);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(path);
                            Bitmap bitmap = media.getFrameAtTime();
                            releaseRetriever(media);
                            dd.put("bitmap", bitmap);
                            getBinding().videoLayout.setVisibility(View.VISIBLE);
                            getBinding().videoDeleteView.setVisibility(View.VISIBLE);
                            // The same frame shown here as the cover is read again from videoPath
                            // at submit time.
                            getBinding().videoCover.setImageBitmap(bitmap);
                            getBinding().addVideoLayout.setVisibility(View.GONE);

                            videoPath = path;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LogUtil.logError("_____sesrsesr___________", "_________________" + path);
                    }
                }
            } catch (NullPointerException ignore) {
            }

        } else if (requestCode == 54) {
            // Only result code 19 updates the tags; any other result leaves the current list as it
            // was.
            if (resultCode == 19) {
                try {
                    JSONArray t = new JSONArray(data.getStringExtra("list"));
                    refreshTags(t);
                } catch (NullPointerException ignore) {
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 1199) {
            // The picker's id and display name are stored together, and the label colour changes
            // from the hint colour to normal text.
            String langId = data.getStringExtra("langId");
            String name = data.getStringExtra("langName");
            languageId = langId;
            getBinding().languageText.setText(name);
            getBinding().languageText.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    /**
     * Rebuilds the tag row with the add-tag view first, then one chip per array entry in order.
     * tags is cleared and refilled in that same order, so the chips and the list stay matched. An
     * empty array leaves only the add-tag view and an empty list.
     */
    private void refreshTags(JSONArray array) {
        getBinding().tagLayout.removeAllViews();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.send_teacher_video_addtag_view_layout, null);
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(SendTeachingVideoActivity.this, AddTagsActivity.class).putExtra("list", tags.toString()), 54);
                    }
                }
        );
        getBinding().tagLayout.addView(view);
        tags.clear();
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = array.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                @SuppressLint("InflateParams") View view1 = LayoutInflater.from(this).inflate(R.layout.text_view_layout, null);
                TextView textView = (TextView) view1.findViewById(R.id.text_view_layout_s);
                textView.setBackgroundResource(R.drawable.gray_text_vie);
                textView.setTextColor(getResources().getColor(R.color.black));
                try {
                    textView.setText(jsonObject.getString("tagName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getBinding().tagLayout.addView(view1);
                // The object is added even when its "tagName" could not be read, so the list and
                // the chips keep one-to-one counts.
                tags.add(jsonObject);

            }
        }

        LogUtil.logError("_____sesrsesr___________", "_________________" + array.toString());


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmLeave. The method returns false for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
        }
        return false;
    }

    public final void confirmLeave() {
        // Joining the fields tests them all at once: if any one is non-empty, the form counts as
        // changed. For example, only the title "Hi" gives "Hi", which is non-empty, so the give-up
        // dialog appears.
        boolean isChange = StringUtil.isNotEmpty(languageId + getBinding().titleEdit.getText().toString() +
                getBinding().contentEdit.getText().toString() + videoPath);
        // Tags are a list, not text, so they are checked apart from the joined fields.
        if (tags.size() > 0) {
            isChange = true;
        }
        if (isChange) {
            getViewModel().showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
        } else {
            // With no input at all, the screen closes without asking.
            finish();
        }
    }

    public void ViewImgding(View view) {
        getBinding().tipText.setTextColor(getResources().getColor(R.color.text_color));
        // The media picker opens with request 56. The presenter's min and max video lengths in
        // seconds go along as strings, and MediaType.VIDEO limits the choice to videos.
        Intent intent1 = new Intent(SendTeachingVideoActivity.this, MediaListActivity.class);
        intent1.putExtra("tag", "SendTeachingVideoActivity");
        intent1.putExtra("max", "" + getViewModel().maxVideoLengthSec);
        intent1.putExtra("min", "" + getViewModel().minVideoLengthSec);
        intent1.putExtra("type", MediaType.VIDEO);
        startActivityForResult(intent1, 56);
    }
}
