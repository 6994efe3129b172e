/*
 * Loads one essay's subject, text and up to six images for the id passed in the launching intent,
 * and lets the user edit that text and submit it as a revision. onCreate binds the views and both
 * title-bar listeners, then starts ReadRequest. ReadRequest's work fetches the essay card, and its
 * onResult fills the title, the body, the editable field and the thumbnail slots. Submitting sends
 * the edited text through createArticleRevision in a second background task. On success it clears
 * NociteEssayContextActivity.upToDate, closes the page and sets the static isActive flag to false.
 * Leaving with usable text goes through showGiveUpDialog, which posts to handler, so the page
 * closes only after the user confirms.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 新建仿校
 */

public class NewCorrectingActivity extends BaseActivity {
    /**
     * Seeded by ReadRequest with the subject, two line breaks, then the content. Its current text
     * is what submit sends and what both leave paths inspect.
     */
    EditText contentEdit;
    /**
     * Both filled from the first entry of the "datas" array only; later entries are ignored.
     */
    String content;
    String subject;

    /**
     * Six slots filled by position 0 to 5 of the images array and set visible as an image reaches
     * them; any image past the sixth gets no slot.
     */
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    ImageView imageSex;

    /**
     * Static, so one value is shared across every instance of this page. It is set to false after
     * a successful submit, and nothing in this class sets it back to true.
     */
    public static boolean isActive = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_correcting);
        setTitle(R.string.correctin);
        // Overwrites the "" initializer; getStringExtra gives null when the intent carries no "id"
        // extra.
        essayId = getIntent().getStringExtra("id");

        contentEdit = (EditText) this.findViewById(R.id.update_tanslation);
        imageOne = (ImageView) this.findViewById(R.id.read_image_one);
        imageTwo = (ImageView) this.findViewById(R.id.read_image_two);
        imageThree = (ImageView) this.findViewById(R.id.read_image_three);
        imageFour = (ImageView) this.findViewById(R.id.read_image_four);
        imageFive = (ImageView) this.findViewById(R.id.read_image_five);
        imageSex = (ImageView) this.findViewById(R.id.read_image_sex);
        //点击发布
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.submit);

        // Title-bar back applies the same rule as the hardware back key in onKeyDown: usable text
        // asks first, otherwise the page closes at once.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果为发布则弹框，发布为结束页面
                if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                    showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
                }else {
                    finish();
                }
            }
        });
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  异步发出请求
                findViewById(R.id.title_layout_save).setEnabled(false);
                final String content = contentEdit.getText().toString();
                // When the text fails isUsableString, no request is made and a message resource is
                // shown as a long toast.
                if (StringUtil.isUsableString(content)){
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // The Result from createArticleRevision is emitted unchanged and cast
                            // back to Result in onResult.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createArticleRevision(essayId,content));
                        }

                        @Override
                        public void onResult(Object response) {
                            final Result result = (Result) response;
                            findViewById(R.id.title_layout_save).setEnabled(true);
                            if (result.success){
                                // finish() does not end this method, so isActive is still set
                                // after it.
                                NociteEssayContextActivity.upToDate = false;
                                finish();
                                isActive = false;
                            }else{
                                // On failure the page stays open with the button enabled again,
                                // and result.data's text is shown as the error.
                                ToastUtils.showLongToast(result.data.toString());
                            }
                        }
                    }.execute();
                }else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Atleast10charactersupto500characters));
                }
                //成功则结束本页面，失败则显示错误
            }
        });

        // Started last, after every view is bound, so onResult can write into contentEdit and the
        // image slots.
        new ReadRequest().execute();
    }

    /**
     * Field initializers run at construction, before onCreate replaces this value with the intent
     * extra.
     */
    String essayId = "";
    /**
     * 读取请求
     */
    class ReadRequest extends RxTask {

        @Override
        public void onResult(Object response) {
            String result = (String) response;
            // A null here means work saw an unsuccessful Result, so nothing on screen changes.
            if (result == null) {
                return;
            }
            LogUtil.logError("_____319_______",result);
            try {
                JSONObject josnObject =   new JSONObject(result);
                // A missing "datas" key or any other parse error jumps to the outer catch, leaving
                // the page unfilled.
                JSONArray jsonArray =josnObject.getJSONArray("datas");
                int size = jsonArray.length();
                if (size > 0){
                    JSONObject dataObject = jsonArray.getJSONObject(0);
                    content = dataObject.getString("content");
                    subject = dataObject.getString("subject");

                    TextView title = (TextView) findViewById(R.id.update_tanslations_title);
                    title.setText(subject); //标题

                    TextView centen = (TextView) findViewById(R.id.update_tanslations);
                    centen.setText(content);

                    // For example, subject "Title" and content "Body" give "Title\n\nBody" in the
                    // edit field.
                    String contentText = subject+"\n\n"+content;

                    contentEdit.setText(contentText);
                    // Puts the cursor at the very start, before the subject, then focuses the
                    // field and opens the keyboard.
                    contentEdit.setSelection(0); //设置光标位置
                    contentEdit.setFocusable(true);
                    contentEdit.setFocusableInTouchMode(true);
                    contentEdit.requestFocus();

                    KeyboardUtil.showKeyboard(contentEdit);

                    // An array value comes back as its JSON text, so an empty array reads "[]"
                    // (length 2) and fails the length check below, while one image such as
                    // ["a.jpg"] passes.
                    String images = dataObject.getString("images");

                    if (images.toString().length()>3){
                        JSONArray imagesArray = null;
                        try {
                            // A JSON null passes the length check as "null" but fails here,
                            // leaving imagesArray null so the loop is skipped.
                            imagesArray = dataObject.getJSONArray("images");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        if (imagesArray != null && imagesArray.length()>0){
                            for (int i = 0;i<imagesArray.length();i++){

                                // Stays null when an entry cannot be read, and that null is what
                                // goes to buildImageUrl.
                                String image=null;

                                try {
                                    image = imagesArray.getString(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                                Integer imageBoxWidth =ScreenUtils.getScreenWidth();

                                Integer imageBoxHight =ScreenUtils.getScreenHeight();
                                Integer corner = 100;
                                String url = MediaFiles.buildImageUrl(image);
                                // The loop index picks the slot; for index 6 and above no branch
                                // matches, so those images are not shown.
                                if (i==0){
                                    if (StringUtil.isUsableString(url)){
                                        Glide.with(NewCorrectingActivity.this).load(url).into(imageOne);
                                    }
                                    imageOne.setVisibility(View.VISIBLE);
                                    setImageClick(imageOne,0,imagesArray);
                                }else  if (i==1){
                                    if (StringUtil.isUsableString(url)){
                                        Glide.with(NewCorrectingActivity.this).load(url).into(imageTwo);
                                    }
                                    imageTwo.setVisibility(View.VISIBLE);
                                    setImageClick(imageTwo,1,imagesArray);
                                }else  if (i==2){
                                    if (StringUtil.isUsableString(url)){
                                        Glide.with(NewCorrectingActivity.this).load(url).into(imageThree);
                                    }
                                    setImageClick(imageThree,2,imagesArray);
                                    imageThree.setVisibility(View.VISIBLE);
                                }else  if (i==3){
                                    if (StringUtil.isUsableString(url)){
                                        Glide.with(NewCorrectingActivity.this).load(url).into(imageFour);
                                    }
                                    setImageClick(imageFour,3,imagesArray);
                                    imageFour.setVisibility(View.VISIBLE);
                                }else  if (i==4){
                                    if (StringUtil.isUsableString(url)){
                                        Glide.with(NewCorrectingActivity.this).load(url).into(imageFive);
                                    }	setImageClick(imageFive,4,imagesArray);
                                    imageFive.setVisibility(View.VISIBLE);
                                }else  if (i==5){
                                    if (StringUtil.isUsableString(url)){
                                        setImageClick(imageSex,5,imagesArray);
                                    }
                                    Glide.with(NewCorrectingActivity.this).load(url).into(imageSex);
                                    imageSex.setVisibility(View.VISIBLE);

                                }

                            }
                        }




                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            // Passes fixed paging arguments with the essay id; only a successful Result's data
            // reaches onResult.
            Result result =  SingletonCache.getInstance(MemberInteractor.class).getArticleCard("1","10000000",essayId,"");
            subscriber.onNext(result.success ? result.data.toString() : null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard that ReadRequest opened once the page is no longer visible.
        KeyboardUtil.hideKeyboard(contentEdit);
    }
    //图片绑定点击事件
    public final void setImageClick(ImageView imageView,  final int index, final JSONArray images){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> headImagePaths = new ArrayList<String>();
                if (images.length()>0){
                    String imageNa;
                    for(int i=0;i<images.length();i++){
                        try {
                            imageNa =  images.getString(i);
                            Integer imageBoxWidth =ScreenUtils.getScreenHeight()/2;
                            Integer imageBoxHight =ScreenUtils.getScreenHeight()/2;
                            Integer width = 70;
                            headImagePaths.add( MediaFiles.buildImageUrl(imageNa));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                previewImages(headImagePaths, index);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with usable text opens the give-up dialog instead of closing; otherwise finish() is
        // called. The method returns false for every key, back included.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Only 99999, sent by the give-up button, closes the page. 99998 from the cancel button has no
     * case, so it leaves the page open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99999:
                    finish();
                    break;
            }
        }
    };

    /**
     * Outside taps are disabled, so the dialog closes only through its two buttons, each of which
     * posts a code to the given handler. The custom layout is set after show(), because
     * AlertDialog installs its own content when first shown and would replace a layout set
     * earlier.
     */
    public final void showGiveUpDialog(String record, final Handler handler){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(record);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99999);
            }
        });
    }
}
