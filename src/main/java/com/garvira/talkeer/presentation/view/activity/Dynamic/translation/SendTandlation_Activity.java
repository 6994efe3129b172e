/*
 * Builds the screen where a user composes a translation request: an original and a target
 * language, a topic, body text and up to six pictures. The publish button runs a chain of checks,
 * then publish uploads each picture through MediaFiles and fills one slot per index so the URLs
 * keep picture order. When all uploads are done it sends message 56 to messageHandler, which asks
 * TranslationPresenter to post. The static pictures list is shared by the grid adapter, the picker
 * result in onResult and the upload loop, and onCreate empties it. Leaving with anything entered
 * goes through a confirm dialog whose give-up button sends 99999, and the handler then finishes
 * the activity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SendDynamicBinding3;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.TranslationPresenter;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTandlation_Activity extends TalkeerBaseActivity<TranslationPresenter, SendDynamicBinding3> {
    /**
     * Static, so it outlives an instance; onCreate clears it, and the grid adapter, onResult,
     * publish and exitOrConfirmDiscard all read or change this same list. Each entry holds a file
     * path under "image_src".
     */
    public static List<JSONObject> pictures = new ArrayList();
    public TextView publishButton;
    ImageGridAdapter imageAdapter;
    String topic;
    String content;
    /**
     * One slot per picture, filled by upload index so that a late callback still lands in its own
     * position.
     */
    String[] uploadedUris;
    /**
     * Counts completions while uploads run, is then rebuilt in picture order, and is handed to the
     * presenter when message 56 arrives.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    int maxPictures = 6;
    /**
     * Empty until a language is picked or passed in through the intent; publishing checks both
     * before anything is sent.
     */
    String originalLanguageId = "";
    String targetLanguageId = "";
    boolean submitEnabled = true;
    /**
     * Created on the thread that builds the activity, so messages sent from upload callbacks run
     * the post and the finish on that thread. Codes other than 56 and 99999 are ignored, such as
     * the 99998 sent by the dialog's cancel button.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);

            int what = message.what;
            switch(what)
            {
                case 56:
                    // Closes the progress that publish shows for uploads, then posts with both
                    // language ids, the stored topic and content, and the ordered URL list.
                    dismissProgress();
                    getViewModel().postTraslation(originalLanguageId,targetLanguageId,topic,content,uploadedUrls);
                    break;
                case 99999:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and binding are set before any later line reads getViewModel or
        // getBinding.
        this.viewModel = new TranslationPresenter(this);
        this.binding= DataBindingUtil.setContentView(this,R.layout.activity_send_tandlation_);
        (getBinding()).setEssayEdit((getViewModel()));
        try {
            // A caller may preset the original language by name and id. The id is taken only when
            // the name is usable, and the label turns black to show that a choice is made.
            String yuan_language = getIntent().getStringExtra("yuan_lan_name");
            if (StringUtil.isUsableString(yuan_language)) {
                originalLanguageId = getIntent().getStringExtra("yuan_lan_id");
                getBinding().screeningLearningText.setText(yuan_language);
                getBinding().screeningLearningText.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (NullPointerException e) {
        }
        try {
            // Same preset for the target language, read from "lan_name" and "lan_id".
            String language = getIntent().getStringExtra("lan_name");
            if (StringUtil.isUsableString(language)) {
                targetLanguageId = getIntent().getStringExtra("lan_id");
                getBinding().essayLabel.setText(language);
                getBinding().essayLabel.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (NullPointerException e) {
        }

        // The title bar's save view serves as the publish button and is relabeled and restyled
        // below.
        this.publishButton = (TextView)findViewById(R.id.title_layout_save);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.published);
        ((TextView)findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView)findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                SendTandlation_Activity.this.exitOrConfirmDiscard();
            }
        });
        setTitleText(getString(R.string.Editseekingtranslation));
        this.publishButton.setVisibility(View.VISIBLE);
        this.publishButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Disabled first so a second tap can't start another publish. Every failed check
                // below turns it back on, while the two publishing paths leave it off until an
                // upload fails.
                publishButton.setEnabled(false);
                final SendTandlation_Activity activity = SendTandlation_Activity.this;
                final String topic = activity.getBinding().titleEdit.getText().toString();
                LogUtil.logError("_____________", "_______________"+topic);
                // Checks run in this order: original language, target language, topic, topic
                // length, then content or pictures. The first check to fail marks its field red or
                // shows a message, and the post is not sent.
                if (StringUtil.isUsableString(activity.originalLanguageId)) {
                    if (StringUtil.isUsableString(activity.targetLanguageId)) {
                        if (StringUtil.isUsableString(topic)) {
                            // Accepts 2 to 200 characters; a 1-character or a 201-character topic
                            // is rejected.
                            if (topic.length() < 2 || topic.length() >= 201) {
                                publishButton.setEnabled(true);
                                ToastUtils.showLongToast(activity.getString(R.string.Topicsatleast2charactersupto20characters));
                                return;
                            }
                            final String content = activity.getBinding().contentEdit.getText().toString();
                            if (StringUtil.isUsableString(content)) {
                                // Content may be up to 2000 characters; 2001 or more is refused.
                                if (content.length() >= 2001) {
                                    publishButton.setEnabled(true);
                                    ToastUtils.showLongToast(activity.getString(R.string.Atleast10charactersupto2000characters));
                                    return;
                                }
                                // sameLanguages has already re-enabled the button and shown its
                                // own message, so returning is enough.
                                if (activity.sameLanguages()) {
                                    return;
                                }
                                // Clears any red left on the language labels by earlier failed
                                // attempts.
                                activity.getBinding().essayLabel.setTextColor(activity.getResources().getColor(R.color.text_color));
                                activity.getBinding().screeningLearningText.setTextColor(activity.getResources().getColor(R.color.text_color));
                                activity.publish(topic, content);
                                return;
                            } else if (SendTandlation_Activity.pictures.size() <= 0) {
                                KeyboardUtil.showKeyboard(activity.getBinding().contentEdit);
                                activity.getBinding().contentEdit.setHintTextColor(activity.getResources().getColor(R.color.red));
                                activity.getBinding().photoTextView.setTextColor(activity.getResources().getColor(R.color.red));
                                final String string = activity.getString(R.string.Providetextorpicture);
                                // Touches outside don't close this dialog; its acknowledge button
                                // dismisses it.
                                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                final Window window = dialog.getWindow();
                                window.setContentView(R.layout.alertdialog_activity);
                                ((TextView)window.findViewById(R.id.alerdialg_text)).setText(string);
                                // Hiding the cancel button leaves only the
                                // acknowledge button.
                                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(final View view) {
                                        dialog.dismiss();
                                    }
                                });
                                ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(final View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            else
                            {
                                // Publishes with empty content because pictures exist. Like the
                                // path above, the button stays disabled while the post is sent.
                                if (activity.sameLanguages()) {
                                    return;
                                }
                                SendTandlation_Activity.this.publish(topic, content);
                                return;
                            }
                            // Only reached after the no-text-no-picture dialog, so the user can
                            // try again.
                            publishButton.setEnabled(true);
                            return;
                        }
                        publishButton.setEnabled(true);
                        ToastUtils.showLongToast(activity.getString(R.string.Subjectcannotbeempty));
                        activity.getBinding().titleEdit.setHintTextColor(activity.getResources().getColor(R.color.red));
                        return;
                    }
                    activity.getBinding().essayLabel.setTextColor(activity.getResources().getColor(R.color.red));
                    publishButton.setEnabled(true);
                    ToastUtils.showLongToast(activity.getString(R.string.Thetargetlanguagecannotbeempty));
                    return;
                }
                activity.getBinding().screeningLearningText.setTextColor(activity.getResources().getColor(R.color.red));
                publishButton.setEnabled(true);
                ToastUtils.showLongToast(activity.getString(R.string.Theoriginallanguagecantbeempty));
            }
        });
        // Emptied before the adapter is bound, so a new screen never shows pictures left in the
        // static list by an earlier one.
        pictures.clear();
        // The adapter is given this same list, so additions made in onResult appear after
        // notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(this,pictures);
        getBinding().dynamicGridView.setAdapter(imageAdapter);
        getBinding().dynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SendTandlation_Activity.this, ImageActivity.class);
                // Grid position i indexes pictures directly because the adapter draws from that
                // list; the viewer gets the local file path.
                JSONObject jsonObject = pictures.get(i);
                intent.putExtra("key", "1");
                try {
                    intent.putExtra("image_src",jsonObject.getString("image_src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendTandlation_Activity.this.startActivity(intent);
            }
        });
        ((TextView)findViewById(R.id.text_name)).setText(PrefStore.open("user_info").get2("nickname", "").toString());
        // The avatar stored in user info is turned into a URL, and Glide loads it only when that
        // URL is usable.
        String avatar= PrefStore.open("user_info").get2("avatar", "").toString();
        Integer.valueOf(98);
        String avatarUrl= MediaFiles.buildImageUrl(avatar);
        if(StringUtil.isUsableString(avatarUrl)){
            Glide.with(this).load(avatarUrl).into((ImageView)findViewById(R.id.imge_icon));
        }
        findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                getBinding().contentEdit.setHintTextColor(SendTandlation_Activity.this.getResources().getColor(R.color.text_color_huise));
                getBinding().photoTextView.setTextColor(SendTandlation_Activity.this.getResources().getColor(R.color.text_color));
                // Asks for only the remaining room. With 4 pictures, maxPictures - 4 = 2 more may
                // be chosen; at 6 a toast is shown instead.
                if (SendTandlation_Activity.pictures.size() < maxPictures) {
                    SendTandlation_Activity.this.requestPermissions(true, maxPictures - SendTandlation_Activity.pictures.size());
                }
                else
                {
                    ToastUtils.showToastFromResource(R.string.choosemax6pictures);
                }
            }
        });
        getBinding().titleEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 66 is KeyEvent.KEYCODE_ENTER. Returning true consumes it, so the title gets no
                // line break and the soft keyboard is hidden; other keys pass through.
                if (i != 66) {
                    return false;
                }
                InputMethodManager inputMethod = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethod.isActive()) {
                    inputMethod.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same name for Umeng
        // analytics.
        MobclickAgent.onPageStart("SendTandlation_Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendTandlation_Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Restores the grey hint on the title after a failed check turned it red.
     */
    public void InputTheme(View view) {
        getBinding().titleEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the discard prompt rather than closing. super is
        // never called, and every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrConfirmDiscard();
        }
        return false;
    }

    /**
     * With the two languages the same, turns both language labels red, because neither one alone is
     * wrong, re-enables the publish button and says so.
     */
    private boolean sameLanguages() {
        // Both ids start as "", but publish calls this only after both have passed the usable
        // checks.
        if (!originalLanguageId.equals(targetLanguageId)) {
            return false;
        }
        getBinding().essayLabel.setTextColor(getResources().getColor(R.color.red));
        getBinding().screeningLearningText.setTextColor(getResources().getColor(R.color.red));
        publishButton.setEnabled(true);
        ToastUtils.showLongToast(getString(R.string.Thetargetlanguagecannotbethesameastheoriginallanguage));
        return true;
    }

    /**
     * Keeps topic and content in fields because the handler reads them later, when message 56
     * arrives after the uploads finish. Without pictures, message 56 is sent at once.
     */
    public final void publish(final String topic, final String content) {
        this.topic = topic;
        this.content = content;
        if (pictures.size() > 0) {
            uploadedUrls.clear();
            // Sized to the picture count so that each upload index has a slot.
            this.uploadedUris = new String[(pictures.size() - 0)];
            showProgress(getString(R.string.uploading));
            for (int i = 0; i < pictures.size(); i++) {
                JSONObject jsonObject = pictures.get(i);
                File file = null;
                try {
                    file = new File(jsonObject.getString("image_src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each upload carries its index in the ParamMap, and the callback's reset reads
                // "status", "index" and "uri" from that map.
                MediaFiles.uploadTranslation(file.getAbsolutePath(), new ParamMap() {
                    @Override
                    public final void reset() {
                        // Any status other than "complete" is handled as a failure in the else
                        // branch.
                        if (((String) get("status")).equals("complete")) {
                            // The index was stored as a string, so it is parsed back here to pick
                            // the slot.
                            int parseInt = Integer.parseInt(get("index").toString());
                            uploadedUris[parseInt] = get("uri").toString();
                            // Adding here only counts completions. For example, with 3 pictures
                            // finishing as 2, 0, 1 the list reads u2, u0, u1; the third completion
                            // brings the size to 3, and the slots then rebuild it as u0, u1, u2.
                            uploadedUrls.add((String) get("uri"));
                            // once every picture is uploaded, rebuild the list in the original picture order
                            if (uploadedUrls.size() == pictures.size()) {
                                uploadedUrls.clear();
                                for (int i = 0; i < uploadedUris.length; i++) {
                                    uploadedUrls.add(uploadedUris[i]);
                                }
                                // Sent once, by the callback that completes the last upload.
                                messageHandler.sendEmptyMessage(56);
                            }
                        } else {
                            // A failed upload ends the waiting so the user can publish again.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    dismissProgress();
                                    publishButton.setEnabled(true);
                                }
                            });
                        }
                    }
                }.put("index", String.valueOf(i)));
            }
            return;
        }
        messageHandler.sendEmptyMessage(56);
    }

    /**
     * Undoes the red hint and photo label set when neither text nor a picture was given.
     */
    public void onInput(View view) {
      getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
      getBinding().photoTextView.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Resets both labels from any red error state. The picker's callback then stores the chosen
     * ItemDto's key as the original language id and shows its value.
     */
    public void SelectLanguage(View view) {
        getBinding().screeningLearningText.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().essayLabel.setTextColor(getResources().getColor(R.color.text_color));
        this.showLanguagePicker(false, new ParamMap() {
            @Override
            public final void reset() {
                ItemDto item = (ItemDto) get("data");
                SendTandlation_Activity.this.originalLanguageId=item.key;
                getBinding().screeningLearningText.setText(item.value);
                getBinding().screeningLearningText.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Works like SelectLanguage, but sets the target language id and label.
     */
    public void Selecttargetlanguage(View view){
        getBinding().essayLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().screeningLearningText.setTextColor(getResources().getColor(R.color.text_color));
        this.showLanguagePicker(false, new ParamMap() {
            @Override
            public final void reset() {
                ItemDto item = (ItemDto) get("data");
                SendTandlation_Activity.this.targetLanguageId=item.key;
                getBinding().essayLabel.setText(item.value);
                getBinding().essayLabel.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with no intent leaves both fields untouched.
        if (intent == null) {
            return;
        }
        // Request code 199 puts the returned "read_context" text into the content, and 888 puts it
        // into the title.
        if (requestCode == 199) {
            String contents = intent.getStringExtra("read_context");
            getBinding().contentEdit.setText(contents);
        } else if (requestCode == 888) {
            String contents = intent.getStringExtra("read_context");
            getBinding().titleEdit.setText(contents);
        }
    }

    public final void exitOrConfirmDiscard() {
        // Joining title, both ids and content lets one usable check cover all four fields.
        if (StringUtil.isUsableString(getBinding().titleEdit.getText().toString() + originalLanguageId + targetLanguageId + getBinding().contentEdit.getText().toString())) {
            showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), messageHandler);
            return;
        } else if (pictures.size() > 0) {
            showConfirmDialog(getString(R.string.Noreleasesureyouwanttogiveup), messageHandler);
            return;
        }
        // Nothing was entered, so the screen closes without asking.
        finish();
    }

    @Override
    public final void showConfirmDialog(String message, Handler messageHandler) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                dialog.dismiss();
                messageHandler.sendEmptyMessage(99998);
            }
        });
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public final void onClick(final View view) {
                dialog.dismiss();
                messageHandler.sendEmptyMessage(99999);
            }
        });
    }

    @Override
    public final void onResult(final String type, final Map map) {
        if ("picture".equals(type)) {
            // "files" holds paths. Paths that no longer exist are skipped, and each kept file is
            // stored under "image_src" as its absolute path, the key that publish and the grid
            // click read.
            for (String pictureString : (ArrayList<String>) map.get("files")) {
                File file = new File(pictureString);
                if (!file.exists()) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("image_src", file.getAbsolutePath());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                pictures.add(jsonObject);
            }
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // Other result types go to the base activity.
        super.onResult(type, map);
    }

    /**
     * Click listener that finishes the given activity and dismisses the given dialog.
     */
    public static final class FinishClickListener implements View.OnClickListener
    {
        final AlertDialog dialog;
        final SendTandlation_Activity activity;

        public FinishClickListener(final SendTandlation_Activity activity, final AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(final View view) {
            this.activity.finish();
            this.dialog.dismiss();
        }
    }

    /**
     * Click listener that finishes the activity and opens ShareActivity. It passes the post id,
     * the translation feed type, the title and text, an empty image URL and this screen's input
     * type tag.
     */
    public static final class ShareClickListener implements View.OnClickListener
    {
        final String id;
        final String title;
        final String contexts;
        final SendTandlation_Activity activity;
        final AlertDialog dialog;

        public ShareClickListener(final SendTandlation_Activity activity, final String id, final String title, final String contexts, final AlertDialog dialog) {
            this.activity = activity;
            this.id = id;
            this.title = title;
            this.contexts = contexts;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(final View view) {
            // finish only schedules the close, so the share screen below still starts from this
            // activity.
            this.activity.finish();
            final Intent intent = new Intent(this.activity, ShareActivity.class);
            intent.putExtra("id", this.id);
            intent.putExtra("type", Constants.FeedType.traslation.name());
            intent.putExtra("titile", this.title);
            intent.putExtra("contexts", this.contexts);
            intent.putExtra("img_url", "");
            intent.putExtra("inputtype", "SendQuestionActivity");
            this.activity.startActivity(intent);
            this.dialog.dismiss();
        }
    }
}
