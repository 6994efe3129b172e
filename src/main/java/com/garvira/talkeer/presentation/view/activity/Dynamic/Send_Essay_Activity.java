/*
 * Lets the user compose and publish an essay post made of a language, a title, body text and up to
 * six local pictures. onCreate wires every widget. The publish button checks the inputs, uploads
 * each picture through MediaFiles, and calls publish once all uploads report complete; publish
 * sends the article through MemberInteractor in an RxTask and then offers a share dialog. Picked
 * pictures come back through onResult and are appended to the static images list that the grid
 * adapter displays. Leaving by the title back button or the hardware Back key asks for
 * confirmation whenever there is any input, and exitHandler closes the screen when the dialog
 * sends its give-up message.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.garvira.talkeer.binding.SendEssayBinding;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.EssayPresenter;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.adapter.ImageGridAdapter;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Send_Essay_Activity extends TalkeerBaseActivity<EssayPresenter, SendEssayBinding> {

    /**
     * Each entry is a JSON object holding one picked file path under "image_src". The list is
     * static, so every instance of this screen shares it. onCreate clears it before handing it to
     * the grid adapter, and the adapter, the upload loop and the input checks all read this same
     * list.
     */
    public static List<JSONObject> images = new ArrayList<>();

    TextView essayText;

    ImageGridAdapter imageAdapter;

    TextView countView;

    /**
     * Filled as uploads complete. When its size reaches the image count, it is rebuilt in image
     * order and passed to createArticle.
     */
    public List<String> uploadedUrls = new ArrayList<String>();

    /**
     * Holds one slot per image, written by index as each upload completes, so the final URL order
     * matches the grid order no matter which upload finishes first.
     */
    String[] uploadUris;

    /**
     * Id of the chosen learning language. It stays empty until the intent extras or the picker set
     * it, and the publish button refuses to go on while it is empty.
     */
    String languageId = "";

    /**
     * Upper bound on pictures. The add button requests only the remaining slots and shows a
     * message once the list holds this many.
     */
    int maxImages = 6;

    boolean firstUpload = true;

    /**
     * Receives the codes sent by showConfirmDialog. 99999 (give up) closes the screen; 99998
     * (cancel) matches nothing, so the screen stays open.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 99999){
                finish();
            }

        }
    } ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is bound, because the binding is handed it
        // through setEssay right after.
        viewModel = new EssayPresenter(this);
        binding = DataBindingUtil.setContentView(this, getLayout());
        getBinding().setEssay(getViewModel());

        essayText = (TextView) findViewById(R.id.send_essay);
        essayText.addTextChangedListener(essayWatcher);
        countView = (TextView)findViewById(R.id.send_essay_count);


        setTitle(R.string.Editessay);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.published);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so a second tap cannot start a second upload or publish. Every
                // early return below turns it back on, and so does a failed upload or publish.
                findViewById(R.id.title_layout_save).setEnabled(false);

                Send_Essay_Activity activity = Send_Essay_Activity.this;

                // The checks run in the order language, title, then body or pictures. Each failure
                // turns its label or hint red and shows a message, and the first failure ends the
                // tap.
                if(!CommonUtils.isUsableString(languageId)) {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    activity.getBinding().essayLabel.setTextColor(activity.getResources().getColor(R.color.red));
                    ToastUtils.showLongToast(getString(R.string.Learningalanguagecantbeempty));
                    return;
                }

                final String title = activity.getBinding().titleEdit.getText().toString().trim();

                if(!CommonUtils.isUsableString(title)) {
                    activity.getBinding().titleEdit.setHintTextColor(getResources().getColor(R.color.red));
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Subjectcannotbeempty));
                    return;
                }

                final String content = essayText.getText().toString().trim();

                // Body text or at least one picture is enough. The tap is rejected with a
                // one-button dialog only when both are missing.
                if((!CommonUtils.isUsableString(content)) && images.size()==0){
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    String str= getString(R.string.Providetextorpicture);
                    AlertDialog dialog1 = new AlertDialog.Builder(Send_Essay_Activity.this).create();
                    dialog1.setCanceledOnTouchOutside(false);
                    dialog1.show();
                    Window window = dialog1.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);

                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str);
                    // The cancel button is hidden, so only the acknowledge button closes this
                    // dialog.
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    activity.getBinding().contentEdit.setHintTextColor(activity.getResources().getColor(R.color.red));
                    activity.getBinding().photoTextView.setTextColor(activity.getResources().getColor(R.color.red));

                    return;
                }

                // With pictures, publishing waits for the uploads. Without them it goes straight
                // to publish with the empty uploadedUrls list.
                if(images.size()>0) {
                    // Both collections are reset on every tap, so URLs from an earlier attempt are
                    // not carried into this one.
                    uploadUris = new String[images.size()];
                    uploadedUrls.clear();
                    showWaitingDialog(getString(R.string.uploading));
                    for(int i = 0; i < images.size(); i++) {
                        File file = null;
                        JSONObject jn = images.get(i);
                        try {
                            file = new File(jn.getString("image_src").toString());
                        } catch (JSONException n) {
                            n.printStackTrace();
                        }

                        // Each picture's upload starts in this loop without waiting for the
                        // others. The ParamMap carries the picture's index so the callback knows
                        // which slot to fill.
                        MediaFiles.uploadEssay(file.getAbsolutePath(), new ParamMap() {
                            @Override
                            public void reset() {
                                String status = (String) get("status");
                                if(status.equals("complete")) {
                                    // store each uri at its image's index so the order is kept
                                    int idx = Integer.parseInt(get("index").toString());
                                    activity.uploadUris[idx] = get("uri").toString();
                                    activity.uploadedUrls.add((String) get("uri"));
                                    if(activity.firstUpload) {
                                        activity.firstUpload = false;
                                    }
                                    // Completion is found by counting. Example: with three images
                                    // finishing in the order 2, 0, 1, uploadedUrls is [u2, u0]
                                    // after two callbacks; on the third it is rebuilt from
                                    // uploadUris as [u0, u1, u2] before publish runs. If any
                                    // upload reports a status other than "complete", the count
                                    // never reaches the total and publish is not called for that
                                    // tap.
                                    if(activity.uploadedUrls.size() == images.size()) {
                                        activity.uploadedUrls.clear();
                                        for(int n = 0; n < activity.uploadUris.length; n++) {
                                            activity.uploadedUrls.add(activity.uploadUris[n]);
                                        }
                                        publish(title, content);
                                    }
                                } else {
                                    // The waiting dialog and the button are changed through
                                    // runOnUiThread here, so this branch does not depend on which
                                    // thread delivers the callback.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            dismissWaitingDialog();
                                            findViewById(R.id.title_layout_save).setEnabled(true);
                                        }
                                    });
                                }
                            }
                        }.put("index", String.valueOf(i)));
                    }
                } else {
                    publish(title, content);
                }
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining language, title and body into one string lets a single check detect
                // whether any text was entered. Pictures alone also count as unsaved input.
                // onKeyDown uses the same rule.
                final String title = getBinding().titleEdit.getText().toString().trim();
                final String content = essayText.getText().toString().trim();
                if(CommonUtils.isUsableString(languageId + title + content)) {
                    String content1 = getString(R.string.Contentwithoutsavingwhethertogiveup);
                    showConfirmDialog(content1, exitHandler);
                } else if(images.size() > 0) {
                    String content1 = getString(R.string.Contentwithoutsavingwhethertogiveup);
                    showConfirmDialog(content1, exitHandler);
                } else {
                    finish();
                }
            }
        });

        // Because images is static, clearing it here drops pictures left by a previous instance
        // before the adapter is given the list.
        images.clear();

        imageAdapter = new ImageGridAdapter(this, images);
        getBinding().dynamicGridView.setAdapter(imageAdapter);

        getBinding().dynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Tapping a picture opens it in ImageActivity, passing the "key" extra "1" and the
                // picture's file path.
                Intent intent = new Intent(Send_Essay_Activity.this, ImageActivity.class);
                JSONObject jn = images.get(position);
                intent.putExtra("key", "1");
                try {
                    intent.putExtra("image_src", jn.getString("image_src").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);

            }
        });
        findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
                getBinding().photoTextView.setTextColor(getResources().getColor(R.color.text_color_huise));
                // Passes the number of free slots to the picker request. Example: with 4 pictures
                // and maxImages 6 it asks for at most 2; with 6 pictures it only shows the limit
                // message.
                if(images.size() < maxImages) {
                    requestPermissions(true, maxImages - images.size());
                } else {
                    ToastUtils.showToastFromResource(R.string.choosemax6pictures);
                }
            }
        });
        ((TextView) findViewById(R.id.text_name)).setText(PrefStore.open("user_info").get2("nickname", "").toString());
        // The stored avatar value is turned into a full URL by MediaFiles.buildImageUrl and is
        // loaded only if the result is usable.
        String portrait = PrefStore.open("user_info").get2("avatar", "").toString();
        Integer Width = 98;
        portrait = MediaFiles.buildImageUrl(portrait);
        if (CommonUtils.isUsableString(portrait))
            Glide.with(this).load(portrait).into((ImageView) findViewById(R.id.imge_icon));

        // A language passed by the caller is preset only when both the name extra and the id extra
        // are usable. Otherwise languageId stays empty and the user must pick one.
        try {
            String lan = getIntent().getStringExtra("lan_name");
            String lanId = getIntent().getStringExtra("lan_id");
            if (CommonUtils.isUsableString(lan) && CommonUtils.isUsableString(lanId)) {
                languageId = lanId;
                getBinding().essayLabel.setText(lan);
            }
        } catch (NullPointerException e) {
        }
        getBinding().titleEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the title field hides the keyboard and returns true, so the key is
                // consumed and never reaches the field. Other keys go to the default handling.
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
     * Restores the grey colours that a failed body-or-picture check turned red.
     */
    public void onInput(View v) {
        getBinding().contentEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
        getBinding().photoTextView.setTextColor(getResources().getColor(R.color.text_color_huise));
    }

    /**
     * Restores the grey hint colour that a failed title check turned red.
     */
    public void InputTheme(View v) {
        getBinding().titleEdit.setHintTextColor(getResources().getColor(R.color.text_color_huise));
    }

    /**
     * Opens the language picker. Its callback stores the chosen ItemDto key as languageId and
     * shows its value as the label in black.
     */
    public void chooase(View view) {
        getBinding().essayLabel.setTextColor(getResources().getColor(R.color.text_color));
        showLanguagePicker(false, new ParamMap() {
            @Override
            public void reset() {
                ItemDto id = (ItemDto) get("data");
                languageId = id.key;
                getBinding().essayLabel.setText(id.value);
                getBinding().essayLabel.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    protected int getLayout() {
        return R.layout.activity_send__essay_;
    }

    /**
     * Keeps the body counter up to date. onTextChanged stores the latest text, and
     * afterTextChanged, which runs after it, shows the length against 3000.
     */
    TextWatcher essayWatcher = new TextWatcher() {
        private CharSequence text;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            this.text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Up to 3000 characters the counter stays grey; above that it turns red. Example: 3000
            // shows "3000/3000" in grey, and 3001 shows "3001/3000" in red. The limit is only
            // displayed here; the publish button does not read it.
            if(text.length() < 3001) {
                countView.setText(text.length() + "/3000");
                countView.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/3000");
                countView.setTextColor(getResources().getColor(R.color.red));
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation under the same rule as the title back button. The method
        // returns false whether or not Back was pressed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            final String title = getBinding().titleEdit.getText().toString().trim();
            final String content = essayText.getText().toString().trim();
            if(CommonUtils.isUsableString(languageId + title + content)) {
                String content1 = getString(R.string.Contentwithoutsavingwhethertogiveup);
                showConfirmDialog(content1, exitHandler);
            } else if(images.size() > 0) {
                String content1 = getString(R.string.Contentwithoutsavingwhethertogiveup);
                showConfirmDialog(content1, exitHandler);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null) {
            return;
        }
        // Results without data are ignored. Request code 199 puts the "read_context" extra into
        // the body, and 888 puts it into the title.
        if(requestCode == 199) {
            String str = data.getStringExtra("read_context");
            essayText.setText(str);
        } else if(requestCode == 888) {
            String str = data.getStringExtra("read_context");
            getBinding().titleEdit.setText(str);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("Send_Essay_Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Send_Essay_Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Runs createArticle on the RxTask worker with the current languageId, the given title and
     * text, and the ordered uploadedUrls; onResult then receives the Result. On failure the
     * publish button is turned back on and the progress view is dismissed. On success the body is
     * cleared, EssayFeedFragment.needReload is set to false, and the share dialog opens with
     * result.data as the new article's id.
     */
    public final void publish(String title, String txt) {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;

                if (!result.success) {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    dismissProgress();
                    return;
                }
                essayText.setText("");
                EssayFeedFragment.needReload = false;
                ShowDialog(getString(R.string.Wanttoinvitefriendstoparticipateincorrectionordiscussionofthiswritingpractice), result.data.toString(), title, txt);
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createArticle(languageId, title, txt, uploadedUrls));
            }
        }.execute();
    }

    /**
     * A two-button dialog whose buttons only report back through the handler: cancel sends 99998
     * and give up sends 99999. The handler decides what happens next.
     */
    @Override
    public final void showConfirmDialog(String cotent, final Handler handler) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(cotent);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99998);
            }
        });
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99999);
            }
        });
    }

    /**
     * Shown after a successful publish. Both buttons close this screen. The confirm button also
     * opens ShareActivity with the article id, the article feed type, the title and text, and an
     * empty image URL.
     */
    protected void ShowDialog(String cotent, final String id, final String inputtitle, final String inputcontent){
        final AlertDialog dialog = new AlertDialog.Builder(Send_Essay_Activity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);

        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(cotent);
        window.findViewById(R.id.alerdialg_title).setVisibility(View.VISIBLE);
        ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Publishedsuccessfully);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent share = new Intent(Send_Essay_Activity.this, ShareActivity.class);
                share.putExtra("id", id);
                share.putExtra("type", Constants.FeedType.article.name());
                share.putExtra("titile", inputtitle);
                share.putExtra("contexts", inputcontent);
                share.putExtra("img_url", "");
                share.putExtra("inputtype", "SendQuestionActivity");
                startActivity(share);
                dialog.dismiss();
            }
        });
    }

    @Override
    public final void onResult(String type, Map data) {
        if ("picture".equals(type)) {
            ArrayList<String> files = (ArrayList<String>) data.get("files");
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));
                if (file.exists()) {
                    JSONObject jn = new JSONObject();
                    try {
                        jn.put("image_src", file.getAbsolutePath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    images.add(jn);
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else {
            super.onResult(type, data);
        }
    }
}
