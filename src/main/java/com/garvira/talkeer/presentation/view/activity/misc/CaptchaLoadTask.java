/*
 * Downloads a captcha image for the forgotten-password screen and shows it. work makes one GET
 * request with a 5-second connect timeout and decodes the body into a Bitmap. onResult casts the
 * emitted value back to a Bitmap, sets the activity's captchaLoaded flag, which the phone tab
 * reads to reveal the captcha row, and puts the image into captchaImage.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvira.framework.util.RxTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;

final class CaptchaLoadTask extends RxTask {

    final ForgetPwdActivity activity;
    final String url;

    CaptchaLoadTask(final ForgetPwdActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void onResult(Object o) {
        Bitmap bitmap = (Bitmap) o;
        activity.captchaLoaded = true;
        activity.captchaImage.setImageBitmap(bitmap);
    }

    public final void work(final Subscriber subscriber) throws Throwable {
        final URL url = new URL(this.url);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        final Bitmap bitmap;
        try {
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            final int responseCode = connection.getResponseCode();
            // Any status other than 200 gives a null bitmap rather than an error, so onResult
            // still sets captchaLoaded and clears the image view.
            if (responseCode == 200) {
                final InputStream in = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = null;
            }
        } finally {
            connection.disconnect();
        }
        subscriber.onNext(bitmap);
    }
}
