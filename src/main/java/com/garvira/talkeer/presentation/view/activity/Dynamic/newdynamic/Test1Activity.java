/*
 * Shows a dialog with a picture code for a phone number and checks the code the user types.
 * onCreate reads the "phone" and "city_code" extras and downloads the picture when both are
 * usable. It starts a VerifyCodeTask each time the PhoneCode widget reports input, and
 * VerifyCodeTask finishes this activity on success. The refresh view clears the input and fetches
 * a new picture, and the delete view closes the dialog. KeyboardUtil.toggleSoftInput is called on
 * the code field during setup, again 300 ms later through the handler, and again in onDestroy.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.DialogActivity;
import com.garvira.talkeer.presentation.view.widget.PhoneCode;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;

public class Test1Activity extends DialogActivity {

    PhoneCode phoneCode;
    String phone = "";
    String cityCode;
    public ImageView codeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);

        // Either extra may be absent; the picture is then never loaded, but codes are still sent
        // to VerifyCodeTask with the values as read.
        phone = getIntent().getStringExtra("phone");
        cityCode = getIntent().getStringExtra("city_code");
        phoneCode = (PhoneCode) findViewById(R.id.pc_1);
        codeImage = (ImageView) findViewById(R.id.test_image_code);

        findViewById(R.id.test_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Test1Activity.this.finish();
                return;
            }
        });


        phoneCode.setOnInputListener(new PhoneCode.InputListener() {
                                         @Override
                                         public void onInput(String et_code) {
                                             LogUtil.logError("____", et_code);
                                             // Each reported input starts its own check, with the
                                             // phone and cityCode read in onCreate.
                                             new VerifyCodeTask(Test1Activity.this, phone, cityCode, et_code).execute();
                                         }
                                     }
        );


        if (StringUtil.isUsableString(phone) && StringUtil.isUsableString(cityCode)) {
            String url = "https://www.verify-service.example/auth/getPicBeforeSendMessage?account=" + phone + "&countryCode=" + cityCode;// 网址： 图片网址
            try {
                loadCodeImage(url);
                KeyboardUtil.toggleSoftInput(phoneCode.getEt_code());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        findViewById(R.id.hengguange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isUsableString(phone) && StringUtil.isUsableString(cityCode)) {
                    String url = "https://www.verify-service.example/auth/getPicBeforeSendMessage?account=" + phone + "&countryCode=" + cityCode;// 网址： 图片网址
                    LogUtil.logError("_____serr____", "_________" + url);
                    try {
                        // Clears the typed code and resets the widget color with 0 before asking
                        // for a new picture.
                        phoneCode.setETtext("");
                        phoneCode.setColor(0);
                        loadCodeImage(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The keyboard call is delayed 300 ms on a background thread and handed to the main thread
        // through the handler, which was created there with the activity.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(300);
                    handler.sendEmptyMessage(43);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not checked, so any message, including 43, reaches this call.
            KeyboardUtil.toggleSoftInput(phoneCode.getEt_code());
        }
    };


    /**
     * IOException is declared, but the network calls sit inside the task's work method, not in
     * this method's body.
     */
    public void loadCodeImage(final String url) throws IOException {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                URL myFileUrl;

                myFileUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                // HTTP 200 decodes the body into a Bitmap, which is null if the body cannot be
                // decoded. Any other status emits null, and setImageBitmap(null) clears the image.
                if (code == 200) {
                    InputStream inputStream = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    subscriber.onNext(bitmap);
                } else {
                    subscriber.onNext(null);
                }

            }

            @Override
            public void onResult(Object data) {
                Bitmap bitmap = (Bitmap) data;
                codeImage.setImageBitmap(bitmap);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code field's keyboard call runs once more as the screen closes.
        KeyboardUtil.toggleSoftInput(phoneCode.getEt_code());
    }
}
