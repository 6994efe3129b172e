/*
 * Screen for writing an answer to one question. It fetches the question by the id from the intent,
 * shows its subject, text and up to six images, and posts the typed answer through
 * MemberInteractor.createQaAnswer. The fetch runs in an RxTask whose parseDetail stores the reply
 * in detailJson and posts message 564564, so the handler fills the views from that shared field.
 * Leaving with unsaved text goes through showConfirmDialog, whose give-up button sends 99999 to
 * the same handler. Leaving with nothing typed, or giving up, returns result code 199 with an
 * empty read_context extra.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class AnswerActivity extends TalkeerBaseActivity {

    /**
     * Static, so it outlives this screen. Apart from its initializer, only a successful submit in
     * this code writes it, setting it false.
     */
    public static boolean isEditable = true;

    ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSex;
    EditText contentEdit;
    String questionId = "";
    /**
     * Whole getQaCard reply, written by parseDetail and read by the handler when message 564564
     * arrives.
     */
    JSONObject detailJson;
    // -1 while no answer is being submitted
    int submitState = -1;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AnswerActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Receives both the dialog's result and the loaded-question signal. Any other id, such as the
     * dialog's cancel code 99998, matches no case and leaves the screen as it is.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99999:
                    // Giving up discards the draft: the caller gets code 199 with an empty
                    // read_context, the same as leaving with nothing typed.
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    AnswerActivity.this.finish();
                    break;
                // show the loaded question
                case 564564:
                    try {
                        // Only the first element of datas is shown. A reply without datas, or with
                        // an empty array, throws JSONException, which is caught below and leaves
                        // the views unfilled.
                        JSONObject tranlationObj = detailJson.getJSONArray("datas").getJSONObject(0);
                        TextView content = (TextView) findViewById(R.id.update_tanslations);
                        content.setText(tranlationObj.getString("content"));
                        TextView title = (TextView) findViewById(R.id.update_tanslations_title);
                        title.setText(tranlationObj.getString("subject"));
                        // Tests the images value as raw text, so a short value such as an empty
                        // array "[]" (2 characters) skips the image block entirely.
                        if (tranlationObj.getString("images").length() > 5) {
                            JSONArray array = tranlationObj.getJSONArray("images");
                            if (array.length() > 0) {
                                // Position m picks the view: 0 to 5 map to imageOne through
                                // imageSex, and names past the sixth are ignored.
                                for (int m = 0; m < array.length(); m++) {
                                    String imageName = null;
                                    try {
                                        // A failed read leaves imageName null, and that null is
                                        // still passed on to buildImageUrl for this position.
                                        imageName = array.getString(m);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Integer intergers = ScreenUtils.getScreenWidth();
                                    Integer intergerHeight = ScreenUtils.getScreenHeight();
                                    Integer.valueOf(100);
                                    String url = MediaFiles.buildImageUrl(imageName);
                                    if (m == 0) {
                                        if (StringUtil.isUsableString(url)) {
                                            Glide.with(AnswerActivity.this).load(url).into(imageOne);
                                        }
                                        imageOne.setVisibility(View.VISIBLE);
                                        bindImageClick(imageOne, 0, array);
                                    } else if (m == 1) {
                                        if (StringUtil.isUsableString(url)) {
                                            Glide.with(AnswerActivity.this).load(url).into(imageTwo);
                                        }
                                        imageTwo.setVisibility(View.VISIBLE);
                                        bindImageClick(imageTwo, 1, array);
                                    } else if (m == 2) {
                                        if (StringUtil.isUsableString(url)) {
                                            Glide.with(AnswerActivity.this).load(url).into(imageThree);
                                        }
                                        bindImageClick(imageThree, 2, array);
                                        imageThree.setVisibility(View.VISIBLE);
                                    } else if (m == 3) {
                                        if (StringUtil.isUsableString(url)) {
                                            Glide.with(AnswerActivity.this).load(url).into(imageFour);
                                        }
                                        bindImageClick(imageFour, 3, array);
                                        imageFour.setVisibility(View.VISIBLE);
                                    } else if (m == 4) {
                                        if (StringUtil.isUsableString(url)) {
                                            Glide.with(AnswerActivity.this).load(url).into(imageFive);
                                        }
                                        bindImageClick(imageFive, 4, array);
                                        imageFive.setVisibility(View.VISIBLE);
                                    } else if (m == 5) {
                                        if (StringUtil.isUsableString(url)) {
                                            bindImageClick(imageSex, 5, array);
                                        }
                                        Glide.with(AnswerActivity.this).load(url).into(imageSex);
                                        imageSex.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        setTitle(R.string.Addareply);
        // The question id comes from the "id" extra, and both the fetch and the submit use it.
        questionId = getIntent().getStringExtra("id");
        contentEdit = (EditText) findViewById(R.id.update_tanslation);
        //设置EditView获得焦点
        contentEdit.setFocusable(true);
        //设置 当前可获得焦点
        contentEdit.setFocusableInTouchMode(true);
        // Focus is requested before the keyboard is shown so that the keyboard targets the answer
        // field.
        contentEdit.requestFocus();
        KeyboardUtil.showKeyboard(contentEdit);
        imageOne = (ImageView) findViewById(R.id.read_image_one);
        imageTwo = (ImageView) findViewById(R.id.read_image_two);
        imageThree = (ImageView) findViewById(R.id.read_image_three);
        imageFour = (ImageView) findViewById(R.id.read_image_four);
        imageFive = (ImageView) findViewById(R.id.read_image_five);
        imageSex = (ImageView) findViewById(R.id.read_image_sex);
        // The title bar's save button is reused as the submit button.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        // The title back button and the hardware back key follow the same rule. Text that
        // isUsableString accepts opens the confirm dialog, and anything else returns at once.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    AnswerActivity.this.finish();
                }

            }
        });
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Disabled first so that repeated taps cannot start a second request. Every
                // rejection path below re-enables it, and so does a failed submit.
                findViewById(R.id.title_layout_save).setEnabled(false);
                final String content = contentEdit.getText().toString();
                // Three checks run in order: usable text, non-zero length, and at most 2000
                // characters. For example, 2000 characters are sent, while 2001 show the length
                // toast.
                if (StringUtil.isUsableString(content)) {
                    if (content.length() > 0) {
                        if (content.length() < 2001) {
                            // submitState is 1 while a submit is running and goes back to -1 only
                            // on failure. A tap in between does nothing and leaves the button
                            // disabled.
                            if (submitState == -1) {
                                submitState = 1;
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        // The Result is passed to subscriber.onNext, and onResult
                                        // below casts the data back to Result.
                                        Result result = SingletonCache.getInstance(MemberInteractor.class).createQaAnswer(questionId, content);
                                        subscriber.onNext(result);
                                    }

                                    @Override
                                    public void onResult(Object data) {
                                        Result result = (Result) data;
                                        // On success, QuestionContextActivity.pendingReload,
                                        // NoticeQuestionContextActivity.shouldRefresh and
                                        // isEditable are set false around finishing the screen. On
                                        // failure, the message in result.data is shown and the
                                        // answer can be sent again.
                                        if (result.success) {
                                            findViewById(R.id.title_layout_save).setEnabled(true);
                                            QuestionContextActivity.pendingReload = false;
                                            NoticeQuestionContextActivity.shouldRefresh = false;
                                            AnswerActivity.this.finish();
                                            isEditable = false;
                                        } else {
                                            submitState = -1;
                                            findViewById(R.id.title_layout_save).setEnabled(true);
                                            ToastUtils.showShortToast(result.data.toString());
                                        }
                                        // The keyboard is hidden after both outcomes.
                                        KeyboardUtil.hideKeyboard(contentEdit);
                                    }
                                }.execute();
                            }
                        } else {
                            findViewById(R.id.title_layout_save).setEnabled(true);
                            ToastUtils.showShortToast(getString(R.string.Upto2000characters));
                        }

                    } else {
                        findViewById(R.id.title_layout_save).setEnabled(true);
                        ToastUtils.showShortToast(getString(R.string.dynamic_Saysomething));
                    }
                } else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    ToastUtils.showShortToast(getString(R.string.Atleast10charactersupto500characters));
                }
            }
        });
        // Loads the question card for questionId. parseDetail is called directly inside work, so
        // detailJson is set and 564564 is posted from that method.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getQaCard("1", "1", questionId, "");
                String jsonArray = null;
                if (result.success) {
                    jsonArray = result.data.toString();
                }
                parseDetail(jsonArray);
            }

            @Override
            public void onResult(Object data) {
                parseDetail((String) data);
            }

            // Parses the reply into detailJson. Only if that succeeds does it ask the handler to
            // draw the question and show the keyboard again; a parse error is only printed.
            private void parseDetail(final String jsArray) {
                try {
                    detailJson = new JSONObject(jsArray);
                    handler.sendEmptyMessage(564564);
                    KeyboardUtil.showKeyboard(contentEdit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Each click rebuilds the full URL list from every name in array and passes the tapped index,
     * so the preview opens at that image. A name that fails to read is left out, which shifts
     * later positions down by one.
     */
    private void bindImageClick(final ImageView image, final int index, final JSONArray array) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> urls = new ArrayList<String>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            String name = array.getString(i);
                            Integer screenWidth = ScreenUtils.getScreenHeight() / 2;
                            Integer screenHeight = ScreenUtils.getScreenHeight() / 2;
                            Integer quality = 70;
                            String url = MediaFiles.buildImageUrl(name);
                            urls.add(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                previewImages(urls, index);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses. The analytics page end pairs with
        // onPageStart in onResume.
        KeyboardUtil.hideKeyboard(contentEdit);
        MobclickAgent.onPageEnd("AnswerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key gets handling here, and the method returns false for every key, the
        // back key included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
            } else {
                Intent intent = new Intent();
                intent.putExtra("read_context", "");
                setResult(199, intent);
                AnswerActivity.this.finish();
            }
        }
        return false;
    }

    // cancel sends 99998, giving up sends 99999
    @Override
    public final void showConfirmDialog(String message, final Handler resultHandler) {
        // The dialog is built with create() and shown before its window gets alertdialog_activity,
        // so that layout replaces the default dialog content.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Outside taps don't close it; its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // handler has no case for 99998, so cancel only closes the dialog and keeps the
                // draft.
                resultHandler.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resultHandler.sendEmptyMessage(99999);
            }
        });
    }
}
